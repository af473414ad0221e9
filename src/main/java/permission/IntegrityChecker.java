package permission;

import android.content.Context;

import com.health.aimanager.ibook.R;

import app.util2.AppPreferences;
import app.util2.DeviceUtils2;

/**
 * Tamper check: the package name and the app name, hidden with the app's own cipher, must equal
 * the hidden resources apk_temp1 and appname_temp1 / appname_temp2 (the same values that
 * ApkNameCheckTask and AppNameCheckTask compare with). An empty resource never matches.
 */
public class IntegrityChecker {
    public final Context context;

    public IntegrityChecker(Context context) {
        this.context = context;
    }

    public boolean check() {
        try {
            String apkName = AppPreferences.setHttpTempoolooloo(context.getPackageName());
            String appName = AppPreferences.setHttpTempoolooloo(DeviceUtils2.getAppName(context));
            boolean apkOk = matches(apkName, context.getString(R.string.apk_temp1));
            // The package name must match, and the app name may match either of the two resources.
            boolean appOk = matches(appName, context.getString(R.string.appname_temp1))
                    || matches(appName, context.getString(R.string.appname_temp2));
            return apkOk && appOk;
        } catch (Throwable t) {
            // Any exception, such as a missing resource, counts as a failed check.
            return false;
        }
    }

    public static boolean matches(String value, String expected) {
        // equals also gives false for a null value.
        return expected != null && expected.length() > 0 && expected.equals(value);
    }
}
