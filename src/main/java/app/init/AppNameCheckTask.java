/*
 * Runs two checks in order and ends the process on the first mismatch. First the app label, passed
 * through AppPreferences.setHttpTempoolooloo, must equal R.string.appname_temp1 or
 * R.string.appname_temp2. Then the identifier from the "O0o0o0o0o" preference, or the package name
 * when that value is empty, is transformed the same way and must equal R.string.apk_temp1.
 */
package app.init;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.R;

import app.util2.AppPreferences;
import app.util2.DeviceUtils2;

import permission.PrivacyHelper;

import task.Task;

/**
 * 校验应用名和包名，不符时退出进程
 */
public class AppNameCheckTask extends Task {
    @Override
    public void run() {
            String appName = AppPreferences.setHttpTempoolooloo(DeviceUtils2.getAppName(DeviceUtils2.getContext()));
            String apkName = AppPreferences.getInstance().getString("O0o0o0o0o", "");
            // An empty stored value falls back to the package name, so the identifier check still
            // runs when the preference is missing.
            apkName = isEmpty(apkName) ? Apoo00on.getInstance().getPackageName() : apkName;
            apkName = AppPreferences.setHttpTempoolooloo(apkName);
            new StringBuilder().append("appname_temp1==").append(appName).append(",apk_temp1==").append(apkName);
            // A null or empty label skips the first check and goes straight to the identifier
            // check.
            if (appName != null && !isEmpty(appName)) {
                if (appName.equals(DeviceUtils2.getContext().getString(R.string.appname_temp1)) || appName.equals(DeviceUtils2.getContext().getString(R.string.appname_temp2))) {
                    new StringBuilder().append("str2==").append(appName).append(",ok");
                } else {
                    new StringBuilder().append("str2==").append(appName).append(",fail");
                    System.exit(+0);
                    PrivacyHelper.isAuthUserAgreement();
                    System.exit(+1);
                    new StringBuilder().append("str2==").append(appName).append(",end");
                }
            }
            // This check is reached only when the label matched or was null or empty, because a
            // label mismatch exits above.
            if (apkName != null && !isEmpty(apkName)) {
                if (apkName.equals(DeviceUtils2.getContext().getString(R.string.apk_temp1))) {

                } else {
                    PrivacyHelper.isAuthUserAgreement();
                    System.exit(+1);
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
