/*
 * Shows the cleaning animation for one clean run and then moves on to a result screen.
 * initViewAndData reads the clean size and the source, content and action strings from the
 * launching Intent, sets up TrophyCleanView and starts its animation. When the animation's finish
 * listener fires, the real clean is started according to the action, and a finish message goes
 * through CleanHandler to onMessage. onMessage picks the next activity from the network state and
 * a stored preference, forwards the same extras, and closes the screen through selfFinish.
 * Runnables posted to the handler share remainingSize, stepSize and progress, and preference
 * bookkeeping runs on a background task through TaskExecutor.
 */
package com.health.aimanager.manager.speedmanager;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.R;
import com.health.aimanager.ibook.wxapi.NotifyCleanService;
import com.health.aimanager.manager.mainmanager.activity.BaseActivity;
import com.health.aimanager.manager.speedmanager.SpeedFinishDoneActivity;
import com.health.aimanager.manager.notifymanager.CleanResultActivity;
import com.health.aimanager.manager.speedmanager.animation.TrophyCleanView;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Random;

import app.util.TimeUtils;

import app.stat.AnalyticsTracker;

import util.CleanHelper;
import app.util2.CleanConstants;
import app.util2.PreferenceStore;
import app.util2.NetworkUtils;
import app.util2.TaskExecutor;
import app.util2.DeviceUtils2;

import app.clean.video.GarbageInfo;

public class CleanProgressActivity extends BaseActivity {

    public TrophyCleanView cleaningView;

    /**
     * Bytes to clean, from the "garbageSize" extra. For memory cleans it may be raised in
     * initViewAndData before it is shown and forwarded.
     */
    public long garbageSize;
    public CleanHandler handler;
    /**
     * Both message codes are final with constant initializers, so they are compile-time constants
     * and can be used as case labels in onMessage.
     */
    public final int finishMessageWhat = 25;
    public final int stepMessageWhat = 3;
    public long stepSize;
    public int progress;

    public DecimalFormat oneDecimalFormat;
    public DecimalFormat twoDecimalFormat;
    /**
     * Bytes still shown as left. The runnable in animateCleanStep and stepMessageWhat messages
     * count it down, and it is set to 0 once a step no longer fits.
     */
    public long remainingSize;

    public String comeFrom = "";
    public String cleanContent = "";
    public String cleanAction = "";
    public String wxCleanDoneData;
    public int reportCode = 0;

    public boolean paused = false;

    @Override
    public int getContentViewId() {
        setStatusBarColor(R.color.mainmanager_transparanet_0);
        setStatusBarDark(false);
        return R.layout.speedmanager_cleaning_garbage_4;
    }

