package com.health.aimanager.assist.clear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.health.aimanager.ibook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.util2.DeviceUtils2;
import app.util2.GarbageScanner;
import permission.PrivacyHelper;

/** J13: junk files in storage are found, sized and deleted, and the finish page shows the amount. */
@RunWith(RobolectricTestRunner.class)
public class JunkCleanTest {

    /** The device's media index, as far as the scanner asks it: paths and sizes under storage. */
    public static class MediaIndex extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            List<File> all = new ArrayList<>();
            File root = Environment.getExternalStorageDirectory();
            collect(root, all);
            for (File file : all) {
                String path = file.getPath();
                // Matched below the storage root, whose own test path may contain "cache".
                String relative = path.substring(root.getPath().length());
                boolean match = args != null ? relative.contains(args[0].replace("%", ""))
                        : relative.contains("cache") || relative.contains(".thumbnails");
                if (match) {
                    cursor.addRow(new Object[]{path, size(file)});
                }
            }
            return cursor;
        }

        private static void collect(File dir, List<File> out) {
            File[] children = dir.listFiles();
            if (children == null) {
                return;
            }
            for (File child : children) {
                out.add(child);
                collect(child, out);
            }
        }

        private static long size(File file) {
            long total = file.isFile() ? file.length() : 0;
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    total += size(child);
                }
            }
            return total;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void junkIsFoundSizedDeletedAndReported() throws Exception {
        Robolectric.setupContentProvider(MediaIndex.class, MediaStore.AUTHORITY);
        PrivacyHelper.authUserAgreement(); // the user accepted the agreement at the splash gate
        File cacheDir = new File(Environment.getExternalStorageDirectory(), "Android/data/com.example.app/cache");
        cacheDir.mkdirs();
        File junk = new File(cacheDir, "junk.tmp");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[40960]);
        }

        CleanDetailActivity activity = Robolectric.buildActivity(CleanDetailActivity.class).setup().get();
        waitFor(() -> activity.detailFragment.isScanResultShown || activity.detailFragment.scanFinished && !GarbageScanner.scanning);
        waitFor(() -> ScanGarbageDetailFragment.scanGarbageNewTotalSize >= junk.length());
        long found = ScanGarbageDetailFragment.scanGarbageNewTotalSize;

        activity.findViewById(R.id.layout_garbage_clean).performClick();
        waitFor(() -> !junk.exists());
        assertTrue(cacheDir.getParentFile().exists()); // only the cache folder goes

        Intent animation = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanAnimationActivity.class.getName(), animation.getComponent().getClassName());
        assertEquals(found, animation.getLongExtra("size", 0));

        Intent toFinish = new Intent().putExtra("clean_comefrom", "clean_comefrom_main")
                .putExtra("clean_content", "clean_content_memoryClean").putExtra("page", "CLEAN").putExtra("garbageSize", found);
        CleanFinishActivity finish = Robolectric.buildActivity(CleanFinishActivity.class, toFinish).setup().get();
        assertTrue(finish.finishTodayText.getText().toString().contains(DeviceUtils2.formetFileSize(found, false)));
        assertFalse(junk.exists());
    }
}
