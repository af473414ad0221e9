/*
 * Builds fake QQ folders with MediaFiles.make under the shadow external storage, starts
 * QqClearActivity and waits, through WxClearActivityTest's waitFor, for the background scan to
 * raise its finished flags. The first test checks the size per category, exports the chat videos
 * to the album from the deep-clean fragment, and then runs the one-key clean with and without a
 * selection. The other two cover an export that cannot be written and a QQ folder with nothing in
 * it.
 */
package com.health.aimanager.manager.qqmanager;

import static com.health.aimanager.manager.filemanager.MediaFiles.make;
import static com.health.aimanager.manager.wxmanager.WxClearActivityTest.click;
import static com.health.aimanager.manager.wxmanager.WxClearActivityTest.confirmDialog;
import static com.health.aimanager.manager.wxmanager.WxClearActivityTest.firstCell;
import static com.health.aimanager.manager.wxmanager.WxClearActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.health.aimanager.assist.clear.CleanAnimationActivity;
import com.health.aimanager.assist.clear.CleanFinishActivity;
import com.health.aimanager.ibook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;

import app.cleaner.ui.QqContentFragment;
import app.util2.SpKeys;

/** The QQ clean screen on QQ folders made in the shadow storage. */
@RunWith(RobolectricTestRunner.class)
public class QqClearActivityTest {
    /**
     * One day in milliseconds, used to date a file in the past.
     */
    static final long DAY = 24L * 3600 * 1000;

    @Test
    public void scansSizesSortsExportsAndDeletesSelection() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a mounted SD card
        long now = System.currentTimeMillis();
        new File(Environment.getExternalStorageDirectory(), "Tencent/MobileQQ/12345678").mkdirs();
        File log = make("Tencent/MobileQQ/log/a.log", 800, now);
        File temp = make("Tencent/MobileQQ/thumb/t.jpg", 400, now);
        File head = make("Tencent/MobileQQ/head/h.png", 300, now);
        File space = make("Tencent/MobileQQ/qzone/q.dat", 200, now);
        // Five days old and 900 bytes: with new.mp4 it makes the 1600 emotion total, and being
        // older it sorts after new.mp4.
        make("Tencent/MobileQQ/shortvideo/old.mp4", 900, now - 5 * DAY);
        File video = make("Tencent/MobileQQ/shortvideo/new.mp4", 700, now);

        QqClearActivity a = Robolectric.buildActivity(QqClearActivity.class).setup().get();
        waitFor(() -> a.isScanFinished && a.isTotalLongInFinish);

        // junk found and sized per category
        assertEquals(800, a.garbageFileTotalSize);
        assertEquals(400, a.tempCacheTotalSize);
        assertEquals(300, a.headCacheTotalSize);
        assertEquals(200, a.spaceCacheTotalSize);
        // 1600 = 900 for old.mp4 + 700 for new.mp4.
        assertEquals(1600, a.emotionTotalSize);
        // chat videos listed newest first
        assertEquals(video.getAbsolutePath(), a.emotionCacheList.get(0).getFilePath());

        // export: deep clean -> chat videos -> select all -> export to the album
        click(a.findViewById(R.id.qqmanager_layoutid_qqclear_deepclean_9));
        QqContentFragment videos = (QqContentFragment) a.deepCleanFragment.fragments.get(0);
        // Waits until the fragment has a view and its first grid cell exists, since both appear
        // only after the fragment is attached and its list is bound.
        waitFor(() -> videos.getView() != null && firstCell(videos.getView(), R.id.filemanager_layoutid_head_photo_box_item_7) != null);
        View cell = firstCell(videos.getView(), R.id.filemanager_layoutid_head_photo_box_item_7); // a video cell drawn with area
        assertTrue(cell.getWidth() > 0 && cell.getHeight() > 0);
        click(videos.getView().findViewById(R.id.filemanager_layout_uninstall_appmanager_checkbox_1));
        // Select all marks both videos, so the TYPE_EMOTION_CACHE count is 2.
        assertEquals(2, a.getChirdFragmentSelectNum(QqClearActivity.TYPE_EMOTION_CACHE));
        click(videos.getView().findViewById(R.id.filemanager_layoutid_disk_photo_photo_send2_7));
        // Confirming with the delete box left unticked exports without deleting, so video must
        // still exist afterwards.
        confirmDialog().findViewById(R.id.filemanager_layout_dialog_all_sure_7).performClick();
        // The album path is appended to the storage root as a folder prefix, so the file name
        // follows it directly.
        File exported = new File(Environment.getExternalStorageDirectory(), SpKeys.dcimAlbumPath + "new.mp4");
        waitFor(exported::exists);
        assertTrue(video.exists());
        // Closing the fragment is a transaction; idling the looper runs it before the main screen
        // is used again.
        a.closeFragment(a.deepCleanFragment);
        shadowOf(Looper.getMainLooper()).idle();

