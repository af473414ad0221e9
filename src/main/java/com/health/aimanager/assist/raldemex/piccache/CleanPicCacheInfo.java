/*
 * Holds one cached picture's path, name, size, timestamp and selection flag, and serves it to the
 * large-photo dialog and the export view through the two interfaces it implements. date and time
 * are separate fields that no setter keeps in step, so whoever fills an instance must set both.
 */
package com.health.aimanager.assist.raldemex.piccache;

import java.util.Date;

/** One cached picture found by the picture-cache scan. */
public class CleanPicCacheInfo implements BigPhotoDialog.PhotoItem, PicExportDialogView.FilePathProvider {
    public String filePath;
    public String fileName;
    public long size;
    public Date date;
    public long time;
    /**
     * Starts false, so a picture is unselected until setChecked(true) is called.
     */
    public boolean checked;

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

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
