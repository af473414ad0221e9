/*
 * Supplies the pages of the theme screen's `ViewPager`, creating a `ColorFragment` titled "传统主题"
 * for position 0. Both `getItem` and `getPageTitle` return null for any other position. The number
 * of pages comes from the constructor rather than from the cases handled, so callers pass 1.
 */
package com.health.aimanager.manager.minemanager;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class ThemePagerAdapter extends FragmentPagerAdapter {

    public int pageCount;// 总共有多少页
    public Context context;

    public ThemePagerAdapter(Context context, FragmentManager fm, int pageCount) {
        super(fm);
        this.context = context;
        this.pageCount = pageCount;
    }


    @Override
    public Fragment getItem(int i) {
        // Every call builds a new fragment; `FragmentPagerAdapter` only calls this when it holds
        // no fragment yet for the position.
        switch (i) {
            case 0:
                return new ColorFragment();

            default:
                return null;
        }

    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "传统主题";

            default:
                return null;
        }
    }
}
