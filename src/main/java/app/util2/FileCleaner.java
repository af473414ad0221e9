/*
 * Deletes, measures and copies files and folders, and gathers icon, database, date, memory and
 * app-store helpers as static methods. Deletion goes through java.io.File or through CompatFile;
 * deleteAllForAndroid11 picks the path from SafStorageHelper.isOverAndroidR() and may queue the
 * work on TaskQueue. Every successful delete of a non-empty file adds its size to two running
 * totals in AppPreferences, and both delete paths share those totals. Size scans fill a
 * GarbageItem or AppCacheInfo either recursively on one thread or level by level on a thread pool.
 * copyBookDatabase copies a bundled database out of assets when it is missing, reads its version
 * rows into the temp_key_auto preference, and retries the copy once through isCopyDbOKAgain when
 * the read gives null.
 */
package app.util2;

import app.common.LogUtil;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.assist.clear.bean.GarbageItem;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.wxmanager.AppCacheInfo;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.filemanager.photo.FileInfo;

import image.slicer.LunarCalendar;

import app.storage.CompatFile;
import app.storage.SafStorageHelper;
import app.storage.SafUtils;
import app.book.table.BookVerCodeTable;
import app.memory.TaskQueue;
import app.executor.ThreadPools;
import toast.ToastUtil;
import permission.PrivacyHelper;
import db.DbFactory;
import org.xutils.DbManager;

import org.xutils.ex.DbException;

public class FileCleaner {
    /**
     * Passed as the argument of every FileOpListener callback made here, so a listener that sums
     * those arguments gets one per copied file.
     */
    public static final int DEFAULT_MODE = 1;

    /**
     * Deletes a file, or a directory tree depth first. It returns true whenever no exception
     * escaped, even if some delete call returned false; only the catch returns false. A directory
     * is removed only when a second listing finds it empty, so one undeletable child keeps every
     * ancestor in place. If listFiles returns null for a directory, the loop throws
     * NullPointerException and the catch returns false.
     */
    public static boolean deleteRecursive(File out) {
        try {
            if (out.isDirectory()) {
                File[] tempList = out.listFiles();
                for (int i = 0; i < tempList.length; i++) {
                    deleteRecursive(tempList[i]);
                }
                // The directory is listed again after its children are deleted, and removed
                // when nothing is left in it.
                tempList = out.listFiles();
                // A null second listing skips the directory delete without raising an error.
                if (tempList != null && tempList.length == 0) {
                    boolean isDel = out.delete();
                    LogUtil.d("删除文件目录：" + out.getAbsolutePath().toString() + ",deleted==" + isDel);
                }
            } else {
                // The length is read before the delete, because a file that no longer exists
                // reports length 0.
                long size = out.length();
                boolean isDel = out.delete();
                if (isDel) {
                    LogUtil.d("单个文件大小==" + size + "，【file成功】删除文件：" + out.getAbsolutePath().toString() + ",deleted==" + isDel);
                    /***累计删除数据***/
                    //保存今日数据
                    if (size > 0) {
                        // Only sizes above zero touch the totals, and each total gets the size
                        // added. For example, a 4096-byte file on totals of 10000 and 50000 leaves
                        // 14096 and 54096.
                        long oneClearRubberAll = AppPreferences.getInstance().getLong("one_clear_rubber_all", 0);
                        oneClearRubberAll = size + oneClearRubberAll;
                        AppPreferences.getInstance().setLong("one_clear_rubber_all", oneClearRubberAll);
                        long allClearRubberAll = AppPreferences.getInstance().getLong("all_clear_rubber_all", 0);
                        allClearRubberAll = size + allClearRubberAll;
                        AppPreferences.getInstance().setLong("all_clear_rubber_all", allClearRubberAll);
                        LogUtil.d("android 11 以下今日删除==" + oneClearRubberAll + ",-->>累积删除总大小==" + allClearRubberAll);
                    }
                } else {
                    LogUtil.d("【file失败】删除文件：" + out.getAbsolutePath().toString() + ",deleted==" + isDel);
                }
            }
            // Runs on every call that finishes without an exception, recursive calls included, so
            // a tree of n entries below the root requests collection n+1 times.
            System.gc();//调用gc()方法
            return true;
        } catch (Exception e) {
            LogUtil.d("android11以下 删除报错！！！: " + e.toString() + ",file==" + out);
        }
        return false;
    }

    /**
     * Same contract as deleteRecursive, but for CompatFile. A directory whose listing is null is
     * deleted directly. A directory with a non-null listing has its children deleted first.
     */
    public static boolean deleteRecursiveDocument(CompatFile doc) {
        try {
            if (doc.isDirectory()) {
                // Listing a CompatFile needs a Context, which DeviceUtils2.getContext() supplies
                // here and in the other CompatFile walks.
                CompatFile[] tempList = doc.listFiles(DeviceUtils2.getContext());
                if (tempList != null) {
                    for (int i = 0; i < tempList.length; i++) {
                        LogUtil.d("删除过程遍历文件>>>>>> " + tempList[i].toString());
                        deleteRecursiveDocument(tempList[i]);
                    }
                    // With its children gone, the folder itself is deleted as well.
                    LogUtil.d("删除文件目录：" + doc.getAbsolutePath() + "------->>>" + doc.delete());
                } else {
                    LogUtil.d("删除文件>>>>>> files==" + tempList);
                    boolean isDelDocument = doc.delete();
                    if (isDelDocument) {
                        LogUtil.d("删除文件目录[成功]：" + doc.getAbsolutePath().toString() + "------->>>" + isDelDocument);
                    } else {
                        LogUtil.d("删除文件目录[失败！！！]：" + doc.getAbsolutePath().toString() + "------->>>" + isDelDocument);
                    }
                }
            } else {
                // Boxed Long, unboxed in the length > 0 test and the sums below. It is taken
                // before the delete for the same reason as in deleteRecursive.
                Long length = doc.length();
                boolean isDel = doc.delete();
                if (isDel) {
                    LogUtil.d("单个文件大小==" + length + "，[file成功]删除文件：" + doc.getAbsolutePath().toString() + "------->>>" + isDel);
                    //保存今日数据
                    if (length > 0) {
                        // These are the same two preference keys as in deleteRecursive, so
                        // deletions through both paths add into one pair of totals.
                        long oneClearRubberAll = AppPreferences.getInstance().getLong("one_clear_rubber_all", 0);
                        oneClearRubberAll = length + oneClearRubberAll;
                        AppPreferences.getInstance().setLong("one_clear_rubber_all", oneClearRubberAll);
                        long allClearRubberAll = AppPreferences.getInstance().getLong("all_clear_rubber_all", 0);
                        allClearRubberAll = length + allClearRubberAll;
                        AppPreferences.getInstance().setLong("all_clear_rubber_all", allClearRubberAll);
                        LogUtil.d("android 11 ,android 12 今日删除==" + oneClearRubberAll + ",-->>累积删除==" + allClearRubberAll);
                    }
                } else {
                    LogUtil.d("[file失败]删除文件：" + doc.getAbsolutePath().toString() + "------->>>" + isDel);
                }
            }
            System.gc();//调用gc()方法
            return true;
        } catch (Exception e) {
            LogUtil.d("删除报错:----->>>> " + e.toString() + ",------->>>>>file=" + doc);
        }
        return false;
    }

    /**
     * Counts entries and bytes under a CompatFile into a fresh GarbageItem. The root itself is
     * never counted, only what lies below it.
     */
    public static GarbageItem listFiles11(CompatFile path, boolean countDirs) {
        GarbageItem internalData = new GarbageItem();
        innerListFiles11(internalData, path, countDirs);
        return internalData;
    }

    /**
     * Recursive depth-first walk that adds into the given GarbageItem. A regular file adds 1 and
     * its length. A directory adds 1 and its own length only when countDirs is true, but it is
     * descended into either way. A null listing adds nothing. Example: a root holding a.txt of 100
     * bytes and folder d with b.txt of 50 bytes gives count 2 and size 150 without countDirs. With
     * countDirs it gives count 3 and 150 plus the length reported for d.
     */
    public static void innerListFiles11(GarbageItem internalData,
                                        CompatFile root, boolean countDirs) {
        CompatFile[] files = root.listFiles(DeviceUtils2.getContext());
        LogUtil.d("found==" + files);
        if (files != null) {
            for (CompatFile file : files) {
                if (file.isDirectory()) {
                    if (countDirs) {
                        internalData.setFilesCount(internalData.getFilesCount() + 1);
                        internalData.setGarbageSize(internalData.getGarbageSize() + file.length());
                    }
                    innerListFiles11(internalData, file, countDirs);
                } else {
                    internalData.setFilesCount(internalData.getFilesCount() + 1);
                    internalData.setGarbageSize(internalData.getGarbageSize() + file.length());
                }
            }
        }
    }

