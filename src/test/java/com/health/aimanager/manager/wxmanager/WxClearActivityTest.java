/*
 * Drives WxClearActivity under Robolectric over WeChat-style folders made beneath Tencent/MicroMsg
 * in shadow storage. Each test builds the activity and uses the local waitFor to poll its scan
 * flags and the flushed check on each MediaCategory. It then works through the home screen and
 * through the DeepCleanFragment that the deep-clean button pushes onto fragmentStack, whose first
 * page is a WxPicListFragment. The static helpers find laid-out cells in a page's list, find the
 * showing ConfirmCheckDialog, and click views with the fast-click guard reset. Results are checked
 * through category totals, files on disk and the next started activity.
 */
package com.health.aimanager.manager.wxmanager;

import static com.health.aimanager.manager.filemanager.MediaFiles.make;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.health.aimanager.assist.clear.CleanAnimationActivity;
import com.health.aimanager.assist.clear.CleanFinishActivity;
import com.health.aimanager.ibook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import app.cleaner.wechat.DeepCleanFragment;
import app.cleaner.wechat.MediaCategory;
import app.cleaner.wechat.WxPicListFragment;
import app.cleaner.wechat.ConfirmCheckDialog;
import app.util2.PreferenceStore;
import app.util2.SpKeys;

/** The WeChat clean screen on WeChat folders made in the shadow storage. */
@RunWith(RobolectricTestRunner.class)
public class WxClearActivityTest {
    /**
     * A 32-character folder name used as the account directory between MicroMsg and its sns and
     * image2 folders.
     */
    static final String ACCOUNT = "0123456789abcdef0123456789abcdef";
    static final long DAY = 24L * 3600 * 1000;

    /**
     * Polls for up to 20 seconds; each round advances the main looper 20 ms and sleeps 20 ms of
     * real time so the scan threads can progress. A false result past the deadline fails with
     * "timed out", and a final idle runs whatever the last round posted.
     */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A category's scan has ended and its buffered files are in the day list. */
    static boolean flushed(MediaCategory c) {
        return c.isFinished() && c.getTempList().isEmpty();
    }

