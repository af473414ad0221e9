/*
 * Routes RecyclerView decoration callbacks to overridable hooks. getItemOffsets goes through
 * computeItemOffsets to computeHolderOffsets, onDraw goes to drawDecorations, and onDrawOver goes
 * to drawOverDecorations. Every hook does nothing by default, so a subclass overrides only the
 * step it needs.
 */
package app.discover.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.discover.base.BaseViewHolder;

public class BaseItemDecoration extends RecyclerView.ItemDecoration {

    public void computeHolderOffsets(Rect outRect, BaseViewHolder holder, RecyclerView parent, RecyclerView.State state) {
    }

    public void computeItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast requires every holder in the RecyclerView to extend BaseViewHolder.
        BaseViewHolder holder = (BaseViewHolder) parent.getChildViewHolder(view);
        computeHolderOffsets(outRect, holder, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        computeItemOffsets(outRect, view, parent, state);
    }

    public void drawDecorations(Canvas c, RecyclerView parent, RecyclerView.State state) {

    }

    public void drawOverDecorations(Canvas c, RecyclerView parent, RecyclerView.State state) {
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // onDraw paints beneath the item views, and onDrawOver paints above them.
        drawDecorations(c, parent, state);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawOverDecorations(c, parent, state);
    }
}
