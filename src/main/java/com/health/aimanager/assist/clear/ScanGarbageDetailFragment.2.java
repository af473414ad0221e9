package com.health.aimanager.assist.clear;

import compat.ColorCompat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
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
import android.widget.Toast;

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

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.health.aimanager.App;
import com.health.aimanager.assist.clear.adapter.CleanGarbageAdapter;
import com.health.aimanager.assist.clear.bean.CleanGroup;
import com.health.aimanager.assist.clear.bean.OnelevelGarbageInfo;
import com.health.aimanager.assist.clear.bean.GarbageItem;
import com.health.aimanager.assist.customview.SafeLinearLayoutManager;
import com.health.aimanager.assist.widget.ShimmerView;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.appmanager.GarbageType;
import com.health.aimanager.manager.mainmanager.activity.MainActivity;
import com.health.aimanager.manager.target26.PermissionHelper2;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.memory.ThreadPoolManager;

import app.listener.ItemClickListener;

import app.image.CollectionUtils2;
import app.image.MobileStorageHelper;

import app.util.DensityUtils;
import util.FetchTimeUtils;
import app.util.ToastUtils2;

import app.ui.base.BaseFragment;

import appstack.AppManager;
import event.EventPoster2;

import app.util2.AppPreferences;
import app.util2.CacheCleaner;
import app.util2.DocumentDeleter;
import app.util2.FileCleaner;
import app.util2.FileSizeFormatter;
import app.util2.GarbageScanManager;
import app.util2.GarbageScanTask;
import cleanutil.GarbageScanner;
import app.util2.ImageUtils;
import app.util2.PreferenceStore;
import app.util2.SpKeys;
import cleanutil.TimeUtils;

import app.storage.SafUtils;

import privacy.PrivacyHelper;

import app.clean.db.CleanFileDb;

import app.notify.NotificationConstants;

import app.preload.PreloadLauncher;

import app.filemanager.photo.FileInfo;

import task.TaskRunner;

import app.init.AppNameErrorDialogTask;

/**
 * 垃圾清理
 */
public class ScanGarbageDetailFragment extends BaseFragment implements ItemClickListener, CleanGarbageAdapter.GarbageSizeListener, GarbageScanner.ScanCallback {
    @BindView(R.id.shimmer_view_container)
    ShimmerView mShimmerView;//上方旋转动画
    @BindView(R.id.clean_detail_progress)
    ImageView mIvCircleScanProgress;//上方旋转ui
    @BindView(R.id.rv_wx)
    RecyclerView mRvWx;
    @BindView(R.id.clean_detail_path)
    TextView mTvScanPath;//扫描路径
    @BindView(R.id.scan_time_text)
    TextView scan_time_text;//扫描时间
    @BindView(R.id.tv_scangarbage_number)
    TextView mTvScangarbageNumber;
    @BindView(R.id.tv_scangarbage_size)
    TextView mTvScangarbageSize;
    @BindView(R.id.tv_empty_text)
    TextView mTvEmptyText;
    @BindView(R.id.iv_big_empty)
    ImageView mIvBigEmpty;//大的空空如也
    @BindView(R.id.clean_detail_top_layout)
    View mTopLayout;
    @BindView(R.id.tv_garbage_clean)
    TextView mTvGarbageClean;//清理垃圾按钮文字
    @BindView(R.id.tv_garbage_clean_size)
    TextView mTvGarbageCleanSize;//清理垃圾按钮文字
    @BindView(R.id.layout_garbage_clean)
    View mLayoutGarbageClean;
    @BindView(R.id.setting_android11data)
    RelativeLayout setting_android11data;
    @BindView(R.id.tv_scangarbage_finish_size)
    TextView mTvScangarbageFinishSize;
    @BindView(R.id.setting_android11data_status)
    ImageView setting_android11data_status;

    @BindView(R.id.setting_android11data_icon)
    ImageView setting_android11data_icon;

    @BindView(R.id.back_tv_2)
    TextView mBackTv;//Title
    @BindView(R.id.back_rl)
    RelativeLayout mBackRl;
    @BindView(R.id.clean_detail_constraint)
    ConstraintLayout mConstraintLayout;

