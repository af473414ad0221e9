package app.discover.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder of the discover lists. A click on a view the subclass registers in
 * bindClickListener is reported with the holder's adapter position.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private OnItemViewClickListener onItemViewClickListener;

    public BaseViewHolder(ViewGroup parent, int layoutId) {
        // attachToRoot is false so RecyclerView attaches the view itself, while the parent's
        // layout params still apply.
        this(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    public BaseViewHolder(View itemView) {
        super(itemView);
        // Runs inside the base constructor, before subclass fields are initialised, so
        // bindClickListener may rely only on itemView.
        bindClickListener(itemView);
    }

    public abstract void bindClickListener(View itemView);

    public View getConvertView() {
        return itemView;
    }

    public void setOnItemViewClickListener(OnItemViewClickListener listener) {
        this.onItemViewClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // NO_POSITION occurs while the row is being removed or before layout; clicks at that time
        // are dropped.
        if (onItemViewClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
            onItemViewClickListener.onExRvItemViewClick(v, getAdapterPosition());
        }
    }
}
