package app.util2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.health.aimanager.TabHost;
import com.health.aimanager.assist.clear.bean.GarbageInfo;
import com.health.aimanager.manager.appmanager.GarbageType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.DbManager;
import org.xutils.x;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.clean.model.CleanAppInfo;
import app.clean.model.CleanFilePathInfo;
import event.EventPoster2;
import permission.PrivacyHelper;

import static com.health.aimanager.assist.clear.other.CleanDetailOtherActivityTest.cleanDb;
import static com.health.aimanager.assist.clear.other.CleanDetailOtherActivityTest.shippedDb;
import static com.health.aimanager.assist.clear.other.CleanDetailOtherActivityTest.junk;

/** The rules the junk scans and their headers rest on. */
@RunWith(RobolectricTestRunner.class)
public class CleanRulesTest {

    /** Database rows: cache rows go to the app's cache group, other rows to its ad group, empty
     *  folders count for nothing, and an app that is gone leaves remains; cache, ad, remains order. */
    @Test
    public void listedFoldersSortIntoCacheAdAndRemains() throws Exception {
        DbManager db = cleanDb("unknow", "TYPE_CACHE", "/a/cache");
        junk("a/cache", 3000);
        row(db, "unknow", "TYPE_AD", "/a/ad");
        junk("a/ad", 2000);
        row(db, "unknow", "TYPE_CACHE", "/a/empty");
        new java.io.File(android.os.Environment.getExternalStorageDirectory(), "a/empty").mkdirs();
        CleanAppInfo gone = new CleanAppInfo();
        gone.setPackageName("com.example.gone");
        gone.setAppName("已卸载");
        db.save(gone);
        row(db, "com.example.gone", "TYPE_CACHE", "/gone");
        junk("gone", 1000);

        List<GarbageInfo> found = new GarbageQueryUtil(RuntimeEnvironment.getApplication()).getAppCacheAndAdGarbage(1, false);
        assertEquals(3, found.size());
        assertEquals(GarbageType.TYPE_CACHE, found.get(0).getGarbageType());
        assertEquals(3000, found.get(0).getTotalSize());
        assertEquals(1, found.get(0).getSubGarbages().size());
        assertEquals(GarbageType.TYPE_AD, found.get(1).getGarbageType());
        assertEquals("其他东东", found.get(1).getAppGarbageName());
        assertEquals(2000, found.get(1).getTotalSize());
        assertEquals(GarbageType.TYPE_REMAIN_DATA, found.get(2).getGarbageType());
        assertEquals(1000, found.get(2).getTotalSize());
    }

    /** The clean-path database the app ships, with no row added, lists an installed app's cache
     *  and ad folders, other apps' ad folder and an uninstalled app's leftovers in their groups. */
    @Test
    public void shippedPathsListCacheAdAndRemains() throws Exception {
        java.lang.reflect.Field app = x.Ext.class.getDeclaredField("app");
        app.setAccessible(true);
        app.set(null, RuntimeEnvironment.getApplication());
        GarbageScanner.database = null;
        GarbageScanner.fileRecordsByPackage = null;
        PrivacyHelper.authUserAgreement(); // the user accepted the agreement at the splash gate
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        junk("Android/data/com.tencent.mm/cache", 3000);
        junk("Android/data/com.tencent.mm/files/splash", 2000);
        junk(".adcache", 500);
        junk("sina/weibo/.cache", 1000);

        List<List<GarbageInfo>> posted = new ArrayList<>();
        EventPoster2.<List<GarbageInfo>>subscribe("cacheandadFilelist", posted::add);
        GarbageScanner.scanAll(RuntimeEnvironment.getApplication(), true);
        TabHost.waitFor(() -> !posted.isEmpty());
        Map<String, Long> groups = new HashMap<>();
        List<GarbageType> order = new ArrayList<>();
        for (GarbageInfo group : posted.get(0)) {
            groups.put(group.getAppGarbageName(), group.getTotalSize());
            order.add(group.getGarbageType());
        }
        assertEquals(Map.of("<微信>东东", 3000L, "<微信>广告", 2000L, "其他广告东东", 500L, "<微博>残留", 1000L), groups);
        assertEquals(List.of(GarbageType.TYPE_CACHE, GarbageType.TYPE_AD, GarbageType.TYPE_AD, GarbageType.TYPE_REMAIN_DATA), order);
    }

