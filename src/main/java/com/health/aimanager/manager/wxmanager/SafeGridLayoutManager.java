/*
 * A GridLayoutManager that turns off predictive item animations and catches
 * IndexOutOfBoundsException thrown while scrolling, printing the trace and reporting that nothing
 * moved. The constructors pass straight through to GridLayoutManager.
 */
package com.health.aimanager.manager.wxmanager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SafeGridLayoutManager extends GridLayoutManager {

    public SafeGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public SafeGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public SafeGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returning false stops RecyclerView from running predictive item animations for this layout.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    // 滚动时出现的IndexOutOfBoundsException被捕获，返回0
    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            return super.scrollHorizontallyBy(dx, recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Same guard as the horizontal override: a return of 0 reports that no pixels were
        // scrolled.
        try {
            return super.scrollVerticallyBy(dy, recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            return 0;
        }
    }


}
