/*
 * Shows video cleaning as a three-page ViewPager with three tab labels and an underline indicator
 * kept in step. initView finds the views and wires click listeners. initData then reads the
 * starting page from the "clean_show_native_down_video" extra and builds the fragments and
 * adapter. It also starts AppNameErrorDialogTask on a TaskRunner. Because setupViewPager uses
 * viewPager, initViews must have run before initFragments. Tapping a label sets the pager item and
 * highlights it; swiping slides the indicator through onPageScrolled and highlights through
 * onPageSelected.
 */
package com.health.aimanager.manager.videomanager.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.adapter.FragmentListPagerAdapter;
import app.init.AppNameErrorDialogTask;
import app.listener2.BackHandledFragment;
import app.listener2.SelectedFragmentListener;
import app.stat.AnalyticsTracker;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.appmanager.ColumnLineView;
import com.health.aimanager.manager.mainmanager.activity.BaseFragmentActivityImmersionBar;
import com.health.aimanager.manager.videomanager.NativeVideoFragment;
import com.health.aimanager.manager.videomanager.VideoDownloadFragment;

import task.TaskRunner;

import java.util.ArrayList;

import com.gyf.immersionbar.ImmersionBar;

/**
 * 视频清理页，三个分页标签与下划线指示器联动
 */
public class VideoCleanTabActivity extends BaseFragmentActivityImmersionBar implements SelectedFragmentListener, View.OnClickListener {

    public static long lastVisitTime;
    /**
     * Index of the page shown first, 0 to 2; replaced from the intent extra in initData.
     */
    public int initialTab = 0;
    public FragmentListPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public TextView nativeTab, downloadTab, otherTab;
    public View headerView;
    public BackHandledFragment selectedFragment;
    public ColumnLineView tabIndicator;
    public ImageView backButton;
    public TextView adTextView;
    /**
     * True until the first onResume clears it.
     */
    public boolean firstResume = true;

    /**
     * Static helpers used by the inner PageChangeListener; selectTab forwards to highlightTab and
     * getTabIndicator returns the indicator.
     */
    public static void selectTab(VideoCleanTabActivity videoCleanTabActivity, int i) {
        videoCleanTabActivity.highlightTab(i);
    }

    public static ColumnLineView getTabIndicator(VideoCleanTabActivity videoCleanTabActivity) {
        return videoCleanTabActivity.tabIndicator;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        ImmersionBar.with(this).navigationBarColor(R.color.colorPrimary).keyboardEnable(true).init();
    }

