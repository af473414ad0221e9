/*
 * A fragment that lists the photo groups for one tag in a RecyclerView, with a header row for the
 * file block held in the parent PhotoCleanActivity, and deletes whatever the user has checked. The
 * parent calls setParentActivity, setFragmentTag and setAdapterData. Then initView sets up the
 * handler and the bottom button, and initData builds the adapter and the header through loadData.
 * A delete runs removeCheckedItems, startDelete and changePageShowInfo in that order: checked
 * items move from the shared lists into two pending lists, a worker deletes or backs them up, and
 * the header and button are redrawn. The worker reports progress through PhotoMessageHandler,
 * which holds the fragment weakly and forwards each message to handleProgressMessage.
 */
package app.filemanager.photo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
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

import app.peltator.PeltaTorFragment;

import app.util2.PreferenceStore;
import app.util2.AppPreferences;
import app.util2.DeviceUtils2;
import app.util2.FileCleaner;
import app.util2.SpKeys;
import app.util2.TaskExecutor;

import dialog.DensityUtils;

import app.cleaner.wechat.DismissListener;
import app.cleaner.wechat.OneButtonProgressDialog;

import app.notify2.OnDeleteListener;
import app.notify2.OnItemClickListener;

public class PhotoSuggestFragment extends MainManagerBaseFragment implements View.OnClickListener, DismissListener, OnItemClickListener, OnDeleteListener {

    /**
     * Set to true once by lazyLoad, the first time the layout has been requested and the fragment
     * is visible; nothing here resets it.
     */
    public boolean dataLoaded = false;

    /**
     * Key passed to getListByInfoTag and to the adapter; set it before setAdapterData and loadData
     * so both use the same tag.
     */
    public String fragmentTag = "";
    public RecyclerView recyclerView;
    public RelativeLayout headerItemBox;
    public CheckBox headerCheckBox;

    public Button deleteButton;
    public TextView deleteButtonText;
    public RelativeLayout deleteButtonContainer;

    public PhotoSuggestFragment() {
    }

    /**
     * The parent activity plays two roles: it supplies the groups, and it holds the header block's
     * fileList, totals, selection counters and loaded flag. Most methods return early while it is
     * null.
     */
    public PhotoCleanActivity cacheInfo;
    /**
     * The groups shown by the adapter; removeCheckedItems and checkNoDataList change this list in
     * place.
     */
    public ArrayList<CategoryGroup> groupList;

    public View headerView;
    public ImageView headerPicImage;
    public ImageView headerLoadingImage;
    public RelativeLayout headerScanBox;
    public TextView headerCountText;
    public TextView headerSizeText;
    public AnimationDrawable loadingAnimation;

    public PhotoSuggestAdapter adapter;

    /**
     * Photos taken out of month sections by removeCheckedItems, waiting for startDelete. The
     * worker clears the list once it has processed them.
     */
    public ArrayList<PhotoFileItem> checkedSubItems = new ArrayList<>();

    /**
     * Header block files taken out of cacheInfo.fileList by removeCheckedItems; startDelete
     * deletes these outright.
     */
    public ArrayList<PhotoFileItem> checkedTopItems = new ArrayList<>();

    /**
     * Set by getContentViewId so lazyLoad knows the layout has been requested.
     */
    public boolean contentReady;

