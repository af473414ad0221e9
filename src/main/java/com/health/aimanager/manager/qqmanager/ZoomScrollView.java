/*
 * A ScrollView whose header child grows when pulled down at the top and springs back on release.
 * The content also shifts, with damping, when dragged past either scroll end. dispatchTouchEvent
 * detects a mostly vertical drag and only then feeds events to commOnTouchEvent, which moves the
 * layout, tracks the pull distance and runs both return animations on release. onScrollChanged
 * shrinks and fades the optional drop and bottom views as the scroll offset grows. The child views
 * are looked up in onFinishInflate, and the zoom logic is skipped while contentView is null.
 */
package com.health.aimanager.manager.qqmanager;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * QQ 缩放 ScrollView
 *
 */
public class ZoomScrollView extends ScrollView {

    public View zoomView;//放大的view（contentView 的第一个子view）
    public View contentView;//ScrollView 的第一个子view
    public View extraView;

    //头部缩小view，随滚动缩小并淡出
    public View dropView;

    public View bottomView;
    /**
     * Header size before any zoom, recorded on the first handled touch; while it is zero, setZoom
     * and the onScrollChanged effects do nothing.
     */
    public int zoomHeight;
    public int zoomWidth;
    /**
     * Finger y where the current pull began at scroll offset 0.
     */
    public float startY = 0;
    public Boolean pulling = false;

    /**
     * Content bounds before an edge drag moved them; empty means there is nothing to restore.
     */
    public Rect originalRect = new Rect();

    public float lastY;

    /**
     * False until the first handled move, so that move counts as a zero step instead of jumping
     * from a stale lastY.
     */
    public boolean isMoving = false;

    // Touch Event
    public float prevX = 0.f;
    public float prevY = 0.f;
    public float currentX = 0.f;
    public float currentY = 0.f;

    public float deltaX = 0;
    public float deltaY = 0;

    /**
     * Set once a move passes the threshold in dispatchTouchEvent and kept until resetTouchState
     * runs on release.
     */
    public boolean isVerticalDrag = false;

    //滑动阻尼
    public int dampingFactor = 4;

    public ZoomScrollView(Context context) {
        super(context, null);
    }

    public ZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void resetTouchState() {
        prevX = 0;
        prevY = 0;
        deltaX = 0;
        deltaY = 0;
        isVerticalDrag = false;
    }

    /**
     * The first child must be a ViewGroup, since it is cast before its own first child is taken as
     * the zoom view.
     */
    public final void findChildViews() {
        ViewGroup viewGroup;
        //取第一个子 View
        if (getChildAt(0) != null) {
            contentView = getChildAt(0);

            viewGroup = (ViewGroup) getChildAt(0);

            if (viewGroup.getChildAt(0) != null) {
                zoomView = viewGroup.getChildAt(0);
            }
        }
    }

    public void animation() {
        // Translates from the current top back to the recorded top over 200 ms.
        Animation ta = new TranslateAnimation(0, 0, contentView.getTop(), originalRect.top);//平移动画
        ta.setDuration(200);//动画时间
        contentView.startAnimation(ta);


        contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);//将ScrollView内空间原地复位，否则会显示错乱

