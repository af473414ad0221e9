/*
 * Shows a book-detail page inside a ViewPager screen. initView copies the launch extras into
 * AppPreferences, then initViews builds the title from the stored KeyType and binds the views; it
 * hides the tab strip, the underline and the cleaner shortcuts. initData fills the pager with one
 * BookDetailFragment and starts an AppNameErrorDialogTask. Because setupPager uses the pager that
 * initViews assigns, initView has to run before initData. Tab clicks and page swipes both call
 * resetTabColors, and the inner PageChangeListener reaches the outer instance through the static
 * accessors.
 */
package com.health.aimanager.ibook.view;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.appmanager.AppManagerActivity;
import com.health.aimanager.manager.appmanager.UnderlineView;
import com.health.aimanager.manager.filemanager.FileManagerActivity;
import com.health.aimanager.manager.mainmanager.activity.BaseFragmentActivityImmersionBar;
import com.health.aimanager.manager.mainmanager.activity.MainTabActivity;
import com.health.aimanager.manager.qqmanager.QqClearActivity;
import com.health.aimanager.manager.wxmanager.WxClearActivity;
import com.health.aimanager.my.badgeview.BadgeImageView;

import java.util.ArrayList;

import app.book.table.BookDetailFragment;

import app.adapter.FragmentListPagerAdapter;

import com.gyf.immersionbar.ImmersionBar;

import app.listener2.BackHandledFragment;
import app.listener2.SelectedFragmentListener;

import app.util2.AppPreferences;

import app.init.AppNameErrorDialogTask;

import app.stat.AnalyticsTracker;

import task.TaskRunner;

public class BookDetailSettingActivity extends BaseFragmentActivityImmersionBar implements SelectedFragmentListener, View.OnClickListener {
    public static long lastTime;
    public static long sequenceId = 1L;
    /**
     * PageChangeListener uses these accessors to reach the pager, the underline and the tab reset
     * through the outer instance.
     */
    public static ViewPager getPager(BookDetailSettingActivity book_detail_setting_activity) {
        return book_detail_setting_activity.pager;
    }

    public static UnderlineView getUnderlineView(BookDetailSettingActivity book_detail_setting_activity) {
        return book_detail_setting_activity.underlineView;
    }

    public static void selectTab(BookDetailSettingActivity book_detail_setting_activity, String str) {
        book_detail_setting_activity.resetTabColors(str);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // Once the base theme is applied, this turns on ImmersionBar's soft-keyboard handling, and
        // init() applies the builder settings.
        ImmersionBar.with(this).keyboardEnable(true).init();
    }

