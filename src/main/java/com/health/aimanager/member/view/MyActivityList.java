/*
 * Shows a screen with a themed status bar, a toolbar whose back arrow closes it, and four panels
 * that each open another screen. A fifth panel reads an openId typed into a text field and sends
 * an HTTP DELETE request with the API value "openId/" plus the trimmed text. Either way, the
 * result is written into an info text view that is then made visible. On success, the local VIP
 * pay status for that openId is also cleared through VipPayHelper before the message is shown.
 */
package com.health.aimanager.member.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.health.aimanager.ibook.R;
import com.health.aimanager.ibook.VipPayHelper;
import com.health.aimanager.ibook.httpdemo.BaseHttpDemoActivity;
import com.health.aimanager.ibook.httpdemo.http.api.UserLoginApi;
import com.health.aimanager.ibook.httpdemo.http.model.HttpData;

import com.gyf.immersionbar.ImmersionBar;

import app.util2.SpKeys;
import app.util2.AppPreferences;
import app.util2.DeviceUtils2;

import com.hjq.http.EasyHttp;

import com.hjq.http.listener.HttpCallback;

import toast.ToastUtil;

public class MyActivityList  extends BaseHttpDemoActivity {
    @BindView(R.id.root)
    ViewGroup root;
    @BindView(R.id.toolbar)
    Toolbar toolbar;//顶部导航条

    /**
     * Set as the toolbar's navigation listener, so tapping the back arrow acts like the system
     * back key.
     */
    private void onNavigationClick(View view) {
        this.onBackPressed();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_list);
        // Binding must come after setContentView, because the bound views come from that layout;
        // root and toolbar stay null until this call.
        ButterKnife.bind(this);

        // 导航状态栏颜色
        String colorStatus = AppPreferences.getInstance().getString("update_evenbus_main_theme_save", SpKeys.themeColor);
        // The status bar color is the saved theme preference, or SpKeys.themeColor when nothing
        // has been stored under that key.
        ImmersionBar.with(this)// 初始化
                .fitsSystemWindows(true)// 设置布局内容、状态栏间距
                .statusBarColor(colorStatus)// 设置状态栏颜色
                .navigationBarColor(R.color.backgroundColor)// 设置导航栏颜色
                .init();

        toolbar.setTitle("My");
        // Makes the toolbar the support action bar that the next two getSupportActionBar calls
        // configure.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // 显示返回键
        getSupportActionBar().setHomeButtonEnabled(true); // 设置返回键可用
        toolbar.setNavigationOnClickListener(this::onNavigationClick);

        ((ConstraintLayout) findViewById(R.id.submitBtn1)).setOnClickListener(view -> startActivity(new Intent(DeviceUtils2.getContext(), MyActivityListFeedBack.class)));
        ((ConstraintLayout) findViewById(R.id.submitBtn2)).setOnClickListener(view -> startActivity(new Intent(DeviceUtils2.getContext(), MyActivityListPayStatement.class)));
        ((ConstraintLayout) findViewById(R.id.submitBtn3)).setOnClickListener(view -> startActivity(new Intent(DeviceUtils2.getContext(), MyActivityListPayNotify.class)));
        ((ConstraintLayout) findViewById(R.id.submitBtn33)).setOnClickListener(view -> startActivity(new Intent(DeviceUtils2.getContext(), MyActivityListBeforePayStatement.class)));


        // These views are looked up once and captured by the click handler below, whose null
        // checks cover a layout that lacks them.
        EditText inputOpen = findViewById(R.id.inputOpen);
        TextView inputOpenInfo = findViewById(R.id.inputOpenInfo);
        ((ConstraintLayout) findViewById(R.id.submitBtn4)).setOnClickListener(view -> {
            if (inputOpen == null) return;
            String content_ = inputOpen.getText().toString().trim();
            // Trimming comes first, so input made only of spaces counts as empty, shows the toast
            // and sends no request.
            if (content_.isEmpty()){
                ToastUtil.show("inputOpen内容不能为空，请填写再提交");
                return;
            }
            // For example, typing " abc " sends a DELETE request whose API value is "openId/abc".
            EasyHttp.delete(MyActivityList.this).api
                    (new UserLoginApi().setApiAddValue("openId/"+content_))
                    .request(new HttpCallback<HttpData<UserLoginApi.Bean>>(this) {
                        @Override
                        public void onFail(Exception e) {
                            // Every failure shows the same message, whether it came from the
                            // network or the server.
                            if (inputOpenInfo != null) {
                                inputOpenInfo.setVisibility(View.VISIBLE);
                                inputOpenInfo.setText("找不到相关账号信息，或者已经注销了，若还有疑问建议联系客服。");
                            }
                        }

                        @Override
                        public void onSucceed(HttpData<UserLoginApi.Bean> result) {
                            // Local VIP state is cleared with the same trimmed openId that was
                            // sent, before the success text appears.
                            VipPayHelper.deleteVipPayStatusByPayNotifyOpenid(MyActivityList.this,Boolean.TRUE,content_);
                            if (inputOpenInfo != null) {
                                inputOpenInfo.setVisibility(View.VISIBLE);
                                inputOpenInfo.setText("注销账号成功");
                            }
                        }
                    });
        });


    }

}
