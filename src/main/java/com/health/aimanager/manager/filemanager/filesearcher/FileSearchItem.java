/*
 * Holds one search hit: the matched File and UI flags for selection, checkbox visibility and a
 * failed picture load. equals is not overridden, so list lookups such as contains, indexOf and
 * remove match only the same instance.
 */
package com.health.aimanager.manager.filemanager.filesearcher;

import java.io.File;
import java.io.Serializable;

/**
 * Filemanager 文件搜索结果实体
 */
public class FileSearchItem implements Serializable {
    /**
     * Null until setFile is called, and the adapter and engine use it without a null check.
     */
    private File file;
    private boolean isChecked; // 是否已选中
    private boolean isPicLoadFail = false; // 图片加载失败
    private boolean showCheckBox; // 是否显示选择框

    public File getFile() {
        return file;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isPicLoadFail() {
        return isPicLoadFail;
    }

    public boolean isShowCheckBox() {
        return showCheckBox;
    }
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setPicLoadFaile(boolean isPicLoadFaile) {
        this.isPicLoadFail = isPicLoadFaile;
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }

    @Override
    public String toString() {
        return "FileManagerFileSearchResultInfo7{" +
                "isChecked=" + isChecked +
                ", isPicLoadFail=" + isPicLoadFail +
                ", showCheckBox=" + showCheckBox +
                ", file=" + file +
                '}';
    }
}