    public RelativeLayout allFileLayout;
    public ImageView garbageIcon;
    public RelativeLayout garbageLayout;
    public TextView garbageText;
    public View hintView0;
    public View hintView1;
    public View hintView2;
    public View hintView3;
    public RelativeLayout qqLayout;
    public BadgeImageView qqBadge;
    public RelativeLayout wxLayout;
    public BadgeImageView wxBadge;
    public View placeholderView;
    /**
     * Page index handed to setupPager. It stays 0 in this class, and 0 is the only page the
     * one-fragment adapter has.
     */
    public int currentIndex = 0;
    public BackHandledFragment selectedFragment;
    public FragmentListPagerAdapter pagerAdapter;
    public ViewPager pager;
    public UnderlineView underlineView;
    public TextView docTab;
    public TextView pdfTab;
    public TextView pptTab;
    public LinearLayout tabLayout;
    public TextView xlsTab;
    public TextView txtTab;
    /**
     * True only when the launch extras carry DbStr equal to "First". initView mirrors it into the
     * isFirstDB preference.
     */
    public boolean isFirstDb = false;
    public String selectedType = "";
    public TextView memorySizeText;
    /**
     * Raw KeyType extra from the launching intent, or null when it is absent. onBackPressed
     * compares this field, while the title reads the persisted preference instead.
     */
    public String keyType;
    public final void initViews() {
        /**
         * 标题
         */
        String  mKeyType = AppPreferences.getInstance().getString("KeyType", "迟到场景");

        // Reads the KeyType that initView may just have stored. With no new extra, the value from
        // an earlier launch is used, or the default 迟到场景. A value without 系列 gets it appended, so
        // 迟到场景 becomes 迟到场景系列, while a value already containing it is shown unchanged.
        if (mKeyType != null) {
            if (mKeyType.contains("系列")) {
                setBackTitle(mKeyType);
            } else {
                setBackTitle(mKeyType + "系列");
            }
        } else {
            // Reached only if the preference lookup returns null despite the default argument.
            setBackTitle("检讨书模版");

        }
        View backButton = findViewById(R.id.filemanager_layout_allfie_back_1);
        /**
         * ViewPager
         */
        pager = (ViewPager) findViewById(R.id.ai_appmanager_page_1);
        docTab = (TextView) findViewById(R.id.filemanager_layoutid_document_doc_7);
        pdfTab = (TextView) findViewById(R.id.filemanager_layoutid_document_pdf_7);
        pptTab = (TextView) findViewById(R.id.filemanager_layoutid_document_ppt_7);
        xlsTab = (TextView) findViewById(R.id.filemanager_layoutid_document_xls_7);
        txtTab = (TextView) findViewById(R.id.filemanager_layoutid_document_txt_7);
        underlineView = (UnderlineView) findViewById(R.id.ai_underline_view_1);
        // Gives the underline one segment, matching the single page the adapter receives in
        // initFragments. The view is hidden right after.
        underlineView.setCounts(1);
        underlineView.setVisibility(View.GONE);

        /**
         * init click event
         */
        backButton.setOnClickListener(this);
        docTab.setOnClickListener(this);
        pdfTab.setOnClickListener(this);
        pptTab.setOnClickListener(this);
        xlsTab.setOnClickListener(this);
        txtTab.setOnClickListener(this);
        allFileLayout = (RelativeLayout) findViewById(R.id.rl_mainmanager_all_file_0);
        allFileLayout.setOnClickListener(this);

        garbageLayout = (RelativeLayout) findViewById(R.id.rl_mainmanager_all_file_00);
        garbageIcon = (ImageView) findViewById(R.id.mainmanger_layoutid_biggargage_rp_0);
        memorySizeText  = (TextView) findViewById(R.id.tv_use_memrsize);
        garbageText = (TextView) findViewById(R.id.mainmanger_layoutid_biggargage_rp_text_0);


        wxLayout = (RelativeLayout) findViewById(R.id.ai_item_main_content_app_wx);
        wxLayout.setOnClickListener(this);
        qqLayout = (RelativeLayout) findViewById(R.id.mainmanger_layoutid_fragment_main_notity_clean2_0_QQ);
        qqLayout.setOnClickListener(this);

        hintView1 = findViewById(R.id.mainmanger_layoutid_fragment_main_hint2_1);
        hintView0= findViewById(R.id.mainmanger_layoutid_fragment_main_hint2_0);
        hintView2= findViewById(R.id.mainmanger_layoutid_fragment_main_hint2_2);
        hintView3= findViewById(R.id.mainmanger_layoutid_fragment_main_hint2_3);
        // Hides the cleaner shortcuts, their hint views and the storage block, so only the title
        // bar and the pager area show. Their click listeners stay registered in case they are
        // shown again.
        wxLayout.setVisibility(View.GONE);
        qqLayout.setVisibility(View.GONE);
        hintView1.setVisibility(View.GONE);
        hintView0.setVisibility(View.GONE);
        hintView2.setVisibility(View.GONE);
        hintView3.setVisibility(View.GONE);
        garbageLayout.setVisibility(View.GONE);

        wxBadge = (BadgeImageView) findViewById(R.id.ai_item_main_pic_app_wx);
        qqBadge = (BadgeImageView) findViewById(R.id.mainmanger_layoutid_fragment_main_notity_pic_0_qq);
        tabLayout = findViewById(R.id.filemanager_all_tab_layout);
        // The document tab strip is hidden too, so the tab cases in onClick fire only if the strip
        // becomes visible.
        tabLayout.setVisibility(View.GONE);
    }


