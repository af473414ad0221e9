/*
 * Runs a timed cleaning sequence inside a FrameLayout: a spinning ring, a bobbing icon and a size
 * counter that runs down to zero, then a fade-out of the brush view and a reveal of the like
 * layout with blinking stars and a ripple. Callers set the size and listener, then call
 * startAnimation(duration). At 60% of that duration a main-looper message starts the fade-out,
 * whose end calls playLikeEnter, which in turn starts the stars. The finish listener fires 1600 ms
 * after the like reveal begins. Running animations are kept in fields so cancelAnimation and
 * pauseLikeAnimtion can stop them from outside.
 */
package com.health.aimanager.assist.raldemex.animation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.health.aimanager.ibook.R;

import java.util.HashSet;
import java.util.Set;

import app.util2.FileSizeFormatter;

import dialog.DensityUtils;

/**
 * Both inflated layouts stay attached for the view's lifetime, except brashLayout, which is
 * removed once the fade-out ends.
 */
public class CleaningAnimationView extends FrameLayout {

    public final String tagName = getClass().getSimpleName();


    public View brashLayout;
    public View likeLayout;
    public ImageView circleView;
    public ImageView brashView;
    public CleanJunkIconView iconView;
    public TextView sizeText;
    /**
     * Null until startAnimation runs; the fade-out end handler calls cancel on it without a null
     * check.
     */
    public RotateAnimation circleRotation;

    /*待清理的垃圾大小*/
    public long junkSize;
    /*动画总时长*/
    public long duration;

    public View brashAnimView;//扫帚动画

    public ImageView likeView;
    public ImageView star1View;
    public ImageView star2View;
    public ImageView star3View;
    public ImageView star4View;
    public CircleRippleView rippleView;

    /**
     * Collects every blink animation started by startBlink so pause and cancel can stop them;
     * entries are not removed after being cancelled.
     */
    public Set<Animation> runningAnimations = new HashSet<>();

    public CleanFinishListener cleanListener;
    public AnimationSet fadeOutSet;
    /**
     * Stays null until the runnable posted to iconView in startAnimation runs, so any code
     * reaching it earlier must check for null.
     */
    public ValueAnimator heightAnimator;
    public RotateAnimation likeRotation;

    public CleaningAnimationView(Context context) {
        super(context);
        initViews(null, 0);
    }

