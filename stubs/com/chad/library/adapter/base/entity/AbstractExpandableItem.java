// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served on Maven Central): written from the app's callers.
package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

/** An expandable row that keeps its children in a list. */
public abstract class AbstractExpandableItem<T> implements IExpandable<T> {
    protected boolean mExpandable = false;
    protected List<T> mSubItems;

    @Override
    public boolean isExpanded() {
        return mExpandable;
    }

    @Override
    public void setExpanded(boolean expanded) {
        mExpandable = expanded;
    }

    @Override
    public List<T> getSubItems() {
        return mSubItems;
    }

    public void setSubItems(List<T> list) {
        mSubItems = list;
    }

    public T getSubItem(int position) {
        if (mSubItems == null || position < 0 || position >= mSubItems.size()) {
            return null;
        }
        return mSubItems.get(position);
    }

    public void addSubItem(T subItem) {
        if (mSubItems == null) {
            mSubItems = new ArrayList<>();
        }
        mSubItems.add(subItem);
    }

    public void addSubItem(int position, T subItem) {
        if (mSubItems == null) {
            mSubItems = new ArrayList<>();
        }
        if (position >= 0 && position < mSubItems.size()) {
            mSubItems.add(position, subItem);
        } else {
            mSubItems.add(subItem);
        }
    }

    public boolean removeSubItem(T subItem) {
        return mSubItems != null && mSubItems.remove(subItem);
    }

    public boolean removeSubItem(int position) {
        if (mSubItems == null || position < 0 || position >= mSubItems.size()) {
            return false;
        }
        mSubItems.remove(position);
        return true;
    }
}
