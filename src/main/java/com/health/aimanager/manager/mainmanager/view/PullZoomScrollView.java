/*
 * A ScrollView that enlarges a header image while the user drags down at the top, shifts its
 * content by a damped amount when dragged at either scroll edge, and animates both back on
 * release. dispatchTouchEvent tracks each step's direction, and once a gesture counts as vertical
 * it forwards every event to commOnTouchEvent as well as to normal scrolling. The views it moves
 * are found after inflation by walking first children: the content child, then innerView, then
 * zoomView. Scroll changes fade and scale an optional drop view, post the offset on the EventBus
 * and notify a listener.
 */
package com.health.aimanager.manager.mainmanager.view;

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

import app.message.MessagePayload;

import org.greenrobot.eventbus.EventBus;

public class PullZoomScrollView extends ScrollView {

    /**
     * First child of the scroll view's content child; moved with layout() while dragged at an
     * edge, then animated back on release.
     */
    public View innerView;
    /**
     * ivHead
     */
    public View zoomView;

    /**
     * Finger y from the previous ACTION_MOVE, used for the per-step delta; resetTouch does not
     * clear it.
     */
    public float lastY;

    /**
     * Y position where the pull-down zoom started
     */
    public float downY = 0;

    /**
     * determine if the touch event of zooming the image is happening or not
     */
    public Boolean zooming = false;

    /**
     * 缩放图片的原始宽，高
     */
    public int baseWidth;
    /**
     * Zoom view size taken on the first handled touch while either value is not positive; setZoom
     * and the drop-view fading do nothing until then.
     */
    public int baseHeight;

    /**
     * Bounds of innerView from before it was displaced; empty means not displaced, and animation()
     * empties it again.
     */
    public Rect originalRect = new Rect();

    /**
     * 滚动监听
     */
    public ScrollViewListener scrollListener;
    /**
     * 底部
     */
    public View buttomView;
    public View dropRlView;

    public View headerView;
    public View footerView;

    public int dropRlHeight;
    /**
     * False on the first move of a gesture so that step's delta is zeroed and a stale lastY causes
     * no jump.
     */
    public boolean isMoving = false;
    public float prevX = 0;
    public float prevY = 0;
    public float curX = 0;
    public float curY = 0;

    public float deltaX = 0;
    public float deltaY = 0;

    public boolean isVerticalScroll = false;

    /**
     * The integer finger delta is divided by this in integer math, so a 10 px step moves the
     * content 3 px and steps under 3 px move nothing.
     */
    public int dampingFactor = 3;

    public PullZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullZoomScrollView(Context context) {
        super(context, null);
    }

    /**
     * Clears direction tracking, so the next gesture must again pass the vertical test before
     * commOnTouchEvent runs.
     */
    public final void resetTouch() {
        prevX = 0f;
        prevY = 0f;
        deltaX = 0f;
        deltaY = 0f;
        isVerticalScroll = false;
    }

    public interface ScrollViewListener {
        void scroll(int scrollY);
    }

    @Override
    public void onFinishInflate() {
        // The casts need the content child and innerView to be ViewGroups, or a ClassCastException
        // is thrown.
        initViews();
        super.onFinishInflate();

    }

    public final void initViews() {
        if (getChildAt(0) != null) {
            ViewGroup innerNode = (ViewGroup) getChildAt(0);
            innerView = innerNode.getChildAt(0);
            ViewGroup headerNode = (ViewGroup) innerView;
            if (headerNode.getChildAt(0) != null) {
                zoomView = headerNode.getChildAt(0);
            }
        }
    }

    public void animation() {
        // The view is laid out back at once and this 200 ms translation plays over it; emptying
        // the rect makes isNeedAnimation false until the next displacement.
        Animation trans = new TranslateAnimation(0, 0, innerView.getTop(), originalRect.top);
        trans.setDuration(200);
        innerView.startAnimation(trans);
        // 设置回到正常的布局位置
        innerView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
        originalRect.setEmpty();
    }

