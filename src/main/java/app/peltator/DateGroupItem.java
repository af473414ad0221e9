/*
 * A list entry of item type 11 holding a day count, year, month and day strings, and a list of
 * WxManagerFileItem entries; a multi-type adapter uses getItemType to choose this row's layout.
 * toString reports only the day count.
 */
package app.peltator;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.cleaner.wechat.WxManagerFileItem;

public class DateGroupItem implements MultiItemEntity {
    public int days;
    public String stringYear;
    public String stringMoth;
    public String stringDay;
    /**
     * Single calls on this list are synchronized, but iterating over it, also through
     * getThreeItem, which returns the live list, needs a lock on the list.
     */
    public List<WxManagerFileItem> threeItem = Collections.synchronizedList(new ArrayList<WxManagerFileItem>());

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public String getStringYear() {
        return stringYear;
    }

    public void setStringYear(String stringYear) {

        this.stringYear = stringYear;
    }

    public String getStringMoth() {
        return stringMoth;
    }

    public void setStringMoth(String stringMoth) {

        this.stringMoth = stringMoth;
    }

    public String getStringDay() {
        return stringDay;
    }

    public void setStringDay(String stringDay) {

        this.stringDay = stringDay;
    }

    public List<WxManagerFileItem> getThreeItem() {
        return threeItem;
    }

    @Override
    public String toString() {
        return "WxManagerItemInfo5{" +
                ", Days=" + days +

                '}';
    }

    @Override
    public int getItemType() {
        return 11;
    }
}
