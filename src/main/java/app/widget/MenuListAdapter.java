/*
 * Backs a dialog menu list whose rows are an optional title, the plain items, an optional special
 * row and an optional cancel row, in that order. The constructor builds one list of labels plus a
 * parallel itemTypes array. getView picks one of four layouts per row from that array and reuses a
 * recycled row only when the type stored in its holder matches.
 */
package app.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.health.aimanager.ibook.R;

import java.util.ArrayList;
import java.util.List;

public class MenuListAdapter extends BaseAdapter {
    /**
     * 列表的普通项
     */
    public static final int TYPE_NORMAL = 0;
    /**
     * 列表的标题项
     */
    public static final int TYPE_TITLE = 1;
    /**
     * 列表的特殊项，使用单独的布局
     */
    public static final int TYPE_SPECIAL = 2;
    /**
     * 列表的取消项
     */
    public static final int TYPE_CANCEL = 3;

    public Context context;
    public List<String> items;
    /**
     * Indexed by row position; slots that are never set stay 0, so the plain items default to
     * TYPE_NORMAL.
     */
    public int[] itemTypes; // 列表的每一项的类型
    public boolean hasTitle = false;

    public MenuListAdapter(Context context, String title, String[] items, String sepcail, String cancel) {
        if (items != null && items.length != 0) {
            this.items = stringsToList(items);
        } else {
            this.items = new ArrayList<String>();
        }

        // Three spare slots cover the title, special and cancel rows that may be added, so the
        // array is never shorter than the final list of labels.
        itemTypes = new int[this.items.size() + 3];
        this.context = context;

        if (title != null && !title.equals("")) {
            itemTypes[0] = TYPE_TITLE;
            hasTitle = true;
            this.items.add(0, title);
        }

        if (sepcail != null && !sepcail.equals("")) {
            // items.size() before the add is the index the new row will get: with a title and two
            // items the size is 3, so the special row's type goes in slot 3.
            itemTypes[this.items.size()] = TYPE_SPECIAL;
            this.items.add(sepcail);
        }

        if (cancel != null && !cancel.equals("")) {
            itemTypes[this.items.size()] = TYPE_CANCEL;
            this.items.add(cancel);
        }
    }

    public static List<String> stringsToList(String[] array) {
        if (array == null || array.length == 0) {
            return null;
        }
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < array.length; i++) {
            list.add(array[i]);
        }
        return list;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // 如果有标题，禁止点击第0项
        if (position == 0 && hasTitle) {
            return false;
        }
        return super.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder = null;
        String label = (String) getItem(position);
        int viewType = itemTypes[position];
        // A recycled row is reused only if its holder has the same type, because each type uses a
        // different layout; otherwise a new view is inflated. Every view inflated here gets a
        // ViewHolder tag, which the cast relies on.
        if (convertView != null && ((ViewHolder) convertView.getTag()).type == viewType) {
            holder = ((ViewHolder) convertView.getTag());
        } else {
            holder = new ViewHolder();
            if (viewType == TYPE_CANCEL) {
                view = View.inflate(context, R.layout.alert_dialog_menu_list_layout_cancel, null);
            } else if (viewType == TYPE_NORMAL) {
                view = View.inflate(context, R.layout.alert_dialog_menu_list_layout, null);
            } else if (viewType == TYPE_TITLE) {
                view = View.inflate(context, R.layout.alert_dialog_menu_list_layout_title, null);
            } else if (viewType == TYPE_SPECIAL) {
                view = View.inflate(context, R.layout.alert_dialog_menu_list_layout_special, null);
            }
            // Each of the four layouts must contain a TextView with the id popup_text.
            holder.textView = (TextView) view.findViewById(R.id.popup_text);
            holder.type = viewType;
            view.setTag(holder);
        }
        holder.textView.setText(label);
        return view;
    }

    public static class ViewHolder {
        public TextView textView;
        public int type;
    }

}
