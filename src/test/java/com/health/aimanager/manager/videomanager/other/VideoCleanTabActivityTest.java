package com.health.aimanager.manager.videomanager.other;

import static com.health.aimanager.manager.filemanager.MediaFiles.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.filemanager.MediaFiles;
import com.health.aimanager.manager.videomanager.CleanVideoActivity;
import com.health.aimanager.manager.videomanager.NativeVideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

/** J31: the video clean tabs list the media store's camera videos on the native tab and switch tabs by their labels. */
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
        // The list fills after setup returns, so the test waits for both the videos and the sort
        // popup.
        assertTrue(waitFor(() -> f.musicList.size() > 0 && f.sortPopup != null));
        // Only the DCIM/Camera video is listed; the Download one is not on a camera path.
        assertEquals(1, f.musicList.size());
        assertEquals(camera.getAbsolutePath(), f.musicList.get(0).getUrl());

        // Tapping the download label moves the pager to page 1.
        a.findViewById(R.id.videomanager_layoutid_activity_clean_download_3).performClick();
        assertEquals(1, a.viewPager.getCurrentItem());

        // the two-tab screen: its tab labels have area and switch the pages
        CleanVideoActivity two = Robolectric.buildActivity(CleanVideoActivity.class).setup().get();
        // Idles 100 ms so the tab labels are laid out and have a size before they are measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View download = two.findViewById(R.id.videomanager_layoutid_activity_clean_download_3);
        assertTrue(download.getWidth() > 0 && download.getHeight() > 0);
        download.performClick();
        assertEquals(1, ((ViewPager) two.findViewById(R.id.ai_appmanager_page_1)).getCurrentItem());
    }
}
