/*
 * Data holder for one video row, with a getter and setter for each field. getItemType returns a
 * fixed 2 so a multi-type adapter can pick the child layout for it. checked carries the row's
 * selection state, which is false until set.
 */
package com.health.aimanager.manager.videomanager;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One cached short-video file: a child row (item type 2) under its app's VideoMultiItem group.
 */
public class VideoItem implements MultiItemEntity {
    public String title;
    public String url;
    public long size;
    public long updateTime;
    public String fromSoure;
    public int videoType;
    public boolean checked;

    /**
     * The value must match the type a multi-item adapter registers for these rows. It does not
     * depend on any field.
     */
    @Override
    public int getItemType() {
        return 2;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getFromSoure() {
        return fromSoure;
    }

    public void setFromSoure(String fromSoure) {
        this.fromSoure = fromSoure;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
