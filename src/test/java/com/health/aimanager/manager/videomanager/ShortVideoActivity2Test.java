package com.health.aimanager.manager.videomanager;

import static com.health.aimanager.manager.filemanager.MediaFiles.make;
import static com.health.aimanager.manager.filemanager.MediaFiles.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.health.aimanager.assist.clear.CleanAnimationActivity;
import com.health.aimanager.ibook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

import app.clean.video.ShortVideoCleanFragment;
import app.util2.PreferenceStore;

/** J30: the short-video hub finds an app's cached videos, groups and sizes them, cleans them. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoActivity2Test {
    // an app cache outside Android/data (that one is reached through SAF from Android 11 on)
    static final String HUAJIAO = "huajiaoliving/videocache/";

    @Test
    public void groupsCachedVideosByAppAndCleansTheSelection() throws Exception {
        long now = System.currentTimeMillis();
        File v1 = make(HUAJIAO + "a.mp4", 30000, now);
        File v2 = make(HUAJIAO + "b.mp4", 40000, now);
        File tiny = make(HUAJIAO + "c.mp4", 1000, now); // 20 KB or less: not a video cache

        ShortVideoActivity2 a = Robolectric.buildActivity(ShortVideoActivity2.class).setup().get();
        ShortVideoCleanFragment f = (ShortVideoCleanFragment) a.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            return f.shortVideoAdapter != null;
        }));

        assertEquals(1, ShortVideoCleanFragment.shortVideoItems.size());
        VideoMultiItem group = (VideoMultiItem) ShortVideoCleanFragment.shortVideoItems.get(0);
        assertEquals(2, group.getSubItems().size());
        assertEquals(70000, group.getSize());
        assertEquals(70000, group.getSelectSize()); // everything starts selected

        PreferenceStore.getInstance().putLong("clean_delay_click_fast", 0);
        f.quickCleanButton.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CleanAnimationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(70000L, next.getLongExtra("size", 0));
        assertTrue(waitFor(() -> !v1.exists() && !v2.exists()));
        assertFalse(v1.exists());
        assertEquals(true, tiny.exists());
    }
}
