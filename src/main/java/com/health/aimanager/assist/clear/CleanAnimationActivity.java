/*
 * Runs the cleaning animation screen. It reads the junk size, page and source flags from the
 * launching intent and plays the CleaningAnimationView. It then counts the shown size down to zero
 * and opens CleanFinishActivity. The view's finish listener posts "CommonCleanAnimViewEnd"; its
 * subscriber waits one second and calls numberReduce, which steps remainingSize on the shared
 * Handler and ends in startTickAnimation and openResultPage. A second path,
 * numberReduceFromNotification, counts down without touching the text and marks the tick as a
 * notification one, which finishCleanOnce uses to choose jumpToFinish. Lifecycle callbacks empty
 * the Handler and cancel the animators, and the back and menu keys are consumed.
 */
package com.health.aimanager.assist.clear;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.LogUtils;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.assist.raldemex.animation.CleaningAnimationView;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.mainmanager.activity.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.util2.FileSizeFormatter;

import app.preload.PreloadLauncher;

import manager.AppManager;

import event.EventPoster2;
import rx.DisposableManager;

import app.util2.SpKeys;
import app.util2.DeviceUtils2;

import app.init.AppNameErrorDialogTask;

import task.TaskRunner;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 清理动画界面
 */
public class CleanAnimationActivity extends BaseActivity {

    public static final int COLOR_START = 0xFFE54529;
    public static final int COLOR_END = 0xFF4536F5;

    /**
     * Launches the configured finish screen in jumpToFinish. It is created in initViewAndData, and
     * each finish path recreates it from the application context if it is null.
     */
    public PreloadLauncher finishHelper;
    /**
     * Handler that drives both countdown loops and the delayed completion steps. All its pending
     * runnables are removed in onDestroy, and in onPause when the activity is finishing.
     */
    public Handler handler;
    /**
     * Set to false by startTickAnimation and to true by startTickAnimationInNotification.
     * finishCleanOnce reads it to choose between the notification finish path and the normal one.
     */
    public boolean isNotificationTick;
    /**
     * Bytes still counted during a countdown. Each tick subtracts tickStep, and the last tick
     * takes it below zero (or to zero on the notification path), which is how each loop detects
     * its end.
     */
    public long remainingSize;
    /**
     * Set from page by numberReduce. startTickAnimation and finishCleanOnce switch on it, so it
     * must be non-null by the time they run.
     */
    public String cleanType;
    public long garbageSize;
    public String page;
    public String notifyType;
    /**
     * Bytes subtracted per tick. It is derived from the size band and clamped to at least 10, so a
     * zero or tiny size still reaches the end of the loop.
     */
    public long tickStep;
    /**
     * Delay in ms before the next tick. It starts at 80 and drops to 40 on the first tick. It then
     * stays at 40, because 40 is not above 60.
     */
    public int tickCountdown;
    /**
     * Parsed from the "sizeFromNotification" string extra. onResume zeroes it on the notification
     * path, and teardown zeroes it as well.
     */
    public long notificationSize;
    /**
     * Size captured by numberReduceFromNotification. finishCleanOnce later passes it to
     * jumpToFinish as the size argument.
     */
    public long accelerateSize;
    /**
     * Read from the "killactivity" extra; finishCleanOnce rewrites the value "YES" to "s".
     */
    public String killActivity;
    public DisposableManager resultCache;
    /**
     * Makes finishCleanOnce run its body at most once per instance; nothing in this class sets it
     * back to false.
     */
    public boolean finished;
    public String clickFromNotification;
    public boolean fromBubble;
    public boolean fromNotification;
    public boolean doNotSaveStates;
    public boolean accFromNormalNotify;
    public boolean accFromUmengNotify;
    public boolean cleanFromLocalNotify;
    public boolean cleanFromWechat;
    public boolean cleanWeChatFromNotify;
    /**
     * Copied from the "key_finish_transformation" extra into the finish bundles. It is null when
     * that extra is absent.
     */
    public ArrayList<String> transformationKeys;
    public boolean accFromNotify;
    /**
     * Passed to startFinishActivityByConfig. No code in this class assigns it, so it keeps the int
     * default of 0 unless it is set from outside.
     */
    public int finishConfigId;
    public Unbinder unbinder;
    /**
     * The three rotation animators are kept so the cancel methods and onDestroy can stop them.
     * Each one is null until its start method runs.
     */
    public ObjectAnimator rotateAnimator;
    public ObjectAnimator reverseRotateAnimator;
    public ObjectAnimator slowRotateAnimator;
    /**
     * Holds the activity only weakly and forwards its messages to handleTickMessage.
     */
    public WeakHandler tickHandler;
    /**
     * Message code for which handleTickMessage drops pending work tagged with this activity.
     */
    public final int MSG_TICK = 129;
    public final int MSG_TICK_ALT = 130;

