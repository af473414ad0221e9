/*
 * Runs a junk scan in six parallel parts and assembles one result list for a ScanCallback.
 * scanGarbage resets state, then starts background tasks for APK files, running processes, system
 * junk, app cache and Android data, each reusing recent GarbageScanManager results or querying
 * GarbageQueryUtil, while the database part reads path rules from an xUtils database and scans
 * them in four chunks. Each part posts a message to a Handler on its own HandlerThread, so flag
 * updates, grouping and merging run in order there. groupScanResults turns chunk items into
 * per-app entries; mergeScanResults waits for all six parts, folds in Android data and app cache,
 * then calls scanOver.
 */
package app.util2;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.assist.clear.bean.GarbageItem;
import com.health.aimanager.assist.clear.bean.GarbageInfo;
import com.health.aimanager.manager.appmanager.GarbageType;

import java.util.ArrayList;
import java.util.List;

import app.memory.TaskQueue;

import app.clean.model.CleanAppInfo;
import app.clean.model.CleanFilePathInfo;

import app.image.CollectionUtils2;

import db.DbFactory;
import org.xutils.DbManager;

import org.xutils.ex.DbException;

public class ChatListFragment {

    /**
     * Message codes handled by the handler built in scanGarbage: codes 0 to 3 and 9 each mark one
     * scan part done, 4 to 7 carry a chunk's List of GarbageItem in obj, and 8 and 10 both mark
     * the database part done.
     */
    public final int msgApk = 0;
    public final int msgRunning = 1;
    public final int msgSystem = 2;
    public final int msgAppCache = 3;
    public final int msgChunk1 = 4;
    public final int msgChunk2 = 5;
    public final int msgChunk3 = 6;
    public final int msgChunk4 = 7;
    public final int msgDbDone = 8;
    public final int msgDbEmpty = 10;
    public final int msgAndroidData = 9;

    /**
     * Created lazily by getDB and shared process-wide; volatile so the double-checked null test in
     * getDB sees a fully assigned reference.
     */
    public static volatile DbManager dbManager = null;  //连接数据库帮助类
    /**
     * Checked before loading app rows and before splitting the path list; within this class it is
     * only read, so another caller has to set it to cut a scan short.
     */
    public static volatile boolean stopScan = false;
    /**
     * Filled by mergeScanResults in the order database entries, APK, running, system; scanGarbage
     * replaces it with a fresh list each round.
     */
    public List<GarbageInfo> allGarbageList = new ArrayList<GarbageInfo>();
    public Context context;

    /**
     * Builds the GarbageQueryUtil that every scan part queries and registers the same callback on
     * it.
     */
    public ChatListFragment(Context context, GarbageQueryUtil.ScanCallback scanCallback) {
        this.scanCallback = scanCallback;
        queryUtil = new GarbageQueryUtil(DeviceUtils2.getContext());
        queryUtil.setScanListener(scanCallback);
        this.context = context;
    }

    /**
     * Leaves queryUtil and scanCallback null; scanGarbage and its tasks call queryUtil, while
     * mergeScanResults and the size reports skip a null callback.
     */
    public ChatListFragment(Context context) {
        this.context = context;
    }

    public GarbageQueryUtil queryUtil;
    public GarbageQueryUtil.ScanCallback scanCallback;

    /**
     * Per-part result lists, cleared or created by scanGarbage and filled on a worker thread
     * either from GarbageScanManager's cached lists or by a GarbageQueryUtil query.
     */
    public List<GarbageInfo> runningGarbage;

    public List<GarbageInfo> apkGarbage;

    public List<GarbageInfo> systemGarbage;

    /**
     * App cache results arrive as loose GarbageItems; mergeScanResults wraps them into a single
     * GarbageInfo placed first in dbGarbage.
     */
    public List<GarbageItem> appCacheItems;
    /**
     * Collects per-app entries built by groupScanResults, or cached database results, and becomes
     * the head of allGarbageList.
     */
    public List<GarbageInfo> dbGarbage;

    public List<GarbageInfo> androidDataGarbage;
    /**
     * Completion flags for the six parts mergeScanResults waits on; each is reset in scanGarbage
     * and set to true only from code running on the handler thread.
     */
    public boolean apkDone;
    public boolean runningDone;
    public boolean systemDone;
    public boolean appCacheDone;
    public boolean dbDone;
    public boolean androidDataDone;
    /**
     * Flags for the four database chunks; groupScanResults resets them once all four are true, so
     * it groups only once per round.
     */
    public boolean chunk1Done = false;
    public boolean chunk2Done = false;
    public boolean chunk3Done = false;
    public boolean chunk4Done = false;
    /**
     * Pool of chunk items not yet matched to an app: the handler appends each chunk's list here,
     * and groupScanResults removes matched items and moves the rest into the catch-all entry.
     */
    public List<GarbageItem> remainingItems = new ArrayList<GarbageItem>();
    /**
     * Bound to the looper of a new HandlerThread each time scanGarbage runs, so every worker task
     * posts its result to one consumer.
     */
    public Handler handler;

