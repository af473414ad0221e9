/*
 * Shows a no-garbage clean result screen. initPresenter calls preloadNewsAndAd with 10055, and
 * initView starts blinking stars and a ripple, fills in the title texts and schedules
 * MSG_SHOW_RESULT for 3000 ms later. That message reaches forwardMessage through CleanHandler,
 * which calls exitToFinish to open the next finish screen and close this one, then records the
 * clean time and stops the animations. onPause and onResume maintain the paused flag that
 * forwardMessage reads, while finish and onDestroy clear pending messages and animations.
 */
package com.health.aimanager.assist.raldemex;

import androidx.core.content.ContextCompat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.health.aimanager.assist.raldemex.animation.CircleRippleLayout;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.mainmanager.common.commonbase.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

import app.preload.PreloadLauncher;

import com.gyf.immersionbar.ImmersionBar;

import app.util2.PreferenceStore;

public class RaldeMexFinishActivity extends BaseActivity {
    public CleanHandler handler;
    public PreloadLauncher adPresenter;
    public TextView tvTitle;
    public TextView tvCleanFinish;
    public RelativeLayout rootLayout;
    public ImageView ivSmile;
    public CircleRippleLayout rippleView;
    public ImageView star1, star2, star3, wxStar1;
    /**
     * These are the message codes dispatched in forwardMessage; the values only need to differ
     * from one another.
     */
    public final int MSG_SHOW_RESULT = 25;
    public final int MSG_ANIM_STOP = 32;
    public final int MSG_PAUSE_CHECK = 33;
    public final int MSG_FINISH = 34;
    public final int MSG_AD_CALLBACK = 35;

    @Override
    public int getLayoutId() {
        return R.layout.dp_no_garbage;
    }

    @Override
    public void initPresenter() {
        adPresenter = new PreloadLauncher(this);
        adPresenter.preloadNewsAndAd(10055);
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
    }

