/*
 * Draws white circles that rise from near the bottom center of the view, drift side to side and
 * fade out, as a cleaning animation. startCleanAnim starts a repeating ValueAnimator whose only
 * job is to request a redraw each frame. onDraw then tops up the bubble list in spawnBubbles and
 * moves, draws and culls each bubble in drawBubbles, so bubble motion advances once per drawn
 * frame. stopAnim lets live bubbles finish without adding new ones, after which onDraw returns to
 * idle and cancels the animator; stopAnimForce clears everything at once. Sizes come from
 * onSizeChanged, which must run before the first clean frame.
 */
package com.health.aimanager.assist.raldemex;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.health.aimanager.ibook.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import dialog.DensityUtils;

public class CleanBubbleView extends View {

    public final String className = getClass().getSimpleName();
    public Paint paint;
    public int centerX;
    public int bottomY;
    public int topY;
    public int state;
    public int spreadWidth;
    public int minSpread;
    public int bottomMargin;
    public int sectionWidth;
    public int offset;
    public Random random = new Random(System.currentTimeMillis());

    /**
     * Only STATE_CLEAN and STATE_CLEAN_STOP produce drawing in onDraw; in the scan states the
     * animator still posts redraws but nothing is painted.
     */
    public final int STATE_IDLE = 0;
    public final int STATE_SCAN = 1;
    public final int STATE_SCAN_STOP = 2;
    public final int STATE_CLEAN = 3;
    public final int STATE_CLEAN_STOP = 4;
    public final int UNSET = -1;
    /**
     * Three radii loaded from dimension resources; each new bubble picks one of them at random.
     */
    public int[] bubbleRadii = new int[3];
    /**
     * Upper bound on live bubbles; spawnBubbles clamps its target count to this.
     */
    public final int maxBubbles = 30;
    public List<Bubble> bubbles = new ArrayList<>(maxBubbles);
    public int maxRiseDecrement;
    public int minRiseDecrement;
    public int maxLeaveSeed;
    public int minLeaveSeed;
    public int minOffsetRange;
    public int maxOffsetRange;
    public ValueAnimator animator;
    public int bubbleStep = 5;
    /**
     * Target list size that spawnBubbles fills to; it starts at 5, grows by bubbleStep per 200 ms
     * tick, and keeps its last value between runs.
     */
    public int bubbleCount = 5;
    /**
     * End value of both animators; the animated value itself is never read, so this only changes
     * the range of a driver that just triggers redraws.
     */
    public int progress = 100;
    public long animStartTime;

    public CleanBubbleView(Context context) {
        super(context);
        initFromAttrs(null, 0);
    }

