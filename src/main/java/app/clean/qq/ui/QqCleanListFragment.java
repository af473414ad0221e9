/*
 * Shows one category of scanned files, chosen by fragmentTag, as a list or a four-column grid, and
 * lets the user check, time-filter, export and delete them. The host activity, cast to
 * QqClearActivity in initView, owns each tag's visible and hidden lists plus its selected count,
 * selected size and total size. Checks, filters and removals here adjust those counters by a
 * delta, while dismiss recomputes them outright. Removal is two-step: checked items leave fileList
 * and are queued in deletedList, then startDelete or delete removes the files on a TaskExecutor
 * worker. Worker results return through MessageHandler to handleDeleteMessage. The setters must
 * run before initView and initData, which read fragmentTag, adapterType, attentionText and
 * showCopy.
 */
package app.clean.qq.ui;

import com.health.aimanager.manager.mainmanager.fragment.MainManagerBaseFragment;
import app.util2.DeviceUtils2;
import app.junk.scan.DebugConfig;
import app.cleaner.wechat.FileOpener;
import app.cleaner.ui.PhotoDeleteDialog;
import app.util2.PreferenceStore;
import app.util2.TaskExecutor;
import app.notify2.OnDeleteListener;
import app.cleaner.wechat.DismissListener;
import com.health.aimanager.manager.videomanager.DeleteConfirmDialog;
import app.cleaner.wechat.ConfirmCheckDialog;
import app.notify2.OnItemClickListener;
import app.cleaner.wechat.OneButtonProgressDialog;
import app.cleaner.dialog.ClassifyPopupWindow;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.R;
import com.health.aimanager.manager.qqmanager.QqClearActivity;
import com.health.aimanager.manager.qqmanager.FileGridAdapter;
import com.health.aimanager.manager.qqmanager.PhotoGridAdapter;
import com.health.aimanager.manager.wxmanager.PhotoFileItem;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as click listener for its own views and as the OnItemClickListener, DismissListener and
 * OnDeleteListener handed to the adapters and to PhotoDeleteDialog, which reach it through click,
 * dismiss and delete.
 */
public class QqCleanListFragment extends MainManagerBaseFragment implements View.OnClickListener, OnItemClickListener, DismissListener, OnDeleteListener {

    /**
     * Made visible by updateViewState only when attentionText is non-empty.
     */
    private TextView attentionView;
    private Button quickCleanButton;
    private RecyclerView recyclerView;
    /**
     * Copied into attentionView once in initView, so it must be set before that runs.
     */
    private String attentionText;
    /**
     * Host activity; holds the per-tag lists and selection counters that every method here reads
     * and writes by fragmentTag.
     */
    private QqClearActivity cleanManager;
    private TextView selectConditionText;
    /**
     * Holds one of the four padded labels; the popup handler picks the filter by comparing it with
     * equals.
     */
    private String selectedCondition;
    /**
     * Created lazily by showSortPopup on first open and reused afterwards.
     */
    public ClassifyPopupWindow sortPopup;
    private TextView checkedAllText;
    private Button photoSendButton;
    /**
     * Despite the names, these hold the number and total size of items that filterByTime
     * unchecked; filterList and messageDone subtract them from the selection counters.
     */
    public long deletedCount;
    public long deletedSize;
    private CheckBox selectAllCheckBox;
    private TextView selectedSizeText;
    private RelativeLayout sendLayout;
    private RelativeLayout bottomButtonLayout;
    private RelativeLayout headTitleLayout;
    private LinearLayout uninstallLayout;
    private ImageView selectImage;
    /**
     * Filled in initView with the four labels in the order all, one week, one month, over a month.
     */
    private ArrayList<String> conditionList = new ArrayList<>();
    /**
     * Set once by lazyLoad when the fragment is both ready and visible.
     */
    private boolean hasAutoShown = false;

    /**
     * The visible items; the adapter is built on this same list object, so every add or remove
     * must be followed by a notify call.
     */
    private List<PhotoFileItem> fileList;
    
    /**
     * Keys every cleanManager lookup; -1 means setFragmentTag was never called, and initData then
     * skips loading.
     */
    private int fragmentTag = -1;
    
    private boolean fragmentReady;
    
    /**
     * These strings, padding included, are what the popup hands back, so the equals checks in
     * showSortPopup only match if they stay identical.
     */
    private String allLabel = "   全部   ";
    private String oneWeekLabel = "  一周内  ";
    private String oneMonthLabel = " 一个月内 ";
    private String overMonthLabel = "一个月以上";

    /**
     * Inserted into the toasts and dialog texts, and used as the export dialog title for tags
     * without a specific title.
     */
    private String typeString = "图片";
 
    /**
     * Read only in initView, where it can show sendLayout but never hides it.
     */
    private boolean showCopy = false ;
    /**
     * 1 selects the one-column FileGridAdapter; any other value selects the four-column
     * PhotoGridAdapter.
     */
    private int adapterType = 0;
    private View emptyView;
    /**
     * Decides whether quick clean asks for confirmation first; it is also passed to every
     * PhotoDeleteDialog.
     */
    private boolean showDeleteDialogFlag = false;

