/*
 * Draws a scanning and cleaning animation: a trapezoid light beam standing on two stacked ovals, a
 * fading ring, falling name labels and bubbles while scanning, and rising bubbles while cleaning.
 * The state field picks what onDraw renders. startScanAnim and startCleanAnim set the state and
 * run an endlessly repeating ValueAnimator whose updates only request a redraw, so each onDraw
 * tops up, draws and advances the particle lists. onSizeChanged builds every path, rect, shader
 * and the scan ring, so it must run before the first onDraw. stopAnim lets the lists drain before
 * going idle, while stopAnimForce clears them at once.
 */
package com.health.aimanager.manager.videomanager.shortvideo;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.health.aimanager.ibook.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import dialog.DensityUtils;


public class ShortVideoView3 extends View {
    /**
     * Holds one of the five state constants below, and onDraw branches on it every frame.
     */
    public int state;
    /**
     * Gap in pixels from the view's bottom edge to the drawing origin, read from styled attribute
     * index 0 with a default of 10.
     */
    public int bottomToCenterDistance;
    public int centerX;
    public int halfWidth;
    public int centerY;
    public Paint beamPaint;
    public int beamHeight;
    public Path beamPath;
    public Paint leftEdgePaint;
    public Paint rightEdgePaint;
    public Paint topOvalPaint;
    public int halfHeight;
    public RectF topOvalRect;
    public RectF bottomOvalRect;
    /**
     * Downward shift of 3.5 dp applied to both the bottom oval and the ring, so they sit just
     * below the top oval.
     */
    public int bottomOffset;
    public Paint ringPaint;
    public RectF innerRingRect;
    public RectF outerRingRect;
    /**
     * Rebuilt by resetScanRing whenever a scanning ring has faded out.
     */
    public Particle scanRing;
    public Paint textPaint;
    /**
     * Start of the current cleaning run; addCleanBubbles measures elapsed time from it.
     */
    public long cleanStartTime;
    public boolean flag;
    public ValueAnimator animator;
    public int degrees;
    public Paint bottomOvalPaint;
    /**
     * Set to w / 3 in onSizeChanged; new labels and bubbles spawn with x in [-spawnRangeX,
     * spawnRangeX).
     */
    public int spawnRangeX;
    /**
     * Equals -centerY, the view's top edge in the translated frame, so falling particles spawn
     * there and are removed on reaching y = 0.
     */
    public int topY;
    public int offsetY;
    public Paint bubblePaint;
    public int textFallRange;
    public int bubbleFallRange;
    public int minFall;
    public final String tag = getClass().getSimpleName();
    /**
     * Seeded with the current time, so spawn patterns differ between runs.
     */
    public Random random = new Random(System.currentTimeMillis());
    /**
     * The five values state can take; the stopping states spawn nothing new and only drain the
     * lists.
     */
    public final int stateIdle = 0;
    public final int stateScanning = 1;
    public final int stateScanStopping = 2;
    public final int stateCleaning = 3;
    public final int stateCleanStopping = 4;
    public final int colorBeamStart = 16777215;
    public final int colorBeamEnd = 587202559;
    public final int colorEdgeStart = 16777215;
    public final int colorEdgeEnd = 1728053247;
    public final int colorTopStart = -10692733;
    public final int colorTopEnd = -15809450;
    public final int colorBottom = -15286951;
    public final int colorClear = Color.parseColor("#FF000000");
    public final int colorRing = -1;
    public final int ringAlphaMax = 100;
    public final int textColor = -1;
    public final int maxTextCount = 5;
    public List<AnimatedText> textParticles = new ArrayList<>(5);
    public int[] textSizes = new int[3];
    public final int textAlphaMax = 140;
    public final int textAlphaMin = 102;
    public final int bubbleColor = -1;
    public final int maxBubbleCount = 5;
    public int[] bubbleRadii = new int[3];
    public List<TextMotion> bubbles = new ArrayList<>(5);
    public final int bubbleAlphaMax = 102;
    public final int bubbleAlphaMin = 20;
    public final int maxCleanBubbleCount = 100;
    public List<BouncingParticle> circleBubbles = new ArrayList<>(100);
    /**
     * Label pool; addTexts picks one entry uniformly at random for each new label.
     */
    public String[] appNames = new String[]{"\u6296\u97f3", "\u95f2\u770b\u89c6\u9891", "\u65b0\u6d6a\u5fae\u535a",
            "\u4eca\u65e5\u5934\u6761", "\u706b\u5c71\u5c0f\u89c6\u9891", "\u6620\u5ba2\u76f4\u64ad",
            "UC\u6d4f\u89c8\u5668", "\u4e0b\u996d\u89c6\u9891", "\u7f8e\u62cd", "\u767e\u5ea6\u89c6\u9891",
            "PP\u89c6\u9891", "\u9177\u72d7\u76f4\u64ad", "\u76ae\u76ae\u867e", "\u9177\u72d7\u97f3\u4e50",
            "\u82b1\u6912\u76f4\u64ad", "\u770b\u70b9\u5c0f\u89c6\u9891", "\u7cd7\u4e8b\u767e\u79d1",
            "\u5feb\u624b", "\u5168\u6c11KTV", "\u817e\u8baf\u65b0\u95fb", "\u5929\u5929\u5feb\u62a5",
            "\u5fae\u89c6", "\u6ce2\u6ce2\u89c6\u9891", "\u597d\u770b\u89c6\u9891", "\u5feb\u89c6\u9891",
            "\u7cd6\u8c46", "\u7f51\u6613\u65b0\u95fb", "\u5168\u6c11\u5c0f\u89c6\u9891",
            "\u76ae\u76ae\u641e\u7b11", "\u68a8\u89c6\u9891", "QQ\u6d4f\u89c8\u5668", "QQ\u97f3\u4e50",
            "\u641c\u72d0\u89c6\u9891", "\u4f18\u9177", "YY", "\u5f71\u89c6\u5927\u5168",
            "\u706b\u5c71\u6781\u901f\u7248", "\u817e\u8baf\u65f6\u5149", "\u5c0f\u7c73\u76f4\u64ad",
            "\u8da3\u63a8", "\u6dd8\u5b9d"};
    /**
     * End value of the animator created by startScanAnim and startCleanAnim; changing it affects
     * only the next animator.
     */
    public int progress = 100;

