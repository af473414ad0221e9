/*
 * Assigns a view type to each discover item, creates a holder for each type and binds holders to
 * their data, on top of BaseDataAdapter. getDataItemViewType reads DiscoverOper flags,
 * onCreateDataViewHolder turns the type into a holder, and onBindDataViewHolder dispatches on the
 * holder's class rather than on the type. getSelectPosition finds a row by element id.
 */
package app.discover.adapter;

import android.view.ViewGroup;

import com.health.aimanager.discover.bean.DiscoverOper;
import com.health.aimanager.discover.vh.BannerViewHolder;
import com.health.aimanager.discover.vh.DiscoverIndexLevel2MiniViewHolder;
import com.health.aimanager.discover.vh.DiscoverIndexLevel2TitleViewHolder;
import com.health.aimanager.discover.vh.SpacerViewHolder;

import app.discover.base.BaseDataAdapter;
import app.discover.base.BaseViewHolder;
import app.discover.item.DiscoverIndexItem;
import app.discover.operation.CollectionUtil;

public class DiscoverIndexAdapter extends BaseDataAdapter {
    public static final int VIEW_TYPE_TITLE = 0;//标题
    public static final int VIEW_TYPE_WEB_VIEW = 1;
    public static final int VIEW_TYPE_BANNER = 2;//banner
    public static final int VIEW_TYPE_VERTICAL = 3;//垂直间隔


    /**
     * Scans linearly and returns the first index whose item has the given element_id, or -1 when
     * nothing matches or the data is empty. Every item is cast to DiscoverOper, so an item of any
     * other type throws ClassCastException.
     */
    public int getSelectPosition(int element_id) {
        for (int i = 0; i < CollectionUtil.size(getData()); i++) {
            if (((DiscoverOper) CollectionUtil.getItem(getData(), i)).getElement_id() == element_id) {
                return i;
            }
        }
        return -1;
    }


    @Override
    public int getDataItemViewType(int position) {
        Object item = getDataItem(position);
        // Items that are not DiscoverOper fall back to the spacer type.
        if (!(item instanceof DiscoverOper)) return VIEW_TYPE_VERTICAL;
        // Flags are tested in the order web view, banner, title, so an item with several flags
        // gets the first match.
        if (((DiscoverOper) item).isTypeWebView()) {
            return VIEW_TYPE_WEB_VIEW;
        } else if (((DiscoverOper) item).isTypeBanner()) {
            return VIEW_TYPE_BANNER;
        } else if (((DiscoverOper) item).isTypeTitle()) {
            return VIEW_TYPE_TITLE;
        } else {
            return VIEW_TYPE_VERTICAL;
        }
    }

    @Override
    public void onBindDataViewHolder(BaseViewHolder holder, int position) {
        // Holders of other classes, such as spacers, are left unbound.
        if (holder instanceof DiscoverIndexLevel2TitleViewHolder) {
            ((DiscoverIndexLevel2TitleViewHolder) holder).invalidateView((DiscoverOper) getDataItem(position));
        } else if (holder instanceof DiscoverIndexLevel2MiniViewHolder) {
            ((DiscoverIndexLevel2MiniViewHolder) holder).invalidateView((DiscoverIndexItem) getDataItem(position));
        } else if (holder instanceof BannerViewHolder) {
            ((BannerViewHolder) holder).invalidateView((DiscoverIndexItem) getDataItem(position));
        }
    }

    @Override
    public BaseViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_TITLE://标题
                holder = new DiscoverIndexLevel2TitleViewHolder(parent);
                break;
            case VIEW_TYPE_WEB_VIEW:
                holder = new DiscoverIndexLevel2MiniViewHolder(parent);
                break;
            // Both VIEW_TYPE_BANNER and VIEW_TYPE_VERTICAL reach this branch and get a vertical
            // spacer holder.
            default://banner及垂直间隔
                holder = SpacerViewHolder.newVertInstance(parent);
                break;
        }
        return holder;
    }

}
