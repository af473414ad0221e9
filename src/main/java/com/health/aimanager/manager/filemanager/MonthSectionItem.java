/*
 * Data holder for one month group in an expandable list, whose children are PhotoFileItem entries.
 * It keeps the month and year it stands for, a checked flag, and total and selected sizes; all of
 * these are only stored and returned, never computed here.
 */
package com.health.aimanager.manager.filemanager;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.health.aimanager.manager.wxmanager.PhotoFileItem;

/**
 * getLevel and getItemType return fixed values, so every instance is a type-1 header at level 0.
 */
public class MonthSectionItem extends AbstractExpandableItem<PhotoFileItem> implements MultiItemEntity {

    public int month;
    public int year;
    public boolean checked;
    public long totalSize;
    public long selectSize;

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getSelectSize() {
        return selectSize;
    }

    public void setSelectSize(long selectSize) {
        this.selectSize = selectSize;
    }
}
