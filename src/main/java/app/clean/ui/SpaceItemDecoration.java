/*
 * Gives each RecyclerView item full spacing above it and half the spacing on each side. For
 * example, spacing 10 gives top 10, left 5 and right 5. An odd value such as 11 gives 5 per side,
 * because of integer division.
 */
package app.clean.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;
    public int extraSpacing = 0;

    public SpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = spacing;
        outRect.left = spacing / 2; // 设置左边距
        outRect.right = spacing / 2; // 设置右边距
    }
}