    /**
     * Moves every checked item out of the shared lists into the pending lists and subtracts its
     * size from the totals, so startDelete can work from the pending lists alone.
     */
    public final void removeCheckedItems() {

        if (cacheInfo == null) {
            return;
        }
        // Both pending lists start empty, so items from an earlier run are never handled twice.
        checkedSubItems.clear();
        checkedTopItems.clear();

        if (cacheInfo.fileList != null) {
            // After a removal, i is stepped back so the element that moved into slot i is still
            // checked. For [A✓, B✓, C], removing A at i=0 sets i to -1, the loop raises it to 0
            // and B is tested next.
            for (int i = 0; i < cacheInfo.fileList.size(); i++) {
                if (cacheInfo.fileList.get(i).isChecked()) {
                    cacheInfo.totalSize -= cacheInfo.fileList.get(i).getSize();
                    checkedTopItems.add(cacheInfo.fileList.get(i));
                    cacheInfo.fileList.remove(i);
                    i--;
                }
            }
        }
        // The header selection is reset to zero; the checked files have already gone from the
        // list.
        cacheInfo.selectedCount = 0;
        cacheInfo.selectedSize = 0;
        if (groupList != null) {
            // Each group's selection is zeroed first. Its entries are then walked, and each
            // checked photo inside a month section lowers the group's count by one and its size by
            // the photo's size before it is moved to checkedSubItems.
            for (int j = 0; j < groupList.size(); j++) {
                groupList.get(j).setSelectSize(0);
                groupList.get(j).setSelectNum(0);
                if (groupList.get(j) != null && groupList.get(j).getList() != null) {
                    for (int i = 0; i < groupList.get(j).getList().size(); i++) {
                        if (groupList.get(j).getList().get(i) instanceof MonthSectionItem && ((MonthSectionItem) groupList.get(j).getList().get(i)).getSubItems() != null) {
                            for (int k = 0; k < ((MonthSectionItem) groupList.get(j).getList().get(i)).getSubItems().size(); k++) {
                                if (((PhotoFileItem) ((MonthSectionItem) groupList.get(j).getList().get(i)).getSubItems().get(k)).isChecked()) {
                                    groupList.get(j).setTotalNum(groupList.get(j).getTotalNum() - 1);
                                    groupList.get(j).setTotalSize(groupList.get(j).getTotalSize() - ((PhotoFileItem) ((MonthSectionItem) groupList.get(j).getList().get(i)).getSubItems().get(k)).getSize());
                                    checkedSubItems.add(((PhotoFileItem) ((MonthSectionItem) groupList.get(j).getList().get(i)).getSubItems().get(k)));
                                    ((MonthSectionItem) groupList.get(j).getList().get(i)).removeSubItem(k);
                                    // Same step-back as above, so the sub item that shifts into
                                    // slot k is not skipped.
                                    k--;
                                }
                            }
                        }
                        // In the group titled "相似图片", a month section left with exactly one photo
                        // is dropped. That photo is also subtracted from the totals, entries equal
                        // to the section's sub items are removed from the group list with
                        // removeAll, and then the section itself is removed.
                        if ("相似图片".equals(groupList.get(j).getTitle()) && groupList.get(j).getList().get(i) instanceof MonthSectionItem && ((MonthSectionItem) groupList.get(j).getList().get(i)).getSubItems() != null && ((MonthSectionItem) groupList.get(j).getList().get(i)).getSubItems().size() == 1) {
                            groupList.get(j).setTotalNum(groupList.get(j).getTotalNum() - 1);
                            groupList.get(j).setTotalSize(groupList.get(j).getTotalSize() - ((PhotoFileItem) ((MonthSectionItem) groupList.get(j).getList().get(i)).getSubItems().get(0)).getSize());
                            groupList.get(j).getList().removeAll(((MonthSectionItem) groupList.get(j).getList().get(i)).getSubItems());
                            groupList.get(j).getList().remove(i);
                            i--;
                        } else if (groupList.get(j).getList().get(i) instanceof MonthSectionItem && (((MonthSectionItem) groupList.get(j).getList().get(i)).getSubItems() == null || ((MonthSectionItem) groupList.get(j).getList().get(i)).getSubItems().size() == 0)) {
                            groupList.get(j).getList().remove(i);
                            i--;
                        } else if ((groupList.get(j).getList().get(i) instanceof PhotoFileItem) && ((PhotoFileItem) groupList.get(j).getList().get(i)).isChecked()) {
                            groupList.get(j).getList().remove(i);
                            i--;
                        }
                    }
                }
            }
        }
    }

    public DeleteConfirmDialog confirmDialog;

    public OneButtonProgressDialog progressDialog;

    /**
     * Created in initView; the delete worker posts progress through it.
     */
    public PhotoMessageHandler messageHandler;
    /**
     * Message codes: msgShowDialog opens the progress dialog, msgDismissDialog closes it, and
     * msgUpdateProgress carries the current index in obj.
     */
    public final int msgShowDialog = 1;
    public final int msgDismissDialog = 2;
    public final int msgUpdateProgress = 3;

