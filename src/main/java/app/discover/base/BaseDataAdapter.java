/*
 * Keeps the list given to setData and reports its size as the item count, with a null list
 * counting as zero items. View type, holder creation and binding are all forwarded to the three
 * abstract data methods. Each new holder gets whatever click listener is set at the moment it is
 * created.
 */
package app.discover.base;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.discover.operation.CollectionUtil;

/**
 * RecyclerView adapter over a plain data list; subclasses map items to holders, and holder clicks
 * go to the listener set with setOnExRvItemViewClickListener.
 */
public abstract class BaseDataAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private List<?> data;
    private OnItemViewClickListener onItemViewClickListener;

    public void setData(List<?> data) {
        // No change notification is sent here, so the list only redraws on a later notify call.
        this.data = data;
    }

    public List<?> getData() {
        return data;
    }

    public Object getDataItem(int position) {
        // Gives null when the list is null or the position is out of range.
        return CollectionUtil.getItem(data, position);
    }

    public int getDataLastItemPosition() {
        // Returns -1 for a null or empty list.
        return CollectionUtil.size(data) - 1;
    }

    /**
     * Only holders created after this call get the listener, because onCreateViewHolder copies it
     * once per holder.
     */
    public void setOnExRvItemViewClickListener(OnItemViewClickListener listener) {
        this.onItemViewClickListener = listener;
    }

    public abstract int getDataItemViewType(int position);

    public abstract void onBindDataViewHolder(BaseViewHolder holder, int position);

    public abstract BaseViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType);

    @Override
    public int getItemViewType(int position) {
        return getDataItemViewType(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = onCreateDataViewHolder(parent, viewType);
        holder.setOnItemViewClickListener(onItemViewClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        onBindDataViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return CollectionUtil.size(data);
    }
}