    /**
     * List order fixes page indices: 0 native videos, 1 downloads, 2 music; highlightTab, onClick
     * and onPageSelected all rely on this mapping.
     */
    public final void initFragments() {
        NativeVideoFragment videoCleanNativeFragment;
        VideoDownloadFragment videoCleanDownloadFragment;
        MusicCleanFragment videoCleanOtherFragment;
        ArrayList<Fragment> arrayList = new ArrayList<>();
        videoCleanNativeFragment = new NativeVideoFragment();
        videoCleanDownloadFragment = new VideoDownloadFragment();
        videoCleanOtherFragment = new MusicCleanFragment();

        arrayList.add(videoCleanNativeFragment);
        arrayList.add(videoCleanDownloadFragment);
        arrayList.add(videoCleanOtherFragment);

        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), arrayList);
        setupViewPager(initialTab);
    }


    /**
     * The chosen label gets warning_tip color at size 22 and the other two get gray at 16; any
     * index outside 0 to 2 leaves all labels unchanged.
     */
    public final void highlightTab(int i) {
        if (i == 0) {
            nativeTab.setTextColor(getResources().getColor(R.color.warning_tip));
            downloadTab.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
            otherTab.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
            nativeTab.setTextSize(22);
            downloadTab.setTextSize(16);
            otherTab.setTextSize(16);
        } else if (i == 1) {
            nativeTab.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
            downloadTab.setTextColor(getResources().getColor(R.color.warning_tip));
            otherTab.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
            nativeTab.setTextSize(16);
            downloadTab.setTextSize(22);
            otherTab.setTextSize(16);
        } else if (i == 2) {
            nativeTab.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
            downloadTab.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
            otherTab.setTextColor(getResources().getColor(R.color.warning_tip));
            nativeTab.setTextSize(16);
            downloadTab.setTextSize(16);
            otherTab.setTextSize(22);
        }
    }

    @Override
    public void doSomeThingBeforeSetContentView() {
    }

    @Override
    public int getContentViewId() {
        return R.layout.videomanager_activity_clean_video_3_other;
    }

    @Override
    public void initData() {
        if (getIntent().getExtras() != null) {
            // getInt returns 0 when the key is missing, which opens the native tab.
            initialTab = getIntent().getExtras().getInt("clean_show_native_down_video");
        }
        initFragments();
        new TaskRunner().addTask(new AppNameErrorDialogTask()).start();
    }

    @Override
    public void initView() {
        initViews();
    }

    public final void initViews() {
        setBackTitle(getString(R.string.videomanager_big_video_3_other));
        TextView title = findViewById(R.id.title_tip);
        title.setVisibility(View.GONE);
        title.setText("手动清");
        viewPager = findViewById(R.id.ai_appmanager_page_1);
        nativeTab = findViewById(R.id.videomanager_layoutid_activity_clean_native_video_3);
        //设置选中native
        nativeTab.setTextSize(22);
        downloadTab = findViewById(R.id.videomanager_layoutid_activity_clean_download_3);
        otherTab = findViewById(R.id.videomanager_layoutid_activity_clean_textview_3);
        tabIndicator = findViewById(R.id.ai_underline_view_1);
        // Three segments, one per pager page, so setXY offsets line up with the tabs.
        tabIndicator.setCounts(3);
        backButton = findViewById(R.id.filemanager_layoutid_document_business_7);
        adTextView = findViewById(R.id.mainmanger_layoutid_view_title_ad_content_0);
        adTextView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        nativeTab.setOnClickListener(this);
        otherTab.setOnClickListener(this);
        downloadTab.setOnClickListener(this);

    }

    public final void setupViewPager(int i) {
        viewPager.setAdapter(pagerAdapter);
        // Registered before setCurrentItem so a nonzero starting page reaches onPageSelected and
        // gets its label highlighted.
        viewPager.setOnPageChangeListener(new PageChangeListener());
        viewPager.setCurrentItem(i);
        // A limit of 2 with three pages keeps every fragment alive from any page, so switching
        // tabs does not recreate them.
        viewPager.setOffscreenPageLimit(2);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The back id finishes the activity, the three tab ids switch pages, and any other id
        // reaches default and does nothing.
        if (id != R.id.filemanager_layout_allfie_back_1) {
            switch (id) {
                case R.id.videomanager_layoutid_activity_clean_download_3:
                    highlightTab(1);
                    viewPager.setCurrentItem(1);
                    // These sizes repeat what highlightTab already set for the same index, so both
                    // stay in agreement.
                    nativeTab.setTextSize(16);
                    downloadTab.setTextSize(22);
                    otherTab.setTextSize(16);
                    break;
                case R.id.videomanager_layoutid_activity_clean_native_video_3:
                    highlightTab(0);
                    viewPager.setCurrentItem(0);
                    nativeTab.setTextSize(22);
                    downloadTab.setTextSize(16);
                    otherTab.setTextSize(16);
                    break;
                case R.id.videomanager_layoutid_activity_clean_textview_3:
                    highlightTab(2);
                    viewPager.setCurrentItem(2);
                    nativeTab.setTextSize(16);
                    downloadTab.setTextSize(16);
                    otherTab.setTextSize(22);
                    break;
                default:
                    break;
            }
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the onResume call, using the class's simple name as the page key.
        AnalyticsTracker.onPause(this, VideoCleanTabActivity.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.onResume(this, VideoCleanTabActivity.class.getSimpleName());
        if (firstResume) {
            firstResume = false;
        }
    }

    @Override
    public void setSelectedFragment(BackHandledFragment backHandledFragment) {
        this.selectedFragment = backHandledFragment;
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int i) {
        }

        /**
         * Position and offset move the underline continuously, e.g. halfway from page 0 to page 1
         * calls setXY(0, 0.5f).
         */
        @Override
        public void onPageScrolled(int i, float f, int i2) {
            getTabIndicator(VideoCleanTabActivity.this).setXY(i, f);
        }

        @Override
        public void onPageSelected(int i) {
            if (i == 1) {
                selectTab(VideoCleanTabActivity.this, 1);
            } else if (i == 0) {
                selectTab(VideoCleanTabActivity.this, 0);
            } else if (i == 2) {
                selectTab(VideoCleanTabActivity.this, 2);
            }
        }
    }
}
