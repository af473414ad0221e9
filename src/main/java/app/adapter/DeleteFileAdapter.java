/*
 * Shows a checkable list of files, each row with title, path, time, formatted size and a badge
 * that is always coloured and labelled as PPT. Tapping a row opens the file through FileOpener.
 * Tapping a checkbox reports the file path and its new state to OperationCallback.unInstall, then
 * uses changeHeadSelect to say whether every item is checked. selectAll and removeItem let the
 * owner change selection and contents.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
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

import app.cleaner.wechat.FileOpener;
import app.filemanager.photo.FileInfo;
import app.util2.DeviceUtils2;

public class DeleteFileAdapter extends BaseListAdapter<FileInfo> {

	
	/**
	 * unInstall receives a file path with its new checked state; changeHeadSelect receives whether
	 * all items count as checked.
	 */
	public interface OperationCallback {
		public void unInstall(String packagename, boolean isChecked);
		public void changeHeadSelect(boolean isCheckAll);
	}
	
	public Context context;
	public OperationCallback callBack;
	
	public DeleteFileAdapter(Context context, List<FileInfo> list, OperationCallback callback) {
		super(context, list);
		this.context = context;
		this.callBack = callback;
	}
	
	
	@Override
	public View getItemView(final int position, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.filemanager_deletefile_listview_item_7, null);
		}

		// A row whose item or title is null is returned without binding, so a recycled view keeps
		// whatever the previous row showed.
		FileInfo apkfile = items.get(position);
		if (apkfile == null || apkfile.getFileTitle() == null) {
			return convertView;
		}

		RelativeLayout layout = BaseListAdapter.findCachedView(convertView,
				R.id.appmanager_layout_all_uninstall_1);

		TextView tvTitle = BaseListAdapter.findCachedView(convertView,
				R.id.appmanager_layout_all_uninstall_name_1);
		TextView tvpath = BaseListAdapter.findCachedView(convertView,
				R.id.appmanager_layout_all_uninstall_path);
		
		TextView tvdesc = BaseListAdapter.findCachedView(convertView,
				R.id.appmanager_layout_all_uninstall_desc_1);
		RelativeLayout mImg = BaseListAdapter.findCachedView(convertView,
				R.id.filemanager_layout_deletefile_icon_colorshape_7);
		TextView mData = BaseListAdapter.findCachedView(convertView,
				R.id.filemanager_layout_deletefile_icon_data_7);
		RelativeLayout llCheckBox = BaseListAdapter.findCachedView(convertView,
				R.id.ll_checkbox);
		
		TextView iconText = BaseListAdapter.findCachedView(convertView,
				R.id.filemanager_layout_deletefile_icon_uninstall_tv_7);
		// 设置缩略图
		

		try {
			GradientDrawable drawable = (GradientDrawable) mImg.getBackground();
			drawable.setColor(context.getResources().getColor(R.color.wxmanager_textppt_5));
		}catch (ClassCastException e) {
		}
		iconText.setTextColor(context.getResources().getColor(R.color.mainmanager_white_0));
		iconText.setText("PPT");
		
		final CheckBox checkBox = BaseListAdapter.findCachedView(convertView,
				R.id.appmanager_layout_checkbox_app_1);

		tvTitle.setText(apkfile.getFileTitle());
		tvpath.setText("路径：" + apkfile.getFilePath());
		mData.setText("" + apkfile.getTime());
		tvdesc.setText("" + DeviceUtils2.formetFileSize(apkfile.getFileSize(), false));

		// The checkbox is set from the item's flag on every bind, because a recycled view would
		// otherwise keep the old row's check mark.
		checkBox.setChecked(items.get(position).isChecked());
		
		llCheckBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkBox.performClick();
			}
		});
		
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("数据", "这个地方点击item开始查看文件了");
				FileOpener.viewFile(context, String.valueOf(new File(items.get(position).getFilePath()))) ;
			}
		});
		
		// This listener does not set the clicked item's own flag. The scan below reads each item's
		// isChecked, so it sees the new state only if something updates the flag before the scan.
		// changeHeadSelect(false) can be sent once for each unchecked item, and true is sent only
		// when no item is unchecked.
		checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callBack.unInstall(items.get(position).getFilePath(), checkBox.isChecked()) ;
				if(!checkBox.isChecked()){
					callBack.changeHeadSelect(false);
				}else{
					if(items.size() > 0){
						boolean isCheckAll = true;
						for(FileInfo appInfo : items){
							if(!appInfo.isChecked()){
								isCheckAll = false ;
								callBack.changeHeadSelect(false);
							}
						}
						
						/**
						 * 如果都已经选择了则直接选择全部
						 */
						if(isCheckAll)
							callBack.changeHeadSelect(true);
					}
				}
			}
		} ) ;

		return convertView;
	}
	
	public void add(FileInfo temp){
		items.add(temp) ;
	}
	
	public void removeItem(FileInfo deleteItem){
		if(items.contains(deleteItem)){
			items.remove(deleteItem) ;
			notifyDataSetChanged() ;
		}
	}
	
	
	/**
	 * Sets every item's flag but does not call notifyDataSetChanged, so visible checkboxes change
	 * only after the list is refreshed.
	 */
	public void selectAll(boolean selectAll){
		if(items.size() > 0){
			for(FileInfo appInfo : items){
				appInfo.setChecked(selectAll) ;
			}
		}
	}
	
	/**
	 * Treats the value as seconds since the epoch and multiplies by 1000 for Date, so 60 becomes
	 * 60000 ms. Formatting uses the device's default time zone.
	 */
	public static String stringToDate(Long lt) {
		Date date = new Date(lt * 1000);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(date);
	}

}
