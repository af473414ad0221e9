/*
 * Shows photo-cleanup suggestions for one category tag in a RecyclerView, with a header row
 * summarising the cached images held by the parent PhotoCleanActivity and a bottom delete button.
 * The parent activity and tag come in through setParentActivity and setFragmentTag; setAdapterData
 * pulls the tag's CategoryGroup list from the activity and loadData builds the adapter and header.
 * Selection counts and sizes live on the activity's cache fields and on each group, and
 * changePageShowInfo turns them into header text and the button's total. Deleting runs
 * removeCheckedItems, which moves checked entries into two pending lists, then startDelete, which
 * deletes or backs them up on a background task and reports progress to the UI thread through
 * PhotoHandler.
 */
package app.photo.suggest;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.assist.clear.CleanAnimationActivity;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.filemanager.MonthSectionItem;
import com.health.aimanager.manager.filemanager.other.PhotoCleanActivity;
import com.health.aimanager.manager.mainmanager.adapter.PhotoSuggestAdapter;
import com.health.aimanager.manager.mainmanager.fragment.MainManagerBaseFragment;
import com.health.aimanager.manager.videomanager.DeleteConfirmDialog;
import com.health.aimanager.manager.wxmanager.PhotoFileItem;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.filemanager.photo.CategoryGroup;

import app.peltator.PeltaTorFragment;

import app.util2.SpKeys;
import app.util2.DeviceUtils2;
import app.util2.PreferenceStore;
import app.util2.TaskExecutor;
import app.util2.FileCleaner;

import app.notify2.OnDeleteListener;
import app.notify2.OnItemClickListener;

import app.cleaner.wechat.OneButtonProgressDialog;
import app.cleaner.wechat.DismissListener;

import dialog.DensityUtils;

