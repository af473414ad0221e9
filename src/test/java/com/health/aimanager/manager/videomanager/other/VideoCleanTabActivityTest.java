/*
 * Covers the video clean tab screens and the download scanner. The native-tab test adds files
 * through MediaFiles, then reads the first pager fragment's list once its sort popup exists. The
 * same test checks that tapping a tab label switches pages, both on the tab activity and on
 * CleanVideoActivity. The other tests check that the sort controls do nothing before the scan
 * finishes, and that VideoScanner reports one entry per download folder and per episode file.
 */
package com.health.aimanager.manager.videomanager.other;

import static com.health.aimanager.manager.filemanager.MediaFiles.waitFor;
import static com.health.aimanager.manager.filemanager.MediaFiles.make;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.filemanager.MediaFiles;
import com.health.aimanager.manager.videomanager.CleanVideoActivity;
import com.health.aimanager.manager.videomanager.NativeVideoFragment;
import com.health.aimanager.manager.videomanager.VideoScanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The video clean tabs list the media store's camera videos on the native tab and switch tabs by their labels. */
@RunWith(RobolectricTestRunner.class)
public class VideoCleanTabActivityTest {

    @Test
    public void nativeTabListsCameraVideosOnly() throws Exception {
        MediaFiles.install();
        long now = System.currentTimeMillis();
        File camera = MediaFiles.add("DCIM/Camera/v.mp4", 30000, now);
        MediaFiles.add("Download/x.mp4", 40000, now); // not a camera path

        VideoCleanTabActivity a = Robolectric.buildActivity(VideoCleanTabActivity.class).setup().get();
        // Page 0 of the pager adapter is the native video fragment.
        NativeVideoFragment f = (NativeVideoFragment) a.pagerAdapter.getItem(0);
        // Both conditions are needed: the list fills first, and the sort popup is only present
        // after the scan's finish handling has run.
        assertTrue(waitFor(() -> f.musicList.size() > 0 && f.sortPopup != null));
        assertEquals(1, f.musicList.size());
        // Only the DCIM/Camera file is listed; the Download file is filtered out by its path.
        assertEquals(camera.getAbsolutePath(), f.musicList.get(0).getUrl());

        // Tapping the download tab label moves the pager to page 1.
        a.findViewById(R.id.videomanager_layoutid_activity_clean_download_3).performClick();
        assertEquals(1, a.viewPager.getCurrentItem());

        // the two-tab screen: its tab labels have area and switch the pages
        CleanVideoActivity two = Robolectric.buildActivity(CleanVideoActivity.class).setup().get();
        // A short idle lets the second screen lay out, so the label has a real size before it is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View download = two.findViewById(R.id.videomanager_layoutid_activity_clean_download_3);
        assertTrue(download.getWidth() > 0 && download.getHeight() > 0);
        download.performClick();
        assertEquals(1, ((ViewPager) two.findViewById(R.id.ai_appmanager_page_1)).getCurrentItem());
    }

    @Test
    public void sortTapBeforeTheScanEndsDoesNothing() throws Exception {
        MediaFiles.install();
        VideoCleanTabActivity a = Robolectric.buildActivity(VideoCleanTabActivity.class).setup().get();
        NativeVideoFragment f = (NativeVideoFragment) a.pagerAdapter.getItem(0);
        f.sortPopup = null; // the scan's finish event, which builds it, has not come yet
        f.sortConditionText.performClick();
        f.sortArrowImage.performClick();
        // Both taps leave the popup unbuilt instead of creating it early.
        assertNull(f.sortPopup);
    }

    @Test
    public void downloadScanListsEveryDownloadWithItsOwnFile() throws Exception {
        long now = System.currentTimeMillis();
        // two iQiyi downloads, each in its own entry folder with its cfg
        for (String entry : new String[]{"1000000001_00000001", "1000000002_00000002"}) {
            // Each entry folder pairs one video with a cfg file naming that video and its size.
            File video = make("Android/data/com.qiyi.video/files/app/download/video/" + entry + "/v.f4v", 30000, now);
            try (FileOutputStream out = new FileOutputStream(new File(video.getParentFile(), "v.qiyicfg"))) {
                out.write("fileName=v.f4v\nfileSize=30000\n".getBytes());
            }
        }
        // one hanju show with two episodes
        File e1 = make("hanju/download/show/1.mp4", 30000, now);
        File e2 = make("hanju/download/show/2.mp4", 40000, now);

        // The scanner is used directly on the shadow storage, with no activity involved.
        VideoScanner scanner = new VideoScanner(1);
        // Two entry folders give two results, so the cfg files are not counted as videos.
        assertEquals(2, scanner.hasAiqiYiFilePath().size());
        List<VideoScanner.MusicInfo> hanju = scanner.hasHanjuFilePath();
        Set<String> urls = new HashSet<>();
        for (VideoScanner.MusicInfo info : hanju) {
            urls.add(info.getUrl());
        }
        assertEquals(2, hanju.size());
        // Sets make the check order-free. Each result must point at its own episode file, not at
        // the show folder.
        assertEquals(new HashSet<>(Arrays.asList(e1.getPath(), e2.getPath())), urls);
    }
}
