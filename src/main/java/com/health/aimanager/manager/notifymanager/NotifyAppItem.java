/*
 * Header row for one app in an expandable notification list, holding its package name and title;
 * its expandable children are that app's NotifyEntry records.
 */
package com.health.aimanager.manager.notifymanager;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import app.notify2.NotifyEntry;

public class NotifyAppItem extends AbstractExpandableItem<NotifyEntry> implements MultiItemEntity {
    public String packageName;
    public String title;


    public String getPackageName() {
        return this.packageName;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Type 0 and level 0 for every instance: one view type, top expansion level.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
