/*
 * Redraws a two-layer ring from the view's current size on each frame. A full circle is drawn in
 * the background colour, then a clockwise arc starting at the top in the percent colour, sweeping
 * progress percent of 360 degrees. Each setter stores its value and calls invalidate, so the next
 * draw uses it.
 */
package com.health.aimanager.manager.mainmanager.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top to the given percent: the background colour draws the
 * whole ring, the percent colour the filled arc.
 */
public class RoundProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    private int bgColor = 0xffc1ebd7;
    private int perColor = 0xff32bd7b;

    public RoundProgressView(Context context) {
        this(context, null);
    }

    public RoundProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    /** Percent from 0 to 100; values outside are clamped. */
    public void setProgerss(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setBgColor(int color) {
        this.bgColor = color;
        invalidate();
    }

    public void setPerColor(int color) {
        this.perColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // The stroke is a tenth of the shorter side, and the oval is inset by half a stroke so the
        // thick line stays inside the view. Example: a 200 by 100 view gives size 100, stroke 10
        // and an oval from (55,5) to (145,95).
        float stroke = size / 10f;
        paint.setStrokeWidth(stroke);
        float left = (getWidth() - size) / 2f + stroke / 2f;
        float top = (getHeight() - size) / 2f + stroke / 2f;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        paint.setColor(bgColor);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(perColor);
        // A start angle of -90 is twelve o'clock, so progress 25 sweeps 90 degrees, ending at
        // three o'clock.
        canvas.drawArc(oval, -90, 360f * progress / 100f, false, paint);
    }
}
