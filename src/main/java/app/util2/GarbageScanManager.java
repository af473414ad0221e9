/*
 * Holds one shared record of junk found on the device in six categories: APK files, running
 * processes, database-driven cache and ad entries, system junk, leftover Android data and app
 * caches. Each category has its own list, byte total and scanned flag. scanAll empties the lists,
 * has GarbageQueryUtil fill them one category at a time, and adds the bytes into totalGarbageSize.
 * The clean methods then delete files or kill processes the user left checked, and clear the
 * lists. The string keys "type_apk" to "type_appCache" pick a category in the dispatch methods,
 * and background scans are throttled by lastBackScanTime and the cleaning flag, with the last
 * total persisted through PreferenceStore.
 */
package app.util2;

import android.os.Build;
import android.text.TextUtils;

import app.memory.TaskQueue;
import com.health.aimanager.assist.clear.bean.GarbageItem;
import com.health.aimanager.assist.clear.bean.GarbageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 进行各类型垃圾文件扫描和清理的管理类
 *
 */
public class GarbageScanManager {

    // APK
    public long apkSize = 0;
    public List<GarbageInfo> apkGarbage = new ArrayList<GarbageInfo>();
    public boolean apkScanned = false;

    // 内存
    public long memorySize = 0;
    public List<GarbageInfo> memoryGarbage = new ArrayList<GarbageInfo>();
    public boolean memoryScanned = false;

    // 系统垃圾
    public long systemSize = 0;
    public List<GarbageInfo> systemGarbage = new ArrayList<GarbageInfo>();
    public boolean systemScanned = false;
    // 所有App缓存
    public long appCacheSize = 0;
    public List<GarbageItem> appCacheGarbage = new ArrayList<GarbageItem>();
    public boolean appCacheScanned = false;
    // 残余文件
    public long androidDataSize = 0;
    public List<GarbageInfo> androidDataGarbage = new ArrayList<GarbageInfo>();
    public boolean androidDataScanned = false;
    // 广告文件
    public long dbSize = 0;
    public List<GarbageInfo> dbGarbage = new ArrayList<GarbageInfo>();
    public boolean dbScanned = false;

    // 后台扫描垃圾
    public long lastBackScanTime = 0;
    /**
     * Only deleteAfterScan sets this to true; scanAllGarbageInBackGround cleans every category
     * once and then resets it to false.
     */
    public boolean cleanAfterScan = false;
    /**
     * Created lazily by scanAll and cleanSystem. The individual scan methods use it directly, so
     * they need one of those to have run first.
     */
    public GarbageQueryUtil garbageScanner;

    /**
     * Set by any clean method that gets past its null check. While true, the next background scan
     * runs regardless of the two-hour window, and that scan resets it.
     */
    public boolean cleaning = false;

    /**
     * Zero means no value has been drawn yet; see getFakeGarbageSize.
     */
    public long fakeGarbageSize = 0;
    /**
     * Last value handed to putTotalSize. The queued task reads this field when it runs, so a later
     * call made before then supplies the value that is written.
     */
    public long pendingTotalSize = 0;

    /**
     * Every scan method only adds to this total, and only scanAll resets it. Calling a scan method
     * on its own therefore adds on top of the previous total.
     */
    public long totalGarbageSize = 0;

    /**
     * Holder idiom: the instance is built when getInstance first touches this class, and JVM class
     * initialization makes sure that happens once.
     */
    public static class SingletonHolder {
        public static final GarbageScanManager INSTANCE = new GarbageScanManager();

        public static GarbageScanManager getInstance2() {
            return INSTANCE;
        }
    }

    public static GarbageScanManager getInstance() {
        return SingletonHolder.getInstance2();
    }

