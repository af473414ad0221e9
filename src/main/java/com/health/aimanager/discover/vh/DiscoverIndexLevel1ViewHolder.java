/*
 * Binds one title row of the discover page's level-1 list to a DiscoverOper and shows whether that
 * row is the selected one.
 */
package com.health.aimanager.discover.vh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.health.aimanager.discover.bean.DiscoverOper;
import com.health.aimanager.ibook.R;

import app.discover.base.BaseViewHolder;

/**
 * Row of the discover page's level-1 list (bound by DiscoverIndexLevel1ViewHolder_ViewBinding).
 */
public class DiscoverIndexLevel1ViewHolder extends BaseViewHolder {
    RelativeLayout mRlRoot;
    TextView mTvName;
    ImageView mIvTip;

    public DiscoverIndexLevel1ViewHolder(ViewGroup parent) {
        super(parent, R.layout.page_discover_index_level1_vh);
        // Must come after super, which creates itemView; it fills mRlRoot, mTvName and mIvTip,
        // which would be null if used before this line.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindClickListener(View itemView) {
        // Row clicks go to this holder itself, which therefore serves as the View.OnClickListener.
        itemView.setOnClickListener(this);
    }

    public void invalidateView(DiscoverOper bean, boolean selected) {
        mTvName.setText(bean == null ? "" : bean.getTitle());
        mTvName.setSelected(selected);
        mRlRoot.setSelected(selected);
        // INVISIBLE rather than GONE keeps the tip's space, so the title does not shift as the
        // selection moves; a null bean shows an empty title.
        mIvTip.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }
}
