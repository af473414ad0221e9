/*
 * Hosts a two-page swipeable screen for video cleanup, with a NativeVideoFragment page and a
 * VideoDownloadFragment page. bindViews looks up the title bar, three tab labels and the underline
 * indicator, and routes their clicks to onClick. initData reads the starting page from the
 * launching intent and builds the pager, which needs viewPager to be bound already. Swipes and tab
 * taps both end in setCurrentItem and updateTabColors, so the highlighted label follows the
 * visible page, while PageChangeListener slides the indicator during a drag. Pause and resume are
 * reported to AnalyticsTracker under the class's simple name.
 */
package com.health.aimanager.manager.videomanager;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.appmanager.ColumnLineView;
import com.health.aimanager.manager.mainmanager.activity.BaseFragmentActivity;

import java.util.ArrayList;

import app.adapter.FragmentListPagerAdapter;

import app.listener2.BackHandledFragment;
import app.listener2.SelectedFragmentListener;

import app.stat.AnalyticsTracker;

public class CleanVideoActivity extends BaseFragmentActivity
        implements SelectedFragmentListener, View.OnClickListener {
    public ViewPager viewPager;
    public TextView nativeVideoTab, textTab, downloadTab;
    public ImageView businessIcon;
    public ColumnLineView tabIndicator;
    /**
     * Page shown first: 0 is the native-video page and 1 the download page, matching the order in
     * which setupPager adds the fragments.
     */
    public int initialTab = 0;
    public View bottomLine;
    public BackHandledFragment selectedFragment;
    public boolean firstResume = true;
    public FragmentListPagerAdapter pagerAdapter;
    public TextView adContentTitle;
    public static long startTime = 0;

    @Override
    public void doSomeThingBeforeSetContentView() {
    }

    @Override
    public int getContentViewId() {
        return R.layout.videomanager_activity_clean_video_3;
    }

    @Override
    public void initData() {
        if (getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            // getInt yields 0 when the key is missing, so an intent without this extra opens the
            // native-video page; any other value is passed on to setCurrentItem unchanged.
            initialTab = extras.getInt("clean_show_native_down_video");
        }
        // Must come after bindViews has run, since configurePager calls methods on viewPager.
        setupPager();
    }

    @Override
    public void initView() {
        bindViews();
    }

    public final void bindViews() {
        TextView title = (TextView) findViewById(R.id.filemanager_layoutid_document_textview_title_7);
        String cleanString = getString(R.string.videomanager_big_video_3);
        title.setText(cleanString);
        RelativeLayout backButton = (RelativeLayout) findViewById(R.id.filemanager_layout_allfie_back_1);
        viewPager = (ViewPager) findViewById(R.id.ai_appmanager_page_1);
        nativeVideoTab = (TextView) findViewById(R.id.videomanager_layoutid_activity_clean_native_video_3);
        downloadTab = (TextView) findViewById(R.id.videomanager_layoutid_activity_clean_download_3);
        textTab = (TextView) findViewById(R.id.videomanager_layoutid_activity_clean_textview_3);
        tabIndicator = (ColumnLineView) findViewById(R.id.ai_underline_view_1);
        // Two positions, one per pager page, although there are three tab labels: nativeVideoTab
        // and textTab both map to page 0.
        tabIndicator.setCounts(2);
        bottomLine = findViewById(R.id.filemanager_layoutid_document_line_bottom_7);
        bottomLine.setVisibility(View.GONE);
        businessIcon = (ImageView) findViewById(R.id.filemanager_layoutid_document_business_7);
        adContentTitle = (TextView) findViewById(R.id.mainmanger_layoutid_view_title_ad_content_0);
        adContentTitle.setOnClickListener(this);
        businessIcon.setOnClickListener(this);
        backButton.setOnClickListener(this);
        nativeVideoTab.setOnClickListener(this);
        textTab.setOnClickListener(this);
        downloadTab.setOnClickListener(this);
    }

    /**
     * Highlights the label for the given page in the warning colour and greys the others; textTab
     * is greyed for both pages, and any index other than 0 or 1 leaves all colours as they were.
     */
    public final void updateTabColors(int index) {
        if (index == 0) {
            textTab.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
            nativeVideoTab.setTextColor(getResources().getColor(R.color.warning_tip));
            downloadTab.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
        } else if (index == 1) {
            textTab.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
            nativeVideoTab.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
            downloadTab.setTextColor(getResources().getColor(R.color.warning_tip));
        }
    }

    public final void setupPager() {
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        Fragment videoFragment = new NativeVideoFragment();
        Fragment downloadFragment = new VideoDownloadFragment();
        // The order of adding fixes the page indices used everywhere else: native video is 0 and
        // downloads is 1.
        fragmentList.add(videoFragment);
        fragmentList.add(downloadFragment);
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragmentList);
        configurePager(initialTab);
    }

    public final void configurePager(int startPage) {
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener());
        viewPager.setCurrentItem(startPage);
        // With only two pages, a limit of 1 keeps the neighbouring page alive, so neither fragment
        // is torn down when the user switches pages.
        viewPager.setOffscreenPageLimit(1);
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Passes the page index and the swipe fraction so the underline tracks the finger;
            // dragging halfway from the first page to the second gives (0, 0.5).
            tabIndicator.setXY(position, positionOffset);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int position) {
            if (position == 1) {
                updateTabColors(1);
            } else if (position == 0) {
                updateTabColors(0);
            }
        }
    }

    @Override
    public void setSelectedFragment(BackHandledFragment selectedFragment) {
        this.selectedFragment = selectedFragment;
    }

    @Override
    public void onClick(View view) {
        // A tab tap sets the colours itself rather than relying on onPageSelected, so the labels
        // update even when the pager is already on that page.
        switch (view.getId()) {
            case R.id.videomanager_layoutid_activity_clean_native_video_3:
                updateTabColors(0);
                viewPager.setCurrentItem(0);
                break;
            // The plain text label selects the native-video page as well.
            case R.id.videomanager_layoutid_activity_clean_textview_3:
                updateTabColors(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.videomanager_layoutid_activity_clean_download_3:
                updateTabColors(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.filemanager_layout_allfie_back_1:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the screen under its simple class name, paired with the onResume call below.
        AnalyticsTracker.onPause(this, CleanVideoActivity.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.onResume(this, CleanVideoActivity.class.getSimpleName());
        if (firstResume) {
            firstResume = false;
        }
    }
}
