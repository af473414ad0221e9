/*
 * Lists short-video categories, each with an icon, an item count, a size and a checkbox, and
 * tracks which categories are selected for cleaning. getView binds rows through ShortVideoHolder.
 * The holder's click handler toggles a category's flag and reports all, none or partial selection
 * to the ChildEventListener. The cached count must move in step with shortVideos, so each method
 * that changes the list resets it before refreshing. The removal methods also tell the listener
 * once the list is empty.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.clean.video.ShortVideoType;
import app.util2.DeviceUtils2;
import app.util2.ImageUtils;

import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.videomanager.ShortVideoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShortVideoAdapter extends BaseAdapter {

	public Context context;

	public List<ShortVideoType> shortVideos = new ArrayList<>();

	/**
	 * Row count returned by getCount. It is kept apart from the list, so any change to shortVideos
	 * must also reset it, as addList and each removal method do.
	 */
	public int count;

	public LayoutInflater inflater; // 动态布局映射

	public HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();

	public ChildEventListener listener;

	public ShortVideoAdapter(Context context, List<ShortVideoType> shortVideos) {
		super();
		inflater = LayoutInflater.from(context);
		this.shortVideos = shortVideos;
		// The given list is kept by reference, so outside edits to it reach the rows but do not
		// update count.
		this.count = (shortVideos == null ? 0 : shortVideos.size());
		this.context=context;
	}

	public void addList(List<ShortVideoType> shortVideos) {
		// Copies the argument into a fresh list, so later edits to the caller's list do not reach
		// the adapter.
		this.shortVideos = new ArrayList<ShortVideoType>();
		this.shortVideos.addAll(shortVideos);
		this.count = (shortVideos == null ? 0 : shortVideos.size());
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return shortVideos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShortVideoHolder holder = null;
		// A new row gets a holder stored as its tag, and recycled rows reuse that holder, so each
		// row looks up its views only once.
		if (convertView == null) {
			convertView = View.inflate(this.context,R.layout.videomanager_list_short_video_3,null);
			holder = new ShortVideoHolder();
			holder.viewInject(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ShortVideoHolder) convertView.getTag();
		}
		holder.update(shortVideos.get(position), position);
		return convertView;
	}
	/**
	 * 得到当前总共要清理的文件大小
	 */
	public long getCurrentTotalCleanSize() {
		// Adds the full size of each checked category, whatever its selected size. For example,
		// checked sizes 300 and 200 plus an unchecked 500 give 500.
		long size = 0;
		for (ShortVideoType shortVideoType : shortVideos) {
			if (shortVideoType.isChecked()){
				size += shortVideoType.getShortVideoTotalSize();
			}
		}
		return size;
	}
	/**
	 * 全选或者全不选
	 */
	public void checkALl(boolean boo) {
		for (ShortVideoType shortVideoType : shortVideos) {
			shortVideoType.setChecked(boo);
		}
		this.notifyDataSetChanged();
	}
	public List<ShortVideoType> getFilterShortVideoList() {
		return shortVideos;
	}
	/**
	 * Same sum as getCurrentTotalCleanSize, but over the list passed in, which need not be this
	 * adapter's list.
	 */
	public long getHadCleanSize(List<ShortVideoType> shortVideoTypeList) {
		long size =0;
		for (ShortVideoType shortVideoType : shortVideoTypeList) {
			if (shortVideoType.isChecked()){
				size+=shortVideoType.getShortVideoTotalSize();
			}
		}
		return size;
	}
	/**
	 * 获取选中的列表
	 */
	public List<ShortVideoType> getCheckedCount(){
		// Returns a new list, so removing from it leaves the adapter untouched. Its size is what
		// the click handler compares with count.
		List<ShortVideoType> checkedShortVideoTypeList =new ArrayList<>();
		for (ShortVideoType shortVideoType : shortVideos) {
			if (shortVideoType.isChecked()){
				checkedShortVideoTypeList.add(shortVideoType);
			}
		}
		return  checkedShortVideoTypeList;
	}

	/**
	 * 删除指定位置的项
	 */
	public void removeItem(int position) {
		// An int argument selects this overload; a boxed Integer would go to removeItem(Object)
		// and remove by equality instead.
		shortVideos.remove(position);
		count = shortVideos.size();
		this.notifyDataSetChanged();
		// Reaching zero lets the listener drop the whole list section.
		if (count==0){
			if (listener!=null){
				listener.removeLastItem();
			}
		}
	}
	/**
	 * 删除选中的列表
	 *
	 */
	public void removeItemList(List<ShortVideoType> shortVideoTypes) {
		// Removes every element that equals one in the argument; count and the empty check then
		// follow as in removeItem.
		shortVideos.removeAll(shortVideoTypes);
		count = shortVideos.size();
		this.notifyDataSetChanged();
		if (count==0){
			if (listener!=null){
				listener.removeLastItem();
			}
		}
	}

	/**
	 * 列表选中状态变化的回调
	 */
	public interface ChildEventListener {
		/**
		 * check所有的小项
		 */
		void checkAll();

		/**
		 * 一个也不选
		 */
		void noCheckAll();

		/**
		 * 中间选中状态
		 */
		void checkHalf(String name, boolean isCheck);

		/**
		 * 删除最后一个item的时候 移除列表
		 */
		void removeLastItem();

		/**
		 * 点击复选框刷新列表
		 */
		void checkNotify();
	}

	public void setChildListEventListener(ChildEventListener listener) {
		this.listener = listener;
	}

	/**
	 * Non-static, so it reads the adapter's context, listener, count and checked list directly.
	 */
	public class ShortVideoHolder extends
			app.adapter.BaseViewHolder<ShortVideoType> implements
			View.OnClickListener {

		public TextView typeNameText;
		public TextView countText;
		public TextView sizeText;
		public ImageView icon;
		public CheckBox checkBox;
		public LinearLayout checkBoxLayout;
		public ShortVideoType video;
		public RelativeLayout trashLayout;
		public RelativeLayout appIconLayout;


		@Override
		public void viewInject(View view) {
			super.viewInject(view);
			trashLayout = (RelativeLayout) obtainView(R.id.filemanager_layoutid_music_videl_list_trash_7);
			icon = (ImageView) obtainView(R.id.videomanager_layoutid_list_icon_3);
			typeNameText = (TextView) obtainView(R.id.filemanager_layout_elvifen_name_app_7);
			countText = (TextView) obtainView(R.id.videomanager_layoutid_list_short_video_num_3);
			sizeText = (TextView) obtainView(R.id.videomanager_layoutid_list_short_video_size_3);
			checkBox = (CheckBox) obtainView(R.id.appmanager_layout_checkbox_app_1);
			checkBoxLayout = (LinearLayout) obtainView(R.id.appmanager_layout_checkbox2_1);
			// All four views route to this holder's onClick, which tells them apart by view id.
			checkBoxLayout.setOnClickListener(this);
			checkBox.setOnClickListener(this);
			trashLayout.setOnClickListener(this);
			appIconLayout = (RelativeLayout) obtainView(R.id.videomanager_layoutid_list_dowload_appicon_3);
			appIconLayout.setOnClickListener(this);
		}

		@Override
		public void update(ShortVideoType data, int position) {
			super.update(data, position);
			this.video = data;
			typeNameText.setText(data.getShortVideoTypeName());

			// Both branches show the count only for a checked category; an unchecked one shows
			// empty text.
			if (data.getShortVideoNum() > 0 && video.isChecked()) {
				countText.setText(data.getShortVideoNum() + "个");
			} else {
				if (video.isChecked()){
					countText.setText(data.getShortVideoNum() + "个");
				}else {
					countText.setText("");
				}
			}
			// A checked category shows its selected size when that is positive, and otherwise its
			// total size. For example, selected 0 and total 2048 shows the formatted 2048. An
			// unchecked category shows nothing.
			if (data.getShortVideoSelectSize() > 0 && video.isChecked()) {
				String format = DeviceUtils2.formetFileSize(
						data.getShortVideoSelectSize(), false);
				sizeText.setText(format);
			} else {
				if (video.isChecked()){
					String format2 = DeviceUtils2.formetFileSize(
							data.getShortVideoTotalSize(), false);
					sizeText.setText(format2);
				}else {
					sizeText.setText("");
				}
			}
			checkBox.setChecked(this.data.isChecked());

			// The stored path gets the file scheme prefixed so it is read as a local file; the
			// default video drawable is passed along with it.
			ImageUtils.displayImage(icon,"file://"+video.getImgUrl(),
					R.drawable.videomanager_default_3,context);

		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.appmanager_layout_checkbox_app_1: {
					// Flips the category's own flag, since the box has already toggled itself.
					// checkNotify fires first, then exactly one of checkAll, noCheckAll or
					// checkHalf. With count 3, three checked gives checkAll, none gives
					// noCheckAll, and one or two give checkHalf with this name and the new state.
					data.setChecked(!data.isChecked());
					int size = getCheckedCount().size();
					if (listener!=null){
						listener.checkNotify();
					}
					if (size == count) {
						if (listener != null) {
							listener.checkAll();
						}
					} else if (size == 0) {
						if (listener != null) {
							listener.noCheckAll();
						}
					} else {
						if (null != listener) {
							listener.checkHalf(data.getShortVideoTypeName(),data.isChecked());
						}
					}
				}
				break;
				case R.id.appmanager_layout_checkbox2_1:{
					// Forwarding to the box runs the same toggle and listener calls as a direct
					// tap.
					checkBox.performClick();
					break;
				}
				case R.id.filemanager_layoutid_music_videl_list_trash_7:{
					// The trash area behaves like the icon area and opens the same screen.
					appIconLayout.performClick();
					break;
				}
				case R.id.videomanager_layoutid_list_dowload_appicon_3:{
					// Starts ShortVideoActivity with no extras, so the screen is not told which
					// category was tapped.
					Intent intent = new Intent(context, ShortVideoActivity.class);
					context.startActivity(intent);
					break;
				}

			}

		}
	}

	/**
	 * Removes by equality. An item not in the list leaves the list as it is, but the method still
	 * refreshes, and if the list is already empty it calls removeLastItem again.
	 */
	public void removeItem(Object item) {
		shortVideos.remove(item);
		count=shortVideos.size();
		this.notifyDataSetChanged();
		if (count==0){
			if (listener!=null){
				listener.removeLastItem();
			}
		}
	}
}
