/*
 * Extends the support ViewPager with two flags that it checks on every touch and every page
 * change. While noScroll is set, both touch hooks report the event as unhandled before the pager
 * sees it. scrollAnim is passed as the animate argument of the two-argument setCurrentItem.
 */
package com.health.aimanager.manager.mainmanager.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off (pages then change only through setCurrentItem) and
 * whose page changes can skip the scroll animation.
 */
public class NoScrollViewPager extends ViewPager {
    /**
     * setNoScroll and setScrollable both write this one flag, with opposite sense.
     */
    private boolean noScroll = false;
    private boolean scrollAnim = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    public void setScrollable(boolean scrollable) {
        this.noScroll = !scrollable;
    }

    public void setScrollAnim(boolean scrollAnim) {
        this.scrollAnim = scrollAnim;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, scrollAnim);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Short-circuit: while noScroll is set the pager never gets the event, so a drag neither
        // changes the page nor is taken from child views.
        return !noScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !noScroll && super.onInterceptTouchEvent(ev);
    }
}