    /**
     * Created only when filterList handles more than 20000 items, and dismissed on messageDone.
     */
    private ProgressDialog progressDialog;
    private ConfirmCheckDialog exportConfirmDialog;
    private SendProgressDialog exportingDialog;
    private DeleteConfirmDialog deleteConfirmDialog;
    /**
     * Created only for batches of more than 200 files; handleDeleteMessage dismisses it when
     * progress reaches its maximum.
     */
    private OneButtonProgressDialog deleteProgressDialog;
    private PhotoDeleteDialog deleteHelper;
    private MessageHandler handler;
    /**
     * messageDone follows a background filter; messageProgress follows each deleted file and
     * carries the zero-based file index in obj.
     */
    private final int messageDone = 2;
    private final int messageProgress = 3;
    /**
     * Items the current time filter excludes; filterByTime merges them back into fileList before
     * applying a new filter.
     */
    private List<PhotoFileItem> hiddenList;
    /**
     * Queue of items taken out of fileList but not yet deleted from disk; startDelete and delete
     * copy it and clear it.
     */
    private List<PhotoFileItem> deletedList = new ArrayList<>();
    /**
     * Carries worker-thread messages to handleDeleteMessage. The weak reference lets the fragment
     * be collected while messages are pending, and such messages are dropped.
     */
    public static class MessageHandler extends Handler {
        public WeakReference<QqCleanListFragment> activityRef ;
        private MessageHandler(QqCleanListFragment r){
            activityRef = new WeakReference<>(r);
        }

        @Override
        public void handleMessage(Message msg) {
            if( activityRef==null || activityRef.get()==null ) return;
            activityRef.get().handleDeleteMessage(msg);
        }

    }

    /**
     * Requires initView to have run, since it uses cleanManager and the parent of recyclerView.
     * Binds the tag's lists from the host and attaches the adapter type chosen by adapterType.
     */
    private void loadData() {
        if (cleanManager == null) return;
        // Both lists come from the host by reference, so later removals and filters change the
        // host's data too.
        fileList = cleanManager.getChirdFragmentList(fragmentTag);
        hiddenList = cleanManager.getChirdFragmentListTemp(fragmentTag);
        // The parent is passed only for layout params; attachToRoot is false because the adapter
        // places the empty view itself.
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.appmanager_view_empty_1, (ViewGroup) recyclerView.getParent(), false);

