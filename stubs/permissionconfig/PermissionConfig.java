/*
 * Stand-in for the permission groups of the runtime-permission library the app uses
 * (see runtimepermission.PermissionRequester): only the storage group is called.
 */
package permissionconfig;

import android.Manifest;

public final class PermissionConfig {
    public static final class StoragePermissions {
        public static final String[] STORAGE = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
