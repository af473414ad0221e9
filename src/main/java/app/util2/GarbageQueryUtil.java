/*
 * Finds cleanable items on the device and returns them as GarbageInfo or GarbageItem records:
 * running app processes with their memory use, APK files found through MediaStore and a few fixed
 * folders, per-app cache sizes from the package manager or StorageStatsManager, and cache, ad and
 * remnant folders listed in an xUtils database. When scanListener is set, the scans report file
 * paths and byte counts to it as they go. Most scans take isAwaitFinish and then stop early,
 * returning null or the partial list, once the shared GarbageScanTask.cancelled flag is set. The
 * static remnantsByPackage map is loaded from the database on first use and reused by later calls.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.RequiresApi;

import com.blankj.utilcode.util.LogUtils;
import com.health.aimanager.assist.clear.bean.GarbageInfo;
import com.health.aimanager.assist.clear.bean.GarbageItem;
import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.health.aimanager.manager.appmanager.GarbageType;

import app.clean.model.CleanAppInfo;
import app.clean.model.CleanFilePathInfo;
import app.clean.ui2.AppInfo2;
import org.xutils.DbManager;
import event.EventPoster;
import app.image.CollectionUtils2;
import app.memory.TaskQueue;
import android.content.pm.IPackageStatsObserver;
import permission.PrivacyHelper;
import app.storage.CompatFile;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * 查询扫描工具类
 */
public class GarbageQueryUtil {
    /**
     * Read by getRunningGarbage, getSystemGarbage and the isAppInstalled checks in QueryAPkFile
     * and getAppCacheAndAdGarbage; most other lookups go through DeviceUtils2.getContext()
     * instead.
     */
    public Context context;


    /**
     * Optional progress sink; every report site checks it for null, so scans also run without a
     * listener. It is read at report time, so it must be set before a scan starts to receive that
     * scan's sizes.
     */
    public ScanCallback scanListener;
    /**
     * Reflective handle to the package manager's getPackageSizeInfo(String,
     * IPackageStatsObserver), looked up again on every call to getAppCache and getOneAppCache.
     */
    public Method sizeInfoMethod;
    /**
     * Written only by the stats callback in getOneAppCache and returned after its latch opens. The
     * callback assigns it only on success, so after a failed query the method returns whatever
     * value was left from an earlier call.
     */
    public long cacheSize = 0;

    /**
     * Keyed by package name; each list holds that package's database path rows with path and name
     * already decoded. It stays null until the first getAppCacheAndAdGarbage call, which fills it
     * once; later calls reuse it and do not re-read the database.
     */
    public static HashMap<Object, List<CleanFilePathInfo>> remnantsByPackage;

    public GarbageQueryUtil(Context context) {
        this.context = context;
    }

    /**
     * Returns true only for paths that contain "android/data" and then either contain "/files"
     * plus one keyword from the inner chain, or lack "/files" and contain "/cache". Null or empty
     * input gives false. Example: "/Android/Data/x/files/Log" is lowercased, has "/files" and
     * contains "log", so it is true; "/android/data/x/cache" has no "/files" but has "/cache", so
     * it is true too.
     */
    public static boolean inIntellectScanPath(String dirPath) {
        boolean isDeepPath = false;
        if (!TextUtils.isEmpty(dirPath)) {
            // Lowercasing first makes every check case-insensitive, because all the keywords below
            // are lowercase.
            dirPath = dirPath.toLowerCase();
            if (dirPath.contains("android/data")) {
                // Inside "/files" the keywords are plain substring tests, so "log" also matches a
                // name like "catalog" and "apps" matches "myapps".
                if (dirPath.contains("/files")) {
                    if (dirPath.contains("awcn_strategy")) {
                        isDeepPath = true;
                    } else if (dirPath.contains("/baidu/")) {
                        isDeepPath = true;
                    } else if (dirPath.contains("/ad/")) {
                        isDeepPath = true;
                    } else if (dirPath.contains("log")) {
                        isDeepPath = true;
                    } else if (dirPath.contains("cache")) {
                        isDeepPath = true;

                    } else if (dirPath.contains("/.cloud")) {
                        isDeepPath = true;
                    } else if (dirPath.contains("update")) {
                        isDeepPath = true;
                    } else if (dirPath.contains("apps")) {
                        isDeepPath = true;
                    }
                } else if (dirPath.contains("/cache")) {
                    isDeepPath = true;
                }
            }

        }
        return isDeepPath;
    }

    public static ApplicationInfo getApplicationInfo(String pkg) {
        ApplicationInfo app = null;

        return app;
    }

    /**
     * Builds memory records from running processes: drops low-uid processes, trims ":suffix"
     * process names to the base name, removes duplicate names, matches each name to an installed
     * app's processName, skips this app's own process, and records its PSS in bytes. Returns null
     * on an early cancel, when the user agreement is not accepted, when no processes are listed,
     * or on any exception. A cancel inside the final loop returns the records built so far.
     */
    public final List<GarbageInfo> getRunningProcessGarbage(Context context, int mode, boolean is_immediately, boolean isAwaitFinish) {
        try {
            if (isAwaitFinish && GarbageScanTask.cancelled) {
                return null;
            }
            if (!PrivacyHelper.isAuthUserAgreement()) {
                return null;
            }
            List<GarbageInfo> childList = new ArrayList<>();
            List<ApplicationInfo> installedAppInfo;
            // Process list comes from the AndroidProcesses library, not from ActivityManager.
            List<AndroidAppProcess> listInfo = AndroidProcesses.getRunningAppProcesses();
            if (listInfo.isEmpty()) {
                return null;
            }

            // Drops every process whose uid is 10010 or lower; the i-- after a removal re-checks
            // the element that shifted into slot i.
            for (int i = 0; i < listInfo.size(); i++) {
                if (listInfo.get(i).uid <= 10010) {
                    listInfo.remove(i);
                    i--;
                }
            }

            if (isAwaitFinish && GarbageScanTask.cancelled) {
                return null;
            }

            ArrayList<AppInfo2> dataProps = new ArrayList<>();
            for (int i = 0; i < listInfo.size(); i++) {
                // Sub-processes such as "pkg:remote" are cut at the first colon so they map to
                // "pkg"; a colon at index 0 is not cut, because the test needs index > 0.
                int index = listInfo.get(i).name.indexOf(":");
                AppInfo2 appInfo = new AppInfo2();
                if (index > 0) {
                    appInfo.setName(listInfo.get(i).name.substring(0, index));
                } else {
                    appInfo.setName(listInfo.get(i).name);
                }
                appInfo.setId(listInfo.get(i).pid);
                appInfo.setUid(listInfo.get(i).uid);
                dataProps.add(appInfo);
            }

            // Removes later duplicates by name and keeps the first occurrence. j walks backward so
            // a removal never shifts an entry not yet compared. Example: names [a, b, a, a] become
            // [a, b] after i = 0 removes j = 3 and then j = 2.
            for (int i = 0; i < dataProps.size(); i++) {
                for (int j = dataProps.size() - 1; j > i; j--) {
                    if (dataProps.get(i).getName().equals(dataProps.get(j).getName())) {
                        dataProps.remove(j);
                    }
                }
            }


            if (isAwaitFinish && GarbageScanTask.cancelled) {
                return null;
            }


            if (!PrivacyHelper.isAuthUserAgreement()) {
                return null;
            }
            // GET_UNINSTALLED_PACKAGES also lists packages that are uninstalled but still have
            // data, so their process names can match as well.
            installedAppInfo = DeviceUtils2.getContext().getPackageManager().getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
            for (AppInfo2 runningAppInfo : dataProps) {
                if (isAwaitFinish && GarbageScanTask.cancelled) {
                    return childList;
                }
                ApplicationInfo appAllInfo = null;
                if (installedAppInfo != null) {
                    if (!TextUtils.isEmpty(runningAppInfo.getName())) {
                        // The loop does not break, so if several installed apps share the process
                        // name, the last one in the list wins.
                        for (ApplicationInfo tmpinfo : installedAppInfo) {
                            if (runningAppInfo.getName().equals(tmpinfo.processName)) {
                                appAllInfo = tmpinfo;
                            }
                        }
                    }

                }
                // Processes without a matching installed app, including the low-uid ones removed
                // earlier, produce no record.
                if (appAllInfo == null) {
                    continue;
                }
                // This app's own process is never offered for cleaning.
                if (runningAppInfo.getName().equals(DeviceUtils2.getContext().getPackageName())) {
                    continue;
                }
                int[] myMempid = new int[]{runningAppInfo.getId()};
                Debug.MemoryInfo[] memoryInfo = DeviceUtils2.getActivityManager().getProcessMemoryInfo(myMempid);
                // getTotalPss is in kilobytes; multiplying by 1024L gives bytes in long
                // arithmetic, so 2048 KB becomes 2,097,152 bytes. Processes that report zero PSS
                // are skipped.
                long memSize = memoryInfo[0].getTotalPss() * 1024L;
                if (memSize == 0) {
                    continue;
                }
                if (isAwaitFinish && GarbageScanTask.cancelled) {
                    return childList;
                }

                GarbageInfo childGarbage = new GarbageInfo();
                childGarbage.setGarbageType(GarbageType.TYPE_MEMORY);
                childGarbage.setAppPackageName(appAllInfo.packageName);
                childGarbage.setAllChecked(true);
                PackageManager pm = DeviceUtils2.getContext().getPackageManager();
                CharSequence appName = appAllInfo.loadLabel(pm);
                childGarbage.setAppGarbageName(appName.toString());
                childGarbage.setPid(runningAppInfo.getId());
                childGarbage.setTotalSize(memSize);

                if (isAwaitFinish && GarbageScanTask.cancelled) {
                    return childList;
                }
                // Each record is marked checked just above, so the listener's selected size grows
                // by the same amount as its total.
                if (scanListener != null) {
                    scanListener.increaseTotalSize(memSize);
                    if (childGarbage.isAllChecked()) {
                        scanListener.increaseSelectSize(memSize);
                    }
                }
                childList.add(childGarbage);
            }

            return childList;
        } catch (Exception e) {
            return null;
        }

    }


