/*
 * Groups file items under a day count for a multi-type list adapter; the item type starts at 11
 * and can be changed.
 */
package app.cleaner.wechat;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WxManagerDayGroup implements MultiItemEntity {
    /**
     * Synchronized so that adds from different threads are serialized; getFourItem returns this
     * live list itself.
     */
    public List<WxManagerFileItem> items = Collections.synchronizedList(new ArrayList<WxManagerFileItem>());
    public int days;
    public int itemType = 11;

    public int getDays() {
        return days;
    }

    public void setDays(int Days) {
        this.days = Days;
    }

    public List<WxManagerFileItem> getFourItem() {
        return items;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public String toString() {
        return "WxManagerItemInfo5{" +
                ", Days=" + days +
                '}';
    }
}
