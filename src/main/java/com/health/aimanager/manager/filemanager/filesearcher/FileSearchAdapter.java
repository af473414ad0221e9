/*
 * Shows file search hits as list rows and runs a selection mode over them. Each row shows the file
 * name with the first case-insensitive keyword match coloured, the child count or formatted size,
 * the modified time and an icon. A long press ticks the row, records it in checkedDatas and asks
 * modeChangeListener for MODE_CHECK. The host then calls setMode, which shows or hides the
 * checkboxes, and switching back to MODE_NORMAL clears the selection. In check mode a row tap goes
 * through the checkbox's click handler, which keeps the item flag, checkedDatas and
 * checkedListener in step. In normal mode a tap reports the adapter position to itemClickListener.
 */
package com.health.aimanager.manager.filemanager.filesearcher;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.health.aimanager.ibook.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util2.DeviceUtils2;
import app.util2.FileCleaner;


public class FileSearchAdapter extends BaseQuickAdapter<FileSearchItem,BaseViewHolder>{
	
	/**
	 * Gets the new checked state and the row's layout position; a long press always reports true.
	 */
	public static interface CheckedListener{
		void onCheck(boolean checked,int position);
	}
	public static final int MODE_CHECK = 1;
	public static final int MODE_NORMAL = 0;

	/**
	 * Only receives the request; the adapter's own mode changes only through setMode.
	 */
	public static interface ModeChangeListener{
		void changeTo(int newMode);
	}

	public CheckedListener checkedListener;
	/**
	 * Holds each checked item once: a long press adds its item only when it is not there yet.
	 */
	public List<FileSearchItem> checkedDatas = new ArrayList<>();
	/**
	 * The same list handed to the base adapter; setMode walks this one, while the removal methods
	 * work on mData.
	 */
	public List<FileSearchItem> dataList;
	public app.notify2.OnItemClickListener itemClickListener;
	/**
	 * Null turns highlighting off; otherwise only the first occurrence in the name is coloured.
	 */
	public String keyword;
	public int mode = MODE_NORMAL;
	public ModeChangeListener modeChangeListener;
	
	public FileSearchAdapter(Context context,List<FileSearchItem> dataList) {
		super(R.layout.filemanager_file_search_7, dataList);
		mContext = context;
		this.dataList = dataList;
	}

