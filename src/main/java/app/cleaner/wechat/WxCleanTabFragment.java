/*
 * Builds a three-page pager of WxPicListFragment lists and keeps the tab labels and counts in step
 * with it. initView binds the views, the host WxClearActivity and a WeakHandler. It must run
 * before initData, which uses them to create the pages and fill the counts. Tab taps and page
 * swipes both end in setCurrentItem or highlightTab. refreshChildFragment queues a count refresh
 * through the handler and redraws the pages, and onDestroy hands each child list back to the
 * activity through replayOneList.
 */
package app.cleaner.wechat;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.mainmanager.fragment.MainManagerBaseFragment;
import com.health.aimanager.manager.wxmanager.WxClearActivity;

import app.adapter.FragmentListPagerAdapter;
import app.notify2.OnDeleteListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Tab host for three cache lists (emoji, other, moments), each a WxPicListFragment fed from the
 * activity's child lists 2, 3 and 4; it is also the delete listener that refreshes the tab counts.
 */
public class WxCleanTabFragment extends MainManagerBaseFragment implements View.OnClickListener, OnDeleteListener {

    /**
     * The only message code handleRefreshMessage acts on; it triggers delete(-1) to reload all
     * three counts.
     */
    public final int initialFlag = 1;// 刷新数量消息
    public TextView photoTabText; //表情
    public TextView documentTabText;// 其他
    public TextView otherTabText;// 朋友圈
    public TextView photoTabCount;// 表情
    public TextView documentTabCount;// 其他
    public TextView otherTabCount;// 朋友圈
    public WxClearActivity activity;
    public WeakHandler handler;
    /**
     * Page opened when initData builds the pager; setShowpage can store it before the pager
     * exists.
     */
    public int currentPage = 0;
    public ViewPager viewPager;
    public FragmentListPagerAdapter pagerAdapter;
    public ArrayList<Fragment> fragmentList;

