/*
 * Shows the host activity's photo items in a four-column grid and lets the user select, filter by
 * age, delete or export them. photoList and hiddenList are the same list objects as the activity's
 * photoList and hiddenPhotoList, and the selection totals (checkedCount, checkedSize, totalSize)
 * also live on the activity, so every method here updates that shared state directly. Deletion
 * takes two steps: checked items are moved from photoList into deletedList, then a snapshot of
 * deletedList is handed to a TaskExecutor thread that removes the files. Filtering merges
 * hiddenList back into photoList, then moves the items that do not match back out. For more than
 * 20000 items this runs on a worker thread, and WxAppHandler delivers message 2 to onDealFinish
 * when it ends. initView must run before loadData, because loadData uses photoStats and
 * recyclerView.
 */
package app.filemanager.photo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.filemanager.other.PhotoCleanActivity;
import com.health.aimanager.manager.mainmanager.adapter.WxPhotoAdapter;
import com.health.aimanager.manager.mainmanager.fragment.MainManagerBaseFragment;
import com.health.aimanager.manager.wxmanager.PhotoFileItem;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.clean.ui2.ClassifyPopupWindow;

import app.util.ToastUtils2;

import app.util2.DeviceUtils2;
import app.util2.TaskExecutor;

import app.cleaner.ui.ExportPhotosDialog;
import app.cleaner.ui.PhotoDeleteDialog;

import app.cleaner.wechat.ConfirmCheckDialog;
import app.cleaner.wechat.DismissListener;

import app.notify2.OnItemClickListener;
import app.notify2.OnDeleteListener;

/**
 * 图片管理Fragment
 */

public class DiskPhotoFragment extends MainManagerBaseFragment implements View.OnClickListener, DismissListener, OnItemClickListener, OnDeleteListener {

    /**
     * 604800000 ms is 7 × 86,400,000, which is seven days, and 2592000000 ms is thirty days.
     * applyFilter compares an item's age against these with strict greater-than and less-or-equal
     * tests.
     */
    private static final long WEEK_IN_MILLIS = 604800000L;
    private static final long MONTH_IN_MILLIS = 2592000000L;

    public RecyclerView recyclerView;
    public Button cleanButton;
    /**
     * loadData replaces this list with the activity's own list, so removals and additions here
     * also change photoStats.photoList.
     */
    public List<PhotoFileItem> photoList = new ArrayList<>();        // 主列表
    public RelativeLayout backLayout;
    public PhotoCleanActivity photoStats;         // 照片统计信息
    public TextView checkAllView;
    public LinearLayout uninstallLayout;
    public TextView deleteText;
    public RelativeLayout bottomBar;            // 底部操作栏
    public CheckBox selectAllBox;               // 全选
    public TextView titleText;                  // 菜单标题
    public View emptyView;                      // 列表空布局控件
    public boolean isNeedInitData = false;
    /**
     * Passed to the adapter, and chooses the export dialog title. It keeps -1, which falls to the
     * default title, unless setFragmentTag is called before loadData or the first export.
     */
    public int mFragmentTag = -1;               // 标识，区分不同的Fragment
    public TextView conditionText;              // 筛选条件(一周内、一个月内等等)
    public ImageView arrowImage;                // 下拉箭头
    /**
     * Filter labels in the same order as the applyFilter type numbers 0 to 3. Index 0 is the
     * default selection.
     */
    public ArrayList<String> items = new ArrayList<>();
    /**
     * Holds the items that the current age filter excludes. loadData points it at the activity's
     * hiddenPhotoList.
     */
    public List<PhotoFileItem> hiddenList = new ArrayList<>();
    public String selectConditionText;          // 筛选条件文字