    @Override
    public void initViewAndData() {
        // The handler must exist before any branch below can queue the early finish message.
        handler = new CleanHandler(this);
        cleaningView = (TrophyCleanView) findViewById(R.id.speedmanager_layoutid_cleaning_view_9);

        if (getIntent() != null) {
            garbageSize = getIntent().getLongExtra("garbageSize", 0);
            comeFrom = getIntent().getStringExtra("clean_comefrom");
            cleanContent = getIntent().getStringExtra("clean_content");
            cleanAction = getIntent().getStringExtra("clean_action");
            wxCleanDoneData = getIntent().getStringExtra("clean_wx_to_cleandone_data");
            // Missing string extras come back null. Every later comparison puts the literal first,
            // so a null value simply matches no branch.
            reportCode = getIntent().getIntExtra("reportCode",0);
        }
        remainingSize = garbageSize;
        // Notification cleans use animation type 1; every other content type uses 0.
        if ("clean_content_notifyClean".equals(cleanContent)) {
            cleaningView.setCleanType(1);
        } else {
            cleaningView.setCleanType(0);
        }

        // Preference writes and counters run on a background task so they don't hold up layout.
        // The task reads comeFrom, cleanContent and garbageSize as they stand when it runs.
        TaskExecutor.executeNormalTask("-SpeedManagerCleaningGarbageActivity4-initViewAndData-208--", new Runnable() {
            @Override
            public void run() {
                recordHomeLeave();
            }

        });

        if (!"clean_content_notifyClean".equals(cleanContent)) {
            if ("clean_content_memoryClean".equals(cleanContent)) {
                // Memory cleans under 20 MiB are shown as at least 20 MiB. For example, 5 MiB
                // becomes 20,971,520 plus a random value below 999,999 bytes.
                if (garbageSize < 20 * 1024 * 1024) {
                    garbageSize = 20 * 1024 * 1024 + new Random().nextInt(999999);
                }
            }
            // When there is nothing to clean, and this is not a notification clean, a finish
            // message is queued after one second. This is separate from the animation's own finish
            // callback.
            if (garbageSize <= 0) {
                handler.sendEmptyMessageDelayed(finishMessageWhat, 1000);
            }
        }
        cleaningView.setJunkSize(garbageSize);
        cleaningView.setRate(7.0f);
        cleaningView.setBubbleNum(40);
        cleaningView.setOnCleanAnimationListener(new TrophyCleanView.CleanFinishListener() {
            @Override
            public void onFinish() {
                // The real clean happens only once the animation ends. cleanAction picks the work,
                // and for memory cleans comeFrom picks the tag passed to CleanHelper. Any source
                // other than the three listed runs no memory clean.
                if ("startCleanMemory".equals(cleanAction)) {

                    if ("clean_comefrom_notify".equals(comeFrom)) {
                        new CleanHelper(Apoo00on.getInstance()).getMemorySizeAndClean("notify_memory_clean");
                    } else if ("clean_comefrom_float".equals(comeFrom)) {
                        new CleanHelper(Apoo00on.getInstance()).getMemorySizeAndClean("float_memory_clean");
                    } else if ("clean_comefrom_main".equals(comeFrom)) {
                        new CleanHelper(Apoo00on.getInstance()).getMemorySizeAndClean("main_onekey_clean");
                    }

                } else if ("scanAndClean".equals(cleanAction)) {
                    new CleanHelper(Apoo00on.getInstance()).getAllGarbageAndClean();
                    // On the new user's first click day, the one-time notice flag for this app
                    // version is cleared. The flag defaults to true, so it is written only once.
                    if (PreferenceStore.getInstance().getInt("clean_newuser_first_day_click") == getTodayKey()
                            && PreferenceStore.getInstance().getBoolean("clean_newuser_notice_clean_click" + Apoo00on.versionCode, true)) {
                        PreferenceStore.getInstance().putBoolean("clean_newuser_notice_clean_click" + Apoo00on.versionCode, false);
                    }
                    // Records the day of this click-triggered garbage clean, using the day value
                    // from TimeUtils.
                    PreferenceStore.getInstance().putInt("clean_last_click_clean_garbage", TimeUtils.getTimeByDay());

                } else if ("notifyWxClean".equals(cleanAction)) {

                } else if ("notifyManagerClean".equals(cleanAction)) {
                    // A notification clean empties the shared static list and count held by
                    // NotifyCleanService.
                    NotifyCleanService.notifyItems.clear();
                    NotifyCleanService.notifyCount = 0;
                }

                // Sent for every action, including unmatched ones, so the screen always moves on
                // after the animation.
                handler.sendEmptyMessage(finishMessageWhat);

            }
        });
        cleaningView.startAnimation(3000, 200);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the animation so its listener cannot start the clean or a new screen after
        // destroy.
        if (cleaningView != null) {
            cleaningView.cancelAnimation();
        }
    }

