/*
 * Minimal contract for a list that takes an item listener and appends items.
 */
package com.health.aimanager.manager.mainmanager.mainline;

import java.util.Collection;

public interface DataListView<Data> {

    void setAdapterListener(BaseListAdapter.ItemListener<Data> listener);

    void addAllData(Collection<Data> dataList);
}