        if (adapterType == 1){
            BaseQuickAdapter adapter = new FileGridAdapter(getActivity() ,fileList , fragmentTag ,this , this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(linearLayoutManager);

            adapter.setEmptyView(emptyView);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    if (getActivity() == null) return;

                    // Tag 111 items cannot be played, so a toast is shown instead of opening the
                    // file.
                    if (fragmentTag == 111) {
                        //QQ加密不允许播放
                        Toast.makeText(getContext(), "QQ加密限制，暂不支持播放", Toast.LENGTH_SHORT).show();
                    } else {
                        FileOpener.openFile(getContext(), new File(fileList.get(i).getFilePath()));
                    }

                }
            });
        }else {
            BaseQuickAdapter adapter = new PhotoGridAdapter(getActivity() ,fileList , fragmentTag ,this , this);
            // Four items per row. When the list is empty the single row (the empty view) spans all
            // four columns; otherwise each item takes one cell.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getActivity(),4);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    if ( fileList == null || fileList.size()==0 ) return 4;
                    return 1;
                }
            });
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(gridLayoutManager);

            adapter.setEmptyView(emptyView);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    if (getActivity() == null) return;

                    // types 107 and 112 are videos and open in an external player
                    if (fragmentTag != 107 && fragmentTag != 112) {
                        // Items can be browsed through PhotoDeleteDialog only after the scan of this
                        // type has finished; before that a wait message is shown.
                        if (cleanManager.getScanState(fragmentTag)) {
                            // A new PhotoDeleteDialog is built for every click, so it always sees the
                            // current list and dialog setting.
                            if (deleteHelper != null) deleteHelper = null;
                            deleteHelper = new PhotoDeleteDialog(getActivity(), QqCleanListFragment.this, QqCleanListFragment.this);
                            deleteHelper.setShowDeleteDialog(showDeleteDialogFlag);
                            deleteHelper.show(fileList, i);

                        } else {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.appmanager_getting_data_please_wait_1), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        // Opened through a content URI; without an app handling video a toast
                        // says so.
                        try {
                            FileOpener.openFileWithIntent("video/*", getActivity(), fileList.get(i).getFilePath());
                        } catch (Exception e) {
                        }
                    }

                }
            });
        }

        // Brings the select-all box and the bottom bar in line with whatever the host list already
        // holds checked.
        isAllChecked();
        updateViewState();
        
    }

    /**
     * Returns a new list of the checked items in display order and leaves fileList unchanged.
     */
    private List<PhotoFileItem> collectCheckedItems() {
        List<PhotoFileItem> checkedList = new ArrayList<>();
        for (int i = 0; i < fileList.size(); i++) {
            if (fileList.get(i).isChecked()) {
                checkedList.add(fileList.get(i));
            }
        }
        return checkedList;
    }

    /**
     * Counts only items whose state actually changes. With 10 items, 3 of them checked, selecting
     * all gives a delta of +7 plus those 7 sizes, and clearing gives −3 minus those 3 sizes. The
     * delta is then added to the host counters.
     */
    private void selectAll(boolean checked) {
        long changedCount = 0;
        long changedSize = 0;
        for (int i = 0; i < fileList.size(); i++) {
            if (checked != fileList.get(i).isChecked()) {
                if (checked) {
                    changedCount++;
                    changedSize += fileList.get(i).getSize();
                } else {
                    changedCount--;
                    changedSize -= fileList.get(i).getSize();
                }
                fileList.get(i).setChecked(checked);
            }
        }
        cleanManager.setChirdFragmentSelectNum(fragmentTag, cleanManager.getChirdFragmentSelectNum(fragmentTag) + changedCount);
        cleanManager.setChirdFragmentSelectSize(fragmentTag, cleanManager.getChirdFragmentSelectSize(fragmentTag) + changedSize);
        // Every item's checked flag may have changed, so the whole adapter is refreshed.
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }

        if (cleanManager.getChirdFragmentSelectSize(fragmentTag) > 0) {
            quickCleanButton.setEnabled(true);
            selectedSizeText.setText(String.format(getActivity().getString(R.string.speedmanager_music_content_5), DeviceUtils2.formetFileSize(cleanManager.getChirdFragmentSelectSize(fragmentTag), false)));
        } else {
            quickCleanButton.setEnabled(false);
            selectedSizeText.setText(getActivity().getString(R.string.videomanager_music_video_3));
        }

        selectAllCheckBox.setChecked(checked);
    }

    /**
     * Moves checked items from fileList to deletedList without touching the disk; startDelete must
     * follow. The local deletedSize and deletedCount shadow the fields, which stay unchanged here.
     */
    private void removeCheckedItems() {
        long deletedSize = 0;
        int deletedCount = 0;
        for (int i = 0; i < fileList.size(); i++) {
            if (fileList.get(i).isChecked()) {
                deletedCount++;
                deletedSize += fileList.get(i).getSize();
                deletedList.add(fileList.get(i));
                // Stepping i back after a removal keeps the element that slid into slot i from
                // being skipped. Example: with [a✓, b✓, c], removing a at i=0 sets i to −1, and
                // the next pass checks b at 0.
                fileList.remove(i);
                i--;
            }
        }
        // The removed items were all checked, so the selected and total figures drop by the same
        // count and size.
        cleanManager.setChirdFragmentSelectNum(fragmentTag, cleanManager.getChirdFragmentSelectNum(fragmentTag) - deletedCount);
        cleanManager.setChirdFragmentSelectSize(fragmentTag, cleanManager.getChirdFragmentSelectSize(fragmentTag) - deletedSize);
        cleanManager.setChirdFragmentTotalSize(fragmentTag, cleanManager.getChirdFragmentTotalSize(fragmentTag) - deletedSize);
        // Also lowers the persisted overall total by the removed size.
        PreferenceStore.getInstance().putLong("clean_qq_total_size" , PreferenceStore.getInstance().getLong("clean_qq_total_size")-deletedSize);
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Returns early once the fragment has left its activity, because the views and dialogs below
     * need it.
     */
    private void handleDeleteMessage(Message msg) {
        if (getActivity() == null) return;

        switch (msg.what) {
            case messageDone:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Rebinds the adapter to the real fileList; filterList had given it a copy while
                // the worker was changing the list.
                if (recyclerView != null && recyclerView.getAdapter() instanceof BaseQuickAdapter) {
                    ((BaseQuickAdapter) recyclerView.getAdapter()).setNewData(fileList);
                }
                // The background filter left its unchecked tallies in the fields; they are applied
                // here, on the handler thread, rather than from the worker.
                cleanManager.setChirdFragmentSelectNum(fragmentTag, cleanManager.getChirdFragmentSelectNum(fragmentTag) - deletedCount);
                cleanManager.setChirdFragmentSelectSize(fragmentTag, cleanManager.getChirdFragmentSelectSize(fragmentTag) - deletedSize);
                selectAllCheckBox.setChecked(false);
                updateViewState();
                if (recyclerView != null && recyclerView.getAdapter() != null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
                break;
            case messageProgress:
                // obj was set from an int index in startDelete and is unboxed back here.
                int value = (int) msg.obj;
                if (deleteProgressDialog != null) {
                    // The index is zero-based, so one is added. With 250 files the last message
                    // carries 249, and 250 reaches the maximum of 250, which dismisses the dialog.
                    deleteProgressDialog.setDialogCurrentPb(value + 1);
                    if (value + 1 >= deleteProgressDialog.getDialogMaxProgress()) {
                        deleteProgressDialog.dismiss();
                    }
                }
                break;
        }
    }

    /**
     * Builds the export progress dialog once and refreshes only its content text on later calls.
     * The title is chosen at creation from fragmentTag, so it stays the same afterwards.
     */
    private void showExportProgress(List<PhotoFileItem> exportList, boolean copy) {
        if (exportingDialog == null) {
            exportingDialog = new SendProgressDialog(getActivity(), new SendProgressDialog.DialogListener() {
                @Override
                public void cancel() {
                    exportingDialog.dismiss();
                }

                @Override
                public void dialogDoFinish(boolean isSend) {
                    // When the dialog finishes, isSend true removes the exported items and deletes
                    // their files, as a move; false just clears every check.
                    if (isSend) {
                        removeCheckedItems();
                        click(-1);
                        startDelete();
                    } else {
                        selectAll(false);
                        selectAllCheckBox.setChecked(false);
                    }
                }
            });
            if (fragmentTag == 4) {
                exportingDialog.setDialogTitle(getString(R.string.wxmanager_smallvideo_5));
            } else if (fragmentTag == 10) {
                exportingDialog.setDialogTitle(getString(R.string.wxmanager_chatpicture_5));
            } else if (fragmentTag == 11) {
                exportingDialog.setDialogTitle(getString(R.string.wxmanager_savepicture_5));
            } else {
                exportingDialog.setDialogTitle(typeString);
            }
            exportingDialog.setDialogContent("正在导出" + typeString + ",请稍等...");
            exportingDialog.setBtnShow(false);
            exportingDialog.setCanceledOnTouchOutside(false);
        } else {
            exportingDialog.setDialogContent("正在导出" + typeString + ",请稍等...");
        }
        exportingDialog.show(exportList, copy);
    }

    /**
     * Three states: items visible; none visible but some hidden by the filter, where the header
     * stays so the filter can still be changed; and nothing at all. The clean button and size text
     * then follow the host's selected size.
     */
    private void updateViewState() {
        if (getActivity() != null && cleanManager != null) {
            if (null != fileList && fileList.size() > 0) {
                if (cleanManager.getScanState(fragmentTag)) {
                    // The null check ties the visibility of the select-all row to checkedAllText
                    // having been found.
                    if (checkedAllText != null) {
                        checkedAllText.setVisibility(View.VISIBLE);
                        uninstallLayout.setVisibility(View.VISIBLE);
                    }
                }

                bottomButtonLayout.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(attentionText)) {
                    attentionView.setVisibility(View.VISIBLE);
                }
                headTitleLayout.setVisibility(View.VISIBLE);
            } else {
                if (null != hiddenList && hiddenList.size() > 0 ) {
                    if (!TextUtils.isEmpty(attentionText)) {
                        attentionView.setVisibility(View.VISIBLE);
                    }
                    headTitleLayout.setVisibility(View.VISIBLE);
                    if (checkedAllText != null) {
                        checkedAllText.setVisibility(View.GONE);
                        uninstallLayout.setVisibility(View.GONE);
                        bottomButtonLayout.setVisibility(View.GONE);
                    }

                } else {
                    checkedAllText.setVisibility(View.GONE);
                    uninstallLayout.setVisibility(View.GONE);
                    bottomButtonLayout.setVisibility(View.GONE);
                    attentionView.setVisibility(View.GONE);
                    headTitleLayout.setVisibility(View.GONE);
                }
            }
            if (cleanManager.getChirdFragmentSelectSize(fragmentTag) > 0) {
                quickCleanButton.setEnabled(true);
                selectedSizeText.setText(String.format(getActivity().getString(R.string.speedmanager_music_content_5), DeviceUtils2.formetFileSize(cleanManager.getChirdFragmentSelectSize(fragmentTag), false)));
            } else {
                quickCleanButton.setEnabled(false);
                selectedSizeText.setText(getActivity().getString(R.string.videomanager_music_video_3));
            }
        }
    }

    // 0: all, 1: within a week, 2: older than a week but within a month, 3: older than a month
    private void filterByTime(int condition) {
        // Reset so the tallies describe only this pass.
        deletedCount = 0;
        deletedSize = 0;
        // Each item's age is nowTime minus getTime. 604800000 ms is 7 days and 2592000000 ms is 30
        // days; the latter exceeds Integer.MAX_VALUE, hence the L suffix.
        long nowTime = System.currentTimeMillis();
        switch (condition) {
            case 0:
                // Each case first restores every hidden item, then unchecks everything while
                // tallying the unchecked items, so no selection survives a filter change.
                fileList.addAll(hiddenList);
                hiddenList.clear();
                for (int i = 0; i < fileList.size(); i++) {
                    if (fileList.get(i).isChecked()) {
                        fileList.get(i).setChecked(false);
                        deletedCount++;
                        deletedSize += fileList.get(i).getSize();
                    }

                }
                break;
            case 1:
                fileList.addAll(hiddenList);
                hiddenList.clear();
                for (int i = 0; i < fileList.size(); i++) {
                    if (fileList.get(i).isChecked()) {
                        fileList.get(i).setChecked(false);
                        deletedCount++;
                        deletedSize += fileList.get(i).getSize();
                    }
                    // Example: an item 10 days old is hidden here (over 7 days), kept in case 2
                    // (over 7 and up to 30 days) and hidden in case 3. An item exactly 7 days old
                    // stays here but is hidden in case 2.
                    if (nowTime - fileList.get(i).getTime() > 604800000) {
                        hiddenList.add(fileList.get(i));
                        fileList.remove(i);
                        i--;
                    }
                }
                break;
            case 2:
                fileList.addAll(hiddenList);
                hiddenList.clear();
                for (int i = 0; i < fileList.size(); i++) {
                    if (fileList.get(i).isChecked()) {
                        fileList.get(i).setChecked(false);
                        deletedCount++;
                        deletedSize += fileList.get(i).getSize();
                    }
                    if ((nowTime - fileList.get(i).getTime() <= 604800000 || nowTime - fileList.get(i).getTime() > 2592000000L)) {
                        hiddenList.add(fileList.get(i));
                        fileList.remove(i);
                        i--;
                    }
                }
                break;
            case 3:
                fileList.addAll(hiddenList);
                hiddenList.clear();
                for (int i = 0; i < fileList.size(); i++) {
                    if (fileList.get(i).isChecked()) {
                        fileList.get(i).setChecked(false);
                        deletedCount++;
                        deletedSize += fileList.get(i).getSize();
                    }
                    if (nowTime - fileList.get(i).getTime() <= 2592000000L) {
                        hiddenList.add(fileList.get(i));
                        fileList.remove(i);
                        i--;
                    }
                }
                break;
        }

    }

    /**
     * Only creates the popup and its listener; onClick decides whether to show or dismiss it.
     */
    private void showSortPopup() {
        if (sortPopup == null) {
            sortPopup = new ClassifyPopupWindow(getActivity(), conditionList, selectedCondition, selectConditionText);
            sortPopup.setOnPopupWindowClickListener(new ClassifyPopupWindow.ClassifyListener() {
                @Override
                public void onItemClickListener(int position) {
                    Toast.makeText(getActivity(), conditionList.get(position), Toast.LENGTH_SHORT).show();
                    selectImage.setImageDrawable(getResources().getDrawable(R.drawable.appmanager_wxclean_down_1));
                    selectedCondition = conditionList.get(position);
                    selectConditionText.setText(selectedCondition);

                    sortPopup.changeSeleteItem(selectedCondition);
                    // The chosen label is mapped to a condition by string equality, so a label
                    // that matches none of the four leaves the list as it is.
                    if (selectedCondition.equals(allLabel)) {//全部
                        filterList(0);
                    } else if (selectedCondition.equals(oneWeekLabel)) {//一周内
                        filterList(1);
                    } else if (selectedCondition.equals(oneMonthLabel)) {//一个月内
                        filterList(2);
                    } else if (selectedCondition.equals(overMonthLabel)) {//一个月以上
                        filterList(3);
                    }
                }

                @Override
                public void onPopupWindowDismissListener() {
                    selectImage.setImageDrawable(getResources().getDrawable(R.drawable.appmanager_wxclean_down_1));
                    // Restores full window opacity after the popup closes.
                    backgroundAlpha(getActivity(), 1.0f);
                }
            });
        }
        
    }


    /**
     * The content is rebuilt on every show because the selected count changes between uses.
     * Confirming exports the checked items, with the copy flag the dialog returns.
     */
    private void showExportDialog() {
        if (exportConfirmDialog == null) {
            exportConfirmDialog = new ConfirmCheckDialog(getActivity(), new ConfirmCheckDialog.ConfirmListener() {

                @Override
                public void sure(boolean copy) {
                    showExportProgress(collectCheckedItems(), copy);
                }

                @Override
                public void cancel() {

                }
            });
            exportConfirmDialog.setDialogTitle(getString(R.string.wxmanager_comfiresend_5));
            // The count is read from the host counter, not from the list.
            exportConfirmDialog.setDialogContent("您勾选了"
                    + cleanManager.getChirdFragmentSelectNum(fragmentTag)
                    + "个" + typeString + ",导出后将保存至系统相册");
            exportConfirmDialog.setCheckBoxText(getString(R.string.wxmanager_sendedafter_5) + typeString);
            exportConfirmDialog.setBtnSureText(getActivity().getString(R.string.wxmanager_sendout_5));
            exportConfirmDialog.setCanceledOnTouchOutside(false);
        } else {
            exportConfirmDialog.setDialogContent("您勾选了"
                    + cleanManager.getChirdFragmentSelectNum(fragmentTag)
                    + "个" + typeString + ",导出后将保存至系统相册");
        }
        exportConfirmDialog.show();
    }

    /**
     * Confirming runs the same sequence as quick clean without the dialog: removeCheckedItems,
     * click(-1) to refresh the UI, then startDelete.
     */
    private void showDeleteDialog() {
        if (deleteConfirmDialog == null) {
            deleteConfirmDialog = new DeleteConfirmDialog(getActivity(), new DeleteConfirmDialog.ConfirmCallback() {

                @Override
                public void sure() {
                    removeCheckedItems();
                    click(-1);
                    startDelete();
                    deleteConfirmDialog.dismiss();
                }

                @Override
                public void cancel() {
                    deleteConfirmDialog.dismiss();
                }
            });
            deleteConfirmDialog.setDialogTitle(getString(R.string.videomanager_areok_3));
            deleteConfirmDialog.setDialogContent("您勾选了"
                    + cleanManager.getChirdFragmentSelectNum(fragmentTag)
                    + "个" + typeString + ",删除后将无法找回，谨慎删除");
            deleteConfirmDialog.setBtnSureText(getActivity().getString(R.string.appmanager_delete_1));
            deleteConfirmDialog.setCanceledOnTouchOutside(true);
        } else {
            deleteConfirmDialog.setDialogContent("您勾选了"
                    + cleanManager.getChirdFragmentSelectNum(fragmentTag)
                    + "个" + typeString + ",删除后将无法找回，谨慎删除");
        }
        deleteConfirmDialog.show();
    }

    /**
     * Hands everything queued in deletedList to a worker thread, which deletes it, and empties the
     * queue.
     * Callers must have filled deletedList first, normally via removeCheckedItems.
     */
    private void startDelete() {

        // The size is read before deletedList is cleared below; it becomes the dialog's maximum,
        // matching the number of progress messages for a batch with no null entries.
        if (getActivity() != null && null != deletedList && deletedList.size() > 200) {
            deleteProgressDialog = new OneButtonProgressDialog(getActivity(), null) {
            };
            deleteProgressDialog.setDialogCurrentPb(0);
            deleteProgressDialog.setCancelable(false);
            deleteProgressDialog.setCanceledOnTouchOutside(false);
            deleteProgressDialog.setDialogTitle("正在删除文件");
            deleteProgressDialog.setDialogContent("正在删除,请稍后");
            deleteProgressDialog.setDialogTotalPb(deletedList.size());
            deleteProgressDialog.setDontShowBtn();
            deleteProgressDialog.show();
        }
        if (fragmentTag == 107 || fragmentTag == 111
                || fragmentTag == 108 || fragmentTag == 105
                || fragmentTag == 106 || fragmentTag == 109
                || fragmentTag == 110) {
            DeviceUtils2.isAppInstalled(Apoo00on.getInstance(), "com.tencent.mobileqq");
        }

        // The worker iterates its own copy, so the UI thread can refill deletedList while the
        // worker deletes.
        final List<PhotoFileItem> pending = new ArrayList<>(deletedList);
        deletedList.clear();
        TaskExecutor.executeNormalTask("-QqManagerContentFragment06MainManager-startDelete-486--", new Runnable() {
            @Override
            public void run() {
                if (pending.size() > 0) {
                    for (int i = 0; i < pending.size(); i++) {
                        if (pending.get(i) != null) {
                            deleteFile(pending.get(i));
                            // One message per deleted file, carrying its index. For 300 files the
                            // last obj is 299. The 2 ms sleep adds at least 0.6 s to such a batch.
                            Message message = handler.obtainMessage();
                            message.what = messageProgress;
                            message.obj = i;
                            handler.sendMessage(message);
                            SystemClock.sleep(2);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void lazyLoad() {
        // userVisible comes from the base class; hasAutoShown makes this fire only once.
        if (fragmentReady && userVisible && !hasAutoShown) {
            hasAutoShown = true;
        }
    }

    /**
     * Sets the opacity of the whole activity window; both popup paths here pass 1.0.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().setAttributes(lp);
    }

    /**
     * Runs after an item's checked flag has already changed, and moves the counters by that one
     * item according to its new state. For example, a 2 MB item now checked adds 1 and 2 MB. A
     * negative position skips the adjustment and only refreshes the select-all box and bottom bar.
     */
    @Override
    public void click(int position) {
        if (getActivity() == null || cleanManager == null) return;
        if (position >= 0 && fileList != null && fileList.size() > position) {
            if (fileList.get(position).isChecked()) {
                cleanManager.setChirdFragmentSelectNum(fragmentTag, cleanManager.getChirdFragmentSelectNum(fragmentTag) + 1);
                cleanManager.setChirdFragmentSelectSize(fragmentTag, cleanManager.getChirdFragmentSelectSize(fragmentTag) + fileList.get(position).getSize());
            } else {
                cleanManager.setChirdFragmentSelectNum(fragmentTag, cleanManager.getChirdFragmentSelectNum(fragmentTag) - 1);
                cleanManager.setChirdFragmentSelectSize(fragmentTag, cleanManager.getChirdFragmentSelectSize(fragmentTag) - fileList.get(position).getSize());
            }
        }
        isAllChecked();
        updateViewState();
    }

    /**
     * Does what removeCheckedItems and startDelete do together, but deletes immediately on a
     * worker, without a progress dialog or progress messages.
     */
    @Override
    public void delete(int position) {
        if (null != fileList) {
            long changedSize = 0;
            int changedCount = 0;
            for (int i = 0; i < fileList.size(); i++) {
                if (fileList.get(i).isChecked()) {
                    deletedList.add(fileList.get(i));
                    changedSize += fileList.get(i).getSize();
                    changedCount++;
                    fileList.remove(i);
                    i--;
                }
            }
            recyclerView.getAdapter().notifyDataSetChanged();
            cleanManager.setChirdFragmentSelectNum(fragmentTag, cleanManager.getChirdFragmentSelectNum(fragmentTag) - changedCount);
            cleanManager.setChirdFragmentSelectSize(fragmentTag, cleanManager.getChirdFragmentSelectSize(fragmentTag) - changedSize);
            cleanManager.setChirdFragmentTotalSize(fragmentTag, cleanManager.getChirdFragmentTotalSize(fragmentTag) - changedSize);
            PreferenceStore.getInstance().putLong("clean_qq_total_size" , PreferenceStore.getInstance().getLong("clean_qq_total_size")-changedSize);

            // A snapshot is taken before clearing, for the same reason as in startDelete.
            final List<PhotoFileItem> pending = new ArrayList<>(deletedList);
            deletedList.clear();
            TaskExecutor.executeNormalTask("-QqManagerContentFragment06MainManager-delete-951--", new Runnable() {
                @Override
                public void run() {
                    if (pending.size() > 0) {
                        for (int i = 0; i < pending.size(); i++) {
                            deleteFile(pending.get(i));
                        }
                    }
                }
            });

        }
    }

    /**
     * Runs on a worker thread; a path that no longer exists is skipped.
     */
    public void deleteFile(PhotoFileItem entity) {
        File file = new File(entity.getFilePath());
        if (file.exists()) {
            file.delete();
        }
    }


    /**
     * Recomputes the counters from scratch instead of by delta, which resyncs them after
     * PhotoDeleteDialog changed checks or removed items. Example: visible items of 1, 2 and 3 MB
     * with the first and last checked give count 2, size 4 MB and total 6 MB. Hidden items are not
     * counted in the total.
     */
    @Override
    public void dismiss(int position) {
        long selectedNumber = 0;
        long selectedSize = 0;
        long totalSize = 0;
        if (fileList != null) {
            for (int i = 0; i < fileList.size(); i++) {
                if (fileList.get(i).isChecked()) {
                    selectedNumber++;
                    selectedSize += fileList.get(i).getSize();
                }
                totalSize += fileList.get(i).getSize();
            }
        }
        cleanManager.setChirdFragmentSelectNum(fragmentTag, selectedNumber);
        cleanManager.setChirdFragmentSelectSize(fragmentTag, selectedSize);
        cleanManager.setChirdFragmentTotalSize(fragmentTag, totalSize);
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        click(-1);
    }

    /**
     * Counts visible plus hidden items to choose the path. For example, 15000 visible plus 6000
     * hidden is 21000, over 20000, so filtering runs on a worker behind a modal progress dialog;
     * smaller sets are filtered on the calling thread.
     */
    public void filterList(final int condition) {
        long filesNumber = 0;
        if (fileList != null) {
            filesNumber += fileList.size();
        }
        if (hiddenList != null) {
            filesNumber += hiddenList.size();
        }
        if (filesNumber > 20000) {
            progressDialog = ProgressDialog.show(getActivity(), null, "正在处理中...", true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            // The adapter shows a copy while the list is filtered in the background; messageDone
            // binds it back.
            if (recyclerView != null && recyclerView.getAdapter() instanceof BaseQuickAdapter) {
                ((BaseQuickAdapter) recyclerView.getAdapter()).setNewData(new ArrayList<>(fileList));
            }
            TaskExecutor.executeNormalTask("-QqManagerContentFragment06MainManager-filterList-621--", new Runnable() {
                @Override
                public void run() {
                    filterByTime(condition);
                    // The counters and views are updated later by messageDone on the handler, not
                    // by the worker.
                    if (handler != null) handler.sendEmptyMessage(messageDone);
                }
            });
        } else {
            filterByTime(condition);
            // On the direct path the unchecked tallies are applied right away.
            cleanManager.setChirdFragmentSelectNum(fragmentTag, cleanManager.getChirdFragmentSelectNum(fragmentTag) - deletedCount);
            cleanManager.setChirdFragmentSelectSize(fragmentTag, cleanManager.getChirdFragmentSelectSize(fragmentTag) - deletedSize);
            selectAllCheckBox.setChecked(false);
            updateViewState();
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }


    @Override
    public int getContentViewId() {
        // Marks the fragment ready when the base class asks for its layout; lazyLoad waits for
        // this.
        fragmentReady = true;
        return R.layout.qqmanager_list_wxpic_list_6;
    }

    @Override
    public void initData() {
        // An unset tag stops loading; the explaining toast appears only when DebugConfig is
        // enabled.
        if (fragmentTag == -1) {
            if (getActivity() == null) return;
            if (DebugConfig.enabled)
                Toast.makeText(getActivity(), "没有设置数据类型", Toast.LENGTH_SHORT).show();
            return;
        }
        loadData();
    }

    @Override
    public void initView() {
        // Created before any worker can post, since startDelete and filterList send through it.
        handler = new MessageHandler(this);
        // The host activity must implement QqClearActivity, or this cast throws.
        cleanManager = (QqClearActivity) this.getActivity();

        attentionView = obtainView(R.id.qqmanager_layoutid_list_wxpic_attention_9);
        quickCleanButton = obtainView(R.id.appmanager_quick_clean_1);
        sendLayout = obtainView(R.id.filemanager_layoutid_disk_photo_album_send_7);
        headTitleLayout = obtainView(R.id.appmanager_head_title_layout_1);
        checkedAllText = obtainView(R.id.filemanager_layoutid_disk_photo_checked_all_7);
        quickCleanButton.setOnClickListener(this);
        quickCleanButton.setEnabled(false);
        recyclerView = obtainView(R.id.filemanager_layoutid_disk_photo_recyclerview_7);
        recyclerView.setItemAnimator(null);
        photoSendButton = obtainView(R.id.filemanager_layoutid_disk_photo_photo_send2_7);
        uninstallLayout = obtainView(R.id.filemanager_layout_uninstall_appmanager_1);
        uninstallLayout.setOnClickListener(this);
        photoSendButton.setOnClickListener(this);
        selectedSizeText = obtainView(R.id.appmanager_button_text_1);
        // Uses fragmentTag, so setFragmentTag must already have been called.
        selectedSizeText.setText(String.format(getActivity().getString(R.string.speedmanager_music_content_5), DeviceUtils2.formetFileSize(cleanManager.getChirdFragmentSelectSize(fragmentTag), false)));
        bottomButtonLayout = obtainView(R.id.appmanager_buttom_button_1);
        selectAllCheckBox = obtainView(R.id.filemanager_layout_uninstall_appmanager_checkbox_1);
        selectConditionText = obtainView(R.id.appmanager_select_condition_textview_1);
        selectImage = obtainView(R.id.appmanager_select_image_1);
        selectImage.setOnClickListener(this);
        selectConditionText.setOnClickListener(this);

        selectAllCheckBox.setOnClickListener(this);
        attentionView.setText(attentionText);
        // Clearing first keeps a repeated initView from adding the labels twice.
        conditionList.clear();
        conditionList.add(allLabel);
        conditionList.add(oneWeekLabel);
        conditionList.add(oneMonthLabel);
        conditionList.add(overMonthLabel);

        // The initial filter is "all", matching a freshly loaded, unfiltered list.
        selectConditionText.setText(conditionList.get(0));
        selectedCondition = conditionList.get(0);
        
        
        if (showCopy) {
            sendLayout.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Ticks the select-all box only when the list has items and every one is checked; an empty or
     * null list leaves it unticked.
     */
    public void isAllChecked() {
        boolean haveNotSelected = false;
        if (fileList == null || fileList.size() == 0) {
            haveNotSelected = true;
        } else {
            for (int i = 0; i < fileList.size(); i++) {
                if (!fileList.get(i).isChecked()) {
                    haveNotSelected = true;
                    break;
                }
            }
        }

        selectAllCheckBox.setChecked(!haveNotSelected);
    }

    @Override
    public void onClick(View view) {
        if (getActivity() == null) return;
        switch (view.getId()) {
            case R.id.appmanager_quick_clean_1://一键清理的点击事件
                // Deletion runs only when the host reports at least one selected item; otherwise a
                // toast asks the user to choose some.
                if (cleanManager.getChirdFragmentSelectNum(fragmentTag) > 0) {
                    if (showDeleteDialogFlag) {
                        showDeleteDialog();
                    } else {
                        removeCheckedItems();
                        click(-1);
                        startDelete();
                    }
                } else {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.appmanager_choose_needs_clean_1) + typeString, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.filemanager_layout_uninstall_appmanager_1://选则/或者移除全选的点击事件
                // performClick toggles the checkbox and then re-enters onClick with the checkbox
                // id, which routes to selectAll.
                selectAllCheckBox.performClick();
                break;
            case R.id.appmanager_select_condition_textview_1:
            case R.id.appmanager_select_image_1://一周内/一个月内。。。。的点击事件
                // Filtering is offered only after this tag's scan has finished.
                if (cleanManager.getScanState(fragmentTag)) {
                    showSortPopup();
                    // Each click toggles the popup and flips the arrow between its up and down
                    // images.
                    if (!sortPopup.isShowing()) {
                        backgroundAlpha(getActivity(), 1f);
                        selectImage.setImageDrawable(getResources().getDrawable(R.drawable.appmanager_wxclean_up_1));
                        sortPopup.showAsDropDown(selectConditionText);
                    } else {
                        selectImage.setImageDrawable(getResources().getDrawable(R.drawable.appmanager_wxclean_down_1));
                        sortPopup.dismiss();
                    }
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.appmanager_getting_data_please_wait_1), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.filemanager_layout_uninstall_appmanager_checkbox_1://全选的点击事件
                // By the time this runs the checkbox has already toggled, so isChecked is the
                // state the user asked for.
                selectAll(selectAllCheckBox.isChecked());
                break;

            case R.id.filemanager_layoutid_disk_photo_photo_send2_7://发送至手机相册的点击事件
                if (cleanManager.getChirdFragmentSelectNum(fragmentTag) > 0) {
                    showExportDialog();
                } else {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.wxmanager_needsendtophoto_5) + typeString, Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Ignores refreshes meant for other tags. It also updates an open PhotoDeleteDialog before the
     * list itself is refreshed.
     */
    public void refreshAdapter(int dataType, boolean changed) {
        if (getActivity() == null || cleanManager == null || fragmentTag != dataType || recyclerView == null)
            return;

        if (deleteHelper != null) deleteHelper.refreshAdapter();

        if (recyclerView.getAdapter() != null && fileList != null && fileList.size() > 0) {
            if (changed) {
                // changed true redraws the whole list; otherwise only the position equal to the
                // list size is notified.
                recyclerView.getAdapter().notifyDataSetChanged();
            } else {
                recyclerView.getAdapter().notifyItemChanged(fileList.size());
            }

        }
        updateViewState();

    }

    /**
     * Read in loadData, so it must be set before initData.
     */
    public void setAdapterType(int type) {
        this.adapterType = type;
    }

    public void setAttentionText(String text) {
        attentionText = text;
    }

    public void setFragmentTag(int tag) {
        this.fragmentTag = tag;
    }


    /**
     * Read when clicks happen, so it can change at any time.
     */
    public void setShowDeleteDialog(boolean show) {
        this.showDeleteDialogFlag = show;
    }

    /**
     * Toasts and dialog contents pick up the new text on their next use, but an export dialog
     * title set at creation stays as it was.
     */
    public void setTypeString(String typeString) {
        this.typeString = typeString;
    }

    /**
     * Takes effect only if set before initView.
     */
    public void showCopyButton(boolean show) {
        this.showCopy = show;
    }
    
}
