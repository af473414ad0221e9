/*
 * Plays a cleanup sequence in two stacked layers: a swirl layer with a counter, and a trophy layer
 * with stars and a RippleView. startAnimation drives the swirl view's progress from 1 to
 * maxProgress. Over nine tenths of the time it counts bytes down from junkSize or a percentage up
 * to 100, and it pulses the outer ripple; past nine tenths of the progress the swirl shrinks and
 * fades. When the main animator stops, the swirl layer is removed. Unless the run was cancelled,
 * playTrophyAnimation then pops in the trophy, blinks the stars, starts the ripple and notifies
 * the listener. Set the clean type and junk size before startAnimation.
 */
package com.health.aimanager.manager.speedmanager.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.health.aimanager.ibook.R;

import java.util.HashSet;
import java.util.Set;

public class TrophyCleanView extends FrameLayout {
    public final String tag = getClass().getSimpleName();

    /**
     * These are the values for setCleanType. CLEAN_TYPE_SIZE shows a falling byte count; any other
     * value, such as CLEAN_TYPE_PERCENT, shows a rising percentage.
     */
    public static final int CLEAN_TYPE_SIZE = 0x0;
    public static final int CLEAN_TYPE_PERCENT = 0x1;
    public RelativeLayout viewLayout;
    public ImageView start1;
    public ImageView start2;
    public ImageView start3;
    public TextView finishText;
    public SwirlAnimationView swirlAnimationView;
    public View swirlLayout;
    public TextView sizeText;
    public TextView sizeUnitText;
    public View outerRipple;
    public View trophyView;
    public LinearLayout sizeUnitLayout;

    public RippleView rippleView;

    public ValueAnimator percentAnimator;

    public ValueAnimator fileSizeAnimator;

    public ValueAnimator mainAnimator;

    /**
     * This is the wall-clock time when mainAnimator started. It is used to give the swirl fade-out
     * exactly the time left in the run.
     */
    public long animStartTime;

    /**
     * This and providableEndProgress are progress thresholds that startAnimation works out from
     * maxProgress.
     */
    public int rippleStartProgress;

    public int providableEndProgress;

    public AnimatorSet outerRippleAnimatorSet;

    public AnimatorSet rippleOutAnimatorSet;

    public CleanFinishListener cleanListener;

    public long junkSize;

    public int maxProgress;

    public int cleanType;

    /**
     * Holds every pulse animator made by createAlphaAnimator, so that cancelAnimation can stop
     * these endlessly repeating animations.
     */
    public Set<Animator> animators = new HashSet<>();

    public TrophyCleanView(Context context) {
        super(context);
        initViews(null, 0);
    }

