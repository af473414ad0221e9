/*
 * Home tab of a storage-cleaning app, shown as a lazily loaded fragment. initView binds the layout
 * and wires listeners. lazyLoad2 registers with EventBus, resets stale per-tile states and draws
 * the storage gauge. Each tile's state lives in AppPreferences under keys click_main_0 to
 * click_main_6, where -1 means not opened, 0 means opened and 1 means treated as finished;
 * onResume reads these back into icons, counters and the step strip. onClick gates each tile
 * behind fast-click and storage-permission checks and parks blocked taps for dispatchClickedView
 * to replay. A flashlight toy shares uiHandler and the blink flags; onDestroy must stop blinking
 * and unregister the bus.
 */
package com.health.aimanager.manager.mainmanager.fragment;

import androidx.core.content.ContextCompat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.assist.clear.CleanDetailActivity;
import com.health.aimanager.assist.clear.CleanFinishActivity;
import com.health.aimanager.assist.clear.other.CleanDetailOtherActivity;
import com.health.aimanager.manager.videomanager.other.EmptyFileCacheActivity;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.filemanager.FileManagerActivity;
import com.health.aimanager.manager.filemanager.other.PhotoCleanActivity;
import com.health.aimanager.manager.filemanager.other.ElviFenManagerActivity;
import com.health.aimanager.manager.mainmanager.activity.MainTabActivity;
import com.health.aimanager.manager.mainmanager.view.RoundProgressView;
import com.health.aimanager.manager.mainmanager.view.StickManProgressView;
import com.health.aimanager.manager.mainmanager.view.PullZoomScrollView;
import com.health.aimanager.manager.qqmanager.QqClearActivity;
import com.health.aimanager.manager.target26.PermissionHelper;
import com.health.aimanager.manager.target26.PermissionHelper2;
import com.health.aimanager.manager.videomanager.ShortVideoActivity2;
import com.health.aimanager.manager.wxmanager.WxClearActivity;
import com.health.aimanager.member.view.ActivityFeedback;
import com.health.aimanager.my.badgeview.BadgeImageView;
import com.health.aimanager.stepview.lib.HorizontalStepView;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.util.TimeUtils;
import app.util2.AppIconResolver;
import app.util2.AppPreferences;
import app.util2.DeviceUtils2;
import app.util2.FileCleaner;
import app.util2.ImageUtils;
import app.util2.NetworkUtils;
import app.util2.PreferenceStore;
import app.util2.StringUtils2;
import app.util.TimeUtils;

import app.common.BackgroundTask;

import image.slicer.DialogUtils;
import image.slicer.StoragePaths;

import com.blankj.utilcode.util.SPStaticUtils;
import permission.PrivacyHelper;

import app.message.MessagePayload;

import app.init.ApkNameCheckTask;
import app.init.AppNameCheckTask;

import app.scan.model.GarbageInfo;

import task.TaskRunner;

import org.greenrobot.eventbus.EventBus;

