/*
 * Drives the short-video cleaning screens under Robolectric on files made in shadow storage. The
 * first tests open ShortVideoActivity2 and poll until its ShortVideoCleanFragment has built an
 * adapter. They then read the static shortVideoItems list, where each app is a VideoMultiItem
 * holding VideoItem children, or follow the hub's entry row into ShortVideoActivity. The later
 * tests run PictureVideoCollectActivity on videos under the app's own folder and feed it touch
 * events to check selection mode and select-all. Before each click meant to act, the
 * clean_delay_click_fast preference is set to 0 so the fast-click guard does not drop the tap.
 */
package com.health.aimanager.manager.videomanager;

import static com.health.aimanager.manager.filemanager.MediaFiles.make;
import static com.health.aimanager.manager.filemanager.MediaFiles.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.health.aimanager.assist.clear.CleanAnimationActivity;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.filemanager.picturerecovery.PictureVideoCollectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import app.clean.video.ShortVideoCleanFragment;
import app.util2.DeviceUtils2;
import app.util2.PreferenceStore;
import app.util2.SpKeys;

/** The short-video hub finds an app's cached videos, groups and sizes them, cleans them. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoActivity2Test {
    // an app cache outside Android/data (that one is reached through SAF from Android 11 on)
    static final String HUAJIAO = "huajiaoliving/videocache/";

    @Test
    public void groupsCachedVideosByAppAndCleansTheSelection() throws Exception {
        long now = System.currentTimeMillis();
        // 30000 and 40000 bytes are both above the 20 KB limit, so the group should add up to
        // 70000.
        File v1 = make(HUAJIAO + "a.mp4", 30000, now);
        File v2 = make(HUAJIAO + "b.mp4", 40000, now);
        File tiny = make(HUAJIAO + "c.mp4", 1000, now); // 20 KB or less: not a video cache

        ShortVideoActivity2 a = Robolectric.buildActivity(ShortVideoActivity2.class).setup().get();
        ShortVideoCleanFragment f = (ShortVideoCleanFragment) a.getSupportFragmentManager().findFragmentById(R.id.container);
        // Each poll advances the main looper by 1100 ms, so work posted with a delay up to that
        // length runs. It then checks whether the fragment has created its adapter, which the test
        // takes as the end of the scan.
        assertTrue(waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            return f.shortVideoAdapter != null;
        }));

        // shortVideoItems is static, so it holds the latest scan in this process; one entry means
        // both large files went into a single app group.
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
        // The started intent carries the selected bytes under "size": 30000 + 40000 = 70000.
        assertEquals(70000L, next.getLongExtra("size", 0));
        assertTrue(waitFor(() -> !v1.exists() && !v2.exists()));
        assertFalse(v1.exists());
        // The 1000-byte file was never listed, so the clean leaves it on disk.
        assertEquals(true, tiny.exists());
    }

    @Test
    public void aSingleVideoIsUntickedInTheAppListAndTheOtherDeleted() throws Exception {
        long now = System.currentTimeMillis();
        File v1 = make(HUAJIAO + "a.mp4", 30000, now);
        File v2 = make(HUAJIAO + "b.mp4", 40000, now);
        ShortVideoActivity2 hub = Robolectric.buildActivity(ShortVideoActivity2.class).setup().get();
        ShortVideoCleanFragment f = (ShortVideoCleanFragment) hub.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            return f.shortVideoAdapter != null;
        }));

        // the hub's entry row opens the per-app list
        View entry = hub.findViewById(R.id.rl_mainmanager_vedio);
        // A positive height shows the row was laid out before it is clicked.
        assertTrue(entry.getHeight() > 0);
        PreferenceStore.getInstance().putLong("clean_delay_click_fast", 0);
        entry.performClick();
        Intent toList = shadowOf(hub).getNextStartedActivity();
        assertEquals(ShortVideoActivity.class.getName(), toList.getComponent().getClassName());
        // Robolectric does not launch a started intent by itself, so the list activity is built
        // from that intent here.
        ShortVideoActivity list = Robolectric.buildActivity(ShortVideoActivity.class, toList).setup().get();
        RecyclerView rows = list.findViewById(R.id.videomanager_layoutid_new_recycerview_3);
        assertTrue(waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // lets the list lay out its rows
            return rows.getChildCount() >= 3; // the app's header and its two videos
        }));

        // untick the first video by its box; the bar offers to delete the other one
        View box = null;
        // Rows without the check box return null, so the loop stops at the first row that has one.
        for (int i = 0; i < rows.getChildCount() && box == null; i++) {
            box = rows.getChildAt(i).findViewById(R.id.filemanager_layoutid_head_photo_box_item_7);
        }
        assertTrue(box.getWidth() > 0 && box.getHeight() > 0);
        box.performClick();
        VideoMultiItem group = (VideoMultiItem) ShortVideoCleanFragment.shortVideoItems.get(0);
        // The test does not assume which VideoItem that row shows, so it reads the state: the
        // child left unchecked is kept and the other is the one to delete.
        VideoItem kept = group.getSubItems().get(0).isChecked() ? group.getSubItems().get(1) : group.getSubItems().get(0);
        File keptFile = new File(kept.getUrl());
        File deleted = keptFile.equals(v1) ? v2 : v1;
        TextView bar = list.findViewById(R.id.appmanager_button_text_1);
        // The bar text is the clean label, a space, then the deleted file's size as
        // DeviceUtils2.formetFileSize prints it; only the still-ticked video counts.
        assertEquals(list.getString(R.string.appmanager_dialog_clean_1) + " " + DeviceUtils2.formetFileSize(deleted.length(), false), bar.getText().toString());

        list.findViewById(R.id.appmanager_quick_clean_1).performClick();
        // The unticked video must outlive the clean while the ticked one is removed.
        assertTrue(waitFor(() -> !deleted.exists()));
        assertTrue(keptFile.exists());
    }

    /** With network and the news switch on, the hub opens and a tap on its entry row still opens the per-app list. */
    @Test
    public void hubOpensWithTheNewsSwitchOn() throws Exception {
        // The switch is stored before the hub is built so the hub reads it when it starts.
        PreferenceStore.getInstance().putBoolean(SpKeys.finishDoneNewsSwitchKey, true);
        ShortVideoActivity2 hub = Robolectric.buildActivity(ShortVideoActivity2.class).setup().get();
        PreferenceStore.getInstance().putLong("clean_delay_click_fast", 0);
        hub.findViewById(R.id.rl_mainmanager_vedio).performClick();
        assertEquals(ShortVideoActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    /** A long press on a collected video's thumbnail selects it without also opening the video. */
    @Test
    public void longPressOnACollectedVideoOnlySelectsIt() throws Exception {
        // A 1000-byte video under the app's own video folder, which the collect screen lists.
        make("ai/com.health.aimanager/video/v.mp4", 1000, System.currentTimeMillis());
        PictureVideoCollectActivity a = Robolectric.buildActivity(PictureVideoCollectActivity.class).setup().get();
        View[] thumb = new View[1];
        assertTrue(waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            thumb[0] = a.findViewById(R.id.wxmanager_layoutid_item_list_all_52);
            return thumb[0] != null && thumb[0].getHeight() > 0;
        }));
        // The down and up events share this down time. Between them the main looper's clock moves
        // forward 1 second, longer than the platform's long-press timeout, so the up ends a long
        // press rather than a tap.
        long t = SystemClock.uptimeMillis();
        float x = thumb[0].getWidth() / 2f, y = thumb[0].getHeight() / 2f;
        thumb[0].dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        thumb[0].dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // A visible tv_cancel is taken as selection mode being on, and no started activity shows
        // the video was not opened.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_cancel).getVisibility());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** The collected videos are put into the list's rows on the main thread, where the list lays them out. */
    @Test
    public void collectedVideosAreGroupedOnTheMainThread() throws Exception {
        make("ai/com.health.aimanager/video/v.mp4", 1000, System.currentTimeMillis());
        // The controller is built but not set up, so displayItems can be replaced before onCreate
        // loads the videos.
        ActivityController<PictureVideoCollectActivity> c = Robolectric.buildActivity(PictureVideoCollectActivity.class);
        // A one-element array lets the anonymous subclass set the flag; the |= keeps it true once
        // any add has run off the main looper's thread.
        boolean[] offMain = {false};
        c.get().displayItems = new ArrayList<MultiItemEntity>() {
            @Override
            public boolean add(MultiItemEntity row) {
                offMain[0] |= Looper.myLooper() != Looper.getMainLooper();
                return super.add(row);
            }
        };
        PictureVideoCollectActivity a = c.setup().get();
        // Polls until at least one row has been added, so the flag has seen real adds.
        assertTrue(waitFor(() -> !a.displayItems.isEmpty()));
        assertFalse(offMain[0]);
    }

    /** Select-all tapped while the collected videos' list is being dragged shows its ticks once the list stops. */
    @Test
    public void selectAllDuringADragShowsOnceTheListStops() throws Exception {
        long now = System.currentTimeMillis();
        make("ai/com.health.aimanager/video/v1.mp4", 1000, now);
        make("ai/com.health.aimanager/video/v2.mp4", 1000, now - 1000);
        PictureVideoCollectActivity a = Robolectric.buildActivity(PictureVideoCollectActivity.class).setup().get();
        assertTrue(waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View thumb = a.findViewById(R.id.wxmanager_layoutid_item_list_all_52);
            return thumb != null && thumb.getHeight() > 0;
        }));
        a.findViewById(R.id.wxmanager_layoutid_item_list_all_52).performLongClick(); // selection mode, first video ticked
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = a.findViewById(R.id.filemanager_layoutid_disk_photo_recyclerview_7);
        long t = SystemClock.uptimeMillis();
        // A down, then a 100-pixel move upward, takes the list past its touch slop into the
        // dragging state; that state is asserted before select-all is tapped.
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 200, 0));
        assertEquals(RecyclerView.SCROLL_STATE_DRAGGING, rows.getScrollState());
        a.findViewById(R.id.filemanager_layoutid_music_all_checkbox_7).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The cancel ends the drag; 500 ms of idle time lets the list settle and rebind its rows
        // with the ticks.
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_CANCEL, 100, 200, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(((CheckBox) a.findViewById(R.id.filemanager_layoutid_head_photo_check_item_7_3)).isChecked());
    }
}
