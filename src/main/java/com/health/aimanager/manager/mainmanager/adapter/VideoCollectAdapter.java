/*
 * Binds a list of year header rows (view type 1, DayYearItem) and date rows (view type 11,
 * DateGroupItem), where each date row holds up to three WxManagerFileItem videos. Each of the
 * three cells is filled from the matching index of the row's item list, and any failure, such as a
 * missing index, hides that cell. Thumbnails load through Glide from the file path, but only while
 * SpKeys.enabledFlagA is set. showCheckBox decides whether each cell's check box shows. Clicks and
 * long clicks on cells and check boxes go to the child listeners set on the adapter.
 */
package com.health.aimanager.manager.mainmanager.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.health.aimanager.ibook.R;

import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.util2.SpKeys;
import app.util2.DeviceUtils2;

import app.cleaner.wechat.WxManagerFileItem;

import app.peltator.DateGroupItem;
import app.peltator.DayYearItem;

public class VideoCollectAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public Context context;
    /**
     * Holds the list passed to the constructor, the same one given to the base adapter.
     */
    public List<MultiItemEntity> items;
    /**
     * Read by convert for every cell's check box each time a row is bound.
     */
    public boolean showCheckBox = false;

    public VideoCollectAdapter(Context context, List<MultiItemEntity> items) {
        super(items);
        // Ids 1 and 11 must match the values the entities report, since convert casts to
        // DayYearItem and DateGroupItem by view type.
        addItemType(1, R.layout.picturerecovery_video_collect_head_9_dead);
        addItemType(11, R.layout.picturerecovery_video_collect_9_dead);
        this.context = context;
        this.items = items;
    }


    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 1:
                DayYearItem dayYearItem = (DayYearItem) item;
                helper.setText(R.id.tv_head_year, dayYearItem.getStringYear());
                break;
            case 11:
                final DateGroupItem dateGroupItem = (DateGroupItem) item;
                try {
                    // setGone with true shows a view and with false hides it, so each date label
                    // appears only when its string is non-empty. A failure here is ignored, and
                    // the video cells are still bound.
                    helper.setGone(R.id.wxmanager_layoutid_select_video_5_collect_big, !TextUtils.isEmpty(dateGroupItem.getStringDay()))
                            .setGone(R.id.wxmanager_layoutid_select_video_5_collect_small, !TextUtils.isEmpty(dateGroupItem.getStringMoth()))
                            .setText(R.id.wxmanager_layoutid_select_video_5_collect_big, dateGroupItem.getStringDay())
                            .setText(R.id.wxmanager_layoutid_select_video_5_collect_small, dateGroupItem.getStringMoth());
                } catch (Exception e) {
                }
                // Each row shows up to three videos; a missing one hides its cell
                try {
                    // Cell 52 shows index 0, cell 53 index 1 and cell 54 index 2. When the list is
                    // shorter, get throws and the catch hides the cell; for example, a row with
                    // two videos hides cell 54. A null list or an element of another type hides
                    // the cell the same way.
                    WxManagerFileItem wxManagerFileItem = (WxManagerFileItem) dateGroupItem.getThreeItem().get(0);
                    // Shown again explicitly, because a recycled row may have had this cell
                    // hidden.
                    helper.setVisible(R.id.wxmanager_layoutid_item_list_all_52, true);
                    // The checked overlay and the file-size label appear only for a checked video,
                    // and the check box follows showCheckBox. formetFileSize gets false as its
                    // second argument.
                    helper.setGone(R.id.v_item_video_bg_2,true).setGone(R.id.videomanager_layoutid_list_text_3_2,true)
                            .setChecked(R.id.filemanager_layoutid_head_photo_check_item_7_2, wxManagerFileItem.isChecked())
                            .setGone(R.id.filemanager_layoutid_head_photo_check_item_7_2, showCheckBox)
                            .setVisible(R.id.iv_photo_checked_2, wxManagerFileItem.isChecked())
                            .addOnClickListener(R.id.wxmanager_layoutid_item_list_all_52)
                            .addOnLongClickListener(R.id.wxmanager_layoutid_item_list_all_52)
                            .addOnClickListener(R.id.filemanager_layoutid_head_photo_check_item_7_2)
                            .setText(R.id.tv_wx_video_text_2, DeviceUtils2.formetFileSize(wxManagerFileItem.getFileSize(), false))
                            .setGone(R.id.tv_wx_video_text_2, wxManagerFileItem.isChecked());
                    // Glide gets a file URI built from the absolute path.
                    displayImage((ImageView) helper.getView(R.id.iv_photo_mouth_2), "file://" + wxManagerFileItem.getFile().getAbsolutePath(), context);
                } catch (Exception e) {
                    helper.setVisible(R.id.wxmanager_layoutid_item_list_all_52, false);
                }
                try {
                    // Same binding as the first cell, for the second video.
                    WxManagerFileItem wxManagerFileItem = (WxManagerFileItem) dateGroupItem.getThreeItem().get(1);
                    helper.setVisible(R.id.wxmanager_layoutid_item_list_all_53, true);
                    helper.setGone(R.id.v_item_video_bg_3,true).setGone(R.id.videomanager_layoutid_list_text_3_3,true)
                            .setChecked(R.id.filemanager_layoutid_head_photo_check_item_7_3, wxManagerFileItem.isChecked())
                            .setGone(R.id.filemanager_layoutid_head_photo_check_item_7_3, showCheckBox)
                            .setVisible(R.id.iv_photo_checked_3, wxManagerFileItem.isChecked())
                            .addOnClickListener(R.id.wxmanager_layoutid_item_list_all_53)
                            .addOnLongClickListener(R.id.wxmanager_layoutid_item_list_all_53)
                            .addOnClickListener(R.id.filemanager_layoutid_head_photo_check_item_7_3)
                            .setText(R.id.tv_wx_video_text_3, DeviceUtils2.formetFileSize(wxManagerFileItem.getFileSize(), false))
                            .setGone(R.id.tv_wx_video_text_3, wxManagerFileItem.isChecked());
                    displayImage((ImageView) helper.getView(R.id.iv_photo_mouth_3), "file://" + wxManagerFileItem.getFile().getAbsolutePath(), context);
                } catch (Exception e) {
                    helper.setVisible(R.id.wxmanager_layoutid_item_list_all_53, false);
                }
                try {
                    // Same binding again, for the third and last video a row can show.
                    WxManagerFileItem wxManagerFileItem = (WxManagerFileItem) dateGroupItem.getThreeItem().get(2);
                    helper.setVisible(R.id.wxmanager_layoutid_item_list_all_54, true);
                    helper.setGone(R.id.v_item_video_bg_4,true).setGone(R.id.videomanager_layoutid_list_text_3_4,true)
                            .setChecked(R.id.filemanager_layoutid_head_photo_check_item_7_4, wxManagerFileItem.isChecked())
                            .setGone(R.id.filemanager_layoutid_head_photo_check_item_7_4, showCheckBox)
                            .setVisible(R.id.iv_photo_checked_4, wxManagerFileItem.isChecked())
                            .addOnClickListener(R.id.wxmanager_layoutid_item_list_all_54)
                            .addOnLongClickListener(R.id.wxmanager_layoutid_item_list_all_54)
                            .addOnClickListener(R.id.filemanager_layoutid_head_photo_check_item_7_4)
                            .setText(R.id.tv_wx_video_text_4, DeviceUtils2.formetFileSize(wxManagerFileItem.getFileSize(), false))
                            .setGone(R.id.tv_wx_video_text_4, wxManagerFileItem.isChecked());
                    displayImage((ImageView) helper.getView(R.id.iv_photo_mouth_4), "file://" + wxManagerFileItem.getFile().getAbsolutePath(), context);
                } catch (Exception e) {
                    helper.setVisible(R.id.wxmanager_layoutid_item_list_all_54, false);
                }
                break;
        }
    }


    /**
     * Loads a thumbnail only when SpKeys.enabledFlagA is true; otherwise nothing is loaded and the
     * view keeps its current image. The same default drawable serves as placeholder and error
     * image, and any exception from the request is ignored.
     */
    public void displayImage(ImageView ImageView, String str, Context context) {
        if (SpKeys.enabledFlagA) {
            try {

                // RESOURCE disk caching stores the final processed image rather than the source
                // data, and dontAnimate shows the result without a transition.
                Glide.with(context).load(str).dontAnimate().placeholder(R.drawable.videomanager_default_3).error(R.drawable.videomanager_default_3)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(ImageView);

            } catch (Exception e) {
            }
        }
    }

    public boolean getShowCheckBox() {
        return showCheckBox;
    }

    /**
     * Only stores the mode; rows already on screen change only when they are bound again, since no
     * refresh is triggered here.
     */
    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }
}
