/*
 * Binds each ApkInfo to a row showing icon, name, formatted size, package name and a checkbox.
 * Checkbox taps go to an UninstallListener together with a flag telling whether every item is
 * checked, so a header select-all control can follow. Tapping the inner row area forwards to the
 * checkbox, and tapping the outer layout opens the system app-details screen for that package.
 * selectAll changes only item flags without redrawing, so the owner must call notifyDataSetChanged
 * afterwards.
 */
package app.uninstall.adapter;

import app.clean.ui2.ApkInfo;
import app.util2.FileCleaner;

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

import com.health.aimanager.R;

import java.util.List;

public class UninstallListAdapter extends BaseListAdapter<ApkInfo> {

    private Context context;
    private UninstallListener listener;

    public UninstallListAdapter(Context context, List<ApkInfo> items,
                                UninstallListener listener) {

        super(context, items);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the layout params of the item XML root are ignored.
            // Reused rows skip inflation and rely on the tag cache from findViewCached.
            convertView = inflater.inflate(R.layout.appmanager_uninstall_listview_item_1, null);
        }
        ApkInfo appInfo = items.get(position);
        // A row whose item is null or has no package name is returned unbound, so a recycled view
        // keeps the previous row's content and listeners.
        if (appInfo != null && appInfo.getPackName() != null) {
            final RelativeLayout layout = (RelativeLayout) findViewCached(convertView, R.id.appmanager_layout_all_uninstall_1);
            final RelativeLayout click_select = (RelativeLayout) findViewCached(convertView, R.id.appmanager_layout_all_uninstall_nothing_nothing_1);
            ImageView icon = (ImageView) findViewCached(convertView, R.id.appmanager_layout_all_uninstall_icon_1);
            TextView name = (TextView) findViewCached(convertView, R.id.appmanager_layout_all_uninstall_name_1);
            TextView desc = (TextView) findViewCached(convertView, R.id.appmanager_layout_all_uninstall_desc_1);
            TextView detail = (TextView) findViewCached(convertView, R.id.appmanager_layout_all_uninstall_allsize_1);
            TextView pack = (TextView) findViewCached(convertView, R.id.appmanager_layout_all_uninstall_run_1);
            final CheckBox checkbox = (CheckBox) findViewCached(convertView, R.id.appmanager_layout_checkbox_app_1);
            icon.setImageDrawable(FileCleaner.getAppIconFromPackageName(context, appInfo.getPackName()));
            name.setText(appInfo.getAppName());
            desc.setText("大小：" + Formatter.formatFileSize(context, (long) appInfo.getSize()));
            // The checked state is set on every bind because recycled views keep the last row's
            // state.
            checkbox.setChecked(items.get(position).isChecked());
            detail.setText("应用详情：" + context.getString(R.string.appmanager_notity_click_look_1));
            pack.setVisibility(View.VISIBLE);
            pack.setText("包名：" + appInfo.getPackName());
            click_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // performClick toggles the checkbox and runs its click listener, so tapping
                    // either area takes the same path.
                    checkbox.performClick();
                }
            });
            checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets the package and new checked state; the ApkInfo flag itself
                    // is not updated here, so the header check below reads whatever isChecked
                    // holds.
                    listener.unInstall(items.get(position).getPackName(), checkbox.isChecked());

                    // Unchecking always clears the header. On checking, the loop calls
                    // changeHeadSelect(false) once for each unchecked item and calls true only if
                    // none is found; for example, three items with one unchecked flag give a
                    // single false call.
                    if (!checkbox.isChecked()) {
                        listener.changeHeadSelect(false);
                    } else if (items.size() > 0) {
                        boolean nullBean = false;
                        for (ApkInfo appInfo : items) {
                            if (!appInfo.isChecked()) {
                                listener.changeHeadSelect(false);
                                nullBean = true;
                            }
                        }
                        if (!nullBean) {
                            listener.changeHeadSelect(true);
                        }
                    }
                }
            });
            final ApkInfo appInfo2 = appInfo;
            layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Any failure to start the settings screen, such as no activity handling the
                    // intent, is swallowed and the tap does nothing.
                    try {
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // This action string is the platform's application-details settings
                        // action, and the package: URI selects which app it shows.
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.parse("package:" + appInfo2.getPackName()));
                        context.startActivity(intent);
                    } catch (Exception e) {

                    }
                }
            });

        }
        return convertView;
    }

    public void removeItem(ApkInfo appInfo) {
        // Matching uses ApkInfo.equals. An item not in the list leaves the adapter unchanged and
        // triggers no redraw.
        if (items.contains(appInfo)) {
            items.remove(appInfo);
            notifyDataSetChanged();
        }
    }

    /**
     * Sets only the item flags. Rows refresh on the next redraw, and no header callback is sent.
     */
    public void selectAll(boolean check) {
        if (items.size() > 0) {
            for (ApkInfo appInfo : items) {
                appInfo.setChecked(check);
            }
        }
    }

    /**
     * unInstall receives a package name and its new checkbox state. changeHeadSelect receives
     * whether all items are now checked.
     */
    public interface UninstallListener {
        void unInstall(String packageStr, boolean check);

        void changeHeadSelect(boolean is_check);

    }
}
