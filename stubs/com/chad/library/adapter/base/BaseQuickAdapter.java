// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served on Maven Central): written from the app's callers.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.IExpandable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items: one layout (or, in subclasses, one per type), an
 * optional header row, footer row and empty view, item and child-view click listeners, and
 * expandable rows (IExpandable items whose children are inserted after them in the list).
 * Positions handed to listeners and taken by getItem/remove are indexes into getData().
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    /**
     * Only header, footer, empty and data rows exist here. This differs from the library, which
     * also has a load-more row type. When attached to a GridLayoutManager, the library also sets a
     * span size lookup so that these special rows take the full width. Here they take one span
     * like any data row.
     */
    public static final int HEADER_VIEW = 0x111;
    public static final int FOOTER_VIEW = 0x333;
    public static final int EMPTY_VIEW = 0x555;

    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;

    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private FrameLayout mEmptyLayout;
    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private OnItemChildLongClickListener mOnItemChildLongClickListener;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildLongClickListener {
        boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (layoutResId != 0) {
            this.mLayoutResId = layoutResId;
        }
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    /** Fills one data row. */
    protected abstract void convert(K helper, T item);

    // ---- data ----

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> items) {
        mData.addAll(items);
        notifyItemRangeInserted(mData.size() - items.size() + getHeaderLayoutCount(), items.size());
    }

    /** Removes the data row at position (an index into getData()). */
    public void remove(int position) {
        mData.remove(position);
        int internalPosition = position + getHeaderLayoutCount();
        notifyItemRemoved(internalPosition);
        notifyItemRangeChanged(internalPosition, mData.size() - position);
    }

    // ---- header, footer, empty view ----

    public int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    public int getFooterLayoutCount() {
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    public int getEmptyViewCount() {
        return mEmptyLayout != null && mEmptyLayout.getChildCount() > 0 && mData.isEmpty() ? 1 : 0;
    }

    public int addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = newRowLayout(header.getContext());
        }
        boolean added = getHeaderLayoutCount() == 1;
        detach(header);
        mHeaderLayout.addView(header);
        if (!added) {
            notifyItemInserted(0);
        }
        return mHeaderLayout.getChildCount() - 1;
    }

    public int addFooterView(View footer) {
        if (mFooterLayout == null) {
            mFooterLayout = newRowLayout(footer.getContext());
        }
        boolean added = getFooterLayoutCount() == 1;
        detach(footer);
        mFooterLayout.addView(footer);
        if (!added) {
            notifyItemInserted(getHeaderLayoutCount() + mData.size());
        }
        return mFooterLayout.getChildCount() - 1;
    }

    /** Replaces all footer views with this one. */
    public int setFooterView(View footer) {
        if (mFooterLayout == null || mFooterLayout.getChildCount() == 0) {
            return addFooterView(footer);
        }
        mFooterLayout.removeAllViews();
        detach(footer);
        mFooterLayout.addView(footer);
        notifyItemChanged(getHeaderLayoutCount() + mData.size());
        return 0;
    }

    public void removeFooterView(View footer) {
        if (getFooterLayoutCount() == 0) {
            return;
        }
        mFooterLayout.removeView(footer);
        if (mFooterLayout.getChildCount() == 0) {
            notifyItemRemoved(getHeaderLayoutCount() + mData.size());
        }
    }

    public void removeAllFooterView() {
        if (getFooterLayoutCount() == 0) {
            return;
        }
        mFooterLayout.removeAllViews();
        notifyItemRemoved(getHeaderLayoutCount() + mData.size());
    }

    /** The view shown (filling the list) while there is no data. */
    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
            if (lp != null) {
                mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(lp.width, lp.height));
            }
        }
        mEmptyLayout.removeAllViews();
        detach(emptyView);
        mEmptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    private static LinearLayout newRowLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        if (getEmptyViewCount() == 1) {
            return 1;
        }
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (getEmptyViewCount() == 1) {
            return EMPTY_VIEW;
        }
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return HEADER_VIEW;
        }
        int adjPosition = position - headers;
        if (adjPosition < mData.size()) {
            return getDefItemViewType(adjPosition);
        }
        return FOOTER_VIEW;
    }

    /** View type of the data row at position (an index into getData()). */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        this.mContext = parent.getContext();
        this.mLayoutInflater = LayoutInflater.from(mContext);
        K holder;
        switch (viewType) {
            case HEADER_VIEW:
                holder = createBaseViewHolder(detached(mHeaderLayout));
                break;
            case FOOTER_VIEW:
                holder = createBaseViewHolder(detached(mFooterLayout));
                break;
            case EMPTY_VIEW:
                holder = createBaseViewHolder(detached(mEmptyLayout));
                break;
            default:
                holder = onCreateDefViewHolder(parent, viewType);
        }
        holder.setAdapter(this);
        return holder;
    }

    private static View detached(View view) {
        detach(view);
        return view;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return createBaseViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
    }

    /**
     * This always builds a plain BaseViewHolder and casts it to K. The library instead creates an
     * instance of the adapter's own holder class K by reflection, so a K that extends
     * BaseViewHolder gets its own type there.
     */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    /** A row click goes to the item click listener set at the time of binding. */
    private void bindViewClickListener(final K holder) {
        View view = holder.itemView;
        if (mOnItemClickListener != null) {
            view.setOnClickListener(v -> {
                int position = holder.getLayoutPosition() - getHeaderLayoutCount();
                if (position >= 0 && mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == HEADER_VIEW || viewType == FOOTER_VIEW || viewType == EMPTY_VIEW) {
            return;
        }
        bindViewClickListener(holder);
        convert(holder, getItem(position - getHeaderLayoutCount()));
    }

    // ---- listeners ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public final OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    public void setOnItemChildLongClickListener(OnItemChildLongClickListener listener) {
        mOnItemChildLongClickListener = listener;
    }

    public final OnItemChildLongClickListener getOnItemChildLongClickListener() {
        return mOnItemChildLongClickListener;
    }

    // ---- expandable rows ----

    private IExpandable expandableAt(int position) {
        T item = getItem(position);
        return item instanceof IExpandable ? (IExpandable) item : null;
    }

    private static boolean hasSubItems(IExpandable item) {
        List list = item.getSubItems();
        return list != null && !list.isEmpty();
    }

    /** Inserts the children (and the children of expanded children) after dataPosition. */
    @SuppressWarnings("unchecked")
    private int insertChildren(int dataPosition, List children) {
        int count = 0;
        int insertAt = dataPosition + 1;
        for (Object child : children) {
            mData.add(insertAt, (T) child);
            insertAt++;
            count++;
            if (child instanceof IExpandable && ((IExpandable) child).isExpanded()
                    && hasSubItems((IExpandable) child)) {
                int added = insertChildren(insertAt - 1, ((IExpandable) child).getSubItems());
                insertAt += added;
                count += added;
            }
        }
        return count;
    }

    /** Shows the children of the expandable row at adapter position; returns how many rows came in. */
    private int expand(int position, boolean animate, boolean shouldNotify) {
        int dataPosition = position - getHeaderLayoutCount();
        IExpandable expandable = expandableAt(dataPosition);
        if (expandable == null) {
            return 0;
        }
        if (!hasSubItems(expandable)) {
            expandable.setExpanded(true);
            notifyItemChanged(position);
            return 0;
        }
        int count = 0;
        if (!expandable.isExpanded()) {
            count = insertChildren(dataPosition, expandable.getSubItems());
            expandable.setExpanded(true);
        }
        if (shouldNotify) {
            if (animate) {
                notifyItemChanged(position);
                notifyItemRangeInserted(position + 1, count);
            } else {
                notifyDataSetChanged();
            }
        }
        return count;
    }

    public int expand(int position, boolean animate) {
        return expand(position, animate, true);
    }

    /** Expands every expandable row, children included. */
    public void expandAll() {
        int headers = getHeaderLayoutCount();
        for (int i = 0; i < mData.size(); i++) {
            expand(i + headers, false, false);
        }
        notifyDataSetChanged();
    }

    /** Removes the visible descendants of the expandable row at dataPosition; returns how many. */
    private int removeChildren(int dataPosition) {
        IExpandable expandable = expandableAt(dataPosition);
        if (expandable == null || !expandable.isExpanded() || !hasSubItems(expandable)) {
            return 0;
        }
        int count = 0;
        List children = expandable.getSubItems();
        for (int i = children.size() - 1; i >= 0; i--) {
            int childPosition = indexAfter(dataPosition, children.get(i));
            if (childPosition < 0) {
                continue;
            }
            count += removeChildren(childPosition);
            mData.remove(childPosition);
            count++;
        }
        return count;
    }

    private int indexAfter(int from, Object item) {
        for (int i = from + 1; i < mData.size(); i++) {
            if (mData.get(i) == item) {
                return i;
            }
        }
        return -1;
    }

    /** Hides the children of the expandable row at adapter position; returns how many rows went. */
    private int collapse(int position, boolean animate, boolean notify) {
        int dataPosition = position - getHeaderLayoutCount();
        IExpandable expandable = expandableAt(dataPosition);
        if (expandable == null) {
            return 0;
        }
        int count = removeChildren(dataPosition);
        expandable.setExpanded(false);
        if (notify) {
            if (animate) {
                notifyItemChanged(position);
                notifyItemRangeRemoved(position + 1, count);
            } else {
                notifyDataSetChanged();
            }
        }
        return count;
    }

    public int collapse(int position, boolean animate) {
        return collapse(position, animate, true);
    }

    /**
     * Index in getData() of the row that holds item as a child: the nearest row above it with a
     * lower level. A level-0 row is its own parent; -1 when there is none.
     */
    public int getParentPosition(T item) {
        int position = mData.indexOf(item);
        if (position == -1) {
            return -1;
        }
        int level = item instanceof IExpandable ? ((IExpandable) item).getLevel() : Integer.MAX_VALUE;
        if (level == 0) {
            return position;
        }
        if (level == -1) {
            return -1;
        }
        for (int i = position; i >= 0; i--) {
            T row = mData.get(i);
            if (row instanceof IExpandable) {
                int rowLevel = ((IExpandable) row).getLevel();
                if (rowLevel >= 0 && rowLevel < level) {
                    return i;
                }
            }
        }
        return -1;
    }
}
