/*
 * Binds picture-cache entries into a preview row that shows at most maxVisibleCount thumbnails.
 * convert loads each thumbnail, hides items from index 4 onward, and marks the last visible slot
 * with a "+N" count when isLastMore reports more items than slots.
 */
package com.health.aimanager.assist.raldemex;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.assist.raldemex.piccache.CleanPicCacheInfo;
import com.health.aimanager.ibook.R;

import java.io.File;
import java.util.List;

import app.image.ImageLoader;

import dialog.DensityUtils;

public class RaldeMexPreviewAdapter extends BaseQuickAdapter<CleanPicCacheInfo, BaseViewHolder> {
    /**
     * Pixel size of 80dp, computed once; thumbnails are requested at half this value.
     */
    public int thumbSize = 0;
    public final int maxVisibleCount = 4;

    public RaldeMexPreviewAdapter(@Nullable List<CleanPicCacheInfo> cleanWxStorageEntitys) {
        super(R.layout.dp_item_cache, cleanWxStorageEntitys);
        thumbSize = DensityUtils.dp2px(Apoo00on.getInstance(), 80);
    }

    @Override
    public void convert(BaseViewHolder helper, CleanPicCacheInfo item) {
        ImageView ivPhotoMouth = helper.getView(R.id.iv_photo_mouth);
        try {
            File file = new File(item.getFilePath());
            Context context = mContext;
            ImageLoader.displayAlbumFileNoAnim(ivPhotoMouth, file, context, thumbSize / 2, thumbSize / 2);
            ivPhotoMouth.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // Any exception from building the file or loading the image hides the thumbnail
            // instead of failing the bind.
            ivPhotoMouth.setVisibility(View.GONE);
        }
        // indexOf returns the first equal element, so two equal entries both get the first one's
        // index.
        int position = mData.indexOf(item);
        TextView txMoreCount = helper.getView(R.id.tv_wx_mine_num);
        if (position >= maxVisibleCount) {
            helper.itemView.setVisibility(View.GONE);
        } else {
            helper.itemView.setVisibility(View.VISIBLE);
        }
        if (isLastMore(position)) {
            // With 6 items the label reads "+3", from 6 + 1 - 4.
            txMoreCount.setText("+" + (mData.size() + 1 - maxVisibleCount));
            txMoreCount.setVisibility(View.VISIBLE);
        } else {
            txMoreCount.setVisibility(View.GONE);
        }
    }

    // True for the last visible slot when more items exist than are shown.
    public boolean isLastMore(int position) {
        // With 5 items, position 3 returns true; with exactly 4 items it returns false, so no
        // label appears.
        return (maxVisibleCount - 1 == position) && mData.size() > maxVisibleCount;
    }
}
