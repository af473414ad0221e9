/*
 * Plain holder that the scan fills and the list reads; every field is public and also has a getter
 * and setter, so both ways of access change the same value. It is Serializable with only String
 * and primitive fields, so an entry or a list of them can travel whole in an Intent or Bundle.
 */
package com.health.aimanager.manager.wxmanager;

import java.io.Serializable;

/**
 * One cache entry of an app found by the junk scan: what it is, the app it belongs to, its
 * folder, its type (the string value of a GarbageType), size, file count and check state.
 */
public class AppCacheInfo implements Serializable {
    public String garbageName;
    public String appGarbageName;
    public String packageName;
    public String filecatalog;
    public String garbagetype;
    /**
     * A long holds totals beyond the int range, which the summed sizes of many files can pass.
     */
    public long garbageSize;
    public int filesCount;
    /**
     * checked starts false, so a new entry is unselected until setChecked is called.
     */
    public boolean checked;

    public String getGarbageName() {
        return garbageName;
    }

    public void setGarbageName(String garbageName) {
        this.garbageName = garbageName;
    }

    public String getAppGarbageName() {
        return appGarbageName;
    }

    public void setAppGarbageName(String appGarbageName) {
        this.appGarbageName = appGarbageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getFilecatalog() {
        return filecatalog;
    }

    public void setFilecatalog(String filecatalog) {
        this.filecatalog = filecatalog;
    }

    public String getGarbagetype() {
        return garbagetype;
    }

    public void setGarbagetype(String garbagetype) {
        this.garbagetype = garbagetype;
    }

    public long getGarbageSize() {
        return garbageSize;
    }

    public void setGarbageSize(long garbageSize) {
        this.garbageSize = garbageSize;
    }

    public int getFilesCount() {
        return filesCount;
    }

    public void setFilesCount(int filesCount) {
        this.filesCount = filesCount;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
