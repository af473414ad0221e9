/*
 * Lists short videos grouped into sections in a four-column grid, and lets the user either delete
 * the checked videos or export them. Everything works on the static list
 * ShortVideoCleanFragment.shortVideoItems, which this screen reads and changes in place. On load,
 * a background task asks the media scanner to rescan external storage and then messages the
 * handler, which builds the adapter on the handler's thread. From then on, checkbox changes flow
 * through checkNotify into recomputeSelection, which sets the bottom bar, select-all box and
 * button label. The clean button chooses export or deletion from that label.
 */
package com.health.aimanager.manager.videomanager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.mainmanager.activity.BaseFragmentActivityImmersionBar;
import com.health.aimanager.manager.mainmanager.adapter.VideoListAdapter;
import com.health.aimanager.manager.mainmanager.view.EmptyStateLayout;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.clean.ui2.ToastWindow;

import dialog.DensityUtils;
import app.util.ToastUtils2;

import app.util2.SpKeys;
import app.util2.DocumentDeleter;
import app.util2.PreferenceStore;
import app.util2.NetworkUtils;
import app.util2.AppPreferences;
import app.util2.StringUtils2;
import app.util2.TaskExecutor;
import app.util2.DeviceUtils2;
import app.util2.FileCleaner;

import app.storage.SafUtils;
import app.storage.CompatFile;

import app.clean.video.ShortVideoCleanFragment;

import dialog.TwoButtonDialog;

/**
 * Registered as the adapter's ChildListEventListener in setupAdapter, so the adapter calls
 * checkNotify whenever a checkbox changes.
 */
public class ShortVideoActivity extends BaseFragmentActivityImmersionBar implements View.OnClickListener, VideoListAdapter.ChildListEventListener {

    /**
     * The message code the scan task sends and handleLoadMessage checks; any other code is
     * ignored.
     */
    private static final int LOAD_COMPLETE_WHAT = 100;
    public RelativeLayout backLayout;
    public ImageView backImage;
    public TextView countText;
    public TextView collectText;
    public RelativeLayout emptyLayout;
    public TextView emptyText;
    public RecyclerView recyclerView;
    public VideoListAdapter adapter;
    public Button cleanButton;
    public TextView bottomButtonText;
    public View footerView;
    public RelativeLayout bottomLayout;
    public EmptyStateLayout loadingView;
    public ShortVideoHandler handler;
    public Animation inAnimation;
    public Animation outAnimation;
    public CheckBox selectAllCheckBox;
    /**
     * Cleared and refilled on each deleteSelectedVideos call with exactly the children removed in
     * that pass, then used to delete their files.
     */
    public List<VideoItem> checkedItems = new ArrayList<>();//选中的视频
    /**
     * Set by recomputeSelection from the summed byte size, not the count, so checked files of size
     * 0 leave it false.
     */
    public boolean hasSelection = false;
    /**
     * Rebuilt from scratch by every recomputeSelection call and handed to the export dialog, so it
     * reflects the last recompute only.
     */
    public List<VideoItem> selectedVideos = new ArrayList<>();
    public RelativeLayout newBackLayout;
    public TwoButtonDialog twoButtonDialog;
    public ToastWindow toastWindow;
    public SaveProgressDialog saveProgressDialog;
    public Runnable placeholderTask = new Runnable() {
        @Override
        public void run() {
        }
    };
    public boolean isScanning = false;
    /**
     * Set on each clean-button press and cleared by the next recomputeSelection that finds nothing
     * selected, which also switches the collect label back to its default text.
     */
    public boolean collectPending = false;

    /**
     * Uses handler, so it can only run after initView has created it.
     */
    public final void postPlaceholderTask() {
        handler.postDelayed(placeholderTask, 500);
    }

    /**
     * Holds the activity weakly, so a queued message does not keep a finished activity reachable;
     * if the activity is already gone, the message is dropped.
     */
    public static class ShortVideoHandler extends Handler {

        public WeakReference<ShortVideoActivity> activityRef;

