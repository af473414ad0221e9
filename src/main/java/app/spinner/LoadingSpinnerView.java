/*
 * Animates a loading indicator onto a caller's Canvas: advance steps the rotation, every Arc and
 * every Spark by one frame, and draw paints the current state. The constructor stores pixel values
 * derived from the dp constants and builds fixed pools of ARC_COUNT arcs and SPARK_COUNT sparks
 * plus two paints. draw caches the canvas size; when it changes it recentres, rebuilds the
 * gradient shader and restarts every spark. The inner classes read the outer instance's fields
 * through the static accessors, so all share one Random and one set of pixel values.
 */
package app.spinner;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;

import com.health.aimanager.ibook.R;

import java.security.SecureRandom;
import java.util.Random;

public class LoadingSpinnerView {
    public static final int ROTATION_STEP = 6;
    public static final int ARC_FRAME_PERIOD = 60;
    public static final int ARC_COUNT = 15;
    public static final int ARC_SWEEP = 345;
    public static final int SPARK_COUNT = 30;
    public static final float ARC_RADIUS_RATIO = 0.32F;
    public static final float DRAG_COEFFICIENT = 0.00083333335F;
    public static final float MAX_RADIUS_DP = 60.0F;
    public static final float SPARK_STROKE_DP = 8.0F;
    public static final float ARC_STROKE_DP = 0.5F;
    public static final float SPARK_DAMPING_DP = 4.0F;
    public static final float SPARK_SPREAD_DP = 4.0F;
    public static final float SPARK_SPEED_DP = 0.015F;
    public static final float SPARK_FRICTION_DP = 8.333333E-5F;
    public static final float ARC_PADDING_DP = 2.5F;
    public static final float ARC_RADIUS_STEP_DP = 2.5F;
    public static final float SPARK_OPACITY_DECAY_DP = 0.003F;
    public static final float ARC_STEP_DP = 0.05F;
    public static final float ARC_FADE_STEP_DP = 0.001F;
    /**
     * Starts at -90 and is wrapped by advance, so it only ranges from -90 up to 354.
     */
    public int rotation = -90;
    public int canvasWidth = 0;
    public int canvasHeight = 0;
    public int centerX = 0;
    public int centerY = 0;
    public RectF arcBounds;
    public Spark[] sparks;
    public Arc[] arcs;
    public Paint sparkPaint;
    public Paint arcPaint;
    public int startColor;
    public int endColor;
    public float sparkDamping;
    public float sparkSpread;
    public float sparkSpeed;
    public float sparkFriction;
    public float arcPadding;
    public float arcRadiusStep;
    public float sparkOpacityDecay;
    public float arcFadeStep;
    public float maxRadius;
    public Random random;
    /**
     * Set by draw when the canvas size differs from the cached one and cleared once the centre,
     * shader and sparks are rebuilt.
     */
    public boolean sizeChanged = false;

    public LoadingSpinnerView(Context context) {
        // Each dp constant is passed once through AppUtils.dp2px and stored, so per-frame code
        // reuses the results; these must be assigned before the arc and spark pools below are
        // built, since their constructors read them.
        this.sparkDamping = AppUtils.dp2px(context, LoadingSpinnerView.SPARK_DAMPING_DP);
        this.sparkSpread = AppUtils.dp2px(context, LoadingSpinnerView.SPARK_SPREAD_DP);
        this.sparkSpeed = AppUtils.dp2px(context, LoadingSpinnerView.SPARK_SPEED_DP);
        this.sparkFriction = AppUtils.dp2px(context, SPARK_FRICTION_DP);

        this.arcBounds = new RectF(0, 0, 0, 0);

        float strokeWidth = AppUtils.dp2px(context, LoadingSpinnerView.SPARK_STROKE_DP);
        this.arcPadding = AppUtils.dp2px(context, ARC_PADDING_DP);
        this.arcRadiusStep = AppUtils.dp2px(context, ARC_RADIUS_STEP_DP);
        this.sparkOpacityDecay = AppUtils.dp2px(context, SPARK_OPACITY_DECAY_DP);
        this.arcFadeStep = AppUtils.dp2px(context, ARC_FADE_STEP_DP);
        this.maxRadius = AppUtils.dp2px(context, MAX_RADIUS_DP);

        this.startColor = ContextCompat.getColor(context, R.color.transparent);
        this.endColor = ContextCompat.getColor(context, R.color.white);

        // Seeded from a SecureRandom int so separate views get different sequences; arcs and
        // sparks all draw from this one generator.
        this.random = new Random(new SecureRandom().nextInt());

        // Arc and Spark constructors read random and the stored pixel values, so these loops must
        // stay after those assignments; Spark.reset here sees canvasWidth 0.
        this.arcs = new Arc[ARC_COUNT];
        for (int i = 0; i < arcs.length; i++) {
            arcs[i] = new Arc();
        }
        this.sparks = new Spark[SPARK_COUNT];
        for (int i = 0; i < sparks.length; i++) {
            sparks[i] = new Spark();
        }

        // The stroke shader is attached later in draw, once the centre is known.
        this.arcPaint = new Paint();
        this.arcPaint.setStyle(Paint.Style.STROKE);
        this.arcPaint.setStrokeCap(Paint.Cap.ROUND);
        this.arcPaint.setStrokeWidth(AppUtils.dp2px(context, LoadingSpinnerView.ARC_STROKE_DP));
        this.arcPaint.setAntiAlias(true);

        this.sparkPaint = new Paint();
        this.sparkPaint.setStrokeCap(Paint.Cap.ROUND);
        this.sparkPaint.setStrokeWidth(strokeWidth);
    }

