/*
 * Shows a full-screen clock: a ticker with the time in hours, minutes and seconds and a text line
 * with the date, both refreshed once a second. A Timer fires every 1000 ms and posts each update
 * to the UI thread, since views may only be changed there. Tapping the root layout flips the
 * inverted flag and animates background and text colours between black and white over 800 ms. The
 * back key and the toolbar's up button both leave the screen.
 */
package com.health.aimanager.manager.mytoolmanager;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.health.aimanager.ibook.R;
import com.robinhood.ticker.TickerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import com.robinhood.ticker.TickerUtils;

//时间屏幕
public class ClockActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * One Timer per activity instance, running its task on its own background thread.
     */
    public final Timer timer = new java.util.Timer();
    public CoordinatorLayout rootLayout;
    public TickerView tickerView;

    public TextView dateText;
    /**
     * false means the next tap animates to a white background with black text; true means the next
     * tap goes back to a black background with white text.
     */
    public boolean inverted = false;

    /**
     * Each branch starts three 800 ms colour animations together: the root background and the text
     * colours of the ticker and the date. ObjectAnimator finds setBackgroundColor and setTextColor
     * from the property names, and ArgbEvaluator blends each colour channel, since plain integer
     * steps between two packed ARGB values would pass through unrelated colours.
     */
    private void toggleColors(View view){
        if (inverted){
            inverted = false;
            ObjectAnimator animator = ObjectAnimator.ofInt(rootLayout, "BackgroundColor", 0xFFFFFFFF, 0xFF000000);
            animator.setDuration(800);
            animator.setEvaluator(new ArgbEvaluator());
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.start();
            ObjectAnimator animator1 = ObjectAnimator.ofInt(tickerView, "TextColor", 0xFF000000, 0xFFFFFFFF);
            animator1.setDuration(800);
            animator1.setEvaluator(new ArgbEvaluator());
            animator1.setRepeatMode(ValueAnimator.RESTART);
            animator1.start();
            ObjectAnimator animator2 = ObjectAnimator.ofInt(dateText, "TextColor", 0xFF000000, 0xFFFFFFFF);
            animator2.setDuration(800);
            animator2.setEvaluator(new ArgbEvaluator());
            animator2.setRepeatMode(ValueAnimator.RESTART);
            animator2.start();
        }else {
            inverted = true;
            ObjectAnimator animator = ObjectAnimator.ofInt(rootLayout, "BackgroundColor", 0xFF000000, 0xFFFFFFFF);
            animator.setDuration(800);
            animator.setEvaluator(new ArgbEvaluator());
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.start();
            ObjectAnimator animator1 = ObjectAnimator.ofInt(tickerView, "TextColor", 0xFFFFFFFF, 0xFF000000);
            animator1.setDuration(800);
            animator1.setEvaluator(new ArgbEvaluator());
            animator1.setRepeatMode(ValueAnimator.RESTART);
            animator1.start();
            ObjectAnimator animator2 = ObjectAnimator.ofInt(dateText, "TextColor", 0xFFFFFFFF, 0xFF000000);
            animator2.setDuration(800);
            animator2.setEvaluator(new ArgbEvaluator());
            animator2.setRepeatMode(ValueAnimator.RESTART);
            animator2.start();
        }
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        new StringBuilder().append("onKeyDown==").append(keyCode).append(",event==").append(event);
        // Back finishes the activity directly and returns true, so the key is consumed and not
        // passed on to the default handling.
        if (keyCode==KeyEvent.KEYCODE_BACK){
            finish();
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock);
        ButterKnife.bind(this);
        // Hiding the bars with full screen removes both the status and navigation bars while the
        // clock is shown.
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .fullScreen(true)
                .init();
        toolbar.setTitle(getString(R.string.时间屏幕));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(this::onBackClick);
        rootLayout = findViewById(R.id.root1);
        tickerView = findViewById(R.id.tickerView);
        dateText=findViewById(R.id.textView);
        tickerView.setAnimationInterpolator(new OvershootInterpolator());
        // The number character list lets the ticker scroll each digit from its old value to its
        // new one, with the overshoot interpolator swinging slightly past before settling.
        tickerView.setCharacterLists(TickerUtils.provideNumberList());
        TimerTask timerTask = new TimerTask() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void run() {
                // run executes on the Timer's thread, so the view updates are posted to the UI
                // thread instead of being made here.
                runOnUiThread(() -> updateTime());
            }

            private void updateTime() {
                // The time uses a 24-hour clock with zero padding, so a few seconds past nine in
                // the morning reads 09:05:07.
                tickerView.setText(new SimpleDateFormat("HH:mm:ss").format(new Date()));
                dateText.setText(new SimpleDateFormat("yyyy年MM月dd日").format(new Date()));
            }
        };
        // The timer is cancelled in onDestroy, so ticks stop posting UI updates once the
        // activity is destroyed.
        timer.scheduleAtFixedRate(timerTask, 0, 1000); // 立即执行，1000ms执行一次
        // A tap anywhere on the root layout toggles the colour scheme.
        rootLayout.setOnClickListener(this::toggleColors);
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }
}
