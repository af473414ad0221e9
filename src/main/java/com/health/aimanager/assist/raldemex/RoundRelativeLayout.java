/*
 * Rounds the view's corners by reshaping what both draw and dispatchDraw produce, so the
 * background and the children share the same shape. On API 28 and above the canvas is clipped to a
 * rounded-rectangle path. Below that the content is drawn into an offscreen layer and the same
 * path is painted with a DST_IN paint, which keeps layer pixels only where the path is opaque.
 * bounds is set in onSizeChanged, and the path is rebuilt from it and radius on every draw.
 */
package com.health.aimanager.assist.raldemex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.health.aimanager.ibook.R;

// Relative layout whose content is clipped to a rounded rectangle.

public class RoundRelativeLayout extends RelativeLayout {
    /**
     * Corner radius in px from attribute index 1, default 0, used for both the x and y radii.
     */
    public float radius;
    public Path clipPath;
    public Paint maskPaint;
    public RectF bounds;
    /**
     * From attribute index 0, default true; only draw consults it, while dispatchDraw rounds the
     * children either way.
     */
    public boolean clipEnabled;

    public RoundRelativeLayout(@NonNull Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundRelativeLayout);
        radius = ta.getDimension(1, 0);
        clipEnabled = ta.getBoolean(0, true);
        ta.recycle();
        clipPath = new Path();
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bounds = new RectF();
        // DST_IN keeps destination pixels scaled by the mask's alpha, so drawing the opaque path
        // erases everything outside the rounded rectangle.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public final void drawMaskedDispatch(Canvas canvas) {
        // The layer confines DST_IN to this view's pixels; without it the mask would also erase
        // what was drawn behind the view. restore composites the layer back.
        canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        canvas.drawPath(getRoundRectPath(), maskPaint);
        canvas.restore();
    }

    public final void clipDispatch(Canvas canvas) {
        canvas.save();
        canvas.clipPath(getRoundRectPath());
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    public final void drawMaskedContent(Canvas canvas) {
        if (clipEnabled) {
            canvas.saveLayer(bounds, null, Canvas.ALL_SAVE_FLAG);
            super.draw(canvas);
            canvas.drawPath(getRoundRectPath(), maskPaint);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }

    public final void drawClippedContent(Canvas canvas) {
        if (clipEnabled) {
            canvas.save();
            canvas.clipPath(getRoundRectPath());
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }

    /**
     * Rebuilds the shared path on each call so it matches the latest bounds and radius; callers
     * get the same Path object each time.
     */
    public final Path getRoundRectPath() {
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        return clipPath;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            clipDispatch(canvas);
        } else {
            drawMaskedDispatch(canvas);
        }
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void draw(Canvas canvas) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            drawClippedContent(canvas);
        } else {
            drawMaskedContent(canvas);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the mask rectangle equal to the view size; before the first size change bounds is
        // empty.
        bounds.set(0, 0, w, h);
    }

    /**
     * postInvalidate allows calling this from a non-UI thread.
     */
    public void setRadius(float radius) {
        this.radius = radius;
        postInvalidate();
    }

}
