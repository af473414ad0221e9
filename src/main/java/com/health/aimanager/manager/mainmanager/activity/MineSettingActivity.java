/*
 * Builds the settings screen that lists agreement, privacy, permission and version rows plus a
 * switch for recommended content. initView looks up the views, binds them to this activity's
 * onClick, restores the switch from the "key_is_news_recom" preference, labels each row, and turns
 * the record-number line into a tappable link. onClick routes each row by view id, either to
 * AgreementActivity with an integer "code" extra (3, 4, 5, or 7 from the link) or to
 * PermissionSettingActivity. A toggle of the switch goes through handleNewsRecommend, which stores
 * the value, posts it on the "change_tab" event and shows a toast. Analytics page tracking is
 * paired across onResume and onPause.
 */
package com.health.aimanager.manager.mainmanager.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.blankj.utilcode.util.SpanUtils;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.mainmanager.common.commonbase.BaseActivity;
import com.health.aimanager.my.MyOneLineView;
import com.health.aimanager.my.AgreementActivity;

import event.EventPoster;

import com.gyf.immersionbar.ImmersionBar;

import app.stat.AnalyticsTracker;

import app.util2.AppPreferences;
import app.util2.DeviceUtils2;

/**
 * 1 是否开启推荐内容
 */
public class MineSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    public View aboutItem;
    public ToggleButton toggleButton;
    public View upgradeItem;
    public View windowItem;
    public boolean isReady;
    public View feedbackItem;
    public View speedWhitelistItem;
    public View spareView;
    public TextView versionCodeText;
    public TextView feedbackText;
    public ImageView dotImage;

    public View secretItem;
    public View thirdListItem;
    public TextView beianText;  //备案号
    public TextView spareText;  //备用内容
    public ImageView recommendStatusImage; //推荐功能状态
    public boolean newsRecommendOn;  //推荐内容是否开启标志
    public boolean newsRecFlag = false;
    public View collectInfoItem;
    public MyOneLineView personalInfoItem;
    public MyOneLineView thirdPartyItem;
    public MyOneLineView permissionItem;
    public MyOneLineView childPrivacyItem;
    public MyOneLineView extraItem;
    public MyOneLineView spareItem;
    public MyOneLineView versionItem;
    public MyOneLineView spareLineView;

    /**
     * Stores the new recommendation state under "key_is_news_recom", then posts the same boolean
     * as a "change_tab" event, so the stored value and the broadcast always agree. It is static
     * and uses the application context for its toasts, so it needs no activity instance.
     */
    public static void handleNewsRecommend(CompoundButton buttonView, boolean isNewsRecOn) {
        if (isNewsRecOn) {
            AppPreferences.getInstance().setBoolean("key_is_news_recom", true);
            EventPoster.getInstance().post("change_tab", true);
            // Only the toast wording depends on DeviceUtils2.isXiaoer(); the preference write and
            // event are identical on both branches.
            if (DeviceUtils2.isXiaoer()) {
                Toast.makeText(Apoo00on.getAppContext(), "我的->主题风格[XX]相关项，已打开", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(Apoo00on.getAppContext(), "我的->为你XX相关功能，已打开", Toast.LENGTH_SHORT).show();
            }
        } else {
            AppPreferences.getInstance().setBoolean("key_is_news_recom", false);
            EventPoster.getInstance().post("change_tab", false);
            if (DeviceUtils2.isXiaoer()) {
                Toast.makeText(Apoo00on.getAppContext(), "我的->主题风格[XX]相关项，已关闭", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(Apoo00on.getAppContext(), "我的->我的->为你XX相关功能，已关闭", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void applySavedTheme() {
        super.applySavedTheme();
        // Runs after the base theme so the ImmersionBar setup is layered on top of it;
        // keyboardEnable lets the bar adjust the layout when the soft keyboard opens.
        ImmersionBar.with(this).keyboardEnable(true).init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mainmanager_setting_activity_0;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        setBackTitle(R.string.about_msg);

        secretItem = findViewById(R.id.mainmanger_layoutid_mine_setting2_secret);
        thirdListItem = findViewById(R.id.third_list);
        collectInfoItem = findViewById(R.id.collect_info);
        recommendStatusImage = (ImageView) findViewById(R.id.setting_recommend_status);

        isReady = false;
        // Must follow the four findViewById calls above, since bindClickListeners dereferences
        // those fields; a missing id in the layout would throw here.
        bindClickListeners();

        SwitchCompat switchCompat = findViewById(R.id.switch1);
        // The stored state is applied with setChecked before the listener is attached below, so
        // opening the screen does not fire handleNewsRecommend (no toast, no event).
        boolean isNewsRec = AppPreferences.getInstance().getBoolean("key_is_news_recom");
        //是否选中
        if (isNewsRec) {
            switchCompat.setChecked(true);
        } else {
            switchCompat.setChecked(false);
        }

        // Only taps made after setup reach handleNewsRecommend, which persists and broadcasts the
        // new value.
        switchCompat.setOnCheckedChangeListener((buttonView, isChecked) ->
                handleNewsRecommend(buttonView, isChecked)
        );


        personalInfoItem = findViewById(R.id.one_item);

        thirdPartyItem = findViewById(R.id.two_item);

        permissionItem = findViewById(R.id.there_item);
        childPrivacyItem = findViewById(R.id.there_item1);

        versionItem = findViewById(R.id.four_item);

        // Every row shares this activity's onClick, which tells them apart by view id.
        personalInfoItem.setOnClickListener(this);
        thirdPartyItem.setOnClickListener(this);
        permissionItem.setOnClickListener(this);
        childPrivacyItem.setOnClickListener(this);
        versionItem.setOnClickListener(this);

        // Labels and targets pair by id, not by field name: one_item shows the third-party SDK
        // list text and opens code 3, and two_item shows the personal-information list text and
        // opens code 4.
        personalInfoItem.initMine(R.drawable.new_thirt, "第三方（SDK）信息共享清单", "", true);
        thirdPartyItem.initMine(R.drawable.new_oneuser, "个人信息采集清单", "", true);
        permissionItem.initMine(R.drawable.new_premiss, "权限管理", "", true);
        childPrivacyItem.initMine(R.drawable.new_private, "儿童隐私保护声明", "", true);
        versionItem.initMine(R.drawable.new_version, "版本", "" + DeviceUtils2.getAppVersionName(this), false);

        // When isFree is true the version row is hidden, so its channel-id toast in onClick cannot
        // be reached.
        if (DeviceUtils2.isFree()){
            versionItem.setVisibility(View.GONE);
        }else{
            versionItem.setVisibility(View.VISIBLE);
        }

        beianText = findViewById(R.id.tv_price_spare1);
        // This plain text is replaced by the span built below once setText(stringBuilder) runs.
        beianText.setText("查询连接：https://beian.miit.gov.cn/");
        if (beianText != null) {
            // LinkMovementMethod is what lets the ClickableSpan receive taps; without it the link
            // renders but does nothing.
            beianText.setMovementMethod(LinkMovementMethod.getInstance());
            // SpanUtils applies setClickSpan to the most recently appended segment, so only the
            // address part is clickable, not the leading label.
            SpannableStringBuilder stringBuilder = new SpanUtils()
                    .append("查询链接：")
                    .append("https://beian.miit.gov.cn/")
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View view) {
                            // Tapping the link opens the in-app AgreementActivity with code 7
                            // rather than a browser.
                            Intent intent = new Intent(MineSettingActivity.this, AgreementActivity.class);
                            intent.putExtra("code", 7);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            // Overriding updateDrawState without calling super sets only the
                            // color, so the default link underline is not applied.
                            ds.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
                        }
                    })
                    .create();
            beianText.setText(stringBuilder);
        }


    }

    public final void bindClickListeners() {
        secretItem.setOnClickListener(this);
        thirdListItem.setOnClickListener(this);
        collectInfoItem.setOnClickListener(this);
        recommendStatusImage.setOnClickListener(this);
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
        // Ids that share a target are stacked as case labels: one_item and third_list open code 3,
        // two_item falls through into collect_info for code 4, and there_item and the secret row
        // both open PermissionSettingActivity.
        switch (v.getId()) {
            case R.id.setting_recommend_status:
                break;
            case R.id.one_item:
            case R.id.third_list:
                // isFastClick returning true drops the tap, so a quick double tap cannot start the
                // same screen twice.
                if (DeviceUtils2.isFastClick()) return;
                Intent intent = new Intent(this, AgreementActivity.class);
                intent.putExtra("code", 3);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;

            // No break here on purpose; execution falls into the collect_info case.
            case R.id.two_item:

            case R.id.collect_info:
                if (DeviceUtils2.isFastClick()) return;
                Intent intent1 = new Intent(this, AgreementActivity.class);
                intent1.putExtra("code", 4);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
                break;

            case R.id.four_item:
                if (DeviceUtils2.isFastClick()) return;
                // The toast shows the channel_id string resource, read through DeviceUtils2's
                // context.
                Toast.makeText(this, DeviceUtils2.getContext().getString(R.string.channel_id), Toast.LENGTH_SHORT).show();

                break;

            case R.id.mainmanger_layoutid_mine_feedback_0:
                if (DeviceUtils2.isFastClick()) return;
                feedbackText.setVisibility(View.VISIBLE);
                break;

            case R.id.there_item:
            case R.id.mainmanger_layoutid_mine_setting2_secret:

                if (DeviceUtils2.isFastClick()) return;
                startActivity(new Intent(this, PermissionSettingActivity.class));
                break;

            case R.id.there_item1:
                if (DeviceUtils2.isFastClick()) return;
                Intent intent2 = new Intent(this, AgreementActivity.class);
                intent2.putExtra("code", 5);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent2);
                break;
        }
    }

    @Override
    public void onResume() {
        // Tracking starts before super.onResume and ends after super.onPause, so the recorded page
        // span sits inside the visible lifecycle, keyed by the simple class name.
        AnalyticsTracker.onResume(this, MineSettingActivity.class.getSimpleName());
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsTracker.onPause(this, MineSettingActivity.class.getSimpleName());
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
