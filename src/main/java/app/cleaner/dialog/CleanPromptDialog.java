/*
 * Confirmation dialog for deleting one garbage item. show(Object) stores the item and fills title,
 * icon, description, size and the folder link according to whether it is an AppGarbageItem or a
 * WxGarbageItem. onClick then routes confirm and folder clicks using that stored item and closes
 * the dialog on any click, handing the work to a CleanCallback except for system app-cache items.
 */
package app.cleaner.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.health.aimanager.R;
import com.health.aimanager.manager.appmanager.AppGarbageItem;
import com.health.aimanager.manager.appmanager.GarbageType;
import com.health.aimanager.manager.wxmanager.WxGarbageItem;

import app.util2.DeviceUtils2;
import app.util2.FileCleaner;

public class CleanPromptDialog extends Dialog implements OnClickListener {
	private Context context;
	private Button confirmBtn;
	private Button cancleBtn;
	private TextView title;
	private TextView content;
	private TextView sizeContent;
	private ImageView icon;
	private TextView skimfolder;

	/**
	 * Set only by show(Object); read by onClick to choose between cleaning, opening settings and
	 * folder browsing.
	 */
	private Object garbageItem;
	private CleanCallback callbackListener;

	public CleanPromptDialog(Context context) {
		super(context, R.style.customClearDialogStyle);

		setContentView(R.layout.appmanager_prompt_dialog_1);
		setCanceledOnTouchOutside(false);
		this.context = context;
		confirmBtn = (Button) findViewById(R.id.appmanager_layout_confirm_clean_1);
		icon = (ImageView) findViewById(R.id.appmanager_layout_title_dialog_picture_1);
		cancleBtn = (Button) findViewById(R.id.appmanager_cancel_btn_1);
		title = (TextView) findViewById(R.id.appmanager_layout_title_dialog_1_1);
		content = (TextView) findViewById(R.id.appmanager_dialog_content_1);
		sizeContent = (TextView) findViewById(R.id.appmanager_layout_title_dialog_content_1);
		skimfolder = (TextView) findViewById(R.id.appmanager_layout_title_dialog_folder_1);

		skimfolder.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		skimfolder.getPaint().setAntiAlias(true);

		cancleBtn.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
		skimfolder.setOnClickListener(this);
	}

	/**
	 * 获取清理回调监听器
	 */
	public CleanCallback getCallbacklistener() {
		return callbackListener;
	}

	/**
	 * 设置清理回调监听器
	 */
	public void setCallbacklistener(CleanCallback callbacklistener) {
		this.callbackListener = callbacklistener;
	}

	/**
	 * 设置取消按钮文字
	 */
	public void setCancleButton (String text) {
		cancleBtn.setText(text);
	}

	/**
	 * 设置文字以及标题
	 */
	public void setTxt (String titleStr, String contentStr) {
		this.title.setText(titleStr);
		this.sizeContent.setText(contentStr);
	}



	@Override
	public void onClick(View v) {
		int id = v.getId();
		// A WxGarbageItem whose type string matches the system app-cache type is not cleaned here;
		// the user is sent to that package's application details settings instead. Every other
		// item, null included, goes to the clean callback when one is set.
		if (id == R.id.appmanager_layout_confirm_clean_1) {
			if (garbageItem instanceof WxGarbageItem
					&& !TextUtils.isEmpty(((WxGarbageItem) garbageItem).getGarbagetype())
					&& GarbageType.TYPE_APP_CACHE_IN_SYSTEM.getStringValue().equals(((WxGarbageItem) garbageItem).getGarbagetype())) {
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
				intent.setData(Uri.parse("package:" + ((WxGarbageItem) garbageItem).getPackageName()));
				context.startActivity(intent);
			} else if (callbackListener !=null) {
				callbackListener.clean(garbageItem);
			}
		} else if (id == R.id.appmanager_layout_title_dialog_folder_1) {
			// The folder link only acts for a WxGarbageItem; for an AppGarbageItem the click just
			// closes the dialog.
			if (garbageItem instanceof WxGarbageItem) {
				if (callbackListener !=null) {
					callbackListener.skimFolder((WxGarbageItem) garbageItem);
				}
			}
		}

		// Reached for every click, cancel included, so the dialog always closes after handling.
		this.dismiss();
	}

