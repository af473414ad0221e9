/*
 * Converts between external-storage file paths and Storage Access Framework content URIs, mostly
 * for the Android/data area on API 30 and up, and uses those URIs to reach documents. The
 * path-to-URI builders drop the storage root, write each "/" as %2F, and join the result to the
 * external storage provider's tree or document prefix; treeToPath and uriToPath go the other way.
 * The launchers open the system folder picker at a starting location. isGrant and getPersistedUri
 * later look for a persisted grant by exact string equality, so a built URI must match the granted
 * one character for character. The remaining helpers resolve a DocumentFile, open it, or copy it
 * into a cache folder; realUri and encodedPath hold the state of the instance converters.
 */
package app.storage;

import androidx.documentfile.provider.DocumentFile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

public class SafStorageHelper {
    /**
     * Tree URI prefix on the primary volume; changeToUri2 appends the encoded path below the root
     * to name a tree.
     */
    public static final String TREE_URI_PREFIX = "content://com.android.externalstorage.documents/tree/primary%3A";

    public double progress;
    public Uri uri;
    public SharedPreferences preferences;
    public DocumentFile documentFile;
    public static final int REQUEST_DELAY_MS = 2000;
    /**
     * Ends with "/", so replace(ROOT_PATH, "") turns "/storage/emulated/0/Android/data" into
     * "Android/data". A path without that trailing slash, such as the root itself, is not
     * shortened.
     */
    public static String ROOT_PATH = Environment.getExternalStorageDirectory().getPath() + "/";

    public boolean grantRequested = false;
    public Intent intent = new Intent();
    /**
     * realUri and encodedPath hold the result of the latest pathToRealUri or pathToUri call and
     * are overwritten by the next one.
     */
    public String realUri = "";
    public String encodedPath = "";
    public static final int REQUEST_CODE_SAF = 43;
    public static final int REQUEST_CODE_PICK_TREE = 0x14d;


    /**
     * Plain-file cache folder on external storage; copyDocumentFileToCache writes into its
     * androidData subfolder.
     */
    public static final String CACHE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "safdemo" + File.separator + "cache";
    public static final String ANDROID_DATA_CACHE_DIR = CACHE_DIR + File.separator + "androidData";

    /**
     * Checks null, then exists, then readable, then writable, and logs only the first check that
     * fails. The null check comes first because the later ones dereference the argument. A folder
     * that is readable but not writable still returns false.
     */
    public static boolean fileCanUse(DocumentFile documentFile) {
        if (documentFile == null) {
            Log.e("文件夹错误", "文件夹==null");
            return false;
        }
        if (!documentFile.exists()) {
            Log.e("读文件夹错误", "文件夹不存在");
            return false;
        }
        if (!documentFile.canRead()) {
            Log.e("读文件夹错误", "文件夹不可读");
            return false;
        }
        if (!documentFile.canWrite()) {
            Log.e("读文件夹错误", "文件夹不可写");
            return false;
        }
        return true;
    }

    public static Uri fromPath(String path) {
        final String primaryRoot = Environment.getExternalStorageDirectory().getAbsolutePath();

        if (Build.VERSION.SDK_INT >= 30 &&
                (path.startsWith(primaryRoot + "/Android/data") ||
                        path.startsWith(primaryRoot + "/Android/obb"))) {
            // The first replaceFirst drops the storage root and the second drops the slash left in
            // front.
            String relativePath = path.replaceFirst(primaryRoot, "").replaceFirst("/", "");
            relativePath = relativePath.replace("/", "%2F");
            String[] split = relativePath.split("%2F");
            // The startsWith test ensures at least the "Android" and "data"/"obb" segments exist,
            // so split[1] is present.
            String docPath = split[0] + "%2F" + split[1];
            return Uri.parse("content://com.android.externalstorage.documents/" +
                    "tree/primary%3A" + docPath + "/document/primary%3A" + relativePath);
        }

        return Uri.fromFile(new File(path));
    }