    public void advance() {
        // Java's % keeps the dividend's sign, so -90 climbs by 6 per frame and wraps only at 360:
        // 354 + 6 gives 0.
        this.rotation = (this.rotation + ROTATION_STEP) % 360;
        Arc[] refArcs = arcs;
        for (int i = 0; i < refArcs.length; i++) {
            refArcs[i].advance();
        }
        Spark[] refSparks = sparks;
        for (int i = 0; i < refSparks.length; i++) {
            refSparks[i].step();
        }
    }

    public void draw(Canvas canvas) {
        canvas.save();

        // Comparing against the cached size lets one canvas size change trigger a single rebuild.
        if (canvas.getHeight() != canvasHeight ||
                canvas.getWidth() != canvasWidth) {
            this.sizeChanged = true;
            this.canvasHeight = canvas.getHeight();
            this.canvasWidth = canvas.getWidth();
        }
        if (sizeChanged) {
            // The centre truncates to int; a width of 301 gives centerX 150.
            this.centerX = (int) (canvasWidth * 0.5f);
            this.centerY = (int) (canvasHeight * 0.5f);

            // The gradient is centred on the new centre, so it must be rebuilt whenever the canvas
            // size changes.
            SweepGradient sweepGradient = new SweepGradient(centerX, centerY, startColor, endColor);
            arcPaint.setShader(sweepGradient);

            this.sizeChanged = false;
            // Sparks reset in the constructor saw canvasWidth 0, so resetting here gives them a
            // vertical velocity scaled to the real width.
            for (Spark s : sparks) {
                Spark.resetSpark(s);
            }
        }

        // Ring radius uses only the width: 500 px gives 160.
        int radius = (int) (canvas.getWidth() * ARC_RADIUS_RATIO);
        // Arcs and sparks are all drawn in this rotated frame; the save and restore around draw
        // undo it for the caller.
        canvas.rotate(this.rotation, centerX, centerY);
        for (Arc arc : arcs) {
            float offsetX = arc.x;
            float offsetY = arc.y;
            float arcRadius = arc.radius;
            // Offsets enter with the same sign on both sides, so the box grows or shrinks rather
            // than shifting; centre 250, radius 160, arcRadius 2 and offsetX 1 give left 87 and
            // right 413.
            arcBounds.set(centerX - radius - arcRadius - offsetX, centerY - radius - arcRadius - offsetY,
                    centerX + radius + arcRadius + offsetX, centerY + radius + arcRadius + offsetY);
            // The start angle is 15 - offsetX when offsetX is at most 15, otherwise 30; offsetX 3
            // gives 12, offsetX 20 gives 30. The 345-degree sweep always leaves a gap.
            if (-offsetX < -15.0F) {
                offsetX = 15;
            } else {
                offsetX = -offsetX;
            }
            canvas.drawArc(arcBounds, offsetX + 15.0F, 345f, false, arcPaint);
        }

        Spark[] refSparks = sparks;
        for (int i = 0; i < refSparks.length; i++) {
            Spark spark = refSparks[i];
            float pointX = spark.x;
            float pointY = spark.y;
            // Opacity becomes the alpha byte over endColor's RGB; opacity 0.5 gives 127 shifted
            // into the top byte.
            int color = (int) (spark.opacity * 255) << 24;
            color += endColor & 0xFFFFFF;
            sparkPaint.setColor(color);
            // Spark positions are offsets from the point at the ring's right edge before rotation.
            canvas.drawPoint((float) (centerX + radius) + pointX, (float) centerY + pointY, this.sparkPaint);
        }
        this.sparkPaint.setColor(this.endColor);
        // A solid dot in full endColor marks the emission point over the sparks.
        canvas.drawPoint((float) (centerX + radius), (float) centerY, this.sparkPaint);
        canvas.restore();
    }