    /**
     * Walks the tree depth-first and adds one record per file whose absolute path ends with ".apk"
     * (case-sensitive). A directory that cannot be listed gives null from listFiles and is
     * skipped. A file whose record fails to build is printed and skipped, and the walk continues.
     */
    public final void scanApkFiles(File path, List<GarbageInfo> apkList) {

        new StringBuilder().append("apkFileScan start==").append(System.currentTimeMillis());

        File[] files = path.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file != null) {
                if (file.isDirectory()) {
                    scanApkFiles(file, apkList);
                } else if (file.exists()
                        && !file.isDirectory()
                        && file.getAbsolutePath().endsWith(".apk")) {

                    try {

                        // getApkGarbageInfo catches its own exceptions, so this call normally
                        // returns a record even for an archive that cannot be parsed.
                        GarbageInfo garbageInfo = getApkGarbageInfo(file);
                        apkList.add(garbageInfo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        new StringBuilder().append("apkFileScan end==").append(System.currentTimeMillis());
    }

    /**
     * Paths are relative to the external storage root; hasDirecFileApk prefixes them with it
     * before scanning. A new list is built on each call.
     */
    public final List<String> getDirectApkDirs() {
        List<String> mDirectApkDirs = new ArrayList<>();
        //直接存放安装包的路径
        mDirectApkDirs.add("/GDTDOWNLOAD/apk");
        mDirectApkDirs.add("/bddownload");
        return mDirectApkDirs;
    }


    /**
     * Walks directories depth-first and records a directory as path to category label when its
     * lowercased name matches a rule; a matched directory is not descended into, and unmatched
     * directories are searched further. Only directories are examined; plain files are ignored.
     * The first matching branch wins, so "applog_cache" gets the log label because the "log" test
     * comes before "cache". "awcn_strategy", "baidu", "ad" and "apps" need an exact name, and the
     * other rules are substring tests.
     */
    public final void collectCacheFolders(Map<String, String> folderInfor, File dir, boolean isAwaitFinish) {
        if (isAwaitFinish && GarbageScanTask.cancelled) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (isAwaitFinish && GarbageScanTask.cancelled) {
                return;
            }
            if (file.isDirectory()) {
                // Cancellation is checked before each entry, so a cancel leaves the map with
                // whatever was found before it.
                if ("awcn_strategy".equals(file.getName().toLowerCase())) {
                    folderInfor.put(file.getAbsolutePath(), "可疑缓存");
                } else if ("baidu".equals(file.getName().toLowerCase())) {
                    folderInfor.put(file.getAbsolutePath(), "插件缓存");
                } else if ("ad".equals(file.getName().toLowerCase())) {
                    folderInfor.put(file.getAbsolutePath(), "广告文件");
                } else if ((file.getName().toLowerCase()).contains("log")) {
                    folderInfor.put(file.getAbsolutePath(), "日志文件");
                } else if ((file.getName().toLowerCase()).contains("cache")) {
                    folderInfor.put(file.getAbsolutePath(), "可疑缓存");
                } else if ((file.getName().toLowerCase()).contains("/.cloud")) {
                    folderInfor.put(file.getAbsolutePath(), "可疑缓存");
                } else if ((file.getName().toLowerCase()).contains("update")) {
                    folderInfor.put(file.getAbsolutePath(), "更新缓存");
                } else if ("apps".equals(file.getName().toLowerCase())) {
                    folderInfor.put(file.getAbsolutePath(), "APP缓存");
                } else {
                    // Recursion depth follows the folder depth; a later match for the same
                    // absolute path would overwrite the earlier label in the map.
                    collectCacheFolders(folderInfor, file, isAwaitFinish);
                }

            }
        }
    }

    /**
     * Same rules as collectCacheFolders, but walks CompatFile entries, whose listFiles needs a
     * Context. The "apps" match gets a different label here than in collectCacheFolders.
     */
    public final void collectCacheFoldersAndroid11(Map<String, String> folderInfor, CompatFile dir, boolean isAwaitFinish) {
        if (isAwaitFinish && GarbageScanTask.cancelled) {
            return;
        }
        CompatFile[] files = dir.listFiles(DeviceUtils2.getContext());
        if (files == null) {
            return;
        }
        for (CompatFile file : files) {
            if (isAwaitFinish && GarbageScanTask.cancelled) {
                return;
            }
            if (file.isDirectory()) {
                if ("awcn_strategy".equals(file.getName().toLowerCase())) {
                    folderInfor.put(file.getAbsolutePath(), "可疑缓存");
                } else if ("baidu".equals(file.getName().toLowerCase())) {
                    folderInfor.put(file.getAbsolutePath(), "插件缓存");
                } else if ("ad".equals(file.getName().toLowerCase())) {
                    folderInfor.put(file.getAbsolutePath(), "广告文件");
                } else if ((file.getName().toLowerCase()).contains("log")) {
                    folderInfor.put(file.getAbsolutePath(), "日志文件");
                } else if ((file.getName().toLowerCase()).contains("cache")) {
                    folderInfor.put(file.getAbsolutePath(), "可疑缓存");
                } else if ((file.getName().toLowerCase()).contains("/.cloud")) {
                    folderInfor.put(file.getAbsolutePath(), "可疑缓存");
                } else if ((file.getName().toLowerCase()).contains("update")) {
                    folderInfor.put(file.getAbsolutePath(), "更新缓存");
                } else if ("apps".equals(file.getName().toLowerCase())) {
                    folderInfor.put(file.getAbsolutePath(), "临时缓存");
                } else {
                    collectCacheFoldersAndroid11(folderInfor, file, isAwaitFinish);
                }

            }
        }
    }

    /**
     * Collects into a new map on each call; afterBroadcast is passed on as the isAwaitFinish flag,
     * so it decides whether GarbageScanTask.cancelled can stop the walk early.
     */
    public final Map<String, String> checkAllGarbageFolders(CompatFile dir, boolean afterBroadcast) {
        long startTime = System.currentTimeMillis();
        Map<String, String> folderInfor = new HashMap<>();
        collectCacheFoldersAndroid11(folderInfor, dir, afterBroadcast);
        double durationInSeconds = (System.currentTimeMillis() - startTime) / 1000.0;
        if (durationInSeconds <= 0.0) {
            durationInSeconds = 0.01;
        }
        new StringBuilder().append("checkOutAllGarbageFolderForAndroid11()-->>完成，共耗时 ")
                .append(String.format("%.2f", durationInSeconds)).append(" 秒");
        return folderInfor;
    }

    /**
     * File-based counterpart of checkAllGarbageFolders; returns a new map, which is empty when the
     * root cannot be listed.
     */
    public final Map<String, String> getGarbageFolders(File path, boolean isAwaitFinish) {
        Map<String, String> folderInfor = new HashMap<>();
        collectCacheFolders(folderInfor, path, isAwaitFinish);
        return folderInfor;

    }


    /**
     * Scans one level only: files in path are counted and their lengths added both to the returned
     * size and to filecaches, and subdirectories are returned for the caller to scan next.
     * filecaches is changed in place. Example: files of 100 and 50 bytes plus one subfolder give
     * size 150, the item's count grows by 2 and its size by 150, and files holds the subfolder. A
     * non-directory path gives size 0 and an empty list.
     */
    public final ScanResult scanFolder(File path, String dirPath, GarbageItem filecaches) {
        long totalSize = 0L;
        List<File> subFolder = new LinkedList<>();
        if (path.isDirectory()) {
            File[] files = path.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile()) {
                        totalSize += file.length();
                        filecaches.setFilesCount(filecaches.getFilesCount() + 1);
                        filecaches.setGarbageSize(filecaches.getGarbageSize() + file.length());
                    } else {
                        subFolder.add(file);
                    }
                }
            }
        }
        return new ScanResult(totalSize, subFolder, dirPath, filecaches);
    }

    /**
     * Builds one record for an APK file: size and path are always set, and the package manager
     * parses the archive to fill package name, version and label. A parsed package gets the
     * installed or uninstalled type from DeviceUtils2.isAppInstalled. An unparsable file gets its
     * file name as label, the installed-APK type and the damaged-package description. Exceptions
     * are swallowed, so the caller may get a partly filled record.
     */
    public final GarbageInfo getApkGarbageInfo(File file) {
        new StringBuilder().append("getFileByPathScan start==").append(System.currentTimeMillis());

        GarbageInfo garbageInfo = new GarbageInfo();
        try {
            garbageInfo.setTotalSize(file.length());
            garbageInfo.setGarbageCatalog(file.getAbsolutePath());
            PackageInfo packageInfo = DeviceUtils2.getContext().getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                ApplicationInfo appInfo = packageInfo.applicationInfo;
                // Pointing sourceDir and publicSourceDir at the archive lets getApplicationLabel
                // load the label from the APK's own resources, which a not-yet-installed archive
                // needs.
                appInfo.sourceDir = file.getAbsolutePath();
                appInfo.publicSourceDir = file.getAbsolutePath();
                garbageInfo.setAppPackageName(packageInfo.packageName);
                garbageInfo.setVersionName(packageInfo.versionName);
                garbageInfo.setVersionCode(packageInfo.versionCode);
                CharSequence appName = DeviceUtils2.getContext().getPackageManager().getApplicationLabel(packageInfo.applicationInfo);
                garbageInfo.setAppGarbageName(appName.toString());
                if (DeviceUtils2.isAppInstalled(DeviceUtils2.getContext(), packageInfo.packageName)) {
                    garbageInfo.setDescp("已安装");
                    garbageInfo.setGarbageType(GarbageType.TYPE_APK_INSTALLED);
                    garbageInfo.setAllChecked(true);
                } else {
                    garbageInfo.setDescp("未安装");
                    garbageInfo.setGarbageType(GarbageType.TYPE_APK_UNINSTALLED);
                    garbageInfo.setAllChecked(true);
                }
            } else {
                // Keeps the text after the last "/", so "/sdcard/dl/game.apk" gives "game.apk".
                garbageInfo.setAppGarbageName(file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf("/") + 1));
                garbageInfo.setAllChecked(true);

                garbageInfo.setGarbageType(GarbageType.TYPE_APK_INSTALLED);
                garbageInfo.setDescp("已损坏的安装包");
            }
        } catch (Exception e) {

        }

        new StringBuilder().append("getFileByPathScan end==").append(System.currentTimeMillis());
        return garbageInfo;
    }


    /**
     * Counts running processes whose trimmed, de-duplicated names match a non-system installed
     * app. Unlike getRunningProcessGarbage, it does not drop low-uid processes or this app's own
     * process. Returns 0 without the user agreement and 10 when no process matches, so three
     * matches give 3 and none gives 10.
     */
    public final int getNonSystemTaskCount() {
        if (!PrivacyHelper.isAuthUserAgreement()) {
            return 0;
        }
        List<ApplicationInfo> applicationInfos = new ArrayList<>();
        List<AndroidAppProcess> listInfo = AndroidProcesses.getRunningAppProcesses();
        LogUtils.i("xxx:Class name = QueryFileUtil ,methodname = getTaskInfosNonSystem , listInfo = " + listInfo.size());

        ArrayList<AppInfo2> dataProps = new ArrayList<>();
        for (int i = 0; i < listInfo.size(); i++) {
            int index = listInfo.get(i).name.indexOf(":");
            AppInfo2 appInfo = new AppInfo2();
            if (index > 0) {
                appInfo.setName(listInfo.get(i).name.substring(0, index));
            } else {
                appInfo.setName(listInfo.get(i).name);
            }
            appInfo.setId(listInfo.get(i).pid);
            appInfo.setUid(listInfo.get(i).uid);
            dataProps.add(appInfo);
        }

        for (int i = 0; i < dataProps.size(); i++) {
            for (int j = dataProps.size() - 1; j > i; j--) {
                if (dataProps.get(i).getName().equals(dataProps.get(j).getName())) {
                    dataProps.remove(j);
                }
            }
        }
        LogUtils.i("xxx:Class name = QueryFileUtil ,methodname = getTaskInfosNonSystem , appname = " + dataProps.size());
        if (!PrivacyHelper.isAuthUserAgreement()) {
            return 0;
        }

        List<ApplicationInfo> installedAppInfo = DeviceUtils2.getContext().getPackageManager().getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        for (AppInfo2 runningAppInfo : dataProps) {
            ApplicationInfo appAllInfo = null;
            if (installedAppInfo != null) {
                if (!TextUtils.isEmpty(runningAppInfo.getName())) {
                    for (ApplicationInfo tmpinfo : installedAppInfo) {
                        if (runningAppInfo.getName().equals(tmpinfo.processName)) {
                            appAllInfo = tmpinfo;
                        }
                    }
                }

            }
            // processes without a matching installed app are skipped
            if (appAllInfo == null) {
                continue;
            }

            // FLAG_SYSTEM marks apps in the system image; those are not counted.
            boolean isSystem = (appAllInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0;
            if (isSystem) {
                continue;
            }

            applicationInfos.add(appAllInfo);
            LogUtils.i("xxx:Class name = QueryFileUtil ,methodname = getTaskInfosNonSystem ," + applicationInfos.size());
        }
        return applicationInfos.size() > 0 ? applicationInfos.size() : 10;
    }

    /**
     * Sorts in place, largest size first; sizes are compared as float values. Example: sizes 10,
     * 30 and 20 come out as 30, 20 and 10. Collections.sort is stable, so items comparing equal
     * keep their input order. An exception during sorting is only logged.
     */
    public final void sortByGarbageSize(List<GarbageItem> list) {
        try {
            Collections.sort(list,
                    new Comparator<GarbageItem>() {
                        public int compare(GarbageItem gbi1, GarbageItem gbi2) {
                            float f1 = gbi1.getGarbageSize();
                            float f2 = gbi2.getGarbageSize();
                            if (f1 < f2) {
                                return 1;
                            } else if (f1 == f2) {
                                return 0;
                            } else {
                                return -1;
                            }
                        }
                    });
        } catch (Exception e) {
            LogUtils.i("xxx:Class name = QueryFileUtil ,methodname = sort ,  " + e.toString());
        }
    }


    /**
     * Lists APK files from MediaStore: it first queries by the MIME type mapped from "apk" and, if
     * that returns no row, queries again by a DATA LIKE '%.apk%' pattern. Each row whose file
     * exists and is non-empty and lies under the storage root becomes a record: parsed archives
     * get the installed or uninstalled type, and unparsable ones the damaged description. APKs
     * from the fixed folders of hasDirecFileApk are appended. Returns null on an early cancel or
     * any exception.
     */
    public List<GarbageInfo> QueryAPkFile(int mode, boolean isAwaitFinish) {
        new StringBuilder().append("QueryAPkFile start==").append(System.currentTimeMillis());

        try {
            if (isAwaitFinish && GarbageScanTask.cancelled) {
                return null;
            }
            List<GarbageInfo> childList;
            childList = new ArrayList<>();
            GarbageInfo garbageInfo;
            String[] projection = new String[]{
                    MediaStore.Files.FileColumns.DATA,
                    MediaStore.Files.FileColumns.SIZE
            };


            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("apk");
            String selection = MediaStore.Files.FileColumns.MIME_TYPE + "= ?";
            String[] selectionArgs = {mimeType};
            Cursor cursor = DeviceUtils2.getContext().getContentResolver().
                    query(Uri.parse("content://media/external/file"), projection, selection, selectionArgs, null);
            if (cursor != null) {
                String dir;
                long size;
                // An empty first result triggers the path-pattern fallback, which also finds files
                // whose MIME type was not recorded as an APK.
                if (!cursor.moveToFirst()) {
                    selection = MediaStore.Files.FileColumns.DATA + " like " + "?";
                    selectionArgs = new String[]{"%.apk%"};
                    cursor = DeviceUtils2.getContext().getContentResolver().query(Uri.parse("content://media/external/file"), projection, selection,
                            selectionArgs, null);
                }

                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        // A cancel only leaves the loop; the cursor is still closed and the rows
                        // gathered so far, plus the fixed-folder APKs, are returned.
                        if (isAwaitFinish && GarbageScanTask.cancelled) {
                            break;
                        }
                        dir = cursor.getString(0);
                        size = new File(dir).length();
                        // In a do-while, continue jumps to the moveToNext condition, so a missing
                        // or empty file just skips to the next row.
                        if (!new File(dir).exists() || size == 0) {
                            continue;
                        }
                        garbageInfo = new GarbageInfo();
                        garbageInfo.setAllChecked(true);

                        garbageInfo.setGarbageType(GarbageType.TYPE_APK);
                        garbageInfo.setTotalSize(size);
                        garbageInfo.setGarbageCatalog(dir);
                        String savePath = "";
                        // savePath is the external storage root when DeviceUtils2.haveSDCard() is
                        // true, otherwise this app's files directory; rows outside it are kept
                        // only if their path contains "sdcard0" or "sdcard1".
                        if (DeviceUtils2.haveSDCard()) {
                            savePath = Environment
                                    .getExternalStorageDirectory().getAbsolutePath();
                        } else {
                            savePath = DeviceUtils2.getContext().getFilesDir()
                                    .getAbsolutePath();
                        }
                        if (dir.contains(savePath) || dir.contains("sdcard0") || dir.contains("sdcard1")) {
                            PackageInfo packageInfo = DeviceUtils2.getContext().getPackageManager().getPackageArchiveInfo(dir, PackageManager.GET_ACTIVITIES);
                            if (packageInfo != null) {
                                if (isAwaitFinish && GarbageScanTask.cancelled) {
                                    break;
                                }
                                ApplicationInfo appInfo = packageInfo.applicationInfo;
                                appInfo.sourceDir = dir;
                                appInfo.publicSourceDir = dir;
                                garbageInfo.setAppPackageName(packageInfo.packageName);
                                garbageInfo.setVersionName(packageInfo.versionName);
                                garbageInfo.setVersionCode(packageInfo.versionCode);
                                CharSequence appName = DeviceUtils2.getContext().getPackageManager().getApplicationLabel(packageInfo.applicationInfo);
                                garbageInfo.setAppGarbageName(appName.toString());
                                if (DeviceUtils2.isAppInstalled(context, packageInfo.packageName)) {
                                    garbageInfo.setDescp("已安装");

                                    garbageInfo.setGarbageType(GarbageType.TYPE_APK_INSTALLED);
                                    garbageInfo.setAllChecked(true);
                                } else {
                                    garbageInfo.setDescp("未安装");
                                    garbageInfo.setGarbageType(GarbageType.TYPE_APK_UNINSTALLED);
                                    garbageInfo.setAllChecked(true);
                                }
                                // Parsed archives report savePath to scanFile, while the
                                // unparsable branch below reports the file's own path.
                                if (scanListener != null) {
                                    scanListener.scanFile(savePath);
                                    scanListener.increaseTotalSize(size);
                                    if (garbageInfo.isAllChecked()) {
                                        scanListener.increaseSelectSize(size);
                                    }
                                }

                            } else {
                                if (isAwaitFinish && GarbageScanTask.cancelled) {
                                    break;
                                }
                                garbageInfo.setAppGarbageName(dir.substring(dir.lastIndexOf("/") + 1));
                                // Unparsable files are kept only when the file name still contains
                                // ".apk".
                                if (!garbageInfo.getAppGarbageName().contains(".apk")) {
                                    continue;
                                }
                                // A path containing ".apk." is dropped, so "/sdcard/a.apk.tmp" is
                                // skipped while "/sdcard/a.apk" stays.
                                if (garbageInfo.getGarbageCatalog().contains(".apk.")) {
                                    continue;
                                }
                                garbageInfo.setAllChecked(true);
                                if (scanListener != null) {
                                    scanListener.scanFile(dir);
                                    scanListener.increaseTotalSize(size);
                                    if (garbageInfo.isAllChecked()) {
                                        scanListener.increaseSelectSize(size);
                                    }
                                }
                                garbageInfo.setDescp("已损坏的安装包");


                            }


                            childList.add(garbageInfo);
                        }
                    } while (cursor.moveToNext());

                }
                if (cursor != null) {
                    cursor.close();
                }

            }
            // Records from the fixed folders are built by getApkGarbageInfo and are not reported
            // to scanListener.
            childList.addAll(hasDirecFileApk());

            new StringBuilder().append("QueryAPkFile end==").append(System.currentTimeMillis());
            return childList;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Runs in the background through TaskQueue and returns at once. It queries MediaStore for
     * files whose path contains "cache" or ".thumbnails", or whose DATA equals 0, and for each
     * path removes the MediaStore row and then deletes the file or folder. A file that still
     * exists on a path containing "sdcard1" is deleted through the document URI saved under
     * "clean_sd_uri", when one is stored. Errors are swallowed and nothing reports completion.
     */
    public void cleanSystemOtherGarbage() {
        TaskQueue.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                try {
                    Uri uri = MediaStore.Files.getContentUri("external");
                    //selection: 指定查询条件
                    ContentResolver contentResolver = DeviceUtils2.getContext().getContentResolver();
                    Cursor cursor = contentResolver.query(uri, new String[]{MediaStore.Files.FileColumns.DATA,
                                    MediaStore.Files.FileColumns.SIZE},
                            MediaStore.Files.FileColumns.DATA + " like '%cache%' or " +
                                    MediaStore.Files.FileColumns.DATA + " like '%.thumbnails%' or " +
                                    MediaStore.Files.FileColumns.DATA + " == 0 ",
                            null,
                            null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            do {
                                String dir = "";
                                try {
                                    dir = cursor.getString(0);
                                } catch (Exception e) {
                                }
                                if (!TextUtils.isEmpty(dir)) {
                                    File file = new File(dir);
                                    try {
                                        // The MediaStore row is removed before the file, and a
                                        // failure here does not stop the file deletion below.
                                        contentResolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{dir});
                                    } catch (Exception e) {
                                    }
                                    if (file.isDirectory()) {
                                        try {
                                            FileCleaner.deleteFileAndFolder(file);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // Unlike the directory branch, this call has no inner try,
                                        // so an exception here goes to the outer handler and ends
                                        // the run for all remaining rows.
                                        FileCleaner.deleteFileAndFolder(file);
                                        if (file.exists() && file.getPath().contains("sdcard1")) {
                                            String sdUri = PreferenceStore.getInstance().getString("clean_sd_uri");
                                            if (!TextUtils.isEmpty(sdUri)) {
                                                DocumentDeleter.deleteFiles(file, Uri.parse(sdUri), DeviceUtils2.getContext());
                                            }
                                        }
                                    }
                                }
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                    }
                } catch (Exception e) {
                    return;
                }
            }
        });
    }


    /**
     * Per-app cache sizes through the hidden getPackageSizeInfo method. System apps are removed
     * first, then each package is queried in turn and the thread waits on a latch until its
     * callback runs, so queries never overlap. Packages whose size is above 1 byte become records;
     * the result is sorted largest first. Returns null on an early cancel, without the user
     * agreement, when no apps are listed, or on any exception. A cancel inside the loop breaks out
     * and returns the sorted partial list.
     */
    public List<GarbageItem> getAppCache(final int mode, boolean isAwaitFinish, final boolean is_only_cache) {

        if (isAwaitFinish && GarbageScanTask.cancelled) {
            return null;
        }
        if (!PrivacyHelper.isAuthUserAgreement()) {
            return null;
        }
        try {
            List<GarbageItem> childList;
            List<ApplicationInfo> installedAppInfo = DeviceUtils2.getContext().getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
            childList = new ArrayList<>();
            if (installedAppInfo != null && installedAppInfo.size() > 0) {
                for (int i = 0; i < installedAppInfo.size(); i++) {
                    // Same FLAG_SYSTEM test as getNonSystemTaskCount; the i-- re-checks the entry
                    // that shifts into slot i after a removal.
                    boolean isSystem = (installedAppInfo.get(i).flags & ApplicationInfo.FLAG_SYSTEM) > 0;
                    if (isSystem) {
                        installedAppInfo.remove(i);
                        i--;
                    }
                }
                sizeInfoMethod = DeviceUtils2.getContext().getPackageManager().getClass()
                        .getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
                for (final ApplicationInfo info : installedAppInfo) {
                    if (isAwaitFinish && GarbageScanTask.cancelled) {
                        break;
                    }
                    // One latch per package; await has no timeout, so this thread waits until the
                    // callback counts it down.
                    CountDownLatch countDownLatch = new CountDownLatch(1);
                    sizeInfoMethod.invoke(DeviceUtils2.getContext().getPackageManager(), info.packageName, new IPackageStatsObserver.Stub() {

                        @Override
                        public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
                            if (succeeded) {
                                try {

                                    // Base size is cache plus external cache; when is_only_cache
                                    // is true, data and code sizes are added too. Example: cache
                                    // 4000 and external cache 1000 give 5000; adding data 20000
                                    // and code 30000 gives 55000.
                                    long size = stats.cacheSize + stats.externalCacheSize;
                                    if (is_only_cache) {
                                        size += stats.dataSize + stats.externalDataSize + stats.codeSize + stats.externalCodeSize;
                                    }
                                    if (size > 1) {

                                        PackageManager pm = DeviceUtils2.getContext().getPackageManager();
                                        ApplicationInfo appInfo = pm.getApplicationInfo(stats.packageName, PackageManager.GET_META_DATA);
                                        String appName = pm.getApplicationLabel(appInfo).toString();

                                        GarbageItem childGarbage = new GarbageItem();
                                        childGarbage.setPackageName(stats.packageName);
                                        childGarbage.setGarbageType(GarbageType.TYPE_APP_CACHE_IN_SYSTEM);
                                        childGarbage.setAppGarbageName("系统缓存");
                                        childGarbage.setGarbageName(appName);
                                        childGarbage.setChecked(true);
                                        childGarbage.setGarbageSize(size);
                                        // The callback runs outside the calling thread, but the
                                        // latch makes each add finish before await returns, so the
                                        // list is only appended to one package at a time.
                                        childList.add(childGarbage);
                                    }
                                    // With mode 0 the listener gets every successful package's
                                    // size, including sizes of 1 byte or less that were not added
                                    // to the list.
                                    if (scanListener != null && mode == 0) {
                                        scanListener.increaseTotalSize(size);
                                        scanListener.increaseSelectSize(size);
                                    }

                                } catch (Exception e) {

                                }

                            }
                            // Counting down outside the success branch keeps a failed query from
                            // blocking the loop forever.
                            countDownLatch.countDown();
                        }
                    });
                    countDownLatch.await();
                }
                LogUtils.i("xxx:Class name = QueryFileUtil ,methodname = getAppCache ,-953-- ");
                sortByGarbageSize(childList);
                return childList;
            }
        } catch (Exception e) {
            LogUtils.i("xxx:Class name = QueryFileUtil ,methodname = getAppCache , -end-catch-- " + e.getMessage());
        }
        return null;
    }

    /**
     * Groups database-listed folders per app. Each CleanAppInfo row is de-duplicated by package
     * name. An app that is neither installed nor named "unknow" yields a remnant record from all
     * its paths; other apps split their paths into a cache record and an ad record. Only existing
     * directories holding files of non-zero total size count. The result lists cache records
     * first, then ad records, then remnants. Returns null on an early cancel, an empty app table
     * or any exception.
     */
    public List<GarbageInfo> getAppCacheAndAdGarbage(int mode, boolean isAwaitFinish) {
        if (isAwaitFinish && GarbageScanTask.cancelled) {
            return null;
        }
        try {
            DbManager db = GarbageScanner.getDB();
            List<CleanAppInfo> allAppInfoList = db.findAll(CleanAppInfo.class);
            new StringBuilder().append("allAppInfoList==").append(allAppInfoList.toString());
            // With mode 0 an empty table still posts an empty list under "cacheandadFilelist", so
            // a subscriber is told there is nothing to show.
            if (allAppInfoList.size() == 0) {
                if (mode == 0) {
                    EventPoster.getInstance().post("cacheandadFilelist", new ArrayList<GarbageInfo>());
                }
                return null;
            }

            if (allAppInfoList.size() > 0) {
                // Keeps the first row for each package name and removes later ones; j walks
                // backward so removals do not skip entries.
                for (int i = 0; i < allAppInfoList.size() - 1; i++) {
                    for (int j = allAppInfoList.size() - 1; j > i; j--) {
                        if ((allAppInfoList.get(i).getPackageName()).equals(allAppInfoList.get(j).getPackageName())) {
                            allAppInfoList.remove(j);
                        }
                    }
                }

            }
            List<GarbageInfo> remainDataInfoList = new ArrayList<>();
            List<GarbageInfo> cacheFileList = new ArrayList<>();
            List<GarbageInfo> adFileList = new ArrayList<>();
            // Built once per process and never refreshed here, so database rows added after the
            // first call are not seen by later calls.
            if (remnantsByPackage == null) {
                remnantsByPackage = new HashMap<>();
                List<CleanFilePathInfo> allData = db.selector(CleanFilePathInfo.class).findAll();
                if (allData != null) {
                    for (CleanFilePathInfo cleanFilePathInfo : allData) {
                        // Paths and names are stored encoded, as GarbageScanner reads them.
                        cleanFilePathInfo.setFilePath(GarbageScanner.decrypt2(cleanFilePathInfo.getFilePath()));
                        cleanFilePathInfo.setGarbageName(GarbageScanner.decrypt2(cleanFilePathInfo.getGarbageName()));
                        if (remnantsByPackage.containsKey(cleanFilePathInfo.getPackageName())) {
                            remnantsByPackage.get(cleanFilePathInfo.getPackageName()).add(cleanFilePathInfo);
                        } else {
                            List<CleanFilePathInfo> list = new ArrayList<>();
                            list.add(cleanFilePathInfo);
                            remnantsByPackage.put(cleanFilePathInfo.getPackageName(), list);
                        }
                    }
                }
            }
            for (CleanAppInfo cleanAppInfo : allAppInfoList) {
                if (isAwaitFinish && GarbageScanTask.cancelled) {
                    break;
                }
                String pkgName = cleanAppInfo.getPackageName();

                // "unknow" rows always go to the else branch, even though that name is not checked
                // for installation.
                if (!"unknow".equals(pkgName) && !DeviceUtils2.isAppInstalled(context, pkgName)) {
                    GarbageInfo remainInfo = new GarbageInfo();//生成残留原始数据
                    remainInfo.setAllChecked(true);
                    remainInfo.setGarbageType(GarbageType.TYPE_REMAIN_DATA);
                    remainInfo.setAppPackageName(pkgName);
                    remainInfo.setAppGarbageName(cleanAppInfo.getAppName() + "的东东");
                    remainInfo.setDescp("建议删除");
                    List<CleanFilePathInfo> cleanFilePathInfoList = remnantsByPackage.get(pkgName);
                    // A package with no rows in remnantsByPackage is iterated as an empty list.
                    if (cleanFilePathInfoList == null) cleanFilePathInfoList = new ArrayList<>();
                    for (CleanFilePathInfo filePathInfo : cleanFilePathInfoList) {
                        if (isAwaitFinish && GarbageScanTask.cancelled) {
                            break;
                        }

                        String filePath = filePathInfo.getFilePath();
                        // Empty stored paths are turned into null before they are reported to
                        // scanFile.
                        if (TextUtils.isEmpty(filePath)) filePath = null;
                        filePathInfo.setFilePath(filePath);

                        if (scanListener != null) {
                            scanListener.scanFile(filePathInfo.getFilePath());
                        }

                        // The stored path is appended to the storage root by plain string
                        // concatenation, with no separator added; root "/storage/emulated/0" and
                        // stored "/a/cache" give "/storage/emulated/0/a/cache".
                        File file = new File(Environment.getExternalStorageDirectory() + filePathInfo.getFilePath());

                        if (file.isDirectory()) {
                            // FileCleaner.listFiles1 returns a GarbageItem whose count and size
                            // describe the folder; it is then filled in as a sub-item of the
                            // remnant record.
                            GarbageItem listFilesFilecache = FileCleaner.listFiles1(file, false);

                            // Folders with no files or zero total size are skipped and add nothing
                            // to the record.
                            if (listFilesFilecache.getFilesCount() == 0 || listFilesFilecache.getGarbageSize() == 0)
                                continue;

                            listFilesFilecache.setFilecatalog(file.getPath());
                            listFilesFilecache.setChecked(true);
                            listFilesFilecache.setGarbageName(filePathInfo.getGarbageName());
                            listFilesFilecache.setAppGarbageName(cleanAppInfo.getAppName());

                            // The record's total is the sum of its sub-items, e.g. folders of 3 MB
                            // and 2 MB give 5 MB, whatever the mode.
                            remainInfo.setTotalSize(listFilesFilecache.getGarbageSize() + remainInfo.getTotalSize());
                            remainInfo.addSecondGarbage(listFilesFilecache);//放到一级标题下
                            // Only mode 0 forwards sizes to the listener; other modes still build
                            // the same records.
                            if (mode == 0) {
                                if (scanListener != null) {
                                    scanListener.increaseTotalSize(listFilesFilecache.getGarbageSize());
                                    if (listFilesFilecache.isChecked()) {
                                        scanListener.increaseSelectSize(listFilesFilecache.getGarbageSize());
                                    }
                                }

                            }
                        }

                    }
                    // A remnant record with nothing found under it is dropped.
                    if (remainInfo.getTotalSize() > 0) {
                        new StringBuilder().append("QueryFileUtil.java remainInfo==").append(remainInfo);

                        remainDataInfoList.add(remainInfo);
                    }

                } else {

                    GarbageInfo theTrashInfo = new GarbageInfo();
                    GarbageInfo adTrashInfo = new GarbageInfo();

                    adTrashInfo.setAllChecked(true);
                    theTrashInfo.setAllChecked(true);
                    theTrashInfo.setAppPackageName(cleanAppInfo.getPackageName());
                    theTrashInfo.setGarbageType(GarbageType.TYPE_CACHE);
                    theTrashInfo.setAppGarbageName(cleanAppInfo.getAppName() + "的东东");
                    theTrashInfo.setDescp("建议删除");

                    adTrashInfo.setGarbageType(GarbageType.TYPE_AD);
                    if ("unknow".equals(cleanAppInfo.getPackageName())) {
                        adTrashInfo.setAppGarbageName("其他东东");
                    } else {
                        adTrashInfo.setAppGarbageName(cleanAppInfo.getAppName() + "的东东");
                    }
                    adTrashInfo.setDescp("建议删除");
                    // For installed apps and "unknow", the package's path list decides between
                    // cache and ad; a package with no rows adds nothing.
                    List<CleanFilePathInfo> cleanFilePathInfoList = remnantsByPackage.get(pkgName);
                    if (CollectionUtils2.isNotEmpty(cleanFilePathInfoList)) {
                        for (CleanFilePathInfo filePathInfo : cleanFilePathInfoList) {
                            if (isAwaitFinish && GarbageScanTask.cancelled) {
                                break;
                            }
                            String filePath = filePathInfo.getFilePath();
                            if (TextUtils.isEmpty(filePath)) filePath = null;
                            filePathInfo.setFilePath(filePath);
                            if (scanListener != null) {
                                scanListener.scanFile(filePathInfo.getFilePath());
                            }

                            File file = new File(Environment.getExternalStorageDirectory() + filePathInfo.getFilePath());
                            // Only rows whose stored type string equals TYPE_CACHE's value and
                            // whose folder exists go to the cache record; every other row goes to
                            // the ad branch, where a missing path fails isDirectory and adds
                            // nothing.
                            if (filePathInfo.getGarbageType().equals(GarbageType.TYPE_CACHE.getStringValue()) && file.exists()) {
                                LogUtils.i("xxx:Class name = QueryFileUtil ,methodname = getAppCacheAndAdGarbage ,缓存东东");
                                if (file.isDirectory()) {
                                    GarbageItem listFilesFilecache = FileCleaner.listFiles1(file, false);

                                    if (listFilesFilecache.getFilesCount() == 0 || listFilesFilecache.getGarbageSize() == 0)
                                        continue;

                                    listFilesFilecache.setFilecatalog(file.getPath());
                                    listFilesFilecache.setChecked(true);
                                    listFilesFilecache.setGarbageName(filePathInfo.getGarbageName());
                                    listFilesFilecache.setAppGarbageName(cleanAppInfo.getAppName());

                                    theTrashInfo.setTotalSize(listFilesFilecache.getGarbageSize() + theTrashInfo.getTotalSize());
                                    theTrashInfo.addSecondGarbage(listFilesFilecache);//放到一级标题下
                                    if (mode == 0) {
                                        if (scanListener != null) {
                                            scanListener.increaseTotalSize(listFilesFilecache.getGarbageSize());
                                            if (listFilesFilecache.isChecked()) {
                                                scanListener.increaseSelectSize(listFilesFilecache.getGarbageSize());
                                            }
                                        }

                                    }
                                }

                            } else {
                                LogUtils.i("xxx:Class name = QueryFileUtil ,methodname = getAppCacheAndAdGarbage ,东东");
                                if (file.isDirectory()) {
                                    GarbageItem listFilesFilecache = FileCleaner.listFiles1(file, false);

                                    if (listFilesFilecache.getFilesCount() == 0 || listFilesFilecache.getGarbageSize() == 0)
                                        continue;
                                    listFilesFilecache.setFilecatalog(file.getPath());
                                    listFilesFilecache.setChecked(true);
                                    listFilesFilecache.setGarbageName(filePathInfo.getGarbageName());
                                    listFilesFilecache.setAppGarbageName(cleanAppInfo.getAppName());


                                    adTrashInfo.setTotalSize(listFilesFilecache.getGarbageSize() + adTrashInfo.getTotalSize());
                                    adTrashInfo.addSecondGarbage(listFilesFilecache);//放到一级标题下
                                    if (mode == 0) {
                                        if (scanListener != null) {
                                            scanListener.increaseTotalSize(listFilesFilecache.getGarbageSize());
                                            if (listFilesFilecache.isChecked()) {
                                                scanListener.increaseSelectSize(listFilesFilecache.getGarbageSize());
                                            }
                                        }

                                    }

                                }

                            }

                        }
                    }

                    // Cache and ad records are kept only when at least one folder was added under
                    // them.
                    if (!CollectionUtils2.isEmpty(theTrashInfo.getSubGarbages())) {
                        cacheFileList.add(theTrashInfo);
                    }

                    if (!CollectionUtils2.isEmpty(adTrashInfo.getSubGarbages())) {
                        adFileList.add(adTrashInfo);
                    }
                }


            }
            // The combined list is built in a fixed order: cache records, then ad records, then
            // remnant records.
            cacheFileList.addAll(adFileList);
            cacheFileList.addAll(remainDataInfoList);
            return cacheFileList;
        } catch (Exception e) {
            LogUtils.i("xxx:Class name = QueryFileUtil ,methodname = getAppCacheAndAdGarbage , --end--  " + e.getMessage());
            return null;
        }
    }

    /**
     * API 26+ cache scan through StorageStatsManager.queryStatsForUid. Every installed app that
     * DeviceUtils2.isSystemApK does not flag, with more than 1 byte of cache, becomes a checked
     * record. With isAwaitFinish it returns the list built so far on cancel or once 10 seconds
     * have passed. Any exception, such as the SecurityException queryStatsForUid throws without
     * usage-stats access, returns null and drops the records already built.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public List<GarbageItem> getAppCacheAndroidO(int mode,
                                                 boolean isAwaitFinish) {
        LogUtils.i("xxx:Class name = QueryFileUtil ,methodname = getAppCacheAndroidO ,-1079--");
        long startScanTime = System.currentTimeMillis();
        List<ApplicationInfo> installedAppInfo;
        try {


            if (isAwaitFinish && GarbageScanTask.cancelled) {
                return null;
            }
            if (!PrivacyHelper.isAuthUserAgreement()) {
                return null;
            }

            List<GarbageItem> childList = new ArrayList<>();
            GarbageItem childGarbage;
            StorageStatsManager storageStatsManager = (StorageStatsManager) DeviceUtils2.getContext().getSystemService(Context.STORAGE_STATS_SERVICE);
            StorageManager storageManager = (StorageManager) DeviceUtils2.getContext().getSystemService(Context.STORAGE_SERVICE);
            installedAppInfo = DeviceUtils2.getContext().getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);

            for (ApplicationInfo item : installedAppInfo) {
                // The 10-second budget applies only when isAwaitFinish is true; a scan started at
                // t returns its partial list on the first app checked after t + 10000 ms.
                if (isAwaitFinish && (GarbageScanTask.cancelled || System.currentTimeMillis() - startScanTime > 10000)) {
                    return childList;
                }
                String pkgName = item.packageName;
                if (DeviceUtils2.isSystemApK(pkgName)) continue;
                // Stats are per uid, so packages sharing a uid each report the same combined cache
                // size.
                StorageStats storageStats = storageStatsManager.queryStatsForUid(item.storageUuid, item.uid);
                long cacheSize = storageStats.getCacheBytes();
                if (cacheSize <= 1) {
                    continue;
                }
                PackageManager pm = DeviceUtils2.getContext().getPackageManager();
                ApplicationInfo appInfo1 = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
                String appName = pm.getApplicationLabel(appInfo1).toString();

                if (isAwaitFinish && GarbageScanTask.cancelled) {
                    return childList;
                }
                childGarbage = new GarbageItem();
                childGarbage.setPackageName(pkgName);
                childGarbage.setGarbageType(GarbageType.TYPE_APP_CACHE_IN_SYSTEM);
                childGarbage.setAppGarbageName("系统缓存");
                childGarbage.setGarbageName(appName);
                childGarbage.setChecked(true);
                childGarbage.setGarbageSize(cacheSize);
                childList.add(childGarbage);
                if (scanListener != null && mode == 0) {
                    scanListener.increaseTotalSize(cacheSize);
                    scanListener.increaseSelectSize(cacheSize);
                }
            }

            return childList;
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Handles list indices from start up to end - 1, so callers can split one list into ranges.
     * Each stored path that is a directory with files of non-zero total size becomes a checked
     * item typed from its stored type string. Afterwards a directory that lists as empty, or
     * cannot be listed, is deleted. end must not exceed the list size; an out-of-range index is
     * caught and the items found so far are returned. The loop stops once
     * GarbageScanTask.cancelled is set, whatever the mode.
     */
    public List<GarbageItem> getListByStartToEnd(List<CleanFilePathInfo> filePathInfoList, int start, int end, int mode) {

        List<GarbageItem> filecachesgoodList = new ArrayList<>();
        GarbageItem filecaches = null;
        if (filePathInfoList != null && filePathInfoList.size() > 0) {
            try {
                for (int i = start; i < end && !GarbageScanTask.cancelled && filePathInfoList.size() != 0; i++) {

                    if (scanListener != null) {
                        // scanFile and currentNumber are called once per index, before any check
                        // on whether the path exists.
                        scanListener.scanFile(filePathInfoList.get(i).getFilePath());
                        scanListener.currentNumber();
                    }
                    if (filePathInfoList.size() == 0) {
                        return filecachesgoodList;
                    }
                    // Stored paths are appended to the storage root by string concatenation, as in
                    // getAppCacheAndAdGarbage.
                    File memoryCache = new File(Environment.getExternalStorageDirectory() + filePathInfoList.get(i).getFilePath());
                    if (GarbageScanTask.cancelled) {
                        return filecachesgoodList;
                    }
                    if (memoryCache.isDirectory()) {
                        // 说明是一个文件夹
                        filecaches = FileCleaner.listFiles1(memoryCache, false);

                        if (filecaches.getFilesCount() > 0 && filecaches.getGarbageSize() > 0) {
                            filecaches.setFilecatalog(memoryCache.getPath());
                            filecaches.setChecked(true);
                            if (filePathInfoList.size() == 0) {
                                return filecachesgoodList;
                            }
                            filecaches.setGarbageName(filePathInfoList.get(i).getGarbageName());
                            filecaches.setPackageName(filePathInfoList.get(i).getPackageName());
                            // The stored type string is mapped back to a GarbageType, so one range
                            // can mix cache, ad and other types.
                            filecaches.setGarbageType(GarbageType.getTypeByString(filePathInfoList.get(i).getGarbageType()));
                            filecachesgoodList.add(filecaches);
                            if (mode == 0) {
                                if (scanListener != null) {
                                    scanListener.increaseTotalSize(filecaches.getGarbageSize());
                                    if (filecaches.isChecked()) {
                                        scanListener.increaseSelectSize(filecaches.getGarbageSize());
                                    }
                                }
                            }
                        }

                        // listFiles returns null for an empty path list only when the folder
                        // cannot be read; in both that case and the empty case the folder is
                        // deleted, even if it was just recorded.
                        if (memoryCache.listFiles() == null || memoryCache.listFiles().length == 0) {
                            FileCleaner.deleteFileAndFolder(memoryCache);
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils.i("xxx:Class name = QueryFileUtil ,methodname = getListByStartToEnd ,--867-- ", e);
            }

        }
        return filecachesgoodList;
    }


    /**
     * Queries one package through the hidden getPackageSizeInfo and waits on a latch for the
     * callback. The result is cache plus external cache, and with mode -1 data and code sizes are
     * added. Any exception, including a missing method, returns 0.
     */
    public Long getOneAppCache(String packageName, int mode) {
        try {
            sizeInfoMethod = DeviceUtils2.getContext().getPackageManager().getClass()
                    .getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
            CountDownLatch countDownLatch = new CountDownLatch(1);
            sizeInfoMethod.invoke(DeviceUtils2.getContext().getPackageManager(), packageName, new IPackageStatsObserver.Stub() {
                @Override
                public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
                    if (succeeded) {
                        try {
                            cacheSize = stats.cacheSize + stats.externalCacheSize;
                            if (mode == -1) {
                                cacheSize = cacheSize + stats.dataSize + stats.externalDataSize + stats.codeSize + stats.externalCodeSize;
                            }
                        } catch (Exception e) {
                        }

                    }
                    countDownLatch.countDown();
                }
            });
            // Blocks with no timeout; the callback counts down on success and failure alike.
            countDownLatch.await();
            return cacheSize;
        } catch (Exception e) {


            return 0L;
        }
    }

    /**
     * Picks the running-app scan by platform: getTaskInfos24 on Android N (API 24) and later,
     * getRunningProcessGarbage before that. Returns null on an early cancel and an empty list if
     * the chosen scan throws; the chosen scan can itself return null.
     */
    public List<GarbageInfo> getRunningGarbage(int mode, boolean is_immediately, boolean isAwaitFinish) {
        ArrayList<GarbageInfo> emptyList = new ArrayList<>();
        try {
            if (isAwaitFinish && GarbageScanTask.cancelled) {
                return null;
            }

            new HashMap<>();
            List<GarbageInfo> runProcIntentCheck;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                runProcIntentCheck = getTaskInfos24(context, mode, is_immediately, isAwaitFinish);
            } else {
                runProcIntentCheck = getRunningProcessGarbage(context, mode, is_immediately, isAwaitFinish);
            }
            return runProcIntentCheck;
        } catch (Exception e) {
            return emptyList;
        }
    }

    /**
     * Sums MediaStore entries whose MIME type matches the one mapped from a "cache" extension,
     * counting only rows whose file exists and is executable. A non-zero total becomes one checked
     * record of type TYPE_OTHER. Returns null on an early cancel or any exception, and an empty
     * list when nothing matches.
     */
    @SuppressLint("NewApi")
    public List<GarbageInfo> getSystemGarbage(int mode, boolean isAwaitFinish) {
        try {
            if (isAwaitFinish && GarbageScanTask.cancelled) {
                return null;
            }
            List<GarbageInfo> childList = new ArrayList<>();
            Uri uri = MediaStore.Files.getContentUri("external");
            //selection: 指定查询条件

            String[] projection = new String[]{
                    MediaStore.Files.FileColumns.DATA,
                    MediaStore.Files.FileColumns.SIZE
            };
            // Selects by the MIME type mapped from a "cache" extension. If no type is mapped,
            // selectionArgs holds an empty string.
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("cache");
            String selection = MediaStore.Files.FileColumns.MIME_TYPE + "= ?";
            String[] selectionArgs = {mimeType == null ? "" : mimeType};
            Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null) {
                long size = 0;
                if (cursor.moveToFirst()) {
                    do {
                        if (isAwaitFinish && GarbageScanTask.cancelled) {
                            break;
                        }
                        String dir = cursor.getString(0);
                        File file = new File(dir);
                        // The size comes from MediaStore's SIZE column rather than File.length;
                        // rows whose file is missing or not executable add nothing.
                        if (file.exists() && file.canExecute()) {
                            size += cursor.getLong(1);
                        }

                    } while (cursor.moveToNext());
                }
                // A cancel during the loop still produces a record for the size summed so far.
                if (size != 0) {

                    GarbageInfo trashInfo = new GarbageInfo();
                    trashInfo.setAllChecked(true);
                    trashInfo.setGarbageType(GarbageType.TYPE_OTHER);
                    trashInfo.setTotalSize(size);
                    trashInfo.setAppGarbageName("系统东东");
                    trashInfo.setDescp("建议删除");
                    childList.add(trashInfo);
                    if (scanListener != null && size > 0) {
                        scanListener.increaseTotalSize(size);
                        if (trashInfo.isAllChecked()) {
                            scanListener.increaseSelectSize(size);
                        }

                    }
                }

                cursor.close();
            }

            return childList;
        } catch (Exception e) {
            LogUtils.i("xxx:Class name = QueryFileUtil ,methodname = getSystemGarbage ,-718--获取系统东东失败");
            return null;
        }
    }


    /**
     * Memory scan built from ActivityManager.getRunningServices instead of process lists: entries
     * with a uid of 10010 or lower are dropped, service package names are trimmed and
     * de-duplicated, this app is skipped, and each remaining package's PSS becomes a checked
     * memory record. On Android O and later getRunningServices returns only the caller's own
     * services. A package the package manager cannot find throws and the whole method returns
     * null; a cancel inside the loop returns the records built so far.
     */
    @TargetApi(19)
    public List<GarbageInfo> getTaskInfos24(Context context, int mode, Boolean isImmediately, boolean isAwaitFinish) {

        if (isAwaitFinish && GarbageScanTask.cancelled) {
            return null;
        }

        try {


            final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningServiceInfo> listInfo1 = activityManager.getRunningServices(Integer.MAX_VALUE);
            // Removes the low-uid entries in place; the i-- re-checks the entry that shifts into
            // slot i.
            for (int i = 0; i < listInfo1.size(); i++) {
                if (listInfo1.get(i).uid <= 10010) {
                    listInfo1.remove(i);
                    i--;
                }
            }

            if (isAwaitFinish && GarbageScanTask.cancelled) {
                return null;
            }

            ArrayList<AppInfo2> dataProps1 = new ArrayList<>();

            for (int i = 0; i < listInfo1.size(); i++) {
                // The name comes from the service's component package; it is cut at the first
                // colon only when a colon appears after index 0.
                int index = listInfo1.get(i).service.getPackageName().indexOf(":");
                AppInfo2 appInfo1 = new AppInfo2();
                if (index > 0) {
                    appInfo1.setName(listInfo1.get(i).service.getPackageName().substring(0, index));
                } else {
                    appInfo1.setName(listInfo1.get(i).service.getPackageName());
                }
                appInfo1.setId(listInfo1.get(i).pid);
                appInfo1.setUid(listInfo1.get(i).uid);
                dataProps1.add(appInfo1);
            }

            // Keeps the first service entry for each package, so its pid is the one measured
            // below.
            for (int i = 0; i < dataProps1.size(); i++) {
                for (int j = dataProps1.size() - 1; j > i; j--) {
                    if (dataProps1.get(i).getName().equals(dataProps1.get(j).getName())) {
                        dataProps1.remove(j);
                    }
                }
            }

            if (isAwaitFinish && GarbageScanTask.cancelled) {
                return null;
            }


            PackageManager pm = context.getPackageManager();

            List<GarbageInfo> emptyList = new ArrayList<>();
            long memSize = 0L;
            for (AppInfo2 runningAppInfo : dataProps1) {
                if (isAwaitFinish && GarbageScanTask.cancelled) {
                    return emptyList;
                }
                GarbageInfo taskInfo = new GarbageInfo();
                String pkgName = runningAppInfo.getName();

                if (pkgName == null || pkgName.equals(DeviceUtils2.getContext().getPackageName())) {
                    continue;
                }
                int[] myMempid = new int[]{runningAppInfo.getId()};
                Debug.MemoryInfo[] memoryInfo = activityManager.getProcessMemoryInfo(myMempid);
                // PSS in kilobytes times 1024L gives bytes; a zero result skips the package.
                memSize = memoryInfo[0].getTotalPss() * 1024L;
                if (memSize == 0) {
                    continue;
                }
                if (isAwaitFinish && GarbageScanTask.cancelled) {
                    return emptyList;
                }
                taskInfo.setAllChecked(true);
                taskInfo.setAppPackageName(pkgName);
                taskInfo.setPid(runningAppInfo.getId());
                taskInfo.setTotalSize(memSize);
                // Flag 0 asks for the basic ApplicationInfo, enough to load the label.
                ApplicationInfo appInfo = pm.getApplicationInfo(pkgName, 0);
                if (isAwaitFinish && GarbageScanTask.cancelled) {
                    return emptyList;
                }
                String appName = appInfo.loadLabel(pm).toString();
                taskInfo.setAppGarbageName(appName);
                taskInfo.setGarbageType(GarbageType.TYPE_MEMORY);
                taskInfo.setAppPackageName(pkgName);
                taskInfo.setDescp("建议删除");
                if (scanListener != null) {
                    scanListener.increaseTotalSize(memSize);
                    if (taskInfo.isAllChecked()) {
                        scanListener.increaseSelectSize(memSize);
                    }
                }
                emptyList.add(taskInfo);


            }

            return emptyList;
        } catch (Exception e) {
            return null;
        }

    }


    /**
     * Returns the raw number of running service entries with no filtering, so several services of
     * one package each count and system services are included.
     */
    @TargetApi(19)
    public int getTaskInfosNonSystem24(Context context) {
        final ActivityManager activityManager = DeviceUtils2.getActivityManager();
        List<ActivityManager.RunningServiceInfo> listInfo1 = activityManager.getRunningServices(Integer.MAX_VALUE);
        int appNonSystemNum = listInfo1.size();

        LogUtils.i("xxx:Class name = QueryFileUtil ,methodname = getTaskInfosNonSystem24 , appNonSystemNum  = " + appNonSystemNum);
        return appNonSystemNum;
    }


    /**
     * Scans each fixed folder from getDirectApkDirs under the external storage root, recursing
     * through subfolders. Missing folders are logged and skipped. Always returns a new list, empty
     * when nothing is found.
     */
    public List<GarbageInfo> hasDirecFileApk() {
        ArrayList<GarbageInfo> apkListDirect = new ArrayList<>();
        List<String> mDirectApkDirs = getDirectApkDirs();
        if (null != mDirectApkDirs && mDirectApkDirs.size() > 0) {
            for (String s : mDirectApkDirs) {
                File mFile = new File(Environment.getExternalStorageDirectory() + s);
                if (!mFile.exists()) {
                    LogUtils.i("xxx:Class name = QueryFileUtil ,methodname = hasDirecFileApk ,文件不存在  ,s " + s);
                    continue;
                } else {
                    LogUtils.i("xxx:Class name = QueryFileUtil ,methodname = hasDirecFileApk ,s " + s);
                }
                scanApkFiles(mFile, apkListDirect);
            }
        }
        return apkListDirect;
    }


    public List<GarbageInfo> scanAndroidData(boolean isAwaitFinish) {
        return null;
    }


    /**
     * Each scan reads the field whenever it reports, so a listener replaced mid-scan gets the
     * remaining reports.
     */
    public void setScanListener(ScanCallback scanListener) {
        this.scanListener = scanListener;
    }

    /**
     * Result of one scanFolder level: size is the bytes of direct files, files the subfolders to
     * visit next, and item the same GarbageItem that was updated in place.
     */
    public static class ScanResult {
        public final long size;
        public final List<File> files;
        public final String folderPath;
        public final GarbageItem item;

        public ScanResult(long size, List<File> files, String folderPath, GarbageItem item) {
            this.size = size;
            // Wrapped in an unmodifiable view, so callers cannot change the list through this
            // result.
            this.files = Collections.unmodifiableList(files);
            this.folderPath = folderPath;
            this.item = item;
        }
    }


    /**
     * Progress sink for the scans. Calls come from the scanning thread, and in getAppCache from
     * the stats observer callback instead.
     */
    public interface ScanCallback {

        /**
         * Receives byte counts; the scans here pass sizes of at least 1 except getAppCache with
         * mode 0, which can pass 0 or 1.
         */
        void increaseTotalSize(long addSize);

        void reduceSize(long reduceSize);

        void totalScanNum(int totalNum);

        /**
         * Called once per list index in getListByStartToEnd, so it can drive a per-entry counter.
         */
        void currentNumber();

        /**
         * Receives a path, which is null for stored entries whose path was empty; QueryAPkFile
         * passes the storage root for parsed archives.
         */
        void scanFile(String fileName);

        /**
         * Items are marked checked before they are reported, so this is normally called right
         * after increaseTotalSize with the same amount.
         */
        void increaseSelectSize(long increaseSize);

        void scanOver();
    }


}
