/*
 * Lets the user delete their account. The screen shows the locally stored VIP end time when the
 * local VIP flag is set. The page's confirm button opens a dialog, and that dialog's own confirm
 * button sends an HTTP DELETE keyed by the stored product union id. On success the activity asks
 * VipPayHelper to remove related data and shows a success line in tv_content_vip. It then calls
 * destroyUser, which wipes login and QQ profile keys from PreferenceStore, posts logout events and
 * clears the request cache. Every click path uses views that ButterKnife binds in onCreate.
 */
package com.health.aimanager.member.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.R;
import com.health.aimanager.ibook.VipPayHelper;
import com.health.aimanager.ibook.httpdemo.BaseHttpDemoActivity;
import com.health.aimanager.ibook.httpdemo.http.api.UserLoginApi;
import com.health.aimanager.ibook.httpdemo.http.model.HttpData;
import com.health.aimanager.ibook.httpdemo.http.model.RequestHandler;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;

import com.gyf.immersionbar.ImmersionBar;

import app.util2.SpKeys;
import app.util2.PreferenceStore;
import app.util2.NetworkUtils;
import app.util2.AppPreferences;

import com.hjq.http.EasyHttp;

import com.hjq.http.listener.HttpCallback;

import toast.ToastUtil;

import com.kongzue.dialogx.dialogs.PopTip;

import eventbus.LiveEventBus;

public class DestroyPersonalMessageActivity extends BaseHttpDemoActivity implements View.OnClickListener {

