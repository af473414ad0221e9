/*
 * Scans device storage for removable data in five jobs that scanAll queues on the scan task queue.
 * The jobs cover per-app cache, ad and leftover folders listed in a bundled database, APK files
 * found through MediaStore, MediaStore cache and thumbnail entries, per-app system cache sizes
 * read through a reflected PackageManager call, and the memory of running third-party apps. Each
 * job adds its bytes to the shared totalGarbageSize and sets its own done flag; when reporting is
 * on it also posts its list through EventPoster2. It then calls finishScanIfDone, which ends the
 * scan once all five flags are set. stopScan raises a flag that the loops poll, and clean deletes
 * the entries a user selected, choosing the action by garbage type; AES helpers decode the stored
 * path records.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import app.clean.model.CleanAppInfo;
import app.clean.model.CleanFilePathInfo;
import db.DbFactory;
import org.xutils.DbManager;
import event.EventPoster2;
import app.image.CollectionUtils;
import app.memory.AppInfo;
import app.memory.AppMemoryManager;
import app.memory.TaskQueue;
import android.content.pm.IPackageStatsObserver;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.assist.clear.bean.CleanGroup;
import com.health.aimanager.assist.clear.bean.GarbageInfo;
import com.health.aimanager.assist.clear.bean.GarbageItem;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.appmanager.GarbageType;

import org.xutils.ex.DbException;

import java.io.File;
import java.lang.reflect.Method;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import permission.PrivacyHelper;

public class GarbageScanner {
    /**
     * When true, progress events ("scanFile", "increaseSize") and the per-job result lists are
     * posted through EventPoster2. scanAll sets it from shouldReport. Collection and the size
     * totals run the same way when it is false; only the posting is skipped.
     */
    public static volatile boolean reporting;
    /**
     * Cooperative cancel flag. stopScan sets it and scanAll clears it. Loops test it between
     * items, so a job ends after the folder or cursor row it is on. The early returns at the top
     * of getAppCache and getAppCacheAndAdGarbage also read it.
     */
    public static volatile boolean stopped;
    /**
     * Created lazily by getDB through double-checked locking on DbManager.class. Being volatile
     * lets a thread that skips the lock still see the reference assigned inside it.
     */
    public static volatile DbManager database;

    /**
     * Maps a package name to that package's decrypted path records. getAppCacheAndAdGarbage builds
     * it only while it is null, so it is kept across scans and later database contents are not
     * reloaded. collectAppGarbage reads it from all four slice workers after it is built.
     */
    public static HashMap<Object, List<CleanFilePathInfo>> fileRecordsByPackage;
    /**
     * True from the start of scanAll until finishScanIfDone sees all five job flags. While it is
     * true, scanAll returns without starting anything.
     */
    public static volatile boolean scanning;
    /**
     * Read from the "key_db_version" preference in getDB (default 1). It picks which database file
     * name is opened.
     */
    public static int dbVersion = 1;

    ///////////////////////////////////////////////////////////////////////////
    // for handle status
    ///////////////////////////////////////////////////////////////////////////

    public static boolean part1Done;
    /**
     * part1Done to part4Done mark which of the four slice workers in getAppCacheAndAdGarbage has
     * finished. The worker that finds all four set merges and posts the combined list. They are
     * cleared before the workers are queued.
     */
    public static boolean part2Done;
    public static boolean part3Done;
    public static boolean part4Done;
    /**
     * There is one flag for each scanAll job: apk, cache/ad, system, app cache and running apps.
     * finishScanIfDone needs all five. scanAll resets them, and each job sets its own in both the
     * normal path and its exception path.
     */
    public static boolean apkDone;
    public static boolean cacheAdDone;
    public static boolean systemDone;
    public static boolean appCacheDone;
    public static boolean runningDone;

    /**
     * Bytes found so far, summed over every job. scanAll resets it to 0; jobs add to it with += or
     * through addTotalSize.
     */
    public static long totalGarbageSize;

    ///////////////////////////////////////////////////////////////////////////
    // public
    ///////////////////////////////////////////////////////////////////////////

    public static long addTotalSize(long delta) {
        // Returns the running total after adding delta, for example 500 + 200 = 700. getAppCache
        // and the running-app job use this instead of adding to the field directly.
        totalGarbageSize += delta;
        return totalGarbageSize;
    }

    /**
     * Setter and getter pairs for the slice flags, called from the slice Runnables. Each setter
     * returns the value it has just stored.
     */
    public static boolean setPart1Done(boolean done) {
        part1Done = done;
        return part1Done;
    }

    public static boolean getPart1Done() {
        return part1Done;
    }

    public static boolean setPart2Done(boolean done) {
        part2Done = done;
        return part2Done;
    }

    public static boolean getPart2Done() {
        return part2Done;
    }

    public static boolean setPart3Done(boolean done) {
        part3Done = done;
        return part3Done;
    }

    public static boolean getPart3Done() {
        return part3Done;
    }

    public static boolean setPart4Done(boolean done) {
        part4Done = done;
        return part4Done;
    }

    public static boolean getPart4Done() {
        return part4Done;
    }

    /**
     * Reports whether the current scan was started with shouldReport set.
     */
    public static boolean isReporting() {
        return reporting;
    }

    /**
     * Alias for finishScanIfDone, called by the slice workers and the running-app job once they
     * set their flag.
     */
    public static void checkScanFinished() {
        finishScanIfDone();
    }

    /**
     * Takes raw-typed lists and passes them unchecked to collectAppGarbage, which treats them as
     * lists of CleanAppInfo and GarbageInfo.
     */
    public static void scanPackageSlice(Context context, List packageSlice,
                                        List appList, List remainList,
                                        List adList, List cacheList) throws DbException, GeneralSecurityException {
        collectAppGarbage(context, packageSlice, appList, remainList, adList, cacheList);
    }

    /**
     * Part flags are not checked here; only cacheAdDone stands for the four slices. Each call made
     * while all five flags are true clears scanning and posts the total under
     * "clean_garbage_size", whatever the reporting flag.
     */
    public static void finishScanIfDone() {
        if (cacheAdDone && apkDone && systemDone && appCacheDone && runningDone) {
            scanning = false;
            EventPoster2.post("clean_garbage_size", totalGarbageSize);
        }
    }

    /**
     * For each package in the slice, a name other than "unknow" whose app is not installed is
     * treated as leftover data. Any other package (installed, or "unknow") is split into a cache
     * group and an ad group. Folder paths come from fileRecordsByPackage, so that map must be
     * built before this runs. Each non-empty folder becomes a checked GarbageItem, and its size is
     * added to its group and to totalGarbageSize. Groups with nothing found are not added to the
     * output lists, which the four slices share.
     */
    public static void collectAppGarbage(Context context, List<CleanAppInfo> packageSlice,
                                         List<GarbageInfo> appList, List<GarbageInfo> remainList,
                                         List<GarbageInfo> adList, List<GarbageInfo> cacheList) throws DbException, GeneralSecurityException {

        // A stop ends the whole slice. Groups already added to the shared lists stay there.
        for (int i = 0; i < packageSlice.size(); i++) {
            if (stopped)
                break;

            CleanAppInfo pkg = packageSlice.get(i);
            // "unknow" records never take the leftover branch. They fall into the cache/ad branch,
            // where the ad group gets a generic label instead of an app name.
            if (!"unknow".equals(pkg.getPackageName()) && !DeviceUtils2.isAppInstalled(context, pkg.getPackageName())) {
                GarbageInfo remainInfo = new GarbageInfo();
                remainInfo.setAllChecked(true);
                remainInfo.setGarbageType(GarbageType.TYPE_REMAIN_DATA);
                remainInfo.setAppPackageName(pkg.getPackageName());
                // The group label is the app name in angle brackets plus a fixed suffix. The group
                // is checked so that clean treats it as fully selected.
                remainInfo.setAppGarbageName("<" + pkg.getAppName() + ">残留");
                remainInfo.setDescp("建议删除");
                // A null list means the database has no path records for this package. The group
                // then stays at size 0 and is dropped by the check after the loop.
                List<CleanFilePathInfo> list = fileRecordsByPackage.get(pkg.getPackageName());
                if (list != null)
                    for (int j = 0; j < list.size(); j++) {
                        if (stopped)
                            break;

                        CleanFilePathInfo garbageFolder = list.get(j);
                        if (garbageFolder != null) {

                            // The path is posted before the existence and directory checks, so the
                            // progress display also shows paths that are then skipped.
                            if (reporting)
                                EventPoster2.post("scanFile", garbageFolder.getFilePath());
                            if (garbageFolder.getFilePath() != null) {
                                // The record path is appended to the external storage root by
                                // string concatenation, so records must start with a separator.
                                // For example, /storage/emulated/0 plus /foo/cache gives
                                // /storage/emulated/0/foo/cache.
                                File root = new File(Environment.getExternalStorageDirectory() + garbageFolder.getFilePath());
                                if (root.isDirectory()) {
                                    // listFiles1 gives back one GarbageItem carrying the file
                                    // count and byte size of the folder.
                                    GarbageItem garbageItem = FileCleaner.listFiles1(root, false);
                                    long fileLength = garbageItem.getGarbageSize();
                                    // A skipped folder adds nothing to the group, to the total or
                                    // to the progress events.
                                    if (garbageItem.getFilesCount() == 0 || fileLength == 0)
                                        continue;

                                    garbageItem.setFilecatalog(root.getPath());
                                    garbageItem.setChecked(true);
                                    garbageItem.setGarbageName(garbageFolder.getGarbageName());
                                    garbageItem.setAppGarbageName(pkg.getAppName());
                                    // The group size is the running sum of its kept folders. For
                                    // example, folders of 4096 and 1024 bytes give a total of
                                    // 5120.
                                    remainInfo.setTotalSize(fileLength + remainInfo.getTotalSize());
                                    remainInfo.addSecondGarbage(garbageItem);
                                    if (fileLength != 0) {
                                        if (reporting)
                                            EventPoster2.post("increaseSize", fileLength);
                                        totalGarbageSize += fileLength;
                                    }
                                }
                            }
                        }
                    }
                // Only leftover groups holding some bytes are reported. An uninstalled package
                // whose folders are all missing or empty produces nothing.
                if (remainInfo.getTotalSize() > 0) {
                    remainList.add(remainInfo);
                }
            } else {
                // Both groups are filled in one pass over the same records. A record whose type
                // string equals TYPE_CACHE's string value goes to the cache group; any other type
                // goes to the ad group.
                GarbageInfo cacheInfo = new GarbageInfo();
                GarbageInfo adInfo = new GarbageInfo();
                adInfo.setAllChecked(true);
                cacheInfo.setAllChecked(true);
                cacheInfo.setAppPackageName(pkg.getPackageName());
                cacheInfo.setGarbageType(GarbageType.TYPE_CACHE);
                cacheInfo.setAppGarbageName("<" + pkg.getAppName() + ">东东");
                Log.e("jms1", "unknown或者包名已安装 setAppGarbageName==" + pkg.getAppName() + "的东东");
                cacheInfo.setDescp("建议删除");
                adInfo.setGarbageType(GarbageType.TYPE_AD);
                if ("unknow".equals(pkg.getPackageName()))
                    adInfo.setAppGarbageName("其他广告东东");
                else
                    adInfo.setAppGarbageName("<" + pkg.getAppName() + ">广告");
                // Only the ad description comes from a string resource; the other descriptions are
                // literals.
                adInfo.setDescp(context.getString(R.string.mobile_clean_suggested));

                List<CleanFilePathInfo> gfs = fileRecordsByPackage.get(pkg.getPackageName());
                if (gfs != null)
                    for (int j = 0; j < gfs.size(); j++) {
                        if (stopped)
                            break;

                        CleanFilePathInfo garbageFolder = gfs.get(j);
                        if (garbageFolder == null)
                            continue;

                        if (stopped)
                            break;
                        if (reporting)
                            EventPoster2.post("scanFile", garbageFolder.getFilePath());
                        // No null check on the file path here. A record whose path failed to
                        // decrypt yields a name such as /storage/emulated/0null, which does not
                        // exist and is skipped just below.
                        File garbageDir = new File(Environment.getExternalStorageDirectory() + garbageFolder.getFilePath());
                        // The path is skipped only after the "scanFile" event has been posted for
                        // it.
                        if (!garbageDir.exists()) {
                            continue;
                        }

                        // A record with a null garbage type throws a NullPointerException here.
                        // The slice worker's catch then posts an empty "cacheandadFilelist" and
                        // marks cache/ad as done.
                        if (garbageFolder.getGarbageType().equals(GarbageType.TYPE_CACHE.getStringValue())) {
                            if (garbageDir.isDirectory()) {
                                GarbageItem garbageItem = FileCleaner.listFiles1(garbageDir, false);
                                long fileLength = garbageItem.getGarbageSize();
                                //在追加时，不能只是判断文件的大小是0
                                if (garbageItem.getFilesCount() == 0 || fileLength == 0)
                                    continue;

                                garbageItem.setFilecatalog(garbageDir.getPath());
                                garbageItem.setChecked(true);
                                garbageItem.setGarbageName(garbageFolder.getGarbageName());
                                garbageItem.setAppGarbageName(pkg.getAppName());

                                cacheInfo.setTotalSize(fileLength + cacheInfo.getTotalSize());
                                cacheInfo.addSecondGarbage(garbageItem);
                                if (fileLength != 0) {
                                    if (reporting)
                                        EventPoster2.post("increaseSize", fileLength);
                                    totalGarbageSize += fileLength;
                                }
                            }
                        } else {
                            // Paths that exist but are plain files are ignored in both branches;
                            // only directories are measured.
                            if (garbageDir.isDirectory()) {
                                GarbageItem garbageItem = FileCleaner.listFiles1(garbageDir, false);
                                long fileLength = garbageItem.getGarbageSize();
                                //在追加时，不能只是判断文件的大小是0
                                if (garbageItem.getFilesCount() == 0 || fileLength == 0)
                                    continue;
                                garbageItem.setFilecatalog(garbageDir.getPath());
                                garbageItem.setChecked(true);
                                garbageItem.setGarbageName(garbageFolder.getGarbageName());
                                garbageItem.setAppGarbageName(pkg.getAppName());
                                adInfo.setTotalSize(fileLength + adInfo.getTotalSize());
                                adInfo.addSecondGarbage(garbageItem);
                                if (fileLength != 0) {
                                    if (reporting)
                                        EventPoster2.post("increaseSize", fileLength);
                                    totalGarbageSize += fileLength;
                                }
                            }
                        }
                    }

                // A group is kept when it has at least one folder. Every kept folder has a nonzero
                // size, so this matches the size check used for leftovers.
                if (null != cacheInfo.getSubGarbages() && !cacheInfo.getSubGarbages().isEmpty()) {
                    cacheList.add(cacheInfo);
                }
                if (null != adInfo.getSubGarbages() && !adInfo.getSubGarbages().isEmpty()) {
                    adList.add(adInfo);
                }
            }
        }
    }

    /**
     * Lists APK files that MediaStore knows about, for the "apkFilelist" event. Rows that parse as
     * packages get their package name, version and an installed or not-installed description.
     * Unparsable rows named like an APK are marked as damaged; others are dropped. Every entry
     * starts unchecked, so the TYPE_APK case in clean deletes it only after the user checks it.
     * apkDone is set on both the normal and the exception path.
     */
    public static void QueryAPkFile(Context pContext, PackageManager pm) {
        try {
            if (stopped)
                return;
            final List<GarbageInfo> apkInfoList = new ArrayList<GarbageInfo>();
            String[] projection = {MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.SIZE};
            // The content resolver comes from the Apoo00on instance, not from pContext. pContext
            // is used only for the installed check.
            ContentResolver contentResolver = Apoo00on.getInstance().getContentResolver();
            // The LIKE pattern matches ".apk" anywhere in the path, for example "a.apk.tmp" or a
            // folder named "x.apk". The later checks filter these rows.
            Cursor cursor = contentResolver.query(Uri.parse("content://media/external/file"), projection,
                    MediaStore.Files.FileColumns.DATA + " like ?",
                    new String[]{"%" + ".apk" + "%"}, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        if (stopped)
                            break;

                        String path = cursor.getString(0);
                        long size = cursor.getLong(1);
                        File file = new File(path);
                        // Rows whose file is gone, or whose MediaStore size is 0, are skipped
                        // before any event or size is recorded.
                        if (file.exists() && size != 0) {
                            GarbageInfo apkinfo = new GarbageInfo();
                            apkinfo.setAllChecked(false);
                            apkinfo.setGarbageType(GarbageType.TYPE_APK);
                            apkinfo.setTotalSize(size);
                            apkinfo.setGarbageCatalog(path);
                            String runExternalPath;
                            // 首先判断sdCard0是否存在，如果存在获取外部存储
                            if (DeviceUtils2.haveSDCard()) {
                                runExternalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                            } else {
                                // 获取内部存储
                                runExternalPath = Apoo00on.getInstance().getFilesDir().getAbsolutePath();
                            }
                            //包含runExternalPath字段

                            //判断当前文件是否为SD卡下的apk
                            if (path.contains(runExternalPath) || path.contains("sdcard0") || path.contains("sdcard1")) {
                                // getPackageArchiveInfo returns null when the archive cannot be
                                // parsed, which leads to the damaged-file branch below.
                                PackageInfo pi = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
                                if (pi != null) {
                                    // Pointing both source dirs at the archive path lets
                                    // getApplicationLabel load the label from that uninstalled
                                    // archive's resources.
                                    pi.applicationInfo.sourceDir = path;
                                    pi.applicationInfo.publicSourceDir = path;
                                    // 只有能能解析出来的apk包信息，才会显示真实的名字
                                    apkinfo.setAppPackageName(pi.packageName);
                                    apkinfo.setVersionName(pi.versionName);
                                    apkinfo.setVersionCode(pi.versionCode);
                                    apkinfo.setAppGarbageName(pm.getApplicationLabel(pi.applicationInfo).toString());
                                    if (reporting)
                                        EventPoster2.post("scanFile", runExternalPath);
                                    if (size != 0) {
                                        if (reporting)
                                            EventPoster2.post("increaseSize", size);
                                        totalGarbageSize += size;
                                    }


                                    // The description reflects whether a package with the
                                    // archive's package name is installed right now.
                                    if (DeviceUtils2.isAppInstalled(pContext, pi.packageName))
                                        apkinfo.setDescp("已安装");
                                    else
                                        apkinfo.setDescp("未安装");
                                } else {
                                    // The display name is the file name after the last slash, for
                                    // example "game.apk" from /sdcard/Download/game.apk.
                                    apkinfo.setAppGarbageName(path.substring(path.lastIndexOf("/") + 1));
                                    //解决apk文件损坏的情况
                                    if (apkinfo.getAppGarbageName().contains(".apk") && !apkinfo.getGarbageCatalog().contains(".apk.")) {
                                        if (reporting)
                                            EventPoster2.post("scanFile", path);
                                        if (size != 0) {
                                            if (reporting)
                                                EventPoster2.post("increaseSize", size);
                                            totalGarbageSize += size;
                                        }
                                        apkinfo.setDescp("已损坏的安装包");
                                    } else
                                        continue;
                                }
                                // Parsed and damaged entries both reach this point, and both have
                                // already added their size to the total.
                                apkInfoList.add(apkinfo);
                            }
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }


            if (reporting)
                EventPoster2.post("apkFilelist", apkInfoList);
            apkDone = true;

            finishScanIfDone();
        } catch (Exception e) {
            if (reporting)
                EventPoster2.post("apkFilelist", new ArrayList<GarbageInfo>());
            apkDone = true;
            finishScanIfDone();
        }
    }

    /**
     * Queues a deletion for each selected GarbageInfo and for each child of a selected CleanGroup.
     * Other entity types are ignored. The deletions run later on the normal task queue, and each
     * task holds its own reference, so clearing the caller's list at the end does not cancel them.
     * A null or empty list returns at once.
     */
    public static void clean(final List<MultiItemEntity> selectedPaths) {
        if (CollectionUtils.isEmpty(selectedPaths))
            return;

        for (MultiItemEntity pons : selectedPaths) {
            if (pons instanceof GarbageInfo) {
                clean((GarbageInfo) pons);
            }else if(pons instanceof CleanGroup){
                List<GarbageInfo> groupV2Info= ((CleanGroup) pons).getSubItems();
                if(groupV2Info!=null) {
                    for (GarbageInfo info : groupV2Info) {
                        clean(info);
                    }
                }
            }
        }
        selectedPaths.clear();
    }

    /**
     * Sets stopped before shutting down the scan queue, so running jobs see the flag while the
     * queue is closed. Any Throwable from the shutdown is printed and swallowed.
     */
    public static void stopScan() {
        try {
            stopped = true;
            TaskQueue.shutDownScanTask();
        } catch (Throwable tb) {
            tb.printStackTrace();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // for getting information of different type of garbage
    ///////////////////////////////////////////////////////////////////////////

    public static void getAppCache() {
        // Both early returns, on a stop or when the user agreement has not been accepted, leave
        // appCacheDone unchanged.
        boolean needQuit = (stopped);
        if (needQuit)
            return;
        if (!PrivacyHelper.isAuthUserAgreement()) {
            return;
        }

        try {
            final List<GarbageItem> fileInfoList = new ArrayList<>();
            //获取Pm包下应用信息
            List<ApplicationInfo> apps = Apoo00on.getPackManager().getInstalledApplications(PackageManager.GET_META_DATA);
            // System apps are removed in place. The index advances only when an item is kept, so a
            // removal does not skip the next item. For example, [system, user] removes index 0,
            // then keeps "user" at index 0 and moves to 1.
            if (null != apps && apps.size() > 0) {
                for (int i = 0; i < apps.size(); ) {
                    int flag = apps.get(i).flags;
                    ApplicationInfo info = apps.get(i);
                    if ((flag & ApplicationInfo.FLAG_SYSTEM) > 0) {
                        apps.remove(i);
                        continue;
                    }
                    i++;
                }
                // getPackageSizeInfo is not part of the public PackageManager API, so it is looked
                // up by reflection. If it is missing, the exception reaches the catch below, which
                // posts an empty list.
                Method getPackageSizeInfo = Apoo00on.getInstance().getPackageManager().getClass()
                        .getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
                for (ApplicationInfo info : apps) {
                    if (stopped)
                        break;

                    // There is one latch per app, and await has no timeout. The loop waits for
                    // each observer callback before it asks about the next package, so apps are
                    // measured one at a time.
                    final CountDownLatch mCountDownLatch = new CountDownLatch(1);
                    getPackageSizeInfo.invoke(Apoo00on.getInstance().getPackageManager(), info.packageName, new IPackageStatsObserver.Stub() {
                        @Override
                        public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) throws RemoteException {
                            // A failed query, or a cacheSize of 0, releases the latch without
                            // adding an item. externalCacheSize alone does not qualify a package.
                            if (!succeeded || (pStats.cacheSize <= 0)) {
                                mCountDownLatch.countDown();
                                return;
                            }

                            try {
                                GarbageItem garbageItem = new GarbageItem();
                                garbageItem.setPackageName(pStats.packageName);
                                garbageItem.setAppGarbageName("系统缓存");
                                // Label lookups from the callbacks are serialized on the
                                // PackageManager instance that getPackManager returns.
                                synchronized (Apoo00on.getPackManager()) {
                                    garbageItem.setGarbageName(Apoo00on.getPackManager().getApplicationLabel(Apoo00on.getPackManager().getApplicationInfo(pStats.packageName, PackageManager.GET_META_DATA)).toString());
                                }
                                garbageItem.setChecked(true);
                                // Internal and external cache are added together. For example, a
                                // cacheSize of 3145728 plus an externalCacheSize of 1048576 gives
                                // 4194304 bytes.
                                long cache = pStats.cacheSize + pStats.externalCacheSize;
                                garbageItem.setGarbageSize(cache);
                                // The callback adds to a plain ArrayList. The latch makes the loop
                                // thread wait for this add before it continues.
                                fileInfoList.add(garbageItem);
                                if (cache != 0) {
                                    if (reporting)
                                        EventPoster2.post("increaseSize", cache);
                                    addTotalSize(cache);
                                }

                            } catch (Exception ex) {
                                LogUtils.i("icfwf", "--QueryFileUtil--onGetStatsCompleted-- -Exception- " + ex.getMessage());
                            }
                            // The count-down runs after the try/catch, so a failed label lookup
                            // still releases the waiting loop.
                            mCountDownLatch.countDown();
                        }
                    });
                    mCountDownLatch.await();
                }
                // Largest caches first.
                sortBySize(fileInfoList);
                if (reporting)
                    EventPoster2.post("appCachelist", fileInfoList);
                // This point is reached only when the installed-app list is non-empty. An empty
                // list posts nothing and leaves appCacheDone unchanged.
                appCacheDone = true;
                finishScanIfDone();

            }
        } catch (Exception e) {
            appCacheDone = true;
            if (reporting)
                EventPoster2.post("appCachelist", new ArrayList<GarbageInfo>());
            finishScanIfDone();
        }
    }

    /**
     * Sorts in place in descending size order. Sizes are compared as float, so longs above 2^24
     * can compare equal: for example 16777217 and 16777216 both become 16777216.0f and return 0.
     * Any exception from the sort is swallowed.
     */
    public static void sortBySize(List<GarbageItem> garbageItems) {
        try {
            Collections.sort(garbageItems, new Comparator<GarbageItem>() {
                @Override
                public int compare(GarbageItem pOne, GarbageItem pTwo) {
                    float size1 = pOne.getGarbageSize();
                    float size2 = pTwo.getGarbageSize();

                    if (size1 < size2) {
                        return 1;
                    }
                    if (size1 == size2) {
                        return 0;
                    }
                    return -1;
                }
            });
        } catch (Exception ignore) {
        }
    }

    /**
     * Adds up the MediaStore rows whose path contains "cache" or ".thumbnails", or whose data
     * column equals 0, into a single "system" group with no per-file items. The TYPE_OTHER case in
     * clean runs the same query again instead of using a stored list. systemDone is set on both
     * the normal and the exception path.
     */
    @SuppressLint("NewApi")
    public static void getSystemGarbage(final Context pContext) {
        try {
            if (stopped)
                return;

            final List<GarbageInfo> systemList = new ArrayList<GarbageInfo>();
            Uri uri = MediaStore.Files.getContentUri("external");
            String[] projection = new String[]{
                    MediaStore.Files.FileColumns.DATA,
                    MediaStore.Files.FileColumns.SIZE};
            Cursor cursor = pContext.getContentResolver().query(
                    uri,
                    projection,
                    MediaStore.Files.FileColumns.DATA + " like '%cache%' or " + MediaStore.Files.FileColumns.DATA + " like '%.thumbnails%' or " + MediaStore.Files.FileColumns.DATA + " == 0 ",
                    null, null);
            long totalsize = 0;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        if (stopped)
                            break;
                        File file = new File(cursor.getString(0));
                        if (file.exists()) {
                            // Only rows whose file exists and reports canExecute are counted; for
                            // a directory, canExecute means it can be traversed. The size comes
                            // from MediaStore, not from the file itself.
                            if (file.canExecute()) {
                                long size = cursor.getLong(1);
                                totalsize += size;
                                if (size != 0) {
                                    if (reporting)
                                        EventPoster2.post("increaseSize", size);
                                    totalGarbageSize += size;
                                }
                            }
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            // A total of 0 posts an empty "systemlist" rather than an empty group.
            if (totalsize != 0) {
                GarbageInfo systemGarbageInfo = new GarbageInfo();
                systemGarbageInfo.setAllChecked(true);
                systemGarbageInfo.setGarbageType(GarbageType.TYPE_OTHER);
                systemGarbageInfo.setTotalSize(totalsize);
                systemGarbageInfo.setAppGarbageName("系统东东");
                systemGarbageInfo.setDescp("建议删除");
                systemList.add(systemGarbageInfo);
            }

            if (reporting)
                EventPoster2.post("systemlist", systemList);
            systemDone = true;
            finishScanIfDone();
        } catch (Exception e) {

            if (reporting)
                EventPoster2.post("systemlist", new ArrayList<GarbageInfo>());
            systemDone = true;
            finishScanIfDone();
        }
    }


    /**
     * If decryption throws, the input is returned unchanged. An empty result becomes null, so an
     * input that cannot be decoded comes back as itself.
     */
    @Nullable
    public static String decrypt(String pEncrypted) {
        String decrypted = pEncrypted;
        try {
            decrypted = CryptoUtils.base64Decrypt("BASE64_KEY_PLACEHOLDER", pEncrypted);
        } catch (Exception ignore) {
        }
        return TextUtils.isEmpty(decrypted) ? null : decrypted;
    }

    /**
     * AES encryption with the HTTP key from AppPreferences. Returns null both when encryption
     * fails and when the result is empty.
     */
    public static String encrypt2(String pPlaintext) {
        String ciphertext;
        try {
            ciphertext = AesUtils.encrypt(AppPreferences.getHttpKey(), pPlaintext);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            ciphertext = null;
        }
        return !TextUtils.isEmpty(ciphertext) ? ciphertext : null;
    }

    /**
     * Same as encrypt2 but with the database key, and meant to be paired with decrypt2Db.
     */
    public static String encrypt2Db(String pPlaintext) {
        String ciphertext;
        try {
            ciphertext = AesUtils.encrypt(AppPreferences.getHttpKeyDb(), pPlaintext);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            ciphertext = null;
        }
        return !TextUtils.isEmpty(ciphertext) ? ciphertext : null;
    }

    /**
     * Null input gives null, as does a failed or empty decryption. getAppCacheAndAdGarbage uses
     * this to decode the stored path and name fields of each record.
     */
    public static String decrypt2(String pCiphertext) {
        if (pCiphertext == null) {
            return null;
        }
        String plaintext;
        try {
            plaintext = AesUtils.decrypt(AppPreferences.getHttpKey(), pCiphertext);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            plaintext = null;
        }
        return !TextUtils.isEmpty(plaintext) ? plaintext : null;
    }


    /**
     * Database-key counterpart of decrypt2, with the same rules for null and failure.
     */
    public static String decrypt2Db(String pCiphertext) {
        if (pCiphertext == null) {
            return null;
        }
        String plaintext;
        try {
            plaintext = AesUtils.decrypt(AppPreferences.getHttpKeyDb(), pCiphertext);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            plaintext = null;
        }
        return !TextUtils.isEmpty(plaintext) ? plaintext : null;
    }


    /**
     * Loads the package records from the database and removes duplicate package names. It splits
     * them into four slices and builds the decrypted path map once, then queues one worker per
     * slice. All workers add to the same four synchronized lists. The worker that finishes last
     * merges cache, then ad, then leftover groups into appList and posts it under
     * "cacheandadFilelist".
     */
    public static void getAppCacheAndAdGarbage(final Context context) {
        long currentTime = System.currentTimeMillis();
        boolean needQuit = stopped;
        if (needQuit)
            return;

        try {
            final DbManager db = getDB();
            List<CleanAppInfo> packages = db.findAll(CleanAppInfo.class);
            // With no record table result, an empty list is posted and cache/ad counts as done, so
            // the overall scan can still finish.
            if (packages == null) {
                if (reporting)
                    EventPoster2.post("cacheandadFilelist", new ArrayList<GarbageInfo>());
                cacheAdDone = true;
                finishScanIfDone();
                return;
            }
            if (packages.size() > 0) {
                // Duplicates are removed in O(n²). For each i, later matches are removed while
                // walking j backwards, so a removal never shifts an index still to be visited. The
                // first occurrence is kept: [a, b, a, a] becomes [a, b]. A null package name
                // throws, and the outer catch posts an empty list.
                for (int i = 0; i < packages.size() - 1; i++) {
                    for (int j = packages.size() - 1; j > i; j--) {
                        if (packages.get(i).getPackageName().equals(packages.get(j).getPackageName())) {
                            packages.remove(j);
                        }
                    }
                }
            }
            // These lists are synchronized because the four slice workers add to them at the same
            // time.
            final List<GarbageInfo> appList = Collections.synchronizedList(new ArrayList<GarbageInfo>());
            final List<GarbageInfo> remainList = Collections.synchronizedList(new ArrayList<GarbageInfo>());
            final List<GarbageInfo> adList = Collections.synchronizedList(new ArrayList<GarbageInfo>());
            final List<GarbageInfo> cacheList = Collections.synchronizedList(new ArrayList<GarbageInfo>());

            int size = packages.size();
            // The list is cut into four slices of size/4 each, the last one taking the rest, so
            // with 10 packages the slices are indices 0-1, 2-3, 4-5 and 6-9.
            int length = size / 4;

            // The slices are subList views of packages, so packages must not be changed
            // structurally while the workers run. With fewer than four packages, length is 0: the
            // first three slices are empty and sub4 holds them all.
            final List<CleanAppInfo> sub1 = packages.subList(length * 0, length * 1);
            final List<CleanAppInfo> sub2 = packages.subList(length * 1, length * 2);
            final List<CleanAppInfo> sub3 = packages.subList(length * 2, length * 3);
            final List<CleanAppInfo> sub4 = packages.subList(length * 3, size);

            // Cleared before any worker is queued, so stale true values from an earlier scan
            // cannot trigger an early merge.
            part1Done = false;
            part2Done = false;
            part3Done = false;
            part4Done = false;

            // Built on this thread before the workers are queued, so every slice sees the finished
            // map.
            if (fileRecordsByPackage == null) {
                fileRecordsByPackage = new HashMap<>();
                List<CleanFilePathInfo> allGfs = db.selector(CleanFilePathInfo.class).findAll();
                if (allGfs != null)
                    for (CleanFilePathInfo gf : allGfs) {
                        // The path and name fields are decoded with the HTTP key (decrypt2), not
                        // the database-key variant. A field that fails to decode becomes null.
                        gf.setFilePath(decrypt2(gf.getFilePath()));
                        gf.setGarbageName(decrypt2(gf.getGarbageName()));
                        // Records are grouped by package name, with no limit on records per
                        // package. A null package name is grouped under the null key of the
                        // HashMap.
                        if (fileRecordsByPackage.containsKey(gf.getPackageName())) {
                            fileRecordsByPackage.get(gf.getPackageName()).add(gf);
                        } else {
                            List<CleanFilePathInfo> gfs = new ArrayList<CleanFilePathInfo>();
                            gfs.add(gf);
                            fileRecordsByPackage.put(gf.getPackageName(), gfs);
                        }
                    }
            }
            // Each worker scans its slice, sets its own part flag, and then checks all four. Only
            // a worker that sees every part finished does the merge and post. A Throwable in any
            // worker posts an empty list and marks cache/ad as done, even while the other slices
            // are still running.
            TaskQueue.executeScanTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        scanPackageSlice(context, sub1, appList, remainList, adList, cacheList);
                        setPart1Done(true);
                        if (getPart1Done() && getPart2Done() && getPart3Done() && getPart4Done()) {
                            appList.addAll(cacheList);
                            appList.addAll(adList);
                            appList.addAll(remainList);
                            if (reporting)
                                EventPoster2.post("cacheandadFilelist", appList);
                            cacheAdDone = true;
                            checkScanFinished();
                        }
                    } catch (Throwable tb) {
                        if (reporting)
                            EventPoster2.post("cacheandadFilelist", new ArrayList<GarbageInfo>());
                        cacheAdDone = true;
                        checkScanFinished();
                    }
                }
            });

            // The second slice follows the first worker's steps with sub2 and part2Done.
            TaskQueue.executeScanTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        scanPackageSlice(context, sub2, appList, remainList, adList, cacheList);
                        setPart2Done(true);
                        if (getPart1Done() && getPart2Done() && getPart3Done() && getPart4Done()) {
                            appList.addAll(cacheList);
                            appList.addAll(adList);
                            appList.addAll(remainList);
                            if (reporting)
                                EventPoster2.post("cacheandadFilelist", appList);
                            cacheAdDone = true;
                            checkScanFinished();
                        }
                    } catch (Throwable tb) {
                        if (reporting)
                            EventPoster2.post("cacheandadFilelist", new ArrayList<GarbageInfo>());
                        cacheAdDone = true;
                        checkScanFinished();
                    }
                }
            });

            // The third slice follows the same steps with sub3 and part3Done.
            TaskQueue.executeScanTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        scanPackageSlice(context, sub3, appList, remainList, adList, cacheList);
                        setPart3Done(true);
                        if (getPart1Done() && getPart2Done() && getPart3Done() && getPart4Done()) {
                            appList.addAll(cacheList);
                            appList.addAll(adList);
                            appList.addAll(remainList);
                            if (reporting)
                                EventPoster2.post("cacheandadFilelist", appList);
                            cacheAdDone = true;
                            checkScanFinished();
                        }
                    } catch (Throwable tb) {
                        if (reporting)
                            EventPoster2.post("cacheandadFilelist", new ArrayList<GarbageInfo>());
                        cacheAdDone = true;
                        checkScanFinished();
                    }
                }
            });

            // The fourth slice, which also holds the remainder packages, follows the same steps
            // with sub4 and part4Done.
            TaskQueue.executeScanTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        scanPackageSlice(context, sub4, appList, remainList, adList, cacheList);
                        setPart4Done(true);
                        if (getPart1Done() && getPart2Done() && getPart3Done() && getPart4Done()) {
                            appList.addAll(cacheList);
                            appList.addAll(adList);
                            appList.addAll(remainList);
                            if (reporting)
                                EventPoster2.post("cacheandadFilelist", appList);
                            cacheAdDone = true;
                            checkScanFinished();
                        }
                    } catch (Throwable tb) {
                        if (reporting)
                            EventPoster2.post("cacheandadFilelist", new ArrayList<GarbageInfo>());
                        cacheAdDone = true;
                        checkScanFinished();
                    }
                }
            });

        } catch (Exception e) {
            // This catch covers the database loading, the deduplication and the map building.
            // Failures inside the workers are handled by their own catch blocks.
            if (reporting)
                EventPoster2.post("cacheandadFilelist", new ArrayList<GarbageInfo>());
            cacheAdDone = true;
            finishScanIfDone();
        }
    }


    /**
     * synchronized together with the scanning check, so two callers cannot start overlapping
     * scans. reporting is updated even when the database copy fails, and in that case nothing is
     * queued and scanning stays false. All job flags and the total are reset before the jobs are
     * queued, so finishScanIfDone cannot see values left from the previous scan.
     */
    public static synchronized void scanAll(final Context context, final boolean shouldReport) {
        if (scanning)
            return;
        reporting = shouldReport;
        boolean flag = FileCleaner.copyDatabase(context);
        if (flag) {
            totalGarbageSize = 0;
            scanning = true;
            apkDone = false;
            cacheAdDone = false;
            systemDone = false;
            appCacheDone = false;
            runningDone = false;
            stopped = false;
            TaskQueue.executeScanTask(new Runnable() {
                @Override
                public void run() {
                    getAppCacheAndAdGarbage(context);
                }
            });
            TaskQueue.executeScanTask(new Runnable() {
                @Override
                public void run() {
                    QueryAPkFile(context, Apoo00on.getPackManager());
                }
            });
            TaskQueue.executeScanTask(new Runnable() {
                @Override
                public void run() {
                    getSystemGarbage(context);
                }
            });
            TaskQueue.executeScanTask(new Runnable() {
                @Override
                public void run() {
                    getAppCache();
                }
            });
            TaskQueue.executeScanTask(new Runnable() {
                @Override
                public void run() {
                    // Memory use is stored in megabytes and converted to bytes; for example, 12.5
                    // becomes 13107200. Of the two label setter calls, the later one wins, so each
                    // item carries the app's own name.
                    List<GarbageInfo> garbageFileInfoList = new ArrayList<GarbageInfo>();
                    List<AppInfo> mRunningList = AppMemoryManager.getRunningThirdAppList();
                    for (AppInfo fitem : mRunningList) {
                        GarbageInfo fileInfo = new GarbageInfo();
                        fileInfo.setAllChecked(true);
                        fileInfo.setGarbageType(GarbageType.TYPE_MEMORY);
                        fileInfo.setTotalSize((long) (fitem.getAppMemoryUsed() * 1024.0 * 1024.0));
                        fileInfo.setAppGarbageName("内存东东");
                        fileInfo.setDescp("建议删除");
                        fileInfo.setAppPackageName(fitem.getPackageName());
                        fileInfo.setAppGarbageName(fitem.getAppName());
                        garbageFileInfoList.add(fileInfo);
                        if (reporting)
                            EventPoster2.post("increaseSize", fileInfo.getTotalSize());
                        addTotalSize(fileInfo.getTotalSize());
                    }
                    if (reporting)
                        EventPoster2.post("RunningThirdAppList", garbageFileInfoList);
                    runningDone = true;
                    checkScanFinished();
                }
            });
        }
    }

    /**
     * copyDatabase runs on every call, even when the database is already open. The version
     * preference picks a versioned file name, or the default name when it is 1. If the opened
     * database has no CleanAppInfo rows, the default-named database is opened instead. A
     * DbException during that check is printed, and the database already opened is kept.
     */
    public static DbManager getDB() {
        FileCleaner.copyDatabase(Apoo00on.getInstance());
        if (database == null) {
            synchronized (DbManager.class) {
                if (database == null) {
                    PreferenceStore preferenceStore = PreferenceStore.getInstance();
                    dbVersion = preferenceStore.getInt("key_db_version", 1);
                    if (dbVersion != 1) {
                        database = DbFactory.getDb(new DbManager.DaoConfig().setDbName("O0O_O0O0_O0O0O_" + dbVersion + ".db").setDbVersion(1));
                    } else {
                        database = DbFactory.getDb((new DbManager.DaoConfig().setDbName("O0O_O0O0_O0O0O_1170.db")).setDbVersion(1));

                    }
                    try {
                        List<CleanAppInfo> dbOld = database.findAll(CleanAppInfo.class);
                        if (dbOld == null || dbOld.size() == 0) {
                            database = DbFactory.getDb((new DbManager.DaoConfig().setDbName("O0O_O0O0_O0O0O_1170.db")).setDbVersion(1));
                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return database;
    }

    /**
     * The deletion runs on the normal task queue, so the null checks happen inside the task. Cache
     * and leftover groups clear each checked folder. When the group has no sub-items, its
     * garbageCatalog is cleared instead. Types with no case, such as TYPE_MEMORY, delete nothing
     * and only reach System.gc.
     */
    public static void clean(final GarbageInfo garbageInfo) {
        TaskQueue.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                if (garbageInfo == null) {
                    return;
                }
                if (garbageInfo.getGarbageType() == null)
                    return;
                switch (garbageInfo.getGarbageType()) {
                    case TYPE_REMAIN_DATA:
                    case TYPE_CACHE:
                        if (garbageInfo.getSubGarbages() != null && garbageInfo.getSubGarbages().size() > 0) {
                            // CacheCleaner.clearCache runs only when the group is fully checked
                            // and its first sub-item carries a package name.
                            if (!TextUtils.isEmpty(garbageInfo.getSubGarbages().get(0).getPackageName()) && garbageInfo.isAllChecked())
                                CacheCleaner.clearCache();
                        }
                        if (garbageInfo.getSubGarbages() != null && garbageInfo.getSubGarbages().size() > 0) {
                            for (int i = 0; i < garbageInfo.getSubGarbages().size(); i++) {
                                GarbageItem gItem = garbageInfo.getSubGarbages().get(i);
                                if (gItem.isChecked()) {
                                    try {
                                        // A failure on one folder is swallowed, and the remaining
                                        // checked folders are still cleaned.
                                        FileCleaner.cleanDirectory(new File(gItem.getFilecatalog()));
                                    } catch (Exception ex) {
                                    }
                                }
                            }
                        } else {
                            try {
                                FileCleaner.cleanDirectory(new File(garbageInfo.getGarbageCatalog()));
                            } catch (Exception ex) {
                            }
                        }
                        break;
                    case TYPE_AD:
                        // Ad groups take the same folder path as the cache case, without the
                        // CacheCleaner call.
                        if (garbageInfo.getSubGarbages() != null && garbageInfo.getSubGarbages().size() > 0) {
                            for (int i = 0; i < garbageInfo.getSubGarbages().size(); i++) {
                                GarbageItem gItem = garbageInfo.getSubGarbages().get(i);
                                if (gItem.isChecked()) {
                                    try {
                                        FileCleaner.cleanDirectory(new File(gItem.getFilecatalog()));
                                    } catch (Exception ex) {
                                    }
                                }
                            }
                        } else {
                            try {
                                FileCleaner.cleanDirectory(new File(garbageInfo.getGarbageCatalog()));
                            } catch (Exception ex) {
                            }
                        }
                        break;

                    case TYPE_APK:
                        // APK entries start unchecked in QueryAPkFile, so only one the user has
                        // checked gets here.
                        if (!garbageInfo.isAllChecked())
                            break;
                        File file = new File(garbageInfo.getGarbageCatalog());
                        file.delete();
                        // When File.delete leaves the file in place and the path contains
                        // "sdcard1", the stored document tree URI is used instead. Without a
                        // stored URI, the file stays.
                        if (file.exists()) {
                            if (file.getPath().contains("sdcard1")) {
                                String docoumentUriSdcard = PreferenceStore.getInstance().getString("clean_sd_uri");
                                if (!TextUtils.isEmpty(docoumentUriSdcard)) {
                                    DocumentDeleter.deleteFiles(file, Uri.parse(docoumentUriSdcard), Apoo00on.getInstance().getApplicationContext());
                                }
                            }
                        }
                        break;
                    case TYPE_OTHER:
                        if (!garbageInfo.isAllChecked())
                            break;
                        // The system query is repeated, so every current match is deleted,
                        // including rows that getSystemGarbage did not count because canExecute
                        // was false.
                        Uri uriOther = MediaStore.Files.getContentUri("external");
                        ContentResolver cropo = Apoo00on.getInstance().getContentResolver();
                        Cursor cursorOther = cropo.query(
                                uriOther,
                                new String[]{
                                        MediaStore.Files.FileColumns.DATA,
                                        MediaStore.Files.FileColumns.SIZE}, MediaStore.Files.FileColumns.DATA + " like '%cache%' or " + MediaStore.Files.FileColumns.DATA + " like '%.thumbnails%' or " + MediaStore.Files.FileColumns.DATA + " == 0 ",
                                null, null);

                        if (cursorOther != null) {
                            if (cursorOther.moveToFirst()) {
                                do {
                                    try {
                                        String oPath = cursorOther.getString(0);
                                        final File oFile = new File(oPath);
                                        // The MediaStore row is removed before the file itself. A
                                        // failure on one row is swallowed, and the loop moves on
                                        // to the next row.
                                        cropo.delete(uriOther, MediaStore.Files.FileColumns.DATA + "=?", new String[]{oPath});
                                        if (oFile.isDirectory()) {
                                            FileCleaner.cleanDirectory(oFile);
                                        } else {
                                            oFile.delete();
                                            if (oFile.exists()) {
                                                if (oFile.getPath().contains("sdcard1")) {
                                                    String docoumentUriSdcard = PreferenceStore.getInstance().getString("clean_sd_uri");
                                                    if (!TextUtils.isEmpty(docoumentUriSdcard)) {
                                                        DocumentDeleter.deleteFiles(oFile, Uri.parse(docoumentUriSdcard), Apoo00on.getInstance());
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Throwable thr) {
                                    }
                                } while (cursorOther.moveToNext());
                            }
                            cursorOther.close();
                        }
                        break;
                }
                // Runs after every group's deletion, whatever its type.
                System.gc();
            }
        });
    }

    /**
     * Sums the totalSize of each group. A null list throws before the loop and returns 0. An
     * exception partway through returns the sum reached so far.
     */
    public static long getSize(List<GarbageInfo> pfi) {
        long size = 0;
        try {
            for (GarbageInfo info : pfi) {
                size += info.getTotalSize();
            }
            return size;
        } catch (Exception exp) {
            exp.printStackTrace();
            return size;
        }
    }


}
