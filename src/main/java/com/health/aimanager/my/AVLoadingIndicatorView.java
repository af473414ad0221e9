/*
 * Draws a LoadingDrawable indicator inside the padding of a custom view. The view measures itself
 * from the drawable's intrinsic size, clamped between minimum and maximum limits. It delays show
 * and hide so a quick load never flashes the indicator, and a shown indicator stays visible for at
 * least SHOW_DELAY ms. init reads styled attributes and picks an indicator by class name, or falls
 * back to the shared default. onSizeChanged fits the drawable's bounds to keep its aspect ratio,
 * and onDraw draws it and starts its animation on the frame after startAnimation raises the
 * animating flag. show and hide coordinate through startTime, dismissed and the two posted flags
 * together with showRunnable and hideRunnable.
 */
package com.health.aimanager.my;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.health.aimanager.ibook.R;

import permission.BallPulseIndicator;
import permission.LoadingDrawable;

// function : 炫酷的动画照排
public class AVLoadingIndicatorView  extends View {

    public static final String TAG = "AVLoadingIndicatorView";


    /**
     * Used both as the delay before show() makes the view visible and as the minimum time hide()
     * keeps it visible once shown.
     */
    public static final int SHOW_DELAY = 500;

    public static final int HIDE_DELAY = 500;

    /**
     * Static, so every instance that falls back to the default holds the same drawable object.
     */
    public static final BallPulseIndicator DEFAULT_INDICATOR = new BallPulseIndicator();

    public LoadingDrawable indicator;

    /**
     * Set by startAnimation and consumed by drawIndicator, which starts the drawable on the next
     * drawn frame and clears the flag.
     */
    public boolean animating;
    public int minWidth;
    public int maxWidth;
    public int minHeight;
    public int maxHeight;

    /**
     * Time in ms at which showRunnable made the view visible; -1 means it was not shown that way,
     * and hide() then goes to GONE at once.
     */
    public long startTime = -1;
    /**
     * Guards against posting hideRunnable twice; showPosted below does the same for showRunnable.
     */
    public boolean hidePosted = false;
    public boolean showPosted = false;
    /**
     * Set by hide() so a showRunnable that still runs does not make the view visible again.
     */
    public boolean dismissed = false;

    public int indicatorColor;