    /**
     * Trims one trailing slash, removes ROOT_PATH and encodes the rest as a document under the
     * Android/data tree. For example, "/storage/emulated/0/Android/data/pkg/" gives document
     * primary%3AAndroid%2Fdata%2Fpkg. fromSingleUri wraps just that one document.
     */
    public static DocumentFile getDocumentFile(Context context, String filePath) {
        if (filePath.endsWith("/")) {
            filePath=  filePath.substring(0, filePath.length() - 1);
        }
        String s = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3A"
                + filePath.replace(ROOT_PATH, "").replace("/", "%2F");
        DocumentFile documentFile1 = DocumentFile.fromSingleUri(context, Uri.parse(s));
        return documentFile1;
    }

    /**
     * Returns true only on API 30+ when the text starts with the Android/data path, its decoded
     * document path or its tree URI. Empty input returns false first. This app's own Android/data
     * folder also returns false first, since it would otherwise match ANDROID_DATA_PATH.
     */
    public static boolean checkIfAndroidData(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        if (filePath.startsWith(APP_DATA_PATH)) {
            return false;
        }
        if (isOverAndroidR() && (filePath.startsWith(ANDROID_DATA_PATH)
                || filePath.startsWith(ANDROID_DATA_DOC_PATH)
                || filePath.startsWith(ANDROID_DATA_TREE_URI))) {
            return true;
        }
        return false;
    }



    /**
     * Starts at the tree named by rootUri and calls findFile once for each remaining segment, each
     * time under the previous result. findFile returns null for an absent name, so every segment
     * must exist below the tree.
     */
    public static DocumentFile getDocumentFilePath(Context context, String childPath, String rootUri) {
        DocumentFile documentFile = DocumentFile.fromTreeUri(context, Uri.parse(rootUri));

        String path = childPath;

        String[] split = path.split("/");

        // skips the leading "", "storage", "emulated", "0" segments
        for (int i = 4; i < split.length; i++) {
            documentFile = documentFile.findFile(split[i]);
        }

        return documentFile;
    }

