/*
 * A ConstraintLayout that follows a rightward horizontal drag and then either slides away to
 * unlock or springs back. onInterceptTouchEvent records the down point and claims the gesture once
 * horizontal movement exceeds vertical movement. onTouchEvent then sets translationX from the
 * drag. On release or cancel, onSwipeEnd animates to the right edge and calls
 * UnlockListener.onUnlock when the drag went past 30% of the width, and back to the start
 * otherwise.
 */
package com.health.aimanager.assist.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.listener.UnlockListener;

import event.EventPoster2;

/**
 * 滑动解锁的封装，从左至右滑动解锁
 */
public class SwipeUnlockLayout extends androidx.constraintlayout.widget.ConstraintLayout {

    /**
     * Raw screen coordinates of the last ACTION_DOWN, recorded during interception; every later
     * offset is measured from them.
     */
    public float startX, startY;
    public UnlockListener unlockListener;

    public SwipeUnlockLayout(Context context) {
        super(context);
    }

    public SwipeUnlockLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeUnlockLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getRawX();
                startY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 判断，只有当X滑动距离大于y时，才拦截，否则会影响上下滑动
                if (Math.abs(ev.getRawX() - startX) > Math.abs(ev.getRawY() - startY)) {
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float eventX = event.getRawX();
        // DOWN and MOVE break out to dragTo below, while UP, CANCEL and any other action return
        // before it.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                onAnimationEnd();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                // Posted on release only; a cancelled gesture settles without this event.
                EventPoster2.post("dismissBubble", "");
                onSwipeEnd(eventX);// 滑不动了，做自动回调判断
                return true;
            case MotionEvent.ACTION_CANCEL:
                onSwipeEnd(eventX);
                return true;
            default:
                return true;
        }
        dragTo(eventX);
        return true;
    }

    /**
     * 滑动已经停止了，做回调判断
     */
    public final void onSwipeEnd(float eventX) {
        // For example, with width 1000 a drag of 350 px is past 300 and unlocks, while 250 px
        // springs back. The targets subtract getLeft() from the positions.
        if (eventX - startX > getWidth() * 0.3) {
            animateTo(getWidth() - getLeft(), true);
        } else {
            // 回到原位
            animateTo(-getLeft(), false);
        }
    }

    /**
     * 获得event的点的偏差值
     *
     * @param eventX 拖动的点
     */
    public final void dragTo(float eventX) {
        // Drags to the left clamp to 0, so the layout never moves left of zero translation.
        float xxx = eventX - startX;
        //往右边滑动
        if (xxx < 0) {
            xxx = 0;
        }
        setTranslationX(xxx);
    }

    /**
     * 动画移动到过去的距离，再根据isUnlock设置解锁标志或者还原
     *
     * @param eventX 滑动距离
     */
    public final void animateTo(float eventX, final boolean isUnlock) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationX", eventX);
        // Starting before adding the listener still works, because the animation ends on a later
        // frame, after the listener is in place.
        animator.setDuration(250).start();
        if (isUnlock) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Only an animation that reaches the unlock position calls back, and only if a
                    // listener has been set.
                    if (unlockListener != null) {
                        unlockListener.onUnlock();
                    }
                }
            });
        }

    }

    /**
     * Set解锁监听器
     *
     * @param unlockListener UnlockListener
     */
    public void setUnlockListener(UnlockListener unlockListener) {
        this.unlockListener = unlockListener;
    }
}