	/**
	 * 展示对话框，并且自定义监听
	 */
	public void show(View.OnClickListener listener) {
		show();

		// The given listener replaces this dialog's own handling for both buttons, so onClick no
		// longer runs for them and garbageItem keeps its earlier value; the folder link still goes
		// through onClick.
		confirmBtn.setOnClickListener(listener);
		cancleBtn.setOnClickListener(listener);
	}

	public void show(Object obj) {
		this.garbageItem = obj;
		// The confirm text is set only in the WxGarbageItem branch, so an AppGarbageItem shown on
		// a reused dialog keeps whatever text was there before.
		if (obj instanceof AppGarbageItem) {
			AppGarbageItem item = (AppGarbageItem) obj;
			title.setText(item.getAppGarbageName());
			// Icon fallback order: the installed app icon by package, then the icon of the APK
			// file at the garbage catalog path, then the default unused-package drawable.
			Drawable drawable = FileCleaner.getAppIconFromPackageName(context, item.getAppPackageName());
			if (drawable == null && !TextUtils.isEmpty(item.getGarbageCatalog())) {
				drawable = FileCleaner.getApkIconFromPath(context, item.getGarbageCatalog());
			}
			if (drawable != null) {
				icon.setImageDrawable(drawable);
			} else {
				icon.setImageResource(R.drawable.appmanager_big_unusedpackage_1);
			}

			// Compared by reference against GarbageType constants; only ad and cache garbage offer
			// the folder link.
			if (GarbageType.TYPE_AD == item.getGarbagetype() || GarbageType.TYPE_CACHE == item.getGarbagetype()) {
				skimfolder.setVisibility(View.VISIBLE);
			} else {
				skimfolder.setVisibility(View.GONE);
			}

			String msg = "放心删除，不会影响正常使用";
			// Memory items replace the default reassurance text with an HTML note that the app is
			// running in the background, rendered in a fixed color by Html.fromHtml.
			if (item.getGarbagetype() == GarbageType.TYPE_MEMORY) {
				msg = "<font color='#555555'>" + item.getAppGarbageName() +  "正在后台运行，</font>" +
						"<font color='#555555'>删除后手机更流畅</font>";
			}
			content.setVisibility(View.VISIBLE);
			content.setText(Html.fromHtml(msg));
			sizeContent.setText(context.getString(R.string.appmanager_garbage_size_1,
					DeviceUtils2.formetFileSize(item.getTotalSize(), false)));



		} else if (obj instanceof WxGarbageItem) {
			WxGarbageItem item = (WxGarbageItem) obj;
			title.setText(item.getGarbageName());
			// The reassurance line appears only when the item carries an app garbage name.
			if (!TextUtils.isEmpty(item.getAppGarbageName())) {
				content.setVisibility(View.VISIBLE);
				String msg = "放心删除，不会影响正常使用";
				content.setText(Html.fromHtml(msg));
			} else {
				content.setVisibility(View.GONE);
			}

			sizeContent.setText(context.getString(R.string.appmanager_garbage_size_1,
					DeviceUtils2.formetFileSize(item.getGarbageSize(), false)));

			// System app-cache items get the user-clean button text and the package icon, with the
			// folder link hidden. Other items get the regular clean text, the default icon, and a
			// folder link showing the file count when that count is above zero.
			if (!TextUtils.isEmpty(item.getGarbagetype()) && GarbageType.TYPE_APP_CACHE_IN_SYSTEM.getStringValue().equals(item.getGarbagetype())) {
				confirmBtn.setText(context.getString(R.string.appmanager_clean_by_user_1));
				Drawable drawable = FileCleaner.getAppIcon(context, item.getPackageName());
				if (drawable != null) {
					icon.setImageDrawable(drawable);
				} else {
					icon.setImageResource(R.drawable.appmanager_big_unusedpackage_1);
				}
				skimfolder.setVisibility(View.GONE);
			} else {
				confirmBtn.setText(context.getString(R.string.appmanager_dialog_clean_1));
				icon.setImageResource(R.drawable.appmanager_big_unusedpackage_1);
				if (item.getFilesCount() > 0) {
					skimfolder.setVisibility(View.VISIBLE);
					skimfolder.setText(context.getString(R.string.appmanager_contain_folders_1,
							item.getFilesCount()));
				} else {
					skimfolder.setVisibility(View.GONE);
				}
			}

		}

		show();
	}

	/**
	 * 清理回调监听器接口
	 */
	public static interface CleanCallback {
		public void clean (Object bean);
		public void skimFolder (WxGarbageItem item);
	}

}
