/*
 * Checks a fixed set of runtime permissions, asks the system for the ones not yet granted, and
 * reacts to the answer. requestPermissions fills mPendingPermissions and issues the request. The
 * activity must forward its result callback to onRequestPermissionsResult, which removes granted
 * entries from that same list. If anything is still pending, it asks again when the system would
 * show a rationale, or else opens a dialog that leads to the app's settings screen. The shared
 * INSTANCE keeps the pending list between the two calls.
 */
package app.permission2;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    public static final String[] PERMISSIONS = new String[]{
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Tags requests made by this helper; onRequestPermissionsResult ignores callbacks that carry
     * any other code.
     */
    public static final int REQUEST_CODE = 1;
    public static final PermissionHelper INSTANCE = new PermissionHelper();
    // 记录哪些权限当前没有在运行时获取
    public List<String> mPendingPermissions = new ArrayList<>();

    public static PermissionHelper getInstance() {
        return INSTANCE;
    }

    public void requestPermissions(Activity activity) {
        // Android低于6.0, 隐式通过
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            return;
        }

        // Rebuilt from the current grant state on every call, so a repeated request asks only for
        // what is still missing; e.g. if two of the five are ungranted, a two-element array is
        // sent.
        mPendingPermissions.clear();
        for (String permission : PERMISSIONS) {
            int grant = ContextCompat.checkSelfPermission(activity, permission);
            if (grant != PackageManager.PERMISSION_GRANTED) {
                mPendingPermissions.add(permission);
            }
        }
        // 请求获取
        if(mPendingPermissions.size() > 0) {
            ActivityCompat.requestPermissions(activity, mPendingPermissions.toArray(new String[]{}), REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Android低于6.0, 隐式通过
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            return;
        }

        if (REQUEST_CODE != requestCode) {
            return;
        }
        // 标记权限获取结果
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                mPendingPermissions.remove(permissions[i]);
            }
        }
        // 是否获取全部权限
        if (mPendingPermissions.isEmpty()) {
            return;
        }
        // 未获取到（1或多）权限, 选择了(或点击不再提醒)拒绝, 跳转到App设置界面手动开启
        if (shouldShowRationale(activity)) {
            // Starts a fresh request, whose result comes back into this method again.
            requestPermissions(activity);
        } else {
            showSettingsDialog(activity);
        }
    }


    // 是否显示权限说明
    public final boolean shouldShowRationale(Activity activity) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            return false;
        }
        // Returns true as soon as any one pending permission would show a rationale.
        for (String permission : mPendingPermissions) {
            if(activity.shouldShowRequestPermissionRationale(permission)){
                return true;
            }
        }
        return false;
    }

    public final void showSettingsDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Need Permission!");
        // Opens the system app-details page for this package, addressed by a package: URI, so the
        // user can grant permissions by hand; the dialog offers no other button.
        builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + activity.getPackageName());
                intent.setData(uri);
                activity.startActivity(intent);
            }
        });
        //弹窗不可取消
        builder.setCancelable(false);
        builder.create().show();
    }
}
