/*
 * Builds and caches a list of small image files found on external storage. getPicCacheList creates
 * the list and starts the recursive scanDirectory from the storage root. The result is kept in the
 * singleton and reused by later calls until clearCachePicList drops it.
 */
package app.raldemex;

import android.os.Environment;
import android.text.TextUtils;

import com.health.aimanager.assist.raldemex.piccache.CleanCacheItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util2.DeviceUtils2;

/**
 * 描述：扫描外部存储中 android 目录下的小图片缓存文件
 */
public class PicCacheScanner {

    /**
     * Null until getPicCacheList runs; scanDirectory adds into it, so it must be created before
     * any scan.
     */
    public List<CleanCacheItem> picCacheList = null;

    /**
     * INSTANCE is created when the holder class is first initialized, on the first getInstance
     * call, and JVM class initialization makes that happen once.
     */
    public static class InstanceHolder {
        public static final PicCacheScanner INSTANCE = new PicCacheScanner();

        public static PicCacheScanner get() {
            return INSTANCE;
        }
    }

    public static PicCacheScanner getInstance() {
        return InstanceHolder.get();
    }

    public final void scanDirectory(File rootFile) {
        if (null == rootFile) {return;}
        final File[] arrayFiles = rootFile.listFiles();
        if (arrayFiles == null || arrayFiles.length <= 0) {return;}
        // Files at every visited level, the root included, are matched by extension on the
        // lowercased path, so "A.PNG" counts.
        for (final File arrayFile : arrayFiles) {
            if (null == arrayFile) { continue; }
            if (arrayFile.isDirectory()) {
                // The match is a substring test on the whole lowercased absolute path, so any
                // folder whose path contains one of these words anywhere is skipped with
                // everything below it. For example, a folder named "photoeditor" is skipped.
                if (arrayFile.getAbsolutePath().toLowerCase().contains("tencent") ||
                        arrayFile.getAbsolutePath().toLowerCase().contains("dcim") ||
                        arrayFile.getAbsolutePath().toLowerCase().contains("picture") ||
                        arrayFile.getAbsolutePath().toLowerCase().contains("pictures") ||
                        arrayFile.getAbsolutePath().toLowerCase().contains("photo") ||
                        arrayFile.getAbsolutePath().toLowerCase().contains("photos") ||
                        arrayFile.getAbsolutePath().toLowerCase().contains("camera") ||
                        arrayFile.getAbsolutePath().toLowerCase().contains("weixin")) {
                    continue;
                }
                // Recursion only enters folders whose path contains "android". From a root whose
                // path lacks it, only a folder such as "Android" qualifies, but every folder below
                // it qualifies because its path inherits the word.
                if (arrayFile.getAbsolutePath().toLowerCase().contains("android")) {
                    scanDirectory(arrayFile);
                }
            } else {
                //noinspection All
                // 图片
                if (arrayFile.getAbsolutePath().toLowerCase().endsWith(".png") ||
                    arrayFile.getAbsolutePath().toLowerCase().endsWith(".jpg") ||
                    arrayFile.getAbsolutePath().toLowerCase().endsWith(".jpeg") ||
                    arrayFile.getAbsolutePath().toLowerCase().endsWith(".gif") ||
                    arrayFile.getAbsolutePath().toLowerCase().endsWith(".svg") ||
                    arrayFile.getAbsolutePath()
                            .toLowerCase()
                            .endsWith(".psd") || // adobe-photoshop-image
                    arrayFile.getAbsolutePath()
                            .toLowerCase()
                            .endsWith(".raw") || // raw-image
                    arrayFile.getAbsolutePath()
                            .toLowerCase()
                            .endsWith(".webp") ||
                    arrayFile.getAbsolutePath().toLowerCase().endsWith(".bmp") ||
                    arrayFile.getAbsolutePath().toLowerCase().endsWith(".tiff") ||
                    arrayFile.getAbsolutePath().toLowerCase().endsWith(".tga") ||
                    arrayFile.getAbsolutePath().toLowerCase().endsWith(".wmf")) {
                    String info = "";
                    info += arrayFile.getAbsolutePath();
                    info += " ,length==" + arrayFile.length();
                    info += " ," + DeviceUtils2.formetFileSize(arrayFile.length(), false);

                    // Only files under 20 * 1024 = 20480 bytes are kept. A 15 KB (15360-byte) file
                    // is added; a file of exactly 20480 bytes is not. Both the app name and the
                    // package name are set to the file name.
                    if (!TextUtils.isEmpty(arrayFile.getAbsolutePath()) && arrayFile.length() < 20 * 1024) {
                        CleanCacheItem item = new CleanCacheItem();
                        item.setAppName(arrayFile.getName());
                        item.setFilePath(arrayFile.getAbsolutePath());
                        item.setGarbagetype("东东图片");
                        item.setPackageName(arrayFile.getName());
                        picCacheList.add(item);
                    }
                }
            }
        }
    }

    /**
     * After this, the next getPicCacheList call scans storage again.
     */
    public void clearCachePicList() {
        if (null != picCacheList) {
            picCacheList.clear();
            picCacheList = null;
        }
    }

    public List<CleanCacheItem> getPicCacheList() {
        // Rescans when the list is null or empty, so a scan that finds nothing is repeated on
        // every call.
        if (null == picCacheList || picCacheList.size() == 0) {
            picCacheList = new ArrayList<>();
            // If the storage path is empty or does not exist, no scan runs and an empty list is
            // returned.
            final String strSD = Environment.getExternalStorageDirectory().getAbsolutePath();
            if (!TextUtils.isEmpty(strSD)) {
                final File fileSD = new File(strSD);
                if (fileSD.exists()) {
                    scanDirectory(fileSD);
                }
            }
        }
        return picCacheList;
    }

}
