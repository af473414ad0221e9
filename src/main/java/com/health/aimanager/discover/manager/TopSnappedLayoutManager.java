/*
 * A grid layout manager whose smooth scrolling uses its own scroller, so a requested item ends
 * flush with the top of the RecyclerView rather than just scrolled into view.
 * smoothScrollToPosition builds a TopSmoothScroller, gives it the target position and starts it.
 * The inner scroller asks the enclosing layout manager which way to move and snaps vertically to
 * the start edge.
 */
package com.health.aimanager.discover.manager;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 重写了smoothScrollToPosition的实现,让滚动到某个位置时,item始终出现在recyclerView的顶端
 */
public class TopSnappedLayoutManager extends GridLayoutManager {
    public TopSnappedLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public TopSnappedLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public TopSnappedLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is made for each call because the scroller holds its target position and
        // the run's progress.
        TopSmoothScroller smoothScroller = new TopSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }


    /**
     * Non-static so it can reach the outer manager, which knows the orientation and reverse
     * setting needed for the scroll direction.
     */
    public class TopSmoothScroller extends LinearSmoothScroller {
        public TopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int getVerticalSnapPreference() {
            // Only vertical snapping is changed; horizontal snapping keeps the default from
            // LinearSmoothScroller.
            return SNAP_TO_START;
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return TopSnappedLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }
    }

}
