/*
 * Hosts a two-page ViewPager of QqContentFragment children, each built with a fixed tag and with
 * its copy button and delete dialog turned on, and keeps two header tabs in step with the visible
 * page. A tab click moves the pager, and the pager's page-change listener then restyles the tabs
 * through updateTabStyle. initView must run before initData, because loadData uses the viewPager
 * found there. setStartPage only matters if it is called before loadData.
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

public class EmojiTabFragment  extends MainManagerBaseFragment implements View.OnClickListener{
    /**
     * Set true when getContentViewId is called; lazyLoad does nothing until then.
     */
    public boolean layoutReady;
    public boolean dataLoaded = false;
    public TextView emojiTab,documentTab;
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
        // Gets through only once: after the layout id was requested, while userVisible is true,
        // and before dataLoaded was set. Every later call returns at once.
        if (!layoutReady || !userVisible || dataLoaded) {
            return;
        }

        dataLoaded = true;
    }

    @Override
    public int getContentViewId() {
        layoutReady = true;
        return R.layout.qqmanager_list_qqemoji_6;
    }

    @Override
    public void initData() {
        loadData();
    }

    @Override
    public void initView() {
        emojiTab = obtainView(R.id.filemanager_layoutid_photo_new_tab1_7);
        documentTab = obtainView(R.id.tv_filemanager_layoutid_document_tab2_7);
        emojiTab.setSelected(true);//默认选中photo
        emojiTab.setOnClickListener(this);
        documentTab.setOnClickListener(this);
        viewPager = obtainView(R.id.ai_appmanager_page_1);
    }

    /**
     * 初始化viewpager
     */
    public final void loadData() {
        fragments = new ArrayList<Fragment>();

        QqContentFragment fragment = new QqContentFragment();
        fragment.setFragmentTag(109);
        fragment.showCopyButton(true);
        fragment.setShowDeleteDialog(true);
        fragments.add(fragment);

        QqContentFragment fragment2 = new QqContentFragment();
        fragment2.setFragmentTag(110);
        fragment2.showCopyButton(true);
        fragment2.setShowDeleteDialog(true);
        fragments.add(fragment2);

        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        // With two pages, a limit of 1 keeps the page on each side of the current one, so both
        // children stay alive when switching.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new TabPageChangeListener());
        // ViewPager clamps a startPage outside 0..1 to the nearest page.
        viewPager.setCurrentItem(startPage, false);

    }

    @Override
    public void onClick(View v) {
        // Only the pager page is changed here; the tab colours and selection follow through
        // TabPageChangeListener.onPageSelected when the page actually changes.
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
     * Index 0 gives the first tab opaque white text and the selected state, and the second tab
     * grey 0xFF999999 text. Index 1 does the reverse, and any other index changes nothing.
     */
    public final void updateTabStyle(int index){
        switch (index) {
            case 0:        //photo
                emojiTab.setTextColor(0xFFFFFFFF);
                emojiTab.setSelected(true);
                documentTab.setTextColor(0xFF999999);
                documentTab.setSelected(false);
                break;
            case 1:      //document
                emojiTab.setTextColor(0xFF999999);
                emojiTab.setSelected(false);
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
     * Forwards the same targetFragmentId and canRefresh to every non-null child, leaving each
     * QqContentFragment to act on them. Before loadData the list is null and nothing happens. The
     * cast holds because loadData adds only QqContentFragment instances.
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
     * Only loadData reads this, so call it before initData for it to take effect.
     */
    public void setStartPage(int pageIndex){
        this.startPage = pageIndex;
    }
}