public class PhotoSuggestFragment2 extends MainManagerBaseFragment implements View.OnClickListener, DismissListener,
        OnItemClickListener, OnDeleteListener {

    /**
     * Set by getContentViewId, so lazyLoad does nothing until the base class has asked for the
     * layout.
     */
    public boolean viewReady;
    /**
     * Only lazyLoad sets this, and nothing in this class resets it, so it stays true afterwards.
     */
    public boolean lazyLoadPending = false;

    public RecyclerView recyclerView;
    public Button cleanButton;
    public TextView cleanButtonText;
    public RelativeLayout cleanButtonLayout;

    public View headerView;
    public RelativeLayout scanLayout, itemBox;
    public TextView countText, sizeText;
    public ImageView loadingImage, picImage;
    public AnimationDrawable loadingAnim;
    public CheckBox selectAllCheck;

    public PhotoSuggestAdapter adapter;
    public PhotoCleanActivity cleanInfo;
    public ArrayList<CategoryGroup> groupList;
    /**
     * Given to the adapter and used by setAdapterData to pick this fragment's groups from the
     * parent activity.
     */
    public String fragmentTag = "";
    public DeleteConfirmDialog confirmDialog;
    /**
     * Checked photos that removeCheckedItems takes out of the groups; startDelete deletes them or
     * backs them up, then clears the list.
     */
    public ArrayList<PhotoFileItem> selectedFiles = new ArrayList<>();
    /**
     * Checked cache entries that removeCheckedItems takes out of cleanInfo.cacheFileList;
     * startDelete always deletes these outright.
     */
    public ArrayList<PhotoFileItem> deletedFiles = new ArrayList<>();
    /**
     * Cache selection size plus every group's selection size, recomputed by changePageShowInfo and
     * passed to the clean animation screen.
     */
    public long deleteSize = 0;
    /**
     * Message codes sent by the delete task to PhotoHandler and dispatched in
     * handleProgressMessage.
     */
    public final int MSG_SHOW_PROGRESS = 1;
    public final int MSG_DISMISS_PROGRESS = 2;
    public final int MSG_UPDATE_PROGRESS = 3;
    public PhotoHandler handler;
    public OneButtonProgressDialog progressDialog;

    @Override
    public void lazyLoad() {
        // userVisible comes from the base fragment; both it and viewReady must be true before the
        // flag below is set.
        if (!(viewReady && userVisible)) {
            return;
        }
        if (lazyLoadPending) {
            return;
        }
        lazyLoadPending = true;//有一个标志避免重复加载
    }


    @Override
    public int getContentViewId() {
        // Marks the view ready as a side effect of the base class requesting the layout id.
        viewReady = true;
        return R.layout.filemanager_photo_suggest_7;
    }

    @Override
    public void initData() {
        // loadData returns at once unless setParentActivity has already supplied cleanInfo.
        loadData();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void initView() {
        // The no-argument Handler binds to the looper of the thread running initView, so messages
        // posted by the background delete task are handled there.
        handler = new PhotoHandler(this);
        cleanButton = (Button) obtainView(R.id.appmanager_quick_clean_1);
        // The same flag hides the header in loadData and skips the clean animation in startDelete.
        if (SpKeys.flagDefaultFalse) {
            cleanButton.setBackgroundResource(R.drawable.appmanager_bottom_btn_blue_1);
        } else {
            cleanButton.setBackgroundResource(R.drawable.appmanager_bottom_btn_green_1);
        }
        cleanButton.setOnClickListener(this);
        // Stays disabled until changePageShowInfo finds a delete size above zero.
        cleanButton.setEnabled(false);
        recyclerView = (RecyclerView) obtainView(R.id.filemanager_layoutid_disk_photo_recyclerview_7);
        recyclerView.setItemAnimator(null);

        cleanButtonText = (TextView) obtainView(R.id.appmanager_button_text_1);
        cleanButtonLayout = (RelativeLayout) obtainView(R.id.appmanager_buttom_button_1);
    }

    @Override
    public void onClick(View view) {
        if (getActivity() == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.appmanager_quick_clean_1: {
                // Only group selections are counted, so cache entries ticked in the header never
                // trigger the dialog. Example: groups with 3 and 0 photos selected give num 3 and
                // open the dialog for 3 photos; with only cache entries ticked, num is 0 and
                // deletion starts at once.
                int num = 0;
                if (groupList != null) {
                    for (int i = 0; i < groupList.size(); i++) {
                        num += groupList.get(i).getSelectNum();
                    }
                }
                if (num > 0) {
                    showDeleteConfirm(num);
                } else {
                    removeCheckedItems();
                    startDelete();
                    changePageShowInfo();
                }
                break;
            }
            case R.id.filemanager_layoutid_head_photo_box_item_7:
                Log.e("jms", "performClick");
                // performClick toggles the box and fires its listener, so a tap on the header row
                // ends up in the checkbox case below.
                selectAllCheck.performClick();
                break;

            case R.id.filemanager_layoutid_head_photo_check_item_7:
                Log.e("jms", "isChecked");
                // By the time the listener runs the box has already toggled, so this reads the new
                // state. Example: selecting all of 4 cache entries totalling 800 sets
                // cacheSelectSize to 800 and cacheSelectNum to 4.
                if (selectAllCheck.isChecked()) {
                    if (cleanInfo.cacheFileList != null && cleanInfo.cacheFileList.size() > 0) {
                        for (int i = 0; i < cleanInfo.cacheFileList.size(); i++) {
                            cleanInfo.cacheFileList.get(i).setChecked(true);
                        }
                        cleanInfo.cacheSelectSize = cleanInfo.cacheTotalSize;
                        cleanInfo.cacheSelectNum = cleanInfo.cacheFileList.size();
                    }
                } else {
                    if (cleanInfo.cacheFileList != null && cleanInfo.cacheFileList.size() > 0) {
                        for (int i = 0; i < cleanInfo.cacheFileList.size(); i++) {
                            cleanInfo.cacheFileList.get(i).setChecked(false);
                            cleanInfo.cacheSelectSize = 0L;
                            cleanInfo.cacheSelectNum = 0L;
                        }
                    }
                }
                changePageShowInfo();
                break;
            default:
                break;
        }
    }

    @Override
    public void onVisible() {
        // Redraws the list from the current shared data each time the fragment becomes visible,
        // before the base class handles it.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        super.onVisible();
    }

    public void setParentActivity(PhotoCleanActivity cleanInfo) {
        this.cleanInfo = cleanInfo;
    }

    public void setFragmentTag(String fragmentTag) {
        this.fragmentTag = fragmentTag;
    }

    /**
     * Needs recyclerView from initView. groupList may still be null here, and setAdapterData later
     * hands the data to the adapter through setNewData.
     */
    public void loadData() {
        if (cleanInfo == null) {
            return;
        }
        adapter = new PhotoSuggestAdapter(getActivity(), groupList, this.fragmentTag);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.filemanager_head_photo_folder_7, null);
        scanLayout = (RelativeLayout) headerView.findViewById(R.id.filemanager_layoutid_head_photo_scan_disk_7);
        countText = (TextView) headerView.findViewById(R.id.filemanager_layoutid_head_photo_number_file_list_7);
        sizeText = (TextView) headerView.findViewById(R.id.filemanager_layoutid_head_photo_size_file_list_7);
        loadingImage = (ImageView) headerView.findViewById(R.id.filemanager_layoutid_head_photo_loading_7);
        picImage = (ImageView) headerView.findViewById(R.id.filemanager_layoutid_head_photo_pic_file_list_7);
        itemBox = (RelativeLayout) headerView.findViewById(R.id.filemanager_layoutid_head_photo_box_item_7);
        selectAllCheck = (CheckBox) headerView.findViewById(R.id.filemanager_layoutid_head_photo_check_item_7);

        // The loading image's drawable must be an AnimationDrawable for this cast; the animation
        // runs until changePageShowInfo sees cacheScanFinished.
        loadingAnim = (AnimationDrawable) loadingImage.getDrawable();
        loadingAnim.start();

        adapter.addHeaderView(headerView);

        View footerView = new View(getActivity());
        // Adds a blank footer 60dp tall, converted to pixels, under the last row.
        int height = DensityUtils.dip2px(Apoo00on.getInstance(), 60);
        footerView.setLayoutParams(new AbsListView.LayoutParams(-1, height));
        adapter.addFooterView(footerView);

        itemBox.setOnClickListener(this);
        selectAllCheck.setOnClickListener(this);
        // Tapping the header anywhere outside the box and checkbox opens a PeltaTorFragment in the
        // parent activity under the tag "all_scan".
        headerView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                PeltaTorFragment peltaTorFragment = new PeltaTorFragment();
                cleanInfo.addFragment(peltaTorFragment, "all_scan");
            }
        });
        if (SpKeys.flagDefaultFalse) {
            headerView.setVisibility(View.GONE);
        } else {
            headerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the header views and the adapter without null checks, so loadData must have run first.
     */
    public void changePageShowInfo() {
        if (cleanInfo == null) {
            return;
        }
        if (cleanInfo.cacheScanFinished) {
            if (cleanInfo.cacheFileList == null || cleanInfo.cacheFileList.size() == 0) {
                itemBox.setVisibility(View.INVISIBLE);
            } else {
                itemBox.setVisibility(View.VISIBLE);
            }
            // With equal values, including both zero, the select-all box shows checked.
            if (cleanInfo.cacheTotalSize == cleanInfo.cacheSelectSize) {
                selectAllCheck.setChecked(true);
            } else {
                selectAllCheck.setChecked(false);
            }
            // Shows the selected size in green once anything is selected, otherwise the whole
            // cache size in grey.
            if (cleanInfo.cacheSelectSize > 0) {
                sizeText.setText("已选 " + DeviceUtils2.formetFileSizeNotFond(cleanInfo.cacheSelectSize));
                sizeText.setTextColor(0xff32bd7b);
            } else {
                sizeText.setText(DeviceUtils2.formetFileSizeNotFond(cleanInfo.cacheTotalSize));
                sizeText.setTextColor(0xff999999);
            }
            loadingAnim.stop();
            loadingImage.setVisibility(View.GONE);
            sizeText.setVisibility(View.VISIBLE);
        }
        if (cleanInfo.cacheFileList == null || cleanInfo.cacheFileList.size() <= 0) {
            countText.setText("缓存东东" + "或照片缩略图，可释放");
        } else {
            countText.setText("缓存东东" + "图片，可释放" + cleanInfo.cacheFileList.size() + "张");
        }

        // Example: cache selection 200 plus group selections 100 and 50 gives deleteSize 350,
        // which enables the button and puts the formatted size after the delete label.
        deleteSize = cleanInfo.cacheSelectSize;
        if (groupList != null && groupList.size() > 0) {
            for (int i = 0; i < groupList.size(); i++) {
                deleteSize += groupList.get(i).getSelectSize();
            }
        }
        if (deleteSize > 0) {
            cleanButtonText.setText("删除"+" "+ DeviceUtils2.formetFileSizeNotFond(deleteSize));
            cleanButton.setEnabled(true);
        } else {
            cleanButtonText.setText("删除");
            cleanButton.setEnabled(false);
        }
        // Redraws the groups so removed or unchecked rows disappear.
        adapter.notifyDataSetChanged();
    }

    /**
     * Repeats the header update at the top of changePageShowInfo, but returns early when the
     * header isn't built yet and leaves the button and list alone.
     */
    public void changeCacheItemInfo() {
        if (cleanInfo == null) {
            return;
        }
        if (headerView == null) {
            return;
        }
        if (cleanInfo.cacheScanFinished) {
            if (cleanInfo.cacheFileList == null || cleanInfo.cacheFileList.size() == 0) {
                itemBox.setVisibility(View.INVISIBLE);
            } else {
                itemBox.setVisibility(View.VISIBLE);
            }
            if (cleanInfo.cacheTotalSize == cleanInfo.cacheSelectSize) {
                selectAllCheck.setChecked(true);
            } else {
                selectAllCheck.setChecked(false);
            }
            if (cleanInfo.cacheSelectSize > 0) {
                sizeText.setText("已选 " + DeviceUtils2.formetFileSizeNotFond(cleanInfo.cacheSelectSize));
                sizeText.setTextColor(0xff32bd7b);
            } else {
                sizeText.setText(DeviceUtils2.formetFileSizeNotFond(cleanInfo.cacheTotalSize));
                sizeText.setTextColor(0xff999999);
            }
            loadingAnim.stop();
            loadingImage.setVisibility(View.GONE);
            sizeText.setVisibility(View.VISIBLE);
        }
        if (cleanInfo.cacheFileList == null || cleanInfo.cacheFileList.size() <= 0) {
            countText.setText("缓存东东" + "或照片缩略图，可释放");
        } else {
            countText.setText("缓存东东" + "图片，可释放" + cleanInfo.cacheFileList.size() + "张");
        }
    }

    public void setAdapterData(PhotoCleanActivity cleanInfo) {
        if (cleanInfo == null) {
            return;
        }
        // Replaces groupList each call; the adapter is only updated if loadData has already
        // created it.
        groupList = cleanInfo.getListByInfoTag(this.fragmentTag);
        new StringBuilder().append("mListByInfoTag==").append(groupList);
        if (adapter != null) {
            adapter.setNewData(groupList);
        }

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    public static class PhotoHandler extends Handler {
        /**
         * A weak reference, so queued messages don't keep the fragment reachable; messages that
         * arrive after it is collected are dropped.
         */
        public WeakReference<PhotoSuggestFragment2> activityRef;

        public PhotoHandler(PhotoSuggestFragment2 activity) {
            this.activityRef = new WeakReference<PhotoSuggestFragment2>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().handleProgressMessage(msg);
            }
        }

    }

    /**
     * Deletion runs on a background task so file I/O stays off the UI thread. When
     * SpKeys.flagDefaultFalse is false, the hosting activity is finished and the clean
     * animation is shown before that task runs.
     */
    public final void startDelete() {
        Log.e("jms", "" + deleteSize);
        // The hosting activity is finished before the task is queued, so the deletion continues
        // after the screen closes.
        if (!SpKeys.flagDefaultFalse) {
            Intent intent = new Intent(getActivity(), CleanAnimationActivity.class);
            intent.putExtra("size", deleteSize);
            intent.putExtra("page", "click_main_4");
            getActivity().startActivity(intent);
            getActivity().finish();
        }
        // Relies on removeCheckedItems having filled the two lists first; with both empty, no task
        // runs.
        if (selectedFiles.size() > 0 || deletedFiles.size() > 0) {
            TaskExecutor.executeNormalTask("-FileManagerPhotoSuggestFragment07MainManager-startDelete-368--", new Runnable() {

                @Override
                public void run() {
                    for (int i = 0; i < deletedFiles.size(); i++) {
                        if (deletedFiles.get(i) != null) {
                            PhotoFileItem bean = (PhotoFileItem) deletedFiles.get(i);
                            File file = new File(bean.getFilePath());
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                    }

                    // With the recycler preference on, photos are backed up rather than deleted,
                    // and a progress dialog appears only for more than 20 of them. Example: 25
                    // photos give one show message, up to 25 update messages and one dismiss
                    // message.
                    boolean needBackup = PreferenceStore.getInstance().getBoolean("clean_open_photo_recycler", false);
                    boolean isShowProgress = false;
                    if (needBackup && selectedFiles.size() > 20) {
                        isShowProgress = true;
                    }
                    if (isShowProgress) {
                        handler.sendEmptyMessage(MSG_SHOW_PROGRESS);
                    }
                    // with the recycler on, files are moved into this backup folder instead of being deleted
                    String filePath = Environment.getExternalStorageDirectory() + "/ai/com.health.aimanager/picturerecycler";
                    for (int i = 0; i < selectedFiles.size(); i++) {
                        PhotoFileItem bean = (PhotoFileItem) selectedFiles.get(i);
                        if (bean != null) {
                            File file = new File(bean.getFilePath());
                            if (file.exists()) {
                                if (needBackup) {
                                    FileCleaner.backupFilesToPath(filePath, file.getAbsolutePath());
                                    Message message = handler.obtainMessage();
                                    // The payload is the zero-based loop index; files that no
                                    // longer exist send no update.
                                    message.obj = i;
                                    message.what = MSG_UPDATE_PROGRESS;
                                    handler.sendMessage(message);
                                } else {
                                    file.delete();
                                }
                            }
                        }
                    }
                    if (isShowProgress) {
                        handler.sendEmptyMessage(MSG_DISMISS_PROGRESS);
                    }
                    // Both lists are cleared only after the work finishes, so the next
                    // removeCheckedItems starts from empty lists.
                    if (selectedFiles != null) {
                        selectedFiles.clear();
                    }
                    if (deletedFiles != null) {
                        deletedFiles.clear();
                    }
                }
            });
        }
    }

    /**
     * Moves every checked entry out of the shared data into the two pending lists and subtracts it
     * from the totals, without touching files; startDelete does the file work.
     */
    public final void removeCheckedItems() {
        if (cleanInfo == null) {
            return;
        }
        selectedFiles.clear();
        deletedFiles.clear();
        if (cleanInfo.cacheFileList != null) {
            for (int i = 0; i < cleanInfo.cacheFileList.size(); i++) {
                if (cleanInfo.cacheFileList.get(i).isChecked()) {
                    cleanInfo.cacheTotalSize -= cleanInfo.cacheFileList.get(i).getSize();
                    deletedFiles.add(cleanInfo.cacheFileList.get(i));
                    // Removing shifts the next entry into slot i, so i is stepped back. Example:
                    // for [A checked, B checked, C], A is removed, i becomes -1, then 0, and B is
                    // checked next.
                    cleanInfo.cacheFileList.remove(i);
                    i--;
                }
            }
        }
        // The cache selection is cleared because every selected entry has just been removed.
        cleanInfo.cacheSelectNum = 0;
        cleanInfo.cacheSelectSize = 0;
        if (groupList != null) {
            // Each group's entries form one flat list that holds MonthSectionItem sections and may
            // also hold PhotoFileItem rows; the steps below run in order for each position.
            for (int index = 0; index < groupList.size(); index++) {
                groupList.get(index).setSelectSize(0);
                groupList.get(index).setSelectNum(0);
                if (groupList.get(index) != null && groupList.get(index).getList() != null) {
                    for (int i = 0; i < groupList.get(index).getList().size(); i++) {
                        // Checked photos inside a section are subtracted from the group's count
                        // and size, queued in selectedFiles and removed from the section.
                        if (groupList.get(index).getList().get(i) instanceof MonthSectionItem) {
                            if (((MonthSectionItem) groupList.get(index).getList().get(i)).getSubItems() != null) {
                                for (int j = 0; j < ((MonthSectionItem) groupList.get(index).getList().get(i)).getSubItems().size(); j++) {
                                    if (((PhotoFileItem) ((MonthSectionItem) groupList.get(index).getList().get(i)).getSubItems().get(j)).isChecked()) {
                                        groupList.get(index).setTotalNum(groupList.get(index).getTotalNum() - 1);
                                        groupList.get(index).setTotalSize(groupList.get(index).getTotalSize() - ((PhotoFileItem) ((MonthSectionItem) groupList.get(index).getList().get(i)).getSubItems().get(j)).getSize());
                                        selectedFiles.add(((PhotoFileItem) ((MonthSectionItem) groupList.get(index).getList().get(i)).getSubItems().get(j)));
                                        ((MonthSectionItem) groupList.get(index).getList().get(i)).removeSubItem(j);
                                        j--;
                                    }
                                }
                            }
                        }
                        // In the "相似图片" group, a section left with a single photo is dropped
                        // whole: that photo is subtracted from the totals and removed from the
                        // flat list without being queued for deletion, and the section itself is
                        // removed.
                        if ("相似图片".equals(groupList.get(index).getTitle()) && groupList.get(index).getList().get(i) instanceof MonthSectionItem) {
                            if (((MonthSectionItem) groupList.get(index).getList().get(i)).getSubItems() != null && ((MonthSectionItem) groupList.get(index).getList().get(i)).getSubItems().size() == 1) {
                                groupList.get(index).setTotalNum(groupList.get(index).getTotalNum() - 1);
                                groupList.get(index).setTotalSize(groupList.get(index).getTotalSize() - ((PhotoFileItem) ((MonthSectionItem) groupList.get(index).getList().get(i)).getSubItems().get(0)).getSize());
                                groupList.get(index).getList().removeAll(((MonthSectionItem) groupList.get(index).getList().get(i)).getSubItems());
                                groupList.get(index).getList().remove(i);
                                i--;
                                continue;
                            }
                        }
                        // Sections left with no photos are removed.
                        if (groupList.get(index).getList().get(i) instanceof MonthSectionItem) {
                            if (((MonthSectionItem) groupList.get(index).getList().get(i)).getSubItems() == null || ((MonthSectionItem) groupList.get(index).getList().get(i)).getSubItems().size() == 0) {
                                groupList.get(index).getList().remove(i);
                                i--;
                                continue;
                            }
                        }
                        // Checked photo rows in the flat list are removed so the list matches the
                        // sections.
                        if (groupList.get(index).getList().get(i) instanceof PhotoFileItem) {
                            if (((PhotoFileItem) groupList.get(index).getList().get(i)).isChecked()) {
                                groupList.get(index).getList().remove(i);
                                i--;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes groups whose total size is zero, except those titled "旧时光", "手机截图" and "相似图片", which
     * stay even when empty; i is stepped back after each removal.
     */
    public void checkNoDataList() {
        if (groupList != null && groupList.size() > 0) {
            for (int i = 0; i < groupList.size(); i++) {
                if (!groupList.get(i).getTitle().equals("旧时光") && !groupList.get(i).getTitle().equals("手机截图") && !groupList.get(i).getTitle().equals("相似图片")) {
                    if (groupList.get(i).getTotalSize() == 0) {
                        groupList.remove(i);
                        i--;
                    }
                }
            }
        }
    }

    public void adapterNotifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * None of these listener callbacks takes any action here.
     */
    @Override
    public void click(int groupPosition) {

    }

    @Override
    public void delete(int groupPosition) {

    }

    @Override
    public void dismiss(int filePosition) {

    }

    /**
     * Runs on the handler's thread, so the dialog is only touched there.
     */
    public final void handleProgressMessage(Message msg) {
        switch (msg.what) {
            case MSG_SHOW_PROGRESS:
                // The dialog is built once; its title, text and total count are set only on first
                // creation and reused for later shows.
                if (progressDialog == null) {
                    progressDialog = new OneButtonProgressDialog(getContext());
                    progressDialog.setDialogTitle(getString(R.string.filemanager_photoclean_7));
                    progressDialog.setDialogContent(getString(R.string.picturerecovery_recycler_wait_9));
                    progressDialog.setDialogTotalPb(selectedFiles.size());
                    progressDialog.setCancelButtonVisible(false);
                }
                progressDialog.show();
                break;
            case MSG_DISMISS_PROGRESS:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                break;
            case MSG_UPDATE_PROGRESS:
                // Sets the dialog's current position to the loop index sent by startDelete.
                int position = (int) msg.obj;
                if (progressDialog != null) {
                    progressDialog.setDialogCurrentPb(position);
                }
                break;
        }
    }

    /**
     * The dialog and its callbacks are built once and reused; only its text changes between shows.
     */
    public final void showDeleteConfirm(final int selectNum) {
        if (confirmDialog == null) {
            confirmDialog = new DeleteConfirmDialog(getActivity(), new DeleteConfirmDialog.ConfirmCallback() {
                @Override
                public void cancel() {
                    confirmDialog.dismiss();
                }

                @Override
                public void sure() {
                    removeCheckedItems();
                    startDelete();
                    changePageShowInfo();
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.setDialogTitle(getString(R.string.videomanager_areok_3));
            confirmDialog.setDialogContent("您勾选了" + selectNum + "张需谨慎删除的图片，删除后将无法找回，谨慎删除");
            confirmDialog.setBtnSureText(getActivity().getString(R.string.appmanager_delete_1));
            confirmDialog.setCanceledOnTouchOutside(false);
        }
        // With the recycler on, the text comes from a formatted string resource; Html.fromHtml and
        // String.valueOf turn it into plain text with the count filled in.
        if (PreferenceStore.getInstance().getBoolean("clean_open_photo_recycler", false)) {
            confirmDialog.setDialogContent(String.valueOf(Html.fromHtml(String.format(getContext().getString(R.string.picturerecovery_recycler_selected_9), selectNum))));
        } else {
            confirmDialog.setDialogContent("您勾选了" + selectNum + "张需谨慎删除的图片，删除后将无法找回，谨慎删除");
        }
        confirmDialog.show();
    }
}
