/*
 * Builds and shows a confirmation dialog for one garbage entry, filling the title, icon, size text
 * and folder link according to whether the entry is an AppGarbageInfo or a GarbageItem.
 * show(Object) stores the entry in item, and onClick later reads item to choose between opening
 * the app's system settings page, calling clean on the callback, or calling skimFolder. The
 * callback must be set through setCallbacklistener before a click for clean or skimFolder to be
 * reached; with none set, a click only dismisses. show(View.OnClickListener) instead hands the two
 * buttons to an outside listener.
 */
package app.clean.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.health.aimanager.assist.clear.bean.AppGarbageInfo;
import com.health.aimanager.assist.clear.bean.GarbageItem;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.appmanager.GarbageType;

import app.storage.SafStorageHelper;
import app.storage.SafUtils;
import app.util2.DeviceUtils2;
import app.util2.FileCleaner;

/**
 * Confirmation dialog for deleting one garbage entry, either an AppGarbageInfo or a GarbageItem.
 * A click on any wired view hides the dialog once its action has run.
 */
public class CleanDialog extends Dialog implements View.OnClickListener {

    public Button mClean;
    public ImageView mTvDialogTitlepic;
    public Button mCancle;
    public TextView mTvDialogTitle;
    public TextView mTvDialogTopContent;
    public TextView mTvDialogContent;
    public TextView mTvDialogFolder;
    public Context mContext;
    /**
     * Entry from the most recent show(Object) call; if only show() or show(View.OnClickListener)
     * was used it stays null, and the clean button then calls clean(null).
     */
    public Object item;

    /**
     * Views are looked up after setContentView so the ids resolve, and cancel, clean and the
     * folder link all route to onClick; touches outside the dialog do not close it.
     */
    public CleanDialog(Context context) {
        super(context, R.style.customClearDialogStyle);
        setContentView(R.layout.dp_prompt_dialog);
        setCanceledOnTouchOutside(false);
        mContext = context;
        mClean = (Button) findViewById(R.id.btn_clean);
        mTvDialogTitlepic = (ImageView) findViewById(R.id.iv_dialog_title_pic);
        mCancle = (Button) findViewById(R.id.btn_cancle);
        mTvDialogTitle = (TextView) findViewById(R.id.tv_dialog_title);
        mTvDialogTopContent = (TextView) findViewById(R.id.tv_dialog_top_content);
        mTvDialogContent = (TextView) findViewById(R.id.tv_dialog_content);
        mTvDialogFolder = (TextView) findViewById(R.id.tv_dialog_folder);
        mTvDialogFolder.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        mTvDialogFolder.getPaint().setAntiAlias(true);

        mCancle.setOnClickListener(this);
        mClean.setOnClickListener(this);
        mTvDialogFolder.setOnClickListener(this);
    }

    /**
     * 设置取消按钮文本
     *
     * @param txt
     */
    public void setCancleButton(String txt) {
        mCancle.setText(txt);
    }