    /**
     * Returns the argument unchanged when it has text and null for both null and an empty string;
     * no transformation is applied.
     */
    @Nullable
    public static String decrypt(@Nullable String str) {
        if (!TextUtils.isEmpty(str)) {
            return str;
        }
        return null;
    }

    /**
     * Rows loaded in scanGarbage: path rules, which are rewritten in place and split into chunks,
     * and app rows used to group chunk items by package; release clears both.
     */
    public List<CleanFilePathInfo> cleanFilePathInfos;
    public List<CleanAppInfo> cleanAppInfos;
    /**
     * Read from preferences under key_db_version (default 1) when the manager is first created,
     * and picks which database file name is opened.
     */
    public static int dbVersion = 1;

    /**
     * Calls FileCleaner.copyDatabase on every call, then creates the shared DbManager once under a
     * lock with a second null check, so concurrent first callers open only one. A stored version
     * other than 1 opens the file named with that version, otherwise the file with 1170 in its
     * name. Example: stored version 3 opens the name ending in _3.db; if its CleanAppInfo table
     * has zero rows, the manager is switched to the 1170 file.
     */
    public static DbManager getDB() {
        FileCleaner.copyDatabase(Apoo00on.getInstance());
        if (dbManager == null) {
            synchronized (DbManager.class) {
                if (dbManager == null) {
                    dbVersion = PreferenceStore.getInstance().getInt("key_db_version",1);
                    if (dbVersion != 1){
                        dbManager = DbFactory.getDb(
                                new DbManager.DaoConfig().setDbName("O0O_O0O0_O0O0O_" + dbVersion + ".db")
                                        .setDbVersion(1)

                        );
                    }else {
                        dbManager = DbFactory.getDb(
                                new DbManager.DaoConfig().setDbName("O0O_O0O0_O0O0O_"+ 1170 +".db")
                                        .setDbVersion(1)
                        );
                    }
                    try {
                        List<CleanAppInfo> allAppInfoList = dbManager.findAll(CleanAppInfo.class);

                        // an empty app table falls back to the bundled database
                        if (allAppInfoList.size()==0){
                            dbManager = DbFactory.getDb(
                                    new DbManager.DaoConfig().setDbName("O0O_O0O0_O0O0O_"+ 1170 +".db")
                                            .setDbVersion(1)
                            );
                        }
                    } catch (DbException e) {
                        // On a DbException the manager chosen above stays in place and is still
                        // returned.
                        e.printStackTrace();
                    }


                }
            }
        }
        return dbManager;
    }

    /**
     * Runs after every completion message but works only once all six flags are true. Android data
     * entries are merged into dbGarbage by package name compared case-insensitively, skipping null
     * or empty names: a match adds the size and appends the sub-items. Example: a database entry
     * for pkg.One of 100 bytes and an Android data entry for PKG.one of 40 bytes become one entry
     * of 140 bytes.
     */
    public final void mergeScanResults() {
        if (appCacheDone && dbDone && apkDone && runningDone && systemDone && androidDataDone) {
            // Guards against a call before scanGarbage has created the list, so the merge and
            // inserts below have a target.
            if(dbGarbage == null){
                dbGarbage = new ArrayList<GarbageInfo>();
            }
            if (androidDataGarbage != null&&androidDataGarbage.size()>0){
                for (GarbageInfo androidDataInfo : androidDataGarbage) {
                    boolean flag = false;
                    for (int i = 0; i < dbGarbage.size(); i++) {
                        if (dbGarbage.get(i)!= null&&dbGarbage.get(i).getAppPackageName()!=null&& androidDataInfo.getAppPackageName()!=null&&!TextUtils.isEmpty(dbGarbage.get(i).getAppPackageName())&&!TextUtils.isEmpty(androidDataInfo.getAppPackageName())){
                            if (dbGarbage.get(i).getAppPackageName().toLowerCase().equals(androidDataInfo.getAppPackageName().toLowerCase())){
                                dbGarbage.get(i).setTotalSize(dbGarbage.get(i).getTotalSize()+androidDataInfo.getTotalSize());
                                dbGarbage.get(i).getSubGarbages().addAll(androidDataInfo.getSubGarbages());
                                flag = true;
                                break;
                            }
                        }

                    }
                    // An entry with no match, including one with a null or empty package name, is
                    // kept as its own top-level entry.
                    if (!flag){
                        dbGarbage.add(androidDataInfo);
                    }
                }

            }

            // The total counts every non-null item, checked or not, and the entry goes to index 0
            // so the cache group leads the database entries and so allGarbageList. Example: items
            // of 10 and 20 bytes plus a null item give a total of 30.
            if (appCacheItems != null && appCacheItems.size()>0 ) {
                GarbageInfo appCacheInfo = new GarbageInfo();
                appCacheInfo.setSubGarbages(appCacheItems);
                long sum = 0;
                for (GarbageItem appCacheItem : appCacheItems) {
                   if (appCacheItem!=null){
                       sum += appCacheItem.getGarbageSize();
                       if (appCacheItem.isChecked()){
                           appCacheItem.getGarbageSize();
                       }
                       appCacheInfo.addSubItem(appCacheItem);
                   }
                }
                appCacheInfo.setTotalSize(sum);
                appCacheInfo.setAppGarbageName("系统缓存");
                appCacheInfo.setGarbageType(GarbageType.TYPE_CACHE);
                appCacheInfo.setAllChecked(true);
                dbGarbage.add(0,appCacheInfo);

            }
            // Append order fixes the order of allGarbageList: database entries, then APK, running
            // and system results; lists the helper reports empty are skipped.
            if (!CollectionUtils2.isEmpty(dbGarbage)) {
                allGarbageList.addAll(dbGarbage);
            }
            if (!CollectionUtils2.isEmpty(apkGarbage)) {
                allGarbageList.addAll(apkGarbage);
            }
            if (!CollectionUtils2.isEmpty(runningGarbage)) {
                allGarbageList.addAll(runningGarbage);
            }
            if (!CollectionUtils2.isEmpty(systemGarbage)) {
                allGarbageList.addAll(systemGarbage);
            }
            // Signals the listener only after allGarbageList is complete; with a null callback the
            // round ends silently.
            if (scanCallback != null) {
                scanCallback.scanOver();
            }
        }
    }

