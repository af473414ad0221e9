/*
 * Overrides getBitmap to return an opaque black oval that fills the view's current width and
 * height on an otherwise transparent ARGB_8888 bitmap.
 */
package com.health.aimanager.manager.mainmanager.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class CircleBitmapView extends BaseImageView {
    public CircleBitmapView(Context context) {
        super(context);
    }

    public CircleBitmapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleBitmapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Bitmap getBitmap(){
        return getBitmap(getWidth(),getHeight());
    }

    /**
     * Width and height must be positive, because Bitmap.createBitmap throws on zero, so calling
     * before layout fails. The oval touches all four edges, so unequal sizes give an ellipse.
     */
    public static Bitmap getBitmap(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xff000000);
        canvas.drawOval(new RectF(0,0,width,height),paint);
        return bitmap;
    }
}
