/*
 * Adds spacing to RecyclerView items by setting the right and top offsets of each child from its
 * layout position.
 */
package app.util2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    /**
     * 间距尺寸
     */
    public int spacing;

    public GridSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 设置右边距
        if (parent.getChildLayoutPosition(view) % 4 == 0 || parent.getChildLayoutPosition(view) != 0) {
            outRect.right = spacing;
        }

        // 位置1到4的item设置上边距
        if(parent.getChildLayoutPosition(view) == 1 || parent.getChildLayoutPosition(view) == 2
                || parent.getChildLayoutPosition(view) == 3 || parent.getChildLayoutPosition(view) == 4) {
            outRect.top = spacing;
        }
    }
}
