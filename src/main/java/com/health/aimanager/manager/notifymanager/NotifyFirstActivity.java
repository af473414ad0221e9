/*
 * Screen that prompts the user to grant notification-listener access, then hands off to
 * NotifyCleanActivity once that access is on. initViewAndData reads two intent extras and a
 * preference flag to choose one of two paths: a blocking permission dialog, or a set of icon
 * animations. Both the dialog button and the on-screen button open the system
 * notification-listener settings and may show a NotifyPopup. onResume checks the permission each
 * time the screen comes back, so returning from the settings page with access granted skips
 * straight to the cleaning screen. Several one-time flags in PreferenceStore are cleared along the
 * way.
 */
package com.health.aimanager.manager.notifymanager;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.mainmanager.activity.BaseActivity;

import app.util.SystemRomDetector;

import app.util2.PreferenceStore;
import app.util2.DeviceUtils2;

import app.notify2.NotifyPopup;

import dialog.OneButtonDialog;

/**
 * cleanButton must be assigned in initViewAndData before either onClick or the dialog callbacks
 * run, since both dereference it.
 */
public class NotifyFirstActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 一键优化按钮
     */
    public Button cleanButton;
    /**
     * 一键优化文字
     */
    public TextView buttonText;

    public ImageView item1Icon;

    public ImageView item2Icon;

    public ImageView item3Icon;

    public ImageView item4Icon;

    public ImageView doneIcon;
    public final int defaultCount = 0;
    /**
     * These start as "" but take whatever getStringExtra returns, which is null when the extra is
     * absent; the checks below call equals on the literal, so a null here is harmless.
     */
    public String comeFrom = "";
    public String content = "";

    @Override
    public int getContentViewId() {
        Log.e("jms","getContentViewId");
        return R.layout.notifymanager_notify_first_2;
    }

    @Override
    public void initViewAndData() {
Log.e("jms","initViewAndData 1111");
        if (getIntent() != null) {
            comeFrom = getIntent().getStringExtra("clean_comefrom");
            content = getIntent().getStringExtra("clean_content");
        }

        // Both extras must match; for example, a launch with only clean_comefrom set leaves
        // content null, and the flag is not touched.
        if ("clean_comefrom_notify".equals(comeFrom) && "notifyNotOpen".equals(content)) {

            // Keys carry Apoo00on.versionName, so each of these one-time flags starts over at true
            // after the version changes.
            if (PreferenceStore.getInstance().getBoolean("clean_first_click_clean_buttom" + Apoo00on.versionName,
                    true)) {
                // The write only happens while the flag is still true, so after this branch runs
                // once the stored value is false for the current version.
                PreferenceStore.getInstance().putBoolean(
                        "clean_first_click_clean_buttom" + Apoo00on.versionName, false);
            }
        }

        setBackTitle(getString(R.string.mainmanager_notify_clean_0));
        // The button starts enabled; it is disabled only in the dialog branch below and re-enabled
        // by the dialog callbacks.
        cleanButton = obtainView(R.id.appmanager_quick_clean_1);
        buttonText = obtainView(R.id.appmanager_button_text_1);
        buttonText.setText(getString(R.string.mainmanager_finish_clean_0));
        cleanButton.setOnClickListener(this);

        //动画
        item1Icon = obtainView(R.id.notifymanger_layoutid_notify_first_2);
        item2Icon = obtainView(R.id.notifymanger_layoutid_notify_first_item2_2);
        item3Icon = obtainView(R.id.notifymanger_layoutid_notify_first_item3_2);
        item4Icon = obtainView(R.id.notifymanger_layoutid_notify_first_item4_2);
        doneIcon = obtainView(R.id.notifymanger_layoutid_notify_first_done_2);

        Log.e("jms","initViewAndData 1112");
        /**
         * 在点击一键优化界面提示通知弹窗show
         */

        if (PreferenceStore.getInstance().getBoolean("clean_notify_anim_show_dialog", false)) {
            Log.e("jms","initViewAndData 1113");
            //弹窗
            OneButtonDialog oneButtonDialog = new OneButtonDialog(this, new OneButtonDialog.OneButtonListener() {
                @Override
                public void doClick() {
                    // Clears a per-version flag on the first press of the dialog button; later
                    // presses leave it false.
                    if (PreferenceStore.getInstance().getBoolean("clean_last_send_too_much_wx_garbage_new_user" + Apoo00on
                            .versionName, true)) {
                        PreferenceStore.getInstance().putBoolean(
                                "clean_last_send_too_much_wx_garbage_new_user" + Apoo00on.versionName, false);
                    }
                    // Undoes the disable made just before the dialog is shown, so the screen's own
                    // button works again after the dialog is used.
                    cleanButton.setEnabled(true);
                    // A failing startActivity, such as when no settings activity handles the
                    // action, is caught and printed, so the popup logic below still runs.
                    try {
                        Intent intent;
                        // Both branches build the same ACTION_NOTIFICATION_LISTENER_SETTINGS
                        // intent, so the SDK level does not change where the user is sent.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) { //android 5.1以上跳到通知栏权限设置页
                            intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);

                        } else {
                            intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                        }
                        startActivity(intent);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //oppo手机有权限时才显示通知弹窗
                    if (SystemRomDetector.getInstance().IsOPPO()) {

                        if (DeviceUtils2.getAppOps(NotifyFirstActivity.this)) {

                            NotifyPopup qq_popup = new NotifyPopup();
                            qq_popup.show();
                        }
                    } else {

                        NotifyPopup qq_popup = new NotifyPopup();
                        qq_popup.show();
                    }
                }

                @Override
                public void doDismiss() {
                    // Dismissing the dialog by other means also re-enables the button, so it is
                    // never left disabled once the dialog closes through either callback.
                    cleanButton.setEnabled(true);
                }
            });
            oneButtonDialog.setDialogTitle(getString(R.string.notifymanager_permission_lost_2));
            oneButtonDialog.setDialogContent(getString(R.string.notifymanager_lost_suggest_2));
            oneButtonDialog.setDialogBtnText(getString(R.string.notifymanager_fix_it_now_2));
            oneButtonDialog.setDialogBtnTextColor(-13451909);
            // Touching outside cannot dismiss the dialog, and the button is disabled before show,
            // so the user must act on the dialog first.
            oneButtonDialog.setCanceledOnTouchOutside(false);
            cleanButton.setEnabled(false);
            oneButtonDialog.show();

        } else {
            Log.e("jms","initViewAndData 1114");
            // Each animation is attached with setAnimation rather than started directly, so it
            // plays when its view is next drawn, with timing taken from its anim resource.
            Animation item1Animation = AnimationUtils.loadAnimation(this, R.anim.notifymanager_first_item1_2);
            Animation item2Animation = AnimationUtils.loadAnimation(this, R.anim.notifymanager_first_item2_2);

            Animation item3Animation = AnimationUtils.loadAnimation(this, R.anim.notifymanager_first_item3_2);
            Animation item4Animation = AnimationUtils.loadAnimation(this, R.anim.notifymanager_first_item4_2);
            Animation doneAnimation = AnimationUtils.loadAnimation(this, R.anim.notifymanager_first_item_done_2);

            item1Icon.setAnimation(item1Animation);
            item2Icon.setAnimation(item2Animation);
            item3Icon.setAnimation(item3Animation);
            item4Icon.setAnimation(item4Animation);
            doneIcon.setAnimation(doneAnimation);

            // The four item icons hide themselves when their animations end, so they do not stay
            // on screen after the sequence.
            item1Animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    item1Icon.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            item2Animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    item2Icon.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            item3Animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    item3Icon.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            item4Animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    item4Icon.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // The done icon is the only view made visible at the end, marking the finish of the
            // sequence.
            doneAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    doneIcon.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
Log.e("jms","initViewAndData 1119");
    }

    @Override
    public void onClick(View v) {
        Log.e("jms","onClick");
        // Only the quick-clean button is handled; clicks from any other view fall through the
        // switch and do nothing.
        switch (v.getId()) {
            case R.id.appmanager_quick_clean_1:
                // Rapid repeat taps are ignored, so a double tap does not open the settings page
                // or the popup twice.
                if (DeviceUtils2.isFastClick()) {
                    return;
                }
                // Same one-time pattern as above: the versioned flag is set to false on the first
                // accepted click and then stays false.
                if (PreferenceStore.getInstance().getBoolean("clean_first_notify_clean_anim_first_btn_click" + Apoo00on
                        .versionName, true)) {
                    PreferenceStore.getInstance().putBoolean(
                            "clean_first_notify_clean_anim_first_btn_click" + Apoo00on.versionName, false);
                }


                // Same flow as the dialog button: open the notification-listener settings,
                // swallowing any launch failure, then decide on the popup.
                try {
                    Intent intent;
                    //android 5.1以上跳到通知栏权限设置页
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                    } else {
                        intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);

                    }
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                //oppo手机有权限时才显示通知弹窗
                if (SystemRomDetector.getInstance().IsOPPO()) {

                    if (DeviceUtils2.getAppOps(NotifyFirstActivity.this)) {

                        NotifyPopup qq_popup = new NotifyPopup();
                        qq_popup.show();
                    }

                } else {

                    NotifyPopup qq_popup = new NotifyPopup();
                    qq_popup.show();

                }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("jms","onResume()");
        // Runs on first display and again on return from the settings page. Once the permission is
        // enabled, a switch flag is stored, NotifyCleanActivity is opened and this screen is
        // finished, so Back does not return here.
        if (DeviceUtils2.isNotifyPermissionEnabled()) {
            PreferenceStore.getInstance().putBoolean("mainmanager_notify_clean_0_switch", true);
            //开通知权限直接跳到通知清理界面
            startActivity(new Intent(this, NotifyCleanActivity.class));
            //并且销毁该页面
            finish();


        }
    }
}
