/*
 * Shows a settings screen titled for one-tap login. initView finds views, wires click listeners
 * and sets a switch from the news-recommendation flag stored under key_is_news_recom. It also
 * fills four MyOneLineView rows, two of which end up hidden. Toggling the switch goes through the
 * static onRecomCheckChanged, which saves the flag, posts a change_tab event with the new value
 * and shows a toast. onClick opens PermissionSettingActivity for the privacy and permission rows
 * behind a fast-click guard, while the WeChat rows only check whether WeChat is installed. onPause
 * and onResume report this screen to AnalyticsTracker by its simple class name.
 */
package com.health.aimanager.member.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.widget.SwitchCompat;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.mainmanager.activity.PermissionSettingActivity;
import com.health.aimanager.manager.mainmanager.common.commonbase.BaseActivity;
import com.health.aimanager.my.MyOneLineView;

import event.EventPoster;

import com.gyf.immersionbar.ImmersionBar;

import app.stat.AnalyticsTracker;

import app.util2.AppPreferences;
import app.util2.DeviceUtils2;

/**
 *
 * 登录功能
 */
public class MemberAgreementDialog extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public TextView titleView, spareTextView, feedbackView;
    public MyOneLineView spareItemA, spareItemB, spareItemC;
    public View collectInfoView, secretSettingView;
    public View placeholderViewA, placeholderViewB, placeholderViewC, placeholderViewD, placeholderViewE, placeholderViewF;
    public View thirdListView;//微信登录
    public boolean loginFlag;
    public boolean spareFlag = false;
    public ToggleButton toggleButton;
    public ImageView spareImageView;

    public ImageView recommendStatusIcon;
    public boolean isNewsRecOn;

    /**
     * These four rows are looked up and given icons and titles in initView.
     */
    public MyOneLineView wechatLoginItem, qqLoginItem, permissionItem, versionItem;

    @Override
    public int getLayoutId() {
        // Every id looked up in initView must exist in this layout, or the later
        // setOnClickListener calls fail on null.
        return R.layout.mainmanager_setting_activity_logo;
    }

    @Override
    public void initView() {
        setBackTitle("一键登录");
        secretSettingView = findViewById(R.id.mainmanger_layoutid_mine_setting2_secret);
        thirdListView = findViewById(R.id.third_list);
        collectInfoView = findViewById(R.id.collect_info);
        recommendStatusIcon = findViewById(R.id.setting_recommend_status);
        loginFlag = false;
        // Must run after the four findViewById calls above, because it registers listeners on
        // those fields.
        bindClickListeners();
        SwitchCompat switch1 = findViewById(R.id.switch1);
        boolean isNewsRec = AppPreferences.getInstance().getBoolean("key_is_news_recom");
        new StringBuilder().append("initView() isNewsRec==").append(isNewsRec);
        // The checked state is set before the listener is attached, so restoring the stored flag
        // does not save it again or show a toast.
        if (isNewsRec) {
            switch1.setChecked(true);
        } else {
            switch1.setChecked(false);
        }

        // The switch is routed to the static handler, not to this class's onCheckedChanged.
        switch1.setOnCheckedChangeListener((buttonView, isChecked) -> onRecomCheckChanged(buttonView, isChecked));


        wechatLoginItem = findViewById(R.id.one_item);
        qqLoginItem = findViewById(R.id.two_item);
        permissionItem = findViewById(R.id.there_item);
        versionItem = findViewById(R.id.four_item);

        wechatLoginItem.setOnClickListener(this);
        qqLoginItem.setOnClickListener(this);
        permissionItem.setOnClickListener(this);
        versionItem.setOnClickListener(this);
        wechatLoginItem.initMine(R.drawable.new_thirt, "微信登录", "", true);
        qqLoginItem.initMine(R.drawable.new_oneuser, "QQ登录", "", true);
        permissionItem.initMine(R.drawable.new_premiss, "权限管理", "", true);
        // Only the version row gets text, the app's version name, and its final flag differs from
        // the other three rows.
        versionItem.initMine(R.drawable.new_version, "版本", "" + DeviceUtils2.getAppVersionName(this), false);

        // Version visibility depends on DeviceUtils2.isFree here.
        if (DeviceUtils2.isFree()) {
            versionItem.setVisibility(View.GONE);
        } else {
            versionItem.setVisibility(View.VISIBLE);
        }

        // The permission and version rows are hidden regardless of the isFree branch above.
        permissionItem.setVisibility(View.GONE);
        versionItem.setVisibility(View.GONE);


    }
    /**
     * Static and built on the application context, so it needs no activity instance. It writes the
     * same key that initView reads, so the switch state survives reopening the screen. The toast
     * wording depends on DeviceUtils2.isXiaoer.
     */
    public static void  onRecomCheckChanged(CompoundButton buttonView, boolean isChecked){
        new StringBuilder().append("isChecked==").append(isChecked);
        if (isChecked) {
            new StringBuilder().append("选中isChecked==").append(isChecked);
            AppPreferences.getInstance().setBoolean("key_is_news_recom", true);
            EventPoster.getInstance().post("change_tab", true);
            if(DeviceUtils2.isXiaoer()){
                Toast.makeText(Apoo00on.getAppContext(), "我的->主题风格[推荐]相关项，已打开", Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(Apoo00on.getAppContext(), "我的->为你推荐相关功能，已打开", Toast.LENGTH_SHORT).show();
            }

        } else {
            new StringBuilder().append("末选中isChecked==").append(isChecked);
            AppPreferences.getInstance().setBoolean("key_is_news_recom", false);
            // Subscribers to change_tab receive the new flag value, false here and true in the
            // branch above.
            EventPoster.getInstance().post("change_tab", false);
            if(DeviceUtils2.isXiaoer()){
                Toast.makeText(Apoo00on.getAppContext(), "我的->主题风格[推荐]相关项，已关闭", Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(Apoo00on.getAppContext(), "我的->我的->为你推荐相关功能，已关闭", Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void initPresenter() {

    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        int id = v.getId();
        new StringBuilder().append("onClick id==").append(id);
        switch (v.getId()) {

            // Both WeChat entry points share this case: if the WeChat package is missing the
            // method returns early, otherwise it breaks with no further action.
            case R.id.one_item:
            case R.id.third_list:
                boolean hasInstalledMm = DeviceUtils2.hasInstalled(this,"com.tencent.mm");
                if (!hasInstalledMm) {
                    return;
                }
                break;
            case R.id.mainmanger_layoutid_mine_setting2_secret:
                // isFastClick drops rapid repeat taps so the settings screen is not opened twice.
                if (DeviceUtils2.isFastClick()) {
                    return;
                }
                Intent intentlog = new Intent(this, PermissionSettingActivity.class);
                startActivity(intentlog);
                break;
            case R.id.mainmanger_layoutid_mine_feedback_0:
                if (DeviceUtils2.isFastClick()) {
                    return;
                }
                feedbackView.setVisibility(View.VISIBLE);
                break;
            case R.id.there_item:
                if (DeviceUtils2.isFastClick()) {
                    return;
                }
                Intent intentlogThree = new Intent(MemberAgreementDialog.this, PermissionSettingActivity.class);
                startActivity(intentlogThree);
                break;

            case R.id.setting_recommend_status:
                new StringBuilder().append("isNewsRecOn==").append(isNewsRecOn);
                break;

            default:
                break;

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Registers this activity as listener on four views. collect_info has no case in onClick and
     * falls to default.
     */
    public final void bindClickListeners() {
        secretSettingView.setOnClickListener(MemberAgreementDialog.this);
        thirdListView.setOnClickListener(this);
        collectInfoView.setOnClickListener(this);
        recommendStatusIcon.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Analytics is told of the pause after super.onPause, and of the resume before
        // super.onResume, both under the same screen name.
        AnalyticsTracker.onPause(this, MemberAgreementDialog.class.getSimpleName());
    }

    @Override
    public void onResume() {
        AnalyticsTracker.onResume(this, MemberAgreementDialog.class.getSimpleName());
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        buttonView.getId();
    }

    @Override
    public void applySavedTheme() {
        super.applySavedTheme();
        ImmersionBar.with(this).keyboardEnable(true).init();
    }


}
