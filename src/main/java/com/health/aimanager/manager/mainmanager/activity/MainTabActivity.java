/*
 * Hosts the app's main screen: a pager of tab fragments driven by a bottom bar, plus app-wide
 * wiring for analytics uploads, login records and payments. initView builds the bottom bar, then
 * initData defers the pager build to a posted runnable and registers the event-bus observers. Tab
 * changes go from the bar's call() into the pager, and come back through PageChangeListener to
 * setBottomIndex, which restyles the status bar and the tab icons. A payment order arrives on an
 * event channel and is paid on a worker thread; payHandler then posts the result status to another
 * channel, whose observer uploads it. Observers registered with observeForever are kept in fields
 * so that onDestroy can remove them.
 */
package com.health.aimanager.manager.mainmanager.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.alipay.sdk.app.PayTask;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.R;
import com.health.aimanager.ibook.VipPayHelper;
import com.health.aimanager.ibook.httpdemo.http.api.UserLoginApi;
import com.health.aimanager.manager.mainmanager.fragment.DiscoverFragment;
import com.health.aimanager.manager.mainmanager.fragment.MainManagerFragment;
import com.health.aimanager.manager.mainmanager.fragment.MainManagerLazyFragment;
import com.health.aimanager.manager.mainmanager.fragment.MainToolsFragment;
import com.health.aimanager.manager.mainmanager.fragment.MyFragment;
import com.health.aimanager.manager.mainmanager.fragment.ToolFragment;
import com.health.aimanager.manager.mainmanager.util.NoScrollViewPager;
import com.health.aimanager.manager.mainmanager.view.SelectableLinearLayout;
import com.health.aimanager.manager.target26.PermissionHelper;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.adapter.FragmentListPagerAdapter2;
import eventbus.EventObserver;
import eventbus.LiveEventBus;
import org.greenrobot.eventbus.EventBus;
import app.listener2.BackHandledFragment;
import app.listener2.SelectedFragmentListener;
import manager.AppManager;
import app.message.MessagePayload;
import app.pay.PayResult;
import permission.PrivacyHelper;
import app.stat.AnalyticsTracker;
import app.memory.TaskQueue;
import toast.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;
import app.util2.AnalyticsEvents;
import app.util2.AppCacheHelper;
import app.util2.AppPreferences;
import app.listener2.BackPressHelper;
import app.util2.DeviceUtils2;
import app.util2.NetworkUtils;
import app.util2.PreferenceStore;
import app.util2.SpKeys;
import app.util.TimeUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainTabActivity extends BaseFragmentActivityImmersionBar implements SelectedFragmentListener
        , SelectableLinearLayout.OnItemSelectListener{

    /**
     * Message code that payHandler's switch matches; the payment worker thread tags its result map
     * with it.
     */
    private static final int PAY_RESULT_WHAT = 1;

    private SelectableLinearLayout mMenuLayout;
    private NoScrollViewPager viewpager;

    FragmentListPagerAdapter2 mViewPagerAdapter;

    private ImageView mImageView;

    private ImageView mImageView2;

    private ImageView mImageView3;

    private ImageView mImageView4;

    private TextView albumTabText;

    private RelativeLayout mLayout;
    private RelativeLayout mLayout2;

    /**
     * Time of the last back press that showed the exit toast; goback measures the next press
     * against it.
     */
    public long mLastClickBackTime;

    /**
     * Receives the fragment reported through setSelectedFragment.
     */
    public BackHandledFragment mBackHandedFragment;

    /**
     * Fragment whose tab is showing. selectInitialTab and onPageSelected set it, and
     * setBottomIndex picks its styling branch from its runtime type, returning early while it is
     * null.
     */
    public Fragment mCurrentFragment;

    /**
     * Taken lazily from getSupportFragmentManager in initViewPager2 and cleared in finish;
     * onNewIntent treats null here as a sign that the pager must be rebuilt.
     */
    public FragmentManager mFragmentManager;

    private ImageView mImageView5;

    private String mComeFrom;

    /**
     * Theme colour used to tint the selected tab. setBottomIndex overwrites it from preferences on
     * each call, and every use goes through Color.parseColor, so it must be a #RRGGBB or #AARRGGBB
     * string.
     */
    private String mTagColor = "#8ea0aa";//默认选中色值

    private TextView mTextView1;

    private TextView mTextView2;

    private TextView mTextView4;
    private RelativeLayout mainDotLayout;
    private TextView mainRedText;
    private RelativeLayout myDotLayout;
    private TextView mineRedText;
    private ImageView myDotIcon;
    private RelativeLayout albumDotLayout;
    private TextView albumRedText;
    private ImageView tabDotView;

    /**
     * Set to true once the big-data upload scheduled by the oaid observer has run, so the 2.5
     * second scheduled upload in initData skips its own post.
     */
    private  boolean payLock = false;

    public static boolean sActivityAlive = false;
    /**
     * True from getContentViewId until finish, onDestroy or saveExitData clears it.
     */
    public static boolean isRunning;
    private PermissionHelper permissionHelper;

    /**
     * Static handle to the live instance, set in initData and cleared in onDestroy.
     */
    public static Activity currentActivity;

    /**
     * EventBus subscriber run on the main thread. For the "click_main_0" source it shows the home
     * badge with the message count, or hides it when the count is 0. It then shows the mine dot
     * only when the stored cleanup total exceeds 1024*1024*1000 = 1,048,576,000 and
     * TimeUtils.isAfterADay reports true for its key. The "click_main_7" source hides the mine
     * dot.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessagePayload messageEvent) {
        Log.d("Event","messageEvent=="+messageEvent);
        Log.d("Event","messageEvent.getMessageInt()=="+messageEvent.getMessageInt());
        if(messageEvent.getWhere().equals("click_main_0")) {
            if(messageEvent.getMessageInt() == 0) {
                mainDotLayout.setVisibility(View.GONE);
            }else {
                mainDotLayout.setVisibility(View.VISIBLE);
                mainRedText.setText(""+messageEvent.getMessageInt());
            }
            // onResume resets this total to 0 once a day, so the dot appears only after that day's
            // cleanups pass the threshold.
            if(AppPreferences.getInstance().getLong("one_clear_rubber_all",0) > 1024*1024*1000) {
                if (TimeUtils.isAfterADay("showred_my_first_by_everyday")) {
                    myDotLayout.setVisibility(View.VISIBLE);
                }else {
                    myDotLayout.setVisibility(View.GONE);
                }
            }else {
                myDotLayout.setVisibility(View.GONE);
            }
        }
        // Checked separately from the block above, so a message whose source is "click_main_7" can
        // only hide the mine dot.
        if(messageEvent.getWhere().equals("click_main_7")) {
            myDotLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Base status-bar styling; setBottomIndex later re-initialises ImmersionBar with per-tab
     * settings.
     */
    @Override
    public void applyTheme() {
        super.applyTheme();
        ImmersionBar.with(this)
                .statusBarColor(R.color.main_bg_new)
                .statusBarDarkFont(true, 1.0f)
                .keyboardEnable(true)
                .init();
    }

    /**
     * BackPressHelper gets the first chance to consume the press; otherwise two presses within
     * 2000 ms exit. Example: a press at t=10,000 ms shows the toast and records the time. A second
     * press at 11,500 ms (gap 1,500) calls saveExitData, while one at 12,500 ms (gap 2,500) shows
     * the toast again and restarts the window.
     */
    public void goback() {
        if (!BackPressHelper.handleBackPress(this)) {
            long curTime = System.currentTimeMillis();
            if ((curTime - mLastClickBackTime > 2000)) {
                Toast.makeText(this, getResources().getString(R.string.mainmanager_exit_toast_0),
                        Toast.LENGTH_SHORT).show();
                mLastClickBackTime = System.currentTimeMillis();
            } else {
                saveExitData();
            }
        }
    }

    /**
     * Builds the tab pages and attaches them to the pager. Page order fixes the indices that
     * call() and selectInitialTab use. With mIsDiscoverFlag true the order is 0 MainToolsFragment,
     * 1 DiscoverFragment, 2 ToolFragment, 3 MyFragment; with it false, ToolFragment and MyFragment
     * move to 1 and 2. It reads mMenuLayout through selectInitialTab, so initBottomTabs must have
     * run first.
     */
    private void initViewPager2(){
        Long time = System.currentTimeMillis();
        viewpager = this.findViewById(R.id.ai_appmanager_page_1);
        if(mFragmentManager == null){
            mFragmentManager = getSupportFragmentManager();
        }

        List<MainManagerLazyFragment> mainManagerLazyFragments = new ArrayList<>();
        mainManagerLazyFragments.add(new MainToolsFragment());
        // 服务页只在mIsDiscoverFlag为真时添加
        if(mIsDiscoverFlag){
            mainManagerLazyFragments.add(new DiscoverFragment());
        }

        mainManagerLazyFragments.add(new ToolFragment());
        mainManagerLazyFragments.add(new MyFragment());

        mViewPagerAdapter = new FragmentListPagerAdapter2(getSupportFragmentManager(), 1, mainManagerLazyFragments);
        // 为ViewPager设置适配器
        viewpager.setAdapter(mViewPagerAdapter);
        viewpager.setNoScroll(true);
        viewpager.setScrollAnim(false);
        viewpager.setOnPageChangeListener(new PageChangeListener());
        // A limit of 3 keeps up to three pages on each side of the current one alive, which covers
        // all four tabs, so switching tabs doesn't destroy and recreate their fragments.
        viewpager.setOffscreenPageLimit(3);
        // Must follow setAdapter because it reads pages back from mViewPagerAdapter.
        selectInitialTab();
        Long time3 =  System.currentTimeMillis() - time;
        Log.d("initViewPager","initViewPager() time3=="+(time3));
    }

    /**
     * Looks up the bottom-bar views and marks the first tab's icon selected. It registers this
     * activity as the bar's selection listener and hides the third tab's icon and label when
     * mIsDiscoverFlag is false. initData uses mLayout2 from here, so this must run before it.
     */
    @SuppressLint("WrongViewCast")
    private void initBottomTabs() {
        mMenuLayout = (SelectableLinearLayout) findViewById(R.id.bottom_tab_bar);
        mLayout2 = (RelativeLayout) findViewById(R.id.mainmanger_layoutid_main_bottom_album_0);
        mLayout = (RelativeLayout) findViewById(R.id.mainmanger_layoutid_main_bottom_album_0);
        mImageView = (ImageView) findViewById(R.id.mainmanger_layoutid_main_bottom_0);

        mImageView2 = (ImageView) findViewById(
                R.id.mainmanger_layoutid_main_bottom_bar_iv2_0);
        mImageView3 = (ImageView)findViewById(R.id.mainmanger_layoutid_main_bottom_album_img_0);
        mImageView4 = (ImageView)findViewById(R.id.mainmanger_layoutid_main_bottom_my_image_0);

        // Matches the default first page; setBottomIndex later replaces these states with the real
        // tab's styling.
        mImageView.setSelected(true);
        mImageView2.setSelected(false);
        mImageView3.setSelected(false);
        mImageView4.setSelected(false);

        mTextView1 = (TextView) findViewById(R.id.mainmanger_layoutid_main_bottom_bar_0);
        mTextView2 = (TextView)findViewById(R.id.mainmanger_layoutid_main_bottom_bar_textview_0);
        albumTabText =(TextView)findViewById(R.id.mainmanger_layoutid_main_bottom_album_bar_0);
        mTextView4 =(TextView) findViewById(R.id.mainmanger_layoutid_main_bottom_my_textview_0);

        tabDotView =(ImageView) findViewById(R.id.mainmanger_layoutid_main_bottom_bar_dot_0);
        mImageView5 =(ImageView) findViewById(R.id.mainmanger_layoutid_main_bottom_bar_dot2_0);

        albumRedText =(TextView) findViewById(R.id.mainmanger_layoutid_main_bottom_album_red_text_0);
        mainRedText =(TextView) findViewById(R.id.mainmanger_layoutid_main_bottom_main_red_text);
        mineRedText =(TextView) findViewById(R.id.mainmanger_layoutid_main_bottom_my_red_text);

        albumDotLayout =(RelativeLayout) findViewById(R.id.mainmanger_layoutid_main_bottom_album_dot_0);
        mainDotLayout =(RelativeLayout) findViewById(R.id.mainmanger_layoutid_main_bottom_main_dot);
        myDotLayout =(RelativeLayout) findViewById(R.id.mainmanger_layoutid_main_bottom_my_dot);
        myDotIcon =(ImageView) findViewById(R.id.mainmanger_layoutid_main_bottom_my_dot_0);

        // 设置mMenuLayout的回调函数为当前对象
        mMenuLayout.setCallBack(this);

        // Selections on the bar come back through call(), which moves the pager. This visibility
        // has to agree with whether initViewPager2 added DiscoverFragment.
        if(mIsDiscoverFlag){
            mImageView3.setVisibility(View.VISIBLE);
            albumTabText.setVisibility(View.VISIBLE);
        }else{
            mImageView3.setVisibility(View.GONE);
            albumTabText.setVisibility(View.GONE);
        }


    }


    /**
     * 选择初始Fragment
     */
    private void selectInitialTab() {
        // 获取ViewPagerAdapter中的第一个Fragment
        mCurrentFragment = mViewPagerAdapter.getItem(0);

        // Defaults to tab 0, with its fragment taken from getItem(0). When notificationType equals
        // SpKeys.toMsgName, index 2 is selected on the bar and its page becomes mCurrentFragment;
        // that page is ToolFragment while mIsDiscoverFlag is true. notificationType starts as an
        // empty string, which keeps the default.
        if (SpKeys.toMsgName.equals(notificationType)) {
            if (SpKeys.toMsgName.equals(notificationType)) {
                mMenuLayout.setSelected(2);
                mCurrentFragment = mViewPagerAdapter.getItem(2);
            } else {
                mMenuLayout.setSelected(1);
                mCurrentFragment = mViewPagerAdapter.getItem(1);
            }
        } else {
            // 否则，选择首页
            mMenuLayout.setSelected(0);
        }

        // 尝试设置底部索引
        try {
            // Exceptions from restyling are swallowed and the previous styling stays. Examples are
            // a colour string that Color.parseColor rejects, or a tab drawable that isn't a
            // StateListDrawable.
            setBottomIndex();
        } catch (Exception e) {
        }
    }


    /**
     * Decides whether DiscoverFragment is added as a page and whether its tab's icon, label and
     * container are shown. It must hold its final value before initView, initData and the posted
     * initViewPager2 run, since all three read it.
     */
    boolean mIsDiscoverFlag = true;
    /**
     * Pager callback that keeps mCurrentFragment, the status bar and the tab styling in step with
     * the shown page, and clears the dot of the page being opened.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            if (mViewPagerAdapter != null) {
                // mCurrentFragment must be updated before setBottomIndex, which branches on its
                // type.
                mCurrentFragment = mViewPagerAdapter.getItem(position);
            }

            try {
                setBottomIndex();
            } catch (Exception e) {
            }

            // 切换到的页面隐藏对应的小红点
            if (mCurrentFragment instanceof MainManagerFragment) {

            }else  if (mCurrentFragment instanceof DiscoverFragment) {
                // Opening the discover page hides its dot and clears clean_first_time_mine;
                // opening the mine page clears the same flag.
                mImageView5.setVisibility(View.GONE);
                PreferenceStore.getInstance().putBoolean("clean_first_time_mine",false);
            }else  if (mCurrentFragment instanceof MainToolsFragment) {
                albumDotLayout.setVisibility(View.GONE);
            }else  if (mCurrentFragment instanceof MyFragment) {
                myDotIcon.setVisibility(View.GONE);
                PreferenceStore.getInstance().putBoolean("clean_first_time_mine",false);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }


    /**
     * Restyles for mCurrentFragment. It reloads mTagColor from preferences, falling back to
     * SpKeys.themeColor, and re-initialises ImmersionBar with that tab's status-bar colour, font
     * darkness and fitsSystemWindows. It then applies the tab's icon and label style and logs an
     * analytics event; the ToolFragment branch logs none, and the MyFragment branch reports
     * "umeng_tab3_clicked".
     */
    public void setBottomIndex() {

        if (mCurrentFragment == null) {
            return;
        }

        mTagColor = AppPreferences.getInstance().getString("update_evenbus_main_theme_save",SpKeys.themeColor);

        if (mCurrentFragment instanceof MainToolsFragment) {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor(mTagColor)
                    .statusBarDarkFont(true, 1.0f)
                    .keyboardEnable(true)
                    .init();

            applyTab1Style();
            AnalyticsEvents.onEvent("umeng_tab1_clicked");

        } else if (mCurrentFragment instanceof DiscoverFragment) {
            // DiscoverFragment is only paged in while mIsDiscoverFlag is true; the else branch
            // uses the themed colour with a light font.
            if(mIsDiscoverFlag){
                ImmersionBar.with(this)
                        .fitsSystemWindows(true)
                        .statusBarColor(R.color.main_bg_new)
                        .statusBarDarkFont(true, 1.0f)
                        .keyboardEnable(true)
                        .init();
            }else{
                ImmersionBar.with(this)
                        .fitsSystemWindows(true)
                        .statusBarColor(mTagColor)
                        .statusBarDarkFont(false, 1.0f)
                        .keyboardEnable(true)
                        .init();
            }
            applyTab2Style();
            AnalyticsEvents.onEvent("umeng_tab2_clicked");

        } else if (mCurrentFragment instanceof ToolFragment) {
            ImmersionBar.with(this)
                    .fitsSystemWindows(false)
                    .statusBarColor(mTagColor)
                    .statusBarDarkFont(false, 1.0f)
                    .keyboardEnable(true)
                    .init();

            applyTab3Style();

        }else if (mCurrentFragment instanceof MyFragment) {
            ImmersionBar.with(this)
                    .fitsSystemWindows(false)
                    .statusBarColor(R.color.backgroundColor)
                    .statusBarDarkFont(true, 1.0f)
                    .keyboardEnable(true)
                    .init();

            applyTab4Style();
            AnalyticsEvents.onEvent("umeng_tab3_clicked");
        }

    }

    /**
     * Styles the first tab as selected. When the icon has a drawable, it is cast to
     * StateListDrawable, selected and tinted with mTagColor. Only when the drawable for the new
     * state is Animatable does the animation start and the other three tabs reset to unselected
     * black icons and labels. With no drawable, it falls back to bitmaps: the selected home image,
     * normal images for the others and grey 0xFF666666 labels.
     */
    private void applyTab1Style() {
        StateListDrawable mStateListDrawable1 = (StateListDrawable) mImageView.getDrawable();//StateListDrawable
        Log.i("setBottomIndex", "mImageView1 drawable==" + mStateListDrawable1);
        if(mStateListDrawable1 != null){
            mImageView.setSelected(true);
            mImageView.setColorFilter(Color.parseColor(mTagColor), PorterDuff.Mode.SRC_ATOP);
            // getCurrent returns the drawable for the state set by setSelected(true) above, so
            // that call must come first.
            Drawable currentDrawable = mStateListDrawable1.getCurrent();
            Log.i("setBottomIndex", "mImageView4 current==" + currentDrawable);
            if (currentDrawable instanceof Animatable){
                ((Animatable) currentDrawable).start();
                mImageView2.setSelected(false);
                mImageView3.setSelected(false);
                mImageView4.setSelected(false);
                mTextView1.setTextColor(Color.parseColor(mTagColor));
                mTextView2.setTextColor(Color.parseColor("#000000"));
                albumTabText.setTextColor(Color.parseColor("#000000"));
                mTextView4.setTextColor(Color.parseColor("#000000"));
                mImageView2.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
                mImageView3.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
                mImageView4.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
            }
        }else {
            mImageView.setImageBitmap(
                    DeviceUtils2.readBitMap(MainTabActivity.this,
                            R.drawable.home_selected));
            mTextView1.setTextColor(0xFF666666);
            mImageView2.setImageBitmap(
                    DeviceUtils2.readBitMap(MainTabActivity.this,
                            R.drawable.service_normal));
            mTextView2.setTextColor(0xFF666666);
            // The third icon is only refreshed while it is visible, which initBottomTabs ties to
            // mIsDiscoverFlag.
            if(mIsDiscoverFlag) {
                mImageView3.setImageBitmap(
                        DeviceUtils2.readBitMap(MainTabActivity.this,
                                R.drawable.tool_normal));
                albumTabText.setTextColor(0xFF666666);
            }
            mImageView4.setSelected(false);
            mTextView4.setTextColor(0xFF666666);
        }
    }

    /**
     * Same pattern as applyTab1Style for the second icon: tinted and animated when a drawable is
     * present, otherwise the bitmap fallback shows the service image as selected. In that fallback
     * every label, including the selected one, gets the same grey.
     */
    private void applyTab2Style() {
        StateListDrawable mStateListDrawable2 = (StateListDrawable) mImageView2.getDrawable();//StateListDrawable
        Log.i("setBottomIndex", "mImageView2 drawable==" + mStateListDrawable2);
        if(mStateListDrawable2 != null){
            mImageView2.setSelected(true);
            mImageView2.setColorFilter(Color.parseColor(mTagColor), PorterDuff.Mode.SRC_ATOP);
            Drawable currentDrawable = mStateListDrawable2.getCurrent();
            Log.i("setBottomIndex", "mImageView4 current==" + currentDrawable);
            if (currentDrawable instanceof Animatable){
                ((Animatable) currentDrawable).start();
                mImageView.setSelected(false);
                mImageView3.setSelected(false);
                mImageView4.setSelected(false);
                mTextView1.setTextColor(Color.parseColor("#000000"));
                mTextView2.setTextColor(Color.parseColor(mTagColor));
                albumTabText.setTextColor(Color.parseColor("#000000"));
                mTextView4.setTextColor(Color.parseColor("#000000"));
                mImageView.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
                mImageView3.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
                mImageView4.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
            }
        }else {
            mImageView.setImageBitmap(
                    DeviceUtils2.readBitMap(MainTabActivity.this,
                            R.drawable.home_normal));
            mTextView1.setTextColor(0xFF666666);
            mImageView2.setImageBitmap(
                    DeviceUtils2.readBitMap(MainTabActivity.this,
                            R.drawable.service_selected));
            mTextView2.setTextColor(0xFF666666);
            if(mIsDiscoverFlag) {
                mImageView3.setImageBitmap(
                        DeviceUtils2.readBitMap(MainTabActivity.this,
                                R.drawable.tool_normal));
                albumTabText.setTextColor(0xFF666666);
            }
            mTextView4.setTextColor(0xFF666666);

        }
    }

    /**
     * Same pattern for the third tab. Its bitmap fallback colours the selected label with
     * 0xFF32BD7B, and does so only when mIsDiscoverFlag is true.
     */
    private void applyTab3Style() {

        StateListDrawable mStateListDrawable3 = (StateListDrawable) mImageView3.getDrawable();//StateListDrawable
        Log.i("setBottomIndex", "mImageView3 drawable==" + mStateListDrawable3);
        if(mStateListDrawable3 != null){
            mImageView3.setSelected(true);
            mImageView3.setColorFilter(Color.parseColor(mTagColor), PorterDuff.Mode.SRC_ATOP);
            Drawable currentDrawable = mStateListDrawable3.getCurrent();
            Log.i("setBottomIndex", "mImageView3 current==" + currentDrawable);
            if (currentDrawable instanceof Animatable){
                ((Animatable) currentDrawable).start();
                mImageView.setSelected(false);
                mImageView2.setSelected(false);
                mImageView4.setSelected(false);
                mTextView1.setTextColor(Color.parseColor("#000000"));
                mTextView2.setTextColor(Color.parseColor("#000000"));
                albumTabText.setTextColor(Color.parseColor(mTagColor));
                mTextView4.setTextColor(Color.parseColor("#000000"));
                mImageView.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
                mImageView2.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
                mImageView4.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
            }
        }else {
            mImageView.setImageBitmap(
                    DeviceUtils2.readBitMap(MainTabActivity.this,
                            R.drawable.home_normal));
            mTextView1.setTextColor(0xFF666666);
            mImageView2.setImageBitmap(
                    DeviceUtils2.readBitMap(MainTabActivity.this,
                            R.drawable.service_normal));
            mTextView2.setTextColor(0xFF666666);
            if(mIsDiscoverFlag) {
                mImageView3.setImageBitmap(
                        DeviceUtils2.readBitMap(MainTabActivity.this,
                                R.drawable.tool_selected));
                albumTabText.setTextColor(0xFF32BD7B);
            }
            mTextView4.setTextColor(0xFF666666);
        }
    }

    /**
     * Same pattern for the fourth tab; the fallback loads the mine-selected bitmap while the other
     * icons get their normal images.
     */
    private void applyTab4Style() {

        StateListDrawable mStateListDrawable4 = (StateListDrawable) mImageView4.getDrawable();//StateListDrawable
        Log.i("setBottomIndex", "mImageView4 drawable==" + mStateListDrawable4);
        if(mStateListDrawable4 != null){
            mImageView4.setSelected(true);
            mImageView4.setColorFilter(Color.parseColor(mTagColor), PorterDuff.Mode.SRC_ATOP);
            Drawable currentDrawable = mStateListDrawable4.getCurrent();
            Log.i("setBottomIndex", "mImageView4 current==" + currentDrawable);
            if (currentDrawable instanceof Animatable){
                ((Animatable) currentDrawable).start();
                mImageView.setSelected(false);
                mImageView2.setSelected(false);
                mImageView3.setSelected(false);
                mTextView1.setTextColor(Color.parseColor("#000000"));
                mTextView2.setTextColor(Color.parseColor("#000000"));
                albumTabText.setTextColor(Color.parseColor("#000000"));
                mTextView4.setTextColor(Color.parseColor(mTagColor));
                mImageView.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
                mImageView2.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
                mImageView3.setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
            }
        }else {
            mImageView.setImageBitmap(
                    DeviceUtils2.readBitMap(MainTabActivity.this,
                            R.drawable.home_normal));
            mTextView1.setTextColor(0xFF666666);
            mImageView2.setImageBitmap(
                    DeviceUtils2.readBitMap(MainTabActivity.this,
                            R.drawable.service_normal));
            mTextView2.setTextColor(0xFF666666);
            if(mIsDiscoverFlag) {
                mImageView3.setImageBitmap(
                        DeviceUtils2.readBitMap(MainTabActivity.this,
                                R.drawable.tool_normal));
                albumTabText.setTextColor(0xFF666666);
            }
            mImageView4.setImageBitmap(
                    DeviceUtils2.readBitMap(MainTabActivity.this,
                            R.drawable.mine_selected));
            mTextView4.setTextColor(0xFF666666);
        }
    }

    @Override
    public void doSomeThingBeforeSetContentView() {

    }

    /**
     * Clears isRunning and drops the pager, adapter and fragment manager references before
     * finishing; if the instance later gets onNewIntent, these nulls make it rebuild the pager.
     */
    @Override
    public void finish() {
        isRunning = false;
        mViewPagerAdapter = null;
        viewpager = null;
        mFragmentManager = null;
        super.finish();
    }

    /**
     * Besides supplying the layout, marks the activity as running.
     */
    @Override
    public int getContentViewId() {
        isRunning = true;
        return R.layout.mainmanager_fragment_viewpager_main_0;
    }

    /**
     * Registers with EventBus and sets the discover container's visibility. It defers the pager
     * build and the day-count update to posted runnables, then creates the permission helper.
     * Finally it wires the event-bus observers for first-launch and big-data uploads, login
     * records and payments.
     */
    @Override
    public void initData() {

        currentActivity = this;
        EventBus.getDefault().register(this);

        if(!mIsDiscoverFlag) {
            // mLayout2 comes from initBottomTabs, so initView must already have run.
            mLayout2.setVisibility(View.GONE);
        }else {
            mLayout2.setVisibility(View.VISIBLE);
        }

        // Posting to the decor view runs initViewPager2 in a later main-thread message rather than
        // inside initData.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                initViewPager2();
                PreferenceStore.getInstance().getBoolean("clean_first_time_mine", true);
            }
        });

        // Request code 11 goes to the helper; onActivityResult hands every result to it.
        permissionHelper = new PermissionHelper(this,11);

        // 记录首次打开APP以来的天数
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {

                // Counts calendar days since the first recorded launch. Example: a first launch on
                // day 100 read on day 102 gives 2, stored as 3 so that the launch day counts as
                // day 1. On the very first run the default is now, which gives 0 and stores 1. A
                // negative difference, such as after the clock moves back, stores 0.
                int totalDays = TimeUtils.getTimeByDay()
                        - TimeUtils.changeTimeToDay(
                        PreferenceStore.getInstance().getLong("clean_first_open_app", System.currentTimeMillis()));

                if(totalDays < 0) {
                    AppPreferences.getInstance().setInteger("clean_first_open_app_day",0);
                }
                else {
                    AppPreferences.getInstance().setInteger("clean_first_open_app_day",totalDays + 1);
                }

                Log.d("totalDays = " + totalDays,"111 day=="+totalDays);
                // A stored value of 0 or 1 means no first-open time has been saved yet, so the
                // current time is recorded. This read uses 0 as its default so that the test can
                // detect the missing key.
                if(PreferenceStore.getInstance().getLong("clean_first_open_app",0) <= 1){
                    PreferenceStore.getInstance().putLong("clean_first_open_app",System.currentTimeMillis());
                }

            }
        });

        // 有网且收到oaid后，提交首次启动和大数据
        LiveEventBus.getDefault("geted_oaid").observeSticky(this, new EventObserver<Object>() {
            @Override
            public void onChanged(Object object) {
                // Handles the oaid value: with a network and a non-null value it posts the
                // first-time record unless set_firsttime_local is already true. It then schedules
                // the big-data upload 1 second later and sets payLock. Example: an oaid at 300 ms
                // sets payLock at about 1,300 ms, before the 2,500 ms task below checks it.
                if (NetworkUtils.hasNetWork()) {
                    if (object != null) {
                        Log.i("GETED_OAID", "GETED_OAID postBigData ==" + object.toString());

                        if (PreferenceStore.getInstance().getBoolean("set_firsttime_local", false) == false) {
                            //首次启动 PostFirstTime
                            VipPayHelper.postFirstTimeToDb(MainTabActivity.this, true);
                        }

                        //延迟1秒提交
                        TaskQueue.executeScheduledTask(new Runnable() {
                            @Override
                            public void run() {
                                // 提交大数据
                                VipPayHelper.postBigDataToDb(MainTabActivity.this, true);

                                // 标记已提交
                                payLock = true;
                            }
                        }, 1000);
                    }
                }
            }
        });



        // 有网
        if (NetworkUtils.hasNetWork()) {
            // 超过1天，延迟2.5秒提交大数据
            if (TimeUtils.isAfterADay("post_bigdata")) {
                // Runs only when the post_bigdata key reports a day has passed, 2.5 seconds after
                // startup. It checks payLock and set_firsttime_local when it runs, not when it is
                // scheduled.
                TaskQueue.executeScheduledTask(new Runnable() {
                    @Override
                    public void run() {

                        //防止重复提交
                        if (payLock == false) {
                            //如果是首次启动 PostFirstTime
                            if (PreferenceStore.getInstance().getBoolean("set_firsttime_local", false) == false) {
                                VipPayHelper.postFirstTimeToDb(MainTabActivity.this, true);
                            }

                            VipPayHelper.postBigDataToDb(MainTabActivity.this, true);
                        }
                    }
                }, 2500);
            }
        }

        // 用户登录observeForever
        LiveEventBus.getDefault("geted_userlogin_bean_ToDb").observeForever(userLoginObserver = new EventObserver<Object>(true) {
            @Override
            public void onChanged(Object object) {
                // Uploads the login bean, saves it under geted_userlogin_bean_local and re-posts
                // it on get_wxlogin_ok. The object must be a UserLoginApi.Bean, or the casts throw
                // ClassCastException.
                if(NetworkUtils.hasNetWork()){
                    if(object != null){
                        //登录消息提交到指定URL
                        VipPayHelper.postUserLoginToDB(MainTabActivity.this, true,(UserLoginApi.Bean)object);

                        //保存登录信息
                        PreferenceStore.getInstance().putObject("geted_userlogin_bean_local",(UserLoginApi.Bean)object);

                        LiveEventBus.getDefault("get_wxlogin_ok").post(object);
                    }
                }
            }
        });

        //获取到微信支付信息，提交支付流水到数据库
        LiveEventBus.getDefault("get_wxpayinfo_ToDb").observeForever(wxPayObserver = new EventObserver<Object>(true) {
            @Override
            public void onChanged(Object object) {
                // Uploads the payment statement, using the object's toString as its content.
                if(NetworkUtils.hasNetWork()){
                    if(object != null){
                        //提交支付流水到指定URL
                        VipPayHelper.postWxPayStatementToDB(MainTabActivity.this, true, object.toString());
                    }
                }
            }
        });

        //获取到支付宝订单信息，拉起支付宝进行支付
        LiveEventBus.getDefault("get_alipayinfo").observeForever(alipayInfoObserver = new EventObserver<Object>(true) {
            @Override
            public void onChanged(Object object) {
                // Starts a payment from the order string. PayTask.payV2 blocks until the payment
                // UI finishes, so it runs on a new thread, which hands the result map to
                // payHandler.
                if(NetworkUtils.hasNetWork()){
                    if(object != null){
                        final String payInfo = object.toString();

                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(MainTabActivity.this);
                                Map<String, String> result = alipay.payV2(payInfo, true);

                                // The result map travels in msg.obj, tagged with PAY_RESULT_WHAT.
                                Message msg = new Message();
                                msg.what = PAY_RESULT_WHAT;
                                msg.obj = result;
                                payHandler.sendMessage(msg);
                            }
                        };

                        // 异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                }
            }
        });

        //获取到支付宝支付结果，提交支付流水到数据库
        LiveEventBus.getDefault("get_alipayinfo_ToDb").observeForever(alipayDbObserver = new EventObserver<Object>(true) {
            @Override
            public void onChanged(Object object) {
                // Receives the status string that payHandler posts after every payment attempt,
                // successful or not, and uploads it as the statement.
                if(NetworkUtils.hasNetWork()){
                    if(object != null){
                        Log.i("支付宝 observeForever","postAliPayStatementToDB 流水 start--->>>"+object.toString());

                        //提交支付流水到指定URL
                        VipPayHelper.postAliPayStatementToDB(MainTabActivity.this, true, object.toString());
                    }
                }
            }
        });

    }

    /**
     * Builds the bottom bar and logs the main-screen event; views found here are used by initData
     * and by the posted pager setup.
     */
    @Override
    public void initView() {
        initBottomTabs();// 初始化底部TAB
        AnalyticsEvents.onEvent("umeng_main_show");
    }

    /**
     * Every result goes first to permissionHelper; when it reports permissions granted, Android 11
     * authorisation runs and a toast confirms. Request codes 10102 and 11101 are then forwarded to
     * Tencent.onActivityResultData with MyFragment's login listener.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("onActivityResult", "onActivityResult requestCode==" + requestCode);
        permissionHelper.savePermissions(requestCode, resultCode, data);
        if (permissionHelper.isPermissions()) {
            PrivacyHelper.authUserAndroid11();
            Toast.makeText(this, "授权成功！", Toast.LENGTH_SHORT).show();
        }
        // QQ登录回调交给个人中心处理
        if (requestCode == 10102 || requestCode == 11101) {
            Log.e("jms", "个人中心-->onActivityResult " + requestCode + " resultCode=" + resultCode);
            Tencent.onActivityResultData(requestCode, resultCode, data, MyFragment.loginListener);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Reads clean_comefrom from the extras, with any exception only printed. If finish has nulled
     * the pager state, it rebuilds the pager. Otherwise it selects tab 2 on the bar only when
     * notificationType matches SpKeys.toMsgName, and leaves the current tab as is.
     */
    @Override
    public void onNewIntent(Intent intent) {

        try {
            if (intent.getExtras() != null) {
                mComeFrom = intent.getExtras().getString("clean_comefrom");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mFragmentManager == null || mViewPagerAdapter == null) {
            initViewPager2();
        } else {
            if (SpKeys.toMsgName.equals(notificationType)) {
                if (SpKeys.toMsgName.equals(notificationType)) {
                    mMenuLayout.setSelected(2);
                } else {
                    mMenuLayout.setSelected(1);
                }
            }
        }
        super.onNewIntent(intent);
    }



    /**
     * Part of the SelectedFragmentListener contract; the latest call wins.
     */
    @Override
    public void setSelectedFragment(BackHandledFragment selectedFragment) {
        this.mBackHandedFragment = selectedFragment;
    }

    public void cleanAutoCheckUpDate() {

    }

    /**
     * 退出应用：清理缓存、记录退出标记并关闭所有Activity
     */
    public void saveExitData() {
        AppCacheHelper.cache = null;

        PreferenceStore.getInstance().putBoolean("exit_app", true);

        // isRunning and Apoo00on.isForeground are cleared before every activity closes; goback
        // reaches this method on the second quick back press.
        isRunning = false;
        Apoo00on.isForeground = false;
        AppManager.getAppManager().finishAllActivity();
    }

    /**
     * Back is always consumed here and routed to goback, so the base class never receives it;
     * other keys go on to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goback();
                return true;
            default:
        }
        return super.onKeyDown(keyCode, event);

    }


    /**
     * Observers registered with observeForever, kept in fields so onDestroy can remove each one
     * from its channel by name.
     */
    private EventObserver<Object> userLoginObserver;
    private EventObserver<Object> wxPayObserver;
    private EventObserver<Object> alipayInfoObserver;
    private EventObserver<Object> alipayDbObserver;

    /**
     * Besides analytics, resets one_clear_rubber_all to 0 the first time it runs after a day has
     * passed for its key, which restarts the mine-dot threshold check in Event.
     */
    @Override
    public void onResume() {
        super.onResume();

        AnalyticsTracker.onResume(this, MainTabActivity.class.getSimpleName());

        if(TimeUtils.isAfterADay("first_by_oneday_clear_0")) {
            AppPreferences.getInstance().setLong("one_clear_rubber_all",0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        AnalyticsTracker.onPause(this, MainTabActivity.class.getSimpleName());
    }

    /**
     * Records isHomeTime and clears isPressHomeKey. It unregisters from EventBus only when
     * registered and removes the four observeForever observers, each only if it was created. It
     * clears currentActivity before the base teardown.
     */
    @Override
    public void onDestroy() {
        isRunning = false;

        PreferenceStore.getInstance().putLong("isHomeTime", System.currentTimeMillis());
        PreferenceStore.getInstance().putBoolean("isPressHomeKey", false);

        // 注销EventBus
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if(userLoginObserver != null) {
            Log.i("主界面onDestroy()", "常驻事件要自己取消注册，避免内存泄露=="+userLoginObserver);
            LiveEventBus.getDefault("geted_userlogin_bean_ToDb").removeObserver(userLoginObserver);
        }

        if(wxPayObserver != null) {
            Log.i("主界面onDestroy()", "常驻事件要自己取消注册，避免内存泄露=="+wxPayObserver);
            LiveEventBus.getDefault("get_wxpayinfo_ToDb").removeObserver(wxPayObserver);
        }

        if(alipayInfoObserver != null) {
            Log.i("主界面onDestroy()", "常驻事件要自己取消注册，避免内存泄露=="+alipayInfoObserver);
            LiveEventBus.getDefault("get_alipayinfo").removeObserver(alipayInfoObserver );
        }

        if(alipayDbObserver != null) {
            Log.i("主界面onDestroy()", "常驻事件要自己取消注册，避免内存泄露=="+alipayDbObserver);
            LiveEventBus.getDefault("get_alipayinfo_ToDb").removeObserver(alipayDbObserver);
        }

        if(currentActivity!=null){
            currentActivity = null;
        }

        super.onDestroy();
    }

    /**
     * Bottom-bar selection callback that switches the pager to index without a scroll animation.
     * The index is a page position, so it follows the page order built in initViewPager2; it does
     * nothing before the pager exists or after finish.
     */
    @Override
    public void call(int id, int index) {
        if (viewpager!=null) {
            viewpager.setCurrentItem(index, false);
        }
    }

    /**
     * Declared native, so its body must come from a JNI library loaded before the call, or the
     * call throws UnsatisfiedLinkError.
     */
    public native String stringFromJNI();

    /**
     * Compared with SpKeys.toMsgName to choose tab 2 at start and on new intents; the empty
     * default keeps the first tab.
     */
    private String notificationType = "";//消息跳转类型

    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that creates the
     * activity, the main thread. The payment worker thread sends its results here.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case PAY_RESULT_WHAT:

                {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息

                    // resultStatus is posted to get_alipayinfo_ToDb for every outcome, and
                    // alipayDbObserver uploads it there.
                    String resultStatus = payResult.getResultStatus();

                    Log.i("payHandler","resultStatus=="+resultStatus);

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.show("支付成功");
                        LiveEventBus.getDefault("get_payed_ok").post("OK");
                    }

                    //上传支付宝流水到服务端
                    LiveEventBus.getDefault("get_alipayinfo_ToDb").post(resultStatus);


                }
                default:
                    break;
            }
        }

    };
}
