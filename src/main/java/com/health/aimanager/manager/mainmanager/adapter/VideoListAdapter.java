/*
 * Binds a grouped list in which expandable header rows (VideoMultiItem) own video rows
 * (VideoItem), using two view types mapped to two layouts. A header tap expands or collapses its
 * group and records an animation status on the header, which the next bind reads to rotate the
 * arrow. Checkbox taps cascade between a header and its children and keep each header's selectSize
 * in step, then call the optional ChildListEventListener and rebind everything. checkALl applies
 * one state to every header in ShortVideoCleanFragment.shortVideoItems, and delete removes a row
 * relative to parentOffset.
 */
package com.health.aimanager.manager.mainmanager.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.videomanager.VideoMultiItem;
import com.health.aimanager.manager.videomanager.VideoItem;

import java.io.File;
import java.util.List;

import app.notify2.OnDeleteListener;
import app.util2.AppIconResolver;
import app.util2.ImageUtils;
import app.util2.DeviceUtils2;

import app.clean.video.ShortVideoCleanFragment;
import app.cleaner.wechat.FileOpener;

public class VideoListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements OnDeleteListener {

    public static final int TYPE_HEADER = 1;
    public static final int TYPE_VIDEO = 2;
    public Animation downAnimation, upAnimation;
    /**
     * Overwritten on every header bind, so it only refers to the arrow of the header bound most
     * recently.
     */
    public ImageView expandIcon;
    public ChildListEventListener childListEventListener;
    public Context context;
    public List<MultiItemEntity> items;
    /**
     * List index of the header whose children delete addresses; delete counts positions from the
     * row just after it.
     */
    public int parentOffset;

    public VideoListAdapter(Context ctx, List<MultiItemEntity> data) {
        super(data);

        context = ctx;
        // Kept so the child checkbox can look up its header by list index; each row's item type
        // must be TYPE_HEADER or TYPE_VIDEO to match the layouts registered below.
        items = data;

        addItemType(TYPE_HEADER, R.layout.videomanager_video_header_3);
        addItemType(TYPE_VIDEO, R.layout.videomanager_clean_video_pic_3_dead);
    }

