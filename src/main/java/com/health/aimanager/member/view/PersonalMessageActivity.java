/*
 * Shows the signed-in user's avatar and nickname, and lets the user sign out or move on to
 * DestroyPersonalMessageActivity. onCreate sets the layout and binds the views, themes the system
 * bars and toolbar, and fills the views from the WeChat and QQ profiles saved in PreferenceStore.
 * It also subscribes to the update_destory_login channel, which blanks the views. Signing out goes
 * through a confirmation dialog into destroyUser, which clears the stored login data and posts
 * logout events on LiveEventBus. onDestroy releases the bindings and the event subscription that
 * onCreate set up.
 */
package com.health.aimanager.member.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.R;
import com.health.aimanager.ibook.httpdemo.http.api.QqUserInfo;
import com.health.aimanager.ibook.httpdemo.http.api.WxUserInfo;
import com.health.aimanager.ibook.httpdemo.http.model.RequestHandler;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;

import java.io.UnsupportedEncodingException;

import app.image.ImageLoader;

import com.gyf.immersionbar.ImmersionBar;

import app.util2.SpKeys;
import app.util2.PreferenceStore;
import app.util2.NetworkUtils;
import app.util2.AppPreferences;
import app.util2.AnalyticsEvents;

import eventbus.LiveEventBus;
import eventbus.EventObserver;

public class PersonalMessageActivity extends AppCompatActivity {


