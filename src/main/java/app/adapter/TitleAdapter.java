/*
 * Lists title strings and colors the entry equal to selectedName in the theme color, with the rest
 * in a neutral gray. changeSeleteName only stores the new name, so the caller must notify the
 * adapter before the highlight moves.
 */
package app.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.health.aimanager.ibook.R;

import java.util.ArrayList;
import java.util.List;

public class TitleAdapter extends BaseAdapter {
    public Context context;
    /**
     * The empty initial list is replaced by the constructor argument, which is stored by
     * reference.
     */
    public List<String> items = new ArrayList<String>();
    public String selectedName;


    public class TitleViewHolder {
        public TextView titleView;
    }

    public TitleAdapter(Context context,List<String> items,String selectedName,float height){
        this.context = context;
        this.items = items;
        this.selectedName = selectedName;
    }



    public void changeSeleteName(String selectedName){
        this.selectedName = selectedName;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TitleViewHolder vh = null;
        View v;
        // The TextView is looked up once per inflated row and kept in the tag, so later binds skip
        // findViewById.
        if (convertView == null) {
            vh = new TitleViewHolder();
            v=View.inflate(context,R.layout.appmanager_list_item_title_content_1,null);
            vh.titleView = (TextView) v.findViewById(R.id.appmanager_layout_item_title_1);
            v.setTag(vh);
        } else {
            v = convertView;
            vh = (TitleViewHolder) v.getTag();
        }
        // 设置内容
        vh.titleView.setGravity(Gravity.CENTER);
        vh.titleView.setText(items.get(position));
        // A null selectedName matches no entry, leaving every row gray. A null entry in items
        // would throw here.
        if(items.get(position).equals(selectedName)){
            vh.titleView.setTextColor(context.getResources().getColor( R.color.mainmanager_theme_color_0));
        }else{
            vh.titleView.setTextColor(context.getResources().getColor(
                    R.color.mainmanager_color_333333_0));
        }
        return v;
    }
}
