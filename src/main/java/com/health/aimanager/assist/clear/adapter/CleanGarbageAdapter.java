/*
 * Binds a three-level expandable junk list (group headers, per-app or per-package rows, and single
 * items) and turns user taps into selection changes and deletions. convert fills each row by view
 * type and attaches click handlers. Checkbox clicks push selected sizes up and down the levels and
 * into the shared static GarbageCleanState.selectedGarbageSize, then refresh the list and report
 * that total to the listeners. Row taps either expand or collapse a row, or open a CleanDialog
 * that calls back into clean, which fixes the sizes, removes rows and hands the object to cleanOne
 * for the actual deletion. updateLevel picks the checkbox style from a size threshold.
 */
package com.health.aimanager.assist.clear.adapter;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.assist.clear.GarbageCleanState;
import com.health.aimanager.assist.clear.bean.CleanGroup;
import com.health.aimanager.assist.clear.bean.AppGarbageInfo;
import com.health.aimanager.assist.clear.bean.GarbageItem;
import com.health.aimanager.manager.filemanager.FileManagerActivity;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.appmanager.GarbageType;
import com.health.aimanager.manager.target26.PermissionHelper2;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

import app.memory.TaskQueue;

import app.clean.ui.CleanDialog;

import app.listener.ItemClickListener;

import app.util2.DocumentDeleter;
import app.util2.PreferenceStore;
import app.util2.FileSizeFormatter;
import app.util2.DeviceUtils2;
import app.util2.FileCleaner;

/**
 * Implements CleanDialog.CleanCallback so that the dialog this adapter creates can call clean and
 * skimFolder on it; the adapter is registered as the dialog's callback when the dialog is first
 * built.
 */
public class CleanGarbageAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements CleanDialog.CleanCallback {

    /**
     * The three view types are registered with layouts in the constructor, and convert switches on
     * holder.getItemViewType, so every entity in the list must report one of these values.
     */
    public static final int TYPE_HEADER = 0;//一级标题
    public static final int TYPE_APP = 1;
    public static final int TYPE_CHILD = 2;
    /**
     * Called with 0 after every checkbox change and after every clean, before the size callback.
     */
    public ItemClickListener clickListener;
    /**
     * Is passed GarbageCleanState.selectedGarbageSize, the shared selected total across all
     * groups, not a size held by this adapter.
     */
    public GarbageSizeListener sizeChangedListener; //垃圾总大小改变的回调
    /**
     * Created lazily on the first row tap that needs it, then reused for later taps from both app
     * rows and item rows.
     */
    public CleanDialog deleteDialog;
    /**
     * Told to finish by notifyJumpToFinish once no header row with children is left after a clean.
     */
    public FinishListener finishListener;
    /**
     * Created lazily in the app-row tap handler; the delete dialog for a childless app row is
     * shown only when it reports storage permission.
     */
    public PermissionHelper2 storagePermission; //存储权限
    /**
     * One field shared by every header row, so it holds the spinner drawable of whichever header
     * was bound last with its spinner visible.
     */
    public AnimationDrawable loadingAnimation;

    /**
     * The same list reference given to super, so indexes from getParentPosition can be used on it
     * directly; cleanOne also scans it to decide when to finish.
     */
    public List<MultiItemEntity> dataList;
    /**
     * Style code 1, 2 or 3 picks the checkbox background in convert, and any other value falls
     * back to the style 1 drawable; updateLevel itself only sets 1 or 3.
     */
    public int checkStyle;
    /**
     * Recorded before the dialog is shown, because clean only receives the entity and removes the
     * row at this stored index.
     */
    public int selectedPosition = 0;       //用户选择的适配器的位置
    public long pendingSize = 0;
    public Context context;


    /**
     * Registers one layout for each view type; the list is kept both by the base adapter and in
     * dataList.
     */
    public CleanGarbageAdapter(Context context, List<MultiItemEntity> mData) {
        super(mData);
        this.context = context;
        dataList = mData;

        //假设有三个类型，最外层为TYPE_HEADER 二级类型为TYPE_APP 内一层类型为 TYPE_CHILD
        addItemType(TYPE_HEADER, R.layout.dp_item_scangarbage_large);
        addItemType(TYPE_APP, R.layout.dp_item_scangarbage_middle);
        addItemType(TYPE_CHILD, R.layout.dp_item_scangarbage_small);
    }


