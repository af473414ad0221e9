/*
 * A vertical LinearLayout that scrolls its own content by up to the header's height, so the header
 * slides away and the views below it stay pinned at the top. onInterceptTouchEvent takes a
 * vertical drag beyond touch slop while the header is visible, or when the header is hidden, the
 * inner view is at its top and the finger moves down. onTouchEvent then scrolls the layout and
 * flings it on release, and computeScroll steps the fling each frame. scrollTo clamps each offset
 * to 0..topViewHeight and refreshes isTopHidden, which both touch paths read. dispatchTouchEvent
 * and onTouchEvent pass a gesture between child and layout by rewriting events as CANCEL and DOWN,
 * with isChildEventSent limiting the handoff.
 */
package com.health.aimanager.manager.speedmanager;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.OverScroller;
import android.widget.ScrollView;

import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.mainmanager.view.EmptyStateLayout;

public class StickyNavLayout extends LinearLayout {
    /**
     * Header found in onFinishInflate; its measured height becomes the scroll range.
     */
    public View headView;
    /**
     * Looked up again on every MOVE. Only ScrollView, GridView and EmptyStateLayout are checked,
     * and for any other type no handoff or intercept is made.
     */
    public ViewGroup innerScrollView;

    /**
     * Y of the last handled event, shared by dispatch, intercept and touch handling, so each dy is
     * measured from the previous step.
     */
    public float lastY;
    public OverScroller scroller;
    public VelocityTracker velocityTracker;

    public int touchSlop;
    public int maxFlingVelocity;
    public int minFlingVelocity;

    /**
     * Largest scroll offset. It stays 0 until onSizeChanged runs, and until then the layout cannot
     * scroll.
     */
    public int topViewHeight;
    /**
     * True only while the scroll offset equals topViewHeight; set by scrollTo.
     */
    public boolean isTopHidden = false;

    /**
     * Set when a downward pull is handed from the child to the layout. Cleared in onTouchEvent
     * once the header is fully hidden again, which allows another handoff.
     */
    public boolean isChildEventSent = false;

    /**
     * True once movement has passed touch slop in this gesture; cleared on UP and CANCEL.
     */
    public boolean isDragging;

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(LinearLayout.VERTICAL);
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    /**
     * 获取当前与之相关的ScrollView
     */
    private void getCurrentScrollView() {
        // Called on each MOVE so the checks read the view that currently carries this id.
        innerScrollView = (ViewGroup)findViewById(R.id.id_stickynavlayout_new_innerscrollview);
    }

    public final void initVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    /**
     * Nulling the field makes initVelocityTracker obtain a fresh tracker for the next gesture.
     */
    public final void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public void computeScroll() {
        // While a fling runs, each frame moves to the scroller's Y through the clamped scrollTo
        // and invalidates to get the next frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        float y = ev.getY();

        if (action == MotionEvent.ACTION_DOWN) {
            lastY = y;
        } else if (action == MotionEvent.ACTION_MOVE) {
            float dy = y - lastY;
            getCurrentScrollView();
            // With the header hidden, the ScrollView at scroll 0 and the finger moving down, the
            // event is sent on as CANCEL so the child drops its gesture. A copy made after that
            // change is turned into DOWN and dispatched, which starts a new gesture whose later
            // MOVEs onInterceptTouchEvent can take.
            if (innerScrollView instanceof ScrollView) {
                if (innerScrollView.getScrollY() == 0
                        && isTopHidden && dy > 0 && !isChildEventSent) {
                    isChildEventSent = true;
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    MotionEvent ev1 = MotionEvent.obtain(ev);
                    dispatchTouchEvent(ev);
                    ev1.setAction(MotionEvent.ACTION_DOWN);

                    return dispatchTouchEvent(ev1);
                }
            } else if (innerScrollView instanceof GridView) {
                GridView gridView = (GridView)innerScrollView;
                // The grid counts as at its top when this child's top edge is at 0. A null child
                // blocks the handoff.
                View itemView = gridView.getChildAt(gridView.getFirstVisiblePosition());
                if (!isChildEventSent && itemView != null && itemView.getTop() == 0
                        && isTopHidden && dy > 0) {
                    isChildEventSent = true;
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    MotionEvent ev1 = MotionEvent.obtain(ev);
                    dispatchTouchEvent(ev);
                    ev1.setAction(MotionEvent.ACTION_DOWN);
                    return dispatchTouchEvent(ev1);
                }
            } else if (innerScrollView instanceof EmptyStateLayout) {
                // An EmptyStateLayout has no scroll position here, so any downward move with the
                // header hidden hands the gesture back.
                if (!isChildEventSent && isTopHidden && dy > 0) {
                    isChildEventSent = true;
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    MotionEvent ev1 = MotionEvent.obtain(ev);
                    dispatchTouchEvent(ev);
                    ev1.setAction(MotionEvent.ACTION_DOWN);
                    return dispatchTouchEvent(ev1);
                }
            }

        }
        return super.dispatchTouchEvent(ev);
    }

