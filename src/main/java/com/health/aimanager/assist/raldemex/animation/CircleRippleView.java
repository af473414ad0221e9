/*
 * View that draws five concentric white stroked rings, painting only the two outermost, and pushes
 * them outward with progress so that each reaches the next ring's start radius at maxValue.
 * onSizeChanged centers the rings, sets maxRadius to 60% of half the width, derives the step and
 * progress scale, and rebuilds the rings. setProgress moves the rings and requests a redraw;
 * startAnimation loops progress from 1 to maxValue linearly until cancelAnimation or
 * pauseAnimation.
 */
package com.health.aimanager.assist.raldemex.animation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

import dialog.DensityUtils;

public class CircleRippleView extends View {

    public final String simpleName = getClass().getSimpleName();

    /**
     * radius is the current size; initRadius is the start radius that progress is added to.
     */
    public class Ripple {
        public int radius;
        public int initRadius;
    }

    public Paint paint;
    public List<Ripple> ripples = new ArrayList<>();
    /**
     * 圆环个数
     */
    public final int ringCount = 5;
    /**
     * 半径的间隔
     */
    public float radiusStep;
    public float centerX;
    public float centerY;

    public ValueAnimator animator;
    public float duration = 1000;
    public float maxRadius;
    public float progressScale;
    public long maxValue = 100;

    /**
     * Only rings 3 and 4 are painted. Alpha falls from 255 at min, ring 3's start radius, to 0 at
     * maxRadius. For width 1000: maxRadius 300, step 61, min 183. Ring 4 starts at 244 with alpha
     * 122, and once past 300 its alpha is clamped to 0.
     */
    public final void drawRipples(Canvas canvas) {
        for (int i = 3; i < ripples.size(); i++) {
            Ripple ripple = ripples.get(i);
            int min = (int) radiusStep * 3;
            int percent = (int) ((1 - (1f * (ripple.radius - min) / (maxRadius - min))) * 255);
            if (percent < 0) {
                paint.setAlpha(0);
            } else {
                paint.setAlpha(percent);
            }

            canvas.drawCircle(0, 0, ripple.radius, paint);
        }
    }

    /**
     * The attributes are ignored; only the paint is built.
     */
    public final void initAttributes(AttributeSet attrs, int defStyle) {
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtils.dip2px(2f));
    }

    public CircleRippleView(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public CircleRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public CircleRippleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    public final void createRipples() {
        ripples.clear();
        for (int i = 0; i < ringCount; i++) {
            Ripple ripple = new Ripple();
            // The cast applies to radiusStep before the multiply, so start radii are whole
            // multiples of the truncated step.
            ripple.radius = (int) radiusStep * i;
            ripple.initRadius = (int) radiusStep * i;
            ripples.add(ripple);
        }
    }

    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(centerX, centerY);
        drawRipples(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        centerY = h / 2;
        // Unlike the layout variant, maxRadius is recomputed on every size change.
        maxRadius = (w / 2f) * 0.6f;
        radiusStep = (maxRadius / 5) + 1;
        // At progress maxValue, each ring has moved out one full step.
        progressScale = (radiusStep) / maxValue;
        createRipples();
    }

    public void setLowQuality(boolean yes) {
        if (yes) {
            paint.setAntiAlias(false);
        }
    }

    /**
     * Stops the loop and redraws with the rings frozen at their last progress.
     */
    public void pauseAnimation() {
        cancelAnimation();
        postInvalidate();
    }

    public void setProgress(int progress) {
        for (Ripple ripple : ripples) {
            ripple.radius = (int) (ripple.initRadius + progressScale * progress);
        }
        postInvalidate();
    }

    /**
     * Progress restarts at 1 after each cycle of duration ms, so the rings jump back one step and
     * appear to flow outward continuously.
     */
    public void startAnimation() {
        animator = ValueAnimator.ofInt(1, (int) maxValue);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();
                setProgress(value);
            }
        });
        animator.setDuration((long) duration);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }
}
