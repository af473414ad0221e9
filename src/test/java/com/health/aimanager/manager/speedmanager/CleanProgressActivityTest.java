/*
 * Drives the cleaning screen under Robolectric with a 30 MB garbage size and checks two outcomes.
 * Letting the clock run past the animation opens the result screen with the same size, and the
 * cleaning screen finishes. Destroying the screen mid-animation starts nothing. Both tests build
 * the same start intent; the second pauses frame callbacks so the animation only moves as the
 * looper clock moves.
 */
package com.health.aimanager.manager.speedmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** The cleaning screen runs its countdown animation and then opens the result page. */
@RunWith(RobolectricTestRunner.class)
public class CleanProgressActivityTest {

    @Test
    public void countsDownAndOpensTheResult() {
        // 30 × 1024 × 1024 = 31,457,280 bytes, and the result intent must carry this exact long
        // back.
        long size = 30L * 1024 * 1024;
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CleanProgressActivity.class)
                .putExtra("garbageSize", size)
                .putExtra("clean_comefrom", "clean_comefrom_main")
                .putExtra("clean_content", "clean_content_garbageClean");
        CleanProgressActivity activity = Robolectric.buildActivity(CleanProgressActivity.class, start).setup().get();

        // Six seconds of looper clock runs the whole countdown and any delayed callbacks, so the
        // next screen has already been started when the assertions run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        Intent result = shadowOf(activity).getNextStartedActivity();
        assertNotNull(result);
        assertEquals(SpeedFinishDoneActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(size, result.getLongExtra("garbageSize", 0));
        // The screen closes itself after it hands over to the result page.
        assertTrue(activity.isFinishing());
    }

    /** A screen left while its animation runs opens no result page afterwards. */
    @Test
    public void destroyedMidAnimationOpensNothing() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CleanProgressActivity.class)
                .putExtra("garbageSize", 30L * 1024 * 1024)
                .putExtra("clean_comefrom", "clean_comefrom_main")
                .putExtra("clean_content", "clean_content_garbageClean");
        // Frames follow the clock, so the 3 s animation is still running after one second.
        ShadowChoreographer.setPaused(true);
        ActivityController<CleanProgressActivity> controller =
                Robolectric.buildActivity(CleanProgressActivity.class, start).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Tearing the screen down through pause, stop and destroy one second in leaves the end of
        // the animation still pending.
        controller.pause().stop().destroy();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        // Reads started intents through the application's shadow because the activity is gone. A
        // null here means nothing was started while the remaining clock ran.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
