/*
 * Binds scan results into a three-level expandable, checkable list and deletes the entries the
 * user confirms. convert binds each row by view type and installs click handlers. Checkbox clicks
 * push selected byte counts up and down the tree and into CleanDetailFragment.scanSelectSize, then
 * rebind every row and report the new total to the size listener. Clicking a row either expands or
 * collapses it, or opens a CleanDialog preview, which calls back into clean or skimFolder. clean
 * adjusts the counters, removes rows and calls cleanOne to delete on disk; cleanOne signals the
 * finish listener once no group has children left. A row click must set clickedPosition before the
 * dialog's clean callback arrives, because clean removes that row.
 */
package com.health.aimanager.assist.clear.other;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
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
import com.health.aimanager.assist.clear.bean.AppGarbageInfo;
import com.health.aimanager.assist.clear.bean.CleanGroup;
import com.health.aimanager.assist.clear.bean.GarbageItem;
import com.health.aimanager.manager.filemanager.FileManagerActivity;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.appmanager.GarbageType;
import com.health.aimanager.manager.target26.PermissionHelper2;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

import app.listener.ItemClickListener;
import app.memory.TaskQueue;
import app.clean.ui.CleanDialog;
import app.util2.DeviceUtils2;
import app.util2.DocumentDeleter;
import app.util2.FileCleaner;
import app.util2.FileSizeFormatter;
import app.util2.PreferenceStore;

/**
 * Shows a three-level expandable list: CleanGroup headers (TYPE_LARGE), AppGarbageInfo entries
 * (TYPE_MIDDLE) and GarbageItem leaves (TYPE_SMALL). Selected sizes are kept both on each node and
 * in the static CleanDetailFragment.scanSelectSize, so every check change must update all of
 * them together.
 */
public class GarbageAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements CleanDialog.CleanCallback{
    /**
     * Used to build the preview dialog and the permission helper, to look up app and APK icons,
     * and to start FileManagerActivity.
     */
    public Context context;
    /**
     * Holds the list handed to the constructor. The check handlers and cleanOne's finish test read
     * parents from it by the indexes that getParentPosition returns.
     */
    public List<MultiItemEntity> items;
    /**
     * convert switches on these values and casts the entity to match, so an entity whose item type
     * doesn't fit its class fails with ClassCastException while binding.
     */
    public static final int TYPE_LARGE = 0;
    public static final int TYPE_MIDDLE = 1;
    public static final int TYPE_SMALL = 2;

    public long selectedSize=0;
    /**
     * Holds the row index recorded by the click that opened the preview dialog. clean removes
     * exactly this row, so it has to belong to the entry being cleaned when the dialog calls back.
     */
    public int clickedPosition=0;
    /**
     * Gets told through finishMobileClean once cleanOne finds nothing left to clean.
     */
    public MobileCleanListener mobileCleanListener;
    public interface MobileCleanListener {
        void jumpToFinish();
    }
    /**
     * Each item type gets its own layout, and convert looks up views by IDs in the matching one.
     * For example, the header layout has cb_app_header_check while the other two use cb_app_check.
     */
    public GarbageAdapter(Context context, List<MultiItemEntity> data) {
        super(data);
        this.context = context;
        this.items=data;
        addItemType(TYPE_LARGE, R.layout.dp_item_scangarbage_large);//添加不同的item类型
        addItemType(TYPE_MIDDLE, R.layout.dp_item_scangarbage_middle);//添加不同的item类型
        addItemType(TYPE_SMALL, R.layout.dp_item_scangarbage_small);//添加不同的item类型
    }

    /**
     * Picks the checkbox look from the total junk size: up to 250,000,000 bytes gives style 1, and
     * more gives style 3. For example, 300,000,000 gives style 3. The whole list is then rebound
     * so the new background shows on every header and app row.
     */
    public void updateLevel(long totalSize) {
        // 250 * 1000 * 1000 is worked out in int arithmetic. It comes to 250,000,000, which is
        // below the int limit, so it doesn't overflow before being compared with the long.
        if (totalSize <= 250 * 1000 * 1000) {
            checkboxStyle = 1;
        } else {
            checkboxStyle = 3;
        }
        notifyDataSetChanged();
    }
    /**
     * This public field is read by convert for header and app checkboxes. updateLevel only ever
     * sets 1 or 3, so case 2 is reached only if a caller writes the field directly; any other
     * value falls back to the default look.
     */
    public int checkboxStyle;



    /**
     * Receives CleanDetailFragment.scanSelectSize after every checkbox toggle and after every
     * clean, so the caller can show the running selected total.
     */
    public static interface GarbageSizeChangedListener {

        public void garbageSizeChanged(long totalSize);

    }