        // nothing selected: nothing is deleted
        View oneKey = a.findViewById(R.id.qqmanager_layoutid_qqclear_qq_okclean_ccheckbox_9);
        // One click on the one-key box clears its selection; the clean button must then delete
        // nothing and keep the screen open.
        click(oneKey);
        click(a.findViewById(R.id.appmanager_quick_clean_1));
        assertTrue(log.exists());
        assertFalse(a.isFinishing());

        // a selection deleted, then the clean animation screen
        click(oneKey);
        click(a.findViewById(R.id.appmanager_quick_clean_1));
        waitFor(() -> !log.exists() && !temp.exists() && !head.exists() && !space.exists());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CleanAnimationActivity.class.getName(), next.getComponent().getClassName());
        // 1700 = 800 log + 400 thumb + 300 head + 200 qzone; the chat videos are not part of this
        // clean, so video remains.
        assertEquals(1700, next.getLongExtra("size", 0));
        assertTrue(video.exists());
    }

    @Test
    public void failedExportKeepsTheOriginal() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        long now = System.currentTimeMillis();
        new File(Environment.getExternalStorageDirectory(), "Tencent/MobileQQ/12345678").mkdirs();
        File video = make("Tencent/MobileQQ/shortvideo/new.mp4", 700, now);
        // a plain file holds the album's name, so no copy can be written there
        make(SpKeys.dcimAlbumPath.substring(1, SpKeys.dcimAlbumPath.length() - 1), 1, now);

        QqClearActivity a = Robolectric.buildActivity(QqClearActivity.class).setup().get();
        waitFor(() -> a.isScanFinished && a.isTotalLongInFinish);
        click(a.findViewById(R.id.qqmanager_layoutid_qqclear_deepclean_9));
        QqContentFragment videos = (QqContentFragment) a.deepCleanFragment.fragments.get(0);
        waitFor(() -> videos.getView() != null && firstCell(videos.getView(), R.id.filemanager_layoutid_head_photo_box_item_7) != null);
        click(videos.getView().findViewById(R.id.filemanager_layout_uninstall_appmanager_checkbox_1));
        click(videos.getView().findViewById(R.id.filemanager_layoutid_disk_photo_photo_send2_7));
        Dialog confirm = confirmDialog();
        ((CheckBox) confirm.findViewById(R.id.filemanager_layout_dialog_all_photo_7)).setChecked(true); // delete after export
        confirm.findViewById(R.id.filemanager_layout_dialog_all_sure_7).performClick();
        // Waits for the export progress dialog to close, then gives worker threads 500 ms and runs
        // what they posted, so a delete would already have happened before the check.
        waitFor(() -> videos.exportProgressDialog != null && !videos.exportProgressDialog.isShowing());
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // The original must survive even though delete-after-export was ticked.
        assertTrue(video.exists());
    }

    @Test
    public void emptyQqFolderGoesToTheFinishScreen() throws Exception {
        // Only the empty MobileQQ folder exists, so the scan finds nothing to clean.
        new File(Environment.getExternalStorageDirectory(), "Tencent/MobileQQ").mkdirs();
        QqClearActivity a = Robolectric.buildActivity(QqClearActivity.class).setup().get();
        waitFor(() -> a.isScanFinished);
        // One second of looper time lets a delayed switch to the finish screen run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CleanFinishActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
