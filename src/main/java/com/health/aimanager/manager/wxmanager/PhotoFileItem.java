package com.health.aimanager.manager.wxmanager;

import android.net.Uri;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.Date;

/**
 * One scanned picture or file of the photo and QQ clean screens: its path, name, size, time,
 * category type and selection; as a list row it has view type 0.
 */
public class PhotoFileItem implements MultiItemEntity {
    /**
     * The public fields and the accessors share the same storage, so code may fill the item either
     * way.
     */
    public String filePath;
    public String fileName;
    public long size;
    public long time;
    public Date date;
    public int type;
    public boolean checked;
    public boolean picLoadFaile;
    /** Marked best of a group of similar photos. */
    public boolean optimal;
    /** SAF document of the file where storage is reached through a tree uri; null otherwise. */
    public Uri documentUri;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isPicLoadFaile() {
        return picLoadFaile;
    }

    public void setPicLoadFaile(boolean picLoadFaile) {
        this.picLoadFaile = picLoadFaile;
    }

    public boolean isOptimal() {
        return optimal;
    }

    /**
     * When this is null, filePath is the only handle on the file.
     */
    public Uri getDocumentUri() {
        return documentUri;
    }

    /**
     * Always 0, so a multi-type adapter draws every item with the layout registered for type 0. A
     * second row kind needs a different value here.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
