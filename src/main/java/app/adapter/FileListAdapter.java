/*
 * Binds file entries to rows of a deletable-file list. Each row shows a title, a path, a timestamp
 * counted in seconds, a formatted size and a fixed TXT badge. Tapping a row hands its path to
 * FileOpener. The checkbox, or the area around it, reports the path and its new state to the
 * SelectionListener and then tells the listener whether the header select-all should be on.
 * Selection flags live on the FileInfo items, and add and selectAll change the data without
 * refreshing the rows.
 */
package app.adapter;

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

import app.cleaner.wechat.FileOpener;
import app.filemanager.photo.FileInfo;
import app.util2.DeviceUtils2;

public class FileListAdapter extends BaseListAdapter<FileInfo> {

	public Context context;

	/**
	 * Receives path-level selection changes and the header select-all state. The checkbox listener
	 * calls it without a null check, so it must be set before any checkbox is clicked.
	 */
	public SelectionListener listener;

	public FileListAdapter(Context context, List<FileInfo> infos,
						   SelectionListener listener) {
		super(context, infos);
		this.context = context;
		this.listener = listener;
	}

	public interface SelectionListener {
		public void unInstall(String ApkName, boolean add);

		public void changeHeadSelect(boolean isClear);
	}

	/**
	 * Treats the value as seconds since the epoch, scaling it by 1000 to milliseconds, and formats
	 * it in the default time zone. For example, 60 gives one minute past midnight UTC, shown in
	 * local time. A null argument throws NullPointerException on unboxing.
	 */
	public static String stringToDate(Long lt) {
		Date date = new Date(lt * 1000L);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(date);
	}

	@Override
	public View getItemView(final int position, View convertView, ViewGroup viewgroup) {
		// Rows are recycled, so a new row is inflated only when none is handed back.
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.filemanager_deletefile_listview_item_7, null);
		}
		final FileInfo filesInfo = items.get(position);
		// An entry with no title leaves the row as it came in, with no text or listeners set.
		if (null != filesInfo && null != filesInfo.getFileTitle()) {
			final RelativeLayout layout = findCachedView(convertView, R.id.appmanager_layout_all_uninstall_1);
			TextView filetitile = findCachedView(convertView, R.id.appmanager_layout_all_uninstall_name_1);
			//文件路径
			TextView filepath = findCachedView(convertView, R.id.appmanager_layout_all_uninstall_path);
			//文件大小
			TextView fileSize = findCachedView(convertView, R.id.appmanager_layout_all_uninstall_desc_1);
			//图标的颜色背景
			RelativeLayout app_bg = findCachedView(convertView, R.id.filemanager_layout_deletefile_icon_colorshape_7);
			//图标文字
			TextView app_icon = findCachedView(convertView, R.id.filemanager_layout_deletefile_icon_uninstall_tv_7);
			// The badge color is applied only when the background is a GradientDrawable; any other
			// background keeps its own color.
			try {
				//这是背景的颜色
				GradientDrawable gradientDrawable = (GradientDrawable) app_bg.getBackground();
				gradientDrawable.setColor(context.getResources().getColor(R.color.wxmanager_texttxt_5));
			} catch (ClassCastException e) {
			}
			app_icon.setTextColor(context.getResources().getColor(R.color.mainmanager_white_0));
			app_icon.setText("TXT");
			TextView lastUseTime = findCachedView(convertView, R.id.filemanager_layout_deletefile_icon_data_7);
			RelativeLayout ll_checkbox = findCachedView(convertView, R.id.ll_checkbox);
			//选择的checkbox
			final CheckBox cb = findCachedView(convertView, R.id.appmanager_layout_checkbox_app_1);
			filetitile.setText(filesInfo.getFileTitle());
			filepath.setText("路径：" + filesInfo.getFilePath());
			lastUseTime.setText(stringToDate(filesInfo.getDate()));
			fileSize.setText("" + DeviceUtils2.formetFileSize(filesInfo.getFileSize(), false));
			// The box is set from the item's stored flag, because a recycled row still holds the
			// state of whatever it showed last.
			cb.setChecked(items.get(position).isChecked());
			// A tap on the area around the box is forwarded as a click on the box, so both paths
			// run the same listener.
			ll_checkbox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					cb.performClick();
				}
			});
			layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// The position is read again from items at click time, so the row opens
					// whatever the list holds at that index then.
					String path = String.valueOf(new File(items.get(position).getFilePath()));
					FileOpener.viewFile(context, path);
				}
			});
			cb.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					listener.unInstall(items.get(position).getFilePath(),
							cb.isChecked());
					// Unchecking always clears the header. Checking scans the stored flag of every
					// item, calling changeHeadSelect(false) once for each unchecked item and true
					// only when none is unchecked.
					if (!cb.isChecked()) {
						listener.changeHeadSelect(false);
					} else {
						if (items.size() > 0) {
							boolean isAllCheckout=true;
							for (FileInfo battery : items) {
								if (!battery.isChecked()) {
									listener.changeHeadSelect(false);
									isAllCheckout=false;
								}
							}
							if (isAllCheckout) {
								listener.changeHeadSelect(true);
							}
						}
					}
				}
			});

		}
		return convertView;
	}

	public void add(FileInfo hits) {
		items.add(hits);
	}

	/**
	 * Refreshes only when the item was present; an absent item changes nothing.
	 */
	public void removeItem(FileInfo item) {
		if (items.contains(item)) {
			items.remove(item);
			notifyDataSetChanged();
		}
	}

	/**
	 * 全选或者全不选
	 */
	public void selectAll(boolean boo) {
		// Only the flags change; the rows show them after the next notifyDataSetChanged.
		if (items.size() > 0) {
			for (FileInfo app : items) {
				app.setChecked(boo);
			}
		}
	}

}
