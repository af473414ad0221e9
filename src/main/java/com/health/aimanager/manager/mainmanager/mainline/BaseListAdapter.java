/*
 * RecyclerView adapter base that holds a list of items and passes item taps to an optional
 * ItemListener. The adapter uses the layout resource id from getItemLayout as the view type, so
 * onCreateViewHolder can inflate it directly. Each created root stores its holder as a view tag,
 * and the shared click handlers read that tag back to find the item. The add, addAllData, remove
 * and replace methods change the list and send the matching notify call.
 */
package com.health.aimanager.manager.mainmanager.mainline;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.health.aimanager.ibook.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public abstract class BaseListAdapter<Data> extends RecyclerView.Adapter<BaseListAdapter.ItemViewHolder<Data>>
        implements View.OnClickListener, View.OnLongClickListener, DataListView<Data> {
    /**
     * The live list the adapter reads. It is exposed by getItems and is not copied in the
     * constructor, so a caller that changes it directly must also notify the adapter.
     */
    public List<Data> items;
    public ItemListener<Data> adapterListener;

    public BaseListAdapter() {
        this(null);
    }

    public BaseListAdapter(ItemListener<Data> adapterListener) {
        this(new ArrayList<Data>(), adapterListener);
    }

    public BaseListAdapter(List<Data> items, ItemListener<Data> adapterListener) {
        this.items = items;
        this.adapterListener = adapterListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the layout resource id itself, so getItemLayout must return an
        // inflatable layout; onCreateViewHolder passes it straight to inflate.
        return getItemLayout(items.get(position), position);
    }

    public List<Data> getItems() {
        return items;
    }

    @Override
    public void onClick(View v) {
        ItemViewHolder holder = (ItemViewHolder) v.getTag(R.id.recycler_view_holder);

        if (holder != null) {
            if (adapterListener != null) {
                // getAdapterPosition can be NO_POSITION (-1) while a layout pass is pending; the
                // tap is then ignored.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                adapterListener.onItemClick(holder, items.get(position));
            } else return;
        } else {
            return;
        }


    }

    @Override
    public boolean onLongClick(View v) {
        // The holder was stored under this tag in onCreateViewHolder, so any root created by this
        // adapter carries one.
        ItemViewHolder holder = (ItemViewHolder) v.getTag(R.id.recycler_view_holder);

        if (holder != null) {
            if (adapterListener != null) {
                int position = holder.getAdapterPosition();
                // Returns true here so a pending-layout long press is still marked as handled,
                // with nothing dispatched.
                if (position == RecyclerView.NO_POSITION) return true;
                adapterListener.onItemLongClick(holder, items.get(position));
                return true;
            } else return false;
        } else {
            return false;
        }
    }

    public void add(Data data) {
        items.add(data);
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public void addAllData(Collection<Data> dataList) {
        // Captured before addAll so the notify range starts at the first new index. For example,
        // with 3 items, adding 2 notifies positions 3 and 4.
        int startPosition = items.size();
        items.addAll(dataList);
        notifyItemRangeInserted(startPosition, dataList.size());
    }

    public void addAllData(Data... dataList) {
        int startPosition = items.size();
        items.addAll(Arrays.asList(dataList));
        notifyItemRangeInserted(startPosition, dataList.length);
    }

    public void remove() {
        items.clear();
        // A full clear can't be described as a range, so the whole data set is invalidated.
        notifyDataSetChanged();
    }

    public void replace(Collection<Data> dataList) {
        items.clear();
        items.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public void setAdapterListener(ItemListener<Data> listener) {
        this.adapterListener = listener;
    }


    public abstract int getItemLayout(Data data, int position);

    @Override
    public void onBindViewHolder(ItemViewHolder<Data> holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public ItemViewHolder<Data> onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View root = inflater.inflate(viewType, viewGroup, false);

        // Calls the abstract overload that takes the inflated root; the two-argument one here is
        // the RecyclerView callback.
        ItemViewHolder<Data> holder = onCreateViewHolder(root, viewType);

        root.setTag(R.id.recycler_view_holder, holder);

        root.setOnClickListener(this);
        root.setOnLongClickListener(this);

        // Hook that runs after the tag and click listeners are set, for subclasses that bind extra
        // child listeners.
        onHolderCreated(holder, root);
        return holder;
    }

    public void onHolderCreated(ItemViewHolder holder, View itemView) {

    }

    public abstract ItemViewHolder<Data> onCreateViewHolder(View root, int viewType);

    public static abstract class ItemViewHolder<Data> extends RecyclerView.ViewHolder {
        public Data item;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Stores the item before calling onBindItem, so subclass code and click handlers can read
         * item during and after binding.
         */
        public void bind(Data data) {
            item = data;
            onBindItem(data);
        }

        public abstract void onBindItem(Data item);
    }

    public interface ItemListener<Data> {

        void onItemClick(ItemViewHolder<Data> viewHolder, Data item);

        void onItemLongClick(ItemViewHolder<Data> viewHolder, Data item);
    }

    /**
     * No-op ItemListener, so a subclass overrides only the callback it needs.
     */
    public static abstract class EmptyItemListener<Data> implements ItemListener<Data> {

        @Override
        public void onItemClick(ItemViewHolder<Data> viewHolder, Data item) {

        }

        @Override
        public void onItemLongClick(ItemViewHolder<Data> viewHolder, Data item) {

        }
    }
}
