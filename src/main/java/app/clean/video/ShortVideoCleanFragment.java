/*
 * Scans short videos off the main thread, groups them by their source string into checkable
 * folders in the static shortVideoItems list, and lets the user pick folders and delete the picked
 * files. loadShortVideos fills the list and posts MSG_LOAD_COMPLETE; on the main thread
 * handleUiMessage then builds the adapter's ShortVideoType entries from the folders, and
 * refreshList keeps those entries, totalSize and the clean button in step with the folders'
 * checked flags and select sizes. A quick clean copies totalSize, runs removeCheckedItems on a
 * background task that deletes each checked file and posts size messages back through the weakly
 * held handler, and meanwhile opens the clean animation and finishes the host activity. initView
 * has to run before initData, since it creates the handler, the text views and touchView that
 * loading and touch handling use.
 */
package app.clean.video;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.health.aimanager.assist.clear.CleanAnimationActivity;
import com.health.aimanager.assist.clear.CleanFinishActivity;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.mainmanager.fragment.MainManagerBaseFragment;
import com.health.aimanager.manager.videomanager.ShortVideoActivity;
import com.health.aimanager.manager.videomanager.VideoMultiItem;
import com.health.aimanager.manager.videomanager.VideoItem;
import com.health.aimanager.manager.videomanager.VideoScanner;
import com.health.aimanager.manager.videomanager.ShortVideoActivity2;
import com.health.aimanager.manager.videomanager.misportsconnectview.MISportsConnectView;
import com.health.aimanager.manager.videomanager.shortvideo.ShortVideoView3;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.clean.ui2.ToastWindow;

import app.adapter.ShortVideoAdapter;

import dialog.DensityUtils;

import app.util2.AppIconResolver;
import app.util2.AppPreferences;
import app.util2.DocumentDeleter;
import app.util2.DeviceUtils2;
import app.util2.FileCleaner;
import app.util2.NetworkUtils;
import app.util2.PreferenceStore;
import app.util2.SpKeys;
import app.util2.StringUtils2;
import app.util2.TaskExecutor;

import app.storage.CompatFile;
import app.storage.SafUtils;

import app.init.AppNameErrorDialogTask;

import dialog.TwoButtonDialog;

import app.spinner.Snapshot;

import task.TaskRunner;

/**
 * 清理视频页
 */