    public ShortVideoView3(Context context) {
        super(context);
        init(null, 0);
    }

    public ShortVideoView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public ShortVideoView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    // Tops up the falling scan bubbles.
    public void addBubbles() {
        // Needs onSizeChanged to have made spawnRangeX, halfWidth and bubbleFallRange positive,
        // because Random.nextInt throws on a bound of zero.
        while (bubbles.size() < maxBubbleCount) {
            TextMotion bubble = new TextMotion();
            // For a 300 px wide view, spawnRangeX is 100, so x falls in [-100, 99].
            bubble.x = random.nextInt(spawnRangeX * 2) - spawnRangeX;
            bubble.y = topY;
            int radiusIndex = random.nextInt(3);
            bubble.radius = bubbleRadii[radiusIndex];
            bubble.alpha = bubbleAlphaMax;
            bubble.targetX = random.nextInt(halfWidth * 2) - halfWidth;
            bubble.id = UUID.randomUUID().toString();
            // Fall distance lies in [minFall, minFall + bubbleFallRange), and steps lies in 5..9.
            bubble.fallDistance = random.nextInt(bubbleFallRange) + minFall;
            bubble.steps = random.nextInt(5) + 5;
            bubbles.add(bubble);
        }
    }

    /**
     * Clearing the field lets stopAnimForce, destroy and the start methods tell whether an
     * animator is still live.
     */
    public final void cancelAnimator() {
        ValueAnimator animator = this.animator;
        if (animator != null) {
            animator.cancel();
            this.animator = null;
        }
    }

    public final int dp2px(float dp) {
        // Adds 0.5 before truncating so that positive values round to nearest: 17 dp at density
        // 2.75 gives 46.75 + 0.5 = 47.25, which becomes 47.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5F);
    }

    public void drawTexts(Canvas canvas) {
        // Each label is drawn at its current position, then advanced; it is removed once it
        // reaches the beam base at y = 0.
        for (int i = 0; i < textParticles.size(); i++) {
            AnimatedText text = textParticles.get(i);
            textPaint.setTextSize(text.textSize);
            textPaint.setAlpha(text.alpha);
            canvas.save();
            canvas.translate(text.x, text.y);
            // The path runs from the label's origin to (text width, slope), so the text is drawn
            // tilted by slope pixels across its width.
            Path path = new Path();
            path.lineTo(textPaint.measureText(text.text), text.slope);
            canvas.drawPath(path, textPaint);
            canvas.drawTextOnPath(text.text, path, 0.0F, 0.0F, textPaint);
            canvas.restore();
            text.nextFrame();
            text.nextAlpha(topY, textAlphaMax, textAlphaMin);
            if (text.y >= 0) {
                // The index steps back because removal shifts the next element into slot i, which
                // would otherwise be skipped.
                textParticles.remove(text);
                i--;
            }
        }
    }

