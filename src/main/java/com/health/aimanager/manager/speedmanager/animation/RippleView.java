/*
 * Draws white concentric rings that spread out from the view centre. onSizeChanged sizes the rings
 * from the width and builds them. startAnimation loops a progress value from 1 to 100, and
 * setProgress turns it into ring radii. onDraw paints the outer rings more faintly as they near
 * the edge. The rings exist only after the first size change, so setProgress called before layout
 * has nothing to move.
 */
package com.health.aimanager.manager.speedmanager.animation;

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

public class RippleView extends View {

    public final String tag = getClass().getSimpleName();
    public final int bubbleCount = 5;
    public float step;
    public Paint paint;
    public float maxRadius;
    public List<Bubble> bubbles = new ArrayList<>();
    public float centerX;
    public float centerY;
    /**
     * This is the radius each ring gains per progress unit. It is chosen so that at maxProgress
     * each ring has grown by about one step and sits where the next ring began, so the loop can
     * restart without a visible jump.
     */
    public float radiusPerProgress;
    public ValueAnimator animator;

    public float duration = 1000;//动画的总时长

    public long maxProgress = 100;//最大进度值

    public RippleView(Context context) {
        super(context);
        init(null, 0);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    public final void drawBubbles(Canvas canvas) {
        //跳过最内层三个环
        for (int i = 3; i < bubbles.size(); i++) {
            Bubble drawBubble = bubbles.get(i);
            // Alpha falls linearly from 76.5 (30% of 255) at the centre to 0 at maxRadius. With
            // maxRadius 200, a ring of radius 123 gets (int)(76.5 × 0.385) = 29. A ring past
            // maxRadius gives a negative value, which the check below clamps to 0.
            int alpha = (int) (76.5f * (1 - (drawBubble.radius / maxRadius)));
            if (alpha < 0) {
                paint.setAlpha(0);
            } else {
                paint.setAlpha(alpha);
            }
            // onDraw has already translated the canvas to the view centre, so each circle is drawn
            // at the origin.
            canvas.drawCircle(0, 0, drawBubble.radius, paint);
        }
    }

    public final void init(AttributeSet attrs, int defStyle) {
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint();

        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
    }

    public final void initBubbles() {
        bubbles.clear();
        for (int i = 0; i <= bubbleCount - 1; i++) {
            Bubble bubbleinfo = new Bubble();
            // step is cut to an int before the multiply, so step 41 gives base radii 0, 41, 82,
            // 123 and 164.
            bubbleinfo.radius = (int) step * i;
            bubbleinfo.baseRadius = (int) step * i;
            bubbles.add(bubbleinfo);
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
        drawBubbles(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The integer division happens before the float conversion, so an odd width of 501 gives a
        // centre of 250.
        centerX = w / 2;
        centerY = h / 2;

        //ripple大圆半径
        maxRadius = w / 2f * 0.8f;
        // For a width of 500, maxRadius is 200 and step is 200 / 5 + 1 = 41, which makes
        // radiusPerProgress 0.41.
        step = (maxRadius / bubbleCount) + 1;

        radiusPerProgress = (float) step / maxProgress;

        initBubbles();
    }

    public void setProgress(int progress) {
        for (Bubble bubbleinfo : bubbles) {
            // At progress 100 the ring with base 164 reaches (int)(164 + 41.0) = 205, which is
            // past maxRadius, so it is drawn fully transparent.
            bubbleinfo.radius = (int) (bubbleinfo.baseRadius + (progress * radiusPerProgress));
        }
        // postInvalidate asks for a redraw on the UI thread, whichever thread the update came
        // from.
        postInvalidate();
    }

    public void startAnimation() {
        // Each one-second linear cycle runs progress from 1 to 100 and restarts endlessly until
        // cancelAnimation cancels it.
        animator = ValueAnimator.ofInt(1, (int) maxProgress);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int animatedValue = (int) valueAnimator.getAnimatedValue();
                setProgress(animatedValue);
            }
        });

        animator.setDuration((long) duration);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    public class Bubble {
        public int radius;
        public int baseRadius;
    }
}