	@Override
	public void convert(final BaseViewHolder helper, final FileSearchItem item) {
		// The plain name is set first so a recycled row with no match loses any earlier highlight.
		String nameAll = item.getFile().getName(); // 高亮名称
		((TextView) helper.getView(R.id.filemanager_layout_elvifen_name_app_7)).setText(nameAll);
		if(keyword != null){ // 高亮关键字
			// Case is ignored one character at a time, so the bounds are those of the shown name.
			Matcher matcher = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(nameAll);
			// Example: keyword "ab" in "xAbAB.txt" finds start 1 and end 3, so only "Ab" is
			// coloured.
			if(matcher.find()){
				int position_left = matcher.start();
				int position_right = matcher.end();
				SpannableStringBuilder style = new SpannableStringBuilder(nameAll);
				int color = ContextCompat.getColor(mContext, R.color.mainmanager_theme_color_0);
				style.setSpan(new ForegroundColorSpan(color), position_left, position_right, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				((TextView) helper.getView(R.id.filemanager_layout_elvifen_name_app_7)).setText(style); // 显示搜索关键字
			}
		}
		
		String size = null;
		if(item.getFile().isDirectory()){ // 显示文件大小
			int listCount;
			// listFiles gives null for an unreadable directory, which then shows as 0 items.
			if(item.getFile().listFiles() != null){
				listCount = item.getFile().listFiles().length;
			}else{
				listCount = 0;
			}
			size = listCount + "项";
		}else{
			size = DeviceUtils2.formetFileSize(item.getFile().length(), false);
		}
		// The checkbox container is visible only in MODE_CHECK, and the tick comes from the item
		// so recycled rows show the right state.
		helper.setGone(R.id.appmanager_layout_checkbox2_1, mode == MODE_CHECK) // checkbox 显示
			.setChecked(R.id.appmanager_layout_checkbox_app_1, item.isChecked()) // 选中状态设置
			.setText(R.id.filemanager_layoutid_file_search_size_7, size) //大小
			.setText(R.id.filemanager_layoutid_file_search_date_7,
					new SimpleDateFormat("yyyy-MM-dd HH:mm").format(item.getFile().lastModified())); //时间
		
		// Listeners are set again on each bind because they capture this row's item and holder.
		helper.getView(R.id.filemanager_layout_elvifen_rip_view_7).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mode == MODE_CHECK){
					// performClick toggles the checkbox first and then runs its click listener, so
					// check mode reuses that one path.
					helper.getView(R.id.appmanager_layout_checkbox_app_1).performClick();
				}else{
					if(itemClickListener != null){
						// This can be RecyclerView.NO_POSITION (-1) while the row is being
						// removed.
						int position = helper.getAdapterPosition();
						itemClickListener.click(position);
					}
				}
			}
		});
		
		helper.getView(R.id.filemanager_layout_elvifen_rip_view_7).setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Nothing here redraws the row; the tick shows once setMode calls
				// notifyDataSetChanged.
				item.setChecked(true);    // 设置 item 已选
				if(!checkedDatas.contains(item)){
					checkedDatas.add(item);
				}
				if(checkedListener != null){
					checkedListener.onCheck(true, helper.getLayoutPosition());
				}
				if(modeChangeListener != null){
					modeChangeListener.changeTo(MODE_CHECK);
				}
				// The long press is consumed, so no click follows it to untick the row again.
				return true;
			}
		});
		
		helper.getView(R.id.appmanager_layout_checkbox2_1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				helper.getView(R.id.appmanager_layout_checkbox_app_1).performClick();
			}
		});
		
		helper.getView(R.id.appmanager_layout_checkbox_app_1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckBox checkBox = helper.getView(R.id.appmanager_layout_checkbox_app_1);
				// The checkbox has already toggled by the time this runs, so this is the new
				// state.
				boolean isChecked = checkBox.isChecked();
				item.setChecked(isChecked);    // 同步 item 选中状态
				
				if(isChecked){
					checkedDatas.add(item);
				}else{
					checkedDatas.remove(item);
				}
				// Rebinds the row so the checkbox and item flag are drawn from the updated item.
				notifyItemChanged(helper.getLayoutPosition());
				if(checkedListener != null){
					checkedListener.onCheck(isChecked, helper.getLayoutPosition());
				}
			}
		});
		FileCleaner.showIconByFile((ImageView)helper.getView(R.id.videomanager_layoutid_list_icon_3), item.getFile());
	}
	
	public List<FileSearchItem> getCheckedDatas() {
		return checkedDatas;
	}

	public int getMode() {
		return mode;
	}

	/**
	 * indexOf is looked up again for each item, so each notifyItemRemoved matches the list as it
	 * shrinks. Example: checked rows at 2 and 5 are removed at 2 and then at 4.
	 */
	public void removeItems() {
		
		for (FileSearchItem item : checkedDatas) {
			if(mData.contains(item)){
				int position = mData.indexOf(item);
				mData.remove(item);
				notifyItemRemoved(position);
			}
		}
		checkedDatas.clear();
	}
	
	/**
	 * Counts and drops rows whose file is gone, without any change notification or update to
	 * checkedDatas. Example: [a, gone, gone, d] returns 2, because i-- makes the loop look again
	 * at the item that shifted into the freed slot.
	 */
	public int removeNotExitsItems(){
		int count = 0;
		for(int i = 0 ;i<mData.size();i++){
			FileSearchItem item = mData.get(i);
			if(!item.getFile().exists()){
				mData.remove(item);
				i--;
				count++;
			}
		}
		
		 return count;
	}

	public void setItemClick(app.notify2.OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
	
	public void setKeyword(String keyword){
		this.keyword = keyword;
	}

	/**
	 * Entering MODE_CHECK keeps the current selection. notifyDataSetChanged rebinds every row so
	 * the checkboxes appear or disappear.
	 */
	public void setMode(int mode) {
		this.mode = mode;
		if(mode == MODE_NORMAL){ // 重置选中状态
			checkedDatas.clear();
			for(FileSearchItem item : dataList){
				item.setChecked(false);
			}
		}
		notifyDataSetChanged();
	}

	public void setOnItemCheckedListener(CheckedListener checkedListener) {
		this.checkedListener = checkedListener;
	}
	
	public void setRequestModeChange(ModeChangeListener listener){
		this.modeChangeListener = listener;
	}

}
