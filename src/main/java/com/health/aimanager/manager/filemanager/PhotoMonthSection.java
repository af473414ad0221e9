package com.health.aimanager.manager.filemanager;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import com.health.aimanager.manager.wxmanager.PhotoFileItem;

/**
 * Top-level expandable group with PhotoFileItem children, keyed by year and month. Its item
 * type and level are fixed, so the adapter always treats it as a header row.
 */
public class PhotoMonthSection extends AbstractExpandableItem<PhotoFileItem> implements MultiItemEntity {
    public boolean checked;
    public int month;
    public List<PhotoFileItem> photos;
    public int year;

    /**
     * Always 1, the same value FileSectionHeader returns, so the adapter uses the same view type
     * for both.
     */
    @Override // com.chad.library.adapter.base.entity.MultiItemEntity
    public int getItemType() {
        return 1;
    }

    /**
     * Level 0 places this section at the root of the expand tree.
     */
    @Override // com.chad.library.adapter.base.entity.IExpandable
    public int getLevel() {
        return 0;
    }

    public int getMonth() {
        return this.month;
    }

    public List<PhotoFileItem> getPhotos() {
        return this.photos;
    }

    public int getYear() {
        return this.year;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setPhotos(List<PhotoFileItem> photos) {
        this.photos = photos;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
