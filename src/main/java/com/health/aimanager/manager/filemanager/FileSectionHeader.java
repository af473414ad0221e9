/*
 * Level-0 expandable group header whose children are MediaFileItem entries; it carries a title, a
 * subtitle, total and selected sizes, a checked flag and time-grouping fields. Its item type 1 and
 * level 0 are constants, so an adapter sees every instance as a top-level header row. The fields
 * are public and are also exposed through getters and setters, so either path changes the same
 * state.
 */
package com.health.aimanager.manager.filemanager;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FileSectionHeader extends AbstractExpandableItem<MediaFileItem> implements MultiItemEntity, Cloneable {
    public boolean checked;
    public long fileDateTime;
    public int fileTimeByDay;
    public int fileTimeByMin;
    public int fileType;
    public String selectImgUrl;
    public long selectSize;
    public long size;
    public String subTitle;
    public String title;
    public boolean textColor;

    /**
     * Object.clone makes a shallow field copy, so the copy and the original share referenced
     * objects rather than duplicating them; the strings are immutable, but any mutable state
     * inherited from the superclass is shared.
     */
    @Override // java.lang.Object
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public long getFileDateTime() {
        return this.fileDateTime;
    }

    public int getFileTimeByDay() {
        return this.fileTimeByDay;
    }

    public int getFileTimeByMin() {
        return this.fileTimeByMin;
    }

    public int getFileType() {
        return this.fileType;
    }

    /**
     * Constant 1 matches the header type that PhotoMonthSection returns and differs from the 2, 3
     * and 4 that MediaFileItem returns, so header rows and file rows never share a view type.
     */
    @Override // com.chad.library.adapter.base.entity.MultiItemEntity
    public int getItemType() {
        return 1;
    }

    @Override // com.chad.library.adapter.base.entity.IExpandable
    public int getLevel() {
        return 0;
    }

    public String getSelectImgUrl() {
        return this.selectImgUrl;
    }

    public long getSelectSize() {
        return this.selectSize;
    }

    public long getSize() {
        return this.size;
    }

    public String getSubTitle() {
        return this.subTitle;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public boolean isTextColor() {
        return this.textColor;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setFileDateTime(long fileDateTime) {
        this.fileDateTime = fileDateTime;
    }

    public void setFileTimeByDay(int fileTimeByDay) {
        this.fileTimeByDay = fileTimeByDay;
    }

    public void setFileTimeByMin(int fileTimeByMin) {
        this.fileTimeByMin = fileTimeByMin;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setSelectImgUrl(String selectImgUrl) {
        this.selectImgUrl = selectImgUrl;
    }

    public void setSelectSize(long selectSize) {
        this.selectSize = selectSize;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTextColor(boolean textColor) {
        this.textColor = textColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
