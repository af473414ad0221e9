/*
 * Holds descriptive fields for one app or package entry: names, version, signature, size, icon,
 * APK path and two boolean flags. Every field is public and the accessors only read or assign the
 * value or reference, with no validation, so setter calls and direct field writes are
 * interchangeable.
 */
package app.common;

import android.graphics.drawable.Drawable;

/*
 * Plain app/package row model.
 */
public class AppInfo {
    /**
     * Defaults to false; exposed both directly and through isSd and setSd.
     */
    public boolean sd = false;

    public String appName;
    public String appPackageName;
    public String appVersion;
    public String appSignature;
    public double appSize;
    public Drawable appIcon;
    public String apkPath;
    /**
     * Defaults to false and has no accessor here, so callers read and write the field directly.
     */
    public boolean checked = false;

    public String getApkPath() {
        return apkPath;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    /*
     * Plain getter for the display name.
     */
    public String getAppName() {
        return appName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public double getAppSize() {
        return appSize;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public boolean isSd() {
        return sd;
    }

    public void setApkPath(String apkPath) {
        this.apkPath = apkPath;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public void setAppSize(double appSize) {
        this.appSize = appSize;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setSd(boolean sd) {
        this.sd = sd;
    }
}
