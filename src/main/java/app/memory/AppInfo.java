/*
 * Row model for one running app shown in a list adapter. It holds the package name, label, icon,
 * memory use and a checked flag. Equality and hashing use only packageName, so two entries for the
 * same package count as equal whatever their other fields hold.
 */
package app.memory;

import android.graphics.drawable.Drawable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AppInfo implements MultiItemEntity {
    public String  packageName;
    public String  appName;
    public Drawable appIcon;
    /**
     * Memory in MB, as filled by AppMemoryManager.getRunningThirdAppList from getProcessMemoryMb.
     */
    public double appMemoryUsed;
    public int appDiskUsed;
    /**
     * Starts true, so a new row is selected until setChecked(false) is called.
     */
    public boolean checked = true;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AppInfo appInfo = (AppInfo) o;

        // packageName must be non-null, or this line and hashCode throw NullPointerException.
        if (!packageName.equals(appInfo.packageName)) return false;

        return packageName.equals(appInfo.packageName);

    }

    @Override
    public int hashCode() {
        // Kept consistent with equals by hashing the same single field, so HashSet and HashMap
        // treat same-package entries as one key.
        return packageName.hashCode();
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    @Override
    public int getItemType() {
        // Every AppInfo reports view type 0, so a multi-item adapter renders all rows with one
        // layout.
        return 0;
    }

    @Override
    public String toString() {
        return "AppInfo{" +
                "packageName='" + packageName + '\'' +
                ", appName='" + appName + '\'' +
                ", appIcon=" + appIcon +
                ", appMemoryUsed=" + appMemoryUsed +
                ", appDiskUsed=" + appDiskUsed +
                '}';
    }

    public double getAppMemoryUsed() {
        return appMemoryUsed;
    }

    public int getAppDiskUsed() {
        return appDiskUsed;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setAppDiskUsed(int appDiskUsed) {
        this.appDiskUsed = appDiskUsed;
    }

    public void setAppMemoryUsed(double appMemoryUsed) {
        this.appMemoryUsed = appMemoryUsed;
    }
}
