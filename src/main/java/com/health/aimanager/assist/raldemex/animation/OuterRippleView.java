/*
 * Draws one translucent filled circle centred in the view, with a radius of 70% of half its width;
 * there is no animation of its own. The centre and radius are computed in onSizeChanged and used
 * in onDraw, so nothing is drawn in place until the view has been measured. Any scaling or fading
 * comes from view animations applied from outside.
 */
package com.health.aimanager.assist.raldemex.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class OuterRippleView extends View {
    private final String tag = getClass().getSimpleName();
    private Paint fillPaint;
    private int rippleColor = Color.parseColor("#40FFFFFF");
    private Paint glowPaint;
    private float centerX;
    private float centerY;
    private float radius;

    public OuterRippleView(Context context) {
        super(context);
        init(null, 0);
    }

    private void init(AttributeSet attrs, int defStyle) {
        initPaints();

    }

    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setColor(rippleColor);
        fillPaint.setAntiAlias(false);

        glowPaint = new Paint();
        glowPaint.setAntiAlias(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(centerX, centerY);
        canvas.drawCircle(0, 0, radius, fillPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer division happens before the float conversion; a width of 301 gives centerX 150
        // and a radius of 150 × 0.7 = 105.
        centerX = w / 2;
        centerY = h / 2;
        radius = w / 2 * 0.7f;
    }

    public OuterRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public OuterRippleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Only a true value changes the paint; false leaves it as it is.
     */
    public void setLowQuality(boolean lowQuality) {
        if (lowQuality) {
            fillPaint.setAntiAlias(false);
        }
    }
}