    public AVLoadingIndicatorView(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0
                , R.style.AVLoadingIndicatorView);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr
                , R.style.AVLoadingIndicatorView);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr,
                                  int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr
                , R.style.AVLoadingIndicatorView);
    }

    public final void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        minWidth = 24;
        maxWidth = 48;
        minHeight = 24;
        maxHeight = 48;
        // The 24 and 48 pixel limits above stay in force for any attribute the style leaves unset.
        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.AVLoadingIndicatorView, defStyleAttr, defStyleRes);
        minWidth = a.getDimensionPixelSize(R.styleable.AVLoadingIndicatorView_minWidth, minWidth);
        maxWidth = a.getDimensionPixelSize(R.styleable.AVLoadingIndicatorView_maxWidth, maxWidth);
        minHeight = a.getDimensionPixelSize(R.styleable.AVLoadingIndicatorView_minHeight, minHeight);
        maxHeight = a.getDimensionPixelSize(R.styleable.AVLoadingIndicatorView_maxHeight, maxHeight);
        //加载类型
        String indicatorName = a.getString(R.styleable.AVLoadingIndicatorView_indicatorName);
        //加载颜色
        indicatorColor = a.getColor(R.styleable.AVLoadingIndicatorView_indicatorColor, -1);
        // The string overload returns without change for an empty name or an unknown class, so
        // indicator stays null and the default is used.
        setIndicator(indicatorName);
        if (indicator == null) {
            setIndicator(DEFAULT_INDICATOR);
        }
        // The TypedArray is recycled only after every attribute has been read.
        a.recycle();

    }

    public void drawIndicator(Canvas canvas) {
        if (indicator != null) {
            // Drawable bounds are relative to the content area, so the canvas is shifted by the
            // padding and restoreToCount undoes the shift.
            final int saveCount = canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            indicator.draw(canvas);
            canvas.restoreToCount(saveCount);

            // The animation starts here rather than in startAnimation, so it begins only once a
            // frame is drawn; clearing the flag stops start() from running on every frame.
            if (animating) {
                indicator.start();
                animating = false;
            }
        }
    }

    /**
     * Cancels both pending runnables and resets their flags; called on attach and detach.
     */
    public final void removeDelayedCallbacks() {
        removeCallbacks(hideRunnable);
        removeCallbacks(showRunnable);
        hidePosted = false;
        showPosted = false;
    }

    public final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hidePosted = false;
            // Resetting startTime means a later hide() sends the view straight to GONE.
            startTime = -1;
            setVisibility(View.GONE);
        }
    };

    public final Runnable showRunnable = new Runnable() {

        @Override
        public void run() {
            showPosted = false;
            // Skips making the view visible when hide() was called after this runnable was posted.
            if (!dismissed) {
                startTime = System.currentTimeMillis();
                setVisibility(VISIBLE);
            }
        }
    };


    /**
     * Letterboxes the drawable in the padded area while keeping its aspect ratio. Example with no
     * padding, a 48x48 drawable and w=100, h=60: inner ratio 1, outer ratio about 1.67, width=60,
     * left=20, giving bounds (20,0,80,60). With w=60, h=100 the else branch gives height=60,
     * top=20 and bounds (0,20,60,80).
     */
    public final void updateIndicatorBounds(int w, int h) {

        int right = w - (getPaddingRight() + getPaddingLeft());
        int bottom = h - (getPaddingTop() + getPaddingBottom());
        int left = 0;
        int top = 0;
        if (indicator != null) {
            // Despite the name this is the drawable's width-to-height ratio; outerWidth is the
            // same ratio for the content area.
            float innerWidth = (float) indicator.getIntrinsicWidth() / indicator.getIntrinsicHeight();
            float outerWidth = right / (float) bottom;
            if (innerWidth != outerWidth) {
                if (outerWidth > innerWidth) {
                    int width = (int) (bottom * innerWidth);
                    left = (right - width) / 2;
                    right = left + width;
                } else {
                    float scale = (float) 1 / innerWidth;
                    int height = (int) (right * scale);
                    top = (bottom - height) / 2;
                    bottom = top + height;
                }
            }
            indicator.setBounds(left, top, right, bottom);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void drawableHotspotChanged(float x, float y) {
        // Passes the touch hotspot on so drawables that react to it, such as ripples, follow the
        // touch.
        super.drawableHotspotChanged(x, y);
        if (indicator != null) {
            indicator.setHotspot(x, y);
        }
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // Keeps the indicator's drawable state in step with the view's pressed, focused and other
        // states.
        updateDrawableState();
    }


    // 获取当前填充的类型
    public LoadingDrawable getIndicator() {
        return indicator;
    }

    /**
     * Cancels any pending show, then hides at once if the view has been shown for at least
     * SHOW_DELAY or was never shown by showRunnable. Example: shown at t=1000 and hidden at t=1200
     * gives diff=200, so hideRunnable is posted 300 ms later and the view is visible for 500 ms in
     * all.
     */
    public void hide() {
        dismissed = true;
        removeCallbacks(showRunnable);
        showPosted = false;
        long diff = System.currentTimeMillis() - startTime;
        if (diff >= SHOW_DELAY || startTime == -1) {
            setVisibility(GONE);
        } else {
            if (!hidePosted) {
                postDelayed(hideRunnable, SHOW_DELAY - diff);
                hidePosted = true;
            }
        }
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        // Invalidates only the drawable's rectangle, shifted by scroll and padding to match the
        // translation in drawIndicator.
        if (verifyDrawable(drawable)) {
            final Rect dirty = drawable.getBounds();
            final int scrollX = getScrollX() + getPaddingLeft();
            final int scrollY = getScrollY() + getPaddingTop();
            invalidate(dirty.left + scrollX, dirty.top + scrollY,
                    dirty.right + scrollX, dirty.bottom + scrollY);
        } else {
            super.invalidateDrawable(drawable);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // startAnimation only raises the flag when the view is visible; stale delayed callbacks
        // are then cleared.
        startAnimation();
        removeDelayedCallbacks();
    }

    /**
     * @see #onVisibilityChanged(View, int)
     */
    @Override
    public void onDetachedFromWindow() {
        // The drawable is stopped before the view leaves the window.
        stopAnimation();
        super.onDetachedFromWindow();
        removeDelayedCallbacks();
    }

  
    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawIndicator(canvas);
    }
 
    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int dw = 0;
        int dh = 0;
        if (indicator != null) {
            // The intrinsic size is clamped to [min, max]: an intrinsic width of 100 with maxWidth
            // 48 gives 48, and 10 with minWidth 24 gives 24. Padding is added afterwards, and
            // resolveSizeAndState fits the result to the parent's spec.
            dw = Math.max(minWidth, Math.min(maxWidth, indicator.getIntrinsicWidth()));
            dh = Math.max(minHeight, Math.min(maxHeight, indicator.getIntrinsicHeight()));
        }
        updateDrawableState();
        dw += getPaddingLeft() + getPaddingRight();
        dh += getPaddingTop() + getPaddingBottom();
        //noinspection ResourceType
        setMeasuredDimension(resolveSizeAndState(dw, widthMeasureSpec, 0),
                resolveSizeAndState(dh, heightMeasureSpec, 0));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Indicator bounds are computed only here, so they depend on the latest size change.
        updateIndicatorBounds(w, h);
    }


    @Override
    public  void   onVisibilityChanged(View changedView , int visibility)
    {
        // changedView may be this view or an ancestor; startAnimation still checks this view's own
        // visibility before raising the flag.
        super.onVisibilityChanged(changedView, visibility);

        int   what ;
        if  (visibility == View.GONE || visibility == View.INVISIBLE )
        {
            what = 1;
        }
        else
        {
            what = 2;
        }

        if(what==1)
        {
            stopAnimation();
        }
        else
        {
            startAnimation();
        }
    }

    @Override
    public boolean verifyDrawable(Drawable who) {
        // Counting the indicator as this view's drawable lets its invalidate and schedule calls
        // reach the view.
        return who == indicator || super.verifyDrawable(who);
    }

    /** 设置填充的类型
     *
     * @param newDrawable 填充的类型
     *
     */
    public void setIndicator(LoadingDrawable newDrawable) {
        // The old drawable loses its callback and scheduled runnables. The stored color is applied
        // to the new drawable, which gets this view as its callback. postInvalidate can be called
        // from threads other than the UI thread.
        if (indicator != newDrawable) {
            if (indicator != null) {
                indicator.setCallback(null);
                unscheduleDrawable(indicator);
            }
            indicator = newDrawable;
            setIndicatorColor(indicatorColor);
            if (newDrawable != null) {
                newDrawable.setCallback(this);
            }
            postInvalidate();
        }
    }

    /**
     * 通过对应的类型名称,设置加载的效果类型 eg：BallPulseIndicator
     *
     * @param name 类名称BallPulseIndicator
     */
    public void setIndicator(String name) {

        // Null or empty names are ignored and the current indicator is kept.
        if (TextUtils.isEmpty(name)) {
            return;
        }

        StringBuilder drawableClassName = new StringBuilder();
        // A name without a dot is resolved under this class's package plus ".indicators":
        // "BallPulseIndicator" becomes "com.health.aimanager.my.indicators.BallPulseIndicator". A
        // dotted name is used as given.
        if (!name.contains(".")) {
            String defaultPackageName = getClass().getPackage().getName();
            drawableClassName.append(defaultPackageName)
                    .append(".indicators")
                    .append(".");
        }
        drawableClassName.append(name);
        try {
            Class<?> drawableClass = Class.forName(drawableClassName.toString());
            // The class needs an accessible no-arg constructor. A class that is not a
            // LoadingDrawable throws ClassCastException, which is not caught here. A missing class
            // is ignored silently and leaves the indicator unchanged.
            LoadingDrawable indicator = (LoadingDrawable) drawableClass.newInstance();
            setIndicator(indicator);
        } catch (ClassNotFoundException e) {

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置加载的颜色
     *
     * @param color int color
     */
    public void setIndicatorColor(int color) {
        // The color is stored even when there is no indicator, so setIndicator applies it to the
        // next drawable.
        indicatorColor = color;
        if (indicator != null) {
            indicator.setColor(color);
        }
    }

    /**
     * @param visibility
     * @see #onVisibilityChanged(View, int)
     */
    @Override
    public void setVisibility(int visibility) {
        // Acts only on a real change, so setting the same visibility again neither restarts nor
        // stops the animation.
        if (getVisibility() != visibility) {
            super.setVisibility(visibility);
            if (visibility == GONE || visibility == INVISIBLE) {
                stopAnimation();
            } else {
                startAnimation();
            }
        }
    }

    /**
     * 展现加载照排效果
     */
    public void show() {
        // Clears any earlier dismissal and pending hide, then posts showRunnable once. Example:
        // show() followed by hide() within 500 ms removes showRunnable while startTime is -1, so
        // the view goes GONE and never appears.
        startTime = -1;
        dismissed = false;
        removeCallbacks(hideRunnable);
        hidePosted = false;
        if (!showPosted) {
            postDelayed(showRunnable, SHOW_DELAY);
            showPosted = true;
        }
    }

    /**
     * 以动画的形式隐藏
     */
    @SuppressWarnings("NewApi")
    public void smoothToHide() {
        // This is View.startAnimation(Animation), the framework overload, not the no-argument
        // method below; visibility is set right after the fade starts.
        Animation anim = AnimationUtils.loadAnimation(getContext(),
                android.R.anim.fade_out);
        startAnimation(anim);
        setVisibility(GONE);
    }

    /**
     * 以动画的形式展现
     */
    @SuppressWarnings("NewApi")
    public void smoothToShow() {
        Animation anim = AnimationUtils.loadAnimation(getContext(),
                android.R.anim.fade_in);
        startAnimation(anim);
        setVisibility(VISIBLE);
    }

    /**
     * 开始播放动画的方式
     */
    public void startAnimation() {
        // Does nothing unless visible, and only raises the flag and requests a redraw;
        // drawIndicator does the actual start.
        if (getVisibility() != VISIBLE) {
            return;
        }
        if (indicator instanceof Animatable) {
            animating = true;
        }
        postInvalidate();
    }

    /**
     * 停止播放动画
     */
    public void stopAnimation() {
        // Stopping happens at once, not deferred to the next draw as starting is.
        if (indicator instanceof Animatable) {
            indicator.stop();
            animating = false;
        }
        postInvalidate();
    }

    /**
     * 更新当前的状态
     */
    public void updateDrawableState() {
        int[] state = getDrawableState();
        // Only stateful drawables receive the view's drawable state.
        if (indicator != null && indicator.isStateful()) {
            indicator.setState(state);
        }
    }

}
