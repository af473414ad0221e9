/*
 * A list entry of item type 1 holding a day count and a year string; a multi-type adapter uses the
 * type to pick its layout, and toString reports only the day count.
 */
package app.peltator;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DayYearItem implements MultiItemEntity {
    public int days;
    public String stringYear;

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

    @Override
    public String toString() {
        return "WxManagerItemInfo5{" +
                ", Days=" + days +
                '}';
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