    /** An app that is gone and has no folders listed adds nothing; the rest of the scan stands. */
    @Test
    public void goneAppWithoutFoldersLeavesTheScanWhole() throws Exception {
        DbManager db = cleanDb("unknow", "TYPE_CACHE", "/d/cache");
        junk("d/cache", 3000);
        CleanAppInfo bare = new CleanAppInfo();
        bare.setPackageName("com.example.bare");
        bare.setAppName("无目录");
        db.save(bare);

        List<GarbageInfo> found = new GarbageQueryUtil(RuntimeEnvironment.getApplication()).getAppCacheAndAdGarbage(1, false);
        assertEquals(1, found.size());
        assertEquals(3000, found.get(0).getTotalSize());
    }

    /** A row a worker cannot read (no type) ends that worker, not the scan: the cache and ad part
     *  still reports and is marked done, so the scan can finish. */
    @Test
    public void unreadableRowStillEndsTheCacheAndAdPart() throws Exception {
        DbManager db = shippedDb();
        CleanFilePathInfo untyped = new CleanFilePathInfo();
        untyped.setPackageName("unknow");
        untyped.setGarbageName(GarbageScanner.encrypt2("缓存"));
        untyped.setFilePath(GarbageScanner.encrypt2("/c/untyped"));
        db.saveBindingId(untyped);
        junk("c/untyped", 100);
        GarbageScanner.fileRecordsByPackage = null;
        GarbageScanner.cacheAdDone = false;
        GarbageScanner.reporting = true;
        GarbageScanner.stopped = false;

        List<List<GarbageInfo>> posted = new ArrayList<>();
        EventPoster2.<List<GarbageInfo>>subscribe("cacheandadFilelist", posted::add);
        try {
            GarbageScanner.getAppCacheAndAdGarbage(RuntimeEnvironment.getApplication());
            TabHost.waitFor(() -> !posted.isEmpty());
            assertEquals(1, posted.size());
            assertTrue(GarbageScanner.cacheAdDone);
        } finally {
            db.delete(untyped);
            GarbageScanner.fileRecordsByPackage = null;
        }
    }

    /** A tree scanned on the pool, several folders at once, counts every file and every byte. */
    @Test
    public void pooledScanCountsEveryFile() throws Exception {
        for (int d = 0; d < 64; d++) {
            for (int f = 0; f < 40; f++) {
                junk("pool/d" + d + "/f" + f, 10);
            }
        }
        com.health.aimanager.assist.clear.bean.GarbageItem found = FileCleaner.listFilesService(
                new java.io.File(android.os.Environment.getExternalStorageDirectory(), "pool"), false);
        assertEquals(64 * 40, found.getFilesCount());
        assertEquals(64 * 40 * 10, found.getGarbageSize());
    }

    static void row(DbManager db, String pkg, String type, String path) throws Exception {
        CleanFilePathInfo row = new CleanFilePathInfo();
        row.setPackageName(pkg);
        row.setGarbageType(type);
        row.setGarbageName(GarbageScanner.encrypt2("缓存"));
        row.setFilePath(GarbageScanner.encrypt2(path));
        db.save(row);
    }

    /** The clean header's number and unit: decimal cut-offs, one decimal below 100, whole above. */
    @Test
    public void headerSizeUnitsAndCutoffs() {
        assertArrayEquals(new String[]{"0", "B"}, FileSizeFormatter.formatFileSizeArray(0));
        assertArrayEquals(new String[]{"1.5", "KB"}, FileSizeFormatter.formatFileSizeArray(1536));
        assertArrayEquals(new String[]{"150", "KB"}, FileSizeFormatter.formatFileSizeArray(150 * 1024 + 900));
        assertArrayEquals(new String[]{"1.0", "MB"}, FileSizeFormatter.formatFileSizeArray(1000 * 1024));
        assertArrayEquals(new String[]{"1.50", "GB"}, FileSizeFormatter.formatFileSizeArray(1536L << 20));
        assertArrayEquals(new String[]{"20.5", "GB"}, FileSizeFormatter.formatFileSizeArray(20992L << 20));
    }
}