    /**
     * Builds the same Uri as getDocumentFile, except it removes the literal "/storage/emulated/0/"
     * instead of ROOT_PATH.
     */
    public static DocumentFile getDoucmentFile(Context context, String filePath) {
        if (filePath.endsWith("/")) {
            filePath=  filePath.substring(0, filePath.length() - 1);
        }
        String s = filePath.replace("/storage/emulated/0/", "").replace("/", "%2F");
        new StringBuilder().append("final path==content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3A").append(s);
        DocumentFile documentFile1 = DocumentFile.fromSingleUri(context,
                Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata/document/primary%3A" + s));
        return documentFile1;
    }

    /**
     * Returns null for a null file, for a file that reports it is not writable, or when the
     * resolver cannot open it. The caller owns and closes the returned stream.
     */
    public static InputStream getInputStream(Context context, DocumentFile file) {
        if (file == null) return null;
        try {
            if (!file.canWrite()) return null;
            return context.getContentResolver().openInputStream(file.getUri());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @param filePath 其实文件路径
     **/
    public static Uri getPersistedUri(Context context, String filePath) {
        // changeToUri2 keeps a trailing slash as %2F. So "/storage/emulated/0/Android/data" gives
        // exactly ANDROID_DATA_TREE_URI, while the same path with a trailing "/" matches no grant.
        String tempUri = changeToUri2(filePath);
        List<UriPermission> persistedUriPermissions = context.getContentResolver().getPersistedUriPermissions();
        if (persistedUriPermissions != null && persistedUriPermissions.size() > 0) {
            // Returns the first persisted grant whose URI string equals tempUri, whatever its
            // access mode; otherwise the method returns null.
            for (UriPermission persistedUriPermission : persistedUriPermissions) {
                if (persistedUriPermission != null && persistedUriPermission.getUri() != null
                        && tempUri.equals(persistedUriPermission.getUri().toString())) {
                    Uri uri = persistedUriPermission.getUri();
                    return uri;
                }
            }
        }
        return null;
    }

    public static Uri pathToUri4(String filePath) {
        final String primaryRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (Build.VERSION.SDK_INT >= 30) {
            String relativePath = filePath.replaceFirst(primaryRoot, "").replaceFirst("/", "");
            relativePath = relativePath.replace("/", "%2F");//将"/"替换为%2F
            return Uri.parse("content://com.android.externalstorage.documents/" +
                    "tree/primary%3A" + relativePath + "/document/primary%3A" + relativePath);
        }
        return Uri.fromFile(new File(filePath));
    }

    /**
     * Strips the literal "/storage/emulated/0/" and encodes the rest as a tree id without trimming
     * slashes. For example, "/storage/emulated/0/Android/data" gives
     * ".../tree/primary%3AAndroid%2Fdata".
     */
    public static String changeToTreeUri(String uri) {
        StringBuilder
                stringBuilder = new StringBuilder("content://com.android.externalstorage.documents/tree/primary%3A");
        stringBuilder.append(uri.replace("/storage/emulated/0/", "").replace("/", "%2F"));
        return stringBuilder.toString();
    }

    /**
     * Empty input gives "". Otherwise one trailing slash is trimmed, ROOT_PATH is removed and the
     * rest becomes a document under the Android/data tree. For example,
     * "/storage/emulated/0/Android/data/pkg" gives ANDROID_DATA_TREE_URI +
     * "/document/primary%3AAndroid%2Fdata%2Fpkg". The picker launchers use this for their starting
     * location.
     */
    public static String changeToUri(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return "";
        }
        if (uri.endsWith("/")) {
            uri=  uri.substring(0, uri.length() - 1);
        }
        StringBuilder
                stringBuilder = new StringBuilder(ANDROID_DATA_TREE_URI);
        stringBuilder.append("/document/");
        stringBuilder.append("primary%3A");
        stringBuilder.append(uri.replace(ROOT_PATH, "").replace("/", "%2F"));
        return stringBuilder.toString();
    }


    /**
     * Tree-only URI relative to ROOT_PATH, with no slash trimming; getPersistedUri compares this
     * output with the granted URIs.
     */
    public static String changeToUri2(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return "";
        }

        StringBuilder
                stringBuilder = new StringBuilder(TREE_URI_PREFIX);
        stringBuilder.append(uri.replace(ROOT_PATH, "").replace("/", "%2F"));
        return stringBuilder.toString();

    }

    /**
     * For the same input, gives the same string as changeToTreeUri.
     */
    public static String changeToUri3(String uri) {
        StringBuilder
                stringBuilder = new StringBuilder("content://com.android.externalstorage.documents/tree/primary%3A");
        stringBuilder.append(uri.replace("/storage/emulated/0/", "").replace("/", "%2F"));
        return stringBuilder.toString();
    }



    /**
     * Trims one trailing slash, then encodes a path under "/sdcard/" or "/storage/emulated/0/" as
     * a tree id. For example, "/sdcard/DCIM/x" gives tree primary%3ADCIM%2Fx. If the path matches
     * neither form, encodedPath keeps the previous call's value, and that value is appended.
     */
    public String pathToRealUri(String path) {
        realUri = "content://com.android.externalstorage.documents/tree/primary%3A" ;

        if (path.endsWith("/")){
            path = path.substring(0 , path.length() - 1);
        }
        if (path.contains("/sdcard/")) {
            encodedPath = path.replace("/sdcard/", "").replace("/", "%2F");
            if (encodedPath.substring(encodedPath.length() - 1, encodedPath.length()).equals("/")) {
                encodedPath=  realUri.substring(0, realUri.length() - 1);
            }
        }  else if (path.contains("/storage/") && path.contains("/emulated/")) {
            encodedPath = path.replace("/storage/emulated/0/", "").replace("/", "%2F");
            if (encodedPath.substring(encodedPath.length() - 1, encodedPath.length()).equals("/")) {
                encodedPath= realUri.substring(0, realUri.length() - 1);
            }
        }
        realUri += encodedPath;
        return realUri;
    }

    /**
     * Follows the same steps as pathToRealUri, but under the prefix tree
     * primary%3AAndroid/document/primary%3A. For example, "/storage/emulated/0/Android/data/pkg"
     * gives ...tree/primary%3AAndroid/document/primary%3AAndroid%2Fdata%2Fpkg.
     */
    public  String pathToUri(String path){
         realUri = "content://com.android.externalstorage.documents/tree/primary%3AAndroid/document/primary%3A" ;

        if (path.endsWith("/")){
            path =  path.substring(0 , path.length() - 1);
        }
        if (path.contains("/sdcard/")) {
            encodedPath = path.replace("/sdcard/", "").replace("/", "%2F");
            if (encodedPath.substring(encodedPath.length() - 1, encodedPath.length()).equals("/")) {
                encodedPath=  realUri.substring(0, realUri.length() - 1);
            }
        }  else if (path.contains("/storage/") && path.contains("/emulated/")) {
            encodedPath = path.replace("/storage/emulated/0/", "").replace("/", "%2F");
            if (encodedPath.substring(encodedPath.length() - 1, encodedPath.length()).equals("/")) {
                encodedPath= realUri.substring(0, realUri.length() - 1);
            }
        }
        realUri += encodedPath;
        return realUri;
    }

    /**
     * Returns true only when a persisted grant with read access has exactly ANDROID_DATA_TREE_URI
     * as its URI. A grant on a parent or child tree does not count.
     */
    public static boolean isGrant(Context context) {

        List<UriPermission> persistedUriPermissions = context.getContentResolver().getPersistedUriPermissions();
        for (UriPermission persistedUriPermission : persistedUriPermissions) {
            if (persistedUriPermission.isReadPermission() && persistedUriPermission.getUri().toString().equals(ANDROID_DATA_TREE_URI)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Treats the Uri string as a single document and copies it, under its own name, into
     * ANDROID_DATA_CACHE_DIR.
     */
    public static boolean copyDocumentFileToCache(Context context, String uri) {
        DocumentFile documentFile1 = DocumentFile.fromSingleUri(context, Uri.parse(uri));
        return copyFileData(context, documentFile1, ANDROID_DATA_CACHE_DIR);
    }

    /**
     * Creates destPath if needed, then copies in 1024-byte chunks to destPath/<source name>,
     * truncating any file already there. Any exception returns false, including the one raised
     * when getInputStream has returned null.
     */
    public static boolean copyFileData(Context context, DocumentFile sourceFile, String destPath) {
        File file;
        try {
            file = new File(destPath);
            File copyFile = new File(destPath, sourceFile.getName());
            if (!file.exists()) {
                file.mkdirs();
            }
            InputStream inputStream = getInputStream(context, sourceFile);
            FileOutputStream outputStream = new FileOutputStream(copyFile);
            byte[] bytes = new byte[1024];

            int len = 0;
            while ((len = inputStream.read(bytes)) != -1) {
                outputStream.write(bytes, 0, len);
            }
            inputStream.close();
            outputStream.close();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 将树URI转路径
     */
    public static String treeToPath(String curTreeUri) {
        // Converts only URIs that contain the Android/data tree prefix or the Download tree
        // prefix; any other text is returned unchanged.
        if (curTreeUri.contains(ANDROID_DATA_TREE_URI)
                || curTreeUri.contains(DOWNLOAD_TREE_URI)) {
            String lastSegment = curTreeUri;
            // Everything after the last %3A is the path below the root; the +3 skips those three
            // characters. For example, "...document/primary%3AAndroid%2Fdata%2Fpkg" gives
            // "Android%2Fdata%2Fpkg", which becomes "/storage/emulated/0/Android/data/pkg".
            int lastFlagIndex = lastSegment.lastIndexOf("%3A");
            lastSegment = lastSegment.substring(lastFlagIndex + 3);
            curTreeUri = ROOT_PATH + lastSegment;
            curTreeUri = curTreeUri.replace("%2F", "/");
        }
        return curTreeUri;
    }

    /**
     * uri 转路径
     */
    public static String uriToPath(Uri treeUri) {
        // Returns "" below API 30. Otherwise the document id, minus "primary:", is appended to the
        // storage root, so "primary:Android/data" gives "/storage/emulated/0/Android/data".
        // getDocumentId throws for a Uri with no document part; the fallback then strips
        // "/tree/primary:" from the decoded path.
        String curTreeUriPath = "";
        if (isOverAndroidR()) {
            try {
                curTreeUriPath = Environment.getExternalStorageDirectory() + "/"
                        + DocumentsContract.getDocumentId(treeUri).replaceFirst("primary:", "");
            } catch (Exception e) {
                curTreeUriPath = Environment.getExternalStorageDirectory() + "/"
                        + treeUri.getPath().replaceFirst("/tree/primary:", "");
            }
        }
        return curTreeUriPath;
    }

    /**
     * Q is API 29, so this is true from API 30 on.
     */
    public static boolean isOverAndroidR() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.Q;
    }

    /**
     * Opens the system folder picker, starting on API 26+ at changeToUri(path). The chosen tree
     * comes back through onActivityResult under requestCode.
     */
    public static void startFor(String path, Activity activity, int requestCode) {

        Uri uri = Uri.parse(changeToUri(path));
        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        if (Build.VERSION.SDK_INT >= 26) {
            intent.putExtra("android.provider.extra.INITIAL_URI", uri);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Sends the same request as startFor with the argument order swapped; setFlags on a new Intent
     * leaves the same flags as addFlags.
     */
    public static void startActivity(Activity activity, String path, int requestCode) {
        Uri uri = Uri.parse(changeToUri(path));
        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        if (Build.VERSION.SDK_INT >= 26) {
            intent.putExtra("android.provider.extra.INITIAL_URI", uri);
        }
        activity.startActivityForResult(intent, requestCode);

    }

    /**
     * Points the picker at a Uri built from the storage root by changeToUri plus an extra document
     * segment. Unlike startFor and startActivity, it sets the starting Uri at every API level.
     */
    public static void startForRoot(Activity activity, int requestCode) {


        DocumentFile documentFile = DocumentFile.fromTreeUri(activity, Uri.parse(changeToUri(Environment.getExternalStorageDirectory().getPath()) + "/document/primary%3A" + Environment.getExternalStorageDirectory().getPath().replace("/storage/emulated/0/", "").replace("/", "%2F")));

        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        intent.putExtra("android.provider.extra.INITIAL_URI", documentFile.getUri());
        activity.startActivityForResult(intent, requestCode);

    }

    public static final String SLASH = "/";

    /**
     * Has no trailing slash, so as a prefix it also matches every child of Android/data.
     */
    public static final String ANDROID_DATA_PATH = SafStorageHelper.ROOT_PATH + "Android/data";


    /**
     * This app's own Android/data folder, which checkIfAndroidData excludes before its prefix
     * tests.
     */
    public static final String APP_DATA_PATH = SafStorageHelper.ANDROID_DATA_PATH + "/com.example.safdemo/";


    public static final String ANDROID_DATA_TREE_URI = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata";
    /**
     * Decoded form of the Android/data document path, matched as a plain string prefix in
     * checkIfAndroidData.
     */
    public static final String ANDROID_DATA_DOC_PATH = "/tree/primary:Android/data/document/primary:Android/data";

    /**
     * treeToPath also converts URIs that contain this Download tree prefix.
     */
    public static final String DOWNLOAD_TREE_URI = "content://com.android.externalstorage.documents/tree/primary%3ADownload";

}
