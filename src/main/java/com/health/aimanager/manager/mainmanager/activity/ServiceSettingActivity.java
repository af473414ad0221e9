/*
 * Builds the "服务" screen, which shows the app version, a label on the third_list row and an image
 * for the recommended-content state. initView looks up the views, writes the version as "V" plus
 * the version name, binds clicks through bindClickListeners, and then sets the status image and
 * the newsRecommendOn field from the "key_is_news_recom" preference. In onClick, the third_list
 * row is the only one that starts another screen, BjszActivity. Analytics page tracking brackets
 * onResume and onPause as in the other settings screen.
 */
package com.health.aimanager.manager.mainmanager.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.mainmanager.common.commonbase.BaseActivity;
import com.health.aimanager.manager.minemanager.BjszActivity;

import com.gyf.immersionbar.ImmersionBar;

import app.stat.AnalyticsTracker;

import app.util2.AppPreferences;
import app.util2.DeviceUtils2;

/**
 * 1 是否开启推荐内容
 */
public class ServiceSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    public View aboutItem;
    public ToggleButton toggleButton;
    public View upgradeItem;
    public View windowItem;
    public boolean isReady;
    public View feedbackItem;
    public View speedWhitelistItem;
    public View spareView;
    public TextView versionCodeText;

    public View secretItem;
    public View thirdListItem;
    public TextView workNameText;
    public TextView spareText;  //备用内容
    public ImageView dotImage;  //升级标志
    public ImageView recommendStatusImage; //推荐功能状态
    public boolean newsRecommendOn;  //推荐内容是否开启标志
    public boolean newsRecFlag = false;
    public View collectInfoItem;

    @Override
    public void applySavedTheme() {
        super.applySavedTheme();
        // Sets the navigation bar to colorPrimary in addition to the keyboard handling.
        ImmersionBar.with(this).navigationBarColor(R.color.colorPrimary).keyboardEnable(true).init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mainmanager_setting_activity_0_service;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        setBackTitle("服务");

        // The third_list row's text view is filled and forced visible, since its layout state is
        // not relied on.
        TextView tv = findViewById(R.id.third_list_text);
        tv.setText("换");
        tv.setVisibility(View.VISIBLE);

        windowItem = findViewById(R.id.mainmanger_layoutid_mine_window_0);
        feedbackItem = findViewById(R.id.mainmanger_layoutid_mine_feedback_0);
        aboutItem = findViewById(R.id.mainmanger_layoutid_mine_setting2_about_0);
        upgradeItem = findViewById(R.id.mainmanger_layoutid_mine_upgrade_0);

        speedWhitelistItem = findViewById(R.id.mainmanger_layoutid_mine_speed_whilelist_0);

        toggleButton = (ToggleButton) findViewById(R.id.mainmanger_layoutid_mine_togglebutton_0);

        secretItem = findViewById(R.id.mainmanger_layoutid_mine_setting2_secret);
        thirdListItem = findViewById(R.id.third_list);
        collectInfoItem = findViewById(R.id.collect_info);

        versionCodeText = findViewById(R.id.mainmanger_layoutid_mine_upgrade_vercode_0);
        // For a version name of "2.5.0" this shows "V2.5.0".
        versionCodeText.setText("V" + DeviceUtils2.getAppVersionName(this));

        dotImage = (ImageView) findViewById(R.id.item_mainmanger_layoutid_mine_window_0_dot);   //升级显示
        recommendStatusImage = (ImageView) findViewById(R.id.setting_recommend_status);
        workNameText = findViewById(R.id.work_name_tv);


        isReady = false;
        // Runs after all the lookups above, because it registers listeners on every one of those
        // fields.
        bindClickListeners();

        // The preference only picks the on or off drawable and mirrors the value into
        // newsRecommendOn; tapping the image reaches an empty case in onClick.
        boolean isNewsRec = AppPreferences.getInstance().getBoolean("key_is_news_recom");
        //是否选中
        if (isNewsRec) {
            recommendStatusImage.setImageResource(R.drawable.more_battery_on);
            newsRecommendOn = true;
        } else {
            recommendStatusImage.setImageResource(R.drawable.more_battery_off);
            newsRecommendOn = false;
        }

    }

    public final void bindClickListeners() {
        windowItem.setOnClickListener(this);
        feedbackItem.setOnClickListener(this);
        upgradeItem.setOnClickListener(this);
        aboutItem.setOnClickListener(this);
        // The toggle reports to onCheckedChanged, which dispatches on the button's id.
        toggleButton.setOnCheckedChangeListener(this);
        secretItem.setOnClickListener(this);
        thirdListItem.setOnClickListener(this);
        collectInfoItem.setOnClickListener(this);
        speedWhitelistItem.setOnClickListener(this);
        recommendStatusImage.setOnClickListener(this);

        // Returning false leaves the long press unconsumed, so releasing it still delivers an
        // ordinary click to onClick.
        aboutItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int cId = buttonView.getId();
        switch (cId) {
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Guarded cases return early when isFastClick reports a repeat tap; only third_list goes
        // on to start a screen.
        switch (v.getId()) {
            case R.id.setting_recommend_status:
                break;
            case R.id.mainmanger_layoutid_mine_feedback_0:
                if (DeviceUtils2.isFastClick()) return;
                break;

            case R.id.mainmanger_layoutid_mine_setting2_secret:
                if (DeviceUtils2.isFastClick()) return;
                break;
            case R.id.collect_info:
                DeviceUtils2.isFastClick();
                break;
            case R.id.third_list:
                if (DeviceUtils2.isFastClick()) return;
                startActivity(new Intent(this, BjszActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        AnalyticsTracker.onResume(this, ServiceSettingActivity.class.getSimpleName());
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsTracker.onPause(this, ServiceSettingActivity.class.getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
