/*
 * Feeds a view pager with up to three fragments and tab titles through FragmentStatePagerAdapter,
 * using its single-argument constructor, so no behavior flag is passed. Positions 0, 1 and 2 map
 * to CollectFragment, HomeFragment2 and HomeFragment, paired with the same three titles as the
 * other home adapter.
 */
package app.ui.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.home.HomeFragment;
import app.home.HomeFragment2;
import app.home.CollectFragment;

public class HomeStatePagerAdapter extends FragmentStatePagerAdapter {
    public int pageCount;
    public Context context;

    public HomeStatePagerAdapter(Context context, FragmentManager fm, int pageCount) {
        super(fm);
        this.context = context;
        this.pageCount = pageCount;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        // A new instance per call, because the state adapter may ask again for a position after
        // dropping its fragment and then restores saved state onto the new one; other positions
        // return null.
        Fragment fragment = null;
        if(position==0)
        { fragment = new CollectFragment(); }
        else if(position==1){
            fragment = new HomeFragment2();
        }
        else if(position==2){
            fragment = new HomeFragment();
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