    public static Dialog confirmDialog() {
        // Returns the first ConfirmCheckDialog still showing; other dialog types and closed
        // dialogs are skipped, and finding none fails the test.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ConfirmCheckDialog && d.isShowing()) return d;
        }
        throw new AssertionError("no confirm dialog");
    }

    /** The first view with this id in a row of the page's list, once the list has laid its rows out. */
    public static View firstCell(View page, int id) {
        RecyclerView rows = page.findViewById(R.id.filemanager_layoutid_disk_photo_recyclerview_7);
        // Only rows the RecyclerView has attached are searched, and a cell with zero height counts
        // as not laid out, so null tells the caller to keep waiting.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View cell = rows.getChildAt(i).findViewById(id);
            if (cell != null && cell.getHeight() > 0) return cell;
        }
        return null;
    }

    /** A check box flips itself on click before its listener runs. */
    public static void click(View v) {
        PreferenceStore.getInstance().putLong("clean_delay_click_fast", 0); // past the double-tap guard
        v.performClick();
        // Runs what the click posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scansSizesListsByDayExportsAndDeletesSelection() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a mounted SD card
        long now = System.currentTimeMillis();
        // Five files: .tmp junk, a wxacache head image, a moments file under sns, and two chat
        // pictures dated three days apart.
        File garbage = make("Tencent/MicroMsg/.tmp/a.tmp", 1000, now);
        File head = make("Tencent/MicroMsg/wxacache/h.dat", 300, now);
        File moment = make("Tencent/MicroMsg/" + ACCOUNT + "/sns/snsb_1", 200, now);
        File picToday = make("Tencent/MicroMsg/" + ACCOUNT + "/image2/ab/p1.jpg", 500, now);
        make("Tencent/MicroMsg/" + ACCOUNT + "/image2/ab/p2.jpg", 600, now - 3 * DAY);

        WxClearActivity a = Robolectric.buildActivity(WxClearActivity.class).setup().get();
        // Waits until the scan has finished and sent its result, and every category's buffered
        // files are flushed into its list.
        waitFor(() -> a.allScanFinished && a.scanResultSent && flushed(a.garbageList)
                && flushed(a.headImageList) && flushed(a.friendCacheList) && flushed(a.thumbList));

        // junk found and sized per category
        assertEquals(1000, a.garbageList.getTotalSize());
        assertEquals(300, a.headImageList.getTotalSize());
        assertEquals(200, a.friendCacheList.getTotalSize());
        // 500 + 600 bytes of chat pictures.
        assertEquals(1100, a.thumbList.getTotalSize());
        assertEquals(2, a.thumbList.getTotalNum());
        // pictures listed by day: one header per day, newest first
        int headers = 0;
        for (Object o : a.thumbList.getList()) {
            if (o instanceof WxGarbageDayEntity) headers++;
        }
        // The two pictures are three days apart, so each day gets its own header.
        assertEquals(2, headers);
        assertEquals("今天", ((WxGarbageDayEntity) a.thumbList.getList().get(0)).getStringDay());

        // export: deep clean -> chat pictures -> select all -> export to the album
        click(a.findViewById(R.id.wxmanager_layoutid_home_deepclean_3));
        // Deep clean sits last on fragmentStack, and its first page lists the chat pictures.
        DeepCleanFragment deep = (DeepCleanFragment) a.fragmentStack.get(a.fragmentStack.size() - 1);
        WxPicListFragment pics = (WxPicListFragment) deep.fragments.get(0);
        waitFor(() -> pics.getView() != null && firstCell(pics.getView(), R.id.wxmanager_layoutid_item_list_all_1_5) != null);
        View cell = firstCell(pics.getView(), R.id.wxmanager_layoutid_item_list_all_1_5); // a picture row drawn with area
        assertTrue(cell.getWidth() > 0 && cell.getHeight() > 0);
        CheckBox all = pics.getView().findViewById(R.id.filemanager_layout_uninstall_appmanager_checkbox_1);
        click(all);
        assertEquals(2, a.thumbList.getSelectNum());
        // The export button opens the confirm dialog; its sure button copies p1.jpg into the album
        // folder at SpKeys.dcimAlbumPath, and the original stays.
        click(pics.getView().findViewById(R.id.filemanager_layoutid_disk_photo_photo_send2_7));
        confirmDialog().findViewById(R.id.filemanager_layout_dialog_all_sure_7).performClick();
        File exported = new File(Environment.getExternalStorageDirectory(), SpKeys.dcimAlbumPath + "p1.jpg");
        waitFor(exported::exists);
        assertTrue(picToday.exists());

        // back home: with nothing selected, nothing is deleted
        a.closeFragment(deep);
        shadowOf(Looper.getMainLooper()).idle();
        CheckBox selectAll = a.findViewById(R.id.wxmanager_layoutid_home_wx_easy_checkbox_3);
        // The first click of select-all clears the home selection, so the clean that follows
        // deletes nothing and the activity stays open.
        click(selectAll);
        click(a.findViewById(R.id.appmanager_quick_clean_1));
        assertTrue(garbage.exists());
        assertFalse(a.isFinishing());

        // a selection deleted, then the clean animation screen
        click(selectAll);
        // A second click selects again. The 1500 is 1000 + 300 + 200, the junk, head-image and
        // moments files, without the chat pictures' 1100 bytes.
        click(a.findViewById(R.id.appmanager_quick_clean_1));
        waitFor(() -> !garbage.exists() && !head.exists() && !moment.exists());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CleanAnimationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1500, next.getLongExtra("size", 0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void emptyWeChatFolderGoesToTheFinishScreen() throws Exception {
        // Only an empty MicroMsg folder exists, so the scan finds nothing.
        new File(Environment.getExternalStorageDirectory(), "Tencent/MicroMsg").mkdirs();
        WxClearActivity a = Robolectric.buildActivity(WxClearActivity.class).setup().get();
        waitFor(() -> a.allScanFinished);
        // Advances the main looper a second before checking which activity was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CleanFinishActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    /** A day's box ticked while the list is being dragged shows its pictures ticked once the list stops. */
    @Test
    public void checkDuringScrollShowsOnceTheListStops() throws Exception {
        make("Tencent/MicroMsg/" + ACCOUNT + "/image2/ab/p1.jpg", 500, System.currentTimeMillis());
        WxClearActivity a = Robolectric.buildActivity(WxClearActivity.class).setup().get();
        waitFor(() -> a.allScanFinished && flushed(a.thumbList));
        click(a.findViewById(R.id.wxmanager_layoutid_home_deepclean_3));
        DeepCleanFragment deep = (DeepCleanFragment) a.fragmentStack.get(a.fragmentStack.size() - 1);
        WxPicListFragment pics = (WxPicListFragment) deep.fragments.get(0);
        // Waits for a picture's check box to be laid out; it starts unticked.
        waitFor(() -> pics.getView() != null && firstCell(pics.getView(), R.id.filemanager_layoutid_head_photo_check_item_7_1) != null);
        CheckBox picBox = (CheckBox) firstCell(pics.getView(), R.id.filemanager_layoutid_head_photo_check_item_7_1);
        assertFalse(picBox.isChecked());

        RecyclerView rows = pics.getView().findViewById(R.id.filemanager_layoutid_disk_photo_recyclerview_7);
        long t = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        // A down and a 100-pixel move put the list into the dragging state before the day's box is
        // ticked.
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 200, 0));
        assertEquals(RecyclerView.SCROLL_STATE_DRAGGING, rows.getScrollState());
        click(firstCell(pics.getView(), R.id.appmanager_layout_check_header_app_1));
        // Cancel ends the drag; after 500 ms of idle time the picture's box in the rebound row
        // must show the tick.
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_CANCEL, 100, 200, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(((CheckBox) firstCell(pics.getView(), R.id.filemanager_layoutid_head_photo_check_item_7_1)).isChecked());
    }
}
