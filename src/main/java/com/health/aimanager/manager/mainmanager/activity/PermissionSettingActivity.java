/*
 * Shows a permission screen with phone, storage and location rows, each labelled enabled or
 * disabled by PermissionHelper2's checks. initView binds the views with ButterKnife and styles the
 * rows. initData fills in each status, builds the tappable explanation link and wires the
 * permission-info row. onResume re-runs initData so the labels refresh when the user returns from
 * the system settings. A tap on any of the three rows opens the system permission manager, and
 * onDestroy releases the binding.
 */
package com.health.aimanager.manager.mainmanager.activity;

import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.mainmanager.common.commonbase.BaseActivity;
import com.health.aimanager.manager.target26.PermissionHelper2;

import com.gyf.immersionbar.ImmersionBar;

import app.util2.DeviceUtils2;

import androidx.core.content.ContextCompat;

import permission.PrivacyHelper;

public class PermissionSettingActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.secret_agreement_activity;
    }

    @Override
    public void initPresenter() {
    }

    /**
     * Set by initView and released in onDestroy; it stays null if initView never ran.
     */
    public Unbinder unbinder;
    @BindView(R.id.permission_phone)
    MoreRowView permission_phone;
    @BindView(R.id.permission_storage)
    MoreRowView permission_storage;
    @BindView(R.id.permission_location)
    MoreRowView permission_location;
    @BindView(R.id.tv_explain)
    TextView tv_explain;

    @Override
    public void applySavedTheme() {
        super.applySavedTheme();
        ImmersionBar.with(PermissionSettingActivity.this)
                .navigationBarColor(R.color.colorPrimary)
                .keyboardEnable(true)
                .init();
    }

    @Override
    public void initView() {
        // Must run before any bound field is touched, because the row and text fields stay null
        // until binding assigns them.
        unbinder = ButterKnife.bind(this);
        setBackTitle("权限管理");
        permission_phone.setLayoutParmars();
        permission_storage.setLayoutParmars();
        permission_location.setLayoutParmars();
        String channel = DeviceUtils2.getContext().getString(R.string.channel_id);
        // The phone row is hidden here, but initData still computes and sets its status.
        permission_phone.setVisibility(View.GONE);
        permission_phone.setTitleColor(ContextCompat.getColor(PermissionSettingActivity.this, R.color.color_646464));
        permission_storage.setTitleColor(ContextCompat.getColor(PermissionSettingActivity.this, R.color.color_646464));
        permission_location.setTitleColor(ContextCompat.getColor(PermissionSettingActivity.this, R.color.color_646464));

    }

    public final void initData() {
        // A fresh helper is made on each call, and the click callbacks below capture it.
        PermissionHelper2 permissionHelper = new PermissionHelper2(PermissionSettingActivity.this);
        if (permissionHelper.hasStoragePermission()) {
            // Each status is wrapped in grey HTML font markup; the text reads "enabled" or
            // "disabled, go to settings".
            permission_storage.setContent(Html.fromHtml("<font color=#999999>" + "已开启" + "</font>"));
        } else {
            permission_storage.setContent(Html.fromHtml("<font color=#999999>" + "已禁止，去设置" + "</font>"));
        }

        if (permissionHelper.hasReadPhoneStatePermission()) {
            permission_phone.setContent(Html.fromHtml("<font color=#999999>" + "已开启" + "</font>"));
        } else {
            permission_phone.setContent(Html.fromHtml("<font color=#999999>" + "已禁止，去设置" + "</font>"));
        }

        if (permissionHelper.hasLocationPermission()) {
            permission_location.setContent(Html.fromHtml("<font color=#999999>" + "已开启" + "</font>"));
        } else {
            permission_location.setContent(Html.fromHtml("<font color=#999999>" + "已禁止，去设置" + "</font>"));
        }


        // 可点击的“权限使用说明”部分
        SpannableString spannableString = new SpannableString("查看权限使用说明");
        // The range 2 to 8, end exclusive, covers indices 2 to 7 of the 8-character string. Only
        // the last six characters, "权限使用说明", become clickable, and the leading "查看" stays plain.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                permissionHelper.showPermissionDialog();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Drops the default link underline and paints the clickable part in the accent
                // colour.
                ds.setUnderlineText(false);
                ds.setColor(DeviceUtils2.getContext().getResources().getColor(R.color.color_12b7fe));
            }
        }, 2, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_explain.setText(spannableString);
        // Makes the tap highlight transparent so the link area does not flash a background when
        // pressed.
        tv_explain.setHighlightColor(Color.TRANSPARENT);
        // Without LinkMovementMethod the ClickableSpan never receives touch events, so the link
        // would do nothing.
        tv_explain.setMovementMethod(LinkMovementMethod.getInstance());


        ((RelativeLayout) findViewById(R.id.permission_info)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings dialog opens only after the user agreement is accepted; before that
                // the tap is ignored.
                if (PrivacyHelper.isAuthUserAgreement()) {
                    permissionHelper.showPermissionDialogForSetting();
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null until ButterKnife has bound the views, so this skips the refresh if the activity
        // resumes before initView.
        if (permission_storage != null) {
            initData();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against onDestroy running without initView having created the binding.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick({R.id.permission_phone, R.id.permission_storage, R.id.permission_location})
    public void onViewClicked(View view) {
        // All three ids fall through to the same call, so every row opens the same system
        // permission screen.
        switch (view.getId()) {
            case R.id.permission_phone:
            case R.id.permission_storage:
            case R.id.permission_location:
                PermissionHelper2.openSystemPermissionManager(PermissionSettingActivity.this);
                break;
        }
    }
}
