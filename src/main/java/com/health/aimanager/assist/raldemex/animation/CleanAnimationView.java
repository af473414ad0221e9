/*
 * A FrameLayout that plays a cleaning sequence in phases: a swirl driven by a progress
 * ValueAnimator, with a counter text running alongside it, then a trophy with blinking stars and a
 * finish callback. The order of calls matters. setStyle must come before init(), because init()
 * reads style to choose which swirl stub to inflate. setCleanType and setJunkSize must come before
 * startAnimation(), which reads them. init() must run before any setter that touches views. When
 * the progress animator ends without being cancelled, the swirl layout is removed and the trophy
 * phase begins; onFinish is posted 1200 ms after the trophy starts.
 */
package com.health.aimanager.assist.raldemex.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.health.aimanager.ibook.R;

import java.util.HashSet;
import java.util.Set;

import dialog.DensityUtils;

public class CleanAnimationView extends FrameLayout {
    private final String tag = getClass().getSimpleName();

    public final static int STYLE_DEFAULT = 0;
    public final static int TYPE_DEFAULT = 0;
    public final static int TYPE_PERCENT = 1;
    public final static int TYPE_JUNK = 2;

    public final static int STYLE_1 = 1;
    public final static int STYLE_2 = 2;

    /**
     * Root of the swirl phase; it is removed and set to null when progress ends, so later users
     * must null-check it.
     */
    private View swirlLayout;
    private OuterRippleView outerRippleView;
    private TextView sizeText;
    private TextView unitText;
    private LinearLayout sizeUnitLayout;

    private View trophyView;
    private RelativeLayout trophyLayout;

    private ImageView star1, star2, star3;
    private TextView trophyText;
    private BubbleSwirlView swirlView;
    private SwirlFragmentView swirlFragView;

    /**
     * Stays null until progress crosses fadeThreshold; the update listener uses that null check to
     * build and start the fade only once.
     */
    private AnimationSet fadeOutSet;
    private ValueAnimator progressAnimator;

    /**
     * Filled by playOuterRippleAnimation; the progress end listener cancels it and clears it.
     */
    private AnimationSet trophyAnimSet;

    private CleanAnimationListener onCleanAnimationListener;

    private CircleRippleLayout rippleView;

    private TextView junkText;

    private int totalProgress;

    /**
     * Set to 55% of progressMax; past it, the swirl is switched to non-providable. For example,
     * progressMax 1000 gives 550.
     */
    private int providableThreshold;

    /**
     * Set to 90% of progressMax; past it, the swirl starts shrinking and fading. For example,
     * progressMax 1000 gives 900.
     */
    private int fadeThreshold;

    /**
     * Start value for the counter text; the junk countdown narrows it to int, and the size
     * countdown uses it as a float.
     */
    private long junkSize;

    /**
     * Written when the progress animator starts; used to work out how much of the run is left when
     * the fade-out begins.
     */
    private long animStartTime;

    private ImageView wxStar1, wxStar2, wxStar3;

    private ImageView trophyImage;

    /**
     * Chooses the counter: TYPE_DEFAULT gives the junk countdown, TYPE_PERCENT the percent
     * count-up, and any other value (TYPE_JUNK included) the size countdown.
     */
    private int cleanType;

    private ValueAnimator junkCountAnimator;

    private ValueAnimator percentAnimator;

    private Animation rotateAnimation;
    private ImageView fanImage;
    private int style;

    /**
     * Holds every blink started by startBlink, so cancelAnimation and pauseAnimation can stop them
     * together.
     */
    private Set<Animation> animations = new HashSet<>();

    private boolean finished = false;

    private ValueAnimator sizeAnimator;

    public CleanAnimationView(Context context) {
        super(context);
        initAttributes(null, 0);
    }


    private void initAttributes(AttributeSet attrs, int defStyle) {
    }