        public ShortVideoHandler(ShortVideoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // get() is called twice, and the second call is only reached when the first returned
            // non-null.
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().handleLoadMessage(msg);
            }
        }
    }


    /**
     * Runs on the handler's looper, which is the thread that called initView, so it can touch
     * views that the scan task must not.
     */
    public final void handleLoadMessage(Message msg) {
        if (msg.what == LOAD_COMPLETE_WHAT) {
            loadingView.hide();
            refreshVideos();
        }
    }

    /**
     * With items present it enables the button, deletes checked videos, notifies other
     * subscribers, and then recomputes the bar without touching the select-all box. Passing false
     * to updateEmptyState shows the "all cleaned" text if nothing is left.
     */
    public final void refreshCleanState() {
        if (ShortVideoCleanFragment.shortVideoItems.size() == 0) {
            cleanButton.setEnabled(false);
        } else {
            cleanButton.setEnabled(true);
            deleteSelectedVideos();
            EventBus.getDefault().post("notify_video");
            recomputeSelection(false);
            updateEmptyState(ShortVideoCleanFragment.shortVideoItems, false);
            updateCountFromList(ShortVideoCleanFragment.shortVideoItems);
        }
    }

    /**
     * Shows the number of entries whose type is not 1, that is, everything except group headers.
     * Example: 2 headers and 7 other entries give 9 − 2 = 7; an empty list clears the text.
     */
    public final void updateCountFromList(List<MultiItemEntity> list) {
        int videoCount = 0;
        int total = list.size();
        if (total > 0) {
            for (MultiItemEntity item : list) {
                if (item.getItemType() == 1) {
                    videoCount++;
                }
            }
            setCountText(list.size() - videoCount);
        } else {
            setCountText(0);
        }
    }

    /**
     * Reads the static list as it stands when the load message arrives. With no items it only
     * switches to the empty view and never builds an adapter.
     */
    public final void refreshVideos() {
        if (ShortVideoCleanFragment.shortVideoItems.size() > 0) {
            setupAdapter();
            recomputeSelection(true);
            updateEmptyState(ShortVideoCleanFragment.shortVideoItems,true);
            updateCountFromList(ShortVideoCleanFragment.shortVideoItems);
        } else {
            updateEmptyState(ShortVideoCleanFragment.shortVideoItems,true);
        }
    }

    public final void scanVideosInBackground() {
        // The broadcast only asks the media scanner to start and does not wait for it, so the
        // message is sent right after the request, not after the scan ends.
        TaskExecutor.executeNormalTask("-VideoManagerShortNewVideoActivity3-getVideoData-182--", new Runnable() {
            @Override
            public void run() {
                sendSdcardScanFileBroadcast(ShortVideoActivity.this);//扫描sd
                Message msg = Message.obtain();
                msg.what = LOAD_COMPLETE_WHAT;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * A new adapter is built on each call over the shared static list, so adapter edits and list
     * edits act on the same data.
     */
    public final void setupAdapter() {
        adapter = new VideoListAdapter(this, ShortVideoCleanFragment.shortVideoItems);
        adapter.setChildListEventListener(this);
        // Plain items take one of 4 columns; entries matched in getSpanSize return getSpanCount()
        // and fill a whole row.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //分组标题与footer占满整行
                if (adapter.getItemViewType(position) == 1
                        || adapter.getItemViewType(position) == 819) {
                    return layoutManager.getSpanCount();
                }
                return 1;
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        // Expanding puts each group's children straight after it in the adapter data, which is the
        // layout deleteSelectedVideos uses for its i + j + 1 index.
        adapter.expandAll();
    }

    /**
     * Must run before any other method here, since every view field they use is assigned here.
     */
    public final void initViews() {
        setBackTitle("短视频瞅瞅详情");
        String color = AppPreferences.getInstance().getString("update_evenbus_main_theme_save", SpKeys.themeColor);
        RelativeLayout layout = findViewById(R.id.new_short_video_frly);
        LinearLayout frly = findViewById(R.id.filemanager_layoutid_document_key_title_7);
        // The stored theme string, or SpKeys.themeColor when none is saved, goes to
        // Color.parseColor, which throws IllegalArgumentException on a string it cannot parse.
        layout.setBackgroundColor(Color.parseColor(color));
        frly.setBackgroundColor(Color.parseColor(color));
        newBackLayout = findViewById(R.id.videomanager_layoutid_new_back_3);
        backLayout = findViewById(R.id.filemanager_layout_allfie_back_1);
        backImage = findViewById(R.id.videomanager_layoutid_new_back_img_3);
        countText = findViewById(R.id.videomanager_layoutid_new_num_3);
        collectText = findViewById(R.id.videomanager_layoutid_new_collect_3);
        emptyLayout = findViewById(R.id.videomanager_layoutid_new_empty_3);
        emptyText = findViewById(R.id.appmanager_layout_all_uninstall_text_empty_1);
        cleanButton = findViewById(R.id.appmanager_quick_clean_1);
        bottomButtonText = findViewById(R.id.appmanager_button_text_1);
        bottomLayout = findViewById(R.id.appmanager_buttom_button_1);
        loadingView = findViewById(R.id.videomanager_layoutid_new_loading_3);
        selectAllCheckBox = findViewById(R.id.filemanager_layoutid_music_all_checkbox_7);
        recyclerView = findViewById(R.id.videomanager_layoutid_new_recycerview_3);
        footerView = new View(this);
        int hei = DensityUtils.dip2px(this, 60);
        // A blank full-width spacer of 60 dp that updateBottomButton adds while the bottom bar
        // shows, so the last grid row can scroll clear of the bar.
        footerView.setLayoutParams(new AbsListView.LayoutParams(-1, hei));

        collectText.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        selectAllCheckBox.setOnClickListener(this);
        cleanButton.setOnClickListener(this);
    }

    /**
     * Zero or a negative size shows an empty label rather than "0".
     */
    public final void setCountText(int size) {
        if (size > 0) {
            countText.setText(size + "");
        } else {
            countText.setText("");
        }
    }

    /**
     * Acts only when the bar's visibility disagrees with the selection, so repeated calls with the
     * same sign of sizeSelected do not add the footer or replay the animation again.
     */
    public final void updateBottomButton(int sizeSelected) {
        //选中的大小为0 & 底部组件在显示时，隐藏它
        if (sizeSelected == 0 && bottomLayout.getVisibility() != View.GONE) {
            adapter.removeFooterView(footerView);
            if (outAnimation == null) {
                outAnimation = AnimationUtils.loadAnimation(Apoo00on.getInstance(), R.anim.videomanager_bottom_btn_out_3);
            }
            bottomLayout.startAnimation(outAnimation);
            // Hiding takes effect at once, while the out animation plays over it.
            bottomLayout.setVisibility(View.GONE);
        } else if (sizeSelected > 0 && bottomLayout.getVisibility() != View.VISIBLE) {
            //选中的大小大于0 & 底部组件在隐藏时，显示它
            adapter.addFooterView(footerView);
            // Animations are loaded once, through the application context, and reused on later
            // calls.
            if (inAnimation == null) {
                inAnimation = AnimationUtils.loadAnimation(Apoo00on.getInstance(), R.anim.videomanager_bottom_btn_in_3);
            }
            bottomLayout.startAnimation(inAnimation);
            // Showing is deferred: the bar becomes VISIBLE only when the in animation ends, so
            // until then its visibility still reads as not visible.
            inAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    bottomLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        // Runs in every case so the grid redraws after the footer is added or removed.
        adapter.notifyDataSetChanged();
    }

    /**
     * isPlaceholder picks the message: true (first load) shows the "no data" text, false (after
     * cleaning) shows the "cleaned all" text. A non-empty list only swaps back to the grid.
     */
    public final void updateEmptyState(List<MultiItemEntity> list,boolean isPlaceholder) {
        if (list.size() == 0) {
            bottomLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            if (isPlaceholder){
               emptyText.setText(getResources().getString(R.string.videomanager_nodata_3));
            }else {
                emptyText.setText(getResources().getString(R.string.videomanager_cleanall_3));
            }
            collectText.setVisibility(View.GONE);
            // The delayed task is only scheduled when a network is available.
            if (NetworkUtils.hasNetWork()) {
                postPlaceholderTask();
            }
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Walks only group headers (type 1) and their children, and counts a child as selected by its
     * own isChecked. checkAll controls whether the select-all box is synced from the result.
     */
    public final void recomputeSelection(boolean checkAll) {
        selectedVideos.clear();
        // Starts true and turns false on any unchecked child. It is only read when totalSize is
        // non-zero, so at least one child exists then.
        boolean allSelected = true;
        int selectySize = 0;
        long totalSize = 0;
        for (MultiItemEntity item : ShortVideoCleanFragment.shortVideoItems) {
            if (item.getItemType() != 1) {
                continue;
            }
            VideoMultiItem group = (VideoMultiItem) item;

            if (group.getSubItems() != null) {
                for (int j = 0; j < group.getSubItems().size(); j++) {
                    if (group.getSubItems().get(j).isChecked()) {//已选中
                        selectedVideos.add(group.getSubItem(j));
                        //选中数量
                        selectySize++;
                        // Sizes are summed as a long. Because the bottom bar is driven by this
                        // byte total, checked items that all have size 0 count as no selection.
                        totalSize = totalSize + group.getSubItems().get(j).getSize();
                    } else {
                        allSelected = false;
                    }
                }
            }
        }
        // Clamped before narrowing so a large total stays positive. Example: 3 GB = 3,221,225,472
        // bytes exceeds 2,147,483,647, so Integer.MAX_VALUE is passed and the bar still shows.
        updateBottomButton((int) Math.min(totalSize, Integer.MAX_VALUE));

        // In this branch the button is disabled and the label shows the idle text, which depends
        // on whether the collect toggle is in its cancel state.
        if (totalSize == 0) {
            hasSelection = false;
            selectAllCheckBox.setChecked(false);
            cleanButton.setEnabled(false);
            // Collect mode is detected by comparing the collect label's current text with the
            // cancel string, because no separate flag is kept for it.
            if (!StringUtils2.isEmpty(collectText.getText()) && collectText.getText().equals(getResources().getString(R.string.videomanager_collect_cancel_3))) {
                bottomButtonText.setText(getResources().getString(R.string.videomanager_to_collect_3));
            } else {
                bottomButtonText.setText(getResources().getString(R.string.videomanager_music_video_3));
            }
            // Only after a clean or export press has emptied the selection does the collect toggle
            // reset; plain unchecking leaves it alone.
            if (collectPending) {
                collectPending = false;
                collectText.setText(getResources().getString(R.string.videomanager_collect_3));
            }
        } else {
            hasSelection = true;
            // Called with false from the select-all click and after deletion, so the box keeps the
            // state the user just set.
            if (checkAll) {//全选逻辑
                if (allSelected) {
                    selectAllCheckBox.setChecked(true);//全选框选中
                } else {
                    selectAllCheckBox.setChecked(false);//全选框未选中
                }
            }
            cleanButton.setEnabled(true);
            // In collect mode the label is the collect prefix plus the count; otherwise it is the
            // clean text plus the formatted total size. onClick later tells the two apart by that
            // prefix.
            if (!StringUtils2.isEmpty(collectText.getText()) && collectText.getText().equals(getResources().getString(R.string.videomanager_collect_cancel_3))) {
                bottomButtonText.setText(getResources().getString(R.string.videomanager_to_collect_3) + selectySize + "个");
            } else {
                bottomButtonText.setText(getResources().getString(R.string.appmanager_dialog_clean_1) + " " + DeviceUtils2.formetFileSize(totalSize, false));
            }
        }
    }

    /**
     * The dialog is built once and reused. Title, save path, hidden buttons and touch-outside
     * behaviour are set only on creation, and later calls just reset the content text before
     * showing it.
     */
    public final void showSaveDialog(List<VideoItem> musicItems, boolean once) {
        if (saveProgressDialog == null) {
            saveProgressDialog = new SaveProgressDialog(this, new SaveProgressDialog.SaveProgressCallback() {
                @Override
                public void cancel() {
                    saveProgressDialog.dismiss();
                }

                @Override
                public void dialogDoFinish(boolean isAll) {
                    // When the export finishes, refreshCleanState runs. That removes the
                    // still-checked videos from the list and deletes their files.
                    refreshCleanState();
                }
            });
            saveProgressDialog.setDialogTitle(getString(R.string.videomanager_short_video_txt_3));
            saveProgressDialog.setSavePath("/ai/com.health.aimanager/video");
            saveProgressDialog.setDialogContent("正在导出短视频,请稍等...");
            saveProgressDialog.setBtnShow(false);
            saveProgressDialog.setCanceledOnTouchOutside(false);
        } else {
            saveProgressDialog.setDialogContent("正在导出短视频,请稍等...");
        }
        saveProgressDialog.show(musicItems, once);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
    }

    /**
     * Removes checked children from their groups, and from the adapter data when the group is
     * expanded, and drops fully checked groups. It then deletes each removed child's file. Sizes
     * on the group are reduced before the child is removed.
     */
    public final void deleteSelectedVideos() {
        checkedItems.clear();
        for (int i = 0; i < ShortVideoCleanFragment.shortVideoItems.size(); i++) {
            if (ShortVideoCleanFragment.shortVideoItems.get(i) instanceof VideoMultiItem) {
                VideoMultiItem group = (VideoMultiItem) ShortVideoCleanFragment.shortVideoItems.get(i);
                if (group.getSubItems() != null) {
                    for (int j = 0; j < group.getSubItems().size(); j++) {
                        //视频自己的选中状态isChecked,视频父类状态为是否全选来着。
                        if (group.getSubItems().get(j).isChecked()) {
                            checkedItems.add(group.getSubItems().get(j));
                            // Example: a 500 MB group with a checked 200 MB child drops to 300 MB,
                            // and its selected size falls by the same 200 MB.
                            group.setSize(group.getSize() - group.getSubItems().get(j).getSize());
                            group.setSelectSize(group.getSelectSize() - group.getSubItems().get(j).getSize());
                            // 顺序一致，删除当前
                            group.removeSubItem(j);

                            if (group.isExpanded()) {
                                try {
                                    // i 2(group)  j 0(child) 2+0+1
                                    adapter.getData().remove(i + j + 1);
                                } catch (Exception e) {
                                }
                            }
                            //删除当前，指针不动
                            j--;
                        }
                    }
                }

                // group.isChecked marks a fully selected group. Its children are already gone by
                // now, so the header itself is removed.
                if (group.isChecked()) {
                    ShortVideoCleanFragment.shortVideoItems.remove(i);
                    //list size已经变化,移除当前 -1 与原先的+1 刚好抵消保证结构链条不乱
                    i--;
                }
            }
        }

        // The stored total is reduced for every removed item before the existence check, so it
        // shrinks even when the file is missing or the delete fails.
        if (checkedItems != null && checkedItems.size() > 0) {//删除文件
            for (int j = 0; j < checkedItems.size(); j++) {
                try {
                    //扣减记录的短视频总大小
                    PreferenceStore.getInstance().putLong("clean_video_total_size", PreferenceStore.getInstance().getLong("clean_video_total_size") - checkedItems.get(j).getSize());
                    //Androd 11适配
                    if (SafUtils.aboveAndroid11()) {
                        // On Android 11 and above, existence is checked through CompatFile instead
                        // of java.io.File, and only existing files are passed on for deletion.
                        if (new CompatFile(checkedItems.get(j).getUrl(), DeviceUtils2.getContext()).exists()) {
                            deleteOnSdCardOrOnPhone(checkedItems.get(j));
                        }
                    } else {
                        File file = new File(checkedItems.get(j).getUrl());
                        if (file.exists()) {
                            deleteOnSdCardOrOnPhone(checkedItems.get(j));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //uri不为空代表进行过目录授权,清理成功Toast提示
                if (!TextUtils.isEmpty(PreferenceStore.getInstance().getString("clean_sd_uri"))) {
                    // This sits inside the per-item loop, so the toast is shown once per removed
                    // item whenever a tree URI is stored.
                    Toast.makeText(this, "释放内存" + DeviceUtils2.formetFileSize(CleanVideoActivity.startTime, false) + "，成功删除" + checkedItems.size() + "个文件", Toast.LENGTH_SHORT).show();
                }

            }
        }
        // Refreshes the grid after both the list edits and the adapter-data removals.
        adapter.notifyDataSetChanged();
    }


    //修改全选,父选中，child全部选中
    @Override
    public void checkNotify() {
        // Passes true so the select-all box follows the new child states, then posts the same
        // "notify_video" event other actions use.
        recomputeSelection(true);
        EventBus.getDefault().post("notify_video");
    }

    /**
     * A path containing "sdcard1" goes through the stored document-tree URI. Any other path is
     * deleted directly and then reported to the media scanner.
     */
    public void deleteOnSdCardOrOnPhone(VideoItem videoItem) {
        if (videoItem != null) {
            if (videoItem.getUrl().contains("sdcard1")) {
                String uriString = PreferenceStore.getInstance().getString("clean_sd_uri");
                if (!TextUtils.isEmpty(uriString)) {
                    Uri uri = Uri.parse(uriString);
                    // Only a failed delete is reported; success is silent here.
                    if (!DocumentDeleter.deleteFiles(new File(videoItem.getUrl()), uri, ShortVideoActivity.this)) {
                        Toast.makeText(this, getString(R.string.appmanager_delete_false_1), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    //界面提示
                    if (twoButtonDialog == null) {
                        // Built once with a listener that shows a ToastWindow and opens the system
                        // folder picker with request code 1. The dialog is then reused on later
                        // misses.
                        twoButtonDialog = new TwoButtonDialog(this, new TwoButtonDialog.TwoButtonListener() {
                            @Override
                            public void cancel() {

                            }

                            @Override
                            public void sure() {
                                toastWindow = new ToastWindow();
                                toastWindow.show();
                                try {
                                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                                    intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
                                    startActivityForResult(intent, 1);
                                } catch (Exception ex) {
                                }
                                twoButtonDialog.dismiss();
                            }
                        });
                        twoButtonDialog.setDialogTitle(getString(R.string.appmanager_delete_false_1));
                        twoButtonDialog.setDialogContent(getString(R.string.appmanager_sd_delete_content_1));
                        twoButtonDialog.setBtnSureText(getString(R.string.appmanager_go_open_1));
                        twoButtonDialog.setCanceledOnTouchOutside(true);
                    }
                    // Guarded so several SD-card items in one clean pass show the prompt only
                    // once, not stacked.
                    if (twoButtonDialog != null && !twoButtonDialog.isShowing()) {
                        twoButtonDialog.show();
                    }
                }
            } else {
                // The media scanner broadcast after deletion lets the media store drop the file's
                // entry.
                FileCleaner.deleteAllForAndroid11(videoItem.getUrl(), true);
                // 通知媒体库更新
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + videoItem.getUrl())));
            }
        }
    }

    @Override
    public void doSomeThingBeforeSetContentView() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.videomanager_activity_new_short_video_3;
    }

    @Override
    public void initData() {
        // Relies on loadingView and handler having been set by initView; the loading view is
        // hidden again in handleLoadMessage.
        loadingView.showLoadingView();
        scanVideosInBackground();
    }

    @Override
    public void initView() {
        // The handler is created before initViews and before any scan, so the scan task always has
        // a handler to post to.
        handler = new ShortVideoHandler(this);
        initViews();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.videomanager_layoutid_new_collect_3://新收藏
                // When nothing is selected and the label is in its default state, the toggle is
                // refused with a hint. Otherwise the label flips between its two texts.
                if (!hasSelection && !StringUtils2.isEmpty(collectText.getText()) && collectText.getText().equals(getResources().getString(R.string.videomanager_collect_3))) {
                    ToastUtils2.show("请勾选需要收藏的文件", 500);
                    return;
                } else if (!StringUtils2.isEmpty(collectText.getText()) && collectText.getText().equals(getResources().getString(R.string.videomanager_collect_3))) {
                    collectText.setText(getResources().getString(R.string.videomanager_collect_cancel_3));
                } else if (!StringUtils2.isEmpty(collectText.getText()) && collectText.getText().equals(getResources().getString(R.string.videomanager_collect_cancel_3))) {
                    collectText.setText(getResources().getString(R.string.videomanager_collect_3));
                }
                // Re-run so the bottom button label switches between clean and collect wording for
                // the new mode.
                recomputeSelection(false);
                break;

            case R.id.filemanager_layout_allfie_back_1://返回
                finish();
                break;

            case R.id.filemanager_layoutid_music_all_checkbox_7://全选

                // The checkbox has already toggled when onClick runs, so isChecked gives the state
                // to apply to every item.
                adapter.checkALl(selectAllCheckBox.isChecked());
                recomputeSelection(false);
                EventBus.getDefault().post("notify_video");
                break;

            case R.id.appmanager_quick_clean_1://删除或收藏
                // Set before either branch, so the next recompute that finds nothing selected
                // resets the collect toggle, whether the user exported or deleted.
                collectPending = true;
                // The action is chosen by whether the bottom label contains the collect prefix
                // that recomputeSelection writes in collect mode.
                if (!StringUtils2.isEmpty(bottomButtonText.getText()) && bottomButtonText.getText().toString().contains(getResources().getString(R.string.videomanager_to_collect_3))) {
                    showSaveDialog(selectedVideos, true);
                } else {
                    refreshCleanState();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (bottomLayout != null) {
            // Stops a running bar animation before teardown, so the end listener that sets the
            // bar's visibility does not fire on a destroyed screen.
            bottomLayout.clearAnimation();
        }
        super.onDestroy();
    }


    //传入一个空的bundle对象
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The framework writes into a fresh Bundle that is then discarded, so the outState the
        // system keeps receives nothing from the superclass.
        super.onSaveInstanceState(new Bundle());
    }

    public void sendSdcardScanFileBroadcast(Context context) {//扫描sd卡
        Intent mIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Points the scan request at the root of external storage rather than at one file.
        mIntent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory().getAbsolutePath()));
        context.sendBroadcast(mIntent);
    }
}