    public PermissionHelper2 mTheme;
    public boolean isAndroid11Authed;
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
                    return;
                } else {
                    onCleanButtonClick();
                }
                break;
        }
    }
    public boolean mScanFinishedFlag = false;
    public static final int MSG_SCAN_PATH = 0;
    public static final int MSG_UPDATE_SIZE = 1;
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

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_garbage_detail;
    }

    /**
     * 控件赋值、添加监听等动作
     */
    @Override
    public void initView(View rootView) {
        mScanFinishedFlag = false;
        mScanStepFlag = false;
        mCleanStepFlag = false;
        mExpandStepFlag = false;
        isScanOverFlag = false;
        mUnbinder = ButterKnife.bind(this, mRootView);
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
        initData();
        List<CleanGroup> cleanGroupList = (List<CleanGroup>) MobileStorageHelper.getGenericObj("garbage_clean_large_list", new TypeToken<List<CleanGroup>>() {
        }.getType());

        mLastScanFinishTime = PreferenceStore.getInstance().getLong("key_clean_scan_finish_time", 0);
        long mleSecond = Math.abs(System.currentTimeMillis() - PreferenceStore.getInstance().getLong("mobile_finish_garbage_clean_data_time", 0));
        // If the last clean finished less than 3 minutes ago, the old results are not shown. The
        // lists are emptied and rebuilt, and with no new scan data every group ends up empty and
        // is removed. The minimum spinner time is cut to 1.5 s.
        if (mleSecond < 3*60 * 1000) {//距上次结束清理不到3分钟

            startRotateAnimation();
            mCountdownStartTime = System.currentTimeMillis();
            mMinScanDuration = 1500;
            ThreadPoolManager.executeScanTask(new Runnable() {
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
            msg.what = MSG_UPDATE_SIZE;
            msg.obj = FileSizeFormatter.formatFileSizeHybird(mSelectedSize);
            mScanHandler.sendMessage(msg);
            mScanHandler.sendEmptyMessage(MSG_SCAN_FINISH);
            mScanHandler.sendEmptyMessage(MSG_UPDATE_UI);
        } else {
            mBigEmptyView = rootView.findViewById(R.id.ind_big_empty);
            mEmptyPageShown = true;
            //如果时间长了重新扫描
            startScanTask();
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

    public List<OnelevelGarbageInfo> mCacheList = new CopyOnWriteArrayList<OnelevelGarbageInfo>();
    public List<OnelevelGarbageInfo> mAdList = new CopyOnWriteArrayList<OnelevelGarbageInfo>();
    public List<OnelevelGarbageInfo> mRemainDataList = new CopyOnWriteArrayList<OnelevelGarbageInfo>();
    public List<OnelevelGarbageInfo> mApkList = new CopyOnWriteArrayList<OnelevelGarbageInfo>();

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
            case MSG_UPDATE_SIZE://更新垃圾总大小 一边扫描 一边更新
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
                ThreadPoolManager.executeNormalTask(new Runnable() {
                    @Override
                    public void run() {
                        // The clean-path database is refreshed in the background, only when
                        // FetchTimeUtils says the interval for this key has passed.
                        boolean isNeedGetNetWorkChannels = FetchTimeUtils.isTimeToGetData(SpKeys.mobileUpdateDbTimeKey, 3);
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
    public final void initData() {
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
                showFinishPage();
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
    public final void startRotateAnimation() {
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

    @Override
    public void initPresenter() {
        mFinishNavigator = new PreloadLauncher(getActivity());
    }

    public boolean isKeyBack(int pressDown) {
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
            startActivity(new Intent(getActivity(), MainActivity.class));
            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            getActivity().finish();
        }
        return super.onBackPressed();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getActivity().getIntent().getBooleanExtra("cleanFromNotification", false)) {
            isFromCleanNotification = true;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null) {
            mFinishShareList = getActivity().getIntent().getStringArrayListExtra("key_finish_transformation");
        }
    }

    @Override
    public void onStart() {
        super.onStart();


    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mGarbageItems != null) {
            mGarbageItems.clear();
            keepGarbageList = false;
        }
    }

    public boolean mSpareFlag = false;
    public boolean keepGarbageList = false;


    @Override
    public void click(int i) {
        // A row click goes to the finish page only when nothing was found. Pending messages are
        // removed first so no late UI update runs.
        if (getActivity() != null && !getActivity().isFinishing() && mScanTotalSize == 0) {
            mScanHandler.removeCallbacksAndMessages(null);
            showFinishPage();
        }
    }

    public final void showFinishPage() {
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

        ThreadPoolManager.executeNormalTask(new Runnable() {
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
        msg.what = MSG_UPDATE_SIZE;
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
        cancelRotateAnimation();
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
            EventBusHelper.clear();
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
        ThreadPoolManager.executeNormalTask(new Runnable() {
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
        ThreadPoolManager.executeScanTask(new Runnable() {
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

    public final void updateCleanButton(final long selectedSize) {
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
                showFinishPage();
                return;
            }
        }
        if (mTvGarbageCleanSize != null && mTvGarbageCleanSize.getVisibility() != View.VISIBLE) {
            ToastUtils2.showLong(App.getAppContext().getResources().getString(R.string.rubbish_not_founded));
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
            showFinishPage();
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
                List<OnelevelGarbageInfo> tempAllList = Collections.synchronizedList(new ArrayList<OnelevelGarbageInfo>());
                tempAllList.addAll(mCacheList);
                synchronized (tempAllList) {
                    //按size倒叙排列 确保每组的listItem是按大小排列的
                    sortGroupsBySize(tempAllList);
                    Iterator<OnelevelGarbageInfo> ittracker = tempAllList.iterator();
                    long totalAdSize = 0;
                    long totalDataSize = 0;
                    long totalCacheSize = 0;
                    long adSelectSize = 0;
                    long selfSelectSize = 0;
                    long cacheSelectSize = 0;
                    while (ittracker.hasNext()) {
                        OnelevelGarbageInfo onelevelGarbageInfo = ittracker.next();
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

            for (OnelevelGarbageInfo aTemp : mAdList) {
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


    public final void sortGroupsBySize(List<OnelevelGarbageInfo> infoArrayList) {
        try {
            Collections.sort(infoArrayList, new Comparator<OnelevelGarbageInfo>() {
                @Override
                public int compare(OnelevelGarbageInfo o1, OnelevelGarbageInfo o2) {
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
        ThreadPoolManager.executeNormalTask(new Runnable() {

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
                                        for (OnelevelGarbageInfo onelevelGarbageInfo : groupItem.getSubItems()) {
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
                                                        ContentResolver contentResolver = App.getInstance().getContentResolver();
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
        EventBusHelper.post("intent_tag",  "clean");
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
        updateCleanButton(selectedSize);
    }

    public final void cancelRotateAnimation() {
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
                new int[]{ColorCompat.getColor(getActivity(), R.color.mainmanager_white_0),
                        ColorCompat.getColor(getActivity(), R.color.mainmanager_white_0)});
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

    public final void startScanTask() {
        if (!isScanning) {
            startRotateAnimation();//上方旋转动画
            ThreadPoolManager.executeScanTask(new Runnable() {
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
