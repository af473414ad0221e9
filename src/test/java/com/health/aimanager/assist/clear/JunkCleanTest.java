/*
 * Drives the junk-clean flow end to end under Robolectric. MediaFiles registers a media index and
 * places files on storage, and the static flags on the scanner and fragments show when background
 * work has settled. The main test plants a 40960-byte file and waits for the scan page to report
 * at least that size. It then taps clean and follows each started intent from the scan page to the
 * animation page and on to the finish page, checking that the size travels along and is shown. The
 * other tests each exercise one piece: an adapter row's delete, the recursive folder deleters, and
 * the database-driven remnant scan.
 */
package com.health.aimanager.assist.clear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.filemanager.MediaFiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.health.aimanager.assist.clear.adapter.CleanGarbageAdapter;
import com.health.aimanager.assist.clear.bean.AppGarbageInfo;
import com.health.aimanager.assist.clear.bean.GarbageInfo;
import com.health.aimanager.assist.clear.bean.GarbageItem;
import com.health.aimanager.manager.appmanager.GarbageType;

import org.robolectric.RuntimeEnvironment;
import org.xutils.DbManager;
import org.xutils.x;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import app.clean.model.CleanAppInfo;
import app.clean.model.CleanFilePathInfo;
import app.memory.TaskQueue;
import app.storage.CompatFile;
import app.util2.DeviceUtils2;
import app.util2.FileCleaner;
import app.util2.GarbageScanner;
import event.EventPoster2;
import permission.PrivacyHelper;

/** Junk files in storage are found, sized and deleted, and the finish page shows the amount. */
@RunWith(RobolectricTestRunner.class)
public class JunkCleanTest {

