/*
 * Filesystem helpers for a file-manager screen: they walk directory trees to total file sizes and
 * find empty folders, delete, copy and count entries recursively, open a file through a VIEW
 * intent chosen by its extension, and build GarbageItem rows for a listing. The parallel walkers
 * go breadth-first. Each level's directories are submitted to a fixed thread pool as calls to
 * scanDirectory, and every result is joined before the next level is submitted. Many results go
 * into static counters (deletedCount, dirCount, fileCount, pasteCount, emptyDirCount,
 * emptyFilePaths, scan counters) shared by all callers. Only some methods reset them, so a caller
 * that wants per-run totals must zero the others before the run.
 */
package app.util2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.wxmanager.GarbageItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.adapter.WxFileAdapter;
import app.cleaner.wechat.FileOpener;
import app.executor.ThreadPools;
import app.image.FileLister;
import app.storage.CompatFile;

/**
 * Everything is static except config and getTotalSizeOfFilesInDir, so that method is the only one
 * that needs an instance.
 */
public class FileUtils {
    /**
     * These values match item.type as set by getCurrentPathData and getListData: 1 for a file, 0
     * for a directory. getGroupList sorts items by comparing against TYPE_DIRECTORY.
     */
    public static final int TYPE_FILE = 1;
    public static final int TYPE_DIRECTORY = 0;
    /**
     * dirNum adds one for every entry it visits, files included. Nothing in this class resets it,
     * so the value keeps growing across calls.
     */
    public static int dirCount;
    public WxFileAdapter config;
    /**
     * filesNum adds one per call, and dirNum calls it for every file it meets. Nothing here resets
     * it.
     */
    public static int fileCount;
    /**
     * deleteDir adds one for every child entry it visits. The value is cumulative across calls
     * until a caller resets it.
     */
    public static int deletedCount;
    /**
     * pasteDirs and pasteFile each add one per call and log the new value.
     */
    public static int pasteCount=0;
    /**
     * scanOneLevel fills the empty-directory count and paths under the class lock.
     * showEmptyFileInfo clears both before a walk. getTotalSizeOfFilesInDir resets only the count.
     */
    public static int emptyDirCount=0;
    public static List<String> emptyFilePaths=new ArrayList<>();
    /**
     * scanOneLevel adds one per regular file (scanFileCount) and one per non-file entry
     * (scanDirCount). They are never reset in this class.
     */
    public static int scanFileCount=0;
    public static int scanDirCount=0;
    /**
     * countChildren writes the number of direct entries of the last directory it listed
     * successfully.
     */
    public static int childCount;
    public static int scanTotalCount;
    public static String defaultText="";
    /**
     * Holds one level's result: the summed length of the regular files directly in a directory,
     * and the subdirectories that the walkers queue for the next level.
     */
    public static class DirScanResult {
        public final long size;
        public final List<File> subDirs;

        public DirScanResult(long size, List<File> subDirs) {
            this.size = size;
            // Callers get a read-only view, so a walker can only copy subDirs into its own
            // next-level list with addAll.
            this.subDirs = Collections.unmodifiableList(subDirs);
        }
    }

    /**
     * Entry point that both pool-based walkers call for each directory. It scans a single level
     * only; going deeper is the caller's loop.
     */
    public static DirScanResult scanDirectory(File dir) {
        return scanOneLevel(dir);
    }