    /**
     * Returns a value in (-1, 1): sign from nextBoolean, magnitude from nextFloat.
     */
    public final float randomSignedFloat() {
        boolean nextBoolean = random.nextBoolean();
        return ((nextBoolean)?1:-1) * random.nextFloat();
    }

    /**
     * One particle emitted from the ring's anchor; x and y are offsets from it and opacity fades
     * with distance.
     */
    public class Spark {
        public float x;
        public float y;
        public float opacity;

        public float velocityX;
        public float velocityY;
        public double accelX;
        public double accelY;

        public Spark() {
            reset();
        }

        public static void resetSpark(Spark spark) {
            spark.reset();
        }

        public void step() {
            // This equals arcFadeStep minus velocity times its magnitude times sparkOpacityDecay,
            // clamped below at 0, so acceleration never points negative; a negative velocity -2
            // gets 4 * decay + fadeStep, slowing it.
            accelX = -(velocityX * Math.abs(velocityX) * getSparkOpacityDecay(LoadingSpinnerView.this) - getArcFadeStep(LoadingSpinnerView.this));
            accelY = -(velocityY * Math.abs(velocityY) * getSparkOpacityDecay(LoadingSpinnerView.this) - getArcFadeStep(LoadingSpinnerView.this));
            if (accelX < 0) {
                accelX = 0;
            }
            if (accelY < 0) {
                accelY = 0;
            }

            // The compound assignment updates velocity mid-expression; Java evaluates left to
            // right, so the first term uses the old velocity, averaging old and new. x 0, velocity
            // -2, accel 0.5 gives -1 - 0.75 = -1.75, velocity -1.5.
            x = x + velocityX / 2 + (velocityX += accelX) / 2;
            y = y + velocityY / 2 + (velocityY += accelY) / 2;

            // Opacity is 1 at the anchor and 0 at maxRadius; once it falls below ARC_STEP_DP the
            // spark restarts at the anchor.
            opacity = 1 - (float) Math.sqrt(x * x + y * y) / getMaxRadius(LoadingSpinnerView.this);
            if (opacity < ARC_STEP_DP) {
                reset();
            }
        }

        /**
         * Horizontal velocity is random within plus or minus arcPadding; vertical is a random
         * non-negative part below arcRadiusStep plus a negative term proportional to canvasWidth,
         * which is zero before the first draw.
         */
        public final void reset() {
            x = 0;
            y = 0;
            velocityX = getRandomSignedFloat(LoadingSpinnerView.this) * getArcPadding(LoadingSpinnerView.this);
            velocityY = (getRandom(LoadingSpinnerView.this).nextFloat() * getArcRadiusStep(LoadingSpinnerView.this) + (getCanvasWidth(LoadingSpinnerView.this)) * -(float) Math.PI * 2f * ARC_RADIUS_RATIO * 0.016666668F);
            accelX = 0;
            accelY = 0;
            opacity = 1;
        }
    }

    /**
     * One ring; x, y and radius are small offsets that wander randomly and are pulled back toward
     * zero.
     */
    public class Arc {
        public float x;
        public float y;
        public float radius;
        public float prevX;
        public float prevY;
        public float speed;
        public float prevSpeed;
        public float prevAngle;
        public float angle;
        public int frameCounter = 0;

        /**
         * x and y start within plus or minus sparkSpread and radius within plus or minus
         * sparkDamping; nextInt can be negative, so frameCounter starts anywhere from -59 to 59.
         */
        public Arc() {
            this.x = getRandomSignedFloat(LoadingSpinnerView.this) * getSparkSpread(LoadingSpinnerView.this);
            this.y = getRandomSignedFloat(LoadingSpinnerView.this) * getSparkSpread(LoadingSpinnerView.this);
            this.radius = getRandomSignedFloat(LoadingSpinnerView.this) * getSparkDamping(LoadingSpinnerView.this);
            this.prevX = 0;
            this.prevY = 0;
            this.speed = 0;
            this.prevSpeed = 0;
            this.prevAngle = 0;
            this.angle = 0;
            this.frameCounter = getRandom(LoadingSpinnerView.this).nextInt() % ARC_FRAME_PERIOD;
        }

