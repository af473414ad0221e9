package app.notify2;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Called to begin a drag for the given holder.
 */
public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder holder);
}
