/*
 * Binds a list of files or folders to rows that show a name with the search keyword highlighted,
 * an icon chosen by type, size and time text, and an optional checkbox image. The list is supplied
 * through setList and may stay null, which gives zero rows. Each getView picks an icon style from
 * the name's extension, checks for a directory only when no extension matches, and shows either
 * the image layout or the text-badge layout through showFirstLayout or showSecondLayout. Check
 * marks come from checkedPositions and are visible only while showIcon is true.
 */
package app.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.wxmanager.GarbageItem;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import app.util2.AppIconCache;
import app.util2.DeviceUtils2;
import app.util2.FileUtils;
import app.util2.ImageUtils;
import app.util2.StringUtils2;

public class RootPathAdapter extends BaseAdapter {

	public LayoutInflater inflater;
	public Context context;
	public List<GarbageItem> files;
	/**
	 * Keyed by list position, and only the presence of a key is read here. Entries refer to
	 * positions, not items, so they point at different files if the list is replaced or reordered.
	 */
	public HashMap<Integer, Integer> checkedPositions = new HashMap<Integer, Integer>();
	public boolean showIcon = false;

	
	public RootPathAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Returns the text from the last dot onward, dot included, so "clip.final.MP4" gives ".MP4"
	 * and a name without a dot gives "". getView compares the result case-sensitively against
	 * lower-case extensions.
	 */
	public static String getFileEXT(String fileName) {
		if (fileName.contains("."))
			return fileName.substring(fileName.lastIndexOf("."));
		else
			return "";
	}

	@Override
	public int getCount() {
		return files == null ? 0 : files.size();
	}

	/**
	 * Requires setList to have been called with a list that covers the position.
	 */
	@Override
	public Object getItem(int position) {
		return files.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Child lookups run only when a new row is inflated, and the ViewHolder is stored on the
		// row's tag for reuse.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.filemanager_rootpath_list_7, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(butterknife.R.id.icon);
			holder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.filemanager_layoutid_rootpath_fileitem_7);
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.descText = (TextView) convertView.findViewById(R.id.desc);
			holder.iconColorShape = (RelativeLayout) convertView.findViewById(R.id.filemanager_layout_elvifen_rip_icon_7);
			holder.iconColorShapeAlt = (RelativeLayout) convertView.findViewById(R.id.filemanager_layout_elvifen_rip_icon_7s);
			holder.colorShape = (RelativeLayout) convertView.findViewById(R.id.filemanager_layoutid_rootpath_list_color_7);
			holder.moreFileLayout = (RelativeLayout) convertView.findViewById(R.id.filemanager_layoutid_rootpath_more_file_7);
			holder.iconText = (TextView) convertView.findViewById(R.id.filemanager_layout_deletefile_icon_uninstall_tv_7);
			