    /**
     * Counts junkSize down to 0 as a float. The text is set at once so the full value shows during
     * the 300 ms start delay. Each frame is truncated by intValue, so 12.7 shows as 12.
     */
    private void startSizeCountdown(long time) {
        sizeUnitLayout.setVisibility(VISIBLE);
        sizeAnimator = ValueAnimator.ofFloat(junkSize, 0);
        sizeAnimator.setDuration(time);
        sizeAnimator.setStartDelay(300);
        sizeAnimator.setRepeatMode(ValueAnimator.REVERSE);
        sizeText.setText(String.format("%d个", Float.valueOf(junkSize).intValue()));
        sizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                sizeText.setText(String.format("%d个", Float.valueOf(value).intValue()));
            }
        });
        sizeAnimator.setInterpolator(new LinearInterpolator());
        sizeAnimator.start();
    }

    /**
     * Scales outerRippleView from 70% to full size while fading it out over 600 ms, with one
     * shared linear interpolator. It is kept in trophyAnimSet so the progress end listener can
     * cancel it.
     */
    private void playOuterRippleAnimation() {
        trophyAnimSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.7f, 1f, 0.7f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        trophyAnimSet.addAnimation(scaleAnimation);
        trophyAnimSet.addAnimation(alphaAnimation);
        trophyAnimSet.setDuration(600);
        trophyAnimSet.setInterpolator(new LinearInterpolator());
        outerRippleView.startAnimation(trophyAnimSet);
    }

    /**
     * Fades the view from invisible to opaque, restarting every dura ms with no end. The blink is
     * registered in animations so it can be cancelled later.
     */
    private AlphaAnimation startBlink(View view, long dura) {
        AlphaAnimation blink = new AlphaAnimation(0, 1f);
        blink.setDuration(dura);
        blink.setRepeatMode(Animation.RESTART);
        blink.setRepeatCount(Animation.INFINITE);
        animations.add(blink);
        view.startAnimation(blink);
        return blink;
    }


    private void startPercentAnimation(long time) {
        sizeUnitLayout.setVisibility(VISIBLE);
        // Counts whole percents from 0 to 100; "%d%%" turns 42 into "42%".
        percentAnimator = ValueAnimator.ofInt(0, 100);
        percentAnimator.setDuration(time);
        percentAnimator.setRepeatMode(Animation.REVERSE);
        percentAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                sizeText.setText(String.format("%d%%", value));
            }
        });
        percentAnimator.setInterpolator(new LinearInterpolator());
        percentAnimator.start();
    }

    private long lastUpdateTime = 0;

    private void startJunkCountdown(long time) {
        sizeUnitLayout.setVisibility(VISIBLE);
        // Counts the junk total down to 0 as ints, with text updates throttled through
        // lastUpdateTime.
        junkCountAnimator = ValueAnimator.ofInt((int) junkSize, 0);
        junkCountAnimator.setDuration(time);
        junkCountAnimator.setRepeatMode(Animation.REVERSE);
        junkCountAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // Throttle text updates to one every 50 ms, but always show the final 0
                if (value == 0) {
                    sizeText.setText(value + "");
                    lastUpdateTime = System.currentTimeMillis();
                } else if (System.currentTimeMillis() - lastUpdateTime > 50) {
                    sizeText.setText(value + "");
                    lastUpdateTime = System.currentTimeMillis();
                }
            }
        });
        junkCountAnimator.setInterpolator(new LinearInterpolator());
        junkCountAnimator.start();
    }

    /**
     * STYLE_1 shows the three wx stars plus star2 and star3 and leaves star1 hidden; other styles
     * show star1 to star3. Each star blinks with its own period, so they fall out of step.
     * rippleView may have been nulled by cancelAnimation, hence the check.
     */
    private void playStarAnimations() {
        if (style == STYLE_1) {
            wxStar1.setVisibility(VISIBLE);
            wxStar2.setVisibility(VISIBLE);
            wxStar3.setVisibility(VISIBLE);
            star2.setVisibility(VISIBLE);
            star3.setVisibility(VISIBLE);
            startBlink(wxStar1, 900);
            startBlink(wxStar2, 400);
            startBlink(wxStar3, 500);
            startBlink(star2, 800);
            startBlink(star3, 700);
        } else {
            star1.setVisibility(VISIBLE);
            star2.setVisibility(VISIBLE);
            star3.setVisibility(VISIBLE);
            startBlink(star1, 1000);
            startBlink(star2, 800);
            startBlink(star3, 700);
        }
        trophyText.setVisibility(VISIBLE);
        if (rippleView != null) {
            rippleView.startAnimation();
        }
    }

    /**
     * Grows the trophy from 30% to full size while fading it in over 300 ms. The stars start only
     * when this set ends.
     */
    private void playTrophyAnimation() {
        trophyView.setVisibility(VISIBLE);
        AnimationSet set = new AnimationSet(false);
        ScaleAnimation scaleAnimation;
        scaleAnimation = new ScaleAnimation(0.3f, 1f, 0.3f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        set.addAnimation(scaleAnimation);
        set.addAnimation(alphaAnimation);
        set.setDuration(300);
        set.setInterpolator(new OvershootInterpolator());
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                playStarAnimations();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        trophyView.startAnimation(set);
        // onFinish fires 1200 ms after the trophy appears, whatever state the stars are in; it
        // goes through trophyView's message queue.
        trophyView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (onCleanAnimationListener != null) onCleanAnimationListener.onFinish();
            }
        }, 1200);
    }

    public CleanAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(attrs, 0);
    }

    public CleanAnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initAttributes(attrs, defStyle);
    }

    /**
     * Cancelling progressAnimator makes its listener mark itself cancelled; ValueAnimator then
     * still calls onAnimationEnd, which returns early, so the trophy never shows. rippleView is
     * nulled so later star or pause calls skip it.
     */
    public void cancelAnimation() {
        if (progressAnimator != null) progressAnimator.cancel();
        if (junkCountAnimator != null) junkCountAnimator.cancel();
        if (trophyAnimSet != null) trophyAnimSet.cancel();
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
            rotateAnimation = null;
        }
        if (fadeOutSet != null) {
            fadeOutSet.cancel();
            fadeOutSet = null;
        }
        if (rippleView != null) {
            rippleView.cancelAnimation();
            rippleView = null;
        }
        if (sizeAnimator != null) {
            sizeAnimator.cancel();
            sizeAnimator = null;
        }
        for (Animation animation : animations) {
            animation.cancel();
        }
    }

    /**
     * Returns null until startAnimation has run.
     */
    public ValueAnimator getAnimator() {
        return progressAnimator;
    }


    /**
     * Both layouts are inflated without a parent and then added to this view, so findViewById on
     * this view reaches views inside them and inside inflated stubs. STYLE_2 gets swirlFragView
     * and no swirlView or outerRippleView; every other style gets swirlView and outerRippleView.
     */
    public void init() {
        swirlLayout = LayoutInflater.from(getContext()).inflate(R.layout.dp_clean_swirl, null);
        addView(swirlLayout);
        if (style == STYLE_2) {
            ViewStub stub2 = swirlLayout.findViewById(R.id.vs_swirl2);
            stub2.inflate();
            swirlFragView = findViewById(R.id.swirl_frag_view);
        } else {
            ViewStub stub = swirlLayout.findViewById(R.id.vs_swirl1);
            stub.inflate();
            swirlView = findViewById(R.id.swirl_animation_view);
            // The swirl's quality report only ever pushes the ripples into low quality; a false
            // report changes nothing.
            swirlView.setQualityChangeListener(new BubbleSwirlView.OnQualityChangeListener() {
                @Override
                public void onChange(boolean lowQuality) {
                    if (lowQuality) {
                        rippleView.setLowQuality(true);
                        outerRippleView.setLowQuality(true);
                    }
                }
            });
            outerRippleView = findViewById(R.id.swirl_outer_ripple_view);
        }
        sizeText = findViewById(R.id.txt_size);
        unitText = findViewById(R.id.txt_unit);
        sizeUnitLayout = findViewById(R.id.layout_size_unit);

        trophyView = LayoutInflater.from(getContext()).inflate(R.layout.dp_view_trophy, null);
        addView(trophyView);
        trophyLayout = findViewById(R.id.layout_trophy);
        star1 = findViewById(R.id.star1);
        star2 = findViewById(R.id.star2);
        star3 = findViewById(R.id.star3);
        trophyText = findViewById(R.id.tv_clean_finish);

        wxStar1 = findViewById(R.id.iv_wx_star1);
        wxStar2 = findViewById(R.id.iv_wx_star2);
        wxStar3 = findViewById(R.id.iv_wx_star3);

        rippleView = findViewById(R.id.rippleView);

        junkText = findViewById(R.id.txt_junk);

        trophyImage = findViewById(R.id.trophy);

        if (style == STYLE_1) {
            // STYLE_1 sets the trophy image width to 85 dp converted to pixels, and swaps the
            // image.
            trophyImage.getLayoutParams().width = DensityUtils.dip2px(85f);
            trophyImage.setImageResource(R.drawable.dp_clean_nike);
        } else if (style == STYLE_2) {
            trophyImage.setImageResource(R.drawable.trophy2_dp);
        }
    }

    /**
     * Stops the blinks and sets the star drawables back to full alpha, so the stars stay visible
     * rather than blinking. The progress and counter animators are not touched.
     */
    public void pauseAnimation() {
        for (Animation animation : animations) {
            animation.cancel();
        }
        if (style == STYLE_1) {
            wxStar1.setImageAlpha(255);
            wxStar2.setImageAlpha(255);
            wxStar3.setImageAlpha(255);
            star2.setImageAlpha(255);
            star3.setImageAlpha(255);
        } else {
            star1.setImageAlpha(255);
            star2.setImageAlpha(255);
            star3.setImageAlpha(255);
        }
        if (rippleView != null) {
            rippleView.puaseAnimation();
        }
    }


    /**
     * Needs init() in a style other than STYLE_2; otherwise swirlView is null.
     */
    public void setBubbleNum(int num) {
        swirlView.setBubbleNum(num);
    }

    public void setCleanType(int cleanType) {
        this.cleanType = cleanType;
    }

    public void setJunkContent(String content) {
        junkText.setText(content);
    }


    public void setJunkSize(long junkSize) {
        this.junkSize = junkSize;
    }


    public void setOnCleanAnimationListener(CleanAnimationListener onCleanAnimationListener) {
        this.onCleanAnimationListener = onCleanAnimationListener;
    }


    /**
     * Forwards the rate to whichever swirl view init() created.
     */
    public void setRate(float rate) {
        if (swirlView != null) {
            swirlView.setRate(rate);
        }
        if (swirlFragView != null) {
            swirlFragView.setRate(rate);
        }
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setTrophyContent(String content) {
        trophyText.setText(content);
    }


    /**
     * Runs the swirl phase over duration ms, with progress going from 1 to progressMax. It needs
     * init() first, since it uses swirlView or swirlFragView and the vs_fan stub.
     */
    public void startAnimation(long duration, int progressMax) {
        if (style == STYLE_1) {
            ViewStub fanStub = findViewById(R.id.vs_fan);
            fanStub.inflate();
            fanImage = findViewById(R.id.iv_fan);
            // getScreenWidth returns an int, so the halving is integer division; a 1080 px screen
            // gives a 540 px fan (810 px for STYLE_2's three quarters).
            float v = ScreenUtils.getScreenWidth() / 2;
            android.view.ViewGroup.LayoutParams params = fanImage.getLayoutParams();
            params.width = params.height = (int) v;
            fanImage.setLayoutParams(params);
            swirlView.setCenterColor("#5AD59B");
        } else if (style == STYLE_2) {
            ViewStub fanStub = findViewById(R.id.vs_fan);
            fanStub.inflate();
            fanImage = findViewById(R.id.iv_fan);
            float v = ScreenUtils.getScreenWidth() * 3 / 4;
            android.view.ViewGroup.LayoutParams params = fanImage.getLayoutParams();
            params.width = params.height = (int) v;
            fanImage.setLayoutParams(params);
            fanImage.setImageResource(R.drawable.dp_bg_cleaning_anim);
        }
        if (style == STYLE_1 || style == STYLE_2) {
            fanImage.setVisibility(VISIBLE);
            // Turns the fan through 2000 degrees in 4000 ms with an accelerating interpolator;
            // fillAfter keeps it at its final angle afterwards.
            rotateAnimation = new RotateAnimation(0, 2000, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

            rotateAnimation.setRepeatCount(0);
            rotateAnimation.setRepeatMode(Animation.INFINITE);
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setDuration(4000);
            rotateAnimation.setInterpolator(new AccelerateInterpolator());
            fanImage.startAnimation(rotateAnimation);
        }
        totalProgress = progressMax;
        // Done in float, then truncated: progressMax 7 gives 6.3, which becomes fadeThreshold 6,
        // and 3.85, which becomes providableThreshold 3.
        fadeThreshold = (int) ((float) progressMax / 10 * 9);
        providableThreshold = (int) ((float) progressMax / 20 * 11);
        if (style != STYLE_2)
            swirlView.setMaxProgress(progressMax);
        progressAnimator = ValueAnimator.ofInt(1, progressMax);
        progressAnimator.setDuration(duration);
        progressAnimator.setRepeatMode(ValueAnimator.REVERSE);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                frameCount++;
                if (style != STYLE_2) {
                    swirlView.setProgress(value);
                    // The isProvidable check means setProvidable(false) runs once, on the first
                    // frame past the threshold, not on every later frame.
                    if (value > providableThreshold && swirlView.isProvidable()) {
                        swirlView.setProvidable(false);
                    }
                } else {
                    swirlFragView.setProgress(value);
                    if (value > providableThreshold && swirlFragView.isProvidable()) {
                        swirlFragView.setProvidable(false);
                    }
                }

                // Near the end, shrink and fade out the swirl over the remaining time
                if (value > fadeThreshold && fadeOutSet == null) {
                    fadeOutSet = new AnimationSet(true);
                    Animation scaleAnim = new ScaleAnimation(1.0f, 0.3f, 1.0f, 0.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    scaleAnim.setRepeatCount(0);
                    scaleAnim.setRepeatMode(Animation.REVERSE);
                    scaleAnim.setFillAfter(true);
                    AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);
                    // The fade lasts for whatever run time is left. For example, with duration
                    // 5000 and the threshold reached 4500 ms after start, rest is 500 ms. If no
                    // time is left, the durations stay at their defaults.
                    long currentTime = System.currentTimeMillis();
                    long passedTime = currentTime - animStartTime;
                    long rest = duration - passedTime;
                    if (rest > 0) {
                        scaleAnim.setDuration(rest);
                        alphaAnim.setDuration(rest);
                    }
                    fadeOutSet.setInterpolator(new LinearInterpolator());
                    fadeOutSet.addAnimation(scaleAnim);
                    fadeOutSet.addAnimation(alphaAnim);
                    fadeOutSet.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The progress end listener may already have removed and nulled
                            // swirlLayout, so it is checked here.
                            if (swirlLayout != null) swirlLayout.setVisibility(GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationStart(Animation animation) {

                        }
                    });
                    swirlLayout.startAnimation(fadeOutSet);
                }
            }
        });
        progressAnimator.addListener(new Animator.AnimatorListener() {
            // This flag belongs to this startAnimation call's listener; it lets onAnimationEnd
            // tell a natural finish from a cancel.
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                animStartTime = System.currentTimeMillis();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) return;
                // The trophy phase starts first, then the outer ripple is cancelled and the swirl
                // is taken out of the hierarchy.
                playTrophyAnimation();
                if (trophyAnimSet != null) {
                    trophyAnimSet.cancel();
                    trophyAnimSet = null;
                }
                removeView(swirlLayout);
                swirlLayout = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        progressAnimator.start();

        // The counter takes 90% of duration, so it settles before progress ends; duration 5005
        // gives 5005 / 10 * 9 = 4500 ms.
        long textAniDuration = duration / 10 * 9;
        if (cleanType == TYPE_DEFAULT) {
            startJunkCountdown(textAniDuration);
        } else if (cleanType == TYPE_PERCENT) {
            startPercentAnimation(textAniDuration);
        } else {
            startSizeCountdown(textAniDuration);
        }
    }

    private int frameCount = 0;

    public interface CleanAnimationListener {
        void onFinish();
    }
}
