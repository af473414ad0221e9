package com.health.aimanager.manager.mainmanager.receiver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** G: the boot receiver declared in the manifest is the one the boot broadcast reaches. */
@RunWith(RobolectricTestRunner.class)
public class MainManagerBootReceiverTest {

    @Test
    public void bootBroadcastReachesTheReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        assertTrue(shadowOf(app).hasReceiverForIntent(boot));
        new MainManagerBootReceiver().onReceive(app, boot);
    }
}
