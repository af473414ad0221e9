package app.util2;

import android.content.Context;

import com.health.aimanager.assist.clear.bean.GarbageInfo;
import com.health.aimanager.manager.appmanager.GarbageType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One junk scan for the clean screen: runs GarbageQueryUtil over app caches, ads, remains and
 * package files, sorts the entries into the four lists the screen reads, then reports scanOver.
 */
public class GarbageScanTask {
    /** Checked by GarbageQueryUtil's loops; set by release() to stop a running scan. */
    public static volatile boolean cancelled;
    public static volatile boolean isCanceled;
    /** Set once the clean-path database has been read by a scan. */
    public static volatile boolean dbLoaded;

    /**
     * Copy-on-write lists, so the screen can iterate while the scan adds entries or release()
     * clears them without ConcurrentModificationException.
     */
    public final List<GarbageInfo> cacheList = new CopyOnWriteArrayList<>();
    public final List<GarbageInfo> adList = new CopyOnWriteArrayList<>();
    public final List<GarbageInfo> apkList = new CopyOnWriteArrayList<>();
    public final List<GarbageInfo> remainDataList = new CopyOnWriteArrayList<>();
    /** Every entry found, in the order found. */
    public final List<GarbageInfo> garbageList = new CopyOnWriteArrayList<>();

    public final GarbageQueryUtil queryUtil;
    public final GarbageQueryUtil.ScanCallback callback;

    public GarbageScanTask(Context context, GarbageQueryUtil.ScanCallback callback) {
        this.callback = callback;
        this.queryUtil = new GarbageQueryUtil(context);
        this.queryUtil.setScanListener(callback);
    }

    /** Runs on the caller's thread; mode is handed on to GarbageQueryUtil (0 reports events). */
    public void scanGarbage(int mode) {
        // Reset at the start, so a scan begun after release() does not start out cancelled.
        cancelled = false;
        isCanceled = false;
        List<GarbageInfo> found = queryUtil.getAppCacheAndAdGarbage(mode, true);
        // Set even when nothing was found or the scan was stopped.
        dbLoaded = true;
        if (found != null) {
            garbageList.addAll(found);
            // Each entry goes to exactly one of the ad, remain-data or cache lists. Any other
            // type, null included, counts as cache.
            for (GarbageInfo info : found) {
                if (info.getGarbageType() == GarbageType.TYPE_AD) {
                    adList.add(info);
                } else if (info.getGarbageType() == GarbageType.TYPE_REMAIN_DATA) {
                    remainDataList.add(info);
                } else {
                    cacheList.add(info);
                }
            }
        }
        // Called whether or not release() ran during the first part.
        List<GarbageInfo> apks = queryUtil.QueryAPkFile(mode, true);
        if (apks != null) {
            garbageList.addAll(apks);
            apkList.addAll(apks);
        }
        // scanOver is skipped when release() ran during the scan.
        if (!cancelled && callback != null) {
            callback.scanOver();
        }
    }

    /**
     * The flags are static, so this stops a running scan of any task, not only this one.
     */
    public void release() {
        cancelled = true;
        isCanceled = true;
        cacheList.clear();
        adList.clear();
        apkList.clear();
        remainDataList.clear();
        garbageList.clear();
    }
}
