/*
 * Draws one stroked green circle that grows from a start radius to just inside the view edge,
 * fading as it grows, then restarts. run is a loop meant for a background thread: every 25 ms it
 * changes the radius and alpha and calls postInvalidate. onDraw then paints those values on the UI
 * thread. onSizeChanged must run before anything is drawn, because it sets the center and the
 * limit radius. justStopAnim ends the loop.
 */
package com.health.aimanager.manager.videomanager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.health.aimanager.Apoo00on;

import dialog.DensityUtils;

public class RippleView extends View implements Runnable {

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The limit radius is half the width minus the 5 px inset; a 300 px wide view gives
        // centerX 150 and a limit of 145.
        centerX = w / 2;
        centerY = h / 2;
        limitRadius = centerX - (int) inset;

        // 直接计算出粗细
        if (w / 100 > 0) {
            paint.setStrokeWidth(w / 100);
        } else {
            paint.setStrokeWidth(2);
        }

    }

    public int centerX;
    public int centerY;
    public int currentRadius = 50;
    public int targetRadius = 50;
    public int limitRadius = 0;
    public int startRadius = 0;
    public int savedStartRadius = 0;
    public int alpha = 0;
    public Paint paint;// 画笔
    public int color;// 扩散圆源颜色
    public float inset = 5;// 扩散圆和控件边界的距离
    public int radiusStep = 0;

    public boolean animStopped = false;

    public void setSmallR(int startRadius) {
        this.startRadius = startRadius;
        this.currentRadius = startRadius;
    }

    /**
     * Copies the current start radius, so it should follow setSmallR, as the activity calls them.
     */
    public void setSmallR2(int startRadius) {
        this.savedStartRadius = this.startRadius;
        this.targetRadius = startRadius;
    }

    public RippleView(Context context) {
        super(context, null);
        initPaint();
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public final void initPaint() {
        animStopped = false;
        color = 0xff32bd7b;
        paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        final int density = DensityUtils.dip2px(Apoo00on.getInstance(), 1.0F);
        // The pixel size of 1 dp is halved at 3 or more and reduced by one at 2. The compound
        // multiply then truncates to int, and the result is floored at 2. Trace: 3 gives 1, then
        // 0, then 2; 8 gives 4, then 3.
        int step = density >= 3 ? density / 2 : (density == 2 ? density - 1 : density);
        step *= 0.8;
        radiusStep = step > 2 ? step : 2;
    }

    public void justStopAnim(boolean stop) {
        animStopped = stop;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn until onSizeChanged sets a positive limit, which needs a width above 10
        // px.
        if (limitRadius > 0) {
            paint.setAlpha(255 - alpha);
            canvas.drawCircle(centerX, centerY, currentRadius, paint);
        }
    }

    @Override
    public void run() {
        // Each tick grows the radius by radiusStep and the fade by 6. Past the limit the radius
        // resets to startRadius and the fade to zero, so the ring cycles without end.
        while (!animStopped) {
            if (currentRadius <= limitRadius) {
                currentRadius += radiusStep;
                alpha += 6;
                postInvalidate();
            } else {
                currentRadius = startRadius;
                alpha = 0;
            }
            // Starting from zero, the fade passes 245 after 41 ticks and snaps to 255, so drawn
            // alpha 255 minus alpha becomes fully transparent.
            if (alpha > 245) {
                alpha = 255;
            }
            SystemClock.sleep(25);
        }

    }
}