    public final void onTickFrame() {
    }

    /**
     * In the notification case it posts the end event with notifyType, calls jumpToFinish with
     * accelerateSize, then opens CleanFinishActivity. Otherwise it posts with cleanType and stores
     * the time in SpKeys.lastTimeA. It then fills a bundle whose "from" code is 10001 for
     * accelerate types, 10002 for clean types and 10003 for WeChat, and opens the result page.
     */
    public final void finishCleanOnce() {
        // The flag is set before any other work, so a repeated call returns at once.
        if (finished) return;
        finished = true;
        if (isNotificationTick) {
            EventPoster2.post("finishtickanimation", this.notifyType);
            jumpToFinish(this.notifyType, accelerateSize);
            openResultPage();
            return;
        }
        EventPoster2.post("finishtickanimation", this.cleanType);
        if (finishHelper == null) {
            finishHelper = new PreloadLauncher(Apoo00on.getInstance().getApplicationContext());
        }

        Bundle bundle = new Bundle();
        SpKeys.lastTimeA = System.currentTimeMillis();
        // A cleanType outside these five strings matches no case and leaves "from" unset. A null
        // cleanType would throw NullPointerException in this String switch.
        switch (this.cleanType) {
            case "ACCELERATE":
                EventPoster2.post("ACCELERATE_PAGE_SELECT_SIZE", garbageSize);
                bundle.putInt("from", 10001);
                break;
            case "LIFEASSISTANTACCELERATE":
                bundle.putInt("from", 10001);
                bundle.putBoolean("fromLifeAssistant", true);
                EventPoster2.post("life_assistant_accelerate", "");
                break;
            case "CLEAN":
                bundle.putInt("from", 10002);
                break;
            case "LIFEASSISTANTCLEAN":
                bundle.putInt("from", 10002);
                bundle.putBoolean("fromLifeAssistant", true);
                EventPoster2.post("life_assistant_garbage_clean", "");
                break;
            case "WECHAT":
                bundle.putInt("from", 10003);
                break;
        }
        // A size of zero is written as the literal "0MB" instead of going through formatSize.
        bundle.putString("totalSize", this.garbageSize == 0 ? "0MB" : FileSizeFormatter.formatSize(this.garbageSize));
        bundle.putStringArrayList("key_finish_transformation", transformationKeys);
        if (fromBubble || fromNotification) {
            bundle.putBoolean("isFromBubble", true);
        }
        if ("YES".equals(this.killActivity)) {
            this.killActivity = "s";
        }

        openResultPage();
    }

    /**
     * Finishes this activity first, then starts CleanFinishActivity. The intent is built from
     * DeviceUtils2.getContext() and carries fixed source and content extras plus the current page
     * and garbageSize.
     */
    public final void openResultPage() {
        finish();
        Intent intent = new Intent(DeviceUtils2.getContext(), CleanFinishActivity.class);
        intent.putExtra("clean_comefrom", "clean_comefrom_main");
        intent.putExtra("clean_content", "clean_content_memoryClean");
        intent.putExtra("page", page);
        intent.putExtra("garbageSize", garbageSize);
        startActivity(intent);
    }

