/*
 * Draws a circle over the children that grows from the center to just past half the view's larger
 * side while its alpha falls, repeating as a pulsing ripple. If the width is still zero,
 * startShimmerAnimation waits for layout through a one-shot pre-draw listener. It then computes
 * sizes and starts a cached AnimatorSet of two looping ValueAnimators: one writes currentRadius
 * and invalidates, the other sets the paint alpha. dispatchDraw paints the circle after the
 * children while drawing is true. stopShimmerAnimation removes a pending listener, discards the
 * set, clears drawing and schedules a redraw that erases the circle.
 */
package com.health.aimanager.assist.raldemex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.health.aimanager.ibook.R;

public class ShimmerLayout extends RelativeLayout {

    /**
     * Built lazily by getShimmerAnimation and reused until stopShimmerAnimation nulls it, so a
     * duration change only applies to a set built after a stop.
     */
    public AnimatorSet animatorSet;

    //region paint and draw
    public Paint ripplePaint;
    public int currentRadius = 0;
    public int animationDuration;
    public int centerX;
    public int centerY;
    public int width;
    public int height;
    public int maxRadius;
    public int rippleStep;
    public Context context;
    /**
     * Gates the circle in dispatchDraw; computeSizes and each radius loop restart set it, and
     * stopShimmerAnimation clears it.
     */
    public boolean drawing = false;
    public int defaultColor;
    public boolean animationRunning;
    public final int defaultDuration = 1000;
    //endregion

    public int invalidateDelay = 50;

    public ShimmerLayout(Context context) {
        this(context, null);
    }

    public ShimmerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(11)
    public ShimmerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        loadAttributes(attrs);
        initPaint();
    }

    private AnimatorSet getShimmerAnimation() {
        if (animatorSet != null) {
            return animatorSet;
        }

        // Starts from currentRadius, which computeSizes has just reset to 0, and ends at
        // maxRadius.
        ValueAnimator radiusAnimator = ValueAnimator.ofInt(currentRadius, maxRadius);
        radiusAnimator.setDuration(animationDuration);
        radiusAnimator.setRepeatMode(ValueAnimator.RESTART);
        radiusAnimator.setRepeatCount(ValueAnimator.INFINITE);
        radiusAnimator.setInterpolator(new LinearInterpolator());
        radiusAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentRadius = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        // Resets the radius and re-enables drawing at each loop restart, before the next update
        // writes a new value.
        radiusAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                currentRadius = 0;
                drawing = true;
            }
        });

        // Alpha falls linearly from 76 to 30 out of 255 over the same duration, so the circle
        // fades as it widens. This listener only updates the paint and relies on the radius
        // animator's invalidate to redraw.
        ValueAnimator alphaAnimator = ValueAnimator.ofInt(76, 30);
        alphaAnimator.setDuration(animationDuration);
        alphaAnimator.setRepeatMode(ValueAnimator.RESTART);
        alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
        alphaAnimator.setInterpolator(new LinearInterpolator());
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int alpha = (int) animation.getAnimatedValue();
                ripplePaint.setAlpha(alpha);
            }
        });
        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                ripplePaint.setAlpha(76);
            }
        });

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(radiusAnimator, alphaAnimator);
        // A duration set on the AnimatorSet overrides each child's own duration.
        animatorSet.setDuration(animationDuration);

        return animatorSet;
    }

    public final void initPaint() {
        ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        setWillNotDraw(false);

        // setColor also replaces the alpha, so the 128 must be set after it; once running, the
        // animators overwrite the alpha.
        ripplePaint.setColor(defaultColor);
        ripplePaint.setAlpha(128);
    }

    public final void computeSizes() {
        // Center uses the laid-out size, while width and height use the measured size.
        this.centerX = getWidth() / 2;
        this.centerY = getHeight() / 2;
        this.width = getMeasuredWidth();
        this.height = getMeasuredHeight();
        // Radius reaches 20 px beyond half the larger side; e.g. 300×200 gives 170.
        this.maxRadius = Math.max(width, height) / 2 + 20;
        this.currentRadius = 0;
        drawing = true;

        rippleStep = maxRadius / 20;
    }

    public final void loadAttributes(AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.SuperChargeShimmerLayout, 0, 0);
        try {
            // Index 1 of the styleable gives the color (white by default) and index 0 the loop
            // duration in ms (1000 by default); recycle runs in finally even if a read throws.
            defaultColor = a.getColor(1, Color.WHITE);
            animationDuration = a.getInteger(0, defaultDuration);

        } finally {
            a.recycle();
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // Painted after super.dispatchDraw so the circle sits on top of the children.
        if (!drawing) return;

        canvas.save();
        canvas.drawCircle(centerX, centerY, currentRadius, ripplePaint);
        canvas.restore();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public void setRippleColor(int color){
        // Also replaces the current alpha with the color's own until the alpha animator's next
        // update.
        ripplePaint.setColor(color);
    }

    public void setShimmerAnimationDuration(int duration){
        animationDuration = duration;
    }

    public void startShimmerAnimation() {
        // Returns if already running so a second call doesn't start the cached set again.
        if (animationRunning) return;

        // Width 0 means the view isn't laid out yet. The listener removes itself, retries when the
        // frame is about to draw, and returns true so that frame proceeds; if the width is still 0
        // the retry registers again.
        if (getWidth() == 0) {
            preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    startShimmerAnimation();
                    return true;
                }
            };
            getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            return;
        }

        computeSizes();
        getShimmerAnimation().start();
        animationRunning = true;
    }

    public ViewTreeObserver.OnPreDrawListener preDrawListener;

    public void stopShimmerAnimation() {
        if (preDrawListener != null) {
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }

        if (animatorSet != null) {
            // end() jumps the animators to their final values before the listeners are dropped and
            // the set is cancelled. Nulling the set forces a fresh one, with the current duration,
            // on the next start.
            animatorSet.end();
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }

        animatorSet = null;
        drawing = false;

        // drawing is already false, so this redraw, delayed by invalidateDelay ms, repaints
        // without the circle.
        postInvalidateDelayed(invalidateDelay);
        animationRunning = false;
    }
}