    @Override
    public void initView() {
        handler = new CleanHandler(this);

        // The result screen runs its animations for 3000 ms before MSG_SHOW_RESULT moves on.
        handler.sendEmptyMessageDelayed(MSG_SHOW_RESULT, 3000);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvCleanFinish = (TextView) findViewById(R.id.tv_clean_finish);
        ImmersionBar.with(this)
                .statusBarView(R.id.v_tong_zhi_lan)
                .statusBarColor(R.color.transparanet)
                .statusBarDarkFont(true, 0.2f)
                .init();//透明状态栏
        rootLayout = findViewById(R.id.rl_root);
        ivSmile = findViewById(R.id.iv_smile);
        ivSmile.setVisibility(View.VISIBLE);
        tvTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
        star1 = findViewById(R.id.star1);
        star2 = findViewById(R.id.star2);
        star3 = findViewById(R.id.star3);
        wxStar1 = findViewById(R.id.iv_wx_star1);
        // Different durations, from 600 to 900 ms, make the four stars pulse out of step.
        blinkView(star1, 600);
        blinkView(star2, 700);
        blinkView(star3, 800);
        blinkView(wxStar1, 900);
        rippleView = findViewById(R.id.rippleView);
        rippleView.setVisibility(View.VISIBLE);
        rippleView.startAnimation();
        // Posting to the decor view defers the text setup until a later pass of the main loop,
        // after initView has returned.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.v_tong_zhi_lan);
                tvCleanFinish.setVisibility(View.VISIBLE);
                tvTitle.setText(getString(R.string.clean_pic_cache_clean));
                tvCleanFinish.setText(getString(R.string.clean_finish_no_garb));
            }
        });
    }

    /**
     * 装入到finish页面
     */
    public final void exitToFinish() {
        Bundle bundle = new Bundle();
        bundle.putInt("from", 10055);
        // PreloadLauncher opens the next finish screen with this bundle before this activity
        // closes itself below.
        adPresenter.startFinishActivity(bundle);
        handler.removeCallbacksAndMessages(this);
        handler.sendEmptyMessageDelayed(MSG_FINISH, 200);
        finish();
    }

    public Set<Animation> animations = new HashSet();

    /**
     * Fades the view from transparent to opaque over timeInterval ms and restarts forever. The
     * animation is kept in animations so it can be cancelled later. Returns null if an exception
     * is thrown before the animation is created.
     */
    public final AlphaAnimation blinkView(View view, long timeInterval) {
        AlphaAnimation alphaAnimation = null;
        try {
            view.setVisibility(View.VISIBLE);
            alphaAnimation = new AlphaAnimation(0f, 1.0f);
            alphaAnimation.setDuration(timeInterval);
            alphaAnimation.setRepeatMode(Animation.RESTART);
            alphaAnimation.setRepeatCount(Animation.INFINITE);
            animations.add(alphaAnimation);
            view.startAnimation(alphaAnimation);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return alphaAnimation;

    }

    /**
     * 处理 CleanHandler 转发的消息
     */
    public final void forwardMessage(Message message) {
        int what = message.what;
        switch (what) {
            case MSG_AD_CALLBACK:

                break;
            case MSG_SHOW_RESULT:
                // resultShown and paused together decide MSG_PAUSE_CHECK: whichever happens
                // second, showing the result or pausing, sends it.
                resultShown = true;
                if (paused) {
                    handler.sendEmptyMessage(MSG_PAUSE_CHECK);
                }
                exitToFinish();
                // Stores the current epoch milliseconds under this key as the time of the last
                // clean.
                PreferenceStore.getInstance().putLong("mobile_home_pic_clean_data_time", System.currentTimeMillis());
                if (rippleView != null) {
                    rippleView.puaseAnimation();
                }
                if (animations != null) {
                    for (Animation animation : animations) {
                        animation.cancel();
                    }
                }
                // After the blink animations are cancelled, an image alpha of 255 draws each star
                // at full opacity.
                if (star1 != null) {
                    star1.setImageAlpha(255);
                }
                if (star2 != null) {
                    star2.setImageAlpha(255);
                }
                if (star3 != null) {
                    star3.setImageAlpha(255);
                }
                if (wxStar1 != null) {
                    wxStar1.setImageAlpha(255);
                }
                break;
            case MSG_PAUSE_CHECK:

                break;
            case MSG_ANIM_STOP:

                break;
            case MSG_FINISH:
                // Skips a second finish call when the activity is already finishing.
                if (!isFinishing()) {
                    finish();
                }
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Removing every pending callback and message with a null token means no delayed message
        // reaches forwardMessage after this point.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Both flags are volatile; lifecycle callbacks write them and forwardMessage reads them.
     */
    public volatile boolean paused = false;
    public volatile boolean resultShown = false;

    @Override
    public void onPause() {
        super.onPause();

        paused = true;
        if (resultShown) {
            handler.sendEmptyMessage(MSG_PAUSE_CHECK);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        paused = false;
    }

    // 拦截返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never closes this screen; every other key goes to the default handling.
        if (event.KEYCODE_BACK == keyCode) {

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Covers the case where the activity is destroyed before MSG_SHOW_RESULT has stopped the
        // animations.
        if (animations != null) {
            for (Animation animation : animations) {
                animation.cancel();
            }
        }
        if (rippleView != null) {
            rippleView.cancelAnimation();
        }
    }

    /**
     * The handler is static and holds only a weak reference, so pending delayed messages do not
     * keep a destroyed activity in memory; once the activity is collected, its messages are
     * dropped.
     */
    public static class CleanHandler extends Handler {
        public WeakReference<RaldeMexFinishActivity> activityRef;

        public CleanHandler(RaldeMexFinishActivity activity) {
            this.activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (this.activityRef != null && this.activityRef.get() != null) {
                ((RaldeMexFinishActivity) this.activityRef.get()).forwardMessage(msg);
            }
        }
    }
}
