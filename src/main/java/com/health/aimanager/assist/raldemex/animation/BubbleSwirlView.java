/*
 * Animates a swirl made of three translucent ovals, each rotated by its own angle, a set of white
 * bubbles on circles around the center, and an opaque center disc drawn on top. onSizeChanged
 * derives all geometry and the three random-choice arrays from the view width, and it must run
 * before any bubble is created, because createBubble reads those arrays. setProgress turns a
 * progress value into a cubic offset that sets every oval angle and the rotation of the bubble
 * layer, then requests a redraw. Each onDraw paints the layers and, through drawBubbles, fades,
 * advances, drops and refills the bubbles. If one frame takes more than 10 ms, anti-aliasing is
 * switched off once and the listener is told.
 */
package com.health.aimanager.assist.raldemex.animation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.health.aimanager.ibook.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import bubble.CleanSwirlBubble;

public class BubbleSwirlView extends View {

    public final String simpleName = getClass().getSimpleName();

    /**
     * Field initializers run after View's constructor, so getResources() already works here; this
     * color is the default tint and the center disc's color.
     */
    public final int themeColor = getResources().getColor(R.color.clean_theme_color);
    public final float baseAngleA = -15;
    public final float baseAngleB = -60;
    public final float baseAngleC = -100;
    public Paint paintA;
    public Paint centerPaint;
    public float rate = 1f;//加速比
    public float rotationAngle;//旋转角度

    /**
     * Only the attribute value read in initAttributes is capped to this; setBubbleNum does not
     * cap.
     */
    public final int maxBubbles = 50;//气泡上限
    /**
     * Set in onSizeChanged; randomX adds an integer below 2 * rangeX to minX, so a width of 1000
     * gives x from -450 to 449.
     */
    public float minX = 0;
    public float rangeX = 0;
    public float minY = 0;
    public float rangeY = 0;
    public List<CleanSwirlBubble> bubbles = new ArrayList<>();

    //抗锯齿降级组件
    public boolean qualityReduced = false;
    /**
     * Called once at most, from onDraw, when quality is reduced.
     */
    public OnQualityChangeListener qualityListener;

    /**
     * Shared offset from updateSwirlOffset; setProgress scales it into each oval angle and
     * rotationAngle.
     */
    public float swirlOffset;

    public Random random = new Random(System.currentTimeMillis());

    //弧A
    public int ovalColorA = Color.parseColor("#43FFFFFF");
    public RectF ovalA = new RectF();
    public float angleA = baseAngleA;

    //弧B
    public int ovalColorB = Color.parseColor("#50FFFFFF");
    public RectF ovalB = new RectF();
    public float angleB = baseAngleB;

    //弧C
    public RectF ovalC = new RectF();
    public float angleC = baseAngleC;
    public float centerRadius;

    public int centerColor = Color.WHITE;
    public int centerX;
    public int centerY;
    /**
     * When false, drawBubbles stops refilling, so the set drains as bubbles expire.
     */
    public boolean providable = true;

    public int bubbleNum;
    /**
     * These three arrays are assigned only in onSizeChanged.
     */
    public int[] bubbleSizes;
    public float[] bubbleSpeeds;
    public float[] bubbleRadii;

    public int tintColor;

    public int maxProgress;

    public boolean isProvidable() {
        return providable;
    }

    /**
     * Places the bubble on a circle of randomly chosen radius r: given bubble.x, y = ±sqrt(r² −
     * x²), with the sign picked by a coin flip, and r is stored as the bubble's radius. For
     * example, r 450 and x 270 give y 360 or −360.
     */
    public final float computeY(CleanSwirlBubble bubble) {
        float radius = randomRadius();
        double yRaw = Math.sqrt(Math.pow(radius, 2) - Math.pow(Math.abs(bubble.x), 2));
        bubble.radius = radius;
        int i = random.nextInt(2);
        if (i == 0) {
            return (float) yRaw;
        }
        return (float) -yRaw;
    }

