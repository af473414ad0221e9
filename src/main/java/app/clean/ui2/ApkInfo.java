package app.clean.ui2;

/**
 * One installed app in the app manager: label, package name, size of its package file, the cache
 * size found for it (downCount; -1 once the scan gave up), the install/update time, whether it is
 * running (systemApp, as the uninstall list marks it) and the check state.
 */
public class ApkInfo {
    private String appName;
    private String packName;
    private long size;
    /**
     * -1 marks a scan that gave up, not a size, so test for it before summing or showing the
     * value.
     */
    private long downCount;
    private long lastUpdateTime;
    /**
     * The uninstall list sets this for running apps, so it does not describe whether the app is a
     * system app.
     */
    private boolean systemApp;
    private boolean checked;
    private String content;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDownCount() {
        return downCount;
    }

    public void setDownCount(long downCount) {
        this.downCount = downCount;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public boolean isSystemApp() {
        return systemApp;
    }

    /**
     * Written by the uninstall list from the running state.
     */
    public void setSystemApp(boolean systemApp) {
        this.systemApp = systemApp;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
