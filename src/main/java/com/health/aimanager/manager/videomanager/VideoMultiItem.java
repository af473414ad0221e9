/*
 * Top-level group entry for a BaseRecyclerViewAdapterHelper expandable list, holding VideoItem
 * children through AbstractExpandableItem. getLevel returns 0 and getItemType returns 1, so the
 * adapter always treats it as a first-level row of view type 1. The rest is plain state that the
 * adapter reads and writes. That state covers title, subtitle, total and selected sizes, the
 * checked flag, an image URL, and an arrow-animation status with its two Animation objects. No
 * method here computes anything or checks its input.
 */
package com.health.aimanager.manager.videomanager;

import android.view.animation.Animation;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class VideoMultiItem extends AbstractExpandableItem<VideoItem> implements MultiItemEntity {
    /**
     * Holds one of the ANIM_STATUS constants below; the setter accepts any int without checking.
     */
    public int animStatus;

    public static final int ANIM_STATUS_IDLE = 0;
    public static final int ANIM_STATUS_UP = 1;
    public static final int ANIM_STATUS_DOWN = 2;

    /**
     * This class only stores these animations; it never creates or starts them.
     */
    public Animation downAnimation;
    public Animation upAnimation;

    public Animation getUpAnimation() {
        return upAnimation;
    }

    public void setUpAnimation(Animation upAnimation) {
        this.upAnimation = upAnimation;
    }

    public Animation getDownAnimation() {
        return downAnimation;
    }

    public void setDownAnimation(Animation downAnimation) {
        this.downAnimation = downAnimation;
    }

    public String title;
    public String subTitle;
    public long size;

    public boolean checked;

    public boolean textColor;

    public String selectImgUrl;
    /**
     * Kept apart from size, so a group can report its full size and its selected size
     * independently.
     */
    public long selectSize;

    public long getSelectSize() {
        return selectSize;
    }

    public void setSelectSize(long selectSize) {
        this.selectSize = selectSize;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public int getLevel() {
        // Fixed at 0, marking every instance as a top-level group that the adapter can expand or
        // collapse.
        return 0;
    }

    @Override
    public int getItemType() {
        // Fixed at 1; the adapter chooses this row's layout by this value.
        return 1;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getAnimStatus() {
        return animStatus;
    }

    public void setAnimStatus(int animStatus) {
        this.animStatus = animStatus;
    }

    public boolean isTextColor() {
        return textColor;
    }

    public void setTextColor(boolean textColor) {
        this.textColor = textColor;
    }

    public String getSelectImgUrl() {
        return selectImgUrl;
    }

    public void setSelectImgUrl(String selectImgUrl) {
        this.selectImgUrl = selectImgUrl;
    }
}
