package app.storage;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.documentfile.provider.DocumentFile;

import java.util.Arrays;
import java.util.List;

/**
 * Storage Access Framework helpers for the Android/data folder, which apps reach only through
 * SAF from Android 11 on. A path under it becomes a document URI in the Android/data tree;
 * a string that already is a content URI is taken as it is.
 */
public class SafUtils {

    public static boolean aboveAndroid11() {
        // Android 11 is API 30 (R), so this is true on 11 and later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /** The path (or URI string) must be reached through SAF instead of java.io.File. */
    public static boolean usesafByfile(String path) {
        return SafStorageHelper.checkIfAndroidData(path);
    }

    public static Uri pathToUri(String path) {
        // A content URI is passed through unchanged, so callers may mix paths and URIs.
        if (path.startsWith("content://")) {
            return Uri.parse(path);
        }
        return Uri.parse(SafStorageHelper.changeToUri(path));
    }

    /** The children of a SAF folder; null when it cannot be listed. */
    public static List<DocumentFile> getFileChildsByUri(Context context, Uri uri) {
        // Any exception from the provider is logged and reported as null. Callers must treat null
        // as unreadable, not as empty.
        try {
            DocumentFile folder = DocumentFile.fromTreeUri(context, uri);
            // A missing folder or a plain file gives null, not an empty list.
            if (folder == null || !folder.isDirectory()) {
                return null;
            }
            // Arrays.asList gives a fixed-size list, so adding or removing elements throws.
            return Arrays.asList(folder.listFiles());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