    public void drawBubbles(Canvas canvas) {
        // Same draw, advance and remove-at-y-0 cycle as drawTexts, applied to the scan bubbles.
        for (int i = 0; i < bubbles.size(); i++) {
            TextMotion bubble = bubbles.get(i);
            bubblePaint.setAlpha(bubble.alpha);
            canvas.drawCircle(bubble.x, bubble.y, bubble.radius, bubblePaint);
            bubble.nextFrame();
            bubble.nextAlpha(topY, bubbleAlphaMax, bubbleAlphaMin);
            if (bubble.y >= 0) {
                bubbles.remove(bubble);
                i--;
            }
        }
    }

    public final void init(AttributeSet attrs, int defStyleAttr) {
        // Uses a software layer, which the CLEAR xfermode used for the ring in onDraw draws into.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.VideoManagerShortVideoView3, defStyleAttr, 0);
        bottomToCenterDistance = array.getDimensionPixelOffset(0, 10);
        // The TypedArray has to be recycled once the single attribute has been read.
        array.recycle();
        // Three candidate label sizes and three bubble radii; spawners pick an index from 0..2 at
        // random.
        textSizes[0] = getContext().getResources().getDimensionPixelSize(R.dimen.videomanager_nametext1_3);
        textSizes[1] = getContext().getResources().getDimensionPixelSize(R.dimen.videomanager_nametext2_3);
        textSizes[2] = getContext().getResources().getDimensionPixelSize(R.dimen.videomanager_nametext3_3);
        textFallRange = getContext().getResources().getDimensionPixelOffset(R.dimen.videomanager_maxfall_3);
        minFall = getContext().getResources().getDimensionPixelOffset(R.dimen.videomanager_minfall_3);
        bubbleRadii[0] = getContext().getResources().getDimensionPixelSize(R.dimen.videomanager_bubble_R1_3);
        bubbleRadii[1] = getContext().getResources().getDimensionPixelSize(R.dimen.videomanager_bubble_R2_3);
        bubbleRadii[2] = getContext().getResources().getDimensionPixelSize(R.dimen.videomanager_bubble_R3_3);
        bubbleFallRange = getContext().getResources().getDimensionPixelOffset(R.dimen.videomanager_bubble_maxfall_3);
        initPaints();
    }

    public void drawCleanBubbles(Canvas canvas) {
        // A clean bubble stays while it is below the top edge (y > -centerY) and between the side
        // edges (-centerX < x < centerX); otherwise it is removed, and the index steps back as in
        // drawTexts.
        for (int i = 0; i < circleBubbles.size(); i++) {
            BouncingParticle bubble = circleBubbles.get(i);
            bubblePaint.setAlpha(bubble.alpha);
            canvas.drawCircle(bubble.x, bubble.y, bubble.radius, bubblePaint);
            bubble.nextFrame();
            // keep bubbles that are still inside the view
            if (bubble.y > -centerY && bubble.x < centerX && bubble.x > -centerX) {
                continue;
            }
            circleBubbles.remove(bubble);
            i--;
        }
    }

    public final void initPaints() {
        // Only the colour and style are set here; the beam, edge and top-oval shaders depend on
        // size and are attached in onSizeChanged.
        beamPaint = new Paint();
        beamPaint.setAntiAlias(true);
        beamPaint.setStyle(Paint.Style.FILL);

        rightEdgePaint = new Paint();
        rightEdgePaint.setAntiAlias(true);
        rightEdgePaint.setStyle(Paint.Style.FILL);
        rightEdgePaint.setStrokeWidth(DensityUtils.dp2px(getContext(), 2.0F));

        leftEdgePaint = new Paint();
        leftEdgePaint.setAntiAlias(true);
        leftEdgePaint.setStyle(Paint.Style.FILL);
        leftEdgePaint.setStrokeWidth(DensityUtils.dp2px(getContext(), 2.0F));

        topOvalPaint = new Paint();
        topOvalPaint.setAntiAlias(true);
        topOvalPaint.setStyle(Paint.Style.FILL);

        bottomOvalPaint = new Paint();
        bottomOvalPaint.setAntiAlias(true);
        bottomOvalPaint.setStyle(Paint.Style.FILL);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(-1);

        bubblePaint = new Paint();
        bubblePaint.setAntiAlias(true);
        bubblePaint.setStyle(Paint.Style.FILL);
        bubblePaint.setColor(-1);
    }

