/*
 * Binds a two-level list of date headers (type 1) and photo rows (type 12) into recycled views. On
 * the first bind, convert captures resources, the package name and a 12dp margin for reuse. For a
 * row, it fills slots numbered from 1 by building view-id names with the slot number as suffix,
 * resolved through the idCache-backed getResourceId. Slots after the last photo, up to the fourth,
 * are hidden and lose their click listener. Taps on a picture or its checkbox go to
 * onPicClickListener with a flag saying which one fired, and rows get top or bottom margin by
 * their place among their header's children.
 */
package com.health.aimanager.manager.filemanager.picturerecovery;

import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.health.aimanager.ibook.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.peltator.PhotoItem;
import app.peltator.PhotoRowItem;

import dialog.DensityUtils;

import app.util2.ImageUtils;

public class PictureRecoveryAdapter
        extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public int itemMargin = 0;
    /**
     * Maps a view name to the id from getIdentifier. A 0 result for a name that is not found is
     * cached as well.
     */
    public Map<String, Integer> idCache = new HashMap<>();
    public Resources resources;
    public String packageName;

    /**
     * Asks Resources only on a cache miss, so a name such as "recycler_position2" is resolved once
     * and then reused for every later row.
     */
    public final int getResourceId(String name) {
        if (idCache.get(name) != null) {
            return idCache.get(name);
        }
        int id = resources
                .getIdentifier(name, "id", packageName);
        idCache.put(name, id);
        return id;
    }

    /**
     * @param data 数据
     */
    public PictureRecoveryAdapter(List<MultiItemEntity> data) {
        super(data);
        // 1：日期头部，12：图片行
        addItemType(1, R.layout.picturerecovery_pic_recycler_head_9);
        addItemType(12,
                R.layout.picturerecovery_pic_recycler_row_9_dead);

    }

    @Override
    public void convert(BaseViewHolder helper,
                           MultiItemEntity item) {
        // These three start unset and are filled from mContext on the first bind, then reused for
        // every later bind.
        if (resources == null) {
            resources = mContext.getResources();
        }
        if (packageName == null) {
            packageName = mContext.getPackageName();
        }
        if (itemMargin == 0) {
            itemMargin = DensityUtils.dip2px(mContext, 12);
        }

        if (item.getItemType() == 1) {
            // The type check alone does not guarantee the class, so the cast is guarded.
            if (item instanceof PictureHeadItem) {
                PictureHeadItem headItem = (PictureHeadItem) item;
                // These ids are registered as child clicks and are handled through the adapter's
                // child-click callback, not here.
                helper.addOnClickListener(R.id.ll_head_root);
                helper.addOnClickListener(R.id.picturerecovery_layoutid_pic_head_checkbox_ok_9);
                helper.setChecked(R.id.picturerecovery_layoutid_pic_head_all_9,
                        headItem.checked);
                helper.setText(R.id.filemanager_layoutid_file_search_date_7,
                        headItem.date);
            }
        } else if (item.getItemType() == 12 && item instanceof PhotoRowItem) {
            PhotoRowItem itemViewModel = (PhotoRowItem) item;
            int n = 0;
            // Slots are numbered from 1, so photo index 0 fills the views ending in "1".
            for (; n < itemViewModel.photos.size(); n++) {
                bindPictureItem(helper, n + 1, true,
                        itemViewModel.photos.get(n));
                Log.e("jms","itemViewModel.pictures.get(n)=="+itemViewModel.photos.get(n));
                bindDeadPictureRow(helper, itemViewModel.photos.get(n),
                        n + 1);
            }

            // n continues from the photo count. With 2 photos, n starts at 2 and slots 3 and 4 are
            // hidden, so a recycled view keeps none of a previous row's pictures.
            for (; n < 4; ) {
                n++;
                bindPictureItem(helper, n, false, null);
            }

            //重新布局margin
            int pos = getParentPosition(item);
            // The cast assumes every row's parent entry is a PictureHeadItem.
            PictureHeadItem head = (PictureHeadItem) getData().get(pos);
            int index = head.getSubItems().indexOf(item);
            ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) helper.getView(R.id.recycler_layout_id).getLayoutParams();
            // A lone child gets both margins. With 3 children, index 0 gets top only, index 1 gets
            // none and index 2 gets bottom only.
            if (index == 0 && index == head.getSubItems().size() - 1) {
                params.topMargin = params.bottomMargin = itemMargin;
            } else if (index == 0) {
                params.topMargin = itemMargin;
                params.bottomMargin = 0;
            } else if (index == head.getSubItems().size() - 1) {
                params.topMargin = 0;
                params.bottomMargin = itemMargin;
            } else {
                params.topMargin = 0;
                params.bottomMargin = 0;
            }

        }
    }

    /**
     * The slot root may be absent from the layout, which getView reports as null, so it is
     * skipped. Visible slots get a fresh listener that captures this photo.
     */
    public final void bindPictureItem(
                                 BaseViewHolder holder, int imgIndex,
                                 boolean isVisible, PhotoItem photo) {
        int recyclerViewid = getResourceId("recycler_position" + imgIndex);
        View rootView = holder.getView(recyclerViewid);

        if (rootView != null) {
            holder.setVisible(recyclerViewid, isVisible);

            if (isVisible) {
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onPicClickListener != null) {
                            // false marks a tap on the picture itself.
                            onPicClickListener.onPicClick(photo,
                                    false);
                        }
                    }
                });
            } else {
                rootView.setOnClickListener(null);
            }
        }
    }

    // 已删除模式
    public final void bindDeadPictureRow(BaseViewHolder holder,
                                    final PhotoItem picture, int index) {
        // All five views of a slot share the same numeric suffix. Selection drives both the dark
        // overlay and the checked state.
        int picId = getResourceId("recycler_pic_dead" + index);
        int timeId = getResourceId("recycler_time_dead" + index);
        int darkId = getResourceId("recycler_dark_dead" + index);
        int checkboxId = getResourceId("recycler_checkbox_dead" + index);
        int pictureId = getResourceId("recycler_picture_dead" + index);

        ImageUtils.displayImage((ImageView) holder.getView(picId),
                picture.path, R.drawable.videomanager_default_3,mContext);

        holder.setText(timeId, picture.name);
        holder.setVisible(darkId, picture.selected);
        holder.setChecked(pictureId, picture.selected);

        holder.getView(checkboxId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onPicClickListener != null) {
                    // true marks a tap on the slot's checkbox.
                    onPicClickListener.onPicClick(picture,
                            true);
                }
            }
        });
    }

    /**
     * May stay null. Clicks are then ignored.
     */
    public OnPicClickListener onPicClickListener;

    public OnPicClickListener getOnPicClickListener() {
        return onPicClickListener;
    }

    public void setOnPicClickListener(OnPicClickListener onPicClickListener) {
        this.onPicClickListener = onPicClickListener;
    }

    public interface OnPicClickListener {
        void onPicClick(PhotoItem pictrue,
                        boolean statusDelete);
    }
}