    @BindView(R.id.root)
    ViewGroup root;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.headimg_Iv)
    ImageView headimgIv;
    @BindView(R.id.nick_name_tv)
    TextView nickNameTv;
    @BindView(R.id.tv_btn_text)
    RelativeLayout tvBtnText;
    @BindView(R.id.myaccount_headimg_Rlyt)
    RelativeLayout myaccountHeadimgRlyt;

    @BindView(R.id.nick_name_Rlyt)
    RelativeLayout nickNameRlyt;
    /**
     * Kept from the bind call so onDestroy can release the views. After that the view fields are
     * null, which is why the event observer and destroyUser check them before use.
     */
    public Unbinder unbinder;

    /**
     * Registered with observeForever, so it is not tied to the activity lifecycle. It stays active
     * until onDestroy removes it through this exact reference.
     */
    public EventObserver<Object> updateLoginObserver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        ButterKnife.bind(this);
        unbinder = ButterKnife.bind(this);
        // The theme colour string comes from preferences and falls back to SpKeys.themeColor. It
        // becomes the status bar colour below.
        String mode_key_default = AppPreferences.getInstance().getString("update_evenbus_main_theme_save", SpKeys.themeColor);

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(mode_key_default)
                .navigationBarColor(R.color.backgroundColor)
                .init();
        toolbar.setTitle("个人中心");
        // This must run before the getSupportActionBar calls below, which rely on this toolbar
        // being the action bar.
        setSupportActionBar(toolbar);
        //显示隐藏的返回键
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        //设置返回键的点击事件
        toolbar.setNavigationOnClickListener(this::onBackClicked);
        // Runs after binding, because it writes straight into headimgIv and nickNameTv.
        loadUserInfo();

        //销毁登录框
        //由于activity内常驻事件要自己取消回收，否则有内存泄露
        LiveEventBus.getDefault("update_destory_login").observeForever(updateLoginObserver = new EventObserver<Object>(true) {
            @Override
            public void onChanged(Object o) {
                new StringBuilder().append("UPDATE_DESTROY_LOGIN onChanged--->>>").append(o);
                // The views are reset only when the network is available and the payload is
                // Boolean true. A null payload is ignored, and a payload that is not a Boolean
                // makes the cast throw ClassCastException.
                if (NetworkUtils.hasNetWork()) {
                    if (o != null) {
                        Boolean updateDestoryLogin = (Boolean) o;
                        if (updateDestoryLogin) {
                            if (nickNameTv != null) {
                                nickNameTv.setText("");
                            }
                            if (headimgIv != null) {
                                headimgIv.setImageResource(R.mipmap.img_login);
                            }
                        }
                    }
                }
            }
        });

    }

    //检测编码格式
    public static String detectCharset(String s) {
        // Returns the first charset in the list below whose encode-then-decode round trip gives
        // back s exactly. It returns the empty string when none does. A null s also ends up
        // returning the empty string, because its NullPointerException is swallowed by the catch.
        String charset = "";
        String[] charsets = new String[]{"GB2312", "ISO-8859-1", "UTF-8", "GBK", "Big5", "UTF-16LE", "Shift_JIS", "EUC-JP"};

        // For plain ASCII text, GB2312 already round-trips, so the result is "GB2312". For a
        // nickname containing an emoji, GB2312 and ISO-8859-1 cannot encode it, so the round trip
        // differs and the loop stops at "UTF-8".
        for (int i = 0; i < charsets.length; i++) {

            try {
                if (s.equals(new String(s.getBytes(charsets[i]), charsets[i]))) {
                    charset = charsets[i];
                    break;
                }
            } catch (Exception exception) {
            }
        }
        return charset;
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    public final void loadUserInfo() {
        // The WeChat profile is applied first and the QQ profile after it. When both are stored,
        // QQ's avatar and nickname overwrite the WeChat ones.
        WxUserInfo userInfo = PreferenceStore.getInstance().getObject("wx_user_info_local", WxUserInfo.class);
        new StringBuilder().append("中心WxUserInfo userInfo==").append(userInfo);
        if (userInfo != null) {
            if (userInfo.getHeadimgurl() != null) {
                // A head image URL containing "error" shows the img_login image instead of being
                // loaded. A null URL leaves the avatar unchanged.
                if (userInfo.getHeadimgurl().contains("error")) {
                    headimgIv.setImageResource(R.mipmap.img_login);
                } else {
                    ImageLoader.displayRound(this, headimgIv, userInfo.getHeadimgurl(), R.mipmap.img_login);
                }
            }
            if (!TextUtils.isEmpty(userInfo.getNickname())) {
                try {
                    String code = detectCharset(userInfo.getNickname());
                    // Re-encodes the nickname with the detected charset and reads those bytes back
                    // with the same charset. If detection returned "", getBytes("") throws
                    // UnsupportedEncodingException and the nickname is left unset.
                    String nicknameGB = new String(userInfo.getNickname().getBytes(code), code);
                    nickNameTv.setText(nicknameGB);
                } catch (UnsupportedEncodingException e) {
                    new StringBuilder().append("e==").append(e.getMessage());
                }
            }
        }
        QqUserInfo qqUserInfo = PreferenceStore.getInstance().getObject("qq_user_info_local", QqUserInfo.class);
        new StringBuilder().append("中心QqUserInfo userInfo==").append(qqUserInfo);
        if (qqUserInfo != null) {
            if (qqUserInfo.getFigureurl_qq_2() != null) {
                ImageLoader.displayRound(this, headimgIv, qqUserInfo.getFigureurl_qq_2(), R.mipmap.img_login);
            }
            // An empty or null QQ nickname leaves whatever text the WeChat step set.
            if (!TextUtils.isEmpty(qqUserInfo.getNickname())) {
                String nickQQname = qqUserInfo.getNickname();
                nickNameTv.setText(nickQQname);
            }
        }
    }

    //清楚本地数据，退出登录
    public void destroyUser() {

        // Signs out of both WeChat and QQ: it removes the stored profiles and QQ fields, sets the
        // login flags to false, and posts true on wx_login_out and qq_login_out so other observers
        // can react. It then clears the request cache and resets this screen's views.
        PreferenceStore.getInstance().removeKey("wx_user_info_local");
        PreferenceStore.getInstance().putBoolean("wx_userinfo_login_local", false);
        LiveEventBus.getDefault("wx_login_out").post(true);
        PreferenceStore.getInstance().removeKey("qq_user_info_local");
        PreferenceStore.getInstance().putBoolean("qq_userinfo_login_local", false);
        LiveEventBus.getDefault("qq_login_out").post(true);
        PreferenceStore.getInstance().removeKey("geted_qq_openid");
        PreferenceStore.getInstance().removeKey("geted_qq_nickname");
        PreferenceStore.getInstance().removeKey("geted_qq_getFigureurl_qq_2");
        PreferenceStore.getInstance().putString("get_vipendtime_local", "");
        PreferenceStore.getInstance().removeKey("get_vipendtime_local");
        PreferenceStore.getInstance().putBoolean("is_show_wx_login_local", false);
        //清除缓存
        new RequestHandler(Apoo00on.getInstance()).clearCache();
        // The null checks cover calls made after unbind has cleared the view fields.
        if (nickNameTv != null) {
            nickNameTv.setText("");
        }
        if (headimgIv != null) {
            headimgIv.setImageResource(R.mipmap.img_login);
        }
    }

    @Override
    public void onDestroy() {
        // The bindings are released first, then the forever observer is removed. Without that
        // removal the anonymous observer, which holds a reference to this activity, would outlive
        // it.
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (updateLoginObserver != null) {
            new StringBuilder().append("我的页面onDestroy() 常驻事件要自己取消注册，避免内存泄露==").append(updateLoginObserver);
            LiveEventBus.getDefault("update_destory_login").removeObserver(updateLoginObserver);
        }
    }

    @OnClick(R.id.tv_btn_text)
    public void onViewClicked() {
        // Opens the logout confirmation dialog inflated from dailog_personal_logout. Only its
        // confirm button signs the user out.
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dailog_personal_logout) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                TextView sureBtn = v.findViewById(R.id.tv_sure);
                sureBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // On confirm, the analytics event is recorded, all login data is cleared,
                        // and this screen is closed.
                        AnalyticsEvents.onEvent("umeng_tab3_exit_login");
                        destroyUser();
                        finish();
                    }
                });
                TextView cancelBtn = v.findViewById(R.id.tv_cancel);
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        }).setMaskColor(getResources().getColor(com.kongzue.dialogx.R.color.black30));
    }

    @OnClick(R.id.tv_btn_cancellation)
    public void onViewClicked(View view) {
        // The id check limits this handler to the cancellation button, even though it receives any
        // clicked view.
        int id = view.getId();
        if (id == R.id.tv_btn_cancellation) {
            AnalyticsEvents.onEvent("umeng_tab3_destory_login");
            // Finishing here means going back from DestroyPersonalMessageActivity does not return
            // to this screen.
            startActivity(new Intent(this, DestroyPersonalMessageActivity.class));
            finish();
        }
    }
}
