/*
 * Binds each level-1 entry to a DiscoverIndexLevel1ViewHolder and tells it whether its position is
 * the selected one; all rows use one view type.
 */
package app.discover.adapter;

import android.view.ViewGroup;

import com.health.aimanager.discover.bean.DiscoverOper;
import com.health.aimanager.discover.vh.DiscoverIndexLevel1ViewHolder;

import app.discover.base.BaseDataAdapter;
import app.discover.base.BaseViewHolder;

/**
 * Left column of the discover page: one row per level-1 group, the selected row marked.
 */
public class DiscoverLevel1Adapter extends BaseDataAdapter {
    /**
     * Starts at 0, so the first row is drawn as selected until setSelectPos is called.
     */
    private int selectPos;

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
        // A full refresh is used because both the previously selected row and the new one must
        // redraw.
        notifyDataSetChanged();
    }

    @Override
    public int getDataItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindDataViewHolder(BaseViewHolder holder, int position) {
        // Items that are not DiscoverOper, and positions past the data, are bound as null.
        Object item = getDataItem(position);
        ((DiscoverIndexLevel1ViewHolder) holder).invalidateView(
                item instanceof DiscoverOper ? (DiscoverOper) item : null, position == selectPos);
    }

    @Override
    public BaseViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return new DiscoverIndexLevel1ViewHolder(parent);
    }
}
