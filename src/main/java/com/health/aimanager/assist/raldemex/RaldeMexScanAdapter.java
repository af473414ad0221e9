/*
 * Binds picture-cache entries into a checkable scan grid. Each cell loads a thumbnail with a
 * default drawable as placeholder and error image, shows the item's checked state on a checkbox
 * and a check icon, and sends taps to the checkbox. The checkbox is registered as a clickable
 * child, so selection changes reach the adapter's item-child-click listener set by the caller.
 */
package com.health.aimanager.assist.raldemex;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.health.aimanager.assist.raldemex.piccache.CleanPicCacheInfo;
import com.health.aimanager.ibook.R;

import java.io.File;
import java.util.List;

import app.image.ImageLoader;

import dialog.DensityUtils;

public class RaldeMexScanAdapter extends BaseQuickAdapter<CleanPicCacheInfo, BaseViewHolder> {
    public int thumbSize = 0;

    public RaldeMexScanAdapter(Context context, List<CleanPicCacheInfo> cleanWxStorageEntitys) {
        super(R.layout.dp_photo_disk_scan, cleanWxStorageEntitys);
        mContext = context;
        // Pixel size of 85dp; thumbnails are requested at a third of this value.
        thumbSize = DensityUtils.dp2px(context, 85);
    }

    @Override
    public void convert(BaseViewHolder helper, CleanPicCacheInfo item) {
        ImageView ivPhotoMouth = helper.getView(R.id.iv_photo_mouth);
        try {
            File file = new File(item.getFilePath());
            ImageLoader.displayAlbumFileNoAnim(ivPhotoMouth, file, R.drawable.clean_wxclean_default, R.drawable.clean_wxclean_default, mContext, thumbSize / 3, thumbSize / 3);
            ivPhotoMouth.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            ivPhotoMouth.setVisibility(View.GONE);
        }
        if (item != null) {
            helper.setChecked(R.id.cb_item_check, item.isChecked())
                    .setVisible(R.id.iv_photo_checked, item.isChecked());
        }
        // A tap anywhere on the item toggles its checkbox.
        helper.getView(R.id.rl_item_box).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Performing the checkbox's click makes a tap on the cell reach the same
                // child-click callback as a direct tap on the checkbox.
                helper.getView(R.id.cb_item_check).performClick();
            }
        });
        // Registers the checkbox with the adapter so its clicks go to the item-child-click
        // listener set on the adapter.
        helper.addOnClickListener(R.id.cb_item_check);
    }
}
