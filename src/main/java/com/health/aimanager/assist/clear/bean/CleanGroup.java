/*
 * Holds the state of one level-zero row in an expandable clean list: title, subtitle, total and
 * selected byte counts, and checked, loading and text-colour flags. Every accessor reads or writes
 * one field directly, with no checks or derived values, so callers must keep selectSize and size
 * consistent themselves.
 */
package com.health.aimanager.assist.clear.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Top row of the expandable clean list; its children are the per-app GarbageInfo rows.
 */
public class CleanGroup extends AbstractExpandableItem<GarbageInfo> implements MultiItemEntity {
    public boolean checked;
    public long size;
    public boolean loading;
    public long selectSize;
    public String subTitle;
    public String title;
    public boolean textColor;

    /**
     * Only the title is set here; both sizes start at 0, subTitle is null and every flag is false
     * until a setter runs.
     */
    public CleanGroup(String title) {
        this.title = title;
    }

    /**
     * Type and level 0 mark this as the top tier, while OneLevelGarbageInfo returns 1 for both, so
     * the two kinds stay distinguishable only while these values differ.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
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

    public boolean getTextColor() {
        return this.textColor;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public boolean isLoading() {
        return this.loading;
    }

    public void setChecked(boolean checked2) {
        this.checked = checked2;
    }

    public void setLoading(boolean loading2) {
        this.loading = loading2;
    }

    public void setSelectSize(long selectSize2) {
        this.selectSize = selectSize2;
    }

    public void setSize(long size2) {
        this.size = size2;
    }

    public void setSubTitle(String subTitle2) {
        this.subTitle = subTitle2;
    }

    public void setTextColor(boolean textColor2) {
        this.textColor = textColor2;
    }

    public void setTitle(String title2) {
        this.title = title2;
    }
}
