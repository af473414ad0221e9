// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served on Maven Central): written from the app's callers.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * An adapter whose rows pick their layout by MultiItemEntity.getItemType() (see addItemType).
 * Removing a row also removes its shown children and takes it out of its parent's sub items.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {
    private static final int DEFAULT_VIEW_TYPE = -0xff;
    public static final int TYPE_NOT_FOUND = -404;

    private SparseIntArray layouts;

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = mData.get(position);
        return item != null ? item.getItemType() : DEFAULT_VIEW_TYPE;
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, getLayoutId(viewType));
    }

    private int getLayoutId(int viewType) {
        return layouts == null ? TYPE_NOT_FOUND : layouts.get(viewType, TYPE_NOT_FOUND);
    }

    protected void addItemType(int type, int layoutResId) {
        if (layouts == null) {
            layouts = new SparseIntArray();
        }
        layouts.put(type, layoutResId);
    }

    @Override
    public void remove(int position) {
        if (mData == null || position < 0 || position >= mData.size()) {
            return;
        }
        T item = mData.get(position);
        if (item instanceof IExpandable) {
            // Child rows leave mData with no notify call of their own, unlike the library, which
            // removes each one through remove() and so notifies per row.
            removeShownChildren((IExpandable) item, position);
        }
        removeFromParent(item);
        super.remove(position);
    }

    /** Drops the rows of an expanded item's children (and theirs) that follow it in the list. */
    private void removeShownChildren(IExpandable parent, int position) {
        if (!parent.isExpanded() || parent.getSubItems() == null) {
            return;
        }
        List children = parent.getSubItems();
        for (int i = children.size() - 1; i >= 0; i--) {
            Object child = children.get(i);
            int childPosition = mData.indexOf(child);
            if (childPosition <= position) {
                continue;
            }
            if (child instanceof IExpandable) {
                removeShownChildren((IExpandable) child, childPosition);
            }
            mData.remove(childPosition);
        }
    }

    private void removeFromParent(T child) {
        int parentPosition = getParentPosition(child);
        if (parentPosition < 0) {
            return;
        }
        T parent = mData.get(parentPosition);
        if (parent != child && parent instanceof IExpandable && ((IExpandable) parent).getSubItems() != null) {
            ((IExpandable) parent).getSubItems().remove(child);
        }
    }
}
