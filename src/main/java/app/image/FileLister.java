package app.image;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

import app.util2.DeviceUtils2;

/**
 * Intents that open a listed file.
 */
public class FileLister {
    /** Opens the system installer for an APK file (through the app's FileProvider on Android 7+). */
    public static Intent getApkFileIntent2(File file) {
        Context context = DeviceUtils2.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the intent be started from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(file);
        if (Build.VERSION.SDK_INT >= 24) {
            // The authority, package name plus ".fileprovider", must match the provider declared
            // in the manifest.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }
}
