/*
 * Binds each FileInfoItem to a row of the large-file list, filling in the checkbox state, file
 * name, content text, absolute path, formatted size and a file icon. The row's ripple view and
 * checkbox are registered as child clicks, so the screen that owns this adapter decides what a tap
 * does. The outer checkbox container only forwards its taps to the checkbox. The list given to the
 * constructor is the same reference handed to the base adapter and kept in items.
 */
package com.health.aimanager.manager.mainmanager.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.filemanager.FileInfoItem;

import java.util.List;

import app.util2.DeviceUtils2;
import app.util2.FileCleaner;

/**
 * 大文件的适配器
 */
public class BigFileAdapter extends BaseQuickAdapter<FileInfoItem, BaseViewHolder> {

    public List<FileInfoItem> items;

    public BigFileAdapter(Context context, List<FileInfoItem> items) {
        super(R.layout.filemanager_elvifen_manager_7, items);
        mContext = context;
        this.items = items;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void convert(BaseViewHolder helper, FileInfoItem item) {
        String desc;
        helper.setChecked(R.id.appmanager_layout_checkbox_app_1,
                item.isChecked())//state
                .setText(R.id.filemanager_layout_elvifen_name_app_7, "文件名:" + item.getFile().getName())
                .setText(R.id.filemanager_layout_elvifen_desc_7, item.getContent())
                .setText(R.id.filemanager_layout_elvifen_path, "路径:" + item.getFile().getAbsolutePath());
        // The description text gets the warning color on every path: when content is null, when it
        // mentions DCIM and when it does not.
        if (item.getContent() != null) {
            if (item.getContent().contains("DCIM")) {
                desc = "DCIM...";
                desc += item.getFile().getName();
                helper.setTextColor(R.id.filemanager_layout_elvifen_desc_7, mContext.getResources().getColor(R.color.warning_tip));
            } else {
                helper.setTextColor(R.id.filemanager_layout_elvifen_desc_7, mContext.getResources().getColor(R.color.warning_tip));
            }
        } else {
            helper.setTextColor(R.id.filemanager_layout_elvifen_desc_7, mContext.getResources().getColor(R.color.warning_tip));
        }
        // Ids passed to addOnClickListener are reported to the base adapter's item-child click
        // listener rather than handled here, so toggling the item is up to the owning screen.
        helper.addOnClickListener(R.id.filemanager_layout_elvifen_rip_view_7)
                .addOnClickListener(R.id.appmanager_layout_checkbox_app_1)

                .setText(R.id.filemanager_layout_elvifen_size_7, DeviceUtils2.formetFileSize(item.getFile().length(), false));

        // Performing a click on the checkbox toggles it and then fires its child-click listener,
        // so a tap on the larger box acts the same as a tap on the box itself.
        helper.getView(R.id.appmanager_layout_checkbox2_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                helper.getView(R.id.appmanager_layout_checkbox_app_1).performClick();
            }
        });
        // FileCleaner picks and sets the icon from the file itself, so rows need no per-type code
        // here.
        ImageView iv_icon = helper.getView(R.id.videomanager_layoutid_list_icon_3);
        FileCleaner.showIconByFile(iv_icon, item.getFile());
    }
}
