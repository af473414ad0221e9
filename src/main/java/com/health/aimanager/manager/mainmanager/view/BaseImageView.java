package com.health.aimanager.manager.mainmanager.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its image only where the subclass's mask bitmap (getBitmap) is opaque.
 * The mask is made again whenever the view's size changes.
 */
public abstract class BaseImageView extends ImageView {
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Bitmap mask;

    public BaseImageView(Context context) {
        super(context);
        init();
    }

    public BaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // DST_IN keeps the already-drawn image only where the mask has alpha.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    /** The mask for the current size: opaque where the image shows. */
    public abstract Bitmap getBitmap();

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Dropped here and built again on the next draw, at the new size.
        mask = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // No mask or layer is made for a view of zero size.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        // An offscreen layer makes DST_IN cut only this view's pixels, not whatever lies beneath
        // the view.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        if (mask == null || mask.isRecycled()) {
            mask = getBitmap();
        }
        // With no mask, the image shows unmasked.
        if (mask != null) {
            canvas.drawBitmap(mask, 0, 0, maskPaint);
        }
        canvas.restoreToCount(layer);
    }
}
