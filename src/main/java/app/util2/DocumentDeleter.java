package app.util2;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.io.File;

/**
 * Deletes a file that sits on removable storage through the document tree the user granted
 * (the uri stored under "clean_sd_uri"). A file the app may delete directly is deleted directly.
 */
public class DocumentDeleter {

    public static boolean deleteFiles(File file, Uri treeUri, Context context) {
        if (file == null) {
            return false;
        }
        // A plain delete is tried first; the document tree is used only when that fails.
        if (file.delete()) {
            return true;
        }
        // Without a granted tree and a context there is no second way to delete.
        if (treeUri == null || context == null) {
            return false;
        }
        try {
            String treeId = DocumentsContract.getTreeDocumentId(treeUri);
            // A tree id has the form volume:path, and only the volume part is kept; for example,
            // "primary:Download" gives "primary".
            int colon = treeId.indexOf(':');
            String volume = colon >= 0 ? treeId.substring(0, colon) : treeId;
            String relative = relativePath(file, volume, context);
            if (relative == null) {
                return false;
            }
            // The document id is built from the path relative to the volume root, not to the
            // granted folder.
            Uri docUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, volume + ":" + relative);
            return DocumentsContract.deleteDocument(context.getContentResolver(), docUri);
        } catch (Exception e) {
            // Any provider error is logged and reported as not deleted.
            e.printStackTrace();
            return false;
        }
    }

    /** The file's path below the root of the storage volume it lives on, or null. */
    public static String relativePath(File file, String volume, Context context) {
        String path = file.getAbsolutePath();
        // Matches paths like /storage/<volume>/...; the +2 skips both slashes. For example,
        // /storage/1234-ABCD/a/b.txt with volume 1234-ABCD gives a/b.txt.
        int at = path.indexOf("/" + volume + "/");
        if (at >= 0) {
            return path.substring(at + volume.length() + 2);
        }
        // Otherwise the volume root is taken as the part of each app files dir before
        // /Android/data, e.g. /storage/emulated/0.
        File[] dirs = context.getExternalFilesDirs(null);
        if (dirs != null) {
            for (File dir : dirs) {
                if (dir == null) {
                    continue;
                }
                String d = dir.getAbsolutePath();
                int android = d.indexOf("/Android/data");
                // A dir without /Android/data after its first character is used whole as the root.
                String root = android > 0 ? d.substring(0, android) : d;
                if (path.startsWith(root + "/")) {
                    return path.substring(root.length() + 1);
                }
            }
        }
        return null;
    }
}
