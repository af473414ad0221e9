/*
 * Runs a junk-file scan screen and shows its results as a list of size groups. On start it takes
 * one of three paths. If a clean happened within the last three minutes, it finishes at once with
 * empty lists. If a scan finished within three minutes, it reuses the cached result lists.
 * Otherwise it subscribes to EventPoster2 scan events and starts GarbageScanner. Once all five
 * result lists have arrived, startScanAnimation caches them and calls computeGroupSizes, which
 * sorts entries into six CleanGroup rows and posts handler messages; those messages drive the
 * finish animation, a constraint-layout transition and the clean button. Cleaning calls
 * GarbageScanner.clean and records a timestamp that later opens of this screen read.
 */
package com.health.aimanager.assist.clear;

import androidx.core.content.ContextCompat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.CacheMemoryUtils;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.assist.clear.adapter.CleanGarbageAdapter;
import com.health.aimanager.assist.clear.bean.CleanGroup;
import com.health.aimanager.assist.clear.bean.GarbageInfo;
import com.health.aimanager.assist.clear.bean.GarbageItem;
import com.health.aimanager.assist.customview.SafeLinearLayoutManager;
import com.health.aimanager.assist.raldemex.ShimmerLayout;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.appmanager.GarbageType;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.memory.TaskQueue;

import app.clean.db.CleanFileDb;

import app.listener.ItemClickListener;

import app.image.CollectionUtils;
import app.util2.FileSizeFormatter;

import dialog.DensityUtils;
import app.util.TimeUtils;
import app.util.ToastUtils2;

import app.ui.base.BaseFragment;

import app.notify.NotificationConstants;

import app.util2.DeviceUtils2;
import app.util2.GarbageScanner;
import app.util2.PreferenceStore;
import app.util2.SpKeys;

import app.preload.PreloadLauncher;

import event.EventPoster2;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 垃圾清理
 */
