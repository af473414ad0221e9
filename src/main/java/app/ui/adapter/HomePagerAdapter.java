/*
 * Feeds a view pager with up to three home fragments and their tab titles. The caller fixes the
 * page count and passes the behavior flag straight to FragmentPagerAdapter; getItem and
 * getPageTitle map the same positions 0, 1 and 2 to a fragment and a title.
 */
package app.ui.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.home.HomeFragment2;
import app.home.Home2000Fragment;
import app.home.Home5000Fragment;

public class HomePagerAdapter extends FragmentPagerAdapter {
    public int pageCount;
    public Context context;

    public HomePagerAdapter(Context context, FragmentManager fm, int behavior, int pageCount) {
        super(fm, behavior);
        this.context = context;
        this.pageCount = pageCount;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions other than 0 to 2 fall through every branch and return null.
        Fragment fragment = null;
        if(position==0)
        { fragment = new HomeFragment2(); }
        else if(position==1){
            fragment = new Home2000Fragment();
        }
        else if(position==2){
            fragment = new Home5000Fragment();
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String s = null;
        if(position==0)
        { s = "首页"; }
        else if(position==1){
            s = "功能";
        }
        else if(position==2){
            s = "发现";
        }
        return s;
    }

}