			holder.lineClickLayout = (RelativeLayout) convertView.findViewById(R.id.wxmanager_layoutid_item_line_click_5);
			holder.checkBoxImage = (ImageView) convertView.findViewById(R.id.wxmanager_layoutid_item_img_click_5);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Clears any tag left on the icon view from an earlier binding of this recycled row.
		holder.icon.setTag(null);
		GarbageItem file = files.get(position);
		String name = file.name;
		String defaultText = FileUtils.defaultText ;
		// 高亮关键字
		int fIndex = name.toLowerCase().indexOf(defaultText.toLowerCase());
		if (fIndex > -1) {
			int endIndex = fIndex + defaultText.length();
			int color = context.getResources().getColor(R.color.mainmanager_theme_color_0);
			SpannableStringBuilder style = new SpannableStringBuilder(
					file.name);
			style.setSpan(new ForegroundColorSpan(color), fIndex, endIndex,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			holder.nameText.setText(style);
		} else {
			holder.nameText.setText(name);
		}
		
		// f is used only for the directory test, which runs only when the extension matches none
		// of the video, image, package or audio types.
		File f = new File(file.getPath());
		
		// 判断是否为真实文件，并设置对应的显示图标
		String fileEXT = getFileEXT(file.name);
		// Branch order matters: .mp4 is also listed under audio, but it always takes this video
		// branch first.
		if (fileEXT.endsWith(".avi") || fileEXT.endsWith(".mp4") || fileEXT.endsWith(".wmv")
				|| fileEXT.endsWith(".3gp") || fileEXT.endsWith(".flv")) 	{
			//显示视频缩略图
			try {
				// Each recolour is wrapped because the background may not be a GradientDrawable,
				// in which case its colour is left as it was.
				GradientDrawable drawable = (GradientDrawable) holder.iconColorShape.getBackground();
				drawable.setColor(Color.TRANSPARENT);
			} catch (ClassCastException e) {
			}
			holder.iconColorShapeAlt.setVisibility(View.VISIBLE);
			showFirstLayout(holder.iconColorShapeAlt, holder.moreFileLayout);
			//显示视频缩略图
			MediaMetadataRetriever media = new MediaMetadataRetriever();
			try {
				media.setDataSource(file.getPath());
				Bitmap bitmap = media.getFrameAtTime();
				Drawable bfd = DeviceUtils2.bitmapToDrawable(bitmap);
				holder.icon.setImageDrawable(bfd);
			} catch (RuntimeException e) {
				holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.wxmanager_default_5));
			} finally {
				try {
					media.release();
				} catch (Exception e) {
				}
			}
            
		} else if (fileEXT.endsWith(".png") || fileEXT.endsWith(".jpg")
				|| fileEXT.endsWith(".jpeg") || fileEXT.endsWith(".gif")
				|| fileEXT.endsWith(".svg") || fileEXT.endsWith(".psd")
				|| fileEXT.endsWith(".raw") || fileEXT.endsWith(".webp")
				|| fileEXT.endsWith(".bmp") || fileEXT.endsWith(".tiff")
				|| fileEXT.endsWith(".tga") || fileEXT.endsWith(".wmf")) {
			try {
				GradientDrawable drawable = (GradientDrawable) holder.iconColorShape.getBackground();
				drawable.setColor(Color.TRANSPARENT);
			} catch (ClassCastException e) {
			}
			showFirstLayout(holder.iconColorShapeAlt, holder.moreFileLayout);
			ImageUtils.displayImageWithNoDefalutPicId(holder.icon, file.getPath(), context);
		} else if (fileEXT.endsWith(".apk")) {
			try {
				GradientDrawable drawable = (GradientDrawable) holder.iconColorShape.getBackground();
				drawable.setColor(Color.TRANSPARENT);
			} catch (ClassCastException e) {
			}
			showFirstLayout(holder.iconColorShapeAlt, holder.moreFileLayout);
			
			// The icon for a package file is loaded by AppIconCache from the file's path into
			// holder.icon.
			if (file.name.contains(".")) {
				PackageInfo archiveInfo = Apoo00on.getPm().getPackageArchiveInfo(file.getPath(),
						PackageManager.GET_ACTIVITIES);
				String pkg = archiveInfo != null ? archiveInfo.packageName : null;
				AppIconCache.getInstance().displayImage(files.get(position).getPath(), holder.icon) ; 
			}
		} else if (fileEXT.endsWith(".mp3") || fileEXT.endsWith(".mp4")
				|| fileEXT.endsWith(".wav") || fileEXT.endsWith(".wma")
				|| fileEXT.endsWith(".amr")) {
			// Audio keeps the image layout but tints it with the music colour and uses a fixed
			// music icon.
			showFirstLayout(holder.iconColorShapeAlt, holder.moreFileLayout);
			try {
				GradientDrawable drawable = (GradientDrawable) holder.iconColorShape.getBackground();
				drawable.setColor(context.getResources().getColor(R.color.wxmanager_music_5));
			} catch (ClassCastException e) {
			}
			holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.wxmanager_music_5));
		} else {
			// A directory gets the folder icon. Other files with office or text extensions switch
			// to the text badge.
			if (f.isDirectory()) {
				try {
					GradientDrawable drawable = (GradientDrawable) holder.iconColorShape.getBackground();
					drawable.setColor(context.getResources().getColor(R.color.wxmanager_textfile_5));
				} catch (ClassCastException e) {
				}
				showFirstLayout(holder.iconColorShapeAlt, holder.moreFileLayout);
				holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.wxmanager_file_pic_5));
			} else {

				// Document types hide the image area and show a coloured badge in colorShape with
				// a short label in iconText. The colour and label are set on every bind because
				// rows are recycled across types.
				if (fileEXT.endsWith(".doc")) {
					holder.iconText.setText("DOC");
					showSecondLayout(holder.iconColorShapeAlt, holder.moreFileLayout);
					try {
						GradientDrawable drawable = (GradientDrawable) holder.colorShape.getBackground();
						drawable.setColor(context.getResources().getColor(R.color.wxmanager_textdoc_5));
					} catch (ClassCastException e) {
					}
					holder.iconText.setTextColor(context.getResources().getColor(R.color.mainmanager_white_0));
				} else if (fileEXT.endsWith(".pdf")) {
					showSecondLayout(holder.iconColorShapeAlt, holder.moreFileLayout);
					holder.iconText.setText("PDF");
					try {
						GradientDrawable drawable = (GradientDrawable) holder.colorShape.getBackground();
						drawable.setColor(context.getResources().getColor(R.color.wxmanager_textpdf_5));
					} catch (ClassCastException e) {
					}
					holder.iconText.setTextColor(context.getResources().getColor(R.color.mainmanager_white_0));
				} else if (fileEXT.endsWith(".ppt")) {
					showSecondLayout(holder.iconColorShapeAlt, holder.moreFileLayout);
					holder.iconText.setText("PPT");
					try {
						GradientDrawable drawable = (GradientDrawable) holder.colorShape.getBackground();
						drawable.setColor(context.getResources().getColor(R.color.wxmanager_textppt_5));
					} catch (ClassCastException e) {
					}
					holder.iconText.setTextColor(context.getResources().getColor(R.color.mainmanager_white_0));
				} else if (fileEXT.endsWith(".xls")) {
					holder.iconText.setText("XLS");
					showSecondLayout(holder.iconColorShapeAlt, holder.moreFileLayout);
					try {
						GradientDrawable drawable = (GradientDrawable) holder.colorShape.getBackground();
						drawable.setColor(context.getResources().getColor(R.color.wxmanager_textxls_5));
					} catch (ClassCastException e) {
					}
					holder.iconText.setTextColor(context.getResources().getColor(R.color.mainmanager_white_0));
				} else if (fileEXT.endsWith(".txt")) {
					showSecondLayout(holder.iconColorShapeAlt, holder.moreFileLayout);
					holder.moreFileLayout.setVisibility(View.VISIBLE) ;
					try {
						GradientDrawable drawable = (GradientDrawable) holder.colorShape.getBackground();
						drawable.setColor(context.getResources().getColor(R.color.wxmanager_texttxt_5));
					} catch (ClassCastException e) {
					}
					holder.iconText.setTextColor(context.getResources().getColor(R.color.mainmanager_white_0));
					holder.iconText.setText("TXT");
				} else {
					// Any other file goes back to the image layout with the default icon and the
					// default tint.
					try {
						GradientDrawable drawable = (GradientDrawable) holder.iconColorShape.getBackground();
						drawable.setColor(context.getResources().getColor(R.color.wxmanager_textdefault_5));
					} catch (ClassCastException e) {
					}
					showFirstLayout(holder.iconColorShapeAlt, holder.moreFileLayout);
					holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.wxmanager_default_5));
				}
				
			}
		}
		
		//显示文件的信息(大小和日期)
		if(StringUtils2.isEmpty(file.size)){
			holder.descText.setText(DeviceUtils2.formetSizeThreeNumber(file.getAllSize()) + " "+ file.time);
		}else{
			holder.descText.setText(file.size + "  "+ DeviceUtils2.formetSizeThreeNumber(file.getAllSize()) + " "+ file.time);
		}
		
		//判断是否是点击的，如果是点击的显示一个图形，否则显示一个图片
		if (checkedPositions.containsKey(position)) {
			holder.checkBoxImage.setImageResource(R.drawable.mobile_garbage_checkbox_checked_danger);
		} else {
			holder.checkBoxImage.setImageResource(R.drawable.appmanager_checkbox_unchecked_1);
		}
		
		// Visibility is set on every bind, so a recycled row follows the current showIcon value.
		if (isShowIcon()) {
			holder.checkBoxImage.setVisibility(View.VISIBLE);
		} else {
			holder.checkBoxImage.setVisibility(View.GONE);
		}

		return convertView;
	}
	
	/**
	 * Uses INVISIBLE rather than GONE, so the hidden layout still takes up its space in the row.
	 */
	public final void showFirstLayout(RelativeLayout colorShape1, RelativeLayout colorShape2) {
		colorShape1.setVisibility(View.VISIBLE);
		colorShape2.setVisibility(View.INVISIBLE);
	}
	
	public final void showSecondLayout(RelativeLayout colorShape1, RelativeLayout colorShape2) {
		colorShape1.setVisibility(View.INVISIBLE);
		colorShape2.setVisibility(View.VISIBLE);
	}

	public boolean isShowIcon() {
		return showIcon;
	}

	/**
	 * Replaces the list reference without notifying and without clearing checkedPositions, so rows
	 * update only after notifyDataSetChanged.
	 */
	public void setList(List<GarbageItem> files) {
		this.files = files;
	}

	/**
	 * Rows already on screen change only after the list is refreshed.
	 */
	public void setShowIcon(boolean showIcon) {
		this.showIcon = showIcon;
	}

	/**
	 * Holds one row's child views, looked up once when the row is inflated.
	 */
	public class ViewHolder {
		public ImageView icon;
		public RelativeLayout itemLayout;
		public TextView nameText;
		public TextView descText;
		public RelativeLayout iconColorShape;
		public RelativeLayout iconColorShapeAlt;
		public RelativeLayout colorShape;
		public TextView iconText;
		public RelativeLayout moreFileLayout;

		public RelativeLayout lineClickLayout;
		public ImageView checkBoxImage;
	}
}
