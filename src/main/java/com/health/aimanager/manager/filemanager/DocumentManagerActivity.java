/*
 * Shows document files in five swipeable tabs (PDF, DOC, XLS, PPT, TXT), with a storage-usage line
 * and shortcuts to the full file browser and to the WeChat and QQ cleaners. The base activity's
 * hooks drive setup. getContentViewId supplies the layout. initView asks the media scanner to
 * rescan and then binds the views. initData builds the pager and fills in the storage figures, and
 * it needs the views bound first. Tab taps go through onClick and swipes go through
 * PageChangeListener, and both end in highlightTab, so the coloured label follows the visible page
 * while the underline tracks the scroll.
 */
package com.health.aimanager.manager.filemanager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.appmanager.AppManagerActivity;
import com.health.aimanager.manager.appmanager.UnderlineView;
import com.health.aimanager.manager.mainmanager.activity.BaseFragmentActivityImmersionBar;
import com.health.aimanager.manager.mainmanager.activity.MainTabActivity;
import com.health.aimanager.manager.qqmanager.QqClearActivity;
import com.health.aimanager.manager.wxmanager.WxClearActivity;
import com.health.aimanager.my.badgeview.BadgeImageView;

import java.util.ArrayList;

import app.adapter.FragmentListPagerAdapter;
import app.init.AppNameErrorDialogTask;
import app.listener2.BackHandledFragment;
import app.listener2.SelectedFragmentListener;
import app.stat.AnalyticsTracker;
import app.util2.DeviceUtils2;

import task.TaskRunner;

import com.gyf.immersionbar.ImmersionBar;

/**
 * 文件管理器
 *
 */
public class DocumentManagerActivity extends BaseFragmentActivityImmersionBar implements SelectedFragmentListener, View.OnClickListener {

    public ViewPager viewPager;
    /**
     * Starts at 0, which is the PDF page, and is handed to setupViewPager as the first page to
     * show.
     */
    public int currentTabIndex = 0;
    public FragmentListPagerAdapter pagerAdapter;
    public UnderlineView underlineView;

    public TextView docTextView, pdfTextView, pptTextView, xlsTextView, txtTextView;

    public BackHandledFragment selectedFragment;

    /**
     * Each tab tap sets this to the same type string that it passes to highlightTab.
     */
    public String currentDocType = "";

    public RelativeLayout allFileLayout, wxLayout, qqLayout;

    public ImageView garbageIcon;
    public TextView memoryUsageText;

    public TextView garbageText;
    /**
     * Compared in onBackPressed against the floating-window and notification sources; while it is
     * null or holds any other value, back behaves normally.
     */
    public String cleanSource;

    public BadgeImageView wxBadgeImage, qqBadgeImage;

    public View hintView, placeholderView;
    /**
     * Static, so it is shared by all instances. It starts at 1 rather than 0 and is overwritten
     * with the real byte count in initPagerAndStorage before it is used as a divisor there.
     */
    public static long totalMemory = 1;

    /**
     * Set in the same branch as totalMemory, so the free and total figures describe one volume.
     */
    public static long availableMemory;

    @Override
    public void applyTheme() {
        super.applyTheme();
        // Applied after the base theme so the immersion bar settings also handle the soft
        // keyboard.
        ImmersionBar.with(this).keyboardEnable(true).init();
    }

    /**
     * Looks up every view this screen uses and routes clicks to this activity's onClick.
     * initPagerAndStorage reads viewPager and memoryUsageText, so this must run before it.
     */
    public final void initViews() {

        setBackTitle("文件管理");

        TextView tv_rightBtn = (TextView) findViewById(R.id.title_tip);
        tv_rightBtn.setVisibility(View.GONE);
        tv_rightBtn.setText("手动清");

        RelativeLayout back = (RelativeLayout) findViewById(R.id.filemanager_layout_allfie_back_1);
        viewPager = (ViewPager) findViewById(R.id.ai_appmanager_page_1);
        docTextView = (TextView) findViewById(R.id.filemanager_layoutid_document_doc_7);
        pdfTextView = (TextView) findViewById(R.id.filemanager_layoutid_document_pdf_7);
        pptTextView = (TextView) findViewById(R.id.filemanager_layoutid_document_ppt_7);
        xlsTextView = (TextView) findViewById(R.id.filemanager_layoutid_document_xls_7);
        txtTextView = (TextView) findViewById(R.id.filemanager_layoutid_document_txt_7);
        underlineView = (UnderlineView) findViewById(R.id.ai_underline_view_1);//五个tab
        // The count of 5 matches the five fragments added in initPagerAndStorage; the page
        // listener then moves the underline with setXY.
        underlineView.setCounts(5);

        back.setOnClickListener(this);
        docTextView.setOnClickListener(this);
        pdfTextView.setOnClickListener(this);
        pptTextView.setOnClickListener(this);
        xlsTextView.setOnClickListener(this);
        txtTextView.setOnClickListener(this);


        allFileLayout = (RelativeLayout) findViewById(R.id.rl_mainmanager_all_file_0);
        allFileLayout.setOnClickListener(this);

        garbageIcon = (ImageView) findViewById(R.id.mainmanger_layoutid_biggargage_rp_0);

        memoryUsageText = (TextView) findViewById(R.id.tv_use_memrsize);

        garbageText = (TextView) findViewById(R.id.mainmanger_layoutid_biggargage_rp_text_0);

        wxLayout = (RelativeLayout) findViewById(R.id.ai_item_main_content_app_wx);
        wxLayout.setOnClickListener(this);
        qqLayout = (RelativeLayout) findViewById(R.id.mainmanger_layoutid_fragment_main_notity_clean2_0_QQ);
        qqLayout.setOnClickListener(this);
        hintView = findViewById(R.id.mainmanger_layoutid_fragment_main_hint2_1);
        // The WeChat entry, the QQ entry and the hint start gone. Their click handlers stay
        // attached but can only fire once something makes those views visible again.
        wxLayout.setVisibility(View.GONE);
        qqLayout.setVisibility(View.GONE);
        hintView.setVisibility(View.GONE);

        wxBadgeImage = (BadgeImageView) findViewById(R.id.ai_item_main_pic_app_wx);
        qqBadgeImage = (BadgeImageView) findViewById(R.id.mainmanger_layoutid_fragment_main_notity_pic_0_qq);


    }