    public CleaningAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs, 0);
    }

    public CleaningAnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(attrs, defStyle);
    }

    public static void showLikeAnimation(CleaningAnimationView view) {
        view.playLikeEnter();
    }

    public static void showStarsAnimation(CleaningAnimationView view) {
        view.playStarAnimations();
    }

    /**
     * Both layouts are added before any findViewById call, because the lookups search this view's
     * children and would return null if run first. The ids may therefore come from either layout,
     * and likeLayout, added second, draws above brashLayout.
     */
    public final void initViews(AttributeSet attrs, int defStyle) {
        //扫帚 气泡完成
        brashLayout = LayoutInflater.from(getContext()).inflate(R.layout.dp_cleaning_brash, null);
        addView(brashLayout);

        likeLayout = LayoutInflater.from(getContext()).inflate(R.layout.view_cleaning_like, null);
        addView(likeLayout);

        circleView = (ImageView) findViewById(R.id.iv_circle);
        brashView = (ImageView) findViewById(R.id.iv_brash);
        iconView = (CleanJunkIconView) findViewById(R.id.v_icon);
        sizeText = (TextView) findViewById(R.id.tv_size);
        brashAnimView = findViewById(R.id.v_brash_anim);

        likeView = (ImageView) findViewById(R.id.iv_like);
        star1View = (ImageView) findViewById(R.id.star1);
        star2View = (ImageView) findViewById(R.id.star2);
        star3View = (ImageView) findViewById(R.id.star3);
        star4View = (ImageView) findViewById(R.id.star4);
        rippleView = (CircleRippleView) findViewById(R.id.rippleView);

    }

    public final int MSG_FADE_OUT = 1;
    public final int MSG_PENDING = 2;
    public final int MSG_START_HEIGHT = 3;

    /**
     * Bound to the main looper, so delayed messages run on the UI thread no matter which thread
     * sends them.
     */
    public Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_FADE_OUT:
                    // Shrinks the brush view to 30% about its centre while fading it out over 200
                    // ms; fillAfter keeps it invisible afterwards.
                    fadeOutSet = new AnimationSet(true);
                    Animation scaleAnimation = new ScaleAnimation(1.0f, 0.3f, 1.0f, 0.3f, Animation.RELATIVE_TO_SELF,
                            0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    scaleAnimation.setFillAfter(true);
                    scaleAnimation.setDuration(200);
                    scaleAnimation.setRepeatCount(0);
                    Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                    alphaAnimation.setFillAfter(true);
                    alphaAnimation.setDuration(200);
                    alphaAnimation.setRepeatCount(0);
                    fadeOutSet.addAnimation(alphaAnimation);
                    fadeOutSet.addAnimation(scaleAnimation);

                    fadeOutSet.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The order matters: the brush layout is hidden and its animations
                            // stopped before the like layout is revealed, and only then is
                            // brashLayout removed.
                            try {
                                brashLayout.setVisibility(GONE);
                                if (iconView != null)
                                    iconView.destroy();
                                heightAnimator.cancel();
                                circleRotation.cancel();

                                showLikeAnimation(CleaningAnimationView.this);
                                if (brashLayout != null) {
                                    removeView(brashLayout);
                                }

                            } catch (Exception e) {
                                // If any step throws, the like sequence may not run, so onFinish
                                // is called here directly, when a listener is set, so the caller
                                // still gets its finish callback.
                                e.printStackTrace();
                                if (cleanListener != null) {
                                    cleanListener.onFinish();
                                }
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

                    brashAnimView.startAnimation(fadeOutSet);

                    break;
                case MSG_START_HEIGHT:
                    // The null check covers a message arriving before iconView's posted runnable
                    // has created the animator.
                    if (heightAnimator != null) {
                        heightAnimator.start();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    public int midOffset;
    public int endOffset;

    public void setJunkSize(long junkSize) {
        this.junkSize = junkSize;
    }

    public void setOnCleanAnimationListener(CleanFinishListener l) {
        this.cleanListener = l;
    }


    /**
     * Example with duration 2000: endOffset 1800, midOffset 1100, the fade-out message is sent
     * after 1200 ms and the counter runs for the same 1200 ms.
     */
    public void startAnimation(long duration) {
        this.duration = duration;
        endOffset = (int) (9 * (duration / 10f));
        midOffset = (int) (11 * (duration / 20f));
        //开始动画
        circleRotation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        circleRotation.setDuration(1000);
        circleRotation.setInterpolator(new LinearInterpolator());
        circleRotation.setRepeatMode(Animation.RESTART);
        circleRotation.setRepeatCount(Animation.INFINITE);
        circleView.startAnimation(circleRotation);

        //开始降低高度的动画
        iconView.post(new Runnable() {
            @Override
            public void run() {
                // Built inside iconView.post so getHeight returns the measured height after layout
                // rather than 0. The height swings between h and h minus 20 dp, taking 300 ms each
                // way, until cancelled.
                heightAnimator = ValueAnimator.ofInt(iconView.getHeight(), iconView.getHeight() - DensityUtils.dip2px(20));
                heightAnimator.setInterpolator(new LinearInterpolator());
                heightAnimator.setRepeatCount(ValueAnimator.INFINITE);
                heightAnimator.setRepeatMode(ValueAnimator.REVERSE);
                heightAnimator.setDuration(300);
                heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        int value = (int) valueAnimator.getAnimatedValue();

                        // The height is written into the layout params each frame, so the icon is
                        // re-laid out rather than scaled.
                        ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
                        layoutParams.height = value;

                        iconView.setLayoutParams(layoutParams);
                    }
                });
                heightAnimator.start();
            }
        });

        // Integer arithmetic multiplies first, so 2000 gives 12000 / 10 = 1200 ms with no early
        // truncation.
        long time = duration * 6 / 10;
        messageHandler.sendEmptyMessageDelayed(MSG_FADE_OUT, time);

        // Running the counter over the same span means the size reaches zero as the fade-out
        // starts.
        startJunkCounter(time);
    }
    public ValueAnimator junkAnimator;

    public long lastTextUpdate = 0;

    //更新垃圾的数量变化
    public final void startJunkCounter(long duration) {
        // Counts down linearly from junkSize to 0; the float is cut to a long, so 1536.7 is
        // formatted as 1536.
        junkAnimator = ValueAnimator.ofFloat(junkSize, 0);
        junkAnimator.setDuration(duration);
        junkAnimator.setRepeatMode(Animation.REVERSE);
        junkAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {


                float result = (float) valueAnimator.getAnimatedValue();
                // The result == 0 test makes sure the final zero size is written to sizeText.
                String text = FileSizeFormatter.formatSize(Float.valueOf(result).longValue());
                //防止到最后刷新视图来不及
                if (result == 0 || System.currentTimeMillis() - lastTextUpdate > 50) {
                    sizeText.setText(text);
                }
            }
        });
        junkAnimator.setInterpolator(new LinearInterpolator());
        junkAnimator.start();
    }

    /**
     * Reached from the fade-out end handler. The scale and fade-in take 300 ms, and the finish
     * callback is timed from this call, separately from the animation listeners.
     */
    public final void playLikeEnter() {
        likeLayout.setVisibility(VISIBLE);

        // With false, the set does not pass its interpolator to its children, but the 300 ms
        // duration set below is still applied to each of them.
        AnimationSet animationSet = new AnimationSet(false);


        ScaleAnimation scaleAnimation = new ScaleAnimation(0.3f, 1.0f, 0.3f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);


        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(300);
        animationSet.setInterpolator(new OvershootInterpolator());
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The stars start only after the like layout has fully appeared.
                showStarsAnimation(CleaningAnimationView.this);

                // Pivots at the left edge and 70% of the height and turns from 360 to 345 degrees.
                // One reversed repeat tips the icon 15 degrees and brings it back over 800 ms in
                // total.
                likeRotation = new RotateAnimation(360, 345, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.7f);
                likeRotation.setDuration(400);
                likeRotation.setRepeatCount(1);
                likeRotation.setRepeatMode(Animation.REVERSE);

                likeRotation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                likeView.startAnimation(likeRotation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        likeLayout.startAnimation(animationSet);

        // Fires 1600 ms after the reveal starts, which is after the 300 ms entry and 800 ms
        // rotation, whether or not those animations finished.
        likeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (cleanListener != null) {
                    cleanListener.onFinish();
                }
            }
        }, 1600);
    }

    /**
     * Reached from the like-entry end. The stars are made visible before blinking and the ripple
     * starts alongside them; the ripple is skipped once cancelAnimation has cleared it.
     */
    public final void playStarAnimations() {

        star1View.setVisibility(VISIBLE);
        star2View.setVisibility(VISIBLE);
        star3View.setVisibility(VISIBLE);
        star4View.setVisibility(VISIBLE);

        // Different periods of 1000, 800, 700 and 500 ms keep the four stars from blinking in
        // step.
        startBlink(star1View, 1000);
        startBlink(star2View, 800);
        startBlink(star3View, 700);
        startBlink(star4View, 500);

        if (rippleView != null) {
            rippleView.startAnimation();
        }

    }

    /**
     * Each pass fades the target from transparent to opaque and then jumps back to transparent,
     * repeating until cancelled. The animation is recorded in runningAnimations before it starts.
     */
    public final AlphaAnimation startBlink(View target, long duration) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setRepeatMode(Animation.RESTART);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        runningAnimations.add(alphaAnimation);
        target.startAnimation(alphaAnimation);

        return alphaAnimation;
    }

    /**
     * Stops everything that may be running. rippleView is set to null afterwards, so the ripple
     * cannot be paused or restarted later. circleRotation and heightAnimator are cancelled here
     * too, and any pending fade-out message is dropped.
     */
    public void cancelAnimation() {
        messageHandler.removeMessages(MSG_FADE_OUT);
        if (junkAnimator != null) {
            junkAnimator.cancel();
        }
        if (heightAnimator != null) {
            heightAnimator.cancel();
        }
        if (circleRotation != null) {
            circleRotation.cancel();
        }
        if (fadeOutSet != null) {
            // Cancelling a started animation ends it, which would start the like animation.
            fadeOutSet.setAnimationListener(null);
            fadeOutSet.cancel();
            fadeOutSet = null;
        }

        if (rippleView != null) {
            rippleView.cancelAnimation();
            rippleView = null;
        }
        // The blink animations are cancelled but stay in the set.
        for (Animation animation : runningAnimations) {
            animation.cancel();
        }

        if (iconView != null)
            iconView.destroy();
        if (likeRotation != null) {
            likeRotation.cancel();
        }
    }

    /**
     * Unlike cancelAnimation, this pauses the ripple instead of cancelling it, and leaves the
     * ring, counter and icon animations untouched.
     */
    public void pauseLikeAnimtion() {

        if (rippleView != null) {
            rippleView.pauseAnimation();
        }

        for (Animation animation : runningAnimations) {
            animation.cancel();
        }

        // After the blinks are cancelled, each star's image alpha is set to full so the stars are
        // left opaque.
        star1View.setImageAlpha(255);
        star2View.setImageAlpha(255);
        star3View.setImageAlpha(255);
        star4View.setImageAlpha(255);
    }

    /**
     * onFinish is called either 1600 ms after playLikeEnter starts or at once when the fade-out
     * end handler throws.
     */
    public static interface CleanFinishListener {
        void onFinish();
    }
}
