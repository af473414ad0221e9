/*
 * Shows the downloaded videos found by a background media scan, and lets the user sort them,
 * select them and delete the selected ones. initView creates messageHandler, registers with
 * EventBus and binds the views; initData then creates the adapter over videoList and starts
 * loadVideoData. Scan results arrive in onEvent and are passed through MessageHandler to
 * handleScanMessage, which appends each item and, once the finish marker arrives, builds the sort
 * popup and sorts newest first. updateSelectionState is the one place that syncs the empty layout,
 * the count text, the clean button and the select-all checkbox with the adapter. Deletion goes
 * from the clean button through DeleteConfirmDialog to deleteSelectedFiles, while paths on
 * "sdcard1" go through a stored document-tree URI that onActivityResult saves after the user
 * grants it.
 */
package com.health.aimanager.manager.videomanager;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.mainmanager.fragment.MainManagerBaseFragment;
import com.health.aimanager.manager.videomanager.VideoScanner.MusicInfo;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.clean.ui2.ClassifyPopupWindow;
import app.clean.ui2.ToastWindow;

import app.adapter.VideoListAdapter;

import app.stat.AnalyticsTracker;

import app.util2.DeviceUtils2;
import app.util2.DocumentDeleter;
import app.util2.FileCleaner;
import app.util2.PreferenceStore;
import app.util2.StringUtils2;
import app.util2.TaskExecutor;
import app.util2.ViewClickBinder;

import dialog.TwoButtonDialog;

/**
 * One instance serves as the click listener for its own views, as the adapter's selection callback
 * target and as a TwoButtonDialog listener; sure() and cancel() here are that dialog interface's
 * callbacks.
 */