    public void setOnGarbageSizeChangedListener(GarbageSizeChangedListener listener) {
        this.garbageSizeChangedListener = listener;
    }
    public GarbageSizeChangedListener garbageSizeChangedListener;

    public void setOnMobileCleanListener(MobileCleanListener listener) {
        this.mobileCleanListener = listener;
    }

    @Override
    public void convert(final BaseViewHolder helper, final MultiItemEntity item) {
        switch (helper.getItemViewType()) {

            case TYPE_LARGE://标题类型
                CleanGroup info2 = (CleanGroup) item;
                if(info2==null){
                    return;
                }
                // A null title is replaced with an empty one because the switch on the title below
                // would throw NullPointerException on null.
                if(TextUtils.isEmpty(info2.getTitle())){
                    info2.setTitle("");

                }

                helper.setText(R.id.tv_header_name, info2.getTitle())
                        .setVisible(R.id.pb_clean_scangarbage, info2.isLoading())

                        .setChecked(R.id.cb_app_header_check, info2.isChecked())
                        .setImageResource(R.id.iv_rubbish_detail_item_left_icon, info2.isExpanded()?R.drawable.rubbish_clear_item_cache_qz:R.drawable.rubbish_clear_item_cache);

                // Only the shown text changes here. The stored title stays as it is, so the check
                // handler's equality test against the same raw title still matches.
                switch (info2.getTitle()){
                    case "缓存东东":
                        helper.setText(R.id.tv_header_name, "系统盘"+info2.getTitle());
                        new StringBuilder().append("缓存东东info==").append(info2.toString());
                        new StringBuilder().append("缓存东东getSelectSize==").append(info2.getSelectSize());
                        new StringBuilder().append("缓存东东getSize()==").append(info2.getSize());
                        new StringBuilder().append("缓存东东getSubTitle()==").append(info2.getSubTitle());
                        new StringBuilder().append("缓存东东getTitle()==").append(info2.getTitle());
                        new StringBuilder().append("缓存东东getItemType()==").append(info2.getItemType());
                        new StringBuilder().append("缓存东东getLevel()==").append(info2.getLevel());
                        break;
                    case "安装包":
                        helper.setText(R.id.tv_header_name, "无用"+info2.getTitle());
                        break;
                    case "卸载残留":
                        helper.setText(R.id.tv_header_name, "APP"+info2.getTitle()+"东东");
                        break;
                    case "广告东东":
                        helper.setText(R.id.tv_header_name, "广告插件东东");
                        break;
                    case "内存东东":
                        helper.setText(R.id.tv_header_name, info2.getTitle());
                        break;
                    case "其他东东":
                        helper.setText(R.id.tv_header_name, "其他无用东东");
                        break;
                }

                switch (checkboxStyle) {//风险样式，不同的级别不同的样式
                    case 1:
                        helper.setBackgroundRes(R.id.cb_app_header_check, R.drawable.dp_mobile_clean_checkbox);
                        break;
                    case 2:
                        helper.setBackgroundRes(R.id.cb_app_header_check, R.drawable.mobile_clean_checkbox_warning);
                        break;
                    case 3:
                        helper.setBackgroundRes(R.id.cb_app_header_check, R.drawable.mobile_clean_checkbox_danger);
                        break;
                    default:
                        helper.setBackgroundRes(R.id.cb_app_header_check, R.drawable.dp_mobile_clean_checkbox);
                        break;
                }
                // An empty group hides its checkbox area and shows a fixed grey "0 M". Otherwise
                // the size and checkbox stay hidden while the group is still loading.
                if(info2.getSize()<=0)
                {
                    helper.getView(R.id.rlt_checkbxoarea).setVisibility(View.INVISIBLE);
                    helper.setVisible(R.id.tv_trash_header_size, !info2.isLoading())
                            .setTextColor(R.id.tv_trash_header_size,  0xffCCCCCC)
                            .setText(R.id.tv_trash_header_size, "0 M");
                }else{
                    helper.setVisible(R.id.tv_trash_header_size, !info2.isLoading())
                            .setVisible(R.id.rlt_checkbxoarea, !info2.isLoading());
                    // Once the size is non-zero, the box is shown checked whenever any bytes are
                    // selected, which overrides the checked flag set above. Part selection
                    // therefore still shows the group as checked.
                    if(info2.getSelectSize()>0) {

                        new StringBuilder().append("info==").append(info2.getTitle())
                                .append(",getSelectSize==").append(info2.getSelectSize())
                                .append(",UnitUtils.formatSize(info.getSelectSize()==").append(FileSizeFormatter.formatSize(info2.getSelectSize()));
                        // When the leading number from FileSizeFormatter has a decimal point, the
                        // label uses DeviceUtils2.formetFileSize. Otherwise it uses
                        // FileSizeFormatter.formatSize. Either way the text is prefixed with the
                        // selected marker.
                        if(FileSizeFormatter.formatFileSizeArray(info2.getSelectSize())[0].contains(".")) {
                            helper.setText(R.id.tv_trash_header_size, "已选"+DeviceUtils2.formetFileSize(info2.getSelectSize(), false))
                                    .setChecked(R.id.cb_app_header_check, true)
                                    .setTextColor(R.id.tv_trash_header_size, 0xFF333333);
                        }else{
                            helper.setText(R.id.tv_trash_header_size, "已选"+FileSizeFormatter.formatSize(info2.getSelectSize()))
                                    .setChecked(R.id.cb_app_header_check, true)
                                    .setTextColor(R.id.tv_trash_header_size, 0xFF333333);
                        }
                    }else{
                        // With nothing selected, the label shows the group's full size in grey and
                        // the box is unchecked.
                        helper.setText(R.id.tv_trash_header_size, DeviceUtils2.formetFileSize(info2.getSize(), false))
                                .setChecked(R.id.cb_app_header_check, false)
                                .setTextColor(R.id.tv_trash_header_size, 0xffCCCCCC);
                    }

                }

                // The spinner ImageView's drawable is cast to AnimationDrawable. Every header row
                // shares the single loadingAnimation field, so stop() acts on whichever drawable
                // was started most recently.
                if(helper.getView(R.id.pb_clean_scangarbage).getVisibility() == View.VISIBLE){
                    ImageView imageview = (ImageView) helper.getView(R.id.pb_clean_scangarbage);
                    loadingAnimation = (AnimationDrawable) imageview.getDrawable();
                    loadingAnimation.start();
                }else{
                    if(loadingAnimation != null){
                        loadingAnimation.stop();
                    }
                }

                // Expanding or collapsing is blocked while a scan runs. A position of -1, meaning
                // the holder is detached, falls back to 0, and any exception from expand or
                // collapse is only printed.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (CleanDetailFragment.isScanning) {
                            return;
                        }
                        int position = helper.getAdapterPosition();
                        if (position < 0) {
                            position = 0;//不在数组里面，设置默认值
                        }

                        try {
                            if (info2.isExpanded()) {
                                collapse(position, false);
                            } else {
                                expand(position, false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // A tap anywhere in the checkbox area is routed through the checkbox's own click,
                // so one handler keeps all the counters in step.
                helper.getView(R.id.rlt_checkbxoarea).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (CleanDetailFragment.isScanning) {
                            return;
                        }
                        helper.getView(R.id.cb_app_header_check).performClick();
                    }
                });

                helper.getView(R.id.cb_app_header_check).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (CleanDetailFragment.isScanning) {
                            return;
                        }
                        // The group flag flips first, and every child is then brought into line
                        // with the new value.
                        info2.setChecked(!info2.isChecked());
                        if(info2.getSubItems()!=null&&info2.getSubItems().size()>0){
                            for(AppGarbageInfo eachappgarbageinfo:info2.getSubItems()){
                                // Only children whose all-checked state differs from the group are
                                // touched, so nothing gets counted twice.
                                if(eachappgarbageinfo.isAllChecked()!=info2.isChecked()){
                                    eachappgarbageinfo.setAllChecked(info2.isChecked());
                                    if(info2.isChecked()){
                                        // Only the part not yet selected is added. For example, a
                                        // child with 100 bytes total and 40 selected adds 60 to
                                        // both the fragment total and the group, and the child's
                                        // selection becomes 100.
                                        CleanDetailFragment.scanSelectSize+=eachappgarbageinfo.getTotalSize()-eachappgarbageinfo.getSelectSize();
                                        info2.setSelectSize(info2.getSelectSize()+eachappgarbageinfo.getTotalSize()-eachappgarbageinfo.getSelectSize());
                                        eachappgarbageinfo.setSelectSize(eachappgarbageinfo.getTotalSize());
                                        if(eachappgarbageinfo.getSubGarbages()!=null&&eachappgarbageinfo.getSubGarbages().size()>0){
                                            for(GarbageItem garbageItem:eachappgarbageinfo.getSubGarbages()){
                                                garbageItem.setChecked(true);
                                            }
                                        }
                                    }else{
                                        // The child's full size is taken off the global total, and
                                        // the group selection is reset to 0. The children touched
                                        // here are the ones that were all-checked, so their
                                        // selection equalled their total.
                                        CleanDetailFragment.scanSelectSize-=eachappgarbageinfo.getTotalSize();
                                        info2.setSelectSize(0);
                                        eachappgarbageinfo.setSelectSize(0);
                                        if(eachappgarbageinfo.getSubGarbages()!=null&&eachappgarbageinfo.getSubGarbages().size()>0){
                                            for(GarbageItem garbageItem:eachappgarbageinfo.getSubGarbages()){
                                                garbageItem.setChecked(false);
                                            }
                                        }
                                    }
                                }
                            }
                        }else{
                            // A group without children can only be toggled as a whole when it has
                            // this raw title. It then adds or removes its entire size from its own
                            // selection and from the fragment total.
                            if(info2.getTitle().equals("其他东东")){
                                if(info2.isChecked()){
                                    info2.setSelectSize(info2.getSize());
                                    CleanDetailFragment.scanSelectSize+=info2.getSize();
                                }else{
                                    info2.setSelectSize(0);
                                    CleanDetailFragment.scanSelectSize-=info2.getSize();
                                }

                            }
                        }

                        // Once the counters change, the list is rebound, the item-click listener
                        // is called with 0, and the new global total goes to the size listener.
                        // Exceptions from notifyDataSetChanged are only logged.
                        if (clickListener != null) {
                            clickListener.click(0);
                        }

                        try {
                            notifyDataSetChanged();
                        } catch (Throwable e) {
                            Log.e("jms","notifyDataSetChanged()=="+e.getMessage() );
                        }
                        if (garbageSizeChangedListener != null) {
                            Log.e("jms","onClick ,garbageSizeChanged1="+CleanDetailFragment.scanSelectSize);
                            garbageSizeChangedListener.garbageSizeChanged(CleanDetailFragment.scanSelectSize);
                        }
                    }
                });
                break;
            case TYPE_MIDDLE:
                final AppGarbageInfo appInfo = (AppGarbageInfo) item;

                // All-checked is worked out from the sizes on every bind rather than trusted. That
                // is how a leaf toggle, which changes only selectSize, ends up ticking or
                // unticking its app row.
                if (appInfo.getTotalSize() == appInfo.getSelectSize()) {
                    appInfo.setAllChecked(true);
                } else {
                    appInfo.setAllChecked(false);
                }
                helper.setText(R.id.tv_appname, appInfo.getAppGarbageName())
                        .setText(R.id.tv_trash_size, DeviceUtils2.formetFileSize(appInfo.getTotalSize(), false))
                        .setTextColor(R.id.tv_trash_size, appInfo.isAllChecked()?0xFF333333:0xFFCCCCCC)
                        .setChecked(R.id.cb_app_check, appInfo.isAllChecked());

                // Icon choice: an APK entry uses the icon read from its file path, an ad entry
                // uses a fixed image, and any other entry uses the icon of its package. Whenever a
                // lookup gives null, a fallback image is shown.
                if (appInfo.getGarbageType() == GarbageType.TYPE_APK) {
                    Drawable apkdrawable = FileCleaner.getApkIconFromPath(context, appInfo.getGarbageCatalog());
                    if (apkdrawable != null) {
                        helper.setImageDrawable(R.id.iv_trash_appicon, apkdrawable);
                    }else{
                        helper.setImageResource(R.id.iv_trash_appicon, R.drawable.mobile_delete_select);
                    }
                }else if(appInfo.getGarbageType()==GarbageType.TYPE_AD){
                    helper.setImageResource(R.id.iv_trash_appicon, R.drawable.mobile_clean_garbage_type_ad);
                }else {
                    Drawable appIconFromPackageName = FileCleaner.getAppIconFromPackageName(context, appInfo.getAppPackageName());
                    if (appIconFromPackageName != null) {
                        helper.setImageDrawable(R.id.iv_trash_appicon, appIconFromPackageName);
                    }else{
                        helper.setImageResource(R.id.iv_trash_appicon, R.drawable.mobile_delete_select);
                    }
                }

                switch (checkboxStyle) {//风险样式，不同的级别不同的样式
                    case 1:
                        helper.setBackgroundRes(R.id.cb_app_check, R.drawable.dp_mobile_clean_checkbox);
                        break;
                    case 2:
                        helper.setBackgroundRes(R.id.cb_app_check, R.drawable.mobile_clean_checkbox_warning);
                        break;
                    case 3:
                        helper.setBackgroundRes(R.id.cb_app_check, R.drawable.mobile_clean_checkbox_danger);
                        break;
                    default:
                        helper.setBackgroundRes(R.id.cb_app_check, R.drawable.dp_mobile_clean_checkbox);
                        break;
                }

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A position of -1 means the holder is no longer bound, so the click is
                        // ignored.
                        int position = helper.getAdapterPosition();
                        if (position == -1) {
                            return;
                        }
                        // An entry with leaf garbage expands or collapses. Any other entry opens
                        // the preview dialog instead, and remembers its position so that clean can
                        // remove this row.
                        if (appInfo.getSubItems() != null && appInfo.getSubGarbages().size() > 0) {
                            if (appInfo.isExpanded()) {
                                collapse(position, false);
                            } else {
                                expand(position, false);
                            }
                        }else{
                            // The dialog is built once and reused, with this adapter as its
                            // callback, so its clean and skimFolder requests come back here.
                            clickedPosition=position;
                            if(garbagePreviewer==null){
                                garbagePreviewer = new CleanDialog(context);
                                garbagePreviewer.setCallbacklistener(GarbageAdapter.this);
                            }

                            if(storagePermissionHelper==null){
                                storagePermissionHelper = new PermissionHelper2(context);
                            }

                            // The preview opens only when storage permission is granted. Without
                            // it the click does nothing.
                            if(storagePermissionHelper.hasStoragePermission()){
                                new StringBuilder().append("22 info1==").append(appInfo);
                                garbagePreviewer.show(appInfo);
                            }
                        }
                    }
                });

                helper.getView(R.id.rlt_checkbxoarea).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        helper.getView(R.id.cb_app_check).performClick();
                    }
                });

                // Toggles the whole app entry. The group is found from the flat list through
                // getParentPosition, and any exception during the update, such as a bad index or
                // cast, is swallowed, so the refresh below still runs.
                helper.getView(R.id.cb_app_check).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        appInfo.setAllChecked(!appInfo.isAllChecked());
                        try {
                            CleanGroup appGarbageInfos = (CleanGroup) items.get(getParentPosition(item));
                            if (appInfo.isAllChecked()) {

                                // When checking, only the unselected remainder is added. For
                                // example, total 300 with 120 selected adds 180 to the global
                                // total and to the group, and the entry's selection becomes 300.
                                // Unchecking removes the full 300 from both.
                                CleanDetailFragment.scanSelectSize += appInfo.getTotalSize() - appInfo.getSelectSize();
                                appGarbageInfos.setSelectSize(appGarbageInfos.getSelectSize()+appInfo.getTotalSize()-appInfo.getSelectSize());
                                appInfo.setSelectSize(appInfo.getTotalSize());
                            } else {
                                appInfo.setSelectSize(0);
                                appGarbageInfos.setSelectSize(appGarbageInfos.getSelectSize()-appInfo.getTotalSize());
                                CleanDetailFragment.scanSelectSize -= appInfo.getTotalSize();
                            }
                            // Every leaf takes the new state, which keeps leaf checkboxes in step
                            // with the app row.
                            if(appInfo.getSubGarbages()!=null&&appInfo.getSubGarbages().size()>0){
                                for(GarbageItem garbageItem:appInfo.getSubGarbages()){
                                    garbageItem.setChecked(appInfo.isAllChecked());
                                }
                            }
                            // The group counts as checked only when its whole size is selected.
                            // For example, size 500 with 500 selected is checked, while 499 is
                            // not.
                            if(appGarbageInfos.getSize() == appGarbageInfos.getSelectSize()){
                                appGarbageInfos.setChecked(true);
                            }else{
                                appGarbageInfos.setChecked(false);
                            }
                        }catch (Exception e){

                        }
                        if (clickListener != null) {
                            clickListener.click(0);
                        }
                        try {
                            notifyDataSetChanged();
                        } catch (Throwable e) {
                            Log.e("jms","notifyDataSetChanged()=="+e.getMessage() );
                        }
                        if (garbageSizeChangedListener != null) {
                            Log.e("jms","onClick ,garbageSizeChanged2="+CleanDetailFragment.scanSelectSize);
                            garbageSizeChangedListener.garbageSizeChanged(CleanDetailFragment.scanSelectSize);
                        }
                    }
                });
                break;
            case TYPE_SMALL://子类类型
                final GarbageItem garbageInfo2 = (GarbageItem) item;
                // Leaf rows show name and size. The size text is dark when the leaf is checked and
                // grey otherwise.
                helper.setText(R.id.tv_garbname, garbageInfo2.getGarbageName())
                .setText(R.id.tv_garb_size, DeviceUtils2.formetFileSize(garbageInfo2.getGarbageSize(), false))
                .setTextColor(R.id.tv_garb_size, garbageInfo2.isChecked() ? 0xFF333333 : 0xFFCCCCCC)
                .setChecked(R.id.cb_app_check, garbageInfo2.isChecked());
                helper.getView(R.id.rlt_checkbxoarea).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        helper.getView(R.id.cb_app_check).performClick();
                    }
                });
                // A leaf that has a package name hides its checkbox area and shows a fixed icon,
                // so it can't be toggled from here. Leaves without one show the checkbox and no
                // icon.
                if (!TextUtils.isEmpty(garbageInfo2.getPackageName())) {
                    helper.getView(R.id.rlt_checkbxoarea).setVisibility(View.INVISIBLE);
                    helper.setImageDrawable(R.id.iv_garbageicon, context.getResources().getDrawable(R.drawable.mobile_delete_select));
                } else {
                    helper.getView(R.id.rlt_checkbxoarea).setVisibility(View.VISIBLE);
                    helper.setImageDrawable(R.id.iv_garbageicon, null);
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Leaf rows record their layout position, which is the index clean later
                        // removes, and open the shared preview dialog without the permission check
                        // that app rows use.
                        clickedPosition=helper.getLayoutPosition();
                        if(garbagePreviewer==null){
                            garbagePreviewer = new CleanDialog(context);
                            garbagePreviewer.setCallbacklistener(GarbageAdapter.this);
                        }
                        new StringBuilder().append("22 info2==").append(garbageInfo2);
                        garbagePreviewer.show(garbageInfo2);
                    }
                });
                helper.getView(R.id.cb_app_check).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        garbageInfo2.setChecked(!garbageInfo2.isChecked());
                        try {
                            // The leaf's parent is an app entry and its grandparent is a group,
                            // both found by index in the flat list. The leaf's size is added to or
                            // taken from both selections and from the global total. The app row's
                            // all-checked state is recomputed on the rebind that follows.
                            AppGarbageInfo appGarbageInfos = (AppGarbageInfo) items.get(getParentPosition(item));
                            CleanGroup appGarbageInfos2 = (CleanGroup) items.get(getParentPosition(appGarbageInfos));
                            if (garbageInfo2.isChecked()) {
                                CleanDetailFragment.scanSelectSize += garbageInfo2.getGarbageSize();
                                appGarbageInfos.setSelectSize(appGarbageInfos.getSelectSize()+garbageInfo2.getGarbageSize());
                                appGarbageInfos2.setSelectSize(appGarbageInfos2.getSelectSize()+garbageInfo2.getGarbageSize());
                            } else {
                                CleanDetailFragment.scanSelectSize -= garbageInfo2.getGarbageSize();
                                appGarbageInfos.setSelectSize(appGarbageInfos.getSelectSize()-garbageInfo2.getGarbageSize());
                                appGarbageInfos2.setSelectSize(appGarbageInfos2.getSelectSize()-garbageInfo2.getGarbageSize());
                            }
                        }catch (Exception e){

                        }
                        if (clickListener != null) {
                            clickListener.click(0);
                        }
                        try {
                            notifyDataSetChanged();
                        } catch (Throwable e) {
                            Log.e("jms","notifyDataSetChanged()=="+e.getMessage() );
                        }
                        if (garbageSizeChangedListener != null) {
                            Log.e("jms","onClick ,garbageSizeChanged3="+CleanDetailFragment.scanSelectSize);
                            garbageSizeChangedListener.garbageSizeChanged(CleanDetailFragment.scanSelectSize);
                        }
                    }
                });
                break;
        }
    }

    /**
     * One field shared by all header rows, holding the last spinner animation that was started.
     */
    public AnimationDrawable loadingAnimation;

    /**
     * Stops a package in two steps: killBackgroundProcesses, then forceStopPackage looked up by
     * reflection on ActivityManager. Any failure in either step, such as the method not being
     * found, is swallowed, so the caller can't tell whether it worked.
     */
    public static void killProcess(String packageName) {
        try {
            ActivityManager mActivityManager = (ActivityManager) Apoo00on.getInstance().getSystemService(Apoo00on.getInstance().ACTIVITY_SERVICE);
            mActivityManager.killBackgroundProcesses(packageName);
            Class<?> ActivityManagerNative = Class.forName("android.app.ActivityManager");
            Method forceStopPackage = ActivityManagerNative.getMethod("forceStopPackage", String.class);
            forceStopPackage.invoke(mActivityManager, packageName);
        } catch (Exception ignored) {
        }
    }
    /**
     * Does nothing when no listener is set.
     */
    public final void finishMobileClean() {
        if (mobileCleanListener != null) {
            mobileCleanListener.jumpToFinish();
        }
    }

    @Override
    public void clean(Object garbageInfo) {
        try {
            if (garbageInfo instanceof AppGarbageInfo) {
                final AppGarbageInfo mchildInfo = (AppGarbageInfo) garbageInfo;
                // The row removed is the one recorded when the dialog was opened, not one looked
                // up from the entity.
                int position = clickedPosition;
                int groupPosition = getParentPosition(mchildInfo);
                if (groupPosition != -1) {
                    CleanGroup appGarbageInfos = (CleanGroup) getData().get(groupPosition);
                    // The entry's total leaves the selected count only when it was fully selected,
                    // but it always leaves the overall scanned total.
                    if (mchildInfo.isAllChecked()) {
                        CleanDetailFragment.scanSelectSize -= mchildInfo.getTotalSize();
                    }
                    CleanDetailFragment.scanTotalSize -= mchildInfo.getTotalSize();

                    // For a checked group the selection is reset to what is left. For example,
                    // group size 500 and entry 200 gives selection 300, and the size drops to 300
                    // as well.
                    if (appGarbageInfos.isChecked()) {
                        appGarbageInfos.setSelectSize(appGarbageInfos.getSize()-mchildInfo.getTotalSize());
                    }
                    appGarbageInfos.setSize(appGarbageInfos.getSize()-mchildInfo.getTotalSize());

                    // The child goes first. Its parent sits above it in the flat list, so removing
                    // the child leaves groupPosition pointing at the same row. The group row is
                    // removed too once it has no sub-items left.
                    remove(position);
                    if(appGarbageInfos.getSubItems() == null || appGarbageInfos.getSubItems().size() == 0){
                        remove(groupPosition);
                    }
                }
            }else if(garbageInfo instanceof GarbageItem){
                final GarbageItem secondlevelGarbageInfo=(GarbageItem)garbageInfo;

                int position = clickedPosition;
                int grandfatherPosition = getParentPosition(secondlevelGarbageInfo);
                // The leaf's parent and grandparent are found by index. If either lookup fails,
                // the catch below skips the rest of the bookkeeping.
                AppGarbageInfo grandfatherGarbageInfo=(AppGarbageInfo)getData().get(grandfatherPosition);
                int grandgrandfatherPosition = getParentPosition(grandfatherGarbageInfo);
                CleanGroup grandgrandfatherGarbageInfo=(CleanGroup)getData().get(grandgrandfatherPosition);
                if (secondlevelGarbageInfo.isChecked()) {
                    CleanDetailFragment.scanSelectSize -= secondlevelGarbageInfo.getGarbageSize();
                }
                CleanDetailFragment.scanTotalSize -= secondlevelGarbageInfo.getGarbageSize();

                // The leaf's size comes off the selected and total sizes of both its app entry and
                // its group.
                grandgrandfatherGarbageInfo.setSelectSize(grandgrandfatherGarbageInfo.getSelectSize()-secondlevelGarbageInfo.getGarbageSize());
                grandgrandfatherGarbageInfo.setSize(grandgrandfatherGarbageInfo.getSize()-secondlevelGarbageInfo.getGarbageSize());

                grandfatherGarbageInfo.setSelectSize(grandfatherGarbageInfo.getSelectSize()-secondlevelGarbageInfo.getGarbageSize());
                grandfatherGarbageInfo.setTotalSize(grandfatherGarbageInfo.getTotalSize()-secondlevelGarbageInfo.getGarbageSize());

                // Rows are removed from the bottom up: leaf, then app entry, then group. Each
                // ancestor sits above what was removed, so its stored index still applies. An
                // ancestor goes only once its sub-item list is null or empty.
                remove(position);
                if(grandfatherGarbageInfo.getSubItems() == null || grandfatherGarbageInfo.getSubItems().size() == 0){
                    remove(grandfatherPosition);
                }
                if(grandgrandfatherGarbageInfo.getSubItems() == null || grandgrandfatherGarbageInfo.getSubItems().size() == 0){
                    remove(grandgrandfatherPosition);
                }

            }

        }catch (Exception e){

        }

        // Deleting on disk happens after the list is updated, whether or not that update
        // succeeded.
        cleanOne(garbageInfo);

        notifyDataSetChanged();

        if (clickListener != null) {
            clickListener.click(0);
        }
        if (garbageSizeChangedListener != null) {
            Log.e("jms","other onclean ,garbageSizeChanged3="+CleanDetailFragment.scanSelectSize);
            garbageSizeChangedListener.garbageSizeChanged(CleanDetailFragment.scanSelectSize);
        }

    }

    /**
     * Deletes what the entry stands for: memory entries stop the process, APK entries delete the
     * package file, the system entry runs the media cache sweep and any other entry deletes its
     * leaves' folders. Once no group has children left, or the list is empty, the clean is
     * reported finished.
     */
    public void cleanOne(Object garbageInfo) {

        if(garbageInfo instanceof AppGarbageInfo) {
            final AppGarbageInfo mchildInfo = (AppGarbageInfo) garbageInfo;
            // A memory entry stops its package and then asks for garbage collection.
            if (mchildInfo.getGarbageType() == GarbageType.TYPE_MEMORY) {
                killProcess(mchildInfo.getAppPackageName());
                System.gc();
            }else if (mchildInfo.getGarbageType() == GarbageType.TYPE_APK||mchildInfo.getGarbageType() == GarbageType.TYPE_APK_INSTALLED||mchildInfo.getGarbageType() == GarbageType.TYPE_APK_UNINSTALLED) {
                FileCleaner.deleteAllForAndroid11(mchildInfo.getGarbageCatalog(), true);

            }else if (mchildInfo.getGarbageType() == GarbageType.TYPE_OTHER) {
                   new StringBuilder().append("garbageInfo==").append(mchildInfo);
                   cleanSystemOtherGarbage(mchildInfo);
            }else if (mchildInfo.getSubGarbages() != null) {
                // Cache, ad and leftover entries delete their own folders, as their leaves do; a
                // system-cache leaf has no folder.
                for (GarbageItem item : mchildInfo.getSubGarbages()) {
                    if (item.getFilecatalog() != null)
                        FileCleaner.deleteAllForAndroid11(item.getFilecatalog(), true);
                }
            }
        }else if(garbageInfo instanceof GarbageItem) {
            final GarbageItem secondlevelGarbageInfo=(GarbageItem)garbageInfo;
            try {
                new StringBuilder().append("secondlevelGarbageInfo==").append(secondlevelGarbageInfo);
                FileCleaner.deleteAllForAndroid11(secondlevelGarbageInfo.getFilecatalog(), true);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // An empty list ends the clean at once. Otherwise the first group that still has children
        // returns early, and only when none is found does the clean finish.
        if(items==null||items.size()==0){
            finishMobileClean();
        }else{
            for(MultiItemEntity entity:items){
                if(entity instanceof CleanGroup){
                    CleanGroup  appGarbageInfos=(CleanGroup)entity;
                    if(appGarbageInfos.getSubItems()!=null&&appGarbageInfos.getSubItems().size()>0){
                        return;
                    }
                }
            }
            finishMobileClean();
        }
    }

    /**
     * Hands the media cache sweep to TaskQueue as a normal task, so it runs away from the caller.
     * The surrounding try only covers queuing the task, not what happens inside run.
     */
    public void cleanSystemOtherGarbage(final AppGarbageInfo baseInfo) {
        try {
            TaskQueue.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    Uri localUri = MediaStore.Files.getContentUri("external");
                    ContentResolver resolver = Apoo00on.getInstance().getContentResolver();
                    // Queries MediaStore's external files table for paths matching the cache and
                    // thumbnail patterns. Each match is read by path from the first column.
                    Cursor cursor = resolver.query(localUri, new String[]{"_data", "_size"},
                            "_data like '%cache%' or _data like '%.thumbnails%' or _data == 0 ", null, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            do {
                                String filePath = cursor.getString(0);
                                File file = new File(filePath);
                                // The MediaStore row is deleted before the file itself, so the
                                // index entry goes even when the file delete fails.
                                resolver.delete(localUri, "_data=?", new String[]{filePath});
                                // Directories are emptied through FileCleaner.cleanDirectory, and
                                // an IOException is only printed. Plain files are deleted
                                // directly.
                                if (file.isDirectory()) {
                                    try {
                                        FileCleaner.cleanDirectory(file);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    file.delete();
                                    // A file that still exists on an "sdcard1" path is retried
                                    // through DocumentDeleter with the tree URI saved under
                                    // "clean_sd_uri". Without a saved URI it is left in place.
                                    if (file.exists() && file.getPath().contains("sdcard1")) {
                                        String uri = PreferenceStore.getInstance().getString("clean_sd_uri");
                                        if (!TextUtils.isEmpty(uri)) {
                                            DocumentDeleter.deleteFiles(file, Uri.parse(uri), Apoo00on.getInstance());
                                        }
                                    }
                                }
                            } while (cursor.moveToNext());
                        }
                        // The cursor is closed only after every row has been handled.
                        cursor.close();
                    }
                }
            });
        }catch (Exception e){

        }
    }

    /**
     * Called with 0 after each check change and each clean.
     */
    public ItemClickListener clickListener;

    public void setClickListener(ItemClickListener listener) {
        clickListener = listener;
    }
    @Override
    public void skimFolder(GarbageItem baseInfo) {

        Intent intent;
        new StringBuilder().append("getFilecatalog()==").append(baseInfo.getFilecatalog());
        if(Build.VERSION.SDK_INT>=30&&baseInfo.getFilecatalog().contains("com.android.externalstorage.documents")){

        }else{

            intent = new Intent(context, FileManagerActivity.class);
            intent.putExtra("filePath", baseInfo.getFilecatalog());
            intent.putExtra("title", baseInfo.getGarbageName());
            context.startActivity(intent);
        }


    }
    /**
     * Created on first use by an app-row or leaf-row click and reused afterwards, with this
     * adapter registered as its callback.
     */
    public CleanDialog garbagePreviewer;
    /**
     * Created on the first app-row click that needs the preview. It decides whether that preview
     * may open.
     */
    public PermissionHelper2 storagePermissionHelper;
}
