/*
 * Draws one horizontal bar, one column wide, across a row split into equal columns, so the bar can
 * slide as a column indicator. setCounts sets how many columns there are. setXY moves the bar to a
 * column index plus a fractional offset and redraws it. The paint's stroke width tracks the view
 * height, so the bar fills the view vertically.
 */
package com.health.aimanager.manager.appmanager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ColumnLineView extends View {

    private Paint paint;

    private int color = 0xffff6600;

    /**
     * Must stay positive, because both onDraw and setXY divide the measured width by it.
     */
    private int columnCount = 3;

    private float offsetX = 0f;

    public ColumnLineView(Context context) {
        super(context);
        initPaint();
    }

    public ColumnLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bar is one column wide minus 2 pixels; it is drawn along the vertical middle from
        // offsetX.
        int w = getMeasuredWidth()/columnCount-2;
        canvas.drawLine(offsetX,getMeasuredHeight()/2,offsetX+w,getMeasuredHeight()/2,paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The stroke width equals the full height, so a line at half height covers the view from
        // top to bottom.
        paint.setStrokeWidth(getMeasuredHeight());
    }

    public ColumnLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }


    /**
     * Does not redraw; the new count takes effect at the next setXY or draw.
     */
    public void setCounts(int counts) {
        this.columnCount = counts;
    }

    public void setXY(int position, float offset) {
        // Example: with a width of 300 and 3 columns, w is 100; position 1 with offset 0.5 gives
        // offsetX = 150.
        int w = getMeasuredWidth()/columnCount;
        offsetX = position*w+w*offset;
        invalidate();
    }
}
