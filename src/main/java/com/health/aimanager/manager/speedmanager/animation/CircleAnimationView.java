/*
 * Draws one translucent filled circle centred in the view. The paints are built once from each
 * constructor. onSizeChanged recomputes the centre and radius, and onDraw translates to the centre
 * and draws.
 */
package com.health.aimanager.manager.speedmanager.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleAnimationView extends View {
    public final String tag = getClass().getSimpleName();

    public Paint basePaint;
    public Paint circlePaint;

    public float centerX;
    public float centerY;

    /**
     * Stored in the paint only in initPaints, so a later change to this field has no effect on
     * drawing.
     */
    public int circleColor = Color.parseColor("#40FFFFFF");
    public float radius;

    public float innerRadius;

    public CircleAnimationView(Context context) {
        super(context);
        initView(null, 0);
    }

    public CircleAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0);
    }

    public CircleAnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs, defStyle);
    }

    public final void initView(AttributeSet attrs, int defStyle) {
        initPaints();
    }

    public final void initPaints() {
        circlePaint = new Paint();
        circlePaint.setColor(circleColor);
        circlePaint.setAntiAlias(true);

        basePaint = new Paint();
        basePaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Translating first lets the circle be drawn at the origin.
        canvas.translate(centerX, centerY);
        canvas.drawCircle(0, 0, radius, circlePaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Integer division rounds the centre down, so a width of 201 gives centerX 100.
        centerX = w / 2;
        centerY = h / 2;

        // The radius is 0.56 of half the width, so a width of 200 gives 56 (innerRadius 48).
        radius = 0.56f * centerX;
        innerRadius = centerX * 0.48000002f;
    }
}