    /**
     * Looks only at direct children. Example: a directory holding a.txt (100 bytes), b.txt (50
     * bytes) and folder c gives size 150, subDirs [c], scanFileCount +2 and scanDirCount +1.
     */
    public static DirScanResult scanOneLevel(File dir) {
        long size = 0;
        List<File> subDirs = new LinkedList<>();

        // A path that is not a directory yields size 0 and an empty subDirs list, which ends that
        // branch of the walk.
        if (dir.isDirectory()) {
            File[] subFiles = dir.listFiles();

            // listFiles returns null for an unreadable directory. That case is handled like an
            // empty directory.
            if (subFiles != null) {
                for (File subFile : subFiles) {
                    if (subFile.isFile()) {
                        size += subFile.length();
                        scanFileCount++;
                    } else {
                        scanDirCount++;
                        subDirs.add(subFile);

                    }
                    // This check runs for every entry, files included. isFilesnull returns false
                    // for plain files, so only empty directories are counted and recorded. The
                    // static emptyDirCount and emptyFilePaths are updated from pool threads
                    // while holding the FileUtils class lock.
                    if(isFilesnull(subFile)){
                        synchronized (FileUtils.class) {
                            emptyDirCount++;
                            emptyFilePaths.add(subFile.getAbsolutePath());
                        }
                    }
                }
            }
        }
        return new DirScanResult(size, subDirs);
    }
    // Count the entries directly under a directory

        public static int countChildren(File parent) {

            // Example: a folder with 3 files and 2 subfolders sets childCount to 5. Nested entries
            // are not counted.
            File[] files = parent.listFiles();
            if (files != null) {
                childCount = files.length;
            }
            return childCount;
        }
        //判断字符串在不在字符串数组里
        public static boolean checkEndsInArray(String fileEnd,String[] fileEndings){
            // Matching is exact and case-sensitive, so "JPG" does not match "jpg". openFile
            // lowercases the extension before calling this.
            for(int i=0;i<fileEndings.length;i++){
                if(fileEnd.equals(fileEndings[i])){
                    return true;
                }
            }
            return false;
    }

