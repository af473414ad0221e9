package com.health.aimanager.manager.videomanager.other;

import static com.health.aimanager.manager.filemanager.MediaFiles.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.health.aimanager.manager.filemanager.MediaFiles;
import com.health.aimanager.manager.videomanager.NativeVideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** J31: the video clean tabs list the media store's camera videos on the native tab and switch tabs. */
@RunWith(RobolectricTestRunner.class)
public class VideoCleanTabActivityTest {

    @Test
    public void nativeTabListsCameraVideosOnly() throws Exception {
        MediaFiles.install();
        long now = System.currentTimeMillis();
        File camera = MediaFiles.add("DCIM/Camera/v.mp4", 30000, now);
        MediaFiles.add("Download/x.mp4", 40000, now); // not a camera path

        VideoCleanTabActivity a = Robolectric.buildActivity(VideoCleanTabActivity.class).setup().get();
        NativeVideoFragment f = (NativeVideoFragment) a.pagerAdapter.getItem(0);
        assertTrue(waitFor(() -> f.musicList.size() > 0 && f.sortPopup != null));
        assertEquals(1, f.musicList.size());
        assertEquals(camera.getAbsolutePath(), f.musicList.get(0).getUrl());

        a.downloadTab.performClick();
        assertEquals(1, a.viewPager.getCurrentItem());
    }
}
