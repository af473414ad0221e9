/*
 * Screen that hosts a ViewPager of fragments under two text tabs with an underline view, plus a
 * title bar with a back button and a click counter. The base activity takes the layout from
 * getContentViewId and calls the hooks initView and initData. bindViews looks up and wires the
 * views. initData builds the fragment adapter and calls setupPager, which needs the viewPager that
 * bindViews assigns, so initView must run before initData. Page scrolls drive the underline, page
 * selection and tab clicks restyle the tabs through highlightTab, and onClick sorts every click by
 * view id.
 */
package com.health.aimanager.manager.appmanager;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.mainmanager.activity.BaseFragmentActivity;
import com.health.aimanager.manager.mainmanager.activity.MainTabActivity;
import com.health.aimanager.my.badgeview.BadgeImageView;

import java.util.ArrayList;
import java.util.List;

import app.clean.ui2.UninstallFragment;

import app.adapter.FragmentListPagerAdapter;

import app.listener2.BackHandledFragment;
import app.listener2.SelectedFragmentListener;

import app.util2.AppPreferences;
import app.util2.DeviceUtils2;

import app.stat.AnalyticsTracker;

public class AppManagerActivity extends BaseFragmentActivity implements View.OnClickListener, SelectedFragmentListener {

    public FragmentListPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    /**
     * Starting page passed to setupPager from initData.
     */
    public int currentTab = 0;
    public TextView uninstallTab;
    public TextView installedTab;
    public UnderlineView underlineView;
    public ImageView icon;
    public TextView adContentView;
    public Button button;

    @Override
    public void doSomeThingBeforeSetContentView() {

    }

    @Override
    public int getContentViewId() {

        return R.layout.appmanager_activity_app_manager_1;
    }

    @Override
    public void initData() {
        List mUnUsedPackageList = null;
        if (getIntent() != null) {
            try {
                mUnUsedPackageList = (List) getIntent().getSerializableExtra("UnUsedPackageList");
            } catch (Exception e) {
            }
        }
        // The pager's fragment list holds one UninstallFragment.
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(new UninstallFragment());
        pagerAdapter = new FragmentListPagerAdapter(
                getSupportFragmentManager(), fragments);
        setupPager(currentTab);
    }

    @Override
    public void initView() {
        bindViews();
    }

    public final void setupPager(int page) {
        viewPager.setAdapter(pagerAdapter);
        // Installs the listener before the starting page is set, so later page changes reach it.
        viewPager.setOnPageChangeListener(new PageChangeListener());
        viewPager.setCurrentItem(page);
    }

    public final void bindViews() {
        TextView mTextviewTitle = (TextView) findViewById(R.id.filemanager_layoutid_document_textview_title_7);
        mTextviewTitle.setText(getString(R.string.appmanager_app_manager_1));

        RelativeLayout mBackBengin = (RelativeLayout) findViewById(R.id.filemanager_layout_allfie_back_1);
        RelativeLayout mRRate = (RelativeLayout) findViewById(R.id.mainmanger_layoutid_fragment_main_content_rate_0);
        mRRate.setOnClickListener(this);
        rateImage = (BadgeImageView) findViewById(R.id.mainmanger_layoutid_fragment_main_content_rate_image_0);
        mRateCount = (TextView) findViewById(R.id.mainmanger_layoutid_fragment_main_content_rate_accelerate_0);
        // Shows the stored count of rate-area clicks, 0 if none is stored, followed by the 次
        // suffix.
        mRateCount.setText(AppPreferences.getInstance().getInteger("click_main_10_count", 0) + "次");
        viewPager = (ViewPager) findViewById(R.id.ai_appmanager_page_1);
        uninstallTab = (TextView) findViewById(R.id.appmanager_uninstall_textview);
        installedTab = (TextView) findViewById(R.id.appmanager_installapp_textview);
        underlineView = (UnderlineView) findViewById(R.id.ai_underline_view_1);
        findViewById(R.id.filemanager_layoutid_document_line_bottom_7).setVisibility(View.GONE);
        // Passes 2, the number of tab labels wired below.
        underlineView.setCounts(2);
        icon = (ImageView) findViewById(R.id.filemanager_layoutid_document_business_7);
        adContentView = (TextView) findViewById(R.id.mainmanger_layoutid_view_title_ad_content_0);
        adContentView.setOnClickListener(this);
        icon.setOnClickListener(this);
        mBackBengin.setOnClickListener(this);
        uninstallTab.setOnClickListener(this);
        installedTab.setOnClickListener(this);
        // Starts the uninstall tab at the larger selected size, matching page 0 before any page
        // event arrives.
        uninstallTab.setTextSize(22f);

    }