    @Override
    public void convert(BaseViewHolder holder, final MultiItemEntity entity) {
        // The view type comes from the holder, so the casts below depend on each entity's type
        // matching the class used for that case.
        int itemType = holder.getItemViewType();
        switch (itemType) {
            case TYPE_HEADER:
                final CleanGroup info = (CleanGroup) entity;

                if (info == null) {
                    return;
                }
                // A null title is replaced with an empty string, because a Java switch on a null
                // String throws a NullPointerException at the switch below.
                if (TextUtils.isEmpty(info.getTitle())) {
                    info.setTitle("");
                }

                // Sets the plain title, spinner, checkbox and expand icon first; the title may be
                // overwritten by the label switch right after.
                holder.setText(R.id.tv_header_name, info.getTitle())
                        .setVisible(R.id.pb_clean_scangarbage, info.isLoading())
                        .setChecked(R.id.cb_app_header_check, info.isChecked())
                        .setImageResource(R.id.iv_rubbish_detail_item_left_icon, info.isExpanded() ? R.drawable.rubbish_clear_item_cache_qz : R.drawable.rubbish_clear_item_cache);

                // Known group titles get a longer display label; any other title keeps the plain
                // text set just above.
                switch (info.getTitle()) {
                    case "内存东东":
                        holder.setText(R.id.tv_header_name, info.getTitle());
                        break;
                    case "安装包":
                        holder.setText(R.id.tv_header_name, "无用" + info.getTitle());
                        break;
                    case "缓存东东":
                        holder.setText(R.id.tv_header_name, "系统盘" + info.getTitle());
                        break;
                    case "广告东东":
                        holder.setText(R.id.tv_header_name, "广告插件东东");
                        break;
                    case "卸载残留":
                        holder.setText(R.id.tv_header_name, "APP" + info.getTitle() + "东东");
                        break;
                    case "其他东东":
                        holder.setText(R.id.tv_header_name, "其他无用东东");
                        break;
                }

                // Applies the same style-code mapping as the app rows, so header and app
                // checkboxes always share one background.
                switch (checkStyle) {
                    case 1:
                        holder.setBackgroundRes(R.id.cb_app_header_check, R.drawable.dp_mobile_clean_checkbox);
                        break;
                    case 2:
                        holder.setBackgroundRes(R.id.cb_app_header_check, R.drawable.mobile_clean_checkbox_warning);
                        break;
                    case 3:
                        holder.setBackgroundRes(R.id.cb_app_header_check, R.drawable.mobile_clean_checkbox_danger);
                        break;
                    default:
                        holder.setBackgroundRes(R.id.cb_app_header_check, R.drawable.dp_mobile_clean_checkbox);
                        break;
                }

                // An empty or negative group size hides the checkbox area with INVISIBLE, which
                // keeps its layout space, and shows a grey zero label unless the group is still
                // loading.
                if (info.getSize() <= 0) {
                    //不显示右边的多选框，而是显示0 M文字
                    holder.getView(R.id.rlt_checkbxoarea).setVisibility(View.INVISIBLE);
                    holder.setVisible(R.id.tv_trash_header_size, !info.isLoading())
                            .setTextColor(R.id.tv_trash_header_size, Color.LTGRAY)
                            .setText(R.id.tv_trash_header_size, "0 M");
                } else {
                    // While the group is loading, both the size text and the checkbox area are
                    // hidden.
                    holder.setVisible(R.id.tv_trash_header_size, !info.isLoading())
                            .setVisible(R.id.rlt_checkbxoarea, !info.isLoading());

                    // With anything selected, the label gets a fixed prefix and the checkbox is
                    // forced on even if isChecked is false. The formatter depends on whether the
                    // first element from formatFileSizeArray contains a decimal point: if so,
                    // DeviceUtils2.formetFileSize is used, otherwise FileSizeFormatter.formatSize.
                    if (info.getSelectSize() > 0) {
                        if (FileSizeFormatter.formatFileSizeArray(info.getSelectSize())[0].contains("."))
                            holder.setText(R.id.tv_trash_header_size, "已选" + DeviceUtils2.formetFileSize(info.getSelectSize(), false))
                                    .setChecked(R.id.cb_app_header_check, true)
                                    .setTextColor(R.id.tv_trash_header_size, 0xFF333333);
                        else
                            holder.setText(R.id.tv_trash_header_size, "已选" + FileSizeFormatter.formatSize(info.getSelectSize()))
                                    .setChecked(R.id.cb_app_header_check, true)
                                    .setTextColor(R.id.tv_trash_header_size, 0xFF333333);
                    } else {
                        // With nothing selected, the full group size is shown in grey and the
                        // checkbox is cleared.
                        holder.setText(R.id.tv_trash_header_size, DeviceUtils2.formetFileSize(info.getSize(), false))
                                .setChecked(R.id.cb_app_header_check, false)
                                .setTextColor(R.id.tv_trash_header_size, Color.LTGRAY);
                    }
                }

                // The visibility was just set from isLoading, so the spinner only runs while the
                // group loads; the image must hold an AnimationDrawable or the cast throws.
                ImageView pbLoading = holder.getView(R.id.pb_clean_scangarbage);
                if (pbLoading.getVisibility() == View.VISIBLE) {
                    ImageView imageView = holder.getView(R.id.pb_clean_scangarbage);
                    loadingAnimation = (AnimationDrawable) imageView.getDrawable();
                    loadingAnimation.start();
                } else {
                    // Stops the drawable in the shared field, which is the one started by the last
                    // header bound with a visible spinner, not necessarily this row's own.
                    if (loadingAnimation != null)
                        loadingAnimation.stop();
                }

                // Tapping a header toggles its expansion; taps are ignored while
                // GarbageCleanState.isScanning is set.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (GarbageCleanState.isScanning) {
                            return;
                        }
                        // getAdapterPosition returns -1 when the holder is no longer bound to an
                        // item; that is clamped to 0 rather than ignored.
                        int position = holder.getAdapterPosition();
                        if (position < 0) {
                            position = 0;
                        }
                        // Any exception from expand or collapse is printed and the tap is dropped.
                        try {
                            if (info.isExpanded()) {
                                collapse(position, false);
                            } else {
                                expand(position, false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // The larger area around the checkbox forwards to the checkbox click, so both
                // paths run the same handler below.
                holder.getView(R.id.rlt_checkbxoarea).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (GarbageCleanState.isScanning) {
                            return;
                        }
                        holder.getView(R.id.cb_app_header_check).performClick();
                    }
                });

                holder.getView(R.id.cb_app_header_check).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (GarbageCleanState.isScanning) {
                            return;
                        }
                        // The header flag is flipped first, and each child is then compared
                        // against the new value.
                        info.setChecked(!info.isChecked());

                        // Each AppGarbageInfo child whose allChecked differs from the header is
                        // brought in line; children that already match are skipped, so they change
                        // no sizes.
                        if (info.getSubItems() != null && info.getSubItems().size() > 0) {
                            Iterator iterator = info.getSubItems().iterator();
                            while (iterator.hasNext()) {
                                // Every sub item is cast to AppGarbageInfo, so a header with any
                                // other child type throws a ClassCastException out of the click.
                                AppGarbageInfo childInfo = (AppGarbageInfo) iterator.next();
                                if (childInfo.isAllChecked() != info.isChecked()) {
                                    childInfo.setAllChecked(info.isChecked());
                                    if (info.isChecked()) {
                                        // Checking adds only the unselected rest: for a child of
                                        // total 100 with 30 selected, 70 goes to the global total
                                        // and to the header, and the child's selection becomes
                                        // 100.
                                        GarbageCleanState.selectedGarbageSize += childInfo.getTotalSize() - childInfo.getSelectSize();
                                        info.setSelectSize(info.getSelectSize() + childInfo.getTotalSize() - childInfo.getSelectSize());
                                        childInfo.setSelectSize(childInfo.getTotalSize());
                                        if (childInfo.getSubGarbages() != null && childInfo.getSubGarbages().size() > 0) {
                                            Iterator iterator1 = childInfo.getSubGarbages().iterator();
                                            while (iterator1.hasNext()) {
                                                ((GarbageItem) iterator1.next()).setChecked(true);
                                            }
                                        }
                                    } else {
                                        // Unchecking removes the child's full total from the
                                        // global size and zeroes both the header and the child;
                                        // for a child of total 100, the global size drops by 100.
                                        GarbageCleanState.selectedGarbageSize -= childInfo.getTotalSize();
                                        info.setSelectSize(0);
                                        childInfo.setSelectSize(0);
                                        if (childInfo.getSubGarbages() != null && childInfo.getSubGarbages().size() > 0) {
                                            Iterator iterator1 = childInfo.getSubGarbages().iterator();
                                            while (iterator1.hasNext()) {
                                                ((GarbageItem) iterator1.next()).setChecked(false);
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // A childless header changes sizes only when its title equals that one
                            // fixed group name; for that group, a size of 500 adds 500 to the
                            // global total on check and removes 500 on uncheck. Other childless
                            // headers only flip their flag.
                            if (info.getTitle().equals("其他东东")) {
                                if (info.isChecked() == true) {
                                    info.setSelectSize(info.getSize());
                                    GarbageCleanState.selectedGarbageSize += info.getSize();
                                } else {
                                    info.setSelectSize(0);
                                    GarbageCleanState.selectedGarbageSize -= info.getSize();
                                }
                            }
                        }

                        // The click listener runs first, then the list is redrawn, then the size
                        // callback gets the new global total.
                        if (clickListener != null) {
                            clickListener.click(0);
                        }

                        try {
                            // Any Throwable from the redraw is logged, so the size callback below
                            // still runs.
                            notifyDataSetChanged();
                        }catch (Throwable t){
                            Log.e("jms","notifyDataSetChanged()=="+t.getMessage());
                        }

                        if (sizeChangedListener != null) {
                            Log.e("jms", "onClick ,garbageSizeChanged1=" + GarbageCleanState.selectedGarbageSize);
                            sizeChangedListener.garbageSizeChanged(GarbageCleanState.selectedGarbageSize);
                        }
                    }
                });
                break;
            case TYPE_APP:

                final AppGarbageInfo appInfo = (AppGarbageInfo) entity;
                // allChecked is rebuilt from sizes on every bind instead of trusting the stored
                // flag; a row with total 0 and selection 0 counts as fully checked.
                if (appInfo.getTotalSize() == appInfo.getSelectSize()) {
                    appInfo.setAllChecked(true);
                } else {
                    appInfo.setAllChecked(false);
                }

                holder.setText(R.id.tv_appname, appInfo.getAppGarbageName())
                        .setText(R.id.tv_trash_size, DeviceUtils2.formetFileSize(appInfo.getTotalSize(), false))
                        .setTextColor(R.id.tv_trash_size, appInfo.isAllChecked() ? 0xFF333333 : Color.LTGRAY)
                        .setChecked(R.id.cb_app_check, appInfo.isAllChecked());

                // APK rows take their icon from the file path, ad rows use a fixed icon, and all
                // other rows look up the installed package icon; a null icon falls back to a
                // default drawable.
                if (appInfo.getGarbageType() == GarbageType.TYPE_APK) {
                    Drawable apkdrawable = FileCleaner.getApkIconFromPath(context, appInfo.getGarbageCatalog());

                    if (apkdrawable != null)
                        holder.setImageDrawable(R.id.iv_trash_appicon, apkdrawable);
                    else
                        holder.setImageResource(R.id.iv_trash_appicon, R.drawable.mobile_delete_select);
                } else if (appInfo.getGarbageType() == GarbageType.TYPE_AD) {
                    holder.setImageResource(R.id.iv_trash_appicon, R.drawable.mobile_clean_garbage_type_ad);
                } else {

                    Drawable icondrawable = FileCleaner.getAppIconFromPackageName(context, appInfo.getAppPackageName());

                    if (icondrawable != null)
                        holder.setImageDrawable(R.id.iv_trash_appicon, icondrawable);
                    else {
                        holder.setImageResource(R.id.iv_trash_appicon, R.drawable.mobile_delete_select);
                    }
                }

                switch (checkStyle) {
                    case 1:
                        holder.setBackgroundRes(R.id.cb_app_check, R.drawable.dp_mobile_clean_checkbox);
                        break;
                    case 2:
                        holder.setBackgroundRes(R.id.cb_app_check, R.drawable.mobile_clean_checkbox_warning);
                        break;
                    case 3:
                        holder.setBackgroundRes(R.id.cb_app_check, R.drawable.mobile_clean_checkbox_danger);
                        break;
                    default:
                        holder.setBackgroundRes(R.id.cb_app_check, R.drawable.dp_mobile_clean_checkbox);
                        break;
                }

                // Tapping an app row either toggles expansion when it has children, or opens the
                // delete dialog for the row itself.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = holder.getAdapterPosition();
                        // -1 means the holder is no longer bound to an item, so the tap is
                        // ignored.
                        if (position == -1) {
                            return;
                        }
                        if (appInfo.getSubItems() != null && appInfo.getSubGarbages().size() > 0) {
                            if (appInfo.isExpanded()) {
                                collapse(position, false);
                            } else {
                                expand(position, false);
                            }
                        } else {
                            // Stored so that clean, called later by the dialog, removes this row.
                            selectedPosition = position;
                            if (deleteDialog == null) {
                                deleteDialog = new CleanDialog(context);
                                deleteDialog.setCallbacklistener(CleanGarbageAdapter.this);
                            }
                            if (storagePermission == null) {
                                storagePermission = new PermissionHelper2(context);
                            }

                            // Without storage permission the dialog is simply not shown.
                            if (storagePermission.hasStoragePermission()) {
                                deleteDialog.show(appInfo);
                            }
                        }
                    }
                });

