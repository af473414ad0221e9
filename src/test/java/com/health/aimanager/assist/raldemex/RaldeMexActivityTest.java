/*
 * Robolectric tests of the picture-cache clean screen. Setup places a user photo, small app cache
 * pictures, an oversized one and a file without extension that opens like a PNG. The first test
 * checks counts per group, ticking and clean results. The second opens group 2's grid and deletes
 * one picture. Scan results live in AdapterHolder, which both screens of the second test share.
 */
package com.health.aimanager.assist.raldemex;

import static com.health.aimanager.manager.filemanager.MediaFiles.make;
import static com.health.aimanager.manager.filemanager.MediaFiles.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.notifymanager.CleanResultActivity;
import com.health.aimanager.manager.filemanager.MediaFiles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.clean.AdapterHolder;
import app.util2.PreferenceStore;

/** Picture-cache clean finds apps' small cache pictures, groups and counts them, cleans the ticked ones. */
@RunWith(RobolectricTestRunner.class)
public class RaldeMexActivityTest {
    File p1;
    File p2;
    File big;
    File noExt;

    @Before
    public void cachePictures() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AdapterHolder.instance = null; // the scan's results are kept for the app's run
        MediaFiles.install();
        long now = System.currentTimeMillis();
        MediaFiles.add("DCIM/Camera/own.jpg", 50000, now); // the user's photo
        p1 = make("Android/data/com.demo/cache/img/p1.png", 4000, now);
        p2 = make("Android/data/com.demo/cache/img/p2.jpg", 6000, now);
        big = make("Android/data/com.demo/cache/img/big.png", 60000, now); // over 20 KB: no cache
        // No extension, but its first bytes open like a PNG, so it lands in the group of pictures
        // without extension.
        noExt = new File(p1.getParentFile(), "thumb0");
        try (FileOutputStream out = new FileOutputStream(noExt)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 0, 0, 0, 0});
        }
        PreferenceStore.getInstance().putLong("clean_delay_click_fast", 0);
    }

    @Test
    public void countsTheGroupsAndCleansTheTickedGroup() throws Exception {
        RaldeMexActivity a = Robolectric.buildActivity(RaldeMexActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RaldeMexActivity.class)).setup().get();
        assertTrue(waitFor(AdapterHolder.getInstance()::isFinish));
        shadowOf(Looper.getMainLooper()).idle();
        // Three: p1, p2 and thumb0; the camera photo and the oversized picture do not count.
        assertEquals("3", text(a, R.id.tv_size));
        // Group 1 holds thumb0 alone; group 2 holds p1 and p2.
        assertEquals("已选1张", text(a, R.id.tv_checked_size1));
        assertEquals("已选2张", text(a, R.id.tv_checked_size2));
        View clean = a.findViewById(R.id.btn_fastclean);
        assertEquals("一键删除（3张）", text(a, R.id.tv_btn_text)); // found pictures start ticked

        a.findViewById(R.id.fl_checkbox1).performClick(); // untick the pictures without extension
        a.findViewById(R.id.fl_checkbox2).performClick(); // and the cache pictures
        assertFalse(clean.isEnabled()); // nothing ticked: nothing to clean
        // Ticks group 2 again: p1 and p2.
        a.findViewById(R.id.fl_checkbox2).performClick();
        assertEquals("一键删除（2张）", text(a, R.id.tv_btn_text));
        assertTrue(clean.isEnabled());

        clean.performClick();
        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(CleanResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(2, result.getIntExtra("pic_clean_num", 0));
        // p1 4000 plus p2 6000 bytes.
        assertEquals(10000L, result.getLongExtra("garbageSize", 0));
        // Files are deleted after the result page starts, so this waits for them.
        assertTrue(waitFor(() -> !p1.exists() && !p2.exists()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(noExt.exists());
        assertTrue(big.exists());
    }

    @Test
    public void deletesTheOneTickedInTheGroupsGrid() throws Exception {
        // The overview screen runs the scan and fills AdapterHolder for the grid screen below.
        RaldeMexActivity overview = Robolectric.buildActivity(RaldeMexActivity.class).setup().get();
        assertTrue(waitFor(AdapterHolder.getInstance()::isFinish));
        // Unticked, so the grid opens with nothing ticked and its bottom bar hidden.
        overview.findViewById(R.id.fl_checkbox2).performClick(); // untick the group, then pick one
        Intent intent = new Intent(overview, RaldeMexActivity.class).putExtra(RaldeMexActivity.KEY_TYPE, 2);
        RaldeMexActivity a = Robolectric.buildActivity(RaldeMexActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView grid = a.findViewById(R.id.rv_wx);
        // Group 2's pictures, p1 and p2.
        assertEquals(2, grid.getChildCount());
        View bottom = a.findViewById(R.id.rl_buttom_button);
        assertEquals(View.GONE, bottom.getVisibility());

        grid.getChildAt(0).findViewById(R.id.cb_item_check).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, bottom.getVisibility());
        assertEquals("删除 1张", text(a, R.id.tv_btn_text));
        a.findViewById(R.id.btn_fastclean).performClick();

        // Which one goes depends on the grid's order.
        assertTrue(waitFor(() -> p1.exists() != p2.exists())); // exactly one of the two is gone
        assertEquals(1, AdapterHolder.getInstance().getCachePicData().size());
        // The title uses the remaining count 1 and the remaining total size as DeviceUtils2
        // formats it.
        assertEquals(a.getString(R.string.raldemex_detail_size, 1,
                app.util2.DeviceUtils2.formetFileSize(AdapterHolder.getInstance().getCachePicDataWrapper().getTotalSize(), false)),
                text(a, R.id.raldemex_title));
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
