/*
 * Drives RecyclerView swipe-to-dismiss and drag reordering through ItemTouchHelper and forwards
 * the results to an ItemMoveListener. The layout manager decides the gestures: grid items can only
 * be dragged, while items in other layouts drag vertically and swipe sideways. During a swipe the
 * row fades as it slides, and clearView restores full opacity. Holders that implement
 * ItemDragCallback are told when a gesture selects them and when it ends.
 */
package app.notify2;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeDragCallback extends ItemTouchHelper.Callback {

    public final ItemMoveListener moveListener;

    public static final float DEFAULT_ALPHA = 1.f;

    public SwipeDragCallback(ItemMoveListener listener) {
        this.moveListener = listener;
    }

    /**
     * 是否可以拖拽
     */
    @Override
    public boolean isLongPressDragEnabled() {
        // Long press never starts a drag, so a drag begins only when startDrag is called on the
        // ItemTouchHelper.
        return false;
    }

    /**
     * 是否可以滑动删除
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Grid items move in all four directions, but their swipe flags are zero, so they
            // cannot be swiped away.
            int swipeFlags = 0;
            dragFlags = ItemTouchHelper.LEFT |
                    ItemTouchHelper.RIGHT |
                    ItemTouchHelper.DOWN |
                    ItemTouchHelper.UP;
            return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
            return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            //滑动时改变Item的透明度
            float alpha = DEFAULT_ALPHA - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Moves between different view types are refused, so the listener only sees swaps within
        // one type.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        this.moveListener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The swipe direction is ignored; swiping to either side dismisses the item at its adapter
        // position.
        this.moveListener.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, final int actionState) {
        // In the idle state the holder may be null, so the callback is skipped and the call goes
        // straight to super.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof ItemDragCallback) {
                ItemDragCallback itemTouchHelperViewHolder = (ItemDragCallback) viewHolder;
                itemTouchHelperViewHolder.onItemSelected();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // This resets the alpha that swipe drawing lowered; otherwise a recycled view would keep
        // the faded look.
        viewHolder.itemView.setAlpha(DEFAULT_ALPHA);
        if (viewHolder instanceof ItemDragCallback) {
            ItemDragCallback itemTouchHelperViewHolder = (ItemDragCallback) viewHolder;
            itemTouchHelperViewHolder.onItemClear();
        }
    }


}
