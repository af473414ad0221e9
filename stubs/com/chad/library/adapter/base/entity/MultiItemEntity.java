// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served on Maven Central): written from the app's callers.
package com.chad.library.adapter.base.entity;

/** A row that tells a multi-type adapter which layout it uses. */
public interface MultiItemEntity {
    int getItemType();
}
