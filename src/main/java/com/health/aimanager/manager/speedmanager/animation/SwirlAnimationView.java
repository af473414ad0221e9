/*
 * Draws a swirl of three translucent tilted ellipses, a rotating ring of white bubbles and a
 * filled centre circle. setProgress turns the ellipses and the bubble ring by angles that grow
 * with the cube of progress times rate. Each bubble starts on one of three orbit radii. Each frame
 * draws it faded by distance, calls its decrease method, and drops it once it lies wholly inside
 * innerRadius, and the list is refilled to bubbleNum while providable holds. onSizeChanged builds
 * all geometry and the first bubbles, so no bubbles exist before it runs.
 */
package com.health.aimanager.manager.speedmanager.animation;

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

import app.bubble.CleanBubble;

public class SwirlAnimationView extends View {
    public final String tag = getClass().getSimpleName();

    public Paint bubblePaint;
    public Paint centerPaint;

    public int centerX;
    public int centerY;

    /**
     * Current rotation of each ellipse in degrees, set from progress in setProgress.
     */
    public float ringAngle1 = -15;
    public float ringAngle2 = -60;
    public float ringAngle3 = -100;

    public float swirlAngle;
    public float innerRadius;

    /**
     * Per-size value tables filled in onSizeChanged; each new bubble picks one entry at random.
     */
    public float[] bubbleRadii;
    public float[] orbitRadii;
    public int[] bubbleWidths;

    public final int defaultBubbleColor = Color.parseColor("#32BD7B");
    public int bubbleColor;

    public final float defaultRingAngle1 = -15;
    public final float defaultRingAngle2 = -60;
    public final float defaultRingAngle3 = -100;

    /**
     * Degrees per progress unit, recomputed by updateSpeed on each setProgress.
     */
    public float swirlSpeed;
    public float rate = 1;

    public int maxProgress;
    public final int defaultBubbleNum = 50;
    public int bubbleNum;

    //中心点x坐标范围
    public float spawnXRange = 0;
    public float spawnXMin = 0;
    //中心点y范围
    public float spawnYRange = 0;
    public float spawnYMin = 0;

    public List<CleanBubble> bubbles = new ArrayList<>();

    public int ringColor1 = Color.parseColor("#43FFFFFF");
    public RectF ringRect1 = new RectF();

    public int ringColor2 = Color.parseColor("#50FFFFFF");
    public RectF ringRect2 = new RectF();

    public RectF ringRect3 = new RectF();

    public int swirlColor = Color.WHITE;

    /**
     * While true, each drawn frame tops the bubble list back up.
     */
    public boolean providable = true;

    public Random random = new Random(System.currentTimeMillis());

    public SwirlAnimationView(Context context) {
        super(context);
        initAttrs(null, 0);
    }

