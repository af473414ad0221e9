// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served on Maven Central): written from the app's callers.
package com.chad.library.adapter.base.entity;

import java.util.List;

/** A row with child rows that an adapter can show (expand) or hide (collapse). */
public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    /** Depth of the row: 0 for the outermost rows; a child has a higher level than its parent. */
    int getLevel();
}
