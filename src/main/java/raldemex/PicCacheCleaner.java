package raldemex;

import androidx.core.content.ContextCompat;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.health.aimanager.assist.raldemex.piccache.CleanCacheItem;
import com.health.aimanager.assist.raldemex.piccache.CleanPicCacheInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class PicCacheCleaner {

    public final int threadLimit = 4;
    public int flushIntervalMs = 1000;
    public List<CleanCacheItem> cacheItems= null;
    public ArrayList<String> ignoredPaths;
    public String dcimPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            .getAbsolutePath().toLowerCase();
    public PicCacheManager noExtWrapper;
    public PicCacheManager cachePicWrapper;
    public List<CleanPicCacheInfo> pendingInfos = new ArrayList();
    public boolean finished = false;
    public ExecutorService threadPool;
    public AtomicInteger finishedWorkers = new AtomicInteger();
    public AtomicLong lastFlushTime = new AtomicLong();
    public long startTime;
    public int pendingCount;
    public final List<File> pendingFiles = new ArrayList();
    public boolean cancelled = false;

    //扫描结果
    public List<File> picFiles = new ArrayList();
    public List<File> noExtFiles = new ArrayList();
    public ArrayList<String> scannedPaths = new ArrayList();
    public int totalSize = 0;
    public int totalCount = 0;
    //为true时不真正删除文件
    public boolean dryRun = false;

    /**
     * dryRun comes from the Builder's debug flag.
     */
    public PicCacheCleaner(boolean dryRun, ExecutorService threadPool) {
        // Both managers receive dryRun. The first argument is true for both.
        this.noExtWrapper = new PicCacheManager(true, dryRun);
        this.cachePicWrapper = new PicCacheManager(true, dryRun);
        this.dryRun = dryRun;
        // The pool comes from getThreadPool, which creates a fixed pool of 50 threads on first
        // use.
        this.threadPool = this.getThreadPool();
    }

    public final void checkFile(File file, LoadCallback callback) {
        if(PicFileUtil.isPicFile(file.getAbsolutePath())) {
            // Files known to MediaStore are skipped, so gallery images are never offered as cache.
            if(this.ignoredPaths.contains(file.getAbsolutePath())) return;
            // A picture with an extension counts only if its path contains one of the cacheItems
            // paths. Files without an extension are judged by their header bytes instead.
            if(this.isInCacheList(file)) {
                CleanPicCacheInfo info = this.buildCacheInfo(file);
                info.setChecked(true);
                // The check comes after building the info, so a cancel during that work still
                // stops the add.
                if(this.cancelled) return;
                this.cachePicWrapper.addNewBufferPicCacheData(info);
            }
        } else if (PicFileUtil.isNoExtentFile(file.getName())) {
            boolean isPic = PicFileUtil.isPicFileByFileHeader(file.getAbsolutePath());
            if (isPic) {
                CleanPicCacheInfo info = this.buildCacheInfo(file);
                info.setChecked(true);
                if(this.cancelled) return;
                this.noExtWrapper.addNewBufferPicCacheData(info);
            }
        }
        // Buffered results are moved to the visible lists at most once per flushIntervalMs. The
        // lock keeps two workers from flushing at the same moment and from both resetting the
        // timestamp.
        synchronized (this.lastFlushTime) {
            if (System.currentTimeMillis() - this.lastFlushTime.get() > (long) this.flushIntervalMs) {
                if (this.cancelled) return;
                this.noExtWrapper.addBufferDataToRealData();
                this.cachePicWrapper.addBufferDataToRealData();
                callback.onLoadSomeImgs();
                // Once either list holds more than 4 items, the interval widens from 1000 to 2000
                // ms. This halves how often onLoadSomeImgs fires once the lists hold more than a
                // few items. The interval never drops back, even on a later scan.
                if (this.noExtWrapper.getPicList().size() > 4 || this.cachePicWrapper.getPicList().size() > 4) {
                    this.flushIntervalMs = 2000;
                }
                this.lastFlushTime.set(System.currentTimeMillis());
            }
        }

    }

    public final void collectSelectedPics() {
        // The arguments 1 and 2 tell the two managers apart. Selected items are removed from each
        // manager into pendingInfos before deletion starts.
        pendingInfos.addAll(this.noExtWrapper.removeSelectedPicCacheList(1));
        pendingInfos.addAll(this.cachePicWrapper.removeSelectedPicCacheList(2));
    }

    public final void deleteFile(CleanPicCacheInfo info) {
        File file = new File(info.getFilePath());
        // In dry-run mode existing files are left in place. The info is still consumed from
        // pendingInfos.
        if(file.exists()) if(!this.dryRun)file.delete();
    }

    /**
     * Synchronized so that concurrent workers never take the same head file. Returns null when the
     * queue is empty.
     */
    public final synchronized File pollPendingFile() {
        if (this.pendingFiles.size() > 0) {
            File file = this.pendingFiles.get(0);
            try {
                this.pendingFiles.remove(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return file;
        }
        return null;
    }

    /**
     * Walks the tree depth-first and checks cancelled before each child. White-listed directories
     * are not entered.
     */
    public final void scanDirectory(File file, LoadCallback callback) {
        if (this.cancelled) return;
        if (file == null) return;
        if (file.isFile()) {
            this.checkFile(file, callback);
        } else {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; ++i) {
                    File child = files[i];
                    if (this.cancelled) return;
                    if (child != null) {
                        if (child.isDirectory()) {
                            if(!PicFileUtil.whiteListFile(child.getAbsolutePath()))  this.scanDirectory(child, callback);
                        } else {
                            this.checkFile(child, callback);
                        }
                    }
                }

            }
        }
    }

    public final boolean isWhiteListed(String path) {
        // Returns true, which blocks deletion, when the path is on the fixed white list, when it
        // is among the MediaStore image paths, or when it lies under the DCIM folder (compared in
        // lower case). It also returns true whenever ignoredPaths is empty, so nothing is deleted
        // unless the MediaStore query returned at least one path.
        return PicFileUtil.whiteListFile(path) || ignoredPaths.size() == 0 || ignoredPaths.contains(path) || path.toLowerCase().contains(dcimPath);
    }

    /**
     * isPic true collects pictures that pass isCollectPicFile. False collects extensionless files
     * whose header marks a picture. Both add to totalSize and totalCount.
     */
    public final void scanCacheFolder(File file, boolean isPic) {
        if (file == null) return;
        File[] folders = file.listFiles();
        if (folders == null || folders.length <= 0) return;
        for (int i = 0; i < folders.length; ++i) {
            File subFolder = folders[i];
            if (subFolder != null) {
                if (subFolder.isDirectory()) {
                    if (!PicFileUtil.whiteListFile(subFolder.getAbsolutePath()))
                        this.scanCacheFolder(subFolder, isPic);
                } else {
                    if (isPic) {
                        if (!PicFileUtil.isPicFile(subFolder.getAbsolutePath())) continue;
                        // A path already listed by MediaStore ends the scan of this whole folder,
                        // not just this file, so later siblings are not counted.
                        if (this.scannedPaths.contains(subFolder.getAbsolutePath())) return;
                        if (!PicFileUtil.isCollectPicFile(subFolder)) continue;
                        // totalSize is an int. It accumulates file lengths and can overflow past
                        // about 2 GB before it is stored as a long preference.
                        this.totalSize += subFolder.length();
                        ++this.totalCount;
                        this.picFiles.add(subFolder);
                    } else {
                        if (!PicFileUtil.isNoExtentFile(subFolder.getName()) ||
                                !PicFileUtil.isPicFileByFileHeader(subFolder.getAbsolutePath()))
                            continue;
                        this.totalSize += subFolder.length();
                        ++this.totalCount;
                        this.noExtFiles.add(subFolder);
                    }
                }
            }
        }
    }

    public final ArrayList<String> queryMediaStorePaths(Context context) {
        ArrayList<String> paths = new ArrayList<>();
        String[] dataPath = new String[]{"_data"};
        int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Without read permission an empty list is returned. isWhiteListed then treats every path
        // as protected.
        if (permission != 0) return paths;
        try {
            Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, dataPath, (String)null, (String[])null, "date_modified desc");
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow("_data");
                do {
                    String path = cursor.getString(index);
                    paths.add(path);
                } while (cursor.moveToNext());
                // The cursor is closed only on the path that read rows; an empty cursor is not
                // closed here.
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paths;
    }

    /**
     * Snapshots path, size and both forms of the modification time when the info is built.
     */
    public final CleanPicCacheInfo buildCacheInfo(File path) {
        CleanPicCacheInfo info = new CleanPicCacheInfo();
        info.setFilePath(path.getAbsolutePath());
        info.setSize(path.length());
        info.setDate(new Date(path.lastModified()));
        info.setTime(path.lastModified());
        info.setFileName(path.getName());
        return info;
    }

    public final boolean isInCacheList(File file) {
        List<CleanCacheItem> cacheItems;
        if (file == null) return false;
        if (this.cacheItems == null || this.cacheItems.size() <= 0) return false;
        cacheItems = this.cacheItems;
        // Iteration is synchronized on the list passed to startLoad or startScanByService. Other
        // code changing that list should lock the same object.
        synchronized (cacheItems) {
            try {
                for (CleanCacheItem item : this.cacheItems) {
                    // Matching is a case-insensitive substring test. A cache item path "a/b"
                    // therefore also matches "x/a/bc/img.jpg".
                    if (this.cacheItems == null || !file.getAbsolutePath().toLowerCase().contains(item.getFilePath().toLowerCase()))
                        continue;
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public final void startScan(LoadCallback callback) {
        // Resets the finish flag, the flush timer, the worker count and the queue so the scan can
        // run again.
        this.finished = false;
        lastFlushTime.set(System.currentTimeMillis());
        this.startTime = System.currentTimeMillis();
        this.finishedWorkers.set(0);
        this.pendingFiles.clear();
        // Files directly under the storage root are checked on this thread. Each second-level
        // entry becomes one work item for the pool.
        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (!TextUtils.isEmpty(rootPath)) {
            File[] rootFiles = (new File(rootPath)).listFiles();
            if (rootFiles != null && rootFiles.length > 0) {
                for (int i = 0; i < rootFiles.length; ++i) {
                    try {
                        File rootFile = rootFiles[i];
                        if (rootFile.isDirectory()) {
                            File[] subFiles = rootFile.listFiles();
                            if (subFiles != null && subFiles.length > 0) {
                                for(int x = 0; x < subFiles.length; ++x) {
                                    File subRoot = subFiles[x];
                                    // A null child is still queued; workers skip nulls when
                                    // polling. Only top-level files and second-level entries are
                                    // pre-filtered by the white list here.
                                    if(subRoot == null || !PicFileUtil.whiteListFile(subRoot.getAbsolutePath()))  {
                                        this.pendingFiles.add(subRoot);
                                    }
                                }
                            }
                        } else if (!PicFileUtil.whiteListFile(rootFile.getAbsolutePath())) {
                            this.checkFile(rootFile, callback);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // pendingCount records the queue size before any worker starts; workers do not
                // update it.
                this.pendingCount = this.pendingFiles.size();

                // 多个线程共同消费pendingFiles，最后一个完成的线程通知结束
                for (int task = 0; task < 4; ++task) {
                    this.getThreadPool().execute(new Runnable() {
                        public void run() {
                            if(PicCacheCleaner.this.cancelled) return;
                            // Several workers poll the same list. The size check is outside the
                            // lock, so pollPendingFile may still return null after another worker
                            // took the last file; the null check below covers that.
                            while (PicCacheCleaner.this.pendingFiles.size() > 0) {
                                File item = pollPendingFile();
                                if(item != null && item.exists()) scanDirectory(item, callback);
                            }
                            if (PicCacheCleaner.this.cancelled) return;
                            PicCacheCleaner.this.finishedWorkers.incrementAndGet();
                            // Only the worker whose increment brings the count to threadLimit (4)
                            // flushes the buffers and calls onFinish. A worker that returns early
                            // on cancel never increments, so onFinish does not fire after a
                            // cancel.
                            if(PicCacheCleaner.this.finishedWorkers.get() == threadLimit) {
                                if(PicCacheCleaner.this.cancelled) return;
                                PicCacheCleaner.this.noExtWrapper.addBufferDataToRealData();
                                PicCacheCleaner.this.cachePicWrapper.addBufferDataToRealData();
                                long time = System.currentTimeMillis();
                                long delta = time - startTime;
                                if (PicCacheCleaner.this.getAllPicNum() > 0) {
                                }
                                if(PicCacheCleaner.this.cancelled) return;
                                PicCacheCleaner.this.finished = true;
                                callback.onFinish();
                            }
                        }
                    });
                }

            }
        }
    }

    public final void scanMediaStore(Context context) {
        int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permission != 0) return;
        totalSize = 0;
        totalCount = 0;
        try {
            String[] imageProjection = new String[]{"_data"};
            Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageProjection, null, null, "date_modified desc");
            // Records every MediaStore image path so that scanCacheFolder stops at known gallery
            // files. The list is cleared once the scan ends.
            if (cursor != null && cursor.moveToFirst()) {
                int dataIdx = cursor.getColumnIndexOrThrow("_data");
                do {
                    String imgFilePath = cursor.getString(dataIdx);
                    this.scannedPaths.add(imgFilePath);
                } while (cursor.moveToNext());
                cursor.close();
            }
            String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            if (!TextUtils.isEmpty(rootPath)) {
                File rootFolder = new File(rootPath);
                if (rootFolder.exists()) {
                    // The full storage tree is walked only for extensionless files whose header
                    // marks them as pictures.
                    this.scanCacheFolder(rootFolder, false);
                }
            }
            scannedPaths.clear();
            // Totals from the service scan are stored so they can be shown without a fresh scan.
            PicCachePreferences.getInstance(context).putLong("clean_pic_cache_size", this.totalSize);
            PicCachePreferences.getInstance(context).putInt("clean_pic_cache_count", this.totalCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void scanCacheItems(Context context) {
        List<CleanCacheItem> cacheItems;
        if (this.cacheItems == null || this.cacheItems.size() <= 0) return;
        cacheItems = this.cacheItems;
        synchronized (cacheItems) {
            try {
                for (CleanCacheItem item : this.cacheItems) {
                    if (item == null) continue;
                    File cacheItemFolder = new File(item.getFilePath());
                    if (!cacheItemFolder.exists()) continue;
                    this.scanCacheFolder(cacheItemFolder, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void deleteCheckedAsync(Context context, DeleteCallback callback) {
        // The application context is held so the background task does not keep the caller alive.
        Context applicationContext = context.getApplicationContext();
        this.getThreadPool().execute(new Runnable() {
            public void run() {
                // Each item is checked again against the white list at delete time, not only at
                // scan time.
                if (PicCacheCleaner.this.pendingInfos.size() > 0) {
                    for (int i = 0; i < PicCacheCleaner.this.pendingInfos.size(); ++i) {
                        CleanPicCacheInfo info = (CleanPicCacheInfo) PicCacheCleaner.this.pendingInfos.get(i);
                        if (info != null && info.isChecked() &&
                                !PicCacheCleaner.this.isWhiteListed(info.getFilePath())) {
                            PicCacheCleaner.this.deleteFile(info);
                        }
                    }
                }
                PicCacheCleaner.this.pendingInfos.clear();
                PicCachePreferences.getInstance(applicationContext).putLong("clean_pic_cache_size", PicCacheCleaner.this.getAllTotalSize());
                PicCachePreferences.getInstance(applicationContext).putInt("clean_pic_cache_count", PicCacheCleaner.this.getAllPicNum());
                // The last-cleaned time is recorded only when no pictures remain in either list.
                if (PicCacheCleaner.this.getAllPicNum() == 0) {
                    PicCachePreferences.getInstance(applicationContext).putLong("clean_cleaned_pic_cache_last_time", System.currentTimeMillis());
                }
                callback.onDeleteFinish();
            }
        });
    }

    // 只通知回调，不真正删除文件
    public final void deleteCheckedNotifyEach(Context context, DeleteCallback callback) {
        Context applicationContext = context.getApplicationContext();
        this.getThreadPool().execute(new Runnable() {
            public void run() {
                if (PicCacheCleaner.this.pendingInfos.size() > 0) {
                    for (int i = 0; i < PicCacheCleaner.this.pendingInfos.size(); ++i) {
                        CleanPicCacheInfo info = (CleanPicCacheInfo) PicCacheCleaner.this.pendingInfos.get(i);
                        if (info != null && info.isChecked() &&
                                !PicCacheCleaner.this.isWhiteListed(info.getFilePath())) {
                            callback.onDeleteOne(info);
                        }
                    }
                }
                PicCachePreferences.getInstance(applicationContext).putLong("clean_pic_cache_size", PicCacheCleaner.this.getAllTotalSize());
                PicCachePreferences.getInstance(applicationContext).putInt("clean_pic_cache_count", PicCacheCleaner.this.getAllPicNum());
                if (PicCacheCleaner.this.getAllPicNum() == 0) {
                    PicCachePreferences.getInstance(applicationContext).putLong("clean_cleaned_pic_cache_last_time", System.currentTimeMillis());
                }
                callback.onDeleteFinish();
                PicCacheCleaner.this.pendingInfos.clear();
            }
        });
    }

    public void cancel() {
        // Shutting the pool down interrupts running workers. Dropping the reference makes
        // getThreadPool build a new pool on the next load.
        synchronized (this) {
            this.cancelled = true;
            if (this.threadPool != null){
                try {
                    this.threadPool.shutdownNow();
                    this.threadPool = null;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            // Partial results are discarded only when the scan had not finished; finished results
            // stay visible.
            if (!this.finished) {
                this.clearAllData();
            }
            this.finishedWorkers.set(0);
        }
    }

    public void checkCachePicDatas(boolean isChecked) {
        this.cachePicWrapper.checkAllDatas(isChecked);
    }

    public void checkNoExtensionDatas(boolean isChecked) {
        this.noExtWrapper.checkAllDatas(isChecked);
    }

    public void clearAllData() {
        this.noExtWrapper.clearData();
        this.cachePicWrapper.clearData();
    }

    public void deleteCheckedFile(Context context, DeleteCallback callback) {
        this.collectSelectedPics();
        callback.onStart();
        this.deleteCheckedAsync(context, callback);
    }

    public void deleteCheckedFileFake(Context context, DeleteCallback callback) {
        this.collectSelectedPics();
        callback.onStart();
        this.deleteCheckedNotifyEach(context, callback);
    }

    public int getAllPicNum() {
        return this.noExtWrapper.getPicList().size() + this.cachePicWrapper.getPicList().size();
    }

    public int getAllPicSelectedNum() {
        return this.noExtWrapper.getSelectedNum() + this.cachePicWrapper.getSelectedNum();
    }

    public long getAllPicSelectedSize() {
        return this.noExtWrapper.getSelectedSize() + this.cachePicWrapper.getSelectedSize();
    }

    public long getAllTotalSize() {
        return this.noExtWrapper.getTotalSize() + this.cachePicWrapper.getTotalSize();
    }

    public List<CleanPicCacheInfo> getCachePicData() {
        return this.cachePicWrapper.getPicList();
    }

    public int getCachePicDataSelectedNum() {
        return this.cachePicWrapper.getSelectedNum();
    }

    public PicCacheManager getCachePicDataWrapper() {
        return this.cachePicWrapper;
    }

    public List<CleanPicCacheInfo> getNoExtensionData() {
        return this.noExtWrapper.getPicList();
    }

    public int getNoExtensionDataSeletedNum() {
        return this.noExtWrapper.getSelectedNum();
    }

    public PicCacheManager getNoExtensionDataWrapper() {
        return this.noExtWrapper;
    }

    /**
     * Lazily creates a fixed pool of 50 threads. After cancel, this recreates it.
     */
    public ExecutorService getThreadPool() {
        if (this.threadPool == null) {
            this.threadPool = Executors.newFixedThreadPool(50);
        }
        return this.threadPool;
    }

    public boolean isFinish() {
        return this.finished;
    }

    /**
     * The scan runs on the pool. First the MediaStore paths are refreshed into ignoredPaths, then
     * the file walk starts.
     */
    public void startLoad(Context context, LoadCallback callback, List<CleanCacheItem> items) {
        this.cacheItems = items;
        Context applicationContext = context.getApplicationContext();
        this.cancelled = false;
        this.getThreadPool().execute(new Runnable() {
            public void run() {
                if (PicCacheCleaner.this.ignoredPaths != null) {
                    PicCacheCleaner.this.ignoredPaths.clear();
                }
                PicCacheCleaner.this.ignoredPaths = PicCacheCleaner.this.queryMediaStorePaths(applicationContext);
                PicCacheCleaner.this.startScan(callback);
            }
        });
    }

    /**
     * Runs on the calling thread. The result lists are rebuilt each call and handed to the
     * callback, which may be null.
     */
    public void startScanByService(Context context, ScanCallback callback, List<CleanCacheItem> items) {
        this.cacheItems = items;
        this.noExtFiles.clear();
        this.picFiles.clear();
        this.scanMediaStore(context);
        this.scanCacheItems(context);
        if(callback != null) {
            callback.onFinish(this.noExtFiles, this.picFiles);
        }
    }

    public interface DeleteCallback {
        void onDeleteFinish();
        void onDeleteOne(CleanPicCacheInfo info);
        void onStart();
    }

    public interface LoadCallback {
        void onFakeImgsLoadFinish();
        void onFinish();
        void onLoadSomeImgs();
    }

    public interface ScanCallback {
        void onFinish(List<File> noExtPics, List<File> cachePics);
    }

    public static final class Builder {
        public boolean debug = false;
        public ExecutorService threadPool;

        public Builder addThreadPool(ExecutorService threadPool) {
            this.threadPool = threadPool;
            return this;
        }

        public PicCacheCleaner build() {
            return new PicCacheCleaner(this.debug, this.threadPool);
        }

        public Builder debugable(boolean debug) {
            this.debug = debug;
            return this;
        }
    }
}
