package image.slicer;

import android.os.Environment;

/**
 * Root of the shared storage, without a trailing slash.
 */
public class StoragePaths {
    public static String getExternalStorageDir() {
        // There is no trailing slash, so add "/" before a child name.
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
