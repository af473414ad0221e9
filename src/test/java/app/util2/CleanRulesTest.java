package app.util2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.health.aimanager.assist.clear.bean.GarbageInfo;
import com.health.aimanager.manager.appmanager.GarbageType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.DbManager;

import java.util.List;

import app.clean.model.CleanAppInfo;
import app.clean.model.CleanFilePathInfo;

import static com.health.aimanager.assist.clear.other.CleanDetailOtherActivityTest.cleanDb;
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

    static void row(DbManager db, String pkg, String type, String path) throws Exception {
        CleanFilePathInfo row = new CleanFilePathInfo();
        row.setPackageName(pkg);
        row.setGarbageType(type);
        row.setGarbageName("缓存");
        row.setFilePath(path);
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