    // Tops up the falling app names.
    public void addTexts() {
        while (textParticles.size() < maxTextCount) {
            AnimatedText text = new AnimatedText();
            String[] appNames = this.appNames;
            text.text = appNames[random.nextInt(appNames.length)];
            int sizeIndex = random.nextInt(3);
            // baseTextSize keeps the size the label started with, while textSize may change as the
            // label moves.
            text.baseTextSize = text.textSize = textSizes[sizeIndex];
            text.x = random.nextInt(spawnRangeX * 2) - spawnRangeX;
            text.y = topY;
            text.slope = random.nextInt(20) - 10;
            text.fallDistance = random.nextInt(textFallRange) + minFall;
            if (text.x <= getWidth() / 4 && text.x >= -getWidth() / 4) {
                text.steps = random.nextInt(5) + 5;
            } else {
                text.steps = random.nextInt(5) + 30;
            }
            text.steps = random.nextInt(5) + 5;
            textPaint.setTextSize(text.textSize);
            int textWidth = (int) textPaint.measureText(text.text);
            // targetX is assigned here only when the random offset exceeds halfWidth; it is
            // clamped in either case.
            int offset = random.nextInt(halfWidth * 2);
            if (offset - halfWidth > 0) {
                text.targetX = random.nextInt(halfWidth * 2) - halfWidth - textWidth;
            }
            // keep the text inside the beam
            if (text.targetX < -halfWidth) {
                text.targetX = -halfWidth;
            }
            if (text.targetX + textWidth > halfWidth) {
                text.targetX = halfWidth - textWidth;
            }
            text.alpha = textAlphaMax;
            text.id = UUID.randomUUID().toString();
            textParticles.add(text);
        }
    }

    // Tops up the rising clean bubbles; the allowed count grows during the first half second.
    public void addCleanBubbles() {
        // The cap ramps up over half a second. From 0 to 99 ms remaining is 5 and the cap is 20;
        // then 25, 33 and 50; at 400 ms the cap is 100; from 500 ms on remaining is 0 or less, so
        // the cap stays at 100.
        int remaining = 5 - (int) ((System.currentTimeMillis() - cleanStartTime) / 100L);
        int maxCount = 100;
        if (remaining > 0) {
            maxCount = 100 / remaining;
        }
        new StringBuilder().append("maxBubbleCount = ").append(maxCount);
        while (circleBubbles.size() < maxCount) {
            BouncingParticle bubble = new BouncingParticle();
            bubble.id = UUID.randomUUID().toString();
            // Clean bubbles start on the beam base (y = 0) at an x across the full base width.
            bubble.x = random.nextInt(halfWidth * 2) - halfWidth;
            bubble.y = 0;
            int radiusIndex = random.nextInt(3);
            bubble.radius = bubbleRadii[radiusIndex];
            // Alpha starts in 1..50 and alphaStep lies in 1..5.
            bubble.alpha = random.nextInt(50) + 1;
            bubble.alphaStep = random.nextInt(5) + 1;
            // speedY is negative, lying in [-(minFall + bubbleFallRange - 1), -minFall], while
            // speedX lies in -4..4. Because nextInt(1) is always 0, acceleration is always 1.
            bubble.speedY = -(random.nextInt(bubbleFallRange) + minFall);
            bubble.speedX = random.nextInt(9) - 4;
            bubble.acceleration = random.nextInt(1) + 1;
            circleBubbles.add(bubble);
        }
    }

    public final void resetScanRing() {
        // The ring starts at the oval's size. Its inner ellipse is 10 dp smaller vertically and 30
        // dp smaller horizontally, so the band is wider at the sides. The ring grows by 2 dp in x
        // and 0.5 dp in y per step.
        Particle ring = new Particle();
        scanRing = ring;
        ring.outerRadiusY = halfHeight;
        ring.outerRadiusX = halfWidth;
        ring.innerRadiusY = halfHeight - dp2px(10.0F);
        scanRing.innerRadiusX = halfWidth - dp2px(30.0F);
        scanRing.alpha = ringAlphaMax;
        scanRing.stepY = dp2px(0.5F);
        scanRing.stepX = dp2px(2.0F);
    }

