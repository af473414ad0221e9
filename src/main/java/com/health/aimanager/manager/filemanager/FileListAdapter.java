/*
 * Binds FileInfoItem rows for the file browser: name, icon, a line with the size or entry count
 * plus the modified time, and warning and info text. A tap opens a file or pushes a
 * FileListFragment for a folder. Once checkboxes are shown, a tap toggles the row's checkbox
 * instead. A long press marks the row checked and turns checkboxes on for every item in the shared
 * list. Row taps and the checkbox container both forward to the checkbox's own click, so
 * tap-driven check changes are stored in one listener, which then calls click(-1).
 */
package com.health.aimanager.manager.filemanager;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.health.aimanager.ibook.R;

import java.text.SimpleDateFormat;
import java.util.List;

import app.notify2.OnItemClickListener;
import app.filemanager.photo.FileListFragment;
import app.util2.DeviceUtils2;
import app.util2.FileCleaner;
import app.util2.FileUtils;

public class FileListAdapter extends BaseQuickAdapter<FileInfoItem, BaseViewHolder> {

    public Context context;
    public app.notify2.OnItemClickListener callback;
    public List<FileInfoItem> files;
    public FileManagerActivity activity;

    /**
     * The context is cast to FileManagerActivity, so the adapter can only be built from that
     * activity; any other Context throws ClassCastException. files is the same list the adapter
     * displays, so flags changed through it appear on the next refresh.
     */
    public FileListAdapter(Context context, List<FileInfoItem> data, app.notify2.OnItemClickListener listener) {
        super(R.layout.filemanager_list_file_manager_7, data);
        this.context = context;
        this.activity = (FileManagerActivity) context;
        this.files = data;
        this.callback = listener;
    }

    @Override
    public void convert(final BaseViewHolder helper, final FileInfoItem item) {

        // For a folder whose listFiles returns null, the expression yields the number 0, giving
        // 0个文件 without the 含有 prefix. A folder with 3 entries reads 含有3个文件, followed by the
        // modified time. A file shows its formatted size before the time instead.
        helper.setGone(R.id.appmanager_layout_checkbox2_1, item.isShowCheckBox())
                .setChecked(R.id.appmanager_layout_checkbox_app_1, item.isChecked())
                .setText(R.id.filemanager_layout_elvifen_name_app_7,item.getFile().getName())
                .setText(R.id.filemanager_layout_elvifen_desc_7, item.getFile().isDirectory() ?
                        (item.getFile().listFiles() == null ? 0 : "含有" + item.getFile().listFiles().length) + "个文件    " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(item.getFile().lastModified()) :
                        DeviceUtils2.formetFileSize(item.getFile().length(), false) + "    " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(item.getFile().lastModified()))
                .setText(R.id.filemanager_warning, item.getWarning())
                .setText(R.id.filemanager_info, item.getInfo())
                .setGone(R.id.filemanager_info, item.isShowInfo());
        FileCleaner.showIconByFile((ImageView) helper.getView(R.id.videomanager_layoutid_list_icon_3), item.getFile());
        helper.getView(R.id.filemanager_layout_elvifen_rip_view_7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isShowCheckBox()) {
                    helper.getView(R.id.appmanager_layout_checkbox_app_1).performClick();
                } else {
                    if (item.getFile().isFile()) {
                        // While the activity's action is copyFile, tapping a file does nothing
                        // instead of opening it.
                        if (activity != null && "copyFile".equals(activity.action)) return;
                        FileUtils.openFile(context, item.getFile());
                    } else {
                        // A folder opens as a new FileListFragment for its absolute path, and that
                        // fragment is also recorded as the activity's currentFragment.
                        FileListFragment fileListFragment = new FileListFragment();
                        fileListFragment.setCurrentPath(item.getFile().getAbsolutePath());

                        activity.addFragment(fileListFragment, item.getFile().getAbsolutePath());

                        activity.currentFragment = fileListFragment;
                    }
                }
            }
        });


        helper.getView(R.id.filemanager_layout_elvifen_rip_view_7).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long press does nothing in copyMode 2. Otherwise it checks this item and shows
                // checkboxes on every row, not only this one.
                if (activity.copyMode == 2) return false;
                item.setChecked(true);
                for (int i = 0; i < files.size(); i++) {
                    files.get(i).setShowCheckBox(true);
                }
                // The copy and delete actions are shown only when entering selection mode from
                // copyMode 0.
                if (activity != null && activity.copyMode == 0) {
                    activity.showCopyAndDelete();
                }

                // Passes -1 in place of a row position. notifyDataSetChanged then redraws every
                // row, because every item's checkbox flag just changed.
                if (callback != null) callback.click(-1);
                notifyDataSetChanged();
                return false;
            }
        });

        helper.getView(R.id.appmanager_layout_checkbox2_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.getView(R.id.appmanager_layout_checkbox_app_1).performClick();
            }
        });

        helper.getView(R.id.appmanager_layout_checkbox_app_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CheckBox toggles itself before its click listener runs, so isChecked already
                // holds the new state. Only this row is redrawn.
                CheckBox checkBox = (CheckBox) helper.getView(R.id.appmanager_layout_checkbox_app_1);
                boolean isChecked = checkBox.isChecked();
                item.setChecked(isChecked);
                notifyItemChanged(helper.getLayoutPosition());
                if (callback != null) callback.click(-1);
            }
        });
    }

}
