/*
 * A header holder for a discover section that shows its title and a "more" label. A null bean
 * blanks the title and hides the label, and the whole row sends clicks to the holder.
 */
package com.health.aimanager.discover.vh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.health.aimanager.discover.bean.DiscoverOper;
import com.health.aimanager.ibook.R;

import app.discover.operation.ViewVisibilityUtils;

import app.discover.base.BaseViewHolder;

public class DiscoverIndexLevel2TitleViewHolder extends BaseViewHolder {
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvMore)
    TextView mTvMore;

    public DiscoverIndexLevel2TitleViewHolder(ViewGroup parent) {
        super(parent, R.layout.page_discover_index_level2_vh_title);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindClickListener(View itemView) {
        itemView.setOnClickListener(this);
    }


    /**
     * Only the null case touches mTvMore, so a non-null bean leaves it as it was.
     */
    public void invalidateView(DiscoverOper bean) {
        if (bean == null) {
            mTvTitle.setText("");
            ViewVisibilityUtils.hideView(mTvMore);
        } else {
            mTvTitle.setText(bean.getTitle());
        }
    }
}