    public void destroy() {
        // Stops redraws without touching the state or the particle lists.
        ValueAnimator animator = this.animator;
        if (animator != null) {
            animator.cancel();
            this.animator = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Every later drawing uses this frame, with the origin at the beam's base centre and
        // negative y pointing up.
        canvas.translate(centerX, centerY);
        canvas.save();
        canvas.translate(0.0F, bottomOffset);
        // The ring shows only while scanning or draining a scan, and only until it has faded out.
        if (scanRing.alpha > 0 && (state == stateScanning || state == stateScanStopping)) {
            // outer ring filled, inner ring cleared out
            ringPaint.setXfermode(null);
            ringPaint.setColor(colorRing);
            ringPaint.setAlpha(scanRing.alpha);
            outerRingRect.set(-scanRing.outerRadiusX, -scanRing.outerRadiusY, scanRing.outerRadiusX, scanRing.outerRadiusY);
            canvas.drawOval(outerRingRect, ringPaint);
            ringPaint.setColor(colorClear);
            // The second oval uses CLEAR to erase the inner ellipse, leaving only the band between
            // the two ellipses.
            ringPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            innerRingRect.set(-scanRing.innerRadiusX, -scanRing.innerRadiusY, scanRing.innerRadiusX, scanRing.innerRadiusY);
            canvas.drawOval(innerRingRect, ringPaint);
            scanRing.nextFrame();
            scanRing.nextAlpha(ringAlphaMax, centerX, halfWidth);
            // While scanning, a faded ring starts over at full size; in the stopping state it is
            // left faded, so no new ring appears.
            if (state == stateScanning && scanRing.alpha <= 0) {
                resetScanRing();
            }
        }
        canvas.restore();
        canvas.save();
        canvas.drawPath(beamPath, beamPaint);
        // With halfWidth 231, spread is 171, so the beam side at two-thirds height sits at x ≈
        // 345. This edge line ends at 231 + 115 = 346, tracing the beam's slanted side.
        canvas.drawLine(halfWidth, 0.0F, halfWidth + halfWidth / 2, -beamHeight * 2 / 3, rightEdgePaint);
        canvas.drawLine(-halfWidth, 0.0F, -halfWidth - halfWidth / 2, -beamHeight * 2 / 3, leftEdgePaint);
        canvas.restore();
        canvas.save();
        // The bottom oval is drawn first and the top oval over it, so only the shifted rim of the
        // bottom oval shows.
        bottomOvalPaint.setColor(colorBottom);
        canvas.translate(0.0F, bottomOffset);
        canvas.drawOval(bottomOvalRect, bottomOvalPaint);
        canvas.restore();
        canvas.save();
        canvas.drawOval(topOvalRect, topOvalPaint);
        canvas.restore();
        // Particles are drawn after the beam and ovals so they appear in front of them.
        if (state == stateScanning) {
            addTexts();
            drawTexts(canvas);
            addBubbles();
            drawBubbles(canvas);
        } else if (state == stateScanStopping) {
            drawTexts(canvas);
            drawBubbles(canvas);
            // Only when both lists are empty does the view go idle and cancel the animator, which
            // ends the redraw loop.
            if (textParticles.size() == 0 && bubbles.size() == 0) {
                state = stateIdle;
                cancelAnimator();
            }
        } else if (state == stateCleaning) {
            addCleanBubbles();
            drawCleanBubbles(canvas);
        } else if (state == stateCleanStopping) {
            drawCleanBubbles(canvas);
            if (circleBubbles.size() == 0) {
                state = stateIdle;
                cancelAnimator();
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: with h = 600 and the default distance of 10, centerY is 590 and topY becomes
        // -590.
        centerX = w / 2;
        centerY = h - bottomToCenterDistance;
        beamHeight = dp2px(193.0F);
        // The gradient runs from the beam's top down to its base.
        LinearGradient gradient = new LinearGradient(0.0F, -beamHeight, 0.0F, 0.0F, colorBeamStart, colorBeamEnd,
                Shader.TileMode.CLAMP);
        beamPaint.setShader(gradient);
        halfWidth = dp2px(84.0F);
        halfHeight = dp2px(17.0F);
        beamPath = new Path();
        beamPath.moveTo(-halfWidth, 0.0F);
        beamPath.lineTo(halfWidth, 0.0F);
        // Integer division comes before multiplying: 231 / 4 * 3 = 57 * 3 = 171.
        int spread = halfWidth / 4 * 3;
        beamPath.lineTo(halfWidth + spread, -beamHeight);
        beamPath.lineTo(-halfWidth - spread, -beamHeight);
        beamPath.close();
        int edgeSpread = spread / 3;
        // Each edge gradient covers a third of the beam height and repeats mirrored along the
        // line.
        LinearGradient rightGradient = new LinearGradient(halfWidth, 0.0F, halfWidth + edgeSpread, -beamHeight / 3,
                colorEdgeStart, colorEdgeEnd, Shader.TileMode.MIRROR);
        rightEdgePaint.setShader(rightGradient);
        LinearGradient leftGradient = new LinearGradient(-halfWidth, 0.0F, -(halfWidth + edgeSpread), -beamHeight / 3,
                colorEdgeStart, colorEdgeEnd, Shader.TileMode.MIRROR);
        leftEdgePaint.setShader(leftGradient);
        bottomOffset = dp2px(3.5F);
        LinearGradient topGradient = new LinearGradient(0.0F, -halfHeight, 0.0F, halfHeight, colorTopStart, colorTopEnd,
                Shader.TileMode.CLAMP);
        topOvalPaint.setShader(topGradient);
        topOvalRect = new RectF();
        topOvalRect.set(-halfWidth, -halfHeight, halfWidth, halfHeight);
        bottomOvalRect = new RectF();
        bottomOvalRect.set(-halfWidth, -halfHeight, halfWidth, halfHeight);
        innerRingRect = new RectF();
        outerRingRect = new RectF();
        // Rebuilds the ring so its radii match the new halfWidth and halfHeight.
        resetScanRing();
        spawnRangeX = w / 3;
        topY = -centerY;
        offsetY = 0;
    }

    public void setBottomToCenterDistance(int distance) {
        // This value is read only in onSizeChanged and no relayout is requested, so it takes
        // effect at the next size change.
        bottomToCenterDistance = distance;
    }

    public void setDegress(int degrees) {
        this.degrees = degrees;
        postInvalidate();
    }

    public void setProgress(int progress) {
        // Read only when an animator is created, so a running animation keeps its old end value.
        this.progress = progress;
    }

    public void startCleanAnim() {
        // A repeated start while cleaning is ignored; starting from any other state cancels an
        // earlier animator before replacing the animator field.
        if (state == stateCleaning) {
            return;
        }
        // Resetting the start time restarts the bubble-count ramp in addCleanBubbles.
        cleanStartTime = System.currentTimeMillis();
        state = stateCleaning;
        cancelAnimator();
        // The animated value plays no part in drawing; the animator repeats endlessly, and each
        // update only posts a redraw, so it acts as a frame clock until it is cancelled.
        animator = ValueAnimator.ofInt(1, progress);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(10000L);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                String s = ShortVideoView3.this.tag;
                String.valueOf(((Integer) animation.getAnimatedValue()).intValue());
                ShortVideoView3.this.postInvalidate();
            }
        });
        animator.start();
    }

    public void startScanAnim() {
        // A repeated start while already scanning is ignored. Particles left from a draining scan
        // are kept and drawn along with the new ones.
        if (state == stateScanning) {
            return;
        }
        state = stateScanning;
        cancelAnimator();
        animator = ValueAnimator.ofInt(1, progress);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(10000L);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ShortVideoView3.this.postInvalidate();
            }
        });
        animator.start();
    }

    // Lets the running particles finish before going idle.
    public void stopAnim() {
        // Only the two running states move to their stopping states; the animator keeps running
        // until onDraw finds the lists empty.
        if (state == stateScanning) {
            state = stateScanStopping;
        } else if (state == stateCleaning) {
            state = stateCleanStopping;
        }
    }

    public void stopAnimForce() {
        ValueAnimator animator = this.animator;
        if (animator != null) {
            animator.cancel();
            this.animator = null;
        }
        // Clears all three lists and goes idle at once; the posted redraw then shows only the beam
        // and ovals, since the ring also needs a scanning state.
        bubbles.clear();
        textParticles.clear();
        circleBubbles.clear();
        state = stateIdle;
        postInvalidate();
    }
}
