/*
 * Binds PhotoFileItem entries to photo tiles, showing a thumbnail, the check state and, for video
 * items, an overlay with the file size. Toggling a tile's checkbox adjusts the running
 * selectedCount and selectedSize kept on the owning PhotoCleanActivity, stores the new state on
 * the item, redraws and calls the listener with click(0). The constructor casts the context to
 * PhotoCleanActivity, so it throws a ClassCastException when given any other context.
 */
package com.health.aimanager.manager.mainmanager.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.filemanager.other.PhotoCleanActivity;
import com.health.aimanager.manager.wxmanager.PhotoFileItem;

import java.text.DecimalFormat;
import java.util.List;

import app.cleaner.wechat.DismissListener;
import app.notify2.OnItemClickListener;
import app.util2.DeviceUtils2;
import app.util2.FileCleaner;
import app.util2.SpKeys;

public class WxPhotoAdapter extends BaseQuickAdapter<PhotoFileItem, BaseViewHolder> {

    public Context context;
    public List<PhotoFileItem> items;
    public DecimalFormat decimalFormat;
    public int selectionMode;
    public app.notify2.OnItemClickListener listener;
    public DismissListener callback;

    /**
     * The same object as context, used for the shared selection totals that every tile updates.
     */
    public PhotoCleanActivity fileManager;

    public WxPhotoAdapter(Context context, List<PhotoFileItem> items, int selectionMode, app.notify2.OnItemClickListener listener, DismissListener callback) {
        super(R.layout.qqmanager_pic_only_6_dead, items);
        this.context = context;
        this.fileManager = (PhotoCleanActivity) context;
        this.items = items;
        decimalFormat = new DecimalFormat("0.0");
        this.selectionMode = selectionMode;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public void convert(BaseViewHolder helper, final PhotoFileItem item) {
        new StringBuilder().append("item.getFilePath()==").append(item.getFilePath());
        String imagePath = item.getFilePath();

        ImageView imgView = helper.getView(R.id.iv_photo_mouth);
        // FileCleaner receives both the file path and the item's document Uri when setting the
        // thumbnail.
        FileCleaner.setImageViewForUriForAndroid11(imgView,imagePath,item.getDocumentUri(),context);
        helper.setChecked(R.id.filemanager_layoutid_head_photo_check_item_7, item.isChecked())
                .setVisible(R.id.iv_photo_checked, item.isChecked());
        // type 6 marks a video
        if (item.getType() == 6){
            helper.setVisible(R.id.v_item_video_bg, true)
                    .setVisible(R.id.videomanager_layoutid_list_text_3,true)
                    .setText(R.id.tv_wx_video_text, DeviceUtils2.formetFileSize(item.getSize(),false));
        } else {
            // Recycled holders may carry a video overlay from an earlier item, so non-video tiles
            // clear it explicitly.
            helper.setVisible(R.id.v_item_video_bg, false)
                    .setVisible(R.id.videomanager_layoutid_list_text_3, false)
                    .setText(R.id.tv_wx_video_text, "");
        }

        if(SpKeys.pendingFlagB){
            // The long-press toast is attached only if SpKeys.pendingFlagB is set when the tile is
            // bound. Returning false leaves the long press unconsumed.
            helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    Toast.makeText(context,item.getFilePath(),Toast.LENGTH_SHORT).show();
                    return false;
                }
            });
        }

        helper.getView( R.id.filemanager_layoutid_head_photo_box_item_7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The outer box forwards taps to the checkbox, so both run the listener below.
                helper.getView(R.id.filemanager_layoutid_head_photo_check_item_7).performClick();
            }
        });

        helper.getView(R.id.filemanager_layoutid_head_photo_check_item_7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A CheckBox toggles itself before its click listener runs, so this reads the new
                // state. With selected sizes of 1000 and 500, unchecking the 500 item leaves a
                // count of 1 and a size of 1000.
                boolean isChecked = ((CheckBox) helper.getView(R.id.filemanager_layoutid_head_photo_check_item_7)).isChecked();
                if (isChecked) {
                    fileManager.selectedCount++;
                    fileManager.selectedSize += item.getSize();
                } else {
                    fileManager.selectedCount--;
                    fileManager.selectedSize -= item.getSize();
                }
                // The model is updated after the totals so that the redraw binds the same state
                // the widget already shows.
                item.setChecked(isChecked);
                notifyDataSetChanged();
                if (listener != null) {
                    listener.click(0);
                }
            }
        });
    }
}