    /**
     * Shows or hides the folder link and the top text together.
     */
    public void setTvFolderVisiable(boolean b) {
        mTvDialogFolder.setVisibility(b ? View.VISIBLE : View.GONE);
        mTvDialogTopContent.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    public void setTxt(String title, String content) {
        mTvDialogTitle.setText(title);
        mTvDialogContent.setText(content);
    }

    public interface CleanCallback {
        void clean(Object object);

        void skimFolder(GarbageItem garbageItem);
    }

    /**
     * Only views touched in the chosen branch change, so anything else keeps its value from an
     * earlier call; for example, only the GarbageItem path sets the clean button label. Any other
     * type, or null, skips both branches and shows the dialog as it stands.
     */
    public void show(Object object) {
        item = object;
        if (object instanceof AppGarbageInfo) {
            AppGarbageInfo firstlevelGarbageInfo = (AppGarbageInfo) object;
            mTvDialogTitle.setText(firstlevelGarbageInfo.getAppGarbageName());
            // Icon lookup order: the installed app's icon by package name, then, if that is null
            // and the catalog is non-empty, the icon of an APK at that path, and finally a fixed
            // fallback drawable.
            Drawable drawable = FileCleaner.getAppIconFromPackageName(mContext,
                    firstlevelGarbageInfo.getAppPackageName());
            if (drawable == null
                    && !TextUtils.isEmpty(firstlevelGarbageInfo.getGarbageCatalog())) {
                drawable = FileCleaner.getApkIconFromPath(mContext,
                        firstlevelGarbageInfo.getGarbageCatalog());
            }
            if (drawable != null) {
                mTvDialogTitlepic.setImageDrawable(drawable);
            } else {
                mTvDialogTitlepic.setImageResource(R.drawable.mobile_delete_select);
            }
            // The folder link is shown only for ad and cache types.
            if (firstlevelGarbageInfo.getGarbageType() == GarbageType.TYPE_AD
                    || firstlevelGarbageInfo.getGarbageType() == GarbageType.TYPE_CACHE) {
                mTvDialogFolder.setVisibility(View.VISIBLE);
            } else {
                mTvDialogFolder.setVisibility(View.GONE);
            }
            if (firstlevelGarbageInfo.getGarbageType() != GarbageType.TYPE_MEMORY
                    && firstlevelGarbageInfo.getGarbageType() != GarbageType.TYPE_OTHER) {
                firstlevelGarbageInfo.getGarbageType();
            }
            mTvDialogTopContent.setVisibility(View.GONE);
            mTvDialogTopContent.setText(Html.fromHtml("放心删除，不会影响正常使用"));
            // The total size is formatted by DeviceUtils2.formetFileSize and inserted into the
            // size string resource.
            mTvDialogContent.setText(mContext.getString(R.string.mobile_clean_garbage_size,
                    DeviceUtils2.formetFileSize(firstlevelGarbageInfo.getTotalSize(), false)));
        } else if (object instanceof GarbageItem) {
            GarbageItem secondlevelGarbageInfo = (GarbageItem) object;
            mTvDialogTitle.setText(secondlevelGarbageInfo.getGarbageName());
            if (!TextUtils.isEmpty(secondlevelGarbageInfo.getAppGarbageName())) {
                mTvDialogTopContent.setVisibility(View.GONE);
                if (!secondlevelGarbageInfo.getAppGarbageName().contains("的")) {
                    TextUtils.isEmpty(secondlevelGarbageInfo.getPackageName());
                }
                mTvDialogTopContent.setText(Html.fromHtml("放心删除，不会影响正常使用"));

            } else {
                mTvDialogTopContent.setVisibility(View.GONE);
            }
            mTvDialogContent.setText(mContext.getString(R.string.mobile_clean_garbage_size,
                    DeviceUtils2.formetFileSize(secondlevelGarbageInfo.getGarbageSize(), false)));
            //app包名作为手动缓存标记(缓存由手动跳转清理)
            if (!TextUtils.isEmpty(secondlevelGarbageInfo.getPackageName())
                    && GarbageType.TYPE_APP_CACHE_IN_SYSTEM == secondlevelGarbageInfo.getGarbageType()) {
                // onClick repeats this exact test to send the clean button to system settings, so
                // the two must change together.
                mClean.setText("手动删除");
                Drawable drawable = FileCleaner.getAppIcon(mContext,
                        secondlevelGarbageInfo.getPackageName());
                if (drawable != null) {
                    mTvDialogTitlepic.setImageDrawable(drawable);
                } else {
                    mTvDialogTitlepic.setImageResource(R.drawable.mobile_delete_select);
                }
                mTvDialogFolder.setVisibility(View.GONE);
            } else {
                mClean.setText("删除");
                mTvDialogTitlepic.setImageResource(R.drawable.mobile_delete_select);
                // With no files counted, the folder link is hidden.
                if (secondlevelGarbageInfo.getFilesCount() > 0) {
                    /**适配安卓11的saf*/
                    if (SafStorageHelper.isOverAndroidR()) {
                        // On Android 11 and later, a catalog that SafUtils.usesafByfile accepts
                        // shows its path in the top text instead of a folder link. The path comes
                        // from treeToPath with every "/children" removed.
                        if (SafUtils.usesafByfile(secondlevelGarbageInfo.getFilecatalog())) {
                            //安卓11saf路径不显示打开文件夹
                            mTvDialogFolder.setVisibility(View.GONE);
                            mTvDialogTopContent.setVisibility(View.VISIBLE);
                            mTvDialogTopContent.setText("放心删除，不会影响正常使用\n路径：" + SafStorageHelper.treeToPath(secondlevelGarbageInfo.getFilecatalog()).replace("/children", ""));
                        } else {
                            mTvDialogFolder.setVisibility(View.VISIBLE);
                            // Fills the folder link text with the file count through the
                            // mobile_clean_contain_folders resource.
                            mTvDialogFolder.setText(mContext.getString(R.string.mobile_clean_contain_folders,
                                    secondlevelGarbageInfo.getFilesCount()));
                        }
                    } else {
                        mTvDialogFolder.setVisibility(View.VISIBLE);
                        mTvDialogFolder.setText(mContext.getString(R.string.mobile_clean_contain_folders,
                                secondlevelGarbageInfo.getFilesCount()));

                    }
                } else {
                    mTvDialogFolder.setVisibility(View.GONE);
                }
            }
        }
        // Called last so every view is filled before the dialog appears.
        show();
    }

    @Override
    public void onClick(View v) {
        // Cancel has no case of its own, so it falls to default and only reaches the dismiss
        // below.
        switch (v.getId()) {
            case R.id.btn_clean:
                // This must match the check in show(Object) so that a "手动删除" label always leads to
                // the settings page. A null type does not match and goes to the clean callback
                // instead.
                if (item instanceof GarbageItem && !TextUtils.isEmpty(((GarbageItem) item).getPackageName()) &&
                        GarbageType.TYPE_APP_CACHE_IN_SYSTEM == ((GarbageItem) item).getGarbageType()) {
                    {//手动删除app缓存
                        // Opens the system app details page for the package. For example, a
                        // package name of com.example.app gives the data URI
                        // "package:com.example.app".
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + ((GarbageItem) item).getPackageName()));
                        mContext.startActivity(intent);
                    }
                } else {
                    if (callback != null) {
                        callback.clean(item);
                    }
                }
                break;
            case R.id.tv_dialog_folder:
                // Only GarbageItem entries reach skimFolder; for an AppGarbageInfo with an ad or
                // cache type, the visible link only dismisses.
                if (item instanceof GarbageItem) {
                    if (callback != null) {
                        callback.skimFolder((GarbageItem) item);
                    }
                }
                break;
            default:
                break;
        }
        // Runs after every branch, including the settings jump and the callbacks.
        dismiss();
    }

    /**
     * Shows the dialog first, then replaces the clean and cancel listeners. Those buttons then no
     * longer reach onClick and no longer dismiss on their own, while the folder link keeps
     * onClick. item is left unchanged.
     */
    public void show(View.OnClickListener listener) {
        show();
        mClean.setOnClickListener(listener);
        mCancle.setOnClickListener(listener);

    }

    /**
     * Null until setCallbacklistener is called; onClick checks for null before each use.
     */
    public CleanCallback callback;

    public CleanCallback getCallbacklistener() {
        return callback;
    }

    public void setCallbacklistener(CleanCallback callback) {
        this.callback = callback;
    }

}
