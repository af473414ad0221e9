/*
 * Date header row for the picture-recovery list, as an expandable level-0 entity of view type 1
 * whose children are PhotoRowItem rows, holding the header's date text and its checked state.
 */
package com.health.aimanager.manager.filemanager.picturerecovery;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import app.peltator.PhotoRowItem;

public class PictureHeadItem
        extends AbstractExpandableItem<PhotoRowItem> implements
        MultiItemEntity {
    public String date;

    public boolean checked;
    @Override
    public int getItemType () {
        return 1;
    }

    @Override
    public int getLevel () {
        return 0;
    }
}