    public CleanBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttrs(attrs, 0);
    }

    public CleanBubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttrs(attrs, defStyleAttr);
    }

    /**
     * Returns early if already scanning so repeated calls don't stack animators. The animator
     * loops every 10 s indefinitely and each update posts a redraw.
     */
    public void startScanAnim() {
        if (state == STATE_SCAN) {
            return;
        }
        state = STATE_SCAN;
        animator = ValueAnimator.ofInt(1, progress);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(-1);
        animator.setDuration(10000);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                postInvalidate();
            }
        });
        animator.start();
    }

    /**
     * Records the start time that spawnBubbles uses to ramp up the bubble count, and cancels any
     * earlier animator, such as the scan one, before starting a fresh redraw loop.
     */
    public void startCleanAnim() {
        if (state == STATE_CLEAN) {
            return;
        }
        animStartTime = System.currentTimeMillis();
        state = STATE_CLEAN;
        cancelAnimator();
        animator = ValueAnimator.ofInt(1, progress);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(-1);
        animator.setDuration(10000);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                postInvalidate();
            }
        });
        animator.start();
    }

    /**
     * Only changes the state; the animator keeps running so onDraw can let the remaining bubbles
     * float away, and in the clean case onDraw cancels it once the list is empty.
     */
    public void stopAnim() {
        if (state == STATE_SCAN) {
            state = STATE_SCAN_STOP;
        } else if (state == STATE_CLEAN) {
            state = STATE_CLEAN_STOP;
        }
    }

    public void stopAnimForce() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        bubbles.clear();
        state = STATE_IDLE;
        postInvalidate();
    }

    /**
     * Releases the animator only; state and bubbles are left unchanged.
     */
    public void destroy() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    public final void initFromAttrs(AttributeSet attrs, int defStyle) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.CleanShortVideoView, defStyle, 0);

        // Styleable index 0 gives the gap between the view bottom and the bubble origin line, 10
        // px if unset; recycle must follow the last read.
        bottomMargin = a.getDimensionPixelOffset(0, 10);
        a.recycle();
        bubbleRadii[0] = getContext().getResources().getDimensionPixelSize(R.dimen.clean_wx_bubble_1);
        bubbleRadii[1] = getContext().getResources().getDimensionPixelSize(R.dimen.clean_wx_bubble_2);
        bubbleRadii[2] = getContext().getResources().getDimensionPixelSize(R.dimen.clean_wx_bubble_3);
        // These rise and drift values are used as bounds for Random.nextInt, so they must be
        // positive or spawnBubbles throws IllegalArgumentException.
        maxRiseDecrement = getContext().getResources().getDimensionPixelOffset(R.dimen.clean_wx_bubble_max_rise_decrement);
        minRiseDecrement = getContext().getResources().getDimensionPixelOffset(R.dimen.clean_wx_bubble_min_rise_decrement);
        maxLeaveSeed = DensityUtils.dip2px(3.0F);
        minLeaveSeed = DensityUtils.dip2px(1.0F);
        maxOffsetRange = DensityUtils.dip2px(30.0F);
        minOffsetRange = DensityUtils.dip2px(20.0F);
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xffffffff);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Drawing origin becomes (centerX, bottomY), so bubble coordinates are relative to the
        // bottom center; spreadWidth keeps the spawn x within ±44 dp of that point.
        centerX = w / 2;
        bottomY = h - bottomMargin;
        spreadWidth = dpToPx(44);
        minSpread = dpToPx(17);
        sectionWidth = w / 3;
        topY = -bottomY;
        offset = 0;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The translation lets Bubble work in coordinates where y decreases upward from the origin
        // line and x is signed from the middle. In CLEAN_STOP nothing new is spawned, and when the
        // last bubble is removed the view goes idle and the animator is cancelled, ending the
        // redraw loop.
        canvas.translate(centerX, bottomY);
        if (state == STATE_CLEAN) {
            spawnBubbles();
            drawBubbles(canvas);
        } else if (state == STATE_CLEAN_STOP) {
            drawBubbles(canvas);
            if (bubbles.size() == 0) {
                state = STATE_IDLE;
                cancelAnimator();
            }
        }

    }

    public void spawnBubbles() {
        // Counts 200 ms ticks since startCleanAnim. Ticks 2 to 9 set the target to ticks ×
        // bubbleStep, e.g. 600 ms gives 3 ticks and 15 bubbles; from tick 6 on the product is 30
        // or more and is clamped to maxBubbles, and before tick 2 the previous target stays.
        int seconds = (int) ((System.currentTimeMillis() - animStartTime) / 200);
        if (seconds > 1 && seconds < 10) {
            bubbleCount = seconds * bubbleStep;
        }
        if (bubbleCount > maxBubbles) {
            bubbleCount = maxBubbles;
        }
        // Fills up to the target, so bubbles removed in the last frame are replaced on this one.
        while (bubbles.size() < bubbleCount) {
            Bubble bubble = new Bubble();
            bubble.bubbleId = UUID.randomUUID().toString();
            // Start x is uniform in [-spreadWidth, spreadWidth); nextInt needs spreadWidth above
            // zero, which onSizeChanged provides.
            bubble.centerX = random.nextInt(spreadWidth * 2) - spreadWidth;
            int index = random.nextInt(3);
            bubble.radius = bubbleRadii[index];
            // Positive y places the bubble one diameter below the origin line, so it rises into
            // view.
            bubble.centerY = bubble.radius * 2;
            bubble.alpha = 200;
            bubble.alphaSeed = random.nextInt(5) + 5;
            // Negative step moves the bubble up each frame; e.g. maxRiseDecrement 8 and
            // minRiseDecrement 2 give nextInt 0..7, plus 2, halved: a step between -1 and -4.5 px.
            bubble.riseDecrement = -(random.nextInt(maxRiseDecrement) + minRiseDecrement) / 2f;
            // Random sign picks the initial drift direction; the magnitude is
            // (nextInt(maxLeaveSeed) + minLeaveSeed) / 3 px per frame.
            if (random.nextInt(2) == 0) {
                bubble.leaveDecrement = (random.nextInt(maxLeaveSeed) + minLeaveSeed) / 3f;
            } else {
                bubble.leaveDecrement = -(random.nextInt(maxLeaveSeed) + minLeaveSeed) / 3f;
            }
            // Must follow the centerX assignment because maxX is measured from the starting x.
            bubble.randomMaxX();
            bubbles.add(bubble);
        }
    }

    public void drawBubbles(Canvas canvas) {
        for (int i = 0; i < bubbles.size(); i++) {
            Bubble bubble = bubbles.get(i);
            // Each bubble is drawn at its current position and then advanced, so the next frame
            // shows the new position.
            paint.setAlpha(bubble.alpha);
            canvas.drawCircle(bubble.centerX, bubble.centerY, bubble.radius, paint);
            bubble.nextFrame();
            // Culls a bubble once it passes the top of the view (y at or above -bottomY after
            // translation), leaves either side edge, or fades fully; i-- keeps the loop on the
            // element that slid into the removed slot.
            if (bubble.centerY <= -bottomY || (bubble.centerX >= centerX || bubble.centerX <= -centerX) || bubble.alpha == 0) {
                bubbles.remove(bubble);
                i--;
            }
        }
    }

    /**
     * Bubble float from bottom to top, generated randomly.
     */
    public class Bubble {
        public String bubbleId;
        public float maxX;//maxX for generated leave
        public float centerX;
        public float centerY;
        public int radius;
        public int alpha;
        public int alphaSeed;
        /**
         * Alpha drops once every four frames: the countdown goes 3, 2, 1, 0 and the fourth call
         * subtracts alphaSeed and resets it. From 200 with alphaSeed 5 that is 40 drops, about 160
         * frames.
         */
        public int alphaCountDown = 3;
        public float riseDecrement;
        public float leaveDecrement;
        public int leaveSeed;

        /**
         * Horizontal drift bounces: when |centerX| passes maxX the direction flips and a new,
         * wider limit is drawn from the current x. Alpha is clamped at 0 so the equality check in
         * drawBubbles catches a fully faded bubble.
         */
        public void nextFrame() {
            centerX += leaveDecrement;
            if (Math.abs(centerX) > maxX) {
                leaveDecrement = -leaveDecrement;
                randomMaxX();
            }
            centerY += riseDecrement;
            if (alphaCountDown <= 0) {
                alpha -= alphaSeed;
                alphaCountDown = 3;
            } else {
                alphaCountDown--;
            }

            if (alpha < 0) {
                alpha = 0;
            }
        }

        /**
         * Limit is the current distance from center plus minOffsetRange plus a random part below
         * maxOffsetRange; e.g. at |x| = 40 with 60 and 90 px ranges, maxX falls between 100 and
         * 189.
         */
        public void randomMaxX() {
            maxX = minOffsetRange + random.nextInt(maxOffsetRange) + Math.abs(centerX);
        }

        @Override
        public String toString() {
            return "CleanBubble{" +
                    "id='" + bubbleId + '\'' +
                    ", maxX=" + maxX +
                    ", centerX=" + centerX +
                    ", centerY=" + centerY +
                    ", radius=" + radius +
                    ", alpha=" + alpha +
                    ", alphaSeed=" + alphaSeed +
                    ", alphaCountDown=" + alphaCountDown +
                    ", riseDecrement=" + riseDecrement +
                    ", leaveDecrement=" + leaveDecrement +
                    ", leaveSeed=" + leaveSeed +
                    '}';
        }
    }

    public final int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to nearest; at density 2.75, 17 dp is 46.75 and
        // becomes 47.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Nulls the field after cancelling so later calls and the start methods see no animator.
     */
    public final void cancelAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /**
     * Only applies to animators created after the call; a running animator keeps its range.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

}