        /**
         * Copies the whole source into dest with one channel transfer. IOExceptions are printed
         * and not rethrown, so callers such as pasteFile cannot tell whether the copy succeeded.
         */
        public static void copyFile(File source, File dest){
            FileChannel inputChannel = null;
            FileChannel outputChannel = null;
            FileInputStream fis=null;
            FileOutputStream fos = null;
            try {
                fis=new FileInputStream(source);
                    fos = new FileOutputStream(dest);
                   inputChannel = fis.getChannel();
                    outputChannel = fos.getChannel();
                    // Transfers from position 0 for the full source size as measured when the call
                    // starts.
                    inputChannel.transferTo(0, inputChannel.size(), outputChannel);
            } catch (IOException e) {
                e.printStackTrace();
            }finally {
                if(fos!=null&& fis!=null && inputChannel!=null && outputChannel!=null){
                    try {
                        fis.close();
                        fos.close();
                        inputChannel.close();
                        outputChannel.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        /**
         * Delete the files and directories of the specified path
         * @param path Delete path
         * @return The running count of deleted entries
         */
        public static int deleteDir(String path) {
            // Deletes children depth-first and then the directory itself, because File.delete only
            // removes a directory once it is empty. Example: a folder with 2 files and a subfolder
            // holding 1 file raises deletedCount by 4 (three top-level entries plus one nested).
            // The folder itself is not counted.
            File file = new File(path);
            File[] fileArr = null;
            if (file.exists()) {
                fileArr = file.listFiles();
            }
            if (fileArr != null && fileArr.length > 0) {
                for (File mFile : fileArr) {
                    deletedCount++;
                    if (mFile.isFile()) {
                        deleteFile(mFile.getAbsolutePath());
                    }
                    if (mFile.isDirectory()) {
                        deleteDir(mFile.getAbsolutePath());
                    }
                }
            }
            // Runs even when the path has no children, so an empty directory or a plain file at
            // path is removed too.
            file.delete();
            return deletedCount;
        }

        /**
         * Delete the given directory if it is empty
         */
        public static void deleteEmptyFiles(File file) {
            // A null argument is ignored, not an error.
            if (file == null) {
                return;
            }
            // Removes only an existing directory with no entries. Files and non-empty directories
            // are left untouched.
            if (isFilesnull(file)) {
                file.delete();
            }
        }

        /**
         * Unlike deleteEmptyFiles, no emptiness check happens here. What gets removed is whatever
         * CompatFile.delete does.
         */
        public static void deleteEmptyFilesForAndroid11(CompatFile file) {
            if (file == null) {
                return;
            }
            file.delete();
        }


        /**
         * Delete one file
         * @param path File path
         */
        public static void deleteFile(String path) {
            // A missing path is a no-op.
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }

        /**
         * Delete a file, or a directory together with its contents
         */
        public static void deleteFile(File file) {
            // Recursive delete: a regular file is removed directly, while a directory has each
            // child deleted through this same method before the directory itself.
            if (!file.exists()) {
                return;
            }
            if (file.isFile() && file.exists()) {
                file.delete();
                return;
            }
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                if (children != null && children.length > 0) {
                    for (File child : children) {
                        deleteFile(child);
                    }
                } else {
                    file.delete();
                }
                file.delete();
            }
        }

        /**
         * Count the entries under a directory
         * @param path Directory address
         * @return The running count of entries, including those in subfolders
         */
        public static int dirNum(String path) {
            // Counts every entry below path recursively into dirCount, files as well as folders.
            // Each file also bumps fileCount through filesNum. Example: a folder with 2 files and
            // a subfolder holding 1 file adds 4 to dirCount and 3 to fileCount.
            File file = new File(path);
            File[] fileArr = null;
            if (file.exists()) {
                fileArr = file.listFiles();
            }
            if (fileArr != null && fileArr.length > 0) {
                for (File mFile : fileArr) {
                    dirCount++;
                    if (mFile.isFile()) {
                        filesNum(mFile.getAbsolutePath());
                    }
                    if (mFile.isDirectory()) {
                        dirNum(mFile.getAbsolutePath());
                    }
                }
            }
            return dirCount;
        }
        /**
         * Check if a file exists
         */
        public static boolean fileIsExists(String strFile) {
            // Any exception, such as the NullPointerException that new File(null) throws, is
            // reported as "does not exist".
            try {
                File f = new File(strFile);
                if (!f.exists()) {
                    return false;
                }
            } catch (Exception e) {
                return false;
            }
            return true;
        }

        /**
         *Judging between zero byte file and file with certain content
         */
        public  static boolean isFilenull(File file){
            // File.length returns 0 for a missing file as well as an empty one, so both give true.
            // Directory lengths depend on the filesystem.
            return file.length()==0? true:false;
        }

        /**
         * Increment the file counter
         * @param path File address
         * @return The running count of files
         */
        public static int filesNum(String path) {
            // Only the counter matters to callers. The path is used only to construct a File.
            fileCount++;
            File file = new File(path);
            file.exists();
            return fileCount;
        }

        /**
         * True only for an existing directory with zero entries. Null, a missing path, a regular
         * file and an unreadable directory (list returns null) all give false.
         */
        public static boolean isFilesnull(File files){
            if(files==null){
                return false;
            }
            if(files.exists() && files.isDirectory() && files.list()!=null){
                return files.list().length<=0;
            }else{
               return false;
            }
        }

        /**
         * Open file
         *
         * @param f       File
         */
        public static void openFile(Context context, File f) {
                if (f.isFile()) {// First determine whether it is a file
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    String end = FileUtils.getFileEXT(f
                            .getName()).toLowerCase();
                    // getFileEXT keeps the leading dot, the lists below hold bare extensions
                    if (end.startsWith(".")) {
                        end = end.substring(1);
                    }
                    // The existence check comes after the extension is taken, but before any URI
                    // is built or FileProvider is asked for one.
                    if (!f.exists()) {
                        return;
                    }
                    if (checkEndsInArray(end, new String[]{"png", "gif",
                            "jpg", "bmp"})) {
                        if (Build.VERSION.SDK_INT >= 24) {

                            // The URI is built from DeviceUtils2.getContext(), not from the
                            // context parameter. The parameter is used only to start the activity.
                            Uri uri = FileProvider.getUriForFile(DeviceUtils2.getContext(), "com.health.aimanager.ibook.fileprovider", f);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addCategory("android.intent.category.DEFAULT");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            intent.setDataAndType(uri, "image/*");
                        } else {
                            intent.addCategory("android.intent.category.DEFAULT");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setDataAndType(Uri.fromFile(f), "image/*");
                        }


                    } else if (checkEndsInArray(end, new String[]{"apk"})) {
                        // For APKs the intent built so far is thrown away and replaced by the one
                        // FileLister returns.
                        intent = FileLister.getApkFileIntent2(f);
                    } else if (checkEndsInArray(end, new String[]{"mp3", "amr",
                            "ogg", "mid", "wav"})) {
                        // The audio and video branches set FLAG_ACTIVITY_CLEAR_TOP and two integer
                        // extras set to 0. Unlike the other branches, they add no category.
                        if (Build.VERSION.SDK_INT >= 24) {

                            Uri uri = FileProvider.getUriForFile(DeviceUtils2.getContext(), "com.health.aimanager.ibook.fileprovider", f);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("oneshot", 0);
                            intent.putExtra("configchange", 0);
                            intent.setDataAndType(uri, "audio/*");
                        } else {
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("oneshot", 0);
                            intent.putExtra("configchange", 0);
                            intent.setDataAndType(Uri.fromFile(f), "audio/*");
                        }

                    } else if (checkEndsInArray(end, new String[]{"mp4", "3gp",
                            "mpeg", "mov", "flv"})) {
                        if (Build.VERSION.SDK_INT >= 24) {
                            Uri uri = FileProvider.getUriForFile(DeviceUtils2.getContext(), "com.health.aimanager.ibook.fileprovider", f);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("oneshot", 0);
                            intent.putExtra("configchange", 0);
                            intent.setDataAndType(uri, "video/*");
                        } else {
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("oneshot", 0);
                            intent.putExtra("configchange", 0);
                            intent.setDataAndType(Uri.fromFile(f), "video/*");
                        }

                    } else if (checkEndsInArray(end, new String[]{"txt", "ini",
                              "log", "java", "xml", "html"}
                    )) {
                        if (Build.VERSION.SDK_INT >= 24) {
                            Uri uri = FileProvider.getUriForFile(DeviceUtils2.getContext(), "com.health.aimanager.ibook.fileprovider", f);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addCategory("android.intent.category.DEFAULT");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            intent.setDataAndType(uri, "text/*");
                        } else {
                            intent.addCategory("android.intent.category.DEFAULT");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


                            intent.setDataAndType(Uri.fromFile(f), "text/*");
                        }

                    } else if (checkEndsInArray(end, new String[]{"doc", "docx"}
                    )) {
                        if (Build.VERSION.SDK_INT >= 24) {
                            Uri uri = FileProvider.getUriForFile(DeviceUtils2.getContext(), "com.health.aimanager.ibook.fileprovider", f);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addCategory("android.intent.category.DEFAULT");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            intent.setDataAndType(uri, "application/msword");
                        } else {
                            intent.addCategory("android.intent.category.DEFAULT");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            intent.setDataAndType(Uri.fromFile(f),
                                    "application/msword");
                        }

                    } else if (checkEndsInArray(end, new String[]{"xls", "xlsx"}
                    )) {
                        if (Build.VERSION.SDK_INT >= 24) {
                            Uri uri = FileProvider.getUriForFile(DeviceUtils2.getContext(), "com.health.aimanager.ibook.fileprovider", f);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addCategory("android.intent.category.DEFAULT");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            intent.setDataAndType(uri, "application/vnd.ms-excel");
                        } else {
                            intent.addCategory("android.intent.category.DEFAULT");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setDataAndType(Uri.fromFile(f),
                                    "application/vnd.ms-excel");
                        }

                    } else if (checkEndsInArray(end, new String[]{"ppt", "pptx"}
                    )) {
                        if (Build.VERSION.SDK_INT >= 24) {
                            Uri uri = FileProvider.getUriForFile(DeviceUtils2.getContext(), "com.health.aimanager.ibook.fileprovider", f);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addCategory("android.intent.category.DEFAULT");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            intent.setDataAndType(uri,
                                    "application/vnd.ms-powerpoint");
                        } else {
                            intent.addCategory("android.intent.category.DEFAULT");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setDataAndType(Uri.fromFile(f),
                                    "application/vnd.ms-powerpoint");
                        }

                    } else if (checkEndsInArray(end, new String[]{"chm"})) {
                        if (Build.VERSION.SDK_INT >= 24) {
                            Uri uri = FileProvider.getUriForFile(DeviceUtils2.getContext(), "com.health.aimanager.ibook.fileprovider", f);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addCategory("android.intent.category.DEFAULT");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            intent.setDataAndType(uri, "application/x-chm");
                        } else {
                            intent.addCategory("android.intent.category.DEFAULT");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setDataAndType(Uri.fromFile(f), "application/x-chm");
                        }

                    } else {
                        // Unknown extensions get the type "application/" plus the extension.
                        // Example: "zip" gives "application/zip". A name with no dot gives just
                        // "application/".
                        if (Build.VERSION.SDK_INT >= 24) {

                            Uri uri = FileProvider.getUriForFile(DeviceUtils2.getContext(), "com.health.aimanager.ibook.fileprovider", f);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addCategory("android.intent.category.DEFAULT");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            String type1 = "application/" + end;
                            intent.setDataAndType(uri, type1);
                        } else {
                            intent.addCategory("android.intent.category.DEFAULT");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            String type1 = "application/" + end;
                            intent.setDataAndType(Uri.fromFile(f), type1);
                        }


                    }
                    // If startActivity throws, for example ActivityNotFoundException when no app
                    // handles the type, the path is handed to FileOpener.viewFile.
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                        FileOpener.viewFile(context, f.getAbsolutePath());
                    }
                }
        }


        /**
         * Copy folder
         *
         * @param targetparh Add the address where the folder to be pasted resides
         * @param mfile The address to add the folder to be pasted
         * @return Value 0 means copied, value 2 means the target lies inside the source folder
         */
        public static int pasteDirs(String targetparh, File mfile) {
            // Recreates mfile as a folder of the same name inside targetparh and copies its tree
            // recursively.
            Log.e("数据","pasteDirs   这个位置发生改变的数据"+pasteCount);
            pasteCount++;
            File files = new File(targetparh, mfile.getName());

            // Determine whether the paste source folder contains target folder to solve the problem of copying folder into subfolders from its own
            String targetPath = files.getAbsolutePath();
            String sourcePath = mfile.getAbsolutePath();
            // Example: source /a/b pasted into /a builds /a/b, which equals the source, so 2 is
            // returned. Pasted into /a/b/c it builds /a/b/c/b, which starts with "/a/b/", so 2
            // again. Appending the separator keeps a sibling such as /a/bc from being treated as
            // inside /a/b.
            if (targetPath.equals(sourcePath) || targetPath.startsWith(sourcePath + File.separator)) {
                return 2;
            }
            // The destination folder is created before any child is copied. Return codes from the
            // nested calls are ignored, so a child that already exists (pasteFile returns 1) is
            // skipped and the rest are still copied.
            files.mkdirs();
            File[] fileArr = null;
            if (mfile.exists()) {
                fileArr = mfile.listFiles();
            }
            if (fileArr != null && fileArr.length > 0) {
                for (File mFile : fileArr) {
                    if (mFile.isFile()) {
                        pasteFile(files.getAbsolutePath(), mFile);
                    }
                    if (mFile.isDirectory()) {
                        pasteDirs(files.getAbsolutePath(), mFile);
                    }
                }
            }
            return 0;
        }

        /**
         * Copy file
         *
         * @param targetpath Add the address where the file to be pasted resides
         * @param afile The address of the file that needs to be pasted
         * @return Value 0 means copied, value 1 means the target already exists
         */
        public static int pasteFile(String targetpath, File afile) {
            // Never overwrites. If the name already exists in targetpath it returns 1 and copies
            // nothing. Otherwise it creates the destination entry and then fills it with copyFile.
            pasteCount++;
            Log.e("数据","pasteFile   这个位置发生改变的数据"+pasteCount);
            File mfile = new File(targetpath, afile.getName());
            if (mfile.exists()) {
                return 1;
            }
            try {
                if (afile.isFile()) {
                    // Creates an empty target before copyFile opens it for writing. A failure here
                    // is only printed, and the copy is still attempted.
                    mfile.createNewFile();
                } else if (afile.isDirectory()) {
                    mfile.mkdirs();
                }
            } catch (IOException iox) {
                iox.printStackTrace();
            }
            copyFile(afile, mfile);
            return 0;
        }

        /**
         * Get SDCard path
         *
         * @return SDCard path
         */
        public static String getSDCardPath() {
            // Returns the primary shared-storage root from Environment. scanAllFiles lists this
            // directory.
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }


        /**
         * Format byte values into file size
         *
         * @param file File size
         * @return File size
         */
        public static String getSize(float file) {
            // Uses 1024-based units, with two decimals above bytes. Examples: 512 gives "512B",
            // 1536 gives "1.50KB", 3221225472 gives "3.00GB". The input is a float, so very large
            // sizes lose precision. String.format uses the default locale, so the decimal
            // separator can be a comma.
            if (file < 1024) {
                return String.format("%dB", (int) file);
            } else if (file < 1024 * 1024) {
                return String.format("%.2fKB", file / 1024);
            } else if (file < 1024 * 1024 * 1024) {
                return String.format("%.2fMB", file / 1024 / 1024);
            } else {
                return String.format("%.2fGB", file / 1024 / 1024 / 1024);
            }
        }

        /**
         * Get file extension
         *
         * @param filePath File path
         * @return File extension
         */
        public static String getFileEXT(String filePath) {
            // Returns the text from the last dot, dot included. Examples: "a.tar.gz" gives ".gz",
            // ".nomedia" gives ".nomedia", and "README" gives "". Callers pass only a file name,
            // so dots in folder names never reach this.
            if (filePath.contains(".")) {
                return filePath.substring(filePath.lastIndexOf("."));
            } else {
                return "";
            }
        }

        /**
         * Get data for the current path
         *
         * @param path Path
         */
        public static GarbageItem getCurrentPathData(String path) {
            // Builds one row for a single path. A readable directory gets the folder icon and a
            // "N项" child count from countChildren. A regular file gets its extension and a
            // formatted size. Anything else keeps GarbageItem's default icon, size and type, but
            // still gets name, path and a yyyy-MM-dd date.
            File file = new File(path);

            GarbageItem item = new GarbageItem();
            if (file.isDirectory() && file.canRead()) {
                item.icon=R.drawable.wxmanager_folds_5;
                item.bytesize = file.length();
                item.size = countChildren(file) + "项";
                item.type = 0;
            } else if (file.isFile()) {
                String extName = file.getName();
                item.packName = getFileEXT(file.getName());
                item.size = getSize(file.length());
                // Only this single-path builder sets allSize. Rows from getListData fill only the
                // formatted size.
                item.setAllSize(file.length());
                item.type = 1;
            }
            item.name = file.getName();
            item.lastModify = file.lastModified();
            item.path = file.getPath();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            item.time = sdf.format(new Date(file.lastModified()));
            return item;
        }

        /**
         * Returns one row per direct child of path, in listFiles order, which the platform does
         * not sort. An empty, missing or unreadable path returns an empty list. Times here include
         * hour and minute.
         */
        public static List<GarbageItem> getListData(String path) {
            List<GarbageItem> list = new ArrayList<GarbageItem>();
            File file = new File(path);
            File[] fileArr = null;
            if (file.exists()) {
                fileArr = file.listFiles();
            }
            if (fileArr != null && fileArr.length > 0) {
                for (File mFile : fileArr) {
                    GarbageItem item = new GarbageItem();
                    if (mFile.isDirectory() && mFile.canRead()) {
                        mFile.isHidden();
                        item.icon=R.drawable.wxmanager_folds_5;
                        item.bytesize = mFile.length();
                        item.size = countChildren(mFile) + "项";
                        item.type = 0;
                    } else if (mFile.isFile()) {
                        String extName = mFile.getName();
                        item.packName = getFileEXT(mFile.getName());
                        item.size = getSize(mFile.length());
                        item.type = 1;
                    }
                    item.name = mFile.getName();
                    item.lastModify = mFile.lastModified();
                    item.path = mFile.getPath();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    item.time = sdf.format(new Date(mFile.lastModified()));

                    list.add(item);
                }
            }
            return list;
        }

        /**
         * Stable partition: rows with type TYPE_DIRECTORY come first and every other row follows,
         * each group keeping its input order. Example: [f1, d1, f2, d2] becomes [d1, d2, f1, f2].
         */
        public static List<GarbageItem> getGroupList(List<GarbageItem> list) {
            List<GarbageItem> dirList = new ArrayList<>();
            List<GarbageItem> fileList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                GarbageItem item = list.get(i);
                if (item.type == FileUtils.TYPE_DIRECTORY) {
                    dirList.add(item);
                } else {
                    fileList.add(item);
                }
            }
            dirList.addAll(fileList);
            return dirList;
        }

        /**
         * Returns the number of top-level entries in the storage root, or 0 when it cannot be
         * listed. A storage root that is not a directory returns a fixed constant, not a count.
         */
        public  static int scanAllFiles(){
            File f = new File(getSDCardPath());
            if (f.isDirectory())
            {
                // listFiles can return null when storage is not readable. That case counts as no
                // entries.
                File files[] = f.listFiles();
                if (files == null) {
                    return 0;
                }
                for (int i = 0; i < files.length; i++)
                {
                    String fileName = files[i].getName();
                    String filePath=files[i].getPath();
                }
                return files.length;
            }
            return 345678;
        }

    /**
     * Walks the whole tree under rootNode in parallel and leaves its findings in emptyDirCount and
     * emptyFilePaths, which callers read after it returns. The root itself is never tested for
     * emptiness; only entries below it are. A new pool is created for each call.
     */
    public static void showEmptyFileInfo(String rootNode) {
        File root = new File(rootNode);
        // Reset counters and lists before starting the scan
        emptyFilePaths.clear();
        emptyDirCount = 0;

        long start = System.currentTimeMillis();

        ExecutorService service = Executors.newFixedThreadPool(ThreadPools.CORE_POOL_SIZE);
        List<File> currentDirs = new ArrayList<>();
        currentDirs.add(root);

        // One pass per tree level. Example: the first pass scans root alone. If root has
        // subfolders A and B, the second pass scans A and B at the same time. The loop ends on the
        // first level that yields no subfolders.
        while (!currentDirs.isEmpty()) {
            List<Future<DirScanResult>> futures = new ArrayList<>();
            for (final File dir : currentDirs) {
                Future<DirScanResult> f = service.submit(new Callable<DirScanResult>() {
                    @Override
                    public DirScanResult call() throws Exception {
                        return scanDirectory(dir);
                    }
                });
                futures.add(f);
            }

            currentDirs.clear();
            // f.get blocks, so every directory of a level finishes before the next level is
            // submitted. A task that fails is printed, and its subfolders are never scanned.
            for (Future<DirScanResult> f : futures) {
                try {
                    DirScanResult result = f.get();
                    long num = result.size;
                    currentDirs.addAll(result.subDirs);
                } catch (InterruptedException | ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }
        long end = System.currentTimeMillis();
        long time = (end - start);
        // All submitted tasks are already complete here, so shutdown only releases the idle
        // threads.
        service.shutdown();
    }

        /**
         * Sums the lengths of all regular files under file with the same level-by-level parallel
         * walk. Example: a root holding a 100-byte file and a subfolder with files of 200 and 300
         * bytes returns 600. As a side effect it adds empty folders to emptyFilePaths without
         * clearing earlier entries.
         */
        public long getTotalSizeOfFilesInDir(final File file) {
            emptyDirCount=0;
            ExecutorService service = Executors.newFixedThreadPool(ThreadPools.CORE_POOL_SIZE);
            List<File> currentDirs = new ArrayList<>();
            currentDirs.add(file);
            long size = 0;
            while (!currentDirs.isEmpty()) {
                List<Future<DirScanResult>> futures = new ArrayList<>();
                for (final File dir : currentDirs) {

                    Future<DirScanResult> f = service.submit(new Callable<DirScanResult>() {
                        @Override
                        public DirScanResult call() throws Exception {
                            return scanDirectory(dir);
                        }
                    });
                    futures.add(f);
                }
                currentDirs.clear();
                for (Future<DirScanResult> f : futures) {
                    try {
                        DirScanResult result = f.get();
                        // A level's sizes are added on this calling thread, while results are
                        // collected, so the running total needs no locking.
                        size += result.size;
                        currentDirs.addAll(result.subDirs);
                    } catch (InterruptedException | ExecutionException e) {
                        e.printStackTrace();
                    }
                }
            }

            // The pool is shut down once all levels are scanned, so its threads do not outlive this call.
            service.shutdown();
            return size;
        }

    /**
     * Single-threaded breadth-first walk with a queue. It returns the absolute paths of empty
     * folders below rootNode and logs the totals. A missing root returns an empty list and logs
     * zeros.
     */
    public static List<String> showFileInfo2(String rootNode){
        File root = new File(rootNode);
        // k counts files, kx counts zero-byte files, n counts directories (empty ones included)
        // and nums counts empty directories.
        int k=0;
        int n=0;
        int nums=0;
        int kx=0;

        List<String> emptyDirs=new ArrayList<>();
        if (root.exists()) {
            LinkedList<File> list = new LinkedList<File>();
            // listFiles can return null for an unreadable root or subdirectory. Such a directory
            // is treated as having no entries.
            File dir[] = root.listFiles();
            if (dir == null) {
                dir = new File[0];
            }
            for (File file : dir) {
                // Only non-empty directories are queued, so an empty folder is recorded once and
                // never listed again. Example: a root holding a 0-byte file a, an empty folder e
                // and a folder d containing file b gives n=2, nums=1, k=2, kx=1 and returns
                // [.../e].
                if (file.isDirectory() && !isFilesnull(file)) {
                    list.add(file);
                }else if(file.isDirectory() && isFilesnull(file)){
                    nums++;
                    emptyDirs.add(file.getAbsolutePath());
                }
                if(!file.isDirectory()){
                    k++;
                    if(isFilenull(file)){
                        kx++;
                    }
                }else{
                    n++;
                }
            }
            while (!list.isEmpty()) {
                File temp_file = list.removeFirst();
                dir = temp_file.listFiles();
                // An unreadable directory reports false from isFilesnull, so it is queued like a
                // non-empty one. It is then skipped here when its listing comes back null.
                if (dir == null) {
                    continue;
                }
                for (File file : dir) {
                    if (file.isDirectory() && !isFilesnull(file)) {
                        list.add(file);
                    }else if(file.isDirectory() && isFilesnull(file)){
                        nums++;
                        emptyDirs.add(file.getAbsolutePath());
                    }
                    if(!file.isDirectory()){
                        k++;
                        if(isFilenull(file)){
                            kx++;
                        }
                    }else{
                        n++;
                    }

                }
            }
        }
        Log.e("jms","文件夹个数：k="+n);
        Log.e("jms","空文件夹个数：i="+nums);
        Log.e("jms","文件个数：n="+k);
        Log.e("jms","空文件个数：n="+kx);
        // The returned list is built fresh on each call, unlike emptyFilePaths, and holds
        // root-relative discoveries only.
        return emptyDirs;
    }

        }
