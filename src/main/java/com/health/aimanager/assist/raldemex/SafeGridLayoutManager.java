/*
 * A GridLayoutManager that catches exceptions from the child layout pass and prints them, and
 * turns off predictive item animations.
 */
package com.health.aimanager.assist.raldemex;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SafeGridLayoutManager extends GridLayoutManager {
    public SafeGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public SafeGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public SafeGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Any Exception from the framework layout is printed and the pass ends without rethrowing.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returning false makes RecyclerView skip its predictive pre-layout pass.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
