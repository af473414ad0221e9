package com.health.aimanager.manager.speedmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** J42: the cleaning screen runs its countdown animation and then opens the result page. */
@RunWith(RobolectricTestRunner.class)
public class CleanProgressActivityTest {

    @Test
    public void countsDownAndOpensTheResult() {
        // 30 MB in bytes (31457280), passed through to the result page.
        long size = 30L * 1024 * 1024;
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CleanProgressActivity.class)
                .putExtra("garbageSize", size)
                .putExtra("clean_comefrom", "clean_comefrom_main")
                .putExtra("clean_content", "clean_content_garbageClean");
        CleanProgressActivity activity = Robolectric.buildActivity(CleanProgressActivity.class, start).setup().get();

        // Six seconds of main looper time covers the whole countdown. With less, the result page
        // may not have been started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        Intent result = shadowOf(activity).getNextStartedActivity();
        assertNotNull(result);
        assertEquals(SpeedFinishDoneActivity.class.getName(), result.getComponent().getClassName());
        // The size reaches the result page unchanged.
        assertEquals(size, result.getLongExtra("garbageSize", 0));
        assertTrue(activity.isFinishing());
    }
}
