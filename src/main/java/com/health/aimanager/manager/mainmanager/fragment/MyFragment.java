/*
 * Drives a profile tab: it binds the menu rows and cleaning counters, keeps the header in step
 * with WeChat, QQ and account logins and with VIP status, and runs the login, share, rating and
 * VIP purchase dialogs. Login state arrives in two ways: cached objects in PreferenceStore are
 * restored during initView, and LiveEventBus channels have observers that rewrite the same header
 * views. QQ login goes through the static tencent instance and loginListener, then
 * fetchQqUserInfo. The VIP dialog writes plan, price and channel into one-slot arrays, which the
 * pay button hands to choose. onDestroy must remove both observeForever observers.
 */
package com.health.aimanager.manager.mainmanager.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.BuildConfig;
import com.health.aimanager.ibook.R;
import com.health.aimanager.ibook.VipPayHelper;
import com.health.aimanager.ibook.httpdemo.http.api.AliAppPayInfo;
import com.health.aimanager.ibook.httpdemo.http.api.AliAppPayInfo3;
import com.health.aimanager.ibook.httpdemo.http.api.QqUserInfo;
import com.health.aimanager.ibook.httpdemo.http.api.UserApi;
import com.health.aimanager.ibook.httpdemo.http.api.WxAppPayInfo;
import com.health.aimanager.ibook.httpdemo.http.api.WxAppPayInfo3;
import com.health.aimanager.ibook.httpdemo.http.api.WxAppPayToOutTradeno;
import com.health.aimanager.ibook.httpdemo.http.api.WxUserInfo;
import com.health.aimanager.ibook.httpdemo.http.model.HttpData;
import com.health.aimanager.ibook.httpdemo.http.util.MoneyUtils;
import com.health.aimanager.manager.mainmanager.activity.MainTabActivity;
import com.health.aimanager.manager.mainmanager.activity.MineSettingActivity;
import com.health.aimanager.manager.mainmanager.adapter.MainManagerAdapter;
import com.health.aimanager.manager.mainmanager.entity.ApkListResponse;
import com.health.aimanager.manager.minemanager.BjszActivity;
import com.health.aimanager.manager.target26.PermissionHelper2;
import com.health.aimanager.member.view.ActivityFeedback;
import com.health.aimanager.member.view.PersonalMessageActivity;
import com.health.aimanager.my.AgreementActivity;
import com.health.aimanager.my.MyOneLineView;
import com.kongzue.baseokhttp.util.JsonBean;
import com.kongzue.baseokhttp.util.JsonMap;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.tencent.connect.UserInfo;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import app.common.BackgroundTask;
import app.image.ImageLoader;
import app.init.ApkNameCheckTask;
import app.util.LoadingDialogUtils;
import app.util.ToastUtils2;
import app.util2.AnalyticsEvents;
import app.util2.AppPreferences;
import app.util2.DeviceUtils2;
import app.util2.FileCleaner;
import app.util2.NetworkUtils;
import app.util2.PreferenceStore;
import app.util2.SpKeys;
import app.util.TimeUtils;
import app.wechat.WxAuthHelper;
import task.TaskRunner;
import image.slicer.DialogUtils;
import image.slicer.StoragePaths;
import permission.IntegrityChecker;

import app.gson.GsonHelper;
import com.hjq.http.body.JsonBody;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import request.HttpRequestBuilder;
import toast.ToastUtil;
import notice.MessageEvent;
import com.kongzue.dialogx.dialogs.PopTip;

import eventbus.EventObserver;
import eventbus.LiveEventBus;
import app.nav.LogX;

import com.health.aimanager.my.badgeview.BadgeTextView;
import com.kyle.radiogrouplib.NestedRadioGroup;
import com.kyle.radiogrouplib.NestedRadioLayout;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so initView can register this one instance on every menu row and
 * header view. onClick then dispatches by view id, and several ids share one branch.
 */
public class MyFragment extends MainManagerLazyFragment implements View.OnClickListener {
    public AppCompatImageView rightIcon;
    public AppCompatImageView leftIcon;
    public MyOneLineView vipItemView;
    public MyOneLineView vipServiceView;
    public MyOneLineView themeItemView;
    public MyOneLineView shareItemView;
    public MyOneLineView goodItemView;
    public MyOneLineView feedbackItemView;
    public MyOneLineView privacyItemView;
    public MyOneLineView agreementItemView;
    public MyOneLineView aboutItemView;
    public MaterialCardView recomCard;
    public MaterialCardView helpCard;
    public TextView clearDaysText;
    public TextView todayClearText;
    public TextView allClearedText;
    public ImageView aboutCodeImg;
    public RelativeLayout loginButtonRow;
    public RelativeLayout userNameRow;
    public TextView titleText;
    public RelativeLayout topBarRow;
    public RelativeLayout anchorRow;
    public LinearLayoutCompat menuLayout;
    public ImageView shareImage;
    public TextView badgeText;
    public TextView vipTipText;
    public RelativeLayout reviewRow;
    public CoordinatorLayout coordinatorLayout;
    public MaterialCardView accountCard;
    public MaterialCardView qqCard;
    public MaterialCardView wxCard;
    public MaterialCardView vipCard;
    public ImageView menuIcon;
    /**
     * Created at the start of initView. It only forwards messages to handleAvatarMessage through a
     * WeakReference, so a queued message does not keep a destroyed fragment alive.
     */
    public WeakHandler uiHandler;
    public LinearLayout otherLoginLayout;
    /**
     * Dismissed on message 1 in handleAvatarMessage and again in onStop. Both places check for
     * null, so the fragment works whether or not a dialog was ever assigned.
     */
    public ProgressDialog loadingDialog;
    /**
     * Set in onResume only when the fragment is added and its user-visible hint is true. onPause
     * resets it, so it reflects the current resumed-and-visible period only.
     */
    public boolean pageReady = false;
    public boolean startupDone = false;
    public ArrayList<ApkListResponse.ApkListBean> apkList = new ArrayList<>();
    public String themeSaved = "";
    /**
     * Static, so every fragment instance and the static loginListener share it. When true, the QQ
     * paths treat an existing valid session as one to log out and log in again with scope "all",
     * and they clear the flag once they do so.
     */
    public static boolean firstLaunch;
    public boolean resumed;
    public Button loginButton;
    public RelativeLayout personAboutRow;
    public TextView userNameText;
    /**
     * saveTargetUin and saveMiniAppId write into this private SharedPreferences file under the two
     * keys below, and commit synchronously.
     */
    public static final String PREF_NAME = "openSdk.pref";
    public static final String KEY_TARGET_UIN = "target.uin";
    public static final String KEY_TARGET_MINIAPP_ID = "target.miniappid";
    public MainManagerAdapter mainAdapter;
    public long lastClickTime = 0L;
    public PermissionHelper2 permissionHelper;
    public PopupWindow menuPopup;
    public RelativeLayout popupAnchorRow;
    public View contentView;
    public TextView headerTitle;
    public RelativeLayout headerRow;
    public View dividerLine;
    public ImageView badgeIcon;
    public TextView monthText;
    public ImageView menuHamburger;
    public TextView emptyStateText;
    public ImageView headerLogo;
    public ImageView loginHotIconView;
    public TextView vipStatusText;
    public ImageView rightArrowIcon;
    public TextView footerText;
    public Button confirmButton;
    public ImageView aboutImage;
    public boolean layoutInflated;
    public View anchorView;

    /**
     * Static QQ app id passed to Tencent.createInstance in startQqLogin. Any change to it takes
     * effect only on the next createInstance call.
     */
    public static String appId = "YOUR_QQ_APP_ID";
    /**
     * Points at the title view inside the VIP dialog after VipMemberDialog.onBind sets it. The VIP
     * status observer writes into it whenever it is non-null, including after that dialog has
     * closed.
     */
    public TextView vipInfoText;

    /**
     * Static accessors let the nested static VipMemberDialog reach the instance field without
     * holding its own copy of the view.
     */
    public static void setVipInfoView(MyFragment fragment, TextView view) {
        fragment.vipInfoText = view;
    }

    public static TextView getVipInfoView(MyFragment fragment) {
        return fragment.vipInfoText;
    }
    /**
     * payedObserver and vipStatusObserver keep the observers passed to observeForever. Those
     * registrations are not tied to a lifecycle owner, so onDestroy needs these references to
     * remove them.
     */
    public EventObserver<Object> payedObserver;
    public EventObserver<Object> vipPayObserver;
    public EventObserver<Object> vipStatusObserver;
    public CheckBox showPrivacyCb;

    /**
     * Holds the uptime of the last three taps on the avatar, oldest first. It starts at all zeros,
     * so the first two taps after launch can't complete a triple tap unless uptime is still under
     * 3000 ms.
     */
    public final long[] clickTimes = new long[3];
    /**
     * One-slot arrays shared with VipMemberDialog and its listeners. onBind overwrites all three
     * before the pay button is wired, so these starting values are only seen until the first
     * dialog binds.
     */
    public final String[] payChannels = new String[]{"wx"};
    public final String[] defaultPrice = new String[]{"0.01"};
    public final String[] vipSuffixes = new String[]{"(月会员)"};
    public Button payButton;

    /**
     * Set by PayClickListener just before choose runs. The get_payed_ok observer dismisses it, and
     * it is not cleared afterwards, so a later event dismisses the same dialog object again.
     */
    public CustomDialog payDialog;
    /**
     * Lets onResume skip onPageReady on the very first resume and call it only on later returns to
     * the page.
     */
    public boolean firstResume = true;
    public boolean paused = false;

    /**
     * Static Tencent instance, null until startQqLogin creates it. The static loginListener and
     * initOpenidAndToken use it without a fragment reference. Most callers check it for null, and
     * initOpenidAndToken relies on its catch block.
     */
    public static Tencent tencent;
    /**
     * Static listener used for every QQ login call. On a non-empty response it stores the token
     * through initOpenidAndToken, then posts true on qq_login_upate_info. The fragment's observer
     * reacts to that post by fetching the profile and updating the header.
     */
    public static IUiListener loginListener = new QqLoginListener() {
        @Override
        public void onLoginInfo(JSONObject response) {
            // The builder is filled and then dropped; it has no effect on the login flow.
            StringBuilder sb = new StringBuilder();
            sb.append("AuthorSwitch_SDK:"
                    + SystemClock.elapsedRealtime());
            // Must run before the event post, because the observer's fetchQqUserInfo checks
            // tencent.isSessionValid, and that check depends on the token and open id set here.
            initOpenidAndToken(response);
            //更新qq用户信息
            LiveEventBus.getDefault("qq_login_upate_info").post(true);
        }
    };

    /**
     * Static nested class, so it holds no implicit reference to the fragment. Its no-argument
     * Handler constructor binds it to the looper of the thread that runs initView.
     */
    public static class WeakHandler extends Handler {

        /**
         * A weak reference; once the fragment is collected, get returns null and incoming messages
         * are dropped.
         */
        public WeakReference<MyFragment> activityRef;

        public WeakHandler(MyFragment activity) {
            activityRef = new WeakReference<MyFragment>(activity);
        }

        /**
         * Messages are delivered only while the fragment is still reachable; otherwise they are
         * silently ignored.
         */
        @Override
        public void handleMessage(Message msg) {
            MyFragment activity = null;

            if (activityRef != null) activity = activityRef.get();

            if (activity != null) {
                activity.handleAvatarMessage(msg);
            }

        }
    }

    /**
     * Base listener for QQ login. It filters empty results, shows a success toast and forwards the
     * JSON to the onLoginInfo hook that subclasses override. Cancel and error only close the
     * shared loading dialog.
     */
    public static class QqLoginListener extends DefaultUiListener {

        public QqLoginListener() {
        }

        /**
         * Hook for subclasses; the base version does nothing, so a plain QqLoginListener only
         * shows the toast.
         */
        public void onLoginInfo(JSONObject response) {

        }

        /**
         * A cancelled login closes the loading dialog and clears firstLaunch, so the next attempt
         * does not take the logout-and-login-again path.
         */
        @Override
        public void onCancel() {
            LoadingDialogUtils.cancelDialogForLoading();
            if (firstLaunch) {
                firstLaunch = false;
            }
        }

        /**
         * Filters in order: a null response and an empty JSONObject both return before the toast,
         * and in those cases the loading dialog is left open.
         */
        @Override
        public void onComplete(Object response) {
            if (BuildConfig.DEBUG) {
                System.out.println("onComplete==" + response);
            }
            if (null == response) {
                return;
            }
            // The SDK result is cast directly; a response of any other type would throw
            // ClassCastException here.
            JSONObject jsonResponse = (JSONObject) response;
            if (BuildConfig.DEBUG) {
                System.out.println("jsonResponse length==" + jsonResponse.length());
            }
            if (jsonResponse.length() == 0) {
                return;
            }
            if (BuildConfig.DEBUG) {
                System.out.println("response.tostring==" + response.toString());
            }
            // Uses the application context from DeviceUtils2, so the toast works even when no
            // activity is attached to the listener.
            Toast.makeText(DeviceUtils2.getContext(), "QQ登录成功", Toast.LENGTH_SHORT).show();

            onLoginInfo((JSONObject) response);

        }

        /**
         * Errors only close the loading dialog; nothing is stored and no event is posted.
         */
        @Override
        public void onError(UiError e) {
            LoadingDialogUtils.cancelDialogForLoading();
        }
    }

    /**
     * Returns the first charset in the list whose encode-then-decode round trip gives back the
     * same string. For example, "Tom" survives GB2312 and returns "GB2312". A string that GB2312
     * or ISO-8859-1 can't encode comes back altered, so the search moves on, and UTF-8 usually
     * matches.
     */
    public static String detectCharset(String content) {
        // The order matters: the first charset that round-trips wins. Moving UTF-8 earlier would
        // change the result for plain ASCII input.
        String[] CHARSETS = { "GB2312", "ISO-8859-1", "UTF-8", "GBK", "Big5", "UTF-16LE", "Shift_JIS", "EUC-JP" };
        // A null content throws on every pass, and catch(Exception) absorbs each one, so null
        // input ends at the final return.
        for (int i = 0; i < CHARSETS.length; i++) {
            try {
                //转换编码
                if (content.equals(new String(content.getBytes(CHARSETS[i]), CHARSETS[i])))
                    return CHARSETS[i];
            } catch (Exception ex) { } catch(Throwable t) { throw t; }
        }
        // Reached only when no charset round-trips or every attempt threw.
        return "";
    }