public class ScanGarbageDetailFragment extends BaseFragment implements ItemClickListener {
    public static final int TYPE_CACHE_CODE = 0;
    public static final int TYPE_AD_CODE = 1;
    public static final int TYPE_APK_CODE = 2;
    /**
     * Sent with a 5000 ms delay from initData, so the clean button is enabled after five seconds
     * whether or not the scan has finished.
     */
    public static final int MSG_ENABLE_CLEAN_BUTTON = 0x7;
    /**
     * Message 2 and codes 3, 4, 5 and 6 all reach the same handler branch, which refreshes the
     * warning flag and the adapter level from scanFinishSize.
     */
    public static final int MSG_SCAN_PROGRESS = 0x6;
    public static final int MSG_SCAN_STEP_THREE = 3;
    public static final int MSG_SCAN_STEP_FOUR = 4;
    public static final int MSG_SCAN_STEP_FIVE = 5;
    public static final int MSG_SHOW_FINISH = 0x8;
    /**
     * Has the same value 0x8 as MSG_SHOW_FINISH, so the handler cannot tell the two apart;
     * computeGroupSizes(true) sends this code and so runs the finish-animation branch.
     */
    public static final int MSG_UPDATE_SIZE = 0x8;
    /**
     * Returned by ButterKnife.bind in initView and released at the end of onDestroyView, after the
     * views are no longer touched.
     */
    public Unbinder unbinder;
    public CleanGarbageAdapter cleanAdapter;
    public CleanGroup adGroup;
    public CleanGroup cacheGroup;
    public CleanGroup remainDataGroup;
    public CleanGroup apkGroup;
    public CleanGroup memoryGroup;
    public CleanGroup otherGroup;
    /**
     * Holds the six CleanGroup rows in display order. The same list is given to the adapter and to
     * GarbageScanner.clean, so removing a group here also removes it from the screen and from the
     * clean call.
     */
    public ArrayList<com.chad.library.adapter.base.entity.MultiItemEntity> groupList = new ArrayList<>();
    /**
     * Running byte total shown in the large number. It grows with every increaseSize event,
     * including the random seed, and computeGroupSizes only ever raises it to the group total,
     * never lowers it.
     */
    public long scanFinishSize;
    /**
     * Random seed of 1 to 9 MiB set in startScanTask; the systemlist subscriber folds it into the
     * first system entry so the seeded bytes also appear in a group.
     */
    public long randomScanSize;
    /**
     * Static, so the value is shared across instances; initData, computeGroupSizes and
     * onDestroyView reset it to zero. It counts only selected bytes, except for the app-cache
     * entry, whose full size is counted, and startClean refuses to clean when it is zero.
     */
    public static long scanGarbageNewTotalSize;
    /**
     * The five result lists are filled either by scan events or from the memory cache in initView;
     * any of them may be null.
     */
    public List<GarbageInfo> cacheAndAdFileList;
    public List<GarbageInfo> apkFileList;
    @BindView(R.id.clean_detail_top_layout)
    View mTopLayout;
    @BindView(R.id.tv_garbage_clean)
    TextView mTvGarbageClean;
    @BindView(R.id.tv_garbage_clean_size)
    TextView mTvGarbageCleanSize;
    @BindView(R.id.shimmer_view_container)
    ShimmerLayout mShimmerView;
    public String scanPathDefault = "";
    public List<GarbageInfo> systemGarbageList;
    public List<GarbageItem> appCacheList;
    public List<GarbageInfo> runningThirdAppList;
    /**
     * Each flag is set when its list event arrives; startScanAnimation runs only when all five are
     * true.
     */
    public boolean apkScanDone;
    public boolean systemScanDone;
    public boolean cacheScanDone;
    public boolean runningAppScanDone;
    public boolean appCacheScanDone;
    public ObjectAnimator rotateAnimator;
    public boolean isFromNotifyCleanFlag = false;
    public AnimatorSet scanFinishAnimatorSet;
    public ArrayList<Animator> animatorList;
    public AnimatorSet finishAnimatorSet;
    /**
     * True only when this instance subscribed to events and started a fresh scan; onDestroyView
     * uses it to decide whether to clear subscriptions.
     */
    public boolean isCleanRunningFlag = false;
    /**
     * Start of the scan, used by the finish branch to enforce scanDelayMillis; it stays 0 until
     * the scan task or the recent-clean path sets it.
     */
    public long scanStartTime;
    public View emptyView;
    public View bigEmptyView;
    /**
     * Cloned from the layout in initData, then edited by stopProgressAnimation or the empty-result
     * branch; nothing changes on screen until applyTo is called.
     */
    public ConstraintSet layoutConstraintSet = new ConstraintSet();
    public ConstraintSet layoutConstraintSetCopy = new ConstraintSet();
    /**
     * Minimum time, measured from scanStartTime, before the finish animation may start; the
     * recent-clean path lowers it to 1500 ms.
     */
    public long scanDelayMillis = 3000;
    /**
     * Set synchronously in startScanAnimation; every event subscriber checks it first, so events
     * that arrive later are ignored.
     */
    public boolean scanFinished;
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Drops every message once the activity is gone or finishing, because each branch
            // touches views or the adapter.
            if (!isFragmentActive()) {
                return;
            }
            switch (msg.what) {
                case 2:
                case MSG_SCAN_STEP_THREE:
                case MSG_SCAN_STEP_FOUR:
                case MSG_SCAN_STEP_FIVE:
                case MSG_SCAN_PROGRESS:
                    updateWarningFlag(getScanFinishSize());
                    cleanAdapter.updateLevel(getScanFinishSize());
                    // The database refresh runs on the task queue, off this handler's thread, and
                    // only when TimeUtils reports that the interval for the key has passed.
                    TaskQueue.executeNormalTask(new Runnable() {
                        @Override
                        public void run() {
                            if (TimeUtils.isTimeToGetData(SpKeys.mobileUpdateDbTimeKey, 3)) {
                                CleanFileDb.getCleanFilePathDb();
                            }
                        }
                    });
                    // Broadcasts the summed selected size to other subscribers each time progress
                    // is refreshed.
                    EventPoster2.post("clean_total", scanGarbageNewTotalSize);
                    break;
                case MSG_ENABLE_CLEAN_BUTTON:
                    if (mLayoutGarbageClean != null) {
                        mLayoutGarbageClean.setEnabled(true);
                    }
                    break;
                case MSG_SHOW_FINISH:
                    // With nothing found, the finish page content is preloaded here so that it is
                    // ready when the empty-result transition launches it.
                    if (getScanFinishSize() == 0 && getFinishPresenter() != null) {
                        getFinishPresenter().preloadNewsAndAdByConfig(10002, getFinishAdConfig());
                    }
                    /*距开始扫描不足最短扫描时间 scanDelayMillis 时，等剩余时间后再播放结束动画，否则立即播放*/
                    long currentTime = System.currentTimeMillis();
                    long fromStart = currentTime - getScanStartTime();
                    // Example: with scanDelayMillis 3000 and a scan that started 1000 ms ago, the
                    // animation is posted 2000 ms later. If scanStartTime is still 0, fromStart is
                    // the full epoch time and the animation plays at once.
                    if (fromStart < getScanDelayMillis()) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playFinishAnimation();
                            }
                        }, getScanDelayMillis() - fromStart);
                    } else {
                        playFinishAnimation();
                    }
                    // The number is only rewritten when something was found, so a zero result
                    // keeps whatever text the scan last displayed.
                    if (getScanFinishSize() > 0) {
                        String unitValue = FileSizeFormatter.formatSize(getScanFinishSize());
                        if (mTvScangarbageNumber != null) {
                            mTvScangarbageNumber.setText(FileSizeFormatter.getValue(unitValue));
                        }
                        if (mTvScangarbageSize != null) {
                            mTvScangarbageSize.setText(FileSizeFormatter.getUnit(unitValue));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    @BindView(R.id.clean_detail_constraint)
    ConstraintLayout mConstraintLayout;
    @BindView(R.id.back_rl)
    RelativeLayout mBackRl;
    @BindView(R.id.clean_detail_progress)
    ImageView mIvCircleScanProgress;
    @BindView(R.id.tv_scangarbage_number)
    TextView mTvScangarbageNumber;
    @BindView(R.id.tv_scangarbage_size)
    TextView mTvScangarbageSize;
    @BindView(R.id.rv_wx)
    RecyclerView mRvWx;
    @BindView(R.id.layout_garbage_clean)
    View mLayoutGarbageClean;
    @BindView(R.id.clean_detail_path)
    TextView mTvScanPath;
    @BindView(R.id.iv_big_empty)
    ImageView mIvBigEmpty;
    @BindView(R.id.tv_empty_text)
    TextView mTvEmptyText;
    @BindView(R.id.tv_scangarbage_finish_size)
    TextView mTvScangarbageFinishSize;
    @BindView(R.id.back_tv_2)
    TextView mBackTv;
    public boolean isScanResultShown;
    public CacheMemoryUtils sharedPrefs;
    public boolean isWarning;
    public int finishAdConfig;
    public boolean isFromNotifyClean;
    public PreloadLauncher finishPresenter;
    public ArrayList<String> finishTransformationList;

    public ScanGarbageDetailFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_garbage_detail;
    }

    /**
     * Picks one of three start paths from two timestamps in PreferenceStore, both compared against
     * 180000 ms, which is three minutes.
     */
    @Override
    public void initView(View view) {
        // runningAppScanDone is not reset here; it starts false on a new instance and is cleared
        // in onDestroyView.
        apkScanDone = false;
        systemScanDone = false;
        cacheScanDone = false;
        appCacheScanDone = false;
        isScanResultShown = false;
        // blankj CacheMemoryUtils is an in-process memory cache. The instance keyed "clean" holds
        // at most 256 entries and keeps the previous scan's lists across instances of this
        // fragment.
        sharedPrefs = CacheMemoryUtils.getInstance
                ("clean", 256);
        // Binding must happen before initData, which uses mRvWx and mConstraintLayout.
        unbinder = ButterKnife.bind(this, rootView);
        initData();
        // Each cached list is null if it was never stored or has been evicted from the cache.
        cacheAndAdFileList = (List<GarbageInfo>) sharedPrefs.get("cacheandadFilelist");
        apkFileList = (List<GarbageInfo>) sharedPrefs.get("apkFilelist");
        systemGarbageList = (List<GarbageInfo>) sharedPrefs.get("systemlist");
        runningThirdAppList = (List<GarbageInfo>) sharedPrefs.get("RunningThirdAppList");
        appCacheList = (List<GarbageItem>) sharedPrefs.get("appCachelist");
        // 三分钟内刚删除过：清空列表后直接结束扫描
        if (System.currentTimeMillis() - PreferenceStore.getInstance().getLong("mobile_finish_garbage_clean_data_time",0)  < 180000) {
            if (finishPresenter != null) {
                finishPresenter.preloadNewsAndAdByConfig(10002, finishAdConfig);
            }
            startRotateAnimation();
            scanStartTime = System.currentTimeMillis();
            // Shortens the minimum scan display so the empty result appears 1.5 s after
            // scanStartTime.
            scanDelayMillis = 1500;
            TaskQueue.executeScanTask(new Runnable() {
                @Override
                public void run() {
                    clearGroupLists();
                    computeGroupSizes(true);
                }
            });
        } else if (System.currentTimeMillis() - PreferenceStore.getInstance().getLong("key_clean_scan_finish_time",0)  < 180000) {
            // 三分钟内扫描过：复用缓存的扫描结果
            if (cacheAndAdFileList != null || apkFileList != null || systemGarbageList != null
                    || runningThirdAppList != null || appCacheList != null) {
                // This path needs the scan-finish time written by startScanAnimation to be under
                // three minutes old and at least one cached list to be non-null; otherwise a fresh
                // scan starts.
                scanFinishSize = PreferenceStore.getInstance().getLong("key_clean_scan_finish_size",0);
                randomScanSize = PreferenceStore.getInstance().getLong("key_clean_scan_random_size",0);
                String unitValue = FileSizeFormatter.formatSize(scanFinishSize);
                if (!TextUtils.isEmpty(unitValue)) {
                    // The sizes 80 and 12 match the end values of the finish animation, because no
                    // animation runs on this path.
                    mTvScangarbageNumber.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
                    mTvScangarbageSize.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    mTvScangarbageNumber.setText(FileSizeFormatter.getValue(unitValue));
                    mTvScangarbageSize.setText(FileSizeFormatter.getUnit(unitValue));
                }
                // Jumps straight to the result layout with no transition.
                stopProgressAnimation();
                layoutConstraintSet.applyTo(mConstraintLayout);

                TaskQueue.executeScanTask(new Runnable() {
                    @Override
                    public void run() {
                        // Passing false skips the MSG_UPDATE_SIZE (finish) message, so no finish
                        // animation plays; the progress message is still sent.
                        computeGroupSizes(false);
                    }
                });
                updateCleanSize(scanFinishSize);
                // isKeyBack returns this value for the back key.
                isScanResultShown = true;
            } else {
                clearGroupLists();
                // Subscribing comes before startScanTask, so the subscribers are already in place
                // when startScanTask posts increaseSize right away.
                subscribeScanEvents();
                bigEmptyView = view.findViewById(R.id.ind_big_empty);
                isCleanRunningFlag = true;
                startScanTask();
            }
        } else {
            clearGroupLists();
            subscribeScanEvents();
            bigEmptyView = view.findViewById(R.id.ind_big_empty);
            isCleanRunningFlag = true;
            startScanTask();
        }
    }

    public final boolean isFragmentActive() {
        return (getActivity() != null && !getActivity().isFinishing());
    }

    /**
     * Back finishes the host activity. The clean button ignores taps that DeviceUtils2.isFastClick
     * reports as too quick and otherwise starts cleaning.
     */
    @OnClick({R.id.back_rl, R.id.layout_garbage_clean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.layout_garbage_clean:
                if (DeviceUtils2.isFastClick()) {

                } else {
                    startClean();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The checks run in order. Nothing happens while the scanner is still running; a button
     * already showing the fixed completed label opens the finish page; a zero total shows a toast
     * instead of cleaning.
     */
    public final void startClean() {
        if (GarbageScanner.scanning) {
            return;
        }
        if (mTvGarbageClean.getText().equals("删除完成")) {
            showFinishPage();
            return;
        }
        if (scanGarbageNewTotalSize == 0) {
            ToastUtils2.showLong(Apoo00on.getAppContext().getResources().getString(R.string.rubbish_not_founded));
            return;
        }
        try {
            // Any Throwable from clean is caught, and the flow continues to the animation and the
            // timestamps.
            GarbageScanner.clean(groupList);
        } catch (Throwable t) {

        }
        new StringBuilder().append("mTvScangarbageNumber.getText().toString()==")
                .append(mTvScangarbageNumber.getText().toString());
        // When the large number reads "0", the finish page opens directly; otherwise
        // CleanAnimationActivity receives the static total.
        if ("0".equalsIgnoreCase(mTvScangarbageNumber.getText().toString())) {
            showFinishPage();
        } else {
            new StringBuilder().append("startAnimation scanGarbageNewTotalSelectSize==").append(scanGarbageNewTotalSize);
            startCleanAnimation(scanGarbageNewTotalSize);
        }
        finishCleanAndNotify();
        // This timestamp drives the three-minute skip-scan path in initView.
        PreferenceStore.getInstance().putLong("mobile_finish_garbage_clean_data_time",System.currentTimeMillis());
        PreferenceStore.getInstance().putBoolean("mobile_is_to_show_float_bubble_rubbish", false);
    }

    /**
     * Clears each non-null list in place; a null list stays null.
     */
    public final void clearGroupLists() {
        if (cacheAndAdFileList != null) {
            cacheAndAdFileList.clear();
        }
        if (apkFileList != null) {
            apkFileList.clear();
        }
        if (systemGarbageList != null) {
            systemGarbageList.clear();
        }
        if (runningThirdAppList != null) {
            runningThirdAppList.clear();
        }
        if (appCacheList != null) {
            appCacheList.clear();
        }
    }

    /**
     * Cancels the finish set and drops the reference; cancelRotateAnimation below keeps its
     * animator, while cancelScanAnimation nulls it.
     */
    public final void cancelFinishAnimation() {
        if (scanFinishAnimatorSet != null) {
            scanFinishAnimatorSet.cancel();
            scanFinishAnimatorSet = null;
        }
    }

    public final void cancelRotateAnimation() {
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
        }
    }

    public final void cancelScanAnimation() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }

    /**
     * Only edits layoutConstraintSet; the caller must call applyTo, directly or after
     * beginDelayedTransition, for anything to move. A later connect on the same side replaces an
     * earlier one, so the number ends up tied to the top layout and the size label to the number's
     * bottom.
     */
    public final void stopProgressAnimation() {
        layoutConstraintSet.setVisibility(R.id.clean_detail_progress, View.GONE);
        layoutConstraintSet.setVisibility(R.id.clean_detail_path, View.GONE);

        layoutConstraintSet.setVisibility(R.id.clean_detail_suggest, View.VISIBLE);

        layoutConstraintSet.connect(R.id.tv_scangarbage_number, ConstraintSet.TOP, R.id.back_rl, ConstraintSet.BOTTOM);

        layoutConstraintSet.connect(R.id.rv_wx, ConstraintSet.TOP, R.id.clean_detail_top_layout, ConstraintSet.BOTTOM);

        layoutConstraintSet.connect(R.id.tv_scangarbage_number, ConstraintSet.TOP, R.id.clean_detail_top_layout, ConstraintSet.TOP);
        layoutConstraintSet.connect(R.id.tv_scangarbage_number, ConstraintSet.BOTTOM, R.id.clean_detail_top_layout, ConstraintSet.BOTTOM);
        layoutConstraintSet.connect(R.id.clean_detail_suggest, ConstraintSet.BASELINE, R.id.tv_scangarbage_number, ConstraintSet.BASELINE);
        layoutConstraintSet.connect(R.id.tv_scangarbage_size, ConstraintSet.BOTTOM, R.id.clean_detail_suggest, ConstraintSet.TOP);

        layoutConstraintSet.connect(R.id.tv_scangarbage_size, ConstraintSet.BOTTOM, R.id.tv_scangarbage_number, ConstraintSet.BOTTOM);

        // DensityUtils.dp2px converts the 20 dp and 10 dp margins to pixels for the current screen
        // density.
        layoutConstraintSet.setMargin(R.id.tv_scangarbage_size, ConstraintSet.TOP, DensityUtils.dp2px(getActivity(), 20f));

        layoutConstraintSet.setMargin(R.id.tv_scangarbage_number, ConstraintSet.TOP, DensityUtils.dp2px(getActivity(), 10f));

        // Sets the top area to the result height; the empty branch in playFinishAnimation uses a
        // different dimension.
        layoutConstraintSet.constrainHeight(R.id.clean_detail_top_layout, getResources().getDimensionPixelSize(R.dimen.detail_container_size));
    }

    public final void subscribeScanEvents() {
        EventPoster2.subscribe("increaseSize", new Consumer<Long>() {
            @Override
            public void accept(Long size) throws Exception {
                if (isScanFinished()) {
                    return;
                }
                // Each increaseSize event adds bytes to scanFinishSize. The display is skipped
                // when the formatter returns an empty string.
                addScanSize(size);
                String unitValue = FileSizeFormatter.formatSize(getScanFinishSize());
                if (TextUtils.isEmpty(unitValue)) {
                    return;
                }
                mTvScangarbageNumber.setText(FileSizeFormatter.getValue(unitValue));
                mTvScangarbageSize.setText(FileSizeFormatter.getUnit(unitValue));
            }
        });

        EventPoster2.subscribe("apkFilelist", new Consumer<List<GarbageInfo>>() {
            @Override
            public void accept(List<GarbageInfo> list) throws Exception {
                if (isScanFinished()) {
                    return;
                }
                setApkFileList(list);
                setApkScanDone(true);
                // Every list subscriber repeats this five-flag check, so whichever list arrives
                // last triggers startScanAnimation, and scanFinished then blocks the others.
                if (isApkScanDone() && isSystemScanDone()
                        && isCacheScanDone() && isAppCacheScanDone()
                        && isRunningAppScanDone()) {
                    startScanAnimation();
                }
            }
        });
        EventPoster2.subscribe("systemlist", new Consumer<List<GarbageInfo>>() {
            @Override
            public void accept(List<GarbageInfo> list) throws Exception {
                if (isScanFinished()) {
                    return;
                }
                setSystemGarbageList(list);
                // Adds the random seed to the first system entry. Example: a 2 MiB seed
                // (2,097,152) and an entry of 5,000,000 give 7,097,152. An empty or null list
                // becomes one checked TYPE_OTHER entry sized to the seed alone.
                if (getSystemGarbageList() != null && getSystemGarbageList().size() > 0) {
                    getSystemGarbageList().get(0).setTotalSize
                            (getSystemGarbageList().get(0).getTotalSize() + getRandomScanSize());
                } else {
                    setSystemGarbageList(new ArrayList<GarbageInfo>());
                    GarbageInfo info = new GarbageInfo();
                    info.setAllChecked(true);
                    info.setGarbageType(GarbageType.TYPE_OTHER);
                    info.setTotalSize(getRandomScanSize());
                    info.setAppGarbageName("系统东东");
                    info.setDescp("建议删除");
                    getSystemGarbageList().add(info);
                }
                setSystemScanDone(true);
                if (isApkScanDone() && isSystemScanDone()
                        && isCacheScanDone() && isAppCacheScanDone()
                        && isRunningAppScanDone()) {
                    startScanAnimation();
                }
            }
        });
        EventPoster2.subscribe("cacheandadFilelist", new Consumer<List<GarbageInfo>>() {
            @Override
            public void accept(List<GarbageInfo> list) throws Exception {
                if (isScanFinished()) {
                    return;
                }
                setCacheAndAdFileList(list);
                setCacheScanDone(true);
                if (isApkScanDone() && isSystemScanDone()
                        && isCacheScanDone() && isAppCacheScanDone()
                        && isRunningAppScanDone()) {
                    startScanAnimation();
                }
            }
        });
        EventPoster2.subscribe("appCachelist", new Consumer<List<GarbageItem>>() {
            @Override
            public void accept(List<GarbageItem> list) throws Exception {
                if (isScanFinished()) {
                    return;
                }
                setAppCacheList(list);
                setAppCacheScanDone(true);
                if (isApkScanDone() && isSystemScanDone()
                        && isCacheScanDone() && isAppCacheScanDone()
                        && isRunningAppScanDone()) {
                    startScanAnimation();
                }
            }
        });
        EventPoster2.subscribe("RunningThirdAppList", new Consumer<List<GarbageInfo>>() {
            @Override
            public void accept(List<GarbageInfo> list) throws Exception {
                if (isScanFinished()) {
                    return;
                }
                setRunningThirdAppList(list);
                setRunningAppScanDone(true);
                if (isApkScanDone() && isSystemScanDone()
                        && isCacheScanDone() && isAppCacheScanDone()
                        && isRunningAppScanDone()) {
                    startScanAnimation();
                }
            }
        });
        EventPoster2.subscribe("scanFile", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (isScanFinished()) {
                    return;
                }
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                // Shows the path being scanned after a fixed prefix label; stopProgressAnimation
                // and the empty branch hide this view again.
                mTvScanPath.setVisibility(View.VISIBLE);
                mTvScanPath.setText("\u7785\u7785\u8def\u5f84:" + s);
            }
        });
    }

    @Override
    public void initPresenter() {
        // finishPresenter stays null until this runs; every user of it checks for null first.
        finishPresenter = new PreloadLauncher(getActivity());
    }

    /**
     * Creates the six groups in the loading state with the cache group expanded. Their order in
     * groupList is the order on screen.
     */
    public final void initData() {
        cacheGroup = new CleanGroup(getString(R.string.mobile_clean_garbage_cache));
        cacheGroup.setLoading(true);
        cacheGroup.setExpanded(true);
        adGroup = new CleanGroup(getString(R.string.mobile_clean_garbage_ad));
        adGroup.setLoading(true);
        remainDataGroup = new CleanGroup(getString(R.string.mobile_clean_remain_data));
        remainDataGroup.setLoading(true);
        apkGroup = new CleanGroup(getString(R.string.mobile_clean_garbage_apk));
        apkGroup.setLoading(true);
        otherGroup = new CleanGroup(getString(R.string.mobile_clean_garbage_other));
        otherGroup.setLoading(true);
        memoryGroup = new CleanGroup("内存东东");
        memoryGroup.setLoading(true);

        groupList.clear();
        groupList.add(cacheGroup);
        groupList.add(adGroup);
        groupList.add(remainDataGroup);
        groupList.add(apkGroup);
        groupList.add(memoryGroup);
        groupList.add(otherGroup);

        cleanAdapter = new CleanGarbageAdapter(getContext(), groupList);
        cleanAdapter.setClickListener(this);
        cleanAdapter.setOnMobileCleanListener(new CleanGarbageAdapter.FinishListener() {
            @Override
            public void jumpToFinish() {
                showFinishPage();
            }
        });
        SafeLinearLayoutManager layoutManager = new SafeLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRvWx.setAdapter(cleanAdapter);
        mRvWx.setLayoutManager(layoutManager);
        // Resets the static total left by any earlier instance before a scan adds to it.
        scanGarbageNewTotalSize = 0;

        handler.sendEmptyMessageDelayed(MSG_ENABLE_CLEAN_BUTTON, 5000);
        // Must come after ButterKnife binding and before any edits to layoutConstraintSet, because
        // cloning copies the current layout constraints.
        layoutConstraintSet.clone(mConstraintLayout);
        // 获取配置
        finishAdConfig = PreferenceStore.getInstance().getInt("finish_clear_activity_new_switch");
    }

    /**
     * Does nothing when finishPresenter is null. Unlike the zero-result transition, it does not
     * finish the host activity.
     */
    public final void showFinishPage() {
        if (finishPresenter != null) {
            finishPresenter.preloadNewsAndAdByConfig(10002, finishAdConfig);
            SpKeys.lastTimeA = System.currentTimeMillis();
            Bundle bundle = new Bundle();
            bundle.putInt("from", 10002);
            if (isFromNotifyClean) {
                bundle.putBoolean("isFromNotifyClean", true);
            }
            bundle.putStringArrayList("key_finish_transformation", finishTransformationList);
            finishPresenter.startFinishActivityByConfig(bundle, finishAdConfig);
        }
    }

    private boolean isApkScanDone() {
        return apkScanDone;
    }

    private boolean setApkScanDone(boolean value) {
        apkScanDone = value;
        return value;
    }

    /**
     * Sorts the cached lists into groups and sums sizes. The cache, ad and remain groups come from
     * cacheAndAdFileList and appCacheList, apk from apkFileList, other from systemGarbageList and
     * memory from runningThirdAppList. It runs on the scan task queue, and when playAnimation is
     * true it also sends the finish message.
     */
    public final void computeGroupSizes(boolean playAnimation) {
        scanGarbageNewTotalSize = 0;
        // a1, a2 and a3 are the cache, ad and remain totals; a4, a5 and a6 are the matching
        // selected sizes.
        long a1 = 0, a2 = 0, a3 = 0, a4 = 0, a5 = 0, a6 = 0;
        if (cacheAndAdFileList != null && cacheAndAdFileList.size() > 0) {
            for (int i = 0; i < cacheAndAdFileList.size(); i++) {
                GarbageInfo info = cacheAndAdFileList.get(i);
                if (info != null) {
                    // Copies each entry's sub-garbages into its expandable sub-items so that the
                    // adapter can show them.
                    if (info.getSubGarbages() != null && info.getSubGarbages().size() > 0) {
                        for (GarbageItem item : info.getSubGarbages()) {
                            info.addSubItem(item);
                        }
                    }

                    // Entries whose type is not ad, remain data or cache are skipped and count
                    // nowhere.
                    if (info.getGarbageType() == GarbageType.TYPE_AD) {
                        adGroup.addSubItem(info);
                        a2 += info.getTotalSize();
                        if (info.isAllChecked()) {
                            info.setSelectSize(info.getTotalSize());
                            scanGarbageNewTotalSize += info.getTotalSize();
                            a5 += info.getTotalSize();

                        }
                    } else if (info.getGarbageType() == GarbageType.TYPE_REMAIN_DATA) {
                        remainDataGroup.addSubItem(info);
                        a3 += info.getTotalSize();
                        if (info.isAllChecked()) {
                            info.setSelectSize(info.getTotalSize());
                            scanGarbageNewTotalSize += info.getTotalSize();
                            a6 += info.getTotalSize();

                        }
                    } else if (info.getGarbageType() == GarbageType.TYPE_CACHE) {
                        cacheGroup.addSubItem(info);
                        a1 += info.getTotalSize();
                        if (info.isAllChecked()) {
                            info.setSelectSize(info.getTotalSize());
                            scanGarbageNewTotalSize += info.getTotalSize();
                            a4 += info.getTotalSize();
                        }
                    }
                }
            }
        }

        // Wraps appCacheList in one synthetic cache entry placed first in the cache group. Its
        // whole total is added to scanGarbageNewTotalSize, while only checked items count toward
        // its selected size.
        if (appCacheList != null && appCacheList.size() > 0) {
            GarbageInfo info = new GarbageInfo();
            info.setSubGarbages(appCacheList);
            long total = 0, select = 0;
            for (int i = 0; i < appCacheList.size(); i++) {
                GarbageItem garbageItem = appCacheList.get(i);
                if (garbageItem != null) {
                    total += garbageItem.getGarbageSize();
                    if (garbageItem.isChecked()) {
                        select += garbageItem.getGarbageSize();
                    }
                    info.addSubItem(garbageItem);
                }
            }
            info.setTotalSize(total);
            scanGarbageNewTotalSize += info.getTotalSize();
            info.setSelectSize(select);
            info.setAppGarbageName("系统缓存");
            info.setGarbageType(GarbageType.TYPE_CACHE);
            info.setAllChecked(true);
            a1 += total;
            a4 += select;
            // These group values are overwritten by setSize and setSelectSize below; those use a1
            // and a4, which already include total and select.
            cacheGroup.setSelectSize(cacheGroup.getSelectSize()+select);
            cacheGroup.setSize(cacheGroup.getSize()+total);
            cacheGroup.addSubItem(0, info);
        }

        adGroup.setSize(a2);
        remainDataGroup.setSize(a3);
        remainDataGroup.setSelectSize(a6);
        adGroup.setSelectSize(a5);
        cacheGroup.setSize(a1);
        cacheGroup.setSelectSize(a4);
        // The cache, ad and remain groups are always marked checked; the apk, other and memory
        // groups are checked only when every entry in them is checked.
        adGroup.setChecked(true);
        remainDataGroup.setChecked(true);
        cacheGroup.setChecked(true);
        adGroup.setLoading(false);
        remainDataGroup.setLoading(false);
        cacheGroup.setLoading(false);
        long length_apk = 0;
        long length_slect = 0;
        boolean isAllApk = true;
        if (apkFileList != null && apkFileList.size() > 0) {
            for (int i = 0; i < apkFileList.size(); i++) {
                GarbageInfo info = apkFileList.get(i);
                if (info != null) {
                    // Forces each apk entry to checked, so isAllApk stays true and every apk
                    // counts toward the total.
                    info.setAllChecked(true);
                    apkGroup.addSubItem(info);
                    length_apk += info.getTotalSize();
                    if (info.isAllChecked()) {
                        info.setSelectSize(info.getTotalSize());
                        scanGarbageNewTotalSize += info.getTotalSize();
                        length_slect += info.getTotalSize();
                    } else {
                        isAllApk = false;
                    }
                }
            }
        }
        apkGroup.setLoading(false);
        apkGroup.setSize(length_apk);
        apkGroup.setSelectSize(length_slect);
        apkGroup.setChecked(isAllApk);
        long length_other = 0;
        long length_other_slect = 0;
        boolean isAllOther = true;
        if (systemGarbageList != null && systemGarbageList.size() > 0) {
            for (int i = 0; i < systemGarbageList.size(); i++) {
                GarbageInfo info = systemGarbageList.get(i);
                if (info != null) {
                    otherGroup.addSubItem(info);
                    length_other += info.getTotalSize();
                    if (info.isAllChecked()) {
                        info.setSelectSize(info.getTotalSize());
                        scanGarbageNewTotalSize += info.getTotalSize();
                        length_other_slect += info.getTotalSize();
                    } else {
                        isAllOther = false;
                    }
                }
            }
        }
        otherGroup.setLoading(false);
        otherGroup.setSize(length_other);
        otherGroup.setSelectSize(length_other_slect);
        otherGroup.setChecked(isAllOther);
        long length_memory = 0;
        long length_memory_slect = 0;
        boolean isAll=true;
        if (!CollectionUtils.isEmpty(runningThirdAppList)) {
            for (GarbageInfo item : runningThirdAppList) {
                if (item != null) {
                    memoryGroup.addSubItem(item);
                    length_memory += item.getTotalSize();
                    if (item.isAllChecked()) {
                        item.setSelectSize(item.getTotalSize());
                        scanGarbageNewTotalSize += item.getTotalSize();
                        length_memory_slect += item.getTotalSize();
                    } else {
                        isAll = false;
                    }
                }
            }
        }
        memoryGroup.setLoading(false);
        memoryGroup.setSize(length_memory);
        // A memory group with no bytes is removed from groupList and so from the adapter; other
        // empty groups stay.
        if (length_memory<=0) {
            groupList.remove(memoryGroup);
        }
        memoryGroup.setSelectSize(length_memory_slect);
        memoryGroup.setChecked(isAll);

        // Example: increaseSize events summed to 12 MiB and the groups to 15 MiB, so 15 MiB is
        // shown and persisted. If the groups summed to 10 MiB, the display would keep 12.
        if (scanFinishSize< scanGarbageNewTotalSize) {
            scanFinishSize = scanGarbageNewTotalSize;
            PreferenceStore.getInstance().putLong("key_clean_scan_finish_size",scanFinishSize);
        }
        if (playAnimation) {
            // Code 0x8 is handled as the finish message, which plays the finish animation.
            handler.sendEmptyMessage(MSG_UPDATE_SIZE);
        }
        handler.sendEmptyMessage(MSG_SCAN_PROGRESS);

    }

    private boolean isSystemScanDone() {
        return systemScanDone;
    }

    private boolean setSystemScanDone(boolean value) {
        systemScanDone = value;
        return value;
    }

    private boolean isCacheScanDone() {
        return cacheScanDone;
    }

    private boolean setCacheScanDone(boolean value) {
        cacheScanDone = value;
        return value;
    }

    private boolean setRunningAppScanDone(boolean value) {
        runningAppScanDone = value;
        return value;
    }

    private boolean isRunningAppScanDone() {
        return runningAppScanDone;
    }

    private boolean isAppCacheScanDone() {
        return appCacheScanDone;
    }

    private boolean setAppCacheScanDone(boolean value) {
        appCacheScanDone = value;
        return value;
    }

    /**
     * Creates a new infinite linear rotation of one turn per second on each call; the previous
     * animator reference is replaced.
     */
    public final void startRotateAnimation() {
        rotateAnimator = ObjectAnimator.ofFloat(mIvCircleScanProgress, "rotation", 0f, 359f);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setDuration(1000);
        if (!rotateAnimator.isRunning()) {
            rotateAnimator.start();
        }
    }

    private long getScanStartTime() {
        return scanStartTime;
    }

    private long setScanStartTime(long value) {
        scanStartTime = value;
        return value;
    }

    private long getScanDelayMillis() {
        return scanDelayMillis;
    }

    public final void updateCleanSize(long cutApkSize) {
        updateCleanButton(cutApkSize);
    }

    /**
     * Enables the button and shows the formatted size only when it is positive; zero or a negative
     * value hides the size text.
     */
    public final void updateCleanButton(long needUpdateSize) {
        if (mLayoutGarbageClean != null) {
            mLayoutGarbageClean.setEnabled(true);
        }
        if (needUpdateSize <= 0) {
            mTvGarbageClean.setText("立即删除");
            mTvGarbageCleanSize.setVisibility(View.GONE);
        } else {
            mTvGarbageClean.setText("立即删除 ");
            mTvGarbageCleanSize.setVisibility(View.VISIBLE);
            mTvGarbageCleanSize.setText(FileSizeFormatter.formatSize(needUpdateSize));

        }
    }

    /**
     * All children take the 300 ms duration set below. The ring scales from 1 to 2 while fading;
     * when something was found, the number text grows from 35 to 80 after the fade. When the set
     * ends, an AutoTransition animates the constraint change to either the result or the empty
     * layout.
     */
    public final void playFinishAnimation() {
        if (!isFragmentActive()) {
            return;
        }
        scanFinishAnimatorSet = new AnimatorSet();

        final ObjectAnimator imageScaleXAnimator = ObjectAnimator.ofFloat(mIvCircleScanProgress, "scaleX", 1f, 2f);
        final ObjectAnimator imageScaleYAnimator = ObjectAnimator.ofFloat(mIvCircleScanProgress, "scaleY", 1f, 2f);
        final ObjectAnimator imageAlphaAnimator = ObjectAnimator.ofFloat(mIvCircleScanProgress, "alpha", 1f, 0f);

        final ObjectAnimator numberTextSizeAnimator = ObjectAnimator.ofFloat(mTvScangarbageNumber, "textSize", 35f, 80f);
        final ObjectAnimator sizeTextSizeAnimator = ObjectAnimator.ofFloat(mTvScangarbageSize, "textSize", 13f, 12f);
        // Runs from black to black through ArgbEvaluator, so the label's color does not visibly
        // change.
        final ValueAnimator colorAnimator = ObjectAnimator.ofInt(mTvScangarbageSize, "textColor",
                ContextCompat.getColor(getActivity(), R.color.black), ContextCompat.getColor(getActivity(), R.color.black));
        colorAnimator.setEvaluator(new ArgbEvaluator());


        scanFinishAnimatorSet.play(imageScaleXAnimator).with(imageScaleYAnimator)
                .with(imageAlphaAnimator);

        if (scanFinishSize > 0) {
            scanFinishAnimatorSet.play(numberTextSizeAnimator).after(imageAlphaAnimator);

            // play() on the same animator reuses its node, so the size-text and color animators
            // also start after the fade.
            scanFinishAnimatorSet.play(numberTextSizeAnimator).with(sizeTextSizeAnimator).with(colorAnimator);
        }
        scanFinishAnimatorSet.setDuration(300);
        scanFinishAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                if (!isFragmentActive()) {
                    return;
                }
                cancelRotateAnimation();
                mIvCircleScanProgress.setVisibility(View.INVISIBLE);
                TransitionSet transition = new AutoTransition();
                transition.setDuration(300);
                transition.addListener(new TransitionListenerAdapter() {
                    @Override
                    public void onTransitionEnd(@NonNull Transition transition) {
                        super.onTransitionEnd(transition);
                        if (!isFragmentActive()) {
                            return;
                        }
                        // A zero result opens the finish page and closes this activity; otherwise
                        // the clean button shows the found size. In both cases isScanResultShown
                        // becomes true.
                        if (getScanFinishSize() == 0) {
                            if (getFinishPresenter() != null) {
                                Bundle bundle = new Bundle();
                                SpKeys.lastTimeA = System.currentTimeMillis();
                                bundle.putInt("from", 10002);
                                if (isFromNotifyClean) {
                                    bundle.putBoolean("isFromNotifyClean", true);
                                }
                                bundle.putStringArrayList("key_finish_transformation", getFinishTransformationList());
                                getFinishPresenter().startFinishActivityByConfig(bundle, getFinishAdConfig());
                                getActivity().finish();
                            }
                        } else {
                            updateCleanSize(getScanFinishSize());
                        }
                        setFinishAnimationDone(true);
                    }
                });

                // Must precede applyTo so that the constraint change is animated rather than
                // applied instantly.
                TransitionManager.beginDelayedTransition(mConstraintLayout, transition);
                if (getScanFinishSize() > 0) {
                    stopProgressAnimation();
                } else {
                    // Empty result: hides the ring and the path, shows the no-data group and uses
                    // the dimension for the cleaned-state height.
                    getConstraintSet().setVisibility(R.id.clean_detail_progress, View.GONE);
                    getConstraintSet().setVisibility(R.id.clean_detail_path, View.GONE);
                    getConstraintSet().setVisibility(R.id.detail_nodata_group, View.VISIBLE);

                    getConstraintSet().connect(R.id.rv_wx, ConstraintSet.TOP, R.id.clean_detail_top_layout, ConstraintSet.BOTTOM);
                    getConstraintSet().constrainHeight(R.id.clean_detail_top_layout, getResources().getDimensionPixelSize(R.dimen.detail_container_size_clean));
                }
                getConstraintSet().applyTo(mConstraintLayout);
            }
        });
        scanFinishAnimatorSet.start();
    }

    private boolean setFinishAnimationDone(boolean value) {
        isScanResultShown = value;
        return value;
    }

    /**
     * Cancels the notification with the fixed id and posts a success event with an empty payload.
     */
    public final void finishCleanAndNotify() {
        NotificationConstants.cancelNotify(getActivity(), 2018051201);
        EventPoster2.post("garbage_clean_success","");
    }

    /**
     * Sets scanFinished on the caller's thread so that later events are ignored. It then persists
     * the time, size and seed, caches the five lists, computes the groups and calls
     * EventPoster2.clear on the scan task. The size is persisted before computeGroupSizes, which
     * writes it again if it raises it.
     */
    public final void startScanAnimation() {
        scanFinished = true;
        TaskQueue.executeScanTask(new Runnable() {
            @Override
            public void run() {
                PreferenceStore.getInstance().putLong("key_clean_scan_finish_time",System.currentTimeMillis());
                PreferenceStore.getInstance().putLong("key_clean_scan_finish_size",getScanFinishSize());
                PreferenceStore.getInstance().putLong("key_clean_scan_random_size",getRandomScanSize());
                if (getSharedPrefs() != null) {
                    getSharedPrefs().put("cacheandadFilelist", getCacheAndAdFileList());
                    getSharedPrefs().put("apkFilelist", getApkFileList());
                    getSharedPrefs().put("systemlist", getSystemGarbageList());
                    getSharedPrefs().put("RunningThirdAppList", getRunningThirdAppList());
                    getSharedPrefs().put("appCachelist", getAppCacheList());
                }
                computeGroupSizes(true);
                EventPoster2.clear();
            }
        });
    }

    private boolean isScanFinished() {
        return scanFinished;
    }

    /**
     * Formats once, then splits the result into its number and unit for the two views.
     */
    public void changeSize2String(TextView tvValue, TextView tvUnit, long selectSize) {
        String sizeValue = FileSizeFormatter.formatSize(selectSize);
        tvValue.setText(FileSizeFormatter.getValue(sizeValue));
        tvUnit.setText(FileSizeFormatter.getUnit(sizeValue));
    }

    public final void startScanTask() {
        // 先随机计入 1~9MB 的垃圾大小
        randomScanSize = new Random().nextInt(9) + 1;
        randomScanSize = randomScanSize << 20;
        EventPoster2.post("increaseSize",randomScanSize);
        // The seed is posted even when a scan is already running; only the rotation and a new
        // scanAll depend on the scanner being idle.
        if (!GarbageScanner.scanning) {
            startRotateAnimation();
            TaskQueue.executeScanTask(new Runnable() {
                @Override
                public void run() {
                    GarbageScanner.scanAll(Apoo00on.getAppContext(), true);
                    SpKeys.lastTimeM = System.currentTimeMillis();
                    // The start time is set after scanAll returns on the worker thread.
                    setScanStartTime(System.currentTimeMillis());
                }
            });
        }
    }

    /**
     * Passes the size, a page tag, the warning flag and the transformation list to
     * CleanAnimationActivity, then closes this activity.
     */
    public final void startCleanAnimation(long size) {
        EventPoster2.post("intent_tag","clean");
        final Intent intent = new Intent(getActivity(), CleanAnimationActivity.class);
        intent.putExtra("size", size);
        intent.putExtra("page", "CLEAN");
        intent.putExtra("isWarning", isWarning);
        intent.putStringArrayListExtra("key_finish_transformation", finishTransformationList);
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void click(int position) {
        // An item toggle in the adapter triggers the progress branch to refresh the level and the
        // warning flag.
        handler.sendEmptyMessage(MSG_SCAN_PROGRESS);
    }

    /**
     * Back returns whether results are shown, menu always returns true, and every other key
     * returns false.
     */
    public boolean isKeyBack(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return isScanResultShown;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        } else {
            return false;
        }
    }

    public final void updateWarningFlag(long fileSize) {
        // The threshold is 250,000,000 bytes. Example: 300,000,000 sets the flag, which is passed
        // to CleanAnimationActivity.
        if (fileSize <= 250000000) {
            isWarning = false;
        } else {
            isWarning = true;
        }
    }

    private PreloadLauncher getFinishPresenter() {
        return finishPresenter;
    }

    private int getFinishAdConfig() {
        return finishAdConfig;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the notification flag from the host intent before super inflates the view; the
        // flag only ever turns true here.
        boolean fromNotifyClean = getActivity().getIntent().getBooleanExtra(
                "cleanFromNotification", false);
        if (fromNotifyClean) {
            isFromNotifyClean = true;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null) {
            // Stays null when the intent lacks the extra, and is passed on as it is to the finish
            // page and the clean animation.
            finishTransformationList = getActivity().getIntent().getStringArrayListExtra("key_finish_transformation");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private long getScanFinishSize() {
        return scanFinishSize;
    }

    private long addScanSize(long newSize) {
        scanFinishSize += newSize;
        return scanFinishSize;
    }

    private long getRandomScanSize() {
        return randomScanSize;
    }

    private List<GarbageInfo> getApkFileList() {
        return apkFileList;
    }

    private List<GarbageInfo> setApkFileList(List<GarbageInfo> value) {
        apkFileList = value;
        return apkFileList;
    }

    private List<GarbageInfo> setCacheAndAdFileList(List<GarbageInfo> value) {
        cacheAndAdFileList = value;
        return cacheAndAdFileList;
    }

    private List<GarbageInfo> getCacheAndAdFileList() {
        return cacheAndAdFileList;
    }

    private List<GarbageItem> setAppCacheList(List<GarbageItem> value) {
        appCacheList = value;
        return appCacheList;
    }

    private List<GarbageItem> getAppCacheList() {
        return appCacheList;
    }

    private List<GarbageInfo> setRunningThirdAppList(List<GarbageInfo> value) {
        runningThirdAppList = value;
        return runningThirdAppList;
    }

    private List<GarbageInfo> getRunningThirdAppList() {
        return runningThirdAppList;
    }

    private List<GarbageInfo> getSystemGarbageList() {
        return systemGarbageList;
    }

    private List<GarbageInfo> setSystemGarbageList(List<GarbageInfo> value) {
        systemGarbageList = value;
        return systemGarbageList;
    }

    private ConstraintSet getConstraintSet() {
        return layoutConstraintSet;
    }

    private ArrayList<String> getFinishTransformationList() {
        return finishTransformationList;
    }

    private CacheMemoryUtils getSharedPrefs() {
        return sharedPrefs;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        // Stops the scanner before the flags and lists are reset, so scanning ends before this
        // fragment's state is cleared.
        GarbageScanner.stopScan();
        // Only a scan still running holds its subscriptions here; a finished scan dropped them in
        // startScanAnimation, and clearing again would drop those of the page opened next.
        boolean scanSubscribed = isCleanRunningFlag && !scanFinished;
        // Resets the static total so that a later instance does not start from this one's value.
        scanStartTime = 0;
        scanGarbageNewTotalSize = 0;
        isCleanRunningFlag = false;
        apkScanDone = false;
        systemScanDone = false;
        cacheScanDone = false;
        appCacheScanDone = false;
        runningAppScanDone = false;
        if (handler != null) {
            // Removes queued messages and the delayed finish-animation runnable, so no handler
            // work reaches unbound views.
            handler.removeCallbacksAndMessages(null);
        }
        cancelScanAnimation();
        cancelFinishAnimation();
        // groupList is shared with the adapter, so clearing it also empties the list the adapter
        // holds.
        if (groupList != null) {
            groupList.clear();
        }
        super.onDestroyView();
        if (scanSubscribed) {
            // The clear runs on the normal task queue rather than inline in this lifecycle
            // callback.
            TaskQueue.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    EventPoster2.clear();
                }
            });
        }
        // Unbinds last, after every step that might still reference bound views.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public final void cancelRotateAnimationIfRunning() {
        cancelRotateAnimation();
    }
}
