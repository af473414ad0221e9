/*
 * Entry activity that decides whether to show the user-agreement dialog or go on to
 * MainTabActivity. onCreate creates the handler and a PermissionHelper2 with a listener. Offline,
 * it either posts openMainActivity or shows the agreement dialog. Online, an accepted agreement
 * leads to showSplash, which goes straight on to goToMain; otherwise the dialog's callbacks pick
 * the next screen. Several boolean flags make setup and navigation run only once.
 */
package com.health.aimanager.manager.mainmanager.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.target26.PermissionHelper2;

import java.lang.ref.WeakReference;

import app.util2.NetworkUtils;
import app.util2.PreferenceStore;

import permission.PrivacyHelper;

import dialog.TwoButtonDialog;

public class SplashActivity2 extends Activity implements View.OnClickListener {

    /**
     * processMessage acts only on MSG_FINISH, which clears the handler queue; MSG_RESUMED does
     * nothing.
     */
    public final int MSG_START   = 1;
    public final int MSG_RESUMED = 2;
    public final int MSG_FINISH  = 3;

    public boolean isFinished = false;
    public boolean isResumed  = false;

    public RelativeLayout splashLayout;
    public ImageView      splashImage;
    public TextView       skipText;

    public SplashHandler handler;

    public int splashCountdown = 5;

    public boolean authAgreed;               // 是否已同意权限
    public boolean hasGoneToMain;            // 是否已经跳转到 MainActivity

    public TwoButtonDialog agreementDialog;
    public boolean         pendingGoToMain = false; // 延后跳转主界面
    public PermissionHelper2 permissionManager;
    public boolean isFirstLaunch;            // 是否第一次启动（即首次同意用户协议）
    public boolean appDataInitialized;       // 控制第三方 SDK 等初始化，只执行一次
    public boolean dataLoaded;               // 控制源数据加载，只执行一次

    public boolean goSettingPending;         // 是否跳转设置页面

    /**
     * The handler is static and holds only a weak reference, so queued messages do not keep a
     * finished activity alive. Messages that arrive after the activity is collected are dropped.
     */
    public static class SplashHandler extends Handler {
        public WeakReference<SplashActivity2> activityRef;

