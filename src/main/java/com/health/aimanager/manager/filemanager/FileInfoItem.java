/*
 * Serializable per-file record that pairs a File with display text (content, info, warning) and
 * view flags for the checkbox, info visibility, selection and picture-load failure; all of its
 * state is set field by field through setters.
 */
package com.health.aimanager.manager.filemanager;

import java.io.File;
import java.io.Serializable;

public class FileInfoItem implements Serializable {
    private String content;
    private File file;
    private String info;
    private boolean isChecked;
    /**
     * Starts false explicitly, and the other booleans also default to false, so a new item is
     * unchecked with its checkbox and info hidden.
     */
    private boolean isPicLoadFail = false;
    private boolean showCheckBox;
    private boolean showInfo;
    private String warning;

    public String getContent() {
        return this.content;
    }

    public File getFile() {
        return this.file;
    }

    public String getInfo() {
        return this.info;
    }

    public String getWarning() {
        return this.warning;
    }

    public boolean isChecked() {
        return this.isChecked;
    }

    public boolean isPicLoadFail() {
        return this.isPicLoadFail;
    }

    public boolean isShowCheckBox() {
        return this.showCheckBox;
    }

    public boolean isShowInfo() {
        return this.showInfo;
    }

    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * The only writer of isPicLoadFail, which is read back through isPicLoadFail().
     */
    public void setPicLoadFaile(boolean picLoadFail) {
        this.isPicLoadFail = picLoadFail;
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }

    public void setShowInfo(boolean showInfo) {
        this.showInfo = showInfo;
    }

    public void setWarning(String warning) {
        this.warning = warning;
    }

    @Override // java.lang.Object
    public String toString() {
        // Reports only the checked flag, so two items that differ in file or text print the same
        // string.
        return "WxManagerWxClearInfo5{, isChecked=" + this.isChecked + '}';
    }
}
