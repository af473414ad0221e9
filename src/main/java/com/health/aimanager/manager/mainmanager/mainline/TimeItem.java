/*
 * Timeline entry holding a name, group title, detail text, color and drawable resource, exposed
 * through TitledItem for the decoration. initTimeInfo builds the fixed menu list, coloring every
 * entry with the saved theme color string.
 */
package com.health.aimanager.manager.mainmanager.mainline;

import android.graphics.Color;

import com.health.aimanager.ibook.R;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppPreferences;
import app.util2.SpKeys;

public class TimeItem implements TitledItem {
    public String name;
    public String title;
    public String detail;
    public int color;
    public int res;

    public TimeItem(String name, String title, String detail, int color, int res) {
        this.name = name;
        this.title = title;
        this.detail = detail;
        this.color = color;
        this.res = res;
    }

    /**
     * Every entry gets an empty title, so under title grouping they all form one group. The theme
     * string goes through Color.parseColor, which throws IllegalArgumentException on a value it
     * can't parse. When SpKeys.hideAppManager is true, the list has five entries instead of six.
     */
    public static List<TimeItem> initTimeInfo() {

        // Reads the saved theme under this key, falling back to SpKeys.themeColor, and uses the
        // same value for every entry.
        String getTheme= AppPreferences.getInstance().
                getString("update_evenbus_main_theme_save", SpKeys.themeColor);
        new StringBuilder().append("TimeItem getTheme==").append(getTheme);
        List<TimeItem> data=new ArrayList<>();
        data.add(new TimeItem("最近文件管理","","快速查看最近30天文件",
                Color.parseColor(getTheme),R.drawable.ic_10));
        data.add(new TimeItem("超大文件管理","","查看大文件",
                Color.parseColor(getTheme),R.drawable.ic_3));
        data.add(new TimeItem("系统文件管理","","管理系统文件",
                Color.parseColor(getTheme),R.drawable.ic_2));
        data.add(new TimeItem("视频音频管理","","管理视频和音频",
                Color.parseColor(getTheme),R.drawable.ic_7));
        data.add(new TimeItem("相册图片管理","","管理相关的图片",
                Color.parseColor(getTheme),R.drawable.ic_8));

        if (!SpKeys.hideAppManager) {
            data.add(new TimeItem("软件管理管理","","管理软件",
                    Color.parseColor(getTheme),R.drawable.ic_2));
        }
        return data;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    @Override
    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    @Override
    public int getResource() {
        return res;
    }
}
