package com.health.aimanager.manager.wxmanager;

/**
 * One found garbage entry shown by the clean prompt dialog: its name, owning app, size, number of
 * folders inside, and its type as the string value of a GarbageType.
 */
public class WxGarbageItem {
    /**
     * There are no setters, so values are written to the public fields directly.
     */
    public String garbageName;
    public String appGarbageName;
    public String packageName;
    public String garbagetype;
    public long garbageSize;
    public int filesCount;

    public String getGarbageName() {
        return garbageName;
    }

    public String getAppGarbageName() {
        return appGarbageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getGarbagetype() {
        return garbagetype;
    }

    /**
     * A long, because a found entry can pass the int range of about 2 GB.
     */
    public long getGarbageSize() {
        return garbageSize;
    }

    public int getFilesCount() {
        return filesCount;
    }
}