    /**
     * True when GarbageScanManager's last background scan time is less than 2 × 60 × 60 × 1000 =
     * 7,200,000 ms, that is two hours, before now; every scan part uses it to decide whether
     * cached results may be reused.
     */
    public final boolean isScannedRecently() {
        return System.currentTimeMillis() - GarbageScanManager.getInstance().getLastBackScanTime() < 2 * 60 * 60 * 1000;
    }

    /**
     * Called after each chunk message; acts only when all four chunk flags are set, resetting them
     * first so grouping runs once per round. For every app row it moves the items whose package
     * matches case-insensitively out of remainingItems into one entry, then files that entry by
     * package: "unknow" goes to the catch-all list, an app no longer installed becomes remain
     * data, an installed app of cache type goes straight to dbGarbage, and other installed apps go
     * to the catch-all list with a suffixed name.
     */
    public final void groupScanResults() {
        if (chunk1Done && chunk2Done && chunk3Done && chunk4Done) {
            chunk1Done = false;
            chunk2Done = false;
            chunk3Done = false;
            chunk4Done = false;
            if(dbGarbage == null){
                dbGarbage = new ArrayList<GarbageInfo>();
            }
            List<GarbageInfo> remainedOnelevelGarbageInfoList = new ArrayList<GarbageInfo>();
            List<GarbageInfo> qitaOnelevelGarbageInfoList = new ArrayList<GarbageInfo>();

            // With no app rows or no chunk items there is nothing to group, but dbDone must still
            // be set or mergeScanResults would never see all six flags true.
            if (cleanAppInfos == null || remainingItems == null || remainingItems.size() == 0 || cleanAppInfos.size() == 0) {
                dbDone = true;
                mergeScanResults();
                return;
            }

            for (int i = 0; i < cleanAppInfos.size(); i++) {
                CleanAppInfo cleanAppInfo = cleanAppInfos.get(i);
                if (cleanAppInfo == null) {
                    continue;
                }
                GarbageInfo onelevelGarbageInfo = new GarbageInfo();
                for (int j = 0; j < remainingItems.size(); j++) {
                    // After a match, removing at j and stepping j back keeps the loop from
                    // skipping the next item. Example: with matching items A and B, removing A at
                    // index 0 moves B to 0, and j returns to 0 to test it.
                    if (remainingItems.get(j) != null && !TextUtils.isEmpty(cleanAppInfo.getPackageName()) && cleanAppInfo.getPackageName().toLowerCase().equals(remainingItems.get(j).getPackageName().toLowerCase())) {
                        remainingItems.get(j).setAppGarbageName(cleanAppInfo.getAppName());
                        onelevelGarbageInfo.setAllChecked(true);
                        onelevelGarbageInfo.addSecondGarbage(remainingItems.get(j));
                        //应用总大小
                        onelevelGarbageInfo.setTotalSize(onelevelGarbageInfo.getTotalSize() + remainingItems.get(j).getGarbageSize());
                        // Package name and type are rewritten on each match, so the entry keeps
                        // the type of the last matched item, which decides the cache branch below.
                        onelevelGarbageInfo.setAppPackageName(cleanAppInfo.getPackageName());
                        onelevelGarbageInfo.setGarbageType(remainingItems.get(j).getGarbageType());
                        remainingItems.remove(j);
                        j--;
                    }
                }
                // Matched items were already removed from remainingItems, so a group whose total
                // is zero drops them from the result entirely.
                if (onelevelGarbageInfo.getTotalSize() <= 0) {//计算出大小为0，说明此应用没有垃圾
                    continue;
                }
                //如果是unknow，说明此应用没在系统应用列表中查询到
                //如果此应用卸载了，则为残留数据
                if ("unknow".equals(cleanAppInfo.getPackageName().toLowerCase())) {
                    // Rows whose package name is "unknow" in any case become TYPE_AD under the
                    // fixed label "其他东东", the same label the leftover pass below searches for.
                    onelevelGarbageInfo.setGarbageType(GarbageType.TYPE_AD);
                    onelevelGarbageInfo.setAppGarbageName("其他东东");
                    qitaOnelevelGarbageInfoList.add(onelevelGarbageInfo);
                } else if (!DeviceUtils2.isAppInstalled(context, cleanAppInfo.getPackageName())) {
                    // isAppInstalled is consulted only for real package names; a missing app's
                    // entry keeps its app name and becomes TYPE_REMAIN_DATA.
                    onelevelGarbageInfo.setAppGarbageName(cleanAppInfo.getAppName());
                    onelevelGarbageInfo.setGarbageType(GarbageType.TYPE_REMAIN_DATA);
                    new StringBuilder().append("CleanUtils2.java onelevelGarbageInfo==").append(onelevelGarbageInfo);
                    remainedOnelevelGarbageInfoList.add(onelevelGarbageInfo);
                } else {
                    // Cache groups go into dbGarbage now and so precede the catch-all and
                    // remain-data groups that are added at the end.
                    if (onelevelGarbageInfo.getGarbageType() == GarbageType.TYPE_CACHE){//缓存的直接添加
                        onelevelGarbageInfo.setGarbageType(GarbageType.TYPE_CACHE);
                        onelevelGarbageInfo.setAppGarbageName(cleanAppInfo.getAppName());
                        dbGarbage.add(onelevelGarbageInfo);
                    } else {
                        new StringBuilder().append("22onelevelGarbageInfo.getGarbageType()==").append(onelevelGarbageInfo.getGarbageType());
                        // Any other installed-app group is recast as TYPE_AD and named with the
                        // app name plus the suffix "可疑东东".
                        onelevelGarbageInfo.setGarbageType(GarbageType.TYPE_AD);
                        onelevelGarbageInfo.setAppGarbageName(cleanAppInfo.getAppName() + "可疑东东");
                        qitaOnelevelGarbageInfoList.add(onelevelGarbageInfo);
                    }
                }
            }
            // Leftovers join the first catch-all entry labelled "其他东东" if the "unknow" branch made
            // one, else a new one; after the loop that entry's package name and type are those of
            // the last leftover item.
            if (remainingItems.size() > 0) {
                GarbageInfo qitaOnelevelGarbageInfo = null;
                for (GarbageInfo garbageInfo : qitaOnelevelGarbageInfoList) {

                    if ("其他东东".equals(garbageInfo.getAppGarbageName())) {
                        qitaOnelevelGarbageInfo = garbageInfo;
                        break;
                    }
                }
                if (qitaOnelevelGarbageInfo == null) {
                    qitaOnelevelGarbageInfo = new GarbageInfo();
                    qitaOnelevelGarbageInfo.setGarbageType(GarbageType.TYPE_AD);
                    qitaOnelevelGarbageInfo.setAppGarbageName("其他东东");
                    qitaOnelevelGarbageInfo.setAllChecked(true);
                    qitaOnelevelGarbageInfoList.add(qitaOnelevelGarbageInfo);
                }
                for (GarbageItem remainingItem : remainingItems) {
                    qitaOnelevelGarbageInfo.addSecondGarbage(remainingItem);
                    qitaOnelevelGarbageInfo.setTotalSize(qitaOnelevelGarbageInfo.getTotalSize() + remainingItem.getGarbageSize());
                    qitaOnelevelGarbageInfo.setAppPackageName(remainingItem.getPackageName());
                    qitaOnelevelGarbageInfo.setGarbageType(remainingItem.getGarbageType());
                }
                // Emptied so the next round starts without stale items.
                remainingItems.clear();
            }
            // Final dbGarbage order: installed-app cache groups, then catch-all groups, then
            // remain-data groups; mergeScanResults later puts the app cache entry in front of
            // them.
            dbGarbage.addAll(qitaOnelevelGarbageInfoList);
            dbGarbage.addAll(remainedOnelevelGarbageInfoList);
            // The chunk path never posts msgDbDone, so the database part is marked done here.
            dbDone = true;
            mergeScanResults();
        }
    }
    /**
     * Empties the current list before swapping in the given one, so any code still holding the old
     * reference sees it emptied.
     */
    public void setAllGarbageList(List<GarbageInfo> allGarbageList) {
        this.allGarbageList.clear();
        this.allGarbageList = allGarbageList;

    }