    @BindView(R.id.root)
    ViewGroup root;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_content_vip)
    TextView tv_content_vip;

    @BindView(R.id.tv_sure)
    TextView tv_sure;

    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    /**
     * Reassigned each time the confirmation dialog binds its layout; it points at the dialog's
     * end-time text, while tv_content_vip stays the page's own status line.
     */
    public TextView vipEndTimeView;

    /**
     * Toolbar navigation goes through the normal back handling, so it behaves the same as the
     * system back key.
     */
    private void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_persion_main);
        // Binding must happen before any bound field is touched below, otherwise toolbar and the
        // TextViews are still null.
        ButterKnife.bind(DestroyPersonalMessageActivity.this);
        // The status bar colour is the theme colour saved under this key, falling back to
        // SpKeys.themeColor, and is passed to ImmersionBar as a string.
        String loaclSp = AppPreferences.getInstance().getString("update_evenbus_main_theme_save", SpKeys.themeColor);
        ImmersionBar.with(DestroyPersonalMessageActivity.this).fitsSystemWindows(true)
                .statusBarColor(loaclSp)
                .navigationBarColor(R.color.backgroundColor)
                .init();

        toolbar.setTitle("账号注销");
        // getSupportActionBar only returns the toolbar-backed bar after setSupportActionBar, so
        // the two calls that follow depend on this order.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);//设置返回键可用
        toolbar.setNavigationOnClickListener(view -> onBackClick(view));
        tv_content_vip.setVisibility(View.VISIBLE);
        tv_sure.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        // When the local VIP flag is off the view is made INVISIBLE rather than GONE, so it keeps
        // its space; the network callbacks later reuse it for result messages.
        boolean vipStatusLocal = VipPayHelper.getVipStatusLocal();
        if(vipStatusLocal){
            tv_content_vip.setText(PreferenceStore.getInstance().getString("get_vipendtime_local",""));
        }else {
            tv_content_vip.setVisibility(View.INVISIBLE);
        }


    }

    /**
     * Clears local login state only and is called after the server-side delete succeeds. WeChat
     * and QQ each lose their stored user info, get their login flag set false and post a logout
     * event on LiveEventBus, so listeners can react.
     */
    public void destroyUser() {
        PreferenceStore.getInstance().removeKey("wx_user_info_local");
        PreferenceStore.getInstance().putBoolean("wx_userinfo_login_local", false);
        //删除登录信息
        LiveEventBus.getDefault("wx_login_out").post(true);
        PreferenceStore.getInstance().removeKey("qq_user_info_local");
        PreferenceStore.getInstance().putBoolean("qq_userinfo_login_local", false);
        LiveEventBus.getDefault("qq_login_out").post(true);
        //删除qq信息
        PreferenceStore.getInstance().removeKey("geted_qq_openid");
        PreferenceStore.getInstance().removeKey("geted_qq_nickname");
        PreferenceStore.getInstance().removeKey("geted_qq_getFigureurl_qq_2");
        //删除本地访问状态
        PreferenceStore.getInstance().putString("get_vipendtime_local","");
        PreferenceStore.getInstance().removeKey("get_vipendtime_local");
        PreferenceStore.getInstance().putBoolean("is_show_wx_login_local", false);

        //删除缓存
        Apoo00on app = Apoo00on.getInstance();
        // A RequestHandler is built on the application instance only to call clearCache.
        RequestHandler requestHandler = new RequestHandler(app);
        requestHandler.clearCache();

    }

    @Override
    public void onClick(View v) {
        // tv_sure opens the confirmation dialog and tv_cancel closes this screen; any other id
        // does nothing.
        switch (v.getId()) {
            case R.id.tv_sure:
                // onBind runs when the dialog's layout is created, so the VIP status is read again
                // at that moment rather than reused from onCreate; the dialog is shown over a
                // translucent black mask.
                CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dailog_personal_main) {
                    @Override
                    public void onBind(CustomDialog dialog, View view) {
                        vipEndTimeView = view.findViewById(R.id.tv_content_vip1);
                        if(VipPayHelper.getVipStatusLocal()){
                            vipEndTimeView.setVisibility(View.VISIBLE);
                            vipEndTimeView.setText(PreferenceStore.getInstance().getString("get_vipendtime_local",""));
                        }else {
                            vipEndTimeView.setVisibility(View.INVISIBLE);
                        }
                        TextView dialogButton =
                                (TextView) view.findViewById(R.id.tv_sure);

                        dialogButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // With no network, only a warning PopTip is shown and the dialog
                                // stays open so the user can retry.
                                boolean hasNetWork = NetworkUtils.hasNetWork();
                                if (hasNetWork) {

                                    // A null id skips this check and goes on to the request. An id
                                    // equal to the fixed value returns before dismiss, so the
                                    // dialog stays up and nothing is deleted.
                                    if (VipPayHelper.getMyProductUnionId() != null && VipPayHelper.getMyProductUnionId().equals("100011")) {
                                        ToastUtil.show("此账号提供给测试VIP效果的，不能注销！！！");
                                        return;
                                    } else {
                                        // The dialog is dismissed before the request starts, so
                                        // the outcome appears in the page's tv_content_vip, not in
                                        // the dialog.
                                        dialog.dismiss();
                                        // The path suffix is "myProductUnionId/" plus the stored
                                        // id, so id "123" gives "myProductUnionId/123" handed to
                                        // setApiAddValue; a null id becomes the text "null".
                                        EasyHttp.delete(DestroyPersonalMessageActivity.this)
                                                .api(new UserLoginApi().setApiAddValue("myProductUnionId/" + VipPayHelper.getMyProductUnionId()))
                                                .request(new HttpCallback<HttpData<UserLoginApi.Bean>>(DestroyPersonalMessageActivity.this) {
                                                    @Override
                                                    public void onSucceed(HttpData<UserLoginApi.Bean> result) {
                                                        new StringBuilder().append("delete 成功 deleteUserLogin result==").append(result);
                                                        // On success, data deletion by device id and VIP
                                                        // pay-status deletion by openid are requested before
                                                        // the local wipe; the openid is read with a fixed
                                                        // fallback.
                                                        VipPayHelper.deleteBigData(DestroyPersonalMessageActivity.this, false, VipPayHelper.getDId());
                                                        String payNotifyOpenid = PreferenceStore.getInstance().getString("get_openid_local", "88888");
                                                        VipPayHelper.deleteVipPayStatusByPayNotifyOpenid(DestroyPersonalMessageActivity.this, true, payNotifyOpenid);
                                                        // The null check skips the message if the bound
                                                        // field has been cleared by the time the callback
                                                        // arrives.
                                                        if(tv_content_vip!=null){
                                                            tv_content_vip.setVisibility(View.VISIBLE);
                                                            tv_content_vip.setText("注销账号成功");
                                                        }

                                                        // The local wipe runs last, after the VipPayHelper
                                                        // calls have been made.
                                                        DestroyPersonalMessageActivity.this.destroyUser();

                                                    }

                                                    @Override
                                                    public void onFail(Exception e) {
                                                        new StringBuilder().append("错误 deleteUserLogin onFail==").append(e);
                                                        // Every failure, whether network or server, gets the
                                                        // same "not found or already deleted" message, and
                                                        // no local data is cleared.
                                                        if(tv_content_vip!=null){
                                                         tv_content_vip.setVisibility(View.VISIBLE);
                                                         tv_content_vip.setText("找不到相关账号信息，或者已经注销了，若还有疑问建议联系客服。");
                                                        }

                                                    }
                                                });

                                    }
                                } else {
                                    //没网提示
                                    PopTip.show("没有网络").setButton("请检查网络设置", new OnDialogButtonClickListener<PopTip>() {
                                        @Override
                                        public boolean onClick(PopTip baseDialog, View v) {
                                            // The warning tip's button has no action of its own.
                                            return false;
                                        }
                                    }).iconWarning();


                                }
                            }
                        });
                        // This local tv_cancel shadows the field of the same name and belongs to
                        // the dialog layout; it only dismisses the dialog.
                        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                }).setMaskColor(getResources().getColor(com.kongzue.dialogx.R.color.black30));
                break;
            case R.id.tv_cancel:
                // The page cancel button just closes the screen without any deletion.
                finish();
                break;
            default:
                break;

        }

    }
}