    public void fling(int velocityY) {
        // The fling is bounded to offsets 0..topViewHeight. A positive velocity raises the offset
        // and hides the header.
        scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, topViewHeight);
        invalidate();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        headView = findViewById(R.id.clean_finish_filemanager_layout_delete_more_head_7);
        innerScrollView = (ViewGroup)findViewById(R.id.id_stickynavlayout_new_innerscrollview);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        float y = ev.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = y - lastY;
                getCurrentScrollView();
                //判断子View的滚动情况
                if (Math.abs(dy) > touchSlop) {
                    isDragging = true;
                    if (innerScrollView instanceof ScrollView) {
                        if (!isTopHidden || (innerScrollView.getScrollY() == 0
                                && isTopHidden && dy > 0)) {
                            initVelocityTracker();
                            velocityTracker.addMovement(ev);
                            lastY = y;
                            return true;
                        }
                    } else if (innerScrollView instanceof GridView) {
                        GridView gridView = (GridView)innerScrollView;
                        View itemView = gridView.getChildAt(gridView.getFirstVisiblePosition());
                        if (!isTopHidden || (itemView != null && itemView.getTop() == 0
                                && isTopHidden && dy > 0)) {
                            initVelocityTracker();
                            velocityTracker.addMovement(ev);
                            lastY = y;
                            return true;
                        }
                    } else if (innerScrollView instanceof EmptyStateLayout) {
                        if (!isTopHidden || (isTopHidden && dy > 0)) {
                            initVelocityTracker();
                            velocityTracker.addMovement(ev);
                            lastY = y;
                            return true;
                        }
                    }

                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends the drag and releases the tracker even when the layout never intercepted.
                isDragging = false;
                recycleVelocityTracker();
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置StickyNavLayout的头部的高度供滑动使用
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Sets the scroll range. A 300 px header allows offsets 0..300.
        topViewHeight = headView.getMeasuredHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes into the tracker so the UP case can measure release velocity.
        initVelocityTracker();
        velocityTracker.addMovement(event);
        int action = event.getAction();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops a running fling so the content stays under the finger. Returning
                // true keeps the later events of the gesture coming here.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = y - lastY;

                Log.e("TAG", "dy = " + dy + " , y = " + y + " , mLastY = " + lastY);

                if (!isDragging && Math.abs(dy) > touchSlop) {
                    isDragging = true;
                }
                if (isDragging) {
                    // dy is negated: a finger moving up 20 px gives dy = -20, which raises the
                    // offset by 20 and moves the header up. scrollTo clamps the result.
                    scrollBy(0, (int)(-dy));
                    //头部已完全隐藏且继续上滑时，重新分发按下事件交给子View处理
                    if (getScrollY() == topViewHeight && dy < 0) {
                        Log.e("ad", "StickyNavLayout getScrollY()--->" + getScrollY());
                        Log.e("ad", "StickyNavLayout mTopViewHeight()--->" + topViewHeight);
                        event.setAction(MotionEvent.ACTION_DOWN);
                        dispatchTouchEvent(event);
                        // Clearing the flag lets a later downward pull hand the gesture from the
                        // child back to the layout.
                        isChildEventSent = false;
                    }
                }
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                isDragging = false;
                // Velocity is in pixels per second, capped at maxFlingVelocity. An upward release
                // has negative velocity, so it is negated to raise the offset.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocityY = (int)velocityTracker.getYVelocity();
                if (Math.abs(velocityY) > minFlingVelocity) {
                    fling(-velocityY);
                }
                recycleVelocityTracker();

                break;
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                recycleVelocityTracker();
                // A cancelled gesture also stops any fling still running.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Clamps to the header range: -5 becomes 0, and topViewHeight + 40 becomes topViewHeight.
        if (y < 0) {
            y = 0;
        }
        if (y > topViewHeight) {
            y = topViewHeight;
        }
        // The superclass is skipped when the offset is unchanged, but isTopHidden is still
        // recomputed.
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
        isTopHidden = getScrollY() == topViewHeight;
    }
}
