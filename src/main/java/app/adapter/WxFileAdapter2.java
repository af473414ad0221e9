/*
 * Shows GarbageItem rows with a name, the leftover size, and either a check mark or an arrow
 * depending on showIcon. The check mark comes from checkedPositions rather than from the items.
 * This class never adds keys to that map; it only reads, shifts and drops them. It handles no
 * clicks itself. removeInfo is the one method that edits the list and the marks together and then
 * refreshes.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util2.DeviceUtils2;

import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.wxmanager.GarbageItem;

import java.util.HashMap;
import java.util.List;

public class WxFileAdapter2 extends BaseAdapter {
    public Context context;
    public List<GarbageItem> dataList;
    public LayoutInflater inflater;
    /**
     * Keys are row positions; a row counts as checked when its position is a key, and the value is
     * never read. removeInfo drops the removed row's entry and shifts the ones after it.
     */
    public HashMap<Integer, Integer> checkedPositions = new HashMap<>();

    /**
     * When true, each row shows the check icon and hides the arrow. getView reads it, so the list
     * needs a refresh after this changes.
     */
    public boolean showIcon = false;

    public WxFileAdapter2(Context context, List<GarbageItem> dataList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.dataList = dataList;
    }
    /**
     * Leaves dataList null, so the adapter reports no rows until setList is called.
     */
    public WxFileAdapter2(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if (dataList == null) {
            return 0;
        }
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are looked up once per inflated row and cached in the tag; recycled rows reuse
        // that holder.
        ItemHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.filemanager_rootpath_more_list_7, null);
            holder = new ItemHolder();
            holder.iconView = (ImageView) convertView
                    .findViewById(butterknife.R.id.icon);
            holder.fileItemLayout = (RelativeLayout) convertView
                    .findViewById(R.id.filemanager_layoutid_rootpath_fileitem_7);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.name);
            holder.descView = (TextView) convertView
                    .findViewById(R.id.desc);
            holder.colorLayout = (RelativeLayout) convertView
                    .findViewById(R.id.filemanager_layout_elvifen_rip_icon_7);
            holder.ripIconLayout = (RelativeLayout) convertView
                    .findViewById(R.id.filemanager_layout_elvifen_rip_icon_7s);
            holder.colorShapeLayout = (RelativeLayout) convertView
                    .findViewById(R.id.filemanager_layoutid_rootpath_list_color_7);
            holder.moreLayout = (RelativeLayout) convertView.findViewById(R.id.filemanager_layoutid_rootpath_more_file_7);
            holder.uninstallTextView = (TextView) convertView.findViewById(R.id.filemanager_layout_deletefile_icon_uninstall_tv_7);

            holder.clickLayout=(RelativeLayout)convertView.findViewById(R.id.wxmanager_layoutid_item_line_click_5);
            holder.checkIcon=(ImageView)convertView.findViewById(R.id.wxmanager_layoutid_item_img_click_5);
            holder.arrowLayout=(RelativeLayout)convertView.findViewById(R.id.arrow_rlyt);



            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        String name = dataList.get(position)
                .getName();


        holder.nameView.setText(name);
        GarbageItem itemInfo = dataList.get(position);

        // The colour is applied only when the background is a GradientDrawable.
        try {
            GradientDrawable appDrawable = (GradientDrawable) holder.colorLayout
                    .getBackground();
            appDrawable.setColor(context.getResources().getColor(R.color.wxmanager_textfile_5)); // 设置颜色
        } catch (ClassCastException e) {

        }
        // INVISIBLE keeps the more layout's space, so row widths stay the same while it is hidden.
        showFirstHideSecond(holder.ripIconLayout, holder.moreLayout);

        holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.wxmanager_file_pic_5));

        // The size text uses formetSizeThreeNumber, unlike the formetFileSize used by the other
        // adapters.
        holder.descView.setText("残留大小 " + DeviceUtils2.formetSizeThreeNumber(itemInfo.getAllSize()));

        // Check state is keyed by position, not by item; removeInfo keeps it with its item.
        if (checkedPositions.containsKey(position)) {
            holder.checkIcon
                    .setImageResource(R.drawable.mobile_garbage_checkbox_checked_danger);
        } else {
            holder.checkIcon
                    .setImageResource(R.drawable.appmanager_checkbox_unchecked_1);
        }

        // GONE here, unlike INVISIBLE above, frees the space of whichever view is hidden.
        if (isShowIcon()){
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.arrowLayout.setVisibility(View.GONE);
        }else {
            holder.arrowLayout.setVisibility(View.VISIBLE);
            holder.checkIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    public class ItemHolder {
        public ImageView iconView;
        public RelativeLayout fileItemLayout;
        public RelativeLayout colorLayout,arrowLayout;
        public TextView uninstallTextView;

        public TextView nameView;
        public TextView descView;
        public RelativeLayout moreLayout;
        public RelativeLayout ripIconLayout;
        public RelativeLayout colorShapeLayout;

        public RelativeLayout clickLayout;
        public ImageView checkIcon;
    }

    /**
     * Removes by equals; the check marks after the removed row move up with their items.
     */
    public void removeInfo(GarbageItem mgItem) {
        // indexOf and remove both match by equals, so the index found belongs to the item removed.
        // Example: marks {0,2,3}; removing row 2 drops key 2 and moves 3 to 2, giving {0,2}. If
        // the item is absent the index is -1 and every mark is kept.
        int removed = dataList.indexOf(mgItem);
        dataList.remove(mgItem);
        HashMap<Integer, Integer> shifted = new HashMap<>();
        for (Integer key : checkedPositions.keySet()) {
            if (removed < 0 || key < removed) {
                shifted.put(key, checkedPositions.get(key));
            } else if (key > removed) {
                shifted.put(key - 1, checkedPositions.get(key));
            }
        }
        // Keys are moved through a separate map because shifting them in place would collide with
        // keys not yet visited. For example, after removing row 2, key 4 would overwrite key 3.
        checkedPositions.clear();
        checkedPositions.putAll(shifted);
        notifyDataSetChanged();
    }


    /**
     * Replaces the reference without refreshing or clearing checkedPositions, so old marks apply
     * to the new rows by position.
     */
    public void setList(List<GarbageItem> mSdList) {
        this.dataList = mSdList;
    }

    public void setShowIcon(boolean showIcon){
        this.showIcon=showIcon;
    }
    public boolean isShowIcon(){
        return showIcon;
    }

    /**
     * Both show/hide helpers hide with INVISIBLE, not GONE, so the hidden layout keeps its space.
     */
    public final void showFirstHideSecond(RelativeLayout layout, RelativeLayout layout2) {
        layout.setVisibility(View.VISIBLE);
        layout2.setVisibility(View.INVISIBLE);
    }

    public final void showSecondHideFirst(RelativeLayout layout, RelativeLayout layout2) {
        layout.setVisibility(View.INVISIBLE);
        layout2.setVisibility(View.VISIBLE);
    }
}