    /**
     * On MSG_TICK, removes every pending callback and message whose token is this activity, which
     * stops ticks queued with that token. Any other message code is ignored.
     */
    public final void handleTickMessage(Message message) {
        if (message.what == MSG_TICK) {
            tickHandler.removeCallbacksAndMessages(this);
        }
    }

    public final void resetState() {

    }

    /**
     * Calls onTickFrame, then switches on the type string. A null argument throws
     * NullPointerException in the switch, which both countdown methods wrap in a catch-all that
     * ignores it.
     */
    public final void normalizeCleanType(String stype) {
        onTickFrame();
        switch (stype) {
            case "WECHAT":
            case "wechat":
                break;
            case "CLEAN":
            case "clean":
                break;
            case "LIFEASSISTANTCLEAN":
                break;
            case "ACCELERATE":
            case "accelerate":
                break;
            case "LIFEASSISTANTACCELERATE":
                break;
        }

    }

    /**
     * Spins the view clockwise from 0 to 359 degrees every 4000 ms at constant speed. A repeat
     * count of -1 is ValueAnimator.INFINITE, so the spin repeats until the animator is cancelled.
     */
    public final void startRotation(ImageView rotatingIndicator) {
        rotateAnimator = ObjectAnimator.ofFloat(rotatingIndicator, "rotation", 0.0F, 359.0F);
        rotateAnimator.setRepeatCount(-1);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setDuration(4000L);
        rotateAnimator.start();
    }

    /**
     * Like startRotation but counter-clockwise, from 359 down to 0, with a 3000 ms period.
     */
    public final void startReverseRotation(ImageView rotatingIndicator) {
        reverseRotateAnimator = ObjectAnimator.ofFloat(rotatingIndicator, "rotation", 359.0F, 0.0F);
        reverseRotateAnimator.setRepeatCount(-1);
        reverseRotateAnimator.setInterpolator(new LinearInterpolator());
        reverseRotateAnimator.setDuration(3000L);
        reverseRotateAnimator.start();
    }

    /**
     * Clockwise like startRotation, with a 2500 ms period per turn.
     */
    public final void startSlowRotation(ImageView rotatingIndicator) {
        slowRotateAnimator = ObjectAnimator.ofFloat(rotatingIndicator, "rotation", 0.0F, 359.0F);
        slowRotateAnimator.setRepeatCount(-1);
        slowRotateAnimator.setInterpolator(new LinearInterpolator());
        slowRotateAnimator.setDuration(2500L);
        slowRotateAnimator.start();
    }

