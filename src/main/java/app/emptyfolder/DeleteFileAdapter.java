/*
 * Shows a list of empty-folder entries, each row giving the title, path, formatted date and size,
 * a fixed "空" badge and a checkbox. Tapping the row opens its path with FileOpener. Tapping the
 * checkbox, or the area around it, reports the path and new state to the FileActionListener, then
 * works out whether every item is checked so the header select-all control can follow. Of the
 * list-changing methods, only removeItem refreshes the view itself.
 */
package app.emptyfolder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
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

import app.adapter.BaseListAdapter;

import app.util2.DeviceUtils2;

import app.cleaner.wechat.FileOpener;

import app.filemanager.photo.FileInfo;

/**
 * 空文件夹适配器 adapter
 * 
 */
public class DeleteFileAdapter extends BaseListAdapter<FileInfo>{
	public Context context;
	public FileActionListener listener;

	public DeleteFileAdapter(Context context,
			List<FileInfo> items, FileActionListener mListener) {
		super(context, items);
		this.context = context;
		this.listener = mListener;
	}

	@SuppressLint("SimpleDateFormat")
	public static String stringToDate(Long lt) {
		String res;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date date = new Date(lt);
		res = simpleDateFormat.format(date);
		return res;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		// Recycled rows reuse the given view. The layout is inflated without a parent only when
		// there is nothing to reuse.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.filemanager_deletefile_listview_item_7, null);
		}
		final FileInfo fileInfo = items.get(position);

		// Rows whose item or title is null are returned without any binding.
		if (fileInfo != null && fileInfo.getFileTitle() != null) {
			final RelativeLayout infoLayout = this.findCachedView(
					convertView, R.id.appmanager_layout_all_uninstall_1);
			final TextView fileTitle = this.findCachedView(convertView,
					R.id.appmanager_layout_all_uninstall_name_1);
			final TextView filePath = this.findCachedView(convertView,
					R.id.appmanager_layout_all_uninstall_path);
			final TextView fileSize = this.findCachedView(
					convertView,R.id.appmanager_layout_all_uninstall_desc_1);
			final RelativeLayout colorShape = this.findCachedView(
					convertView, R.id.filemanager_layout_deletefile_icon_colorshape_7);
			final TextView fileDate = this.findCachedView(
					convertView, R.id.filemanager_layout_deletefile_icon_data_7);
			final RelativeLayout checkboxLayout= this.findCachedView(
					convertView, R.id.ll_checkbox);
			final TextView fileSuffix = this.findCachedView(
					convertView, R.id.filemanager_layout_deletefile_icon_uninstall_tv_7);
			
			try {
				GradientDrawable myGrad = (GradientDrawable) colorShape.getBackground();
				myGrad.setColor(this.context.getResources().getColor(R.color.wxmanager_textxls_5));	
			} catch (ClassCastException e) {
				// background is not a GradientDrawable; keep it as it is
			}
			fileSuffix.setTextColor(this.context.getResources().getColor(R.color.mainmanager_white_0));
			fileSuffix.setText("空");
			
			final CheckBox checkBox = this
					.findCachedView(convertView,R.id.appmanager_layout_checkbox_app_1);
			
		
			fileTitle.setText(fileInfo.getFileTitle());
			filePath.setText("路径：" + fileInfo.getFilePath());
			fileDate.setText(DeleteFileAdapter.stringToDate(fileInfo.getDate()));
			//文件长度单位
			String memvalue = DeviceUtils2.formetFileSize(fileInfo.getFileSize(), false);
			fileSize.setText("" + memvalue);
			// The box is set from the item's stored flag, because a recycled view still shows the
			// state of its previous row.
			checkBox.setChecked(items.get(position).isChecked());

			// checkbox单击事件
			checkboxLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// performClick toggles the box and fires its own click listener. This makes
					// the wider layout act exactly like the checkbox.
					checkBox.performClick();
				}
			});
			//跳转打开文件
			infoLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position is captured when the row is bound, and the item is looked up
					// again when the click happens.
					FileOpener.viewFile(context, String.valueOf(new File(items.get(position).getFilePath())));
				}
			});
			
			// checkbox单击操作
			checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// This runs after the toggle, so isChecked() is already the new state.
					listener.unInstall(items.get(position).getFilePath(), checkBox.isChecked());
					if (!checkBox.isChecked()) {
						listener.changeHeadSelect(false);
					} else {
						// The check reads each item's stored flag, not the checkbox, so it
						// reflects only what the listener or selectAll has saved. With three items
						// and one unchecked, the header gets false once. If all three are checked,
						// it gets true.
						if (items.size() > 0) {
							int over = 0;
							for (FileInfo info : items) {
								if (!info.isChecked()) {
									listener.changeHeadSelect(false);
									over = 1;
								}
							}
							if (over == 0) {
								listener.changeHeadSelect(true);
							}
						}
					}
				}
			});
		}
		return convertView;
	}
        
	
	/**
	 * The host implements this to track the chosen paths and to update its select-all header.
	 */
	public interface FileActionListener {
		abstract void unInstall(String path, boolean isChecked);
		abstract void changeHeadSelect(boolean isAllSelect);
	}
	
	
	/**
	 * No redraw happens here; the caller must call notifyDataSetChanged.
	 */
	public void add(FileInfo FileInfo) {
		this.items.add(FileInfo);
	}
	
	public void removeItem(FileInfo FileInfo){
		// Matching uses FileInfo.equals.
		if (items.contains(FileInfo)) {
			items.remove(FileInfo);
			this.notifyDataSetChanged();
		}
	}
	
	/**
	 * Only the flags change. Visible checkboxes update the next time their rows are bound.
	 */
	public void selectAll(boolean isChecked){
		if(items.size() > 0){
			for (FileInfo appStatus : items ) {
				appStatus.setChecked(isChecked);
			}
		}
	}
	
}
