/*
 * Draws a looping spinner: a faint white ring with an accent arc that circles it once per second,
 * growing to a half circle and shrinking back, with round dots capping both ends. onMeasure sizes
 * the ring to 80% of the smaller side and the stroke to a tenth of that. onDraw derives the phase
 * from the time since construction and keeps invalidating itself while the view is shown.
 */
package com.health.aimanager.manager.mytoolmanager.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class LiquidCircleView extends View {

    public static final int WHITE = 0xFFFFFFFF;
    public static final int ACCENT_COLOR = 0xFF5187F4;
    public static final int PERIOD_MS = 1000;

    public float ringStrokeWidth;
    public float viewWidth, viewHeight;
    public float arcDiameter;

    public Paint paint;
    public long startTime = 0;

    public RectF arcBounds = null;

    public LiquidCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public LiquidCircleView(Context context) {
        super(context);
        initPaint(context);
    }

    public LiquidCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        initPaint(context);
    }

    public final void initPaint(Context context) {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        arcBounds = new RectF();
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onDraw(Canvas canvas) {
        final long currentTimeMillis = System.currentTimeMillis();
        paint.setColor(WHITE);
        paint.setAlpha(240);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringStrokeWidth);
        canvas.drawCircle(viewWidth / 2.0f, viewHeight / 2.0f, arcDiameter / 2.0f, paint);
        paint.setAlpha(255);
        paint.setColor(ACCENT_COLOR);
        // Phase in [0, 1) of the current period; 250 ms after start gives 0.25, angle 90 and sweep
        // 90, so the arc runs from -45° to 45°, centered on 3 o'clock.
        float per = (currentTimeMillis - startTime) % PERIOD_MS * 1.0f / PERIOD_MS;
        float angle = 360 * per;
        // the arc grows for the first half of the period and shrinks for the second
        float swipeAngle = angle >= 180 ? 360 - angle : angle;
        canvas.drawArc(arcBounds, angle - 90 - swipeAngle / 2, swipeAngle, false, paint);
        paint.setStyle(Paint.Style.FILL);
        float radius = arcDiameter / 2f;
        float startAngle = angle - 90;
        // sin(θ + 90°) is cos θ and -cos(θ + 90°) is sin θ, so these points are the arc's ends in
        // drawArc's clockwise-from-3-o'clock angles; at phase 0 the sweep is 0 and both dots meet
        // at the top.
        float startEndX = (float) (Math.sin(Math.PI * (startAngle - swipeAngle / 2 + 90) / 180) * radius + viewWidth / 2);
        float startEndY = (float) (viewHeight / 2 - Math.cos(Math.PI * (startAngle - swipeAngle / 2 + 90) / 180) * radius);
        float endEndX = (float) (Math.sin(Math.PI * (startAngle + swipeAngle / 2 + 90) / 180) * radius + viewWidth / 2);
        float endEndY = (float) (viewHeight / 2 - Math.cos(Math.PI * (startAngle + swipeAngle / 2 + 90) / 180) * radius);
        canvas.drawCircle(startEndX, startEndY, ringStrokeWidth / 2, paint);
        canvas.drawCircle(endEndX, endEndY, ringStrokeWidth / 2, paint);
        // Requesting another frame from inside onDraw keeps the animation running; it stops once
        // the view is no longer shown.
        if (isShown()) {
            invalidate();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        // Radius is 0.4 of the smaller side and the stroke 0.08, so the stroke's outer edge
        // reaches 0.44 of that side from the center and stays inside the view.
        arcDiameter = Math.min(viewWidth, viewHeight) * 0.8f;
        arcBounds.left = (viewWidth - arcDiameter) / 2;
        arcBounds.right = (viewWidth + arcDiameter) / 2;
        arcBounds.top = (viewHeight - arcDiameter) / 2;
        arcBounds.bottom = (viewHeight + arcDiameter) / 2;
        ringStrokeWidth = arcDiameter / 10;
    }

}