    public SwirlAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs, 0);
    }

    public SwirlAnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(attrs, defStyle);
    }

    public final void initAttrs(AttributeSet attrs, int defStyle) {
        // Drawing runs on a software layer instead of hardware acceleration.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        TypedArray typedArray = getContext().obtainStyledAttributes(
                attrs, R.styleable.SpeedManagerSwirlAnimationView4, defStyle, 0
        );
        // Attribute index 2 is the bubble colour, 0 the bubble count (capped at 50) and 1 the rate
        // (default 1).
        bubbleColor = typedArray.getColor(2, defaultBubbleColor);
        bubbleNum = typedArray.getInt(0, defaultBubbleNum);
        if (bubbleNum > defaultBubbleNum) {
            bubbleNum = defaultBubbleNum;
        }
        rate = typedArray.getFloat(1, 1);

        typedArray.recycle();
        initPaints();
    }

    public final void initPaints() {
        bubblePaint = new Paint();
        bubblePaint.setAntiAlias(true);

        centerPaint = new Paint();
        centerPaint.setColor(defaultBubbleColor);
        centerPaint.setAntiAlias(true);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        centerX = w / 2;
        centerY = h / 2;

        // Sizes are fractions of half the width. For w = 400: max 200, ellipse half-widths
        // 116/112/110 with half-height 98, innerRadius 96, spawn span -180..180, bubble radii
        // 4.4/2.8/1.2, orbits 172/180/188, and widths 5 and 2.
        float max = w / 2;

        //环形
        float ringHalfHeight = 0.49f * max;

        float currentOuterRadius = 0.58000004f * max;
        float nextOuterRadius = 0.56f * max;
        float thirdOuterRadius = 0.55f * max;

        ringRect1.set(-currentOuterRadius, -ringHalfHeight, currentOuterRadius, ringHalfHeight);
        ringRect2.set(-nextOuterRadius, -ringHalfHeight, nextOuterRadius, ringHalfHeight);
        ringRect3.set(-thirdOuterRadius, -ringHalfHeight, thirdOuterRadius, ringHalfHeight);

        innerRadius = 0.48000002f * max;

        //初始化中心点范围
        spawnXRange = 0.9f * max;
        spawnXMin = -spawnXRange;
        spawnYMin = spawnXMin;
        spawnYRange = spawnXRange;

        bubbleRadii = new float[]{
                w * 1.1f / 100,
                0.7f * w / 100,
                0.3f * w / 100
        };

        orbitRadii = new float[]{
                0.86f * max,
                0.90f * max,
                0.93999994f * max
        };

        bubbleWidths = new int[]{
                w / 80, w / 160
        };

        //初始装满
        fillBubbles();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        long time = System.currentTimeMillis();

        // Moving the origin to the centre lets all rects and bubble coordinates be centred. Each
        // save/restore keeps a rotation from carrying into the next shape.
        canvas.translate(centerX, centerY);

        canvas.save();
        canvas.rotate(ringAngle1);
        bubblePaint.setColor(ringColor1);
        canvas.drawOval(ringRect1, bubblePaint);
        canvas.restore();

        canvas.save();
        canvas.rotate(ringAngle2);
        bubblePaint.setColor(ringColor2);
        canvas.drawOval(ringRect2, bubblePaint);
        canvas.restore();

        canvas.save();
        canvas.rotate(ringAngle3);
        // No colour is set here, so the third ellipse uses ringColor2, which is still on the
        // paint.
        canvas.drawOval(ringRect3, bubblePaint);
        canvas.restore();

        canvas.save();
        canvas.rotate(swirlAngle);
        bubblePaint.setColor(swirlColor);
        drawBubbles(canvas, bubblePaint);
        canvas.restore();

        canvas.save();
        // Drawn last, the centre circle covers bubbles that have moved inside it.
        canvas.drawCircle(0, 0, innerRadius, centerPaint);
        canvas.restore();

        long end = System.currentTimeMillis();
    }

    public final void drawBubbles(Canvas canvas, Paint paint) {
        bubblePaint.setColor(Color.WHITE);

        for (int i = 0; i < bubbles.size(); ) {
            CleanBubble bubble = bubbles.get(i);
            // Alpha runs from 255 at the spawn distance (extent) down to 0 at innerRadius. With
            // extent 180, innerRadius 96 and distance 138: (1 - 42/84) * 255 gives 127.
            int alpha = (int)((1 - (bubble.distance - innerRadius) / (bubble.extent - innerRadius)) * 255);
            paint.setAlpha(alpha);
            canvas.drawCircle(bubble.cx, bubble.cy, bubble.radius, paint);
            bubble.decrease();

            // The index moves on only when the bubble stays, because removal shifts the next
            // bubble into slot i.
            if (isBubbleDead(bubble)) {
                bubbles.remove(bubble);
            } else {
                i++;
            }
        }

        if (providable) {
            fillBubbles();
        }
    }

    public final boolean isBubbleDead(CleanBubble bubble) {
        // A bubble is dead once its far edge lies inside innerRadius.
        return bubble.distance + bubble.radius < innerRadius;
    }

    public final void fillBubbles() {
        // Adds bubbles until the list holds bubbleNum.
        if (bubbles.size() > bubbleNum) {
            return;
        }

        long tim1 = System.currentTimeMillis();

        for (int i = bubbles.size(); i < bubbleNum; i++) {
            CleanBubble bubble;
            bubble = createBubble();
            bubbles.add(bubble);
        }

        long end = System.currentTimeMillis();
    }

    public final CleanBubble createBubble() {
        CleanBubble bubble = new CleanBubble();
        // Alternates by list size. Even counts pick a random X and solve Y on the orbit circle;
        // odd counts pick Y and solve X. extent records the starting distance for the alpha fade.
        if (bubbles.size() % 2 == 0) {
            bubble.cx = pickSpawnX();
            bubble.cy = computeBubbleY(bubble);
        } else {
            bubble.cy = pickSpawnY();
            bubble.cx = computeBubbleX(bubble);
        }
        bubble.radius = pickBubbleRadius();
        bubble.extent = bubble.distance;
        bubble.decrement = pickBubbleWidth();
        return bubble;
    }

    public final float pickSpawnX() {
        // Returns a whole number from spawnXMin up to spawnXMin + 2*(int)spawnXRange, exclusive. A
        // range of 180 gives -180..179.
        return (random.nextInt((int)spawnXRange * 2) + spawnXMin);
    }

    public final float pickSpawnY() {
        return (random.nextInt((int)spawnYRange * 2) + spawnYMin);
    }

    public final float computeBubbleY(CleanBubble bubble) {
        float distance = pickOrbitRadius();
        // Solves for a point on the circle of the chosen orbit radius: with d = 180 and x = 108, y
        // is ±144, with the sign picked at random.
        double value = Math.sqrt(Math.pow(distance, 2) - Math.pow(Math.abs(bubble.cx), 2));
        bubble.distance = distance;
        if (random.nextInt(2) == 0) {
            return (float) value;
        } else {
            return (float) -value;
        }
    }

    public final float computeBubbleX(CleanBubble bubble) {
        float distance = pickOrbitRadius();
        double value = Math.sqrt(Math.pow(distance, 2) - Math.pow(Math.abs(bubble.cy), 2));
        bubble.distance = distance;
        if (random.nextInt(2) == 0) {
            return (float) value;
        } else {
            return (float) -value;
        }
    }

    public final float pickOrbitRadius() {
        int index = random.nextInt(orbitRadii.length);
        return orbitRadii[index];
    }

    public final float pickBubbleRadius() {
        int index =random.nextInt(bubbleRadii.length);
        return bubbleRadii[index];
    }

    public final int pickBubbleWidth() {
        int index = random.nextInt(bubbleWidths.length);
        return bubbleWidths[index];
    }

    public final void resetRings() {
        ringAngle1 = defaultRingAngle1;
        ringAngle2 = defaultRingAngle2;
        ringAngle3 = defaultRingAngle3;
        swirlAngle = 0;
    }

    public boolean isProvidable() {
        return providable;
    }

    public void setProgress(int progress) {
        // Progress 1 puts the angles back to their defaults and marks the start of a run.
        if (progress == 1) {
            resetRings();
        }
        updateSpeed(progress);

        // With rate 1 and progress 100, the speed is 3.33. The first ellipse is then at
        // 100*3.33*0.5 - 15, about 152 degrees, and the bubbles at 100 degrees.
        ringAngle1 = progress * swirlSpeed * 0.5f + defaultRingAngle1;
        ringAngle2 = progress * swirlSpeed * 0.3f + defaultRingAngle2;
        ringAngle3 = progress * swirlSpeed * 0.7f + defaultRingAngle3;

        swirlAngle = progress * swirlSpeed * 0.3f;

        // postInvalidate lets progress be set from any thread.
        postInvalidate();
    }

    public final void updateSpeed(int progress) {
        // The speed rises with the cube of progress: doubling progress gives 8 times the speed.
        swirlSpeed = rate * progress * progress * progress / 300000f;
    }

    public void setProvidable(boolean providable) {
        this.providable = providable;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public void setBubbleNum(int bubbleNum) {
        // Unlike the XML attribute, this value is not capped at 50. It applies from the next fill.
        this.bubbleNum = bubbleNum;
    }

    public void reprovideBubble() {
        // Drops all bubbles and spawns a full new set at once.
        bubbles.clear();
        fillBubbles();
        postInvalidate();
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }
}