    /**
     * Polls for up to 60 seconds of wall-clock time. Each round runs main-looper tasks due in the
     * next 20 ms of fake time, then really sleeps 20 ms so executor threads can move on. A final
     * idle drains whatever the last round posted before the condition is asserted, so a timeout
     * fails the test instead of hanging it.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void junkIsFoundSizedDeletedAndReported() throws Exception {
        MediaFiles.install();
        PrivacyHelper.authUserAgreement(); // the user accepted the agreement at the splash gate
        File junk = MediaFiles.add("Android/data/com.example.app/cache/junk.tmp", 40960, System.currentTimeMillis());
        File cacheDir = junk.getParentFile();

        ActivityController<CleanDetailActivity> detail = Robolectric.buildActivity(CleanDetailActivity.class).setup();
        CleanDetailActivity activity = detail.get();
        // Scanning counts as over once the fragment shows its result, or once it has finished and
        // the scanner is no longer running.
        waitFor(() -> activity.detailFragment.isScanResultShown || activity.detailFragment.scanFinished && !GarbageScanner.scanning);
        // The static total can lag behind the finish flags, so the test waits for it too. The
        // check is "at least", not "equal", so anything else the scan counts is tolerated.
        waitFor(() -> ScanGarbageDetailFragment.scanGarbageNewTotalSize >= junk.length());
        // Kept to compare with the size the clean hands on and the size the finish page shows.
        long found = ScanGarbageDetailFragment.scanGarbageNewTotalSize;

        // The test expects this tap to delete the planted file off the main thread and to start
        // the animation page.
        activity.findViewById(R.id.layout_garbage_clean).performClick();
        waitFor(() -> !junk.exists());
        assertTrue(cacheDir.getParentFile().exists()); // only the cache folder goes

        Intent toAnimation = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanAnimationActivity.class.getName(), toAnimation.getComponent().getClassName());
        // The default of 0 makes a missing size extra fail, unless the scan found nothing.
        assertEquals(found, toAnimation.getLongExtra("size", 0));
        // Built by hand from the captured intent, because Robolectric does not launch started
        // activities itself; visible() is held back until the scan page has been torn down.
        ActivityController<CleanAnimationActivity> next = Robolectric.buildActivity(CleanAnimationActivity.class, toAnimation)
                .create().start().postCreate(null).resume();
        // As on a device, the scan page is destroyed after the animation page has resumed.
        detail.pause().stop().destroy();
        // Waits until the normal pool has no running or queued task, so work queued during the
        // clean and the teardown has ended before the animation page is shown.
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) TaskQueue.normalExecutor;
        waitFor(() -> tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty());
        CleanAnimationActivity animation = next.visible().get();
        // The animation page starts the finish page by itself, so the test peeks at the shadow's
        // started-activity queue without consuming it.
        waitFor(() -> shadowOf(animation).peekNextStartedActivity() != null);

        Intent toFinish = shadowOf(animation).getNextStartedActivity();
        assertEquals(CleanFinishActivity.class.getName(), toFinish.getComponent().getClassName());
        CleanFinishActivity finish = Robolectric.buildActivity(CleanFinishActivity.class, toFinish).setup().get();
        // The expected text comes from the app's own size formatter applied to the scanned total,
        // so the check holds whichever unit it picks.
        assertTrue(finish.finishTodayText.getText().toString().contains(DeviceUtils2.formetFileSize(found, false)));
        assertFalse(junk.exists());
    }

    /** Deleting one app's cache row takes that row's folder only, not other indexed cache files. */
    @Test
    public void appRowDeletesOnlyItsOwnFolder() throws Exception {
        MediaFiles.install();
        // The kept file also sits in an indexed folder named cache, so a delete that matched cache
        // files across the whole index would remove it.
        File junk = MediaFiles.add("sina/weibo/.cache/junk.tmp", 4096, System.currentTimeMillis());
        File kept = MediaFiles.add("Pictures/cache/photo.jpg", 4096, System.currentTimeMillis());
        GarbageItem folder = new GarbageItem();
        folder.setFilecatalog(junk.getParent());
        AppGarbageInfo row = new AppGarbageInfo();
        row.setGarbageType(GarbageType.TYPE_CACHE);
        row.addSecondGarbage(folder);

        // The adapter's list is empty; clean acts on the row passed in, not on a list position.
        new CleanGarbageAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>()).clean(row);
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) TaskQueue.normalExecutor;
        // The pool must also be idle, so any delete reaching beyond the row has already run when
        // kept is checked.
        waitFor(() -> !junk.exists() && tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty());
        assertTrue(kept.exists());
    }

    /** A junk folder whose subfolder holds files is deleted whole, by the file and the Android 11 route. */
    @Test
    public void folderWithSubfoldersIsDeletedWhole() throws Exception {
        // Two parent steps up from a.tmp give the cache folder, so the folder being deleted holds
        // a subfolder that holds a file.
        File cache = MediaFiles.make("tencent/cache/thumbs/a.tmp", 100, System.currentTimeMillis()).getParentFile().getParentFile();
        // The test expects cleanDirectory to remove the folder itself, not only its contents.
        FileCleaner.cleanDirectory(cache);
        assertFalse(cache.exists());
        // A fresh tree is made, since the first route already removed the old one.
        File thumbs = MediaFiles.make("tencent/cache/thumbs/b.tmp", 100, System.currentTimeMillis()).getParentFile();
        FileCleaner.forceDeleteForAndroid11(new CompatFile(thumbs.getPath(), RuntimeEnvironment.getApplication()));
        assertFalse(thumbs.exists());
    }

    /** Five apps listed in the clean-path database, each with a folder left behind: all five are scanned. */
    @Test
    public void everyListedAppIsScanned() throws Exception {
        // The library keeps the application in a private static field; setting it by reflection
        // gives the database manager a context in this test.
        Field app = x.Ext.class.getDeclaredField("app");
        app.setAccessible(true);
        app.set(null, RuntimeEnvironment.getApplication());
        // Nulling the cached handle and the per-package records makes getDB and the scan start
        // from the database as it now is.
        GarbageScanner.database = null;
        GarbageScanner.fileRecordsByPackage = null;
        DbManager db = GarbageScanner.getDB();
        for (int i = 1; i <= 5; i++) {
            CleanAppInfo info = new CleanAppInfo();
            info.setPackageName("com.example.gone" + i);
            info.setAppName("App" + i);
            db.save(info);
            CleanFilePathInfo row = new CleanFilePathInfo();
            row.setPackageName(info.getPackageName());
            row.setGarbageType("TYPE_CACHE");
            row.setGarbageName("缓存");
            // The path is stored encoded with the scanner's own encrypt2, so each row can match
            // the folder made below. The garbage name stays plain here.
            row.setFilePath(GarbageScanner.encrypt2("/gone" + i + "/cache"));
            db.save(row);
            // Each listed app gets a real cache folder of 1000 × i bytes (1000 to 5000), so the
            // scanner has something to find for all five.
            MediaFiles.make("gone" + i + "/cache/junk.tmp", 1000 * i, System.currentTimeMillis());
        }
        List<GarbageInfo> found = new ArrayList<>();
        // Results arrive on an event topic, not as a return value; the listener collects every
        // list posted to it.
        EventPoster2.subscribe("cacheandadFilelist", (List<GarbageInfo> list) -> found.addAll(list));
        GarbageScanner.reporting = true;
        GarbageScanner.stopped = false; // as scanAll starts it (a page closed earlier stopped the last scan)
        GarbageScanner.getAppCacheAndAdGarbage(RuntimeEnvironment.getApplication());
        // Only the first posted list is awaited, so in practice all five apps must arrive in that
        // first batch.
        waitFor(() -> !found.isEmpty());
        List<String> names = new ArrayList<>();
        for (GarbageInfo info : found) {
            names.add(info.getAppGarbageName());
        }
        for (int i = 1; i <= 5; i++) {
            // Each app is expected under its stored name in angle brackets followed by the remnant
            // label; the failure message prints every name found.
            assertTrue(names.toString(), names.contains("<App" + i + ">残留"));
        }
    }
}