public class ShortVideoCleanFragment extends MainManagerBaseFragment implements View.OnClickListener,
        ShortVideoAdapter.ChildEventListener, GestureDetector.OnGestureListener, View.OnTouchListener {
    /**
     * Sent with a one-second delay once grouping ends; handling it builds the adapter, fills the
     * size labels and ends the scanning state.
     */
    public static final int MSG_LOAD_COMPLETE = 33;
    // 当前选中文件累计大小
    public long mTempTotalSize;
    // 选中待删除的视频
    public List<VideoItem> mSelectedFiles = new ArrayList<>();
    public LinearLayout layoutContainer;
    public LinearLayout bottomLayout;
    public RelativeLayout videoEntryLayout;

    public TextView detailText, sizeText, unitText, finishText;
    public ImageView loadingImage, iconView, detailImage;
    // 短视频分组列表
    public static ArrayList<MultiItemEntity> shortVideoItems = new ArrayList<>();
    /**
     * Rebuilt on each MSG_LOAD_COMPLETE from the folders in the static shortVideoItems list, which
     * every instance shares and which loadShortVideos clears and refills; its ShortVideoType
     * entries are matched to folders by name.
     */
    public ShortVideoAdapter shortVideoAdapter;
    // 来源页面
    public String comefrom = "";
    public FrameLayout frameContainer;
    public final String typeTag = "video";
    public final String reportKey = "short_video_report";

    public LinearLayout centerLayout;

    /**
     * Created in initView and bound to that thread's looper; background tasks route every view
     * change through it.
     */
    public MessageHandler handler;
    /**
     * Throttle for MSG_UPDATE_SIZE: the labels are redrawn on the first message and afterwards
     * only when more than 10 ms have passed since the last redraw.
     */
    public long lastUpdateTime;

    //手势识别
    public GestureDetector gestureDetector;
    /**
     * Posted 100 ms after removeCheckedItems returns; it redraws the list and forces the size
     * label to 0 B, which also covers a last decrement the throttle did not draw.
     */
    public static final int MSG_RESET_DISPLAY = 55;
    /**
     * One per deleted file, carrying its size as a Long. Each subtracts from mTempTotalSize, which
     * quick clean seeds with totalSize; for example 300 bytes with files of 100 and 200 goes to
     * 200, then 0.
     */
    public static final int MSG_UPDATE_SIZE = 44;
    public MISportsConnectView connectView;
    /**
     * Sent 200 ms after MSG_RESET_DISPLAY; handleUiMessage has no case for it, so it reaches the
     * default branch.
     */
    public static final int MSG_RESET_DONE = 66;
    public TextView labelText;
    public TextView hintText;
    /**
     * Set once the load result is shown; until then onDown returns false.
     */
    public boolean scanFinished = false;
    /**
     * Running sum of VideoTypeSize event sizes; it is only ever increased.
     */
    public long accumulatedSize;
    /**
     * Set in initView to the entry row; it gets this fragment as touch listener in initData only
     * when there is a network and the stored switch is on.
     */
    public View touchView;
    public TextView allCleanText;
    public ShortVideoView3 shortVideoController;
    public ViewStub viewStub;
    public ViewStub emptyViewStub;
    /**
     * Set in initData; onFling requires an upward drag of more than an eighth of it.
     */
    public int screenHeight;
    /**
     * Vertical scroll since the last down event, in pixels, positive for upward drags.
     */
    public int scrollDistance;
    public ToastWindow loadingDialog;
    /**
     * Set when a qualifying fling starts an auto scan; cleared when updateCleanButton shows the
     * scanning state.
     */
    public boolean flingTriggered = false;
    /**
     * Posted by scheduleAutoScan and removed again in onDestroy.
     */
    public Runnable delayedTask = new Runnable() {
        @Override
        public void run() {
        }
    };
    /**
     * Once true, onDown returns false for the rest of this fragment's life, as no method resets
     * it.
     */
    public boolean delayScheduled = false;
    /**
     * Whether the event passed to onTouch came from touchView; onSingleTapUp reads it.
     */
    public boolean touchingTarget = false;
    /**
     * Static and holding only a WeakReference, so a queued message does not keep a destroyed
     * fragment reachable; messages arriving after the fragment is collected are dropped.
     */
    public static class MessageHandler extends Handler {
        public WeakReference<ShortVideoCleanFragment> activityRef;

        public MessageHandler(ShortVideoCleanFragment shortVideoCleanFragment) {
            this.activityRef = new WeakReference<>(shortVideoCleanFragment);
        }

        @Override
        public void handleMessage(Message message) {
            if (this.activityRef != null && this.activityRef.get() != null) {
                ShortVideoCleanFragment.dispatchMessage(this.activityRef.get(), message);
            }
        }
    }
    public TextView cleanButtonText;
    public Button quickCleanButton;

    /**
     * Shows the analysing text, then scans and groups on a background task. The result goes into
     * shortVideoItems and MSG_LOAD_COMPLETE is posted after 1000 ms; if the fragment is no longer
     * added when the task runs, nothing is scanned, no message is sent and the button stays in its
     * scanning state.
     */
    public final void loadShortVideos() {
        System.currentTimeMillis();
        detailText.setText("分析中...");
        TaskExecutor.executeNormalTask("-VideoManagerShortVideoFragment03MainManager-getAllShortVideoList-461--", new Runnable() {

            @Override
            public void run() {
                if (ShortVideoCleanFragment.this.isAdded()) {
                    // Clearing first keeps a repeated load from stacking a second copy of every
                    // folder onto the shared list.
                    if (shortVideoItems.size() > 0) {
                        shortVideoItems.clear();
                    }
                    VideoScanner shortVideoScanner = new VideoScanner();
                    // Goes through the static bridge to this fragment's groupIntoFolders; the
                    // scanner's list is emptied by the call.
                    groupItems(ShortVideoCleanFragment.this, shortVideoScanner.getShortVideoList(), shortVideoItems);
                    Message message = Message.obtain();
                    message.what = MSG_LOAD_COMPLETE;
                    // The result appears no sooner than one second after grouping ends.
                    ShortVideoCleanFragment.this.handler.sendMessageDelayed(message, 1000);
                }
            }
        });
    }

    /**
     * Taken from getActivity on the first load message; the cast requires the host to be a
     * ShortVideoActivity2.
     */
    public ShortVideoActivity2 dataLoadListener;

    @Override
    public int getContentViewId() {
        return R.layout.videomanager_fragment_short_video2_3;
    }

    /**
     * Binds views and listeners and sets the pre-scan state: the clean button shows the scanning
     * text, is disabled and uses the scanning color until the load result arrives. Registering
     * with EventBus here pairs with the unregister in onDestroy.
     */
    public void initView() {
        handler = new MessageHandler(this);
        EventBus.getDefault().register(this);
        // SpKeys.themeColor is the fallback when nothing is stored; Color.parseColor below throws
        // IllegalArgumentException if the stored string cannot be parsed.
        String themeColor = AppPreferences.getInstance().getString("update_evenbus_main_theme_save",
                SpKeys.themeColor);
        RelativeLayout headerTitle = (RelativeLayout) obtainView(R.id.videomanager_title_theme);
        headerTitle.setBackgroundColor(Color.parseColor(themeColor));
        connectView = obtainView(R.id.mi_sports_loading_view);
        //上方标签初始化
        sizeText = obtainView(R.id.filemanager_layout_elvifen_size_7);
        finishText = obtainView(R.id.filemanager_layout_finish);
        unitText = obtainView(R.id.filemanager_layout_elvifen_size_7_unit);
        detailText = obtainView(R.id.videomanager_layoutid_fragment_detail_center_text_3);
        detailText.setOnClickListener(this);
        detailImage = obtainView(R.id.notifymanger_layoutid_item_icon_2_detail);
        centerLayout = obtainView(R.id.videomanager_layoutid_fragment_detail_center_3);
        //标签点击实现跳转
        videoEntryLayout = obtainView(R.id.rl_mainmanager_vedio);
        videoEntryLayout.setOnClickListener(this);
        // The entry row is the view whose taps the gesture listener forwards as clicks.
        touchView = videoEntryLayout;
        int screenWidth = DensityUtils.getScreenWidth(getContext());
        View rootView = obtainView(R.id.videomanager_layoutid_fragment_root_3);
        // The root view feeds the gesture detector, so taps, scrolls and flings anywhere in it
        // reach the OnGestureListener methods.
        rootView.setOnTouchListener(this);
        gestureDetector = new GestureDetector(this);
        quickCleanButton = obtainView(R.id.appmanager_quick_clean_1);
        cleanButtonText = obtainView(R.id.appmanager_button_text_1);
        cleanButtonText.setText("瞅瞅中...");
        quickCleanButton.setEnabled(false);
        quickCleanButton.setOnClickListener(this);
        // 设置背景色
        quickCleanButton.setBackgroundColor(getResources().getColor(R.color.delete_key_scanning));
        int i = DensityUtils.getScreenHeight(getContext());
        int i2 = screenWidth;
        // Height over width above 16:9 gets the 180 dp margin. A 2400x1080 screen gives about 2.22
        // and takes 180 dp; 1920x1080 lands exactly on the threshold, which is not greater, so it
        // takes 130 dp.
        if (i / Float.valueOf(i2) > 1.7777778f) {
            ((ViewGroup.MarginLayoutParams) centerLayout.getLayoutParams()).bottomMargin = DensityUtils.dip2px(180f);
        } else {
            ((ViewGroup.MarginLayoutParams) centerLayout.getLayoutParams()).bottomMargin = DensityUtils.dip2px(130f);
        }
    }

    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void lazyLoad() {

    }

    /**
     * Groups videos into one VideoMultiItem per non-empty getFromSoure() value. Videos with an empty
     * source are dropped. Every folder and video starts checked, so a folder's select size equals
     * its size. Example: two videos of 10 and 30 bytes from one source give size 40 and selectSize
     * 40. The thumbnail is the last video's url. The input list is cleared on return.
     */
    public final void groupIntoFolders(List<VideoItem> list, ArrayList<MultiItemEntity> info) {
        // Keyed by the source string, so each source maps to one folder; HashMap order decides the
        // order in which folders are appended below.
        HashMap hashMap = new HashMap();
        for (int i = 0; i < list.size(); i++) {
            if (!StringUtils2.isEmpty(list.get(i).getFromSoure())) {
                VideoMultiItem nbFolder;
                // An existing folder for this source is reused, so its sizes keep accumulating.
                if (hashMap.get(list.get(i).getFromSoure()) != null) {
                    nbFolder = (VideoMultiItem) hashMap.get(list.get(i).getFromSoure());
                } else {
                    nbFolder = new VideoMultiItem();
                }
                nbFolder.setChecked(true);
                list.get(i).setChecked(true);
                nbFolder.addSubItem(list.get(i));
                nbFolder.setSelectImgUrl(list.get(i).getUrl());
                nbFolder.setSize(nbFolder.getSize() + list.get(i).getSize());
                nbFolder.setSelectSize(nbFolder.getSelectSize() + list.get(i).getSize());
                // The subtitle is the source string, the name later used to match folders with the
                // adapter's ShortVideoType entries.
                nbFolder.setSubTitle(list.get(i).getFromSoure());
                hashMap.put(list.get(i).getFromSoure(), nbFolder);
            }

        }
        if (hashMap.size() > 0) {
            for (String key : (Set<String>) hashMap.keySet()) {
                // Only folders holding at least one video are added, and a folder already in info
                // is not added twice.
                if (((VideoMultiItem) hashMap.get(key)).getSubItems() != null && ((VideoMultiItem) hashMap.get(key)).getSubItems().size() > 0) {
                    if (!info.contains(hashMap.get(key))) {
                        info.add((MultiItemEntity) hashMap.get(key));
                    }
                }
            }

        }
        hashMap.clear();
        list.clear();

    }

    /**
     * Sets every folder and each of its videos to the given state, with the folder's select size
     * at its full size when checked and 0 otherwise. Each adapter entry named like a folder gets
     * that folder's whole video count; refreshList later counts only checked videos.
     */
    public final void setAllChecked(boolean checked) {
        for (int i = 0; i < shortVideoItems.size(); i++) {
            if (shortVideoItems.get(i) instanceof VideoMultiItem) {
                VideoMultiItem nbFolder = (VideoMultiItem) shortVideoItems.get(i);
                nbFolder.setChecked(checked);
                if (nbFolder.isChecked()) {
                    nbFolder.setSelectSize(nbFolder.getSize());
                } else {
                    nbFolder.setSelectSize(0);
                }
                if (nbFolder.getSubItems() != null) {
                    for (int i2 = 0; i2 < nbFolder.getSubItems().size(); i2++) {
                        (nbFolder.getSubItems().get(i2)).setChecked(nbFolder.isChecked());

                    }
                }
                if (shortVideoAdapter != null) {
                    if (shortVideoAdapter.getFilterShortVideoList().size() > 0) {
                        for (int i3 = 0; i3 < shortVideoAdapter.getFilterShortVideoList().size(); i3++) {
                            if (!StringUtils2.isEmpty(nbFolder.getSubTitle()) && nbFolder.getSubTitle().equals(shortVideoAdapter.getFilterShortVideoList()
                                    .get(i3).getShortVideoTypeName())) {
                                shortVideoAdapter.getFilterShortVideoList()
                                        .get(i3).setShortVideoNum(nbFolder.getSubItems().size());
                            }

                        }

                    }
                }
            }

        }

    }

    /**
     * Runs on a background task via clearSelection, after the adapter exists, since it
     * dereferences shortVideoAdapter. It detaches every checked video from its folder, drops
     * wholly checked folders and their adapter entries, then deletes the detached files one by one
     * and posts MSG_UPDATE_SIZE for each.
     */
    public final void removeCheckedItems() {
        // mSelectedFiles is rebuilt from scratch for this pass and then drives the delete loop
        // below.
        mSelectedFiles.clear();
        List<ShortVideoType> removedItems = new ArrayList();
        StringBuilder sb = new StringBuilder();
        sb.append("shortVideoEntityList.size()==");
        sb.append(shortVideoItems.size());
        for (int i = 0; i < shortVideoItems.size(); i++) {
            if (shortVideoItems.get(i) instanceof VideoMultiItem) {
                VideoMultiItem nbfolder = (VideoMultiItem) shortVideoItems.get(i);
                if (nbfolder.getSubItems() != null) {
                    for (int i2 = 0; i2 < nbfolder.getSubItems().size(); i2++) {
                        if (nbfolder.getSubItems().get(i2).isChecked()) {
                            mSelectedFiles.add(nbfolder.getSubItems().get(i2));
                            // Folder size and select size both shrink by the removed video's
                            // bytes: a 100-byte folder with a checked 40-byte video drops to 60.
                            nbfolder.setSize(nbfolder.getSize() - nbfolder.getSubItems().get(i2).getSize());
                            nbfolder.setSelectSize(nbfolder.getSelectSize() - nbfolder.getSubItems().get(i2).getSize());
                            nbfolder.removeSubItem(i2);
                            if (nbfolder.isExpanded()) {
                                // When the folder is expanded, its videos also sit in the flat
                                // list right after it, at folder index plus position plus one, so
                                // that copy is removed too.
                                shortVideoItems.remove((i2 + i) + 1);
                            }
                            // Stepping back re-reads the slot the next video shifted into; with [a
                            // checked, b], removing a at 0 leaves b at 0, which the next pass
                            // reads.
                            i2--;
                        }
                    }
                }
                // A checked folder leaves the list together with the adapter entries that share
                // its name; removing through the iterator avoids changing the list mid-loop.
                if (nbfolder.isChecked()) {
                    if (shortVideoAdapter.getFilterShortVideoList().size() > 0) {
                        Iterator<ShortVideoType> it = shortVideoAdapter.getFilterShortVideoList().iterator();
                        while (it.hasNext()) {
                            ShortVideoType info = it.next();
                            if (!StringUtils2.isEmpty(nbfolder.getSubTitle()) && nbfolder.getSubTitle().equals(info.getShortVideoTypeName())) {
                                removedItems.add(info);
                                it.remove();
                            }
                        }
                    }
                    shortVideoItems.remove(i);
                    // Steps back so the entry that shifted into index i is not skipped.
                    i--;
                }
            }
        }
        // The adapter drops all entries collected above in one call.
        shortVideoAdapter.removeItem(removedItems);
        if (mSelectedFiles != null && mSelectedFiles.size() > 0) {
            for (int j = 0; j < mSelectedFiles.size(); j++) {
                try {
                    // The stored cleaned total drops by each file's size before the file is
                    // deleted.
                    PreferenceStore.getInstance().putLong("clean_video_total_size",
                            PreferenceStore.getInstance().getLong("clean_video_total_size") - mSelectedFiles.get(j).getSize());
                    // On Android 11 and above, existence is checked through CompatFile and
                    // deletion goes through the Android 11 path; otherwise a plain File is used.
                    if (SafUtils.aboveAndroid11()) {
                        CompatFile compatFile = new CompatFile(mSelectedFiles.get(j).getUrl(), DeviceUtils2.getContext());
                        if (compatFile.exists()) {
                            deleteOnSdCardOrOnPhoneForAndroid11(mSelectedFiles.get(j));
                        }
                    } else {
                        File file = new File(mSelectedFiles.get(j).getUrl());
                        if (file.exists()) {
                            deleteOnSdCardOrOnPhone(mSelectedFiles.get(j));
                        }
                    }
                    // The size message is posted even when the file did not exist, so the
                    // countdown covers it as well.
                    Message message = Message.obtain();
                    message.what = MSG_UPDATE_SIZE;
                    message.obj = Long.valueOf(mSelectedFiles.get(j).getSize());
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Acts only with a network connection and the stored switch on: it marks a pending auto scan,
     * which makes onDown refuse gestures, and posts delayedTask after delay milliseconds.
     */
    public final void scheduleAutoScan(long delay) {
        if (NetworkUtils.hasNetWork() && PreferenceStore.getInstance().getBoolean(SpKeys.finishDoneNewsSwitchKey, false)) {
            delayScheduled = true;
            handler.postDelayed(delayedTask, delay);
        }
    }

    /**
     * Runs on the handler's thread. Every message is dropped while the host activity is gone or
     * finishing, which includes the time after quick clean calls finish().
     */
    public final void handleUiMessage(Message message) {
        if (this.getActivity() != null && !this.getActivity().isFinishing()) {
            switch (message.what) {
                case MSG_LOAD_COMPLETE:
                    // The host is told the short-video data is ready before the adapter is built.
                    if (dataLoadListener == null) {
                        dataLoadListener = (ShortVideoActivity2) getActivity();
                    }
                    if (dataLoadListener != null) {
                        dataLoadListener.shortDataLoadComplete();
                    }
                    // A fresh adapter is built from the folders on each load, with one
                    // ShortVideoType per folder.
                    shortVideoAdapter = new ShortVideoAdapter(this.getActivity(), toShortVideoEntities(shortVideoItems));
                    shortVideoAdapter.setChildListEventListener(this);
                    // Reset to 0 so the recordMostGarbage calls inside refreshList find the
                    // largest entry of this load, not of an earlier one.
                    PreferenceStore.getInstance().putLong("clean_short_video_most_garbage", 0L);
                    long cleanSize = shortVideoAdapter.getCurrentTotalCleanSize();
                    // With nothing to clean, the page shows the all-clean text and opens the
                    // finish screen with a garbage size of 0 instead of enabling the button.
                    if (cleanSize > 0) {
                        // Element 0 is the number and element 1 the unit, going by the labels they
                        // fill.
                        String[] split = DeviceUtils2.formetSizeThreeNumberWithUnit(cleanSize);
                        sizeText.setText(split[0]);
                        unitText.setText(split[1]);
                        detailText.setClickable(true);
                        connectView.setConnected(true);
                        finishText.setVisibility(View.VISIBLE);
                        finishText.setText("瞅瞅已完成");
                        quickCleanButton.setEnabled(true);
                        // 设置背景色
                        String theme2UI = AppPreferences.getInstance().getString("update_evenbus_main_theme_save", SpKeys.themeColor);
                        quickCleanButton.setBackgroundColor(Color.parseColor(theme2UI));
                        String formetFileSize1 = DeviceUtils2.formetFileSize(cleanSize, false);
                        String string3 = getResources().getString(R.string.appmanager_dialog_clean_1);
                        cleanButtonText.setText("一键" + string3 + " " + formetFileSize1);
                    } else {
                        detailText.setText(getResources().getString(R.string.videomanager_allclean_3));
                        detailText.setClickable(false);
                        quickCleanButton.setEnabled(false);
                        // 设置背景色
                        quickCleanButton.setBackgroundColor(getResources().getColor(R.color.delete_key_scanning));
                        cleanButtonText.setText(getResources().getString(R.string.videomanager_allclean_3));
                        connectView.setConnected(true);
                        finishText.setVisibility(View.VISIBLE);
                        finishText.setText("瞅瞅已完成");
                        Intent intent = new Intent(DeviceUtils2.getContext(), CleanFinishActivity.class);
                        intent.putExtra("clean_comefrom", "clean_comefrom_main");
                        intent.putExtra("page", "click_main_2");
                        intent.putExtra("clicked", "click_main_2");
                        intent.putExtra("garbageSize", 0);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(DeviceUtils2.getContext(), "无法打开...", Toast.LENGTH_SHORT).show();
                            StringBuilder sb = new StringBuilder();
                            sb.append("fail a==");
                            sb.append(e);
                        }
                    }
                    // refreshList syncs the new adapter's entries and computes totalSize; setting
                    // scanFinished afterwards lets gestures through.
                    refreshList(shortVideoItems, false);
                    scanFinished = true;
                    new TaskRunner().addTask(new AppNameErrorDialogTask()).start();
                    return;
                case MSG_UPDATE_SIZE:
                    long longValue = (Long) message.obj;
                    mTempTotalSize -= longValue;
                    // Redraws only on the first message or more than 10 ms after the last redraw;
                    // otherwise only the stored value changes.
                    if (lastUpdateTime == 0 || System.currentTimeMillis() - lastUpdateTime > 10) {
                        String[] split = DeviceUtils2.formetSizeThreeNumberWithUnit(mTempTotalSize);
                        sizeText.setText(split[0]);
                        unitText.setText(split[1]);
                        lastUpdateTime = System.currentTimeMillis();
                        return;
                    }
                    return;
                case MSG_RESET_DISPLAY:
                    // The list is redrawn after removal and the labels are forced to 0 B, then
                    // MSG_RESET_DONE is queued 200 ms later.
                    refreshList(shortVideoItems, true);
                    sizeText.setText("0");
                    unitText.setText("B");
                    handler.sendEmptyMessageDelayed(66, 200);
                    return;
                default:
                    return;
            }
        }
    }


    /**
     * Turns each type-1 entry, a VideoMultiItem, into one ShortVideoType for the adapter. Any other
     * item type is skipped. Select size is all or nothing: 0 when nothing is selected, otherwise
     * the folder's full size.
     */
    public final List<ShortVideoType> toShortVideoEntities(List<MultiItemEntity> list) {
        ArrayList arrayList = new ArrayList();
        if (list.size() > 0) {
            for (MultiItemEntity nbBaseInfo : list) {
                // The cast below relies on item type 1. At load time every folder came from
                // groupIntoFolders with at least one video, so getSubItems is usable here.
                if (nbBaseInfo.getItemType() == 1) {
                    VideoMultiItem folder = (VideoMultiItem) nbBaseInfo;
                    ShortVideoType shortVideoTypeInfo = new ShortVideoType();
                    // Example: a folder of 120 bytes with a select size of 30 gives a checked
                    // entry with a select size of 120.
                    if (folder.getSelectSize() == 0) {
                        shortVideoTypeInfo.setChecked(false);
                        shortVideoTypeInfo.setShortVideoSelectSize(0);
                    } else {
                        shortVideoTypeInfo.setChecked(true);
                        shortVideoTypeInfo.setShortVideoSelectSize(folder.getSize());
                    }
                    shortVideoTypeInfo.setImgUrl(folder.getSelectImgUrl());
                    shortVideoTypeInfo.setShortVideoNum(folder.getSubItems().size());
                    shortVideoTypeInfo.setShortVideoTotalSize(folder.getSize());
                    shortVideoTypeInfo.setShortVideoTypeName(folder.getSubTitle());
                    arrayList.add(shortVideoTypeInfo);
                }

            }

        }

        return arrayList;
    }

    /**
     * Same as setAllChecked, but limited to folders whose subtitle equals folderName. An empty
     * subtitle never matches.
     */
    public final void setFolderChecked(String folderName, boolean checked) {
        for (int i = 0; i < shortVideoItems.size(); i++) {
            if (shortVideoItems.get(i) instanceof VideoMultiItem) {
                VideoMultiItem nbFolder = (VideoMultiItem) shortVideoItems.get(i);
                // Matching is by exact subtitle, so every folder with this name is changed, not
                // just the first.
                if (!StringUtils2.isEmpty(nbFolder.getSubTitle()) && nbFolder.getSubTitle().equals(folderName)) {
                    nbFolder.setChecked(checked);
                    if (nbFolder.isChecked()) {
                        nbFolder.setSelectSize(nbFolder.getSize());
                    } else {
                        nbFolder.setSelectSize(0);
                    }
                    if (nbFolder.getSubItems() != null) {
                        for (int i2 = 0; i2 < nbFolder.getSubItems().size(); i2++) {
                            (nbFolder.getSubItems().get(i2)).setChecked(nbFolder.isChecked());
                        }
                    }
                    if (shortVideoAdapter != null) {
                        if (shortVideoAdapter.getFilterShortVideoList().size() > 0) {
                            for (int i3 = 0; i3 < shortVideoAdapter.getFilterShortVideoList().size(); i3++) {
                                if (!StringUtils2.isEmpty(nbFolder.getSubTitle()) && nbFolder.getSubTitle().equals(shortVideoAdapter.getFilterShortVideoList()
                                        .get(i3).getShortVideoTypeName())) {
                                    // The entry count becomes the folder's whole video count, as
                                    // in setAllChecked.
                                    shortVideoAdapter.getFilterShortVideoList().get(i3).setShortVideoNum(nbFolder.getSubItems().size());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps the largest total size seen since the stored value was last reset and hands the
     * matching entry's name to AppIconResolver. The comparison is strict, so of entries sized 50,
     * 80 and 80 the first 80-byte entry's name is kept.
     */
    public final void recordMostGarbage(ShortVideoType shortVideoTypeInfo) {
        if (PreferenceStore.getInstance().getLong("clean_short_video_most_garbage", 0L) < shortVideoTypeInfo.getShortVideoTotalSize()) {
            PreferenceStore.getInstance().putLong("clean_short_video_most_garbage", shortVideoTypeInfo.getShortVideoTotalSize());
            AppIconResolver.setShortVideoName(shortVideoTypeInfo.getShortVideoTypeName());
        }
    }

    /**
     * Only scanning and selectedSize are read. scanning forces the disabled scanning state.
     * Otherwise a non-zero selectedSize, the selected bytes, enables the themed button with the
     * formatted size. A selectedSize of zero disables it.
     */
    public final void updateCleanButton(boolean scanning, boolean refreshFlag, int folderCount, long scannedSize, long selectedSize) {
        if (scanning) {
            // The scanning state leaves the button text untouched and clears any fling flag.
            flingTriggered = false;
            quickCleanButton.setEnabled(false);
            quickCleanButton.setBackgroundColor(getResources().getColor(R.color.delete_key_scanning));

        } else if (selectedSize != 0) {
            quickCleanButton.setEnabled(true);
            // 设置背景色
            String theme2UI = AppPreferences.getInstance().getString("update_evenbus_main_theme_save", SpKeys.themeColor);
            quickCleanButton.setBackgroundColor(Color.parseColor(theme2UI));
            String formetFileSize1 = DeviceUtils2.formetFileSize(selectedSize, false);
            String string3 = getResources().getString(R.string.appmanager_dialog_clean_1);
            cleanButtonText.setText("一键" + string3 + " " + formetFileSize1);

        } else {
            quickCleanButton.setEnabled(false);
            // 设置背景色
            quickCleanButton.setBackgroundColor(getResources().getColor(R.color.delete_key_scanning));
            cleanButtonText.setText("末发现");

        }

    }

    /**
     * Neither argument is read; the connect view gets a newly constructed Snapshot.
     */
    public final void updateSportsData(String str, String str2) {

        Snapshot spinnerSportsData = new Snapshot();
        connectView.setSportsData(spinnerSportsData);

    }

    /**
     * Created on first need by either delete method and then reused, so both share one dialog.
     */
    public TwoButtonDialog confirmDialog;

    /**
     * Bridge used by MessageHandler to reach the instance method.
     */
    public static void dispatchMessage(ShortVideoCleanFragment fragment, Message msg) {
        fragment.handleUiMessage(msg);
    }

    /**
     * Bridge used by the quick-clean task.
     */
    public static void clearSelection(ShortVideoCleanFragment fragment) {
        fragment.removeCheckedItems();
    }

    /**
     * Bridge used by the loading task.
     */
    public static void groupItems(ShortVideoCleanFragment fragment, List<VideoItem> source, ArrayList<MultiItemEntity> target) {
        fragment.groupIntoFolders(source, target);
    }

    /**
     * Recomputes totalSize from scratch and syncs each adapter entry to the folder of the same
     * name: checked flag, count of checked videos, image, select size and total size. Entries that
     * match no folder are removed from the adapter, the largest entry is recorded, and
     * updateCleanButton gets the folder count, scanned bytes and selected bytes. z is only passed
     * through. A non-empty list needs the adapter to exist.
     */
    public final void refreshList(List<MultiItemEntity> list, boolean z) {
        StringBuilder sb = new StringBuilder();
        sb.append("list.size()==");
        sb.append(list.size());
        int i = 0;
        // Reset before the early return, so an empty list leaves totalSize at 0.
        totalSize = 0;
        // With no folders, the short-video name is cleared and the button goes to the disabled
        // scanning state.
        if (list.size() == 0) {
            AppIconResolver.setShortVideoName(null);
            updateCleanButton(true, z, 0, 0, 0);
            return;
        }
        List<String> hasShortVideoNames = new ArrayList();
        long currentTotalScanSize = 0;
        int i2 = 0;
        for (MultiItemEntity nbBaseInfo : list) {
            if (nbBaseInfo.getItemType() == 1) {
                i2++;
                VideoMultiItem nbFolder = (VideoMultiItem) nbBaseInfo;
                if (shortVideoAdapter != null) {
                    if (shortVideoAdapter.getFilterShortVideoList().size() > 0) {
                        for (int i3 = 0; i3 < shortVideoAdapter.getFilterShortVideoList().size(); i3++) {
                            if (!StringUtils2.isEmpty(nbFolder.getSubTitle()) &&
                                    nbFolder.getSubTitle().equals(shortVideoAdapter.getFilterShortVideoList().get(i3).getShortVideoTypeName())) {
                                // Each name is applied once: the first adapter entry matching it
                                // is updated, and later matches, whether another entry or another
                                // folder with the same name, are left as they are.
                                if (!hasShortVideoNames.contains(nbFolder.getSubTitle())) {
                                    hasShortVideoNames.add(nbFolder.getSubTitle());
                                    if (nbFolder.getSelectSize() == 0) {
                                        shortVideoAdapter.getFilterShortVideoList().get(i3).setChecked(false);
                                    } else {
                                        shortVideoAdapter.getFilterShortVideoList().get(i3).setChecked(true);
                                    }
                                    if (nbFolder.getSubItems() != null) {
                                        // The count restarts at 0 and goes up by one per checked
                                        // video; a folder with 3 videos, 2 of them checked, shows
                                        // 2.
                                        shortVideoAdapter.getFilterShortVideoList().get(i3).setShortVideoNum(0);
                                        for (int i4 = 0; i4 < nbFolder.getSubItems().size(); i4++) {
                                            if ((nbFolder.getSubItems().get(i4)).isChecked()) {
                                                shortVideoAdapter.getFilterShortVideoList().get(i3).setShortVideoNum(shortVideoAdapter.getFilterShortVideoList().get(i3).getShortVideoNum() + 1);
                                            }
                                        }
                                        // i is 0 throughout this method, so the entry takes the
                                        // first video's url as its image.
                                        shortVideoAdapter.getFilterShortVideoList().get(i3).setImgUrl(nbFolder.getSubItems().get(i).getUrl());
                                    }
                                    shortVideoAdapter.getFilterShortVideoList().get(i3).setShortVideoSelectSize(nbFolder.getSelectSize());
                                    shortVideoAdapter.getFilterShortVideoList().get(i3).setShortVideoTotalSize(nbFolder.getSize());
                                }

                            }
                        }
                    }
                    // Totals are taken only while an adapter exists. Example: a fully checked
                    // 100-byte folder and an unchecked 50-byte folder give 150 scanned bytes and a
                    // totalSize of 100.
                    if (nbFolder.getSubItems() != null) {
                        currentTotalScanSize += nbFolder.getSize();
                        // 要清理的视频总大小
                        totalSize += nbFolder.getSelectSize();
                    }
                }
            }

        }
        List<ShortVideoType> hadDeleteList = new ArrayList<ShortVideoType>();
        if (hasShortVideoNames.size() > 0 && shortVideoAdapter.getFilterShortVideoList().size() > 0) {
            // Stale entries are collected first and removed after the loop, so the list is not
            // changed while it is iterated.
            for (ShortVideoType info2 : shortVideoAdapter.getFilterShortVideoList()) {
                if (!hasShortVideoNames.contains(info2.getShortVideoTypeName())) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("info==");
                    sb2.append(info2);
                    hadDeleteList.add(info2);
                }
            }
            if (hadDeleteList.size() > 0) {
                StringBuilder sb3 = new StringBuilder();
                sb3.append("hadDeleteList==");
                sb3.append(hadDeleteList);
                shortVideoAdapter.removeItemList(hadDeleteList);
            }
        }
        shortVideoAdapter.notifyDataSetChanged();
        // Runs after the stale entries are gone, so only names still present can become the
        // recorded largest entry.
        if (hasShortVideoNames.size() > 0 && shortVideoAdapter.getFilterShortVideoList().size() > 0) {
            for (ShortVideoType info3 : shortVideoAdapter.getFilterShortVideoList()) {
                recordMostGarbage(info3);
            }
        }
        updateCleanButton(false, z, i2, currentTotalScanSize, totalSize);


    }

    public void checkNotify() {

    }

    /**
     * Sums folder select sizes with the same null-sub-item rule that refreshList uses, without
     * touching the adapter.
     */
    private long selectedTotalSize() {
        long size = 0;
        for (MultiItemEntity item : shortVideoItems) {
            if (item instanceof VideoMultiItem && ((VideoMultiItem) item).getSubItems() != null) {
                size += ((VideoMultiItem) item).getSelectSize();
            }
        }
        return size;
    }

    /**
     * The button label is built from the selected total after setAllChecked changes the
     * selection.
     */
    public void checkAll() {
        String formetFileSize;
        // The button is enabled with the theme color up front; the branch below disables it again
        // if the total is 0.
        quickCleanButton.setEnabled(true);
        // 设置背景色
        String theme2UI = AppPreferences.getInstance().getString("update_evenbus_main_theme_save", SpKeys.themeColor);
        quickCleanButton.setBackgroundColor(Color.parseColor(theme2UI));
        // After this, every folder's select size equals its size, so the total is the sum of all
        // folder sizes.
        setAllChecked(true);
        totalSize = selectedTotalSize();
        if (totalSize != 0) {
            formetFileSize = DeviceUtils2.formetFileSize(totalSize, false);
            quickCleanButton.setEnabled(true);
            // 设置背景色
            quickCleanButton.setBackgroundColor(Color.parseColor(theme2UI));
            String string3 = getResources().getString(R.string.appmanager_dialog_clean_1);
            cleanButtonText.setText("一健" + string3 + " " + formetFileSize);
        } else {
            quickCleanButton.setEnabled(false);
            // 设置背景色
            quickCleanButton.setBackgroundColor(getResources().getColor(R.color.delete_key_scanning));
            cleanButtonText.setText("末发现");

        }
        shortVideoAdapter.notifyDataSetChanged();
    }

    /**
     * The button is first disabled, then re-enabled if the selected total after setAllChecked is
     * still non-zero.
     */
    public void noCheckAll() {
        quickCleanButton.setEnabled(false);
        // 设置背景色
        quickCleanButton.setBackgroundColor(getResources().getColor(R.color.delete_key_scanning));

        String formetFileSize;
        // This sets every folder's select size to 0, so the total computed next is 0 and the else
        // branch runs.
        setAllChecked(false);
        totalSize = selectedTotalSize();
        if (totalSize != 0) {
            formetFileSize = DeviceUtils2.formetFileSize(totalSize, false);
            quickCleanButton.setEnabled(true);
            String theme2UI = AppPreferences.getInstance().getString("update_evenbus_main_theme_save", SpKeys.themeColor);
            quickCleanButton.setBackgroundColor(Color.parseColor(theme2UI));
            String string3 = getResources().getString(R.string.appmanager_dialog_clean_1);
            cleanButtonText.setText("一键" + string3 + " " + formetFileSize);


        } else {
            quickCleanButton.setEnabled(false);
            // 设置背景色
            quickCleanButton.setBackgroundColor(getResources().getColor(R.color.delete_key_scanning));
            cleanButtonText.setText("末发现");

        }
        shortVideoAdapter.notifyDataSetChanged();
    }

    /**
     * Updates the button from totalSize as it stands, then applies the check change to the folders
     * called name and redraws the adapter.
     */
    public void checkHalf(String name, boolean isCheck) {
        String formetFileSize;
        quickCleanButton.setEnabled(true);
        // 设置背景色
        String theme2UI = AppPreferences.getInstance().getString("update_evenbus_main_theme_save", SpKeys.themeColor);
        quickCleanButton.setBackgroundColor(Color.parseColor(theme2UI));
        // totalSize holds the sum from the last refreshList, checkAll or noCheckAll run.
        if (totalSize != 0) {
            formetFileSize = DeviceUtils2.formetFileSize(totalSize, false);
            quickCleanButton.setEnabled(true);
            quickCleanButton.setBackgroundColor(Color.parseColor(theme2UI));
            String string3 = getResources().getString(R.string.appmanager_dialog_clean_1);
            cleanButtonText.setText("一键" + string3 + " " + formetFileSize);
        } else {
            quickCleanButton.setEnabled(false);
            // 设置背景色
            quickCleanButton.setBackgroundColor(getResources().getColor(R.color.delete_key_scanning));
            cleanButtonText.setText("末发现");
        }
        setFolderChecked(name, isCheck);
        shortVideoAdapter.notifyDataSetChanged();
    }

    public void removeLastItem() {

    }

    public void openVideo() {

    }

    public void onClick(View view) {
        // A fast repeat click is ignored.
        if (!DeviceUtils2.isFastClick()) {
            switch (view.getId()) {
                case R.id.appmanager_quick_clean_1://一键清理
                    // Quick clean: totalSize is copied to mTempTotalSize before the task starts,
                    // so the countdown and the animation screen both start from the selection as
                    // it was at the tap.
                    detailText.setClickable(false);
                    mTempTotalSize = totalSize;
                    StringBuilder sb = new StringBuilder();
                    sb.append("mTempTotalSize==");
                    sb.append(mTempTotalSize);
                    TaskExecutor.executeNormalTask("-VideoManagerShortVideoFragment03MainManager-onClick-151--", new Runnable() {
                        public void run() {
                            // Deletion runs off the main thread, and the reset message follows 100
                            // ms after it ends.
                            clearSelection(ShortVideoCleanFragment.this);
                            PreferenceStore.getInstance().putLong("clean_short_video_most_garbage", 0);
                            Message message = Message.obtain();
                            message.what = MSG_RESET_DISPLAY;
                            handler.sendMessageDelayed(message, 100);
                        }
                    });
                    Intent intent = new Intent(getActivity(), CleanAnimationActivity.class);
                    intent.putExtra("size", mTempTotalSize);
                    intent.putExtra("page", "click_main_2");
                    intent.putExtra("isWarning", false);
                    // The animation screen opens and the host finishes right away while the task
                    // keeps deleting; handleUiMessage drops the size messages once the host is
                    // finishing.
                    getActivity().startActivity(intent);
                    getActivity().finish();
                    return;
                case R.id.rl_mainmanager_vedio:
                // The entry row and the detail text both open the short-video activity.
                case R.id.videomanager_layoutid_fragment_detail_center_text_3:
                    startActivity(new Intent(ShortVideoCleanFragment.this.getContext(), ShortVideoActivity.class));
                    return;
                default:
                    return;
            }

        }
    }

    public void onStop() {
        super.onStop();
    }

    /**
     * Unregisters from EventBus to match initView and removes a pending delayedTask.
     */
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        handler.removeCallbacks(delayedTask);
        super.onDestroy();
    }

    /**
     * Sum of the folders' select sizes, recomputed by refreshList, checkAll and noCheckAll; quick
     * clean and the notify event read it.
     */
    public long totalSize = 0;

    /**
     * Restarts the scroll sum for a new gesture. The result becomes onTouch's result for the down
     * event, true only after the scan has finished and while no auto scan is pending.
     */
    @Override
    public boolean onDown(MotionEvent motionEvent) {
        scrollDistance = 0;
        return scanFinished && !delayScheduled;
    }

    /**
     * A velocity below 0 is an upward fling. Example: on a 2400-pixel screen the drag must exceed
     * 300 pixels, so an upward drag of 400 followed by an upward fling schedules an auto scan at
     * once.
     */
    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v1) {
        if (v1 < 0 && scrollDistance > screenHeight / 8) {
            flingTriggered = true;
            scheduleAutoScan(0);
            return true;
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    /**
     * distanceY is the previous position minus the current one, so it is positive when the finger
     * moves up.
     */
    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v1) {
        // The compound assignment narrows to int each time, dropping the fraction: steps of 2.7
        // and 2.7 give 2, then 4.
        scrollDistance += v1;
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    /**
     * A tap is forwarded as a click on touchView only when the touch came through touchView's own
     * listener; taps on the root view are not forwarded.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        if (touchingTarget) {
            touchView.performClick();
            return true;
        }
        return false;
    }

    /**
     * Shared by the root view and touchView; it records which one sent the event and passes the
     * event to the detector.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (touchView == view) {
            touchingTarget = true;
        } else {
            touchingTarget = false;
        }
        return gestureDetector.onTouchEvent(motionEvent);
    }


    /**
     * EventBus 更新选中状态
     */
    public void onEventMainThread(String msg) {
        // Only the exact string notify_video is handled: the largest-entry record is reset, the
        // list is synced and the labels show the recomputed totalSize.
        if (!StringUtils2.isEmpty(msg) && msg.equals("notify_video")) {
            PreferenceStore.getInstance().putLong("clean_short_video_most_garbage", 0);
            refreshList(shortVideoItems, true);
            String[] split = DeviceUtils2.formetSizeThreeNumberWithUnit(totalSize);
            sizeText.setText(split[0]);
            unitText.setText(split[1]);

        }
    }

    /**
     * 当前扫描总和 大小
     */
    public void onEventMainThread(VideoTypeSize videoTypeSize) {
        // Each event adds its size to the running sum, and the labels show the new total.
        accumulatedSize = accumulatedSize + videoTypeSize.getVideoSize();
        String[] split = DeviceUtils2.formetSizeThreeNumberWithUnit(accumulatedSize);
        sizeText.setText(split[0]);
        unitText.setText(split[1]);
    }

    public void setComefrom(String comefrom) {
        this.comefrom = comefrom;
    }

    /**
     * Called from the background delete loop. A path containing sdcard1 is treated as removable
     * storage: with a stored tree uri the file is deleted through DocumentDeleter and a toast
     * reports failure; without one, a dialog asks for access and this file is left in place. Other
     * paths are deleted as a plain File. A null entry does nothing.
     */
    public void deleteOnSdCardOrOnPhone(final VideoItem entity) {
        if (entity != null) {
            if (entity.getUrl().contains("sdcard1")) {
                String string = PreferenceStore.getInstance().getString("clean_sd_uri");
                if (!TextUtils.isEmpty(string)) {
                    Uri parse = Uri.parse(string);
                    File file = new File(entity.getUrl());
                    if (!DocumentDeleter.deleteFiles(file, parse, getActivity())) {
                        Toast.makeText(getActivity(), getString(R.string.appmanager_delete_false_1), 0).show();
                    }
                } else {
                    // The dialog is built and shown on the UI thread because this method runs on a
                    // background task.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                    // Built once and reused; a dialog already showing is not shown again.
                    if (confirmDialog == null) {
                        confirmDialog = new TwoButtonDialog(getActivity(), new TwoButtonDialog.TwoButtonListener() {
                            public void cancel() {
                            }

                            // Confirming shows a ToastWindow, opens the system document-tree
                            // picker with request code 1 and closes the dialog; a failure to start
                            // the picker is swallowed.
                            public void sure() {
                                loadingDialog = new ToastWindow();
                                loadingDialog.show();
                                try {
                                    Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                                    intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
                                    startActivityForResult(intent, 1);
                                } catch (Exception unused) {
                                }
                                confirmDialog.dismiss();
                            }
                        });
                        confirmDialog.setDialogTitle(getString(R.string.appmanager_delete_false_1));
                        confirmDialog.setDialogContent(getString(R.string.appmanager_sd_delete_content_1));
                        confirmDialog.setBtnSureText(getString(R.string.appmanager_go_open_1));
                        confirmDialog.setCanceledOnTouchOutside(true);
                    }
                    if (confirmDialog != null && !confirmDialog.isShowing()) {
                        confirmDialog.show();
                    }
                        }
                    });
                }
            } else {
                new File(entity.getUrl()).delete();
                // A media-scanner broadcast for the file uri prompts the media index to drop the
                // deleted file.
                getActivity().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + entity.getUrl())));
            }
        }
    }


    /**
     * Same flow as deleteOnSdCardOrOnPhone and shares its dialog; only the non-SD path differs,
     * deleting through FileCleaner.deleteAllForAndroid11.
     */
    public void deleteOnSdCardOrOnPhoneForAndroid11(final VideoItem entity) {
        if (entity != null) {
            if (entity.getUrl().contains("sdcard1")) {
                String string = PreferenceStore.getInstance().getString("clean_sd_uri");
                if (!TextUtils.isEmpty(string)) {
                    Uri parse = Uri.parse(string);
                    File file = new File(entity.getUrl());
                    if (!DocumentDeleter.deleteFiles(file, parse, getActivity())) {
                        Toast.makeText(getActivity(), getString(R.string.appmanager_delete_false_1), 0).show();
                    }
                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                    if (confirmDialog == null) {
                        confirmDialog = new TwoButtonDialog(getActivity(), new TwoButtonDialog.TwoButtonListener() {
                            public void cancel() {
                            }

                            public void sure() {
                                loadingDialog = new ToastWindow();
                                loadingDialog.show();
                                try {
                                    Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                                    intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
                                    startActivityForResult(intent, 1);
                                } catch (Exception unused) {
                                }
                                confirmDialog.dismiss();
                            }
                        });
                        confirmDialog.setDialogTitle(getString(R.string.appmanager_delete_false_1));
                        confirmDialog.setDialogContent(getString(R.string.appmanager_sd_delete_content_1));
                        confirmDialog.setBtnSureText(getString(R.string.appmanager_go_open_1));
                        confirmDialog.setCanceledOnTouchOutside(true);
                    }
                    if (confirmDialog != null && !confirmDialog.isShowing()) {
                        confirmDialog.show();
                    }
                        }
                    });
                }
            } else {
                FileCleaner.deleteAllForAndroid11(entity.getUrl(), true);
                getActivity().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + entity.getUrl())));
            }
        }
    }

    /**
     * Needs initView first, since loading uses the handler and labels, and touchView is set there.
     */
    public void initData() {
        // Read by onFling for its threshold.
        screenHeight = DensityUtils.getScreenHeight(getContext());
        loadShortVideos();
        // touchView joins the gesture handling only under the same network and switch condition
        // that scheduleAutoScan checks.
        if (NetworkUtils.hasNetWork() && PreferenceStore.getInstance().getBoolean(SpKeys.finishDoneNewsSwitchKey, false)) {
            touchView.setOnTouchListener(this);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