    /**
     * showConditionPopup maps a chosen label to a filter type with equals against these exact
     * strings, so the padding spaces must stay identical to the strings added to items.
     */
    public String allText = "   " + "全部" + "   ";
    public String weekText = "  " + "一周内" + "  ";
    public String monthText = " " + "一个月内" + " ";
    public String moreMonthText = "一个月以上";
    public String imageText = "图片";
    public RelativeLayout titleLayout;
    /**
     * Items removed from photoList wait here until startDelete or delete hands them to a worker
     * thread, which removes their files.
     */
    public List<PhotoFileItem> deletedList = new ArrayList<>();
    public RelativeLayout albumSendLayout;
    public ExportPhotosDialog exportPhotosDialog;
    public ConfirmCheckDialog confirmCheckDialog;
    /**
     * Created in initView. A worker thread uses it to report that an off-thread filter has
     * finished.
     */
    public DiskPhotoFragment.WxAppHandler wxAppHandler;
    public PhotoDeleteDialog photoDeleteDialog;
    public ProgressDialog pd;
    public boolean isNeedReload = false;
    public Button sendPhotoButton;
    public boolean isViewCreated;
    public ClassifyPopupWindow popupWindow;

    @Override
    public void lazyLoad() {
        // Only sets the flag the first time the view exists and is visible. After that it stays
        // true.
        if (isViewCreated && userVisible && !isNeedReload) {
            isNeedReload = true;
        }
    }

    /**
     * Holds the fragment through a WeakReference, so a queued message does not keep it alive. If
     * the fragment has been collected, the message is dropped.
     */
    public static class WxAppHandler extends Handler {
        public WeakReference<DiskPhotoFragment> mActivityReference;

