/*
 * Frame layout that draws five concentric filled rings behind its children, of which only the two
 * outermost are painted. The rings move outward with progress, so each ring reaches the next
 * ring's start at maxValue. onSizeChanged sets the center, maxRadius, step and scale, then
 * rebuilds the rings. setProgress moves the rings and requests a redraw, and startAnimation feeds
 * progress from 1 to maxValue in a linear loop until cancelAnimation. With centerOnChild set, each
 * draw re-centers on the first child.
 */
package com.health.aimanager.assist.raldemex.animation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.health.aimanager.ibook.R;

import java.util.ArrayList;
import java.util.List;

public class CircleRippleLayout extends FrameLayout {

    public final String simpleName = getClass().getSimpleName();

    /**
     * radius is the current size; initRadius is the start radius that progress is added to.
     */
    public class Ripple {
        public int radius;
        public int initRadius;

        @Override
        public String toString() {
            return "CircleRipple{" +
                    "radius=" + radius +
                    ", initRadius=" + initRadius +
                    '}';
        }
    }

    public Paint paint;

    public List<Ripple> ripples = new ArrayList<>();

    public int color;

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
    public boolean centerOnChild;
    public float alphaScale = 0.3f;
    public float radiusOffset = 0f;

    public CircleRippleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    public CircleRippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public CircleRippleLayout(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    /**
     * Starts at index 3, so rings 0 to 2 move but are never painted. Alpha is alphaScale·255·(1 −
     * p), where p is radius / maxRadius less radiusOffset. For example, maxRadius 400, radius 300,
     * offset 0.1 and alphaScale 0.3 give p 0.65 and alpha 26. Past maxRadius the value goes
     * negative and is clamped to 0.
     */
    public final void drawRipples(Canvas canvas) {
        for (int i = 3; i < ripples.size(); i++) {
            Ripple ripple = ripples.get(i);
            // the offset is only subtracted while it keeps the ratio non-negative
            float p = 1f * ripple.radius / maxRadius;
            if (p - radiusOffset >= 0) {
                p -= radiusOffset;
            }
            int i1 = (int) (alphaScale * 255 * (1 - p));
            if (i1 < 0) {
                paint.setAlpha(0);
            } else {
                paint.setAlpha(i1);
            }
            canvas.drawCircle(0, 0, ripple.radius, paint);
        }
    }

    public final void initAttributes(AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs,
                R.styleable.CleanCircleRippleView
        );
        // Attribute indices: 0 color, 3 maxRadius, 2 centerOnChild, 1 alphaScale, 4 radiusOffset.
        color = a.getColor(0, getResources().getColor(R.color.white));
        maxRadius = a.getDimension(3, 0);
        centerOnChild = a.getBoolean(2, false);
        alphaScale = a.getFloat(1, 0.3f);
        radiusOffset = a.getFloat(4, 0f);
        a.recycle();
        // A ViewGroup skips onDraw by default; without this no rings would be drawn.
        setWillNotDraw(false);
        // Must follow the attribute read so the paint picks up color.
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
    }

    public final void createRipples() {
        ripples.clear();
        for (int i = 0; i < ringCount; i++) {
            Ripple ripple = new Ripple();
            // The cast applies to radiusStep before the multiply, so rings start at whole
            // multiples of the truncated step.
            ripple.radius = (int) radiusStep * i;
            ripple.initRadius = (int) radiusStep * i;
            ripples.add(ripple);
        }
    }

    /**
     * Removing the listeners and dropping the animator stops further setProgress calls.
     */
    public void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator.removeAllListeners();
            animator = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Recomputed on every draw so the rings follow the first child's current bounds; without a
        // child, it falls back to the view center.
        if (centerOnChild) {
            View childAt = getChildAt(0);
            if (childAt != null) {

                int childWidth = childAt.getWidth();
                int childHeight = childAt.getHeight();
                int childY = childAt.getTop();
                int childX = childAt.getLeft();
                centerX = childX + childWidth / 2;
                centerY = childY + childHeight / 2;
            } else {
                centerX = getWidth() / 2;
                centerY = getHeight() / 2;
            }
        }
        canvas.translate(centerX, centerY);
        drawRipples(canvas);
        canvas.restore();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        centerY = h / 2;
        // Zero means the attribute was absent, so 80% of half the width is used. Once set, the
        // value is kept on later size changes.
        if (maxRadius == 0) {
            maxRadius = (w / 2f) * 0.8f;
        }
        // For width 1000 and no attribute: maxRadius 400, step 81, progressScale 0.81. Ring 3
        // starts at 243 and reaches 324, ring 4's start, at progress 100.
        radiusStep = (maxRadius / 5) + 1;
        progressScale = (radiusStep) / maxValue;
        createRipples();
    }

    /**
     * Passing false leaves the paint unchanged.
     */
    public void setLowQuality(boolean yes) {
        if (yes) {
            paint.setAntiAlias(false);
        }
    }

    /**
     * Stops the loop and redraws, leaving the rings at their last progress.
     */
    public void puaseAnimation() {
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
     * Each cycle runs progress from 1 to maxValue over duration ms and then restarts, so the rings
     * jump back one step and appear to flow outward without end.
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
