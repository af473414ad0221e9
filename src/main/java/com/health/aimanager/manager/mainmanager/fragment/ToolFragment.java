/*
 * Provides a tool-launcher screen inside a lazily loaded main-manager fragment. initView binds the
 * cards and buttons and sends every click to onClick. onClick either opens a tool activity, shows
 * the VIP purchase dialog, or parks the tool's view id in pendingToolId when the
 * storage-permission dialog must be shown first. The PermissionHelper2 listener set up in
 * lazyLoad2 then replays that parked tool through performToolAction. Most tool openers record
 * per-tool click state, counts and times in PreferenceStore under click_main_N keys, and
 * updateScanHint reads them back. The VIP dialog writes the chosen price, pay type and description
 * into one-element arrays, and choose turns them into an order through VipPayHelper; a
 * LiveEventBus observer closes that dialog once payment succeeds.
 */
package com.health.aimanager.manager.mainmanager.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.SpanUtils;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.assist.clear.CleanDetailActivity;
import com.health.aimanager.assist.clear.CleanFinishActivity;
import com.health.aimanager.ibook.R;
import com.health.aimanager.ibook.VipPayHelper;
import com.health.aimanager.ibook.httpdemo.http.api.AliAppPayInfo;
import com.health.aimanager.ibook.httpdemo.http.api.AliAppPayInfo3;
import com.health.aimanager.ibook.httpdemo.http.api.WxAppPayInfo;
import com.health.aimanager.ibook.httpdemo.http.api.WxAppPayInfo3;
import com.health.aimanager.ibook.httpdemo.http.util.MoneyUtils;
import com.health.aimanager.manager.appmanager.AppManagerActivity;
import com.health.aimanager.manager.filemanager.FileManagerActivity;
import com.health.aimanager.manager.filemanager.ixlatra.RecentFileActivity;
import com.health.aimanager.manager.mainmanager.activity.MainTabActivity;
import com.health.aimanager.manager.mainmanager.view.PullZoomScrollView;
import com.health.aimanager.manager.mytoolmanager.ClockActivity;
import com.health.aimanager.manager.mytoolmanager.ColorPictureActivity;
import com.health.aimanager.manager.mytoolmanager.CompassActivity;
import com.health.aimanager.manager.mytoolmanager.LedActivity;
import com.health.aimanager.manager.mytoolmanager.PictureNineActivity;
import com.health.aimanager.manager.mytoolmanager.PictureWaterActivity;
import com.health.aimanager.manager.mytoolmanager.RulerActivity;
import com.health.aimanager.manager.mytoolmanager.ScreenActivity;
import com.health.aimanager.manager.target26.PermissionHelper;
import com.health.aimanager.manager.target26.PermissionHelper2;
import com.health.aimanager.member.view.ActivityFeedback;
import com.health.aimanager.my.AgreementActivity;
import com.health.aimanager.my.badgeview.BadgeImageView;
import com.health.aimanager.my.badgeview.BadgeTextView;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.kyle.radiogrouplib.BaseRadioLayout;
import com.kyle.radiogrouplib.NestedRadioGroup;
import com.kyle.radiogrouplib.NestedRadioLayout;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import app.util.TimeUtils;

import app.util2.AnalyticsEvents;
import app.util2.AppPreferences;
import app.util2.DeviceUtils2;
import app.util2.FileCleaner;
import app.util2.ImageUtils;
import app.util2.NetworkUtils;
import app.util2.PreferenceStore;

import app.common.BackgroundTask;

import app.init.ApkNameCheckTask;
import app.init.AppNameCheckTask;

import app.message.MessagePayload;

import app.scan.model.GarbageInfo;

import app.wechat.WxAuthHelper;

import image.slicer.DialogUtils;
import image.slicer.StoragePaths;

import permission.PrivacyHelper;

import task.TaskRunner;

import org.greenrobot.eventbus.EventBus;

import eventbus.EventObserver;
import eventbus.LiveEventBus;

import com.kongzue.dialogx.dialogs.PopTip;

import toast.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the single click listener for every card bound in initView, and as the scroll listener
 * of the pull-zoom scroll view, so one switch in onClick and one scroll callback cover all touch
 * handling. Much of the view state is held in public fields that stay null until initView or a
 * dialog binds them.
 */
public class ToolFragment extends MainManagerLazyFragment implements OnClickListener, PullZoomScrollView.ScrollViewListener {
    public static long lastShowTime;
    public static boolean isFirstLaunch = true;
    public static boolean isFirstResume = true;
    public static long interval = 1L;

    public RelativeLayout marketPopLayout;
    public RelativeLayout marketBusinessLayout;
    public RelativeLayout cleanMainLayout;
    public ImageView marketImage;
    public TextView clockText;
    public BadgeImageView screenBadge;
    public ImageView waterImage;
    public BadgeImageView fileBadge;
    public BadgeImageView nineBadge;
    public BadgeImageView compassBadge;
    public BadgeImageView recentBadge;
    public BadgeImageView goodBadge;
    public BadgeImageView garbageBadge;
    public RelativeLayout hintLayout;
    public RelativeLayout fileLayout;
    public TextView titleText;
    public TextView cleanHintText;
    public TextView networkText;
    public TextView vipStatusText;
    public TextView cleanSizeText;
    public TextView cleanUnitText;
    public TextView cleanSubText;
    public TextView rateText;
    public TextView vipTipText;
    public TextView infoText;
    public TextView rateAccelerateText;
    public RelativeLayout bottomLayout;
    public RelativeLayout fadeOutLayout;
    public RelativeLayout fadeInLayout;
    public ImageView rateImage;
    public TextView cleanButtonHint;
    public TextView shareText;
    public TextView scanHintText;
    public ImageView privacyImage;
    public TextView spaceText;
    public ImageView documentBusinessImage;
    public ImageView bannerImage;
    public String comeFrom;
    public LinearLayout topBarBusinessLayout2;
    public RelativeLayout marketBusinessLayout2;
    public TextView subTitleText;
    public int selectedIndex;
    public TextView summaryText;
    public TextView titleSpaceText;
    /**
     * Created in initView; forwards CLEAR_COMPLETE messages to handleCleanMessage without holding
     * a strong reference to the fragment.
     */
    public MainHandler mainHandler;
    public ImageView videoContentImage;
    public RelativeLayout scanGarbageLayout;
    public ImageButton menuButton;
    public TextView titleSpaceText2;
    public Button actionButton;
    public ImageView wxImage;
    public TextToSpeech ttsEngine;
    public ImageView qqImage;
    public MediaPlayer mediaPlayer;
    public Camera camera;
    public CameraManager cameraManager;
    /**
     * Created in lazyLoad2 and nulled in onDestroy. onClick and performToolAction dereference it
     * without a null check, so they assume lazyLoad2 has already run.
     */
    public PermissionHelper2 permissionHelper;
    public int progressValue;
    public ListView toolListView;
    public TextView garbageText;
    public PermissionHelper vipStatusHelper;
    public int cleanGarbageCount;
    public double storagePercent;
    public TextView storageText;
    public int storageProgress;
    public View headerView;
    public TextView totalSpaceText;
    public boolean isScanning;
    public TextView usedSpaceText;
    public TextView freeSpaceText;
    public LinearLayout topBarBusinessLayout;
    public TextView percentText;
    public PullZoomScrollView dropScrollView;
    public String channelId;
    public ImageView arrowImage;
    public Button confirmButton;
    public LinearLayout menuLayout;
    /**
     * View id of a tool whose launch waits on the storage-permission dialog. It is 0 when nothing
     * is waiting, and performToolAction resets it to 0 after handling.
     */
    public int pendingToolId;
    public Button cancelButton;
    public Button okButton;
    public PopupWindow menuPopup;
    public CheckBox agreeCheckBox;
    public ListView menuListView;
    public MaterialCardView wxCard;
    public MaterialCardView bigVideoCard;
    public MaterialCardView notifyCleanCard;
    public MaterialCardView qqCard;
    public MaterialCardView appCard;
    public MaterialCardView rateCard;
    public MaterialCardView bigFileCard;
    public MaterialCardView videoCard;
    public MaterialCardView picturesCard;
    /**
     * Set to the VIP dialog when the pay button is tapped, so the get_payed_ok observer can
     * dismiss that exact dialog once payment is confirmed.
     */
    public CustomDialog payDialog;
    /**
     * Kept in a field because it is registered with observeForever, which is not tied to the
     * lifecycle; onDestroy needs this exact instance to remove it.
     */
    public EventObserver<Object> payedObserver;
    public TextView vipInfoText;
    /**
     * Pay button of the most recently bound VIP dialog. choose hides its badge after an order is
     * posted, and it stays null until that dialog has been shown once.
     */
    public BadgeTextView payBadge;
    public AppCompatTextView feedbackInfoText;
    public LottieAnimationView freeProgressView;
    /**
     * Bound by showVipDailog; the get_paystatement_vippaystatus observer rewrites its text only
     * while it is non-null, so status updates arriving before the dialog was first shown are
     * dropped.
     */
    public TextView titleInfoView;
    /**
     * Created on the first call to changeSize2String and reused afterwards. The one-decimal
     * pattern serves small KB and MB values and sizes of 10 GB and more.
     */
    public DecimalFormat decimalFormatOne;
    public DecimalFormat decimalFormatTwo;
    public ImageView scanImage;
    public ImageView checkImage;
    public ImageView shareImage;
    public ImageView likeImage;
    public TextView memoryText;
    public TextView cacheText;
    public TextView appCountText;
    public long lastCleanTime;
    public long lastSizeTime;
    public RelativeLayout topBarLayout;
    public ImageView vipHintImage;
    public TextView cleanButtonText;
    public TextView sizeText;
    public TextView unitText;
    public ImageView closeImage;
    public MaterialCardView toolsCard;
    public boolean isShowingRate = false;
    public boolean hasContentView = false;
    /**
     * The message.what value handleCleanMessage reacts to; 0x18 is 24 in decimal, and any other
     * value is ignored.
     */
    public final int CLEAR_COMPLETE = 0x18;
    /**
     * 1024 shifted right by 5 is 1024 / 32, which equals 32.
     */
    public final int REQUEST_CODE_SD_B = 1024 >> 5;
    public final int CARD_ID_TOOLS = 25;
    public final int REQUEST_CODE_SD_C = 0x23;
    public boolean hasLoaded = false;
    public int clickCount = 0;
    public boolean isShowingMenu = false;
    public long currentTime = 0L;
    public int scanProgress = 0;
    public boolean isStopped = false;
    public boolean isExpanded = false;
    public boolean isFirstIn = true;
    public final int UPLOAD_USER_LEVEL = 42;
    /**
     * Created with the no-argument Handler constructor, so it binds to the looper of the thread
     * that builds the fragment.
     */
    public Handler storageHandler = new Handler();
    public int cleanCount = 0;
    public int garbageCount = 0;
    public long lastCheckTime = 0L;
    public String[] titleArray = new String[]{"我的相册", "我的收藏", "我的银行卡", "设置", "意见反馈"};
    public String[] shareArray = new String[]{"发起群聊", "添加朋友", "视屏聊天", "扫一扫", "拍照分享"};
    /**
     * These three arrays are final, one-element holders. The anonymous listeners in showVipDailog
     * write element 0, and the pay button reads all three when it calls choose. The initial values
     * only matter if choose runs before the dialog has set a selection.
     */
    public final String[] payTotalArray = new String[]{"0.01"};
    public final String[] payTypeArray = new String[]{"wx"};
    public final String[] memberSuffixArray = new String[]{"(月会员)"};
    /**
     * Starts true and is cleared on the first onResume.
     */
    public boolean isPaused = true;
    /**
     * Set in onPause and cleared by setUserVisibleHint when the fragment is visible and resumed
     * again.
     */
    public boolean isHidden = false;
    /**
     * Shared by fadeOutView and fadeInView so that a call can detect or cancel the animation
     * started by an earlier call.
     */
    public AlphaAnimation hideAnimation = null;
    public AlphaAnimation showAnimation = null;

