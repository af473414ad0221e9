/*
 * Binds installed-app records to list rows that show the app's icon, name, formatted size and
 * package name, each with a checkbox and a tap target that opens the system's app details screen.
 * Rows are read from the items list inherited from BaseListAdapter. Checkbox taps go to the
 * AppActionListener with the package name and the new checked state. After each tap the adapter
 * also tells the listener whether every record is now checked, so a header "select all" control
 * can follow. removeItem and selectAll change that list, and only removeItem triggers a redraw.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.health.aimanager.ibook.R;

import java.util.List;

import app.clean.ui2.ApkInfo;
import app.util2.FileCleaner;

public class AppAdapter extends BaseListAdapter<ApkInfo> {

    /**
     * Receives every checkbox change; the click handler calls it without a null check, so it must
     * be set before any row is tapped.
     */
    public AppActionListener listener;
    public Context context;

    /**
     * The context is kept for icon lookup, size formatting, string resources and starting the
     * settings activity.
     */
    public AppAdapter(Context context, List<ApkInfo> data,
                      AppActionListener listener) {
        super(context, data);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public View getItemView(final int position, View convertView,
                            ViewGroup parent) {
        View vi = convertView;
        // A recycled row is reused and rebound; only a null convertView inflates a new one.
        if (vi == null) {
            vi = inflater.inflate(R.layout.appmanager_uninstall_listview_item_1,
                    null);
        }
        ApkInfo info = (ApkInfo) items.get(position);
        // A null record or package name returns the view unbound, so a recycled row keeps whatever
        // the previous row put in it.
        if (info == null || info.getPackName() == null) {
            return vi;
        }
        RelativeLayout line = (RelativeLayout) findCachedView(vi,
                R.id.appmanager_layout_all_uninstall_1);

        RelativeLayout linenothing = (RelativeLayout) findCachedView(vi,
                R.id.appmanager_layout_all_uninstall_nothing_nothing_1);

        ImageView logo = (ImageView) findCachedView(vi,
                R.id.appmanager_layout_all_uninstall_icon_1);
        TextView appName = (TextView) findCachedView(vi,
                R.id.appmanager_layout_all_uninstall_name_1);
        TextView using = (TextView) findCachedView(vi,
                R.id.appmanager_layout_all_uninstall_desc_1);
        TextView totalMemory = (TextView) findCachedView(vi,
                R.id.appmanager_layout_all_uninstall_allsize_1);
        TextView appPkgInfo = (TextView) findCachedView(vi,
                R.id.appmanager_layout_all_uninstall_run_1);

        CheckBox itemCheck = (CheckBox) findCachedView(vi,
                R.id.appmanager_layout_checkbox_app_1);
        // 标题文案
        logo.setImageDrawable(FileCleaner.getAppIconFromPackageName(context, info.getPackName()));
        appName.setText(info.getAppName());
        using.setText("大小：" + Formatter.formatFileSize(context, info.getSize()));
        totalMemory.setText("应用详情：" + context.getString(R.string.appmanager_notity_click_look_1));
        // 应用包名
        appPkgInfo.setVisibility(View.VISIBLE);
        appPkgInfo.setText("包名：" + info.getPackName());
        // The checkbox is reset from the model on every bind because a recycled row still carries
        // the previous row's checked state.
        itemCheck.setChecked(items.get(position).isChecked());

        // CheckBox
        linenothing.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The blank area forwards its tap to performClick, so the checkbox toggles and
                // runs the same handler as a direct tap.
                itemCheck.performClick();
            }
        });

        itemCheck.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // isChecked() already reflects the new state. The ApkInfo flag is not changed
                // here, so the all-selected scan relies on the listener updating it.
                listener.unInstall(items.get(position).getPackName(),
                        itemCheck.isChecked());
                // The model flags are scanned only when a row becomes checked. For example, if
                // records A and B are both flagged, the loop finds nothing unchecked and the
                // header is set to true. If B is unflagged, changeHeadSelect(false) is sent once
                // for each unflagged record.
                if (itemCheck.isChecked()) {

                    if (items.size() > 0) {
                        boolean flag = false;
                        for (ApkInfo item : items) {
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
                    // Unchecking any single row always clears the header selection.
                    listener.changeHeadSelect(false);
                }
            }
        });
        // 事件
        line.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                try {
                    // Opens the system app details page for this package through a "package:" URI.
                    // Any exception, such as no activity to handle the intent, is swallowed, so
                    // the tap then does nothing.
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    Uri uri = Uri.parse("package:" + info.getPackName());
                    intent.setData(uri);
                    context.startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
        return vi;
    }

    /**
     * Matching uses the record's equals. The list is redrawn only when an item was actually
     * removed.
     */
    public void removeItem(ApkInfo item) {
        if (items.contains(item)) {
            items.remove(item);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Only the flags change here; the caller must refresh the list before visible checkboxes show
     * the new state.
     */
    public void selectAll(boolean flag) {
        if (items.size() > 0) {
            for (ApkInfo info : items) {
                info.setChecked(flag);
            }

        }
    }

    public interface AppActionListener {
        void unInstall(String pkgName, boolean isSelect);

        void changeHeadSelect(boolean flag);
    }

}