        public void advance() {
            // Each step first pushes against prevX's sign by sparkFriction; at frameCounter 0 a
            // random kick up to sparkSpeed is added, and beyond sparkDamping a pull proportional
            // to x, e.g. x at twice sparkDamping adds -2 * DRAG_COEFFICIENT.
            float stepX = (prevX > 0? -1:1) * getSparkFriction(LoadingSpinnerView.this);
            if(frameCounter == 0) {
                stepX += getRandomSignedFloat(LoadingSpinnerView.this) * getSparkSpeed(LoadingSpinnerView.this);
            }
            if(Math.abs(x) > getSparkDamping(LoadingSpinnerView.this)) {
                stepX += x * -DRAG_COEFFICIENT / getSparkDamping(LoadingSpinnerView.this);
            }

            float stepY = (prevY > 0? -1:1) * getSparkFriction(LoadingSpinnerView.this);
            if(frameCounter == 0) {
                stepY += getRandomSignedFloat(LoadingSpinnerView.this) * getSparkSpeed(LoadingSpinnerView.this);
            }
            if(Math.abs(y) > getSparkDamping(LoadingSpinnerView.this)) {
                stepY += y * -DRAG_COEFFICIENT / getSparkDamping(LoadingSpinnerView.this);
            }

            float stepRadius = (speed > 0? -1:1) * getSparkFriction(LoadingSpinnerView.this);
            if(frameCounter == 0) {
                stepRadius += getRandomSignedFloat(LoadingSpinnerView.this) * getSparkSpeed(LoadingSpinnerView.this);
            }
            // The radius uses sparkSpread as its threshold, while x and y use sparkDamping.
            if(Math.abs(radius) > getSparkSpread(LoadingSpinnerView.this)) {
                stepRadius += radius * -DRAG_COEFFICIENT / getSparkSpread(LoadingSpinnerView.this);
            }

            // prevSpeed is applied to all three components; speed itself is never updated
            float nextX = (prevSpeed + stepX) / 2 + prevX;
            float nextY = (prevSpeed + stepY) / 2 + prevY;
            float nextRadiusSpeed = (prevSpeed + stepRadius) / 2 + speed;

            // Each offset moves by the average of its old and new per-frame change, as the sparks
            // do.
            x += (prevX + nextX) / 2;
            y += (prevY + nextY) / 2;
            radius += (speed + nextRadiusSpeed) / 2;

            this.prevSpeed = stepX;
            this.prevAngle = stepY;
            this.angle = stepRadius;
            this.prevX = nextX;
            this.prevY = nextY;
            // Pre-increment then modulo: 59 becomes 0, so a random kick lands on the next advance;
            // a negative start counts up to 0 first.
            this.frameCounter = ++this.frameCounter % ARC_FRAME_PERIOD;
        }
    }

    // Static accessors used by the inner classes
    public static Random getRandom(LoadingSpinnerView view) {
        return view.random;
    }

    public static int getCanvasWidth(LoadingSpinnerView view) {
        return view.canvasWidth;
    }

    public static float getArcRadiusStep(LoadingSpinnerView view) {
        return view.arcRadiusStep;
    }

    public static float getArcFadeStep(LoadingSpinnerView view) {
        return view.arcFadeStep;
    }

    public static float getSparkOpacityDecay(LoadingSpinnerView view) {
        return view.sparkOpacityDecay;
    }

    public static float getMaxRadius(LoadingSpinnerView view) {
        return view.maxRadius;
    }

    public static float getSparkSpeed(LoadingSpinnerView view) {
        return view.sparkSpeed;
    }

    public static float getSparkFriction(LoadingSpinnerView view) {
        return view.sparkFriction;
    }

    public static float getArcPadding(LoadingSpinnerView view) {
        return view.arcPadding;
    }

    public static float getSparkSpread(LoadingSpinnerView view) {
        return view.sparkSpread;
    }

    public static float getSparkDamping(LoadingSpinnerView view) {
        return view.sparkDamping;
    }

    /**
     * Lets the inner classes draw from the outer view's shared Random.
     */
    public static float getRandomSignedFloat(LoadingSpinnerView view) {
        return view.randomSignedFloat();
    }
}
