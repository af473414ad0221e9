/*
 * Hosts a three-page pager of QqContentFragment pages inside QqClearActivity, each page set up
 * with its own numeric tag and notice text, with delete confirmation turned off. initView binds
 * the title, back button, three tab headers, the underline and the ViewPager, and must run before
 * initData, which builds the page list and wires up the adapter and a page listener. Tab clicks
 * and swipes both go through the ViewPager: scrolling moves the underline, and selecting a page
 * recolors the tab labels. currentPage holds the starting page, which setShowpage stores and
 * initData applies.
 */
package app.cleaner.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.appmanager.ColumnLineView;
import com.health.aimanager.manager.mainmanager.fragment.MainManagerBaseFragment;
import com.health.aimanager.manager.qqmanager.QqClearActivity;

import java.util.ArrayList;

import app.adapter.FragmentListPagerAdapter;

public class CacheCleanFragment extends MainManagerBaseFragment implements View.OnClickListener {
    /**
     * Index of the page to show first; initData applies it when it builds the pager, so setting it
     * before initData picks the starting tab.
     */
    public int currentPage = 0;
    public TextView tab1Text;
    public TextView tab2Text;
    public TextView tab3Text;
    public ViewPager viewPager;
    public ColumnLineView underlineView;
    public ArrayList<Fragment> fragments;
    public FragmentListPagerAdapter pagerAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.qqmanager_qqlist_top_6;
    }

    /**
     * Nothing is deferred here; all setup happens in initView and initData.
     */
    @Override
    public void lazyLoad() {
    }

    @Override
    public void initView() {
        ((TextView) obtainView(R.id.filemanager_layoutid_document_textview_title_7)).setText(getString(R.string.wxmanager_anxingclean_5));
        ((RelativeLayout) obtainView(R.id.filemanager_layout_allfie_back_1)).setOnClickListener(this);

        LinearLayout tab1Layout = (LinearLayout) obtainView(R.id.filemanager_layoutid_document_tab1_7);
        LinearLayout tab2Layout = (LinearLayout) obtainView(R.id.filemanager_layoutid_document_tab2_7);
        LinearLayout tab3Layout = (LinearLayout) obtainView(R.id.filemanager_layoutid_document_tab3_7);

        tab1Text = (TextView) obtainView(R.id.filemanager_layoutid_photo_new_tab1_7);
        tab2Text = (TextView) obtainView(R.id.tv_filemanager_layoutid_document_tab2_7);
        tab3Text = (TextView) obtainView(R.id.tv_filemanager_layoutid_document_tab3_7);

        // The layout's bottom divider is hidden, and underlineView, moved during scrolling, marks
        // the current tab instead.
        obtainView(R.id.filemanager_layoutid_document_line_bottom_7).setVisibility(View.GONE);
        underlineView = (ColumnLineView) obtainView(R.id.ai_underline_view_1);
        // The underline is split into three slots, one for each of the three pages added in
        // initData.
        underlineView.setCounts(3);
        viewPager = (ViewPager) obtainView(R.id.ai_appmanager_page_1);

        tab1Layout.setOnClickListener(this);
        tab2Layout.setOnClickListener(this);
        tab3Layout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Reusing and clearing the list lets initData run again without duplicating pages; each
        // call rebuilds all three pages and a new adapter.
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }

        QqContentFragment avatarFragment = new QqContentFragment();
        // Each page gets a distinct tag (103, 104, 112); refreshChildFragment later passes one tag
        // to all pages alike.
        avatarFragment.setFragmentTag(103);
        avatarFragment.setAttentionText("头像缓存,联网可重新下载");
        avatarFragment.setShowDeleteDialog(false);
        fragments.add(avatarFragment);

        QqContentFragment imageFragment = new QqContentFragment();
        imageFragment.setFragmentTag(104);
        imageFragment.setAttentionText("浏览大大所产生的图片缓存,请放心删除");
        imageFragment.setShowDeleteDialog(false);
        fragments.add(imageFragment);

        QqContentFragment videoFragment = new QqContentFragment();
        videoFragment.setFragmentTag(112);
        videoFragment.setAttentionText("浏览微视等短视频所产生，请放心删除");
        videoFragment.setShowDeleteDialog(false);
        fragments.add(videoFragment);

        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        // An offscreen limit of 2 with three pages keeps every page alive from any position, so
        // switching tabs does not recreate one.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener());
        // Applies the stored currentPage without the scroll animation.
        viewPager.setCurrentItem(currentPage, false);
    }

    /**
     * The cast requires the host to be a QqClearActivity; closing is left to that activity.
     */
    public final void closeSelf() {
        ((QqClearActivity) getActivity()).closeFragment(this);
    }

    @Override
    public boolean onBackPressed() {
        // Returning true marks the back press as handled once the fragment has asked to be closed.
        closeSelf();
        return true;
    }

    @Override
    public void onClick(View v) {
        // Each tab jumps straight to its page without animation; tab colors are changed by the
        // page listener, not here.
        switch (v.getId()) {
            case R.id.filemanager_layout_allfie_back_1:
                closeSelf();
                break;
            case R.id.filemanager_layoutid_document_tab1_7:
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.filemanager_layoutid_document_tab2_7:
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.filemanager_layoutid_document_tab3_7:
                viewPager.setCurrentItem(2, false);
                break;
        }
    }

    /**
     * Highlights the selected tab with the theme color and greys the other two; a page outside 0
     * to 2 leaves all colors as they are.
     */
    public final void updateTabColors(int page) {
        switch (page) {
            case 0:
                tab1Text.setTextColor(this.getResources().getColor(R.color.mainmanager_theme_color_0));
                tab2Text.setTextColor(this.getResources().getColor(R.color.mainmanager_color_333333_0));
                tab3Text.setTextColor(this.getResources().getColor(R.color.mainmanager_color_333333_0));
                break;
            case 1:
                tab1Text.setTextColor(this.getResources().getColor(R.color.mainmanager_color_333333_0));
                tab2Text.setTextColor(this.getResources().getColor(R.color.mainmanager_theme_color_0));
                tab3Text.setTextColor(this.getResources().getColor(R.color.mainmanager_color_333333_0));
                break;
            case 2:
                tab1Text.setTextColor(this.getResources().getColor(R.color.mainmanager_color_333333_0));
                tab2Text.setTextColor(this.getResources().getColor(R.color.mainmanager_color_333333_0));
                tab3Text.setTextColor(this.getResources().getColor(R.color.mainmanager_theme_color_0));
                break;
        }
    }

    /**
     * Passes the tag and clean flag to every non-null page, not only a matching one; the cast
     * expects each entry to be a QqContentFragment, as initData builds them.
     */
    public void refreshChildFragment(int tag, boolean clean) {
        if (fragments != null && fragments.size() > 0) {
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i) != null) {
                    ((QqContentFragment) fragments.get(i)).refreshAdapter(tag, clean);
                }
            }
        }
    }

    public void setShowpage(int quiteFragment) {
        this.currentPage = quiteFragment;
        // Before initView the pager is null, so the page is only stored for initData; otherwise it
        // switches at once if the index is below the pager's child view count.
        if (viewPager != null && quiteFragment < viewPager.getChildCount()) {
            viewPager.setCurrentItem(currentPage, false);
        }
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            // Moves the underline by page index plus scroll fraction, e.g. halfway from the second
            // tab to the third gives (1, 0.5).
            underlineView.setXY(arg0, arg1);
            viewPager.requestLayout();
        }

        @Override
        public void onPageSelected(int arg0) {
            // Each of the three page indexes maps to its own color set; any other index changes
            // nothing.
            if (arg0 == 0) {
                updateTabColors(0);
            } else if (arg0 == 1) {
                updateTabColors(1);
            } else if (arg0 == 2) {
                updateTabColors(2);
            }
        }
    }
}
