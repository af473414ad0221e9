/*
 * A text view that draws left, top and right compound drawables at fixed sizes instead of their
 * intrinsic ones. init reads the drawables and six pixel sizes from the TextDrawable styleable;
 * onMeasure sets each non-null drawable's bounds from its stored size, and onDraw hands the
 * drawables to setCompoundDrawables, which uses those bounds as they are. The setters swap one
 * drawable and invalidate, keeping the stored size for that side. The bottom slot is always passed
 * null.
 */
package com.health.aimanager.my;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.health.aimanager.ibook.R;

public class TextDrawable extends AppCompatTextView {


    /**
     * Pixel sizes, already converted from dp by init or the attribute lookup.
     */
    public int leftWidth, leftHeight, topWidth, topHeight, rightWidth, rightHeight;
    public Drawable leftDrawable, topDrawable, rightDrawable;
    /**
     * Kept so the resource-id setters can load drawables.
     */
    public Context context;

    public TextDrawable(Context context) {
        super(context);
        this.context = context;
        init(context, null);
    }

    /**
     * Multiplies by screen density and adds 0.5 before truncating, which rounds to the nearest
     * pixel: 15dp at density 1.5 gives 22.5 + 0.5 = 23.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public final void init(Context context, AttributeSet attrs) {
        // Indexes are positions in this styleable array: left drawable 0, right 3, top 6, each
        // side's height index before its width (1/2, 4/5, 7/8). With null attrs, as from the
        // one-argument constructor, all drawables are null and sizes take the default.
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TextDrawable);
        leftDrawable = array.getDrawable(0);
        rightDrawable = array.getDrawable(3);
        topDrawable = array.getDrawable(6);
        // Sizes are read for every side, so a drawable set later by a setter has them too. Each one
        // defaults to 20dp when its size attribute is absent.
        leftWidth = array.getDimensionPixelOffset(2,
                dip2px(context, 20f));
        leftHeight = array.getDimensionPixelOffset(1,
                dip2px(context, 20f));
        rightWidth = array.getDimensionPixelOffset(5,
                dip2px(context, 20f));
        rightHeight = array.getDimensionPixelOffset(4,
                dip2px(context, 20f));
        topWidth = array.getDimensionPixelOffset(8,
                dip2px(context, 20f));
        topHeight = array.getDimensionPixelOffset(7,
                dip2px(context, 20f));

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // setCompoundDrawables does not compute bounds itself, so it relies on the ones onMeasure
        // set.
        setCompoundDrawables(leftDrawable, topDrawable, rightDrawable, null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A drawable given to a setter after layout gets its bounds only at the next measure pass,
        // because the setters just invalidate.
        if (leftDrawable != null) {
            leftDrawable.setBounds(0, 0, leftWidth, leftHeight);
        }
        if (rightDrawable != null) {
            rightDrawable.setBounds(0, 0, rightWidth, rightHeight);
        }
        if (topDrawable != null) {
            topDrawable.setBounds(0, 0, topWidth, topHeight);
        }
    }

    /**
     * 上方Drawable可控
     */
    public void setDrawable(Drawable dr) {
        // Sets the top drawable, the same slot setDrawableTop(int) fills.
        this.topDrawable = dr;
        invalidate();
    }

    /**
     * 左边Drawable可控
     */
    public void setDrawableLeft(Drawable dr) {
        this.leftDrawable = dr;
        invalidate();
    }

    /**
     * 右边Drawable可控
     */
    public void setDrawableRight(Drawable dr) {
        this.rightDrawable = dr;
        invalidate();
    }

    public void setDrawableTop(int dr) {
        // getDrawable throws Resources.NotFoundException for an id that does not exist.
        this.topDrawable = context.getResources().getDrawable(dr);
        invalidate();
    }

    public void setDrawableLeft(int dr) {
        this.leftDrawable = context.getResources().getDrawable(dr);
        invalidate();
    }

    public void setDrawableRight(int dr) {
        this.rightDrawable = context.getResources().getDrawable(dr);
        invalidate();
    }

    public TextDrawable(Context context, AttributeSet attrs) {
        // Inflation constructors pass attrs to init, so XML-set drawables and sizes are applied.
        super(context, attrs);
        this.context = context;
        init(context, attrs);
    }

    public TextDrawable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context, attrs);
    }

}