        // 清空记录的原始位置
        originalRect.setEmpty();
    }

    /**
     * zoomView must already be set, since it is read before the action is checked.
     */
    public void commOnTouchEvent(MotionEvent event) {
        //记录放大 view 的原始尺寸
        if (zoomWidth <= 0 || zoomHeight <= 0) {
            zoomWidth = zoomView.getMeasuredWidth();
            zoomHeight = zoomView.getMeasuredHeight();
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
                pulling = false;

                //回弹动画
                replyImage();

                if (isNeedAnimation()) {
                    animation();

                    isMoving = false;
                }

                resetTouchState();

                break;
            case MotionEvent.ACTION_MOVE:
                // This local deltaY hides the field of the same name and is positive when the
                // finger moves up.
                int deltaY = (int) (lastY - event.getY());

                if (!isMoving)
                    deltaY = 0;
                lastY = event.getY();

                //当滚动到最上或者最下时就不会再滚动，这时移动布局
                if (isNeedMove()) {
                    if (originalRect.isEmpty()) {
                        originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
                    }
                    // Integer division by dampingFactor 4 means a 20 px step moves the content 5
                    // px, and steps under 4 px do not move it at all.
                    contentView.layout(contentView.getLeft(), contentView.getTop() - deltaY / dampingFactor,
                            contentView.getRight(), contentView.getBottom() - deltaY / dampingFactor);
                }
                isMoving = true;

                // A new pull can only begin while scrolled to the very top; otherwise zooming is
                // skipped for this move.
                if (!pulling) {
                    if (getScrollY() == 0)
                        startY = event.getY();
                    else
                        break;
                }

                // Example: 50 px below startY gives distance 60 and setZoom(61); a finger above
                // startY gives a negative distance and no zoom change.
                int distance = (int) ((event.getY() - startY) * 1.2);
                if (distance < 0) {
                    break;
                }
                pulling = true;
                setZoom((float) distance + 1);
                break;
        }
    }

    /**
     * 判断是否需要回弹动画
     */
    public boolean isNeedAnimation() {
        return !originalRect.isEmpty();
    }

    /**
     * 判断是否需要移动布局
     */
    public boolean isNeedMove() {
        // Offset is the scroll range; if the content is shorter than the view it is negative, and
        // only the top position can match.
        int offset = contentView.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();
        return (scrollY == 0 || scrollY == offset);
    }

    @Override
    public void onFinishInflate() {
        findChildViews();
        super.onFinishInflate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        currentX = ev.getX();
        currentY = ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                deltaX = currentX - prevX;
                deltaY = currentY - prevY;
                // A move counts as vertical when its vertical change beats the horizontal one and
                // exceeds 12 px since the previous event.
                if (Math.abs(deltaX) < Math.abs(deltaY) && Math.abs(deltaY) > 12.f)
                    isVerticalDrag = true;
                break;
        }

        prevX = currentX;
        prevY = currentY;

        if (isVerticalDrag && null != contentView) {
            commOnTouchEvent(ev);
        }


        // super is always called, so normal scrolling carries on alongside the zoom handling.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (dropView != null && zoomHeight > 0) {
            // With zoomHeight 200 and t 40 the factor is (200 - 60) / 200 = 0.7 for alpha and both
            // scales; the bottom view fades at 5 px per unit and reaches alpha 0 at t 40.
            dropView.setAlpha(((float) (zoomHeight - t * 1.5)) / zoomHeight);
            dropView.setScaleX((float) (zoomHeight - t * 1.5) / zoomHeight);
            dropView.setScaleY((float) (zoomHeight - t * 1.5) / zoomHeight);
        }
        if (bottomView != null && zoomHeight > 0)
            bottomView.setAlpha(((float) (zoomHeight - t * 5)) / zoomHeight);
    }

    /**
     * 拉伸回位
     */
    public void replyImage() {
        // Distance is how much wider the header is than its recorded width, and the duration is
        // 1.7 ms per pixel, so 100 px extra animates over 170 ms from setZoom(100) down to
        // setZoom(0).
        final float distance = (int) (zoomView.getMeasuredWidth() - zoomWidth);
        ValueAnimator anim = ValueAnimator.ofFloat(0.0F, 1.0F).setDuration((long) (distance * 1.7));
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float cVal = (Float) valueAnimator.getAnimatedValue();
                setZoom(distance - cVal * distance);
            }
        });
        anim.start();
    }

    /**
     * 按拉伸量放大头部 view，保持宽高比
     */
    public void setZoom(float scale) {
        // Example: 400 by 200 with scale 100 gives width 500, ratio 1.25 and height 250.
        if (zoomHeight > 0 && zoomWidth > 0) {
            ViewGroup.LayoutParams params = zoomView.getLayoutParams();
            params.width = (int) (zoomWidth + scale);
            float mm = ((zoomWidth + scale) / zoomWidth);
            params.height = (int) (zoomHeight * mm);
            zoomView.setLayoutParams(params);
        }
    }

    /**
     * 设置底部布局
     *
     * @param buttomView buttomView
     */
    public void setButtomView(View buttomView) {
        this.bottomView = buttomView;
    }

    /**
     * 设置下拉隐藏布局
     *
     * @param dropRlView
     */
    public void setDropRlView(View dropRlView) {
        this.dropView = dropRlView;
    }
}