    /**
     * Holds the fragment through a WeakReference so queued messages do not keep it alive; messages
     * that arrive after it has been collected are dropped.
     */
    public static class PhotoMessageHandler extends Handler {
        public WeakReference<PhotoSuggestFragment> weakActivity;

        public PhotoMessageHandler(PhotoSuggestFragment fragment) {
            weakActivity = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (weakActivity != null && weakActivity.get() != null) {
                forwardMessage(weakActivity.get(), msg);
            }
        }
    }

    /**
     * Recomputed by changePageShowInfo as the header's selectedSize plus every group's selectSize.
     * It is shown on the delete button and passed to CleanAnimationActivity.
     */
    public long selectedTotalSize = 0;

    /**
     * Only sets dataLoaded; it needs contentReady from getContentViewId and userVisible from the
     * base class.
     */
    @Override
    public void lazyLoad() {
        boolean readyCreated = contentReady;
        boolean isVisible = userVisible;
        boolean isLoaded = dataLoaded;
        if (!isLoaded && isVisible && readyCreated) {
            dataLoaded = true;
        }
    }

    @Override
    public int getContentViewId() {
        // Marking contentReady here, as a side effect of the layout lookup, tells lazyLoad the
        // view is being built.
        contentReady = true;
        return R.layout.filemanager_photo_suggest_7;
    }

    @Override
    public void initData() {
        loadData();
    }


    @SuppressLint("ResourceAsColor")
    @Override
    public void initView() {
        // The handler binds to the looper of the thread running initView; startDelete's worker
        // needs it to exist before any delete starts.
        messageHandler = new PhotoMessageHandler(this);

        deleteButton = (Button) obtainView(R.id.appmanager_quick_clean_1);
        if (SpKeys.flagDefaultFalse) {
            deleteButton.setBackgroundResource(R.drawable.appmanager_bottom_btn_blue_1);
        } else {
            deleteButton.setBackgroundResource(R.drawable.appmanager_bottom_btn_green_1);
        }
        deleteButton.setOnClickListener(this);

        // The button starts disabled in the scanning color, which replaces the background set just
        // above, until changePageShowInfo finds a non-zero selection.
        deleteButton.setEnabled(false);
        deleteButton.setBackgroundColor(getResources().getColor(R.color.delete_key_scanning));

        recyclerView = (RecyclerView) obtainView(R.id.filemanager_layoutid_disk_photo_recyclerview_7);
        recyclerView.setItemAnimator(null);//锁死默认动画
        deleteButtonText = (TextView) obtainView(R.id.appmanager_button_text_1);
        deleteButtonContainer = (RelativeLayout) obtainView(R.id.appmanager_buttom_button_1);
    }

    @Override
    public void onVisible() {

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        super.onVisible();
    }

