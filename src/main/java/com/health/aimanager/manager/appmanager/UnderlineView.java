/*
 * Draws a filled bar one tab wide across the view's full height, placed by the current page index
 * plus the scroll fraction, and redraws whenever the tab count or position changes.
 */
package com.health.aimanager.manager.appmanager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Underline of a row of equal tabs: a bar one tab wide that follows the pager
 * (setXY(page, offset) while it scrolls).
 */
public class UnderlineView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int counts = 1;
    public int position;
    public float offset;

    public UnderlineView(Context context) {
        this(context, null);
    }

    public UnderlineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#33A4FB"));
    }

    public void setCounts(int counts) {
        // Clamped to at least 1 so the division in onDraw never divides by zero; a count of 0 or
        // below draws one full-width bar.
        this.counts = Math.max(1, counts);
        invalidate();
    }

    public void setXY(int position, float offset) {
        this.position = position;
        this.offset = offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float tabWidth = (float) getWidth() / counts;
        // For example, width 300 and counts 3 give tabWidth 100, and position 1 with offset 0.5
        // puts the bar from 150 to 250, halfway between the second and third tabs.
        float left = (position + offset) * tabWidth;
        canvas.drawRect(left, 0, left + tabWidth, getHeight(), paint);
    }
}
