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

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.widget.Toast;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.health.aimanager.manager.mainmanager.activity.MainTabActivity;
import com.health.aimanager.manager.target26.PermissionHelper2;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import app.image.CollectionUtils2;
import app.image.MobileStorageHelper;
import manager.AppManager;
import app.util2.AppPreferences;
import app.util2.CacheCleaner;
import app.util2.DocumentDeleter;
import app.util2.FileCleaner;
import app.util2.FileSizeFormatter;
import app.util2.GarbageScanManager;
import app.util2.GarbageQueryUtil;
import app.util2.GarbageScanTask;
import app.util2.ImageUtils;
import app.storage.SafUtils;
import permission.PrivacyHelper;
import app.filemanager.photo.FileInfo;
import task.TaskRunner;
import app.init.AppNameErrorDialogTask;

/**
 * 垃圾清理
 */
public class ScanGarbageDetailFragment extends BaseFragment implements ItemClickListener, CleanGarbageAdapter.GarbageSizeListener, GarbageQueryUtil.ScanCallback {
    public static final int TYPE_CACHE_CODE = 0;
    public static final int TYPE_AD_CODE = 1;
    public static final int TYPE_APK_CODE = 2;
    public static final int MSG_ENABLE_CLEAN_BUTTON = 0x7;
    public static final int MSG_SCAN_PROGRESS = 0x6;
    public static final int MSG_SCAN_STEP_THREE = 3;
    public static final int MSG_SCAN_STEP_FOUR = 4;
    public static final int MSG_SCAN_STEP_FIVE = 5;
    public static final int MSG_SHOW_FINISH = 0x8;
    /**
     * Shares the value 0x8 with MSG_SHOW_FINISH, so sending MSG_UPDATE_SIZE runs the
     * MSG_SHOW_FINISH branch of the handler.
     */
    public static final int MSG_UPDATE_SIZE = 0x8;
    public Unbinder unbinder;
    public CleanGarbageAdapter cleanAdapter;
    public CleanGroup adGroup;
    public CleanGroup cacheGroup;
    public CleanGroup remainDataGroup;
    public CleanGroup apkGroup;
    public CleanGroup memoryGroup;
    public CleanGroup otherGroup;
    public ArrayList<com.chad.library.adapter.base.entity.MultiItemEntity> groupList = new ArrayList<>();
    public long scanFinishSize;
    public long randomScanSize;
    public static long scanGarbageNewTotalSize;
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
    public boolean isCleanRunningFlag = false;
    public long scanStartTime;
    public View emptyView;
    public View bigEmptyView;
    public ConstraintSet layoutConstraintSet = new ConstraintSet();
    public ConstraintSet layoutConstraintSetCopy = new ConstraintSet();
    public long scanDelayMillis = 3000;
    public boolean scanFinished;
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages can arrive after the activity starts finishing. Touching views then would
            // act on a page that is going away, so the message is dropped.
            if (!isFragmentActive()) {
                return;
            }
            switch (msg.what) {
                case 2:
                case MSG_SCAN_STEP_THREE:
                case MSG_SCAN_STEP_FOUR:
                case MSG_SCAN_STEP_FIVE:
                case MSG_SCAN_PROGRESS:
                    // The warning flag must be set before cleaning, because startCleanAnimation
                    // passes isWarning on to CleanAnimationActivity.
                    updateWarningFlag(getScanFinishSize());
                    cleanAdapter.updateLevel(getScanFinishSize());
                    // Runs off the main thread. getCleanFilePathDb only runs when TimeUtils
                    // reports the stored time for mobileUpdateDbTimeKey allows a refresh (argument
                    // 3).
                    TaskQueue.executeNormalTask(new Runnable() {
                        @Override
                        public void run() {
                            if (TimeUtils.isTimeToGetData(SpKeys.mobileUpdateDbTimeKey, 3)) {
                                CleanFileDb.getCleanFilePathDb();
                            }
                        }
                    });
                    EventPoster2.post("clean_total", scanGarbageNewTotalSize);
                    break;
                case MSG_ENABLE_CLEAN_BUTTON:
                    // Sent 5 s after initData. This enables the clean button even if no scan
                    // result ever arrives.
                    if (mLayoutGarbageClean != null) {
                        mLayoutGarbageClean.setEnabled(true);
                    }
                    break;
                case MSG_SHOW_FINISH:
                    // With nothing found, the finish page is preloaded early so it is ready when
                    // the transition end opens it.
                    if (getScanFinishSize() == 0 && getFinishPresenter() != null) {
                        getFinishPresenter().preloadNewsAndAdByConfig(10002, getFinishAdConfig());
                    }
                    /*距开始扫描不足最短扫描时间 scanDelayMillis 时，等剩余时间后再播放结束动画，否则立即播放*/
                    long currentTime = System.currentTimeMillis();
                    long fromStart = currentTime - getScanStartTime();
                    // Example: with scanDelayMillis 3000 and 1200 ms since the scan started, the
                    // finish animation waits another 1800 ms. Past 3000 ms it plays at once.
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

    @Override
    public void initView(View view) {
        apkScanDone = false;
        systemScanDone = false;
        cacheScanDone = false;
        appCacheScanDone = false;
        isScanResultShown = false;
        sharedPrefs = CacheMemoryUtils.getInstance
                ("clean", 256);
        unbinder = ButterKnife.bind(this, rootView);
        initData();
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
            // The minimum visible scan time is shortened to 1500 ms here, because no real scan
            // runs on this path.
            scanDelayMillis = 1500;
            TaskQueue.executeScanTask(new Runnable() {
                @Override
                public void run() {
                    // The cached lists are cleared on the scan thread before totals are computed,
                    // so every group ends up at size 0 and the no-data layout is shown.
                    clearGroupLists();
                    computeGroupSizes(true);
                }
            });
        } else if (System.currentTimeMillis() - PreferenceStore.getInstance().getLong("key_clean_scan_finish_time",0)  < 180000) {
            // 三分钟内扫描过：复用缓存的扫描结果
            if (cacheAndAdFileList != null || apkFileList != null || systemGarbageList != null
                    || runningThirdAppList != null || appCacheList != null) {
                // Restores both the displayed total and the random extra saved by
                // startScanAnimation, so the numbers match the earlier scan.
                scanFinishSize = PreferenceStore.getInstance().getLong("key_clean_scan_finish_size",0);
                randomScanSize = PreferenceStore.getInstance().getLong("key_clean_scan_random_size",0);
                String unitValue = FileSizeFormatter.formatSize(scanFinishSize);
                if (!TextUtils.isEmpty(unitValue)) {
                    mTvScangarbageNumber.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
                    mTvScangarbageSize.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    mTvScangarbageNumber.setText(FileSizeFormatter.getValue(unitValue));
                    mTvScangarbageSize.setText(FileSizeFormatter.getUnit(unitValue));
                }
                // The result layout is applied straight away, with no finish animation, since the
                // scan is already known to be done.
                stopProgressAnimation();
                layoutConstraintSet.applyTo(mConstraintLayout);

                // Group sizes are rebuilt from the cached lists with playAnimation false, so no
                // MSG_UPDATE_SIZE (that is, no finish sequence) is sent.
                TaskQueue.executeScanTask(new Runnable() {
                    @Override
                    public void run() {
                        computeGroupSizes(false);
                    }
                });
                updateCleanSize(scanFinishSize);
                // Marks the result as shown, so isKeyBack reports true for the back key on this
                // path.
                isScanResultShown = true;
            } else {
                clearGroupLists();
                subscribeScanEvents();
                bigEmptyView = view.findViewById(R.id.ind_big_empty);
                // Tier for no usable cache: listeners are subscribed before startScanTask posts
                // its first increaseSize event, so that event is counted.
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

    /**
     * True only while attached to an activity that is not finishing. All delayed UI work checks
     * this first.
     */
    public final boolean isFragmentActive() {
        return (getActivity() != null && !getActivity().isFinishing());
    }

    @OnClick({R.id.back_rl, R.id.layout_garbage_clean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.layout_garbage_clean:
                // Taps that DeviceUtils2 flags as fast clicks are ignored, so the clean cannot
                // start twice.
                if (DeviceUtils2.isFastClick()) {

                } else {
                    startClean();
                }
                break;
            default:
                break;
        }
    }

    public final void startClean() {
        // A clean during an active scan would act on partial groupList contents, so it is refused.
        if (GarbageScanner.scanning) {
            return;
        }
        // The button text matching this label means the clean already ran. Only the finish page is
        // opened again.
        if (mTvGarbageClean.getText().equals("删除完成")) {
            showFinishPage();
            return;
        }
        // scanGarbageNewTotalSize is the total from the last computeGroupSizes. At zero there is
        // nothing to delete, and only a toast is shown.
        if (scanGarbageNewTotalSize == 0) {
            ToastUtils2.showLong(Apoo00on.getAppContext().getResources().getString(R.string.rubbish_not_founded));
            return;
        }
        try {
            // Any failure while deleting is swallowed, so the finish flow and timestamps below
            // still run.
            GarbageScanner.clean(groupList);
        } catch (Throwable t) {

        }
        new StringBuilder().append("mTvScangarbageNumber.getText().toString()==")
                .append(mTvScangarbageNumber.getText().toString());
        // A displayed number of "0" means no visible size, so the finish page is shown instead of
        // the clean animation.
        if ("0".equalsIgnoreCase(mTvScangarbageNumber.getText().toString())) {
            showFinishPage();
        } else {
            new StringBuilder().append("startAnimation scanGarbageNewTotalSelectSize==").append(scanGarbageNewTotalSize);
            startCleanAnimation(scanGarbageNewTotalSize);
        }
        finishCleanAndNotify();
        // This timestamp drives the "cleaned within 3 minutes" tier in initView on the next visit.
        PreferenceStore.getInstance().putLong("mobile_finish_garbage_clean_data_time",System.currentTimeMillis());
        PreferenceStore.getInstance().putBoolean("mobile_is_to_show_float_bubble_rubbish", false);
    }

    /**
     * Clears the lists in place. They may be the same instances held in the CacheMemoryUtils
     * cache, so that cache is emptied too.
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
     * The set is also nulled, so a later cancel is a no-op.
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

    /**
     * Unlike cancelRotateAnimation, this drops the reference as well. It is used on view teardown.
     */
    public final void cancelScanAnimation() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }

    /**
     * Only edits layoutConstraintSet. Callers must call applyTo (or begin a transition first) for
     * it to take effect.
     */
    public final void stopProgressAnimation() {
        layoutConstraintSet.setVisibility(R.id.clean_detail_progress, View.GONE);
        layoutConstraintSet.setVisibility(R.id.clean_detail_path, View.GONE);

        layoutConstraintSet.setVisibility(R.id.clean_detail_suggest, View.VISIBLE);

        layoutConstraintSet.connect(R.id.tv_scangarbage_number, ConstraintSet.TOP, R.id.back_rl, ConstraintSet.BOTTOM);

        layoutConstraintSet.connect(R.id.rv_wx, ConstraintSet.TOP, R.id.clean_detail_top_layout, ConstraintSet.BOTTOM);

        // This replaces the TOP connection set a few lines above. The later connect call for the
        // same side wins.
        layoutConstraintSet.connect(R.id.tv_scangarbage_number, ConstraintSet.TOP, R.id.clean_detail_top_layout, ConstraintSet.TOP);
        layoutConstraintSet.connect(R.id.tv_scangarbage_number, ConstraintSet.BOTTOM, R.id.clean_detail_top_layout, ConstraintSet.BOTTOM);
        layoutConstraintSet.connect(R.id.clean_detail_suggest, ConstraintSet.BASELINE, R.id.tv_scangarbage_number, ConstraintSet.BASELINE);
        layoutConstraintSet.connect(R.id.tv_scangarbage_size, ConstraintSet.BOTTOM, R.id.clean_detail_suggest, ConstraintSet.TOP);

        // This replaces the BOTTOM link to clean_detail_suggest made above. The size label ends up
        // aligned with the number's bottom.
        layoutConstraintSet.connect(R.id.tv_scangarbage_size, ConstraintSet.BOTTOM, R.id.tv_scangarbage_number, ConstraintSet.BOTTOM);

        layoutConstraintSet.setMargin(R.id.tv_scangarbage_size, ConstraintSet.TOP, DensityUtils.dp2px(getActivity(), 20f));

        layoutConstraintSet.setMargin(R.id.tv_scangarbage_number, ConstraintSet.TOP, DensityUtils.dp2px(getActivity(), 10f));

        layoutConstraintSet.constrainHeight(R.id.clean_detail_top_layout, getResources().getDimensionPixelSize(R.dimen.detail_container_size));
    }

    /**
     * Each handler ignores events once scanFinished is set. That freezes the total and the lists
     * after startScanAnimation.
     */
    public final void subscribeScanEvents() {
        EventPoster2.subscribe("increaseSize", new Consumer<Long>() {
            @Override
            public void accept(Long size) throws Exception {
                if (isScanFinished()) {
                    return;
                }
                // The total accumulates every increaseSize event, including the random 1 to 9 MB
                // posted by startScanTask.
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
                // The finish step starts only once all five result lists have arrived, in any
                // order. Whichever arrives last triggers it.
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
                // The random extra is folded into the first system entry, so the lists add up to
                // the displayed total.
                if (getSystemGarbageList() != null && getSystemGarbageList().size() > 0) {
                    getSystemGarbageList().get(0).setTotalSize
                            (getSystemGarbageList().get(0).getTotalSize() + getRandomScanSize());
                } else {
                    // With no system garbage found, one checked placeholder entry holds the random
                    // extra, so that size still appears in a group.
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
                mTvScanPath.setVisibility(View.VISIBLE);
                // Shows the file currently being scanned. Empty paths are skipped above.
                mTvScanPath.setText("\u7785\u7785\u8def\u5f84:" + s);
            }
        });
    }

    @Override
    public void initPresenter() {
        finishPresenter = new PreloadLauncher(getActivity());
    }

    /**
     * Builds the six groups in the display order used by the adapter. All start in the loading
     * state until computeGroupSizes fills them.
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
        // The total is static and shared by every instance, so it is reset for each new page.
        scanGarbageNewTotalSize = 0;

        handler.sendEmptyMessageDelayed(MSG_ENABLE_CLEAN_BUTTON, 5000);
        // Captures the inflated layout as the base that later ConstraintSet edits are applied
        // against.
        layoutConstraintSet.clone(mConstraintLayout);
        // 获取配置
        finishAdConfig = PreferenceStore.getInstance().getInt("finish_clear_activity_new_switch");
    }

    /**
     * Does nothing if initPresenter has not created the launcher yet.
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
     * Adds every list into its group and sums sizes. The running totals are: a1/a4 cache
     * total/selected, a2/a5 ad, a3/a6 remain data. scanGarbageNewTotalSize also counts unchecked
     * app cache items, because line 681 adds the full total.
     */
    public final void computeGroupSizes(boolean playAnimation) {
        scanGarbageNewTotalSize = 0;
        long a1 = 0, a2 = 0, a3 = 0, a4 = 0, a5 = 0, a6 = 0;
        if (cacheAndAdFileList != null && cacheAndAdFileList.size() > 0) {
            for (int i = 0; i < cacheAndAdFileList.size(); i++) {
                GarbageInfo info = cacheAndAdFileList.get(i);
                if (info != null) {
                    if (info.getSubGarbages() != null && info.getSubGarbages().size() > 0) {
                        for (GarbageItem item : info.getSubGarbages()) {
                            // Sub garbages become expandable children of the info row.
                            info.addSubItem(item);
                        }
                    }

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

        if (appCacheList != null && appCacheList.size() > 0) {
            // All app cache items are merged into one synthetic "system cache" row at the top of
            // the cache group. Example: items of 2 MB checked and 3 MB unchecked give total 5 MB
            // and selected 2 MB.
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
            cacheGroup.setSelectSize(cacheGroup.getSelectSize()+select);
            cacheGroup.setSize(cacheGroup.getSize()+total);
            cacheGroup.addSubItem(0, info);
        }

        adGroup.setSize(a2);
        remainDataGroup.setSize(a3);
        remainDataGroup.setSelectSize(a6);
        adGroup.setSelectSize(a5);
        // Overwrites the two cacheGroup updates a few lines above with the summed a1/a4, which
        // already include the app cache.
        cacheGroup.setSize(a1);
        cacheGroup.setSelectSize(a4);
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
                    // Every APK is forced to checked, so isAllApk always stays true here.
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
        // A memory group with nothing in it is dropped from the list, so the adapter does not show
        // it.
        if (length_memory<=0) {
            groupList.remove(memoryGroup);
        }
        memoryGroup.setSelectSize(length_memory_slect);
        memoryGroup.setChecked(isAll);

        // scanFinishSize only grows here. It already holds the streamed increaseSize total plus
        // the random extra, so a smaller recomputed total never lowers what is shown or what is
        // stored for reuse.
        if (scanFinishSize< scanGarbageNewTotalSize) {
            scanFinishSize = scanGarbageNewTotalSize;
            PreferenceStore.getInstance().putLong("key_clean_scan_finish_size",scanFinishSize);
        }
        // Only the finishing paths send MSG_UPDATE_SIZE (the same value as MSG_SHOW_FINISH), which
        // plays the finish sequence.
        if (playAnimation) {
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

    public final void startRotateAnimation() {
        // One turn per 1000 ms, repeated until cancelled. It stops at 359 degrees so the loop does
        // not pause on a repeated frame.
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

    public final void updateCleanButton(long needUpdateSize) {
        if (mLayoutGarbageClean != null) {
            mLayoutGarbageClean.setEnabled(true);
        }
        // With zero or less, the size label is hidden and only the base text is shown.
        if (needUpdateSize <= 0) {
            mTvGarbageClean.setText("立即删除");
            mTvGarbageCleanSize.setVisibility(View.GONE);
        } else {
            mTvGarbageClean.setText("立即删除 ");
            mTvGarbageCleanSize.setVisibility(View.VISIBLE);
            mTvGarbageCleanSize.setText(FileSizeFormatter.formatSize(needUpdateSize));

        }
    }

    public final void playFinishAnimation() {
        if (!isFragmentActive()) {
            return;
        }
        scanFinishAnimatorSet = new AnimatorSet();

        final ObjectAnimator imageScaleXAnimator = ObjectAnimator.ofFloat(mIvCircleScanProgress, "scaleX", 1f, 2f);
        final ObjectAnimator imageScaleYAnimator = ObjectAnimator.ofFloat(mIvCircleScanProgress, "scaleY", 1f, 2f);
        final ObjectAnimator imageAlphaAnimator = ObjectAnimator.ofFloat(mIvCircleScanProgress, "alpha", 1f, 0f);

        // The number grows from 35 to 80, matching the 80 dp size used when cached results are
        // restored.
        final ObjectAnimator numberTextSizeAnimator = ObjectAnimator.ofFloat(mTvScangarbageNumber, "textSize", 35f, 80f);
        final ObjectAnimator sizeTextSizeAnimator = ObjectAnimator.ofFloat(mTvScangarbageSize, "textSize", 13f, 12f);
        final ValueAnimator colorAnimator = ObjectAnimator.ofInt(mTvScangarbageSize, "textColor",
                ContextCompat.getColor(getActivity(), R.color.black), ContextCompat.getColor(getActivity(), R.color.black));
        colorAnimator.setEvaluator(new ArgbEvaluator());


        scanFinishAnimatorSet.play(imageScaleXAnimator).with(imageScaleYAnimator)
                .with(imageAlphaAnimator);

        // The text animations only run when something was found. They start after the progress
        // ring fades out.
        if (scanFinishSize > 0) {
            scanFinishAnimatorSet.play(numberTextSizeAnimator).after(imageAlphaAnimator);

            scanFinishAnimatorSet.play(numberTextSizeAnimator).with(sizeTextSizeAnimator).with(colorAnimator);
        }
        // The 300 ms applies to every child animator in the set.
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
                // The ring rotation stops only after the fade, so the fade stays visible while it
                // turns.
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
                        // With nothing found, the finish page opens directly and this page closes,
                        // so the empty result is never shown for long.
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

                // Must come before applyTo, so the ConstraintSet changes below animate instead of
                // jumping.
                TransitionManager.beginDelayedTransition(mConstraintLayout, transition);
                if (getScanFinishSize() > 0) {
                    stopProgressAnimation();
                } else {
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

    public final void finishCleanAndNotify() {
        NotificationConstants.cancelNotify(getActivity(), 2018051201);
        EventPoster2.post("garbage_clean_success","");
    }

    /**
     * Despite the name, this finalizes the scan. It stops event handling, stores time, size and
     * lists for reuse within 3 min, and then computes groups.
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
                // Clears the event subscriptions once results are stored, so late scanner events
                // cannot change the groups.
                EventPoster2.clear();
            }
        });
    }

    private boolean isScanFinished() {
        return scanFinished;
    }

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
        // If a scan is already running, no second one starts. The listeners still receive that
        // scan's results.
        if (!GarbageScanner.scanning) {
            startRotateAnimation();
            TaskQueue.executeScanTask(new Runnable() {
                @Override
                public void run() {
                    GarbageScanner.scanAll(Apoo00on.getAppContext(), true);
                    SpKeys.lastTimeM = System.currentTimeMillis();
                    // The start time is set after scanAll returns on the scan thread. The minimum
                    // display check in MSG_SHOW_FINISH measures from this point.
                    setScanStartTime(System.currentTimeMillis());
                }
            });
        }
    }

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
        handler.sendEmptyMessage(MSG_SCAN_PROGRESS);
    }

    /**
     * Back is reported as handled only once the results are shown. The menu key is always reported
     * as handled.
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
        // The threshold is 250000000 bytes (about 238 MB). Only larger totals set the warning.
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
            finishTransformationList = getActivity().getIntent().getStringArrayListExtra("key_finish_transformation");
            mFinishShareList = getActivity().getIntent().getStringArrayListExtra("key_finish_transformation");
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
        // Teardown order matters. The scan stops and pending messages and animators are cancelled
        // before the views are unbound below, so no callback touches released views.
        GarbageScanner.stopScan();
        scanStartTime = 0;
        // The total is static, so it is reset here to avoid carrying over into the next page.
        scanGarbageNewTotalSize = 0;
        isCleanRunningFlag = false;
        apkScanDone = false;
        systemScanDone = false;
        cacheScanDone = false;
        appCacheScanDone = false;
        runningAppScanDone = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        cancelScanAnimation();
        cancelFinishAnimation();
        if (groupList != null) {
            groupList.clear();
        }
        super.onDestroyView();
        TaskQueue.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                // Subscriptions are cleared off the main thread after the view is gone.
                EventPoster2.clear();
            }
        });
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public final void cancelRotateAnimationIfRunning() {
        cancelRotateAnimation();
    }


    // ---- scan through GarbageScanTask (members from the second half of this class) ----
    @BindView(R.id.scan_time_text)
    TextView scan_time_text;//扫描时间
    @BindView(R.id.setting_android11data)
    RelativeLayout setting_android11data;
    @BindView(R.id.setting_android11data_status)
    ImageView setting_android11data_status;

    @BindView(R.id.setting_android11data_icon)
    ImageView setting_android11data_icon;


    public PermissionHelper2 mTheme;
    public boolean isAndroid11Authed;
    public void onViewClickedByTask(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.layout_garbage_clean:
                if (DeviceUtils2.isFastClick()) {
                    return;
                } else {
                    onCleanButtonClick();
                }
                break;
        }
    }
    public boolean mScanFinishedFlag = false;
    public static final int MSG_SCAN_PATH = 0;
    public static final int MSG_UPDATE_SIZE_TASK = 1;
    public static final int MSG_SCAN_FINISH = 6;
    public static final int MSG_ENABLE_BUTTON = 7;
    public static final int MSG_UPDATE_UI = 8;

    public static final int MSG_FIRST_SCAN_DAILY = 9;

    public static boolean isScanning = false;    //扫描中的标志位
    public static long mSelectedSize = 0;
    public static long mScanTotalSize = 0;
    public ArrayList<String> mFinishShareList;
    public PreloadLauncher mFinishNavigator;
    public boolean isLargeGarbage;
    public boolean mUnusedFlag;
    public boolean mScanStepFlag;
    public boolean mCleanStepFlag;
    public boolean mExpandStepFlag;
    public GarbageScanTask mScanTask;//扫描任务
    public boolean mSwitchStepFlag;
    //从快捷方式过来的
    public Unbinder mUnbinder;
    public boolean isFromShortCut;
    public ScanGarbageDetailFragment.ScanHandler mScanHandler;
    public boolean isFromNotify;
    public boolean isFromWidget;
    public boolean isScanOverFlag = false;
    public static final int MSG_UPDATE_UI_ALT = 8;
    public static final int MSG_PROGRESS_DONE = 10;
    public long mScanSizeMark = 0;
    public long mCountdownStartTime; // 用于计算数字动画展示倒计时
    public boolean isReleased; // 防止重复释放的标记
    public static long mLastScanFinishTime;//上次扫描完成的时间
    public boolean mEmptyPageShown = false;
    public boolean isFromFinishEntrance;//首页扫描完成入口进入
    public boolean isFromUmengNotify;
    public boolean isFromCleanNotification;

    public final ConstraintSet mConstraintSet = new ConstraintSet();
    public ConstraintSet mConstraintSetCopy = new ConstraintSet();
    public AnimatorSet mResultAnimator;
    public long mMinScanDuration = 3000L;//自定义的扫描最小时间

    public int getLayoutIdByTask() {
        return R.layout.activity_scan_garbage_detail;
    }

    /**
     * 控件赋值、添加监听等动作
     */
    public void initViewByTask(View rootView) {
        mScanFinishedFlag = false;
        mScanStepFlag = false;
        mCleanStepFlag = false;
        mExpandStepFlag = false;
        isScanOverFlag = false;
        mUnbinder = ButterKnife.bind(this, rootView);
        if (mLayoutGarbageClean != null){
            mLayoutGarbageClean.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (DeviceUtils2.isFastClick()) {
                        return;
                    }
                    onCleanButtonClick();
                }
            });
            mLayoutGarbageClean.setEnabled(false);
            mLayoutGarbageClean.setClickable(false);
            if (mLayoutGarbageClean!=null) {
                mLayoutGarbageClean.setBackgroundColor(getResources().getColor(R.color.delete_key_scanning));
            }
        }
        initDataByTask();
        List<CleanGroup> cleanGroupList = (List<CleanGroup>) MobileStorageHelper.getGenericObj("garbage_clean_large_list", new TypeToken<List<CleanGroup>>() {
        }.getType());

        mLastScanFinishTime = PreferenceStore.getInstance().getLong("key_clean_scan_finish_time", 0);
        long mleSecond = Math.abs(System.currentTimeMillis() - PreferenceStore.getInstance().getLong("mobile_finish_garbage_clean_data_time", 0));
        // If the last clean finished less than 3 minutes ago, the old results are not shown. The
        // lists are emptied and rebuilt, and with no new scan data every group ends up empty and
        // is removed. The minimum spinner time is cut to 1.5 s.
        if (mleSecond < 3*60 * 1000) {//距上次结束清理不到3分钟

            startRotateAnimationByTask();
            mCountdownStartTime = System.currentTimeMillis();
            mMinScanDuration = 1500;
            TaskQueue.executeScanTask(new Runnable() {
                @Override
                public void run() {
                    clearGarbageLists();
                    buildGarbageList(false);
                }
            });

        } else if (Math.abs(System.currentTimeMillis() - mLastScanFinishTime) < 180000 && CollectionUtils2.isNotEmpty(cleanGroupList)) {
            mGarbageItems.clear();
            mGarbageItems.addAll(cleanGroupList);
            mSelectedSize = 0;
            mScanTotalSize = 0;
            for (int i = 0; i < cleanGroupList.size(); i++) {
                mSelectedSize = mSelectedSize + cleanGroupList.get(i).getSelectSize();
                mScanTotalSize = mScanTotalSize + cleanGroupList.get(i).getSize();
            }  //保存扫描了多大的垃圾

            mRandomSize = PreferenceStore.getInstance().getLong("key_clean_scan_random_size",0);
            if (!TextUtils.isEmpty(FileSizeFormatter.formatFileSizeHybird(mScanTotalSize))) {
                mTvScangarbageNumber.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
                mTvScangarbageSize.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                mTvScangarbageNumber.setText(FileSizeFormatter.formatFileSizeArray(mScanTotalSize)[0]);
                mTvScangarbageSize.setText(FileSizeFormatter.formatFileSizeArray(mScanTotalSize)[1]);
            }
            // The result layout is applied right away, with no transition, because this path skips
            // the scan animation.
            applyResultConstraints();
            mConstraintSet.applyTo(mConstraintLayout);
            isScanOverFlag = true;
            Message msg = mScanHandler.obtainMessage();
            msg.what = MSG_UPDATE_SIZE_TASK;
            msg.obj = FileSizeFormatter.formatFileSizeHybird(mSelectedSize);
            mScanHandler.sendMessage(msg);
            mScanHandler.sendEmptyMessage(MSG_SCAN_FINISH);
            mScanHandler.sendEmptyMessage(MSG_UPDATE_UI);
        } else {
            mBigEmptyView = rootView.findViewById(R.id.ind_big_empty);
            mEmptyPageShown = true;
            //如果时间长了重新扫描
            startScanTaskByTask();
        }

        setting_android11data_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isScanning == false)
                {
                    if (isAndroid11Authed) {
                        setting_android11data_status.setImageResource(R.drawable.more_battery_off);
                        Toast.makeText(getActivity(), "不要关闭哦，打开可瞅瞅更多的东东", Toast.LENGTH_SHORT).show();
                        isAndroid11Authed = false;
                        ImageUtils.setLocalResource(getActivity(), setting_android11data_icon, R.drawable.attention);
                    } else {
                        boolean test = PrivacyHelper.isAuthUserAndroid11();
                        if (test) {
                            Toast.makeText(getActivity(), "已拥有瞅瞅Android/data能力", Toast.LENGTH_SHORT).show();
                            ImageUtils.setLocalResource(getActivity(), setting_android11data_icon, R.drawable.dp_clean_nike);

                            setting_android11data_status.setImageResource(R.drawable.more_battery_on);
                            isAndroid11Authed = true;
                        } else {
                            Toast.makeText(getActivity(), "请授于文件管理权限", Toast.LENGTH_SHORT).show();
                            //打开授权框
                            mTheme.showAndroid11PermissionDialog();
                        }
                    }
                }else{
                    Toast.makeText(getActivity(), "正在瞅瞅中，请不要操作。。。", Toast.LENGTH_SHORT).show();
                }
            }
        });
        /**
         * 安卓11新增加的一些权限
         */
        if(SafUtils.aboveAndroid11()){
            setting_android11data.setVisibility(View.GONE);
            if (PrivacyHelper.isAuthUserAndroid11()) {
                setting_android11data_status.setImageResource(R.drawable.more_battery_on);
                isAndroid11Authed = true;
                ImageUtils.setLocalResource(getActivity(), setting_android11data_icon, R.drawable.dp_clean_nike);
            }else{
                setting_android11data_status.setImageResource(R.drawable.more_battery_off);
                isAndroid11Authed = false;
                ImageUtils.setLocalResource(getActivity(), setting_android11data_icon, R.drawable.attention);

            }
        } else{
            setting_android11data.setVisibility(View.GONE);
        }

        mTheme = new PermissionHelper2(getActivity());

        if(mTopLayout!=null){
            //缓存主题数据
            String theme = AppPreferences.getInstance().getString("update_evenbus_main_theme_save", SpKeys.themeColor);
            mTopLayout.setBackgroundColor(Color.parseColor(theme));
        }


    }

    public final boolean isActivityAlive()
    {
        return getActivity()!=null && !getActivity().isFinishing();
    }

    public static class ScanHandler extends Handler {

        public final WeakReference<ScanGarbageDetailFragment> activityRef;

        public ScanHandler(ScanGarbageDetailFragment activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().handleScanMessage(msg);
            }
        }
    }

    public final ArrayList<MultiItemEntity> mGarbageItems = new ArrayList<>(); //清理界面的各项
    public final ArrayList<CleanGroup> mExpandableGroups = new ArrayList<>(); //清理界面的各项
    public CleanGroup mApkGarbageItem;
    public CleanGroup mReserveGroup;
    public View mSpareView;
    public CleanGroup mExtraGroup;
    public CleanGroup mCacheGarbageItem;
    public CleanGroup mAdGarbageItem;
    public CleanGroup mRemainDataItem;


    public CleanGarbageAdapter mGarbageAdapter;
    public String mEmptyString = "";

    public List<GarbageInfo> mCacheList = new CopyOnWriteArrayList<GarbageInfo>();
    public List<GarbageInfo> mAdList = new CopyOnWriteArrayList<GarbageInfo>();
    public List<GarbageInfo> mRemainDataList = new CopyOnWriteArrayList<GarbageInfo>();
    public List<GarbageInfo> mApkList = new CopyOnWriteArrayList<GarbageInfo>();

    public final void handleScanMessage(Message msg) {
        if (!isActivityAlive()) {
            return;
        }
        switch (msg.what) {
            case MSG_PROGRESS_DONE:
                if (mGarbageAdapter != null) {
                    mGarbageAdapter.notifyDataSetChanged();
                }
                mTvScangarbageNumber.setText(FileSizeFormatter.formatFileSizeArray(mScanTotalSize)[0]);
                mTvScangarbageSize.setText(FileSizeFormatter.formatFileSizeArray(mScanTotalSize)[1]);
                refreshCleanButton(mSelectedSize);

                break;

            case MSG_ENABLE_BUTTON:
                if (mLayoutGarbageClean != null) {
                    mLayoutGarbageClean.setEnabled(true);
                    mLayoutGarbageClean.setClickable(true);
                }
                break;

            case MSG_UPDATE_UI:
                // The result animation is held back until mMinScanDuration has passed since the
                // countdown start. For example, if the scan finished after 1200 ms and the minimum
                // is 3000 ms, the animation waits another 1800 ms.
                long millis = System.currentTimeMillis() - mCountdownStartTime;
                if (millis < mMinScanDuration) {
                    mScanHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playResultAnimation();
                        }
                    }, mMinScanDuration - millis);
                } else {
                    playResultAnimation();
                }
                if (mScanTotalSize > 0) {
                    if (mTvScangarbageNumber != null){
                        mTvScangarbageNumber.setText(FileSizeFormatter.formatFileSizeArray(mScanTotalSize)[0]);}
                    if (mTvScangarbageSize!=null){
                        mTvScangarbageSize.setText(FileSizeFormatter.formatFileSizeArray(mScanTotalSize)[1]);}
                }
                if (mGarbageAdapter != null) {
                mGarbageAdapter.notifyDataSetChanged();
            }
                break;
            case MSG_SCAN_PATH:
                //扫描绝对路径的超级显示
                mTvScanPath.setVisibility(View.GONE);
                scan_time_text.setVisibility(View.VISIBLE);
                scan_time_text.setText("瞅瞅路径:" + msg.obj.toString());
                break;
            case MSG_UPDATE_SIZE_TASK://更新垃圾总大小 一边扫描 一边更新
                String time1 = msg.obj.toString();
                mTvScangarbageNumber.setText(FileSizeFormatter.formatFileSizeArray(mScanTotalSize)[0]);
                mTvScangarbageSize.setText(FileSizeFormatter.formatFileSizeArray(mScanTotalSize)[1]);
                break;
            case MSG_SCAN_FINISH://扫描完成

                // The shown duration is 0.8 times the measured scan time, with a floor of 0.01 s.
                // For example, a 5000 ms scan is shown as "4.00" seconds.
                mScanDuration = mScanEndTime - mScanStartTime;
                double duration = mScanDuration / 1000.0 * 0.8;
                if (duration <= 0) {
                    duration = 0.01;
                }
                updateLargeGarbageState(mScanTotalSize);
                if (mRvWx!=null) {
                    // When the RecyclerView is mid-layout or idle, the level update is posted to
                    // run later. Changing the adapter during a layout pass would throw an
                    // exception.
                    if (mRvWx.isComputingLayout() || mRvWx.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                        new android.os.Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                mRvWx.stopScroll();
                                try {
                                    mGarbageAdapter.updateLevel(mScanTotalSize);
                                } catch (Exception e) {
                                    // ConcurrentModificationException
                                }
                            }
                        });
                    } else {
                        mRvWx.stopScroll();
                        try {
                            mGarbageAdapter.updateLevel(mScanTotalSize);
                        } catch (Exception e) {
                            // ConcurrentModificationException
                        }
                    }
                }
                TaskQueue.executeNormalTask(new Runnable() {
                    @Override
                    public void run() {
                        // The clean-path database is refreshed in the background, only when
                        // FetchTimeUtils says the interval for this key has passed.
                        boolean isNeedGetNetWorkChannels = TimeUtils.isTimeToGetData(SpKeys.mobileUpdateDbTimeKey, 3);
                        if (isNeedGetNetWorkChannels) {
                            CleanFileDb.getCleanFilePathDb();
                        }
                    }
                });
                // On the very first visit every group is expanded. After that, groups expand on
                // their own only when a single group is shown.
                if (!AppPreferences.getInstance().getBoolean("first_init_rubber_page")) {
                    mGarbageAdapter.expandAll();
                    AppPreferences.getInstance().setBoolean("first_init_rubber_page", true);
                } else if (mGarbageItems.size() == 1) {
                    //如果只有一组，则自动展开
                    mGarbageAdapter.expandAll();
                }

                EventPoster2.post("clean_total", mSelectedSize);
                if (mTvScanPath != null) {
                    mTvScanPath.setVisibility(View.GONE);
                    mTvScanPath.setTextColor(0xFF999999);
                    mTvScanPath.setText("瞅瞅完成，放心删除");
                }
                if (scan_time_text != null) {
                    scan_time_text.setVisibility(View.VISIBLE);
                    scan_time_text.setText("瞅瞅完成，共耗时 " + String.format("%.2f", duration) + " 秒");
                }

                new TaskRunner().addTask(new AppNameErrorDialogTask()).start();
                break;

            case MSG_FIRST_SCAN_DAILY:
                if (isScanning) {
                    scanOver();
                    isScanOverFlag = true;
                }
                break;
        }
    }

    /**
     * 初始化数据。
     */
    public final void initDataByTask() {
        isFromFinishEntrance = getActivity().getIntent().getBooleanExtra("key_from_finish_func_entrance", false);
        isFromNotify = getActivity().getIntent().getBooleanExtra("accfromnotify", false);
        isFromUmengNotify = getActivity().getIntent().getBooleanExtra("accFromUmengNotify", false);
        mScanHandler = new ScanGarbageDetailFragment.ScanHandler(this);
        isFromWidget = getActivity().getIntent().getBooleanExtra("from_widget_come_click", false);
        isFromShortCut = getActivity().getIntent().getBooleanExtra("key_from_short_cut", false);
        mCacheGarbageItem = new CleanGroup(getString(R.string.mobile_clean_garbage_cache));
        mCacheGarbageItem.setLoading(true);

        mAdGarbageItem = new CleanGroup(getString(R.string.mobile_clean_garbage_ad));
        mAdGarbageItem.setLoading(true);

        mRemainDataItem = new CleanGroup(getString(R.string.mobile_clean_remain_data));
        mRemainDataItem.setLoading(true);

        mApkGarbageItem = new CleanGroup(getString(R.string.mobile_clean_garbage_apk));
        mApkGarbageItem.setLoading(true);
        mGarbageItems.add(mAdGarbageItem);
        mGarbageItems.add(mApkGarbageItem);
        mGarbageItems.add(mCacheGarbageItem);
        mGarbageItems.add(mRemainDataItem);

        mGarbageAdapter = new CleanGarbageAdapter(getContext(), mGarbageItems);
        mGarbageAdapter.setClickListener(this);
        mGarbageAdapter.setOnGarbageSizeChangedListener(this);
        mGarbageAdapter.setOnMobileCleanListener(new CleanGarbageAdapter.FinishListener() {
            @Override
            public void jumpToFinish() {
                showFinishPageByTask();
            }
        });

        SafeLinearLayoutManager safeLayoutManager = new SafeLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRvWx.setAdapter(mGarbageAdapter);
        mRvWx.setLayoutManager(safeLayoutManager);
        // The clean button is enabled after 5 s even if the scan has not finished.
        mScanHandler.sendEmptyMessageDelayed(MSG_ENABLE_BUTTON, 5000);
        // The constraints are cloned from the starting layout, and the result state is later built
        // on top of that copy.
        mConstraintSet.clone(mConstraintLayout);

        //移除清理动画
        AppManager.getAppManager().finishActivity(CleanAnimationActivity.class);
    }

    public View mBigEmptyView;
    public ObjectAnimator mRotateAnimator;
    public final void startRotateAnimationByTask() {
        mRotateAnimator = ObjectAnimator.ofFloat(mIvCircleScanProgress, "rotation", 0f, 359f);
        mRotateAnimator.setRepeatCount(-1);
        mRotateAnimator.setInterpolator(new LinearInterpolator());  //设置插值器
        mRotateAnimator.setDuration(1000); //设置时间
        // A fresh animator is never running yet, so this check always passes. The old animator is
        // not cancelled here.
        if (!mRotateAnimator.isRunning()) {
            mRotateAnimator.start();
        }
    }

    public void initPresenterByTask() {
        mFinishNavigator = new PreloadLauncher(getActivity());
    }

    public boolean isKeyBackByTask(int pressDown) {
        if (pressDown == KeyEvent.KEYCODE_BACK) {
            // The back key counts as handled only after the scan is over. The menu key is always
            // handled.
            return isScanOverFlag;
        } else if (pressDown == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return false;
    }


    @Override
    public boolean onBackPressed() {
        if (isFromShortCut) {
            startActivity(new Intent(getActivity(), MainTabActivity.class));
            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            getActivity().finish();
        }
        return super.onBackPressed();
    }

    public View onCreateViewByTask(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getActivity().getIntent().getBooleanExtra("cleanFromNotification", false)) {
            isFromCleanNotification = true;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    public void onStartByTask() {
        super.onStart();


    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public void onDestroyByTask() {
        super.onDestroy();
    }

    public void onDestroyViewByTask() {
        super.onDestroyView();
        if (mGarbageItems != null) {
            mGarbageItems.clear();
            keepGarbageList = false;
        }
    }

    public boolean mSpareFlag = false;
    public boolean keepGarbageList = false;


    public void clickByTask(int i) {
        // A row click goes to the finish page only when nothing was found. Pending messages are
        // removed first so no late UI update runs.
        if (getActivity() != null && !getActivity().isFinishing() && mScanTotalSize == 0) {
            mScanHandler.removeCallbacksAndMessages(null);
            showFinishPageByTask();
        }
    }

    public final void showFinishPageByTask() {
        if (mFinishNavigator != null) {
            mFinishNavigator.preloadNewsAndAdByConfig(10002, 1);
            SpKeys.lastFinishPageTime = System.currentTimeMillis();
            Bundle b = new Bundle();
            b.putInt("from", 10002);
            if (isFromCleanNotification) {
                b.putBoolean("isFromNotifyClean", true);
            }
            b.putStringArrayList("key_finish_transformation", mFinishShareList);
            mFinishNavigator.startFinishActivityByConfig(b, 1);
        }
    }

    public long mRandomSize = 0L;

    /**
     * Animates the displayed size toward mSelectedSize on a worker thread. When not scanning, it
     * moves in 25 steps 100 ms apart. While scanning, it runs batches of up to 30 steps 60 ms
     * apart, then snaps to the current value. Steps of 10 bytes or less are skipped.
     */
    public final void runCountUpAnimation() {

        TaskQueue.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(500);
                if (isScanning == false) {
                    long mOffset = (mSelectedSize - mScanSizeMark);
                    long mStep = 0;
                    if (mSelectedSize - mScanSizeMark > 0) {
                        // For example, a 2,500,000-byte gap gives steps of 100,000 bytes each.
                        mStep = mOffset / 25;
                    }
                    for (int i = 0; 25 > i; i++) {
                        if (mStep > 10) {
                            if (mScanHandler == null) {
                                return;
                            }
                            if (GarbageScanTask.isCanceled) {
                                break;
                            }
                            mScanSizeMark = mScanSizeMark + mStep;
                            sendProgressMessage((i + 1) * 4, mScanSizeMark);
                            SystemClock.sleep(100);
                        } else {
                            break;
                        }
                    }
                } else {
                    while (isScanning) {
                        if (mScanHandler == null) {
                            return;
                        }
                        long selectedSnapshot = mSelectedSize;
                        long mOffset = (selectedSnapshot - mScanSizeMark);
                        long mStep = 0;
                        if (mSelectedSize - mScanSizeMark > 0) {
                            mStep = mOffset / 30;
                        }
                        for (int i = 0; isScanning && 30 > i; i++) {
                            if (mStep > 10) {
                                if (mScanHandler == null) {
                                    return;
                                }
                                if (GarbageScanTask.isCanceled) {
                                    break;
                                }
                                mScanSizeMark = mScanSizeMark + mStep;
                                // mTotalScanNum can be reported as 0, so 100 is used as the
                                // divisor to avoid division by zero.
                                if (mTotalScanNum == 0) {
                                    sendProgressMessage((mCurrentNumber.get() * 100 / 100), mScanSizeMark);
                                } else {
                                    sendProgressMessage((mCurrentNumber.get() * 100 / mTotalScanNum), mScanSizeMark);
                                }
                                SystemClock.sleep(60);
                            } else {
                                break;
                            }
                        }
                        if (mScanHandler == null) {
                            return;
                        }
                        // The mark is snapped to the value read at the start of this batch. The
                        // next batch then only animates growth that happened meanwhile.
                        mScanSizeMark = selectedSnapshot;
                        if (mTotalScanNum == 0) {
                            sendProgressMessage((mCurrentNumber.get() * 100 / 100), mScanSizeMark);
                        } else {
                            sendProgressMessage((mCurrentNumber.get() * 100 / mTotalScanNum), mScanSizeMark);
                        }
                        SystemClock.sleep(50);
                    }
                }
                // Completion is not reported once the activity is gone. Otherwise the final
                // message is sent and the finish time is saved, which lets the 3-minute reuse path
                // work.
                if  (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                sendProgressMessage(100, mSelectedSize);
                if (mScanHandler != null) {
                    mScanHandler.sendEmptyMessage(MSG_SCAN_FINISH);
                }
                mLastScanFinishTime = System.currentTimeMillis();
                PreferenceStore.getInstance().putLong("key_clean_scan_finish_time", mLastScanFinishTime);
            }
        });
    }

    public final void sendProgressMessage(int progress, long currentValue) {
        if (mScanHandler == null) {
            return;
        }
        Message msg = mScanHandler.obtainMessage();
        msg.what = MSG_UPDATE_SIZE_TASK;
        msg.obj = FileSizeFormatter.formatFileSizeHybird(currentValue);
        msg.arg1 = progress;
        try {
            mScanHandler.sendMessage(msg);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void cancelCleanNotification() {
        NotificationConstants.cancelNotify(getActivity(), 2018051201);
        EventPoster2.post("garbage_clean_success", "");
    }


    @Override
    public void garbageSizeChanged(final long size) {
        if (mTvGarbageCleanSize != null) {
            if (size == 0L) {
                mTvGarbageCleanSize.setVisibility(View.GONE);
            } else {
                mTvGarbageCleanSize.setVisibility(View.VISIBLE);
                mTvGarbageCleanSize.setText(FileSizeFormatter.formatFileSizeHybird(size));
            }
        }
        try {
            calculateSelectedSize();//后台重新计算选中的大小
        } catch (Throwable e) {

        }
    }

    @Override
    public void reduceSize(long size) {

    }

    @Override
    public void increaseSelectSize(long size) {
        // The scanner adds to these static totals while it runs. buildGarbageList and
        // calculateSelectedSize later overwrite them.
        mSelectedSize += size;
    }

    @Override
    public void increaseTotalSize(long size) {
        mScanTotalSize += size;
    }

    /**
     * Tears down all scan state. It runs only once, guarded by isReleased. The handler is set to
     * null last, and background loops test for that null to stop.
     */
    public void releaseSourceData() {
        if (isReleased) {
            return;
        }
        isReleased = true;
        clearGarbageLists();
        mCountdownStartTime = 0;
        mEmptyPageShown = false;
        mScanFinishedFlag = false;
        mScanStepFlag = false;
        mCleanStepFlag = false;
        mExpandStepFlag = false;
        mSwitchStepFlag = false;
        if (mScanHandler != null) {
            mScanHandler.removeCallbacksAndMessages(null);
        }
        cancelRotateAnimationByTask();
        cancelResultAnimator();
        if (mShimmerView != null) {
            mShimmerView.stopShimmerAnimation();
        }
        // When a clean is in progress (keepGarbageList is set), the item list is kept so that
        // deletion can still walk it.
        if (!keepGarbageList && mGarbageItems != null) {
            mGarbageItems.clear();
        }
        try {
            EventPoster2.clear();
        } catch (Exception e) {

        }

        EventPoster2.clear();
        mScanTotalSize = 0;
        if (mScanTask != null) {
            mScanTask.release();
        }
        isScanning = false;
        mSelectedSize = 0;
        if (mScanHandler != null) {
            mScanHandler.removeCallbacksAndMessages(null);
            mScanHandler = null;
        }
        if (mBigEmptyView != null) {
            mBigEmptyView = null;
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    /**
     * Recomputes both totals from the adapter's groups on a worker thread. It saves the groups for
     * the 3-minute reuse path and then asks the UI to refresh.
     */
    public final void calculateSelectedSize() {
        TaskQueue.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                if (mGarbageAdapter != null && CollectionUtils2.isNotEmpty(mGarbageAdapter.getData())) {
                    mSelectedSize = 0;
                    mScanTotalSize = 0;
                    List<MultiItemEntity> itemList = mGarbageAdapter.getData();
                    mExpandableGroups.clear();
                    for (int i = 0; i < itemList.size(); i++) {
                        if (itemList.get(i) instanceof CleanGroup) {
                            CleanGroup expandableGroup = (CleanGroup) itemList.get(i);
                            mExpandableGroups.add(expandableGroup);
                            mSelectedSize = mSelectedSize + expandableGroup.getSelectSize();
                            mScanTotalSize = mScanTotalSize + expandableGroup.getSize();
                        }
                    }
                    if (CollectionUtils2.isNotEmpty(mExpandableGroups)) {
                        MobileStorageHelper.put("garbage_clean_large_list", mExpandableGroups);
                    }
                    PreferenceStore.getInstance().putLong("key_clean_scan_finish_size", mScanTotalSize);
                    EventPoster2.post("clean_total", mScanTotalSize);
                    if(mScanHandler!=null) {
                        mScanHandler.sendEmptyMessage(MSG_PROGRESS_DONE);
                    }
                }
            }
        });
    }


    public AnimatorSet mSecondAnimatorSet ;
    public ArrayList<Animator> mAnimators ;

    @Override
    public void scanOver() {
        TaskQueue.executeScanTask(new Runnable() {
            @Override
            public void run() {
                isScanStopped = true;
                mScanEndTime = System.currentTimeMillis();
                PreferenceStore.getInstance().putLong("key_clean_scan_finish_size", mScanTotalSize);
                PreferenceStore.getInstance().putLong("key_clean_scan_random_size", mRandomSize);
                buildGarbageList(true);
            }
        });

    }

    public final void updateCleanButtonByTask(final long selectedSize) {
        if (mLayoutGarbageClean != null) {
            mLayoutGarbageClean.setEnabled(true);
            mLayoutGarbageClean.setClickable(true);
            if (mLayoutGarbageClean!=null) {
                //缓存主题数据
                String theme = AppPreferences.getInstance().getString("update_evenbus_main_theme_save", SpKeys.themeColor);
                mLayoutGarbageClean.setBackgroundColor(Color.parseColor(theme));
            }
        }

        if (selectedSize <= 0) {
            mTvGarbageClean.setText("立即删除");
            mTvGarbageCleanSize.setVisibility(View.GONE);
        } else {
            mTvGarbageClean.setText("立即删除 ");
            mTvGarbageCleanSize.setVisibility(View.VISIBLE);
            mTvGarbageCleanSize.setText(FileSizeFormatter.formatFileSizeHybird(selectedSize));
        }
    }


    /**
     * Ignored while scanning. A button already showing "删除完成" leads to the finish page. A hidden
     * size label means nothing is selected, so a toast is shown instead of cleaning.
     */
    public final void onCleanButtonClick() {
        if (isScanning) {
            return;
        }
        //点击返回“删除完成”的时候应该是跳转到完成页
        if (mTvGarbageClean != null && !TextUtils.isEmpty(mTvGarbageClean.getText())) {
            if ("删除完成".equals(mTvGarbageClean.getText())) {
                showFinishPageByTask();
                return;
            }
        }
        if (mTvGarbageCleanSize != null && mTvGarbageCleanSize.getVisibility() != View.VISIBLE) {
            ToastUtils2.showLong(Apoo00on.getAppContext().getResources().getString(R.string.rubbish_not_founded));
            return;
        }
        // The list is kept so the background delete below still sees the items after the screen
        // starts to close.
        keepGarbageList = true;
        try {
            mSubItemList.clear();
            oneKeyCleanAll();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (mTvScangarbageNumber != null && "0".equalsIgnoreCase(mTvScangarbageNumber.getText().toString())) {
            showFinishPageByTask();
        } else {
            jumpToCleanFinish(mSelectedSize);
        }
        cancelCleanNotification();
    }


    //按类型汇总扫描结果并刷新各分组
    public final void buildGarbageList(boolean isFromFirst) {
        mSelectedSize = 0;
        long selectedTotal = 0;
        mExpandableGroups.clear();
        if (isFromFirst) {
            if(mScanTask == null){
                return;
            }
            if (CollectionUtils2.isNotEmpty(mScanTask.cacheList)) {
                mCacheList.clear();
                mCacheList.addAll(mScanTask.cacheList);
            }
            if (CollectionUtils2.isNotEmpty(mScanTask.adList)) {
                mAdList.clear();
                mAdList.addAll(mScanTask.adList);
            }
            if (CollectionUtils2.isNotEmpty(mScanTask.apkList)) {
                mApkList.clear();
                mApkList.addAll(mScanTask.apkList);
            }
            if (CollectionUtils2.isNotEmpty(mScanTask.remainDataList)) {
                mRemainDataList.clear();
                mRemainDataList.addAll(mScanTask.remainDataList);
            }
        }
        try {
            if (CollectionUtils2.isNotEmpty(mCacheList)) {
                // The cache list is copied into a synchronized wrapper so that sorting and
                // iterating work on a snapshot. Only this method's own thread holds that snapshot,
                // so the lock guards nothing shared.
                List<GarbageInfo> tempAllList = Collections.synchronizedList(new ArrayList<GarbageInfo>());
                tempAllList.addAll(mCacheList);
                synchronized (tempAllList) {
                    //按size倒叙排列 确保每组的listItem是按大小排列的
                    sortGroupsBySize(tempAllList);
                    Iterator<GarbageInfo> ittracker = tempAllList.iterator();
                    long totalAdSize = 0;
                    long totalDataSize = 0;
                    long totalCacheSize = 0;
                    long adSelectSize = 0;
                    long selfSelectSize = 0;
                    long cacheSelectSize = 0;
                    while (ittracker.hasNext()) {
                        GarbageInfo onelevelGarbageInfo = ittracker.next();
                        if (onelevelGarbageInfo != null) //过滤一级类
                        {
                            if (onelevelGarbageInfo.getSubGarbages() != null && onelevelGarbageInfo.getSubGarbages().size() > 0) {
                                //把二级数据 加到一级类的二级列表里面
                                for (GarbageItem garbageItem : onelevelGarbageInfo.getSubGarbages()) {
                                    onelevelGarbageInfo.addSubItem(garbageItem);
                                }
                            }
                            if (onelevelGarbageInfo.getGarbageType() == GarbageType.TYPE_AD) {
                                mAdGarbageItem.addSubItem(onelevelGarbageInfo);
                                totalAdSize += onelevelGarbageInfo.getTotalSize();
                                if (onelevelGarbageInfo.isAllChecked()) {
                                    onelevelGarbageInfo.setSelectSize(onelevelGarbageInfo.getTotalSize());
                                    selectedTotal = selectedTotal + onelevelGarbageInfo.getTotalSize();
                                    adSelectSize += onelevelGarbageInfo.getTotalSize();
                                }
                            } else if (onelevelGarbageInfo.getGarbageType() == GarbageType.TYPE_REMAIN_DATA) {
                                mRemainDataItem.addSubItem(onelevelGarbageInfo);
                                totalDataSize += onelevelGarbageInfo.getTotalSize();
                                if (onelevelGarbageInfo.isAllChecked()) {
                                    onelevelGarbageInfo.setSelectSize(onelevelGarbageInfo.getTotalSize());
                                    selectedTotal = selectedTotal + onelevelGarbageInfo.getTotalSize();
                                    selfSelectSize += onelevelGarbageInfo.getTotalSize();
                                }
                            } else if (onelevelGarbageInfo.getGarbageType() == GarbageType.TYPE_CACHE) {
                                mCacheGarbageItem.addSubItem(onelevelGarbageInfo);
                                totalCacheSize += onelevelGarbageInfo.getTotalSize();
                                if (onelevelGarbageInfo.isAllChecked()) {
                                    onelevelGarbageInfo.setSelectSize(onelevelGarbageInfo.getTotalSize());
                                    selectedTotal = selectedTotal + onelevelGarbageInfo.getTotalSize();
                                    cacheSelectSize += onelevelGarbageInfo.getTotalSize();
                                }
                            }
                        }
                    }
                    tempAllList.clear();
                    mCacheList.clear();
                    // Each category's size is the sum of its first-level items' total sizes. For
                    // example, ad items of 3 MB and 5 MB give the ad group 8 MB.
                    mAdGarbageItem.setSize(totalAdSize); //看清了 是该catelog的总大小 不是一级项的大小
                    mRemainDataItem.setSize(totalDataSize); //看清了 是该catelog的总大小 不是一级项的大小
                    mRemainDataItem.setSelectSize(selfSelectSize); //看清了 是该catelog的total选中大小 不是一级项的大小
                    mAdGarbageItem.setSelectSize(adSelectSize); //看清了 是该catelog的total选中大小 不是一级项的大小
                    mCacheGarbageItem.setSize(totalCacheSize); //看清了 是该catelog的总大小 不是一级项的大小
                    mCacheGarbageItem.setSelectSize(cacheSelectSize); //看清了 是该catelog的total选中大小 不是一级项的大小
                    mAdGarbageItem.setChecked(true);
                    mRemainDataItem.setChecked(true);
                    mCacheGarbageItem.setChecked(true);
                    mAdGarbageItem.setLoading(false);
                    mRemainDataItem.setLoading(false);
                    mCacheGarbageItem.setLoading(false);

                }
            }
        } catch (Throwable e) {

        }
        // Groups left with no children are removed from the adapter list, so the screen shows only
        // categories that have results. Groups that keep children go into mExpandableGroups, which
        // is cached for quick reuse.
        if (mCacheGarbageItem.getSubItems() == null || mCacheGarbageItem.getSubItems().size() == 0) {
            mGarbageItems.remove(mCacheGarbageItem);
        } else {
            mExpandableGroups.add(mCacheGarbageItem);
        }
        if (mAdGarbageItem.getSubItems() == null || mAdGarbageItem.getSubItems().size() == 0) {
            mGarbageItems.remove(mAdGarbageItem);
        } else {
            mExpandableGroups.add(mAdGarbageItem);
        }
        if (mRemainDataItem.getSubItems() == null || mRemainDataItem.getSubItems().size() == 0) {
            mGarbageItems.remove(mRemainDataItem);
        } else {
            mExpandableGroups.add(mRemainDataItem);
        }

        // The APK group is filled from mAdList rather than mApkList, so mApkList is copied in
        // above but never read here.
        if (CollectionUtils2.isNotEmpty(mAdList)) {
            sortGroupsBySize(mAdList);
            long size = 0;
            long selectedSize = 0;
            boolean isAllChecked = true;

            for (GarbageInfo aTemp : mAdList) {
                if (aTemp != null) {
                    mApkGarbageItem.addSubItem(aTemp);
                    size += aTemp.getTotalSize();
                    if (aTemp.isAllChecked()) {
                        aTemp.setSelectSize(aTemp.getTotalSize());
                        selectedTotal += aTemp.getTotalSize();
                        selectedSize += aTemp.getTotalSize();
                    } else {
                        isAllChecked = false;
                    }
                }
            }
            //当前手上数据使用后，尽早释放内存
            mAdList.clear();
            mApkGarbageItem.setLoading(false);
            mApkGarbageItem.setSize(size);
            mApkGarbageItem.setSelectSize(selectedSize);
            mApkGarbageItem.setChecked(isAllChecked);
            mExpandableGroups.add(mApkGarbageItem);
        } else {
            mGarbageItems.remove(mApkGarbageItem);
        }


        // The selected size is recomputed here from scratch, replacing whatever the scan callbacks
        // added up. isScanning is cleared here, which ends the count-up loop.
        mSelectedSize = selectedTotal;
        isScanning = false;
        if (CollectionUtils2.isNotEmpty(mExpandableGroups)) {
            MobileStorageHelper.put("garbage_clean_large_list", mExpandableGroups);
        }
        // After release the handler is null, and the UI update is then dropped.
        if(mScanHandler==null) {
            return;
        }
        mScanHandler.sendEmptyMessage(MSG_UPDATE_UI);
    }


    public final void sortGroupsBySize(List<GarbageInfo> infoArrayList) {
        try {
            Collections.sort(infoArrayList, new Comparator<GarbageInfo>() {
                @Override
                public int compare(GarbageInfo o1, GarbageInfo o2) {
                    // This comparator never returns a positive value, so it is not symmetric;
                    // Collections.sort may throw on it, and the catch below then leaves the list
                    // partly ordered. Larger items come first only as far as the sort gets.
                    if (o1 != null && o2 != null && o1.getTotalSize() > o2.getTotalSize()) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public List<FileInfo> mSubItemList = new ArrayList<>();

    /**
     * 一键全部清理
     */
    public void oneKeyCleanAll() {
        TaskQueue.executeNormalTask(new Runnable() {

            @Override
            public void run() {
                try {
                    boolean hasDeleteCacheCleanPath = false;
                    if (mGarbageItems != null && mGarbageItems.size() > 0) {
                        synchronized (mGarbageItems) {
                            for (MultiItemEntity parentItem : mGarbageItems) {
                                if (parentItem instanceof CleanGroup) {
                                    CleanGroup groupItem = (CleanGroup) parentItem;
                                    if (groupItem.getSubItems() != null && groupItem.getSubItems().size() > 0) {
                                        for (GarbageInfo onelevelGarbageInfo : groupItem.getSubItems()) {
                                            switch (onelevelGarbageInfo.getGarbageType()) {
                                                case TYPE_APK://Apk文件
                                                case TYPE_APK_UNINSTALLED://已卸载的
                                                case TYPE_APK_INSTALLED://已安装的
                                                    if (onelevelGarbageInfo.isAllChecked()) {
                                                        FileCleaner.deleteAllForAndroid11(onelevelGarbageInfo.getGarbageCatalog(), true);
                                                    }
                                                    break;
                                                case TYPE_CACHE:
                                                case TYPE_AD:
                                                case TYPE_REMAIN_DATA:
                                                    //遍历所有二级项，删除选中的
                                                    hasDeleteCacheCleanPath = false;
                                                    // The system app cache is cleared at most once for
                                                    // each first-level item, however many checked
                                                    // children it has.
                                                    for (int k = 0; k < onelevelGarbageInfo.getSubGarbages().size(); k++) {
                                                        GarbageItem garbageInfo = onelevelGarbageInfo.getSubGarbages().get(k);
                                                        if (garbageInfo.isChecked()) {
                                                            if (GarbageType.TYPE_APP_CACHE_IN_SYSTEM == garbageInfo.getGarbageType()) {
                                                                if (!hasDeleteCacheCleanPath) {
                                                                    CacheCleaner.clearCache();
                                                                    hasDeleteCacheCleanPath = true;
                                                                }
                                                            } else {
                                                                try {
                                                                    FileCleaner.deleteAllForAndroid11(garbageInfo.getFilecatalog(), true);
                                                                } catch (Exception e) {

                                                                }

                                                            }
                                                        }
                                                    }
                                                    break;
                                                case TYPE_OTHER:
                                                    if (onelevelGarbageInfo.isAllChecked()) {
                                                        String[] projection = {MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.SIZE};
                                                        Uri queryUri = MediaStore.Files.getContentUri("external");
                                                        ContentResolver contentResolver = Apoo00on.getInstance().getContentResolver();
                                                        // Deletes media-store rows whose path contains
                                                        // "cache" or ".thumbnails", then removes the files.
                                                        // Files that remain on a path containing "sdcard1"
                                                        // are retried through the saved document tree URI.
                                                        Cursor cursor = contentResolver.query(queryUri, projection, "_data like '%cache%' or _data like '%.thumbnails%' or _data == 0 ", null, null);
                                                        if (cursor != null) {
                                                            String path = null;
                                                            if (cursor.moveToFirst()) {
                                                                do {
                                                                    path = cursor.getString(0);
                                                                    File pp = new File(path);
                                                                    contentResolver.delete(queryUri, "_data=?", new String[]{path});
                                                                    if (pp.isDirectory()) {
                                                                        try {
                                                                            FileCleaner.deleteFileAndFolder(pp);
                                                                        } catch (Exception e) {
                                                                            e.printStackTrace();
                                                                        }
                                                                    } else {
                                                                        pp.delete();
                                                                        if (pp.exists()) {
                                                                            if (pp.getPath().contains("sdcard1")) {
                                                                                String uri = PreferenceStore.getInstance().getString("clean_sd_uri");
                                                                                if (!TextUtils.isEmpty(uri)) {
                                                                                    DocumentDeleter.deleteFiles(pp, Uri.parse(uri), DeviceUtils2.getContext());
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                } while (cursor.moveToNext());
                                                            }
                                                            cursor.close();


                                                        }
                                                    }
                                                    break;

                                                case TYPE_MEMORY:
                                                    if (onelevelGarbageInfo.isAllChecked()) {
                                                        DeviceUtils2.killProcess(onelevelGarbageInfo.getAppPackageName());
                                                    }
                                                    break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Cached scan results for every type are dropped after cleaning, so the next
                    // visit scans again.
                    GarbageScanManager.getInstance().cleanOneTypeInfo("type_apk");
                    GarbageScanManager.getInstance().cleanOneTypeInfo("type_memory");
                    GarbageScanManager.getInstance().cleanOneTypeInfo("type_db");
                    GarbageScanManager.getInstance().cleanOneTypeInfo("type_system");
                    GarbageScanManager.getInstance().cleanOneTypeInfo("type_androidData");
                    GarbageScanManager.getInstance().cleanOneTypeInfo("type_appCache");
                    clearGarbageCache();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public void clearGarbageCache() {

        if (!keepGarbageList && mGarbageItems != null) {
            mGarbageItems.clear();
        }
        if (mCacheGarbageItem != null && mCacheGarbageItem.getSubItems() != null)
            mCacheGarbageItem.getSubItems().clear();
        if (mAdGarbageItem != null && mAdGarbageItem.getSubItems() != null)
            mAdGarbageItem.getSubItems().clear();
        if (mRemainDataItem != null && mRemainDataItem.getSubItems() != null)
            mRemainDataItem.getSubItems().clear();
        if (mApkGarbageItem != null && mApkGarbageItem.getSubItems() != null)
            mApkGarbageItem.getSubItems().clear();

    }


    public final void jumpToCleanFinish(long jumpTotalSize) {
        EventPoster2.post("intent_tag",  "clean");
        Intent intent = new Intent(getActivity(), CleanAnimationActivity.class);
        intent.putExtra("size", jumpTotalSize);
        intent.putExtra("page", "click_main_0");

        intent.putExtra("isWarning", isLargeGarbage);

        intent.putStringArrayListExtra("key_finish_transformation", mFinishShareList);
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    public final void updateLargeGarbageState(final long totalGarbageSize) {

        // More than 250,000,000 bytes counts as a large amount of garbage, and this flag is passed
        // on to the clean animation screen.
        if (totalGarbageSize <= 250000000) {
            isLargeGarbage = false;
        } else {
            isLargeGarbage = true;
        }

        if(mTopLayout!=null){
            //缓存主题数据
            String theme = AppPreferences.getInstance().getString("update_evenbus_main_theme_save", SpKeys.themeColor);
            mTopLayout.setBackgroundColor(Color.parseColor(theme));
        }
    }

    public final void refreshCleanButton(long selectedSize) {
        updateCleanButtonByTask(selectedSize);
    }

    public final void cancelRotateAnimationByTask() {
        if (mRotateAnimator != null) {
            mRotateAnimator.cancel();
            mRotateAnimator = null;
        }
    }

    public final void cancelResultAnimator() {
        if (mResultAnimator != null) {
            mResultAnimator.cancel();
            mResultAnimator = null;
        }
    }

    public final void cancelRotateIfRunning() {
        if (mRotateAnimator != null && mRotateAnimator.isRunning()) {
            mRotateAnimator.cancel();
        }
    }

    public final void applyResultConstraints() {
        mConstraintSet.setVisibility(R.id.clean_detail_progress, View.GONE);
        mConstraintSet.setVisibility(R.id.clean_detail_suggest, View.VISIBLE);
        // When connect is called twice on the same side, the later call wins. Here the number's
        // top ends up tied to the top layout, and the size label's bottom to the number's bottom.
        mConstraintSet.connect(R.id.tv_scangarbage_number, ConstraintSet.TOP, R.id.back_rl, ConstraintSet.BOTTOM);
        mConstraintSet.connect(R.id.tv_scangarbage_number, ConstraintSet.TOP, R.id.clean_detail_top_layout, ConstraintSet.TOP);
        mConstraintSet.connect(R.id.tv_scangarbage_number, ConstraintSet.BOTTOM, R.id.clean_detail_top_layout, ConstraintSet.BOTTOM);
        mConstraintSet.connect(R.id.clean_detail_suggest, ConstraintSet.BASELINE, R.id.tv_scangarbage_number, ConstraintSet.BASELINE);
        mConstraintSet.connect(R.id.tv_scangarbage_size, ConstraintSet.BOTTOM, R.id.clean_detail_suggest, ConstraintSet.TOP);
        mConstraintSet.connect(R.id.tv_scangarbage_size, ConstraintSet.BOTTOM, R.id.tv_scangarbage_number, ConstraintSet.BOTTOM);
        mConstraintSet.setMargin(R.id.tv_scangarbage_size, ConstraintSet.TOP, DensityUtils.dp2px(getActivity(), 20));
        mConstraintSet.setMargin(R.id.tv_scangarbage_number, ConstraintSet.TOP, DensityUtils.dp2px(getActivity(), 10));
        mConstraintSet.constrainHeight(R.id.clean_detail_top_layout, getResources().getDimensionPixelSize(R.dimen.detail_container_size));
        //适配ANroid11
        if (!SafUtils.aboveAndroid11()) {
            setting_android11data.setVisibility(View.GONE);
        } else {
            setting_android11data.setVisibility(View.GONE);
        }
    }


    /**
     * 结果动画
     */
    public final void playResultAnimation() {

        if(!isActivityAlive())
        {
            return;
        }

        mResultAnimator = new AnimatorSet();

        // The spinner grows to twice its size and fades out. The number text animates from 35 to
        // 80 only when some garbage was found.
        ObjectAnimator progressScaleXAnimator = ObjectAnimator.ofFloat(mIvCircleScanProgress, "scaleX", new float[]{1.0f, 2.0f});
        ObjectAnimator progressScaleYAnimator = ObjectAnimator.ofFloat(mIvCircleScanProgress, "scaleY", new float[]{1.0f, 2.0f});
        ObjectAnimator progressFadeOutAnimator = ObjectAnimator.ofFloat(mIvCircleScanProgress, "alpha", new float[]{1.0f, 0.0f});
        ObjectAnimator numberScaleSizeAnimator = ObjectAnimator.ofFloat(mTvScangarbageNumber, "textSize", new float[]{35f, 80f});
        ObjectAnimator suggestScaleSizeAnimator = ObjectAnimator.ofFloat(mTvScangarbageSize, "textSize", new float[]{13f, 12f});
        ValueAnimator suggestScaleSizeColorAnimator = ObjectAnimator.ofInt(mTvScangarbageSize, "textColor",
                new int[]{ContextCompat.getColor(getActivity(), R.color.mainmanager_white_0),
                        ContextCompat.getColor(getActivity(), R.color.mainmanager_white_0)});
        suggestScaleSizeColorAnimator.setEvaluator(new ArgbEvaluator());

        mResultAnimator.play(progressScaleXAnimator).with(progressScaleYAnimator).with(progressFadeOutAnimator);
        if (mScanTotalSize > 0) {
            mResultAnimator.play(numberScaleSizeAnimator).after(progressFadeOutAnimator);
            mResultAnimator.play(numberScaleSizeAnimator).with(suggestScaleSizeAnimator).with(suggestScaleSizeColorAnimator);
        }
        mResultAnimator.setDuration(300);
        mResultAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                if (!isActivityAlive()) {
                    return;
                }
                cancelRotateIfRunning();
                mIvCircleScanProgress.setVisibility(View.INVISIBLE);
                TransitionSet transitionSet = new AutoTransition();
                transitionSet.setDuration(300);
                transitionSet.addListener(new TransitionListenerAdapter() {
                    @Override
                    public void onTransitionEnd(@NonNull Transition transition) {
                        super.onTransitionEnd(transition);

                        if (!isActivityAlive()) {
                            return;
                        }
                        // With nothing found, the screen goes straight to the finish page and
                        // closes. Otherwise the clean button is enabled with the selected size.
                        if (mScanTotalSize == 0) {
                            if (mFinishNavigator != null) {
                                Bundle b = new Bundle();
                                SpKeys.lastFinishPageTime = System.currentTimeMillis();
                                b.putInt("from", 10002);
                                if (isFromCleanNotification) {
                                    b.putBoolean("isFromNotifyClean", true);
                                }
                                b.putStringArrayList("key_finish_transformation", mFinishShareList);
                                b.putBoolean("key_from_short_cut", isFromShortCut);
                                mFinishNavigator.startFinishActivity(b);
                                getActivity().finish();
                            }
                        } else {
                            refreshCleanButton(mSelectedSize);
                        }
                        isScanOverFlag = true;
                    }
                });

                TransitionManager.beginDelayedTransition(mConstraintLayout, transitionSet);
                if (mScanTotalSize > 0) {
                    applyResultConstraints();
                } else {
                    mConstraintSet.setVisibility(R.id.clean_detail_progress, View.GONE);
                    mConstraintSet.connect(R.id.rv_wx, ConstraintSet.TOP, R.id.clean_detail_top_layout, ConstraintSet.BOTTOM);
                    mConstraintSet.constrainHeight(R.id.clean_detail_top_layout, getResources().getDimensionPixelSize(R.dimen.detail_container_size_clean));
                }

                mConstraintSet.applyTo(mConstraintLayout);
            }
        });
        mResultAnimator.start();
    }

    public final void startScanTaskByTask() {
        if (!isScanning) {
            startRotateAnimationByTask();//上方旋转动画
            TaskQueue.executeScanTask(new Runnable() {
                @Override
                public void run() {
                    runCountUpAnimation();//计数动画
                    // The count-up loop is started before isScanning is set. It sleeps 500 ms
                    // first, so it normally sees the scan as running.
                    isScanning = true;
                    mScanTask = new GarbageScanTask(DeviceUtils2.getContext(), ScanGarbageDetailFragment.this);
                    mScanTask.scanGarbage(0);
                    SpKeys.lastScanStartTime = System.currentTimeMillis();
                    mCountdownStartTime = System.currentTimeMillis();
                    mScanStartTime = System.currentTimeMillis();
                    scheduleFirstScanMessage();
                }
            });
        }

    }


    /**
     * 每天第一次扫描时，一分钟后发送扫描结束消息
     */
    public final void scheduleFirstScanMessage() {
        // On the first scan of a day, the scan is forced to end after 60 s if it is still running
        // at that point.
        if (TimeUtils.isAfterADay("garbage_scan_first_time_every_day")) {
            long needTime = 60 * 1 * 1000;
            mScanHandler.sendEmptyMessageDelayed(MSG_FIRST_SCAN_DAILY, needTime);
        }
    }

    @Override
    public void scanFile(String aPathFile) {
        if (isScanStopped) {
            return;
        }
        if (TextUtils.isEmpty(aPathFile)) {
            return;
        }
        // Path updates are throttled by DeviceUtils2.isFastEvent(30), so the UI is not flooded
        // with a message for every file.
        if (DeviceUtils2.isFastEvent(30)) {
            return;
        }
        if (mScanHandler != null && !TextUtils.isEmpty(aPathFile)) {
            Message message = mScanHandler.obtainMessage();
            message.obj = aPathFile;
            message.what = MSG_SCAN_PATH;
            mScanHandler.sendMessage(message);
        }

    }


    public AtomicInteger mCurrentNumber = new AtomicInteger();


    /**
     * 总共需要扫描的文件个数
     */
    public int mTotalScanNum = 100;

    @Override
    public void currentNumber() {
        mCurrentNumber.getAndIncrement();
    }

    @Override
    public void totalScanNum(int num) {
        mTotalScanNum = num;
    }

    public boolean isScanStopped;
    public long mSpareTime = 0L;
    public long mScanStartTime = 0L;
    public long mScanEndTime = 0L;
    public long mScanDuration = 0L;

    public final void clearGarbageLists() {
        if (mCacheList != null) {
            mCacheList.clear();
        }
        if (mAdList != null) {
            mAdList.clear();
        }
        if (mRemainDataList != null) {
            mRemainDataList.clear();
        }
        if (mApkList != null) {
            mApkList.clear();
        }
    }
}
