/*
 * Hosts a tools screen: a three-tab pager with swiping turned off, a search entry, a VIP purchase
 * dialog, a login dialog with agreement links, and a popup menu that leads to share and rating
 * dialogs. The VIP dialog's radio groups write the period, price and pay type into the single-slot
 * priceHolder, payTypeHolder and payContentHolder arrays, and the pay button reads them back into
 * choose(), which builds a wx or zfb pay request. The dialog also stores its warning layout,
 * status text and pay button in fragment fields so a LiveEventBus observer can update the open
 * dialog. EventBus registration happens in getContentViewId and is removed in onDestroy. onResume
 * re-reads the saved theme color and reapplies the top ripple.
 */
package com.health.aimanager.manager.mainmanager.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.SpanUtils;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.R;
import com.health.aimanager.ibook.VipPayHelper;
import com.health.aimanager.ibook.httpdemo.http.api.AliAppPayInfo;
import com.health.aimanager.ibook.httpdemo.http.api.AliAppPayInfo3;
import com.health.aimanager.ibook.httpdemo.http.api.WxAppPayInfo;
import com.health.aimanager.ibook.httpdemo.http.api.WxAppPayInfo3;
import com.health.aimanager.ibook.httpdemo.http.util.MoneyUtils;
import com.health.aimanager.manager.mainmanager.adapter.ToolsAdapter;
import com.health.aimanager.manager.mainmanager.entity.ApkListResponse;
import com.health.aimanager.manager.mainmanager.util.NoScrollViewPager;
import com.health.aimanager.manager.target26.PermissionHelper2;
import com.health.aimanager.member.view.ActivityFeedback;
import com.health.aimanager.my.AgreementActivity;
import com.health.aimanager.my.badgeview.BadgeImageView;
import com.health.aimanager.my.badgeview.BadgeTextView;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.kyle.radiogrouplib.BaseRadioLayout;
import com.kyle.radiogrouplib.NestedRadioGroup;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.util2.AnalyticsEvents;
import app.util2.AppPreferences;
import app.util2.DeviceUtils2;
import app.util2.FileCleaner;
import app.util2.PreferenceStore;
import app.util2.SpKeys;
import app.util.TimeUtils;

import app.common.BackgroundTask;

import app.home.HomeFragment2;

import image.slicer.DialogUtils;
import image.slicer.StoragePaths;

import permission.IntegrityChecker;

import app.init.ApkNameCheckTask;

import app.wechat.WxAuthHelper;

import app.ui.adapter.HomePagerAdapter;

import app.memory.TaskQueue;

import toast.ToastUtil;

import com.kongzue.dialogx.dialogs.PopTip;

import task.TaskRunner;

import eventbus.LiveEventBus;
import eventbus.EventObserver;

public class MainToolsFragment extends MainManagerLazyFragment implements View.OnClickListener {

    public boolean visibleFlag;

    public boolean pendingFlag = false;

    public View bottomView;

    public View spacerView;

    public RelativeLayout bottomRelativeLayout;

    public RelativeLayout headerLayout;

    public RelativeLayout footerLayout;

    public RelativeLayout extraLayout;

    public TextView top_title;

    public TextView top_title2;

    public ImageView firstIconImage;

    public ImageView secondIconImage;

    public MaterialCardView firstCard;

    public MaterialCardView secondCard;

    public MaterialCardView thirdCard;

    public MaterialCardView searchCard;

    public AppCompatImageView menuButton;

    public BadgeImageView settingButton;

    public BadgeTextView vipButton;

    public TextView time_text;

    public View contentView;

    public LinearLayout menuLayout;

    public View selectedLine1;

    public View selectedLine2;

    public View selectedLine3;

    public LinearLayout warningLayout;

    public TextView vipStatusText;

    public BadgeTextView payButton;

    /**
     * Starts true and is cleared at the end of the first onResume, so onThemeReady runs on the
     * first resume only, and only if the user-visible hint is true then.
     */
    public boolean initialResume = true;

    /**
     * 是否执行过了onPause方法
     */
    public boolean pausedFlag = false;

    /**
     * Built in initView; its only job is routing PROGRESS_DISMISS messages to dismissProgress
     * without keeping the fragment alive.
     */
    public WeakHandler mHandler;

    public NoScrollViewPager viewPager;

    public LinearLayoutCompat topLayout;

    public RelativeLayout titleMenuLayout;

    public CoordinatorLayout rootLayout;

    /**
     * Closed from three places: dismissProgress on a PROGRESS_DISMISS message, onStop, and nowhere
     * else; each call first checks for null.
     */
    public ProgressDialog progressDialog;

    public ToolsAdapter listAdapter;

    /**
     * Created empty and kept for the whole lifetime of the fragment instance.
     */
    public ArrayList<ApkListResponse.ApkListBean> apkList = new ArrayList<>();

    /**
     * Set by showAddPopupWindow and reset to null whenever the menu is dismissed through a touch
     * or a menu item, so a null value means no menu is being tracked.
     */
    public PopupWindow popupWindow;

    /**
     * Holds the color string read from preferences; Color.parseColor must accept it, since both
     * initView and onResume parse it directly.
     */
    public String themeColor = "";

    /**
     * Assigned to the dialog whose pay button was pressed, so it points at the most recent VIP
     * dialog that started a payment.
     */
    public CustomDialog payDialog;

    /**
     * Single-element final array so the anonymous listeners inside showVipDailog can overwrite it;
     * each bind of the dialog replaces the initial value with the price of whichever period layout
     * reports checked.
     */
    public final String[] priceHolder = {"0.01"}; // 只作为全局变量 存放支付总价

    /**
     * Each bind of the VIP dialog checks the wx layout, so this goes back to "wx" every time the
     * dialog opens, whatever was chosen in an earlier dialog.
     */
    public final String[] payTypeHolder = {"wx"};  // 支持wx、zfb

    /**
     * Becomes the description and attach fields of a wx request, or the subject and body of a zfb
     * request, in choose().
     */
    public final String[] payContentHolder = {"(月会员)"};

    public long timestamp = 0L;

    public PermissionHelper2 permissionHelper;

    /**
     * Set to true as soon as getContentViewId is asked for the layout.
     */
    public boolean contentViewReady;

    /**
     * Cleared in every onPause and set again in onResume only when the fragment is added and its
     * user-visible hint is true.
     */
    public boolean firstResumed = false;

    public ImageView gocloseButton;

    /**
     * The only message code dismissProgress acts on; any other what value is ignored.
     */
    private static final int PROGRESS_DISMISS = 1;