    /**
     * Keeps only a WeakReference, so messages still queued on this handler do not keep a destroyed
     * fragment and its views in memory.
     */
    public static class MainHandler extends Handler {
        public WeakReference<ToolFragment> activityRef;

        public MainHandler(ToolFragment activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Both checks are needed: the reference field could be null, and the referent may
            // already have been garbage-collected. In either case the message is silently dropped.
            if (activityRef != null && activityRef.get() != null) {
                ToolFragment.dispatchMessage(activityRef.get(), msg);
            }
        }
    }

    /**
     * A static bridge, so MainHandler does not have to call an instance method on the fragment
     * directly.
     */
    public static void dispatchMessage(ToolFragment instance, Message msg) {
        instance.handleCleanMessage(msg);
    }

    /**
     * Divides through BigDecimal values built from Double.toString, so the shortest decimal form
     * of each double is used instead of its binary expansion, then rounds half-up to scale digits.
     * Example: div(10, 3, 2) gives 3.33, and div(2.675, 1, 2) gives 2.68 because "2.675" is exact
     * in decimal. A v2 of 0 makes BigDecimal.divide throw ArithmeticException.
     */
    public static double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        return new BigDecimal(Double.toString(v1)).divide(new BigDecimal(Double.toString(v2)), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Returns the external storage root only when the medium is mounted and writable; otherwise it
     * returns an empty string, so callers must check the result before building file paths from
     * it.
     */
    public static String getSdPath() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && Environment.getExternalStorageDirectory().canWrite()
                ? Environment.getExternalStorageDirectory().getPath() : "";
    }

    /**
     * Null views are ignored, and the fade runs only when the view is currently VISIBLE.
     */
    public final void fadeOutView(View fadeOutView) {
        if (fadeOutView == null) {
            return;
        }

        if (fadeOutView.getVisibility() == View.VISIBLE) {
            // 已在渐隐中则不重复执行
            if (hideAnimation != null) {
                return;
            }

            // Fades alpha from 1 to 0 over 600 ms. setFillAfter keeps the view transparent after
            // the last frame, until the end callback removes it.
            hideAnimation = new AlphaAnimation(1.0f, 0.0f);
            hideAnimation.setDuration(600);
            hideAnimation.setFillAfter(true);

            hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // GONE takes the view out of layout, so the invisible hint no longer takes up
                    // space or receives touches.
                    fadeOutView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            fadeOutView.startAnimation(hideAnimation);
        }
    }

    /**
     * Always ends with the view VISIBLE, even if a previous fade-in was still running.
     */
    public final void fadeInView(View fadeInView) {
        if (fadeInView == null) {
            return;
        }

        //无论本View是否正在展示过程中，强制显示
        //如果仍然在显示中，停止动画
        if (showAnimation != null) {
            showAnimation.cancel();
        }

        // Visibility is set before the animation starts, because a GONE view is not drawn and the
        // fade-in would not show.
        fadeInView.setVisibility(View.VISIBLE);

        // A new 0-to-1 animation is created for each call and stored, so the next call can cancel
        // it.
        showAnimation = new AlphaAnimation(0.0f, 1.0f);
        showAnimation.setDuration(600);
        showAnimation.setFillAfter(true);

        fadeInView.startAnimation(showAnimation);
    }