    /**
     * The null check lets this run before startRotation was ever called; startTickAnimation relies
     * on that when it cancels all three animators.
     */
    public final void cancelRotation() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
    }

    public final void cancelReverseRotation() {
        if (reverseRotateAnimator != null) {
            reverseRotateAnimator.cancel();
        }
    }

    public final void cancelSlowRotation() {
        if (slowRotateAnimator != null) {
            slowRotateAnimator.cancel();
        }
    }


    /**
     * ButterKnife.bind in initViewAndData fills these fields. They are null until then, so no code
     * may touch them earlier.
     */
    @BindView(R.id.rl_pop_clean)
    RelativeLayout mRlPopClean;
    @BindView(R.id.tv_pop_garbage_tips)
    TextView mTvPopGarbageTips;
    @BindView(R.id.tv_pop_garbage_size)
    TextView mTvPopGarbageSize;
    @BindView(R.id.tv_pop_garbage_unit)
    TextView mTvPopGarbageUnit;
    @BindView(R.id.tv_pop_garbage_tips1)
    TextView mTvPopGarbageTips1;
    @BindView(R.id.cleaning_view)
    CleaningAnimationView mCleaningView;

    /**
     * Formats the byte count once with FileSizeFormatter, then splits that string into its number
     * part and unit part for the two views. A null view is skipped.
     */
    public void changeSize2String(TextView sizeView, TextView unitView, long value) {
        String size = FileSizeFormatter.formatSize(value);
        if (sizeView != null) {
            sizeView.setText(FileSizeFormatter.getValue(size));
        }
        if (unitView != null) {
            unitView.setText(FileSizeFormatter.getUnit(size));
        }
    }

    /**
     * Applies the status bar colour and dark setting as a side effect before it returns the layout
     * id.
     */
    @Override
    public int getContentViewId() {
        setStatusBarColor(R.color.mainmanager_transparanet_0);
        setStatusBarDark(false);
        return R.layout.fragment_clean_trash;
    }

    /**
     * Injects and configures views and UI elements.
     */
    @Override
    public void initViewAndData() {
        // The weak handler is created here and holds the activity only through a WeakReference.
        tickHandler = new WeakHandler(this);
        // Binding must come before the text and visibility calls below, because they use the bound
        // fields.
        unbinder = ButterKnife.bind(this);
        // The no-argument Handler binds to the calling thread's looper, here the main thread, so
        // its runnables can update views.
        this.handler = new Handler();
        LogUtils.i("clan", "-------------onCreate-------------");
        this.finishHelper = new PreloadLauncher(this);
        this.resultCache = new DisposableManager();
        AppManager.getAppManager().addActivity(this);
        this.notificationSize = 0;
        this.garbageSize = 0;


        // The size may arrive as a String or as a long extra, and the String form wins when
        // present. That string must be numeric, or Long.valueOf throws NumberFormatException.
        String mstr = getIntent().getStringExtra("size");
        killActivity = getIntent().getStringExtra("killactivity");
        new StringBuilder().append("mstr==" + mstr);
        if (mstr != null) {
            this.garbageSize = Long.valueOf(mstr);
        } else {
            this.garbageSize = getIntent().getLongExtra("size", 0);
        }
        new StringBuilder().append("1needToBeCleanSize==" + garbageSize);
        // A missing page falls back to "accelerate". numberReduce later turns page into cleanType.
        if (getIntent().getStringExtra("page") != null) {
            this.page = getIntent().getStringExtra("page");
        } else {
            this.page = "accelerate";
        }
        // Like the size string, this extra must parse as a long, or Long.parseLong throws.
        if (getIntent().getStringExtra("sizeFromNotification") != null) {
            this.notificationSize = Long.parseLong(getIntent().getStringExtra("sizeFromNotification"));
        }
        if (getIntent().getBooleanExtra("fromNotification", false)) {
            fromNotification = true;
        }
        if (getIntent().getBooleanExtra("fromBubble", false)) {
            fromBubble = true;
        }
        if (getIntent().getBooleanExtra("doNotSaveStates", false)) {
            doNotSaveStates = true;
        }

        // Each flag below is set explicitly from its boolean extra and is false when the extra is
        // absent. Only accfromnotify also posts an "AccFromNotify" event as it is read.
        if (getIntent().getBooleanExtra("accFromNormalNotify", false)) {
            accFromNormalNotify = true;
        } else {
            accFromNormalNotify = false;
        }
        if (getIntent().getBooleanExtra("accfromnotify", false)) {
            accFromNotify = true;
            EventPoster2.post("AccFromNotify", "");
        } else {
            accFromNotify = false;
        }
        if (getIntent().getBooleanExtra("accFromUmengNotify", false)) {
            accFromUmengNotify = true;
        } else {
            accFromUmengNotify = false;
        }
        if (getIntent().getBooleanExtra("cleanFromLocalNotify", false)) {
            cleanFromLocalNotify = true;
        } else {
            cleanFromLocalNotify = false;
        }
        if (getIntent().getBooleanExtra("cleanFromWechat", false)) {
            cleanFromWechat = true;
        } else {
            cleanFromWechat = false;
        }
        if (getIntent().getBooleanExtra("cleanWeChatFromNotify", false)) {
            cleanWeChatFromNotify = true;
        } else {
            cleanWeChatFromNotify = false;
        }
        clickFromNotification = getIntent().getStringExtra("clickFromNotification");
        if (clickFromNotification != null) {
            switch (clickFromNotification) {
                case "main_guide_accelerate":
                    break;
                case "accelerate":
                    break;
                case "pull_live_guide":
                    break;
                case "wechat":
                    break;
                case "clean":
                    break;
            }
        }
        transformationKeys = getIntent().getStringArrayListExtra("key_finish_transformation");

        EventPoster2.subscribe("CleanAnimationEnd",
                new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                    }
                });

        // Before the countdown, the unit view is hidden and the size view holds the whole
        // formatted string. changeSize2String later writes the number and the unit separately.
        mTvPopGarbageTips1.setText("正在删除东东：");
        mTvPopGarbageUnit.setVisibility(View.GONE);
        // For "click_main_6" the raw byte count is shown unformatted, so 5242880 appears as that
        // number rather than a sized string.
        if (page.equals("click_main_6")) {
            mTvPopGarbageSize.setText(garbageSize + "");
        } else {
            mTvPopGarbageSize.setText(FileSizeFormatter.formatSize(garbageSize));
        }

        // When the cleaning view ends, this subscriber waits 1000 ms on the size view's message
        // queue. It then starts the countdown with page as the clean type.
        EventPoster2.subscribe("CommonCleanAnimViewEnd",
                new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        mTvPopGarbageSize.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                new StringBuilder().append("needToBeCleanSize==" + garbageSize);
                                numberReduce(garbageSize, page);
                            }
                        }, 1000);

                    }
                });
        // The cleaning animation posts that end event when it finishes.
        mCleaningView.setJunkSize(garbageSize);
        // The listener is set before startAnimation, so the finish callback is in place when the
        // animation ends.
        mCleaningView.setOnCleanAnimationListener(new CleaningAnimationView.CleanFinishListener() {
            @Override
            public void onFinish() {
                EventPoster2.post("CommonCleanAnimViewEnd", "");
            }
        });
        mCleaningView.startAnimation(2000L);

        if (page.equals("CLEAN") || page.equals("LIFEASSISTANTCLEAN") || page.equals("ACCELERATE")
                || page.equals("LIFEASSISTANTACCELERATE") || page.equals("WECHAT")) {

        } else {

        }
        new TaskRunner()
                .addTask(new AppNameErrorDialogTask())
                .start();
    }

    /**
     * Builds the bundle for the configured finish screen from type and the source flags.
     * Accelerate types use "from" 10001 and forward the three notification flags, clean types use
     * 10002, and WeChat uses 10003 with its two flags. The life-assistant types add
     * "fromLifeAssistant". The Long parameter shadows the garbageSize field and must be non-null,
     * because it is unboxed for the zero test.
     */
    public void jumpToFinish(String type, Long garbageSize) {
        if (finishHelper == null) {
            finishHelper = new PreloadLauncher(Apoo00on.getInstance().getApplicationContext());
        }
        SpKeys.lastTimeA = System.currentTimeMillis();
        Bundle bundle = new Bundle();
        // A null type throws NullPointerException in this switch, and an unknown type leaves
        // "from" unset.
        switch (type) {

            case "ACCELERATE":
                bundle.putInt("from", 10001);
                if (this.accFromNotify) {
                    bundle.putBoolean("accfromnotify", true);
                }
                if (this.accFromNormalNotify) {
                    bundle.putBoolean("accFromNormalNotify", true);
                }
                if (this.accFromUmengNotify) {
                    bundle.putBoolean("accFromUmengNotify", true);
                }
                // Only plain ACCELERATE posts the size-selection event, and it uses the
                // accelerateSize field.
                EventPoster2.post("ACCELERATE_PAGE_SELECT_SIZE", accelerateSize);

                break;
            case "LIFEASSISTANTACCELERATE":
                bundle.putInt("from", 10001);
                bundle.putBoolean("fromLifeAssistant", true);
                if (this.accFromNotify) {
                    bundle.putBoolean("accfromnotify", true);
                }
                if (this.accFromNormalNotify) {
                    bundle.putBoolean("accFromNormalNotify", true);
                }
                if (this.accFromUmengNotify) {
                    bundle.putBoolean("accFromUmengNotify", true);
                }
                break;
            case "CLEAN":
                bundle.putInt("from", 10002);
                // Plain CLEAN sets isCleanFromLocalNotify to true without reading
                // cleanFromLocalNotify.
                bundle.putBoolean("isCleanFromLocalNotify", true);
                break;
            case "LIFEASSISTANTCLEAN":
                bundle.putBoolean("fromLifeAssistant", true);
                bundle.putInt("from", 10002);
                break;
            case "WECHAT":
                bundle.putInt("from", 10003);
                if (this.cleanFromWechat) {
                    bundle.putBoolean("isCleanFromWeChat", true);
                }
                if (cleanWeChatFromNotify) {
                    bundle.putBoolean("isCleanWeChatFromNotify", true);
                }
                break;
        }

        bundle.putString("totalSize", garbageSize == 0 ? "0MB" : FileSizeFormatter.formatSize(garbageSize));
        bundle.putString("totalSize", notificationSize == 0 ? "0MB" : FileSizeFormatter.formatSize(notificationSize));
        bundle.putStringArrayList("key_finish_transformation", transformationKeys);
        if (fromBubble || fromNotification) {
            bundle.putBoolean("isFromBubble", true);
        }
        finishHelper.startFinishActivityByConfig(bundle, finishConfigId);
    }

    /**
     * Runs the visible countdown: the shown size drops by tickStep every tickCountdown ms until it
     * goes below zero. The finish step then shows 0, starts the tick animation, swaps the tips for
     * a success text and opens the result page 1500 ms later. For example, 100 MiB is 104857600
     * bytes, which is under 200 MiB, so tickStep is 6553600. Sixteen ticks reach exactly 0, which
     * is still shown, and the seventeenth ends the loop.
     */
    public void numberReduce(final long size, String cleanTypeText) {
        if (cleanTypeText != null && size != 0) {
            try {
                normalizeCleanType(cleanTypeText);
            } catch (Throwable e) {
            }
        }
        remainingSize = size;
        cleanType = cleanTypeText;

        // The bands use strict comparisons, so exactly 200, 500 or 800 MiB, or exactly 1 GiB,
        // falls to size / 18. Each int product stays below Integer.MAX_VALUE and is widened to
        // long for the comparison. The 200–500 and 500–800 MiB bands both divide by 32.
        if (size < 200 * 1024 * 1024) {
            tickStep = size / 16;

        } else if ((size > 200 * 1024 * 1024 && size < 500 * 1024 * 1024)) {
            tickStep = size / 32;

        } else if ((size > 500 * 1024 * 1024 && size < 800 * 1024 * 1024)) {
            tickStep = size / 32;

        } else if ((size > 800 * 1024 * 1024 && size < 1024 * 1024 * 1024) || size > 1024 * 1024 * 1024) {
            tickStep = size / 36;

        } else {
            tickStep = size / 18;
        }
        // Any size below 160 bytes gets a step of 10, so the loop still moves. A size of 0 goes
        // negative on the first tick and goes straight to the finish steps.
        if (tickStep <= 10) tickStep = 10;
        tickCountdown = 80;
        // The first tick runs at once. Each tick then reposts itself, so at most one countdown
        // runnable is queued at a time.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                remainingSize -= tickStep;
                if (tickCountdown > 60) {
                    tickCountdown -= 40;
                }


                // Using >= 0 keeps a reading of exactly 0 on screen for one more tick before the
                // finish branch runs.
                if (remainingSize >= 0) {
                    changeSize2String(mTvPopGarbageSize, mTvPopGarbageUnit, remainingSize);
                    handler.postDelayed(this, tickCountdown);
                } else {
                    changeSize2String(mTvPopGarbageSize, mTvPopGarbageUnit, 0L);
                    // Posted with zero delay on the same handler, so the finish steps run after
                    // the current tick returns and are dropped if the handler is emptied first.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startTickAnimation();
                            mTvPopGarbageTips.setVisibility(View.GONE);
                            mTvPopGarbageSize.setVisibility(View.GONE);
                            mTvPopGarbageUnit.setVisibility(View.GONE);
                            mTvPopGarbageTips1.setText("你好棒！");
                            // The result page opens after 1500 ms, unless the handler's callbacks
                            // are removed before then.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mTvPopGarbageTips1.setText("你好棒！");
                                    openResultPage();
                                }
                            }, 1500L);

                        }
                    }, 0L);
                }
            }
        }, 0L);
    }


    /**
     * Notification version of the countdown. It uses finer divisors for large sizes: 48 above 500
     * MiB, 72 above 800 MiB and 90 above 1 GiB. It makes no text updates and ends when
     * remainingSize is at most 0. It stores the size in accelerateSize and the type in notifyType,
     * then calls startTickAnimationInNotification.
     */
    public void numberReduceFromNotification(long size, String cleanType) {
        if (size != 0) {
            try {
                this.normalizeCleanType(cleanType);
            } catch (Throwable ignored) {
            }
        }

        remainingSize = size;
        this.accelerateSize = size;
        this.cleanType = cleanType;
        // For example, 900 MiB is 943718400 bytes, which falls in the 800 MiB–1 GiB band. That
        // gives a step of 13107200, and 72 ticks bring it exactly to 0, which ends the loop.
        if (size < 200 * 1024 * 1024) {
            tickStep = size / 16;
        } else if (size > 200 * 1024 * 1024 && size < 500 * 1024 * 1024) {
            tickStep = size / 32;
        } else if (size > 500 * 1024 * 1024 && size < 800 * 1024 * 1024) {
            tickStep = size / 48;
        } else if (size > 800 * 1024 * 1024 && size < 1024 * 1024 * 1024) {
            tickStep = size / 72;
        } else if (size > 1024 * 1024 * 1024) {
            tickStep = size / 90;
        } else {
            tickStep = size / 18;
        }
        // The first tick is posted rather than run inline, so notifyType is set before the end
        // branch switches on it.
        this.notifyType = cleanType;
        if (tickStep <= 10) tickStep = 10;
        tickCountdown = 80;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                remainingSize -= tickStep;
                if (tickCountdown > 60) {
                    tickCountdown -= 40;
                }
                if (remainingSize > 0) {
                    handler.postDelayed(this, tickCountdown);
                } else {
                    startTickAnimationInNotification();
                }
            }
        }, 0L);
    }

    /**
     * Clears both sizes and drops every pending Handler runnable, since a null token matches all
     * of them. It then cancels the rotation animators and releases them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.i("clan", "-------------onDestroy-------------");
        this.garbageSize = 0;
        this.notificationSize = 0;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            reverseRotateAnimator.cancel();
            slowRotateAnimator.cancel();
            rotateAnimator = null;
            reverseRotateAnimator = null;
            slowRotateAnimator = null;
        }
    }

    /**
     * Back is consumed and shows a toast asking the user not to exit while deleting, so it cannot
     * cut the countdown short. Menu is consumed silently, and every other key gets the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(Apoo00on.getAppContext(), "正在删除，请不要退出", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reuses this instance for a new launch. It rebinds the views, reads the size only from the
     * long "size" extra, sets page with the same default and calls resetState. It neither restarts
     * the countdown nor changes cleanType.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        unbinder = ButterKnife.bind(this);
        this.garbageSize = intent.getLongExtra("size", 0);
        // When the new intent has no "page" extra, the same "accelerate" default as
        // initViewAndData is applied.
        String newPage = intent.getStringExtra("page");
        this.page = newPage != null ? newPage : "accelerate";
        resetState();
        new StringBuilder().append("CleanAnimationActivity--onNewIntent size==" + garbageSize);
        clickFromNotification = getIntent().getStringExtra("clickFromNotification");
        if (clickFromNotification != null) {
            switch (clickFromNotification) {
                case "clean":
                    break;
                case "pull_live_guide":
                    break;
                case "main_guide_accelerate":
                    break;
                case "accelerate":
                    break;
                case "wechat":
                    break;
            }
        }
    }

    /**
     * Teardown runs here when the activity is finishing, because onDestroy may come much later.
     * The Handler is emptied before unbind, so no queued tick touches a view after its field is
     * released. It also calls EventPoster2.clear and removes the activity from AppManager.
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUtils.i("clan", "-------------onPause-------------");
        if (this.isFinishing()) {
            this.garbageSize = 0;
            this.notificationSize = 0;
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            unbinder.unbind();
            EventPoster2.clear();
            if (resultCache != null) {
                resultCache.clear();
            }
            AppManager.getAppManager().finishActivity(this);
        }
    }

    /**
     * With accFromNotify set and doNotSaveStates false, each resume zeroes notificationSize and
     * runs a zero-size notification countdown. tickStep clamps to 10 and the first tick leaves
     * -10, so startTickAnimationInNotification runs with notifyType "ACCELERATE". It then posts
     * "killback" and skips the rest.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtils.i("clan", "-------------onResume-------------");
        if (this.accFromNotify) {
            System.currentTimeMillis();
            if (!doNotSaveStates) {
                resetState();
                this.notificationSize = 0;
                this.numberReduceFromNotification(0, "ACCELERATE");
                EventPoster2.post("killback", "");
                return;

            } else {
                EventPoster2.post("killback", "");
            }
        }
        resetState();
        // When neither source gave a size, null type fields default to "ACCELERATE", so the later
        // String switches do not meet null.
        if (this.garbageSize == 0 && this.notificationSize == 0) {
            if (notifyType == null) notifyType = "ACCELERATE";
            if (cleanType == null) cleanType = "ACCELERATE";
        }
    }

    /**
     * Stops all three rotations and selects the normal finish path. cleanType must be non-null,
     * because a String switch on null throws NullPointerException. Each of the five listed types
     * calls onTickFrame, and any other value does nothing.
     */
    public void startTickAnimation() {
        cancelRotation();
        cancelReverseRotation();
        cancelSlowRotation();
        this.isNotificationTick = false;
        switch (cleanType) {
            case "LIFEASSISTANTACCELERATE":
            case "ACCELERATE":
                onTickFrame();

                break;
            case "CLEAN":
            case "LIFEASSISTANTCLEAN":
                onTickFrame();

                break;
            case "WECHAT":
                onTickFrame();

                break;
        }
    }

    /**
     * Works like startTickAnimation but switches on notifyType, which numberReduceFromNotification
     * sets first. It sets isNotificationTick to true, which sends finishCleanOnce down the
     * notification path.
     */
    public void startTickAnimationInNotification() {
        cancelRotation();
        cancelReverseRotation();
        cancelSlowRotation();
        this.isNotificationTick = true;
        switch (notifyType) {
            case "LIFEASSISTANTACCELERATE":
            case "ACCELERATE":
                onTickFrame();

                break;
            case "CLEAN":
            case "LIFEASSISTANTCLEAN":
                onTickFrame();

                break;
            case "WECHAT":
                onTickFrame();

                break;
        }
    }

    /**
     * Holds the activity through a WeakReference, so queued messages do not keep a destroyed
     * activity reachable. Once the reference is cleared, incoming messages are dropped without any
     * action.
     */
    public static class WeakHandler extends Handler {
        public WeakReference<CleanAnimationActivity> activityRef;

        public WeakHandler(CleanAnimationActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null || activityRef.get() == null) return;
            activityRef.get().handleTickMessage(msg);
        }
    }
}
