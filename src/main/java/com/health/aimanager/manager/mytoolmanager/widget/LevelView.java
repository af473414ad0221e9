/*
 * Draws a bubble level: an outer ring, an inner ring and a dot whose offset from the center
 * follows two tilt angles. setAngle maps the angles to a point, pulls it back onto a circle that
 * keeps the whole dot inside the inner ring, and requests a redraw. onDraw then paints the inner
 * ring and dot in levelColor and pulses the vibrator while the dot is within 1 px of center.
 * Colors and sizes come from styled attributes, and the center is set while measuring.
 */
package com.health.aimanager.manager.mytoolmanager.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.View;

import com.health.aimanager.ibook.R;

public class LevelView extends View {

    public Paint fillPaint;
    public Paint ringPaint;
    public Paint outerRingPaint;

    public float dotRadius = 0.f;
    public PointF center = new PointF();
    public PointF bubblePosition;
    public double pitchAngle = -90.0, rollAngle = -90.0;

    // 可以配置的样式
    public int ringColor, fillColor, normalColor, levelColor;
    public float innerRadius, ringStrokeWidth, outerStrokeWidth, outerRadius;

    public Vibrator vibrator;


    public LevelView(Context context) {
        super(context);

        initFromAttributes(null, 0);
    }

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(attrs, 0);
    }

    public LevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(attrs, defStyleAttr);
    }

    /**
     * Places the center at (s, s), s being half the smaller of the two size values, so the rings
     * sit in the top-left square of the view.
     */
    public final void computeCenter(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.UNSPECIFIED);
        int height = MeasureSpec.makeMeasureSpec(heightMeasureSpec, MeasureSpec.UNSPECIFIED);
        int size = Math.min(width, height) / 2;
        center.set(size, size);
    }


    /**
     * Scale is radius / (π/2) pixels per unit of angle, so an input of π/2 lands exactly radius px
     * out; radius 100 and xAngle 0.5 give x = center.x + 31.8, since the double minus adds the
     * offset.
     */
    public final PointF computeBubblePosition(double xAngle, double yAngle, double radius) {
        // 根据当前角度和内圈半径计算气泡的坐标
        double pixelPerDeg = radius / Math.toRadians(90.0);
        return new PointF((float) (center.x - -pixelPerDeg * xAngle), (float) (center.y - -pixelPerDeg * yAngle));
    }


    // 检查气泡是否位于水平位置和程度
    public final boolean isCentered(PointF bubblePosition) {
        // Before the first setAngle there is no bubble, so the level does not count as centered.
        if (bubblePosition == null) {
            return false;
        }
        return Math.abs(bubblePosition.x - center.x) < 1 && Math.abs(bubblePosition.y - center.y) < 1;
    }

    // 点在圈外判断
    public final boolean isOutside(PointF point, float radius) {
        // Compares squared distance with squared radius, so a point exactly on the circle counts
        // as inside.
        return (point.x - center.x) * (point.x - center.x) + (center.y - point.y) * (center.y - point.y) - radius * radius > 0;
    }


    public final void drawBubble(Canvas canvas) {
        if (bubblePosition != null) {
            canvas.drawCircle(bubblePosition.x, bubblePosition.y, dotRadius, fillPaint);
        }
    }


    /**
     * Attributes missing from the XML fall back to the fields' current values, which are 0 at
     * construction; the TypedArray is recycled once read, then the paints are built from the
     * loaded values.
     */
    public final void initFromAttributes(AttributeSet attributeSet, int defStyle) {
        // 加载使用的配置属性
        final TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.LevelView, defStyle, 0);

        ringColor = typedArray.getColor(R.styleable.LevelView_ringColor, ringColor);
        fillColor = typedArray.getColor(R.styleable.LevelView_fillColor, fillColor);
        normalColor = typedArray.getColor(R.styleable.LevelView_normalColor, normalColor);
        levelColor = typedArray.getColor(R.styleable.LevelView_levelColor, levelColor);
        innerRadius = typedArray.getDimension(R.styleable.LevelView_innerRadius, innerRadius);
        dotRadius = typedArray.getDimension(R.styleable.LevelView_dotRadius, dotRadius);
        ringStrokeWidth = typedArray.getDimension(R.styleable.LevelView_ringStrokeWidth, ringStrokeWidth);
        outerStrokeWidth = typedArray.getDimension(R.styleable.LevelView_outerRingStrokeWidth, outerStrokeWidth);
        outerRadius = typedArray.getDimension(R.styleable.LevelView_outerRadius, outerRadius);

        typedArray.recycle();

        // 初始化画笔
        fillPaint = new Paint();
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        ringPaint = new Paint();
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(normalColor);
        ringPaint.setStrokeWidth(ringStrokeWidth);
        ringPaint.setAntiAlias(true);

        outerRingPaint = new Paint();
        outerRingPaint.setColor(ringColor);
        outerRingPaint.setStyle(Paint.Style.STROKE);
        outerRingPaint.setStrokeWidth(outerStrokeWidth);
        outerRingPaint.setAntiAlias(true);

        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
    }


    // 限制气泡在一个圆形范围内
    public final PointF clampToCircle(PointF position, double radius) {
        // Keeps the direction from center and resets the distance to radius, mutating and
        // returning the same PointF; center (100,100), point (200,100), radius 50 gives (150,100).
        double angle = Math.atan2(position.y - center.y, position.x - center.x);
        if (angle < 0) {
            angle += 2 * Math.PI;
        }
        position.set((float) (center.x + Math.cos(angle) * radius), (float) (center.y + radius * Math.sin(angle)));
        return position;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        boolean isCentered = isCentered(bubblePosition);
        int strokeColor = isCentered ? levelColor : normalColor;
        int fillColor = isCentered ? levelColor : this.fillColor;
        if (isCentered) {
            // Runs on every redraw while centered, so repeated setAngle calls keep pulsing.
            vibrator.vibrate(10);
        }
        fillPaint.setColor(fillColor);
        ringPaint.setColor(strokeColor);
        canvas.drawCircle(center.x, center.y, outerRadius, outerRingPaint);
        canvas.drawCircle(center.x, center.y, innerRadius, ringPaint);

        drawBubble(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        computeCenter(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAngle(double angleA, double angleB) {
        // angleA drives the horizontal offset and is kept as roll; angleB drives the vertical
        // offset and is kept as pitch.
        pitchAngle = angleB;
        rollAngle = angleA;
        float actualRadius = innerRadius - dotRadius;
        // position is scaled by the inner radius, then clamped to the inner radius minus the bubble
        bubblePosition = computeBubblePosition(angleA, angleB, innerRadius);
        isOutside(bubblePosition, actualRadius);
        if (isOutside(bubblePosition, actualRadius)) {
            bubblePosition = clampToCircle(bubblePosition, actualRadius);
        }
        invalidate();
    }

    public double getPitchAngle() {
        return pitchAngle;
    }

    public double getRollAngle() {
        return rollAngle;
    }
}
