/*
 * Binds a list of FileInfo rows into a list view where each row shows a fixed PDF badge, the file
 * name, path, size, a formatted timestamp and a checkbox. Tapping the row opens the file through
 * FileOpener. Tapping the checkbox, or the area around it, sends the path and the new checked
 * state to the FileActionListener, then tells the listener whether the header select-all box
 * should be checked. The adapter and its list-editing methods share the items list held by
 * BaseListAdapter, and the selection flag lives on each FileInfo.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.health.aimanager.ibook.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.cleaner.wechat.FileOpener;
import app.filemanager.photo.FileInfo;
import app.util2.DeviceUtils2;

public class FileAdapter2 extends BaseListAdapter<FileInfo> {
    public Context context;
    public FileActionListener listener;

    /**
     * Callbacks from checkbox clicks in a row: unInstall receives the clicked file's path and its
     * new state, and changeHeadSelect receives whether the header select-all box should be
     * checked.
     */
    public interface FileActionListener {
        void unInstall(String path, boolean isChecked);
        void changeHeadSelect(boolean isChecked);
    }

    public FileAdapter2(Context context, List<FileInfo> itmes, FileActionListener listener) {
        super(context, itmes);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public View getItemView(final int positon, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.filemanager_deletefile_listview_item_7, null);
        }
        FileInfo fileInfo=items.get(positon);
        // A missing item or a missing title returns the view as it is, without setting any text or
        // click listeners.
        if(fileInfo==null||fileInfo.getFileTitle()==null){
            return convertView;
        }
        final RelativeLayout all_ll = findCachedView(convertView, R.id.appmanager_layout_all_uninstall_1);
        TextView file_name = findCachedView(convertView, R.id.appmanager_layout_all_uninstall_name_1);
        TextView dir = findCachedView(convertView, R.id.appmanager_layout_all_uninstall_path);
        TextView file_type = findCachedView(convertView, R.id.appmanager_layout_all_uninstall_desc_1);
        RelativeLayout filemanager_layout_deletefile_icon_colorshape_7 = findCachedView(convertView, R.id.filemanager_layout_deletefile_icon_colorshape_7);
        TextView filemanager_layout_deletefile_icon_data_7 = findCachedView(convertView, R.id.filemanager_layout_deletefile_icon_data_7);
        RelativeLayout ll_checkbox=findCachedView(convertView,R.id.ll_checkbox);
        TextView tv=findCachedView(convertView,R.id.filemanager_layout_deletefile_icon_uninstall_tv_7);
        // The cast fails if the badge background is not a GradientDrawable, and the catch then
        // leaves the badge uncolored instead of failing the whole row.
        try{
            GradientDrawable drawable= (GradientDrawable) filemanager_layout_deletefile_icon_colorshape_7.getBackground();
            drawable.setColor(context.getResources().getColor(R.color.wxmanager_textpdf_5));
        }catch (ClassCastException e){
        }
        tv.setTextColor(context.getResources().getColor(R.color.mainmanager_white_0));
        tv.setText("PDF");
        final CheckBox checkBox = (CheckBox) findCachedView(convertView, R.id.appmanager_layout_checkbox_app_1);
        file_name.setText(fileInfo.getFileTitle());
        dir.setText("路径："+fileInfo.getFilePath());
        filemanager_layout_deletefile_icon_data_7.setText(stringToDate(fileInfo.getDate()));
        file_type.setText(""+ DeviceUtils2.formetFileSize(fileInfo.getFileSize(), false));
        // The checkbox copies the stored FileInfo flag each time the row is bound, so a recycled
        // row shows the state of its new position.
        checkBox.setChecked(items.get(positon).isChecked());
        ll_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // performClick toggles the checkbox and runs its click listener below, so a tap on
                // the wider area acts like a tap on the box itself.
                checkBox.performClick();
            }
        });
        all_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is read from items when the tap happens, so the path comes from
                // whatever item is at this position at that moment.
                FileOpener.viewFile(context,String.valueOf(new File(items.get(positon).getFilePath())));
            }
        });
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // unInstall is called before the scan below, so the scan sees any change the
                // listener makes to the items' checked flags.
                listener.unInstall(items.get(positon).getFilePath(),checkBox.isChecked());
                if (!checkBox.isChecked()) {
                    listener.changeHeadSelect(false);
                } else {
                    if (items.size() > 0) {
                        boolean isnotSelect=false;
                        // The header is set to checked only when every item reports checked. For
                        // three items with one unchecked, false is sent once and true is never
                        // sent. The loop does not stop early, so two unchecked items send false
                        // twice.
                        for (FileInfo item:items){
                            if(!item.isChecked()){
                                listener.changeHeadSelect(false);
                                isnotSelect=true;
                            }
                        }
                        if(!isnotSelect){
                            listener.changeHeadSelect(true);
                        }
                    }
                }
            }
        });
        return convertView;
    }
    /**
     * Neither add nor selectAll calls notifyDataSetChanged, unlike removeItem, so callers must
     * refresh the view themselves.
     */
    public void add(FileInfo data) {
        this.items.add(data);
    }
    /**
     * remove(Object) drops only the first equal entry, so a duplicate stays in the list.
     */
    public void removeItem(FileInfo data) {
        if (this.items.contains(data)) {
            this.items.remove(data);
            this.notifyDataSetChanged();
        }
    }
    public void selectAll(boolean isSelect) {
        if (this.items.size() > 0) {
            for (FileInfo data : this.items) {
                data.setChecked(isSelect);
            }
        }
    }
    /**
     * time is in seconds and is multiplied by 1000 to get the milliseconds that Date expects, so
     * 90 becomes 90000 ms. The text is formatted in the device's default time zone.
     */
    public static String stringToDate(Long time) {
        Date date = new Date(time * 1000);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String format = simpleDateFormat.format(date);
        return format;
    }

}