    /**
     * Clears the loaded database rows on a TaskQueue worker rather than on the caller's thread;
     * both fields stay assigned and are reloaded by the next scan.
     */
    public  void release() {
        TaskQueue.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                if (cleanFilePathInfos != null){
                    cleanFilePathInfos.clear();
                }
                if (cleanAppInfos != null){
                    cleanAppInfos.clear();
                }
            }
        });

    }
    /**
     * Does nothing unless FileCleaner.copyDatabase reports success; then every flag is reset and
     * each result list is cleared or created, so the round starts from empty lists. scanMode is
     * passed unchanged to each GarbageQueryUtil query.
     */
    public void scanGarbage(final int scanMode) {
        new StringBuilder().append("scanGarbage start==").append(System.currentTimeMillis());
        boolean isCopyDbSuccess = false;
        isCopyDbSuccess = FileCleaner.copyDatabase(DeviceUtils2.getContext());
        if (isCopyDbSuccess) {
            dbDone = false;
            apkDone = false;
            runningDone = false;
            systemDone = false;
            appCacheDone = false;
            chunk1Done = false;
            chunk2Done = false;
            chunk3Done = false;
            chunk4Done = false;
            androidDataDone = false;
            // New list objects rather than clear(), so a list handed out in an earlier round keeps
            // its contents.
            this.allGarbageList = new ArrayList<GarbageInfo>();
            this.remainingItems = new ArrayList<GarbageItem>();
            if (androidDataGarbage != null) {
                androidDataGarbage.clear();
            } else {
                androidDataGarbage = new ArrayList<GarbageInfo>();
            }
            if (runningGarbage != null) {
                runningGarbage.clear();
            } else {
                runningGarbage = new ArrayList<GarbageInfo>();
            }
            if (apkGarbage != null) {
                apkGarbage.clear();
            } else {
                apkGarbage = new ArrayList<GarbageInfo>();
            }
            if (systemGarbage != null) {
                systemGarbage.clear();
            } else {
                systemGarbage = new ArrayList<GarbageInfo>();
            }
            if (appCacheItems != null) {
                appCacheItems.clear();
            } else {
                appCacheItems = new ArrayList<GarbageItem>();
            }
            if (dbGarbage != null) {
                dbGarbage.clear();
            } else {
                dbGarbage = new ArrayList<GarbageInfo>();
            }

            // Its looper runs handleMessage, so every completion flag change and both grouping and
            // merging happen one after another on this thread.
            HandlerThread handlerThread = new HandlerThread("handler_thread");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // Each code sets its part's flag and retries the merge; chunk codes first add
                    // their list to remainingItems and retry the grouping instead, while msgDbDone
                    // and msgDbEmpty act the same.
                    if (msg.what == msgApk) {
                        apkDone = true;
                        mergeScanResults();
                    } else if (msg.what == msgRunning) {
                        runningDone = true;
                        mergeScanResults();
                    } else if (msg.what == msgSystem) {
                        systemDone = true;
                        mergeScanResults();
                    } else if (msg.what == msgAppCache) {
                        appCacheDone = true;
                        mergeScanResults();
                    } else if (msg.what == msgChunk1) {
                        List<GarbageItem> list = (List<GarbageItem>) msg.obj;
                        if (list != null && list.size() > 0) {
                            remainingItems.addAll(list);
                        }
                        chunk1Done = true;
                        groupScanResults();
                    } else if (msg.what == msgChunk2) {
                        List<GarbageItem> list = (List<GarbageItem>) msg.obj;
                        if (list != null && list.size() > 0) {
                            remainingItems.addAll(list);
                        }
                        chunk2Done = true;
                        groupScanResults();
                    } else if (msg.what == msgChunk3) {
                        List<GarbageItem> list = (List<GarbageItem>) msg.obj;
                        if (list != null && list.size() > 0) {
                            remainingItems.addAll(list);
                        }
                        chunk3Done = true;
                        groupScanResults();
                    } else if (msg.what == msgChunk4) {
                        List<GarbageItem> list = (List<GarbageItem>) msg.obj;
                        if (list != null && list.size() > 0) {
                            remainingItems.addAll(list);
                        }
                        chunk4Done = true;
                        groupScanResults();
                    } else if (msg.what == msgDbDone) {
                        dbDone = true;
                        mergeScanResults();
                    } else if (msg.what == msgAndroidData) {
                        androidDataDone = true;
                        mergeScanResults();
                    } else if (msg.what == msgDbEmpty) {
                        dbDone = true;
                        mergeScanResults();

                    }
                }
            };

            // The outer task starts five part tasks and then runs the database part itself, so the
            // database scan overlaps the others.
            TaskQueue.executeNormalTask(new Runnable() {

                @Override
                public void run() {
                    TaskQueue.executeNormalTask(new Runnable() {
                        @Override
                        public void run() {
                            long startTime = System.currentTimeMillis();
                            // Cached APK results are reused only when GarbageScanManager marks the
                            // type scanned, its last background scan is under two hours old and
                            // the cached size is positive; that size is then added to the callback
                            // total at once.
                            long size = GarbageScanManager.getInstance().getGarbageSize("type_apk");
                            if (GarbageScanManager.getInstance().getScanState("type_apk") && isScannedRecently()) {
                                if (GarbageScanManager.getInstance().getApkGarbage() != null && size > 0) {
                                    apkGarbage.addAll(GarbageScanManager.getInstance().getApkGarbage());
                                    if (scanCallback != null) {
                                        scanCallback.increaseTotalSize(size);
                                    }
                                }
                            }

                            // An empty list after the cache step, including when the cache was
                            // skipped, triggers a fresh query whose result replaces the list.
                            if (apkGarbage == null || apkGarbage.size() == 0) {
                                apkGarbage = queryUtil.QueryAPkFile(scanMode,true);

                            }
                            // Sent regardless of how many entries were found, so an empty result
                            // still counts as done.
                            handler.sendEmptyMessage(msgApk);
                            // Elapsed seconds, floored at 0.01 so a run within one millisecond
                            // still gives a nonzero time; for example 0 ms becomes 0.01 s.
                            double timeCost = (System.currentTimeMillis() - startTime) / 1000.0;

                            if (timeCost <= 0.00) {
                                timeCost = 0.01;
                            }
                            new StringBuilder().append("瞅瞅apk-->>完成，共耗时 ").append(String.format("%.2f", timeCost)).append(" 秒");
                        }
                    });
                    TaskQueue.executeNormalTask(new Runnable() {
                        @Override
                        public void run() {
                            long startTime = System.currentTimeMillis();
                            // Same cache-or-query rule as the APK task, keyed by type_memory and
                            // the running-process list.
                            long size2 = GarbageScanManager.getInstance().getGarbageSize("type_memory");
                            if (GarbageScanManager.getInstance().getScanState("type_memory") && isScannedRecently()) {
                                if (GarbageScanManager.getInstance().getRunningGarbage() != null && size2 > 0) {
                                    runningGarbage.addAll(GarbageScanManager.getInstance().getRunningGarbage());
                                    if (scanCallback != null) {
                                        scanCallback.increaseTotalSize(size2);
                                    }
                                }
                            }

                            if (runningGarbage == null || runningGarbage.size() == 0) {
                                runningGarbage = queryUtil.getRunningGarbage(scanMode,true,true);

                            }
                            handler.sendEmptyMessage(msgRunning);
                            double timeCost = (System.currentTimeMillis() - startTime) / 1000.0;
                            if (timeCost <= 0.00) {
                                timeCost = 0.01;
                            }
                            new StringBuilder().append("瞅瞅运行内存-->>完成，共耗时 ").append(String.format("%.2f", timeCost)).append(" 秒");
                        }
                    });

                    TaskQueue.executeNormalTask(new Runnable() {
                        @Override
                        public void run() {
                            long startTime = System.currentTimeMillis();
                            // Same cache-or-query rule, keyed by type_system.
                            long size3 = GarbageScanManager.getInstance().getGarbageSize("type_system");
                            if (GarbageScanManager.getInstance().getScanState("type_system") && isScannedRecently()) {
                                if (GarbageScanManager.getInstance().getSystemGarbage() != null && size3 > 0) {
                                    systemGarbage.addAll(GarbageScanManager.getInstance().getSystemGarbage());
                                    if (scanCallback != null) {
                                        scanCallback.increaseTotalSize(size3);
                                    }
                                }
                            }

                            if (systemGarbage == null || systemGarbage.size() == 0) {
                                systemGarbage = queryUtil.getSystemGarbage(scanMode,true);
                            }
                            handler.sendEmptyMessage(msgSystem);
                            double timeCost = (System.currentTimeMillis() - startTime) / 1000.0;
                            if (timeCost <= 0.00) {
                                timeCost = 0.01;
                            }
                            new StringBuilder().append("瞅瞅系统东东-->>完成，共耗时 ").append(String.format("%.2f", timeCost)).append(" 秒");
                        }
                    });
                    TaskQueue.executeNormalTask(new Runnable() {
                        @Override
                        public void run() {
                            long startTime = System.currentTimeMillis();
                            // Same cache rule keyed by type_appCache; when nothing is reused,
                            // Android 8.0 (VERSION_CODES.O) and later use getAppCacheAndroidO and
                            // earlier versions use getAppCache.
                            long size4 = GarbageScanManager.getInstance().getGarbageSize("type_appCache");
                            if (GarbageScanManager.getInstance().getScanState("type_appCache") && isScannedRecently()) {
                                if (GarbageScanManager.getInstance().getAppCacheGarbage() != null && size4 > 0) {
                                    appCacheItems.addAll(GarbageScanManager.getInstance().getAppCacheGarbage());
                                    if (scanCallback != null) {
                                        scanCallback.increaseTotalSize(size4);
                                    }
                                }
                            }
                            if (appCacheItems == null || appCacheItems.size() == 0) {

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                                    appCacheItems = queryUtil.getAppCacheAndroidO(scanMode,true);
                                    if (appCacheItems!=null){
                                        appCacheItems.size();
                                    }

                                } else {
                                    appCacheItems = queryUtil.getAppCache(scanMode,true,false);
                                }
                            }
                            handler.sendEmptyMessage(msgAppCache);
                            double timeCost = (System.currentTimeMillis() - startTime) / 1000.0;
                            if (timeCost <= 0.00) {
                                timeCost = 0.01;
                            }
                            new StringBuilder().append("瞅瞅系统设置中的应用缓存-->>完成，共耗时 ").append(String.format("%.2f", timeCost)).append(" 秒");
                        }
                    });
                    TaskQueue.executeNormalTask(new Runnable() {
                        @Override
                        public void run() {
                            long startTime = System.currentTimeMillis();
                            // Same cache rule keyed by type_androidData; the fresh query takes
                            // only the flag, not scanMode.
                            long size5 = GarbageScanManager.getInstance().getGarbageSize("type_androidData");

                            if (GarbageScanManager.getInstance().getScanState("type_androidData") && isScannedRecently()) {
                                if (GarbageScanManager.getInstance().getAndroidDataGarbage() != null && size5 > 0) {
                                    androidDataGarbage.addAll(GarbageScanManager.getInstance().getAndroidDataGarbage());
                                    new StringBuilder().append("getAndroidDataGarbage() size==").append(size5);
                                    if (scanCallback != null) {
                                        scanCallback.increaseTotalSize(size5);
                                    }

                                }
                            }
                            if (androidDataGarbage == null || androidDataGarbage.size() == 0) {
                                new StringBuilder().append("scanAndroidData size scanAndroidData==").append(size5);
                                androidDataGarbage = queryUtil.scanAndroidData(true);
                            }
                            // These entries are merged into dbGarbage by package name once every
                            // part is done.
                            handler.sendEmptyMessage(msgAndroidData);
                            double timeCost = (System.currentTimeMillis() - startTime) / 1000.0;
                            if (timeCost <= 0.00) {
                                timeCost = 0.01;
                            }
                            new StringBuilder().append("瞅瞅/android/data/-->>完成，共耗时 ").append(String.format("%.2f", timeCost)).append(" 秒");
                        }
                    });
                    // Database part: cached database results win under the same two-hour rule;
                    // otherwise path rules and app rows are read through getDB.
                    long startTime = System.currentTimeMillis();
                    long size1 = GarbageScanManager.getInstance().getGarbageSize("type_db");
                    if (GarbageScanManager.getInstance().getScanState("type_db") && isScannedRecently()) {
                        if (GarbageScanManager.getInstance().getDbGarbage() != null && size1 > 0) {
                            dbGarbage.addAll(GarbageScanManager.getInstance().getDbGarbage());
                            if (scanCallback != null) {
                                scanCallback.increaseTotalSize(size1);
                            }
                        }
                    }
                    if (dbGarbage == null || dbGarbage.size() == 0) {
                        try {
                            DbManager db = getDB();
                            // The row count is reported before filtering, so the callback's total
                            // reflects every stored rule.
                            cleanFilePathInfos = db.selector(CleanFilePathInfo.class).findAll();
                            if (scanCallback != null) {
                                scanCallback.totalScanNum(cleanFilePathInfos.size());

                            }
                            if (cleanFilePathInfos != null && cleanFilePathInfos.size() > 0 && !stopScan) {
                                cleanAppInfos = db.findAll(CleanAppInfo.class);

                                // No app rows means no grouping is possible; msgDbEmpty marks the
                                // part done and the return skips the timing below.
                                if (cleanAppInfos == null || cleanAppInfos.size() == 0) {
                                    handler.sendEmptyMessage(msgDbEmpty);
                                    return;
                                }
                                if (cleanAppInfos != null && cleanAppInfos.size() > 0 && !stopScan) {

                                    // Each stored path and name pass through
                                    // GarbageScanner.decrypt2; a row is dropped when the result is
                                    // empty or GarbageQueryUtil.inIntellectScanPath accepts it,
                                    // and i is stepped back after removal so the next row is not
                                    // skipped.
                                    for (int i = 0; i < cleanFilePathInfos.size(); i++) {
                                        String str = GarbageScanner.decrypt2(cleanFilePathInfos.get(i).getFilePath());
                                        if (!TextUtils.isEmpty(str)) {
                                            if (!GarbageQueryUtil.inIntellectScanPath(str)) {
                                                cleanFilePathInfos.get(i).setFilePath(str);
                                                cleanFilePathInfos.get(i).setGarbageName(GarbageScanner.decrypt2(cleanFilePathInfos.get(i).getGarbageName()));
                                            } else {
                                                cleanFilePathInfos.remove(i);
                                                i--;
                                            }
                                        } else {
                                            cleanFilePathInfos.remove(i);
                                            i--;
                                        }
                                    }

                                    if (cleanFilePathInfos.size() > 0 && !stopScan) {
                                        // the path list is scanned in four parallel parts
                                        final int quarter = cleanFilePathInfos.size() / 4;
                                        // Integer division sets the bounds and the fourth chunk
                                        // runs to the end, taking the remainder. Example: 10 rows
                                        // give quarter 2 and bounds 0–2, 2–4, 4–6 and 6–10; 3 rows
                                        // give quarter 0, so only the fourth chunk has rows.
                                        // groupScanResults waits for all four messages.
                                        TaskQueue.executeNormalTask(new Runnable() {
                                            @Override
                                            public void run() {
                                                List<GarbageItem> list1 = queryUtil.getListByStartToEnd(cleanFilePathInfos, 0, quarter, scanMode);
                                                Message message = handler.obtainMessage();
                                                message.obj = list1;
                                                message.what = msgChunk1;
                                                handler.sendMessage(message);
                                            }
                                        });

                                        TaskQueue.executeNormalTask(new Runnable() {
                                            @Override
                                            public void run() {
                                                List<GarbageItem> list2 = queryUtil.getListByStartToEnd(cleanFilePathInfos, quarter, quarter * 2, scanMode);
                                                Message message = handler.obtainMessage();
                                                message.obj = list2;
                                                message.what = msgChunk2;
                                                handler.sendMessage(message);
                                            }
                                        });

                                        TaskQueue.executeNormalTask(new Runnable() {
                                            @Override
                                            public void run() {
                                                List<GarbageItem> list3 = queryUtil.getListByStartToEnd(cleanFilePathInfos, quarter * 2, quarter * 3, scanMode);
                                                Message message = handler.obtainMessage();
                                                message.obj = list3;
                                                message.what = msgChunk3;
                                                handler.sendMessage(message);
                                            }
                                        });

                                        TaskQueue.executeNormalTask(new Runnable() {
                                            @Override
                                            public void run() {
                                                List<GarbageItem> list4 = queryUtil.getListByStartToEnd(cleanFilePathInfos, quarter * 3, cleanFilePathInfos.size(), scanMode);
                                                Message message = handler.obtainMessage();
                                                message.obj = list4;
                                                message.what = msgChunk4;
                                                handler.sendMessage(message);
                                            }
                                        });
                                    } else {
                                        // No rules left after filtering, or stopScan set: the
                                        // database part finishes with no entries.
                                        handler.sendEmptyMessage(msgDbDone);
                                    }

                                } else {
                                    handler.sendEmptyMessage(msgDbDone);
                                }
                            } else {
                                handler.sendEmptyMessage(msgDbDone);
                            }
                        } catch (Exception e) {
                            // Any failure while reading or splitting still marks the database part
                            // done, so the merge is not blocked on it.
                            handler.sendEmptyMessage(msgDbDone);
                        }


                    } else {
                        // Cached database results were taken; msgDbEmpty just sets dbDone like
                        // msgDbDone.
                        handler.sendEmptyMessage(msgDbEmpty);
                    }
                    double timeCost = (System.currentTimeMillis() - startTime) / 1000.0;
                    if (timeCost <= 0.00) {
                        timeCost = 0.01;
                    }
                    new StringBuilder().append("瞅瞅数据库中的东东-->>完成，共耗时 ").append(String.format("%.2f", timeCost)).append(" 秒");
                }
            });
        }
    }
}
