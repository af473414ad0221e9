/*
 * Serves a caller-supplied list of MainManagerLazyFragment pages to a pager through
 * FragmentStatePagerAdapter, reading both the page count and the page at each position straight
 * from that list.
 */
package app.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.health.aimanager.manager.mainmanager.fragment.MainManagerLazyFragment;

import java.util.List;

public class FragmentListPagerAdapter2 extends FragmentStatePagerAdapter {

    public List<MainManagerLazyFragment> fragments;

    public FragmentListPagerAdapter2(@NonNull FragmentManager fm, int behavior, List<MainManagerLazyFragment> fragments) {
        super(fm, behavior);
        // Only the reference is kept, so later changes to the list show up in getCount and
        // getItem.
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
