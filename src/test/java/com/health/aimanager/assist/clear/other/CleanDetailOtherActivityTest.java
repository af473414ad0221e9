/*
 * Tests the "other" junk page and its adapter against the clean-path database shipped with the
 * app, opened through xUtils. shippedDb resets the scanner's cached database and remnant lookup so
 * each test reads the shipped rows afresh. cleanDb adds one app and folder encoded the way the
 * shipped rows are, and junk writes a zero-filled file of a given size into a storage folder. The
 * main test plants one folder the database lists and one it does not, waits for the scan, taps
 * clean, and checks which file goes and what size reaches the animation page.
 */
package com.health.aimanager.assist.clear.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.health.aimanager.TabHost;
import com.health.aimanager.assist.clear.CleanAnimationActivity;
import com.health.aimanager.ibook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.DbManager;
import org.xutils.x;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

import app.memory.TaskQueue;
import com.health.aimanager.assist.clear.bean.AppGarbageInfo;
import com.health.aimanager.assist.clear.bean.GarbageItem;
import com.health.aimanager.manager.appmanager.GarbageType;
import com.health.aimanager.manager.filemanager.MediaFiles;

import app.clean.model.CleanAppInfo;
import app.clean.model.CleanFilePathInfo;
import app.util2.GarbageQueryUtil;
import app.util2.GarbageScanner;

/** A cache folder listed in the shipped clean-path database is found by the "other" scan and deleted. */
@RunWith(RobolectricTestRunner.class)
public class CleanDetailOtherActivityTest {

    /** The clean-path database the app ships, opened afresh. */
    public static DbManager shippedDb() throws Exception {
        // The library's application field is private; it is set by reflection so the database
        // manager has a context.
        Field app = x.Ext.class.getDeclaredField("app");
        app.setAccessible(true);
        app.set(null, RuntimeEnvironment.getApplication());
        // Both caches are static, so without this reset a test would reuse the handle and lookup
        // left by an earlier one.
        GarbageScanner.database = null;
        GarbageQueryUtil.remnantsByPackage = null;
        return GarbageScanner.getDB();
    }

    /** The shipped database plus one app and one of its folders, stored encoded as the shipped rows. */
    public static DbManager cleanDb(String pkg, String type, String path) throws Exception {
        DbManager db = shippedDb();
        CleanAppInfo info = new CleanAppInfo();
        info.setPackageName(pkg);
        info.setAppName("示例应用");
        db.save(info);
        CleanFilePathInfo row = new CleanFilePathInfo();
        row.setPackageName(pkg);
        row.setGarbageType(type);
        // Unlike in JunkCleanTest, the name is encoded as well as the path, matching how the
        // shipped rows store both.
        row.setGarbageName(GarbageScanner.encrypt2("缓存"));
        row.setFilePath(GarbageScanner.encrypt2(path));
        db.save(row);
        return db;
    }

    public static File junk(String dir, int size) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        // mkdirs creates any missing parents; its result is ignored, so a folder that already
        // exists is fine.
        folder.mkdirs();
        File file = new File(folder, "junk.tmp");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Exactly size zero bytes, which is the size the scan is expected to report for this
            // folder.
            out.write(new byte[size]);
        }
        return file;
    }

    @Test
    public void listedCacheIsFoundAndDeleted() throws Exception {
        TabHost.startProviders();
        shippedDb(); // the shipped rows alone: its "other" temporary-files folder
        File junk = junk(".tmp", 40960);
        // The test expects this folder to be left out of both the selected total and the delete.
        File ad = junk(".adcache", 500);
        long size = junk.length();

        CleanDetailOtherActivity activity = Robolectric.buildActivity(CleanDetailOtherActivity.class).setup().get();
        CleanDetailFragment detail = activity.detailFragment;
        // Waits for both the end of the scan and the size label becoming visible, because the
        // selected total is read right after.
        TabHost.waitFor(() -> detail.scanFinished && detail.mTvGarbageCleanSize.getVisibility() == View.VISIBLE);
        // scanSelectSize is static and holds the sum over everything selected, so equal to 40960
        // means only the .tmp file counted.
        assertEquals(size, CleanDetailFragment.scanSelectSize);
        // The first sub-item of the first group must carry the shipped temporary-files name,
        // showing the row came from the database.
        assertEquals("临时文件", detail.allGroup.getSubItem(0).getSubGarbages().get(0).getGarbageName());

        activity.findViewById(R.id.layout_garbage_clean).performClick();
        TabHost.waitFor(() -> !junk.exists());
        assertFalse(junk.exists());
        assertTrue(ad.exists()); // only the listed cache folder goes
        // Each call takes the next started intent off the shadow's queue.
        Intent animation = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanAnimationActivity.class.getName(), animation.getComponent().getClassName());
        assertEquals(size, animation.getLongExtra("size", 0));
    }

    /** Deleting one app's cache entry takes that entry's folder only, not other indexed cache files. */
    @Test
    public void appEntryDeletesOnlyItsOwnFolder() throws Exception {
        MediaFiles.install();
        File junk = MediaFiles.add("sina/weibo/.cache/junk.tmp", 4096, System.currentTimeMillis());
        File kept = MediaFiles.add("Pictures/cache/photo.jpg", 4096, System.currentTimeMillis());
        GarbageItem folder = new GarbageItem();
        folder.setFilecatalog(junk.getParent());
        AppGarbageInfo entry = new AppGarbageInfo();
        entry.setGarbageType(GarbageType.TYPE_CACHE);
        entry.addSecondGarbage(folder);

        // The adapter gets an empty list; clean works from the entry handed to it.
        new GarbageAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>()).clean(entry);
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) TaskQueue.normalExecutor;
        // With the pool idle, any wider delete would already have run by the time kept is checked.
        TabHost.waitFor(() -> !junk.exists() && tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty());
        assertFalse(junk.exists());
        assertTrue(kept.exists());
    }
}
