/*
 * Shows a two-page ViewPager of QqContentFragment children, tagged 105 and 106, with copy button
 * and delete dialog enabled, under a pair of header tabs. A tab click only moves the pager, and
 * TabPageChangeListener restyles both tabs from the selected page. loadData needs the viewPager
 * found in initView, and startPage must be set before loadData to choose the first page.
 */
package app.cleaner.ui;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.mainmanager.fragment.MainManagerBaseFragment;

import java.util.ArrayList;

import app.adapter.FragmentListPagerAdapter;

public class PhotoTabFragment  extends MainManagerBaseFragment implements View.OnClickListener{

	/**
	 * Becomes true when getContentViewId supplies the layout, which lazyLoad requires.
	 */
	public boolean layoutReady;
	public boolean dataLoaded = false;
	public TextView photoTab,documentTab;
	public ViewPager viewPager;
	public ArrayList<Fragment> fragments;
	public FragmentListPagerAdapter pagerAdapter;
	public int startPage = 0;


	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void lazyLoad() {
		// Gets through once, only after the layout is ready and while userVisible holds; from then
		// on dataLoaded makes it return.
		if (!layoutReady || !userVisible || dataLoaded) {
			return;
		}

		dataLoaded = true;
	}

	@Override
	public int getContentViewId() {
		layoutReady = true;
		return R.layout.qqmanager_list_qqpic_vp_6;
	}

	@Override
	public void initData() {
		loadData();
	}

	@Override
	public void initView() {
		photoTab = obtainView(R.id.filemanager_layoutid_photo_new_tab1_7);
		documentTab = obtainView(R.id.tv_filemanager_layoutid_document_tab2_7);
		photoTab.setSelected(true);//默认选中photo
		photoTab.setOnClickListener(this);
		documentTab.setOnClickListener(this);
		viewPager = obtainView(R.id.ai_appmanager_page_1);
	}

	/**
	 * 初始化viewpager
	 */
	public final void loadData() {
		fragments = new ArrayList<Fragment>();

		QqContentFragment fragment = new QqContentFragment();
		fragment.setFragmentTag(105);
		fragment.showCopyButton(true);
		fragment.setShowDeleteDialog(true);
		fragments.add(fragment);

		QqContentFragment fragment2 = new QqContentFragment();
		fragment2.setFragmentTag(106);
		fragment2.showCopyButton(true);
		fragment2.setShowDeleteDialog(true);
		fragments.add(fragment2);

		pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
		// A limit of 1 with two pages keeps both child fragments alive.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new TabPageChangeListener());
		viewPager.setCurrentItem(startPage, false);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.filemanager_layoutid_photo_new_tab1_7:
			viewPager.setCurrentItem(0, false);
			break;
		case R.id.tv_filemanager_layoutid_document_tab2_7:
			viewPager.setCurrentItem(1, false);
			break;
		default:
			break;
		}
	}

	/**
	 * The highlighted tab gets opaque white text and the selected state; the other gets 0xFF999999
	 * grey and is deselected. Indices other than 0 and 1 are ignored.
	 */
	public final void updateTabStyle(int index){
		switch (index) {
		case 0:        //photo
			photoTab.setTextColor(0xFFFFFFFF);
			photoTab.setSelected(true);
			documentTab.setTextColor(0xFF999999);
			documentTab.setSelected(false);
			break;
		case 1:      //document
			photoTab.setTextColor(0xFF999999);
			photoTab.setSelected(false);
			documentTab.setTextColor(0xFFFFFFFF);
			documentTab.setSelected(true);

			break;
		default:
			break;
		}
	}

	public class TabPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int position) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
								   int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			if(position == 0){
				updateTabStyle(0);
			}else if(position == 1){
				updateTabStyle(1);
			}
		}
	}

	/**
	 * Sends the same arguments to each non-null child, and does nothing before loadData has built
	 * the list.
	 */
	public void refreshChildFragment(int targetFragmentId, boolean canRefresh){
		if(fragments != null && fragments.size() > 0){
			for (int i = 0; i < fragments.size(); i++) {
				if(fragments.get(i) != null){
					QqContentFragment contentFragment = (QqContentFragment)fragments.get(i);
					contentFragment.refreshAdapter(targetFragmentId, canRefresh);
				}
			}
		}
	}

	/**
	 * Has no effect on a pager that loadData has already set up.
	 */
	public void setStartPage(int pageIndex){
		this.startPage = pageIndex;
	}
}
