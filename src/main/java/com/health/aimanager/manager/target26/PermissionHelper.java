package com.health.aimanager.manager.target26;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import app.storage.SafStorageHelper;

/**
 * Android 11+ access to the Android/data folder: asks the user to pick the folder in the system
 * file picker and keeps the granted tree URI.
 */
public class PermissionHelper {
    public final Activity activity;
    public final int requestCode;

    public PermissionHelper(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    /** The Android/data tree is granted. */
    public boolean isPermissions() {
        return SafStorageHelper.isGrant(activity);
    }

    /** Opens the system folder picker at Android/data; the answer comes to onActivityResult. */
    public void requestPermission() {
        SafStorageHelper.startForRoot(activity, requestCode);
    }

    /** Keeps the folder the user picked, when the result belongs to this request. */
    public void savePermissions(int requestCode, int resultCode, Intent data) {
        // Other request codes, a cancel and an empty result are ignored.
        if (requestCode != this.requestCode || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Uri uri = data.getData();
        if (uri == null) {
            return;
        }
        try {
            // Keeps read and write access to the chosen tree across app restarts; a URI that
            // cannot be persisted only logs the SecurityException.
            activity.getContentResolver().takePersistableUriPermission(uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /** Android 11+ "all files access" is granted (always true below Android 11). */
    public boolean isAllFilePermission() {
        // All files access exists only from Android 11, so older versions report it as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return true;
        }
        return Environment.isExternalStorageManager();
    }

    /** Opens the system page that grants this app all files access. */
    public void requestAllFilePermission(int requestCode) {
        // Opens this app's own entry; if starting it throws, the general all-files access list is
        // opened instead, with the same request code.
        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION), requestCode);
        }
    }
}