        public SplashHandler(SplashActivity2 activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                SplashActivity2.dispatchMessage(activityRef.get(), msg);
            }
        }
    }

    public static void dispatchMessage(SplashActivity2 activity, Message msg) {
        activity.processMessage(msg);
    }

    public boolean canFinishWithoutNetwork = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the network check because the offline branch posts to it right away.
        handler = new SplashHandler(this);
        permissionManager = new PermissionHelper2(this);
        permissionManager.setPermissionListener(new PermissionHelper2.PermissionListener() {
            @Override
            public void onGranted() {
                // Granted while online shows the splash, which then leads to main; granted while
                // offline goes directly to main.
                if (NetworkUtils.hasNetWork()) {
                    launchSplash(SplashActivity2.this);
                } else {
                    goToMain();
                }
            }
            @Override
            public void onDenied() {
                goToMain();
            }

            @Override
            public void onAuthAgreement() {
                // The key defaults to true, so authAgreed is set both when the key is missing and
                // when it is stored as true.
                if (PreferenceStore.getInstance().getBoolean("user_agreement", true)) {
                    authAgreed = true;
                }
                loadAppData();

                if (!dataLoaded) {
                    dataLoaded = true;
                }
                // This opens main directly rather than through goToMain, so hasGoneToMain is not
                // set on this path.
                openMainActivity();

            }

            @Override
            public void goSetting() {
                // Read in onPause, which shows the notification-permission prompt once and then
                // clears the flag.
                goSettingPending = true;
            }
        });

        // 无网络：已同意协议则直接进入主界面，否则弹协议
        if (!NetworkUtils.hasNetWork()) {

            if (PrivacyHelper.isAuthUserAgreement()) {
                // Posted, so openMainActivity runs on a later main-loop pass after onCreate has
                // returned.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        openMainActivity();
                    }
                });
            } else {
                permissionManager.showUserAgreementDialog();
            }

            // This is the only place the flag becomes false, so an activity that started offline
            // never schedules the delayed finish in onPause.
            canFinishWithoutNetwork = false;
            return;
        }

        if (PrivacyHelper.isAuthUserAgreement()) {
            showSplash();
        } else {
            permissionManager.showUserAgreementDialog(); // 弹协议
        }


    }

    public void initViewAndData() {
    }

    @Override
    public void finish() {
        if (handler != null) {
            // Drops every pending message and runnable, including the 200 ms delayed finish,
            // before the activity closes.
            handler.removeCallbacksAndMessages(null);
        }
        super.finish();
    }


    public final void onSplashFinished() {

    }




    public final void processMessage(Message msg) {
        switch (msg.what) {


            case MSG_RESUMED:
                break;


            case MSG_FINISH:
                // Sent by the skip and ad clicks; it only empties the queue.
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                break;
            default:
        }
    }

    /**
     * 初始化第三方数据，只执行一次
     */
    @SuppressLint("CheckResult")
    public final void initApplicationData(boolean isInitApplicationData) {
        // Makes the third-party setup run once per activity instance; any later call returns here.
        if (appDataInitialized) {
            return;
        }
        appDataInitialized = true;
        Apoo00on.getInstance().initApplicationThirdData();
    }

    public final void loadAppData() {
        initApplicationData(false);

        if (!dataLoaded) {
            dataLoaded = true;

        }
    }

    /**
     * There is no hasGoneToMain check here, so each call starts a new MainTabActivity.
     */
    public final void openMainActivity() {
        overridePendingTransition(0, R.anim.mainmanager_slide_delay_180_0);
        startActivity(new Intent(this, MainTabActivity.class));
        finish();
    }

    public void goToMain() {
        //进入主页面
        if (!hasGoneToMain) {//保证只跳转一次
            overridePendingTransition(0, R.anim.mainmanager_slide_delay_180_0);
            Intent intent = new Intent(this, MainTabActivity.class);
            startActivity(intent);
            finish();

            hasGoneToMain = true;
        }
        PrivacyHelper.isAuthUserAgreement();
    }

    // 显示欢迎页
    public final void showSplash() {
        overridePendingTransition(0, R.anim.mainmanager_slide_delay_180_0);
        setContentView(R.layout.mainmanager_splash_0);

        // 判断是否是第一次开启应用，并使用 onAfterSplashShown()
        onAfterSplashShown();
        // A missing key counts as a first launch. It is switched to false after the first splash,
        // and onAuthAgreement reads the same key.
        isFirstLaunch = PreferenceStore.getInstance().getBoolean(
                "user_agreement", true);

        if (isFirstLaunch) {
            PreferenceStore.getInstance().putBoolean("user_agreement", false);
        }

        // There is no countdown delay: the splash layout is set and navigation to main follows at
        // once.
        goToMain();

    }

    public final void onAfterSplashShown() {
    }

    public static void launchSplash(SplashActivity2 activity) {
        activity.showSplash();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            // Request code 1 shows the splash, resets the go-setting preference, then records
            // authorisation statistics.
            case 1:
                showSplash();
                PreferenceStore.getInstance().putBoolean("key_go_setting", false);
                permissionManager.statisticAuthorizationUser();
                break;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        // goToMain's own flag keeps this from launching main a second time.
        if (pendingGoToMain) {
            goToMain();
        }
        PrivacyHelper.isAuthUserAgreement();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Data loading and the settings prompt happen only after the user agreement is accepted.
        if (PrivacyHelper.isAuthUserAgreement()) {
            loadAppData();
            isResumed = false;
            if (goSettingPending) {
                permissionManager.showNotifyPermissionNotify();
                goSettingPending = false;
            }

            // If the network is gone and the activity started online, the activity finishes 200 ms
            // later via the handler.
            if (!NetworkUtils.hasNetWork() && canFinishWithoutNetwork) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 200);
            }

            isFinishing();

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler is nulled after clearing it, so later finish and onPause paths skip or would
        // fail on it.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }



        // The go-setting preference is reset on every destroy, and the helper's pending callbacks
        // are released before its reference is dropped.
        PreferenceStore.getInstance().putBoolean("key_go_setting", false);
        if (permissionManager != null) {
            permissionManager.clearHandlerCallBack();
            permissionManager = null;
        }

    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The skip text and the ad view both send MSG_FINISH; any other id does nothing.
            case R.id.mainmanger_layoutid_flashpage0_skip_0:
                handler.sendEmptyMessage(MSG_FINISH);
                break;
            case R.id.mainmanger_layoutid_mine_ad_0:
                handler.sendEmptyMessage(MSG_FINISH);
                break;
            default:
        }
    }

}