import stepview.StepItem;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainManagerFragment extends MainManagerLazyFragment implements View.OnClickListener, PullZoomScrollView.ScrollViewListener {
    /**
     * Created on the thread that constructs the fragment. It is the only queue for blinkRunnable,
     * so stopBlinking can cancel the whole blink chain with one removeCallbacks call.
     */
    public Handler uiHandler = new Handler();
    /**
     * After updateCleanStatus this holds how many of the six tiles are not in state 1, clamped at
     * zero. updateMainData displays it, and the headline text in updateCleanStatus is built from
     * it.
     */
    public int pendingCount = 0;
    /**
     * Counts the tiles whose stored state is -1, meaning never opened since the last reset.
     * updateCleanStatus rebuilds it on every call and posts it with the click_main_0 event.
     */
    public int normalCount = 0;
    /**
     * Total minus available storage in bytes, set by updateSpace; it feeds the percentage fields
     * and the used/total label.
     */
    public long usedBytes = 0;
    /**
     * Integer percent of storage in use, truncated. For example, 96 of 128 units gives 75. It is
     * the target value of the stick-man progress animation.
     */
    public int usedPercentRounded;
    /**
     * Despite the name, this holds the truncated percent of storage still free: available * 100 /
     * total. The >60 colour checks in Event, updateSpace and updateSpaceData all branch on it.
     */
    public int usedPercentStorage;
    /**
     * Free storage as a percentage rounded half-up to one decimal by div, for example 25.0. It is
     * shown in spaceText by both updateSpace and updateSpaceData.
     */
    public double usedPercentExact;
    /**
     * Static, so every instance of this fragment sees the latest values. updateSpace overwrites
     * both values from external storage when it is available, and from internal storage otherwise.
     */
    public static long sAvailableStorage;
    /**
     * Starts at 1 rather than 0. updateSpace reassigns it before each of its divisions.
     */
    public static long sTotalStorage = 1;
    /**
     * Built in lazyLoad2 and nulled in onDestroy. onClick and dispatchClickedView dereference it
     * without a check, so tile clicks depend on lazyLoad2 having run first.
     */
    public PermissionHelper2 storagePermissionHelper;
    /**
     * Resource id of the tile whose tap was stopped by a permission dialog. The permission
     * listener replays that tap through dispatchClickedView, which then resets this to 0.
     */
    public int clickedViewId;
    public RelativeLayout cleanPageRoot;
    //扫描view
    public RelativeLayout pageNumberLayout;
    public TextView wxUsageText;
    public TextView scanNumberText;
    public TextView wxNumberText;
    public TextView spaceText;
    public TextView spaceRightText;
    public TextView rateUsageText;
    public TextView mainButtonText;
    public TextView bigGarbageTitle;
    public TextView picUsageText;
    public TextView videoUsageText;
    public TextView wxTimeText;
    public TextView videoTimeText;
    public TextView titleSpaceText;
    public TextView qqTimeText;
    public TextView deepCleanUsageText;
    public TextView picTimeText;
    public TextView deepCleanTimeText;
    public TextView rateTimeText;
    public TextView qqUsageText;

    public ImageView titleSpaceImage;
    public BadgeImageView wxBadgeImage;
    public BadgeImageView videoBadgeImage;
    public BadgeImageView appBadgeImage;
    public BadgeImageView notifyBadgeImage;
    public BadgeImageView qqBadgeImage;
    public BadgeImageView rateBadgeImage;
    public BadgeImageView goodBadgeImage;
    public ImageView garbageImage;
    public ImageView lampImage;
    public ImageView lightImage;
    public ImageView wxDotImage;
    public ImageView qqDotImage;

    public TextView titleSpaceSubText;

    public PullZoomScrollView scrollView;
    public int unusedIntB;
    public RelativeLayout topMarketPopupLayout;
    public RelativeLayout pageNumberPanel;
    public RelativeLayout tipLayout;

    /**
     * Only ever assigned inside fadeOutView, and never cleared, so the fade-out animation runs at
     * most once per fragment instance.
     */
    public AlphaAnimation spaceFadeOut = null;
    /**
     * Holds the last fade-in so a new fadeInView call can cancel it before starting another.
     */
    public AlphaAnimation tipFadeIn = null;

    public static boolean sTrackingEnabled = true;
    public static boolean sAutoEnabled = true;
    public long unusedLongA;
    public TextView garbageText;
    public TextView scanMbText;
    public LinearLayout goodLayout;
    public String comeFrom;
    public TextView scanDetailText;
    public TextView scanSizeText;
    public StickManProgressView circleProgressBar;
    public boolean hasContentViewRequested = false;
    public PopupWindow addPopupWindow;
    public ImageView topMarketCloseImage;
    public View unusedViewA;
    public RelativeLayout topMarketButtonLayout;
    public TextView topBusinessText;
    public RelativeLayout appContentLayout;
    public ImageView topMarketImage;
    public RelativeLayout topBarLayout;
    public LinearLayout topBusinessLayout;
    public ImageView documentBusinessImage;
    public ImageView documentImage;
    public RelativeLayout scanGarbageButton;
    public TextView usedMemoryText;
    public ImageView videoContentImage;
    public HorizontalStepView stepView;
    public ListView unusedListA;
    public ImageButton lightSwitchButton;
    public RoundProgressView bigGarbageProgress;
    public TextView bigGarbagePercentText;
    public TextView bigGarbageBigText;
    public ImageView adImage;
    /**
     * The same value, 24, is used as a literal by refreshUsageViews when it sends the delayed
     * message and by onHandlerMessage when it matches it.
     */
    public final int MSG_CLEAN_TIP = 24;
    public RelativeLayout adLayout;
    public LinearLayout adContainer;
    public TextView adNewsText;
    public final int unusedConstA = 32;
    public final int unusedConstB = 25;
    public final int unusedConstC = 35;
    public String tempText;
    public int unusedIntA = 0;
    public long unusedLongB = 0L;
    public int unusedIntC = 0;
    public int unusedIntD;
    public TextToSpeech ttsEngine;
    public boolean unusedFlagD = false;
    public boolean pausedFlag = false;
    public boolean unusedFlagC = true;
    public CheckBox lightCheckBox;
    public boolean lightOn = false;
    public Camera legacyCamera;
    public CameraManager cameraManager;
    public final int unusedConstD = 42;
    public long garbageSizeBytes;
    /**
     * One blink step. It toggles between the "on" visuals plus torch and the "off" visuals, using
     * blinkStopped as the phase flag, then re-posts itself one second later. Because start()
     * clears the flag before posting, the sequence begins with "on": on at 0 ms, off at 1000 ms,
     * on at 2000 ms, and so on until stopBlinking removes the pending post.
     */
    public final Runnable blinkRunnable = new Runnable() {
        @Override
        public void run() {
            // Here a false blinkStopped means the next step is "on". After turning the light on,
            // the step flips the flag so the following run takes the "off" branch.
            if (!blinkStopped) {
                lightSwitchButton.setImageResource(R.drawable.switch_on);
                playSwitchSound();
                lampImage.setImageResource(R.drawable.lamp_on);
                lightImage.setVisibility(View.VISIBLE);
                turnOnTorch();
                blinkStopped = true;
            } else {
                playSwitchSound();
                lightSwitchButton.setImageResource(R.drawable.switch_off);
                lampImage.setImageResource(R.drawable.lamp_off);
                lightImage.setVisibility(View.INVISIBLE);
                turnOffTorch();
                blinkStopped = false;
            }
            // The runnable re-posts itself unconditionally. Only removeCallbacks in stopBlinking
            // ends the chain, which is why onDestroy calls stopBlinking.
            uiHandler.postDelayed(MainManagerFragment.this.blinkRunnable, 1000L);
        }
    };
    public String[] profileMenuItems = {"我的相册","我的收藏","我的银行卡","设置","意见反馈"};
    public String[] chatMenuItems = {"发起群聊","添加朋友","视屏聊天","扫一扫","拍照分享"};
    /**
     * Created in initView. refreshUsageViews sends it the delayed message 24, and it forwards that
     * message to onHandlerMessage.
     */
    public MainHandler mainHandler;

    /**
     * Set on every onPause. setUserVisibleHint clears it once the tab is both visible and resumed
     * again.
     */
    public boolean pausedByUser = false;
    public ListView unusedListB;

    public MainManagerFragment() {
    }

    /**
     * Handler that holds the fragment only weakly. A message delayed five seconds keeps this
     * handler alive, but not the fragment, so a destroyed fragment can still be garbage-collected.
     */
    public static class MainHandler extends Handler {

        public WeakReference<MainManagerFragment> fragmentRef;

        public MainHandler(MainManagerFragment fragment) {
            fragmentRef = new WeakReference<MainManagerFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().onHandlerMessage(msg);
            }
        }
    }

    /**
     * Divides with BigDecimal and rounds half-up to the given number of decimal places. For
     * example, div(37, 128, 3) is 0.2890625 rounded to 0.289, and div(3700, 128, 1) is 28.90625
     * rounded to 28.9. A negative scale throws IllegalArgumentException, and BigDecimal itself
     * throws ArithmeticException when v2 is zero.
     */
    public static double div(double v1,double v2,int scale){
        if(scale<0){
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        // Building from Double.toString gives the short decimal text of the double, such as "0.1",
        // instead of its exact binary expansion. That keeps the rounding aligned with the printed
        // value.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2,scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Multiplies by the display density without rounding. For example, 10 dp at density 3.0 gives
     * 30.0 px.
     */
    public static float dpToPixels(int dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Returns the external storage path only when the volume is mounted and writable; in every
     * other case it returns an empty string.
     */
    public static String getSdPath() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && Environment.getExternalStorageDirectory().canWrite()
                ? Environment.getExternalStorageDirectory().getPath() : "";
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void Event(MessagePayload messagePayload) {
        if (messagePayload.getWhere().equals("click_main_0")) {
            updateBadges(messagePayload.getMessageBool());
        }

        if (messagePayload.getWhere().equals("update_evenbus_message")) {
            updateSpace();
        }

        if (messagePayload.getWhere().equals("update_evenbus_message_2")) {
            updateSpaceData();
        }

        if (messagePayload.getWhere().equals("update_evenbus_message_3")) {
            updateMainData();
        }

        // Runs only after the views exist and updateSpace has produced a free percentage above
        // zero. The integer in the message decides whether the free-space suffix is shown.
        if (messagePayload.getWhere().equals("update_evenbus_message_tile") && this.titleSpaceSubText != null && this.usedPercentStorage > 0) {
            // A value of 250 or more shows the free size in brackets next to the title. The colour
            // then depends on whether more than 60 percent of storage is free; any lower value
            // hides the suffix.
            if (messagePayload.getMessageInt() > 249) {
                this.titleSpaceSubText.setVisibility(View.VISIBLE);
                this.titleSpaceSubText.setText("【" + DeviceUtils2.formetFileSize(sAvailableStorage, false) + "】");
                if (this.usedPercentStorage > 60) {
                    this.titleSpaceSubText.setTextColor(-13451909);
                } else {
                    this.titleSpaceSubText.setTextColor(-26368);
                }
            } else {
                this.titleSpaceSubText.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void lazyLoad2() {
        System.currentTimeMillis();
        EventBus.getDefault().register(this);
        // first_init_time defaults to 0, so on a first run diff is the whole current epoch time,
        // which lands in the reset branch below.
        long diff = System.currentTimeMillis() - AppPreferences.getInstance().getLong("first_init_time", 0L);
        new StringBuilder().append("now diff T==").append(diff);
        //如果小于10分钟
        if (diff < 10 * 60 * 1000L) {
            // A negative diff means the clock now reads earlier than the stored stamp. The states
            // are reset and the stamp is rewritten so the window starts from the current clock.
            if (diff < 0L) {
                new StringBuilder().append("now diff error T==").append(diff);
                resetClickCounters();
                AppPreferences.getInstance().setLong("first_init_time", System.currentTimeMillis());
            }
        } else {
            resetClickCounters();
            AppPreferences.getInstance().setLong("first_init_time", System.currentTimeMillis());
        }

        // Order matters: updateSpace computes usedPercentExact, and updateSpaceData only
        // re-renders that value, so the two must run in this sequence.
        updateBadges(Boolean.FALSE);
        setupStepView();
        updateSpace();
        updateSpaceData();

        // Needs the hosting activity. It must be assigned before any tile click, because onClick
        // calls it without a null check.
        this.storagePermissionHelper = new PermissionHelper2(getActivity());
        this.storagePermissionHelper.setPermissionListener(new PermissionHelper2.PermissionListener() {
            @Override
            public void goSetting() {
            }

            @Override
            public void onAuthAgreement() {
            }

            // A denial still replays the parked tap if the check now reports storage access, since
            // the dialog flow can end in a denied callback after access was obtained.
            @Override
            public void onDenied() {
                if (MainManagerFragment.this.storagePermissionHelper.hasStoragePermission()) {
                    MainManagerFragment.this.dispatchClickedView();
                }

            }

            // On grant, the tap stored in clickedViewId is carried out as if the user had tapped
            // again.
            @Override
            public void onGranted() {
                MainManagerFragment.this.dispatchClickedView();
            }
        });
        if (PrivacyHelper.isAuthUserAgreement()) {
            this.storagePermissionHelper.hasStoragePermission();
        }

    }

    @SuppressLint("NewApi")
    public final void turnOffTorch() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                if (cameraManager == null) {
                    return;
                }
                // Camera id "0" is hard-coded, matching turnOnTorch. Any failure here is caught
                // and only printed.
                cameraManager.setTorchMode("0", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            // No camera object means turnOnTorch was never reached on this API path, so there is
            // nothing to stop.
            if (legacyCamera == null) {
                return;
            }
            legacyCamera.stopPreview();
            legacyCamera.release();
        }
    }

    @Override
    public void onDestroy() {
        // Without this the self-posting blinkRunnable would keep running on uiHandler and touching
        // views after the fragment is gone.
        this.stopBlinking();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (this.storagePermissionHelper != null) {
            this.storagePermissionHelper.clearHandlerCallBack();
            this.storagePermissionHelper = null;
        }

        super.onDestroy();
    }

    /**
     * Handles the delayed message 24 scheduled by refreshUsageViews. Writing the per-version flag
     * as false means that, while the stored video total exceeds 50 MiB, later resumes stop
     * scheduling the message.
     */
    public final void onHandlerMessage(Message msg) {
        if (msg.what == 24) {
            // The key ends with the app's version name, so each new version starts with the flag
            // at its default of true.
            PreferenceStore.getInstance().putBoolean("clean_first_in_main_dont_show_text_color" + Apoo00on.versionName, false);
            loadCleanStatistics();
        }
    }

    /**
     * Marks the seven home actions, the scan button plus six tiles, as not opened (-1). The
     * click_main_N_count and click_main_N_time keys are left unchanged.
     */
    public final void resetClickCounters() {
        AppPreferences.getInstance().setInteger("click_main_0", -1);
        AppPreferences.getInstance().setInteger("click_main_1", -1);
        AppPreferences.getInstance().setInteger("click_main_2", -1);
        AppPreferences.getInstance().setInteger("click_main_3", -1);
        AppPreferences.getInstance().setInteger("click_main_4", -1);
        AppPreferences.getInstance().setInteger("click_main_5", -1);
        AppPreferences.getInstance().setInteger("click_main_6", -1);
    }

    /**
     * Reads the two stored clean totals, but only while the fragment is attached to an activity.
     */
    public final void loadCleanStatistics() {
        if (this.getActivity() != null) {
            PreferenceStore.getInstance().getLong("clean_wx_total_size", 0L);
            PreferenceStore.getInstance().getLong("clean_video_total_size", 0L);
        }

    }

    /**
     * Applies the same badge flag to the six tile badges, skipping any that are not yet bound. The
     * rating badge is decided separately from stored totals.
     */
    public final void updateBadges(Boolean badgeShown) {
        if (this.wxBadgeImage != null) {
            this.wxBadgeImage.setBadgeShown(badgeShown);
        }

        if (this.videoBadgeImage != null) {
            this.videoBadgeImage.setBadgeShown(badgeShown);
        }

        if (this.qqBadgeImage != null) {
            this.qqBadgeImage.setBadgeShown(badgeShown);
        }

        if (this.appBadgeImage != null) {
            this.appBadgeImage.setBadgeShown(badgeShown);
        }

        if (this.notifyBadgeImage != null) {
            this.notifyBadgeImage.setBadgeShown(badgeShown);
        }

        if (this.rateBadgeImage != null) {
            this.rateBadgeImage.setBadgeShown(badgeShown);
        }

        //设置右栏上的小红点
        if (this.goodBadgeImage != null) {
            // one_clear_rubber_all holds a byte total. The badge needs more than 2097152000 bytes,
            // which is 2000 MiB.
            Long oneDaycleanData = AppPreferences.getInstance().getLong("one_clear_rubber_all", 0L);
            new StringBuilder().append("getOneDaycleanData==").append(oneDaycleanData);
            // Even above the threshold, TimeUtils.isAfterADay must agree for the key
            // "showgoodred_first_by_oneday" before the badge shows; otherwise the badge is hidden.
            if (oneDaycleanData > 2097152000L) {
                if (TimeUtils.isAfterADay("showgoodred_first_by_oneday")) {
                    this.goodBadgeImage.setBadgeShown(true);
                } else {
                    this.goodBadgeImage.setBadgeShown(false);
                }
            } else {
                this.goodBadgeImage.setBadgeShown(false);
            }
        }

    }

    @SuppressLint("NewApi")
    public final void turnOnTorch() {
        try {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                this.cameraManager = (CameraManager) Apoo00on.getAppContext().getSystemService(Context.CAMERA_SERVICE);
                if (this.cameraManager != null) {
                    // The CameraManager is fetched from the application context, so it does not
                    // depend on the fragment still being attached.
                    this.cameraManager.setTorchMode("0", true);
                }
            } else {
                // The opened camera is kept in legacyCamera so turnOffTorch can stop and release
                // it. While it is held, no other camera user can open it.
                this.legacyCamera = Camera.open();
                Camera.Parameters parameters = this.legacyCamera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                this.legacyCamera.setParameters(parameters);
                // The legacy API lights the torch only once a preview is running, hence
                // startPreview after setting the parameters.
                this.legacyCamera.startPreview();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a fresh MediaPlayer for each switch sound and releases it when playback completes.
     * The clip is chosen from lightOn before the caller flips it: the "off" clip when the light is
     * currently on, the "on" clip otherwise.
     */
    public final void playSwitchSound() {
        // The switch and lamp listeners call this before changing lightOn, so the clip matches the
        // transition about to happen.
        if (this.lightOn) {
            this.switchSoundPlayer = MediaPlayer.create(Apoo00on.getAppContext(), R.raw.light_switch_off);
        } else {
            this.switchSoundPlayer = MediaPlayer.create(Apoo00on.getAppContext(), R.raw.light_switch_on);
        }

        // The completion callback releases switchSoundPlayer, the field rather than the player
        // passed in. If a new sound starts before the old one ends, the newer player is the one
        // released.
        this.switchSoundPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                MainManagerFragment.this.switchSoundPlayer.release();
            }
        });
        this.switchSoundPlayer.start();
    }

    public boolean firstResume = true;
    public boolean unusedFlagB = false;

    /**
     * Refreshes the six tiles from preferences on every resume while attached. It rebuilds the
     * step strip and icons, then fills each tile's "last used" time and use count from the
     * click_main_N_time and click_main_N_count keys, for N from 1 to 6.
     */
    public final void refreshUsageViews() {
        if (this.getActivity() != null) {
            this.setupStepView();
            this.updateCleanStatus();
            this.wxTimeText.setText(TimeUtils.getFriendlyTimeSpanByNowMy(AppPreferences.getInstance().getLong("click_main_1_time", 0L)));
            this.videoTimeText.setText(TimeUtils.getFriendlyTimeSpanByNowMy(AppPreferences.getInstance().getLong("click_main_2_time", 0L)));
            this.qqTimeText.setText(TimeUtils.getFriendlyTimeSpanByNowMy(AppPreferences.getInstance().getLong("click_main_3_time", 0L)));
            this.picTimeText.setText(TimeUtils.getFriendlyTimeSpanByNowMy(AppPreferences.getInstance().getLong("click_main_4_time", 0L)));
            this.deepCleanTimeText.setText(TimeUtils.getFriendlyTimeSpanByNowMy(AppPreferences.getInstance().getLong("click_main_5_time", 0L)));
            this.rateTimeText.setText(TimeUtils.getFriendlyTimeSpanByNowMy(AppPreferences.getInstance().getLong("click_main_6_time", 0L)));
            this.wxUsageText.setText("使用:" + AppPreferences.getInstance().getInteger("click_main_1_count", 0) + "次");
            this.videoUsageText.setText("使用:" + AppPreferences.getInstance().getInteger("click_main_2_count", 0) + "次");
            this.qqUsageText.setText("使用:" + AppPreferences.getInstance().getInteger("click_main_3_count", 0) + "次");
            this.picUsageText.setText("使用:" + AppPreferences.getInstance().getInteger("click_main_4_count", 0) + "次");
            this.deepCleanUsageText.setText("使用:" + AppPreferences.getInstance().getInteger("click_main_5_count", 0) + "次");
            this.rateUsageText.setText("使用:" + AppPreferences.getInstance().getInteger("click_main_6_count", 0) + "次");
            // Shifting right by 20 turns bytes into whole MiB. For example, 60000000 >> 20 is 57,
            // which is above 50, so the message is scheduled only while the per-version flag is
            // still true.
            if (PreferenceStore.getInstance().getLong("clean_video_total_size", 0L) >> 20 > 50L) {
                if (PreferenceStore.getInstance().getBoolean("clean_first_in_main_dont_show_text_color" + Apoo00on.versionName, true)) {
                    // Message 24 arrives five seconds later through mainHandler and runs
                    // onHandlerMessage. Each resume can add another delayed message.
                    this.mainHandler.sendEmptyMessageDelayed(24, 5000L);
                }
            } else {
                this.mainHandler.sendEmptyMessageDelayed(24, 5000L);
            }
        }

    }

    /**
     * Fades a visible view to transparent over 600 ms, then sets it GONE when the animation ends.
     * setFillAfter keeps it transparent until that happens. Null or non-visible views are ignored.
     */
    public final void fadeOutView(final View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            // A non-null spaceFadeOut means a fade already started once. Since the field is never
            // cleared, later calls return here.
            if (this.spaceFadeOut != null) {
                return;
            }

            // Fully opaque (1.0) to fully transparent (0.0).
            this.spaceFadeOut = new AlphaAnimation(1.0F, 0.0F);
            this.spaceFadeOut.setDuration(600L);
            this.spaceFadeOut.setFillAfter(true);
            this.spaceFadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }
            });
            view.startAnimation(this.spaceFadeOut);
        }

    }

    /**
     * Makes the view visible and fades it in from transparent over 600 ms, first cancelling any
     * fade-in still running from a previous call.
     */
    public final void fadeInView(View view) {
        if (view != null) {
            if (this.tipFadeIn != null) {
                // Cancelling the old animation stops two fade-ins from fighting over the same
                // alpha.
                this.tipFadeIn.cancel();
            }

            // The view is made VISIBLE before the animation starts; an animation on a GONE or
            // INVISIBLE view draws nothing.
            view.setVisibility(View.VISIBLE);
            this.tipFadeIn = new AlphaAnimation(0.0F, 1.0F);
            this.tipFadeIn.setDuration(600L);
            this.tipFadeIn.setFillAfter(true);
            view.startAnimation(this.tipFadeIn);
        }

    }

    /**
     * Shows the rating dialog through DialogX with a 30 percent black mask. The confirm button's
     * label is chosen from the channel_id string resource. Close dismisses the dialog, confirm
     * calls DeviceUtils2.goodShow and then dismisses, and the underlined link opens
     * ActivityFeedback and then dismisses.
     */
    public final void showRatingDialog() {
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dailog_good_main) {
            @Override
            public void onBind(final CustomDialog dialog, View view) {
                ImageView btn_close = (ImageView) view.findViewById(R.id.btn_close);
                TextView tv_info = (TextView) view.findViewById(R.id.tv_info);
                TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
                TextView tv_error = (TextView) view.findViewById(R.id.tv_error);
                // Specific channel values choose one of three labels; a missing match falls back
                // to the first label. If the resource lookup returned null, the button would keep
                // its layout text.
                String channel = DeviceUtils2.getContext().getString(R.string.channel_id);
                if (channel != null) {
                    if (channel.equals("20230421")) {
                        tv_sure.setText("前往应用市场给好评");
                    } else if (channel.equals("20230211")) {
                        tv_sure.setText("前往软件商店给好评");
                    } else if (channel.equals("20230422") || channel.equals("20230423")) {
                        tv_sure.setText("前往应用商店给好评");
                    } else {
                        tv_sure.setText("前往应用市场给好评");
                    }
                }

                tv_info.setText("\n任何软件都要经历孕育、诞生、成长、成熟阶段，目前正处于成长阶段，哪怕每天工作到凌晨一两点，也尽最大努力做好这个产品。" +
                        "不久将来，它将会是越来越好的软件。\n\n喜欢就给个好评吧，祝您开心快乐！\n\n(点击下方按钮即将会跳转到应用市场写评论)");
                // Underlining is done with a paint flag instead of styled text, so it applies to
                // the whole label.
                tv_error.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                tv_error.getPaint().setAntiAlias(true);

                btn_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                // goodShow receives the fragment's current activity. This runs inside a click, so
                // the fragment is attached at that point.
                tv_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DeviceUtils2.goodShow(getActivity());
                        dialog.dismiss();
                    }
                });
                // The feedback screen is started first and the dialog is dismissed afterwards.
                tv_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent toFeedback = new Intent(getActivity(), ActivityFeedback.class);
                        startActivity(toFeedback);
                        dialog.dismiss();
                    }
                });
            }
        }).setMaskColor(getResources().getColor(com.kongzue.dialogx.R.color.black30));
    }

    /**
     * Builds the share dialog with null button listeners and installs the real ones once it is
     * shown. AlertDialog.getButton returns buttons only after show, and a listener set directly on
     * the button replaces the built-in auto-dismiss, so each handler dismisses the dialog itself.
     */
    public final void showShareDialog() {
        final AlertDialog dialog = new MaterialAlertDialogBuilder(getActivity()).setPositiveButton(R.string.发送安装包, null)
                .setNegativeButton(R.string.取消, null)
                .create();
        dialog.setTitle(getString(R.string.text_share));
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_share, null);
        dialog.setView(dialogView);
        TextView tv_share = (TextView) dialogView.findViewById(R.id.tv_share);
        tv_share.setText("\n若您觉得不错的话，请记住万能检讨书软件，且将本软件分享给朋友\n\n发送安装包：将本软件的安装包直接发送给朋友");
        // bindShareDialogButtons runs in the show callback, the earliest point at which both
        // buttons exist.
        dialog.setOnShowListener(di -> bindShareDialogButtons(dialog, di));
        dialog.show();
        // Window attributes are changed after show, which is when the dialog's window layout has
        // been set up.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The integer division comes first. For example, 1085 px wide gives 1085 / 10 = 108, then
        // 108 * 9 = 972 px, slightly under 90 percent.
        params.width = getResources().getDisplayMetrics().widthPixels / 10 * 9;
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Positive starts the installer export, negative only dismisses. Both handlers receive the
     * dialog so they can close it.
     */
    private void bindShareDialogButtons(AlertDialog dialog, DialogInterface dialogInterface) {
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        positiveButton.setOnClickListener(view -> onDownloadInstallerClicked(dialog, view));
        negativeButton.setOnClickListener(view -> setDialogButtonListener(dialog, view));
    }

    /**
     * Same construction as showShareDialog. The first paragraph of the message depends on today's
     * deleted total stored in one_clear_rubber_all.
     */
    public final void showLikesDialog() {
        final AlertDialog dialog = new MaterialAlertDialogBuilder(getActivity()).setPositiveButton("确定", null)
                .setNegativeButton(R.string.取消, null)
                .create();
        dialog.setTitle(getString(R.string.text_likes));
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_share, null);
        dialog.setView(dialogView);
        TextView tv_share = (TextView) dialogView.findViewById(R.id.tv_share);


        Long getOneDaycleanData = AppPreferences.getInstance().getLong("one_clear_rubber_all", 0L);
        new StringBuilder().append("getOneDaycleanData==").append(getOneDaycleanData);

        String mainTitle = "";
        // More than 1048576000 bytes (1000 MiB) shows the formatted deleted amount; anything else,
        // including the default of 0, shows the fixed paragraph.
        if (getOneDaycleanData > 1048576000L) {
            mainTitle = "\n今日已为你删除 " + DeviceUtils2.formetFileSize(getOneDaycleanData, false) + "\n";
        } else {
            mainTitle = "\n任何软件都要经历孕育、诞生、成长、成熟阶段，目前正处于孕育阶段，哪怕每天工作到凌晨一两点，也尽最大努力做好这个产品。\n";

        }


        tv_share.setText(mainTitle + "\n若您试用后觉得软件不错，" +
                "就支持一下作者，不久将来，它将会是越来越好的软件。\n");
        dialog.setOnShowListener(di -> bindLikesDialogButtons(dialog, di));
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = getResources().getDisplayMetrics().widthPixels / 10 * 9;
        dialog.getWindow().setAttributes(params);
    }

    private void bindLikesDialogButtons(AlertDialog dialog, DialogInterface dialogInterface) {
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        positiveButton.setOnClickListener(view -> onSharePositiveClicked(dialog, view));
        negativeButton.setOnClickListener(view -> dismissLikesDialog(dialog, view));
    }

    /**
     * Dismisses first, then calls DeviceUtils2.goodShow with the current activity.
     */
    private void onSharePositiveClicked(AlertDialog dialog, View view) {
        dialog.dismiss();
        DeviceUtils2.goodShow(getActivity());
        PrivacyHelper.isAuthUserAgreement();
    }

    /**
     * Dismisses the share dialog, then copies the app's own installed package file to a folder on
     * external storage in the background. After the copy it shares the file. Without storage
     * permission it opens the permission dialog, shows a toast and stops.
     */
    private void onDownloadInstallerClicked(AlertDialog dialog, View view) {
        dialog.dismiss();
        // When the helper has already been cleared in onDestroy, the permission check is skipped
        // and the copy is attempted anyway.
        if (this.storagePermissionHelper != null) {
            new StringBuilder().append("positiveButton mTarget28Helper.hasStoragePermission()==").append(this.storagePermissionHelper.hasStoragePermission());
            // hasStoragePermission is evaluated twice in a row; only the second result decides
            // whether the method stops here.
            if (!this.storagePermissionHelper.hasStoragePermission()) {
                this.storagePermissionHelper.showHomePagePermissionDialog();
                Toast.makeText(this.getActivity(), "需要给于存储权限", 0).show();
                return;
            }
        }

        // The loading dialog opened here is kept by DialogUtils and dismissed in onPostExecute.
        DialogUtils.LoadingDialog(this.getActivity());
        // getPackageResourcePath is the path of the installed package file for this app.
        final String apkPath = DeviceUtils2.getContext().getPackageResourcePath();
        new StringBuilder().append("apk path==").append(apkPath);
        (new BackgroundTask(this.getActivity()) {
            @Override
            public void doInBackground() {
                // The whole file is read into a byte array, then written under the external
                // storage directory with a fixed folder path and file name.
                byte[] bytes = FileCleaner.getBytes(apkPath);
                FileCleaner.saveFile(bytes,
                        StoragePaths.getExternalStorageDir().concat(DeviceUtils2.getToolsInfo() + "/应用管理/安装包/"),
                        "万能检讨书.apk");
            }

            @Override
            public void onPostExecute() {
                DialogUtils.loadingDialog.dismiss();
                // Shares apkPath, the installed file, rather than the copy that was just written.
                DeviceUtils2.CommonShare(apkPath, MainManagerFragment.this.getActivity());
            }
        }).execute();
    }

    /**
     * Dismisses the likes dialog; the view argument is not read.
     */
    public static void dismissLikesDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Dismisses the share dialog; the view argument is not read.
     */
    public static void setDialogButtonListener(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Rebuilds the step strip from the six tile states, click_main_1 to click_main_6, each
     * defaulting to -1. The order is fixed: the six labels in the order they are added below. Each
     * status integer goes to its StepItem unchanged. initView must have bound stepView first.
     */
    public final View setupStepView() {
        Integer wxInstallStatus = -1;
        int wxClickStatus = AppPreferences.getInstance().getInteger("click_main_1", wxInstallStatus);
        int videoClickStatus = AppPreferences.getInstance().getInteger("click_main_2", wxInstallStatus);
        int qqClickStatus = AppPreferences.getInstance().getInteger("click_main_3", wxInstallStatus);
        int cacheClickStatus = AppPreferences.getInstance().getInteger("click_main_4", wxInstallStatus);
        int junkClickStatus = AppPreferences.getInstance().getInteger("click_main_5", wxInstallStatus);
        int emptyFolderClickStatus = AppPreferences.getInstance().getInteger("click_main_6", wxInstallStatus);
        List<StepItem> stepItems = new ArrayList<>();
        StepItem wxStep = new StepItem("微信", wxClickStatus);
        StepItem videoStep = new StepItem("短视频", videoClickStatus);
        StepItem qqStep = new StepItem("QQ", qqClickStatus);
        StepItem cacheStep = new StepItem("缓存图片", cacheClickStatus);
        StepItem junkStep = new StepItem("顽固东东", junkClickStatus);
        StepItem emptyFolderStep = new StepItem("空文件夹", emptyFolderClickStatus);
        stepItems.add(wxStep);
        stepItems.add(videoStep);
        stepItems.add(qqStep);
        stepItems.add(cacheStep);
        stepItems.add(junkStep);
        stepItems.add(emptyFolderStep);
        // Sets three icons, one each for completed, default and attention steps. These are the
        // same three drawables updateCleanStatus uses for states 1, -1 and 0.
        this.stepView.setStepViewTexts(stepItems).setTextSize(12).
                setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(DeviceUtils2.getContext(), R.color.stepview_completed)).
                setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(DeviceUtils2.getContext(), R.color.stepview_uncompleted)).
                setStepViewComplectedTextColor(ContextCompat.getColor(DeviceUtils2.getContext(), R.color.stepviewtext)).
                setStepViewUnComplectedTextColor(ContextCompat.getColor(DeviceUtils2.getContext(), R.color.stepviewtext)).
                setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(DeviceUtils2.getContext(), R.drawable.dp_clean_nike)).
                setStepsViewIndicatorDefaultIcon(ContextCompat.getDrawable(DeviceUtils2.getContext(), R.drawable.default_icon)).
                setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(DeviceUtils2.getContext(), R.drawable.attention));
        return this.stepView;
    }

    /**
     * Maps each tile's stored state to its icon and totals the results. State -1 gets the default
     * icon and adds to normalCount. State 0 gets the attention icon with the badge hidden. State 1
     * gets the check icon with the badge hidden and counts as finished. Any other value leaves the
     * tile untouched. The headline text then depends on the scan button's state in click_main_0.
     */
    public final void updateCleanStatus() {
        if (this.getActivity() != null) {
            int notClicked = -1;
            int clickedOk = 1;
            int clickedCanceled = 0;
            int wxClickStatus = AppPreferences.getInstance().getInteger("click_main_0", notClicked);
            int wxInstallStatusx = AppPreferences.getInstance().getInteger("click_main_1", notClicked);
            int videoClickStatus = AppPreferences.getInstance().getInteger("click_main_2", notClicked);
            int qqClickStatus = AppPreferences.getInstance().getInteger("click_main_3", notClicked);
            int cacheClickStatus = AppPreferences.getInstance().getInteger("click_main_4", notClicked);
            int junkClickStatus = AppPreferences.getInstance().getInteger("click_main_5", notClicked);
            int emptyFolderClickStatus = AppPreferences.getInstance().getInteger("click_main_6", notClicked);
            // Both counters restart at zero on each call, so repeated resumes do not accumulate.
            this.normalCount = 0;
            this.pendingCount = 0;
            // Tile keys map to badges as follows: 1 to the wx badge, 2 to video, 3 to qq, 4 to the
            // app badge, 5 to the notify badge, and 6 to the rate badge.
            if (wxInstallStatusx == notClicked) {
                ImageUtils.setLocalResource(this.getActivity(), this.wxBadgeImage, R.drawable.default_icon);
                ++this.normalCount;
            } else if (wxInstallStatusx == clickedCanceled) {
                ImageUtils.setLocalResource(this.getActivity(), this.wxBadgeImage, R.drawable.attention);
                this.wxBadgeImage.setBadgeShown(false);
            } else if (wxInstallStatusx == clickedOk) {
                ImageUtils.setLocalResource(this.getActivity(), this.wxBadgeImage, R.drawable.dp_clean_nike);
                this.wxBadgeImage.setBadgeShown(false);
                ++this.pendingCount;
            }

            if (videoClickStatus == notClicked) {
                ImageUtils.setLocalResource(this.getActivity(), this.videoBadgeImage, R.drawable.default_icon);
                ++this.normalCount;
            } else if (videoClickStatus == clickedCanceled) {
                ImageUtils.setLocalResource(this.getActivity(), this.videoBadgeImage, R.drawable.attention);
                this.videoBadgeImage.setBadgeShown(false);
            } else if (videoClickStatus == clickedOk) {
                ImageUtils.setLocalResource(this.getActivity(), this.videoBadgeImage, R.drawable.dp_clean_nike);
                this.videoBadgeImage.setBadgeShown(false);
                ++this.pendingCount;
            }

            if (qqClickStatus == notClicked) {
                ImageUtils.setLocalResource(this.getActivity(), this.qqBadgeImage, R.drawable.default_icon);
                ++this.normalCount;
            } else if (qqClickStatus == clickedCanceled) {
                ImageUtils.setLocalResource(this.getActivity(), this.qqBadgeImage, R.drawable.attention);
                this.qqBadgeImage.setBadgeShown(false);
            } else if (qqClickStatus == clickedOk) {
                ImageUtils.setLocalResource(this.getActivity(), this.qqBadgeImage, R.drawable.dp_clean_nike);
                this.qqBadgeImage.setBadgeShown(false);
                ++this.pendingCount;
            }

            if (cacheClickStatus == notClicked) {
                ImageUtils.setLocalResource(this.getActivity(), this.appBadgeImage, R.drawable.default_icon);
                ++this.normalCount;
            } else if (cacheClickStatus == clickedCanceled) {
                ImageUtils.setLocalResource(this.getActivity(), this.appBadgeImage, R.drawable.attention);
                this.appBadgeImage.setBadgeShown(false);
            } else if (cacheClickStatus == clickedOk) {
                ImageUtils.setLocalResource(this.getActivity(), this.appBadgeImage, R.drawable.dp_clean_nike);
                this.appBadgeImage.setBadgeShown(false);
                ++this.pendingCount;
            }

            if (junkClickStatus == notClicked) {
                ImageUtils.setLocalResource(this.getActivity(), this.notifyBadgeImage, R.drawable.default_icon);
                ++this.normalCount;
            } else if (junkClickStatus == clickedCanceled) {
                ImageUtils.setLocalResource(this.getActivity(), this.notifyBadgeImage, R.drawable.attention);
                this.notifyBadgeImage.setBadgeShown(false);
            } else if (junkClickStatus == clickedOk) {
                ImageUtils.setLocalResource(this.getActivity(), this.notifyBadgeImage, R.drawable.dp_clean_nike);
                this.notifyBadgeImage.setBadgeShown(false);
                ++this.pendingCount;
            }

            if (emptyFolderClickStatus == notClicked) {
                ImageUtils.setLocalResource(this.getActivity(), this.rateBadgeImage, R.drawable.default_icon);
                ++this.normalCount;
            } else if (emptyFolderClickStatus == clickedCanceled) {
                ImageUtils.setLocalResource(this.getActivity(), this.rateBadgeImage, R.drawable.attention);
                this.rateBadgeImage.setBadgeShown(false);
            } else if (emptyFolderClickStatus == clickedOk) {
                ImageUtils.setLocalResource(this.getActivity(), this.rateBadgeImage, R.drawable.dp_clean_nike);
                this.rateBadgeImage.setBadgeShown(false);
                ++this.pendingCount;
            }

            // Converts the finished count into the number left to do. For example, states 1, 1, 0,
            // -1, -1, 1 give 3 finished and 3 pending, with normalCount 2. The floor at zero only
            // matters if more than six were counted.
            this.pendingCount = 6 - this.pendingCount;
            if (this.pendingCount < 0) {
                this.pendingCount = 0;
            }

            new StringBuilder().append("head==").append(wxClickStatus);
            // With the scan button in state 1, the normalCount value is posted under
            // "click_main_0", which this fragment's own Event method also receives. The headline
            // then shows either the all-done text or the number of remaining items.
            if (wxClickStatus == clickedOk) {
                EventBus.getDefault().post(new MessagePayload("click_main_0", Integer.valueOf(this.normalCount)));
                // Zero pending means every tile is in state 1.
                if (this.pendingCount == 0) {
                    this.garbageText.setText("本次已全部完成，你好棒！");
                } else {
                    this.garbageText.setText("完成以下 " + this.pendingCount + " 项瞅瞅，效果最佳");
                }

                this.mainButtonText.setText("立即删除");
            } else if (wxClickStatus == clickedCanceled) {
                this.garbageText.setText("定期删除，心情棒棒");
                this.mainButtonText.setText("立即删除");
            } else if (wxClickStatus == notClicked) {
                this.garbageText.setText("快去看看有多少东东");
                this.mainButtonText.setText("开始瞅瞅");
            }
        }

    }

    /**
     * Hides the video thumbnail when AppIconResolver reports no name, but sets the drawable in
     * both cases.
     */
    public final void refreshVideoThumb() {
        if (StringUtils2.isEmpty(AppIconResolver.getShortVideoName())) {
            this.videoContentImage.setVisibility(View.GONE);
        } else {
            this.videoContentImage.setVisibility(View.VISIBLE);
        }

        // getCurrentDrawable must return a valid drawable id even for an empty name, because it is
        // resolved here regardless of visibility.
        this.videoContentImage.setImageDrawable(this.getResources().getDrawable(AppIconResolver.getCurrentDrawable(AppIconResolver.getShortVideoName(), Apoo00on.getInstance())));
    }

    /**
     * Created lazily on the first changeSize2String call and reused afterwards.
     */
    public DecimalFormat oneDecimalFormat;
    public DecimalFormat twoDecimalFormat;

    /**
     * Writes a byte count into a number view and a unit view. The unit switches at decimal-looking
     * limits (1000, 1024000 and 1048576000), but the value is divided by 1024 steps. Examples: 512
     * gives "512 B"; 50000 gives 48.83, shown as "48.8 KB"; 200000 >> 10 gives "195 KB"; 5000000
     * gives "4.8 MB"; 200000000 >> 20 gives "190 MB"; 2000000000 gives "1.86 GB"; 20000000000
     * gives "18.6 GB".
     */
    public void changeSize2String(TextView tv, TextView tvUnit, long size) {
        if (this.oneDecimalFormat == null) {
            this.oneDecimalFormat = new DecimalFormat("0.0");
        }

        if (this.twoDecimalFormat == null) {
            this.twoDecimalFormat = new DecimalFormat("0.00");
        }

        // Zero or negative sizes show "0" with the MB unit, not bytes.
        if (size <= 0L) {
            tvUnit.setText("MB");
            tv.setText(String.valueOf(0));
        } else if (size < 1000L) {
            tvUnit.setText("B");
            tv.setText(String.valueOf(size));
        } else if (size < 1024000L) {
            tvUnit.setText("KB");
            // From 100 KiB upward, whole kilobytes are shown by shifting out 10 bits, so 200000
            // gives 195; below that, one decimal is kept.
            if (size >= 102400L) {
                tv.setText(String.valueOf(size >> 10));
            } else {
                tv.setText(this.oneDecimalFormat.format((float)size / 1024.0F));
            }
        } else if (size < 1048576000L) {
            tvUnit.setText("MB");
            if (size >= 104857600L) {
                tv.setText(String.valueOf(size >> 20));
            } else {
                // Dropping to KiB first and then dividing by 1024 gives MiB with one decimal. For
                // example, 5000000 >> 10 = 4882, and 4882 / 1024 = 4.77, shown as "4.8".
                tv.setText(this.oneDecimalFormat.format((float)(size >> 10) / 1024.0F));
            }
        } else {
            // From 1048576000 bytes upward the unit is GB. Sizes of 10 GiB (10737418240 bytes) or
            // more keep one decimal; smaller ones keep two. For example, 2000000000 >> 20 = 1907,
            // and 1907 / 1024 = 1.862, shown as "1.86".
            tvUnit.setText("GB");
            if (size >= 10737418240L) {
                tv.setText(this.oneDecimalFormat.format((float)(size >> 20) / 1024.0F));
            } else {
                tv.setText(this.twoDecimalFormat.format((float)(size >> 20) / 1024.0F));
            }
        }

    }

    @Override
    public int getContentViewId() {
        this.hasContentViewRequested = true;
        return R.layout.mainmanager_fragment_main_srcollview_0;
    }

    @Override
    public void initView() {
        Long tabtime = System.currentTimeMillis();
        // mainHandler is created here, before refreshUsageViews can send it message 24.
        mainHandler = new MainHandler(this);
        this.videoContentImage = (ImageView) this.obtainView(R.id.mainmanger_layoutid_fragment_main_video_contet_img2_0);
        this.cleanPageRoot = (RelativeLayout) this.obtainView(R.id.rl_clean_mainpage_all);
        this.topBarLayout = (RelativeLayout) this.obtainView(R.id.mainmanger_layoutid_fragment_main_top_barview_0);
        this.scrollView = (PullZoomScrollView) this.obtainView(R.id.mainmanger_layoutid_fragment_main_main_0);
        this.cleanPageRoot.setBackgroundColor(this.getResources().getColor(R.color.main_bg_new));
        this.topBarLayout.setBackgroundColor(this.getResources().getColor(R.color.main_bg_new));
        this.scrollView.setBackgroundColor(this.getResources().getColor(R.color.main_bg_new));
        RelativeLayout invalid = (RelativeLayout) this.obtainView(R.id.mainmanger_layoutid_fragment_main_main_top_0);
        this.scanGarbageButton = (RelativeLayout) this.obtainView(R.id.appmanager_mainmanager_scan_garbage_0_1_btn);
        this.topMarketButtonLayout = (RelativeLayout) this.obtainView(R.id.mainmanger_layoutid_topbar_business_market_0);
        this.topMarketImage = (ImageView) this.obtainView(R.id.mainmanger_layoutid_topbar_business_market_image_0);
        RelativeLayout rate = (RelativeLayout) this.obtainView(R.id.mainmanger_layoutid_fragment_main_content_rate_0);
        RelativeLayout goodLayoutTemp = (RelativeLayout) this.obtainView(R.id.layout_good);
        this.rateUsageText = (TextView) this.obtainView(R.id.mainmanger_layoutid_fragment_main_content_rate_accelerate_0);
        this.topBusinessLayout = (LinearLayout) this.obtainView(R.id.mainmanger_layoutid_topbar_business_0);
        this.titleSpaceText = (TextView) this.obtainView(R.id.mainmanger_layoutid_title_space);
        this.titleSpaceSubText = (TextView) this.obtainView(R.id.mainmanger_layoutid_title_space_2);
        this.titleSpaceSubText.setVisibility(View.GONE);
        this.titleSpaceText.setText("存储大大剩余");
        this.wxBadgeImage = (BadgeImageView) this.obtainView(R.id.mainmanger_layoutid_fragment_main_content_wx_pic_0);
        this.videoBadgeImage = (BadgeImageView) this.obtainView(R.id.mainmanger_layoutid_fragment_main_video_conetent_pic_0);
        this.qqBadgeImage = (BadgeImageView) this.obtainView(R.id.mainmanger_layoutid_fragment_main_qq_contet_pic_0);
        this.appBadgeImage = (BadgeImageView) this.obtainView(R.id.ai_item_main_pic_app);
        this.notifyBadgeImage = (BadgeImageView) this.obtainView(R.id.mainmanger_layoutid_fragment_main_notity_pic_0);
        this.rateBadgeImage = (BadgeImageView) this.obtainView(R.id.mainmanger_layoutid_fragment_main_content_rate_image_0);
        this.goodBadgeImage = (BadgeImageView) this.obtainView(R.id.layout_good_imageView);
        RelativeLayout largeVideoLayout = (RelativeLayout) this.obtainView(R.id.mainmanger_layoutid_fragment_main_video_conetent_big_0);
        this.appContentLayout = (RelativeLayout) this.obtainView(R.id.ai_item_main_content_app);
        this.wxUsageText = (TextView) this.obtainView(R.id.mainmanger_layoutid_fragment_main_content_wx_textview2_0);
        this.wxTimeText = (TextView) this.obtainView(R.id.mainmanger_layoutid_fragment_main_content_wx_textview2_0_time);
        this.videoTimeText = (TextView) this.obtainView(R.id.mainmanger_layoutid_fragment_main_video_contet_textview_0_time);
        this.qqTimeText = (TextView) this.obtainView(R.id.mainmanger_layoutid_fragment_main_qq_contet_tv_0_time);
        this.picTimeText = (TextView) this.obtainView(R.id.mainmanger_layoutid_fragment_main_pic_contet_tv_0_time);
        this.deepCleanTimeText = (TextView) this.obtainView(R.id.mainmanger_layoutid_fragment_main_deepclean_contet_tv_0_time);
        this.rateTimeText = (TextView) this.obtainView(R.id.mainmanger_layoutid_fragment_main_content_rate_accelerate_0_time);
        this.qqUsageText = (TextView) this.obtainView(R.id.mainmanger_layoutid_fragment_main_qq_contet_tv_0);
        this.picUsageText = (TextView) this.obtainView(R.id.mainmanger_layoutid_fragment_main_pic_contet_tv_0);
        this.deepCleanUsageText = (TextView) this.obtainView(R.id.mainmanger_layoutid_fragment_main_deepclean_contet_tv_0);
        this.videoUsageText = (TextView) this.obtainView(R.id.mainmanger_layoutid_fragment_main_video_contet_textview_0);
        RelativeLayout cleanCacheLayout = (RelativeLayout) this.obtainView(R.id.mainmanger_layoutid_fragment_main_notity_clean2_0);
        RelativeLayout chatLayout = (RelativeLayout) this.obtainView(R.id.mainmanger_layoutid_fragment_main_content_wx_0);
        RelativeLayout videoBusinessLayout = (RelativeLayout) this.obtainView(R.id.mainmanger_layoutid_fragment_main_qq_contet_0);
        LinearLayout allFilesLayout = (LinearLayout) this.obtainView(R.id.mainmanger_layoutid_all_file);
        LinearLayout largeFileLayout = (LinearLayout) this.obtainView(R.id.mainmanger_layoutid_all_file_big);
        this.wxDotImage = (ImageView) this.obtainView(R.id.mainmanger_layoutid_fragment_main_content_wx_dot_0);
        this.qqDotImage = (ImageView) this.obtainView(R.id.mainmanger_layoutid_fragment_main_qq_contet_dot_0);
        this.mainButtonText = (TextView) this.obtainView(R.id.mainmanger_layoutid_fragment_main_m_button_text_0);
        this.pageNumberLayout = (RelativeLayout) this.obtainView(R.id.mainmanger_layoutid_fragment_main_pagenumber_0);
        this.scanSizeText = (TextView) this.obtainView(R.id.appmanager_mainmanager_scan_garbage_0_1size_tv);
        this.scanMbText = (TextView) this.obtainView(R.id.appmanager_mainmanager_scan_garbage_0_1mb_tv);
        this.scanDetailText = (TextView) this.obtainView(R.id.appmanager_mainmanager_scan_garbage_0_1_detail_tv);
        this.garbageImage = (ImageView) this.obtainView(R.id.mainmanger_layoutid_fragment_garbage_imge_0);
        this.garbageText = (TextView) this.obtainView(R.id.mainmanger_layoutid_fragment_garbage_textview_0);
        this.garbageText.setTextColor(this.getResources().getColor(R.color.black));
        this.circleProgressBar = (StickManProgressView) this.obtainView(R.id.circleProgressBar);
        this.pageNumberPanel = (RelativeLayout) this.obtainView(R.id.mainmanger_layoutid_fragment_main_pagenumber);
        this.pageNumberPanel.setVisibility(View.GONE);
        this.scanNumberText = (TextView) this.obtainView(R.id.appmanager_mainmanager_scan_number);
        this.wxNumberText = (TextView) this.obtainView(R.id.wxmanager_layoutid_home_top_num_textview2_3);
        this.scanNumberText.setTextColor(this.getResources().getColor(R.color.black));
        this.wxNumberText.setTextColor(this.getResources().getColor(R.color.black));
        this.stepView = (HorizontalStepView) this.obtainView(R.id.stepview);
        this.adImage = (ImageView) this.obtainView(R.id.mainmanger_layoutid_topbar_business_ad_iv_0);
        this.adLayout = (RelativeLayout) this.obtainView(R.id.mainmanger_layoutid_topbar_business_ad_layout_0);
        this.adContainer = (LinearLayout) this.obtainView(R.id.mainmanger_layoutid_topbar_business_ad_0);
        this.adNewsText = (TextView) this.obtainView(R.id.mainmanger_layoutid_topbar_business_ad_news_0);
        this.pageNumberLayout.setOnClickListener(this);
        this.scanDetailText.setOnClickListener(this);
        this.scanGarbageButton.setOnClickListener(this);
        largeVideoLayout.setOnClickListener(this);
        chatLayout.setOnClickListener(this);
        videoBusinessLayout.setOnClickListener(this);
        allFilesLayout.setOnClickListener(this);
        largeFileLayout.setOnClickListener(this);
        this.topMarketButtonLayout.setOnClickListener(this);
        rate.setOnClickListener(this);
        goodLayoutTemp.setOnClickListener(this);
        this.appContentLayout.setOnClickListener(this);
        this.topBusinessLayout.setOnClickListener(this);
        this.topBusinessText = (TextView) this.obtainView(R.id.mainmanger_layoutid_topbar_business_main_0);
        this.documentImage = (ImageView) this.obtainView(R.id.filemanager_layoutid_document_business_7);
        this.garbageImage.setOnClickListener(this);
        cleanCacheLayout.setOnClickListener(this);
        // The scroll view is given the top layout for its pull-to-zoom effect and reports scroll
        // offsets back to scroll().
        this.scrollView.setDropRlView(invalid);
        this.scrollView.setScrollViewListener(this);
        this.mainButtonText.setBackgroundResource(R.drawable.mainmanager_btn_red_0);
        ImageUtils.setSoftDrawable(this.getActivity(), this.rateBadgeImage, R.drawable.default_icon);
        ImageUtils.setSoftDrawable(this.getActivity(), this.wxBadgeImage, R.drawable.default_icon);
        ImageUtils.setSoftDrawable(this.getActivity(), this.qqBadgeImage, R.drawable.default_icon);
        ImageUtils.setSoftDrawable(this.getActivity(), this.videoBadgeImage, R.drawable.default_icon);
        ImageUtils.setSoftDrawable(this.getActivity(), this.notifyBadgeImage, R.drawable.default_icon);
        ImageUtils.setSoftDrawable(this.getActivity(), this.appBadgeImage, R.drawable.default_icon);
        this.documentBusinessImage = (ImageView)this.obtainView(R.id.filemanager_layoutid_document_business_7);
        // Opens the share/rate popup below the document icon. For example, if the icon's bottom is
        // 120 px on a 1080 px-wide screen, y is 120 * 3 / 2 = 180 and x is 1080 * 2 / 3 = 720.
        // showAddPopupWindow then moves x left by 200 px, to 520.
        this.documentBusinessImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainManagerFragment.this.documentBusinessImage.getTop();
                // getBottom is relative to the icon's parent, so the popup height scales from that
                // coordinate rather than from the screen position.
                int location = MainManagerFragment.this.documentBusinessImage.getBottom() * 3 / 2;
                int width = MainManagerFragment.this.getActivity().getWindowManager().getDefaultDisplay().getWidth() * 2 / 3;
                MainManagerFragment.this.showAddPopupWindow(width, location);
            }
        });
        this.lightSwitchButton = (ImageButton)this.obtainView(R.id.img_switch_off);
        this.lightCheckBox = (CheckBox)this.obtainView(R.id.checkBox1);
        this.lampImage = (ImageView)this.obtainView(R.id.lamp_off);
        this.lightImage = (ImageView)this.obtainView(R.id.img_light);
        this.lightImage.setAlpha(1.0F);
        // Manual toggle. It first cancels any blinking and unchecks the blink checkbox. If the
        // checkbox was checked, unchecking it fires that listener's "off" branch before this
        // toggle runs. The toggle then follows lightOn, not the blink phase.
        this.lightSwitchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stopping the blink chain first prevents the runnable from flipping the torch
                // right after this manual toggle.
                MainManagerFragment.this.stopBlinking();
                if (MainManagerFragment.this.lightCheckBox != null) {
                    MainManagerFragment.this.lightCheckBox.setChecked(false);
                }

                // playSwitchSound runs before lightOn changes, so it picks the clip for this
                // transition.
                if (!MainManagerFragment.this.lightOn) {
                    MainManagerFragment.this.lightSwitchButton.setImageResource(R.drawable.switch_on);
                    MainManagerFragment.this.playSwitchSound();
                    MainManagerFragment.this.lampImage.setImageResource(R.drawable.lamp_on);
                    MainManagerFragment.this.lightImage.setVisibility(View.VISIBLE);
                    MainManagerFragment.this.turnOnTorch();
                    MainManagerFragment.this.lightOn = true;
                } else {
                    MainManagerFragment.this.playSwitchSound();
                    MainManagerFragment.this.lightSwitchButton.setImageResource(R.drawable.switch_off);
                    MainManagerFragment.this.lampImage.setImageResource(R.drawable.lamp_off);
                    MainManagerFragment.this.lightImage.setVisibility(View.INVISIBLE);
                    MainManagerFragment.this.turnOffTorch();
                    MainManagerFragment.this.lightOn = false;
                }

            }
        });
        // Tapping the lamp image behaves exactly like the switch button: it cancels blinking,
        // unchecks the box and toggles on lightOn.
        this.lampImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainManagerFragment.this.stopBlinking();
                if (MainManagerFragment.this.lightCheckBox != null) {
                    MainManagerFragment.this.lightCheckBox.setChecked(false);
                }

                if (!MainManagerFragment.this.lightOn) {
                    MainManagerFragment.this.lightSwitchButton.setImageResource(R.drawable.switch_on);
                    MainManagerFragment.this.playSwitchSound();
                    MainManagerFragment.this.lampImage.setImageResource(R.drawable.lamp_on);
                    MainManagerFragment.this.lightImage.setVisibility(View.VISIBLE);
                    MainManagerFragment.this.turnOnTorch();
                    MainManagerFragment.this.lightOn = true;
                } else {
                    MainManagerFragment.this.playSwitchSound();
                    MainManagerFragment.this.lightSwitchButton.setImageResource(R.drawable.switch_off);
                    MainManagerFragment.this.lampImage.setImageResource(R.drawable.lamp_off);
                    MainManagerFragment.this.lightImage.setVisibility(View.INVISIBLE);
                    MainManagerFragment.this.turnOffTorch();
                    MainManagerFragment.this.lightOn = false;
                }

            }
        });
        // The blink phase starts at false so the first blink step turns the light on.
        this.blinkStopped = false;
        // The checkbox drives blinking. Checking calls start(). Unchecking stops the chain and
        // forces the "off" visuals and torch. Neither branch changes lightOn, so after blinking
        // the manual switch still toggles from whatever lightOn was before.
        this.lightCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                String hobby = MainManagerFragment.this.lightCheckBox.getText().toString();
                if (isChecked) {
                    System.out.println("你选中了" + hobby);
                    // Inside the listener setChecked(true) finds the box already checked, so it
                    // does not fire the listener again.
                    MainManagerFragment.this.start();
                    MainManagerFragment.this.lightCheckBox.setChecked(true);
                } else {
                    // Blinking is stopped before the torch is turned off, so no pending step can
                    // turn it back on.
                    MainManagerFragment.this.stopBlinking();
                    MainManagerFragment.this.lightCheckBox.setChecked(false);
                    System.out.println("你取消了" + hobby);
                    MainManagerFragment.this.playSwitchSound();
                    MainManagerFragment.this.lightSwitchButton.setImageResource(R.drawable.switch_off);
                    MainManagerFragment.this.lampImage.setImageResource(R.drawable.lamp_off);
                    MainManagerFragment.this.lightImage.setVisibility(View.INVISIBLE);
                    MainManagerFragment.this.turnOffTorch();
                }

            }
        });
        this.spaceText = (TextView) this.obtainView(R.id.mainmanger_rlv_space_text_0);
        this.spaceRightText = (TextView) this.obtainView(R.id.mainmanger_rlv_space_text_0_r);
        this.bigGarbageProgress = (RoundProgressView) this.obtainView(R.id.mainmanger_layoutid_biggargage_rp_0);
        this.bigGarbagePercentText = (TextView) this.obtainView(R.id.mainmanger_layoutid_biggargage_rp_text_0);
        this.bigGarbageBigText = (TextView) this.obtainView(R.id.mainmanger_layoutid_biggargage_rp_text_0_big);
        this.usedMemoryText = (TextView) this.obtainView(R.id.tv_use_memrsize);
        this.bigGarbageTitle = (TextView) this.obtainView(R.id.mainmanger_layoutid_biggargage_title_0);
        this.goodLayout = (LinearLayout) this.obtainView(R.id.layout_main_good);
        // DeviceUtils2.isXiaoer_20211029 decides whether the rating row and the top business bar
        // are hidden or shown.
        if (DeviceUtils2.isXiaoer_20211029()) {
            this.goodLayout.setVisibility(View.GONE);
            this.topBusinessLayout.setVisibility(View.GONE);
        } else {
            this.goodLayout.setVisibility(View.VISIBLE);
            this.topBusinessLayout.setVisibility(View.VISIBLE);
        }

        // Posted to the decor view so it runs after the current layout pass. It stores, under
        // clean_first_open_app_day, which day of use this is, counting the first day as 1.
        this.getActivity().getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                int day = TimeUtils.getTimeByDay();
                long firstDay = PreferenceStore.getInstance().getLong("clean_first_open_app", System.currentTimeMillis());
                // If no first-open time is stored yet, the current time is used as the default, so
                // this first pass gives day 0, stored as 1. A first open two day indexes ago gives
                // 2, stored as 3. A negative difference, meaning the clock moved back, is stored
                // as 0.
                day -= TimeUtils.changeTimeToDay(firstDay);
                if (day < 0) {
                    AppPreferences.getInstance().setInteger("clean_first_open_app_day", 0);
                } else {
                    AppPreferences.getInstance().setInteger("clean_first_open_app_day", day + 1);
                }

                new StringBuilder().append("111 day==").append(day);
                // A missing first-open time reads as 0, which triggers storing now. Later launches
                // keep that first stamp.
                if (PreferenceStore.getInstance().getLong("clean_first_open_app", 0L) <= 1L) {
                    PreferenceStore.getInstance().putLong("clean_first_open_app", System.currentTimeMillis());
                }

            }
        });
        new StringBuilder().append("tab1 initView() time4==").append(System.currentTimeMillis() - tabtime);
    }

    /**
     * Stored as given.
     */
    public void setComeFrom(String s) {
        this.comeFrom = s;
    }

    /**
     * Puts the garbage card back into its idle state: image and text visible, page number and
     * detail hidden, yellow button. Its message shows today's cleaned total when one is recorded
     * for the stored day.
     */
    public final void updateGarbageCard() {
        this.garbageImage.setVisibility(View.VISIBLE);
        this.garbageText.setVisibility(View.VISIBLE);
        this.pageNumberLayout.setVisibility(View.GONE);
        this.scanDetailText.setVisibility(View.GONE);
        this.mainButtonText.setBackgroundResource(R.drawable.mainmanager_btn_yellow_0);
        // A stored day of 0 means nothing was recorded yet. Today's day index is written and the
        // default message is shown.
        if (PreferenceStore.getInstance().getInt("clean_last_click_clean_garbage", 0) == 0) {
            PreferenceStore.getInstance().putInt("clean_last_click_clean_garbage", TimeUtils.getTimeByDay());
            this.garbageText.setText(this.getResources().getString(R.string.mainmanager_garbage_phone_clean1_0));
        } else {
            int day = TimeUtils.getTimeByDay();
            // The stored day is written only in the branch above, so once a different day arrives
            // this comparison keeps failing and the default message is shown.
            if (day == PreferenceStore.getInstance().getInt("clean_last_click_clean_garbage", 0)) {
                long totalCleanGarbage = PreferenceStore.getInstance().getLong("clean_today_total_clean_garbage", 0L);
                if (totalCleanGarbage > 0L) {
                    this.garbageText.setText("今日累计删除" + DeviceUtils2.formetSizeThreeNumber(totalCleanGarbage));
                } else {
                    this.garbageText.setText(this.getResources().getString(R.string.mainmanager_garbage_phone_clean1_0));
                }
            } else {
                this.garbageText.setText(this.getResources().getString(R.string.mainmanager_garbage_phone_clean1_0));
            }
        }

    }

    /**
     * Opens the rate tile's tool. The "again" stamp defines a 60-second window counted from the
     * first tap outside the previous window. Inside it, state 0 reopens the tool, state 1 opens
     * the finish screen, and -1 opens nothing. Outside it, the stamp is renewed and the tool
     * opens. For example, first tap at T, state set to 1 elsewhere, tap at T+30000 gives the
     * finish screen, and tap at T+70000 gives the tool again. Every path then records state 0, one
     * more use and the current time.
     */
    public final void handleRateClick() {
        long rateClickTime = AppPreferences.getInstance().getLong("click_main_6_again_time", 0L);
        long diff = System.currentTimeMillis() - rateClickTime;
        // click_main_6_again_time is written only when the window has passed, so repeated taps
        // inside the window do not extend it.
        if (diff < 60000L) {
            if (AppPreferences.getInstance().getInteger("click_main_6", 0) == 0) {
                this.getActivity().startActivity(new Intent(this.getActivity(), EmptyFileCacheActivity.class));
            } else if (AppPreferences.getInstance().getInteger("click_main_6", 0) == 1) {
                Intent cleanFinishIntent = new Intent(this.getActivity(), CleanFinishActivity.class);
                cleanFinishIntent.putExtra("clean_comefrom", "clean_comefrom_main");
                cleanFinishIntent.putExtra("clean_content", "clean_content_memoryClean");
                cleanFinishIntent.putExtra("page", "click_main_6");
                cleanFinishIntent.putExtra("clicked", "click_main_6");
                cleanFinishIntent.putExtra("garbageSize", 0);
                this.startActivity(cleanFinishIntent);
            }
        } else {
            // A new window starts here.
            AppPreferences.getInstance().setLong("click_main_6_again_time", System.currentTimeMillis());
            this.getActivity().startActivity(new Intent(this.getActivity(), EmptyFileCacheActivity.class));
        }

        // This runs on every path, including the state -1 case inside the window where no activity
        // was started, so the use counter still increments.
        AppPreferences.getInstance().setInteger("click_main_6", 0);
        AppPreferences.getInstance().setInteger("click_main_6_count", AppPreferences.getInstance().getInteger("click_main_6_count", 0) + 1);
        AppPreferences.getInstance().setLong("click_main_6_time", System.currentTimeMillis());
    }

    /**
     * Opened directly; onClick has already checked the storage permission.
     */
    public final void openAllFiles() {
        this.getActivity().startActivity(new Intent(this.getActivity(), FileManagerActivity.class));
    }

    /**
     * Opened directly; onClick has already checked the storage permission.
     */
    public final void openLargeFileManager() {
        this.getActivity().startActivity(new Intent(this.getActivity(), ElviFenManagerActivity.class));
    }

    /**
     * Same 60-second window and state rules as handleRateClick, using the click_main_2 keys and
     * the short-video screen. Its finish-screen intent carries no clean_content extra.
     */
    public final void handleVideoClick() {
        long videoClickTime = AppPreferences.getInstance().getLong("click_main_2_again_time", 0L);
        long diff = System.currentTimeMillis() - videoClickTime;
        if (diff < 60000L) {
            if (AppPreferences.getInstance().getInteger("click_main_2", 0) == 0) {
                this.getActivity().startActivity(new Intent(this.getActivity(), ShortVideoActivity2.class));
            } else if (AppPreferences.getInstance().getInteger("click_main_2", 0) == 1) {
                Intent cleanFinishIntent = new Intent(this.getActivity(), CleanFinishActivity.class);
                cleanFinishIntent.putExtra("clean_comefrom", "clean_comefrom_main");
                cleanFinishIntent.putExtra("page", "click_main_2");
                cleanFinishIntent.putExtra("clicked", "click_main_2");
                cleanFinishIntent.putExtra("garbageSize", 0);
                this.startActivity(cleanFinishIntent);
            }
        } else {
            AppPreferences.getInstance().setLong("click_main_2_again_time", System.currentTimeMillis());
            this.getActivity().startActivity(new Intent(this.getActivity(), ShortVideoActivity2.class));
        }

        AppPreferences.getInstance().setInteger("click_main_2", 0);
        AppPreferences.getInstance().setInteger("click_main_2_count", AppPreferences.getInstance().getInteger("click_main_2_count", 0) + 1);
        AppPreferences.getInstance().setLong("click_main_2_time", System.currentTimeMillis());
    }

    /**
     * Same 60-second window and state rules as handleRateClick, using the click_main_3 keys and
     * QqClearActivity.
     */
    public final void handleQqClick() {
        long qqClickTime = AppPreferences.getInstance().getLong("click_main_3_again_time", 0L);
        long diff = System.currentTimeMillis() - qqClickTime;
        if (diff < 60000L) {
            if (AppPreferences.getInstance().getInteger("click_main_3", 0) == 0) {
                this.getActivity().startActivity(new Intent(this.getActivity(), QqClearActivity.class));
            } else if (AppPreferences.getInstance().getInteger("click_main_3", 0) == 1) {
                Intent cleanFinishIntent = new Intent(this.getActivity(), CleanFinishActivity.class);
                cleanFinishIntent.putExtra("clean_comefrom", "clean_comefrom_main");
                cleanFinishIntent.putExtra("clean_content", "clean_content_qqClean");
                cleanFinishIntent.putExtra("page", "click_main_3");
                cleanFinishIntent.putExtra("clicked", "click_main_3");
                cleanFinishIntent.putExtra("garbageSize", 0);
                this.startActivity(cleanFinishIntent);
            }
        } else {
            AppPreferences.getInstance().setLong("click_main_3_again_time", System.currentTimeMillis());
            this.getActivity().startActivity(new Intent(this.getActivity(), QqClearActivity.class));
        }

        AppPreferences.getInstance().setInteger("click_main_3", 0);
        AppPreferences.getInstance().setInteger("click_main_3_count", AppPreferences.getInstance().getInteger("click_main_3_count", 0) + 1);
        AppPreferences.getInstance().setLong("click_main_3_time", System.currentTimeMillis());
    }

    /**
     * Same 60-second window and state rules as handleRateClick, using the click_main_4 keys.
     * PhotoCleanActivity is started with clean_comefrom set, on both the first-open and reopen
     * paths.
     */
    public final void handleAppContentClick() {
        long appClickTime = AppPreferences.getInstance().getLong("click_main_4_again_time", 0L);
        long diff = System.currentTimeMillis() - appClickTime;
        if (diff < 60000L) {
            if (AppPreferences.getInstance().getInteger("click_main_4", 0) == 0) {
                Intent photoCleanIntent = new Intent(this.getActivity(), PhotoCleanActivity.class);
                photoCleanIntent.putExtra("clean_comefrom", "clean_comefrom_main");
                this.startActivity(photoCleanIntent);
            } else if (AppPreferences.getInstance().getInteger("click_main_4", 0) == 1) {
                Intent cleanFinishIntent = new Intent(this.getActivity(), CleanFinishActivity.class);
                cleanFinishIntent.putExtra("clean_comefrom", "clean_comefrom_main");
                cleanFinishIntent.putExtra("clean_content", "clean_content_pic");
                cleanFinishIntent.putExtra("page", "click_main_4");
                cleanFinishIntent.putExtra("clicked", "click_main_4");
                cleanFinishIntent.putExtra("garbageSize", 0);
                this.startActivity(cleanFinishIntent);
            }
        } else {
            AppPreferences.getInstance().setLong("click_main_4_again_time", System.currentTimeMillis());
            Intent photoCleanIntent = new Intent(this.getActivity(), PhotoCleanActivity.class);
            photoCleanIntent.putExtra("clean_comefrom", "clean_comefrom_main");
            this.startActivity(photoCleanIntent);
        }

        AppPreferences.getInstance().setInteger("click_main_4", 0);
        AppPreferences.getInstance().setInteger("click_main_4_count", AppPreferences.getInstance().getInteger("click_main_4_count", 0) + 1);
        AppPreferences.getInstance().setLong("click_main_4_time", System.currentTimeMillis());
    }

    /**
     * Same 60-second window and state rules as handleRateClick, using the click_main_5 keys and
     * CleanDetailOtherActivity.
     */
    public final void handleNotifyCleanClick() {
        long notifyClickTime = AppPreferences.getInstance().getLong("click_main_5_again_time", 0L);
        long diff = System.currentTimeMillis() - notifyClickTime;
        if (diff < 60000L) {
            if (AppPreferences.getInstance().getInteger("click_main_5", 0) == 0) {
                this.getActivity().startActivity(new Intent(this.getActivity(), CleanDetailOtherActivity.class));
            } else if (AppPreferences.getInstance().getInteger("click_main_5", 0) == 1) {
                Intent cleanFinishIntent = new Intent(this.getActivity(), CleanFinishActivity.class);
                cleanFinishIntent.putExtra("clean_comefrom", "clean_comefrom_main");
                cleanFinishIntent.putExtra("clean_content", "clean_content_memoryClean");
                cleanFinishIntent.putExtra("page", "click_main_5");
                cleanFinishIntent.putExtra("clicked", "click_main_5");
                cleanFinishIntent.putExtra("garbageSize", 0);
                this.startActivity(cleanFinishIntent);
            }
        } else {
            AppPreferences.getInstance().setLong("click_main_5_again_time", System.currentTimeMillis());
            this.getActivity().startActivity(new Intent(this.getActivity(), CleanDetailOtherActivity.class));
        }

        AppPreferences.getInstance().setInteger("click_main_5", 0);
        AppPreferences.getInstance().setInteger("click_main_5_count", AppPreferences.getInstance().getInteger("click_main_5_count", 0) + 1);
        AppPreferences.getInstance().setLong("click_main_5_time", System.currentTimeMillis());
    }

    /**
     * Same 60-second window and state rules as handleRateClick, using the click_main_1 keys. It
     * does nothing at all, not even counting the tap, unless the package it checks is installed.
     * It also refreshes its own time label at once, with getFriendlyTimeSpanByNow rather than the
     * "My" variant that refreshUsageViews uses.
     */
    public final void handleWechatClick() {
        // Returning here leaves click_main_1 and its counters unchanged.
        if (!DeviceUtils2.isAppInstalled(Apoo00on.getInstance(), "com.tencent.mm")) {
            return;
        }
        long wxClickTime = AppPreferences.getInstance().getLong("click_main_1_again_time", 0L);
        long diff = System.currentTimeMillis() - wxClickTime;
        if (diff < 60000L) {
            NetworkUtils.hasNetWork();

            if (AppPreferences.getInstance().getInteger("click_main_1", 0) == 0) {
                this.getActivity().startActivity(new Intent(this.getActivity(), WxClearActivity.class));
            } else if (AppPreferences.getInstance().getInteger("click_main_1", 0) == 1) {
                Intent cleanFinishIntent = new Intent(this.getActivity(), CleanFinishActivity.class);
                cleanFinishIntent.putExtra("clean_comefrom", "clean_comefrom_main");
                cleanFinishIntent.putExtra("clean_content", "clean_content_wxClean");
                cleanFinishIntent.putExtra("page", "click_main_1");
                cleanFinishIntent.putExtra("clicked", "click_main_1");
                cleanFinishIntent.putExtra("garbageSize", 0);
                this.startActivity(cleanFinishIntent);
            }
        } else {
            AppPreferences.getInstance().setLong("click_main_1_again_time", System.currentTimeMillis());
            this.getActivity().startActivity(new Intent(this.getActivity(), WxClearActivity.class));
        }

        AppPreferences.getInstance().setInteger("click_main_1", 0);
        AppPreferences.getInstance().setInteger("click_main_1_count", AppPreferences.getInstance().getInteger("click_main_1_count", 0) + 1);
        AppPreferences.getInstance().setLong("click_main_1_time", System.currentTimeMillis());
        // This label is refreshed immediately; the other tiles' labels wait for the next onResume.
        this.wxTimeText.setText(TimeUtils.getFriendlyTimeSpanByNow(AppPreferences.getInstance().getLong("click_main_1_time", 0L)));
    }

    public final void checkNetwork() {
        NetworkUtils.hasNetWork();
    }

    /**
     * Starts a scan. The garbage image is swapped for the progress view before navigating. The
     * 60-second window works as in handleRateClick, with the click_main_0 keys and
     * CleanDetailActivity. Unlike the tiles it keeps no use count, only the time.
     */
    public final void handleScanGarbageClick() {
        // The progress view stays visible after returning until updateGarbageCard shows the image
        // again.
        this.garbageImage.setVisibility(View.GONE);
        this.circleProgressBar.setVisibility(View.VISIBLE);
        long now = System.currentTimeMillis();
        long scanButtonClickTime = AppPreferences.getInstance().getLong("click_main_0_again_time", 0L);
        long diff = now - scanButtonClickTime;
        if (diff < 60000L) {
            if (AppPreferences.getInstance().getInteger("click_main_0", 0) == 0) {
                this.getActivity().startActivity(new Intent(this.getActivity(), CleanDetailActivity.class));
            } else if (AppPreferences.getInstance().getInteger("click_main_0", 0) == 1) {
                Intent cleanFinishIntent = new Intent(this.getActivity(), CleanFinishActivity.class);
                cleanFinishIntent.putExtra("clean_comefrom", "clean_comefrom_main");
                cleanFinishIntent.putExtra("clean_content", "clean_content_memoryClean");
                cleanFinishIntent.putExtra("page", "click_main_0");
                cleanFinishIntent.putExtra("clicked", "click_main_0");
                cleanFinishIntent.putExtra("garbageSize", 0);
                this.startActivity(cleanFinishIntent);
            }
        } else {
            AppPreferences.getInstance().setLong("click_main_0_again_time", System.currentTimeMillis());
            this.getActivity().startActivity(new Intent(this.getActivity(), CleanDetailActivity.class));
        }

        // Setting the scan state to 0 changes the headline branch in updateCleanStatus on the next
        // resume.
        AppPreferences.getInstance().setInteger("click_main_0", 0);
        AppPreferences.getInstance().setLong("click_main_0_time", System.currentTimeMillis());
    }

    /**
     * Stamps the time of the scan tap and increments the stored tap counter by one.
     */
    public final void recordScanClick() {
        PreferenceStore.getInstance().putLong("clean_click_sacn_btn", System.currentTimeMillis());
        PreferenceStore.getInstance().putInt("clean_click_sacn_btn_number", PreferenceStore.getInstance().getInt("clean_click_sacn_btn_number", 0) + 1);
        // Clears MainTabActivity's static isRunning flag.
        MainTabActivity.isRunning = false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Shows the share/rate menu as a focusable popup that wraps its content. It is anchored to the
     * top-left of the clean page at (x - 200, y). Each menu entry closes the popup before opening
     * its dialog.
     */
    public void showAddPopupWindow(int x, int y) {
        View menuView = this.getLayoutInflater().inflate(R.layout.menu, null, true);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height. Focusable true lets
        // the popup take touches and the back key.
        this.addPopupWindow = new PopupWindow(menuView, -2, -2, true);
        // The 200 px shift is applied in raw pixels, not dp, so its visual size varies with screen
        // density.
        this.addPopupWindow.showAtLocation(this.cleanPageRoot, Gravity.TOP | Gravity.LEFT, x - 200, y);
        LinearLayoutCompat shareLayout = (LinearLayoutCompat) menuView.findViewById(R.id.menu_share);
        shareLayout.setOnClickListener(view -> onShareMenuClicked(view));
        LinearLayoutCompat likesLayout = (LinearLayoutCompat) menuView.findViewById(R.id.menu_likes);
        likesLayout.setOnClickListener(view -> onLikesMenuClicked(view));
        // Any touch that reaches the menu's root view closes the popup. Returning false leaves the
        // event unconsumed.
        menuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                if (MainManagerFragment.this.addPopupWindow != null && MainManagerFragment.this.addPopupWindow.isShowing()) {
                    MainManagerFragment.this.addPopupWindow.dismiss();
                    MainManagerFragment.this.addPopupWindow = null;
                }

                // Returning false does not consume the event.
                return false;
            }
        });
    }

    /**
     * Closes the popup and clears the reference before opening the share dialog.
     */
    private void onShareMenuClicked(View view) {
        if (this.addPopupWindow != null && this.addPopupWindow.isShowing()) {
            this.addPopupWindow.dismiss();
            this.addPopupWindow = null;
        }

        this.showShareDialog();
    }

    /**
     * Closes the popup and clears the reference before opening the rating dialog.
     */
    private void onLikesMenuClicked(View view) {
        if (this.addPopupWindow != null && this.addPopupWindow.isShowing()) {
            this.addPopupWindow.dismiss();
            this.addPopupWindow = null;
        }

        this.showRatingDialog();
    }

    @Override
    public void onClick(View v) {
        // Any tap on the page also fades out the tip layout if it is showing.
        if (this.tipLayout != null && this.tipLayout.getVisibility() == View.VISIBLE) {
            this.fadeOutView(this.tipLayout);
        }

        this.topMarketImage.clearAnimation();
        // ApkNameCheckTask starts on every click. AppNameCheckTask at the end runs only when the
        // switch finishes without one of its early returns.
        new TaskRunner().addTask(new ApkNameCheckTask()).start();
        switch (v.getId()) {
            case R.id.ai_item_main_content_app:
                // isFastClick filters double taps here; the tap is dropped without parking an id.
                if (DeviceUtils2.isFastClick()) {
                    return;
                }

                // A false return means the dialog is now being shown. The id is kept so onGranted,
                // or onDenied with access, can complete the tap later.
                if (!this.storagePermissionHelper.showHomePagePermissionDialog()) {
                    this.clickedViewId = R.id.ai_item_main_content_app;
                    return;
                }

                // A second, separate dialog is required for this tile and stores the same id.
                if (!this.storagePermissionHelper.showAndroid11PermissionDialog()) {
                    this.clickedViewId = R.id.ai_item_main_content_app;
                    return;
                }

                this.handleAppContentClick();
                break;
            case R.id.appmanager_mainmanager_scan_garbage_0_1_btn:
                if (DeviceUtils2.isFastClick()) {
                    return;
                }

                if (!this.storagePermissionHelper.showHomePagePermissionDialog()) {
                    this.clickedViewId = R.id.appmanager_mainmanager_scan_garbage_0_1_btn;
                    return;
                }

                // The scan button uses showHomePageAndroid11DataPermissionDialog, while the
                // content tiles use showAndroid11PermissionDialog; the file-manager entries need
                // only the first dialog.
                if (!this.storagePermissionHelper.showHomePageAndroid11DataPermissionDialog()) {
                    this.clickedViewId = R.id.appmanager_mainmanager_scan_garbage_0_1_btn;
                    return;
                }

                this.handleScanGarbageClick();
                break;
            // The rating row needs no permission. It marks itself done with the check icon, hides
            // its badge and opens the likes dialog.
            case R.id.layout_good:
                if (DeviceUtils2.isFastClick()) {
                    return;
                }

                ImageUtils.setLocalResource(this.getActivity(), this.goodBadgeImage, R.drawable.dp_clean_nike);
                this.goodBadgeImage.setBadgeShown(false);
                this.showLikesDialog();
                break;
            case R.id.mainmanger_layoutid_all_file:
                if (DeviceUtils2.isFastClick()) {
                    return;
                }

                if (!this.storagePermissionHelper.showHomePagePermissionDialog()) {
                    this.clickedViewId = R.id.mainmanger_layoutid_all_file;
                    return;
                }

                this.openAllFiles();
                break;
            case R.id.mainmanger_layoutid_all_file_big:
                if (DeviceUtils2.isFastClick()) {
                    return;
                }

                if (!this.storagePermissionHelper.showHomePagePermissionDialog()) {
                    this.clickedViewId = R.id.mainmanger_layoutid_all_file_big;
                    return;
                }

                this.openLargeFileManager();
                break;
            // performClick re-enters onClick for the scan button, so the fast-click and permission
            // checks run there.
            case R.id.mainmanger_layoutid_fragment_garbage_imge_0:
                this.scanGarbageButton.performClick();
                break;
            case R.id.mainmanger_layoutid_fragment_main_content_rate_0:
                if (DeviceUtils2.isFastClick()) {
                    return;
                }

                if (!this.storagePermissionHelper.showHomePagePermissionDialog()) {
                    this.clickedViewId = R.id.mainmanger_layoutid_fragment_main_content_rate_0;
                    return;
                }

                this.handleRateClick();
                break;
            case R.id.mainmanger_layoutid_fragment_main_content_wx_0:
                if (DeviceUtils2.isFastClick()) {
                    return;
                }

                if (!this.storagePermissionHelper.showHomePagePermissionDialog()) {
                    this.clickedViewId = R.id.mainmanger_layoutid_fragment_main_content_wx_0;
                    return;
                }

                if (!this.storagePermissionHelper.showAndroid11PermissionDialog()) {
                    this.clickedViewId = R.id.mainmanger_layoutid_fragment_main_content_wx_0;
                    return;
                }

                this.handleWechatClick();
                break;
            case R.id.mainmanger_layoutid_fragment_main_notity_clean2_0:
                if (DeviceUtils2.isFastClick()) {
                    return;
                }

                if (!this.storagePermissionHelper.showHomePagePermissionDialog()) {
                    this.clickedViewId = R.id.mainmanger_layoutid_fragment_main_notity_clean2_0;
                    return;
                }

                if (!this.storagePermissionHelper.showAndroid11PermissionDialog()) {
                    this.clickedViewId = R.id.mainmanger_layoutid_fragment_main_notity_clean2_0;
                    return;
                }

                this.handleNotifyCleanClick();
                break;
            case R.id.mainmanger_layoutid_fragment_main_pagenumber_0:
                this.scanGarbageButton.performClick();
                break;
            case R.id.mainmanger_layoutid_fragment_main_qq_contet_0:
                if (DeviceUtils2.isFastClick()) {
                    return;
                }

                if (!this.storagePermissionHelper.showHomePagePermissionDialog()) {
                    this.clickedViewId = R.id.mainmanger_layoutid_fragment_main_qq_contet_0;
                    return;
                }

                if (!this.storagePermissionHelper.showAndroid11PermissionDialog()) {
                    this.clickedViewId = R.id.mainmanger_layoutid_fragment_main_qq_contet_0;
                    return;
                }

                this.handleQqClick();
                break;
            case R.id.mainmanger_layoutid_fragment_main_video_conetent_big_0:
                if (DeviceUtils2.isFastClick()) {
                    return;
                }

                if (!this.storagePermissionHelper.showHomePagePermissionDialog()) {
                    this.clickedViewId = R.id.mainmanger_layoutid_fragment_main_video_conetent_big_0;
                    return;
                }

                if (!this.storagePermissionHelper.showAndroid11PermissionDialog()) {
                    this.clickedViewId = R.id.mainmanger_layoutid_fragment_main_video_conetent_big_0;
                    return;
                }

                this.handleVideoClick();
                break;
            // Records today's day index and the home-key time, and hides the market popup if one
            // was created.
            case R.id.mainmanger_layoutid_topbar_business_market_0:
                PreferenceStore.getInstance().putInt("clean_main_top_float_day", TimeUtils.getTimeByDay());
                if (this.topMarketPopupLayout != null) {
                    this.topMarketPopupLayout.setVisibility(View.GONE);
                    this.topMarketCloseImage.setVisibility(View.GONE);
                }

                PreferenceStore.getInstance().putLong("isHomeTime", System.currentTimeMillis());
                PreferenceStore.getInstance().putBoolean("isPressHomeKey", false);
                break;
            case R.id.mainmanger_layoutid_topmarket_pop_0:
                this.topMarketButtonLayout.performClick();
                break;
            default:
                break;
        }

        // Skipped whenever a case above returned early.
        new TaskRunner().addTask(new AppNameCheckTask()).start();
    }

    @SuppressLint("NonConstantResourceId")
    public final void dispatchClickedView() {
        switch (this.clickedViewId) {
            case R.id.ai_item_main_content_app:
                this.handleAppContentClick();
                break;
            case R.id.appmanager_mainmanager_scan_garbage_0_1_btn:
                this.handleScanGarbageClick();
                break;
            case R.id.mainmanger_layoutid_all_file:
                this.openAllFiles();
                break;
            case R.id.mainmanger_layoutid_all_file_big:
                this.openLargeFileManager();
                break;
            case R.id.mainmanger_layoutid_fragment_main_content_rate_0:
                this.handleRateClick();
                break;
            case R.id.mainmanger_layoutid_fragment_main_content_wx_0:
                this.handleWechatClick();
                break;
            case R.id.mainmanger_layoutid_fragment_main_notity_clean2_0:
                this.handleNotifyCleanClick();
                break;
            case R.id.mainmanger_layoutid_fragment_main_qq_contet_0:
                this.handleQqClick();
                break;
            case R.id.mainmanger_layoutid_fragment_main_video_conetent_big_0:
                this.handleVideoClick();
                break;
            default:
                break;
        }

        // Clearing the id means a later permission callback with no new tap replays nothing.
        this.clickedViewId = 0;
        // The helper is used without a null check, so this must not run after onDestroy has
        // cleared it.
        this.storagePermissionHelper.refreshStoragePermissionState();
        this.storagePermissionHelper.clearHandlerCallBack();
        this.storagePermissionHelper.statisticAuthorizationUser();
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEventMainThread(GarbageInfo info) {
        new StringBuilder().append("onEventMainThread info garbageSize ==").append(info.getGarbageSize());
        this.garbageSizeBytes = info.getGarbageSize();
        if (this.garbageSizeBytes != 0L) {
            // Both the under-300 and the 300–600 MiB branches choose the yellow background; only
            // above 600 MiB is red used.
            if (this.garbageSizeBytes >> 20 < 300L) {
                this.mainButtonText.setBackgroundResource(R.drawable.mainmanager_btn_yellow_0);
            } else if (this.garbageSizeBytes >> 20 <= 600L) {
                this.mainButtonText.setBackgroundResource(R.drawable.mainmanager_btn_yellow_0);
            } else {
                this.mainButtonText.setBackgroundResource(R.drawable.mainmanager_btn_red_0);
            }

            this.changeSize2String(this.scanSizeText, this.scanMbText, this.garbageSizeBytes);
        } else {
            // A zero result resets the garbage card and puts the default scan label on the button.
            this.updateGarbageCard();
            this.mainButtonText.setText(this.getResources().getString(R.string.appmanager_mainmanager_scan_garbage_0_1));
        }
    }

    @Override
    public void onPause() {
        this.pausedByUser = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.firstResume) {
            this.firstResume = false;
        }

        // This also schedules message 24 again, five seconds later.
        refreshUsageViews();
        this.refreshVideoThumb();
        this.updateSpace();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    public boolean unusedFlagA = false;
    /**
     * Blink phase flag shared by blinkRunnable, stopBlinking and start. A true value means the
     * next step draws "off".
     */
    public boolean blinkStopped;

    @Override
    public void scroll(int n) {
        if (this.tipLayout != null && this.tipLayout.getVisibility() == View.VISIBLE) {
            this.fadeOutView(this.tipLayout);
        }

        new StringBuilder().append("n==").append(n);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // All three conditions must hold; a visible but not-yet-resumed tab leaves the flag set.
        if (this.getUserVisibleHint() && this.isResumed() && this.pausedByUser) {
            this.pausedByUser = false;
        } else if (this.getUserVisibleHint()) {
            this.isResumed();
        }

    }

    public LinearLayout unusedLayoutA;

    public RelativeLayout unusedLayoutD;

    public RelativeLayout unusedLayoutE;

    public ImageView unusedImageA;

    public ImageView unusedImageB;

    public ImageView unusedImageC;

    public ImageView unusedImageD;

    public PermissionHelper storageRequestHelper;

    public Button unusedButtonA;

    public Button unusedButtonB;

    public Button unusedButtonC;

    public Button unusedButtonD;

    public TextView unusedTextA;

    public TextView unusedTextB;

    public TextView unusedTextC;

    public TextView unusedTextD;

    public TextView unusedTextE;

    public TextView unusedTextF;

    /**
     * The most recent player from playSwitchSound; its completion listener releases it.
     */
    public MediaPlayer switchSoundPlayer;

    /**
     * Shows the scan number panel with pendingCount. That value is the one left by the last
     * updateCleanStatus call, so it is stale until the next resume.
     */
    public void updateMainData() {
        if (this.pageNumberPanel != null) {
            this.pageNumberPanel.setVisibility(View.VISIBLE);
            this.scanNumberText.setVisibility(View.VISIBLE);
            this.scanNumberText.setText("" + this.pendingCount);
        }
    }

    /**
     * Reads total and free storage and redraws everything derived from them: the stick-man
     * progress, the round gauge, its colours and the used/total label. It hides spaceText,
     * spaceRightText and the page-number panel, which updateSpaceData and updateMainData show
     * again.
     */
    public void updateSpace() {
        if (this.spaceText != null) {
            this.spaceText.setVisibility(View.GONE);
        }

        if (this.spaceRightText != null) {
            this.spaceRightText.setVisibility(View.GONE);
        }

        if (this.pageNumberPanel != null) {
            this.pageNumberPanel.setVisibility(View.GONE);
        }

        // External storage is measured when it is available; otherwise the internal figures are
        // used.
        if (DeviceUtils2.externalMemoryAvailable()) {
            sTotalStorage = DeviceUtils2.getTotalExternalMemorySize();
            sAvailableStorage = DeviceUtils2.getAvailableExternalMemorySize();
        } else {
            sTotalStorage = DeviceUtils2.getTotalInternalMemorySize();
            sAvailableStorage = DeviceUtils2.getAvailableInternalMemorySize();
        }

        // For example, 128000000000 total and 32000000000 free give 96000000000 used and 75
        // percent used. usedPercentStorage becomes 25 and usedPercentExact 25.0.
        this.usedBytes = sTotalStorage - sAvailableStorage;
        // Multiplying before dividing keeps integer precision; a long holds the product for any
        // realistic storage size.
        this.usedPercentRounded = (int) (this.usedBytes * 100L / sTotalStorage);
        // The first call ever only hides the stick man and stores first_Man as true. Every later
        // call shows it and animates from 0 to the used percent.
        if (this.circleProgressBar != null) {
            boolean first_Man = SPStaticUtils.getBoolean("first_Man", false);
            new StringBuilder().append("first_man==").append(first_Man);
            // first_Man persists through SPStaticUtils, so this branch holds across launches.
            if (first_Man) {
                this.circleProgressBar.showStickMan();
                this.circleProgressBar.setProgress(0.0F);
                this.circleProgressBar.setProgressWithAnimation(this.usedPercentRounded);
            } else {
                this.circleProgressBar.hideStickMan();
                SPStaticUtils.put("first_Man", true);
            }
        }

        // Free percent, truncated. 32 free out of 128 gives 25.
        long use = sAvailableStorage * 100L / sTotalStorage;
        this.usedPercentStorage = (int)use;
        // space0 is a three-decimal free ratio, for example 0.25.
        double space0 = div(sAvailableStorage, sTotalStorage, 3);
        this.usedPercentExact = div(sAvailableStorage * 100L, sTotalStorage, 1);
        new StringBuilder().append("updateSpace 剩余：mAvailable==").append(sAvailableStorage).append(",总量：mTotal==").append(sTotalStorage).append(",space0==").append(space0).append(",str==").append(this.usedPercentExact).append("%");
        this.bigGarbageTitle.setText("存储大大 (剩余" + DeviceUtils2.formetFileSize(sAvailableStorage, false) + ")");
        int usePercentInt = (int)(this.usedBytes * 100L / sTotalStorage);
        this.bigGarbageProgress.setProgerss(usePercentInt);
        // The round gauge colours switch on used percent, 60 or less versus above 60. The
        // spaceText colour below switches on free percent above 60, so the two checks are mirrored
        // rather than identical.
        if (usePercentInt <= 60) {
            this.bigGarbagePercentText.setTextColor(-13451909);
            this.bigGarbageProgress.setBgColor(-4068393);
            this.bigGarbageProgress.setPerColor(-13451909);
        } else {
            this.bigGarbagePercentText.setTextColor(-26368);
            this.bigGarbageProgress.setBgColor(-8014);
            this.bigGarbageProgress.setPerColor(-26368);
        }

        this.bigGarbagePercentText.setText(usePercentInt + "%");
        div(this.usedBytes * 100L, sTotalStorage, 1);
        this.usedMemoryText.setText("已用/总量【" + DeviceUtils2.formetFileSize(this.usedBytes, false) + "/" + DeviceUtils2.formetFileSize(sTotalStorage, false) + "】");
        // Free space above 60 percent chooses the first colour, otherwise the second.
        if (this.usedPercentStorage > 60) {
            this.spaceText.setTextColor(-13451909);
        } else {
            this.spaceText.setTextColor(-26368);
        }

        this.spaceText.setText(" " + this.usedPercentExact);
    }

    /**
     * Re-shows the two space labels with the colour and value that updateSpace computed, so it
     * must follow updateSpace. spaceRightText is assumed bound whenever spaceText is.
     */
    public void updateSpaceData() {
        if (this.spaceText != null) {
            this.spaceText.setVisibility(View.VISIBLE);
            this.spaceRightText.setVisibility(View.VISIBLE);
            if (this.usedPercentStorage > 60) {
                this.spaceText.setTextColor(-13451909);
                this.spaceRightText.setTextColor(-13451909);
            } else {
                this.spaceText.setTextColor(-26368);
                this.spaceRightText.setTextColor(-26368);
            }

            this.spaceText.setText(" " + this.usedPercentExact);
        }

    }

    /**
     * Marks the blink as stopped and removes any pending step, ending the self-posting chain until
     * start is called again.
     */
    public final void stopBlinking() {
        this.blinkStopped = true;
        this.uiHandler.removeCallbacks(this.blinkRunnable);
    }

    /**
     * Starts blinking from the "on" phase, with the first step running on the next pass of
     * uiHandler's queue.
     */
    public void start() {
        // Cancelling first guarantees a single chain. Two chains would each toggle the light,
        // doubling the toggle rate.
        this.stopBlinking();
        this.blinkStopped = false;
        this.uiHandler.post(this.blinkRunnable);
    }
}