    /**
     * Alpha falls linearly from 255 at centerRadius to 0 at the bubble's starting radius. For
     * example, centerRadius 240, maxRadius 450 and radius 345 give p 0.5 and alpha 127. Each
     * bubble is drawn, then decrease() is called, and it is removed if expired.
     */
    public final void drawBubbles(Canvas canvas, Paint paint) {
        paintA.setColor(Color.WHITE);
        for (int i = 0; i < bubbles.size(); i++) {
            CleanSwirlBubble bubble = bubbles.get(i);
            float p = (1 - ((bubble.radius - centerRadius) / (bubble.maxRadius - centerRadius)));
            int alpha = (int) (255 * p);
            paint.setAlpha(alpha);
            // The drawn radius is bubble.size, which createBubble fills from bubbleSpeeds.
            canvas.drawCircle(bubble.x, bubble.y, bubble.size, paint);

            bubble.decrease();
            if (isExpired(bubble)) {
                bubbles.remove(bubble);
                // Removal shifts the next bubble into index i, so i is stepped back so that bubble
                // is not skipped.
                i--;
            }
        }
        // Refilling after removal keeps the count at bubbleNum for as long as providable holds.
        if (providable) {
            fillBubbles();
        }
    }

    /**
     * Same as computeY with the axes swapped: given bubble.y, it solves x on the chosen circle.
     */
    public final float computeX(CleanSwirlBubble bubble) {
        float radius = randomRadius();
        double xRaw = Math.sqrt(Math.pow(radius, 2) - Math.pow(Math.abs(bubble.y), 2));
        bubble.radius = radius;
        int i = random.nextInt(2);
        if (i == 0) {
            return (float) xRaw;
        }
        return (float) -xRaw;
    }