    @Override
    public void lazyLoad() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.wxmanager_clean_wxlist_top_5;
    }

    @Override
    public void initData() {
        // When initData runs again the list is cleared, so old page fragments are replaced rather
        // than appended to.
        if (fragmentList == null) {
            fragmentList = new ArrayList<>();
        } else fragmentList.clear();
        WxPicListFragment emojiFragment = new WxPicListFragment();
        emojiFragment.setFragmentList(activity.getChirdFragmentList(2));
        // Each page reports deletions back to delete() on this fragment.
        emojiFragment.setTotalNumChangedListener(this);
        emojiFragment.setSubTitle("缓存表情");
        emojiFragment.setShowDeleteDialog(false);
        fragmentList.add(emojiFragment);
        WxPicListFragment otherFragment = new WxPicListFragment();
        otherFragment.setFragmentList(activity.getChirdFragmentList(3));
        otherFragment.setSubTitle("其他缓存");
        otherFragment.setShowDeleteDialog(false);
        otherFragment.setTotalNumChangedListener(this);
        fragmentList.add(otherFragment);
        WxPicListFragment momentsFragment = new WxPicListFragment();
        momentsFragment.setFragmentList(activity.getChirdFragmentList(4));
        momentsFragment.setSubTitle("朋友圈缓存");
        momentsFragment.setShowDeleteDialog(false);
        momentsFragment.setTotalNumChangedListener(this);
        fragmentList.add(momentsFragment);
        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragmentList);
        // A limit of 2 with three pages keeps every page alive from any position, so switching
        // tabs does not rebuild a page.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener());
        viewPager.setCurrentItem(currentPage, false);
        // Fills the three count labels once the pages exist.
        delete(-1);
    }

    @Override
    public void initView() {
        // The cast ties this fragment to WxClearActivity, whose lists are read by initData, delete
        // and onDestroy.
        activity = (WxClearActivity) getActivity();
        handler = new WeakHandler(this);
        RelativeLayout bt_all = obtainView(R.id.filemanager_layout_allfie_back_1);
        bt_all.setOnClickListener(this);
        LinearLayout photoTab = obtainView(R.id.filemanager_layoutid_document_tab1_7);
        LinearLayout documentTab = obtainView(R.id.filemanager_layoutid_document_tab2_7);
        LinearLayout otherTab = obtainView(R.id.filemanager_layoutid_document_tab3_7);
        photoTabText = obtainView(R.id.filemanager_layoutid_photo_new_tab1_7);
        documentTabText = obtainView(R.id.tv_filemanager_layoutid_document_tab2_7);
        otherTabText = obtainView(R.id.tv_filemanager_layoutid_document_tab3_7);
        photoTabCount = obtainView(R.id.filemanager_layoutid_photo_new_tab1_7_num);
        documentTabCount = obtainView(R.id.tv_filemanager_layoutid_document_tab2_7_num);
        otherTabCount = obtainView(R.id.tv_filemanager_layoutid_document_tab3_7_num);
        viewPager = obtainView(R.id.ai_appmanager_page_1);
        photoTab.setOnClickListener(this);
        documentTab.setOnClickListener(this);
        otherTab.setOnClickListener(this);
    }

    @Override
    public boolean onBackPressed() {
        // Always closes this fragment and returns true.
        closeSelf();
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.filemanager_layout_allfie_back_1:
                closeSelf();
                break;
            case R.id.filemanager_layoutid_document_tab1_7:
                // Switches without animation; the tab highlight follows from onPageSelected.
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

    @Override
    public void onDestroy() {
        // Each child list is passed back to the activity before the fragment is torn down.
        activity.replayOneList(activity.getChirdFragmentList(2));
        activity.replayOneList(activity.getChirdFragmentList(3));
        activity.replayOneList(activity.getChirdFragmentList(4));
        super.onDestroy();
    }

    @Override
    public void delete(int position) {
        // Only -1 refreshes; any other position reported by a page leaves the labels unchanged.
        // Each count comes from its child list's getTotalNum.
        if (position == -1) {
            photoTabCount.setText(String.valueOf(activity.getChirdFragmentList(2).getTotalNum()));
            documentTabCount.setText(String.valueOf(activity.getChirdFragmentList(3).getTotalNum()));
            otherTabCount.setText(String.valueOf(activity.getChirdFragmentList(4).getTotalNum()));
        }
    }

    /**
     * Holds only a weak reference, so queued messages do not keep the fragment reachable;
     * handleMessage dereferences it directly.
     */
    public static class WeakHandler extends Handler {
        public WeakReference<WxCleanTabFragment> fragmentRef;

        public WeakHandler(WxCleanTabFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message message) {
            fragmentRef.get().handleRefreshMessage(message);
        }
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int position, float arg1, int arg2) {
            // Requests a new layout on every scroll callback.
            viewPager.requestLayout();
        }

        @Override
        public void onPageSelected(int position) {
            // Positions beyond 2 change no highlight.
            if (position == 0) highlightTab(0);
            else if (position == 1) highlightTab(1);
            else if (position == 2) highlightTab(2);
        }
    }

    public final void handleRefreshMessage(Message message) {
        switch (message.what) {
            case initialFlag:
                delete(-1);
                break;
        }
    }

    /**
     * The selected tab gets the theme colour and fake bold text, and the other two get the 333333
     * colour and normal weight.
     */
    public final void highlightTab(int position) {
        switch (position) {
            case 0:
                photoTabText.setTextColor(getResources().getColor(R.color.mainmanager_theme_color_0));
                documentTabText.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                otherTabText.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                photoTabText.getPaint().setFakeBoldText(true);
                documentTabText.getPaint().setFakeBoldText(false);
                otherTabText.getPaint().setFakeBoldText(false);
                break;
            case 1:
                photoTabText.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                documentTabText.setTextColor(getResources().getColor(R.color.mainmanager_theme_color_0));
                otherTabText.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                photoTabText.getPaint().setFakeBoldText(false);
                documentTabText.getPaint().setFakeBoldText(true);
                otherTabText.getPaint().setFakeBoldText(false);
                break;
            case 2:
                photoTabText.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                documentTabText.setTextColor(getResources().getColor(R.color.mainmanager_color_333333_0));
                otherTabText.setTextColor(getResources().getColor(R.color.mainmanager_theme_color_0));
                photoTabText.getPaint().setFakeBoldText(false);
                documentTabText.getPaint().setFakeBoldText(false);
                otherTabText.getPaint().setFakeBoldText(true);
                break;
        }
    }

    public final void closeSelf() {
        ((WxClearActivity) getActivity()).closeFragment(this);
    }

    /**
     * Does nothing until initView has created the handler. The count refresh is queued, so the
     * labels update on a later handler pass, while the adapters refresh at once: on every page
     * when isselectall is true, otherwise only on visible pages.
     */
    public void refreshChildFragment(int fragmentPosition, boolean isselectall) {
        if (handler != null) {
            handler.sendEmptyMessage(initialFlag);
            if (fragmentList != null && fragmentList.size() > 0) {
                for (int i = 0; i < fragmentList.size(); i++) {
                    if (fragmentList.get(i) != null) {
                        if (isselectall) {
                            ((WxPicListFragment) fragmentList.get(i)).refreshAdapter(fragmentPosition, isselectall);
                        } else {
                            if (fragmentList.get(i).isVisible()) {
                                ((WxPicListFragment) fragmentList.get(i)).refreshAdapter(fragmentPosition, isselectall);
                            }
                        }
                    }
                }
            }
        }
    }

    public void setShowpage(int index) {
        currentPage = index;
        // Example: before initView the pager is null, so only currentPage changes and initData
        // later opens that page. The bound uses the pager's child view count, not the adapter
        // size.
        if (viewPager != null && index < viewPager.getChildCount()) {
            viewPager.setCurrentItem(currentPage, false);
        }
    }
}