    /**
     * Picks the unit from size and writes the value and unit into the two TextViews; zero or a
     * negative size shows "0" with "MB". The limits are below 1000 bytes, below 1 MiB (1,048,576)
     * and below 1 GiB. Example with remainingSize 3,145,728: shifting right by 10 gives 3072, and
     * dividing by 1024 gives 3.0, shown as "3.0" MB.
     */
    public void changeSize2String(TextView junkSize, TextView ratioTv, long size) {
        if (oneDecimalFormat == null) {
            oneDecimalFormat = new DecimalFormat("0.0");
        }
        if (size <= 0) {
            ratioTv.setText("MB");
            junkSize.setText(String.valueOf(0));
        } else if (size < 1000) {
            ratioTv.setText("B");
            junkSize.setText(String.valueOf(size));
        } else if (size < 1 << 20) {
            ratioTv.setText("KB");
            junkSize.setText(oneDecimalFormat.format(remainingSize / 1024f));
        } else if (size < 1 << 30) {
            ratioTv.setText("MB");
            junkSize.setText(oneDecimalFormat.format((remainingSize >> 10) / 1024f));
        } else {
            // The two-decimal format is created only when first needed, like the one-decimal
            // format, and kept in a field for reuse.
            if (twoDecimalFormat == null) {
                twoDecimalFormat = new DecimalFormat("0.00");
            }
            ratioTv.setText("GB");
            junkSize.setText(twoDecimalFormat.format((remainingSize >> 20) / 1024f));
        }
    }

    public final void recordHomeLeave() {
        PreferenceStore.getInstance().putLong("isHomeTime", System.currentTimeMillis());
        PreferenceStore.getInstance().putBoolean("isPressHomeKey", false);

        if ("clean_comefrom_float".equals(comeFrom)) {
            // Float and notification sources add this run's size to today's stored total; a
            // missing total counts as 0.
            PreferenceStore.getInstance().putLong("clean_today_total_clean_garbage", PreferenceStore.getInstance().getLong("clean_today_total_clean_garbage", 0) + garbageSize);
        } else if ("clean_comefrom_main".equals(comeFrom)) {
        } else if ("clean_comefrom_notify".equals(comeFrom)) {
            PreferenceStore.getInstance().putLong("clean_today_total_clean_garbage", PreferenceStore.getInstance().getLong("clean_today_total_clean_garbage", 0) + garbageSize);
            // For notification sources, the home-leave time and flag written at the top of this
            // method are written again.
            PreferenceStore.getInstance().putLong("isHomeTime", System.currentTimeMillis());
            PreferenceStore.getInstance().putBoolean("isPressHomeKey", false);
            if ("clean_content_garbageClean".equals(cleanContent)) {
                // Clears the per-version first-click flag once; later calls find it false and skip
                // the write.
                if (PreferenceStore.getInstance().getBoolean("clean_first_click_clean_buttom" + Apoo00on.versionCode, true)) {
                    PreferenceStore.getInstance().putBoolean("clean_first_click_clean_buttom" + Apoo00on.versionCode, false);
                }
            }
        } else if ("clean_content_notifyClean".equals(cleanContent)) {
        }
        if ("clean_content_garbageClean".equals(cleanContent)) {
            // Sets the app-wide static flag and stores the wall-clock time of this garbage clean.
            Apoo00on.garbageCleaned = true;
            PreferenceStore.getInstance().putLong("clean_last_cleaning_garbage", System.currentTimeMillis());
        } else if ("clean_content_memoryClean".equals(cleanContent)) {
            PreferenceStore.getInstance().putLong("clean_memory_clean_last", System.currentTimeMillis());
            // memoryReduce and getMemoryPer are called only for their effects; getMemoryPer's
            // return value is not kept.
            DeviceUtils2.memoryReduce();
            if ("clean_comefrom_notify".equals(comeFrom)) {
                if (PreferenceStore.getInstance().getBoolean("clean_first_click_clean_buttom" + Apoo00on.versionCode, true)) {
                    PreferenceStore.getInstance().putBoolean("clean_first_click_clean_buttom" + Apoo00on.versionCode, false);
                }
            }
            DeviceUtils2.getMemoryPer();
        } else if ("clean_content_wxClean".equals(cleanContent)) {
            if ("clean_comefrom_notify".equals(comeFrom)) {
            }
        } else if ("clean_content_qqClean".equals(cleanContent)) {
        } else if ("clean_content_notifyClean".equals(cleanContent)) {
        }

    }