    /**
     * Called by every constructor; reads tint (index 2), bubble count (index 0, default 50) and
     * rate (index 1, default 1) from the styleable, then builds the paints.
     */
    public final void initAttributes(AttributeSet attrs, int defStyle) {
        // Load attributes
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs,
                R.styleable.CleanSwirlAnimationView, defStyle, 0
        );
        tintColor = a.getColor(2, themeColor);
        bubbleNum = a.getInt(0, 50);
        if (bubbleNum > maxBubbles) {
            bubbleNum = maxBubbles;
        }
        rate = a.getFloat(1, 1f);
        a.recycle();
        initPaints();
    }

    /**
     * Adds bubbles until the list reaches bubbleNum; a list already larger is left as is, so a
     * lowered count takes hold only as bubbles expire.
     */
    public final void fillBubbles() {
        if (bubbles.size() > bubbleNum) {
            return;
        }
        System.currentTimeMillis();
        for (int i = bubbles.size(); i < bubbleNum; i++) {
            bubbles.add(createBubble());
        }
        System.currentTimeMillis();
    }

    public final void initPaints() {
        paintA = new Paint();
        centerPaint = new Paint();
        centerPaint.setColor(themeColor);

        paintA.setAntiAlias(true);
        centerPaint.setAntiAlias(true);
    }

    /**
     * Cubic in progress and scaled by rate: progress 20 with rate 1 gives 8000 / 4000 = 2, and
     * progress 100 gives 250, so the swirl speeds up late.
     */
    public final void updateSwirlOffset(int progress) {
        float p = progress;
        swirlOffset = rate * p * p * p / 4000;
    }

    public final float randomRadius() {
        int i = random.nextInt(3);
        return bubbleRadii[i];
    }

    public final float randomX() {
        return minX + random.nextInt((int) (rangeX) * 2);
    }

    public final float randomY() {
        return minY + random.nextInt((int) (rangeY) * 2);
    }

    public final float randomSpeed() {
        int i = random.nextInt(3);
        return bubbleSpeeds[i];
    }

    public final int randomBubbleSize() {
        int i = random.nextInt(2);
        return bubbleSizes[i];
    }

    // a bubble is gone once it has been drawn fully into the center circle
    public final boolean isExpired(CleanSwirlBubble bubble) {
        return (bubble.radius + bubble.size < centerRadius);
    }

    public final void resetAngles() {
        angleA = baseAngleA;
        angleB = baseAngleB;
        angleC = baseAngleC;
        rotationAngle = 0;
    }

    /**
     * Alternates by list parity: an even count fixes a random x and solves y, and an odd count
     * fixes y and solves x, which spreads the start points over both axes. maxRadius keeps the
     * start radius that drawBubbles fades against.
     */
    public final CleanSwirlBubble createBubble() {
        CleanSwirlBubble bubble = new CleanSwirlBubble();
        if (bubbles.size() % 2 == 0) {
            bubble.x = randomX();
            bubble.y = computeY(bubble);
        } else {
            bubble.y = randomY();
            bubble.x = computeX(bubble);
        }
        bubble.size = randomSpeed();
        bubble.maxRadius = bubble.radius;
        bubble.swirlOffset = randomBubbleSize();
        return bubble;
    }

    public BubbleSwirlView(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public BubbleSwirlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public BubbleSwirlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long millis = System.currentTimeMillis();
        // All geometry from onSizeChanged is centered on the origin, so the origin is moved to the
        // view center first.
        canvas.translate(centerX, centerY);

        // Each layer sits between save and restore so its rotation does not carry into the next
        // layer.
        canvas.save();
        canvas.rotate(angleA);
        paintA.setColor(ovalColorA);
        canvas.drawOval(ovalA, paintA);
        canvas.restore();

        canvas.save();
        canvas.rotate(angleB);
        paintA.setColor(ovalColorB);
        canvas.drawOval(ovalB, paintA);
        canvas.restore();

        canvas.save();
        canvas.rotate(angleC);
        // No color is set here, so oval C reuses ovalColorB, which paintA still holds.
        canvas.drawOval(ovalC, paintA);
        canvas.restore();

        canvas.save();
        canvas.rotate(rotationAngle);
        paintA.setColor(centerColor);
        drawBubbles(canvas, paintA);
        canvas.restore();

        canvas.save();
        // The disc is drawn last so it covers any part of a bubble that lies inside centerRadius.
        canvas.drawCircle(0, 0, centerRadius, centerPaint);
        canvas.restore();
        long costTime = System.currentTimeMillis() - millis;
        // One-way downgrade: qualityReduced blocks a repeat, and nothing here turns anti-aliasing
        // back on.
        if (!qualityReduced && costTime > 10) {
            qualityReduced = true;
            paintA.setAntiAlias(false);
            centerPaint.setAntiAlias(false);
            if (qualityListener != null) {
                qualityListener.onChange(true);
            }
        }
    }

    /**
     * Every size comes from half the width; the height only sets centerY. For width 1000, half is
     * 500: oval A spans ±290 by ±245, centerRadius is 240, bubble radii are 430, 450 and 470,
     * bubbleSpeeds are 11, 7 and 3, and bubbleSizes are 16 and 8.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        centerY = h / 2;
        float half = centerX;

        float oa = half * 0.58000004f;
        float ob = half * 0.49f;
        ovalA.set(-oa, -ob, oa, ob);

        float oa2 = half * 0.56f;
        ovalB.set(-oa2, -ob, oa2, ob);

        float oa3 = half * 0.55f;
        ovalC.set(-oa3, -ob, oa3, ob);

        centerRadius = half * 0.48000002f;

        minX = -(half * 0.9f);
        minY = -(half * 0.9f);
        rangeX = half * 0.9f;
        rangeY = half * 0.9f;

        bubbleSpeeds = new float[]{1.1f * w / 100f, 0.7f * w / 100f, 0.3f * w / 100f};
        bubbleRadii = new float[]{half * 0.86f, half * 0.9f, half * 0.93999994f};

        bubbleSizes = new int[]{(w / 60), (w / 120)};
        // The first fill happens here because the arrays it reads are assigned just above.
        fillBubbles();

    }

    /**
     * Replaces every bubble with a fresh set; it needs onSizeChanged to have run already.
     */
    public void reprovideBubble() {
        bubbles.clear();
        fillBubbles();
        postInvalidate();
    }

    /**
     * The new count applies at the next fill.
     */
    public void setBubbleNum(int bubbleNum) {
        this.bubbleNum = bubbleNum;
    }

    /**
     * Changes only the center disc; bubbles are drawn with centerColor, which is left unchanged.
     * Color.parseColor throws on a string it cannot parse.
     */
    public void setCenterColor(String color) {
        centerPaint.setColor(Color.parseColor(color));
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    /**
     * For example, progress 20 gives offset 2, so angleA is −14, angleB −59.4, angleC −98.6 and
     * rotationAngle 0.6.
     */
    public void setProgress(int progress) {
        if (progress == 1) {
            //重置所有角
            resetAngles();
        }
        updateSwirlOffset(progress);

        angleA = baseAngleA + swirlOffset * 0.5f;
        angleB = baseAngleB + swirlOffset * 0.3f;
        angleC = baseAngleC + swirlOffset * 0.7f;
        rotationAngle = swirlOffset * 0.3f;
        postInvalidate();
    }

    public void setProvidable(boolean providable) {
        this.providable = providable;
    }

    public void setQualityChangeListener(OnQualityChangeListener qualityListener) {
        this.qualityListener = qualityListener;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public interface OnQualityChangeListener {
        void onChange(boolean antiAlias);
    }
}
