/*
 * Confirmation dialog for cleaning one junk item, which show(Object) fills from either an
 * AppGarbageItem or an AppCacheInfo before showing it. The stored item is later handed to the
 * CleanCallback: the confirm button asks the callback to clean it, and the folder link asks it to
 * browse the folder. The exception is a system-held app cache, where confirm opens that app's
 * settings page instead. The constructor binds the layout views and routes the confirm, cancel and
 * folder clicks to onClick, which dismisses the dialog after each one. show(View.OnClickListener)
 * instead shows the dialog unchanged and hands both buttons to an outside listener.
 */
package app.clean.ui2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.appmanager.AppGarbageItem;
import com.health.aimanager.manager.appmanager.GarbageType;
import com.health.aimanager.manager.wxmanager.AppCacheInfo;

import app.util2.DeviceUtils2;
import app.util2.FileCleaner;

/**
 * 清理Dialog
 */
public class CleanDialog extends Dialog implements View.OnClickListener {

    public Context context;

    public TextView titleText;// 标题
    public Button cancelButton;// 取消按钮
    public Button confirmButton;// 确定按钮

    public TextView sizeText;// 垃圾文件大小
    public ImageView icon;// 图标
    public TextView folderText;// 文件夹数量
    public TextView contentText;// 内容
    /**
     * Receives clean and folder requests; while it is null, those clicks only dismiss the dialog.
     */
    public CleanCallback callback;
    /**
     * Item last passed to show(Object); onClick dispatches on its runtime type.
     */
    public Object item;

