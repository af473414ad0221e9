/*
 * Feeds a file list from the activity's current item list into list rows. Each item is a map read
 * by key: "image", "title", "count", "time", "isDir" and "size". getCount reads the list on every
 * call, so refreshing the activity's list and notifying the adapter is enough to redraw. Rows are
 * recycled through a ViewHolder stored in each view's tag.
 */
package app.garbage.ui;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.health.aimanager.assist.clear.view.FileManagerActivity;
import com.health.aimanager.ibook.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.image.FileOperator;

import app.util2.DeviceUtils2;

public class FileListAdapter extends BaseAdapter {
  public LayoutInflater inflater;  
  public FileOperator callback;
  public FileManagerActivity model ;
   public FileListAdapter(FileManagerActivity mContext,FileOperator callback) {  
       this.model = mContext;  
       this.callback = callback;
       inflater = LayoutInflater.from(mContext);
   }  
   
   @Override  
   public int getCount() {
	 // Returns zero while no activity or no list is present; getItem and getView have no such
	 // guard.
	 if(model == null) {
		return 0;
	 }
	 if(model.getListItem()==null){
		return 0; 
	 }
     return model.getListItem().size();
   }  

   @Override  
   public Object getItem(int arg0) {  
       return model.getListItem().get(arg0);
   }  

   @Override  
   public long getItemId(int position) {  
       return position;  
   }  
   @Override  
   public View getView(int position, View convertView, ViewGroup parent) {  
       ViewHolder holder;  
       
      if (convertView == null) {          
          // Inflated without a parent, so the layout's root layout parameters are not applied
          // against the list.
          convertView = inflater.inflate(R.layout.mobile_garbage_detail_check_listview_item, null);  
          holder = new ViewHolder();  
          holder.setIcon((ImageView) convertView.findViewById(R.id.itemImage));
          holder.setTitle((TextView) convertView.findViewById(R.id.itemTitle));
          holder.setCount((TextView) convertView.findViewById(R.id.itemCount));
          holder.setTime((TextView) convertView.findViewById(R.id.itemTime));
          holder.setSize((TextView) convertView.findViewById(R.id.itemSize));
          // The holder stored in the tag lets recycled rows skip the five child lookups.
          convertView.setTag(holder);  
      } else {  
          holder = (ViewHolder) convertView.getTag();  
      }  
      // A Bitmap is shown directly; any other value is cast to Integer and used as a drawable
      // resource id, so it must not be null.
      if(model.getListItem().get(position).get("image") instanceof Bitmap) {
	     holder.getIcon().setImageBitmap((Bitmap)model.getListItem().get(position).get("image"));
      } else {
         holder.getIcon().setImageResource((Integer)model.getListItem().get(position).get("image"));
      }
       
       holder.getTitle().setText((String)model.getListItem().get(position).get("title"));
       holder.getCount2().setText((String)model.getListItem().get(position).get("count"));
       // The "time" value must be a Date; a null value makes the formatter throw.
       holder.getTime().setText(formatTime((Date)model.getListItem().get(position).get("time")));
       // The "isDir" value is unboxed, so every item needs it set; directories show no size, and
       // only files need a Long "size".
       if((Boolean)model.getListItem().get(position).get("isDir")) {
	     holder.getSize().setText("");
       } else {
         holder.getSize().setText(DeviceUtils2.formetFileSize((Long)model.getListItem().get(position).get("size"), false));
       }  
       return convertView;           
   }  
    public final String formatTime(Date date) {
	  // A new formatter per call, using year-month-day and 24-hour time with seconds in the
	  // default locale.
	  return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }
   /**
    * Caches one row's five child views so they are looked up only when the row is first inflated.
    */
   public static class ViewHolder {
	 public ImageView icon ;
	 public TextView title;
	 public TextView count;
	 public TextView time;
	 public TextView size;
	 /**
	 * @return the icon
	 */
	 public ImageView getIcon() {
	    return icon;
	 }
	/**
	 * @param icon the icon to set
	 */
	 public void setIcon(ImageView icon) {
	     this.icon = icon;
	 }
	/**
	 * @return the title
	 */
	 public TextView getTitle() {
	    return title;
	 }
	/**
	 * @param title the title to set
	 */
    public void setTitle(TextView title) {
	    this.title = title;
     }
	/**
	 * @return the count
	 */
	public TextView getCount2() {
       return count;
     }
	/**
	 * @param count the count to set
	 */
    public void setCount(TextView count) {
	   this.count = count;
     }
	/**
	 * @return the time
	 */
	public TextView getTime() {
	   return time;
    }
    /**
	 * @param time the time to set
	 */
	public void setTime(TextView time) {
	   this.time = time;
    }
    /**
	 * @return the size
	 */
	public TextView getSize() {
	   return size;
    }
    /**
	 * @param size the size to set
	 */
	public void setSize(TextView size) {
	   this.size = size;
    }
    
    
   }

}
