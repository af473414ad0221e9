package app.adapter;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

public class FragmentListPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

	public ArrayList<Fragment> fragments;

	public FragmentManager fragmentManager;

	public FragmentListPagerAdapter(FragmentManager fm) {
		super(fm);
		fragmentManager = fm;
	}

	public FragmentListPagerAdapter(FragmentManager fm,
									ArrayList<Fragment> fragments) {
		super(fm);
		fragmentManager = fm;
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the pager can be built with the one-argument constructor
		// before any fragments are set.
		return fragments == null ? 0 : fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		// Any lookup failure, such as a null list or an index out of range, yields null instead of
		// throwing.
		try {
			return fragments.get(position);
		} catch (Exception e) {
		}
		return null;
	}

	// Fragments stay alive; nothing is destroyed here
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	/**
	 * The list size stays the same. Index must be within the current list, or remove throws. The
	 * old fragment leaves the fragment manager, so the pager builds the page again from the new one.
	 */
	public void replaceFragment(int index, Fragment frag) {
		Fragment old = fragments.remove(index);
		if (old != null && old != frag && old.isAdded()) {
			fragmentManager.beginTransaction().remove(old).commitNowAllowingStateLoss();
		}
		fragments.add(index, frag);
		notifyDataSetChanged();
	}

	// A fragment no longer in the list has been replaced, so its page is rebuilt
	@Override
	public int getItemPosition(Object object) {
		return fragments != null && fragments.contains(object) ? POSITION_UNCHANGED : POSITION_NONE;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
		super.restoreState(arg0, arg1);
	}
}
