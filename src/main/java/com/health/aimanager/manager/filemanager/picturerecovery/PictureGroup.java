package com.health.aimanager.manager.filemanager.picturerecovery;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import app.peltator.PhotoRowItem;

/** Date header (item type 1) of the recycled-picture list; its children are rows of photos. */
public class PictureGroup extends AbstractExpandableItem<PhotoRowItem> implements MultiItemEntity {
    public String date;
    public boolean checked;

    @Override
    public int getItemType() {
        // A date header. Level 0 makes it a top-level item that opens to show its photo rows.
        return 1;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
