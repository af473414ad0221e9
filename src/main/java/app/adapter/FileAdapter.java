/*
 * Binds file records to list rows that show the title, path, formatted size and a date/time
 * string, beside a colored "XLS" badge. Tapping a row opens the file through FileOpener. Tapping
 * its checkbox reports the file path and the new state to the FileActionListener. After each tap
 * the adapter also tells the listener whether every record is checked, so a header "select all"
 * control can follow. Records live in the items list inherited from BaseListAdapter; add,
 * removeItem and selectAll change it, and only removeItem redraws.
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

import com.health.aimanager.ibook.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.cleaner.wechat.FileOpener;
import app.filemanager.photo.FileInfo;
import app.util2.DeviceUtils2;

public class FileAdapter extends BaseListAdapter<FileInfo> {
    public FileActionListener listener;

    public Context context;

    public FileAdapter(Context context, List<FileInfo> data, FileActionListener listener) {
        super(context, data);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (vi == null) {
            vi = inflater.inflate(R.layout.filemanager_deletefile_listview_item_7,
                    null);
        }
        final FileInfo info = (FileInfo) items.get(position);
        // A null record or title returns the view unbound, so a recycled row keeps its earlier
        // content.
        if (info == null || info.getFileTitle() == null) {
            return vi;
        }
        RelativeLayout line = (RelativeLayout) findCachedView(vi,
                R.id.appmanager_layout_all_uninstall_1);
        TextView appName = (TextView) findCachedView(vi,
                R.id.appmanager_layout_all_uninstall_name_1);
        TextView dateView = (TextView) findCachedView(vi,
                R.id.appmanager_layout_all_uninstall_path);
        TextView using = (TextView) findCachedView(vi,
                R.id.appmanager_layout_all_uninstall_desc_1);

        RelativeLayout bgColorShape = (RelativeLayout) this.findCachedView(vi,R.id.
                filemanager_layout_deletefile_icon_colorshape_7);

        TextView timeView = (TextView) this.findCachedView(vi,R.id.filemanager_layout_deletefile_icon_data_7);//添加时间的
        RelativeLayout checkboxRL7 = (RelativeLayout) this.findCachedView(vi,R.id.ll_checkbox);

        TextView tvBgShape = (TextView) this.findCachedView(vi,R.id.filemanager_layout_deletefile_icon_uninstall_tv_7);

        //xls图标
        try{
            // The badge color is set on the background drawable. A background of another drawable
            // type raises ClassCastException, which is caught, and the badge then keeps its layout
            // color.
            GradientDrawable gd = (GradientDrawable)bgColorShape.getBackground();
            gd.setColor(context.getResources().getColor(R.color.wxmanager_textxls_5));
        }catch (ClassCastException e){

        }

        // Every row gets the same badge text and colors; nothing here depends on the file itself.
        tvBgShape.setTextColor(context.getResources().getColor(R.color.mainmanager_white_0));
        tvBgShape.setText("XLS");

        CheckBox itemCheck = (CheckBox) findCachedView(vi,
                R.id.appmanager_layout_checkbox_app_1);

        appName.setText(info.getFileTitle());//标题
        dateView.setText("路径：" + info.getFilePath());//路径

        timeView.setText(stringToDate(info.getDate()));//时间是秒 ，需要转换成 毫秒，然后在转换成 yyyy-mm-dd hh:mm:ss

        using.setText(""+ DeviceUtils2.formetFileSize(info.getFileSize(),false));//大小

        // The checkbox is reset from the model each bind because recycled rows keep their previous
        // state.
        itemCheck.setChecked(items.get(position).isChecked());

        checkboxRL7.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The surrounding area forwards its tap to the checkbox so both paths run
                        // one handler.
                        itemCheck.performClick();
                    }
                }
        );
        // 事件
        line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e("数据","这个地方点击item开始查看文件了");

                // Round-tripping through File gives the path in File's normalized form, so
                // "/sdcard//a.xls" is passed on as "/sdcard/a.xls".
                FileOpener.viewFile(context, new File(items.get(position).getFilePath()).toString());
            }
        });
        itemCheck.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The file path is passed in the parameter named pkgName. The header logic below
                // matches the app list: it sends true only when no record is unflagged and false
                // once per unflagged record.
                listener.unInstall(items.get(position).getFilePath(), itemCheck.isChecked()); //选中
                if (itemCheck.isChecked()) {

                    if (items.size() > 0) {
                        boolean flag = false;
                        for (FileInfo item : items) {
                            if (item.isChecked() == false) {
                                flag = true;
                                listener.changeHeadSelect(false);
                            }
                        }
                        if (flag == false) {
                            listener.changeHeadSelect(true);
                        }
                    }
                } else {
                    listener.changeHeadSelect(false);
                }
            }
        });
        return vi;
    }

    /**
     * Appends without notifying, so the caller must refresh the list for the row to appear.
     */
    public void add(FileInfo info) {
        items.add(info);
    }

    /**
     * Matching uses equals, and the list redraws only if something was removed.
     */
    public void removeItem(FileInfo item) {
        if (items.contains(item)) {
            items.remove(item);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Only the model flags change; visible checkboxes update on the next bind.
     */
    public void selectAll(boolean flag) {
        if (items.size() > 0) {
            for (FileInfo info : items) {
                info.setChecked(flag);
            }
        }
    }

    public interface FileActionListener {
        void unInstall(String pkgName, boolean isSelect);

        void changeHeadSelect(boolean flag);
    }

    /**
     * Converts a seconds value to milliseconds and formats it in the device's default time zone.
     * For example, 1 becomes 1000 ms, which is one second after the epoch in local time. A null
     * argument throws on unboxing.
     */
    public static String stringToDate(Long s){
        String res;
        long lt = (long) ( s * 1000L);
        Date d = new Date(lt);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        res = sdf.format(d);
        return res;
    }

}