    @Override
    public void doSomeThingBeforeSetContentView() {

    }

    @Override
    public int getContentViewId() {
        // Sets the enter and exit animations as a side effect of supplying the layout id.
        overridePendingTransition(R.anim.mainmanager_slide_in_from_right_0, R.anim.videomanager_slide_out_to_left_3);
        return R.layout.filemanager_document_7;
    }

    @Override
    public void initData() {
        initPagerAndStorage();
    }

    public final void initPagerAndStorage() {
        // The order of these adds fixes each type's page index: pdf 0, doc 1, xls 2, ppt 3, txt 4.
        // The indices in onClick and onPageSelected must match this order.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new PdfFileFragment());
        fragments.add(new DocManagerFragment());
        fragments.add(new XlsFileFragment());
        fragments.add(new PptFileFragment());
        fragments.add(new TxtFileFragment());

        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);

        setupViewPager(currentTabIndex);
        // Measures external storage when DeviceUtils2 reports it available and internal storage
        // otherwise.
        if (DeviceUtils2.externalMemoryAvailable()) {
            totalMemory = DeviceUtils2.getTotalExternalMemorySize();
            availableMemory = DeviceUtils2.getAvailableExternalMemorySize();
        } else {
            totalMemory = DeviceUtils2.getTotalInternalMemorySize();
            availableMemory = DeviceUtils2.getAvailableInternalMemorySize();
        }
        // Percent used is computed in long arithmetic and then truncated to int. With 64 GB total
        // and 16 GB free, used is 48 GB and 48 * 100 / 64 gives 75, shown as 占【75%】 followed by
        // the used and free sizes.
        memoryUsageText.setText("占【" + ((int) (((totalMemory - availableMemory) * 100) / totalMemory)) + "%】，已用" + DeviceUtils2.formetFileSize(totalMemory - availableMemory, false) + "/ 剩余" + DeviceUtils2.formetFileSize(availableMemory, false));
        // Queues a single AppNameErrorDialogTask on a new TaskRunner once the storage line has
        // been filled in.
        new TaskRunner().addTask(new AppNameErrorDialogTask()).start();
    }

    /**
     * The parameter shadows the field of the same name. setOnPageChangeListener replaces any
     * earlier listener, so calling this again still leaves one PageChangeListener.
     */
    public final void setupViewPager(int currentTabIndex) {
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener());
        viewPager.setCurrentItem(currentTabIndex);
    }

    @Override
    public void initView() {
        // The rescan request goes out before views are bound, and onResume repeats it each time
        // the screen returns.
        sendSdcardScanFileBroadcast(this);
        initViews();
    }

    @Override
    public void onBackPressed() {
        // After a launch from the floating window or a notification, MainTabActivity is started
        // and this activity finished so the user lands on the main tabs; super.onBackPressed runs
        // afterwards in every case.
        if ("clean_comefrom_float".equals(cleanSource) || "clean_comefrom_notify".equals(cleanSource)) {
            startActivity(new Intent(DocumentManagerActivity.this, MainTabActivity.class));
            finish();
        }

        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        sendSdcardScanFileBroadcast(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the pause using AppManagerActivity's simple name as the page name.
        AnalyticsTracker.onPause(this, AppManagerActivity.class.getSimpleName());
    }


    @Override
    public void setSelectedFragment(BackHandledFragment backHandledFragment) {
        // Keeps the fragment passed in through SelectedFragmentListener as the current one.
        this.selectedFragment = backHandledFragment;
    }

    @Override
    public void onClick(View v) {
        // Each tab case sets currentDocType, recolours the labels and jumps to that type's page
        // without animation; the remaining cases open other screens.
        switch (v.getId()) {

            case R.id.filemanager_layout_allfie_back_1:
                onBackPressed();
                break;

            case R.id.filemanager_layoutid_document_doc_7:
                currentDocType = "doc";
                highlightTab("doc");
                // Doc is page 1, not 0, because the pager lists PDF first.
                viewPager.setCurrentItem(1, false);
                break;

            case R.id.filemanager_layoutid_document_pdf_7:
                currentDocType = "pdf";
                highlightTab("pdf");
                viewPager.setCurrentItem(0, false);
                break;

            case R.id.filemanager_layoutid_document_ppt_7:
                currentDocType = "ppt";
                highlightTab("ppt");
                viewPager.setCurrentItem(3, false);
                break;
            case R.id.filemanager_layoutid_document_xls_7:
                currentDocType = "xls";
                highlightTab("xls");
                viewPager.setCurrentItem(2, false);
                break;
            case R.id.filemanager_layoutid_document_txt_7:
                currentDocType = "txt";
                highlightTab("txt");
                viewPager.setCurrentItem(4, false);
                break;
            case R.id.rl_mainmanager_all_file_0:
                startActivity(new Intent(DocumentManagerActivity.this, FileManagerActivity.class));
                break;
            case R.id.ai_item_main_content_app_wx:
                Intent wxIntent = new Intent(DocumentManagerActivity.this, WxClearActivity.class);
                // Starts the cleaner with a title and a source extra, then hides the badge on the
                // WeChat icon.
                wxIntent.putExtra("deepTitle", "微信文件");
                wxIntent.putExtra("clean_comefrom", "bigGarbageFragment");
                startActivity(wxIntent);
                wxBadgeImage.setBadgeShown(false);
                break;
            case R.id.mainmanger_layoutid_fragment_main_notity_clean2_0_QQ:
                Intent qqIntent = new Intent(DocumentManagerActivity.this, QqClearActivity.class);
                qqIntent.putExtra("deepTitle", "QQ文件");
                qqIntent.putExtra("clean_comefrom", "bigGarbageFragment");
                startActivity(qqIntent);
                qqBadgeImage.setBadgeShown(false);
                break;
            default:
                break;
        }
    }

    /**
     * Gives the theme colour to the one label named by type and grey to the other four; an
     * unrecognised type changes nothing. type.equals is called on the argument, so it must not be
     * null.
     */
    public final void highlightTab(String type) {
        if (type.equals("pdf")) {
            docTextView.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
            pdfTextView.setTextColor(getResources().getColor(R.color.mainmanager_theme_color_0));
            pptTextView.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
            xlsTextView.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
            txtTextView.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
        } else if (type.equals("doc")) {
            docTextView.setTextColor(getResources().getColor(R.color.mainmanager_theme_color_0));
            pdfTextView.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
            pptTextView.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
            xlsTextView.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
            txtTextView.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
        } else if (type.equals("xls")) {
            docTextView.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
            pdfTextView.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
            pptTextView.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
            xlsTextView.setTextColor(getResources().getColor(R.color.mainmanager_theme_color_0));
            txtTextView.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
        } else if (type.equals("ppt")) {
            docTextView.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
            pdfTextView.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
            pptTextView.setTextColor(getResources().getColor(R.color.mainmanager_theme_color_0));
            xlsTextView.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
            txtTextView.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
        } else if (type.equals("txt")) {
            docTextView.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
            pdfTextView.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
            pptTextView.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
            xlsTextView.setTextColor(getResources().getColor(R.color.mainmanager_color_999999_0));
            txtTextView.setTextColor(getResources().getColor(R.color.mainmanager_theme_color_0));
        }
    }

    /**
     * Keeps the underline and label colours in step with swipes, not only with taps.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
            // position is the left-hand page and offset the fraction scrolled toward the next
            // page; for example, position 1 with offset 0.5 is halfway from DOC to XLS. A layout
            // pass is requested on every scroll step.
            underlineView.setXY(position, offset);
            viewPager.requestLayout();
        }

        @Override
        public void onPageSelected(int position) {
            // Maps the page index back to its type using the fragment order; any index outside 0
            // to 3 falls through to txt.
            if (position == 0) {
                highlightTab("pdf");
            } else if (position == 1) {
                highlightTab("doc");
            } else if (position == 2) {
                highlightTab("xls");
            } else if (position == 3) {
                highlightTab("ppt");
            } else {
                highlightTab("txt");
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    }

    public void sendSdcardScanFileBroadcast(Context context) {
        Intent intent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.parse("file://"
                + Environment.getExternalStorageDirectory()
                .getAbsolutePath()));
        context.sendBroadcast(intent);
    }
}
