/*
 * Describes one folder or file row beneath an app entry of the clean list: its names, package,
 * path, size, file count, GarbageType and a selection flag. Both getItemType and getLevel give 2,
 * the value the multi-item adapter and the list's nesting key this row on.
 */
package com.health.aimanager.assist.clear.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.health.aimanager.manager.appmanager.GarbageType;

import java.io.Serializable;

/**
 * Level-2 row of the clean list: one folder or file under an AppGarbageInfo entry.
 */
public class GarbageItem implements Serializable, MultiItemEntity {
    private static final long serialVersionUID = 1;
    private String appGarbageName;
    private String garbageName;
    private String packageName;
    private String filecatalog;
    private long garbageSize;
    private int filesCount;
    /**
     * A new row starts checked, and only setChecked changes that.
     */
    private boolean checked = true;
    private GarbageType garbageType;

    @Override
    public int getItemType() {
        // The same constant for every instance, so the adapter draws all GarbageItems with the one
        // layout registered for type 2.
        return 2;
    }

    public int getLevel() {
        return 2;
    }

    public String getAppGarbageName() {
        return appGarbageName;
    }

    public void setAppGarbageName(String appGarbageName) {
        this.appGarbageName = appGarbageName;
    }

    public String getGarbageName() {
        return garbageName;
    }

    public void setGarbageName(String garbageName) {
        this.garbageName = garbageName;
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

    public GarbageType getGarbageType() {
        return garbageType;
    }

    public void setGarbageType(GarbageType garbageType) {
        this.garbageType = garbageType;
    }
}