public class VideoDownloadFragment extends MainManagerBaseFragment implements
        View.OnClickListener, VideoListAdapter.ChildListEventListener, TwoButtonDialog.TwoButtonListener {
    /**
     * Created on the first press of the clean button and reused afterwards, so its callbacks are
     * bound only once.
     */
    private DeleteConfirmDialog deleteDialog;
    /**
     * Static, and holding the fragment only weakly, so a queued message does not keep a destroyed
     * fragment alive; a message that arrives after the fragment is collected is dropped.
     */
    public static class MessageHandler extends Handler{
        private WeakReference<VideoDownloadFragment> activityRef;
        public MessageHandler(VideoDownloadFragment activity){
            super();
            activityRef = new WeakReference<VideoDownloadFragment>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            // A null reference means the fragment is gone, so the message is ignored rather than
            // delivered.
            if(activityRef == null || activityRef.get() == null ){
                return;
            }
            activityRef.get().handleScanMessage(msg);
        }

    }
    /**
     * Created in initView with no explicit Looper, so messages are handled on the thread that ran
     * initView.
     */
    private MessageHandler messageHandler;
    private CheckBox selectAllCheckBox;//选择全部的CheckBox
    private Button quickCleanButton;//清理按钮
    private RelativeLayout musicAllLayout,cleanAllLayout, bottomButtonLayout,  emptyLayout;
    private TextView selectedCountText;
    private TextView cleanButtonText;//垃圾清理大小
    private ListView listView;
    private boolean contentViewCreated;
    private boolean dataLoaded = false;
    private VideoListAdapter videoAdapter;
    /**
     * Backing list for the adapter built in initData. It is changed in place by scanning, sorting
     * and deleting, and each change is followed by notifyDataSetChanged.
     */
    private List<MusicInfo> videoList = new ArrayList<MusicInfo>();

    private TextView selectConditionText;  // 选择排序选项文本
    private ImageView selectImage;//向下的图标
    private ClassifyPopupWindow sortPopup;//排序弹出窗
    private String selectedSortOption;//选择过的排序选项

    /**
     * Buckets used only by the "by source" option of the sort popup. They are reallocated on every
     * use, so nothing carries over between groupings.
     */
    private List<MusicInfo> qihooVideos, qiyiVideos, baofengVideos, letvVideos,tencentVideos,tudouVideos,xunleiVideos,youkuVideos,baiduVideos,mangguoVideos,bilibiliVideos,hanjuVideos,otherVideos;//360视频,爱奇艺视频,暴风影音,乐视视频,腾讯视频,优酷视频等
    /**
     * These codes only select a branch in changeSortList's comparator, so they just need to be
     * distinct from each other.
     */
    private final int durationDescSort = 5;//按文件时长从长到短排序
    private final int durationAscSort = 6;//按文件时长从短到长排序
    private final int updateTimeAscSort = 7;//按文件修改时间从远到近排序
    private final int updateTimeDescSort = 9;//按文件修改时间从晚到早排序
    private final int fromTypeSort = 8;//按文件来源排序
    /**
     * Holds the last option chosen in the popup. prepareSortAndRefresh sorts with
     * updateTimeDescSort directly and does not read this field.
     */
    private int sortType = updateTimeAscSort;
    /**
     * Labels shown in the sort popup. The popup's click listener indexes this list by the clicked
     * position.
     */
    private ArrayList<String> sortOptions = new ArrayList<String>(); //排序列表集合


    private TwoButtonDialog sdCardDialog;
    private TwoButtonDialog.TwoButtonListener sdCardDialogListener;
    private ToastWindow progressDialog;

    /**
     * The two message codes: one carries a single MusicInfo in msg.obj, the other signals the end
     * of the scan.
     */
    private final int msgAddItem = 10;
    private final int msgScanDone = 11;
    /**
     * EventBus delivers VideoScanner results, possibly off the main thread. Each item is forwarded
     * through the handler so that videoList and the adapter are only touched on the thread that
     * owns messageHandler.
     */
    public void onEvent(MusicInfo msgObj){
        // Only two album markers are acted on: a download item is queued for adding, and the
        // finish marker queues the scan-done message. Any other event is ignored.
        if(msgObj!=null && MusicInfo.typeDownload.equals(msgObj.getAlbum())){
            Message msg = messageHandler.obtainMessage();
            msg.obj = msgObj;
            msg.what = msgAddItem;
            messageHandler.sendMessage(msg);
        }
        if(msgObj!=null && MusicInfo.typeDownloadFinish.equals(msgObj.getAlbum())){
            messageHandler.sendEmptyMessage(msgScanDone);
        }
    }
    /**
     * Runs on the handler's thread. It relies on videoAdapter having been created by initData
     * before any scan result arrives.
     */
    private void handleScanMessage(android.os.Message msg) {
        // Drops late results once the hosting activity is gone or finishing, because the code
        // below touches views and resources.
        if(getActivity()==null||getActivity().isFinishing()){
            return;
        }
        switch (msg.what) {
            case msgAddItem:
                // Items are shown in arrival order until the scan-done message triggers the first
                // sort.
                videoList.add((MusicInfo) msg.obj);
                videoAdapter.notifyDataSetChanged();
                break;
            case msgScanDone:
                // Setting this flag is what enables the sort label and arrow in onClick; the popup
                // they open is created in prepareSortAndRefresh.
                scanFinished = true;
                prepareSortAndRefresh();
                break;
        }
    }

    private boolean scanFinished=false;
    @Override
    public int getContentViewId() {
        // Marks that the layout id has been requested; the base fragment is expected to inflate
        // it.
        contentViewCreated = true;
        return R.layout.videomanager_fragment_download_video_3;
    }

    /**
     * Intentionally empty: loading starts from initData instead.
     */
    @Override
    public void lazyLoad() {

    }
    /**
     * 控制界面元素的显示
     */
    private void updateSelectionState(boolean syncCheckBox) {
        // syncCheckBox is false when the select-all checkbox itself caused the change, so its
        // state is left alone; true recomputes it from the counts.
        if (videoAdapter == null) return;
        // 判断是否显示空的提示布局
        if (videoList.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            musicAllLayout.setVisibility(View.GONE);
            bottomButtonLayout.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            musicAllLayout.setVisibility(View.GONE);
            bottomButtonLayout.setVisibility(View.GONE);
        }
        int checkedSize = videoAdapter.getCheckedCount();
        // For example, 3 checked out of 5 rows shows "3/5".
        selectedCountText.setText(checkedSize + "/" + videoAdapter.getCount());

        long totalCleanSize = videoAdapter.getCurrentTotalCleanSize();
        // The clean button follows the total selected size, not the checked count, so checked
        // items whose sizes add up to zero still leave it disabled.
        if (totalCleanSize == 0) {
            // When syncing, a zero total always clears select-all.
            if (syncCheckBox) {
                selectAllCheckBox.setChecked(false);
            }
            quickCleanButton.setEnabled(false);
            cleanButtonText.setText(getResources().getString(R.string.videomanager_music_video_3));
        } else {
            if (syncCheckBox) {
                // Select-all is shown checked only when every row in videoList is checked; for
                // example, 4 of 5 leaves it cleared.
                if (checkedSize == videoList.size()) {
                    selectAllCheckBox.setChecked(true);
                } else {
                    selectAllCheckBox.setChecked(false);
                }
            }
            quickCleanButton.setEnabled(true);
            cleanButtonText
                    .setText(getResources().getString(R.string.appmanager_dialog_clean_1) + " "
                            + DeviceUtils2.formetFileSize(totalCleanSize, false));
        }
    }

    /**
     * 获取视频数据
     */
    private void loadVideoData() {
        // Scanning runs on a worker task, and its results come back only through onEvent, never as
        // a return value.
        TaskExecutor.executeNormalTask("-VideoManagerDownloadVideoFragment03MainManager-getVideoData-199--", new Runnable() {

            @Override
            public void run() {
                // The broadcast asks the system to rescan external storage before the content
                // resolver is queried. The query runs on a background task and reports results
                // through EventBus.
                // getActivity() is read on the background thread. If the fragment is detached
                // before the task runs, it returns null and the scan is skipped.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                sendSdcardScanFileBroadcast(activity);
                ContentResolver resolver;
                resolver = activity.getContentResolver();
                VideoScanner mediaScanner = new VideoScanner(1);
                mediaScanner.getMusicOrVideoList(true, false, 2,resolver);

            }
        });
    }
    /**
     * The popup is built once, with the current option highlighted. Choosing a label maps it to a
     * sort: the three resource labels and the literal newest-first label re-sort through
     * changeSortList, and the source label groups the list instead.
     */
    private void showSortPopup(List<String> options) {
        sortPopup = new ClassifyPopupWindow(getActivity(), options,selectedSortOption,selectConditionText);
        sortPopup.setOnPopupWindowClickListener(new ClassifyPopupWindow.OnClassifyListener() {  //排序列表点击效果
            @Override
            public void onPopupWindowDismissListener() {
                selectImage.setImageDrawable(getResources().getDrawable(R.drawable.appmanager_wxclean_down_1));
                backgroundAlpha(getActivity(), 1.0f);
            }
            @Override
            public void onItemClickListener(int position) {
                // The index comes from the popup, so it must stay within the sortOptions list
                // passed to it.
                Toast.makeText(getActivity(), sortOptions.get(position), Toast.LENGTH_SHORT).show();
                selectImage.setImageDrawable(getResources().getDrawable(R.drawable.appmanager_wxclean_down_1));
                selectedSortOption = sortOptions.get(position);
                selectConditionText.setText(selectedSortOption);
                sortPopup.changeSeleteItem(selectedSortOption);
                // Labels are matched by their text, so a different localized string would match
                // none of the branches and leave the order unchanged.
                if (selectedSortOption.equals(getResources().getString(R.string.videomanager_long_to_short_3))) {
                    sortType = durationDescSort;
                    changeSortList(sortType);
                }else if(selectedSortOption.equals(getResources().getString(R.string.videomanager_short_to_long_3))){
                    sortType = durationAscSort;
                    changeSortList(sortType);
                }else if(selectedSortOption.equals(getResources().getString(R.string.videomanager_far_to_near_3))){
                    sortType = updateTimeAscSort;
                    changeSortList(sortType);
                }else if(selectedSortOption.equals("时间由近到远")){
                    sortType = updateTimeDescSort;
                    changeSortList(sortType);
                }else if(selectedSortOption.equals(getResources().getString(R.string.videomanager_video_from_3))){
                    // Grouping by source does not change sortType. It splits the current list into
                    // buckets and keeps the existing order within each bucket.
                    qihooVideos = new ArrayList<MusicInfo>();
                    qiyiVideos = new ArrayList<MusicInfo>();
                    baofengVideos = new ArrayList<MusicInfo>();
                    letvVideos = new ArrayList<MusicInfo>();
                    tencentVideos = new ArrayList<MusicInfo>();
                    tudouVideos = new ArrayList<MusicInfo>();
                    xunleiVideos = new ArrayList<MusicInfo>();
                    youkuVideos = new ArrayList<MusicInfo>();
                    baiduVideos = new ArrayList<MusicInfo>();
                    mangguoVideos = new ArrayList<MusicInfo>();
                    bilibiliVideos = new ArrayList<MusicInfo>();
                    hanjuVideos = new ArrayList<MusicInfo>();
                    otherVideos = new ArrayList<MusicInfo>();
                    // Each item goes to the first label its source equals. An empty or unmatched
                    // source goes to otherVideos. For example, sources [tencent, none, 360] become
                    // [360, tencent, none] after the concatenation below.
                    for (MusicInfo music : videoList) {
                        if (!StringUtils2.isEmpty(music.getFromSoure()) && music.getFromSoure().equals(getResources().getString(R.string.videomanager_360video_3))) {
                            qihooVideos.add(music);
                        }else if(!StringUtils2.isEmpty(music.getFromSoure()) && music.getFromSoure().equals(getResources().getString(R.string.videomanager_qiyivideo_3))){
                            qiyiVideos.add(music);
                        }else if(!StringUtils2.isEmpty(music.getFromSoure()) && music.getFromSoure().equals(getResources().getString(R.string.videomanager_baofeng_3))){
                            baofengVideos.add(music);
                        }else if(!StringUtils2.isEmpty(music.getFromSoure()) && music.getFromSoure().equals(getResources().getString(R.string.videomanager_letv_download_3))) {
                            letvVideos.add(music);
                        } else if(!StringUtils2.isEmpty(music.getFromSoure()) && music.getFromSoure().equals(getResources().getString(R.string.videomanager_tencent_3))) {
                            tencentVideos.add(music);
                        } else if(!StringUtils2.isEmpty(music.getFromSoure()) && music.getFromSoure().equals(getResources().getString(R.string.videomanager_tudou_3))) {
                            tudouVideos.add(music);
                        } else if(!StringUtils2.isEmpty(music.getFromSoure()) && music.getFromSoure().equals(getResources().getString(R.string.videomanager_xunlei_3))) {
                            xunleiVideos.add(music);
                        } else if(!StringUtils2.isEmpty(music.getFromSoure()) && music.getFromSoure().equals(getResources().getString(R.string.videomanager_youku_3))) {
                            youkuVideos.add(music);
                        } else if(!StringUtils2.isEmpty(music.getFromSoure()) && music.getFromSoure().equals(getResources().getString(R.string.videomanager_baidu_3))) {
                            baiduVideos.add(music);
                        } else if(!StringUtils2.isEmpty(music.getFromSoure()) && music.getFromSoure().equals(getResources().getString(R.string.videomanager_manguguotv_3))) {
                            mangguoVideos.add(music);
                        } else if(!StringUtils2.isEmpty(music.getFromSoure()) && music.getFromSoure().equals(getResources().getString(R.string.videomanager_bilibili_3))) {
                            bilibiliVideos.add(music);
                        } else if(!StringUtils2.isEmpty(music.getFromSoure()) && music.getFromSoure().equals(getResources().getString(R.string.videomanager_hanjutv_3))) {
                            hanjuVideos.add(music);
                        }else {
                            otherVideos.add(music);
                        }
                    }
                    // Refilling the same list object keeps the adapter pointed at it. The bucket
                    // order below fixes the order of the groups.
                    videoList.clear();
                    videoList.addAll(qihooVideos);
                    videoList.addAll(qiyiVideos);
                    videoList.addAll(baofengVideos);
                    videoList.addAll(letvVideos);
                    videoList.addAll(tencentVideos);
                    videoList.addAll(tudouVideos);
                    videoList.addAll(xunleiVideos);
                    videoList.addAll(youkuVideos);
                    videoList.addAll(baiduVideos);
                    videoList.addAll(mangguoVideos);
                    videoList.addAll(bilibiliVideos);
                    videoList.addAll(hanjuVideos);
                    videoList.addAll(otherVideos);
                    if (videoAdapter != null) {
                        videoAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }
    /**
     * Runs once per finished scan. The popup and its single newest-first option are created only
     * the first time, so later scans reuse the existing popup.
     */
    private void prepareSortAndRefresh(){
        if(sortPopup==null){
            sortOptions.clear();
            sortOptions.add("时间由近到远");
            // The label shown and the option remembered are both the last entry, which is the only
            // one added.
            selectConditionText.setText(sortOptions.get(sortOptions.size() - 1));
            selectedSortOption = sortOptions.get(sortOptions.size() - 1);
            showSortPopup(sortOptions);
        }
        // The list is always sorted newest first after a scan. updateSelectionState(true) then
        // syncs select-all, because nothing has been toggled by the user yet.
        changeSortList(updateTimeDescSort);
        updateSelectionState(true);
    }
    private void bindClickListeners() {
        // Registers this fragment as the click handler; onClick tells the views apart by their
        // ids.
        ViewClickBinder.setOnClickListener(this, quickCleanButton,selectConditionText,selectAllCheckBox,selectAllCheckBox,selectImage);
    }

    @Override
    public void initData() {
        // videoList is handed to the adapter here, which is why later code mutates that list and
        // then calls notifyDataSetChanged.
        videoAdapter = new VideoListAdapter(getActivity(), videoList,false);
        listView.setAdapter(videoAdapter);
        videoAdapter.setChildListEventListener(this);
        loadVideoData();
    }

    /**
     * Asks the system media scanner to rescan the root of external storage, so recently downloaded
     * files show up in the content resolver query.
     */
    public void sendSdcardScanFileBroadcast(Context mContext) {
        Intent mscanintent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mscanintent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory().getAbsolutePath()));
        mContext.sendBroadcast(mscanintent);
    }
    @Override
    public void initView() {
        // The handler and the EventBus registration must exist before loadVideoData posts results.
        // onDestroy removes the registration.
        messageHandler = new MessageHandler(this);
        EventBus.getDefault().register(this);
        listView = (ListView) obtainView(R.id.videomanager_layoutid_fragment_listview_3);
        musicAllLayout = (RelativeLayout) obtainView(R.id.filemanager_layoutid_music_all_7);
        emptyLayout = (RelativeLayout) obtainView(R.id.appmanager_big_empty_1);
        bottomButtonLayout = (RelativeLayout) obtainView(R.id.appmanager_buttom_button_1);


        selectedCountText = (TextView) obtainView(R.id.filemanager_layoutid_music_all_select_7);

        selectConditionText = (TextView) obtainView(R.id.appmanager_select_condition_textview_1);

        quickCleanButton = (Button) obtainView(R.id.appmanager_quick_clean_1);
        quickCleanButton.setEnabled(false);
        selectImage = (ImageView) obtainView(R.id.appmanager_select_image_1);
        cleanButtonText = (TextView) obtainView(R.id.appmanager_button_text_1);
        cleanButtonText.setText(getResources().getString(R.string.videomanager_music_video_3));
        cleanAllLayout = (RelativeLayout) obtainView(R.id.videomanager_layoutid_fragment_cleanall_3);
        selectAllCheckBox = (CheckBox) obtainView(R.id.filemanager_layoutid_music_all_checkbox_7);
        bindClickListeners();
    }


    /**
     * The sortType parameter hides the field of the same name, so each call sorts by the code
     * passed in. Any exception from sorting is caught and dropped, and the adapter is then not
     * notified.
     */
    private void changeSortList(final int sortType) {
        try {
            // A negative result puts lhs first. For example, with durationDescSort, lhs 120 and
            // rhs 60 gives -1, so the longer video comes first.
            Collections.sort(videoList, new Comparator<MusicInfo>() {
                @Override
                public int compare(MusicInfo lhs, MusicInfo rhs) {
                    if (sortType == durationDescSort) { // 按时长从长到短排序
                        if (lhs.getDuration() < rhs.getDuration()) {
                            return 1;
                        } else if (lhs.getDuration() == rhs.getDuration()) {
                            return 0;
                        }else {
                            return -1;
                        }
                    }else if(sortType == durationAscSort){//按时长从短到长排序
                        if (lhs.getDuration() > rhs.getDuration()) {
                            return 1;
                        } else if (lhs.getDuration() == rhs.getDuration()) {
                            return 0;
                        }else {
                            return -1;
                        }
                    }else if(sortType == updateTimeAscSort){//按文件日期修改从远到近排序
                        // Ascending by modification time: an older lhs returns -1 and comes first.
                        if (lhs.getUpdateTime() > rhs.getUpdateTime()) {
                            return 1;
                        } else if (lhs.getUpdateTime() == rhs.getUpdateTime()) {
                            return 0;
                        } else
                            return -1;
                    }else if(sortType == updateTimeDescSort){//按文件日期修改从晚到早排序
                        // Descending by modification time: for example, lhs 100 and rhs 200
                        // returns 1, so the newer rhs comes first.
                        if (lhs.getUpdateTime() < rhs.getUpdateTime()) {
                            return 1;
                        } else if (lhs.getUpdateTime() == rhs.getUpdateTime()) {
                            return 0;
                        } else
                            return -1;
                    }else if(sortType == fromTypeSort){//按文件来源排序
                        // For source type, a smaller lhs goes after rhs. A larger lhs falls
                        // through to the final return -1.
                        if (lhs.getFromType() < rhs.getFromType()) {
                            return 1;
                        } else if (lhs.getFromType() == rhs.getFromType()) {
                            return 0;
                        }
                    }
                    // Reached by any sortType not handled above, and by the source branch when
                    // lhs.getFromType() is larger.
                    return -1;
                }
            });
            if (videoAdapter != null) {
                videoAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }
    /**
     * 背景变暗
     * @param bgAlpha 0.0-1.0
     */
    public void backgroundAlpha(Activity context, float bgAlpha)
    {
        // Changes the alpha of the whole activity window; 1.0f is fully opaque.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().setAttributes(lp);
    }
    /**
     * 点击事件的处理
     */
    @Override
    public void onClick(View view) {
        // The ids handled here cover the clean button, the sort label and arrow, the select-all
        // checkbox and the clean-all layout.
        switch (view.getId()) {
            case R.id.appmanager_quick_clean_1:
                // Nothing is checked, so a toast is shown and the delete dialog is not opened.
                if (videoAdapter.getCheckedCount() == 0) {
                    Toast.makeText(getActivity(), getString(R.string.appmanager_choose_needs_clean_1)+getString(R.string.videomanager_big_text_video_3), Toast.LENGTH_SHORT).show();
                    break;
                }
                showDeleteDialog();
                break;
            case R.id.appmanager_select_condition_textview_1:
            case R.id.appmanager_select_image_1:
                // The popup is created only when the scan finishes, so clicks before then are
                // ignored. This also keeps sortPopup from being null below.
                if(scanFinished){
                    if (!sortPopup.isShowing()) {
                        backgroundAlpha(getActivity(), 1.0f);
                        // The arrow image points up while the popup is open. The popup's dismiss
                        // callback switches it back down.
                        selectImage.setImageDrawable(getResources().getDrawable(R.drawable.appmanager_wxclean_up_1));
                        sortPopup.showAsDropDown(selectConditionText);
                    } else {
                        selectImage.setImageDrawable(getResources().getDrawable(R.drawable.appmanager_wxclean_down_1));
                        sortPopup.dismiss();
                    }
                }

                break;
            case R.id.videomanager_layoutid_fragment_cleanall_3:
            case R.id.filemanager_layoutid_music_all_checkbox_7:
                // The checkbox has already toggled when the click arrives, so isChecked() gives
                // the new state.
                if (selectAllCheckBox.isChecked()) {
                    quickCleanButton.setEnabled(true);
                } else {
                    quickCleanButton.setEnabled(false);
                }
                // Applies the new state to every row, then refreshes without syncing so the user's
                // choice on the checkbox is not overwritten.
                videoAdapter.checkALl(selectAllCheckBox.isChecked());
                updateSelectionState(false);
                break;
        }
    }

    private void showDeleteDialog() {
        // Built on first use. Later calls only reset the content text before showing.
        if (deleteDialog == null) {
            deleteDialog = new DeleteConfirmDialog(getActivity(), new DeleteConfirmDialog.ConfirmCallback() {
                @Override
                public void cancel() {
                    deleteDialog.dismiss();
                }

                @Override
                public void sure() {
                    deleteDialog.dismiss();
                    // The dialog is dismissed first, then deletion runs synchronously on the
                    // calling thread.
                    deleteSelectedFiles();
                }
            });
            deleteDialog.setDialogTitle(getString(R.string.videomanager_areok_3));
            deleteDialog.setDialogContent(getString(R.string.videomanager_file_delete_confirm_3));
            deleteDialog.setBtnSureText(getActivity().getString(R.string.appmanager_delete_1));
            deleteDialog.setCanceledOnTouchOutside(true);
        } else {
            deleteDialog.setDialogContent(getString(R.string.videomanager_file_delete_confirm_3));
        }
        deleteDialog.show();
    }
    /**
     * Deletes the file behind each checked row and removes that row from videoList. A toast
     * reports the freed size and count, then the UI is resynced.
     */
    private void deleteSelectedFiles() {
        if (videoAdapter.getCheckedCount() > 0) {
            long size = 0;
            int result=0;
            // Each removal is followed by i-- so the row that shifts into slot i is not skipped.
            // For example, with [A checked, B checked], removing A at i=0 brings B to index 0, and
            // the loop checks index 0 again.
            for (int i = 0; i < videoList.size(); i++) {
                if (videoList.get(i).isChecked()) {
                    try {
                        File file = new File(videoList.get(i).getUrl());
                        // For a directory item, result and size grow once for each regular file
                        // found inside. The row is removed even when the directory is empty or
                        // cannot be listed.
                        if (file.exists() && file.isDirectory()) {
                            File[] files = file.listFiles();
                            if (files != null) {
                                for(File f: files){
                                    if(!f.isDirectory()&&f.exists()){
                                        FileCleaner.deleteAllForAndroid11(videoList.get(i).getUrl(),false);
                                        result++;
                                        size += videoList.get(i).getSize();
                                    }
                                }
                            }
                            videoList.remove(i);
                            i--;
                        } else {
                            // A checked row whose path no longer exists is neither counted nor
                            // removed, so it stays in the list and stays checked.
                            if (file.exists()) {
                                FileCleaner.deleteAllForAndroid11(videoList.get(i).getUrl(),false);
                                result++;
                                size += videoList.get(i).getSize();
                                videoList.remove(i);
                                i--;
                            }
                        }
                    } catch (Exception e) {
                        // A failure on one row is printed and the loop moves on to the next row.
                        e.printStackTrace();
                    }

                }
            }
            // The summary toast is shown only when a document-tree URI has been saved by
            // onActivityResult.
            if(!TextUtils.isEmpty(PreferenceStore.getInstance().getString("clean_sd_uri"))){
                Toast.makeText(getActivity(), "释放内存" + DeviceUtils2.formetFileSize(size, false) + "，成功删除" + result + "个文件", Toast.LENGTH_SHORT).show();
            }
            videoAdapter.notifyDataSetChanged();
        }
        // Runs even when nothing was checked, so the counts and the button state always match the
        // adapter.
        updateSelectionState(false);
    }
    /**
     * Deletes one path. Paths containing "sdcard1" go through DocumentDeleter with the saved tree
     * URI; others use File.delete plus a media rescan. A null music does nothing. videoList is not
     * changed here.
     */
    public void deleteOnSdCardOrOnPhone(MusicInfo music,String itempath){
        if(music!=null){
            // The check uses the row's URL, while the deletion itself uses itempath.
            if(music.getUrl().contains("sdcard1")){
                String uri = PreferenceStore.getInstance().getString("clean_sd_uri");
                if(!TextUtils.isEmpty(uri)){
                    Uri treeUri = Uri.parse(uri);
                    File f = new File(itempath);
                    boolean result = DocumentDeleter.deleteFiles(f, treeUri, getActivity());
                    if(result){
                        updateSelectionState(false);
                    } else {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.appmanager_delete_false_1), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    // With no saved tree URI, the user is asked to open the document-tree picker.
                    // The dialog is built once, so its listener keeps the itempath from the call
                    // that created it.
                    if(sdCardDialog==null){
                        sdCardDialog = new TwoButtonDialog(getActivity(), new TwoButtonDialog.TwoButtonListener() {
                            @Override
                            public void sure() {
                                // The progress window is closed in onActivityResult, and only when
                                // the result is OK and carries data.
                                progressDialog = new ToastWindow();
                                progressDialog.show();
                                try{
                                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                                    intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
                                    intent.putExtra("myfilepath",itempath);
                                    // Request code 1 is not checked in onActivityResult; any
                                    // result that comes back there is treated as the tree-picker
                                    // result.
                                    startActivityForResult(intent, 1);
                                }catch (Exception ex){

                                }

                                sdCardDialog.dismiss();
                            }

                            @Override
                            public void cancel() {
                                Toast.makeText(getActivity(), getActivity().getString(R.string.appmanager_delete_false_1), Toast.LENGTH_SHORT).show();
                            }
                        });
                        sdCardDialog.setDialogTitle(getActivity().getString(R.string.appmanager_delete_false_1));
                        sdCardDialog.setDialogContent(getActivity().getString(R.string.appmanager_sd_delete_content_1));
                        sdCardDialog.setBtnSureText(getActivity().getString(R.string.appmanager_go_open_1));
                        sdCardDialog.setCanceledOnTouchOutside(true);
                    }
                    if(sdCardDialog!=null&&!sdCardDialog.isShowing()){
                        sdCardDialog.show();
                    }
                }
            }else{
                File f = new File(itempath);
                f.delete();
                // Tells the media scanner about the removed path so that later scans do not list
                // it.
                getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + itempath)));
                updateSelectionState(false);
            }

        }
    }

    /**
     * Handles the tree-picker result. On success it saves the URI, deletes each checked and
     * existing file through it, and takes a persistable permission so the saved URI keeps working
     * later. Any failure or exception shows the delete-failed toast.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        try{
            if(resultCode == Activity.RESULT_OK&&resultData!=null) {
                if (progressDialog != null) {
                    progressDialog.close();
                }
                // The URI is saved before deleting, so deleteOnSdCardOrOnPhone and the toast check
                // in deleteSelectedFiles see it from now on.
                PreferenceStore.getInstance().putString("clean_sd_uri",resultData.getData().toString());
                if (videoAdapter.getCheckedCount() > 0) {
                    for (int i = 0; i < videoList.size(); i++) {
                        if (videoList.get(i).isChecked()) {
                            File file = new File(videoList.get(i).getUrl());
                            if(!file.exists()){
                                continue;
                            }
                            // A failed deletion shows a toast for that file. Deleted rows stay in
                            // videoList; only the selection state is refreshed.
                            boolean result = DocumentDeleter.deleteFiles(new File(videoList.get(i).getUrl()), resultData.getData(), getActivity());
                            if (!result) {
                                Toast.makeText(getActivity(), getActivity().getString(R.string.appmanager_delete_false_1), Toast.LENGTH_SHORT).show();
                            } else {
                                updateSelectionState(false);
                            }
                        }
                    }
                }
                // Only the read and write grant flags that the result actually carries are kept,
                // because takePersistableUriPermission accepts only those two flags.
                int takeFlags = resultData.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                getActivity().getContentResolver().takePersistableUriPermission(resultData.getData(),takeFlags);
            }else{
                Toast.makeText(getActivity(), getActivity().getString(R.string.appmanager_delete_false_1), Toast.LENGTH_SHORT).show();
            }
        }catch (Exception ex){
            Toast.makeText(getActivity(), getActivity().getString(R.string.appmanager_delete_false_1), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns false, so this fragment never consumes the back press.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Adapter callback: the clean button is enabled and select-all is cleared.
     */
    @Override
    public void checkHalf() {
        quickCleanButton.setEnabled(true);
        selectAllCheckBox.setChecked(false);
    }

    /**
     * Adapter callback: enables the clean button and shows select-all as checked.
     */
    @Override
    public void checkAll() {
        quickCleanButton.setEnabled(true);
        selectAllCheckBox.setChecked(true);
    }

    /**
     * Adapter callback: full refresh without touching the select-all checkbox.
     */
    @Override
    public void checkNotify() {
        updateSelectionState(false);
    }

    /**
     * Adapter callback: disables the clean button and clears select-all.
     */
    @Override
    public void noCheckAll() {
        quickCleanButton.setEnabled(false);
        selectAllCheckBox.setChecked(false);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initView, so EventBus stops delivering scan results to
        // this fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    //================================弹窗确认删除=======================================
    @Override
    public void sure() {
        // TwoButtonListener confirmation: runs the same deletion as the delete dialog's confirm
        // button.
        deleteSelectedFiles();
    }

    @Override
    public void cancel() {

    }

    @Override
    public void removeLastItem() {

    }
    /**
     * 页面停留onPause
     */
    @Override
    public void onPause() {
        // Reports the page pause to the analytics tracker, using the class's simple name as the
        // page label.
        super.onPause();
        AnalyticsTracker.onPause(getActivity(), VideoDownloadFragment.class.getSimpleName());
    }

    /**
     * 页面停留onResume
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reports the page resume under the same label used in onPause, so the two calls pair up.
        AnalyticsTracker.onResume(getActivity(), VideoDownloadFragment.class.getSimpleName());
    }
}