    /**
     * The base fragment calls this to learn which layout to inflate. Setting layoutInflated here
     * records that the layout id has been requested.
     */
    @Override
    public int getContentViewId() {
        // A side effect of the layout lookup; it is set before the layout id is returned.
        layoutInflated = true;
        return R.layout.activity_main_my_new;
    }

    /**
     * onEventMainThread calls this for the "updateData" event. It has no body, so that event
     * currently changes nothing.
     */
    public final void refreshData() {}

    /**
     * The clip label is null, and the service is looked up through the application context, so the
     * copy works without an attached activity.
     */
    public final void copyToClipboard(String text) {
        ((ClipboardManager) DeviceUtils2.getContext().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * Runs once the layout exists. It wires the views, restores any cached WeChat or QQ user into
     * the header, and registers the event observers. The restore runs before the logout observers
     * are registered, so a sticky logout delivered to them can still reset the header afterwards.
     */
    @Override
    public void initView() {
        // Created first, so handleAvatarMessage has a handler to post to as soon as any message
        // arrives.
        uiHandler = new WeakHandler(this);
        // Binds the hosting activity, not the fragment. The fragment's own views are looked up
        // below with obtainView.
        ButterKnife.bind(getActivity());
        // Loads the saved theme key, falling back to SpKeys.themeColor. onResume reads the same
        // key again, so changes made elsewhere are picked up on return.
        themeSaved = AppPreferences.getInstance().getString("update_evenbus_main_theme_save", SpKeys.themeColor);
        // This helper is replaced by lazyLoad2 with one whose callbacks are all empty. After that
        // runs, the onDenied toast below no longer fires.
        permissionHelper = new PermissionHelper2(getActivity());
        permissionHelper.setPermissionListener(new PermissionHelper2.PermissionListener() {
            @Override
            public void goSetting() {
            }

            @Override
            public void onAuthAgreement() {

            }

            @Override
            public void onGranted() {
            }

            // Re-checks storage permission on denial and toasts only when it is still missing.
            @Override
            public void onDenied() {
                boolean hasStoragePermission = permissionHelper.hasStoragePermission();
                if (!hasStoragePermission) {
                    Toast.makeText(getActivity(), "需要给于存储权限", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The casts assume the ids in activity_main_my_new map to these view types; a mismatched
        // layout throws ClassCastException here.
        vipItemView = (MyOneLineView) obtainView(R.id.vip_item);
        vipServiceView = (MyOneLineView) obtainView(R.id.vip_service);
        themeItemView = (MyOneLineView) obtainView(R.id.one_item);
        shareItemView = (MyOneLineView) obtainView(R.id.two_item);
        goodItemView = (MyOneLineView) obtainView(R.id.there_item);
        feedbackItemView = (MyOneLineView) obtainView(R.id.four_item);
        privacyItemView = (MyOneLineView) obtainView(R.id.five_item);
        agreementItemView = (MyOneLineView) obtainView(R.id.six_item);
        aboutItemView = (MyOneLineView) obtainView(R.id.seven_item);
        recomCard = (MaterialCardView) obtainView(R.id.recom);
        helpCard = (MaterialCardView) obtainView(R.id.help);
        clearDaysText = (TextView) obtainView(R.id.clear_days);
        todayClearText = (TextView) obtainView(R.id.today_clear_count);
        allClearedText = (TextView) obtainView(R.id.all_cleared_count);
        aboutCodeImg = (ImageView) obtainView(R.id.about_code_img);
        loginButtonRow = (RelativeLayout) obtainView(R.id.button_logoin_rv);
        userNameRow = (RelativeLayout) obtainView(R.id.user_name_rv);
        userNameText = (TextView) obtainView(R.id.user_name);
        loginButton = (Button) obtainView(R.id.button_logoin);
        personAboutRow = (RelativeLayout) obtainView(R.id.rl_persion_about);
        loginHotIconView = (ImageView) obtainView(R.id.login2_hot);
        vipStatusText = (TextView) obtainView(R.id.user_date);
        rightArrowIcon = (ImageView) obtainView(R.id.iv_right_icon);

        // Every row and header view shares this fragment as its listener; onClick tells them apart
        // by view id.
        vipItemView.setOnClickListener(this);
        vipServiceView.setOnClickListener(this);
        themeItemView.setOnClickListener(this);
        shareItemView.setOnClickListener(this);
        goodItemView.setOnClickListener(this);
        feedbackItemView.setOnClickListener(this);
        privacyItemView.setOnClickListener(this);
        agreementItemView.setOnClickListener(this);
        aboutItemView.setOnClickListener(this);
        aboutCodeImg.setOnClickListener(this);
        loginButtonRow.setOnClickListener(this);
        userNameRow.setOnClickListener(this);
        userNameText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        personAboutRow.setOnClickListener(this);
        loginHotIconView.setOnClickListener(this);
        vipStatusText.setOnClickListener(this);
        rightArrowIcon.setOnClickListener(this);

        // Each row is set up by initMine. Its chained calls mean it returns the row, so showRedDot
        // and showArrowBadge apply to that same row.
        vipItemView.initMine(R.drawable.new_qq, "开通会员，立即解锁全部特权", "", true);
        vipServiceView.initMine(R.drawable.new_user, "会员服务协议", "", true);
        themeItemView.initMine(R.drawable.new_theme, "主题风格", "支持268种[会员]", true).showRedDot(false);
        shareItemView.initMine(R.drawable.new_share, "分享给好友", "", true);
        // The share row is hidden right after setup. Sharing is still reachable from the popup
        // menu's share item.
        shareItemView.setVisibility(View.GONE);
        goodItemView.initMine(R.drawable.new_good, "给个好评", "支持作者", true).showRedDot(false).showArrowBadge(false);
        feedbackItemView.initMine(R.drawable.new_qq, "联系客服", "", true);
        privacyItemView.initMine(R.drawable.new_private, "隐私政策", "", true);
        agreementItemView.initMine(R.drawable.new_user, "用户协议", "", true);
        aboutItemView.initMine(R.drawable.new_setting, "关于", "", true);
        // One-time seeding. The first run sets first_init_switch and turns key_is_news_recom on,
        // so recomCard is shown until something else clears that preference.
        if (!AppPreferences.getInstance().getBoolean("first_init_switch")) {
            AppPreferences.getInstance().setBoolean("first_init_switch", true);
            AppPreferences.getInstance().setBoolean("key_is_news_recom", true);
        }
        // The same day counter fills both todayClearText and clearDaysText here; onResume later
        // refreshes only todayClearText.
        int day = AppPreferences.getInstance().getInteger("clean_first_open_app_day", 0);
        todayClearText.setText("" + day);
        if (BuildConfig.DEBUG) {
            System.out.println("day==" + day);
        }
        clearDaysText.setText("" + day);
        // The same visibility decision is repeated in onResume, so a change to key_is_news_recom
        // shows on the next resume.
        boolean isNewsRec = AppPreferences.getInstance().getBoolean("key_is_news_recom");
        if (BuildConfig.DEBUG) {
            System.out.println("111 initView() isNewsRec==" + isNewsRec);
        }
        if (isNewsRec) {
            if (recomCard != null) {
                recomCard.setVisibility(View.VISIBLE);
            }
        } else {
            if (recomCard != null) {
                recomCard.setVisibility(View.GONE);
            }
        }
        // helpCard visibility depends only on this DeviceUtils2 check, and nothing later in the
        // file changes it.
        if (DeviceUtils2.isXiaoer_20211029()) {
            helpCard.setVisibility(View.GONE);
        } else {
            helpCard.setVisibility(View.VISIBLE);
        }
        // Sticky and bound to the activity's lifecycle, so the last WxUserInfo posted before this
        // fragment existed is replayed to it. This is how a WeChat login finished elsewhere, or
        // the account login in logoInOther, reaches the header.
        LiveEventBus.getDefault("wx_user_info").observeSticky(getActivity(), new EventObserver<Object>() {
            @Override
            public void onChanged(Object value) {
                if (value != null) {
                    try {
                        LogX.d(value.toString());
                        if (BuildConfig.DEBUG) {
                            System.out.println("WX_USER_INFO value==" + value.toString());
                        }
                        // Only WxUserInfo values update the header; any other posted type is just
                        // logged in debug builds.
                        if (value instanceof WxUserInfo) {
                            WxUserInfo userInfo = (WxUserInfo) value;
                            // An avatar URL containing "error" falls back to the default login
                            // image instead of being loaded.
                            if (userInfo.getHeadimgurl() != null) {
                                if (userInfo.getHeadimgurl().contains("error")) {
                                    aboutCodeImg.setImageResource(R.mipmap.img_login);
                                }else {
                                    ImageLoader.displayRound(getActivity(), aboutCodeImg, userInfo.getHeadimgurl(), R.mipmap.img_login);
                                }
                            }
                            // Re-decodes the nickname with the charset that round-trips it. An
                            // UnsupportedEncodingException from that step is caught below and
                            // leaves the header unchanged.
                            String encode = detectCharset(userInfo.getNickname());
                            String strencode = new String(userInfo.getNickname().getBytes(encode), encode);
                            // A new String is never null, so this check always passes once
                            // decoding succeeds; the logged-in header is then shown.
                            wxNickname = strencode;
                            if (wxNickname != null) {
                                // Called before the header changes, each time a WxUserInfo event
                                // arrives.
                                VipPayHelper.showWxLoginOk();
                                userNameRow.setVisibility(View.VISIBLE);
                                userNameText.setText(wxNickname);
                                loginButton.setVisibility(View.GONE);
                                loginHotIconView.setVisibility(View.GONE);
                            }
                        } else {
                            if (BuildConfig.DEBUG) {
                                System.out.println("2222 value==" + value);
                            }
                        }
                    } catch (UnsupportedEncodingException e) {
                        if (BuildConfig.DEBUG) {
                            System.out.println("e==" + e.getMessage());
                        }
                    }

                }
            }
        });
        // Restores a cached WeChat or account login without waiting for an event, using the flag
        // that the wx_login_out observer clears.
        boolean wxuserinfot_login_local = PreferenceStore.getInstance().getBoolean("wx_userinfo_login_local", false);
        if (wxuserinfot_login_local) {
            // PreferenceStore can return null for a missing or unreadable object, so the whole
            // restore is skipped in that case.
            WxUserInfo wxUserInfo = PreferenceStore.getInstance().getObject("wx_user_info_local", WxUserInfo.class);
            if (BuildConfig.DEBUG) {
                System.out.println("微信已经登录了 WxUserInfo==" + wxUserInfo);
            }
            if (wxUserInfo != null) {
                if (wxUserInfo.getHeadimgurl() != null) {
                    if (wxUserInfo.getHeadimgurl().contains("error")) {
                        aboutCodeImg.setImageResource(R.mipmap.img_login);
                    }else {
                        ImageLoader.displayRound(getActivity(), aboutCodeImg, wxUserInfo.getHeadimgurl(), R.mipmap.img_login);
                    }
                }
                // An empty nickname skips the header change and the VIP status request, even when
                // the avatar was already set above.
                if (!TextUtils.isEmpty(wxUserInfo.getNickname())) {
                    try {
                        String encode = detectCharset(wxUserInfo.getNickname());
                        String strencode = new String(wxUserInfo.getNickname().getBytes(encode), encode);
                        userNameRow.setVisibility(View.VISIBLE);
                        userNameText.setText(strencode);
                        loginButton.setVisibility(View.GONE);
                        loginHotIconView.setVisibility(View.GONE);
                        // Requests VIP status for the product union id. The header's status line
                        // is written only by the get_paystatement_vippaystatus observer further
                        // down.
                        VipPayHelper.getVipPayStatusByPayStatementMyProductUnionId((AppCompatActivity) getActivity(), true, VipPayHelper.getMyProductUnionId());
                    } catch (UnsupportedEncodingException e) {
                        if (BuildConfig.DEBUG) {
                            System.out.println("e==" + e.getMessage());
                        }
                    }
                }
            }
        }

        // Resets the header to the logged-out state when a WeChat logout is posted. Because it is
        // sticky, a logout posted before registration is delivered here too.
        LiveEventBus.getDefault("wx_login_out").observeSticky(getActivity(), new EventObserver<Object>() {
            @Override
            public void onChanged(Object value) {
                if (value != null) {
                    if (BuildConfig.DEBUG) {
                        System.out.println("WX_LOGIN_OUT value==" + value.toString());
                    }
                    // The name row is hidden and its text set to the login prompt. The login2 hot
                    // icon then becomes the visible entry point to logIn.
                    aboutCodeImg.setImageResource(R.mipmap.img_login);
                    loginButton.setVisibility(View.GONE);
                    userNameRow.setVisibility(View.GONE);
                    userNameText.setText("立即登录");
                    loginHotIconView.setVisibility(View.VISIBLE);
                    loginHotIconView.setImageResource(R.mipmap.login2);
                    vipStatusText.setText("");
                    if (rightArrowIcon != null) {
                        rightArrowIcon.setVisibility(View.GONE);
                    }
                    // Clearing this flag stops the next initView from restoring the cached WeChat
                    // user.
                    PreferenceStore.getInstance().putBoolean("wx_userinfo_login_local", false);
                }
            }
        });
        //qq登录
        LiveEventBus.getDefault("qq_login_upate_info").observeSticky(getActivity(), new EventObserver<Object>() {
            @Override
            public void onChanged(Object value) {
                if (value != null) {
                    if (BuildConfig.DEBUG) {
                        System.out.println("QQ_LOGIN_UPATE_INFO value==" + value.toString());
                    }
                    // Triggered by loginListener after a QQ login. It fetches the QQ profile,
                    // which fills the header through qqInfoHandler, and then hides the login
                    // button.
                    fetchQqUserInfo();
                    hideLoginButton();
                }
            }
        });
        // Restores a cached QQ user, written by fetchQqUserInfo's worker thread, without
        // contacting the SDK.
        boolean qquserinfot_login_local = PreferenceStore.getInstance().getBoolean("qq_userinfo_login_local", false);
        if (qquserinfot_login_local) {
            // PreferenceStore returns null when nothing is stored, and then the QQ restore is
            // skipped.
            QqUserInfo qquserInfo = PreferenceStore.getInstance().getObject("qq_user_info_local", QqUserInfo.class);
            if (BuildConfig.DEBUG) {
                System.out.println("QQ已经登录了 qquserInfo==" + qquserInfo);
            }
            if (qquserInfo != null) {
                // Unlike the WeChat path, the QQ avatar URL is not checked for "error" before
                // loading.
                ImageLoader.displayRound(getActivity(), aboutCodeImg, qquserInfo.getFigureurl_qq_2(), R.mipmap.img_login);
                if (!TextUtils.isEmpty(qquserInfo.getNickname())) {
                    String nickname = qquserInfo.getNickname();
                    if (nickname != null) {
                        userNameRow.setVisibility(View.VISIBLE);
                        userNameText.setText(nickname);
                        loginButton.setVisibility(View.GONE);
                        loginHotIconView.setVisibility(View.GONE);
                        if (BuildConfig.DEBUG) {
                            System.out.println("QQ登录了 getVipPayStatusByPayStatementMyProductUnionId==" +
                                    VipPayHelper.getMyProductUnionId());
                        }
                        VipPayHelper.getVipPayStatusByPayStatementMyProductUnionId((AppCompatActivity) getActivity(), true, VipPayHelper.getMyProductUnionId());
                    }
                }
            }
        }
        //qq登录退出
        LiveEventBus.getDefault("qq_login_out").observeSticky(getActivity(), new EventObserver<Object>() {
            @Override
            public void onChanged(Object value) {
                // Resets the header the same way the WeChat logout does, then also ends the SDK
                // session when a Tencent instance exists.
                if (value != null) {
                    if (BuildConfig.DEBUG) {
                        System.out.println("QQ_LOGIN_OUT value==" + value.toString());
                    }
                    aboutCodeImg.setImageResource(R.mipmap.img_login);
                    loginButton.setVisibility(View.GONE);
                    userNameRow.setVisibility(View.GONE);
                    userNameText.setText("立即登录");
                    if (rightArrowIcon != null) {
                        rightArrowIcon.setVisibility(View.GONE);
                    }
                    loginHotIconView.setVisibility(View.VISIBLE);
                    loginHotIconView.setImageResource(R.mipmap.login2);
                    vipStatusText.setText("");
                    PreferenceStore.getInstance().putBoolean("qq_userinfo_login_local", false);
                    // A null tencent means QQ login was never started in this process, so only the
                    // UI and the stored flag are reset.
                    if (tencent != null) {
                        // With firstLaunch set, a logout is followed at once by a new login with
                        // scope "all" through loginListener, and the flag is then cleared.
                        if (firstLaunch) {
                            tencent.logout(getActivity());
                            tencent.login(getActivity(), "all", loginListener);
                            firstLaunch = false;
                        } else {
                            tencent.logout(getActivity());
                            saveTargetUin("");
                            saveMiniAppId("");
                            fetchQqUserInfo();
                            hideLoginButton();
                        }
                    }
                }
            }
        });
        //获取VIP支付信息
        LiveEventBus.getDefault("get_paystatement_vippaystatus").observeForever(vipStatusObserver=new EventObserver<Object>(true) {
            @Override
            public void onChanged(Object value) {
                // Registered with observeForever, so it keeps receiving events while the fragment
                // is off screen, until onDestroy removes it.
                if (value != null) {
                    if (BuildConfig.DEBUG) {
                        System.out.println("我的页面 GET_PAYSTATEMENT_VIPPAYSTATUS onChanged--->>>" + value.toString());
                    }
                    // The VIP flag and end text are stored only while vipStatusText exists. With
                    // that view null, the local VIP flag is left untouched.
                    if (vipStatusText != null) {
                        vipStatusText.setText(value.toString());
                        // Any of three phrases marks the user as VIP. For example, a value of
                        // "终身会员" stores true and that text, shows the arrow, and switches the hot
                        // icon to the VIP badge.
                        if (value.toString() != null && (value.toString().contains("会员有效期")
                                || value.toString().contains("终身会员") || value.toString().contains("永久会员"))) {
                            PreferenceStore.getInstance().putBoolean("get_paystatement_vippaystatus_LOCAL", true);
                            PreferenceStore.getInstance().putString("get_vipendtime_local", value.toString());
                            if (rightArrowIcon != null) {
                                rightArrowIcon.setVisibility(View.VISIBLE);
                            }
                            if (loginHotIconView != null) {
                                loginHotIconView.setVisibility(View.VISIBLE);
                                loginHotIconView.setImageResource(R.drawable.vip_middle);
                            }
                        } else {
                            // Any other status text, including an empty one, stores the local VIP
                            // flag as false.
                            PreferenceStore.getInstance().putBoolean("get_paystatement_vippaystatus_LOCAL", false);
                        }
                    }
                    // Updates the dialog's title view when a VIP dialog has bound one. For
                    // example, "终身会员" becomes "您已经开通VIP会员，终身会员", while any text containing "还不是会员"
                    // is shown unchanged.
                    if (vipInfoText != null) {
                        if (!value.toString().contains("还不是会员")) {
                            vipInfoText.setText("您已经开通VIP会员，" + value.toString());
                        } else {
                            vipInfoText.setText(value.toString());
                        }
                    }
                }
            }
        });
        //获取VIP支付结果
        LiveEventBus.getDefault("get_payed_ok").observeForever(payedObserver=new EventObserver<Object>(true) {
            @Override
            public void onChanged(Object value) {
                if (value != null) {
                    if (BuildConfig.DEBUG) {
                        System.out.println("GET_PAYED_OK onChanged--->>>" + value.toString());
                    }
                    // Closes the purchase dialog that PayClickListener stored, once a payment
                    // result is posted.
                    if (payDialog != null) {
                        payDialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Called through WeakHandler on the main looper. Message 1 closes the loading dialog, and
     * message 5 decodes an avatar from the "imgdata" bytes.
     */
    public final void handleAvatarMessage(Message msg) {
        switch (msg.what) {
            // Message 1 only closes loadingDialog when one is set.
            case 1:
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                break;
            // A missing "imgdata" array gives a null bitmap, and nothing is shown. Invalid bytes
            // also make decodeByteArray return null.
            case 5:
                byte[] appPicData = msg.getData().getByteArray("imgdata");
                Bitmap bitmap = appPicData != null ?
                        BitmapFactory.decodeByteArray(appPicData, 0, appPicData.length) : null;
                if (BuildConfig.DEBUG) {
                    System.out.println("bitmap==" + bitmap);
                }
                if (bitmap != null) {
                    // Posting defers the ImageView update to the next loop pass, even though this
                    // already runs on the handler's thread.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (aboutCodeImg != null) {
                                aboutCodeImg.setImageBitmap(bitmap);
                            }

                        }
                    });
                }
            // Case 5 reaches here without its own break; default only breaks, so the result is the
            // same.
            default:
                break;
        }
    }

    /**
     * A null uin is ignored, while an empty string is written as given. startQqLogin and the QQ
     * logout observer pass "" to clear the stored value.
     */
    public final void saveTargetUin(String uin) {
        if (uin != null) {
            SharedPreferences settings = getActivity().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(KEY_TARGET_UIN, uin);
            // commit writes synchronously on the calling thread, and its boolean result is
            // ignored.
            editor.commit();
        }

    }

    public final void checkActivity() {
        try {
            Activity activity = getActivity();
        } catch (Exception e) {
        }
    }

    /**
     * Same pattern as saveTargetUin: null is skipped, and any other value, including "", replaces
     * the stored mini-app id.
     */
    public final void saveMiniAppId(String miniAppId) {
        if (miniAppId != null) {
            SharedPreferences settings = getActivity().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(KEY_TARGET_MINIAPP_ID, miniAppId);
            editor.commit();
        }

    }

    public final void onThemeChanged() {
    }

    public String wxNickname;

    /**
     * Asks the user to send the installed package to a friend. The positive button first requires
     * storage permission, then copies the APK in the background and opens the system share flow.
     */
    public final void showShareDialog() {
        // Both buttons get null listeners here and real ones in onShow. That lets the handlers
        // decide when to dismiss and return early when permission is missing.
        final AlertDialog dialog = new MaterialAlertDialogBuilder(getActivity())
                .setPositiveButton(R.string.发送安装包, null)
                .setNegativeButton(R.string.取消, null)
                .create();
        dialog.setTitle(getString(R.string.text_share));
        LayoutInflater inflater = this.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_share, null);
        dialog.setView(view);
        TextView shareTxt = (TextView) view.findViewById(R.id.tv_share);
        shareTxt.setText("\n若您觉得不错的话，请记住万能检讨书软件，且将本软件分享给朋友\n\n发送安装包：将本软件的安装包直接发送给朋友");

        // getButton returns the buttons only after the dialog is shown, so the click listeners
        // must be attached in this callback.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                // Dismisses first, so the permission prompt or loading dialog that follows is not
                // stacked on top of the share dialog.
                positiveButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // If the helper is null, the permission check is skipped and the copy
                        // starts directly.
                        if (permissionHelper != null) {
                            if (BuildConfig.DEBUG) {
                                System.out.println("positiveButton mTarget28Helper.hasStoragePermission()==" + permissionHelper.hasStoragePermission());
                            }
                            // Without storage permission this opens the helper's permission
                            // dialog, shows a toast and stops; no copy is attempted.
                            if (!permissionHelper.hasStoragePermission()) {
                                permissionHelper.showHomePagePermissionDialog();
                                Toast.makeText(getActivity(), "需要给于存储权限", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        //打开动画
                        DialogUtils.LoadingDialog(getActivity());
                        // The path of the installed package, read from the application context. It
                        // is both the copy source and the path passed to CommonShare.
                        final String apkPath = DeviceUtils2.getContext().getPackageResourcePath();
                        if (BuildConfig.DEBUG) {
                            System.out.println("apk path==" + apkPath);
                        }
                        // The byte read and file write run in doInBackground. onPostExecute then
                        // closes the loading dialog and starts the share.
                        new BackgroundTask(getActivity()) {
                            @Override
                            public void doInBackground() {
                                // Reads the entire APK into memory, then saves it as 万能检讨书.apk
                                // under the tools directory on external storage.
                                byte[] apkbytes = FileCleaner.getBytes(apkPath);
                                FileCleaner.saveFile(apkbytes, StoragePaths.getExternalStorageDir().concat(DeviceUtils2.getToolsInfo() + "/应用管理/安装包/"), "万能检讨书.apk");
                            }

                            // Closes the loading dialog opened by DialogUtils.LoadingDialog, then
                            // hands apkPath to CommonShare.
                            @Override
                            public void onPostExecute() {
                                DialogUtils.progressDialog.dismiss();
                                //显示apk安装包分享dialog
                                DeviceUtils2.CommonShare(apkPath, getActivity());
                            }
                        }.execute();
                    }
                });
                negativeButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });
        dialog.show();
        // Window attributes are changed after show, because the dialog window's layout is applied
        // when it is shown.
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // Integer division by 10 comes first: a 1080-pixel screen gives 108 * 9 = 972 pixels,
        // which is 90% of the width.
        p.width = getResources().getDisplayMetrics().widthPixels / 10 * 9;
        dialog.getWindow().setAttributes(p);     //设置生效
    }

    public final void onVipRefresh() {
    }

    public final void onPageReady() {
    }

    public final void onPageIdle() {
    }

    public void onEvent() {
    }

    /**
     * Only the exact string "updateData" is handled, and it calls refreshData, which has no body.
     */
    public void onEventMainThread(String event) {
        if (event.equals("updateData")) {
            refreshData();
        }
    }

    public final void onMessageEvent(MessageEvent messageEvent) {
    }

    /**
     * Shown whenever a login button is tapped without the agreement checkbox ticked. It lists
     * every document the user must accept.
     */
    public final void showPrivacyTip() {
        ToastUtil.show("请先勾选同意\"《隐私政策》、《用户协议》、《会员服务协议》、《第三方（SDK）信息共享清单》、《个人信息采集清单》和《儿童隐私保护声明》\"");
    }

    /**
     * Removes the two observeForever observers before super.onDestroy. The other observers were
     * bound to the activity's lifecycle, so they end with the activity, not with this fragment.
     */
    @Override
    public void onDestroy() {
        if (BuildConfig.DEBUG) {
            System.out.println("我的页面 onDestroy() getActivity()==" + getActivity());
        }
        // Each removal is skipped if initView never ran, because the observer field is then still
        // null.
        if (vipStatusObserver != null) {
            if (BuildConfig.DEBUG) {
                System.out.println("我的页面onDestroy() 常驻事件要自己取消注册，避免内存泄露==" + vipStatusObserver);
            }
            LiveEventBus.getDefault("get_paystatement_vippaystatus").removeObserver(vipStatusObserver);
        }
        if (payedObserver != null) {
            if (BuildConfig.DEBUG) {
                System.out.println("我的页面onDestroy() 常驻事件要自己取消注册，避免内存泄露==" + payedObserver);
            }
            LiveEventBus.getDefault("get_payed_ok").removeObserver(payedObserver);
        }
        super.onDestroy();
    }

    public TextView subTitleText;
    public int pendingAction;

    /**
     * Runs when the page is first lazily loaded. It performs the integrity check, starts the APK
     * name check task and replaces permissionHelper.
     */
    @Override
    public void lazyLoad2() {
        // When the check fails, only a toast is shown, with a message read from
        // AppPreferences.getHttpTempoolooloo; the page keeps working.
        boolean ok = new IntegrityChecker(getActivity()).check();
        if (!ok) {
            Toast.makeText(getActivity(), AppPreferences.getHttpTempoolooloo("Vwg9Wl/CsAa9n0nqoepvEPAZzYTjnIMDRD1yKvhuXx7OcAEs6OmHEot/ffu87u8v/fSoaU7WwpqfZ1dP8vw0TA=="), Toast.LENGTH_SHORT).show();
        }
        // TaskRunner runs ApkNameCheckTask; its result is not read here.
        TaskRunner nameTaskRunner = new TaskRunner();
        nameTaskRunner.addTask(new ApkNameCheckTask()).start();
        // Replaces the helper built in initView. All four callbacks here are empty, so later
        // denials produce no toast.
        permissionHelper = new PermissionHelper2(getActivity());
        permissionHelper.setPermissionListener(new PermissionHelper2.PermissionListener() {
            @Override
            public void goSetting() {
            }

            @Override
            public void onAuthAgreement() {

            }

            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied() {
            }
        });
    }

    /**
     * Refreshes the counters, the rating row, recomCard visibility and the saved theme on every
     * resume, and decides whether this counts as a return to the page.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The byte total from a single clean; it is compared against the threshold below.
        long getOneDaycleanData = AppPreferences.getInstance().getLong("one_clear_rubber_all", 0L);
        String bigSize = DeviceUtils2.formetFileSize(getOneDaycleanData, false);
        // Only todayClearText is refreshed here; clearDaysText keeps the value set in initView.
        int day = AppPreferences.getInstance().getInteger("clean_first_open_app_day", 0);
        if (todayClearText != null) {
            todayClearText.setText("" + day);
        }

        if (BuildConfig.DEBUG) {
            System.out.println("getOneDaycleanData==" + getOneDaycleanData);
        }
        //查看单次清理是否给个好评
        if (getOneDaycleanData > 1024 * 1024 * 1000) {
            // The threshold is 1024 * 1024 * 1000 = 1,048,576,000 bytes. Every branch sets the row
            // the same way, so the size only decides whether TimeUtils.isAfterADay is called.
            boolean showGood = TimeUtils.isAfterADay("showred_mygood_first_by_everyday");
            if (showGood) {
                goodItemView.initMine(R.drawable.new_good, "给个好评", "支持作者", true).showArrowBadge(false).showRedDot(false);
            } else {
                goodItemView.initMine(R.drawable.new_good, "给个好评", "支持作者", true).showArrowBadge(false).showRedDot(false);
            }
        } else {
            goodItemView.initMine(R.drawable.new_good, "给个好评", "支持作者", true).showArrowBadge(false).showRedDot(false);
        }
        //累积清理垃圾
        long allRubberly = AppPreferences.getInstance().getLong("all_clear_rubber_all", 0L);
        // Formats the lifetime cleaned bytes; the next assignment below then replaces this text
        // with a fixed label.
        String allmaxSize = "" + DeviceUtils2.formetFileSize(allRubberly, false);
        if (allClearedText != null) {
            allClearedText.setText("" + allmaxSize);
        }
        // This line runs after the null-checked assignment, so the view shows "9032字" regardless
        // of the stored total.
        allClearedText.setText("9032字");
        // Mirrors the initView logic, so a change to key_is_news_recom made elsewhere shows when
        // the user returns.
        boolean isNewsRec = AppPreferences.getInstance().getBoolean("key_is_news_recom");
        if (BuildConfig.DEBUG) {
            System.out.println("On resume isNewsRec==" + isNewsRec);
        }
        if (isNewsRec) {
            if (recomCard != null) {
                recomCard.setVisibility(View.VISIBLE);
            }
        } else {
            if (recomCard != null) {
                recomCard.setVisibility(View.GONE);
            }
        }
        // pageReady is set only while the fragment is added and its user-visible hint is true;
        // onPause resets it.
        if (isAdded() && !pageReady) {
            // Fragment 可见性感知
            if (getUserVisibleHint()) {
                pageReady = true;
            }
        }
        // 可见性恢复（从后台或覆盖返回）
        if ((!firstResume && getUserVisibleHint())) {
            // Called only on resumes after the first while the fragment is marked visible, such as
            // returning from the background or from a covering activity. onPageReady has no body.
            onPageReady();
        }
        // Cleared after the check above, so the first resume never triggers onPageReady.
        if (firstResume) {
            firstResume = false;
        }
        // Re-reads the theme in case it changed while another screen was on top.
        themeSaved = AppPreferences.getInstance().getString("update_evenbus_main_theme_save", SpKeys.themeColor);
    }

    /**
     * With a valid session, it requests the QQ profile. The result is sent to qqInfoHandler for
     * the UI and also saved on a worker thread. Without a session, it resets the header to the
     * logged-out look.
     */
    public final void fetchQqUserInfo() {

        // A null tencent or an expired session both take the reset branch below.
        if (tencent != null && tencent.isSessionValid()) {
            // onError and onCancel are empty, so a failed profile request leaves the header
            // unchanged.
            IUiListener listener = new DefaultUiListener() {
                @Override
                public void onError(UiError e) {

                }

                @Override
                public void onComplete(final Object response) {

                    // Message 0 is the profile case in qqInfoHandler, which updates the views on
                    // the main thread.
                    Message msg = new Message();
                    msg.obj = response;
                    msg.what = 0;
                    qqInfoHandler.sendMessage(msg);

                    // Persisting runs on a separate thread, so the UI update through qqInfoHandler
                    // does not wait for it.
                    new Thread() {
                        @Override
                        public void run() {

                            JSONObject json = (JSONObject) response;
                            if (BuildConfig.DEBUG) {
                                System.out.println("qq json==" + json);
                            }
                            // The response is turned into a string through Gson and read back as a
                            // JsonMap. The nickname and avatar keys are read from that map.
                            String str = GsonHelper.getSingletonGson().toJson(json);
                            JsonMap jsonMap = new JsonMap(str);
                            if (BuildConfig.DEBUG) {
                                System.out.println("nickname: " + jsonMap.getString("nickname"));
                                System.out.println("figureurl_qq_2: " +
                                        jsonMap.getString("figureurl_qq_2"));
                            }
                            // Each field is stored only when present, so an earlier stored value
                            // survives a response that lacks it.
                            if (jsonMap.getString("nickname") != null) {
                                PreferenceStore.getInstance().putString("geted_qq_nickname",
                                        jsonMap.getString("nickname"));
                            }
                            if (jsonMap.getString("figureurl_qq_2") != null) {
                                PreferenceStore.getInstance().putString("geted_qq_getFigureurl_qq_2",
                                        jsonMap.getString("figureurl_qq_2"));
                            }
                            // The same map is converted to QqUserInfo and cached. initView
                            // restores the header from that cache on the next start.
                            QqUserInfo qqUserInfo = JsonBean.getBean(jsonMap, QqUserInfo.class);
                            if (BuildConfig.DEBUG) {
                                System.out.println("qq json==" + json);
                            }
                            // Saving the object and setting qq_userinfo_login_local together makes
                            // initView treat the user as logged in next time.
                            if (qqUserInfo != null) {
                                PreferenceStore.getInstance().putObject("qq_user_info_local",
                                        qqUserInfo);
                                PreferenceStore.getInstance().putBoolean("qq_userinfo_login_local",
                                        true);
                                VipPayHelper.setQqUserInfo();
                            }
                        }
                    }.start();

                }

                @Override
                public void onCancel() {

                }
            };
            // UserInfo is built from the current session token; the profile request is
            // asynchronous and reports to the listener above.
            UserInfo mInfo = new UserInfo(getActivity(), tencent.getQQToken());
            if (BuildConfig.DEBUG) {
                System.out.println("qq info==" + mInfo.toString());
            }
            mInfo.getUserInfo(listener);

        } else {
            // Logged-out look: empty name, hidden name row and login button, and the hot icon
            // shown as the login entry.
            userNameText.setText("");
            userNameRow.setVisibility(View.GONE);
            loginButton.setVisibility(View.GONE);
            loginHotIconView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves back handling to the host activity.
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Created with the no-argument Handler constructor during fragment construction, so it runs on
     * that thread's looper. fetchQqUserInfo sends it the profile from the SDK callback.
     */
    public Handler qqInfoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    JSONObject response = (JSONObject) msg.obj;
                    // The name is shown only when the response has "nickname"; a JSONException is
                    // printed and the header keeps its state.
                    if (response.has("nickname")) {
                        try {
                            loginButton.setVisibility(View.GONE);
                            loginHotIconView.setVisibility(View.GONE);
                            userNameRow.setVisibility(View.VISIBLE);
                            userNameText.setText(response.getString("nickname"));
                            if (BuildConfig.DEBUG) {
                                System.out.println("jmsQQ更新 getVipPayStatusByPayStatementMyProductUnionId==" +
                                        VipPayHelper.getMyProductUnionId());
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Presence is tested with "figureurl", but the image is loaded from
                    // "figureurl_qq_2". If the second key is missing, the JSONException is
                    // swallowed and the avatar is left unchanged.
                    if (response.has("figureurl")) {
                        try {
                            ImageLoader.displayRound(getActivity(), aboutCodeImg,
                                    response.getString("figureurl_qq_2"), R.mipmap.img_login);
                            aboutCodeImg.setVisibility(View.VISIBLE);
                        } catch (JSONException e) {
                        }
                    }
                    break;

                // Loads the default login image with radius 5; the Bitmap taken from msg.obj is
                // not used.
                case 1:
                    Bitmap bitmap = (Bitmap) msg.obj;
                    ImageLoader.displayRound(getActivity(), aboutCodeImg,
                            R.mipmap.img_login, 5);
                    aboutCodeImg.setVisibility(View.VISIBLE);
                    break;
            }
        }

    };

    /**
     * Builds a payment request for the chosen plan. It returns on any null argument, sends
     * logged-out users to the login dialog, and otherwise picks the payment payload type from
     * choosepay and VIP_ENABLED_ALIAS.
     */
    public void choose(String choosetotal, String choosepay, String choosecontent,
                       AppCompatActivity activity, String gotoClick) {

        // All three strings are required; a null from any of them skips login and payment
        // entirely.
        if (choosetotal == null || choosepay == null || choosecontent == null) {
            return;
        }
        // 微信：元→分
        int chooseTotalFen;
        // Only a WeChat channel with a non-empty amount converts yuan to fen. For example, "5.99"
        // yuan is 599 fen.
        if (choosepay.contains("wx") && !choosetotal.isEmpty()) {
            chooseTotalFen = MoneyUtils.yuan2Fen(choosetotal);
            if (BuildConfig.DEBUG) {
                System.out.println("choose pay wx choosetotal yuan2Fen==" + chooseTotalFen);
            }
            // A zero result from yuan2Fen falls back to parsing changeY2F's string result. If that
            // string is null or empty, the total stays 0.
            if (chooseTotalFen == 0) {
                if (MoneyUtils.changeY2F(choosetotal) != null && !MoneyUtils.changeY2F(choosetotal).isEmpty()) {
                    chooseTotalFen = Integer.parseInt(MoneyUtils.changeY2F(choosetotal));
                    if (BuildConfig.DEBUG) {
                        System.out.println("choose pay wx choosetotal changeY2F==" + chooseTotalFen);
                    }
                }
            }
        } else {
            // Alipay and unknown channels land here with 1. Alipay ignores it and sends the yuan
            // string. The final else branch uses it, so an unknown channel such as "abc" produces
            // a WeChat order of 1 fen.
            chooseTotalFen = 1;
        }
        // The login status comes from VipPayHelper's local state; logged-out users get a toast and
        // the login dialog instead of a payment.
        if (!VipPayHelper.getUserLoginedStatusLocal()) {
            ToastUtil.show("请先登录");
            // Both branches call logIn, so gotoClick does not change what happens here.
            if (gotoClick != null && gotoClick.equals("mycenter")) {
                logoIn();
            } else {
                logoIn();
            }
        } else {
            //统计vip点击量登录了的
            AnalyticsEvents.onEventObject("umeng_vip_button_clicked",
                    DeviceUtils2.getContext().getString(R.string.versionName), "vip_tab3_logined_clicked");
            // Records that the purchase started from this page before the payment helper runs.
            PreferenceStore.getInstance().putString("set_vip_where_payed", "my");
            // contains matches anywhere in the string, so any channel text containing "wx" takes
            // the WeChat path.
            if (choosepay.contains("wx")) {
                // VIP_ENABLED_ALIAS switches between the ...3 payload classes with the
                // postWxPayData3 endpoint and the plain classes with postWxPayData. The fields set
                // are the same in both.
                if (VipPayHelper.VIP_ENABLED_ALIAS) {
                    WxAppPayInfo3 d = new WxAppPayInfo3();
                    d.setDescription(choosecontent);
                    d.setTotal(chooseTotalFen);
                    d.setAttach(choosecontent);
                    VipPayHelper.postWxPayData3(activity, true, d);
                } else {
                    WxAppPayInfo d = new WxAppPayInfo();
                    d.setDescription(choosecontent);
                    d.setTotal(chooseTotalFen);
                    d.setAttach(choosecontent);
                    VipPayHelper.postWxPayData(activity, true, d);
                }
            } else if (choosepay.contains("zfb")) {
                // Alipay payloads take the amount as the yuan string from the dialog, for example
                // "9.99", not the fen value.
                if (VipPayHelper.VIP_ENABLED_ALIAS) {
                    AliAppPayInfo3 d = new AliAppPayInfo3();
                    d.setSubject(choosecontent);
                    d.setTotal(choosetotal);
                    d.setBody(choosecontent);
                    VipPayHelper.postAliPayData3(activity, true, d);
                } else {
                    AliAppPayInfo d = new AliAppPayInfo();
                    d.setSubject(choosecontent);
                    d.setTotal(choosetotal);
                    d.setBody(choosecontent);
                    VipPayHelper.postAliPayData(activity, true, d);
                }
            } else {
                // The fallback for a channel that is neither "wx" nor "zfb" builds a WeChat order
                // with the 1 fen computed above.
                if (VipPayHelper.VIP_ENABLED_ALIAS) {
                    WxAppPayInfo3 d = new WxAppPayInfo3();
                    d.setDescription(choosecontent);
                    d.setTotal(chooseTotalFen);
                    d.setAttach(choosecontent);
                    VipPayHelper.postWxPayData3(activity, true, d);
                } else {
                    WxAppPayInfo d = new WxAppPayInfo();
                    d.setDescription(choosecontent);
                    d.setTotal(chooseTotalFen);
                    d.setAttach(choosecontent);
                    VipPayHelper.postWxPayData(activity, true, d);
                }
            }
        }

    }

    /**
     * Shows the main login dialog with WeChat and QQ buttons, a link to the account login for some
     * channels, and the clickable agreement text. Every login action requires the agreement
     * checkbox to be ticked first.
     */
    public void logoIn() {
        // Falls back to MainTabActivity.currentActivity when the fragment is detached. That
        // activity supplies only the mask colour below.
        Activity activity = getActivity() == null ? MainTabActivity.currentActivity : getActivity();
        // DialogX's CustomDialog inflates the layout and calls onBind with the dialog and its root
        // view.
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dailog_login_main) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                CheckBox showPrivacyCb = (CheckBox) v.findViewById(R.id.cb_member_check);
                TextView agree = (TextView) v.findViewById(R.id.tv_member_login_agreement_content);
                Button button_wx = (Button) v.findViewById(R.id.button_wx);
                Button button_qq = (Button) v.findViewById(R.id.button_qq);
                ImageView button_wx_img = (ImageView) v.findViewById(R.id.button_wx_img);
                ImageView button_qq_img = (ImageView) v.findViewById(R.id.button_qq_img);
                ImageView mCloseBtn = (ImageView) v.findViewById(R.id.btn_close);
                TextView other_login = (TextView) v.findViewById(R.id.other_login);
                LinearLayout ly_other_login = (LinearLayout) v.findViewById(R.id.lv_other_login);
                button_wx.setText("微信授权登录");
                button_qq.setText("QQ授权登录");
                mCloseBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // The channel id comes from a string resource, not from the manifest meta-data
                // that getAppChannelID reads.
                String appChannelID = DeviceUtils2.getContext().getString(R.string.channel_id);
                if (BuildConfig.DEBUG) {
                    System.out.println("channel_id==" + appChannelID);
                }
                // Only the three listed channel ids show the link to the account login; every
                // other channel hides it.
                if (appChannelID.equals("20230421") || appChannelID.equals("20230422")|| appChannelID.equals("20230426")) {
                    ly_other_login.setVisibility(View.VISIBLE);
                } else {
                    ly_other_login.setVisibility(View.GONE);
                }
                other_login.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        logoInOther();
                    }
                });
                button_wx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without the checkbox ticked, only the privacy tip is shown and the
                        // dialog stays open.
                        if (!showPrivacyCb.isChecked()) {
                            showPrivacyTip();
                        } else {
                            // isFastClick drops rapid repeat taps, so a second tap returns before
                            // a second login request starts.
                            if (DeviceUtils2.isFastClick()) {
                                return;
                            }
                            // The WeChat path starts login before dismissing; the QQ buttons below
                            // dismiss first and then start login.
                            startWxLogin();
                            dialog.dismiss();
                        }
                    }
                });
                button_wx_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!showPrivacyCb.isChecked()) {
                            showPrivacyTip();
                        } else {
                            if (DeviceUtils2.isFastClick()) {
                                return;
                            }
                            startWxLogin();
                            dialog.dismiss();
                        }
                    }
                });
                button_qq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!showPrivacyCb.isChecked()) {
                            showPrivacyTip();
                        } else {
                            if (DeviceUtils2.isFastClick()) {
                                return;
                            }
                            // Dismisses before startQqLogin, which may open the QQ authorisation
                            // screen over the current activity.
                            dialog.dismiss();
                            startQqLogin();
                        }
                    }
                });
                button_qq_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!showPrivacyCb.isChecked()) {
                            showPrivacyTip();
                        } else {
                            if (DeviceUtils2.isFastClick()) {
                                return;
                            }
                            dialog.dismiss();
                            startQqLogin();
                        }
                    }
                });
                // The ClickableSpans below react to taps only when the TextView uses
                // LinkMovementMethod.
                agree.setMovementMethod(LinkMovementMethod.getInstance());
                // Each agreement title gets its own span that opens AgreementActivity. The "code"
                // extras used here are 2, 6, 3, 4 and 5, and the user agreement passes none, so
                // AgreementActivity uses its own default for it.
                SpanUtils spanUtils1 = new SpanUtils().append("我已阅读并同意")
                        .append("《隐私政策》")
                        .setClickSpan(new ClickableSpan() {
                            public void onClick(@NonNull View widget) {
                                Activity act = getActivity() == null?MainTabActivity.currentActivity:getActivity();
                                Intent yhintroduce = new Intent(act, AgreementActivity.class);
                                yhintroduce.putExtra("code",2);
                                yhintroduce.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                act.startActivity(yhintroduce);
                            }

                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                ds.setUnderlineText(true);
                            }
                        })
                        .append("、")
                        .append("《用户协议》")
                        .setClickSpan(new ClickableSpan() {
                            public void onClick(@NonNull View widget) {
                                Activity act = getActivity() == null?MainTabActivity.currentActivity:getActivity();
                                // No "code" extra is put here; the five-item menu path also opens
                                // this page without one.
                                Intent yinsizhengce = new Intent(act, AgreementActivity.class);
                                yinsizhengce.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                act.startActivity(yinsizhengce);
                            }

                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                ds.setUnderlineText(true);
                            }
                        })
                        .append("、")
                        .append("《会员服务协议》")
                        .setClickSpan(new ClickableSpan() {
                            public void onClick(@NonNull View widget) {
                                Activity act = getActivity() == null?MainTabActivity.currentActivity:getActivity();
                                Intent yhintroduce = new Intent(act, AgreementActivity.class);
                                yhintroduce.putExtra("code",6);
                                yhintroduce.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                act.startActivity(yhintroduce);
                            }

                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                ds.setUnderlineText(true);
                            }
                        })
                        .append("、")
                        .append("《第三方（SDK）信息共享清单》")
                        .setClickSpan(new ClickableSpan() {
                            public void onClick(@NonNull View widget) {
                                Activity act = getActivity() == null?MainTabActivity.currentActivity:getActivity();
                                Intent common_problem = new Intent(act, AgreementActivity.class);
                                common_problem.putExtra("code",3);
                                common_problem.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                act.startActivity(common_problem);
                            }

                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                ds.setUnderlineText(true);
                            }
                        })
                        .append("、")
                        .append("《个人信息采集清单》")
                        .setClickSpan(new ClickableSpan() {
                            public void onClick(@NonNull View widget) {
                                Activity act = getActivity() == null?MainTabActivity.currentActivity:getActivity();
                                Intent common_problem = new Intent(act, AgreementActivity.class);
                                common_problem.putExtra("code",4);
                                common_problem.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                act.startActivity(common_problem);
                            }

                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                ds.setUnderlineText(true);
                            }
                        })
                        .append("和")
                        .append("《儿童隐私保护声明》")
                        .setClickSpan(new ClickableSpan() {
                            public void onClick(@NonNull View widget) {
                                Activity act = getActivity() == null?MainTabActivity.currentActivity:getActivity();
                                Intent yhintroduce = new Intent(act, AgreementActivity.class);
                                yhintroduce.putExtra("code",5);
                                yhintroduce.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                act.startActivity(yhintroduce);
                            }

                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                ds.setUnderlineText(true);
                            }
                        })
                        .append("。");
                agree.setText(spanUtils1.create());
            }
        }).setMaskColor(activity.getResources().getColor(com.kongzue.dialogx.R.color.black30));
    }

    /**
     * Shows the account-and-password login, plus WeChat and QQ buttons. A successful account login
     * is stored as a WeChat-style user, so the header and payment code treat it like a WeChat
     * login.
     */
    public void logoInOther() {
        Activity activity = getActivity() == null ? MainTabActivity.currentActivity : getActivity();
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dailog_loginother_main) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                CheckBox showPrivacyCb = (CheckBox) v.findViewById(R.id.cb_member_check);
                TextView agree = (TextView) v.findViewById(R.id.tv_member_login_agreement_content);
                Button button_wx = (Button) v.findViewById(R.id.button_wx);
                Button button_qq = (Button) v.findViewById(R.id.button_qq);
                ImageView button_wx_img = (ImageView) v.findViewById(R.id.button_wx_img);
                ImageView button_qq_img = (ImageView) v.findViewById(R.id.button_qq_img);
                ImageView mCloseBtn = (ImageView) v.findViewById(R.id.btn_close);
                TextInputEditText loginOtherTextInputEditText = (TextInputEditText) v.findViewById(R.id.textInputEditText_user);
                TextInputEditText loginOtherTextInputEditText_pw = (TextInputEditText) v.findViewById(R.id.textInputEditText_pw);
                TextInputLayout textInputLayout_user = (TextInputLayout) v.findViewById(R.id.textInputLayout_user);
                TextInputLayout textInputLayout_pw = (TextInputLayout) v.findViewById(R.id.textInputLayout_pw);
                MaterialButton button_login = (MaterialButton) v.findViewById(R.id.button_login);
                TextView main_login = (TextView) v.findViewById(R.id.main_login);
                button_wx.setText("微信授权登录");
                button_qq.setText("QQ授权登录");
                mCloseBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Held in a one-element array so the anonymous listeners can update the failure
                // counter.
                int[] count = {0};

                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!showPrivacyCb.isChecked()) {
                            showPrivacyTip();
                        } else {
                            if (TextUtils.isEmpty(loginOtherTextInputEditText.getText().toString())
                                    || TextUtils.isEmpty(loginOtherTextInputEditText_pw.getText().toString())) {
                                ToastUtil.show("不能为空，请输入指定的账户");
                            } else {
                                if (!NetworkUtils.hasNetWork()) {
                                    ToastUtil.show("没有网络，请检查网络设置");
                                } else {
                                    // The counter resets to 1 once a day has passed since the
                                    // stored time, so the attempt limit applies per day.
                                    if (TimeUtils.isAfterADay("set_info_pw_count_local_time")) {
                                        PreferenceStore.getInstance().putInt("set_info_pw_count_local", 1);
                                    }
                                    // Allows attempts while the count is below 4. Starting at 1,
                                    // each onFail adds one: after three failures it reaches 4, and
                                    // the fourth attempt that day shows "次数超过限制".
                                    count[0] = PreferenceStore.getInstance().getInt("set_info_pw_count_local", 1);
                                    if (BuildConfig.DEBUG) {
                                        System.out.println("count[0] ==" + count[0]);
                                    }
                                    // Only network failures in onFail raise the count; a reply
                                    // with a non-zero code or a rejected login does not.
                                    if (count[0] < 4) {
                                        String account = loginOtherTextInputEditText.getText().toString();
                                        String password = loginOtherTextInputEditText_pw.getText().toString();

                                        // The fixed user code and the typed account and password
                                        // are sent as JSON to the "insertvip" endpoint of UserApi.
                                        final UserApi.Bean bean = new UserApi.Bean();
                                        bean.setUserCode("10001");
                                        bean.setUserName(account);
                                        bean.setPassword(password);
                                        // JsonBean.setBean turns the bean into the JsonMap used as
                                        // the request body.
                                        JsonMap jsonMap = JsonBean.setBean(bean);
                                        ((HttpRequestBuilder) EasyHttp.post((AppCompatActivity) activity)
                                                .api(new UserApi().setApiAddValue("insertvip"))
                                                .body(new JsonBody(jsonMap))
                                        ).request(new OnHttpListener() {
                                            @Override
                                            public void onSucceed(Object data) {
                                                // The untyped callback forwards to the typed
                                                // overload through an unchecked cast.
                                                onSucceed((HttpData<UserApi.Bean>) data);
                                            }

                                            public void onSucceed(HttpData<UserApi.Bean> data) {
                                                // Only code 0 is handled; any other code ends with
                                                // no toast and no change to the counter.
                                                if (data.getCode() == 0) {
                                                    if (BuildConfig.DEBUG) {
                                                        System.out.println("UserApi OK result==" + data);
                                                    }
                                                    String resultJson = GsonHelper.getSingletonGson().toJson(data.getData());
                                                    if (BuildConfig.DEBUG) {
                                                        System.out.println("UserApi OK resultJson==" + resultJson);
                                                    }
                                                    // Requires a non-null data object whose text does
                                                    // not contain "failure"; otherwise the user sees the
                                                    // "没有授权" toast.
                                                    if (resultJson != null && data.getData() != null && !data.getData().toString().contains("failure")) {
                                                        // Field mapping: userCode and userName are read
                                                        // directly, "department" is used as the openid,
                                                        // "testVip" as the grant flag, and "position" as the
                                                        // language code.
                                                        JsonMap responseMap = JsonBean.setBean(data.getData());
                                                        String userCode = (String) responseMap.getString("userCode");
                                                        String userName = (String) responseMap.getString("userName");
                                                        // The value read from "department" is later used as
                                                        // the description of the stored trade record.
                                                        String openid = (String) responseMap.getString("department");
                                                        String token = responseMap.getString("testVip");//授权字段
                                                        String languageCode = (String) responseMap.getString("position");
                                                        if (BuildConfig.DEBUG) {
                                                            System.out.println("UserApi OK testVip==" + token);
                                                        }

                                                        // Only testVip equal to "1" counts as success; any
                                                        // other value, including null, shows the failure
                                                        // toast.
                                                        if (token != null && token.equals("1")) {
                                                            ToastUtil.show("登录成功！");
                                                            // Stores the account as a WeChat user, with the user
                                                            // code as openid and the position value as province.
                                                            // The sticky wx_user_info observer and initView then
                                                            // show it like a WeChat login.
                                                            WxUserInfo wxUserInfo = new WxUserInfo();
                                                            wxUserInfo.setNickname(userName);
                                                            wxUserInfo.setOpenid(userCode);
                                                            wxUserInfo.setProvince(languageCode);
                                                            PreferenceStore.getInstance().putObject("wx_user_info_local",
                                                                    wxUserInfo);
                                                            PreferenceStore.getInstance().putBoolean("wx_userinfo_login_local",
                                                                    true);
                                                            // The post updates the header through the
                                                            // wx_user_info observer in initView, and
                                                            // VipPayHelper receives the same object just after.
                                                            LiveEventBus.getDefault("wx_user_info").post(wxUserInfo);
                                                            VipPayHelper.setWxUserInfo(wxUserInfo);
                                                            // Builds a local trade record marked paid with total
                                                            // "1". The out-trade number is "no" followed by a
                                                            // random int, which can be negative, for example
                                                            // "no-42".
                                                            WxAppPayToOutTradeno payUserTradeNo = new WxAppPayToOutTradeno();
                                                            payUserTradeNo.setOut_trade_no("no" + new Random().nextInt());
                                                            payUserTradeNo.setDescription(openid);
                                                            payUserTradeNo.setTotal("1");
                                                            payUserTradeNo.setPayed("1");
                                                            PreferenceStore.getInstance().putObject("geted_pay_to_out_trade_no_local",
                                                                    payUserTradeNo);
                                                            // Posts 0 on get_wxpayinfo_ToDb after the trade
                                                            // record is stored, so whatever listens there can
                                                            // read it.
                                                            LiveEventBus.getDefault("get_wxpayinfo_ToDb").post(0);
                                                            dialog.dismiss();
                                                        } else {
                                                            ToastUtil.show("登录失败！没有授权");
                                                        }
                                                    } else {
                                                        ToastUtil.show("登录失败！没有授权");
                                                    }
                                                }
                                            }

                                            // Network or parse failures show the failure toast and
                                            // store the increased count, which counts toward the
                                            // daily limit.
                                            @Override
                                            public void onFail(Exception e) {
                                                if (BuildConfig.DEBUG) {
                                                    System.out.println("无对话框 UserApi onFail==" + e);
                                                }
                                                ToastUtil.show("登录失败！没有授权");
                                                count[0]++;
                                                PreferenceStore.getInstance().putInt("set_info_pw_count_local", count[0]);
                                            }
                                        });
                                    } else {
                                        // Shown once the stored count reaches 4, until the daily
                                        // reset above runs again.
                                        ToastUtil.show("次数超过限制");
                                    }
                                }
                            }
                        }
                    }
                };
                button_login.setOnClickListener(onClickListener);

                // Closes this dialog and reopens the main login dialog.
                main_login.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        logoIn();
                    }
                });
                // Unlike the main dialog, these WeChat and QQ buttons here do not call isFastClick
                // before starting login.
                button_wx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!showPrivacyCb.isChecked()) {
                            showPrivacyTip();
                        } else {
                            startWxLogin();
                            dialog.dismiss();
                        }
                    }
                });
                button_wx_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!showPrivacyCb.isChecked()) {
                            showPrivacyTip();
                        } else {
                            startWxLogin();
                            dialog.dismiss();
                        }
                    }
                });
                button_qq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!showPrivacyCb.isChecked()) {
                            showPrivacyTip();
                        } else {
                            dialog.dismiss();
                            startQqLogin();
                        }
                    }
                });
                button_qq_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!showPrivacyCb.isChecked()) {
                            showPrivacyTip();
                        } else {
                            dialog.dismiss();
                            startQqLogin();
                        }
                    }
                });
                agree.setMovementMethod(LinkMovementMethod.getInstance());
                SpanUtils spanUtils1 = new SpanUtils().append("我已阅读并同意")
                        .append("《隐私政策》")
                        .setClickSpan(new ClickableSpan() {
                            public void onClick(@NonNull View widget) {
                                Activity act = getActivity() == null?MainTabActivity.currentActivity:getActivity();
                                Intent yhintroduce = new Intent(act, AgreementActivity.class);
                                yhintroduce.putExtra("code",2);
                                yhintroduce.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                act.startActivity(yhintroduce);
                            }

                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                ds.setUnderlineText(true);
                            }
                        })
                        .append("、")
                        .append("《用户协议》")
                        .setClickSpan(new ClickableSpan() {
                            public void onClick(@NonNull View widget) {
                                Activity act = getActivity() == null?MainTabActivity.currentActivity:getActivity();
                                Intent yinsizhengce = new Intent(act, AgreementActivity.class);
                                yinsizhengce.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                act.startActivity(yinsizhengce);
                            }

                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                ds.setUnderlineText(true);
                            }
                        })
                        .append("、")
                        .append("《会员服务协议》")
                        .setClickSpan(new ClickableSpan() {
                            public void onClick(@NonNull View widget) {
                                Activity act = getActivity() == null?MainTabActivity.currentActivity:getActivity();
                                Intent yhintroduce = new Intent(act, AgreementActivity.class);
                                yhintroduce.putExtra("code",6);
                                yhintroduce.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                act.startActivity(yhintroduce);
                            }

                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                ds.setUnderlineText(true);
                            }
                        })
                        .append("、")
                        .append("《第三方（SDK）信息共享清单》")
                        .setClickSpan(new ClickableSpan() {
                            public void onClick(@NonNull View widget) {
                                Activity act = getActivity() == null?MainTabActivity.currentActivity:getActivity();
                                Intent common_problem = new Intent(act, AgreementActivity.class);
                                common_problem.putExtra("code",3);
                                common_problem.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                act.startActivity(common_problem);
                            }

                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                ds.setUnderlineText(true);
                            }
                        })
                        .append("、")
                        .append("《个人信息采集清单》")
                        .setClickSpan(new ClickableSpan() {
                            public void onClick(@NonNull View widget) {
                                Activity act = getActivity() == null?MainTabActivity.currentActivity:getActivity();
                                Intent common_problem = new Intent(act, AgreementActivity.class);
                                common_problem.putExtra("code",4);
                                common_problem.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                act.startActivity(common_problem);
                            }

                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                ds.setUnderlineText(true);
                            }
                        })
                        .append("和")
                        .append("《儿童隐私保护声明》")
                        .setClickSpan(new ClickableSpan() {
                            public void onClick(@NonNull View widget) {
                                Activity act = getActivity() == null?MainTabActivity.currentActivity:getActivity();
                                Intent yhintroduce = new Intent(act, AgreementActivity.class);
                                yhintroduce.putExtra("code",5);
                                yhintroduce.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                act.startActivity(yhintroduce);
                            }

                            public void updateDrawState(@NonNull TextPaint ds) {
                                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                                ds.setUnderlineText(true);
                            }
                        })
                        .append("。");
                agree.setText(spanUtils1.create());
            }
        }).setMaskColor(activity.getResources().getColor(com.kongzue.dialogx.R.color.black30));
    }

    /**
     * Ends only the SDK session; stored preferences and the header are left as they are.
     */
    public void logoutqq() {

        if (tencent != null) {
            tencent.logout(getActivity());
        }
    }

    /**
     * Clearing pageReady here means onResume must see the visible hint again before setting it.
     */
    @Override
    public void onPause() {
        pageReady = false;
        paused = true;
        super.onPause();
    }

    /**
     * Closes the loading dialog so it does not outlive the visible page.
     */
    @Override
    public void onStop() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onStop();
    }

    /**
     * Starts WeChat authorisation only when the WeChat package is installed; otherwise it shows a
     * short tip.
     */
    public void startWxLogin() {
        // com.tencent.mm is the WeChat package name checked through the package manager.
        if (DeviceUtils2.hasInstalled(DeviceUtils2.getContext(), "com.tencent.mm")) {
            WxAuthHelper.getInstance().send2wx(DeviceUtils2.getContext());
        } else {
            PopTip.show("您没有安装微信,无法使用微信登录");
        }
    }

    /**
     * Creates the shared Tencent instance, then logs in, logs in again, or logs out depending on
     * whether a session is valid and on firstLaunch.
     */
    public void startQqLogin() {
        // Marks permission as granted with the SDK before createInstance is called.
        Tencent.setIsPermissionGranted(true);
        // Prefers the attached activity and falls back to MainTabActivity.currentActivity. If both
        // are null, tencent keeps its previous value, which may be null.
        if (getActivity() != null) {
            tencent = Tencent.createInstance(appId, getActivity(), "com.health.aimanager.ibook.fileprovider");
        } else {
            Activity all = MainTabActivity.currentActivity ;
            if (all !=null) {
                tencent = Tencent.createInstance(appId, all, "com.health.aimanager.ibook.fileprovider");
            }
        }
        if (BuildConfig.DEBUG) {
            System.out.println("QQ mTencent==" + tencent);
        }
        // A null instance shows a failure tip and stops.
        if (tencent == null) {
            PopTip.show("使用QQ登录失败");
            return;
        }
        // Without a valid session, a normal login runs through the static loginListener, which
        // later posts qq_login_upate_info.
        if (!tencent.isSessionValid()) {
            HashMap<String, Object> params = new HashMap<>();
            // Requests the get_simple_userinfo scope for the basic profile used by
            // fetchQqUserInfo.
            params.put(Constants.KEY_SCOPE, "get_simple_userinfo");
            if (BuildConfig.DEBUG) {
                System.out.println("params==" + params + ",getActivity()==" + getActivity());
            }
            if (getActivity() != null) {
                tencent.login(getActivity(), loginListener, params);
            } else {
                if (BuildConfig.DEBUG) {
                    System.out.println("params==" + params + ", AllActivity==" + MainTabActivity.currentActivity);
                }
                Activity all = MainTabActivity.currentActivity ;
                if (all !=null) {
                    tencent.login(all, loginListener, params);
                }
            }
            // Cleared after a normal login is started, so later calls with a valid session take
            // the logout branch below.
            firstLaunch = false;
            StringBuilder sb = new StringBuilder();
            sb.append("FirstLaunch_SDK:"
                    + SystemClock.elapsedRealtime());

        } else {
            // With a valid session and firstLaunch set, it logs out and logs in again with scope
            // "all", then returns.
            if (firstLaunch) {
                if (getActivity() != null) {
                    tencent.logout(getActivity());
                    tencent.login(getActivity(), "all", loginListener);
                } else {
                    Activity all = MainTabActivity.currentActivity ;
                    if (all !=null) {
                        tencent.logout(all);
                        tencent.login(MainTabActivity.currentActivity, "all", loginListener);
                    }
                }
                firstLaunch = false;
                StringBuilder sb = new StringBuilder();
                sb.append("FirstLaunch_SDK:"
                        + SystemClock.elapsedRealtime());

                // Returning here skips the logout-and-reset steps that follow.
                return;
            }
            // A valid session without firstLaunch is ended here, and the stored uin and mini-app
            // id are cleared.
            if (getActivity() != null) {
                tencent.logout(getActivity());
            } else {
                Activity all = MainTabActivity.currentActivity ;
                if (all !=null) {
                    tencent.logout(all);
                }
            }
            // saveTargetUin and saveMiniAppId read preferences through getActivity, which this
            // fallback path may not have.
            saveTargetUin("");
            saveMiniAppId("");
            fetchQqUserInfo();
            hideLoginButton();

        }
    }

    /**
     * Copies the token, expiry and open id from a QQ login response into the shared Tencent
     * instance and stores the open id in PreferenceStore.
     */
    public static void initOpenidAndToken(JSONObject jsonObject) {
        try {
            // getString throws JSONException for a missing key; the catch below then skips storing
            // anything.
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            // All three values must be non-empty before anything is stored or set on the session.
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                if (BuildConfig.DEBUG) {
                    System.out.println("QQ doComplete getQQopenId==" + openId);
                }
                PreferenceStore.getInstance().putString("geted_qq_openid", openId);
                // The session becomes valid here. fetchQqUserInfo and hideLoginButton check
                // isSessionValid afterwards.
                tencent.setAccessToken(token, expires);
                tencent.setOpenId(openId);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Every branch sets the login button to GONE, so the result does not depend on the session or
     * on firstLaunch.
     */
    public final void hideLoginButton() {
        if (tencent != null && tencent.isSessionValid()) {
            if (firstLaunch) {
                loginButton.setVisibility(View.GONE);
            } else {
                loginButton.setVisibility(View.GONE);
            }
        } else {
            loginButton.setVisibility(View.GONE);
        }

    }

    /**
     * Single click handler for the header and the menu rows. It opens pages, dialogs or login
     * depending on the view id and the local login and VIP state.
     */
    @Override
    public void onClick(View view) {
        // Only ids registered in initView reach here; anything else hits default and is ignored.
        switch (view.getId()) {
            case R.id.about_code_img:
                // Logged-in users open the personal page and others get the login dialog. Both
                // still feed the triple-tap detector below.
                if (VipPayHelper.getUserLoginedStatusLocal()) {
                    startActivity(new Intent(getActivity(), PersonalMessageActivity.class));
                } else {
                    logoIn();
                }
                // 3 秒内连续点击三次时执行完整性校验
                System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
                // After the shift, the newest tap is stored last. With taps at 10000, 11000 and
                // 12500 ms, the check at 12500 compares 10000 with 9500 and passes.
                clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
                // Three taps count as a triple tap only if the oldest of the three falls within
                // the last 3000 ms; a first tap at 9000 in the example above fails.
                if (clickTimes[0] >= (SystemClock.uptimeMillis() - 3000)) {
                    // The check runs only on API levels above LOLLIPOP, that is API 22 and up.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                        boolean ok = new IntegrityChecker(getActivity()).check();
                        if (!ok) {
                            try {
                                // On failure, a non-cancellable dialog with a message from
                                // AppPreferences.getHttpTempoolooloo finishes the activity when
                                // confirmed.
                                new AlertDialog.Builder(getActivity(), com.health.aimanager.R.style.Theme_AppCompat_Light_Dialog)
                                        .setMessage(AppPreferences.getHttpTempoolooloo("Vwg9Wl/CsAa9n0nqoepvEPAZzYTjnIMDRD1yKvhuXx7OcAEs6OmHEot/ffu87u8v/fSoaU7WwpqfZ1dP8vw0TA=="))
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // 直接结束 Activity
                                                getActivity().finish();
                                            }
                                        })
                                        .setCancelable(false)
                                        .create()
                                        .show();
                            } catch (Throwable e) {
                                // If building or showing the dialog throws, the activity is
                                // finished at once.
                                getActivity().finish();
                                e.printStackTrace();
                            }

                        } else {
                            // On success, it shows the channel from the manifest meta-data read by
                            // getAppChannelID.
                            ToastUtils2.showLong("官方版本，渠道号：" + getAppChannelID());
                        }
                    }
                }
                break;
            // All five header views share one action: the login dialog when logged out, and the
            // personal page when logged in.
            case R.id.button_logoin:
            case R.id.user_name_rv:
            case R.id.user_name:
            case R.id.login2_hot:
            case R.id.iv_right_icon:
                if (!VipPayHelper.getUserLoginedStatusLocal()) {
                    logoIn();
                    AnalyticsEvents.onEvent("umeng_tab3_login");
                } else {
                    startActivity(new Intent(getActivity(), PersonalMessageActivity.class));
                }

                break;

            // Tapping the status line asks VipPayHelper again for the VIP status when logged in;
            // otherwise it just clears the text.
            case R.id.user_date:
                if (VipPayHelper.getUserLoginedStatusLocal()) {
                    if (BuildConfig.DEBUG) {
                        System.out.println("点击 getVipPayStatusByPayStatementMyProductUnionId==" + VipPayHelper.getMyProductUnionId());
                    }
                    VipPayHelper.getVipPayStatusByPayStatementMyProductUnionId((AppCompatActivity) getActivity(), true, VipPayHelper.getMyProductUnionId());
                } else {
                    if (vipStatusText != null) {
                        vipStatusText.setText("");
                    }
                }
                break;

            case R.id.vip_item:
                if (DeviceUtils2.isFastClick()) {
                    return;
                }
                AnalyticsEvents.onEvent("umeng_tab3_vip");
                // Already-VIP users get a toast, but the purchase dialog still opens afterwards.
                if (VipPayHelper.getVipStatusLocal()) {
                    ToastUtil.show("你已经是会员了");
                }
                // "mycenter" becomes VipMemberDialog.payContent and is passed to choose as
                // gotoClick.
                showVipDailog((AppCompatActivity) getActivity(), "mycenter");
                break;
            case R.id.vip_service:
                if (DeviceUtils2.isFastClick()) {
                    return;
                }
                // Code 6 selects the membership agreement page, the same one the dialog's
                // AgreementSpan opens.
                Intent common_problem = new Intent(getActivity(), AgreementActivity.class);
                common_problem.putExtra("code",6);
                common_problem.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(common_problem);
                break;
            case R.id.two_item:
                AnalyticsEvents.onEvent("umeng_tab3_share");
                showShareDialog();
                break;
            case R.id.one_item:
                if (DeviceUtils2.isFastClick()) {
                    return;
                }
                AnalyticsEvents.onEvent("umeng_tab3_theme");
                // The theme page opens only for users whose local VIP status is true; others get
                // the purchase dialog.
                if (VipPayHelper.getVipStatusLocal()) {
                    startActivity(new Intent(getActivity(), BjszActivity.class));
                } else {
                    showVipDailog((AppCompatActivity) getActivity(), "mycenter");
                }
                break;
            case R.id.there_item:
                AnalyticsEvents.onEvent("umeng_tab3_good");
                showGoodReviewDialog();
                // After the rating dialog is shown, the row is re-initialised with its badge and
                // red dot hidden.
                goodItemView.initMine(R.drawable.new_good, "给个好评", "支持作者", true).showArrowBadge(false).showRedDot(false);
                break;
            case R.id.four_item:
                startActivity(new Intent(getActivity(), ActivityFeedback.class));
                break;
            case R.id.five_item:
                if (DeviceUtils2.isFastClick()) {
                    return;
                }
                // Code 2 opens the privacy policy page, matching the privacy spans in the login
                // dialogs.
                Intent yhintroduce = new Intent(getActivity(), AgreementActivity.class);
                yhintroduce.putExtra("code",2);
                yhintroduce.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(yhintroduce);
                break;
            case R.id.six_item:
                if (DeviceUtils2.isFastClick()) {
                    return;
                }
                // No code extra is passed, so AgreementActivity opens its default page, as in the
                // user-agreement spans.
                Intent yinsizhengce = new Intent(getActivity(), AgreementActivity.class);
                yinsizhengce.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(yinsizhengce);
                break;
            case R.id.seven_item:
                if (DeviceUtils2.isFastClick()) {
                    return;
                }
                // The about row opens the settings activity.
                startActivity(new Intent(getActivity(), MineSettingActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Records an analytics event, then shows the purchase dialog. Its binding logic lives in
     * VipMemberDialog, which writes the shared price, channel and title slots.
     */
    public void showVipDailog(AppCompatActivity activity, String gotoClick) {

        AnalyticsEvents.onEventObject("umeng_vip_showed",
                DeviceUtils2.getContext().getString(R.string.versionName), "vip_tab3_showed");
        // The mask colour is read from this fragment's resources, so it needs an attached
        // fragment, unlike logIn's fallback.
        CustomDialog.show(new VipMemberDialog(this, R.layout.dailog_vippay_main, activity, gotoClick))
                .setMaskColor(getResources().getColor(com.kongzue.dialogx.R.color.black30));
    }

    /**
     * Reads APP_CHANNEL from the application's manifest meta-data. Any exception keeps "error
     * channel", and a missing key gives null from Bundle.getString.
     */
    public static String getAppChannelID() {
        String value = "error channel";
        try {
            ApplicationInfo appInfo;

            // Synchronises on the shared PackageManager object returned by Apoo00on, so concurrent
            // lookups through it are serialised.
            synchronized (Apoo00on.getPackManager()) {
                appInfo = Apoo00on.getPackManager().getApplicationInfo(
                        Apoo00on.getInstance().getPackageName(), PackageManager.GET_META_DATA);
            }

            // A null metaData bundle throws NullPointerException here; the catch absorbs it and
            // the default text is returned.
            value = appInfo.metaData.getString("APP_CHANNEL");
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Rating prompt: the confirm button opens the store page through DeviceUtils2.goodShow, and
     * the underlined link opens feedback instead.
     */
    public final void showGoodReviewDialog() {

        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dailog_good_main) {
            @Override
            public void onBind(CustomDialog dialog, View v) {

                ImageView mCloseBtn = (ImageView) v.findViewById(R.id.btn_close);
                TextView info = (TextView) v.findViewById(R.id.tv_info);
                TextView sure = (TextView) v.findViewById(R.id.tv_sure);
                TextView error = (TextView) v.findViewById(R.id.tv_error);

                // The confirm label depends on the channel id resource; the first and last
                // branches use the same app-market wording as the default.
                String appChannelID = DeviceUtils2.getContext().getString(R.string.channel_id);
                if (appChannelID != null) {
                    if (appChannelID.equals("20230421")) {
                        sure.setText("前往应用市场给好评");
                    } else if (appChannelID.equals("20230211")) {
                        sure.setText("前往软件商店给好评");
                    } else if (appChannelID.equals("20230422") || appChannelID.equals("20230423")) {
                        sure.setText("前往应用商店给好评");
                    } else {
                        sure.setText("前往应用市场给好评");
                    }
                }

                info.setText("\n任何软件都要经历孕育、诞生、成长、成熟阶段，目前正处于成长阶段，哪怕每天工作到凌晨一两点，也尽最大努力做好这个产品。不久将来，它将会是越来越好的软件。\n\n喜欢就给个好评吧，祝您开心快乐！\n\n(点击下方按钮即将会跳转到应用市场写评论)");
                // Sets the underline flag directly on the paint, so the link style stays whatever
                // text is set later.
                error.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                error.getPaint().setAntiAlias(true);
                mCloseBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The store page opens first, then the dialog closes.
                        DeviceUtils2.goodShow(getActivity());
                        dialog.dismiss();
                    }
                });
                error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), ActivityFeedback.class));
                        dialog.dismiss();
                    }
                });
            }
        }).setMaskColor(getResources().getColor(com.kongzue.dialogx.R.color.black30));
    }

    /*************************************** 主页弹窗*****************************************************/

    public void showAddPopupWindow(int x, int y) {
        // Shows a two-item popup menu, share and like, near the given screen coordinates, relative
        // to popupAnchorRow.
        LayoutInflater inflater = this.getLayoutInflater();
        View popupLayoutView = inflater.inflate(R.layout.menu, null, true);
        // The popup is focusable, so outside touches and back close it. Its size follows the
        // wrap-content layout.
        this.menuPopup = new PopupWindow(popupLayoutView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);//创建一个弹窗，弹窗大小取决于布局文件大小
        // Offsets from the tap point: 200 px left and 56 + 56 = 112 px down. For a tap at (500,
        // 300), it appears at (300, 412).
        menuPopup.showAtLocation(popupAnchorRow, Gravity.TOP | Gravity.LEFT, x - 200, y + 56 + 56);

        LinearLayoutCompat shareMenuItem = (LinearLayoutCompat) popupLayoutView.findViewById(R.id.menu_share);
        LinearLayoutCompat likeMenuItem = (LinearLayoutCompat) popupLayoutView.findViewById(R.id.menu_likes);

        shareMenuItem.setOnClickListener(view -> onShareMenuClick(view));
        likeMenuItem.setOnClickListener(view -> onLikesMenuClick(view));

        // Any touch that reaches the popup's root view dismisses the popup and clears the field;
        // returning false leaves the event unconsumed.
        popupLayoutView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (menuPopup != null && menuPopup.isShowing()) {
                    menuPopup.dismiss();
                    menuPopup = null;
                }
                return false;
            }
        });

    }

    /**
     * Closes and forgets the popup before opening the share dialog, so the two never show
     * together.
     */
    private void onShareMenuClick(View view) {
        if (menuPopup != null && menuPopup.isShowing()) {
            menuPopup.dismiss();
            menuPopup = null;
        }
        showShareDialog();
    }

    /**
     * Same pattern as the share item, but it opens the rating dialog.
     */
    private void onLikesMenuClick(View view) {
        if (menuPopup != null && menuPopup.isShowing()) {
            menuPopup.dismiss();
            menuPopup = null;
        }
        showGoodReviewDialog();
    }

    /**
     * Binds the VIP purchase dialog layout. It seeds the fragment's shared one-slot arrays
     * (defaultPrice, vipSuffixes, payChannels), which the listeners then keep current.
     */
    public static class VipMemberDialog extends OnBindView<CustomDialog> {
        public final MyFragment fragment;
        public final AppCompatActivity activity;
        public final String payContent;

        /**
         * payContent is the gotoClick passed to showVipDailog; PayClickListener later forwards it
         * to choose.
         */
        public VipMemberDialog(MyFragment fragment, int layoutId, AppCompatActivity activity, String payContent) {
            super(layoutId);
            this.fragment = fragment;
            this.activity = activity;
            this.payContent = payContent;
        }

        @Override
        public void onBind(CustomDialog dialog, View v) {


            TextView tv_month_pay = v.findViewById(R.id.tv_month_pay3);
            TextView tv_count_pay = v.findViewById(R.id.tv_count_pay3);
            TextView tv_price_normal = v.findViewById(R.id.tv_price_normal3);
            TextView tv_price_spare = v.findViewById(R.id.tv_price_spare3);
            // Plan card labels are hard-coded. These prices must match the values in the isChecked
            // blocks below and in PlanChangeListener.
            tv_month_pay.setText("1个月会员");
            tv_count_pay.setText("¥5.99");
            tv_price_normal.setText("原价:¥9.98");
            tv_price_spare.setText("新人特惠");

            TextView tv_month_pay2 = v.findViewById(R.id.tv_3month_pay2);
            TextView tv_count_pay2 = v.findViewById(R.id.tv_count_pay2);
            TextView tv_price_normal2 = v.findViewById(R.id.tv_price_normal2);
            TextView tv_price_spare2 = v.findViewById(R.id.tv_price_spare2);
            tv_month_pay2.setText("1年会员");
            tv_count_pay2.setText("¥9.99");
            tv_price_normal2.setText("原价:¥19.98");
            tv_price_spare2.setText("限时再送12个月");

            TextView tv_year_pay = v.findViewById(R.id.tv_year_info);
            TextView tv_count_pay1 = v.findViewById(R.id.tv_year_count);
            TextView tv_price_normal1 = v.findViewById(R.id.tv_price_normal1);
            TextView tv_price_spare1 = v.findViewById(R.id.tv_year_price_spare1);
            tv_year_pay.setText("3年会员");
            tv_count_pay1.setText("¥19.99");
            tv_price_normal1.setText("原价:¥59.98");
            tv_price_spare1.setText("限时再送36个月");

            LinearLayout titleWarning = v.findViewById(R.id.title_warning);
            // The title view is handed to the fragment and later read back through getVipInfoView.
            // Here it is always shown with the non-VIP text, even when the warning row is hidden.
            MyFragment.setVipInfoView(fragment, v.findViewById(R.id.title_info));
            // The warning row follows the local VIP flag, while the title view below is always
            // shown with the non-VIP text.
            if (VipPayHelper.getVipStatusLocal()) {
                titleWarning.setVisibility(View.GONE);
            } else {
                titleWarning.setVisibility(View.VISIBLE);
            }
            MyFragment.getVipInfoView(fragment).setVisibility(View.VISIBLE);
            MyFragment.getVipInfoView(fragment).setText("开通VIP会员解锁更多模板和字数，您还不是VIP会员.");
            TextView topTitle = v.findViewById(R.id.tv_top_title);
            topTitle.setText("VIP会员特权");
            TextView info2 = v.findViewById(R.id.my_info_vip);
            info2.setText("　　" + "任何软件都需要盈利才能坚持下去。以前作者的软件一直采用免费加广告的模式，从中赚取一些广告费来维持。但是很多人不喜欢广告，作者也不喜欢。而软件还需承担服务器、人力、办公室等办公成本，作者希望做一些改变。\n" +
                    "　　" + "我们公平的交易，若您试用后觉得软件不错，请付费开通VIP会员支持软件。");
            // A one-element array, so PlanChangeListener can replace the text seen by the tip.
            final String[] planText = {"1个月会员"};
            ImageView close = v.findViewById(R.id.btn_close);
            // CloseClickListener dismisses only this dialog instance; the fragment's price,
            // channel and title slots keep their last values.
            close.setOnClickListener(new CloseClickListener(this, dialog));
            // A BadgeTextView, so PayClickListener can hide its badge after a payment starts.
            final BadgeTextView payButton = v.findViewById(R.id.button_paygo);
            final TextView selectTip = v.findViewById(R.id.select_tip2);
            final NestedRadioGroup planGroup = v.findViewById(R.id.nestedGroup);
            // ORing into the existing paint flags keeps the current flags and adds strike-through
            // to the original prices.
            tv_price_normal1.setPaintFlags(tv_price_normal1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
            tv_price_normal2.setPaintFlags(tv_price_normal2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
            tv_price_normal.setPaintFlags(tv_price_normal.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
            // The id names differ from the plans: rl_3month carries the one-year plan at 9.99,
            // rl_year the three-year plan at 19.99, and rl_1month one month at 5.99.
            NestedRadioLayout yearLayout = v.findViewById(R.id.rl_year);
            NestedRadioLayout plan3MonthLayout = v.findViewById(R.id.rl_3month);
            NestedRadioLayout planMonthLayout = v.findViewById(R.id.rl_1month);
            // Default plan: 1 gives one month, 2 gives one year, 3 gives three years, and any other
            // value falls back to one month.
            if (VipPayHelper.vipServiceMenberDefault() == 1) {
                yearLayout.setChecked(false);
                plan3MonthLayout.setChecked(false);
                planMonthLayout.setChecked(true);
            } else if (VipPayHelper.vipServiceMenberDefault() == 2) {
                yearLayout.setChecked(false);
                plan3MonthLayout.setChecked(true);
                planMonthLayout.setChecked(false);
            } else if (VipPayHelper.vipServiceMenberDefault() == 3) {
                yearLayout.setChecked(true);
                plan3MonthLayout.setChecked(false);
                planMonthLayout.setChecked(false);
            } else {
                yearLayout.setChecked(false);
                plan3MonthLayout.setChecked(false);
                planMonthLayout.setChecked(true);
            }
            // The independent checks run in order, so if several plans were checked the last one (one
            // month) would win.
            if (yearLayout.isChecked()) {
                fragment.defaultPrice[0] = "19.99";
                fragment.vipSuffixes[0] = "万能检讨书(3年会员-再送36个月)";
                planText[0] = "3年会员-再送36个月，共6年(72个月)";
            }
            if (plan3MonthLayout.isChecked()) {
                fragment.defaultPrice[0] = "9.99";
                fragment.vipSuffixes[0] = "万能检讨书(1年会员-再送12个月)";
                planText[0] = "1年会员-再送12个月，共2年(24个月)";
            }
            if (planMonthLayout.isChecked()) {
                fragment.defaultPrice[0] = "5.99";
                fragment.vipSuffixes[0] = "万能检讨书(1个月会员)";
                planText[0] = "1个月会员";
            }
            // Debug message is built but not logged
            new StringBuilder().append("init total==").append(fragment.defaultPrice[0]).append("，payContentStr[0]==")
                    .append(fragment.vipSuffixes[0]);
            // The initial tip is built here; after that, PlanChangeListener rebuilds it.
            selectTip.setText(new SpanUtils().
                    append("您开通的是:").
                    append(planText[0])
                    .setClickSpan(new ProductSpan(this))
                    .append("，支付:").
                    append(fragment.defaultPrice[0])
                    .setClickSpan(new PriceSpan(this))
                    .append("元").
                    create());
            // The listener is attached after the initial setChecked calls, so the seeded values are
            // not overwritten during setup.
            planGroup.setOnCheckedChangeListener(new PlanChangeListener(this, planText, selectTip));
            payButton.setText("立即开通会员");
            // A separate radio group for the payment method, read through PayMethodChangeListener.
            final NestedRadioGroup payMethodGroup = v.findViewById(R.id.nestedGroup2);
            NestedRadioLayout payWxView = v.findViewById(R.id.rl_wxpay);
            // WeChat is preselected, so payChannels[0] always starts as "wx".
            payWxView.setChecked(true);
            NestedRadioLayout payAlipayView = v.findViewById(R.id.rl_alipay);
            payAlipayView.setChecked(false);
            if (payWxView.isChecked()) {
                fragment.payChannels[0] = "wx";
            }
            if (payAlipayView.isChecked()) {
                fragment.payChannels[0] = "zfb";
            }
            new StringBuilder().append("init pay==").append(fragment.payChannels[0]);
            // Registered after the preselection above, so the initial setChecked calls do not
            // reach this listener.
            payMethodGroup.setOnCheckedChangeListener(new PayMethodChangeListener(this));
            // The pay button reads the fragment's slots when tapped, so it always uses the latest
            // plan and method chosen.
            payButton.setOnClickListener(new PayClickListener(this, dialog, payButton));
            // The agreement tip under the pay button. It is set up below only when the view exists
            // in this layout.
            TextView vipTip = v.findViewById(R.id.vip_tip);
            String currentChannel = DeviceUtils2.getContext().getString(R.string.channel_id);

            // Both branches show the tip, so the channel id does not change what is displayed.
            if (currentChannel != null) {
                if (currentChannel.equals("20230211")) {
                    vipTip.setVisibility(View.VISIBLE);
                } else {
                    vipTip.setVisibility(View.VISIBLE);
                }
            }
            if (vipTip != null) {
                // Without LinkMovementMethod, the agreement span would not receive clicks.
                vipTip.setMovementMethod(LinkMovementMethod.getInstance());
                vipTip.setText(new SpanUtils().
                        append("点开通即视为阅读并同意").
                        append("《会员服务协议》").
                        setClickSpan(new AgreementSpan(this))
                        .append("。").
                        create());
            }
        }

        /**
         * Updates the price, order title and tip text whenever the plan radio group changes. planText is
         * the one-element array also used by the dialog, so both stay in step.
         */
        public static class PlanChangeListener implements NestedRadioGroup.OnCheckedChangeListener {
            public final VipMemberDialog vipMemberDialog;
            public final String[] planText;
            public final TextView planTipView;

            /**
             * Holds the dialog, the shared plan-text slot and the tip view, so each change can
             * update the fragment and redraw the tip.
             */
            public PlanChangeListener(VipMemberDialog vipMemberDialog, String[] planText, TextView planTipView) {
                this.vipMemberDialog = vipMemberDialog;
                this.planText = planText;
                this.planTipView = planTipView;
            }

            @Override
            public void onCheckedChanged(NestedRadioGroup group, int checkedId) {
                // Debug message is built but not logged
                new StringBuilder().append("onCheckedChanged==").append(checkedId).append("");
                // These three branches must match the price and text values set in VipMemberDialog.onBind,
                // or the tip and the charged amount will differ. For example, rl_year gives 19.99.
                if (checkedId == R.id.rl_year) {
                    vipMemberDialog.fragment.defaultPrice[0] = "19.99";
                    vipMemberDialog.fragment.vipSuffixes[0] = "万能检讨书(3年会员-再送36个月)";
                    planText[0] = "3年会员-再送36个月，共6年(72个月)";
                } else if (checkedId == R.id.rl_3month) {
                    vipMemberDialog.fragment.defaultPrice[0] = "9.99";
                    vipMemberDialog.fragment.vipSuffixes[0] = "万能检讨书(1年会员-再送12个月)";
                    planText[0] = "1年会员-再送12个月，共2年(24个月)";
                } else if (checkedId == R.id.rl_1month) {
                    vipMemberDialog.fragment.defaultPrice[0] = "5.99";
                    vipMemberDialog.fragment.vipSuffixes[0] = "万能检讨书(1个月会员)";
                    planText[0] = "1个月会员";
                }
                new StringBuilder().append("onCheckedChanged total==").append(vipMemberDialog.fragment.defaultPrice[0])
                        .append("，payContentStr[0]==").append(vipMemberDialog.fragment.vipSuffixes[0]);
                // The tip view may be absent; the fragment fields are still updated, so payment uses the
                // new plan.
                if (planTipView != null) {
                    planTipView.setText(new SpanUtils().
                            append("您开通的是:").
                            append(planText[0])
                            .setClickSpan(new ProductSpan(this))
                            .append("，支付:").
                            append(vipMemberDialog.fragment.defaultPrice[0])
                            .setClickSpan(new PriceSpan(this))
                            .append("元").
                            create());
                }
            }

            /**
             * Same styling as the dialog's PriceSpan, but used when the tip is rebuilt after a plan change.
             */
            public static class PriceSpan extends ClickableSpan {
                public final PlanChangeListener planChangeListener;

                public PriceSpan(PlanChangeListener planChangeListener) {
                    this.planChangeListener = planChangeListener;
                }

                /**
                 * Taps on the price are ignored; the span only sets its colour.
                 */
                @Override
                public void onClick(@NonNull View widget) {

                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Setting only the colour drops the default link underline.
                    ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
                }
            }

            /**
             * Styling span for the plan name in the tip rebuilt after a plan change; clicks are ignored.
             */
            public static class ProductSpan extends ClickableSpan {
                public final PlanChangeListener planChangeListener;

                public ProductSpan(PlanChangeListener planChangeListener) {
                    this.planChangeListener = planChangeListener;
                }

                @Override
                public void onClick(@NonNull View widget) {

                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
                }
            }
        }

        /**
         * Clickable span for the service agreement text; it opens AgreementActivity.
         */
        public static class AgreementSpan extends ClickableSpan {
            public final VipMemberDialog vipMemberDialog;

            public AgreementSpan(VipMemberDialog vipMemberDialog) {
                this.vipMemberDialog = vipMemberDialog;
            }

            @Override
            public void onClick(@NonNull View widget) {
                Intent i = new Intent(vipMemberDialog.fragment.getActivity(), AgreementActivity.class);
                // The code 6 extra selects which agreement AgreementActivity shows.
                i.putExtra("code", 6);
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
                i.addFlags(268435456);
                vipMemberDialog.fragment.startActivity(i);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
            }
        }

        /**
         * Close button handler for the VIP dialog; it only dismisses the dialog it was given.
         */
        public static class CloseClickListener implements View.OnClickListener {
            public final VipMemberDialog vipMemberDialog;
            public final CustomDialog dialog;

            public CloseClickListener(VipMemberDialog vipMemberDialog, CustomDialog dialog) {
                this.vipMemberDialog = vipMemberDialog;
                this.dialog = dialog;
            }

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }

        /**
         * Handler for the pay button; it passes the current price, channel and title to fragment.choose.
         */
        public static class PayClickListener implements View.OnClickListener {
            public final VipMemberDialog vipMemberDialog;
            public final CustomDialog dialog;
            public final BadgeTextView payButton;

            public PayClickListener(VipMemberDialog vipMemberDialog, CustomDialog dialog, BadgeTextView payButton) {
                this.vipMemberDialog = vipMemberDialog;
                this.dialog = dialog;
                this.payButton = payButton;
            }

            @Override
            public void onClick(View v) {
                // Skips rapid repeat taps so one payment flow is not started twice.
                if (DeviceUtils2.isFastClick()) {
                    return;
                }
                // The fragment holds the shared slots that the plan and method listeners have been
                // updating.
                MyFragment fragment = vipMemberDialog.fragment;
                // Stores the dialog on the fragment before choose runs, so the payment code can reach it.
                fragment.payDialog = dialog;
                // Reads the slots at tap time. For example, choosing rl_year and Alipay calls
                // choose("19.99", "zfb", "万能检讨书(3年会员-再送36个月)", activity, payContent), and that
                // goes down the Alipay path with the yuan string.
                fragment.choose(fragment.defaultPrice[0], fragment.payChannels[0], fragment.vipSuffixes[0], vipMemberDialog.activity, vipMemberDialog.payContent);

                // The badge is hidden only after choose returns; if choose throws, the badge stays
                // visible.
                if (payButton != null) {
                    payButton.setBadgeShown(false);
                }
            }
        }

        /**
         * Tracks the payment-method radio group and records the chosen channel in the fragment's shared
         * payChannels slot, which the pay button reads later.
         */
        public static class PayMethodChangeListener implements NestedRadioGroup.OnCheckedChangeListener {
            public final VipMemberDialog vipMemberDialog;

            public PayMethodChangeListener(VipMemberDialog vipMemberDialog) {
                this.vipMemberDialog = vipMemberDialog;
            }

            @Override
            public void onCheckedChanged(NestedRadioGroup group, int checkedId) {
                // Debug message is built but not logged
                new StringBuilder().append("onCheckedChanged==").append(checkedId).append("");
                // Any other checked id leaves payChannels[0] unchanged, so the previous channel stays in
                // effect.
                if (checkedId == R.id.rl_wxpay) {
                    vipMemberDialog.fragment.payChannels[0] = "wx";
                } else if (checkedId == R.id.rl_alipay) {
                    vipMemberDialog.fragment.payChannels[0] = "zfb";
                }
                new StringBuilder().append("onCheckedChanged groupPay pay==").append(vipMemberDialog.fragment.payChannels[0]);
            }
        }

        /**
         * Colours the price part of the initial plan tip; clicks do nothing, but extending ClickableSpan
         * gives it link styling.
         */
        public static class PriceSpan extends ClickableSpan {
            public final VipMemberDialog vipMemberDialog;

            public PriceSpan(VipMemberDialog vipMemberDialog) {
                this.vipMemberDialog = vipMemberDialog;
            }

            /**
             * Empty on purpose: the span exists only for colouring.
             */
            @Override
            public void onClick(@NonNull View widget) {

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Only the colour is set, so the default underline of ClickableSpan is dropped.
                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
            }
        }

        /**
         * Colours the plan name part of the initial plan tip; clicks are ignored and the span exists only
         * for styling.
         */
        public static class ProductSpan extends ClickableSpan {
            public final VipMemberDialog vipMemberDialog;

            public ProductSpan(VipMemberDialog vipMemberDialog) {
                this.vipMemberDialog = vipMemberDialog;
            }

            @Override
            public void onClick(@NonNull View widget) {

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
            }
        }
    }
}
