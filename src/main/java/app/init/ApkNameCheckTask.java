/*
 * Compares an identifier string with the R.string.apk_temp1 resource and ends the process when
 * they differ. The identifier is read from the "O0o0o0o0o" preference, or is the package name when
 * that value is null or empty, and is passed through AppPreferences.setHttpTempoolooloo before the
 * comparison.
 */
package app.init;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.R;

import app.util2.AppPreferences;
import app.util2.DeviceUtils2;

import permission.PrivacyHelper;

import task.Task;

/**
 * 校验包名，不符时退出进程
 */
public class ApkNameCheckTask extends Task {
    @Override
    public void run() {

        String apkName = AppPreferences.getInstance().getString("O0o0o0o0o", "");
        apkName = isEmpty(apkName) ? Apoo00on.getInstance().getPackageName() : apkName;
        apkName = AppPreferences.setHttpTempoolooloo(apkName);
        new StringBuilder().append("apk_temp1==").append(apkName);
        // A null or empty result skips the comparison, so the process keeps running.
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