    /**
     * The dialog is built once and reused; its text is set again on every call because the photo
     * count changes.
     */
    public final void showDeleteConfirm(int photoCount) {
        if (confirmDialog == null) {
            confirmDialog = new DeleteConfirmDialog(getActivity(), new DeleteConfirmDialog.ConfirmCallback() {
                @Override
                public void cancel() {
                    confirmDialog.dismiss();
                }

                @Override
                public void sure() {
                    // Order matters: removeCheckedItems fills the pending lists that startDelete
                    // reads, and changePageShowInfo then draws the reduced totals.
                    removeCheckedItems();
                    startDelete();
                    changePageShowInfo();
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.setDialogTitle(getString(R.string.videomanager_areok_3));
            confirmDialog.setDialogContent("您勾选了" + photoCount + "张需谨慎删除的图片，删除后将无法找回，谨慎删除");
            confirmDialog.setBtnSureText(getActivity().getString(R.string.appmanager_delete_1));
            confirmDialog.setCanceledOnTouchOutside(false);
        }

        if (PreferenceStore.getInstance().getBoolean("clean_open_photo_recycler", false)) {
            // With the recycler preference on, a formatted HTML resource string replaces the plain
            // warning text.
            confirmDialog.setDialogContent(String.valueOf(Html.fromHtml(String.format(getContext().getString(R.string.picturerecovery_recycler_selected_9), photoCount))));
        } else {
            confirmDialog.setDialogContent("您勾选了" + photoCount + "张需谨慎删除的图片，删除后将无法找回，谨慎删除");
        }

        confirmDialog.show();
    }

    /**
     * Callers run removeCheckedItems first, but selectedTotalSize is only recomputed later in
     * changePageShowInfo, so the size logged and sent here is the selection from before the
     * removal.
     */
    public final void startDelete() {
        Log.e("jms", "startDelete() totalListSelectedSize==" + selectedTotalSize);
        // When SpKeys.flagDefaultFalse is false, CleanAnimationActivity is opened and the host
        // activity is finished before the delete work is queued; the worker is still submitted
        // after that.
        if (!SpKeys.flagDefaultFalse) {
            Intent intent = new Intent(getActivity(), CleanAnimationActivity.class);
            intent.putExtra("size", selectedTotalSize);
            intent.putExtra("page", "click_main_4");
            getActivity().startActivity(intent);
            getActivity().finish();
        }

        // Nothing is queued when both pending lists are empty.
        if (checkedSubItems.size() > 0 || checkedTopItems.size() > 0) {

            TaskExecutor.executeNormalTask("-FileManagerPhotoSuggestFragment07MainManager-startDelete-368--", new Runnable() {
                @Override
                public void run() {

                    new StringBuilder().append("deleteCacheList.size()==").append(checkedTopItems.size());

                    // Header block files are always deleted outright, whatever the recycler
                    // preference says.
                    for (int i = 0; i < checkedTopItems.size(); i++) {
                        if (checkedTopItems.get(i) != null) {
                            FileCleaner.deleteAllForAndroid11(checkedTopItems.get(i).getFilePath(), true);
                        }
                    }

                    boolean isOpenRecycler = PreferenceStore.getInstance().getBoolean("clean_open_photo_recycler", false);
                    boolean showDialog = false;
                    // The progress dialog is used only when the recycler preference is on and
                    // there are more than 20 photos: 21 photos show it, 20 do not.
                    if (isOpenRecycler && checkedSubItems.size() > 20) {
                        showDialog = true;
                    }

                    if (showDialog) {
                        messageHandler.sendEmptyMessage(msgShowDialog);
                    }

                    // 创建 recycler 备份路径
                    String recyclerDirPath = Environment.getExternalStorageDirectory() + "/ai/com.health.aimanager/picturerecycler";

                    // Only photos whose file still exists are handled. With the recycler on, each
                    // one is backed up to recyclerDirPath and its index i is sent as progress;
                    // with it off, the file is deleted.
                    for (int i = 0; i < checkedSubItems.size(); i++) {
                        PhotoFileItem item = checkedSubItems.get(i);
                        if (item != null) {
                            File file = new File(item.getFilePath());
                            if (file.exists()) {
                                if (isOpenRecycler) {
                                    FileCleaner.backupFilesToPath(recyclerDirPath,file.getAbsolutePath());
                                    // 通知UI 更新进度
                                    Message message = messageHandler.obtainMessage();
                                    message.obj = i;
                                    message.what = msgUpdateProgress;
                                    messageHandler.sendMessage(message);

                                } else {
                                    FileCleaner.deleteAllForAndroid11(item.getFilePath(), true);
                                }
                            }
                        }
                    }
                    // Closes the dialog only if it was shown, keeping show and dismiss paired.
                    if (showDialog) {
                        messageHandler.sendEmptyMessage(msgDismissDialog);
                    }

                    // The pending lists are emptied through the static accessors, so the fragment
                    // holds no references to handled items.
                    if (getCheckedSubItems(PhotoSuggestFragment.this) != null) {
                        getCheckedSubItems(PhotoSuggestFragment.this).clear();
                    }
                    if (getCheckedTopItems(PhotoSuggestFragment.this) != null) {
                        getCheckedTopItems(PhotoSuggestFragment.this).clear();
                    }
                }
            });

        }
    }

    /**
     * Runs on the handler's thread. The dialog is created on the first show, with its total taken
     * from the pending photo count at that time, and is reused afterwards.
     */
    public final void handleProgressMessage(Message msg) {
        switch (msg.what) {
            case msgShowDialog:
                if (progressDialog == null) {
                    progressDialog = new OneButtonProgressDialog(getContext());
                    progressDialog.setDialogTitle(getString(R.string.filemanager_photoclean_7));
                    progressDialog.setDialogContent(getString(R.string.picturerecovery_recycler_wait_9));
                    progressDialog.setDialogTotalPb(checkedSubItems.size());
                    progressDialog.setCancelButtonVisible(false);
                }
                progressDialog.show();
                break;

            case msgDismissDialog:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                break;
            case msgUpdateProgress:
                // obj holds the boxed int index the worker put in the message.
                int position = (int) msg.obj;
                if (progressDialog != null) {
                    progressDialog.setDialogCurrentPb(position);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored once the fragment is detached from its activity.
        if (getActivity() == null) return;

        switch (v.getId()) {
            case R.id.appmanager_quick_clean_1:

                // Only group selections count toward confirmation. With any group photo selected
                // the dialog asks first; a selection made only in the header block is deleted
                // without asking.
                int count = 0;
                if (groupList != null) {
                    for (int i = 0; i < groupList.size(); i++) {
                        count += groupList.get(i).getSelectNum();
                    }
                }
                if (count > 0) {
                    showDeleteConfirm(count);
                } else {
                    removeCheckedItems();
                    startDelete();
                    changePageShowInfo();
                }
                break;

            case R.id.filemanager_layoutid_head_photo_check_item_7:

                // A CheckBox toggles before its click listener runs, so isChecked is already the
                // new state. Checking selects the whole header list, setting selectedSize to
                // totalSize and selectedCount to the list size.
                if (headerCheckBox.isChecked()) {
                    if (cacheInfo.fileList != null && cacheInfo.fileList.size() > 0) {
                        for (int i = 0; i < cacheInfo.fileList.size(); i++) {
                            cacheInfo.fileList.get(i).setChecked(true);
                        }

                        cacheInfo.selectedSize = cacheInfo.totalSize;
                        cacheInfo.selectedCount = cacheInfo.fileList.size();
                    }
                } else {
                    if (cacheInfo.fileList != null && cacheInfo.fileList.size() > 0) {
                        for (int i = 0; i < cacheInfo.fileList.size(); i++) {
                            cacheInfo.fileList.get(i).setChecked(false);
                            cacheInfo.selectedSize = 0;
                            cacheInfo.selectedCount = 0;
                        }

                    }
                }
                changePageShowInfo();
                break;
            case R.id.filemanager_layoutid_head_photo_box_item_7:

                // Tapping the header box forwards to the checkbox, which toggles and comes back
                // into the case above.
                headerCheckBox.performClick();

                break;
        }
    }

    /**
     * Refreshes the list only once loadData has created the adapter.
     */
    public void adapterNotifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Updates the same header fields as changePageShowInfo, with different text colors, and leaves
     * the delete button and the adapter untouched. It returns early until loadData has inflated
     * headerView.
     */
    public void changeCacheItemInfo() {
        if (cacheInfo == null) {
            return;
        }
        if (headerView == null) {
            return;
            //初始化之前
        }
        if (cacheInfo.loaded) {
            //设置第一个item数据
            //文字部分,选择框部分,图片部分
            //显示选择信息
            if (cacheInfo.fileList == null || cacheInfo.fileList.size() == 0) {
                headerItemBox.setVisibility(View.INVISIBLE);
            } else {
                headerItemBox.setVisibility(View.VISIBLE);
            }
            // The checkbox shows as checked whenever selectedSize equals totalSize, so an empty
            // block with both at 0 also shows checked.
            if (cacheInfo.totalSize == cacheInfo.selectedSize) {
                headerCheckBox.setChecked(true);
            } else {
                headerCheckBox.setChecked(false);
            }
            if (cacheInfo.selectedSize > 0) {
                headerSizeText.setText("已选 " + DeviceUtils2.formetFileSizeNotFond(cacheInfo.selectedSize));
                headerSizeText.setTextColor(0xFF32BD7B);
            } else {
                headerSizeText.setText(DeviceUtils2.formetFileSizeNotFond(cacheInfo.totalSize));
                headerSizeText.setTextColor(0xFF999999);
            }
            // The loading animation started in loadData stops once cacheInfo.loaded is true.
            loadingAnimation.stop();
            headerLoadingImage.setVisibility(View.GONE);
            headerSizeText.setVisibility(View.VISIBLE);
        }


        // The first text appears only for an empty, non-null list; a null list gets the second
        // text.
        if (cacheInfo.fileList != null && cacheInfo.fileList.size() <= 0) {
            headerCountText.setText("缓存东东或照片缩略图，可释放");
        } else {
            headerCountText.setText("点击查看小图片详情");
        }


    }

    /**
     * Redraws the header, recomputes selectedTotalSize, updates the delete button and refreshes
     * the list. Call it after any change to the selection or the totals.
     */
    public void changePageShowInfo() {
        if (cacheInfo == null) {
            return;
        }
        if (cacheInfo.loaded) {
            //设置第一个item数据
            //文字部分,选择框部分,图片部分
            //显示选择信息
            if (cacheInfo.fileList == null || cacheInfo.fileList.size() == 0) {
                headerItemBox.setVisibility(View.INVISIBLE);
            } else {
                headerItemBox.setVisibility(View.VISIBLE);
            }
            if (cacheInfo.totalSize == cacheInfo.selectedSize) {
                headerCheckBox.setChecked(true);
            } else {
                headerCheckBox.setChecked(false);
            }
            if (cacheInfo.selectedSize > 0) {
                headerSizeText.setText("已选 " + DeviceUtils2.formetFileSizeNotFond(cacheInfo.selectedSize));
                headerSizeText.setTextColor(0xFFFF6600);
            } else {
                headerSizeText.setText(DeviceUtils2.formetFileSizeNotFond(cacheInfo.totalSize));
                headerSizeText.setTextColor(0xFF333333);
            }
            loadingAnimation.stop();
            headerLoadingImage.setVisibility(View.GONE);
            headerSizeText.setVisibility(View.VISIBLE);
        }

        if (cacheInfo.fileList != null && cacheInfo.fileList.size() <= 0) {
            headerCountText.setText("缓存东东或照片缩略图，可释放");
        } else {
            headerCountText.setText("点击查看小图片详情");
        }

        // 计算所有分组已选的总大小
        selectedTotalSize = cacheInfo.selectedSize;
        // Example: a header selection of 2 MB plus group selections of 3 MB and 0 gives 5 MB.
        if (groupList != null && groupList.size() > 0) {
            for (int i = 0; i < groupList.size(); i++) {
                long selectSize = groupList.get(i).getSelectSize();
                selectedTotalSize += selectSize;
            }
        }

        if (selectedTotalSize > 0) {
            deleteButtonText.setText("删除 " + DeviceUtils2.formetFileSizeNotFond(selectedTotalSize));
            deleteButton.setEnabled(true);
            // The theme color comes from preferences, with SpKeys.themeColor as the default.
            // Color.parseColor throws on a string it cannot parse.
            String color = AppPreferences.getInstance().getString("update_evenbus_main_theme_save", SpKeys.themeColor);
            deleteButton.setBackgroundColor(Color.parseColor(color));
        } else {
            deleteButtonText.setText("删除");
            deleteButton.setEnabled(false);
            deleteButton.setBackgroundColor(getResources().getColor(R.color.delete_key_scanning));
        }

        // The adapter is not checked for null here, so loadData must have run first.
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds the adapter from the current groupList and adds the inflated header and a footer; it
     * does nothing until cacheInfo is set.
     */
    public void loadData() {
        if (cacheInfo == null) {
            return;
        }

        adapter = new PhotoSuggestAdapter(getActivity(), groupList, fragmentTag);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.filemanager_head_photo_folder_7, null);
        headerScanBox = headerView.findViewById(R.id.filemanager_layoutid_head_photo_scan_disk_7);
        headerCountText = headerView.findViewById(R.id.filemanager_layoutid_head_photo_number_file_list_7);
        headerSizeText = headerView.findViewById(R.id.filemanager_layoutid_head_photo_size_file_list_7);
        headerLoadingImage = headerView.findViewById(R.id.filemanager_layoutid_head_photo_loading_7);
        headerPicImage = headerView.findViewById(R.id.filemanager_layoutid_head_photo_pic_file_list_7);
        headerItemBox = headerView.findViewById(R.id.filemanager_layoutid_head_photo_box_item_7);
        headerCheckBox = headerView.findViewById(R.id.filemanager_layoutid_head_photo_check_item_7);
        // The header image's drawable must be an AnimationDrawable; it keeps running until a
        // header update sees cacheInfo.loaded.
        loadingAnimation = (AnimationDrawable) headerLoadingImage.getDrawable();
        loadingAnimation.start();
        adapter.addHeaderView(headerView);

        // A blank footer 60 dp tall is added at the end of the list.
        View footerView = new View(getActivity());
        int marginBottom = DensityUtils.dip2px(Apoo00on.getInstance(), 60.0F);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, marginBottom);
        footerView.setLayoutParams(layoutParams);

        adapter.addFooterView(footerView);
        // The header box and checkbox go through onClick. A tap elsewhere on the header asks the
        // parent to add a PeltaTorFragment under the tag "all_scan".
        headerItemBox.setOnClickListener(this);
        headerCheckBox.setOnClickListener(this);

        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PeltaTorFragment diskFragment = new PeltaTorFragment();
                getCacheInfo(PhotoSuggestFragment.this).addFragment(diskFragment, "all_scan");
            }
        });

        // The header is hidden when SpKeys.flagDefaultFalse is true.
        if (SpKeys.flagDefaultFalse) {
            headerView.setVisibility(View.GONE);
        } else {
            headerView.setVisibility(View.VISIBLE);
        }

    }

    public void setFragmentTag(String tag) {
        fragmentTag = tag;
    }

    /**
     * Fetches the groups for fragmentTag. If the adapter already exists it gets the new list;
     * otherwise loadData picks the list up later.
     */
    public void setAdapterData(PhotoCleanActivity cleanActivity) {
        if (cleanActivity == null) {
            return;
        }
        groupList = cleanActivity.getListByInfoTag(fragmentTag);
        if (adapter != null) {
            adapter.setNewData(groupList);
        }
    }

    public void setParentActivity(PhotoCleanActivity cleanActivity) {
        cacheInfo = cleanActivity;
    }

    /**
     * Removes every group whose total size is 0, except the three titled groups named here, which
     * stay even when empty. The index steps back after each removal.
     */
    public void checkNoDataList() {
        if (groupList != null && groupList.size() > 0) {
            for (int i = 0; i < groupList.size(); i++) {
                if (!groupList.get(i).getTitle().equals("旧时光") && !groupList.get(i).getTitle().equals("手机截图") && !groupList.get(i).getTitle().equals("相似图片") && groupList.get(i).getTotalSize() == 0) {
                    groupList.remove(i);
                    i--;
                }
            }
        }
    }

    /**
     * Lets the static handler call into the fragment's instance method.
     */
    public static void forwardMessage(PhotoSuggestFragment photoMainFragment, Message msg) {
        photoMainFragment.handleProgressMessage(msg);
    }

    /**
     * Static accessors used by the worker Runnable to reach the fragment's pending lists.
     */
    public static ArrayList getCheckedTopItems(PhotoSuggestFragment photoMainFragment) {
        return photoMainFragment.checkedTopItems;
    }

    public static ArrayList getCheckedSubItems(PhotoSuggestFragment photoMainFragment) {
        return photoMainFragment.checkedSubItems;
    }

    public static void deleteSelected(PhotoSuggestFragment photoMainFragment) {
        photoMainFragment.startDelete();
    }

    public static DeleteConfirmDialog getConfirmDialog(PhotoSuggestFragment photoMainFragment) {
        return photoMainFragment.confirmDialog;
    }

    public static void removeChecked(PhotoSuggestFragment photoMainFragment) {
        photoMainFragment.removeCheckedItems();
    }

    /**
     * Used by the header click listener to reach the parent activity's addFragment.
     */
    public static PhotoCleanActivity getCacheInfo(PhotoSuggestFragment photoMainFragment) {
        return photoMainFragment.cacheInfo;
    }

    @Override
    public void click(int position) {

    }

    @Override
    public void delete(int position) {

    }

    @Override
    public void dismiss(int position) {

    }
}
