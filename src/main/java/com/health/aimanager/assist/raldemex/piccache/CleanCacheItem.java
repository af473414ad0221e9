/*
 * Plain record naming one app's picture-cache location: the app's name and package, the path, and
 * a garbage type kept as a String rather than an enum. The fields are public and also wrapped by
 * getters and setters, so both routes read and write the same values.
 */
package com.health.aimanager.assist.raldemex.piccache;

/** A folder (or file) whose pictures count as an app's picture cache. */
public class CleanCacheItem {
    public String appName;
    public String packageName;
    public String filePath;
    public String garbagetype;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getGarbagetype() {
        return garbagetype;
    }

    public void setGarbagetype(String garbagetype) {
        this.garbagetype = garbagetype;
    }
}