    /**
     * 点击赞一个，显示评分界面
     */
    public final void showRateDialog() {
        // Shows a rating prompt in the shared dailog_good_main layout: close dismisses it, the
        // confirm action calls DeviceUtils2.goodShow, and the second action opens feedback.
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dailog_good_main) {
            @Override
            public void onBind(final CustomDialog dialog, View v) {
                final ImageView button_close = (ImageView) v.findViewById(R.id.btn_close);
                final TextView button_info = (TextView) v.findViewById(R.id.tv_info);
                final TextView tv_good = (TextView) v.findViewById(R.id.tv_sure);
                final TextView tv_error = (TextView) v.findViewById(R.id.tv_error);
                String channelId = DeviceUtils2.getContext().getString(R.string.channel_id);
                // The confirm label depends on the channel_id string resource. Ids that match no
                // branch get the same label as the first branch.
                if (null != channelId) {
                    if (channelId.equals("20230421")) {
                        tv_good.setText("前往应用市场给好评");
                    } else if (channelId.equals("20230211")) {
                        tv_good.setText("前往软件商店给好评");
                    } else if (channelId.equals("20230422") || channelId.equals("20230423")) {
                        tv_good.setText("前往应用商店给好评");
                    } else {
                        tv_good.setText("前往应用市场给好评");
                    }
                }

                button_info.setText("\n任何软件都要经历孕育、诞生、成长、成熟阶段，目前正处于成长阶段，哪怕每天工作到凌晨一两点，也尽最大努力做好这个产品。不久将来，它将会是越来越好的软件。\n\n喜欢就给个好评吧，祝您开心快乐！\n\n(点击下方按钮即将跳转到应用市场写评论)");

                button_close.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                tv_good.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The store hand-off runs before the dialog is dismissed, while the
                        // activity from getActivity is still the one in front.
                        DeviceUtils2.goodShow(getActivity());
                        dialog.dismiss();
                    }
                });
                tv_error.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), ActivityFeedback.class));
                        dialog.dismiss();
                    }
                });

            }
        }).setMaskColor(getResources().getColor(com.kongzue.dialogx.R.color.black30));//自定义遮罩层颜色
    }

    /**
     * 会员功能提示框
     */
    public final void showVipHintDialog() {
        // Reuses the rating dialog layout and relabels it as a VIP notice: the title changes,
        // tv_sure becomes "go open membership" and tv_error becomes a small cancel button.
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dailog_good_main) {
            @Override
            public void onBind(final CustomDialog dialog, View v) {
                final ImageView button_close = (ImageView) v.findViewById(R.id.btn_close);
                final TextView button_info = (TextView) v.findViewById(R.id.tv_info);
                final TextView tv_sure = (TextView) v.findViewById(R.id.tv_sure);
                final TextView tv_cancel = (TextView) v.findViewById(R.id.tv_error);
                ((TextView) v.findViewById(R.id.btn_title)).setText("会员功能提示");
                button_info.setText(new StringBuilder().append("　　")
                        .append("若您试用后觉得软件不错，对此软件打赏支持作者。\n")
                        .append("　　")
                        .append("任何软件都需要盈利才能坚持下去。以前作者的软件一直采用免费加广告的模式，从中赚取一些广告费来维持。但是很多人不喜欢广告，作者也不喜欢。\n")
                        .append("　　")
                        .append("而软件还需承担服务器、人力、办公室等办公成本，作者希望做一些改变。我们公平的交易，若您试用后觉得软件不错，付费支持软件。")
                        .toString());
                tv_sure.setText("前往开通会员");
                tv_cancel.setText("取消");
                tv_cancel.setTextSize(13.0f);
                button_close.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                tv_sure.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the purchase dialog first, then closes this notice, so the user
                        // moves straight from the notice into the plan picker.
                        showVipDailog();
                        dialog.dismiss();
                    }
                });
                tv_cancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        }).setMaskColor(getResources().getColor(com.kongzue.dialogx.R.color.black30));
    }

    public void updateSpaceData() {
    }

    public void updateMainData() {
    }

    public void updateSpace() {
    }

    /**
     * Dismisses the overflow menu and clears the field before opening the share dialog, so later
     * isShowing checks do not act on a stale popup.
     */
    private void onShareClick(View view) {
        if (menuPopup != null && menuPopup.isShowing()) {
            menuPopup.dismiss();
            menuPopup = null;
        }
        showShareDialog();
    }

    /**
     * Follows the same popup teardown as onShareClick, then opens the rating dialog.
     */
    private void onLikeClick(View view) {
        if (menuPopup != null && menuPopup.isShowing()) {
            menuPopup.dismiss();
            menuPopup = null;
        }
        showRateDialog();
    }

    /**
     * Handles "send install package". When a PermissionHelper2 exists and storage permission is
     * missing, it opens the permission dialog, toasts a hint and stops. Otherwise it shows a
     * loading dialog, copies the app's own package file on a background task, and shares it when
     * the copy finishes. When permissionHelper is null, the permission check is skipped.
     */
    private void onSharePositiveClick(AlertDialog dialog1, View
            v) {
        dialog1.dismiss();
        //发送安装包
        if (permissionHelper != null) {
            permissionHelper.hasStoragePermission();
            //申请SD存储卡权限
            if (!permissionHelper.hasStoragePermission()) {
                permissionHelper.showHomePagePermissionDialog();

                Toast.makeText(getActivity(), "需要给于存储权限", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        DialogUtils.LoadingDialog(getActivity());
        // getPackageResourcePath returns the file path of this app's installed package, which is
        // the file both copied and shared.
        final String apkPath = DeviceUtils2.getContext().getPackageResourcePath();

        new BackgroundTask(getActivity()) {
            @Override
            public void doInBackground() {
                // Runs in BackgroundTask.doInBackground, off the main thread. FileCleaner reads
                // the whole package into a byte array and writes it to a subfolder of the external
                // storage directory built from DeviceUtils2.getToolsInfo().
                FileCleaner.saveFile(FileCleaner.getBytes(apkPath), StoragePaths.getExternalStorageDir().concat(DeviceUtils2.getToolsInfo() + "/应用管理/安装包/"), "万能检讨书.apk");
            }

            @Override
            public void onPostExecute() {
                // Closes the loading dialog through the static DialogUtils.dialog that
                // LoadingDialog set up. The share then uses the original package path, not the
                // copy written just before.
                DialogUtils.dialog.dismiss();
                DeviceUtils2.CommonShare(apkPath, getActivity());
            }
        }.execute();
    }

    public static void onShareNegativeClick(AlertDialog dialog1, View
            v) {
        dialog1.dismiss();
    }

    /**
     * Must run after the dialog is shown, because getButton returns the buttons only once they
     * exist. Replacing their click listeners also removes AlertDialog's automatic dismiss, which
     * is why each handler dismisses the dialog itself.
     */
    private void setShareDialogListeners(final AlertDialog dialog1, DialogInterface dialog2) {
        final View positiveButton = dialog1.getButton(AlertDialog.BUTTON_POSITIVE);
        final View negativeButton = dialog1.getButton(AlertDialog.BUTTON_NEGATIVE);
        positiveButton.setOnClickListener(v -> onSharePositiveClick(dialog1, v));
        negativeButton.setOnClickListener(v -> onShareNegativeClick(dialog1, v));
    }

    /**
     * 分享弹出框
     */
    public final void showShareDialog() {
        // Both buttons are created with null listeners and wired later in onShow, so the positive
        // button can decide for itself whether and when to close the dialog.
        final AlertDialog dialog = new MaterialAlertDialogBuilder(getActivity())
                .setPositiveButton(R.string.发送安装包, null)
                .setNegativeButton(R.string.取消, null)
                .create();
        dialog.setTitle(getString(R.string.text_share));

        // 设置View
        View view = getLayoutInflater().inflate(R.layout.dialog_share, null);
        dialog.setView(view);

        TextView tv_share = (TextView) view.findViewById(R.id.tv_share);

        tv_share.setText("\n如果你喜欢本软件，可以将本软件分享给朋友\n也可以分享到群里，以防万一。 ~_~\n发送安装包：将本软件的安装包直接发送给朋友");

        // 显示后设置按钮的点击事件
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog2) {
                setShareDialogListeners(dialog, dialog2);
            }
        });

        // 显示对话框
        dialog.show();

        // 加宽弹窗
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Widens the dialog to about 90% of the screen with integer math: 1080 px gives 1080 / 10
        // * 9 = 972, and 1085 px also gives 972 because the division truncates. It is set after
        // show() so the width is not overwritten when the window is first laid out.
        layoutParams.width = (getResources().getDisplayMetrics().widthPixels / 10 * 9);
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * 更新底部文字
     */
    public final void updateCleanButton() {
        scanHintText.setVisibility(View.VISIBLE);
        cleanButtonText.setBackgroundResource(R.drawable.mainmanager_btn_yellow_0);
        if (AppPreferences.getInstance().getInt("clean_last_click_clean_garbage", 0) == 0) {
            AppPreferences.getInstance().putInt("clean_last_click_clean_garbage", TimeUtils.getTimeByDay());
            scanHintText.setText(getResources().getString(R.string.mainmanager_garbage_phone_clean1_0));
        } else {
            if (TimeUtils.getTimeByDay() == AppPreferences.getInstance().getInt("clean_last_click_clean_garbage", 0)) {
                long todayCleanSize = AppPreferences.getInstance().getLong("clean_today_total_clean_garbage", 0);
                if (todayCleanSize > 0) {
                    // Example: a stored total of a few megabytes is shown as "deleted today in
                    // total" followed by the size formatted by DeviceUtils2.formetSizeThreeNumber.
                    scanHintText.setText("今日累计删除" + DeviceUtils2.formetSizeThreeNumber(todayCleanSize));
                } else {
                    scanHintText.setText(getResources().getString(R.string.mainmanager_garbage_phone_clean1_0));
                }
            } else {
                scanHintText.setText(getResources().getString(R.string.mainmanager_garbage_phone_clean1_0));
            }
        }
    }

    public final void refreshCleanHint() {
    }

    public final void ensureActivity() {
        getActivity();
    }

    /**
     * Shown when a login button is pressed before the agreement checkbox is ticked; the toast
     * lists every document that must be accepted.
     */
    public final void showPrivacyTip() {
        ToastUtil.show("请先勾选同意\"《隐私政策》、《用户协议》、《会员服务协议》、《第三方（SDK）信息共享清单》、《个人信息采集清单》和《儿童隐私保护声明》\"");
    }

    public final void refreshToolState() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Clears the first-resume flag, then runs the refresh hooks in a fixed order on each resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isPaused) {
            isPaused = false;
        }

        ensureActivity();
        refreshCleanHint();
        updateSpace();
    }

    @Override
    public void onPause() {
        // The flag is set before the superclass pause, and setUserVisibleHint later uses it to
        // notice the return to view.
        isHidden = true;
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 初始化权限回调
     */
    @Override
    public void lazyLoad2() {
        long startTime = System.currentTimeMillis();
        permissionHelper = new PermissionHelper2(getActivity());
        permissionHelper.setPermissionListener(new PermissionHelper2.PermissionListener() {
            @Override
            public void goSetting() {
            }

            @Override
            public void onAuthAgreement() {
            }

            @Override
            public void onDenied() {
                // 部分拒绝时，只要有存储权限仍继续执行
                if (permissionHelper.hasStoragePermission()) {
                    performToolAction();
                }
            }

            @Override
            public void onGranted() {
                performToolAction();
            }
        });
        // The permission state is checked only after the user has accepted the privacy agreement,
        // so no permission work happens before consent.
        if (PrivacyHelper.isAuthUserAgreement()) {
            permissionHelper.hasStoragePermission();
        }
    }

    /**
     * 获得权限后继续执行之前点击的工具
     */
    @SuppressLint("NonConstantResourceId")
    public final void performToolAction() {
        switch (pendingToolId) {
            case R.id.appmanager_mainmanager_scan_garbage_0_1_btn:
                openGarbageClean();
                break;
            case R.id.ai_item_main_content_app:
                openScreenActivity();
                break;
            case R.id.mainmanger_layoutid_all_file:
                openFileManager();
                break;
            case R.id.tools7_files:
                openPictureWaterActivity();
                break;
            case R.id.tools8_pictures:
                openPictureNineActivity();
                break;
            case R.id.mainmanger_layoutid_fragment_main_qq_contet_0:
                openCompassActivity();
                break;
            case R.id.mainmanger_layoutid_fragment_main_content_wx_0:
                openClockActivity();
                break;
            case R.id.mainmanger_layoutid_fragment_main_content_rate_0:
                showVibrationDialog();
                break;
            case R.id.mainmanger_layoutid_fragment_main_notity_clean2_0:
                openRulerActivity();
                break;
            case R.id.mainmanger_layoutid_fragment_main_video_conetent_big_0:
                openLedActivity();
                break;
            case R.id.tools9_vedio:
                openColorPictureActivity();
                break;
            case R.id.tools6_bigfile:
                openRuler();
                break;
            default:
                break;
        }
        // The reset comes after the switch so that a later grant callback does not open the same
        // tool a second time. The helper calls that follow refresh its state and release its
        // callbacks.
        pendingToolId = 0;
        permissionHelper.refreshStoragePermissionState();
        permissionHelper.clearHandlerCallBack();
        permissionHelper.statisticAuthorizationUser();
    }

    /**
     * Uses a 60-second window measured from click_main_0_again_time. Inside the window, state 0
     * opens the detail screen, state 1 opens the finish screen with empty-result extras, and any
     * other state opens nothing. Outside the window, which includes the first use when the stamp
     * defaults to 0 and the elapsed time is the full epoch time, the window restarts and the
     * detail screen opens.
     */
    public final void openGarbageClean() {
        long lastSpaceClickTime = System.currentTimeMillis() - PreferenceStore.getInstance().getLong("click_main_0_again_time", 0L);
        if (lastSpaceClickTime < 60 * 1000) {
            if (PreferenceStore.getInstance().getInteger("click_main_0", 0) == 0) {
                getActivity().startActivity(new Intent(getActivity(), CleanDetailActivity.class));
            } else if (PreferenceStore.getInstance().getInteger("click_main_0", 0) == 1) {

                // The finish screen receives its source, content type, page keys and a garbageSize
                // of 0, so it shows a finished result without running a new scan.
                Intent finishIntent = new Intent(getActivity(), CleanFinishActivity.class);
                finishIntent.putExtra("clean_comefrom", "clean_comefrom_main");
                finishIntent.putExtra("clean_content", "clean_content_memoryClean");
                finishIntent.putExtra("page", "click_main_0");
                finishIntent.putExtra("clicked", "click_main_0");
                finishIntent.putExtra("garbageSize", 0);
                startActivity(finishIntent);
            }

        } else {
            PreferenceStore.getInstance().setLong("click_main_0_again_time", System.currentTimeMillis());
            getActivity().startActivity(new Intent(getActivity(), CleanDetailActivity.class));//重新开始算时间
        }

        // The state is reset to 0 after every call, so inside the window the finish screen appears
        // only if other code has set click_main_0 to 1 in between.
        PreferenceStore.getInstance().setInteger("click_main_0", 0);
        PreferenceStore.getInstance().setLong("click_main_0_time", System.currentTimeMillis());
    }

    public final void openRecentFiles() {
        startActivity(new Intent(getActivity(), RecentFileActivity.class));
    }

    /**
     * Opens the compass and updates its click_main_3 keys. Outside the 60-second window it
     * restarts the window stamp. In every case it then resets the state to 0, increments the count
     * (for example 4 becomes 5), and stamps the time. updateScanHint reads the same state key.
     */
    public final void openCompassActivity() {
        long lastSpaceClickTime = System.currentTimeMillis() - PreferenceStore.getInstance().getLong("click_main_3_again_time", 0L);
        if (lastSpaceClickTime < 60 * 1000) {
            if (PreferenceStore.getInstance().getInteger("click_main_3", 0) != 0) {
                PreferenceStore.getInstance().getInteger("click_main_3", 0);
            }
        } else {
            PreferenceStore.getInstance().setLong("click_main_3_again_time", System.currentTimeMillis());
        }
        getActivity().startActivity(new Intent(getActivity(), CompassActivity.class));
        PreferenceStore.getInstance().setInteger("click_main_3", 0);

        PreferenceStore.getInstance().setInteger("click_main_3_count", PreferenceStore.getInstance().getInteger("click_main_3_count", 0) + 1);
        PreferenceStore.getInstance().setLong("click_main_3_time", System.currentTimeMillis());
    }

    public final void openFileManager() {
        getActivity().startActivity(new Intent(getActivity(), FileManagerActivity.class));
    }

    public final void openPictureNineActivity() {
        getActivity().startActivity(new Intent(getActivity(), PictureNineActivity.class));
    }

    public final void openPictureWaterActivity() {
        getActivity().startActivity(new Intent(getActivity(), PictureWaterActivity.class));
    }

    /**
     * Follows the same bookkeeping as openCompassActivity, for the clock tool under the
     * click_main_1 keys.
     */
    public final void openClockActivity() {
        long lastSpaceClickTime = System.currentTimeMillis() - PreferenceStore.getInstance().getLong("click_main_1_again_time", 0L);
        if (lastSpaceClickTime < 60 * 1000) {
            if (PreferenceStore.getInstance().getInteger("click_main_1", 0) != 0) {
                PreferenceStore.getInstance().getInteger("click_main_1", 0);
            }
        } else {
            PreferenceStore.getInstance().setLong("click_main_1_again_time", System.currentTimeMillis());
        }
        getActivity().startActivity(new Intent(getActivity(), ClockActivity.class));
        PreferenceStore.getInstance().setInteger("click_main_1", 0);
        PreferenceStore.getInstance().setInteger("click_main_1_count", PreferenceStore.getInstance().getInteger("click_main_1_count", 0) + 1);
        PreferenceStore.getInstance().setLong("click_main_1_time", System.currentTimeMillis());
    }

    /**
     * Follows the same bookkeeping as openCompassActivity, for the screen tool under the
     * click_main_4 keys.
     */
    public final void openScreenActivity() {
        long lastSpaceClickTime = System.currentTimeMillis() - PreferenceStore.getInstance().getLong("click_main_4_again_time", 0L);
        if (lastSpaceClickTime < 60 * 1000) {
            if (PreferenceStore.getInstance().getInteger("click_main_4", 0) != 0) {
                PreferenceStore.getInstance().getInteger("click_main_4", 0);
            }
        } else {
            PreferenceStore.getInstance().setLong("click_main_4_again_time", System.currentTimeMillis());
        }
        getActivity().startActivity(new Intent(getActivity(), ScreenActivity.class));
        PreferenceStore.getInstance().setInteger("click_main_4", 0);
        PreferenceStore.getInstance().setInteger("click_main_4_count", PreferenceStore.getInstance().getInteger("click_main_4_count", 0) + 1);
        PreferenceStore.getInstance().setLong("click_main_4_time", System.currentTimeMillis());
    }

    /**
     * Follows the same bookkeeping as openCompassActivity, for the ruler under the click_main_5
     * keys. openRuler opens the same activity with no bookkeeping.
     */
    public final void openRulerActivity() {
        long lastSpaceClickTime = System.currentTimeMillis() - PreferenceStore.getInstance().getLong("click_main_5_again_time", 0L);
        if (lastSpaceClickTime < 60 * 1000) {
            if (PreferenceStore.getInstance().getInteger("click_main_5", 0) != 0) {
                PreferenceStore.getInstance().getInteger("click_main_5", 0);
            }
        } else {
            PreferenceStore.getInstance().setLong("click_main_5_again_time", System.currentTimeMillis());
        }
        getActivity().startActivity(new Intent(getActivity(), RulerActivity.class));
        PreferenceStore.getInstance().setInteger("click_main_5", 0);
        PreferenceStore.getInstance().setInteger("click_main_5_count", PreferenceStore.getInstance().getInteger("click_main_5_count", 0) + 1);
        PreferenceStore.getInstance().setLong("click_main_5_time", System.currentTimeMillis());
    }

    public final void openColorPictureActivity() {
        getActivity().startActivity(new Intent(getActivity(), ColorPictureActivity.class));
    }

    /**
     * Follows the same bookkeeping as openCompassActivity, for the LED tool under the click_main_2
     * keys.
     */
    public final void openLedActivity() {

        long lastSpaceClickTime = System.currentTimeMillis() - PreferenceStore.getInstance().getLong("click_main_2_again_time", 0L);
        if (lastSpaceClickTime < 60 * 1000) {
            if (PreferenceStore.getInstance().getInteger("click_main_2", 0) != 0) {
                PreferenceStore.getInstance().getInteger("click_main_2", 0);
            }
        } else {
            PreferenceStore.getInstance().setLong("click_main_2_again_time", System.currentTimeMillis());
        }
        getActivity().startActivity(new Intent(getActivity(), LedActivity.class));
        PreferenceStore.getInstance().setInteger("click_main_2", 0);
        PreferenceStore.getInstance().setInteger("click_main_2_count", PreferenceStore.getInstance().getInteger("click_main_2_count", 0) + 1);
        PreferenceStore.getInstance().setLong("click_main_2_time", System.currentTimeMillis());
    }

    public final void openAppManager() {
        startActivity(new Intent(getActivity(), AppManagerActivity.class));
    }

    /**
     * Records the click_main_6 window stamp, then shows a 90%-wide dialog. button1 stops the
     * vibration and button2 starts a repeating pattern. The dismiss listener also cancels, so the
     * device does not keep vibrating after the dialog closes. The count and time keys are updated
     * after the dialog is shown.
     */
    public final void showVibrationDialog() {

        long lastSpaceClickTime = System.currentTimeMillis() - PreferenceStore.getInstance().getLong("click_main_6_again_time", 0L);
        if (lastSpaceClickTime < 60 * 1000) {
            if (PreferenceStore.getInstance().getInteger("click_main_6", 0) != 0) {
                PreferenceStore.getInstance().getInteger("click_main_6", 0);
            }
        } else {
            PreferenceStore.getInstance().setLong("click_main_6_again_time", System.currentTimeMillis());
        }

        // The Vibrator is fetched once and captured by all three lambdas, so start and cancel act
        // on the same service object.
        Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        AlertDialog dialog = new MaterialAlertDialogBuilder(getActivity()).create();

        View mView = View.inflate(getActivity(), R.layout.dialog_vibration, null);
        dialog.setView(mView);
        MaterialButton button1 = mView.findViewById(R.id.button1);
        MaterialButton button2 = mView.findViewById(R.id.button2);

        button1.setOnClickListener(v -> cancelVibration(vibrator, v));
        button2.setOnClickListener(v -> startVibration(vibrator, v));

        dialog.setOnDismissListener(dialog1 -> cancelVibrationOnDismiss(vibrator, dialog1));
        dialog.show();

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Uses the same 90%-of-width integer formula as the share dialog, for example 1080 px
        // gives 972 px. It is applied after show().
        params.width = getActivity().getResources().getDisplayMetrics().widthPixels / 10 * 9;
        dialog.getWindow().setAttributes(params);

        PreferenceStore.getInstance().setInteger("click_main_6", 0);
        PreferenceStore.getInstance().setInteger("click_main_6_count", PreferenceStore.getInstance().getInteger("click_main_6_count", 0) + 1);
        PreferenceStore.getInstance().setLong("click_main_6_time", System.currentTimeMillis());
    }

    /**
     * With repeat index 0, the pattern loops from its first entry until cancel is called. One
     * cycle lasts 100 + 100 + 100 + 1000 = 1300 ms, of which 1100 ms are vibration.
     */
    public static void startVibration(Vibrator vibrator, View v) {
        long[] pattern = {100, 100, 100, 1000}; // 停止 开启 停止 开启
        int repeat_ = 0;
        vibrator.vibrate(pattern, repeat_);
    }

    public static void cancelVibration(Vibrator vibrator, View v) {
        vibrator.cancel();
    }

    public static void cancelVibrationOnDismiss(Vibrator vibrator, DialogInterface dialog) {
        vibrator.cancel();
    }

    /**
     * Opens the ruler screen without touching any click_main keys; only the tools6_bigfile card
     * uses this path, with no fast-click guard.
     */
    public final void openRuler() {
        getActivity().startActivity(new Intent(getActivity(), RulerActivity.class));

    }

    /**
     * Writes a byte count into a value view and a unit view. A unit changes once the value reaches
     * 1000 of the previous unit, while the arithmetic uses 1024. Examples: 0 or less shows "0 MB";
     * 1000 B shows "1.0 KB"; 150,000 B is shifted right by 10 to "146 KB"; 5,000,000 B gives 4882
     * / 1024 = "4.8 MB"; 5 GiB gives 5120 / 1024 = "5.00 GB".
     */
    public void changeSize2String(TextView tv, TextView tvUnit, long size) {
        if (null == decimalFormatOne) {
            decimalFormatOne = new DecimalFormat("0.0");
        }
        if (null == decimalFormatTwo) {
            decimalFormatTwo = new DecimalFormat("0.00");
        }

        if (size <= 0) {
            tvUnit.setText("MB");
            tv.setText(String.valueOf(0));
        } else if (size < 1000) {
            tvUnit.setText("B");
            tv.setText(String.valueOf(size));
        } else if (size < (1L << 10) * 1000) {
            tvUnit.setText("KB");
            // From 100 KB up, the value is truncated to a whole number by the shift. Below that,
            // one decimal is shown, rounded by DecimalFormat's default half-even mode.
            if (size >= (1L << 10) * 100/*100KB*/) {
                tv.setText(String.valueOf(size >> 10));
            } else {
                tv.setText(decimalFormatOne.format(size / 1024.0f));
            }
        } else if (size < (1L << 20) * 1000) {
            tvUnit.setText("MB");
            if (size >= ((1L << 20) * 100) /*100MB*/) {
                tv.setText(String.valueOf(size >> 20));
            } else {
                tv.setText(decimalFormatOne.format((size >> 10) / 1024.0f));
            }
        } else {
            tvUnit.setText("GB");
            // From 10 GiB up, one decimal is shown; below that, two decimals.
            if (size >= (10 * (1L << 30))/*10GB*/) {
                tv.setText(decimalFormatOne.format((size >> 20) / 1024.0f));
            } else {
                tv.setText(decimalFormatTwo.format((size >> 20) / 1024.0f));
            }
        }
    }

    /**
     * Places a membership order. If any argument is null, nothing happens. For pay types
     * containing "wx" with a non-empty total, the amount in fen comes from MoneyUtils.yuan2Fen; if
     * that returns 0, the string from changeY2F is parsed instead, when it is non-empty. Other
     * types use 1 as the fen amount, but the zfb branch sends the original yuan string instead.
     */
    public void choose(String total, String payType, String payContent) {
        if (total != null && payType != null && payContent != null) {
            int totalFen;
            if (payType.contains("wx") && !total.isEmpty()) {
                totalFen = MoneyUtils.yuan2Fen(total);
                if (totalFen == 0 && MoneyUtils.changeY2F(total) != null && !MoneyUtils.changeY2F(total).isEmpty()) {
                    totalFen = Integer.parseInt(MoneyUtils.changeY2F(total));
                }
            } else {
                totalFen = 1;
            }
            // Only logged-in users reach the payment calls; records the analytics event and stores
            // "tool" as where the payment started.
            if (VipPayHelper.getUserLoginedStatusLocal()) {
                AnalyticsEvents.onEventObject("umeng_vip_button_clicked",
                        DeviceUtils2.getContext().getString(R.string.versionName), "vip_tab2_logined_clicked");
                AppPreferences.getInstance().putString("set_vip_where_payed", "tool");
                // "wx" is tested before "zfb", so a type string containing both goes to the
                // WeChat-style order. A type containing neither also falls through to a
                // WeChat-style order. VipPayHelper.useV3Pay chooses between the two request
                // formats.
                if (payType.contains("wx")) {
                    if (VipPayHelper.useV3Pay) {
                        WxAppPayInfo3 info = new WxAppPayInfo3();
                        info.setDescription(payContent);
                        info.setTotal(totalFen);
                        info.setAttach(payContent);
                        VipPayHelper.postWxPayData3((AppCompatActivity) getActivity(), Boolean.TRUE, info);
                    } else {
                        WxAppPayInfo info = new WxAppPayInfo();
                        info.setDescription(payContent);
                        info.setTotal(totalFen);
                        info.setAttach(payContent);
                        VipPayHelper.postWxPayData((AppCompatActivity) getActivity(), Boolean.TRUE, info);
                    }
                    if (payBadge != null) {
                        payBadge.setBadgeShown(false);
                    }
                } else if (payType.contains("zfb")) {
                    if (VipPayHelper.useV3Pay) {
                        AliAppPayInfo3 info = new AliAppPayInfo3();
                        info.setSubject(payContent);
                        info.setTotal(total);
                        info.setBody(payContent);
                        VipPayHelper.postAliPayData3((AppCompatActivity) getActivity(), Boolean.TRUE, info);
                    } else {
                        AliAppPayInfo info = new AliAppPayInfo();
                        info.setSubject(payContent);
                        info.setTotal(total);
                        info.setBody(payContent);
                        VipPayHelper.postAliPayData((AppCompatActivity) getActivity(), Boolean.TRUE, info);
                    }
                    if (payBadge != null) {
                        payBadge.setBadgeShown(false);
                    }
                } else {
                    if (VipPayHelper.useV3Pay) {
                        WxAppPayInfo3 info = new WxAppPayInfo3();
                        info.setDescription(payContent);
                        info.setTotal(totalFen);
                        info.setAttach(payContent);
                        VipPayHelper.postWxPayData3((AppCompatActivity) getActivity(), Boolean.TRUE, info);
                    } else {
                        WxAppPayInfo info = new WxAppPayInfo();
                        info.setDescription(payContent);
                        info.setTotal(totalFen);
                        info.setAttach(payContent);
                        VipPayHelper.postWxPayData((AppCompatActivity) getActivity(), Boolean.TRUE, info);
                    }
                    if (payBadge != null) {
                        payBadge.setBadgeShown(false);
                    }
                }
            } else {
                // Without a login, it shows a toast and calls logoIn on a newly created MyFragment
                // instance.
                ToastUtil.show("请先登录");
                new MyFragment().logoIn();
            }
        }
    }

    public final void onVipStatusEvent(Boolean tag) {
    }

    @Override
    public int getContentViewId() {
        hasContentView = true;
        return R.layout.mainmanager_mynewtool_srcollview;
    }

    @Override
    public void initView() {
        Long startTime = System.currentTimeMillis();

        mainHandler = new MainHandler(ToolFragment.this);

        videoContentImage = (ImageView) obtainView(R.id.mainmanger_layoutid_fragment_main_video_contet_img2_0);
        cleanMainLayout = (RelativeLayout) obtainView(R.id.rl_clean_mainpage_all);
        topBarLayout = (RelativeLayout) obtainView(R.id.mainmanger_layoutid_fragment_main_top_barview_0);
        dropScrollView = (PullZoomScrollView) obtainView(R.id.mainmanger_layoutid_fragment_main_main_0);

        cleanMainLayout.setBackgroundColor(this.getResources().getColor(R.color.main_bg_new));
        topBarLayout.setBackgroundColor(this.getResources().getColor(R.color.main_bg_new));
        dropScrollView.setBackgroundColor(this.getResources().getColor(R.color.main_bg_new));
        RelativeLayout layoutTop = (RelativeLayout) obtainView(R.id.mainmanger_layoutid_fragment_main_main_top_0);
        scanGarbageLayout = (RelativeLayout) obtainView(R.id.appmanager_mainmanager_scan_garbage_0_1_btn);
        marketBusinessLayout = (RelativeLayout) obtainView(R.id.mainmanger_layoutid_topbar_business_market_0);

        marketImage = (ImageView) obtainView(R.id.mainmanger_layoutid_topbar_business_market_image_0);
        RelativeLayout relative_good = (RelativeLayout) obtainView(R.id.layout_good);
        rateAccelerateText = (TextView) obtainView(R.id.mainmanger_layoutid_fragment_main_content_rate_accelerate_0);
        topBarBusinessLayout = (LinearLayout) obtainView(R.id.mainmanger_layoutid_topbar_business_0);
        titleSpaceText = (TextView) obtainView(R.id.mainmanger_layoutid_title_space);
        titleSpaceText2 = (TextView) obtainView(R.id.mainmanger_layoutid_title_space_2);
        titleSpaceText2.setVisibility(View.GONE);
        titleSpaceText.setText("XX删除家家");
        cleanButtonText = (TextView) obtainView(R.id.mainmanger_layoutid_fragment_main_m_button_text_0);

        cleanButtonText.setBackgroundResource(R.drawable.mainmanager_btn_red_0);
        scanGarbageLayout.setOnClickListener(this);

        // Gives the pull-zoom scroll view the top block it stretches when the user drags.
        dropScrollView.setDropRlView(layoutTop);
        wxCard = (MaterialCardView) obtainView(R.id.mainmanger_layoutid_fragment_main_content_wx_0);
        wxCard.setOnClickListener(this);
        bigVideoCard = (MaterialCardView) obtainView(R.id.mainmanger_layoutid_fragment_main_video_conetent_big_0);
        bigVideoCard.setOnClickListener(this);
        qqCard = (MaterialCardView) obtainView(R.id.mainmanger_layoutid_fragment_main_qq_contet_0);
        qqCard.setOnClickListener(this);
        notifyCleanCard = (MaterialCardView) obtainView(R.id.mainmanger_layoutid_fragment_main_notity_clean2_0);
        notifyCleanCard.setOnClickListener(this);
        appCard = (MaterialCardView) obtainView(R.id.ai_item_main_content_app);
        appCard.setOnClickListener(this);
        rateCard = (MaterialCardView) obtainView(R.id.mainmanger_layoutid_fragment_main_content_rate_0);
        rateCard.setOnClickListener(this);
        toolsCard = (MaterialCardView) obtainView(R.id.tools7_files);
        toolsCard.setOnClickListener(this);
        videoCard = (MaterialCardView) obtainView(R.id.tools9_vedio);
        videoCard.setOnClickListener(this);
        bigFileCard = (MaterialCardView) obtainView(R.id.tools6_bigfile);
        bigFileCard.setOnClickListener(this);

        picturesCard = (MaterialCardView) obtainView(R.id.tools8_pictures);
        picturesCard.setOnClickListener(this);


        documentBusinessImage = (ImageView) obtainView(R.id.filemanager_layoutid_document_business_7);
        documentBusinessImage.setVisibility(View.GONE);


        freeProgressView = (LottieAnimationView) obtainView(R.id.circleProgressBar_free);
        freeProgressView.setOnClickListener(this);
        feedbackInfoText = (AppCompatTextView) obtainView(R.id.feedback_info2);
        feedbackInfoText.setText("您找不到想写的检讨书模版？\n　　　点击这里反馈");

        // 支付成功后关闭支付弹窗
        LiveEventBus.getDefault("get_payed_ok").observeForever(payedObserver = new EventObserver<Object>(true) {
            @Override
            public void onChanged(@Nullable Object keyTag) {
                if (keyTag != null) {
                    if (payDialog != null) {
                        payDialog.dismiss();
                    }
                }
            }
        });
        //按支付查询更新下提醒内容的显示
        LiveEventBus.getDefault("get_paystatement_vippaystatus").observe(this, new EventObserver<Object>() {
            @Override
            public void onChanged(@Nullable Object keyTag) {
                if (keyTag != null) {
                    if (titleInfoView != null) {
                        if (!keyTag.toString().contains("还不是会员")) {
                            titleInfoView.setText("您已经开通VIP会员，" + keyTag.toString());
                        } else {
                            titleInfoView.setText(keyTag.toString());
                        }
                    }
                }
            }
        });
    }

    /**
     * Derives the clean-button texts from click_main_0, which reads -1 when it was never stored. 1
     * posts a MessagePayload and shows "all done"; 0 shows the regular-clean hint; -1 shows the
     * "go and look" hint with a start label. Other values change no text. scanHintText and
     * cleanButtonText must already be bound.
     */
    public final void updateScanHint() {
        if (getActivity() == null) {
            return;
        }

        int clearAllGarbage = PreferenceStore.getInstance().getInteger("click_main_0", -1);

        int clearEmails = PreferenceStore.getInstance().getInteger("click_main_1", -1);
        int clearMemory = PreferenceStore.getInstance().getInteger("click_main_2", -1);
        int clearPkg = PreferenceStore.getInstance().getInteger("click_main_3", -1);
        int clearProcess = PreferenceStore.getInstance().getInteger("click_main_4", -1);
        int clearUnload = PreferenceStore.getInstance().getInteger("click_main_5", -1);
        int clearWechat = PreferenceStore.getInstance().getInteger("click_main_6", -1);
        // The counters are reset on each call. Both are still 0 when the texts are chosen, so the
        // state-1 branch always takes the "all done" text.
        cleanCount = 0;
        garbageCount = 0;
        String textScanImage = "";

        if (clearAllGarbage == 1) {
            EventBus.getDefault().post(new MessagePayload("click_main_0", cleanCount));

            if (garbageCount == 0) {
                textScanImage = "本次已全部完成，你好棒！";
                scanHintText.setText(textScanImage);
            } else {
                textScanImage = "完成以下 " + garbageCount + " 项瞅瞅，效果最佳";
                scanHintText.setText(textScanImage);
            }

            cleanButtonText.setText("立即删除");

        } else if (clearAllGarbage == 0) {
            textScanImage = "定期删除，心情棒棒";
            scanHintText.setText(textScanImage);
            cleanButtonText.setText("立即删除");
        } else if (clearAllGarbage == -1) {
            textScanImage = "快去看看有多少东东";
            scanHintText.setText(textScanImage);
            cleanButtonText.setText("开始瞅瞅");
        }

        // Turns the count into the remaining items out of six, so 0 becomes 6; the clamp keeps it
        // from going below 0.
        garbageCount = 6 - garbageCount;//总共扫描项
        if (garbageCount < 0) {
            garbageCount = 0;
        }
    }

    /**
     * Returns early when the fragment is detached and reads the stored WeChat and video clean
     * totals, defaulting to 0.
     */
    public final void loadCleanSizes() {
        if (getActivity() == null) {
            return;
        }

        long wechatTotalCleanSize = AppPreferences.getInstance().getLong("clean_wx_total_size", 0L);
        long videoTotalCleanSize = AppPreferences.getInstance().getLong("clean_video_total_size", 0L);
    }

    @Override
    public boolean onBackPressed() {
        // Returns false, so this fragment does not consume the back press.
        return false;
    }

    @Override
    public void onClick(View view) {
        //点击时隐藏提示语
        if (hintLayout != null && hintLayout.getVisibility() == View.VISIBLE) {
            fadeOutView(hintLayout);
        }

        marketImage.clearAnimation();

        new TaskRunner().addTask(new ApkNameCheckTask()).start();

        int toolId = view.getId();
        switch (toolId) {
            case R.id.mainmanger_layoutid_fragment_main_content_wx_0:
                if (DeviceUtils2.isFastClick()) {
                    return;
                }
                AnalyticsEvents.onEvent("umeng_tab2_time");
                // The clock card is gated on the locally stored VIP status; non-members get the
                // purchase dialog instead of the tool.
                if (VipPayHelper.getVipStatusLocal()) {
                    openClockActivity();
                } else {
                    showVipDailog();
                }
                break;
            case R.id.mainmanger_layoutid_fragment_main_video_conetent_big_0:
                if (DeviceUtils2.isFastClick()) {
                    return;
                }
                AnalyticsEvents.onEvent("umeng_tab2_led");
                if (VipPayHelper.getVipStatusLocal()) {
                    openLedActivity();
                } else {
                    showVipDailog();
                }
                break;
            case R.id.mainmanger_layoutid_fragment_main_content_rate_0:
                if (DeviceUtils2.isFastClick()) {
                    return;
                }
                // When the permission dialog has to be shown, the card id is parked and the click
                // ends here. performToolAction later opens the tool from the grant callback.
                if (!permissionHelper.showHomePagePermissionDialog()) {
                    pendingToolId = R.id.mainmanger_layoutid_fragment_main_content_rate_0;
                    return;
                }

                showVibrationDialog();

                break;

            case R.id.mainmanger_layoutid_fragment_main_qq_contet_0:
                if (DeviceUtils2.isFastClick()) {
                    return;
                }
                openCompassActivity();
                break;
            case R.id.mainmanger_layoutid_fragment_main_notity_clean2_0:
                if (DeviceUtils2.isFastClick()) {
                    return;
                }
                openRulerActivity();
                break;
            case R.id.ai_item_main_content_app:
                if (DeviceUtils2.isFastClick()) {
                    return;
                }
                openScreenActivity();
                break;

            case R.id.mainmanger_layoutid_all_file:
                if (DeviceUtils2.isFastClick()) {
                    return;
                }
                if (!permissionHelper.showHomePagePermissionDialog()) {
                    pendingToolId = R.id.mainmanger_layoutid_all_file;
                    return;
                }
                openFileManager();


                break;
            case R.id.tools7_files:
                if (DeviceUtils2.isFastClick()) {
                    return;
                }
                if (!permissionHelper.showHomePagePermissionDialog()) {
                    pendingToolId = R.id.tools7_files;
                    return;
                }
                openPictureWaterActivity();
                break;

            case R.id.tools8_pictures:
                if (DeviceUtils2.isFastClick()) {
                    return;
                }
                if (!permissionHelper.showHomePagePermissionDialog()) {
                    pendingToolId = R.id.tools8_pictures;
                    return;
                }
                openPictureNineActivity();
                break;
            // This card has no fast-click guard and no permission gate.
            case R.id.tools6_bigfile:
                openRuler();
                break;
            case R.id.tools9_vedio:
                if (DeviceUtils2.isFastClick()) {
                    return;
                }
                openColorPictureActivity();
                break;
            case R.id.appmanager_mainmanager_scan_garbage_0_1_btn:
                if (DeviceUtils2.isFastClick()) {
                    return;
                }
                if (!permissionHelper.showHomePagePermissionDialog()) {
                    pendingToolId = R.id.appmanager_mainmanager_scan_garbage_0_1_btn;
                    return;
                }
                openGarbageClean();

                break;
            case R.id.mainmanger_layoutid_topbar_business_market_0:
                // Saves today's day value, hides the floating pop-up if it was bound, and resets
                // the stored home-key time and flag.
                AppPreferences.getInstance().putInt("clean_main_top_float_day", TimeUtils.getTimeByDay());

                if (marketPopLayout != null) {
                    marketPopLayout.setVisibility(View.GONE);
                    closeImage.setVisibility(View.GONE);
                }

                AppPreferences.getInstance().putLong("isHomeTime", System.currentTimeMillis());
                AppPreferences.getInstance().putBoolean("isPressHomeKey", false);


                break;

            // These two ids relay the click to another view's listener through performClick, so
            // the click handling is shared.
            case R.id.mainmanger_layoutid_fragment_garbage_imge_0:
                scanGarbageLayout.performClick();
                break;
            case R.id.mainmanger_layoutid_topmarket_pop_0:

                marketBusinessLayout.performClick();
                break;
            case R.id.layout_good:
                if (DeviceUtils2.isFastClick()) {
                    return;
                }
                // Replaces the badge image and hides its badge dot; goodBadge must be bound before
                // this card can be tapped.
                ImageUtils.setLocalResource(getActivity(), goodBadge, R.drawable.dp_clean_nike);
                goodBadge.setBadgeShown(false);
                break;
            case R.id.circleProgressBar_free:
                startActivity(new Intent(getActivity(), ActivityFeedback.class));
                AnalyticsEvents.onEvent("umeng_tab2_feedback_clicked");
                break;
            default:
                break;
        }

        new TaskRunner().addTask(new AppNameCheckTask()).start();
    }

    public final void checkNetwork() {
        NetworkUtils.hasNetWork();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint() && isResumed() && isHidden) {
            isHidden = false;
        } else if (getUserVisibleHint()) {
            isResumed();
        }

    }


    @Override
    public void onDestroy() {

        // EventBus unregisters only when registered, because unregistering an object that was
        // never registered is not expected to work.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Releases the permission helper's callbacks before dropping the reference, so nothing
        // parked on it runs after destroy.
        if (permissionHelper != null) {
            permissionHelper.clearHandlerCallBack();
            permissionHelper = null;
        }


        if (payedObserver != null) {
            // 常驻事件要自己取消注册，避免内存泄露
            LiveEventBus.getDefault("get_payed_ok").removeObserver(payedObserver);
        }
        super.onDestroy();
    }

    /**
     * 记录扫描按钮的点击时间和次数
     */
    public final void recordScanClick() {

        AppPreferences.getInstance().putLong("clean_click_sacn_btn", System.currentTimeMillis());
        AppPreferences.getInstance().putInt("clean_click_sacn_btn_number", AppPreferences.getInstance().getInt("clean_click_sacn_btn_number", 0) + 1);
        MainTabActivity.isRunning = false;
    }

    /**
     * Annotated for EventBus delivery on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessagePayload event) {
    }


    public void onEventMainThread(GarbageInfo info) {
        info.getGarbageSize();
    }


    @Override
    public void scroll(int n) {
        //滚动时隐藏提示语
        if (hintLayout != null && hintLayout.getVisibility() == View.VISIBLE) {
            fadeOutView(hintLayout);
        }
    }

    public void setComeFrom(String comeFrom) {
        this.comeFrom = comeFrom;
    }

    /**
     * Shows a focusable wrap-content menu with its top-left corner 200 px left of the given x, at
     * the given y, positioned through cleanMainLayout's window. Share and like rows go to their
     * handlers. A touch that reaches the root view dismisses the menu and returns false, so the
     * event is not consumed.
     */
    public void showAddPopupWindow(int x, int y) {

        View view = getLayoutInflater().inflate(R.layout.menu, null, true);
        menuPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        menuPopup.showAtLocation(cleanMainLayout, Gravity.LEFT | Gravity.TOP, x - 200, y);
        LinearLayoutCompat menu_share = view.findViewById(R.id.menu_share);
        menu_share.setOnClickListener(this::onShareClick);
        LinearLayoutCompat menu_likes = view.findViewById(R.id.menu_likes);
        menu_likes.setOnClickListener(this::onLikeClick);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (menuPopup != null && menuPopup.isShowing()) {
                    menuPopup.dismiss();
                    menuPopup = null;
                }
                return false;
            }
        });
    }

    /**
     * VIP会员开通弹窗
     */
    public void showVipDailog() {
        AnalyticsEvents.onEventObject("umeng_vip_showed", DeviceUtils2.getContext().getString(R.string.versionName),
                "vip_tab2_showed");
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dailog_vippay_main) {
            @Override
            public void onBind(final CustomDialog dialog, View v) {
                TextView monthTitle = (TextView) v.findViewById(R.id.tv_month_pay3);
                TextView monthPrice = (TextView) v.findViewById(R.id.tv_count_pay3);
                TextView monthNormalPrice = (TextView) v.findViewById(R.id.tv_price_normal3);
                TextView monthSpare = (TextView) v.findViewById(R.id.tv_price_spare3);
                monthTitle.setText("1个月会员");
                monthPrice.setText("¥5.99");
                monthNormalPrice.setText("原价:¥9.98");
                monthSpare.setText("新人特惠");
                TextView oneYearTitle = (TextView) v.findViewById(R.id.tv_3month_pay2);
                TextView oneYearPrice = (TextView) v.findViewById(R.id.tv_count_pay2);
                TextView oneYearNormalPrice = (TextView) v.findViewById(R.id.tv_price_normal2);
                TextView oneYearSpare = (TextView) v.findViewById(R.id.tv_price_spare2);
                oneYearTitle.setText("1年会员");
                oneYearPrice.setText("¥9.99");
                oneYearNormalPrice.setText("原价:¥19.98");
                oneYearSpare.setText("限时再送12个月");
                TextView threeYearTitle = (TextView) v.findViewById(R.id.tv_year_info);
                TextView threeYearPrice = (TextView) v.findViewById(R.id.tv_year_count);
                TextView threeYearNormalPrice = (TextView) v.findViewById(R.id.tv_price_normal1);
                TextView threeYearSpare = (TextView) v.findViewById(R.id.tv_year_price_spare1);
                threeYearTitle.setText("3年会员");
                threeYearPrice.setText("¥19.99");
                threeYearNormalPrice.setText("原价:¥59.98");
                threeYearSpare.setText("限时再送36个月");
                View titleWarning = (LinearLayout) v.findViewById(R.id.title_warning);
                titleInfoView = (TextView) v.findViewById(R.id.title_info);
                titleWarning.setVisibility(View.VISIBLE);
                titleInfoView.setVisibility(View.VISIBLE);
                titleInfoView.setText("此模板为付费模板，您还不是VIP会员.");
                ((TextView) v.findViewById(R.id.tv_top_title)).setText("VIP会员特权");
                ((TextView) v.findViewById(R.id.my_info_vip))
                        .setText(new StringBuilder().append("　　")
                        .append("任何软件都需要盈利才能坚持下去。以前作者的软件一直采用免费加广告的模式，从中赚取一些广告费来维持。但是很多人不喜欢广告，作者也不喜欢。而软件还需承担服务器、人力、办公室等办公成本，作者希望做一些改变。\n")
                        .append("　　")
                        .append("我们公平的交易，若您试用后觉得软件不错，请付费开通VIP会员支持软件。")
                        .toString());
                // A local one-element array, so the anonymous check listener can change the
                // description shown in the summary line.
                final String[] payDesc = {"1个月会员"};
                ((ImageView) v.findViewById(R.id.btn_close)).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                payBadge = (BadgeTextView) v.findViewById(R.id.button_paygo);
                NestedRadioGroup groupMember = (NestedRadioGroup) v.findViewById(R.id.nestedGroup);
                final TextView selectTip = (TextView) v.findViewById(R.id.select_tip2);
                threeYearNormalPrice.setPaintFlags(threeYearNormalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                oneYearNormalPrice.setPaintFlags(oneYearNormalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                monthNormalPrice.setPaintFlags(monthNormalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                BaseRadioLayout yearLayout = (NestedRadioLayout) v.findViewById(R.id.rl_year);
                BaseRadioLayout threeMonthLayout = (NestedRadioLayout) v.findViewById(R.id.rl_3month);
                BaseRadioLayout oneMonthLayout = (NestedRadioLayout) v.findViewById(R.id.rl_1month);
                // Maps the configured default to a row: 1 selects rl_1month, 2 selects rl_3month
                // (labelled as the one-year plan), 3 selects rl_year (labelled as the three-year
                // plan), and any other value falls back to rl_1month.
                if (VipPayHelper.vipServiceMenberDefault() == 1) {
                    yearLayout.setChecked(false);
                    threeMonthLayout.setChecked(false);
                    oneMonthLayout.setChecked(true);
                } else if (VipPayHelper.vipServiceMenberDefault() == 2) {
                    yearLayout.setChecked(false);
                    threeMonthLayout.setChecked(true);
                    oneMonthLayout.setChecked(false);
                } else if (VipPayHelper.vipServiceMenberDefault() == 3) {
                    yearLayout.setChecked(true);
                    threeMonthLayout.setChecked(false);
                    oneMonthLayout.setChecked(false);
                } else {
                    yearLayout.setChecked(false);
                    threeMonthLayout.setChecked(false);
                    oneMonthLayout.setChecked(true);
                }
                // These checks fill the arrays from whichever row is pre-checked. Example: a
                // default of 2 sets the total to "9.99" and the description to one year plus
                // twelve bonus months, 24 months in all.
                if (yearLayout.isChecked()) {
                    payTotalArray[0] = "19.99";
                    memberSuffixArray[0] = "万能检讨书(3年会员-再送36个月)";
                    payDesc[0] = "3年会员-再送36个月，共6年(72个月)";
                }
                if (threeMonthLayout.isChecked()) {
                    payTotalArray[0] = "9.99";
                    memberSuffixArray[0] = "万能检讨书(1年会员-再送12个月)";
                    payDesc[0] = "1年会员-再送12个月，共2年(24个月)";
                }
                if (oneMonthLayout.isChecked()) {
                    payTotalArray[0] = "5.99";
                    memberSuffixArray[0] = "万能检讨书(1个月会员)";
                    payDesc[0] = "1个月会员";
                }
                selectTip.setText(new SpanUtils().append("您开通的是:").append(payDesc[0])
                        .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {}

                    @Override
                    public void updateDrawState(@NonNull TextPaint paint) {
                        paint.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
                    }
                }).append("，支付:").append(payTotalArray[0])
                        .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {}

                    @Override
                    public void updateDrawState(@NonNull TextPaint paint) {
                        paint.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
                    }
                }).append("元").create());
                // Keeps the arrays and the summary line in step when the user picks a different
                // plan. An id outside the three rows changes the arrays, but the summary is still
                // rebuilt from them.
                groupMember.setOnCheckedChangeListener(new NestedRadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(NestedRadioGroup group, int checkedId) {
                        if (checkedId == R.id.rl_year) {
                            payTotalArray[0] = "19.99";
                            memberSuffixArray[0] = "万能检讨书(3年会员-再送36个月)";
                            payDesc[0] = "3年会员-再送36个月，共6年(72个月)";
                        } else if (checkedId == R.id.rl_3month) {
                            payTotalArray[0] = "9.99";
                            memberSuffixArray[0] = "万能检讨书(1年会员-再送12个月)";
                            payDesc[0] = "1年会员-再送12个月，共2年(24个月)";
                        } else if (checkedId == R.id.rl_1month) {
                            payTotalArray[0] = "5.99";
                            memberSuffixArray[0] = "万能检讨书(1个月会员)";
                            payDesc[0] = "1个月会员";
                        }
                        if (selectTip != null) {
                            selectTip.setText(new SpanUtils().append("您开通的是:").append(payDesc[0])
                                    .setClickSpan(new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View widget) {}

                                @Override
                                public void updateDrawState(@NonNull TextPaint paint) {
                                    paint.setColor(Apoo00on.getAppContext().getResources()
                                            .getColor(R.color.dialogxIOSBlue));
                                }
                            }).append("，支付:").append(payTotalArray[0])
                                    .setClickSpan(new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View widget) {}

                                @Override
                                public void updateDrawState(@NonNull TextPaint paint) {
                                    paint.setColor(Apoo00on.getAppContext().getResources()
                                            .getColor(R.color.dialogxIOSBlue));
                                }
                            }).append("元").create());
                        }
                    }
                });
                payBadge.setText("立即开通会员");
                NestedRadioGroup groupPay = (NestedRadioGroup) v.findViewById(R.id.nestedGroup2);
                BaseRadioLayout wxPayLayout = (NestedRadioLayout) v.findViewById(R.id.rl_wxpay);
                // Pre-selects wx and clears zfb, so payTypeArray holds "wx" until the user
                // switches methods.
                wxPayLayout.setChecked(true);
                BaseRadioLayout aliPayLayout = (NestedRadioLayout) v.findViewById(R.id.rl_alipay);
                aliPayLayout.setChecked(false);
                if (wxPayLayout.isChecked()) {
                    payTypeArray[0] = "wx";
                }
                if (aliPayLayout.isChecked()) {
                    payTypeArray[0] = "zfb";
                }
                groupPay.setOnCheckedChangeListener(new NestedRadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(NestedRadioGroup group, int checkedId) {
                        if (checkedId == R.id.rl_wxpay) {
                            payTypeArray[0] = "wx";
                        } else if (checkedId == R.id.rl_alipay) {
                            payTypeArray[0] = "zfb";
                        }
                    }
                });
                payBadge.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DeviceUtils2.isFastClick()) {
                            return;
                        }
                        // The dialog is stored before choose runs, so a payment-success event that
                        // arrives during the order can still find and close it.
                        payDialog = dialog;
                        choose(payTotalArray[0], payTypeArray[0], memberSuffixArray[0]);
                        AnalyticsEvents.onEvent("umeng_tab2_time_vip");
                    }
                });
                TextView vipTip = (TextView) v.findViewById(R.id.vip_tip);
                String channelId = DeviceUtils2.getContext().getString(R.string.channel_id);
                if (channelId != null) {
                    if (channelId.equals("20230211")) {
                        vipTip.setVisibility(View.VISIBLE);
                    } else {
                        vipTip.setVisibility(View.VISIBLE);
                    }
                }
                // LinkMovementMethod is required for the agreement span to receive taps. The
                // agreement screen opens with code 6 and FLAG_ACTIVITY_NEW_TASK.
                if (vipTip != null) {
                    vipTip.setMovementMethod(LinkMovementMethod.getInstance());
                    vipTip.setText(new SpanUtils()
                            .append("点开通即视为阅读并同意")
                            .append("《会员服务协议》")
                            .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Intent intent = new Intent(getActivity(), AgreementActivity.class);
                            intent.putExtra("code", 6);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint paint) {
                            paint.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.dialogxIOSBlue));
                        }
                    }).append("。").create());
                }
            }
        }).setMaskColor(getResources().getColor(com.kongzue.dialogx.R.color.black30));
    }

    /**
     * Sends the authorization request only when the WeChat package is installed; otherwise it
     * shows a tip that login is unavailable.
     */
    public void startWxLogin() {
        if (DeviceUtils2.hasInstalled(DeviceUtils2.getContext(), "com.tencent.mm")) {
            WxAuthHelper.getInstance().send2wx(DeviceUtils2.getContext());
        } else {
            PopTip.show("您没有安装微信,无法使用微信登录");
        }
    }

    /**
     * 微信登录弹窗
     */
    public void wxLogIn() {
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dailog_wxlogin_main) {
            @Override
            public void onBind(final CustomDialog dialog, View v) {
                final CheckBox checkBox = (CheckBox) v.findViewById(R.id.cb_member_check);
                TextView agreementText = (TextView) v.findViewById(R.id.tv_member_login_agreement_content);
                Button wxButton = (Button) v.findViewById(R.id.button_wx);
                Button qqButton = (Button) v.findViewById(R.id.button_qq);
                View wxButtonImage = (ImageView) v.findViewById(R.id.button_wx_img);
                ImageView qqButtonImage = (ImageView) v.findViewById(R.id.button_qq_img);
                View closeButton = (ImageView) v.findViewById(R.id.btn_close);
                wxButton.setText("微信授权登录");
                closeButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                wxButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (checkBox.isChecked()) {
                            if (DeviceUtils2.isFastClick()) {
                                return;
                            }
                            startWxLogin();
                            dialog.dismiss();
                        } else {
                            showPrivacyTip();
                        }
                    }
                });
                wxButtonImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (checkBox.isChecked()) {
                            if (DeviceUtils2.isFastClick()) {
                                return;
                            }
                            startWxLogin();
                            dialog.dismiss();
                        } else {
                            showPrivacyTip();
                        }
                    }
                });
                agreementText.setMovementMethod(LinkMovementMethod.getInstance());
                // Each link opens AgreementActivity with its own code extra: 2, 6, 3, 4 and 5 in
                // display order. The user-agreement link sends no code.
                agreementText.setText(new SpanUtils().append("我已阅读并同意")
                        .append("《隐私政策》").setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Intent intent = new Intent(getActivity(), AgreementActivity.class);
                        intent.putExtra("code", 2);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint paint) {
                        paint.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                        paint.setUnderlineText(true);
                    }
                }).append("、").append("《用户协议》").setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Intent intent = new Intent(getActivity(), AgreementActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint paint) {
                        paint.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                        paint.setUnderlineText(true);
                    }
                }).append("、").append("《会员服务协议》")
                        .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Intent intent = new Intent(getActivity(), AgreementActivity.class);
                        intent.putExtra("code", 6);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint paint) {
                        paint.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                        paint.setUnderlineText(true);
                    }
                }).append("、")
                        .append("《第三方（SDK）信息共享清单》")
                        .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Intent intent = new Intent(getActivity(), AgreementActivity.class);
                        intent.putExtra("code", 3);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint paint) {
                        paint.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                        paint.setUnderlineText(true);
                    }
                }).append("、").append("《个人信息采集清单》")
                        .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Intent intent = new Intent(getActivity(), AgreementActivity.class);
                        intent.putExtra("code", 4);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint paint) {
                        paint.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                        paint.setUnderlineText(true);
                    }
                }).append("和").append("《儿童隐私保护声明》")
                        .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Intent intent = new Intent(getActivity(), AgreementActivity.class);
                        intent.putExtra("code", 5);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint paint) {
                        paint.setColor(Apoo00on.getAppContext().getResources().getColor(R.color.mobile_them_color));
                        paint.setUnderlineText(true);
                    }
                }).append("。").create());
            }
        }).setMaskColor(getResources().getColor(com.kongzue.dialogx.R.color.black30));
    }

    /**
     * Only CLEAR_COMPLETE is handled. The flag key has Apoo00on.versionName appended, so each app
     * version keeps its own flag; the stored clean totals are then reloaded.
     */
    public final void handleCleanMessage(Message msg) {
        if (msg.what == CLEAR_COMPLETE) {
            AppPreferences.getInstance().putBoolean("clean_first_in_main_dont_show_text_color" + Apoo00on.versionName, false);

            loadCleanSizes();
        }
    }

}
