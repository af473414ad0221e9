/*
 * A view holder that inflates the banner layout, binds it with ButterKnife and keeps the view type
 * it was given. The whole row reports clicks to the holder itself, and invalidateView leaves the
 * view as inflated.
 */
package com.health.aimanager.discover.vh;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.health.aimanager.ibook.R;

import app.discover.base.BaseViewHolder;

import app.discover.item.DiscoverIndexItem;

public class BannerViewHolder extends BaseViewHolder {
    /**
     * View type supplied by the creator; nothing in this class reads it.
     */
    public int type;

    public BannerViewHolder(ViewGroup parent, int type) {
        super(parent, R.layout.page_discover_index_level2_vh_banner);
        ButterKnife.bind(this, itemView);
        this.type = type;
    }

    @Override
    public void bindClickListener(View itemView) {
        itemView.setOnClickListener(this);
    }


    public void invalidateView(DiscoverIndexItem bean) {
    }


}