    public boolean firstResume = true;

    /**
     * Static accessor the inner PageChangeListener uses to reach the underline view.
     */
    public static UnderlineView getUnderlineView(AppManagerActivity a) {
        return a.underlineView;
    }

    /**
     * ViewPager切换监听方法
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int position, float arg1, int arg2) {
            // Passes the page index and the fraction from 0 to 1 scrolled toward the next page to
            // the underline view on every scroll callback.
            getUnderlineView(AppManagerActivity.this).setXY(position, arg1);
        }

        @Override
        public void onPageSelected(int position) {
            // Page 0 styles the uninstall tab as selected; any other index styles the installed
            // tab as selected.
            if (position == 0) {
                setTabHighlight(AppManagerActivity.this, true);
            } else {
                setTabHighlight(AppManagerActivity.this, false);
            }

        }
    }

    /**
     * Static bridge that lets the inner listener call highlightTab on the given activity.
     */
    public static void setTabHighlight(AppManagerActivity a, boolean isUninstall) {
        a.highlightTab(isUninstall);
    }

    /**
     * Tab切换高亮显示方法
     */
    public final void highlightTab(boolean isUninstall) {
        // The selected tab gets the warning_tip color at 22 sp and the other tab the
        // mainmanager_color_999999_0 color at 16 sp; setTextSize(float) takes scaled pixels.
        if (isUninstall) {
            uninstallTab.setTextColor(getResources().getColor(R.color.warning_tip));
            installedTab.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
            uninstallTab.setTextSize(22f);
            installedTab.setTextSize(16f);
        } else {
            uninstallTab.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
            installedTab.setTextColor(getResources().getColor(R.color.warning_tip));
            uninstallTab.setTextSize(16f);
            installedTab.setTextSize(22f);
        }
    }

    @Override
    public void setSelectedFragment(BackHandledFragment selectedFragment) {
        this.selectedFragment = selectedFragment;
    }

    @Override
    public void onBackPressed() {
        // Opens MainTabActivity and finishes this screen before the default back handling runs; a
        // click on the back layout also comes here.
        startActivity(new Intent(this, MainTabActivity.class));
        finish();
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen to AnalyticsTracker under its simple class name on every resume.
        AnalyticsTracker.onResume(this, AppManagerActivity.class.getSimpleName());
        if (firstResume) {
            firstResume = false;

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // 返回时需要触发的Fragment
    public BackHandledFragment selectedFragment;
    public String extraText;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filemanager_layout_allfie_back_1:
                onBackPressed();
                break;
            case R.id.appmanager_uninstall_textview:
                // Restyles the tabs first, then moves the pager; a move to a different page also
                // fires onPageSelected.
                highlightTab(true);
                viewPager.setCurrentItem(0);
                break;
            case R.id.appmanager_installapp_textview:
                highlightTab(false);
                viewPager.setCurrentItem(1);
                break;
            case R.id.mainmanger_layoutid_fragment_main_content_rate_0:
                // When DeviceUtils2.isFastClick reports a rapid repeat, the click is dropped
                // before anything is counted.
                if (DeviceUtils2.isFastClick()) {
                    return;
                }
                if (rateImage != null) {
                    // Hides the badge on the rate icon once the area is clicked.
                    rateImage.setBadgeShown(false);
                }
                // Reads, increments and writes back the stored count, then refreshes the label
                // from the store, so a stored 3 becomes 4 and shows 4次.
                AppPreferences.getInstance().setInteger("click_main_10_count", AppPreferences.getInstance().getInteger("click_main_10_count", 0) + 1);
                mRateCount.setText(AppPreferences.getInstance().getInteger("click_main_10_count", 0) + "次");
                break;
            default:
                break;
        }
    }

    public TextView mRateCount;
    public BadgeImageView rateImage;
}