    /**
     * Gives all five tabs the same grey colour resource, whatever type string is passed. The tab
     * views must already be bound by initViews.
     */
    public final void resetTabColors(String str) {
        docTab.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
        pdfTab.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
        pptTab.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
        xlsTab.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
        txtTab.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
    }

    /**
     * Binds the adapter before selecting the page, because ViewPager ignores setCurrentItem while
     * it has no adapter. Calling this before initViews fails on a null pager.
     */
    public final void setupPager(int position) {
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(new PageChangeListener());
        pager.setCurrentItem(position);
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Maps the selected page to a type name: 0 is pdf, 1 is doc, 2 is xls, 3 is ppt, and any
         * other index is txt. With the single-page adapter, only position 0 occurs.
         */
        public void onPageSelected(int position) {
            if (position == 0) {
                selectTab(BookDetailSettingActivity.this, "pdf");
            } else if (position == 1) {
                selectTab(BookDetailSettingActivity.this, "doc");
            } else if (position == 2) {
                selectTab(BookDetailSettingActivity.this, "xls");
            } else if (position == 3) {
                selectTab(BookDetailSettingActivity.this, "ppt");
            } else {
                selectTab(BookDetailSettingActivity.this, "txt");
            }
        }

        public void onPageScrollStateChanged(int i) {
        }

        /**
         * Passes the page index and the scroll fraction to the underline so it follows the drag,
         * then asks the pager for a new layout pass.
         */
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            getUnderlineView(BookDetailSettingActivity.this).setXY(arg0, arg1);
            getPager(BookDetailSettingActivity.this).requestLayout();
        }
    }

    @Override
    public void doSomeThingBeforeSetContentView() {

    }


    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        initFragments();

    }
    /**
     * Builds a one-entry fragment list and wraps it in the adapter with the support fragment
     * manager. It then shows page currentIndex and starts a TaskRunner holding an
     * AppNameErrorDialogTask.
     */
    public final void initFragments() {

        ArrayList<Fragment> fragments = new ArrayList<>();

        fragments.add(new BookDetailFragment());

        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);

        setupPager(currentIndex);
        TaskRunner taskRunner = new TaskRunner();
        taskRunner.addTask(new AppNameErrorDialogTask());
        taskRunner.start();
    }


    @Override
    public int getContentViewId() {
        // Besides returning the layout id, this applies the pending-transition animation pair each
        // time it is called.
        overridePendingTransition(R.anim.mainmanager_slide_in_from_right_0, R.anim.videomanager_slide_out_to_left_3);
        return R.layout.filemanager_document_7;
    }

    @Override
    public void initView() {
        if (getIntent() != null) {

            // Each extra is saved only when present, so a missing key keeps the value stored by an
            // earlier launch.
            if ((getIntent() != null) && (getIntent().getExtras() != null)) {
                keyType = getIntent().getExtras().getString("KeyType");
                if (keyType != null) {
                    AppPreferences.getInstance().setString("KeyType", keyType);
                }
                String keyName = getIntent().getExtras().getString("KeyName");
                if (keyName != null) AppPreferences.getInstance().setString("KeyName", keyName);
                String scene = getIntent().getExtras().getString("Scene");
                if (scene != null) AppPreferences.getInstance().setString("Scene", scene);
                String comefrom = getIntent().getExtras().getString("comefrom");
                if (comefrom != null) AppPreferences.getInstance().setString("comefrom", comefrom);
                String dbStr = getIntent().getExtras().getString("DbStr");
                if (dbStr != null) {
                    if (dbStr.equals("First")) {
                        isFirstDb = true;
                    }
                }
                // Written whenever extras exist. Extras without DbStr, or with any other value,
                // reset the stored flag to false.
                AppPreferences.getInstance().setBoolean("isFirstDB", isFirstDb);
                String onclickcomefrom = getIntent().getExtras().getString("onclickcomefrom");
                if (onclickcomefrom != null) AppPreferences.getInstance().setString("onclickcomefrom", onclickcomefrom);
            }
        }
        // Runs after the extras are saved so the title reflects the current KeyType.
        initViews();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.filemanager_layout_allfie_back_1:

                onBackPressed();

                break;
            case R.id.filemanager_layoutid_document_doc_7:
                selectedType = "doc";
                resetTabColors(selectedType);
                // The tabs pass these indexes: doc 0, pdf 1, ppt 2, xls 3, txt 4. The jump skips
                // smooth scrolling. ViewPager clamps an index past the last page, so with one
                // fragment every tab lands on page 0.
                pager.setCurrentItem(0, false);
                break;
            case R.id.filemanager_layoutid_document_pdf_7:
                selectedType = "pdf";
                resetTabColors(selectedType);
                pager.setCurrentItem(1, false);
                break;
            case R.id.filemanager_layoutid_document_ppt_7:
                selectedType = "ppt";
                resetTabColors(selectedType);
                pager.setCurrentItem(2, false);
                break;
            case R.id.filemanager_layoutid_document_xls_7:
                selectedType = "xls";
                resetTabColors(selectedType);
                pager.setCurrentItem(3, false);
                break;
            case R.id.filemanager_layoutid_document_txt_7://txt
                selectedType = "txt";
                resetTabColors(selectedType);
                pager.setCurrentItem(4, false);
                break;
            case R.id.rl_mainmanager_all_file_0:

                // Opens FileManagerActivity on top of this screen and leaves this activity
                // running.
                startActivity(new Intent(this, FileManagerActivity.class));
                break;
            case  R.id.ai_item_main_content_app_wx:

                    // Opens WxClearActivity with a title extra and a source tag, then hides the
                    // badge on the shortcut icon.
                    Intent gideIntent = new Intent(this, WxClearActivity.class);
                    gideIntent.putExtra("deepTitle", "微信文件");
                    gideIntent.putExtra("clean_comefrom", "bigGarbageFragment");
                    startActivity(gideIntent);

                wxBadge.setBadgeShown(false);
                break;
            case R.id.mainmanger_layoutid_fragment_main_notity_clean2_0_QQ:

                    // Same flow for QqClearActivity, with its own title extra, followed by hiding
                    // the QQ shortcut badge.
                    Intent gideIntent1 = new Intent(this, QqClearActivity.class);
                    gideIntent1.putExtra("deepTitle", "文件");
                    gideIntent1.putExtra("clean_comefrom", "bigGarbageFragment");
                    startActivity(gideIntent1);

                qqBadge.setBadgeShown(false);
                break;
        }
    }


    @Override
    public void setSelectedFragment(BackHandledFragment backHandledFragment) {
        // Stores the fragment that reports itself as selected through SelectedFragmentListener.
        this.selectedFragment = backHandledFragment;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onBackPressed() {
            // Putting the literals on the left keeps the check null-safe when no KeyType extra
            // arrived. For these two values, MainTabActivity is started and this activity
            // finished. super.onBackPressed still runs afterwards in every case.
            if ("clean_comefrom_float".equals(keyType)||"clean_comefrom_notify".equals(keyType)) {
                Intent intent = new Intent(BookDetailSettingActivity.this, MainTabActivity.class);
                startActivity(intent);
                finish();
            }
        super.onBackPressed();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Reports the pause to AnalyticsTracker under AppManagerActivity's simple name, not this
        // class's name.
        AnalyticsTracker.onPause(this, AppManagerActivity.class.getSimpleName());
    }

}
