/*
 * Shows a dialog that cannot be cancelled, then exits the process, when the app label equals
 * neither R.string.appname_temp1 nor R.string.appname_temp2. The label is passed through
 * AppPreferences.setHttpTempoolooloo before the comparison. The message text comes from
 * AppPreferences.getHttpTempoolooloo applied to a fixed string. The dialog's confirm button is the
 * only way to dismiss it, and pressing it exits.
 */
package app.init;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.health.aimanager.ibook.R;

import app.util2.AppPreferences;
import app.util2.DeviceUtils2;

import task.Task;

/**
 * 应用名不符时弹出不可取消的提示框，确定后退出进程
 */
public class AppNameErrorDialogTask extends Task {
    @Override
    public void run() {
            String appName = AppPreferences.setHttpTempoolooloo(DeviceUtils2.getAppName(DeviceUtils2.getContext()));
            new StringBuilder().append("appname_temp1==").append(appName);
            // A null or empty label shows no dialog.
            if (appName != null && !isEmpty(appName)) {
                if (appName.equals(DeviceUtils2.getContext().getString(R.string.appname_temp1)) || appName.equals(DeviceUtils2.getContext().getString(R.string.appname_temp2))) {
                } else {
                    // If building or showing the dialog throws anything, the process exits at
                    // once, so a mismatch never lets the app continue.
                    try {
                        new AlertDialog.Builder(DeviceUtils2.getContext(), com.airbnb.lottie.R.style.Theme_AppCompat_Light_Dialog).setMessage(AppPreferences.getHttpTempoolooloo("Vwg9Wl/CsAa9n0nqoepvEPAZzYTjnIMDRD1yKvhuXx7OcAEs6OmHEot/ffu87u8v/fSoaU7WwpqfZ1dP8vw0TA==")).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            // A click on the positive button ends the process with status 1.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                System.exit(+1);
                            }
                        }).setCancelable(false).create().show();
                    } catch (Throwable t) {
                        System.exit(+1);
                        t.printStackTrace();
                    }
                }
            }
    }

    public static boolean isEmpty(String text) {
        return text == null || "".equals(text);
    }

    @Override
    public boolean runOnMainThread() {
        return true;
    }
}
