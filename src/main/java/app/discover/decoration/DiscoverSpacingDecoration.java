/*
 * Sets spacing for each discover row according to its holder class, with dp values passed through
 * DensityUtils.dip2px. It overrides computeItemOffsets directly, so the base computeHolderOffsets
 * hook is never reached.
 */
package app.discover.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.health.aimanager.discover.vh.BannerViewHolder;
import com.health.aimanager.discover.vh.DiscoverIndexLevel2MiniViewHolder;
import com.health.aimanager.discover.vh.DiscoverIndexLevel2TitleViewHolder;

import app.discover.base.BaseViewHolder;
import dialog.DensityUtils;

public class DiscoverSpacingDecoration extends BaseItemDecoration {
    @Override
    public void computeItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        BaseViewHolder holder = (BaseViewHolder) parent.getChildViewHolder(view);
        // Title rows get 20 dp above and 14 dp on each side.
        if (holder instanceof DiscoverIndexLevel2TitleViewHolder) {
            outRect.top = DensityUtils.dip2px(20.0F);
            outRect.left = outRect.right=DensityUtils.dip2px(14.0F);
        }else if (holder instanceof DiscoverIndexLevel2MiniViewHolder){
            // The cast requires a GridLayoutManager. Span index 0 gets a 3 dp left inset, index 2
            // gets a 3 dp right inset, and any other index, such as 1, gets no side inset, while
            // every mini row gets 10 dp on top.
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) holder.getConvertView().getLayoutParams();
            int spanIndex = lp.getSpanIndex();
            if(spanIndex==0){
                outRect.left = DensityUtils.dip2px(3.0F);
            }else if(spanIndex==2){
                outRect.right = DensityUtils.dip2px(3.0F);
            }
            outRect.top = DensityUtils.dip2px(10.0F);
        }else if (holder instanceof BannerViewHolder){
            outRect.top = DensityUtils.dip2px(19.0F);
            outRect.left = outRect.right=DensityUtils.dip2px(10.0F);
        }
    }
}
