/*
 * Adds spacing between RecyclerView items and leaves the item at position 0 without offsets.
 */
package app.ixlatra;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 间距的
 */
public class RecentItemDecoration extends RecyclerView.ItemDecoration {
    public int offset = 0;
    public int spacing;

    public RecentItemDecoration(int dpSecond) {
        this.spacing = dpSecond;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every other item gets spacing on top and half of it on each side. A spacing of 15 gives
        // 15, 7 and 7 after integer division.
        if (parent.getChildPosition(view) == 0) {
            return;
        }
        outRect.top = spacing;
        outRect.left = spacing / 2;
        outRect.right = spacing / 2;
    }
}