        public WxAppHandler(DiskPhotoFragment activity) {
            mActivityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivityReference != null && mActivityReference.get() != null) {
                mActivityReference.get().onDealFinish(msg);
            }
        }
    }

    @Override
    public int getContentViewId() {
        // Records that the view is being built as a side effect of the layout id being requested.
        // lazyLoad depends on this flag.
        isViewCreated = true;
        return R.layout.filemanager_disk_photo_list_7;
    }

    @Override
    public void initData() {
        loadData();
    }

    @Override
    public void initView() {
        // The handler is built here without an explicit Looper, so it delivers messages on the
        // looper of the thread that runs initView.
        wxAppHandler = new DiskPhotoFragment.WxAppHandler(this);
        titleText = (TextView) obtainView(R.id.filemanager_layoutid_document_textview_title_7);
        titleText.setText(getString(R.string.mainmanage_cachepicture_0));
        backLayout = (RelativeLayout) obtainView(R.id.filemanager_layout_allfie_back_1);
        // The host must be a PhotoCleanActivity, otherwise this cast throws. Every counter and
        // both lists are read from it.
        photoStats = (PhotoCleanActivity) getActivity();
        checkAllView = (TextView) obtainView(R.id.filemanager_layoutid_disk_photo_checked_all_7);
        cleanButton = (Button) obtainView(R.id.appmanager_quick_clean_1);
        albumSendLayout = (RelativeLayout) obtainView(R.id.filemanager_layoutid_disk_photo_album_send_7);
        titleLayout = (RelativeLayout) obtainView(R.id.appmanager_head_title_layout_1);
        cleanButton.setOnClickListener(this);
        // Stays disabled until selectAll or updateViewState finds a nonzero selection.
        cleanButton.setEnabled(false);
        recyclerView = (RecyclerView) obtainView(R.id.filemanager_layoutid_disk_photo_recyclerview_7);
        sendPhotoButton = (Button) obtainView(R.id.filemanager_layoutid_disk_photo_photo_send2_7);
        uninstallLayout = (LinearLayout) obtainView(R.id.filemanager_layout_uninstall_appmanager_1);
        uninstallLayout.setOnClickListener(this);
        sendPhotoButton.setOnClickListener(this);
        deleteText = (TextView) obtainView(R.id.appmanager_button_text_1);
        bottomBar = (RelativeLayout) obtainView(R.id.appmanager_buttom_button_1);
        selectAllBox = (CheckBox) obtainView(R.id.filemanager_layout_uninstall_appmanager_checkbox_1);
        conditionText = (TextView) obtainView(R.id.appmanager_select_condition_textview_1);
        arrowImage = (ImageView) obtainView(R.id.appmanager_select_image_1);
        arrowImage.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        conditionText.setOnClickListener(this);
        selectAllBox.setOnClickListener(this);
        albumSendLayout.setVisibility(View.GONE);
        // Cleared first so that a repeated initView does not add the four labels twice.
        items.clear();
        items.add(allText);
        items.add(weekText);
        items.add(monthText);
        items.add(moreMonthText);
        conditionText.setText(items.get(0));
        selectConditionText = items.get(0);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    public final void loadData() {
        // Returns before any view work when the fragment is detached.
        if (getActivity() == null) {
            return;
        }
        // These are assignments of references, not copies. Filtering and deleting here therefore
        // change the activity's lists.
        photoList = photoStats.photoList;
        hiddenList = photoStats.hiddenPhotoList;

        // Inflated against the RecyclerView's parent for layout params only. The false argument
        // leaves it unattached until the adapter shows it.
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.appmanager_view_empty_1, (ViewGroup) recyclerView.getParent(), false);

        final WxPhotoAdapter wxPhotoAdapter = new WxPhotoAdapter(getActivity(), photoList, mFragmentTag, this, this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        // While the list is empty, the single empty-view row spans all 4 columns. Otherwise each
        // photo takes one cell, giving four per row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                if (photoList == null || photoList.size() == 0) {
                    return 4;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setAdapter(wxPhotoAdapter);

        recyclerView.setLayoutManager(gridLayoutManager);
        wxPhotoAdapter.setEmptyView(emptyView);

        // Syncs the select-all box with the items' current checked state before the first draw.
        isAllChecked();
        wxPhotoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (photoDeleteDialog != null) {
                    photoDeleteDialog = null;
                }
                // A fresh preview dialog is built on each tap. It is opened on the full photoList
                // at the tapped position, with the fragment passed for its callbacks.
                photoDeleteDialog = new PhotoDeleteDialog(getContext(), DiskPhotoFragment.this, DiskPhotoFragment.this);
                photoDeleteDialog.setShowDeleteDialog(false);
                photoDeleteDialog.show(photoList, position);
            }
        });

        updateViewState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 全选
     */
    public final void selectAll(boolean isSelectAll) {
        // Only items whose state differs are counted, so calling selectAll(true) twice does not
        // double the totals. For example, with three items where one 2 MB item is already checked
        // and two 1 MB items are not, selectAll(true) adds 2 to the count and 2 MB to the size,
        // giving 3 items and 4 MB.
        for (int i = 0; i < photoList.size(); i++) {
            if (isSelectAll != photoList.get(i).isChecked()) {
                if (isSelectAll) {//选中所有文件

                    photoStats.checkedCount++;
                    photoStats.checkedSize += photoList.get(i).getSize();
                } else {//清除所有文件

                    photoStats.checkedCount--;
                    photoStats.checkedSize -= photoList.get(i).getSize();
                }
                photoList.get(i).setChecked(isSelectAll);
            }
        }
        // The delete label and the button follow the selected size, not the count.
        if (photoStats.checkedSize > 0) {
            deleteText.setText("删除 " + DeviceUtils2.formetFileSize(photoStats.checkedSize, false));
            cleanButton.setEnabled(true);
        } else {
            deleteText.setText("删除");
            cleanButton.setEnabled(false);
        }
        if (recyclerView != null) {
            if (recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * 从主列表中删除
     */
    public final void removeChecked() {
        // The index is stepped back after each removal so that the element shifted into slot i is
        // also tested. Without this, two adjacent checked items would leave the second one behind.
        for (int i = 0; i < photoList.size(); i++) {
            if (photoList.get(i).isChecked()) {
                photoStats.totalSize -= photoList.get(i).getSize();
                deletedList.add(photoList.get(i));
                photoList.remove(i);
                i--;
            }
        }

        // Every checked visible item has just been removed, so both totals are reset rather than
        // decremented.
        photoStats.checkedCount = 0;
        photoStats.checkedSize = 0;
        if (recyclerView != null) {
            if (recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
        // Keeps an open preview dialog in step with the shortened list.
        if (photoDeleteDialog != null) {
            photoDeleteDialog.refreshAdapter();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setFragmentTag(int tag) {
        mFragmentTag = tag;
    }

    /**
     * When recyclerView is null, nothing happens. Otherwise, for a non-empty list, the preview
     * dialog and the adapter position equal to photoList.size() are refreshed, and then the bars
     * are updated even when the list is empty.
     */
    public void refreshAdapter() {
        if (recyclerView != null) {
            if (recyclerView.getAdapter() != null) {
                if (photoList != null && photoList.size() > 0) {
                    if (photoDeleteDialog != null) {
                        photoDeleteDialog.refreshAdapter();
                    }

                    recyclerView.getAdapter().notifyItemChanged(photoList.size());
                }

            }
            updateViewState();
        }
    }

    /**
     * 获取根据过滤条件过滤后的list结果方法
     *
     * @param type 要过滤的类型
     */
    public final void applyFilter(int type) {
        // Read once so that every item's age is measured against the same instant.
        final long currentTime = System.currentTimeMillis();
        long deleteNumber = 0;
        long deleteSize = 0;

        // Each case first moves hiddenList back, so the filter applies to the full set and not to
        // the previous filter's result. Any type other than 0 to 3 matches no case, leaving the
        // lists and totals unchanged.
        switch (type) {
            case 0: // 全部
                photoList.addAll(hiddenList);
                hiddenList.clear();
                for (int i = 0; i < photoList.size(); i++) {
                    // Changing the filter clears all selections. The cleared items are tallied so
                    // that the shared totals can be reduced at the end.
                    if (photoList.get(i).isChecked()) {
                        photoList.get(i).setChecked(false);
                        deleteNumber++;
                        deleteSize += photoList.get(i).getSize();
                    }
                }
                break;
            case 1: // 一周内
                photoList.addAll(hiddenList);
                hiddenList.clear();
                for (int i = 0; i < photoList.size(); i++) {
                    if (photoList.get(i).isChecked()) {
                        photoList.get(i).setChecked(false);
                        deleteNumber++;
                        deleteSize += photoList.get(i).getSize();
                    }
                    // For example, a photo 10 days old has an age of 864,000,000 ms, which is more
                    // than 604,800,000, so the week filter hides it.
                    long time = currentTime - photoList.get(i).getTime();
                    if (time > WEEK_IN_MILLIS) {
                        hiddenList.add(photoList.get(i));
                        photoList.remove(i);
                        i--;
                    }
                }
                break;
            case 2: // 一个月内
                photoList.addAll(hiddenList);
                hiddenList.clear();
                for (int i = 0; i < photoList.size(); i++) {
                    if (photoList.get(i).isChecked()) {
                        photoList.get(i).setChecked(false);
                        deleteNumber++;
                        deleteSize += photoList.get(i).getSize();
                    }
                    long time = currentTime - photoList.get(i).getTime();
                    // This case keeps only ages above one week and up to thirty days, so the "one
                    // month" view excludes the first week. A 3-day-old photo is hidden here, while
                    // a 10-day-old one stays visible.
                    if (time <= WEEK_IN_MILLIS || time > MONTH_IN_MILLIS) {
                        hiddenList.add(photoList.get(i));
                        photoList.remove(i);
                        i--;
                    }
                }
                break;
            case 3: // 一个月以上
                photoList.addAll(hiddenList);
                hiddenList.clear();
                for (int i = 0; i < photoList.size(); i++) {
                    if (photoList.get(i).isChecked()) {
                        photoList.get(i).setChecked(false);
                        deleteNumber++;
                        deleteSize += photoList.get(i).getSize();
                    }
                    long time = currentTime - photoList.get(i).getTime();
                    // Keeps only ages strictly over thirty days. A photo exactly thirty days old
                    // is hidden.
                    if (time <= MONTH_IN_MILLIS) {
                        hiddenList.add(photoList.get(i));
                        photoList.remove(i);
                        i--;
                    }
                }
                break;
        }

        // Subtracts only the selections that were cleared above, including those that sat in
        // hiddenList.
        photoStats.checkedCount -= deleteNumber;
        photoStats.checkedSize -= deleteSize;
    }

    /**
     * 照片清理按条件过滤
     *
     * @param type 过滤的条件
     */
    public void filterList(final int type) {

        // Both lists are counted, so the threshold applies to the whole data set whatever the
        // current filter is.
        long totalCount = 0;
        if (photoList != null) {
            totalCount += photoList.size();
        }
        if (hiddenList != null) {
            totalCount += hiddenList.size();
        }

        // Above 20000 items, the filter runs off the UI thread behind a modal, non-cancelable
        // progress dialog.
        if (totalCount > 20000) {
            // 提交至异步线程,刷新主页面
            pd = ProgressDialog.show(getActivity(), null, "正在处理中...", true);
            pd.setCanceledOnTouchOutside(false);
            pd.setCancelable(false);
            // The worker changes photoList and hiddenList directly, so the adapter shows a copy
            // meanwhile; onDealFinish binds photoList back and refreshes the view, through message 2.
            if (recyclerView != null && recyclerView.getAdapter() instanceof WxPhotoAdapter) {
                ((WxPhotoAdapter) recyclerView.getAdapter()).setNewData(new ArrayList<PhotoFileItem>(photoList));
            }
            TaskExecutor.executeNormalTask("-FileManagerDiskScanPhotoFragment0New07MainManager-filterList-479--", new Runnable() {
                @Override
                public void run() {
                    // applyFilter runs on the worker, and only the completion signal goes back
                    // through the handler.
                    applyFilter(type);
                    if (wxAppHandler != null) {
                        wxAppHandler.sendEmptyMessage(2);
                    }
                }
            });
        } else {
            // For small sets, everything happens inline, and the select-all box is cleared because
            // the filter has unchecked every item.
            applyFilter(type);
            selectAllBox.setChecked(false);
            updateViewState();

            if (recyclerView != null) {
                if (recyclerView.getAdapter() != null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        }

        // This runs right away in both branches. In the off-thread branch it can happen before
        // applyFilter finishes, so onDealFinish sets both to 0 again.
        photoStats.checkedCount = 0;
        photoStats.checkedSize = 0;
    }

    /**
     * 处理完成
     */
    public final void onDealFinish(Message msg) {
        // A message that arrives after the fragment is detached is ignored.
        if (getActivity() == null) {
            return;
        }

        // Only message 2, which the filter worker sends, is handled. The totals are reset again
        // because the worker's subtraction may have run after filterList's own reset.
        if (msg.what == 2) {
            photoStats.checkedCount = 0;
            photoStats.checkedSize = 0;
            if (pd != null) {
                pd.dismiss();
            }
            // Rebinds the live photoList in place of the copy the adapter showed during the
            // filter.
            if (recyclerView != null && recyclerView.getAdapter() instanceof WxPhotoAdapter) {
                ((WxPhotoAdapter) recyclerView.getAdapter()).setNewData(photoList);
            }
            selectAllBox.setChecked(false);
            updateViewState();
            if (recyclerView != null) {
                if (recyclerView.getAdapter() != null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
            if (photoDeleteDialog != null) {
                photoDeleteDialog.refreshAdapter();
            }
        }
    }

    /**
     * 判断是否点满
     */
    public void isAllChecked() {
        // An empty list counts as not all checked, so the box is cleared rather than shown as
        // checked.
        boolean isAll = true;
        if (photoList == null || photoList.size() == 0) {
            isAll = false;
        } else {
            for (int i = 0; i < photoList.size(); i++) {
                if (!photoList.get(i).isChecked()) {
                    isAll = false;
                    break;
                }
            }
        }
        selectAllBox.setChecked(isAll);
    }

    @Override
    public void dismiss(int position) {
        // Recomputes the totals from scratch over photoList, which picks up any checks the preview
        // dialog made. totalSize here covers only the visible items, not hiddenList.
        long count = 0;
        long total = 0;
        long totalCount = 0;
        if (photoList != null) {
            for (int i = 0; i < photoList.size(); i++) {
                if (photoList.get(i).isChecked()) {
                    count++;
                    total += photoList.get(i).getSize();
                }
                totalCount += photoList.get(i).getSize();
            }
        }
        photoStats.checkedCount = count;
        photoStats.checkedSize = total;
        photoStats.totalSize = totalCount;

        // The argument to click is ignored. The call only resyncs the select-all box and the bars.
        click(0);
        if (recyclerView != null) {
            if (recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public void click(int position) {
        // The position is not used. This method recomputes the select-all box and the bottom bar
        // from current state.
        isAllChecked();
        updateViewState();
    }

    public final void showSendDialog() {
        // The dialog is built once and reused. Later calls only rewrite the content, because the
        // checked count may have changed.
        if (confirmCheckDialog == null) {
            confirmCheckDialog = new ConfirmCheckDialog(getActivity(), new ConfirmCheckDialog.ConfirmListener() {
                @Override
                public void cancel() {
                }

                @Override
                public void sure(boolean sureRemove) {
                    // The checked items are gathered when the user confirms, not when the dialog
                    // opens.
                    showExportDialog(getCheckedItems(), sureRemove);
                }
            });
            confirmCheckDialog.setDialogTitle(getString(R.string.wxmanager_comfiresend_5));
            confirmCheckDialog.setDialogContent("您勾选了" + photoStats.checkedCount + "个" + imageText + ",导出后将保存至系统相册");
            confirmCheckDialog.setCheckBoxText(getString(R.string.wxmanager_sendedafter_5)+imageText);
            confirmCheckDialog.setBtnSureText(getActivity().getString(R.string.wxmanager_sendout_5));
            confirmCheckDialog.setCanceledOnTouchOutside(false);
        } else {
            confirmCheckDialog.setDialogContent("您勾选了" + photoStats.checkedCount + "个" + imageText + ",导出后将保存至系统相册");
        }
        confirmCheckDialog.show();
    }

    /**
     * Returns a new list that holds the same item objects, in photoList order.
     */
    public final List<PhotoFileItem> getCheckedItems() {
        List<PhotoFileItem> checkedFilePathList = new ArrayList<>();
        for (int i = 0; i < photoList.size(); i++) {
            if (photoList.get(i).isChecked()) {
                checkedFilePathList.add(photoList.get(i));
            }
        }
        return checkedFilePathList;
    }

    public final void showExportDialog(List<PhotoFileItem> items, boolean isSendToPhotos) {
        // Created once. Its title is chosen from mFragmentTag only at this first creation, and
        // later calls just reset the content text.
        if (exportPhotosDialog == null) {
            exportPhotosDialog = new ExportPhotosDialog(getActivity(), new ExportPhotosDialog.ExportDialogListener() {
                @Override
                public void cancel() {
                    exportPhotosDialog.dismiss();
                }

                @Override
                public void dialogDoFinish(boolean isFinish) {
                    // When the export reports it is finished, the checked items are removed and
                    // their files deleted, exactly as the delete button does. Otherwise the whole
                    // selection is cleared.
                    if (isFinish) {
                        removeChecked();
                        click(0);
                        startDelete();

                    } else {
                        selectAll(false);
                    }
                }
            });
            switch (mFragmentTag){
                case 4:
                    exportPhotosDialog.setDialogTitle(getString(R.string.wxmanager_smallvideo_5));
                    break;
                case 10:
                    exportPhotosDialog.setDialogTitle(getString(R.string.wxmanager_chatpicture_5));
                    break;
                case 11:
                    exportPhotosDialog.setDialogTitle(getString(R.string.wxmanager_savepicture_5));
                    break;
                default:
                    exportPhotosDialog.setDialogTitle(imageText);
                    break;
            }
            exportPhotosDialog.setDialogContent("正在导出" + imageText + ",请稍等...");
            exportPhotosDialog.setBtnShow(false);
            exportPhotosDialog.setCanceledOnTouchOutside(false);
        } else {
            exportPhotosDialog.setDialogContent("正在导出" + imageText + ",请稍等...");
        }
        exportPhotosDialog.show(items, isSendToPhotos);
    }

    /**
     * 更新页面状态
     */
    public final void updateViewState() {
        // Skips all view work once the fragment has lost its activity.
        if (getActivity() == null) {
            return;
        }
        // There are three states. With visible items, the bars show, and the select-all row
        // appears only once photoStats.isDataLoaded is true. With only hidden items, the title
        // stays so the user can change the filter, and the selection row and bottom bar hide. With
        // no items, everything hides.
        if (photoList != null && photoList.size() > 0) {
            if (photoStats.isDataLoaded) {
                if (checkAllView != null) {
                    checkAllView.setVisibility(View.VISIBLE);
                    uninstallLayout.setVisibility(View.VISIBLE);
                }
            }
            bottomBar.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.VISIBLE);
        } else if (hiddenList != null && hiddenList.size() > 0) {
            titleLayout.setVisibility(View.VISIBLE);
            if (checkAllView != null) {
                checkAllView.setVisibility(View.GONE);
                uninstallLayout.setVisibility(View.GONE);
                bottomBar.setVisibility(View.GONE);
            }
        } else {
            checkAllView.setVisibility(View.GONE);
            uninstallLayout.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
        }

        // The button follows the checked count, while the label text shows the checked size in a
        // formatted string.
        if (photoStats.checkedCount > 0) {
            cleanButton.setEnabled(true);
            deleteText.setText(String.format(getActivity().getString(R.string.speedmanager_music_content_5), DeviceUtils2.formetFileSize(photoStats.checkedSize, false)));
        } else {
            cleanButton.setEnabled(false);
            deleteText.setText(getActivity().getString(R.string.videomanager_music_video_3));
        }
    }

    @Override
    public void delete(int position) {
        // Performs the same removal as removeChecked, but lowers the totals by what was removed
        // instead of resetting them. It also hands the batch straight to a worker.
        long count = 0;
        long total = 0;
        if (photoList != null) {
            for (int i = 0; i < photoList.size(); i++) {
                if (photoList.get(i).isChecked()) {
                    deletedList.add(photoList.get(i));
                    total += photoList.get(i).getSize();
                    count++;
                    photoList.remove(i);
                    i--;
                }
            }
            recyclerView.getAdapter().notifyDataSetChanged();
            updateViewState();

            photoStats.checkedCount -= count;
            photoStats.checkedSize -= total;
            photoStats.totalSize -= total;
            // The batch is copied and deletedList cleared before the worker starts. The worker
            // then never iterates a list the UI thread may add to, and the next batch starts
            // empty.
            final List<PhotoFileItem> pending = deletedList != null ? new ArrayList<>(deletedList) : new ArrayList<PhotoFileItem>();
            if (deletedList != null) {
                deletedList.clear();
            }
            TaskExecutor.executeNormalTask("-FileManagerDiskScanPhotoFragment0New07MainManager-delete-753--", new Runnable() {
                @Override
                public void run() {
                    if (pending.size() > 0) {
                        for (PhotoFileItem item : pending) {
                            deleteFile(item);
                        }
                    }
                }
            });
        }
    }

    public void deleteFile(PhotoFileItem item) {
        // Only paths that exist at this moment are deleted. This runs on a TaskExecutor thread.
        File file = new File(item.getFilePath());
        if (file.exists()) {
            file.delete();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filemanager_layout_uninstall_appmanager_1:
                // Tapping the row toggles the checkbox through performClick, which fires the
                // checkbox case below.
                selectAllBox.performClick();
                break;
            // 全选
            case R.id.filemanager_layout_uninstall_appmanager_checkbox_1:
                // isChecked already reports the new state toggled by this click, so it is the
                // state to apply to every item.
                selectAll(selectAllBox.isChecked());
                break;
            case R.id.appmanager_select_image_1:
            case R.id.appmanager_select_condition_textview_1:
                if (photoStats.isDataLoaded) {
                    // 下拉菜单
                    showConditionPopup();
                    if (!popupWindow.isShowing()) {
                        // An alpha of 1.0 leaves the window fully opaque.
                        backgroundAlpha(getActivity(), 1.0F);
                        arrowImage.setImageDrawable(getResources().getDrawable(R.drawable.appmanager_wxclean_up_1));
                        popupWindow.showAsDropDown(conditionText);
                    } else {
                        arrowImage.setImageDrawable(getResources().getDrawable(R.drawable.appmanager_wxclean_down_1));
                        popupWindow.dismiss();
                    }
                } else {
                    // The filter menu is refused until the activity reports that its data has
                    // loaded.
                    ToastUtils2.show(getActivity().getString(R.string.appmanager_getting_data_please_wait_1), 1000);
                }

                break;
            // 返回文件管理首页
            case R.id.filemanager_layout_allfie_back_1:
                // Hands closing to the host activity.
                photoStats.closeFragment(this);
                break;
            // 删除
            case R.id.appmanager_quick_clean_1:
                if (photoStats.checkedCount > 0) {
                    // removeChecked must run first, because it fills deletedList, which
                    // startDelete then snapshots and clears.
                    removeChecked();
                    click(0);
                    startDelete();
                }
                break;
            case R.id.filemanager_layoutid_disk_photo_photo_send2_7:
                if (photoStats.checkedCount > 0) {
                    showSendDialog();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.wxmanager_needsendtophoto_5)+imageText, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    public final void startDelete() {
        // Copies and clears deletedList in the same way as delete. A call with nothing pending
        // still submits a task, which does nothing.
        final List<PhotoFileItem> pending = deletedList != null ? new ArrayList<>(deletedList) : new ArrayList<PhotoFileItem>();
        if (deletedList != null) {
            deletedList.clear();
        }
        TaskExecutor.executeNormalTask("-FileManagerDiskScanPhotoFragment0New07MainManager-startDelete-355--", new Runnable() {

            @Override
            public void run() {
                if (pending.size() > 0) {
                    for (PhotoFileItem item : pending) {
                        deleteFile(item);
                    }
                }
            }
        });
    }

    /**
     * 背景透明度，第一个参数Activity，第二个参数 float类型。
     */
    public void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // The window's alpha is overwritten with bgAlpha. The value should stay within 0.0 to 1.0.
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 筛选条件
     */
    public final void showConditionPopup() {
        // The popup is built once with the labels and the selection at that time. Later choices
        // are pushed into it through changeSeleteItem.
        if (popupWindow == null) {
            popupWindow = new ClassifyPopupWindow(getActivity(), items,
                    selectConditionText, conditionText);
            popupWindow.setOnPopupWindowClickListener(new ClassifyPopupWindow.OnClassifyListener() {
                @Override
                public void onItemClickListener(int position) {
                    Toast.makeText(getActivity(), items.get(position), Toast.LENGTH_SHORT).show();
                    arrowImage.setImageDrawable(getResources().getDrawable(R.drawable.appmanager_wxclean_down_1));
                    selectConditionText = items.get(position);
                    conditionText.setText(selectConditionText);
                    popupWindow.changeSeleteItem(selectConditionText);
                    // The chosen label maps to a filter type by exact string equality, in the same
                    // order as items.
                    if (selectConditionText.equals(allText)) {
                        filterList(0);
                    } else if (selectConditionText.equals(weekText)) {
                        filterList(1);
                    } else if (selectConditionText.equals(monthText)) {
                        filterList(2);
                    } else if (selectConditionText.equals(moreMonthText)) {
                        filterList(3);
                    }
                }

                @Override
                public void onPopupWindowDismissListener() {
                    // Whenever the popup closes, the arrow and the window alpha are restored,
                    // including when the dismiss comes from a selection.
                    arrowImage.setImageDrawable(getResources().getDrawable(R.drawable.appmanager_wxclean_down_1));
                    backgroundAlpha(getActivity(), 1.0F);
                }
            });
        }
    }
}