    public CleanDialog(Context context) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.appmanager_prompt_dialog_1);
        // Touches outside the dialog do not close it.
        this.setCanceledOnTouchOutside(false);
        this.context = context;
        confirmButton = (Button) findViewById(R.id.appmanager_layout_confirm_clean_1);
        icon = (ImageView) findViewById(R.id.appmanager_layout_title_dialog_picture_1);
        cancelButton = (Button) findViewById(R.id.appmanager_cancel_btn_1);
        titleText = (TextView) findViewById(R.id.appmanager_layout_title_dialog_1_1);
        contentText = (TextView) findViewById(R.id.appmanager_dialog_content_1);
        sizeText = (TextView) findViewById(R.id.appmanager_layout_title_dialog_content_1);
        folderText = (TextView) findViewById(R.id.appmanager_layout_title_dialog_folder_1);
        folderText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        folderText.getPaint().setAntiAlias(true);//抗锯齿
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        folderText.setOnClickListener(this);
    }

    public void setCallbacklistener(CleanCallback listener) {
        this.callback = listener;

    }

    public CleanCallback getCallbacklistener() {
        return callback;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.appmanager_layout_confirm_clean_1://清理垃圾
                // A system-held app cache is matched by comparing its type string with the string
                // value of TYPE_APP_CACHE_IN_SYSTEM. Such an item is never passed to clean;
                // instead the system app-details screen opens for its package.
                if (item instanceof AppCacheInfo && !TextUtils.isEmpty(((AppCacheInfo) item).getGarbagetype())
                        && GarbageType.TYPE_APP_CACHE_IN_SYSTEM.getStringValue().equals(((AppCacheInfo) item).getGarbagetype())) {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    Uri uri = Uri.parse("package:" + ((AppCacheInfo) item).getPackageName());
                    intent.setData(uri);
                    context.startActivity(intent);
                } else if (callback != null) {
                    callback.clean(item);
                }
                break;
            case R.id.appmanager_layout_title_dialog_folder_1:
                // The folder link acts only for AppCacheInfo items; for an AppGarbageItem the
                // click just dismisses the dialog.
                if (item instanceof AppCacheInfo && callback != null) {
                    callback.skimFolder((AppCacheInfo) item);
                }
                break;
            default:
                break;
        }
        // Every handled click, cancel included, ends by dismissing the dialog.
        dismiss();
    }

    /**
     * Implemented by the caller; clean receives whichever item was shown, while skimFolder
     * receives only an AppCacheInfo.
     */
    public interface CleanCallback {
        public void clean(Object item);

        public void skimFolder(AppCacheInfo packageInfo);
    }

    public void setCancleButton(String text) {
        cancelButton.setText(text);
    }

    /**
     * Sets the title and size text directly, without touching the item, the icon or the buttons.
     */
    public void setTxt(String pkg_name, String cache_size) {
        titleText.setText(pkg_name);
        sizeText.setText(cache_size);
    }

    /**
     * An item of any other type leaves the views as they were and still shows the dialog.
     */
    public void show(Object item) {
        this.item = item;
        if (this.item instanceof AppGarbageItem) {
            AppGarbageItem info = (AppGarbageItem) item;
            titleText.setText(info.getAppGarbageName());
            // The icon lookup falls back in order: the installed app's icon, then the icon of the
            // APK at the garbage catalog path when one is given, then a default drawable.
            Drawable iconSource = FileCleaner.getAppIconFromPackageName(context, info.getAppPackageName());
            if (iconSource == null) {
                if (!TextUtils.isEmpty(info.getGarbageCatalog())) {
                    iconSource = FileCleaner.getApkIconFromPath(context, info.getGarbageCatalog());
                }
            }
            if (iconSource != null) {
                icon.setImageDrawable(iconSource);
            } else {
                icon.setImageResource(R.drawable.appmanager_big_unusedpackage_1);
            }
            // The folder link is shown only for ad and cache garbage, compared by identity with
            // the GarbageType constants.
            if (info.getGarbagetype() == GarbageType.TYPE_AD
                    || info.getGarbagetype() == GarbageType.TYPE_CACHE) {
                folderText.setVisibility(View.VISIBLE);
            } else {
                folderText.setVisibility(View.GONE);
            }
            // Default reassurance text ("safe to delete, normal use is not affected"); memory
            // garbage replaces it with grey HTML naming the app as running in the background.
            String content = "放心删除，不会影响正常使用";
            if (info.getGarbagetype() == GarbageType.TYPE_MEMORY) {
                content = "<font color='#555555'>" + info.getAppGarbageName() + "正在后台运行，</font>"
                        + "<font color='#555555'>" + "删除后手机更流畅" + "</font>";
            } else if (info.getGarbagetype() == GarbageType.TYPE_OTHER) {

            } else if (info.getGarbagetype() == GarbageType.TYPE_AD) {

            }
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(Html.fromHtml(content));
            // The size is formatted by DeviceUtils2.formetFileSize and inserted into a string
            // resource template.
            sizeText.setText(context.getString(R.string.appmanager_garbage_size_1,
                    DeviceUtils2.formetFileSize(info.getTotalSize(), false)));
        } else if (this.item instanceof AppCacheInfo) {
            AppCacheInfo packageInfo = (AppCacheInfo) item;
            titleText.setText(packageInfo.getGarbageName());
            // The reassurance line appears only when the item has an app garbage name.
            if (!TextUtils.isEmpty(packageInfo.getAppGarbageName())) {
                contentText.setVisibility(View.VISIBLE);
                String contenttxt = "放心删除，不会影响正常使用";
                contentText.setText(Html.fromHtml(contenttxt));
            } else {
                contentText.setVisibility(View.GONE);
            }
            sizeText.setText(context.getString(R.string.appmanager_garbage_size_1,
                    DeviceUtils2.formetFileSize(packageInfo.getGarbageSize(), false)));
            // The same system-cache test as in onClick; here it relabels the confirm button and
            // shows the app's own icon instead of the default one.
            if (!TextUtils.isEmpty(packageInfo.getGarbagetype()) &&
                    GarbageType.TYPE_APP_CACHE_IN_SYSTEM.getStringValue().equals(packageInfo.getGarbagetype())) {
                confirmButton.setText(context.getString(R.string.appmanager_clean_by_user_1));
                Drawable iconSource = FileCleaner.getAppIcon(context, packageInfo.getPackageName());
                if (iconSource != null) {
                    icon.setImageDrawable(iconSource);
                } else {
                    icon.setImageResource(R.drawable.appmanager_big_unusedpackage_1);
                }
                folderText.setVisibility(View.GONE);
            } else {
                confirmButton.setText(context.getString(R.string.appmanager_dialog_clean_1));
                icon.setImageResource(R.drawable.appmanager_big_unusedpackage_1);
                // The folder link shows the file count and is hidden when the count is zero or
                // less.
                if (packageInfo.getFilesCount() > 0) {
                    folderText.setVisibility(View.VISIBLE);
                    folderText.setText(context.getString(R.string.appmanager_contain_folders_1,
                            packageInfo.getFilesCount()));
                } else {
                    folderText.setVisibility(View.GONE);
                }
            }
        }
        show();
    }

    public void show(View.OnClickListener listener) {
        // The outside listener replaces this dialog's handler on both buttons, so onClick no
        // longer dismisses on those clicks; the folder link keeps its handler.
        show();
        confirmButton.setOnClickListener(listener);
        cancelButton.setOnClickListener(listener);
    }

}
