/*
 * Stand-in for the runtime-permission library the app calls as runtimepermission.PermissionRequester
 * (with(context).runtime().permission(...).onGranted(...).onDenied(...).start(), the settings
 * page, and the static checks). The library is not served on Maven Central. Missing permissions
 * are asked through the system dialog from a small invisible activity (PermissionActivity,
 * declared in the manifest); the callbacks get the granted or the denied list.
 */
package runtimepermission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionRequester {
    private static Request pending;
    private final Context context;

    private PermissionRequester(Context context) {
        this.context = context;
    }

    public static PermissionRequester with(Context context) {
        return new PermissionRequester(context);
    }

    public PermissionRequester runtime() {
        return this;
    }

    public Request permission(String... permissions) {
        return new Request(context, permissions);
    }

    public Setting setting() {
        return new Setting(context);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Denied and the system will no longer show its dialog for it ("don't ask again"). */
    public static boolean hasAlwaysDeniedPermission(Context context, String permission) {
        if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return context instanceof Activity
                && !((Activity) context).shouldShowRequestPermissionRationale(permission);
    }

    public static class Request {
        private final Context context;
        private final String[] permissions;
        private ActionCallback<List<String>> granted;
        private ActionCallback<List<String>> denied;

        Request(Context context, String[] permissions) {
            this.context = context;
            this.permissions = permissions;
        }

        public Request onGranted(ActionCallback<List<String>> callback) {
            this.granted = callback;
            return this;
        }

        public Request onDenied(ActionCallback<List<String>> callback) {
            this.denied = callback;
            return this;
        }

        public void start() {
            if (hasPermissions(context, permissions)) {
                deliver();
                return;
            }
            pending = this;
            Intent intent = new Intent(context, PermissionActivity.class);
            intent.putExtra(PermissionActivity.KEY_PERMISSIONS, permissions);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        void deliver() {
            List<String> deniedList = new ArrayList<>();
            for (String permission : permissions) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    deniedList.add(permission);
                }
            }
            if (deniedList.isEmpty()) {
                if (granted != null) {
                    granted.onAction(new ArrayList<>(Arrays.asList(permissions)));
                }
            } else if (denied != null) {
                denied.onAction(deniedList);
            }
        }
    }

    public static class Setting {
        private final Context context;

        Setting(Context context) {
            this.context = context;
        }

        public void start(int requestCode) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
            try {
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** Invisible activity that shows the system permission dialog and reports back. */
    public static class PermissionActivity extends Activity {
        static final String KEY_PERMISSIONS = "permissions";

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            String[] permissions = getIntent().getStringArrayExtra(KEY_PERMISSIONS);
            if (permissions == null || permissions.length == 0) {
                finish();
                return;
            }
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            Request request = pending;
            pending = null;
            finish();
            if (request != null) {
                request.deliver();
            }
        }
    }
}
