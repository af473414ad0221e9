/*
 * Shows cache-garbage entries, each with a name, formatted size, checkbox and, when it has a
 * package name, the app's icon. The number of visible rows comes from a separate count field, not
 * directly from the list. Removal keeps that count equal to the list size, hideList sets it to
 * zero without dropping data, and the listener's removeLastItem fires once the list becomes empty.
 * Each row's ChildViewHolder flips its record's checked flag on a tap. It then compares the
 * checked total with count and reports all, some or none checked to the GarbageChildListener.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.wxmanager.AppCacheInfo;

import java.util.ArrayList;
import java.util.List;

import app.util2.DeviceUtils2;
import app.util2.FileCleaner;

public class GarbageListAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public List<AppCacheInfo> items;

    public GarbageChildListener listener;
    /**
     * The number of rows the list reports. It is normally items.size(), but hideList sets it to 0
     * while keeping the items, so getData and countChecked still see every entry.
     */
    public int count;

    public Context context;

    public GarbageListAdapter(Context context, List<AppCacheInfo> items) {
        inflater = LayoutInflater.from(context);
        // A null list is replaced by an empty one; the shown count starts at the list's size.
        if (items == null) {
            this.items = new ArrayList<AppCacheInfo>();
        } else {
            this.items = items;
        }
        count = this.items.size();
        this.context = context;
    }

    public void addList(List<AppCacheInfo> list) {
        // The given list is stored by reference, not copied. A null list yields zero rows.
        items = list;
        count = list == null ? 0 : list.size();
        this.notifyDataSetChanged();
    }

    public void setChildListEventListener(GarbageChildListener listener) {
        this.listener = listener;
    }

    /**
     * Sets every record's flag and redraws so the visible checkboxes follow.
     */
    public void checkALl(boolean flag) {
        for (AppCacheInfo info : items) {
            if (!info.isChecked()) {

            }
            info.setChecked(flag);
        }
        this.notifyDataSetChanged();
    }

    /**
     * 获取选中的item个数
     */
    public final int countChecked() {
        // Counts across the whole list, including entries hidden by hideList.
        int counter = 0;
        for (AppCacheInfo info : items) {
            if (info.isChecked()) {
                counter++;
            }
        }
        return counter;
    }

    public void hideList() {
        count = 0;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row gets a ChildViewHolder stored in its tag. A recycled row reuses its holder,
        // and update rebinds it to the record at this position.
        ChildViewHolder holder = null;
        View itemView = null;
        if (convertView == null) {
            itemView = inflater
                    .inflate(R.layout.appmanager_item_list_child_1, null);
            holder = new ChildViewHolder();
            holder.viewInject(itemView);
            itemView.setTag(holder);
        } else {
            itemView = convertView;
            holder = (ChildViewHolder) itemView.getTag();
        }
        holder.update(items.get(position), position);
        return itemView;

    }

    /**
     * Removes by index, so an index outside the list throws. The redraw runs before
     * removeLastItem, which fires only when nothing is left.
     */
    public void removeItem(int position) {
        items.remove(position);
        count = items.size();
        notifyDataSetChanged();
        if (count == 0 && listener != null) {
            listener.removeLastItem();
        }
    }

    public void removeItem(Object cacheInfo) {
        // Removes the first equal entry. If none matches, the count is unchanged, but the list
        // still redraws, and an already empty list fires removeLastItem again.
        items.remove(cacheInfo);
        count = items.size();
        notifyDataSetChanged();
        if (count == 0 && listener != null) {
            listener.removeLastItem();
        }
    }

    public List<AppCacheInfo> getData() {
        return items;
    }

    /**
     * An inner class, so each holder reaches the adapter's context, listener, count and
     * countChecked.
     */
    public class ChildViewHolder extends BaseViewHolder<AppCacheInfo>
            implements View.OnClickListener {

        public TextView nameView;
        public CheckBox checkBox;
        public TextView sizeView;
        public View checkBoxArea;
        public ImageView iconView;

        @Override
        public void viewInject(View itemView) {
            super.viewInject(itemView);
            this.nameView = obtainView(R.id.appmanager_layout_image_gbname_1);
            this.checkBox = obtainView(R.id.appmanager_layout_checkbox_app_1);
            this.sizeView = obtainView(R.id.appmanager_layout_image_gbsize_1);
            this.checkBoxArea = obtainView(R.id.appmanager_layout_checkbox2_1);
            this.iconView = obtainView(R.id.appmanager_layout_image_gbicon_1);

            // The checkbox and its surrounding area both route to onClick, which tells them apart
            // by view id.
            checkBox.setOnClickListener(this);
            checkBoxArea.setOnClickListener(this);
        }

        @Override
        public void update(AppCacheInfo data, int position) {
            super.update(data, position);
            nameView.setText(this.data.getGarbageName());
            sizeView.setText(DeviceUtils2.formetFileSize(this.data
                    .getGarbageSize(), false));
            checkBox.setChecked(this.data.isChecked());

            // An entry with a package name shows that app's icon when one is found. Its checkbox
            // area is made INVISIBLE, which keeps the row's spacing.
            if (!TextUtils.isEmpty(data.getPackageName())) {
                Drawable image = FileCleaner.getAppIcon(context,
                        data.getPackageName());
                if (image != null) {
                    iconView.setImageDrawable(image);
                }
                checkBoxArea.setVisibility(View.INVISIBLE);
            }

        }

        @Override
        public void onClick(View v) {
            int viewId = v.getId();

            if (viewId == R.id.appmanager_layout_checkbox2_1) {
                // performClick toggles the checkbox and re-enters onClick with the checkbox's id,
                // so the area needs no logic of its own.
                checkBox.performClick();

            } else if (viewId == R.id.appmanager_layout_checkbox_app_1) {
                // The model flag is flipped rather than read from the checkbox; the two stay in
                // step because update sets the checkbox from the flag. For example, with three
                // rows and two checked, checking the third gives 3 == count and sends checkAll,
                // while unchecking one of the two gives 1 and sends checkHalf.
                data.setChecked(!data.isChecked());
                int checkStatus = countChecked();
                if (checkStatus == count) {
                    if (listener != null) {
                        listener.checkAll();
                    }
                } else if (checkStatus == 0) {
                    if (listener != null) {
                        listener.noCheckAll();
                    }
                } else {
                    if (listener != null) {
                        listener.checkHalf();
                    }
                }
            }
        }
    }

    public interface GarbageChildListener {

        public void checkAll();

        public void checkHalf();

        public void noCheckAll();

        public void removeLastItem();

    }
}