    public TrophyCleanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs, 0);
    }

    public TrophyCleanView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(attrs, defStyle);
    }

    /**
     * These static forwarders let the anonymous listeners below call the instance methods.
     */
    public static void playTrophy(TrophyCleanView view) {
        view.playTrophyAnimation();
    }

    public static ObjectAnimator createPulse(TrophyCleanView view, View target, long duration) {
        return view.createAlphaAnimator(target, duration);
    }

    /**
     * Picks the largest of B, KB, MB and GB that the size reaches, in powers of 1024, and returns
     * the number text and the unit. For example, 1536 gives "1.5" and "KB"; 150 MiB gives "150"
     * and "MB", because MB and KB values over 100 drop the decimal; 500 gives "500" and "B".
     * String.format uses the default locale, so the decimal mark follows the device.
     */
    public static String[] convertFileSize(long size) {
        String[] strs = new String[2];
        String UNIT;
        if (size >= 1024 * 1024 * 1024) {
            UNIT = "GB";
            strs[0] = String.format("%.1f", (float) size / (float) (1024 * 1024 * 1024));
        } else if (size >= 1024 * 1024) {
            UNIT = "MB";
            float fSize = (float) size / (float) (1024 * 1024);
            strs[0] = String.format(fSize > 100 ? "%.0f" : "%.1f", fSize);
        } else if (size >= 1024) {
            UNIT = "KB";
            float fSize = (float) size / (float) 1024;
            strs[0] = String.format(fSize > 100 ? "%.0f" : "%.1f", fSize);
        } else {
            UNIT = "B";
            strs[0] = String.format("%d", size);
        }
        strs[1] = UNIT;
        return strs;
    }

    public final void initViews(AttributeSet attrs, int defStyle) {
        // Both layouts must be added as children before the lookups below, because findViewById
        // searches only this view's descendants.
        swirlLayout = LayoutInflater.from(getContext()).inflate(R.layout.speedmanager_swirl_4, null);
        addView(swirlLayout);

        trophyView = LayoutInflater.from(getContext()).inflate(R.layout.speedmanager_view_trophy_4, null);
        addView(trophyView);

        swirlAnimationView = (SwirlAnimationView) findViewById(R.id.speedmanager_layoutid_swirl_animation_view_4);
        outerRipple = (View) findViewById(R.id.speedmanager_layoutid_swirl_outer_ripple_4);
        sizeText = (TextView) findViewById(R.id.speedmanager_layoutid_swirl_textsize_4);
        sizeUnitText = (TextView) findViewById(R.id.speedmanager_layoutid_swirl_size_unit_text_4);
        sizeUnitLayout = (LinearLayout) findViewById(R.id.speedmanager_layoutid_swirl_size_unit_4);

        viewLayout = (RelativeLayout) findViewById(R.id.speedmanager_layoutid_view_layout_4);
        start1 = (ImageView) findViewById(R.id.speedmanager_layoutid_view_start1_4);
        start2 = (ImageView) findViewById(R.id.speedmanager_layoutid_view_start2_4);
        start3 = (ImageView) findViewById(R.id.speedmanager_layoutid_view_start3_4);
        finishText = (TextView) findViewById(R.id.speedmanager_layoutid_view_finish_4);

        rippleView = (RippleView) findViewById(R.id.speedmanager_layoutid_view_ripple_view_4);
    }

    /**
     * Fades the target from transparent to opaque on each cycle and repeats until cancelled. The
     * animator is registered in animators so that cancelAnimation can stop it.
     */
    public final ObjectAnimator createAlphaAnimator(View target, long duration) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, "alpha", 0F, 1F);
        alpha.setDuration(duration);
        alpha.setRepeatMode(ValueAnimator.RESTART);
        alpha.setRepeatCount(ValueAnimator.INFINITE);
        animators.add(alpha);
        return alpha;
    }

    public final void startPercentAnimation(long cleanDuration) {
        sizeUnitLayout.setVisibility(View.VISIBLE);

        // Shows 0% to 100% linearly over cleanDuration, as text such as "42%".
        percentAnimator = ValueAnimator.ofInt(0, 100);
        percentAnimator.setDuration(cleanDuration);
        percentAnimator.setRepeatMode(ValueAnimator.REVERSE);
        percentAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int progress = (int) valueAnimator.getAnimatedValue();
                sizeText.setText(String.format("%d%%", progress));
            }
        });
        percentAnimator.setInterpolator(new LinearInterpolator());
        percentAnimator.start();
    }

    public final void startOuterRippleAnimation() {
        outerRippleAnimatorSet = new AnimatorSet();

        // The scale and alpha animators run together, growing the outer ripple to 1.3 times its
        // size while fading it out. The set's setDuration of 600 ms applies to each of them. They
        // loop until cancelAnimation runs or mainAnimator ends.
        ObjectAnimator x = ObjectAnimator.ofFloat(outerRipple, "scaleX", 1F, 1.3F);
        x.setRepeatCount(ValueAnimator.INFINITE);
        x.setRepeatMode(ValueAnimator.RESTART);

        ObjectAnimator y = ObjectAnimator.ofFloat(outerRipple, "scaleY", 1F, 1.3F);
        y.setRepeatCount(ValueAnimator.INFINITE);
        y.setRepeatMode(ValueAnimator.RESTART);

        ObjectAnimator alpha = ObjectAnimator.ofFloat(outerRipple, "alpha", 1F, 0F);
        alpha.setRepeatCount(ValueAnimator.INFINITE);
        alpha.setRepeatMode(ValueAnimator.RESTART);

        outerRippleAnimatorSet.setDuration(600);
        outerRippleAnimatorSet.play(x).with(y).with(alpha);
        outerRippleAnimatorSet.setInterpolator(new LinearInterpolator());
        outerRippleAnimatorSet.start();
    }

    public final void startFileSizeAnimation(long cleanDuration) {
        sizeUnitLayout.setVisibility(View.VISIBLE);
        // Counts down from junkSize to 0, with the long held as a float. Each frame cuts the value
        // back to a long and formats it through convertFileSize; for example, 2,621,440 bytes
        // shows "2.5" and "MB".
        fileSizeAnimator = ValueAnimator.ofFloat(junkSize, 0);
        fileSizeAnimator.setDuration(cleanDuration);
        fileSizeAnimator.setRepeatMode(ValueAnimator.REVERSE);
        fileSizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float animatedValue = (float) valueAnimator.getAnimatedValue();
                long longSize = (long) animatedValue;
                String[] nowSize = convertFileSize(longSize);
                sizeText.setText(nowSize[0]);
                sizeUnitText.setText(nowSize[1]);
            }
        });
        fileSizeAnimator.setInterpolator(new LinearInterpolator());
        fileSizeAnimator.start();
    }

    public final void playTrophyAnimation() {
        trophyView.setVisibility(View.VISIBLE);

        AnimatorSet trophyAnimatorSet = new AnimatorSet();

        // The trophy grows from 0.3 to full scale while fading in over 300 ms. The overshoot
        // interpolator takes it briefly past full size before it settles.
        ObjectAnimator x = ObjectAnimator.ofFloat(trophyView, "scaleX", 0.3F, 1F);
        ObjectAnimator y = ObjectAnimator.ofFloat(trophyView, "scaleY", 0.3F, 1F);
        ObjectAnimator hideAlpha = ObjectAnimator.ofFloat(trophyView, "alpha", 0F, 1F);

        trophyAnimatorSet.setDuration(300);
        trophyAnimatorSet.play(x).with(y).with(hideAlpha);
        trophyAnimatorSet.setInterpolator(new OvershootInterpolator());
        trophyAnimatorSet.start();
        trophyAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The stars and finish text appear only after the trophy has finished its pop-in.
                start1.setVisibility(View.VISIBLE);
                start2.setVisibility(View.VISIBLE);
                start3.setVisibility(View.VISIBLE);
                finishText.setVisibility(View.VISIBLE);

                //start1、start2 和 start3 闪烁动画
                createPulse(TrophyCleanView.this, start1, 1000).start();

                // The different periods of 1000, 800 and 700 ms keep the three stars blinking out
                // of step.
                createPulse(TrophyCleanView.this, start2, 800).start();

                createPulse(TrophyCleanView.this, start3, 700).start();

                // cancelAnimation sets rippleView to null, so after a cancel this check skips
                // starting the rings.
                if (rippleView != null) {
                    rippleView.startAnimation();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // The delay counts from the start of the trophy animation, not its end, so onFinish fires
        // about 900 ms after the 300 ms pop-in completes.
        trophyView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (cleanListener != null) {
                    cleanListener.onFinish();
                }
            }
        }, 1200);
    }

    /**
     * Stops every animation this view started. Cancelling a running mainAnimator triggers its end
     * callback first, which cancels and clears outerRippleAnimatorSet and removes the swirl layer;
     * the null check below covers that case. Clearing rippleView also keeps a later trophy
     * animation from starting it.
     */
    public void cancelAnimation() {
        if (mainAnimator != null) {
            mainAnimator.cancel();
        }

        if (fileSizeAnimator != null) {
            fileSizeAnimator.cancel();
        }

        if (percentAnimator != null) {
            percentAnimator.cancel();
        }

        if (outerRippleAnimatorSet != null) {
            outerRippleAnimatorSet.cancel();
        }

        if (rippleOutAnimatorSet != null) {
            rippleOutAnimatorSet.cancel();
            rippleOutAnimatorSet = null;
        }

        if (rippleView != null) {
            rippleView.cancelAnimation();
            rippleView = null;
        }

        for (Animator animator : animators) {
            animator.cancel();
        }
    }

    /**
     * Returns the main progress animator, or null before startAnimation has run.
     */
    public ValueAnimator getAnimator() {
        return mainAnimator;
    }

    public void setBubbleNum(int bubbleNum) {
        swirlAnimationView.setBubbleNum(bubbleNum);
    }

    public void setCleanType(int cleanType) {
        this.cleanType = cleanType;
    }

    public void setJunkSize(long junkSize) {
        this.junkSize = junkSize;
    }

    public void setOnCleanAnimationListener(CleanFinishListener listener) {
        this.cleanListener = listener;
    }

    public void setRate(float rate) {
        swirlAnimationView.setRate(rate);
    }

    public void startAnimation(final long duration, int maxProgress) {
        this.maxProgress = maxProgress;
        swirlAnimationView.setMaxProgress(maxProgress);

        // 超过 9/10 进度后开始缩小并淡出
        rippleStartProgress = (int) (maxProgress / 10f * 9);

        // 超过 11/20 进度后不再提供
        providableEndProgress = (int) (maxProgress / 20f * 11);
        // With maxProgress 100 the thresholds above are 90 and 55. The main animator then runs
        // linearly from 1 to maxProgress over duration.
        mainAnimator = ValueAnimator.ofInt(1, maxProgress);
        mainAnimator.setDuration(duration);
        mainAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mainAnimator.setInterpolator(new LinearInterpolator());
        mainAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();

                swirlAnimationView.setProgress(value);

                // Once progress passes providableEndProgress, the swirl view's providable flag is
                // turned off. The isProvidable check keeps later frames from repeating the call.
                if (value > providableEndProgress && swirlAnimationView.isProvidable()) {
                    swirlAnimationView.setProvidable(false);
                }

                // The null check builds the fade-out set only once per run. Its duration is
                // whatever remains of the run: with duration 2000 and 1800 ms elapsed it gets 200
                // ms, so it finishes with mainAnimator. If no time is left, the set stays
                // unstarted but non-null, so it is not retried.
                if (value > rippleStartProgress && rippleOutAnimatorSet == null) {
                    rippleOutAnimatorSet = new AnimatorSet();

                    ObjectAnimator x = ObjectAnimator.ofFloat(swirlLayout, "scaleX", 1F, 0.3F);
                    ObjectAnimator y = ObjectAnimator.ofFloat(swirlLayout, "scaleY", 1F, 0.3F);
                    ObjectAnimator hideAlpha = ObjectAnimator.ofFloat(swirlLayout, "alpha", 1F, 0F);

                    long now = System.currentTimeMillis();
                    long rippleOutDuration = duration - (now - animStartTime);
                    if (rippleOutDuration > 0) {
                        rippleOutAnimatorSet.setDuration(rippleOutDuration);
                        rippleOutAnimatorSet.play(x).with(y).with(hideAlpha);
                        rippleOutAnimatorSet.setInterpolator(new LinearInterpolator());
                        rippleOutAnimatorSet.start();
                    }
                }
            }
        });

        mainAnimator.addListener(new Animator.AnimatorListener() {
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                // cancelled is reset on each start because onAnimationEnd runs after a cancel as
                // well, and this flag tells the two cases apart.
                cancelled = false;
                animStartTime = System.currentTimeMillis();
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The trophy appears as soon as the swirl animation ends, unless it was cancelled.
                // The outer ripple is then stopped and the swirl layout is removed from the view.
                if (!cancelled) {
                    playTrophy(TrophyCleanView.this);
                }

                // This runs whether or not the run was cancelled, so the swirl layer is always
                // removed once mainAnimator stops.
                outerRippleAnimatorSet.cancel();
                outerRippleAnimatorSet = null;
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
        mainAnimator.start();

        // 数值动画时长为总时长的 9/10
        long sizeAnimDuration = duration / 10 * 9;
        // The integer division comes first: a duration of 2000 gives 200 × 9 = 1800 ms, so the
        // counter settles before the swirl finishes, and any duration under 10 ms gives 0.
        if (cleanType == CLEAN_TYPE_SIZE) {
            startFileSizeAnimation(sizeAnimDuration);
        } else {
            startPercentAnimation(sizeAnimDuration);
        }

        // The outer ripple starts together with the counter and runs until mainAnimator ends.
        startOuterRippleAnimation();
    }

    /**
     * This callback is set through setOnCleanAnimationListener. It is called once per trophy
     * animation, 1200 ms after that animation starts.
     */
    public interface CleanFinishListener {
        void onFinish();
    }
}