    @Override
    public void convert(final BaseViewHolder helper, final MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_HEADER: {
                // The cast holds only because rows of TYPE_HEADER carry VideoMultiItem entries.
                final VideoMultiItem header = (VideoMultiItem) item;
                expandIcon = helper.getView(R.id.videomanager_layoutid_video_expand_3);

                helper.setText(R.id.ixlatra_layoutid_file_header_name_head_8, header.getSubTitle());
                helper.setText(R.id.videomanager_layoutid_video_size_3, DeviceUtils2.formetFileSize(header.getSize(), false));
                helper.setImageResource(R.id.videomanager_layoutid_video_icon_3, AppIconResolver.getCurrentDrawable(header.getSubTitle(), context));

                helper.setChecked(R.id.ixlatra_layoutid_file_header_app_check_8, header.isChecked());
                // The size text takes one of two fixed colors, chosen by the header's isTextColor
                // flag.
                helper.setTextColor(R.id.videomanager_layoutid_video_size_3, Color.parseColor(header.isTextColor() ? "#32bd7b" : "#999999"));

                // Status 0 sets a fixed rotation (0 when expanded, 180 when collapsed); status 1
                // or 2 plays the up or down animation once and resets to 0, so later rebinds of
                // the same header do not replay it.
                if (header.getAnimStatus() == 0) {
                    if (header.isExpanded()) {
                        expandIcon.setRotation(0);
                    } else {
                        expandIcon.setRotation(180);
                    }
                } else if (header.getAnimStatus() == 1) {
                    expandIcon.clearAnimation();
                    expandIcon.startAnimation(header.getUpAnimation());
                    header.setAnimStatus(0);
                } else if (header.getAnimStatus() == 2) {
                    expandIcon.clearAnimation();
                    expandIcon.startAnimation(header.getDownAnimation());
                    header.setAnimStatus(0);
                }

                //点击展开or收起item
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A row being removed or not yet laid out reports -1 here, and expanding
                        // or collapsing at that index would be invalid.
                        if (helper.getAdapterPosition() == -1) {
                            return;
                        }

                        if (header.isExpanded()) {
                            collapse(helper.getAdapterPosition(), false);
                            // Setting the status after collapse still works because the header is
                            // only rebound on a later layout pass. The animation is loaded on
                            // first use and cached on the header, so it exists before that bind
                            // runs.
                            header.setAnimStatus(1);
                            if (header.getUpAnimation() == null) {
                                header.setUpAnimation(AnimationUtils.loadAnimation(context, R.anim.videomanager_rotate_up_3));
                            }
                        } else {
                            expand(helper.getAdapterPosition(), false);
                            header.setAnimStatus(2);
                            if (header.getDownAnimation() == null) {
                                header.setDownAnimation(AnimationUtils.loadAnimation(context, R.anim.videomanager_rotate_down_3));
                            }
                        }
                    }
                });

                // The larger box forwards its tap to the checkbox, so both touch targets run the
                // single handler below.
                helper.getView(R.id.appmanager_layout_checkbox2_1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        helper.getView(R.id.ixlatra_layoutid_file_header_app_check_8).performClick();
                    }
                });
                //点击checkBox
                helper.getView(R.id.ixlatra_layoutid_file_header_app_check_8).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectHeader(header);
                    }
                });
                break;
            }

            case TYPE_VIDEO: {

                final VideoItem info = (VideoItem) item;

                Log.e("jmsvideo", "info1.getUrl()==" + info.getUrl());
                ImageUtils.displayImage((ImageView) helper.getView(R.id.iv_photo_mouth), "file://" + info.getUrl(), R.drawable.videomanager_default_3, context);
                helper.setChecked(R.id.filemanager_layoutid_head_photo_check_item_7, info.isChecked());
                helper.setVisible(R.id.v_item_video_bg, true).setVisible(R.id.videomanager_layoutid_list_text_3, true).setText(R.id.tv_wx_video_text, DeviceUtils2.formetFileSize(info.getSize(), false));
                // Any exception thrown while opening the file is caught and dropped, so a failed
                // open leaves the list as it was.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opened through a content URI; a device with no video player shows a
                        // toast instead of crashing on the tap.
                        try {
                            FileOpener.openFileWithIntent("video/*", context, info.getUrl());
                        } catch (Exception e) {
                        }
                    }
                });

                helper.getView(R.id.filemanager_layoutid_head_photo_box_item_7).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        helper.getView(R.id.filemanager_layoutid_head_photo_check_item_7).performClick();
                    }
                });
                helper.getView(R.id.filemanager_layoutid_head_photo_check_item_7).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The owning header is found in the adapter's grouped list by
                        // getParentPosition and cast to VideoMultiItem, so the child must sit
                        // under a header row in that list.
                        selectChild(info, (VideoMultiItem) items.get(getParentPosition(item)));
                    }
                });

                break;
            }
        }
    }

    /**
     * Toggles the header, then forces each child to the header's new state. selectSize becomes the
     * whole group size or 0. For example, checking a header of size 300 sets selectSize to 300,
     * whatever children were checked before.
     */
    public final void selectHeader(VideoMultiItem header) {
        header.setChecked(!header.isChecked());
        // Without sub-items only the header's own flag and selectSize change.
        if (header.getSubItems() != null) {
            for (VideoItem child : header.getSubItems()) {
                if (child.isChecked() != header.isChecked()) {
                    ((VideoItem)child).setChecked(header.isChecked());
                }
            }
        }

        if (header.isChecked()) {
            header.setSelectSize(header.getSize());
        } else {
            header.setSelectSize(0);
        }
        if (childListEventListener != null) {
            childListEventListener.checkNotify();
        }
        notifyDataSetChanged();
    }

    /**
     * Toggles one child and re-checks the header only when every child is checked. selectSize
     * moves by the child's size: with 100 selected, checking a 50-sized child gives 150 and
     * unchecking it again gives 100.
     */
    public final void selectChild(VideoItem child, VideoMultiItem header) {
        boolean isAllSelect = true;

        child.setChecked(!child.isChecked());

        // When the header has no sub-items, neither its checked flag nor its selectSize is
        // touched.
        if (header.getSubItems() != null) {
            for (VideoItem info : header.getSubItems()) {
                if (!info.isChecked()) {
                    isAllSelect = false;
                    break;
                }
            }

            header.setChecked(isAllSelect);

            if (child.isChecked()) {
                header.setSelectSize(header.getSelectSize() + (child.getSize()));
            } else {
                header.setSelectSize((header.getSelectSize() - (child.getSize())));
            }
            header.setSelectSize(header.getSelectSize());
        }

        if (childListEventListener != null) {
            childListEventListener.checkNotify();
        }

        notifyDataSetChanged();

    }

    /**
     * Walks the fragment's static list rather than this adapter's items, so headers are changed
     * only if that list holds them. Entries that are not VideoMultiItem, such as bare child rows,
     * are skipped and only reached through their header.
     */
    public void checkALl(boolean checkALl) {
        for (int i = 0; i < ShortVideoCleanFragment.shortVideoItems.size(); i++) {
            if (ShortVideoCleanFragment.shortVideoItems.get(i) instanceof VideoMultiItem) {
                VideoMultiItem header = (VideoMultiItem) ShortVideoCleanFragment.shortVideoItems.get(i);
                header.setChecked(checkALl);
                if (header.isChecked()) {
                    header.setSelectSize(header.getSize());
                } else {
                    header.setSelectSize(0);
                }
                if (header.getSubItems() != null) {
                    for (int k = 0; k < header.getSubItems().size(); k++) {
                        ((VideoItem) header.getSubItems().get(k)).setChecked(header.isChecked());
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void delete(int position) {
        // Removes from the data list without any notify call, so the view updates only on a later
        // notify. With parentOffset 3 and position 0, index 4 is removed: the first row after the
        // header at index 3.
        getData().remove(parentOffset + 1 + position);
    }

    public void setChildListEventListener(ChildListEventListener childListEventListener) {
        this.childListEventListener = childListEventListener;
    }

    /**
     * Called after each checkbox change, before the adapter rebinds, so a listener can refresh
     * totals shown outside the list.
     */
    public interface ChildListEventListener {
        void checkNotify();
    }
}
