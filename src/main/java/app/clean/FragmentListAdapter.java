/*
 * Pages through a caller-supplied list of fragments. Pages leaving the pager are hidden instead of
 * detached, and are shown again when they return. replaceFragment works with getItemPosition so a
 * swapped page is rebuilt. The adapter saves no state of its own, and a null list reads as zero
 * pages.
 */
package app.clean;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentPagerAdapter;

import com.blankj.utilcode.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentListAdapter extends FragmentPagerAdapter {

    public FragmentManager fragmentManager;
    public ArrayList<Fragment> fragments;
    /**
     * The list stays null here, so the pager shows no pages until the public fragments field is
     * assigned.
     */
    public FragmentListAdapter(final FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }
    public FragmentListAdapter(final FragmentManager fm, final ArrayList<Fragment> fragments) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
    }

    /**
     * Only drops the list reference; the fragments stay in the manager. Afterwards getCount
     * returns 0 and getItem returns null.
     */
    public void destoryAllFragment() {
        if (null != fragments) {
            for (Fragment fragment : fragments) {

            }
            fragments = null;
        }
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position,
                            final Object object) {
        // Hides instead of letting the base class detach. Any failure, such as a null list or an
        // out-of-range position, is swallowed.
        try {
            fragmentManager.beginTransaction()
                           .hide(fragments.get(position))
                           .commitAllowingStateLoss();
        } catch (final Exception e) {
        }
    }

    @Override
    public int getCount() {
        return null == fragments ? 0 : fragments.size();
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    @Override
    public Fragment getItem(final int position) {
        try {
            // A null list or an out-of-range position gives null instead of an exception.
            return fragments.get(position);
        } catch (final Exception e) {

        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        // Every page gets the same fixed title.
        return "1111";
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // The base call runs first so the fragment is added or reattached; the show then undoes
        // the hide from destroyItem.
        final Fragment fragment = (Fragment) super.instantiateItem(container, position);
        try {
            final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            fragmentTransaction.show(fragments.get(position)).commitAllowingStateLoss();
        } catch (final Exception e) {
            LogUtils.eTag("xxx", "FragmentPagerAdapter-instantiateItem-71- ", e);
        }
        return fragment;
    }

    /**
     * Swaps the entry in place and notifies, so the pager builds that page again from the new
     * fragment.
     */
    public void replaceFragment(final int index, final Fragment fragment) {
        // The index must be within 0..size-1 and the list non-null, or remove throws. The old
        // fragment is taken out of the manager at once, before the notify, and only when it is a
        // different instance that is still added.
        final Fragment old = fragments.remove(index);
        if (null != old && old != fragment && old.isAdded()) {
            fragmentManager.beginTransaction().remove(old).commitNowAllowingStateLoss();
        }
        fragments.add(index, fragment);
        notifyDataSetChanged();
    }

    // A fragment no longer in the list has been replaced, so its page is rebuilt.
    @Override
    public int getItemPosition(final Object object) {
        return null != fragments && fragments.contains(object) ? POSITION_UNCHANGED : POSITION_NONE;
    }

    @Override
    public void restoreState(final Parcelable arg0, final ClassLoader arg1) {
        super.restoreState(arg0, arg1);
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the adapter keeps no page state across recreation; restoreState
        // only delegates.
        return null;
    }

}