    /**
     * The returned list replaces the old one. Each non-null entry's getTotalSize is added both to
     * apkSize and to the running total.
     */
    public final void scanApk(int scanType) {
        apkGarbage = garbageScanner.QueryAPkFile(scanType, false);
        apkSize = 0;
        if (apkGarbage != null) {
            for (GarbageInfo info : apkGarbage) {
                if (info == null) {
                    continue;
                }
                totalGarbageSize += info.getTotalSize();
                apkSize += info.getTotalSize();
            }
        }
        apkScanned = true;
    }

    /**
     * Deletes checked sub-items only under entries whose isAllChecked is true, but clears the
     * whole list afterward. androidDataSize is zeroed even when the list is null.
     */
    public final void cleanAndroidData() {
        androidDataSize = 0;
        if (androidDataGarbage == null) {
            return;
        }
        cleaning = true;
        try {
            for (GarbageInfo info : androidDataGarbage) {
                if (info == null || !info.isAllChecked()) {
                    continue;
                }
                List<GarbageItem> items = info.getSubGarbages();
                if (items == null) {
                    continue;
                }
                for (GarbageItem subItem : items) {
                    if (!subItem.isChecked()) {
                        continue;
                    }
                    final File file = new File(subItem.getFilecatalog());
                    FileCleaner.deleteFileAndFolder(file);
                }
            }
            // Reached only if the loop threw nothing. After a failure part way, the list is kept,
            // although the earlier deletions have already happened.
            androidDataGarbage.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void cleanApk() {
        apkSize = 0;
        if (apkGarbage == null) {
            return;
        }
        cleaning = true;
        try {
            for (GarbageInfo info : apkGarbage) {
                if (info == null || !info.isAllChecked()) {
                    continue;
                }
                // Each APK entry stands for a single file at getGarbageCatalog, so a plain delete
                // is used rather than recursive removal.
                File file = new File(info.getGarbageCatalog());
                file.delete();
            }
            apkGarbage.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When nothing is listed, this returns before it touches appCacheSize or the cleaning flag.
     * Otherwise the list is cleared and CacheCleaner.clearCache is called; the items are not
     * walked one by one.
     */
    public final void cleanAppCache() {
        if (appCacheGarbage == null || appCacheGarbage.size() <= 0) {
            return;
        }
        appCacheSize = 0;
        cleaning = true;
        try {
            appCacheGarbage.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        CacheCleaner.clearCache();
    }

    public final void cleanDb() {
        dbSize = 0;
        if (dbGarbage == null) {
            return;
        }
        cleaning = true;
        try {
            for (GarbageInfo info : dbGarbage) {
                if (info == null) {
                    continue;
                }
                List<GarbageItem> subGarbages = info.getSubGarbages();
                // An entry without sub-items is treated as one path and removed whole if it is
                // checked. An entry with sub-items deletes each checked item that has a non-empty
                // path, whatever the parent's isAllChecked says.
                if (subGarbages == null) {
                    if (info.isAllChecked()) {
                        final File f = new File(info.getGarbageCatalog());
                        FileCleaner.deleteFileAndFolder(f);
                    }
                    continue;
                }
                for (GarbageItem subItem : subGarbages) {
                    if (TextUtils.isEmpty(subItem.getFilecatalog())) {
                        continue;
                    }
                    if (!subItem.isChecked()) {
                        continue;
                    }
                    final File f = new File(subItem.getFilecatalog());
                    FileCleaner.deleteFileAndFolder(f);
                }
            }
            dbGarbage.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void cleanSystem() {
        systemSize = 0;
        if (systemGarbage == null) {
            return;
        }
        cleaning = true;
        // The list contents are not walked here. The scanner's cleanSystemOtherGarbage does the
        // removal, so the scanner is created if no scan has run yet.
        if (garbageScanner == null) {
            garbageScanner = new GarbageQueryUtil(DeviceUtils2.getContext());
        }
        garbageScanner.cleanSystemOtherGarbage();
        try {
            systemGarbage.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void cleanMemory() {
        memorySize = 0;
        if (memoryGarbage == null) {
            return;
        }
        cleaning = true;
        try {
            for (GarbageInfo info : memoryGarbage) {
                if (info == null) {
                    continue;
                }
                // This category has no files: fully checked entries are stopped by package name.
                if (info.isAllChecked())
                    DeviceUtils2.killProcess(info.getAppPackageName());
            }
            memoryGarbage.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters. The total is zeroed first because every scan only adds to it, and the lists
     * are emptied before rescanning. Example: db 10 MB, app cache 5 MB, APK 3 MB and the rest 0
     * gives a return of 18 MB.
     */
    public final long scanAll(int scanType) {
        totalGarbageSize = 0;

        if (garbageScanner == null) {
            garbageScanner = new GarbageQueryUtil(DeviceUtils2.getContext());
        }

        cleanOneTypeInfo("type_apk");
        cleanOneTypeInfo("type_memory");
        cleanOneTypeInfo("type_db");
        cleanOneTypeInfo("type_system");
        cleanOneTypeInfo("type_androidData");
        cleanOneTypeInfo("type_appCache");

        scanDb(scanType);
        scanAppCache(scanType);
        scanApk(scanType);
        scanRunning(scanType);
        scanSystem(scanType);
        scanAndroidData(scanType);
        return totalGarbageSize;
    }

    /**
     * Sizes come from each sub-item's getGarbageSize, not from the parent entry. Null entries,
     * null sub-lists and null items are skipped.
     */
    public final void scanAndroidData(int scanType) {
        androidDataGarbage = garbageScanner.scanAndroidData(false);
        androidDataSize = 0;
        if (androidDataGarbage != null) {
            for (GarbageInfo info : androidDataGarbage) {
                if (info == null) {
                    continue;
                }
                List<GarbageItem> garbageItems = info.getSubGarbages();
                if (garbageItems == null) {
                    continue;
                }
                for (GarbageItem item : garbageItems) {
                    if (item == null) {
                        continue;
                    }
                    totalGarbageSize += item.getGarbageSize();
                    androidDataSize += item.getGarbageSize();
                }
            }
        }
        androidDataScanned = true;
    }

    public final void scanAppCache(int scanType) {
        appCacheSize = 0;
        // Android O and later use a separate scanner query. Both paths return flat GarbageItem
        // lists rather than grouped GarbageInfo entries.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            appCacheGarbage = garbageScanner.getAppCacheAndroidO(scanType, false);
        } else {
            appCacheGarbage = garbageScanner.getAppCache(scanType, false, false);
        }
        if (appCacheGarbage != null) {
            for (GarbageItem item : appCacheGarbage) {
                if (item == null) {
                    continue;
                }
                totalGarbageSize += item.getGarbageSize();
                appCacheSize += item.getGarbageSize();
            }
        }
        appCacheScanned = true;
    }

    public final void scanDb(int scanType) {
        // Runs FileCleaner.copyDatabase before every db query, so each scan repeats the copy.
        FileCleaner.copyDatabase(DeviceUtils2.getContext());
        dbGarbage = garbageScanner.getAppCacheAndAdGarbage(scanType, false);
        dbSize = 0;
        if (dbGarbage != null) {
            for (GarbageInfo info : dbGarbage) {
                if (info == null) {
                    continue;
                }
                List<GarbageItem> garbageItems = info.getSubGarbages();
                if (garbageItems == null) {
                    continue;
                }
                for (GarbageItem item : garbageItems) {
                    if (item == null) {
                        continue;
                    }
                    totalGarbageSize += item.getGarbageSize();
                    dbSize += item.getGarbageSize();
                }
            }
        }
        dbScanned = true;
    }

    public final void scanRunning(int scanType) {
        // Each process entry's getTotalSize counts as its memory size, added both to memorySize
        // and to the running total.
        memoryGarbage = garbageScanner.getRunningGarbage(scanType, false, false);
        memorySize = 0;
        if (memoryGarbage != null) {
            for (GarbageInfo memoryInfo : memoryGarbage) {
                totalGarbageSize += memoryInfo.getTotalSize();
                memorySize += memoryInfo.getTotalSize();
            }
        }
        memoryScanned = true;
    }

    public final void scanSystem(int scanType) {
        systemGarbage = garbageScanner.getSystemGarbage(scanType, false);
        systemSize = 0;
        if (systemGarbage != null) {
            for (GarbageInfo info : systemGarbage) {
                if (info == null) {
                    continue;
                }
                List<GarbageItem> garbageItems = info.getSubGarbages();
                if (garbageItems == null) {
                    continue;
                }
                for (GarbageItem item : garbageItems) {
                    if (item == null) {
                        continue;
                    }
                    totalGarbageSize += item.getGarbageSize();
                    systemSize += item.getGarbageSize();
                }
            }
        }
        systemScanned = true;
    }

    /**
     * Type strings that match no case do nothing. A null type throws NullPointerException, as any
     * switch on a String does.
     */
    public void cleanOneType(String type) {
        switch (type) {
            case "type_apk":
                cleanApk();
                break;

            case "type_memory":
                cleanMemory();
                break;

            case "type_db":
                cleanDb();
                break;

            case "type_system":
                cleanSystem();
                break;

            case "type_androidData":
                cleanAndroidData();
                break;

            case "type_appCache":
                cleanAppCache();
                break;
        }
    }

    /**
     * Only empties the lists. Sizes and scanned flags keep their values until the next scan
     * overwrites them.
     */
    public void cleanOneTypeInfo(String type) {
        switch (type) {
            case "type_apk":
                if (apkGarbage != null) {
                    apkGarbage.clear();
                }
                break;

            case "type_memory":
                if (memoryGarbage != null) {
                    memoryGarbage.clear();
                }
                break;

            case "type_db":
                if (dbGarbage != null) {
                    dbGarbage.clear();
                }
                break;

            case "type_system":
                if (systemGarbage != null) {
                    systemGarbage.clear();
                }
                break;

            case "type_androidData":
                if (androidDataGarbage != null) {
                    androidDataGarbage.clear();
                }
                break;

            case "type_appCache":
                if (appCacheGarbage != null) {
                    appCacheGarbage.clear();
                }
                break;
        }
    }

    /**
     * Only a true argument has any effect, so this can arm the one-shot clean but never cancel it.
     */
    public void deleteAfterScan(boolean cleanAfterScan) {
        if (cleanAfterScan) {
            this.cleanAfterScan = cleanAfterScan;
        }
    }

    public List<GarbageInfo> getAndroidDataGarbage() {
        return androidDataGarbage;
    }

    public List<GarbageInfo> getApkGarbage() {
        return apkGarbage;
    }

    public List<GarbageItem> getAppCacheGarbage() {
        return appCacheGarbage;
    }

    public List<GarbageInfo> getDbGarbage() {
        return dbGarbage;
    }

    /**
     * Draws once and caches the result. nextInt(2077) gives 0 to 2076, and adding 483 gives 483 to
     * 2559. Shifting left by 20 multiplies by 1,048,576, so a draw of 0 yields 506,462,208 bytes.
     * The value stays fixed until resetFakeGarbageSize zeroes it.
     */
    public long getFakeGarbageSize() {
        if (fakeGarbageSize == 0) {
            Random random = new Random();
            fakeGarbageSize = (483L + random.nextInt(2077)) << 20;
        }
        return fakeGarbageSize;
    }

    /**
     * Returns 0 for an unknown type, and also for a category that has not been scanned.
     */
    public long getGarbageSize(String type) {
        long garbageSize = 0;
        switch (type) {
            case "type_apk":
                garbageSize = apkSize;
                break;

            case "type_memory":
                garbageSize = memorySize;
                break;

            case "type_db":
                garbageSize = dbSize;
                break;

            case "type_system":
                garbageSize = systemSize;
                break;

            case "type_androidData":
                garbageSize = androidDataSize;
                break;

            case "type_appCache":
                garbageSize = appCacheSize;
                break;
        }
        return garbageSize;
    }

    public long getLastBackScanTime() {
        return lastBackScanTime;
    }

    /**
     * Clamps a negative stored value to 0; any positive value passes through unchanged.
     */
    public long getNotificationTotalSize() {
        long totalSize = getTotalSize();
        if (totalSize <= 0) {
            return 0;
        }
        return totalSize;
    }

    public List<GarbageInfo> getRunningGarbage() {
        return memoryGarbage;
    }

    /**
     * Reports false for an unknown type.
     */
    public boolean getScanState(String type) {
        boolean scanned = false;
        switch (type) {
            case "type_apk":
                scanned = apkScanned;
                break;

            case "type_memory":
                scanned = memoryScanned;
                break;

            case "type_db":
                scanned = dbScanned;
                break;

            case "type_system":
                scanned = systemScanned;
                break;

            case "type_androidData":
                scanned = androidDataScanned;
                break;

            case "type_appCache":
                scanned = appCacheScanned;
                break;
        }
        return scanned;
    }

    public List<GarbageInfo> getSystemGarbage() {
        return systemGarbage;
    }

    /**
     * Reads the persisted value rather than totalGarbageSize, so it reflects whatever putTotalSize
     * last managed to store.
     */
    public long getTotalSize() {
        long totalSize = PreferenceStore.getInstance().getLong("mobile_last_garbage_back_scan_size");
        return totalSize;
    }

    public void putTotalSize(final long totalSize) {
        this.pendingTotalSize = totalSize;
        // Preference access runs as a TaskQueue task, so the write can happen after this method
        // returns.
        TaskQueue.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                long lastGarbageSize = PreferenceStore.getInstance().getLong("mobile_last_garbage_back_scan_size", 0L);
                long lastScanTime = PreferenceStore.getInstance().getLong("mobile_garbage_back_last_scan_time");
                // The stored size is replaced only when none is recorded yet or when the recorded
                // scan time is at least 600,000 ms (ten minutes) old. For example, a time stored
                // five minutes ago keeps the old size.
                if (lastGarbageSize <= 0 || System.currentTimeMillis() - lastScanTime >= 600000) {
                    PreferenceStore.getInstance().putLong("mobile_last_garbage_back_scan_size", pendingTotalSize);
                }
            }
        });
    }

    public void resetFakeGarbageSize() {
        fakeGarbageSize = 0;
    }

    public long scanAllGarbageInBackGround(int scanType) {
        long totalSize = 0;
        // 两小时内且未清理过则不重新扫描
        if (cleaning || System.currentTimeMillis() - lastBackScanTime >= 7200000L) {
            // Flags are dropped first, so getScanState reports each category false until its scan
            // method finishes.
            apkScanned = false;
            memoryScanned = false;
            systemScanned = false;
            appCacheScanned = false;
            androidDataScanned = false;
            dbScanned = false;
            totalSize = scanAll(scanType);
            lastBackScanTime = System.currentTimeMillis();
            cleaning = false;
            // Persisting also needs the stored scan time to be more than two hours old, and
            // putTotalSize then applies its own ten-minute check.
            if (System.currentTimeMillis() - PreferenceStore.getInstance().
                    getLong("mobile_garbage_back_last_scan_time") > 7200000L) {
                putTotalSize(totalSize);
            }
        }

        // Runs even when the rescan was skipped, and then cleans from the lists kept by the
        // earlier scan. The persisted size is then set to 0 and the one-shot request is used up.
        if (cleanAfterScan) {
            cleaning = true;
            cleanOneType("type_apk");
            cleanOneType("type_memory");
            cleanOneType("type_db");
            cleanOneType("type_system");
            cleanOneType("type_androidData");
            cleanOneType("type_appCache");
            putTotalSize(0);
            cleanAfterScan = false;
        }
        // Returns 0 whenever the rescan was skipped, even if the lists still hold earlier results.
        return totalSize;
    }
}