                holder.getView(R.id.rlt_checkbxoarea).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.getView(R.id.cb_app_check).performClick();
                    }
                });

                holder.getView(R.id.cb_app_check).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the app flag first; the sizes below are moved by comparing against
                        // the new value.
                        appInfo.setAllChecked(!appInfo.isAllChecked());
                        CleanGroup headerInfo = null;
                        try {
                            // The header is found through getParentPosition; any failure here,
                            // such as a bad index or cast, is caught and ignored, and the
                            // listeners below still run.
                            int headPosition = getParentPosition(entity);
                            headerInfo = (CleanGroup) dataList.get(headPosition);

                            if (appInfo.isAllChecked()) {
                                // For total 200 with 50 selected, checking adds 150 to the global
                                // total and the header and sets the app selection to 200;
                                // unchecking zeroes the app and takes the full 200 off the header
                                // and the global total.
                                GarbageCleanState.selectedGarbageSize += appInfo.getTotalSize() - appInfo.getSelectSize();
                                headerInfo.setSelectSize(headerInfo.getSelectSize() + appInfo.getTotalSize() - appInfo.getSelectSize());
                                appInfo.setSelectSize(appInfo.getTotalSize());
                            } else {
                                appInfo.setSelectSize(0);
                                headerInfo.setSelectSize(headerInfo.getSelectSize() - appInfo.getTotalSize());
                                GarbageCleanState.selectedGarbageSize -= appInfo.getTotalSize();
                            }

                            // Child item flags follow the app row's new state, so expanded items
                            // redraw to match.
                            if (appInfo.getSubGarbages() != null && appInfo.getSubGarbages().size() > 0) {
                                Iterator iterator = appInfo.getSubGarbages().iterator();
                                while (iterator.hasNext()) {
                                    ((GarbageItem) iterator.next()).setChecked(appInfo.isAllChecked());
                                }
                            }

                            // The header counts as checked only when its whole size is selected;
                            // for example, size 300 with 300 selected.
                            if (headerInfo.getSize() == headerInfo.getSelectSize()) {
                                headerInfo.setChecked(true);
                            } else {
                                headerInfo.setChecked(false);
                            }
                        } catch (Exception e) {
                        }
                        if (clickListener != null) {
                            clickListener.click(0);
                        }

                        try {
                            notifyDataSetChanged();
                        }catch (Throwable t){
                            Log.e("jms","notifyDataSetChanged()=="+t.getMessage());
                        }

                        if (sizeChangedListener != null) {
                            Log.e("jms", "onClick ,garbageSizeChanged2=" + GarbageCleanState.selectedGarbageSize);
                            sizeChangedListener.garbageSizeChanged(GarbageCleanState.selectedGarbageSize);
                        }
                    }
                });
                break;
            case TYPE_CHILD:
                GarbageItem garbageItem = (GarbageItem) entity;

                // Item rows show name and size, with dark text when checked and grey when not.
                holder.setText(R.id.tv_garbname, garbageItem.getGarbageName())
                        .setText(R.id.tv_garb_size, DeviceUtils2.formetFileSize(garbageItem.getGarbageSize(), false))
                        .setTextColor(R.id.tv_garb_size, garbageItem.isChecked() ? 0xFF333333 : Color.LTGRAY)
                        .setChecked(R.id.cb_app_check, garbageItem.isChecked());

                holder.getView(R.id.rlt_checkbxoarea).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.getView(R.id.cb_app_check).performClick();
                    }
                });

                // Items with a package name hide their checkbox area and show the delete icon;
                // others show the checkbox and no icon. Both branches set both properties because
                // holders are reused.
                if (!TextUtils.isEmpty(garbageItem.getPackageName())) {
                    holder.getView(R.id.rlt_checkbxoarea).setVisibility(View.INVISIBLE);
                    holder.setImageDrawable(R.id.iv_garbageicon, context.getResources().getDrawable(R.drawable.mobile_delete_select));
                } else {
                    holder.getView(R.id.rlt_checkbxoarea).setVisibility(View.VISIBLE);
                    holder.setImageDrawable(R.id.iv_garbageicon, null);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stores the layout position so the dialog's clean callback removes this
                        // item row.
                        selectedPosition = holder.getLayoutPosition();
                        if (deleteDialog == null) {
                            deleteDialog = new CleanDialog(context);
                            deleteDialog.setCallbacklistener(CleanGarbageAdapter.this);
                        }
                        deleteDialog.show(garbageItem);
                    }
                });

                holder.getView(R.id.cb_app_check).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the item flag, then moves its size through the app row and the
                        // header; an item of 40 adds 40 to the global total, the app selection and
                        // the header selection when checked, and subtracts 40 from each when
                        // unchecked.
                        garbageItem.setChecked(!garbageItem.isChecked());
                        int parentPosition = getParentPosition(entity);
                        CleanGroup headerInfo = null;
                        try {
                            // Two lookups are needed: the item's parent is the app row, and the
                            // app row's parent is the header.
                            AppGarbageInfo appInfo = (AppGarbageInfo) dataList.get(parentPosition);
                            int headPosition = getParentPosition(appInfo);
                            headerInfo = (CleanGroup) dataList.get(headPosition);

                            if (garbageItem.isChecked()) {
                                GarbageCleanState.selectedGarbageSize += garbageItem.getGarbageSize();
                                appInfo.setSelectSize(appInfo.getSelectSize() + garbageItem.getGarbageSize());
                                headerInfo.setSelectSize(headerInfo.getSelectSize() + garbageItem.getGarbageSize());
                            } else {
                                GarbageCleanState.selectedGarbageSize -= garbageItem.getGarbageSize();
                                appInfo.setSelectSize(appInfo.getSelectSize() - garbageItem.getGarbageSize());
                                headerInfo.setSelectSize(headerInfo.getSelectSize() - garbageItem.getGarbageSize());
                            }
                        } catch (Exception e) {
                        }
                        if (clickListener != null) {
                            clickListener.click(0);
                        }

                        try {
                            notifyDataSetChanged();
                        }catch (Throwable t){
                            Log.e("jms","notifyDataSetChanged()=="+t.getMessage());
                        }

                        if (sizeChangedListener != null) {
                            Log.e("jms", "onClick ,garbageSizeChanged3=" + GarbageCleanState.selectedGarbageSize);
                            sizeChangedListener.garbageSizeChanged(GarbageCleanState.selectedGarbageSize);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Does nothing when no finish listener is set.
     */
    public final void notifyJumpToFinish() {
        if (this.finishListener != null) {
            this.finishListener.jumpToFinish();
        }
    }

    /**
     * Dialog callback: updates sizes and removes rows first, then hands the object to cleanOne for
     * deletion, then redraws and notifies the listeners.
     */
    @Override
    public void clean(Object obj) {

        try {
            if (obj instanceof AppGarbageInfo) {
                AppGarbageInfo info = (AppGarbageInfo) obj;
                // The row removed is the one at selectedPosition set by the last tap, not a fresh
                // lookup of the entity.
                int position = selectedPosition;
                int parentPosition = getParentPosition(info);

                // -1 means no parent header was found; the list is then left as is, but cleanOne
                // still deletes the files.
                if (parentPosition != -1) {
                    CleanGroup headerInfo = (CleanGroup) getData().get(parentPosition);

                    // The global selected total only drops when the whole app row was selected.
                    if (info.isAllChecked()) {
                        GarbageCleanState.selectedGarbageSize -= info.getTotalSize();
                    }

                    // The overall total always loses the app's full size, whether or not it was
                    // selected.
                    GarbageCleanState.totalGarbageSize -= info.getTotalSize();
                    // For a checked header of size 1000 and an app of 200, the selection becomes
                    // 800 and the size then drops to 800.
                    if (headerInfo.isChecked()) {
                        headerInfo.setSelectSize(headerInfo.getSize() - info.getTotalSize());
                    }
                    headerInfo.setSize(headerInfo.getSize() - info.getTotalSize());
                    // After the app row goes, the header is removed only when its sub-item list is
                    // null or empty.
                    remove(position);
                    if (headerInfo.getSubItems() == null || headerInfo.getSubItems().size() == 0) {
                        // The header sits before its child, so its index is not shifted by
                        // removing the child first.
                        remove(parentPosition);
                    }
                }
            } else if (obj instanceof GarbageItem) {
                // Items take their app row and header through two parent lookups, the same way as
                // the item checkbox handler.
                GarbageItem garbageInfo = (GarbageItem) obj;
                int position = selectedPosition;
                int appParentPosition = getParentPosition(garbageInfo);
                AppGarbageInfo appInfo = (AppGarbageInfo) getData().get(appParentPosition);

                int headParentPosition = getParentPosition(appInfo);
                CleanGroup headerInfo = (CleanGroup) getData().get(headParentPosition);

                // For a checked item of 40, the global selected and overall totals, the header's
                // selection and size, and the app's selection and total each drop by 40.
                if (garbageInfo.isChecked()) {
                    GarbageCleanState.selectedGarbageSize -= garbageInfo.getGarbageSize();
                }
                GarbageCleanState.totalGarbageSize -= garbageInfo.getGarbageSize();

                headerInfo.setSelectSize(headerInfo.getSelectSize() - garbageInfo.getGarbageSize());
                headerInfo.setSize(headerInfo.getSize() - garbageInfo.getGarbageSize());

                appInfo.setSelectSize(appInfo.getSelectSize() - garbageInfo.getGarbageSize());
                appInfo.setTotalSize(appInfo.getTotalSize() - garbageInfo.getGarbageSize());

                // Removal goes from the deepest row up (item, then app, then header), so the
                // stored parent indexes, which come before their children, stay valid.
                remove(position);

                if (appInfo.getSubItems() == null || appInfo.getSubItems().size() == 0) {
                    remove(appParentPosition);
                }

                if (headerInfo.getSubItems() == null || headerInfo.getSubItems().size() == 0) {
                    remove(headParentPosition);
                }
            }
        } catch (Exception localException) {
        }
        // Runs even if the list update above threw, since that exception is caught and ignored.
        cleanOne(obj);

        notifyDataSetChanged();

        if (clickListener != null) {
            clickListener.click(0);
        }

        if (sizeChangedListener != null) {
            Log.e("jms", "onclean ,garbageSizeChanged3=" + GarbageCleanState.selectedGarbageSize);
            sizeChangedListener.garbageSizeChanged(GarbageCleanState.selectedGarbageSize);
        }
    }

    /**
     * Deletes what one entry stands for. Memory entries kill the process, APK entries delete the
     * package file path, the system entry scans MediaStore, and other app entries delete their
     * children's folders. It then signals finish when no header with children is left.
     */
    public void cleanOne(Object obj) {
        if (obj instanceof AppGarbageInfo) {
            AppGarbageInfo appGarbageInfo = (AppGarbageInfo) obj;

            if (appGarbageInfo.getGarbageType() == GarbageType.TYPE_MEMORY) {
                killProcess(appGarbageInfo.getAppPackageName());
                // Asks the VM for a garbage collection after stopping the package.
                System.gc();
            } else if (appGarbageInfo.getGarbageType() == GarbageType.TYPE_APK ||
                    appGarbageInfo.getGarbageType() == GarbageType.TYPE_APK_INSTALLED ||
                    appGarbageInfo.getGarbageType() == GarbageType.TYPE_APK_UNINSTALLED) {
                FileCleaner.deleteAllForAndroid11(appGarbageInfo.getGarbageCatalog(),true);
            } else if (appGarbageInfo.getGarbageType() == GarbageType.TYPE_OTHER) {
                // The system row stands for the MediaStore cache scan it was sized from.
                cleanSystemOtherGarbage(appGarbageInfo);
            } else if (appGarbageInfo.getSubGarbages() != null) {
                // Cache, ad and leftover rows delete their own folders, as their child rows do;
                // a system-cache child has no folder.
                for (GarbageItem item : appGarbageInfo.getSubGarbages()) {
                    // Items without a folder path are skipped.
                    if (item.getFilecatalog() != null)
                        FileCleaner.deleteAllForAndroid11(item.getFilecatalog(),true);
                }
            }
        } else if (obj instanceof GarbageItem) {
            GarbageItem secondlevelGarbageInfo = (GarbageItem) obj;
            try {
                // A failure to delete one item's folder is printed and does not stop the finish
                // check below.
                FileCleaner.deleteAllForAndroid11(secondlevelGarbageInfo.getFilecatalog(),true);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        // 列表为空或已没有任何含子项的分组时，通知结束
        if (this.dataList == null || this.dataList.size() == 0) {
            notifyJumpToFinish();
        } else {

            // Returns at the first header that still has children, so finishing is signalled only
            // when every header is childless or absent.
            for (MultiItemEntity multiItemEntity : dataList) {
                if (multiItemEntity instanceof CleanGroup) {
                    CleanGroup headerInfo = (CleanGroup) multiItemEntity;
                    if (headerInfo.getSubItems() != null && headerInfo.getSubItems().size() > 0) {
                        return;
                    }
                }
            }
            notifyJumpToFinish();
        }
    }

    /**
     * Deletes media entries on the TaskQueue normal task runner rather than inline in the caller.
     */
    public void cleanSystemOtherGarbage(final AppGarbageInfo appGarbageInfo) {
        try {
            TaskQueue.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    // Searches the external files table for paths containing the cache or
                    // thumbnail patterns; SQLite LIKE is case-insensitive for ASCII letters.
                    Uri filesUri = MediaStore.Files.getContentUri("external");
                    ContentResolver localPackageManager = Apoo00on.getInstance().getContentResolver();
                    Cursor localCursor = localPackageManager.query(filesUri,new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE},MediaStore.MediaColumns.DATA + " like '%cache%' or " + MediaStore.MediaColumns.DATA + " like '%.thumbnails%' or " + MediaStore.MediaColumns.DATA + " == 0 ",null,null);

                    if(localCursor !=null){
                        if(localCursor.moveToFirst()){
                            do{
                                String str2 = localCursor.getString(0);
                                File localFile=new File(str2);

                                // Each MediaStore row is removed by its exact path before the file
                                // itself is touched.
                                localPackageManager.delete(filesUri, MediaStore.MediaColumns.DATA + "=?", new String[] { str2 });

                                // Directories are emptied through FileCleaner.cleanDirectory; an
                                // IOException is printed and the loop moves on.
                                if(localFile.isDirectory()){
                                    try {
                                        FileCleaner.cleanDirectory(localFile);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }else{
                                    localFile.delete();
                                    // When a plain delete leaves a file that lives on a path
                                    // containing sdcard1, the stored tree URI is used to delete it
                                    // through DocumentDeleter; with no stored URI, the file stays.
                                    if(localFile.exists() && localFile.getPath().contains("sdcard1")){
                                        String uri = PreferenceStore.getInstance().getString("clean_sd_uri");
                                        if(!TextUtils.isEmpty(uri)) {
                                            DocumentDeleter.deleteFiles(localFile, Uri.parse(uri), Apoo00on.getInstance());
                                        }
                                    }
                                }
                            }while (localCursor.moveToNext());
                        }
                        // The cursor is closed after the last row is handled.
                        localCursor.close();
                    }
                }
            });
        }catch (Exception e){}
    }

    /**
     * Listener that gets click(0) after each selection change or clean.
     */
    public void setClickListener(ItemClickListener listener) {
        clickListener = listener;
    }

    /**
     * Listener that gets the global selected total after each selection change or clean.
     */
    public void setOnGarbageSizeChangedListener(GarbageSizeListener listener) {
        sizeChangedListener = listener;
    }

    /**
     * Listener that cleanOne tells to finish once no header with children is left.
     */
    public void setOnMobileCleanListener(FinishListener listener) {
        finishListener = listener;
    }

    /**
     * From Android 11 (API 30) on, paths that are documents of the external storage provider are
     * not opened in the file manager.
     */
    @Override
    public void skimFolder(GarbageItem info) {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R){
            if(info.getFilecatalog().contains("com.android.externalstorage.documents"))
                return;
        }

        // Opens the file manager on the item's folder, passing the path and the item's name as
        // extras.
        Intent intent = new Intent(context, FileManagerActivity.class);
        intent.putExtra("filePath", info.getFilecatalog());
        intent.putExtra("title", info.getGarbageName());
        context.startActivity(intent);
    }

    /**
     * Sizes up to 250000000 give style 1 and larger ones give style 3; for example, 300000000
     * selects the style 3 background. Every row is then redrawn with the new style.
     */
    public void updateLevel(long size) {
        if (size <= 250000000)
            checkStyle = 1;
        else
            checkStyle = 3;

        notifyDataSetChanged();
    }

    /**
     * Kills the package's background processes, then calls forceStopPackage through reflection.
     * Any exception is silently ignored, and a failure in the first call skips the reflective call
     * as well.
     */
    public static void killProcess(String pkgName) {
        try {
            ActivityManager am = (ActivityManager) Apoo00on.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
            am.killBackgroundProcesses(pkgName);
            Class<?> cls = Class.forName("android.app.ActivityManager");
            Method mth = cls.getMethod("forceStopPackage", new Class[]{String.class});
            mth.invoke(am, new Object[]{pkgName});
        } catch (Exception e) {
        }
    }

    /**
     * Receives the shared selected total after each change.
     */
    public interface GarbageSizeListener {
        void garbageSizeChanged(long size);
    }

    /**
     * Told when no group with children remains after a clean.
     */
    public interface FinishListener {
        void jumpToFinish();
    }
}