    /**
     * Static nested class, so it holds no implicit reference to the fragment; the WeakReference
     * lets the fragment be collected while messages are still queued.
     */
    public static class WeakHandler extends Handler {
        public WeakReference<MainToolsFragment> fragmentRef;

        public WeakHandler(MainToolsFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // A message handled after the fragment has been collected finds a null referent and is
            // dropped.
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().dismissProgress(msg);
            }
        }
    }

    /**
     * Runs an integrity check, starts the APK name check task, fills the date label and creates
     * the permission helper that the share flow later relies on.
     */
    @Override
    public void lazyLoad2() {
        IntegrityChecker checker = new IntegrityChecker(getActivity());
        boolean integrity = checker.check();
        // A failed check only shows a short toast whose text comes from
        // AppPreferences.getHttpTempoolooloo; execution continues the same way in both cases.
        if (!integrity) {
            Toast.makeText(getActivity(), AppPreferences.getHttpTempoolooloo("Vwg9Wl/CsAa9n0nqoepvEPAZzYTjnIMDRD1yKvhuXx7OcAEs6OmHEot/ffu87u8v/fSoaU7WwpqfZ1dP8vw0TA=="), Toast.LENGTH_SHORT).show();
        }
        // The runner is given one task, ApkNameCheckTask, before start() is called.
        TaskRunner runner = new TaskRunner();
        runner.addTask(new ApkNameCheckTask());
        runner.start();
        // time_text is assigned only in initView, so this guard skips the date when that
        // assignment has not happened yet.
        if (time_text != null){
            time_text.setText(FileCleaner.getMyDate());
        }
        // onSendInstallPackage checks storage permission only when this helper exists, so if this
        // method has not run, the share flow goes straight to copying.
        permissionHelper = new com.health.aimanager.manager.target26.PermissionHelper2(getActivity());
        permissionHelper.setPermissionListener(new com.health.aimanager.manager.target26.PermissionHelper2.PermissionListener() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied() {

            }

            @Override
            public void goSetting() {

            }

            @Override
            public void onAuthAgreement() {

            }
        });
    }

    public final void refreshData() {

    }

    public final void onPageRefresh() {

    }

    public final void onPageHidden() {
    }

    /**
     * Acts only when msg.what equals PROGRESS_DISMISS (1) and a progress dialog exists.
     */
    public final void dismissProgress(Message msg) {
        if (msg.what == PROGRESS_DISMISS) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    public final void checkActivity() {
        try {
            getActivity();
        } catch (Exception e) {
        }
    }

    public final void onThemeReady() {
    }

    /**
     * Delivered by EventBus on the main thread for posted String events; only the exact text
     * "updateData" triggers refreshData.
     */
    public void onEventMainThread(String string) {
        if (string.equals("updateData")) {
            refreshData();
        }
    }

    /**
     * Registers this fragment with EventBus before returning the layout id; any exception from
     * register, such as one for a repeated registration, is swallowed so the layout id is still
     * returned.
     */
    @Override
    public int getContentViewId() {
        contentViewReady = true;
        try {
            // 注册订阅者
            EventBus.getDefault().register(this);
        } catch (Exception e) {
        }

        return R.layout.activity_main_tools;
    }

    /**
     * Binds every view, wires the tab, search and VIP click handlers, starts on page 0, may
     * schedule the VIP badge, and subscribes to pay-status updates.
     */
    @Override
    public void initView() {

        mHandler = new WeakHandler(this);
        ButterKnife.bind(getActivity());

        // Falls back to SpKeys.themeColor when nothing is saved under
        // "update_evenbus_main_theme_save"; onResume repeats this read so a later change is picked
        // up.
        themeColor = AppPreferences.getInstance().getString("update_evenbus_main_theme_save", SpKeys.themeColor);

        topLayout = (LinearLayoutCompat) obtainView(R.id.top_layout1);
        new StringBuilder().append("topLayout==").append(topLayout);

        DialogUtils.setRipple(getActivity(), topLayout, Color.parseColor(themeColor),  0, 0,  0, 40, 40);

        viewPager = (NoScrollViewPager) obtainView(R.id.viewPager);

        rootLayout = (CoordinatorLayout) obtainView(R.id.root);

        firstCard = (MaterialCardView) obtainView(R.id.card1);

        secondCard = (MaterialCardView) obtainView(R.id.card2);

        thirdCard = (MaterialCardView) obtainView(R.id.card3);

        searchCard = (MaterialCardView) obtainView(R.id.search);

        menuButton = (AppCompatImageView) obtainView(R.id.menu);

        settingButton = (BadgeImageView) obtainView(R.id.setting);

        vipButton = (BadgeTextView) obtainView(R.id.setting_vip);

        time_text = (TextView) obtainView(R.id.time_text);

        titleMenuLayout = (RelativeLayout) obtainView(R.id.title_menu_layout);

        selectedLine1 = obtainView(R.id.selected_line_1);

        selectedLine2 = obtainView(R.id.selected_line_2);

        selectedLine3 = obtainView(R.id.selected_line_3);

        // The setting icon is hidden and its badge cleared here, so onVipIconClicked can only fire
        // if this view is made visible again.
        settingButton.setVisibility(View.GONE);
        settingButton.setBadgeShown(false);

        // VipPayHelper.FALSE_VALUE alone decides whether the VIP text button is shown; its badge
        // starts hidden either way and may be turned on by the delayed task below.
        if (VipPayHelper.FALSE_VALUE) {
            vipButton.setVisibility(View.GONE);
            vipButton.setBadgeShown(false);
        } else {
            vipButton.setVisibility(View.VISIBLE);
            vipButton.setBadgeShown(false);

        }

        // The adapter uses the activity's fragment manager, so the pager's child fragments belong
        // to the activity rather than to this fragment.
        viewPager.setAdapter(new HomePagerAdapter(DeviceUtils2.getContext(), getActivity().getSupportFragmentManager(), 1, 3));
        viewPager.setOffscreenPageLimit(1);
        // Swiping is disabled, so pages change only through the three card click handlers.
        viewPager.setScrollable(false);
        // 默认显示第一页
        viewPager.setCurrentItem(0);
        selectedLine1.setVisibility(View.VISIBLE);

        firstCard.setOnClickListener(view -> onTab1Clicked(view));

        secondCard.setOnClickListener(view -> onTab2Clicked(view));

        thirdCard.setOnClickListener(view -> onTab3Clicked(view));

        searchCard.setOnClickListener(view -> onSearchClicked(view));

        menuButton.setOnClickListener(view -> onEmptyClick(view));

        settingButton.setOnClickListener(view -> onVipIconClicked(view));

        vipButton.setOnClickListener(view -> onVipButtonClicked(view));

        // Runs only when TimeUtils.isAfterADay reports true for the key "setting_vip_count"; the
        // task is queued with a 10000 ms (10 s) delay.
        if (TimeUtils.isAfterADay("setting_vip_count")) {
            TaskQueue.executeScheduledTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        // After the delay, a user without local VIP status sees the VIP button
                        // badge with a count of 0; the null check covers the view being gone by
                        // then, and any exception is only printed.
                        if (!VipPayHelper.getVipStatusLocal()) {
                            if (vipButton != null) {
                                vipButton.setBadgeCount(0);
                                vipButton.setBadgeShown(true);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 10000);
        }


        // The observer is tied to this fragment's lifecycle and writes into the warning layout and
        // status text that showVipDailog stored; until that dialog has been bound, both getters
        // return null and the update is skipped.
        LiveEventBus.getDefault("get_paystatement_vippaystatus").observe(this, new EventObserver<Object>() {
            @Override
            public void onChanged(Object object) {
                if (object != null) {
                    new StringBuilder().append("第一个页 GET_PAYSTATEMENT_VIPPAYSTATUS onChanged--->>>").append(object.toString());
                    if (getWarningLayout() != null) {
                        getWarningLayout().setVisibility(View.VISIBLE);
                        if (getVipStatusText() != null) {
                            // For example, a payload "X" becomes "您已经开通VIP会员，X", while any payload
                            // containing "还不是会员" is shown exactly as received.
                            if (!object.toString().contains("还不是会员")) {
                                getVipStatusText().setText("您已经开通VIP会员，" + object.toString());
                            } else {
                                getVipStatusText().setText(object.toString());
                            }
                        }
                    }
                }
            }
        });
    }


    public static void onEmptyClick(View view) {
    }


    /**
     * Tab 1 switches immediately with no readiness check; tabs 2 and 3 wait for
     * HomeFragment2.dbLockInMain.
     */
    private void onTab1Clicked(View view) {
        viewPager.setCurrentItem(0);
        selectedLine1.setVisibility(View.VISIBLE);

        selectedLine2.setVisibility(View.GONE);
        selectedLine3.setVisibility(View.GONE);
    }

    /**
     * Logs an analytics event first, then switches to page 1 and its underline only when
     * HomeFragment2.dbLockInMain is true; otherwise it shows a wait toast and leaves the selection
     * unchanged.
     */
    private void onTab2Clicked(View view) {
        AnalyticsEvents.onEvent("umeng_tab1_2000_clicked");
        if (HomeFragment2.dbLockInMain) {
            viewPager.setCurrentItem(1);
            selectedLine1.setVisibility(View.GONE);

            selectedLine2.setVisibility(View.VISIBLE);
            selectedLine3.setVisibility(View.GONE);
        } else {
            Toast.makeText(DeviceUtils2.getContext(), "请稍等，正在初始化...", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Same gate as tab 2, but it targets page index 2 and the third underline.
     */
    private void onTab3Clicked(View view) {
        AnalyticsEvents.onEvent("umeng_tab1_5000_clicked");
        if (HomeFragment2.dbLockInMain) {
            viewPager.setCurrentItem(2);

            selectedLine1.setVisibility(View.GONE);

            selectedLine2.setVisibility(View.GONE);
            selectedLine3.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(DeviceUtils2.getContext(), "请稍等，正在初始化...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Search needs HomeFragment2.x_search_order_causy to be true. The first successful tap also
     * requires a local login, and later taps open SearchActivity directly.
     */
    private void onSearchClicked(View view) {

        new StringBuilder().append("isInitSearch==").append(HomeFragment2.x_search_order_causy);

        if (HomeFragment2.x_search_order_causy) {
            // The flag is written before the login check. For example, a first tap while logged
            // out stores true and shows the login; the second tap then opens SearchActivity
            // without checking login.
            if (!PreferenceStore.getInstance().getBoolean("set_first_login_local", false)) {
                PreferenceStore.getInstance().putBoolean("set_first_login_local", true);
                AnalyticsEvents.onEvent("umeng_tab1_first_login_insearch");
                if (VipPayHelper.getUserLoginedStatusLocal()) {
                    Intent intent = new Intent(getActivity(), com.health.aimanager.manager.mytoolmanager.SearchActivity.class);
                    intent.putExtra("comefrom", "main-search");
                    getActivity().startActivity(intent);
                } else {
                    new MyFragment().logoIn();
                }

            } else {
                Intent intent = new Intent(getActivity(), com.health.aimanager.manager.mytoolmanager.SearchActivity.class);
                intent.putExtra("comefrom", "main-search");
                getActivity().startActivity(intent);
            }
            AnalyticsEvents.onEvent("umeng_tab1_search_clicked");
        } else {
            new StringBuilder().append("isInitSearch==").append(HomeFragment2.x_search_order_causy);
            // When search is not ready, an error analytics event carries the versionName string
            // and the current flag value, and the user gets the same wait toast as the tabs.
            AnalyticsEvents.onEventObject("umeng_init_search_error", DeviceUtils2.getContext().getString(R.string.versionName), "点击isInitSearch_search合并在一起初始化等待中" + HomeFragment2.x_search_order_causy);
            Toast.makeText(DeviceUtils2.getContext(), "请稍等，正在初始化...", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Clears this icon's badge, shows a toast if local VIP status is already set, and still opens
     * the purchase dialog in every case.
     */
    private void onVipIconClicked(View view) {
        if (settingButton != null) {
            settingButton.setBadgeShown(false);
        }
        if (VipPayHelper.getVipStatusLocal()) {
            ToastUtil.show("你已经是会员了");
        }
        AnalyticsEvents.onEvent("umeng_tab1_vip_show_clicked");
        showVipDailog();
    }

    /**
     * Same flow as onVipIconClicked, but it clears the badge on the VIP text button instead.
     */
    private void onVipButtonClicked(View view) {
        if (vipButton != null) {
            vipButton.setBadgeShown(false);
        }
        if (VipPayHelper.getVipStatusLocal()) {
            ToastUtil.show("你已经是会员了");
        }
        AnalyticsEvents.onEvent("umeng_tab1_vip_show_clicked");
        showVipDailog();
    }

    /**
     * Shows a dialog from dailog_firsttip_main whose only wired control is the close button, over
     * a 30% black mask.
     */
    public final void showFirstTipDialog() {
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dailog_firsttip_main) {
            @Override
            public void onBind(final CustomDialog dialog, View v) {
                ImageView btn_close = v.findViewById(R.id.btn_close);
                btn_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

            }
        }).setMaskColor(getResources().getColor(com.kongzue.dialogx.R.color.black30));
    }

    /**
     * Checks whether the package com.tencent.mm is installed before calling WxAuthHelper.send2wx;
     * otherwise a PopTip explains that this login is unavailable.
     */
    public void startWxLogin() {
        boolean isWxInstalled = DeviceUtils2.hasInstalled(DeviceUtils2.getContext(), "com.tencent.mm");
        if (isWxInstalled) {
            WxAuthHelper.getInstance().send2wx(DeviceUtils2.getContext());
        } else {
            PopTip.show("您没有安装微信,无法使用微信登录");
        }
    }

    public final void showRateDialog() {
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dailog_good_main) {
            @Override
            public void onBind(final CustomDialog dialog, View v) {
                ImageView btn_close = v.findViewById(R.id.btn_close);
                TextView tv_info = v.findViewById(R.id.tv_info);
                TextView tv_sure = v.findViewById(R.id.tv_sure);
                TextView tv_error = v.findViewById(R.id.tv_error);

                // The channel_id string resource picks the wording of the confirm button; an
                // unmatched value gets the same label as the first branch, and a null value keeps
                // the layout's text.
                String channelDescription = DeviceUtils2.getContext().getString(R.string.channel_id);
                if (channelDescription != null) {
                    if (channelDescription.equals("20230421")) {
                        tv_sure.setText("前往应用市场给好评");
                    } else if (channelDescription.equals("20230211")) {
                        tv_sure.setText("前往软件商店给好评");
                    } else if (channelDescription.equals("20230422") || channelDescription.equals("20230423")) {
                        tv_sure.setText("前往应用商店给好评");
                    } else {
                        tv_sure.setText("前往应用市场给好评");
                    }
                }

                String message = "\n任何软件都要经历孕育、诞生、成长、成熟阶段，目前正处于成长阶段，哪怕每天工作到凌晨一两点，也尽最大努力做好这个产品。不久将来，它将会是越来越好的软件。\n\n" +
                        "喜欢就给个好评吧，祝您开心快乐！" + "\n\n" +
                        "(点击下方按钮即将跳转到应用市场写评论)";
                tv_info.setText(message);

                //下划线
                tv_error.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                //抗锯齿
                tv_error.getPaint().setAntiAlias(true);

                btn_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                // The confirm button logs an analytics event, hands the activity to
                // DeviceUtils2.goodShow and closes the dialog.
                tv_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsEvents.onEvent("umeng_tab1_market_click");
                        DeviceUtils2.goodShow(MainToolsFragment.this.getActivity());
                        dialog.dismiss();
                    }
                });

                // The underlined link logs a different analytics event and opens ActivityFeedback
                // instead of the store page.
                tv_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsEvents.onEvent("umeng_tab1_market_error");
                        Intent intent = new Intent(MainToolsFragment.this.getActivity(), ActivityFeedback.class);
                        MainToolsFragment.this.startActivity(intent);
                        dialog.dismiss();
                    }
                });
            }
        }).setMaskColor(getResources().getColor(com.kongzue.dialogx.R.color.black30));
    }

    /**
     * Shown when a login button is pressed while the agreement checkbox in wxLogIn is unticked.
     */
    public final void showPrivacyHint() {
        ToastUtil.show("请先勾选同意\"《隐私政策》、《用户协议》、《会员服务协议》、《第三方（SDK）信息共享清单》、《个人信息采集清单》和《儿童隐私保护声明》\"");
    }

    /**
     * Turns the chosen price, pay type and description into a pay request. The wx path needs an
     * integer amount, while the zfb path passes the price string through unchanged. Nothing is
     * sent unless the user is logged in locally, and a null argument makes the method return at
     * once.
     */
    public void choose(String total, String payType, String payContent) {

        if (total == null || payType == null || payContent == null ){
            return;
        }
        // choosetotal keeps its starting value of 1 unless the type contains "wx" and total is
        // non-empty; for example, wx with an empty total sends an amount of 1.
        int choosetotal = 1;
        if (payType.contains("wx") && !total.isEmpty()) {
            choosetotal = MoneyUtils.yuan2Fen(total);
            new StringBuilder().append("choose pay wx choosetotal==").append(choosetotal);
            // If yuan2Fen yields 0, the amount is parsed from changeY2F's string instead;
            // Integer.parseInt throws when that string is not a whole number.
            if (choosetotal == 0 && MoneyUtils.changeY2F(total) != null && !MoneyUtils.changeY2F(total).isEmpty()) {
                choosetotal = Integer.parseInt(MoneyUtils.changeY2F(total));
                new StringBuilder().append("choose pay wx choosetotal changeY2F==").append(choosetotal);
            }
        }

        // 先获取用户是否登陆
        boolean isFiled = VipPayHelper.getUserLoginedStatusLocal();
        if (isFiled) {

            // Logs the VIP button analytics event and stores "main-right" under
            // "set_vip_where_payed" before the request is posted.
            AnalyticsEvents.onEventObject("umeng_vip_button_clicked", DeviceUtils2.getContext().getString(R.string.versionName), "vip_tab1_logined_clicked");
            PreferenceStore.getInstance().putString("set_vip_where_payed", "main-right");

            // Because contains is used and "wx" is tested first, any type holding "wx" goes this
            // way; a type containing neither "wx" nor "zfb" falls to the last branch, which builds
            // the same wx request.
            if (payType.contains("wx")) {
                // VipPayHelper.VIP_ENABLED_ALIAS chooses between the WxAppPayInfo3/postWxPayData3
                // pair and the WxAppPayInfo/postWxPayData pair; both get identical description,
                // total and attach values.
                if (VipPayHelper.VIP_ENABLED_ALIAS) {
                    WxAppPayInfo3 tempdata = new WxAppPayInfo3();
                    tempdata.setDescription(payContent);
                    tempdata.setTotal(choosetotal);
                    tempdata.setAttach(payContent);
                    // The activity is cast to AppCompatActivity, so this call requires the host
                    // activity to be one.
                    VipPayHelper.postWxPayData3((AppCompatActivity) getActivity(), true, tempdata);
                } else {
                    WxAppPayInfo tempdata = new WxAppPayInfo();
                    tempdata.setDescription(payContent);
                    tempdata.setTotal(choosetotal);
                    tempdata.setAttach(payContent);
                    VipPayHelper.postWxPayData((AppCompatActivity) getActivity(), true, tempdata);
                }
                // The pay button badge is hidden once the request has been handed off; the null
                // check covers a dialog that was never bound.
                if (payButton != null) {
                    payButton.setBadgeShown(false);
                }
            } else if (payType.contains("zfb")) {
                if (VipPayHelper.VIP_ENABLED_ALIAS) {
                    AliAppPayInfo3 tempdata = new AliAppPayInfo3();
                    tempdata.setSubject(payContent);
                    // The zfb request carries the original yuan string, for example "9.99", not
                    // the converted integer used for wx.
                    tempdata.setTotal(total);
                    tempdata.setBody(payContent);
                    VipPayHelper.postAliPayData3((AppCompatActivity) getActivity(), true, tempdata);
                } else {
                    AliAppPayInfo tempdata = new AliAppPayInfo();
                    tempdata.setSubject(payContent);
                    tempdata.setTotal(total);
                    tempdata.setBody(payContent);
                    VipPayHelper.postAliPayData((AppCompatActivity) getActivity(), true, tempdata);
                }
                if (payButton != null) {
                    payButton.setBadgeShown(false);
                }
            } else {
                if (VipPayHelper.VIP_ENABLED_ALIAS) {
                    WxAppPayInfo3 tempdata = new WxAppPayInfo3();
                    tempdata.setDescription(payContent);
                    tempdata.setTotal(choosetotal);
                    tempdata.setAttach(payContent);
                    VipPayHelper.postWxPayData3((AppCompatActivity) getActivity(), true, tempdata);
                } else {
                    WxAppPayInfo tempdata = new WxAppPayInfo();
                    tempdata.setDescription(payContent);
                    tempdata.setTotal(choosetotal);
                    tempdata.setAttach(payContent);
                    VipPayHelper.postWxPayData((AppCompatActivity) getActivity(), true, tempdata);
                }
                if (payButton != null) {
                    payButton.setBadgeShown(false);
                }
            }
        } else {
            // A logged-out user gets a toast and a call to logoIn on a newly created MyFragment;
            // no pay request is built.
            ToastUtil.show("请先登录");
            new MyFragment().logoIn();
        }
    }

    /**
     * Both buttons are created with null listeners, and real handlers are attached in the show
     * listener through bindDialogButtons, so the positive button can run its own logic instead of
     * the default dismiss.
     */
    public final void showShareDialog() {
        AlertDialog alertDialog = new MaterialAlertDialogBuilder(getActivity())
                .setPositiveButton(R.string.发送安装包, null)
                .setNegativeButton(R.string.取消, null).create();
        alertDialog.setTitle(getString(R.string.text_share));
        View checkboxView = getLayoutInflater().inflate(R.layout.dialog_share, null);
        alertDialog.setView(checkboxView);
        TextView share = checkboxView.findViewById(R.id.tv_share);

        String message = "\n若您觉得不错的话，请记住万能检讨书软件，且将本软件分享给朋友\n" + "\n" +
                "发送安装包：将本软件的安装包直接发送给朋友";
        share.setText(message);

        alertDialog.setOnShowListener(dialog -> bindDialogButtons(alertDialog, dialog));
        alertDialog.show();
        // Width is set after show() so it is not replaced during showing; for example, a 1085 px
        // wide screen gives 1085 / 10 = 108, then 108 * 9 = 972 px, because of integer division.
        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
        lp.width = (getResources().getDisplayMetrics().widthPixels / 10) * 9;
        alertDialog.getWindow().setAttributes(lp);
    }

    /***
     * 去重但保持原有顺序
     */
    public static ArrayList singleElement2(ArrayList list) {
        ArrayList unique = new ArrayList();
        for (Object element : list) {
            if (!unique.contains(element)) {
                unique.add(element);
            }
        }
        return unique;
    }

    /**
     * Shows a focusable popup anchored to titleMenuLayout at the given offsets shifted by -200 and
     * +112; for example, (500, 100) places it at (300, 212) from the top-left.
     */
    public void showAddPopupWindow(int xOffset, int yOffset) {
        View menuView = getLayoutInflater().inflate(R.layout.menu, null, true);
        popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAtLocation(titleMenuLayout, Gravity.TOP | Gravity.LEFT, xOffset - 200, yOffset + 56 + 56);

        LinearLayoutCompat menuShare = menuView.findViewById(R.id.menu_share);
        menuShare.setOnClickListener(v -> onShareClicked(v));

        LinearLayoutCompat menuLikes = menuView.findViewById(R.id.menu_likes);

        menuLikes.setOnClickListener(v -> onRateClicked(v));

        // A touch that reaches the menu root dismisses the popup and clears the field; returning
        // false leaves the event unconsumed.
        menuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (getPopupWindow() != null && getPopupWindow().isShowing()) {
                    getPopupWindow().dismiss();
                    setPopupWindow(null);
                }
                return false;
            }
        });
    }

    /**
     * The popup is dismissed and forgotten before the share dialog opens, so the two are never
     * shown together.
     */
    private void onShareClicked(View view) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }

        showShareDialog();
    }


    /**
     * Same order as onShareClicked, but it opens the rating dialog.
     */
    private void onRateClicked(View view) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }

        showRateDialog();
    }

    /**
     * Fills three fixed price cards, selects a default period from
     * VipPayHelper.vipServiceMenberDefault, writes the matching values into the shared holders and
     * wires the period, pay-type and pay buttons. It also publishes its warning layout, status
     * text and pay button to the fragment fields that the pay-status observer and choose() read.
     */
    public void showVipDailog() {
        AnalyticsEvents.onEventObject("umeng_vip_showed", DeviceUtils2.getContext().getString(R.string.versionName), "vip_tab1_showed");
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dailog_vippay_main) {
            @Override
            public void onBind(final CustomDialog dialog, View v) {
                TextView oneMonthTitle = v.findViewById(R.id.tv_month_pay3);
                TextView oneMonthPrice = v.findViewById(R.id.tv_count_pay3);
                TextView oneMonthOriginal = v.findViewById(R.id.tv_price_normal3);
                TextView oneMonthTag = v.findViewById(R.id.tv_price_spare3);
                oneMonthTitle.setText("1个月会员");
                oneMonthPrice.setText("¥5.99");
                oneMonthOriginal.setText("原价:¥9.98");
                oneMonthTag.setText("新人特惠");
                TextView oneYearTitle = v.findViewById(R.id.tv_3month_pay2);
                TextView oneYearPrice = v.findViewById(R.id.tv_count_pay2);
                TextView oneYearOriginal = v.findViewById(R.id.tv_price_normal2);
                TextView oneYearTag = v.findViewById(R.id.tv_price_spare2);
                oneYearTitle.setText("1年会员");
                oneYearPrice.setText("¥9.99");
                oneYearOriginal.setText("原价:¥19.98");
                oneYearTag.setText("限时再送12个月");
                TextView threeYearTitle = v.findViewById(R.id.tv_year_info);
                TextView threeYearPrice = v.findViewById(R.id.tv_year_count);
                TextView threeYearOriginal = v.findViewById(R.id.tv_price_normal1);
                TextView threeYearTag = v.findViewById(R.id.tv_year_price_spare1);
                threeYearTitle.setText("3年会员");
                threeYearPrice.setText("¥19.99");
                threeYearOriginal.setText("原价:¥59.98");
                threeYearTag.setText("限时再送36个月");
                // These setters run on every bind, so the fields always point at the most recently
                // shown VIP dialog.
                MainToolsFragment.this.setWarningLayout(v.findViewById(R.id.title_warning));
                MainToolsFragment.this.setVipStatusText(v.findViewById(R.id.title_info));
                // The warning row is hidden for local VIP users, and the status text is then reset
                // to the not-yet-VIP wording; a later LiveEventBus update can replace both.
                if (VipPayHelper.getVipStatusLocal()) {
                    getWarningLayout().setVisibility(View.GONE);
                } else {
                    getWarningLayout().setVisibility(View.VISIBLE);
                }
                getVipStatusText().setVisibility(View.VISIBLE);
                getVipStatusText().setText("开通VIP会员解锁更多模板和字数，您还不是VIP会员.");
                ((TextView) v.findViewById(R.id.tv_top_title)).setText("VIP会员特权");
                ((TextView) v.findViewById(R.id.my_info_vip)).setText(new StringBuilder().append("　　")
                        .append("任何软件都需要盈利才能坚持下去。以前作者的软件一直采用免费加广告的模式，从中赚取一些广告费来维持。但是很多人不喜欢广告，作者也不喜欢。而软件还需承担服务器、人力、办公室等办公成本，作者希望做一些改变。\n")
                        .append("　　")
                        .append("我们公平的交易，若您试用后觉得软件不错，请付费开通VIP会员支持软件。")
                        .toString());
                // A local single-slot array so the period listener below can rewrite the text
                // shown after "您开通的是:".
                final String[] memberDesc = {"1个月会员"};
                ImageView btn_close = v.findViewById(R.id.btn_close);
                btn_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                MainToolsFragment.this.setPayButton(v.findViewById(R.id.button_paygo));
                NestedRadioGroup periodGroup = v.findViewById(R.id.nestedGroup);
                final TextView selectTip = v.findViewById(R.id.select_tip2);
                // 原价加删除线
                threeYearOriginal.setPaintFlags(threeYearOriginal.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                oneYearOriginal.setPaintFlags(oneYearOriginal.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                oneMonthOriginal.setPaintFlags(oneMonthOriginal.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                BaseRadioLayout threeYearLayout = v.findViewById(R.id.rl_year);
                BaseRadioLayout oneYearLayout = v.findViewById(R.id.rl_3month);
                BaseRadioLayout oneMonthLayout = v.findViewById(R.id.rl_1month);
                // Default mapping: 1 checks rl_1month (5.99), 2 checks rl_3month (9.99), 3 checks
                // rl_year (19.99), and any other value falls back to rl_1month.
                if (VipPayHelper.vipServiceMenberDefault() == 1) {
                    threeYearLayout.setChecked(false);
                    oneYearLayout.setChecked(false);
                    oneMonthLayout.setChecked(true);
                } else if (VipPayHelper.vipServiceMenberDefault() == 2) {
                    threeYearLayout.setChecked(false);
                    oneYearLayout.setChecked(true);
                    oneMonthLayout.setChecked(false);
                } else if (VipPayHelper.vipServiceMenberDefault() == 3) {
                    threeYearLayout.setChecked(true);
                    oneYearLayout.setChecked(false);
                    oneMonthLayout.setChecked(false);
                } else {
                    threeYearLayout.setChecked(false);
                    oneYearLayout.setChecked(false);
                    oneMonthLayout.setChecked(true);
                }
                // These checks run in order and each overwrites the holders, so only the layout
                // left checked decides them; for example, a default of 2 leaves priceHolder at
                // "9.99".
                if (threeYearLayout.isChecked()) {
                    priceHolder[0] = "19.99";
                    payContentHolder[0] = "万能检讨书(3年会员-再送36个月)";
                    memberDesc[0] = "3年会员-再送36个月，共6年(72个月)";
                }
                if (oneYearLayout.isChecked()) {
                    priceHolder[0] = "9.99";
                    payContentHolder[0] = "万能检讨书(1年会员-再送12个月)";
                    memberDesc[0] = "1年会员-再送12个月，共2年(24个月)";
                }
                if (oneMonthLayout.isChecked()) {
                    priceHolder[0] = "5.99";
                    payContentHolder[0] = "万能检讨书(1个月会员)";
                    memberDesc[0] = "1个月会员";
                }
                new StringBuilder().append("init total==").append(priceHolder[0])
                        .append("，payContentStr[0]==").append(payContentHolder[0]);
                // Builds "您开通的是:<period>，支付:<price>元" with the period and price drawn in the
                // dialog blue; the span click handlers have empty bodies.
                selectTip.setText(new SpanUtils().append("您开通的是:").append(memberDesc[0])
                        .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint paint) {
                        paint.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
                    }
                }).append("，支付:").append(priceHolder[0])
                        .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint paint) {
                        paint.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
                    }
                }).append("元").create());
                // Uses the same id-to-price mapping as the default selection; an id matching none
                // of the three leaves all three holders unchanged, but the tip is still redrawn.
                periodGroup.setOnCheckedChangeListener(new NestedRadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(NestedRadioGroup group, int checkedId) {
                        new StringBuilder().append("onCheckedChanged==").append(checkedId).append("");
                        if (checkedId == R.id.rl_year) {
                            priceHolder[0] = "19.99";
                            payContentHolder[0] = "万能检讨书(3年会员-再送36个月)";
                            memberDesc[0] = "3年会员-再送36个月，共6年(72个月)";
                        } else if (checkedId == R.id.rl_3month) {
                            priceHolder[0] = "9.99";
                            payContentHolder[0] = "万能检讨书(1年会员-再送12个月)";
                            memberDesc[0] = "1年会员-再送12个月，共2年(24个月)";
                        } else if (checkedId == R.id.rl_1month) {
                            priceHolder[0] = "5.99";
                            payContentHolder[0] = "万能检讨书(1个月会员)";
                            memberDesc[0] = "1个月会员";
                        }
                        new StringBuilder().append("onCheckedChanged total==").append(priceHolder[0])
                                .append("，payContentStr[0]==").append(payContentHolder[0]);
                        if (selectTip != null) {
                            selectTip.setText(new SpanUtils().append("您开通的是:").append(memberDesc[0])
                                    .setClickSpan(new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View view) {
                                }

                                @Override
                                public void updateDrawState(@NonNull TextPaint paint) {
                                    paint.setColor(Apoo00on.getAppContext().getResources()
                                            .getColor(R.color.dialogxIOSBlue));
                                }
                            }).append("，支付:").append(priceHolder[0])
                                    .setClickSpan(new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View view) {
                                }

                                @Override
                                public void updateDrawState(@NonNull TextPaint paint) {
                                    paint.setColor(Apoo00on.getAppContext().getResources()
                                            .getColor(R.color.dialogxIOSBlue));
                                }
                            }).append("元").create());
                        }
                    }
                });
                getPayButton().setText("立即开通会员");
                // wx is checked and zfb unchecked on every bind, so payTypeHolder starts at "wx"
                // in each new dialog.
                NestedRadioGroup payGroup = v.findViewById(R.id.nestedGroup2);
                BaseRadioLayout wxPayLayout = v.findViewById(R.id.rl_wxpay);
                wxPayLayout.setChecked(true);
                BaseRadioLayout aliPayLayout = v.findViewById(R.id.rl_alipay);
                aliPayLayout.setChecked(false);
                if (wxPayLayout.isChecked()) {
                    payTypeHolder[0] = "wx";
                }
                if (aliPayLayout.isChecked()) {
                    payTypeHolder[0] = "zfb";
                }
                new StringBuilder().append("init pay==").append(payTypeHolder[0]);
                // Only the rl_wxpay and rl_alipay ids change payTypeHolder; any other id keeps the
                // previous value.
                payGroup.setOnCheckedChangeListener(new NestedRadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(NestedRadioGroup group, int checkedId) {
                        new StringBuilder().append("onCheckedChanged==").append(checkedId).append("");
                        if (checkedId == R.id.rl_wxpay) {
                            payTypeHolder[0] = "wx";
                        } else if (checkedId == R.id.rl_alipay) {
                            payTypeHolder[0] = "zfb";
                        }
                        new StringBuilder().append("onCheckedChanged groupPay pay==").append(payTypeHolder[0]);
                    }
                });
                // isFastClick drops rapid repeat taps; otherwise the dialog is recorded in
                // payDialog and choose() runs with the holder values as they are at the moment of
                // the tap.
                getPayButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DeviceUtils2.isFastClick()) {
                            return;
                        }
                        payDialog = dialog;
                        MainToolsFragment.this.choose(priceHolder[0], payTypeHolder[0], payContentHolder[0]);
                        AnalyticsEvents.onEvent("umeng_tab1_vip_open_clicked");
                    }
                });
                TextView vipTip = v.findViewById(R.id.vip_tip);
                // vip_tip is set visible for every non-null channel_id value.
                String channelDescription = DeviceUtils2.getContext().getString(R.string.channel_id);
                if (channelDescription != null) {
                    if (channelDescription.equals("20230211")) {
                        vipTip.setVisibility(View.VISIBLE);
                    } else {
                        vipTip.setVisibility(View.VISIBLE);
                    }
                }
                if (vipTip != null) {
                    // LinkMovementMethod is what lets the ClickableSpan on the agreement title
                    // receive taps; without it the link text would be drawn but not open
                    // AgreementActivity.
                    vipTip.setMovementMethod(LinkMovementMethod.getInstance());
                    vipTip.setText(new SpanUtils()
                            .append("点开通即视为阅读并同意")
                            .append("《会员服务协议》")
                            .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View view) {
                            // FLAG_ACTIVITY_NEW_TASK is added before startActivity; the "code"
                            // extra 6 is the same value used for the 《会员服务协议》 link in wxLogIn.
                            Intent intent = new Intent(MainToolsFragment.this.getActivity(), AgreementActivity.class);
                            intent.putExtra("code", 6);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            MainToolsFragment.this.startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint paint) {
                            paint.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
                        }
                    }).append("。").create());
                }
            }
        }).setMaskColor(getResources().getColor(com.kongzue.dialogx.R.color.black30));
    }

    /**
     * Shows the login dialog: the wx button and the wx image both start login only when the
     * agreement box is ticked and the tap is not a fast repeat. The text below lists six agreement
     * links, each opening AgreementActivity.
     */
    public void wxLogIn() {
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dailog_wxlogin_main) {
            @Override
            public void onBind(final CustomDialog dialog, View v) {
                final CheckBox memberCheck = v.findViewById(R.id.cb_member_check);
                TextView agreementContent = v.findViewById(R.id.tv_member_login_agreement_content);
                Button wxButton = v.findViewById(R.id.button_wx);
                Button qqButton = v.findViewById(R.id.button_qq);
                ImageView wxImage = v.findViewById(R.id.button_wx_img);
                ImageView qqImage = v.findViewById(R.id.button_qq_img);
                ImageView btn_close = v.findViewById(R.id.btn_close);
                wxButton.setText("微信授权登录");
                btn_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                wxButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An unticked box shows the privacy hint and keeps the dialog open; a
                        // ticked box starts login and then dismisses the dialog.
                        if (memberCheck.isChecked()) {
                            if (DeviceUtils2.isFastClick()) {
                                return;
                            }
                            MainToolsFragment.this.startWxLogin();
                            dialog.dismiss();
                        } else {
                            MainToolsFragment.this.showPrivacyHint();
                        }
                    }
                });
                wxImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (memberCheck.isChecked()) {
                            if (DeviceUtils2.isFastClick()) {
                                return;
                            }
                            MainToolsFragment.this.startWxLogin();
                            dialog.dismiss();
                        } else {
                            MainToolsFragment.this.showPrivacyHint();
                        }
                    }
                });
                agreementContent.setMovementMethod(LinkMovementMethod.getInstance());
                // Link order and "code" extras: 《隐私政策》 2, 《用户协议》 no extra, 《会员服务协议》 6,
                // 《第三方（SDK）信息共享清单》 3, 《个人信息采集清单》 4, 《儿童隐私保护声明》 5; each link is underlined in
                // mobile_them_color.
                agreementContent.setText(new SpanUtils().append("我已阅读并同意")
                        .append("《隐私政策》").setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        Intent intent = new Intent(MainToolsFragment.this.getActivity(), AgreementActivity.class);
                        intent.putExtra("code", 2);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MainToolsFragment.this.startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint paint) {
                        paint.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                        paint.setUnderlineText(true);
                    }
                }).append("、").append("《用户协议》").setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        Intent intent = new Intent(MainToolsFragment.this.getActivity(), AgreementActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MainToolsFragment.this.startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint paint) {
                        paint.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                        paint.setUnderlineText(true);
                    }
                }).append("、").append("《会员服务协议》")
                        .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        Intent intent = new Intent(MainToolsFragment.this.getActivity(), AgreementActivity.class);
                        intent.putExtra("code", 6);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MainToolsFragment.this.startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint paint) {
                        paint.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                        paint.setUnderlineText(true);
                    }
                }).append("、")
                        .append("《第三方（SDK）信息共享清单》")
                        .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        Intent intent = new Intent(MainToolsFragment.this.getActivity(), AgreementActivity.class);
                        intent.putExtra("code", 3);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MainToolsFragment.this.startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint paint) {
                        paint.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                        paint.setUnderlineText(true);
                    }
                }).append("、").append("《个人信息采集清单》")
                        .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        Intent intent = new Intent(MainToolsFragment.this.getActivity(), AgreementActivity.class);
                        intent.putExtra("code", 4);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MainToolsFragment.this.startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint paint) {
                        paint.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                        paint.setUnderlineText(true);
                    }
                }).append("和").append("《儿童隐私保护声明》")
                        .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        Intent intent = new Intent(MainToolsFragment.this.getActivity(), AgreementActivity.class);
                        intent.putExtra("code", 5);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MainToolsFragment.this.startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint paint) {
                        paint.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                        paint.setUnderlineText(true);
                    }
                }).append("。").create());
            }
        }).setMaskColor(getResources().getColor(com.kongzue.dialogx.R.color.black30));
    }


    /**
     * Tab, search and VIP clicks are handled by the lambdas set in initView, so this switch has
     * only the default case.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    public void onEvent() {

    }

    /**
     * Returns false for every back press.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Closes any progress dialog before the fragment stops, so none stays on screen.
     */
    @Override
    public void onStop() {

        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        super.onStop();
    }

    /**
     * Pairs with the registration in getContentViewId; unlike that call, unregister is not wrapped
     * in a try block.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Clearing firstResumed here lets the next onResume set it again when the fragment is
        // visible.
        firstResumed = false;
        pausedFlag = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // firstResumed becomes true only when the fragment is added, not already resumed since the
        // last pause, and its user-visible hint is true.
        if (isAdded() && !firstResumed && this.getUserVisibleHint()) {
            firstResumed = true;
        }

        // The first resume runs checkActivity and onThemeReady, and later resumes run
        // checkActivity only; both depend on the user-visible hint being true.
        if (this.initialResume) {
            if (getUserVisibleHint()) {
                checkActivity();
                onThemeReady();

            }
        } else {
            if (getUserVisibleHint()) {
                checkActivity();
            }
        }

        if (this.initialResume) {
            this.initialResume = false;

        }

        // Re-reading the saved theme color on every resume lets a color changed elsewhere reach
        // the top ripple; the null check covers a resume before initView has assigned topLayout.
        themeColor = AppPreferences.getInstance().getString("update_evenbus_main_theme_save", SpKeys.themeColor);

        if (topLayout != null) {
            DialogUtils.setRipple(getActivity(), topLayout, Color.parseColor(themeColor),  0, 0,  0, 40, 40);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    /**
     * Returns null until showVipDailog has bound a dialog; the pay-status observer checks for
     * that.
     */
    public LinearLayout getWarningLayout() {
        return warningLayout;
    }

    public void setWarningLayout(LinearLayout warningLayout) {
        this.warningLayout = warningLayout;
    }

    /**
     * showVipDailog calls setText on this result without a null check, so it relies on the setter
     * having run just before in the same bind.
     */
    public BadgeTextView getPayButton() {
        return payButton;
    }

    public void setPayButton(BadgeTextView payButton) {
        this.payButton = payButton;
    }

    public TextView getVipStatusText() {
        return vipStatusText;
    }

    public void setVipStatusText(TextView vipStatusText) {
        this.vipStatusText = vipStatusText;
    }


    /**
     * Called from the show listener because getButton returns the dialog's buttons only once the
     * dialog is shown; these listeners replace the null ones given to the builder.
     */
    private void bindDialogButtons(AlertDialog alertDialog, DialogInterface dialogInterface) {
        final View buttonyes = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        final View buttonno = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);

        buttonyes.setOnClickListener(v -> onSendInstallPackage(alertDialog, v));
        buttonno.setOnClickListener(v -> dismissDialog(alertDialog, v));

    }

    /**
     * Closes the dialog first, asks for storage permission when the helper reports it missing, and
     * otherwise copies the installed package in the background and then opens the share flow.
     */
    private void onSendInstallPackage(AlertDialog alertDialog, View v) {
        alertDialog.dismiss();

        // If permissionHelper is null, the permission check is skipped and copying starts
        // directly.
        if (permissionHelper != null) {
            new StringBuilder().append("positiveButton mTarget28Helper.hasStoragePermission()==").append(permissionHelper.hasStoragePermission());
            if (!permissionHelper.hasStoragePermission()) {
                permissionHelper.showHomePagePermissionDialog();
                Toast.makeText(getActivity(), "需要给于存储权限", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        DialogUtils.LoadingDialog(getActivity());
        // getPackageResourcePath gives the file path of this app's installed package, which is the
        // source of the copy.
        String apk_path = DeviceUtils2.getContext().getPackageResourcePath();
        new StringBuilder().append("apk path==").append(apk_path);
        // The file read and write run in doInBackground, and onPostExecute closes the loading
        // dialog opened just above before handing apk_path to DeviceUtils2.CommonShare.
        new BackgroundTask(getActivity()) {
            @Override
            public void doInBackground() {
                //复制apk到目录
                byte[] bytes = FileCleaner.getBytes(apk_path);
                FileCleaner.saveFile(bytes, StoragePaths.getExternalStorageDir().concat(DeviceUtils2.getToolsInfo() + "/应用管理/安装包/"), "万能检讨书.apk");
            }

            @Override
            public void onPostExecute() {
                DialogUtils.loadingDialog.dismiss();
                DeviceUtils2.CommonShare(apk_path, MainToolsFragment.this.getActivity());
            }
        }.execute();
    }

    /**
     * Shared by the share dialog's negative button; it only dismisses the given dialog.
     */
    public static void dismissDialog(AlertDialog alertDialog, View v) {
        alertDialog.dismiss();
    }

}
