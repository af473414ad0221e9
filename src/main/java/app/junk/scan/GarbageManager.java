/*
 * Keeps one process-wide record of junk found on the device in six categories, keyed by the
 * strings "type_memory", "type_apk", "type_appCache", "type_system", "type_androidData" and
 * "type_db", with a list, a byte count and a scanned flag for each. scanAllGarbageInBackGround
 * drives the cycle: when a rescan is due, scanAll empties every list, has a GarbageQueryUtil
 * refill each category in turn and adds up their sizes. Afterwards, if deleteAfterScan(true) was
 * called, it cleans every category and stores zero as the total. Cleaning sets the cleaning flag,
 * which makes the next background call rescan. The last total is kept in PreferenceStore and
 * written on a background task by putTotalSize.
 */
package app.junk.scan;

import android.text.TextUtils;

import com.health.aimanager.assist.clear.bean.GarbageInfo;
import com.health.aimanager.assist.clear.bean.GarbageItem;

import app.util2.TaskExecutor;
import app.util2.CacheCleaner;
import app.util2.GarbageQueryUtil;
import app.util2.DeviceUtils2;
import app.util2.FileCleaner;
import app.util2.PreferenceStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GarbageManager {

    /**
     * Mirrors the value most recently passed to putTotalSize; the background task writes this
     * field, not its parameter, so a later call that lands before the task runs changes what gets
     * stored.
     */
    public long totalSize;
    /**
     * Each category has a scanned flag that becomes true once its scan method has run;
     * scanAllGarbageInBackGround resets all six flags before a rescan, and getScanState reads
     * them.
     */
    private boolean apkScanned;
    private long apkSize;
    private boolean appCacheScanned;
    private long appCacheSize;
    private boolean androidDataScanned;
    private long androidDataSize;
    private boolean cleanAfterScan;
    /**
     * Set by every clean method that does any work, and cleared after a background rescan; while
     * true, the next scanAllGarbageInBackGround rescans whatever the time.
     */
    private boolean cleaning;
    private boolean dbScanned;
    private long dbSize;
    /**
     * Zero means no value has been drawn yet; getFakeGarbageSize fills it lazily and
     * resetFakeGarbageSize empties it again.
     */
    private long fakeGarbageSize;
    /**
     * Created lazily by scanAll or cleanSystem; the scan methods call it without a null check, so
     * they must only run after scanAll has set it.
     */
    private GarbageQueryUtil scanner;
    private boolean systemScanned;
    private long systemSize;
    private boolean runningScanned;
    private long runningSize;
    /**
     * Running sum that scanAll sets to zero and that each scan method adds its category's bytes
     * to.
     */
    private long totalGarbageSize;
    /**
     * Wall-clock milliseconds of the last completed background rescan; it starts at 0, so the
     * first call always rescans.
     */
    private long lastBackScanTime;

    /**
     * Holder idiom: the JVM initialises this nested class, and so builds the single instance, only
     * on the first getInstance call, and class initialisation is thread-safe.
     */
    public static class SingletonHolder {
        private static final GarbageManager instance = new GarbageManager();

        private SingletonHolder() {
        }

        public static GarbageManager getInstance() {
            return instance;
        }
    }

    public static GarbageManager getInstance() {
        return SingletonHolder.getInstance();
    }

    private GarbageManager() {
        apkSize = 0;
        apkGarbage = new ArrayList<>();
        apkScanned = false;

        runningSize = 0;
        runningGarbage = new ArrayList<>();
        runningScanned = false;

        systemSize = 0;
        systemGarbage = new ArrayList<>();
        systemScanned = false;

        appCacheSize = 0;
        appCacheGarbage = new ArrayList<>();
        appCacheScanned = false;

        androidDataSize = 0;
        androidDataGarbage = new ArrayList<>();
        androidDataScanned = false;

        dbSize = 0;
        dbGarbage = new ArrayList<>();
        dbScanned = false;

        lastBackScanTime = 0;
        cleanAfterScan = false;
        cleaning = false;

        fakeGarbageSize = 0;
        totalSize = 0;
        totalGarbageSize = 0;
    }


    /**
     * Assigned in the constructor and replaced wholesale by each scan method; app cache holds
     * plain items, while the other categories hold entries that may carry sub-items.
     */
    private List<GarbageInfo> apkGarbage;
    private List<GarbageInfo> runningGarbage;
    private List<GarbageInfo> systemGarbage;
    private List<GarbageItem> appCacheGarbage;
    private List<GarbageInfo> androidDataGarbage;
    private List<GarbageInfo> dbGarbage;

    /**
     * The getters return the live lists, so callers see later clear() calls; after a rescan, a
     * list obtained earlier is left empty while the field points to a new list.
     */
    public List<GarbageInfo> getApkGarbage(){
        return apkGarbage;
    }

    public List<GarbageInfo> getRunningGarbage(){
        return runningGarbage;
    }

    public List<GarbageInfo> getSystemGarbage(){
        return systemGarbage;
    }

    public List<GarbageItem> getAppCacheGarbage(){
        return appCacheGarbage;
    }

    public List<GarbageInfo> getAndroidDataGarbage(){
        return androidDataGarbage;
    }

    public List<GarbageInfo> getDbGarbage(){
        return dbGarbage;
    }


    /**
     * Only entries whose isAllChecked is true are visited, and within them only checked sub-items
     * are deleted (file or folder). An entry that is partly checked therefore removes nothing. If
     * any step throws, the clear() is skipped and the list keeps its entries.
     */
    private void cleanAndroidData() {
        androidDataSize = 0;

        if (androidDataGarbage != null) {
            cleaning = true;

            try {

                for (GarbageInfo info : androidDataGarbage) {
                    if (info != null) {
                        if (info.isAllChecked()) {
                            List<GarbageItem> subs = info.getSubGarbages();
                            if (subs != null) {
                                for (GarbageItem sub : subs) {
                                    if (sub.isChecked()) {
                                        FileCleaner.deleteFileAndFolder(new File(sub.getFilecatalog()));
                                    }
                                }
                            }

                        }


                    }
                }

                androidDataGarbage.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Deletes the single file at each fully checked entry's path with File.delete, whose result is
     * ignored; apkSize is zeroed before any deletion.
     */
    private void cleanApk() {

        apkSize = 0;

        if (apkGarbage != null) {
            cleaning = true;

            try {

                for (GarbageInfo info : apkGarbage) {
                    if (info != null) {
                        if(info.isAllChecked()) {
                            File file =  new File(info.getGarbageCatalog());
                            file.delete();
                        }
                    }
                }

                apkGarbage.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Runs only for a non-empty list; otherwise appCacheSize and the cleaning flag stay untouched.
     * The checked state of items is not consulted: the list is emptied and
     * CacheCleaner.clearCache() clears caches as a whole.
     */
    private void cleanAppCache() {
        if(appCacheGarbage!=null&&appCacheGarbage.size()>0) {
            appCacheSize = 0;
            cleaning = true;
            try {
                appCacheGarbage.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
            CacheCleaner.clearCache();
        }
    }

    /**
     * Sub-items are deleted when checked; an entry without sub-items when the entry is checked.
     */
    private void cleanDb() {
        dbSize = 0;
        if (dbGarbage != null) {
            cleaning = true;
            try {

                for (GarbageInfo info : dbGarbage) {
                    if (info != null) {
                        List<GarbageItem> subs = info.getSubGarbages();
                        if (subs != null) {
                            for (GarbageItem sub : subs) {
                                String path = sub.getFilecatalog();
                                // Sub-items with a null or empty path are skipped even when
                                // checked.
                                if (!TextUtils.isEmpty(path) && sub.isChecked())
                                    FileCleaner.deleteFileAndFolder(new File(path));
                            }
                        } else if (info.isAllChecked()) {
                            File file = new File(info.getGarbageCatalog());
                            FileCleaner.deleteFileAndFolder(file);
                        }
                    }
                }
                dbGarbage.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The entries themselves are not read: deletion is delegated to the scanner's
     * cleanSystemOtherGarbage, and the list is only emptied afterwards.
     */
    private void cleanSystem() {
        systemSize = 0;

        if (systemGarbage != null) {
            cleaning = true;
            if (scanner == null)
                scanner = new GarbageQueryUtil(DeviceUtils2.getContext());
            scanner.cleanSystemOtherGarbage();

            try {
                systemGarbage.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Kills the process of each fully checked entry by its package name; unchecked entries stay
     * running but are still dropped from the list.
     */
    private void cleanRunning() {
        runningSize = 0;

        if (runningGarbage != null) {
            cleaning = true;

            try {

                for (GarbageInfo info : runningGarbage) {
                    if (info != null) {
                        if(info.isAllChecked()) {
                            DeviceUtils2.killProcess(info.getAppPackageName());
                        }
                    }
                }
                runningGarbage.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Dispatches to one of the six clean methods by category key; an unknown key does nothing.
     */
    public void cleanOneType(String cleanType) {
        switch (cleanType) {
            case "type_memory":
                cleanRunning();
                break;
            case "type_apk":
                cleanApk();
                break;
            case "type_appCache":
                cleanAppCache();
                break;
            case "type_system":
                cleanSystem();
                break;
            case "type_androidData":
                cleanAndroidData();
                break;
            case "type_db":
                cleanDb();
                break;
            default:
                break;
        }
    }

    /**
     * Empties the list for one category without touching files, processes, sizes or flags; scanAll
     * uses it to drop the previous results before rescanning.
     */
    public void cleanOneTypeInfo(String cleanType) {
        switch (cleanType) {
            case "type_memory":
                if(runningGarbage!=null)
                    runningGarbage.clear();
                break;
            case "type_apk":
                if(apkGarbage!=null)
                    apkGarbage.clear();
                break;
            case "type_appCache":
                if(appCacheGarbage!=null)
                    appCacheGarbage.clear();
                break;
            case "type_system":
                if(systemGarbage!=null)
                    systemGarbage.clear();
                break;
            case "type_androidData":
                if(androidDataGarbage!=null)
                    androidDataGarbage.clear();
                break;
            case "type_db":
                if(dbGarbage!=null)
                    dbGarbage.clear();
                break;
            default:
                break;
        }
    }

    /**
     * Only a true argument has an effect; the flag goes back to false only after
     * scanAllGarbageInBackGround has done the cleanup.
     */
    public void deleteAfterScan(boolean value){
        if(value){
            cleanAfterScan =  value;
        }
    }


    /**
     * nextInt(2077) yields 0..2076, so temp lies in 483..2559; the cast binds before the shift,
     * and << 20 multiplies by 1,048,576. For example, a draw of 17 gives 500 << 20 = 524,288,000.
     * The value stays fixed until resetFakeGarbageSize.
     */
    public long getFakeGarbageSize(){
        if(fakeGarbageSize==0){
            float temp = new Random().nextInt(2077)+483;
            fakeGarbageSize =(long)temp<<20;
        }

        return fakeGarbageSize;
    }

    /**
     * Returns the byte count from the last scan or clean of that category, or 0 for an unknown
     * key.
     */
    public long getGarbageSize(String cleanType){
        long size = 0;
        switch (cleanType){
            case "type_memory":
                size = runningSize;
                break;
            case "type_apk":
                size = apkSize;
                break;
            case "type_appCache":
                size = appCacheSize;
                break;
            case "type_system":
                size = systemSize;
                break;
            case "type_androidData":
                size = androidDataSize;
                break;
            case "type_db":
                size = dbSize;
                break;
            default:
                break;
        }
        return size;
    }

    public long getLastBackScanTime(){
        return lastBackScanTime;
    }

    /**
     * Same as getTotalSize, but a negative stored value is reported as 0.
     */
    public long getNotificationTotalSize(){
        long size = getTotalSize();
        if(size<=0){
            size = 0;
        }
        return size;
    }

    /**
     * Reads the persisted total rather than the totalSize field.
     */
    public long getTotalSize(){
        return PreferenceStore.getInstance().getLong("mobile_last_garbage_back_scan_size");
    }

    public void putTotalSize(final long totalSize) {
        this.totalSize = totalSize;
        // The preference check and write happen on TaskExecutor's thread, so this method returns
        // before anything is stored.
        TaskExecutor.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                long lastTotalSize = PreferenceStore.getInstance().getLong("mobile_last_garbage_back_scan_size", 0);
                long scanTime = PreferenceStore.getInstance().getLong("mobile_garbage_back_last_scan_time");
                // Keep a positive stored size if it was written less than ten minutes ago
                if(!(lastTotalSize>0&&System.currentTimeMillis()- scanTime < 10 * 60 * 1000)){
                    PreferenceStore.getInstance().putLong("mobile_last_garbage_back_scan_size", GarbageManager.this.totalSize);
                }

            }
        });

    }


    /**
     * Returns false for an unknown key and for any category whose scan has not run since the last
     * reset.
     */
    public boolean getScanState( String type){
        boolean scanned = false;
        switch (type){
            case "type_memory":
                scanned = runningScanned;
                break;
            case "type_apk":
                scanned = apkScanned;
                break;
            case "type_appCache":
                scanned = appCacheScanned;
                break;
            case "type_system":
                scanned = systemScanned;
                break;
            case "type_androidData":
                scanned = androidDataScanned;
                break;
            case "type_db":
                scanned = dbScanned;
                break;
            default:
                break;
        }
        return scanned;
    }

    /**
     * Like db and system, the size counts only sub-item sizes; an entry with no sub-item list adds
     * nothing.
     */
    private void scanAndroidData(int time) {
        androidDataGarbage = scanner.scanAndroidData(false);
        androidDataSize = 0;
        if (androidDataGarbage != null) {
            for (GarbageInfo garbageInfo : androidDataGarbage) {
                if (garbageInfo != null && garbageInfo.getSubGarbages() != null) {
                    for (GarbageItem filecatachInfo : garbageInfo.getSubGarbages()) {
                        if (filecatachInfo != null) {
                            totalGarbageSize += filecatachInfo.getGarbageSize();
                            androidDataSize += (long) (filecatachInfo.getGarbageSize());
                        }
                    }
                }
            }
        }
        androidDataScanned = true;
    }


    private void scanAppCache(int time) {
        appCacheSize = 0;
        // API level 26 is Android 8.0, where a separate query is used for app caches.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            appCacheGarbage = scanner.getAppCacheAndroidO(time, false);
        } else {
            appCacheGarbage = scanner.getAppCache(time, false, false);
        }
        if (appCacheGarbage != null)
            for (GarbageItem filecatachInfo : appCacheGarbage) {
                if (filecatachInfo != null) {
                    totalGarbageSize += filecatachInfo.getGarbageSize();
                    appCacheSize += (long) (filecatachInfo.getGarbageSize());
                }
            }
        appCacheScanned = true;
    }

    private void scanDb(int time){
        // Runs on every db scan, before the scanner query.
        FileCleaner.copyDatabase(DeviceUtils2.getContext());

        dbGarbage = scanner.getAppCacheAndAdGarbage(time,false);
        dbSize = 0;
        if(dbGarbage!=null){
            for (GarbageInfo garbageInfo : dbGarbage) {
                if (garbageInfo != null && garbageInfo.getSubGarbages() != null) {
                    for (GarbageItem filecatachInfo : garbageInfo.getSubGarbages()) {
                        if (filecatachInfo != null) {
                            totalGarbageSize += filecatachInfo.getGarbageSize();
                            dbSize += (long) (filecatachInfo.getGarbageSize());
                        }
                    }
                }
            }
        }

        dbScanned = true;
    }

    /**
     * Unlike the sub-item categories, apk and running sizes add up each entry's getTotalSize.
     */
    private void scanApk(int time) {
        apkGarbage = scanner.QueryAPkFile(time,false);
        apkSize = 0;
        if (apkGarbage != null) {
            for (GarbageInfo filecatachInfo : apkGarbage) {
                if (filecatachInfo != null) {
                    totalGarbageSize += filecatachInfo.getTotalSize();
                    apkSize += (long) (filecatachInfo.getTotalSize());
                }
            }
        }
        apkScanned = true;
    }

    private void scanSystem(int time) {
        systemGarbage = scanner.getSystemGarbage(time,false);
        systemSize = 0;
        if (systemGarbage != null) {
            for (GarbageInfo garbageInfo : systemGarbage) {
                if (garbageInfo != null && garbageInfo.getSubGarbages() != null) {
                    for (GarbageItem filecatachInfo : garbageInfo.getSubGarbages()) {
                        if (filecatachInfo != null) {
                            totalGarbageSize += filecatachInfo.getGarbageSize();
                            systemSize += (long) (filecatachInfo.getGarbageSize());
                        }
                    }
                }
            }


        }

        systemScanned = true;
    }

    private void scanRunning(int time) {
        runningGarbage = scanner.getRunningGarbage(time,false,false);
        runningSize = 0;
        if (runningGarbage != null) {
            for (GarbageInfo garbageInfo : runningGarbage) {
                totalGarbageSize += garbageInfo.getTotalSize();
                runningSize += (long) (garbageInfo.getTotalSize());
            }
        }

        runningScanned = true;
    }

    /**
     * Order matters: the scanner must exist before any scan method dereferences it, and the old
     * lists are emptied first so references handed out earlier do not keep stale results. Each
     * scan adds its bytes to totalGarbageSize, which starts from 0, so the return value is the sum
     * over all six categories.
     */
    private long scanAll(int time) {
        totalGarbageSize = 0;
        if (scanner == null)
            scanner = new GarbageQueryUtil(DeviceUtils2.getContext());

        cleanOneTypeInfo("type_apk");
        cleanOneTypeInfo("type_memory");
        cleanOneTypeInfo("type_db");
        cleanOneTypeInfo("type_system");
        cleanOneTypeInfo("type_androidData");
        cleanOneTypeInfo("type_appCache");

        scanDb(time);
        scanAppCache(time);
        scanApk(time);
        scanRunning(time);
        scanSystem(time);
        scanAndroidData(time);
        return totalGarbageSize;
    }

    /**
     * Returns 0 when no rescan was due, even if earlier results exist.
     */
    public long scanAllGarbageInBackGround(int time){
        long size = 0;
        // Rescan after a clean, or when the last background scan is at least two hours old
        if (cleaning || System.currentTimeMillis() - lastBackScanTime >= 2 * 60 * 60 * 1000) {
            apkScanned = false;
            runningScanned = false;
            systemScanned = false;
            appCacheScanned = false;
            androidDataScanned = false;
            dbScanned = false;
            size = scanAll(time);
            lastBackScanTime = System.currentTimeMillis();
            cleaning = false;
            // The fresh total is persisted only when the stored scan time is more than two hours
            // old; putTotalSize may still keep a recent positive value.
            if(System.currentTimeMillis()- PreferenceStore.getInstance().getLong("mobile_garbage_back_last_scan_time")> 2 * 60 * 60 * 1000) {
                putTotalSize(size);
            }

        }
        // Runs whether or not a rescan happened, using the current lists. Setting cleaning here
        // guarantees that the next call rescans, and putTotalSize(0) records that nothing is left.
        if (cleanAfterScan) {
            cleaning =  true;
            cleanOneType("type_apk");
            cleanOneType("type_memory");
            cleanOneType("type_db");
            cleanOneType("type_system");
            cleanOneType("type_androidData");
            cleanOneType("type_appCache");
            putTotalSize(0);
            cleanAfterScan = false;
        }
        return size;
    }

    /**
     * The next getFakeGarbageSize call draws a new random value.
     */
    public void resetFakeGarbageSize(){
        fakeGarbageSize = 0;
    }

}
