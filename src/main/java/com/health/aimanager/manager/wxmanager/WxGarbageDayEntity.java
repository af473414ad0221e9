/*
 * Describes one row at the top level of an expandable list. Its children are WxManagerDayGroup
 * entries. It holds display text, a day count, a total and a checked flag as public fields, each
 * with a matching getter and setter.
 */
package com.health.aimanager.manager.wxmanager;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import app.cleaner.wechat.WxManagerDayGroup;

public class WxGarbageDayEntity extends AbstractExpandableItem<WxManagerDayGroup> implements MultiItemEntity {
    public String title;
    public String stringDay;
    public int days;
    public int totalNum;
    public boolean checked;

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStringDay() {
        return stringDay;
    }

    public void setStringDay(String stringDay) {
        this.stringDay = stringDay;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