    /**
     * File counterpart of listFiles11, filled by the GarbageItem overload of innerListFiles.
     */
    public static GarbageItem listFiles1(File path, boolean countDirs) {
        GarbageItem internalData = new GarbageItem();
        innerListFiles(internalData, path, countDirs);
        return internalData;
    }

    /**
     * Result of scanning one directory level: the summed length of the regular files directly
     * inside it, and its immediate subdirectories, which the caller scans next.
     */
    public static class ScanResult {
        /**
         * Only regular files contribute, so directory lengths never appear here even when
         * countDirs adds them to the GarbageItem.
         */
        public final long totalSize;
        /**
         * Wrapped read-only, and the wrapper still reads through to the list passed in. scanFiles
         * builds a new list per call, so no other code changes it.
         */
        public final List<File> subDirs;

        public ScanResult(long totalSize, List<File> subDirs) {
            this.totalSize = totalSize;
            this.subDirs = Collections.unmodifiableList(subDirs);
        }
    }

    /**
     * Scans only the immediate children of dir, without recursion. Regular files go into both
     * totalSize and internalData. Any other entry is queued in subDirs and, with countDirs, also
     * counted into internalData. A path that is not a directory, or cannot be listed, yields size
     * 0 and no subdirectories.
     */
    public static ScanResult scanFiles(File dir, GarbageItem internalData, boolean countDirs) {
        List<File> subDirs = new LinkedList<>();
        long totalSize = 0L;
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    // isFile is false for directories and for any entry that is neither file nor
                    // directory, so both land in subDirs. A later scan of a non-directory entry
                    // simply returns empty.
                    if (file.isFile()) {
                        totalSize += file.length();
                        // Pool threads share internalData, so each update holds its lock.
                        synchronized (internalData) {
                            internalData.setFilesCount(internalData.getFilesCount() + 1);
                            internalData.setGarbageSize(internalData.getGarbageSize() + file.length());
                        }
                    } else {
                        if (countDirs) {
                            synchronized (internalData) {
                                internalData.setFilesCount(internalData.getFilesCount() + 1);
                                internalData.setGarbageSize(internalData.getGarbageSize() + file.length());
                            }
                        }
                        subDirs.add(file);
                    }
                    FileUtils.isFilesnull(file);
                }
            }
        }
        return new ScanResult(totalSize, subDirs);
    }

    /**
     * Plain delegate to scanFiles. It is the method the pool tasks of innerListFilesService call.
     */
    public static ScanResult scanDirectory(File dir, GarbageItem internalData, boolean countDirs) {
        return scanFiles(dir, internalData, countDirs);
    }

    /**
     * Same recursive counting as innerListFiles11, but on java.io.File and into an AppCacheInfo.
     * Files always count, directories count only with countDirs, and every directory is descended
     * into.
     */
    public static void innerListFiles(AppCacheInfo internalData, File root, boolean countDirs) {
        File[] files = root.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    if (countDirs) {
                        internalData.setFilesCount(internalData.getFilesCount() + 1);
                        internalData.setGarbageSize(internalData.getGarbageSize() + file.length());
                    }
                    innerListFiles(internalData, file, countDirs);
                } else {
                    internalData.setFilesCount(internalData.getFilesCount() + 1);
                    internalData.setGarbageSize(internalData.getGarbageSize() + file.length());
                }
            }
        }
    }

    /**
     * Returns a fresh AppCacheInfo filled by innerListFiles; the root is not counted.
     */
    public static AppCacheInfo listFiles(File path, boolean countDirs) {
        AppCacheInfo internalData = new AppCacheInfo();
        innerListFiles(internalData, path, countDirs);
        return internalData;
    }

    /**
     * Parallel counterpart of listFiles1, with the same counting rules for files and directories,
     * gathered by innerListFilesService on a thread pool.
     */
    public static GarbageItem listFilesService(File path, boolean countDirs) {
        GarbageItem internalData = new GarbageItem();
        innerListFilesService(internalData, path, countDirs);
        return internalData;
    }

    /**
     * Walks the tree breadth-first, one directory level at a time. Every directory of the current
     * level is scanned on the pool, all results are awaited, and their subdirectories become the
     * next level. The loop ends when a level yields no subdirectories. Counts and sizes are added
     * straight into internalData by the workers, under its lock; the ScanResult only carries the
     * subdirectories forward.
     */
    public static void innerListFilesService(GarbageItem internalData, File root, boolean countDirs) {
        long startTime = System.currentTimeMillis();// 长整型的时间毫秒数
        // The pool size is ThreadPools.CORE_POOL_SIZE; the multiplication by one leaves it
        // unchanged.
        int cpuNum = ThreadPools.CORE_POOL_SIZE * 1;
        LogUtil.d("Cpu==" + cpuNum + ",start==" + startTime);

        // A new pool is created on each call and shut down after the walk, so concurrent calls do
        // not share threads.
        ExecutorService exec = Executors.newFixedThreadPool(cpuNum);
        List<File> dirs = new ArrayList<>();
        dirs.add(root);
        while (!dirs.isEmpty()) {
            List<Future<ScanResult>> scanTasks = new ArrayList<>();
            // The for-each variable is a fresh final binding per iteration, so each submitted task
            // scans its own directory.
            for (final File dir : dirs) {
                scanTasks.add(exec.submit(new Callable<ScanResult>() {
                    @Override
                    public ScanResult call() throws Exception {
                        return scanDirectory(dir, internalData, countDirs);
                    }
                }));
            }
            // Clearing is possible here because every task already holds its own File. The list is
            // refilled from the results below and becomes the next level.
            dirs.clear();
            // get blocks per future in submission order, so the next level starts only after the
            // whole current level has finished. A task that threw, or an interrupted wait, adds no
            // subdirectories, so that subtree is not walked. Example: a root with subfolders A and
            // B, A holding C, runs the rounds [root], [A, B], [C], and then the empty list ends
            // the loop.
            for (Future<ScanResult> scanTask : scanTasks) {
                try {
                    ScanResult result = scanTask.get();
                    if (result != null) {
                        dirs.addAll(result.subDirs);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }
        exec.shutdown();
    }

    /**
     * Copies srcPath into destdir, then asks the media scanner to index the target. It returns
     * false without side effects when either path is empty or the source is missing. The name
     * falls back to the source file name, then to the current time in milliseconds. A name with no
     * dot gets .jpg, so photo becomes photo.jpg. If that target exists, one random number from 0
     * to 9998 is prefixed, e.g. 4821photo.jpg, without checking again. The broadcast is sent even
     * when the copy failed.
     */
    public static boolean copyFile2FileVideoAndPic(String srcPath, String destdir, String name) {
        if (TextUtils.isEmpty(srcPath) || TextUtils.isEmpty(destdir)) {
            return false;
        }

        File file = new File(srcPath);
        if (!file.exists()) {
            return false;
        }
        if (TextUtils.isEmpty(name)) {
            name = file.getName();
        }
        if (TextUtils.isEmpty(name)) {
            name = System.currentTimeMillis() + "";
        }

        File dir = new File(destdir);
        if (!dir.exists()) {
            // mkdirs also creates any missing parent folders. If the folder still cannot be made,
            // copyFile fails to open the target and the method returns false.
            dir.mkdirs();
        }
        if (!name.contains(".")) {
            name = name + ".jpg";
        }
        File destFile = new File(dir + "/" + name);
        if (destFile.exists()) {
            destFile = new File(dir + "/" + new Random().nextInt(9999) + name);
        }
        boolean copy = copyFile(file, destFile);
        //更新相册
        Apoo00on.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(destFile)));
        return copy;
    }

    /**
     * Same as the three-argument form, except that isSpace true keeps a dot-less name unchanged
     * instead of adding .jpg.
     */
    public static boolean copyFile2FileVideoAndPic(String srcPath, String destdir, String name, boolean isSpace) {
        if (TextUtils.isEmpty(srcPath) || TextUtils.isEmpty(destdir)) {
            return false;
        }

        File file = new File(srcPath);
        if (!file.exists()) {
            return false;
        }
        if (TextUtils.isEmpty(name)) {
            name = file.getName();
        }
        if (TextUtils.isEmpty(name)) {
            name = System.currentTimeMillis() + "";
        }

        File dir = new File(destdir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (!name.contains(".") && isSpace == false) {
            name = name + ".jpg";
        }
        File destFile = new File(dir + "/" + name);
        if (destFile.exists()) {
            destFile = new File(dir + "/" + new Random().nextInt(9999) + name);
        }
        boolean copy = copyFile(file, destFile);
        //更新相册
        Apoo00on.getInstance().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(destFile)));
        return copy;
    }

    /**
     * Same as the four-argument form, but the scan broadcast goes through the given context
     * instead of Apoo00on.getInstance().
     */
    public static boolean copyFile2FileVideoAndPic(Context context, String srcPath, String destdir, String name, boolean isSpace) {
        if (TextUtils.isEmpty(srcPath) || TextUtils.isEmpty(destdir)) {
            return false;
        }

        File file = new File(srcPath);
        if (!file.exists()) {
            return false;
        }
        if (TextUtils.isEmpty(name)) {
            name = file.getName();
        }
        if (TextUtils.isEmpty(name)) {
            name = System.currentTimeMillis() + "";
        }

        File dir = new File(destdir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (!name.contains(".") && isSpace == false) {
            name = name + ".jpg";
        }
        File destFile = new File(dir + "/" + name);
        if (destFile.exists()) {
            destFile = new File(dir + "/" + new Random().nextInt(9999) + name);
        }
        boolean copy = copyFile(file, destFile);
        //更新相册
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(destFile)));
        return copy;
    }


    /**
     * Each source is copied into str with ".cmrec" appended to its name, then deleted. A source
     * whose copy failed is kept. A null or empty list does nothing and does not create the folder.
     */
    public static void backupFilesToPath(String str, String... sd) {
        if (sd == null || sd.length == 0) return;
        File f = new File(str);
        if (!f.exists()) {
            new File(str).mkdirs();
        }

        for (String s : sd) {
            final File file = new File(s);
            // Example: /x/a.mp4 is copied to str/a.mp4.cmrec. An existing file of that name is
            // overwritten, because copyFile opens the target with a plain FileOutputStream, which
            // truncates it.
            String newFileName = file.getName() + ".cmrec";
            String to = str + File.separator + newFileName;
            if (copyFile(file, new File(to)))
                file.delete();
        }
    }

    /**
     * Byte copy in 1 KB chunks that overwrites destFile. Any exception, such as a missing source
     * or an unwritable target, yields false. True means the read loop reached the end of the
     * source.
     */
    public static boolean copyFile(final File srcFile, final File destFile) {
        try {
            InputStream is = new FileInputStream(srcFile);
            OutputStream os = new FileOutputStream(destFile);
            byte[] data = new byte[1024];
            int len;
            while ((len = is.read(data)) > 0) {
                os.write(data, 0, len);
            }
            is.close();
            os.close();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Progress callbacks for copyFileAndFolder. dealOneFinined runs after each regular file is
     * copied, allFinined once at the end, and dealCausedFalse when a folder would be copied into
     * itself. Each receives DEFAULT_MODE.
     */
    public interface FileOpListener {

        public void dealOneFinined(int wxCount);

        public void allFinined(int wxCount);

        public void dealCausedFalse(int result);

    }

    /**
     * Copies a file or folder into destdir under a free name and reports through callBack, which
     * may be null. It returns false only when a folder would land inside itself, and then
     * allFinined is not called. Otherwise it returns true and calls allFinined, even when srcFile
     * is null or missing or single copies failed.
     */
    public static boolean copyFileAndFolder(File srcFile, String destdir, FileOpListener callBack) {
        boolean result = true;

        if (srcFile != null && srcFile.exists()) {
            String name = srcFile.getName();
            File destFile = new File(destdir + "/" + name);

            //父目录不能复制到子目录
            if (srcFile.isDirectory()) {
                // Example: copying /a/b into /a/b/c gives the target /a/b/c/b, whose path contains
                // /a/b and differs from it, so the copy is refused. Copying /a/b into /a targets
                // /a/b itself and passes this check; the rename loop below then picks a new name.
                if (destFile.getAbsolutePath().contains(srcFile.getAbsolutePath()) && !destFile.getAbsolutePath().equals(srcFile.getAbsolutePath())) {
                    if (callBack != null) {
                        callBack.dealCausedFalse(DEFAULT_MODE);
                    }
                    return false;
                }
            }

            // Repeats until the name is free. Folders get -副本 appended. Files get it before the
            // last dot, so a.txt becomes a-副本.txt, then a-副本-副本.txt, and a name without a dot just
            // gets the suffix. The dot index comes from destFile's name, which equals name at this
            // point.
            while (destFile.exists()) {
                if (destFile.isDirectory()) {
                    name = name + "-副本";
                    destFile = new File(destdir + "/" + name);
                } else {
                    String suffix = destFile.getName();
                    int mm = suffix.lastIndexOf(".");
                    if (mm == -1 || mm == destFile.getName().length()) {
                        name = name + "-副本";
                    } else {
                        name = name.substring(0, mm) + "-副本" + name.substring(mm);
                    }
                    destFile = new File(destdir + "/" + name);
                }
            }
            // Copy failures inside this call are not reflected in result, which stays true.
            copyFileAndFolderTemp(srcFile, destFile, callBack);
        }
        if (callBack != null) {
            callBack.allFinined(DEFAULT_MODE);
        }
        return result;
    }

    /**
     * Recursive worker. A folder is created if missing and filled entry by entry, each child going
     * to destFile plus the child's name. A file is copied directly. dealOneFinined fires after
     * every regular file whether copyFile succeeded or not, and never for folders. A folder that
     * cannot be listed is created but left empty.
     */
    public static void copyFileAndFolderTemp(File srcFile, File destFile, FileOpListener callBack) {
        if (srcFile.isDirectory()) {
            if (!destFile.exists()) {
                destFile.mkdirs();
            }
            File[] files = srcFile.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file != null) {
                        File f = new File(destFile.getAbsolutePath() + "/" + file.getName());
                        if (file.isDirectory()) {
                            copyFileAndFolderTemp(file, f, callBack);
                        } else {
                            copyFile(file, f);
                            if (callBack != null) {
                                callBack.dealOneFinined(DEFAULT_MODE);
                            }
                        }
                    }
                }
            }
        } else {
            copyFile(srcFile, destFile);
            if (callBack != null) {
                callBack.dealOneFinined(DEFAULT_MODE);
            }
        }
    }

    /**
     * Counts regular files under file, recursively; folders themselves are not counted. A file
     * gives 1. Null, a missing path, or an empty or unlistable folder gives 0. Example: a folder
     * with two files and a subfolder holding one file gives 3.
     */
    public static int getFilesCount(File file) {
        int count = 0;
        if (file == null) {
            return 0;
        }
        if (file.isFile()) {
            count = 1;
        } else {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File f : files) {
                    if (f.isDirectory()) {
                        count += getFilesCount(f);
                    } else {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    /**
     * Dispatches on the string: a value ending in .apk is read as an archive path, anything else
     * as an installed package name. Empty input or any lookup failure gives null. context is
     * passed on, but both helpers use Apoo00on.getPm() instead.
     */
    public static Drawable getAppIcon(Context context, String appPackageAndPath) {
        if (!TextUtils.isEmpty(appPackageAndPath)) {
            if (appPackageAndPath.endsWith(".apk")) {
                return FileCleaner.getApkIconFromPath(context, appPackageAndPath);
            } else {
                return FileCleaner.getAppIconFromPackageName(context, appPackageAndPath);
            }
        }
        return null;
    }

    /**
     * Icon of an installed package. A package that is not installed makes getApplicationInfo throw
     * NameNotFoundException, which is caught and turned into null.
     */
    public static Drawable getAppIconFromPackageName(Context context, String packageName) {
        try {
            PackageManager pm = Apoo00on.getPm();
            Drawable info = pm.getApplicationInfo(packageName, 0).loadIcon(pm);
            return info;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the archive's manifest without installing it. Pointing sourceDir and publicSourceDir
     * at the archive makes loadIcon load resources from that file. An archive that cannot be
     * parsed gives null, and so does an Error thrown while loading the icon.
     */
    public static Drawable getApkIconFromPath(Context context, String filePath) {
        PackageManager pm = Apoo00on.getPm();
        PackageInfo info = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            appInfo.sourceDir = filePath;
            appInfo.publicSourceDir = filePath;
            try {
                return appInfo.loadIcon(Apoo00on.getPm());
            } catch (Error e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Version code from the archive manifest, or 0 when the file cannot be parsed as a package.
     */
    public static int getApkVersionFromPath(Context context, String filePath) {
        PackageManager pm = Apoo00on.getPm();
        PackageInfo info = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
        int versionCode = 0;
        if (info != null) {
            versionCode = info.versionCode;
        }
        return versionCode;
    }

    /**
     * An empty or null path does nothing; otherwise the path is wrapped in a File for
     * showIconByFile.
     */
    public static void showIconByFileName(ImageView imageView, String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            showIconByFile(imageView, file);
        }
    }

    /**
     * Picks an icon by the file's extension. The checks run in order and the first match wins.
     * Package archives go to AppIconCache. Each following extension list, compared in lower case,
     * maps to one fixed drawable. Image extensions are loaded with Glide using the picture
     * drawable as placeholder. Anything else is also tried with Glide, with the folder drawable as
     * fallback. Anything that is not a regular file, a missing path included, shows the folder
     * drawable.
     */
    public static void showIconByFile(ImageView imageView, File file) {
        if (imageView == null || file == null) {
            return;
        }
        if (file.isFile()) {
            // This test is case-sensitive, unlike the ones below, so FOO.APK skips AppIconCache
            // and ends in the last Glide branch.
            if (file.getAbsolutePath().endsWith(".apk") || file.getAbsolutePath().endsWith(".apk.1")) {
                AppIconCache.getInstance().displayImage(file.getAbsolutePath(), imageView);
            } else if (file.getAbsolutePath().toLowerCase().endsWith(".mp3") ||
                    file.getAbsolutePath().toLowerCase().endsWith(".ape") ||
                    file.getAbsolutePath().toLowerCase().endsWith(".flac") ||
                    file.getAbsolutePath().toLowerCase().endsWith(".wav") ||
                    file.getAbsolutePath().toLowerCase().endsWith(".wma") ||
                    file.getAbsolutePath().toLowerCase().endsWith(".amr") ||
                    file.getAbsolutePath().toLowerCase().endsWith(".rm") ||
                    file.getAbsolutePath().toLowerCase().endsWith(".mwv") ||
                    file.getAbsolutePath().toLowerCase().endsWith(".amv")) {
                imageView.setImageResource(R.drawable.mainmanager_music_0);
            } else if (file.getAbsolutePath().toLowerCase().endsWith(".doc") ||
                    file.getAbsolutePath().toLowerCase().endsWith(".docx")) {
                imageView.setImageResource(R.drawable.mainmanager_doc_0);
            } else if (file.getAbsolutePath().toLowerCase().endsWith(".pdf")) {
                imageView.setImageResource(R.drawable.mainmanager_pdf_0);
            } else if (file.getAbsolutePath().toLowerCase().endsWith(".ppt") ||
                    file.getAbsolutePath().toLowerCase().endsWith(".pptx")) {
                imageView.setImageResource(R.drawable.mainmanager_ppt_0);
            } else if (file.getAbsolutePath().toLowerCase().endsWith(".xls") ||
                    file.getAbsolutePath().toLowerCase().endsWith(".xlsx")) {
                imageView.setImageResource(R.drawable.mainmanager_xls_0);
            } else if (file.getAbsolutePath().toLowerCase().endsWith(".txt") ||
                    file.getAbsolutePath().toLowerCase().endsWith(".text")) {
                imageView.setImageResource(R.drawable.mainmanager_txt_0);
            } else if (file.getAbsolutePath().toLowerCase().endsWith(".zip") ||
                    file.getAbsolutePath().toLowerCase().endsWith(".rar") ||
                    file.getAbsolutePath().toLowerCase().endsWith(".7z") ||
                    file.getAbsolutePath().toLowerCase().endsWith(".iso")) {
                imageView.setImageResource(R.drawable.mainmanager_zip_0);
            } else if (file.getAbsolutePath().toLowerCase().endsWith(".png") ||
                    file.getAbsolutePath().toLowerCase().endsWith(".jpg") ||
                    file.getAbsolutePath().toLowerCase().endsWith(".jpeg") ||
                    file.getAbsolutePath().toLowerCase().endsWith(".gif") ||
                    file.getAbsolutePath().toLowerCase().endsWith(".svg") ||
                    file.getAbsolutePath().toLowerCase().endsWith(".psd") ||
                    file.getAbsolutePath().toLowerCase().endsWith(".raw") ||
                    file.getAbsolutePath().toLowerCase().endsWith(".webp") ||
                    file.getAbsolutePath().toLowerCase().endsWith(".bmp") ||
                    file.getAbsolutePath().toLowerCase().endsWith(".tiff") ||
                    file.getAbsolutePath().toLowerCase().endsWith(".tga") ||
                    file.getAbsolutePath().toLowerCase().endsWith(".wmf")) {
                // Glide keeps its own request in the view's tag and rejects a view whose tag holds
                // some other object, so any tag set elsewhere is cleared first.
                imageView.setTag(null);

                Glide
                        .with(Apoo00on.getInstance())
                        .load("file://" + file.getAbsolutePath())
                        .dontAnimate()
                        .placeholder(R.drawable.mainmanager_pic_0)
                        .error(R.drawable.mainmanager_pic_0)
                        .into(imageView);
            } else {
                imageView.setTag(null);

                Glide
                        .with(Apoo00on.getInstance())
                        .load("file://" + file.getAbsolutePath())
                        .dontAnimate()
                        .placeholder(R.drawable.big_folder)
                        .error(R.drawable.big_folder)
                        .into(imageView);
            }
        } else {
            // Clearing the tag here keeps a later Glide load into the same view from meeting a
            // foreign tag.
            imageView.setTag(null);
            imageView.setImageResource(R.drawable.big_folder);
        }
    }

    /**
     * Reads the whole file into memory in 1000-byte chunks. Returns null if the file cannot be
     * opened or read, since FileNotFoundException is also an IOException.
     */
    public static byte[] getBytes(String path) {
        byte[] buffer = null;
        try {
            ByteArrayOutputStream bos;
            File file = new File(path);
            FileInputStream fis = new FileInputStream(file);
            bos = new ByteArrayOutputStream(1000);
            byte[] b = new byte[1000];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            fis.close();
            bos.close();
            buffer = bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }


    /**
     * Writes bfile to fileName inside filePath, creating the folder and replacing any existing
     * file. Errors are only printed, so the caller cannot tell whether the write happened.
     */
    public static void saveFile(byte[] bfile, String filePath, String fileName) {
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        File file;
        try {
            File dir = new File(filePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            file = new File(filePath, fileName);
            if (file.exists()) {
                file.delete();
            }
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(bfile);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }


    //删除文件或者文件夹
    public static void forceDelete(File file) {
        // First tries plain recursive deletion. If the path still exists and contains sdcard1, it
        // retries through DocumentDeleter with the tree URI stored under clean_sd_uri. With no
        // stored URI, whatever is left stays.
        if (file.exists()) {
            deleteRecursive(file);
        }
        if (file.exists() && file.getPath().contains("sdcard1")) {
            String uriStr = PreferenceStore.getInstance().getString("clean_sd_uri");
            if (!TextUtils.isEmpty(uriStr)) {
                DocumentDeleter.deleteFiles(file, Uri.parse(uriStr), Apoo00on.getInstance());
            }
        }
    }

    //删除文件或者文件夹  android 11
    public static void forceDeleteForAndroid11(CompatFile file) {
        // CompatFile counterpart of forceDelete. It deletes only through deleteRecursiveDocument
        // and has no URI fallback.
        if (file.exists()) {
            deleteRecursiveDocument(file);
        }
        file.getAbsolutePath().contains("sdcard1");
    }


    /**
     * Deletes a tree bottom-up. Files go through forceDelete one by one and subfolders recurse.
     * The folder itself is removed last through forceDelete, which walks it again with
     * deleteRecursive and picks up anything the loop left. Null or missing input returns at once.
     */
    public static void deleteFileAndFolder(File file) {
        if (file == null || !file.exists()) {
            return;
        } else {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    for (File f : files) {
                        if (f != null) {
                            if (f.isDirectory()) {
                                deleteFileAndFolder(f);
                            } else {
                                //删除
                                forceDelete(f);
                            }
                        }
                    }
                }
            }
            LogUtil.d("删除自身文件夹[android11以下}:" + file.getAbsolutePath());
            forceDelete(file);
        }
    }

    /**
     * Deletes path through CompatFile when SafStorageHelper.isOverAndroidR() is true, and through
     * File otherwise. isAsync true queues the work on TaskQueue and returns at once; false deletes
     * on the calling thread. isAsync is unboxed, so null throws NullPointerException.
     */
    public static void deleteAllForAndroid11(final String path, Boolean isAsync) {
        if (isAsync) {
            TaskQueue.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d("单个删除，当前线程：" + Thread.currentThread().getName() + "path==" + path);
                    if (SafStorageHelper.isOverAndroidR()) {
                        CompatFile f = new CompatFile(path, DeviceUtils2.getContext());
                        deleteFileAndFolderForAndroid11(f);
                    } else {
                        File file = new File(path);
                        deleteFileAndFolder(file);
                    }
                }
            });
        } else {
            if (SafStorageHelper.isOverAndroidR()) {
                CompatFile f = new CompatFile(path, DeviceUtils2.getContext());
                deleteFileAndFolderForAndroid11(f);
            } else {
                File file = new File(path);
                LogUtil.d("file==" + file.getAbsolutePath());
                deleteFileAndFolder(file);
            }
        }
    }

    //删除文件或者文件夹 android 11
    public static void deleteFileAndFolderForAndroid11(CompatFile file) {
        // CompatFile counterpart of deleteFileAndFolder, with the same bottom-up order. Files and,
        // last, the folder itself go through forceDeleteForAndroid11.
        if (file == null || !file.exists()) {
            return;
        } else {
            if (file.isDirectory()) {
                CompatFile[] files = file.listFiles(DeviceUtils2.getContext());
                if (files != null && files.length > 0) {
                    for (CompatFile f : files) {
                        if (f != null) {
                            if (f.isDirectory()) {
                                deleteFileAndFolderForAndroid11(f);
                            } else {
                                //删除
                                forceDeleteForAndroid11(f);
                            }
                        }
                    }
                }
            }
            LogUtil.d("删除自身>>>>>> " + file.getAbsolutePath());
            forceDeleteForAndroid11(file);
        }
    }

    /**
     * Copies the bundled asset of that name into the databases folder beside the files directory,
     * but only when the target is missing; an existing file, complete or not, is kept. mkdir makes
     * one level, which is enough because the parent of getFilesDir already exists. Returns false
     * on IOException, a missing asset included.
     */
    public static boolean copyDatabase(Context context) {
        try {
            File dir;
            String db_names = "O0O_O0O0_O0O0O_1170.db";
            dir = new File(context.getFilesDir().getParent() + "/databases");
            if (!dir.exists()) {
                dir.mkdir();
            }
            File outFile = new File(dir + "/" + db_names);
            if (!outFile.exists()) {
                InputStream is = context.getApplicationContext().getAssets().open(db_names);
                FileCleaner.copyInputStreamToFile(is, outFile);
            }
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    /**
     * Same as copyDatabase(Context), but it takes its Context from Apoo00on.getInstance(); neither
     * argument is used.
     */
    public static boolean copyDatabase(Context context, long time) {
        try {
            File dir;
            String db_names = "O0O_O0O0_O0O0O_1170.db";
            dir = new File(Apoo00on.getInstance().getFilesDir().getParent() + "/databases");
            if (!dir.exists()) {
                dir.mkdir();
            }
            File outFile = new File(dir + "/" + db_names);
            if (!outFile.exists()) {
                InputStream is = Apoo00on.getInstance().getAssets().open(db_names);
                FileCleaner.copyInputStreamToFile(is, outFile);
            }
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    /**
     * Ensures the book database file exists, reads its BookVerCodeTable rows and stores
     * AppPreferences.getTempkey of the version code under temp_key_auto. It returns true once that
     * key is stored. When the table read returns null, it logs an analytics event through
     * MobclickAgent, deletes the file and runs isCopyDbOKAgain once, logging that outcome too; the
     * result is then the retry's result. Any exception in the database part returns false.
     */
    public static boolean copyBookDatabase(Context context) {
        boolean isInitOK = false;
        long time1 = System.currentTimeMillis();
        File outFile = null;
        try {
            long time3 = 0;
            File dir;
            String db_names = "com.health.aimanager.ibook_3550.db";//asset/目录下对应的数据库
            dir = new File(context.getFilesDir().getParent() + "/databases");//创建数据库复制到文件目录下
            if (!dir.exists()) {
                dir.mkdir();
            }
            //将asset目录下对应的数据库的文件流
            outFile = new File(dir + "/" + db_names);
            // An existing file is used as is. Only a null result from the table read below leads
            // to a fresh copy.
            if (!outFile.exists()) {
                long time2 = System.currentTimeMillis();
                InputStream is = context.getApplicationContext().getAssets().open(db_names);
                copyInputStreamToFile(is, outFile);
                time3 = System.currentTimeMillis();
                long time3_diff = time3 - time2;
                LogUtil.d("copyBookDatabase 首次拷Db成功！！！！！！！！！！用时------time3_diff==" + time3_diff);
            }
            LogUtil.d("file==" + outFile.getAbsolutePath() + ",file.length()==" + outFile.length());
        } catch (IOException e) {
            LogUtil.d("copyBookDatabase() file e==" + e);
            return isInitOK;
        }

        //VerCode初始化
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                .setDbName("com.health.aimanager.ibook_3550.db")
                .setDbVersion(1);
        LogUtil.d("初始化VerCode,daoConfig==" + daoConfig);
        try {
            //创建数据库
            DbManager db = DbFactory.getDb(daoConfig);
            // findAll may return null, which triggers the retry path. An empty list is not null
            // and counts as success, with verCode left as the empty string.
            List<BookVerCodeTable> list = db.selector(BookVerCodeTable.class).findAll();
            LogUtil.d("BookVerCodeTable list ==" + list);
            String verCode = "";
            if (list != null) {
                // Each row overwrites verCode, so the last row wins. With no rows, the empty
                // string is what getTempkey receives.
                for (int i = 0; i < list.size(); i++) {
                    verCode = list.get(i).getVerCode();
                    LogUtil.d("初始化VerCode,getVerCode==" + verCode);
                }
                String autoKey = AppPreferences.getTempkey(verCode);
                PreferenceStore.getInstance().putString("temp_key_auto", autoKey);
                LogUtil.d("copyBookDatabase OK auto key==------" + autoKey);
                isInitOK = true;
                db.close();
            } else {
                //第一次初始化失败了！！！
                Map<String, Object> firstFailEvent = new HashMap<>();
                firstFailEvent.put("maininiterror", "主页面初始化失败(第一次拷Db初始化list==null失败)");
                MobclickAgent.onEventObject(DeviceUtils2.getContext(), "umeng_tab1_item_error_clicked", firstFailEvent);

                db.close();
                //执行删除不成功的数据库
                isInitOK = deleteDirectoryDb(outFile);
                // The retry runs only when the old file existed and its delete succeeded;
                // otherwise false is returned without a second copy.
                if (isInitOK) {
                    //再次拷Db，只拷以及判断一次成功没
                    isInitOK = isCopyDbOKAgain(context);
                    if (isInitOK) {
                        Map<String, Object> againOkEvent = new HashMap<>();
                        againOkEvent.put("maininiterror", "主页面初始化失败(再次拷Db判断list成功)");
                        MobclickAgent.onEventObject(DeviceUtils2.getContext(), "umeng_tab1_item_error_clicked", againOkEvent);
                    } else {
                        Map<String, Object> againFailEvent = new HashMap<>();
                        againFailEvent.put("maininiterror", "主页面初始化失败(再次拷Db判断list失败)");
                        MobclickAgent.onEventObject(DeviceUtils2.getContext(), "umeng_tab1_item_error_clicked", againFailEvent);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.d("初始化VerCode e ==" + e);
            isInitOK = false;
            e.printStackTrace();
        }
        long time4 = System.currentTimeMillis();
        long time4_diff = time4 - time1;
        LogUtil.d("copyBookDatabase 时间 ==" + time4_diff);
        return isInitOK;
    }

    /**
     * One attempt of the same copy-and-read sequence, with no further retry. It copies the asset
     * if missing through copyInputStreamToFileAgain, then succeeds only when the BookVerCodeTable
     * read gives a non-null list, storing temp_key_auto as copyBookDatabase does. Both database
     * branches close the DbManager before returning.
     */
    public static boolean isCopyDbOKAgain(Context context) {
        boolean isInitOK;
        File dir = null;
        File outFile;

        long time_again1 = System.currentTimeMillis();
        String databasePathDir = context.getFilesDir().getParent();
        String db_names = "com.health.aimanager.ibook_3550.db";//asset/目录下对应的数据库
        try {
            dir = new File(databasePathDir + "/databases");//创建数据库复制到文件目录下
            if (!dir.exists()) {
                dir.mkdir();
            }
            outFile = new File(dir + "/" + db_names);
            if (!outFile.exists()) {
                long time2 = System.currentTimeMillis();
                InputStream is = context.getApplicationContext().getAssets().open(db_names);
                copyInputStreamToFileAgain(is, outFile);
                long time3 = System.currentTimeMillis();
                long time3_diff = time3 - time2;
                LogUtil.d("isCopyDbOKAgain copyBookDatabase OK  用时------time3_diff==" + time3_diff);
            }
            LogUtil.d("isCopyDbOKAgain file==" + outFile.getAbsolutePath() + ",file.length()==" + outFile.length() + ",file.exists()==" + outFile.exists());
        } catch (IOException e) {
            LogUtil.d("isCopyDbOKAgain 初始化失败 copyBookDatabase() file e==" + e);
            isInitOK = false;
            return isInitOK;
        }
        //创建数据库
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                .setDbName("com.health.aimanager.ibook_3550.db")
                .setDbVersion(1);
        LogUtil.d("isCopyDbOKAgain 初始化VerCode,daoConfig==" + daoConfig);
        try {
            DbManager db = DbFactory.getDb(daoConfig);
            LogUtil.d("isCopyDbOKAgain db ==" + db);
            List<BookVerCodeTable> list_ok = db.selector(BookVerCodeTable.class).findAll();
            LogUtil.d("isCopyDbOKAgain BookVerCodeTable list ==" + list_ok);
            String verCode = "";
            if (list_ok != null) {
                // Last row wins, as in copyBookDatabase.
                for (int i = 0; i < list_ok.size(); i++) {
                    verCode = list_ok.get(i).getVerCode();
                }
                String autoKey = AppPreferences.getTempkey(verCode);
                PreferenceStore.getInstance().putString("temp_key_auto", autoKey);
                LogUtil.d("isCopyDbOKAgain 判断list初始化成功 copyBookDatabase OK auto key==------" + autoKey);
                db.close();
                isInitOK = true;
                return isInitOK;
            } else {
                db.close();
                isInitOK = false;
                return isInitOK;
            }

        } catch (Exception e) {
            LogUtil.d("初始化失败 VerCode e ==" + e);
            e.printStackTrace();
            isInitOK = false;
        }
        return isInitOK;
    }

    public static String getValuebykey(String key) {
        return null;
    }

    /**
     * Copies the stream to file in 4 KB chunks, replacing any existing content, and closes both
     * streams after the loop; only the copy time is logged. An IOException from opening, reading
     * or writing propagates to the caller.
     */
    public static void copyInputStreamToFile(InputStream in, File file) throws IOException {
        long time3 = System.currentTimeMillis();
        FileOutputStream out = new FileOutputStream(file);
        byte[] buf = new byte[4096];//4k
        int len;
        while ((len = in.read(buf, 0, buf.length)) > 0) {
            out.write(buf, 0, len);
        }
        out.close();
        in.close();
        long time4 = System.currentTimeMillis();
        long time5_diff = time4 - time3;
        LogUtil.d("copyInputStreamToFile copy 时间==" + time5_diff);
    }

    /**
     * Identical to copyInputStreamToFile apart from the log text, so the retry's copy time shows
     * under its own label.
     */
    public static void copyInputStreamToFileAgain(InputStream in, File file) throws IOException {
        long time3 = System.currentTimeMillis();
        FileOutputStream out = new FileOutputStream(file);
        byte[] buf = new byte[4096];//4k
        int len;
        while ((len = in.read(buf, 0, buf.length)) > 0) {
            out.write(buf, 0, len);
        }
        out.close();
        in.close();
        long time4 = System.currentTimeMillis();
        long time5_diff = time4 - time3;
        LogUtil.d("copyInputStreamToFileAgain copy 时间==" + time5_diff);
    }

    /**
     * Deletes one file or empty folder. It returns true only when the path existed and delete
     * succeeded, so a missing file gives false.
     */
    public static boolean deleteDirectoryDb(File outFile2) {
        LogUtil.d("deleteDirectoryDb 删除Db path==" + outFile2);
        boolean deleteDir = false;
        if (outFile2.exists()) {
            if (outFile2.delete()) {
                deleteDir = true;
            }
        } else {
            LogUtil.d("deleteDirectoryDb 删除Db 22 path.exists()==" + outFile2.exists());
        }
        return deleteDir;
    }


    /**
     * Empties a directory. Files are deleted directly, and subfolders go through cleanDirectory,
     * which removes them entirely. The directory itself is removed only when deleteRoot is true. A
     * path that is missing or not a directory is left alone, and a null listing throws
     * IOException.
     */
    public static void deleDirectory(File directory, boolean deleteRoot) throws IOException {
        if (directory.exists() && directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files == null) {
                throw new IOException("Failed to list contents of " + directory);
            }
            for (File file : files) {
                if (file.isDirectory()) {
                    cleanDirectory(file);
                } else {
                    // 删除文件
                    file.delete();
                }
            }

            // 删除根目录
            if (deleteRoot) {
                directory.delete();
            }
        }
    }

    /**
     * Removes every entry through forceDelete, then deletes the directory itself, so on success
     * the directory is gone rather than just emptied. A null listing throws IOException, as in
     * deleDirectory.
     */
    public static void cleanDirectory(File directory) throws IOException {
        if (directory.exists() && directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files == null) {
                throw new IOException("Failed to list contents of " + directory);
            }
            for (File file : files) {
                forceDelete(file);
            }
            directory.delete();
        }
    }

    /**
     * Rebuilds the InstalledApk table in the database named in the DaoConfig, inside the databases
     * folder. All rows are deleted before the list from readApped is saved, so the table holds
     * only the newest list. A DbException is logged, and the table stays in whatever state the
     * failed step reached.
     */
    public static void creatAppedDb(List<PackageInfo> mAppInfoList) {
        long l0 = System.currentTimeMillis();
        String databasePathDir = Apoo00on.getInstance().getFilesDir().getParent();
        File dir = new File(databasePathDir + "/databases");
        if (!dir.exists()) {
            dir.mkdir();
        }

        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                .setDbName("0o0oo0.db")
                .setDbVersion(1);
        DbManager db = DbFactory.getDb(daoConfig.setDbDir(dir));
        try {
            //删除表数据
            db.delete(InstalledApk.class);
            List<InstalledApk> garbageList = new ArrayList<>();
            garbageList = readApped(DeviceUtils2.getContext(), mAppInfoList);
            LogUtil.d("garbageList.size()==" + garbageList.size());
            db.save(garbageList);
        } catch (DbException e) {
            LogUtil.d("creatAllDb save DbException==" + e.toString());
        }

        long l1 = System.currentTimeMillis();
        double l_all = (l1 - l0) / 1000.0;
        // Elapsed seconds are floored so that a run measured as 0 ms logs 0.01 rather than 0.00. A
        // 3 ms run still prints 0.00 after rounding to two places.
        if (l_all <= 0) {
            l_all = 0.01;
        }
        LogUtil.d("瞅瞅 creatAppedDb()-->>完成，共耗时 " + String.format("%.2f", l_all) + " 秒");
    }

    public static void creatFirstAppedDb(Boolean isSave, List<PackageInfo> mAppInfoList) {


    }

    public static List<InstalledApk> readApped(Context context, List<PackageInfo> mAppInfoList) {
        return null;
    }

    /**
     * Builds a display string for today: the date as formatted by LunarCalendar.DATE_FORMAT
     * followed by the weekday as a Chinese numeral, or a fixed motto when the year check fails.
     */
    public static String getMyDate() {
        Date date = new Date();
        DateFormat dateFormat = DateFormat.getDateInstance();
        String string = dateFormat.format(date);
        Date d = new Date();
        int week = d.getDay();
        int day = d.getDate();
        int month = d.getMonth();
        int year = d.getYear();
        year += 1900;
        LogUtil.d("week==" + week);
        char s;
        // Date.getDay gives 0 for Sunday through 6 for Saturday. The switch maps 0 to 日 and 1 to 6
        // to 一 through 六.
        switch (week) {
            case 1:
                s = '一';
                break;
            case 2:
                s = '二';
                break;
            case 3:
                s = '三';
                break;
            case 4:
                s = '四';
                break;
            case 5:
                s = '五';
                break;
            case 6:
                s = '六';
                break;
            case 0:
                s = '日';
                break;
            case 7:
                s = '日';
                break;
            default:
                s = ' ';
                break;
        }
        String date11 = year + "年" + month + "月" + day + "日";//月很特殊，从0开始计数
        //格式化日期。yyyy-MM-dd无需加单引号
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        try {
            Date date2 = new Date();
            //格式化日期
            date11 = sdf.format(date2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        try {
            // The yyyy年MM月dd日 text is parsed with LunarCalendar.DATE_FORMAT. If that format
            // rejects it, the ParseException is printed and calendar keeps the current time, so
            // the output still shows today.
            Date date2 = LunarCalendar.DATE_FORMAT.parse(date11);
            calendar.setTime(date2);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The LunarCalendar built from calendar appears only in the log line below.
        LunarCalendar nongliDate = new LunarCalendar(calendar);
        LogUtil.d("今天是:" + LunarCalendar.DATE_FORMAT.format(calendar.getTime()) + "　农历" + nongliDate);
        String showDateStr = "";
        // year is the Date year plus 1900, i.e. the four-digit calendar year, and it decides
        // between the date text and the fixed motto.
        if (year > 2022) {
            showDateStr = "今天时间：" + LunarCalendar.DATE_FORMAT.format(calendar.getTime()) + "，星期" + s;
        } else {
            showDateStr = "越努力越幸运，加油！";
        }
        return showDateStr;
    }

    /**
     * Same date pipeline as getMyDate, but it returns only the DATE_FORMAT text without a weekday,
     * or a fixed placeholder string when the year check fails.
     */
    public static String getMyDateForBook() {
        Date date = new Date();
        DateFormat dateFormat = DateFormat.getDateInstance();
        String string = dateFormat.format(date);
        Date d = new Date();
        int week = d.getDay();
        int day = d.getDate();
        int month = d.getMonth();
        int year = d.getYear();
        year += 1900;
        LogUtil.d("week==" + week);
        String date11 = year + "年" + month + "月" + day + "日";//月很特殊，从0开始计数
        //格式化日期。yyyy-MM-dd无需加单引号
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        try {
            Date date2 = new Date();
            //格式化日期
            date11 = sdf.format(date2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        try {
            Date date2 = LunarCalendar.DATE_FORMAT.parse(date11);
            calendar.setTime(date2);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        LunarCalendar nongliDate = new LunarCalendar(calendar);
        LogUtil.d("今天是:" + LunarCalendar.DATE_FORMAT.format(calendar.getTime()) + "　农历" + nongliDate);
        String showDateStr = "";
        if (year > 2022) {
            showDateStr = showDateStr + LunarCalendar.DATE_FORMAT.format(calendar.getTime());
        } else {
            showDateStr = "2023年xx月xx日";
        }
        return showDateStr;
    }

    /**
     * Deletes the paths in list: with isSelect true only the checked items, otherwise every item.
     * Lists of 20 or fewer are handled on the calling thread, with each delete queued on
     * TaskQueue. Larger lists are cut into slices run by DeleteBatchTask on a new pool, each slice
     * deleting synchronously, and the method waits for all slices. A null list returns at once.
     */
    public static void dealListWithMutiThread(List<FileInfo> list, boolean isSelect) {
        long time3 = System.currentTimeMillis();
        if (list == null) return;
        if (list.size() > 20) {//多线程

            int size = list.size();//数据总量
            LogUtil.d("list.size()==" + list.size() + ",DispatcherExecutor.CORE_POOL_SIZE==" + ThreadPools.CORE_POOL_SIZE);
            int eachNum;//每条线程处理数据条数
            if (list.size() > 20) {
                // Inside this branch the size is always over 20, so eachNum is size / 20 with
                // integer division, at least 1.
                eachNum = list.size() / 20;
            } else {
                eachNum = list.size();
            }
            // Example: 45 items give eachNum 2, threadNum 23 and special false, so 22 slices of 2
            // plus a last slice from 44 to 45. 40 items give eachNum 2, threadNum 21 and special
            // true; the loop breaks at the last index, leaving 20 slices that cover all 40.
            int threadNum = (size / eachNum) + 1;
            boolean special = size % eachNum == 0;
            LogUtil.d("线程数threadNum==" + threadNum + ",每" + eachNum + "条数据开启一条线程,special==" + special);
            ExecutorService exec = Executors.newFixedThreadPool(threadNum);
            List<Future<List<FileInfo>>> results = new ArrayList<>(threadNum);
            for (int i = 0; i < threadNum; i++) {
                if (i == threadNum - 1) {
                    if (special) {
                        break;
                    }
                    results.add(exec.submit(new DeleteBatchTask(list, i * eachNum, size, isSelect)));
                } else {
                    results.add(exec.submit(new DeleteBatchTask(list, i * eachNum, (i + 1) * eachNum, isSelect)));
                }
            }
            try {
                List<FileInfo> updatedList = new ArrayList<>();
                for (Future<List<FileInfo>> future : results) {
                    //忙等待直到该任务执行完成
                    while (!future.isDone()) {
                    }
                    // After the spin above, get returns at once. updatedList holds every processed
                    // item, deleted or not, and is only logged.
                    updatedList.addAll(future.get());
                }
                LogUtil.d("result.size()==" + updatedList.size());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // shutdown runs in finally, so the pool stops accepting work even if a slice
                // threw.
                exec.shutdown();
            }
        } else {
            //单线程
            for (int i = 0; i < list.size(); i++) {
                FileInfo obj = list.get(i);
                String path = obj.getFilePath();
                LogUtil.d("单个删除处理逻辑 当前线程：" + Thread.currentThread().getName() + ",path【" + obj + "】==" + path);
                if (isSelect) {//全选，删除选中Item
                    if (obj.isChecked()) {
                        LogUtil.d("单个删除处理逻辑,obj.isChecked()==" + obj.isChecked());
                        // true queues each delete on TaskQueue, so this loop returns before the
                        // deletions finish.
                        deleteAllForAndroid11(path, true);
                    }
                } else {//单个
                    LogUtil.d("单个删除处理逻辑,isselect==" + isSelect);
                    deleteAllForAndroid11(path, true);
                }
            }
        }
        long l1 = System.currentTimeMillis();
        long l_all = l1 - time3;
        LogUtil.d("线程任务执行结束," + l_all + "毫秒");
    }


    /**
     * Pool task for one slice of a shared list, from start inclusive to end exclusive. The list is
     * only read, so slices can run side by side.
     */
    public static class DeleteBatchTask implements Callable<List<FileInfo>> {
        public List<FileInfo> dataLeft; // 数据
        public int start; // 数据起始的索引
        public int end; // 数据结束的索引
        public boolean isSelect;//是否选中

        public DeleteBatchTask(List<FileInfo> list, int start, int end, boolean isSelect) {//初始化：索引
            this.dataLeft = list;
            this.start = start;
            this.end = end;
            this.isSelect = isSelect;
        }

        @Override
        public List<FileInfo> call() throws Exception {   //重写call方法，在call方法中实现业务处理
            List<FileInfo> list = new ArrayList<>();
            // Every item in the slice is added to the result whether or not it was deleted.
            for (int i = start; i < end; i++) {
                FileInfo obj = dataLeft.get(i);
                String path = obj.getFilePath();
                LogUtil.d("删除处理逻辑 当前线程：" + Thread.currentThread().getName() + ",path【" + i + "】==" + path);
                if (isSelect) {//全选，删除选中Item
                    if (obj.isChecked()) {
                        LogUtil.d("删除处理逻辑,obj.isChecked()==" + obj.isChecked());
                        // false runs the delete on this pool thread, so the future completes only
                        // after its whole slice is deleted.
                        deleteAllForAndroid11(path, false);
                    }
                } else {//单个
                    LogUtil.d("删除处理逻辑,isselect==" + isSelect);
                    deleteAllForAndroid11(path, false);
                }
                list.add(obj);
            }
            return list;
        }
    }

    /**
     * Splits 3000 generated strings into slices of 500 and runs one logging task per slice on a
     * new pool, collecting each task's return value of 1. 3000 / 500 + 1 gives threadNum 7 with
     * special true, so the last round breaks and six tasks cover indices 0 to 2999.
     */
    public static void deletMoreHander() {
        /*********创建业务数据**********/
        long time3 = System.currentTimeMillis();
        final List<String> list = new ArrayList<>();
        for (int i = 1; i <= 3000; i++) {
            list.add(i + "");
        }

        /*********开始处理业务数据**********/
        int size = list.size();//数据总量
        int eachNum = 500;//每条线程处理数据条数
        int threadNum = size / eachNum + 1;//这里如果能整除结果加一加一多余
        boolean special = size % eachNum == 0;

        ExecutorService exec = Executors.newFixedThreadPool(threadNum);
        List<Callable<Integer>> tasks = new ArrayList<Callable<Integer>>();
        for (int j = 0; j < threadNum; j++) {
            final List<String> subList;
            if (j == threadNum - 1) {
                //最后一个任务，list.size()可能无法整除，所以这里要特殊对待
                if (special) {
                    break;
                }
                //最后一个任务，所以结束索引为所有数据
                subList = list.subList(j * eachNum, size);
            } else {//按顺序截取结束索引之前的数据
                // subList is a view of list. list is not changed afterwards, so the views stay
                // valid while the tasks read them.
                subList = list.subList(j * eachNum, (j + 1) * eachNum);
            }
            tasks.add(new Callable<Integer>() {
                @Override
                public Integer call() throws Exception {
                    //业务处理
                    LogUtil.d(Thread.currentThread().getName() + "线程：" + subList);
                    //返回值:返回任务结果，此处简单返回1
                    return 1;
                }
            });
        }
        //---------------这里就是获取结果了----------------
        //调用invokeAll执行任务,返回任务对象
        List<Future<Integer>> futures = null;
        try {
            // invokeAll blocks until every task is done, so the get calls below return without
            // waiting.
            futures = exec.invokeAll(tasks);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        //循环获取执行结果
        for (Future<Integer> future : futures) {
            try {
                //调用get方法返回结果
                LogUtil.d("future.get()==" + future.get());
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        exec.shutdown();

        long l1 = System.currentTimeMillis();
        long l_all = l1 - time3;
        LogUtil.d("线程任务执行结束," + l_all + "毫秒");
    }

    /**
     * Total RAM in bytes from ActivityManager.MemoryInfo.totalMem. Returns 0 before PrivacyHelper
     * reports the user agreement as accepted, when the service is missing, or on any Throwable.
     */
    public static long getRAM(Context context) {
        if (!PrivacyHelper.isAuthUserAgreement()) {
            return 0L;
        }
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager != null) {
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                activityManager.getMemoryInfo(memoryInfo);
                return memoryInfo.totalMem;
            }
        } catch (Throwable e) {
        }
        return 0L;
    }

    /**
     * Reads the first line of /proc/meminfo and returns its number times 1024. Example: MemTotal:
     * 3809372 kB splits on whitespace into MemTotal:, 3809372 and kB, so index 1 gives 3809372 and
     * the result is 3900796928 bytes. Any failure, such as an unreadable file or a non-numeric
     * field, gives 0.
     */
    public static long getTotalMemory() {
        long totalKb;
        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);
            //首行为 MemTotal，单位 kB
            totalKb = Integer.valueOf(bufferedReader.readLine().split("\\s+")[1]).intValue();
            bufferedReader.close();
        } catch (Exception e) {
            return 0L;
        }
        return totalKb * 1024L;
    }

    /**
     * Reads an asset as text line by line and joins the lines with no separator, so line breaks
     * are dropped. A missing asset or a read error is printed, and whatever was read so far,
     * possibly nothing, is returned.
     */
    public static String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    public static void launchAppDetail(Context c, String pkgName, String marketPkg) {
        try {

            if (TextUtils.isEmpty(pkgName))
                return;
            Uri uri = Uri.parse("market://details?id=" + pkgName);
            LogUtil.d("uri==" + uri);
            Intent localIntent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg)) {
                localIntent.setPackage(marketPkg);
            }
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            c.startActivity(localIntent);
            PrivacyHelper.isAuthUserAgreement();
        } catch (Exception e) {
            LogUtil.d("e==" + e);
            if (!TextUtils.isEmpty(marketPkg)) {
                // When starting fails for this one package, the call is repeated once with a
                // second fixed package. That package differs from this one, so the retry cannot
                // re-enter this branch; any other named package gets a toast instead.
                if (marketPkg.equals("com.heytap.market")) {
                    launchAppDetail(c, pkgName, "com.oppo.market");
                    return;
                }
                ToastUtil.show("请到应用市场给个好评吧");
            }
            e.printStackTrace();
        }
    }

    /**
     * Loads every InstalledApk row into a map from package name to app name, both passed through
     * AppPreferences.getHttpTempoolooloo. Returns null when the read gives null or no rows, and an
     * empty map when it throws DbException. A later row with the same package replaces an earlier
     * one.
     */
    public static Map<String, String> readAppedDb() {
        Map<String, String> map = new HashMap<>();
        long l0 = System.currentTimeMillis();
        String databasePathDir = Apoo00on.getInstance().getFilesDir().getParent();
        File dir = new File(databasePathDir + "/databases");
        LogUtil.d("directory.exists()==" + dir.exists() + ",Apoo00on.getInstance().getFilesDir().getParent()==" + Apoo00on.getInstance().getFilesDir().getParent());


        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                .setDbName("0o0oo0.db")
                .setDbVersion(1);
        DbManager db = DbFactory.getDb(daoConfig.setDbDir(dir));

        try {
            List<InstalledApk> applist = db.findAll(InstalledApk.class);
            if (applist != null && applist.size() != 0) {
                LogUtil.d("applist.size()==" + applist.size());
                for (InstalledApk df : applist) {
                    String packName = df.getPackageName();
                    packName = AppPreferences.getHttpTempoolooloo(packName);
                    String appName = df.getAppName();
                    appName = AppPreferences.getHttpTempoolooloo(appName);
                    map.put(packName, appName);
                }
            } else {
                return null;
            }

        } catch (DbException e) {
            Log.e("jmsapk", "creatAllDb read DbException==" + e.toString());
        }

        long l1 = System.currentTimeMillis();
        double l_all = (l1 - l0) / 1000.0;
        if (l_all <= 0) {
            l_all = 0.01;
        }
        LogUtil.d("瞅瞅 readAppedDb()-->>完成，共耗时 " + String.format("%.2f", l_all) + " 秒");
        return map;
    }

    /**
     * Looks up the app name for one package. pack goes through AppPreferences.setHttpTempoolooloo
     * before matching column OO00O, and the stored name comes back through getHttpTempoolooloo. A
     * null result returns pack itself, an empty list returns an empty string, and several matches
     * return the first. A DbException also leaves an empty string.
     */
    public static String selectOneAppedDb(String pack) {
        long l0 = System.currentTimeMillis();
        String databasePathDir = Apoo00on.getInstance().getFilesDir().getParent();
        File dir = new File(databasePathDir + "/databases");

        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                .setDbName("0o0oo0.db")
                .setDbVersion(1);
        DbManager db = DbFactory.getDb(daoConfig.setDbDir(dir));
        String appname = "";
        try {
            List<InstalledApk> all = db.selector(InstalledApk.class)
                    .where("OO00O", "=", AppPreferences.setHttpTempoolooloo(pack))
                    .findAll();
            if (all == null) {
                //查询无结果时返回传入的包名
                appname = pack;
            } else if (all.size() > 0) {
                for (InstalledApk me : all) {
                    appname = AppPreferences.getHttpTempoolooloo(me.getAppName());
                    break;
                }
            }
            LogUtil.d("appname==" + appname);
        } catch (DbException e) {
            LogUtil.d("creatAllDb read DbException==" + e.toString());
        }
        long l1 = System.currentTimeMillis();
        return appname;
    }

    /**
     * Returns the first package from a fixed set of store package names that has a row in
     * InstalledApk, or an empty string when none has one. The set is a HashSet, so when several
     * are present the winner depends on its iteration order, not on the order of the add calls. A
     * DbException for one name only skips that name.
     */
    public static String getMarketAppedDb() {
        long l0 = System.currentTimeMillis();
        String databasePathDir = Apoo00on.getInstance().getFilesDir().getParent();
        File dir = new File(databasePathDir + "/databases");

        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                .setDbName("0o0oo0.db")
                .setDbVersion(1);
        DbManager db = DbFactory.getDb(daoConfig.setDbDir(dir));

        //应用市场包名
        Set<String> set = new HashSet<String>();

        set.add("com.huawei.appmarket");
        set.add("com.xiaomi.market");
        set.add("com.heytap.market");
        set.add("com.bbk.appstore");
        set.add("com.tencent.android.qqdownloader");
        String appname = "";
        for (String pack : set) {
            try {
                List<InstalledApk> all = db.selector(InstalledApk.class)
                        .where("OO00O", "=", AppPreferences.setHttpTempoolooloo(pack))
                        .findAll();
                if (all == null) {
                    continue;
                }
                LogUtil.d("all.size()==" + all.size());
                if (all.size() <= 0) {
                    continue;
                }
                LogUtil.d("appname==" + pack);
                appname = pack;
                break;
            } catch (DbException e) {
                Log.e("jms", "creatAllDb read DbException==" + e.toString());
            }
        }

        long l1 = System.currentTimeMillis();
        long l_all = l1 - l0;
        double fff = l_all / 1000.0;
        if (fff <= 0) {
            fff = 0.01;
        }
        LogUtil.d("瞅瞅 selectOneAppedDb()-->>完成，共耗时 " + String.format("%.2f", fff) + " 秒");
        return appname;
    }

    /**
     * Decodes the whole image behind a content URI through a read-only descriptor, then closes the
     * descriptor. decodeFileDescriptor returns null when the data is not a decodable image. A
     * failure to open the URI propagates as an exception.
     */
    public static Bitmap getBitmapFromUri(Uri uri, Context context) throws IOException {
        ParcelFileDescriptor parcelFileDescriptor =
                context.getContentResolver().openFileDescriptor(uri, "r");
        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
        Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
        parcelFileDescriptor.close();
        return image;
    }

    public static void setImageViewForUriForAndroid11(ImageView boys, String path, Uri sdcardUri, Context context) {
        if (path != null) {
            if (SafUtils.aboveAndroid11()) {//android 11
                if (path.contains("tree/primary")) {
                    Bitmap mBitmap = null;

                    if (sdcardUri != null) {
                        try {
                            mBitmap = getBitmapFromUri(sdcardUri, context);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        LogUtil.d("bm==" + mBitmap);
                        if (mBitmap != null) {
                            boys.setImageBitmap(mBitmap);
                        } else {
                            ImageUtils.displayImageNoAnim(boys, "file://" + path, R.drawable.wxmanager_pic_isnot_show_5, context);
                        }
                    } else {
                        ImageUtils.displayImageNoAnim(boys, "file://" + path, R.drawable.wxmanager_pic_isnot_show_5, context);
                    }
                } else {
                    //不用处理，调用原来方法显示图片
                    ImageUtils.displayImageNoAnim(boys, "file://" + path, R.drawable.wxmanager_pic_isnot_show_5, context);
                }
            } else {
                //不用处理，调用原来方法显示图片
                ImageUtils.displayImageNoAnim(boys, "file://" + path, R.drawable.wxmanager_pic_isnot_show_5, context);
            }
        }
    }

    /**
     * GarbageItem overload of the recursive count, used by listFiles1, with the same rules as
     * innerListFiles11. Files always count, directories count only with countDirs, and every
     * directory is descended into.
     */
    public static void innerListFiles(GarbageItem internalData,
                                      File root, boolean countDirs) {
        File[] files = root.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    if (countDirs) {
                        internalData.setFilesCount(internalData.getFilesCount() + 1);
                        internalData.setGarbageSize(internalData.getGarbageSize() + file.length());
                    }
                    innerListFiles(internalData, file, countDirs);
                } else {
                    internalData.setFilesCount(internalData.getFilesCount() + 1);
                    internalData.setGarbageSize(internalData.getGarbageSize() + file.length());
                }
            }
        }
    }
}