    public final void startCleanByGarbageSize() {
        // Sizes below 800 MiB use 16 steps and larger ones use 18. Any size not strictly inside
        // one of the open ranges, such as exactly 200 MiB or exactly 1 GiB, reaches the final else
        // and uses 18. All limits fit in an int, since 1024*1024*1024 is 2^30.
        long size = garbageSize;
        if (size < 200 * 1024 * 1024) {
            animateCleanStep(16);
        } else if (size > 200 * 1024 * 1024 && size < 500 * 1024 * 1024) {
            animateCleanStep(16);
        } else if (size > 500 * 1024 * 1024 && size < 800 * 1024 * 1024) {
            animateCleanStep(16);
        } else if (size > 800 * 1024 * 1024 && size < 1024 * 1024 * 1024) {
            animateCleanStep(18);
        } else if (size > 1024 * 1024 * 1024) {
            animateCleanStep(18);
        } else {
            animateCleanStep(18);
        }
    }


    public final void startProgressTimer() {
        // Counts progress from 0 to 100, one step every 20 ms after a 100 ms start delay, about
        // 2.1 seconds in all. The runnable stops posting itself at 100.
        progress = 0;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (progress < 100) {
                    progress++;
                    handler.postDelayed(this, 20);
                }
            }
        }, 100);
    }

    public final void animateCleanStep(int cleanStep) {
        // Splits the full size into cleanStep*6 steps, with a minimum step of 10 bytes. Example:
        // 96,000,000 bytes with cleanStep 16 gives 96 steps of 1,000,000 bytes, one every 20 ms,
        // so about 1.9 seconds.
        remainingSize = garbageSize;
        stepSize = remainingSize / (cleanStep * 6);
        if (stepSize <= 10) {
            stepSize = 10;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // When the remainder is smaller than one step it is set to 0 instead of going
                // negative, and the runnable stops.
                if (remainingSize > 0 && remainingSize >= stepSize) {
                    remainingSize -= stepSize;
                    handler.postDelayed(this, 20);
                } else {
                    remainingSize = 0;
                }
            }
        });
    }

    public static class CleanHandler extends Handler {

        /**
         * A weak reference lets the activity be garbage-collected while delayed messages still
         * wait in the queue; those messages are then dropped in handleMessage.
         */
        public WeakReference<CleanProgressActivity> activityRef;

        public CleanHandler(CleanProgressActivity activity) {

            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (null != activityRef && null != activityRef.get()) {
                activityRef.get().onMessage(msg);
            }
        }
    }

    public final void onMessage(Message msg) {
        switch (msg.what) {
            case finishMessageWhat:

                // Clears queued callbacks and messages that were posted with this activity as the
                // token, before leaving.
                handler.removeCallbacksAndMessages(this);
                // Without a network the plain done screen is always used. On the first click day,
                // a one-time per-version flag for garbage or memory cleans is cleared first.
                if (!NetworkUtils.hasNetWork()) {
                    //无网情况下
                    if ("clean_content_garbageClean".equals(cleanContent)) {
                        if (PreferenceStore.getInstance().getInt("clean_newuser_first_day_click") == getTodayKey()
                                && PreferenceStore.getInstance().getBoolean("clean_first_done_mainmanager_no_net_0" + Apoo00on.versionCode, true)) {
                            PreferenceStore.getInstance().putBoolean("clean_first_done_mainmanager_no_net_0" + Apoo00on.versionCode, false);
                        }

                    } else if ("clean_content_memoryClean".equals(cleanContent)) {
                        if (PreferenceStore.getInstance().getInt("clean_newuser_first_day_click") == getTodayKey()
                                && PreferenceStore.getInstance().getBoolean("clean_first_done_speed_no_net" + Apoo00on.versionCode, true)) {
                            PreferenceStore.getInstance().putBoolean("clean_first_done_speed_no_net" + Apoo00on.versionCode, false);
                        }
                    } else if ("clean_content_wxClean".equals(cleanContent)) {
                    }
                    Intent a = new Intent(this, SpeedFinishDoneActivity.class);
                    a.putExtra("clean_comefrom", comeFrom);
                    a.putExtra("clean_content", cleanContent);
                    a.putExtra("garbageSize", garbageSize);
                    startActivity(a);
                    selfFinish();
                } else {
                    //有网
                    if (PreferenceStore.getInstance().getBoolean(CleanConstants.KEY_SHOW_RESULT_PAGE, false)) {
                        Intent i;
                        if (!"clean_comefrom_main".equals(comeFrom) || !"clean_content_garbageClean".equals(cleanContent)) {
                            if ("clean_content_memoryClean".equals(cleanContent)) {
                                PreferenceStore.getInstance().getLong("clean_click_speed_btn_time");
                            } else if ("clean_content_notifyClean".equals(cleanContent)) {
                            }
                        }

                        if ("clean_content_garbageClean".equals(cleanContent)) {

                        } else if ("clean_content_memoryClean".equals(cleanContent)) {

                        } else if ("clean_content_wxClean".equals(cleanContent)) {

                        } else if ("clean_content_qqClean".equals(cleanContent)) {
                            if ("clean_comefrom_float".equals(comeFrom)) {

                            }
                        }

                        //清理完跳转到结果页
                        i = new Intent(this, CleanResultActivity.class);
                        i.putExtra("clean_comefrom", comeFrom);
                        i.putExtra("clean_content", cleanContent);
                        i.putExtra("garbageSize", garbageSize);
                        // WeChat result data is forwarded only when it is longer than two
                        // characters.
                        if (!TextUtils.isEmpty(wxCleanDoneData) && wxCleanDoneData.length() > 2) {
                            i.putExtra("clean_wx_to_cleandone_data",wxCleanDoneData);
                        }
                        startActivity(i);
                        selfFinish();
                    } else {
                        Intent i;
                        // In this branch every content type goes to SpeedFinishDoneActivity with
                        // the same three extras.
                        if ("clean_content_garbageClean".equals(cleanContent)) {
                            i = new Intent(this, SpeedFinishDoneActivity.class);

                        } else if ("clean_content_memoryClean".equals(cleanContent)) {
                            i = new Intent(this, SpeedFinishDoneActivity.class);

                        } else {
                            //清理完跳转到结果页
                            i = new Intent(this, SpeedFinishDoneActivity.class);
                        }
                        i.putExtra("clean_comefrom", comeFrom);
                        i.putExtra("garbageSize", garbageSize);
                        i.putExtra("clean_content", cleanContent);
                        startActivity(i);
                        selfFinish();
                    }
                }
                break;
            case stepMessageWhat:
                // Each step message takes one stepSize off the remaining size; no lower limit is
                // applied here.
                remainingSize -= stepSize;
                break;
            default:
                break;
        }
    }

    public final int getTodayKey() {
        // Returns day-of-year plus the year number. This is compared with the int stored under
        // "clean_newuser_first_day_click".
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        return day + year;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is blocked while cleaning: a toast is shown (duration 0 is the short
                // length) and super is not called, so the default back handling does not run.
                Toast.makeText(this, getResources().getString(R.string.speedmanager_more_cleaning_wait_4), 0).show();
                return false;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsTracker.onPause(this, CleanProgressActivity.class.getSimpleName());
        // Sets paused here; onResume does not clear it.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.onResume(this, CleanProgressActivity.class.getSimpleName());
    }

    public void selfFinish() {
        // Garbage cleans post a GarbageInfo event with the formatted size on the default EventBus
        // before finishing, so subscribers receive the cleaned amount.
        if ("clean_content_garbageClean".equals(cleanContent)) {

            GarbageInfo longEvent = new GarbageInfo();
            String size = DeviceUtils2.formetFileSize(garbageSize, false);
            longEvent.setGarbageSize(size);
            EventBus.getDefault().post(longEvent);
        }
        super.finish();
    }

}
