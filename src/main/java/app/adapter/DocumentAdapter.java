/*
 * Binds document FileInfo rows into list items that show title, path, date and formatted size,
 * with one checkbox per row. A tap on the checkbox area is forwarded to the checkbox. Its handler
 * reports the file path and the new state through DocumentActionListener, then works out whether
 * the header select-all control should read as on or off. A tap on the row itself opens the file
 * through FileOpener. The item list lives in the base adapter: add and selectAll change it without
 * refreshing, while removeItem refreshes.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cleaner.wechat.FileOpener;
import app.filemanager.photo.FileInfo;
import app.util2.DeviceUtils2;

import com.health.aimanager.ibook.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DocumentAdapter extends BaseListAdapter<FileInfo> {

    public Context context;
    /**
     * Receives every checkbox change: first unInstall with the path and new state, then one or
     * more changeHeadSelect calls.
     */
    public DocumentActionListener actionListener;

    public DocumentAdapter(Context context, List<FileInfo> items, DocumentActionListener documentActionListener) {
        super(context, items);
        this.context = context;
        this.actionListener = documentActionListener;
    }

    public interface DocumentActionListener {
        void changeHeadSelect(boolean isAllSelect);

        void unInstall(String path, boolean isUnInstall);
    }

    /**
     * Treats the value as seconds since the epoch and multiplies by 1000 for Date. For example, 60
     * becomes 60000 ms, one minute past the epoch, printed in the device's default time zone. A
     * null argument cannot be unboxed and throws.
     */
    public static String stringToDate(Long lt) {
        Date date = new Date(lt * 1000);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(date);
    }


    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView =
                    inflater.inflate(R.layout.filemanager_deletefile_listview_item_7, null);
        }
        FileInfo info = items.get(position);
        RelativeLayout updaterootAppLayout;
        TextView tvAppName,  versionNameTv, appSizeTv;
        RelativeLayout colorRootShapeLayout;
        TextView appDateTv;
        RelativeLayout clickRootLayout;
        CheckBox uninstallBtn;
        TextView uninstallTextView;
        // Rows whose item or title is null are returned unbound, so a recycled view keeps its
        // previous text and listeners.
        if (info != null && info.getFileTitle()!= null) {
            updaterootAppLayout = findCachedView(convertView,
                    R.id.appmanager_layout_all_uninstall_1);
            tvAppName = findCachedView(convertView,
                    R.id.appmanager_layout_all_uninstall_name_1);
            versionNameTv = findCachedView(convertView,
                    R.id.appmanager_layout_all_uninstall_path);
            appSizeTv = findCachedView(convertView,
                    R.id.appmanager_layout_all_uninstall_desc_1);
            colorRootShapeLayout = findCachedView(convertView, R.id.filemanager_layout_deletefile_icon_colorshape_7);
            appDateTv = findCachedView(convertView, R.id.filemanager_layout_deletefile_icon_data_7);
            clickRootLayout = findCachedView(convertView,
                    R.id.ll_checkbox);
            uninstallBtn = findCachedView(convertView,
                    R.id.appmanager_layout_checkbox_app_1);

            uninstallTextView = findCachedView(convertView, R.id.filemanager_layout_deletefile_icon_uninstall_tv_7);


            // The background is recoloured only when it is a GradientDrawable; any other drawable
            // type is left as it is.
            try {
                GradientDrawable appDrawable = (GradientDrawable) colorRootShapeLayout
                        .getBackground();
                appDrawable.setColor(context.getResources().getColor(R.color.wxmanager_textdoc_5)); // 设置颜色
            } catch (ClassCastException e) {
            }

            uninstallTextView.setTextColor(context.getResources().getColor(R.color.mainmanager_white_0));
            uninstallTextView.setText("DOC");

            tvAppName.setText(info.getFileTitle());
            versionNameTv.setText("路径：" + info.getFilePath());
            appDateTv.setText(stringToDate(info.getDate()));
            appSizeTv.setText(
                    "" + DeviceUtils2.formetFileSize(info.getFileSize(), false));

            uninstallBtn.setChecked(items.get(position).isChecked());


            // The wider checkbox area forwards to the checkbox, so both taps toggle it and run the
            // same listener below.
            clickRootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uninstallBtn.performClick();
                }
            });


            updaterootAppLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.e("数据", "这个地方点击item开始查看文件了");

                    //点击事件区
                    FileOpener.viewFile(context, String.valueOf(new File(items.get(position).getFilePath())));
                }
            });


            // performClick has already toggled the box before this runs, so isChecked here is the
            // new state.
            uninstallBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.unInstall(items.get(position).getFilePath(), uninstallBtn.isChecked());


                    // The header is set off at once when this box was cleared; otherwise every
                    // item's flag is scanned, and unInstall has already run by then.
                    if (!uninstallBtn.isChecked()) {

                        actionListener.changeHeadSelect(false);
                    } else {
                        //这里防止头部全选按钮显示出错，头部按钮按照每个按钮自动判断
                        if (items.size() > 0) {
                            boolean bo = false;
                            // changeHeadSelect(false) fires once per unchecked item, so it may be
                            // called several times. true is sent only when no item is unchecked,
                            // e.g. 3 of 3 checked. An empty list sends nothing.
                            for (FileInfo info1 : items) {
                                if (!info1.isChecked()) {
                                    actionListener.changeHeadSelect(false);
                                    bo = true;
                                }
                            }
                            if (!bo) {

                                actionListener.changeHeadSelect(true);
                            }
                        }
                    }
                }
            });

        }


        return convertView;
    }

    /**
     * Appends without notifyDataSetChanged, so the caller must refresh the list before the new row
     * appears.
     */
    public void add(FileInfo fileInfo) {
        items.add(fileInfo);
    }


    /**
     * Removes the first equal item and refreshes only when one was found; an absent item changes
     * nothing.
     */
    public void removeItem(FileInfo info) {
        if (items.contains(info)) {
            items.remove(info);
            notifyDataSetChanged();
        }
    }

    /**
     * Sets every item's flag but does not refresh, so visible checkboxes change only when the list
     * is next redrawn.
     */
    public void selectAll(boolean isSelect) {
        if (items.size() > 0) {
            for (FileInfo fileInfo : items) {
                fileInfo.setChecked(isSelect);

            }
        }
    }
}