    /**
     * 回弹图片。
     */
    public void replyImage() {
        // Animation length is 1.7 ms per pixel of extra width, so 100 px takes 170 ms; the
        // argument runs from distance down to 0, and setZoom(0) gives the base size.
        final float distance = zoomView.getMeasuredWidth() - baseWidth;
        //分配图片反弹时间
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1.0F).setDuration((long) (distance * 1.7));
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                setZoom(distance - value * distance);
            }
        });
        valueAnimator.start();
    }


    public void commOnTouchEvent(MotionEvent event) {
        //resize
        if (baseWidth <= 0 || baseHeight <= 0) {
            baseWidth = zoomView.getMeasuredWidth();
            baseHeight = zoomView.getMeasuredHeight();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float nowY = event.getY();
                // Positive when the finger moves up.
                int deltaY = (int) (lastY - nowY);
                if (!isMoving)
                    deltaY = 0;
                lastY = nowY;
                // Content is displaced only at the top or the bottom scroll edge.
                if (isNeedMove()) {
                    if (originalRect.isEmpty()) {
                        originalRect.set(innerView.getLeft(), innerView.getTop(), innerView.getRight(), innerView.getBottom());
                    }
                    innerView.layout(innerView.getLeft(), innerView.getTop() - deltaY / dampingFactor,
                            innerView.getRight(), innerView.getBottom() - deltaY / dampingFactor);
                }
                isMoving = true;
                // While not zooming, downY follows the finger as long as the view is at the top,
                // so the zoom counts from where the finger was when the top was reached.
                if (!zooming) {
                    if (getScrollY() == 0) {
                        downY = event.getY();
                    } else {
                        break;
                    }
                }
                // A finger 100 px below downY gives 60, so setZoom(61) widens the image by 30 px
                // after truncation; dragging back above downY leaves the size unchanged.
                int newDistance = (int) ((event.getY() - downY) * 0.6);
                if (newDistance < 0) {
                    break;
                }
                zooming = true;
                // 设置高度
                setZoom(newDistance + 1);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The zoom always shrinks back; the content is restored only if it was displaced.
                zooming = false;
                replyImage();
                if (isNeedAnimation()) {
                    animation();
                }
                isMoving = false;
                resetTouch();
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {

        curX = motionEvent.getX();
        curY = motionEvent.getY();

        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            deltaX = curX - prevX; //水平方向
            deltaY = curY - prevY; //垂直方向
            // Vertical mode is set once a single step moves more than 12 px vertically and more
            // vertically than horizontally. It stays on until resetTouch runs on ACTION_UP or
            // ACTION_CANCEL, and until then commOnTouchEvent is skipped.
            if (Math.abs(deltaX) < Math.abs(deltaY) && Math.abs(deltaY) > 12) {
                isVerticalScroll = true;
            }
        }

        prevX = curX;
        prevY = curY;

        if (isVerticalScroll && innerView != null) {
            commOnTouchEvent(motionEvent);
        }
        // The event always reaches ScrollView as well, so normal scrolling runs alongside the
        // zoom.
        return super.dispatchTouchEvent(motionEvent);
    }

    public boolean isNeedAnimation() {
        return !originalRect.isEmpty();
    }

    /**
     * re-judge if it's needed to do the moving action.
     *
     * @return a boolean value
     */
    public boolean isNeedMove() {
        // offset is the largest scroll position, so scrollY equal to it means the bottom edge.
        int offset = innerView.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();
        return scrollY == 0 || scrollY == offset;
    }

    /**
     * Width grows by half of scale and height keeps the base aspect ratio: base 200x100 with scale
     * 40 gives 220x110.
     */
    public void setZoom(float scale) {
        if (baseHeight > 0 && baseWidth > 0) {
            float newHeight = scale / 2;
            ViewGroup.LayoutParams params = zoomView.getLayoutParams();


            params.width = (int) (baseWidth + newHeight);
            params.height = (int) (baseHeight * ((baseWidth + newHeight) / baseWidth));
            zoomView.setLayoutParams(params);
        }
    }

    public void setDropRlView(View dropRlView) {
        this.dropRlView = dropRlView;
        // The height is read at call time, so it is 0 if the view has not been laid out.
        dropRlHeight = dropRlView.getHeight();
    }

    public void setButtomView(View buttomView) {
        this.buttomView = buttomView;
    }

    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (dropRlView != null) {
            if (baseHeight > 0) {
                // The factor falls linearly from 1 at y 0 and reaches 0 at y = baseHeight / 1.5,
                // e.g. 200 for a base height of 300.
                dropRlView.setAlpha((float) (baseHeight - y * 1.5) / baseHeight);
                dropRlView.setScaleX((float) (baseHeight - y * 1.5) / baseHeight);
                dropRlView.setScaleY((float) (baseHeight - y * 1.5) / baseHeight);
            }
        }
        // Offsets of 500 and above are not posted.
        if (y < 500) {
            //eventBus 和主界面ScrollView交互
            EventBus.getDefault().post(new MessagePayload("update_evenbus_message_tile", Integer.valueOf(y)));
        }
        if (scrollListener != null) {
            // The listener receives 1 on every change, not the scroll offset.
            scrollListener.scroll(1);
        }
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollListener = scrollViewListener;
    }
}
