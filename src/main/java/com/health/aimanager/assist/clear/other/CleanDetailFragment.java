/*
 * Runs the junk-scan screen: a spinning progress ring shows while a GarbageScanTask scans. The
 * scan callbacks feed running totals, and the cache-type results are grouped under one CleanGroup
 * that a RecyclerView shows. The screen then animates into a result layout with a delete button.
 * Background tasks from TaskQueue post message codes to a CleanHandler, and handleMessage does the
 * view work. Static scanTotalSize, scanSelectSize and isScanning are shared by the scan callbacks,
 * the progress loop and the handler. Stored results are reused within 180 seconds, and tapping
 * delete starts a background clean while CleanAnimationActivity or the finish page opens.
 */
package com.health.aimanager.assist.clear.other;

import androidx.core.content.ContextCompat;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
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

import com.google.gson.reflect.TypeToken;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.assist.clear.CleanAnimationActivity;
import com.health.aimanager.assist.clear.bean.CleanGroup;
import com.health.aimanager.assist.clear.bean.GarbageInfo;
import com.health.aimanager.assist.clear.bean.GarbageItem;
import com.health.aimanager.assist.customview.SafeLinearLayoutManager;
import com.health.aimanager.assist.raldemex.ShimmerLayout;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.appmanager.GarbageType;
import com.health.aimanager.manager.mainmanager.activity.MainTabActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.memory.TaskQueue;
import app.listener.ItemClickListener;
import app.notify.NotificationConstants;
import app.image.CollectionUtils2;
import app.image.MobileStorageHelper;
import dialog.DensityUtils;
import app.util.ToastUtils2;
import app.ui.base.BaseFragment;
import app.preload.PreloadLauncher;
import app.init.AppNameErrorDialogTask;
import history.CleanRecord;
import task.TaskRunner;
import manager.AppManager;
import event.EventPoster2;
import app.util2.DeviceUtils2;
import app.util2.SpKeys;
import app.util2.DocumentDeleter;
import app.util2.PreferenceStore;
import app.util2.AppPreferences;
import app.util2.FileSizeFormatter;
import app.util.TimeUtils;
import app.util2.CacheCleaner;
import app.util2.GarbageScanManager;
import app.util2.GarbageQueryUtil;
import app.util2.GarbageScanTask;
import app.util2.FileCleaner;

/**
 * 清理详情Fragment
 */
public class CleanDetailFragment extends BaseFragment implements ItemClickListener,
        GarbageAdapter.GarbageSizeChangedListener, GarbageQueryUtil.ScanCallback {

    /**
     * Message codes read by handleMessage. Background tasks send them so that view changes run on
     * the handler's thread instead of the worker thread.
     */
    public static final int MSG_SCAN_PATH = 0;
    public static final int MSG_SCAN_SIZE = 1;
    /**
     * MSG_SCAN_DONE and MSG_SCAN_RESULT both hold 8, so a message sent with either code is handled
     * by the MSG_SCAN_DONE case.
     */
    public static final int MSG_SCAN_DONE = 8;
    public static final int MSG_SCAN_RESULT = 8;

    /** 恢复删除按钮的点击 */
    public static final int MSG_ENABLE_CLICK = 7;

    /** 扫描结束，展示结果 */
    public static final int MSG_TICK = 6;

    /** 每天首次扫描超时后结束扫描 */
    public static final int MSG_DAILY_SCAN = 9;

    /** 刷新扫描总量 */
    public static final int MSG_UPDATE_TOTAL = 10;

    /**
     * Static, so it is shared by every instance. The scan task sets it true in startScanIfNeeded,
     * and buildCleanGroups and releaseSourceData set it false. While it is true, the delete button
     * does nothing and startScanIfNeeded will not start a second scan. runProgressLoop also uses
     * it to choose its mode.
     */
    public static boolean isScanning;

    /**
     * Views bound by ButterKnife.bind in initView. The returned unbinder is released in
     * releaseSourceData, so these fields must not be used after that.
     */
    @BindView(R.id.back_rl) RelativeLayout mBackRl;
    @BindView(R.id.shimmer_view_container) ShimmerLayout mShimmerView;
    @BindView(R.id.tv_garbage_clean_size) TextView mTvGarbageCleanSize;
    @BindView(R.id.tv_garbage_clean) TextView mTvGarbageClean;
    @BindView(R.id.tv_scangarbage_size) TextView mTvScangarbageSize;
    @BindView(R.id.clean_detail_path) TextView mTvScanPath;
    @BindView(R.id.back_tv_2) TextView mBackTv;
    @BindView(R.id.layout_garbage_clean) View mLayoutGarbageClean;
    @BindView(R.id.rv_wx) RecyclerView mRvWx;
    @BindView(R.id.clean_detail_progress) ImageView mIvCircleScanProgress;
    @BindView(R.id.tv_scangarbage_number) TextView mTvScangarbageNumber;
    @BindView(R.id.iv_big_empty) ImageView mIvBigEmpty;
    @BindView(R.id.tv_empty_text) TextView mTvEmptyText;
    @BindView(R.id.scan_time_text) TextView scan_time_text;
    @BindView(R.id.tv_scangarbage_finish_size) TextView mTvScangarbageFinishSize;
    @BindView(R.id.clean_detail_constraint) ConstraintLayout mConstraintLayout;
    @BindView(R.id.clean_detail_top_layout) View mTopLayout;

    /**
     * Chosen once per instance from one of two fixed labels, depending on DeviceUtils2.isXiaoer().
     * It is reused as the back label prefix and as the title of allGroup.
     */
    public String garbageTitle = DeviceUtils2.isXiaoer() ? "\u987d\u56fa\u4e1c\u4e1c" : "\u788e\u7247\u4e1c\u4e1c";

    public boolean fromFinishEntrance;
    public boolean fromNotify;
    public boolean isWarning;
    /**
     * Set in the MSG_TICK case as scanEndTime minus scanStartTime, in milliseconds.
     */
    public long scanElapsed = 0;
    /**
     * False until the result transition ends or the MSG_DAILY_SCAN timeout fires. isKeyBack
     * returns it for the back key.
     */
    public boolean canGoBack;
    /**
     * Read from the launching intent in onViewCreated. It is passed on unchanged under
     * key_finish_transformation to the finish page and to CleanAnimationActivity.
     */
    public ArrayList<String> transformationKeys;
    public boolean fromUmengNotify;

    public View mTransitionImg;

    /**
     * scanStartTime is set when a fresh scan starts and scanEndTime in scanOver. On the
     * cached-result path both stay 0, so MSG_TICK falls back to its 0.01 second floor.
     */
    public long scanStartTime = 0, scanEndTime = 0;

    public View bigEmptyView;

    public String pendingPath = "";

    public Unbinder unbinder;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_garbage_detail;
    }

    /**
     * Result lists that are touched from scan and UI threads. Copy-on-write lists let one thread
     * iterate while another clears them without a ConcurrentModificationException. In this code
     * only scannedList is filled (in buildCleanGroups), and clearLists empties all four.
     */
    public List<GarbageInfo> scannedList = new CopyOnWriteArrayList<>();
    public List<GarbageInfo> cachedList = new CopyOnWriteArrayList<>();
    public List<GarbageInfo> residueListA = new CopyOnWriteArrayList<>();
    public List<GarbageInfo> residueListB = new CopyOnWriteArrayList<>();

    /**
     * Rows given to GarbageAdapter. initData adds allGroup, and the cached path in initView swaps
     * in the stored groups. oneKeyCleanAll iterates it while holding its lock.
     */
    public final ArrayList<com.chad.library.adapter.base.entity.MultiItemEntity> entityList = new ArrayList<>();

    /**
     * Groups that are saved under garbage_clean_large_list_other and read back by initView's cache
     * branch. buildCleanGroups and updateScanTotals rebuild it from scratch.
     */
    public final ArrayList<CleanGroup> cleanGroups = new ArrayList<>();

    public GarbageAdapter garbageAdapter;
    public boolean fromShortCut;
    public boolean emptyState = false;
    public boolean flagOne;
    public boolean flagTwo;
    public boolean flagThree;
    public boolean flagSeven = false;

    /** 约束面板设置 */
    public final ConstraintSet constraintSet = new ConstraintSet();
    public ConstraintSet constraintSetB = new ConstraintSet();

    /**
     * Minimum time, in milliseconds from tickStartTime, that the scanning state stays on screen.
     * MSG_SCAN_DONE delays the result animation by whatever remains. initView lowers it to 1500
     * when a clean finished recently.
     */
    public long minScanDuration = 3000;

    /**
     * Static time of the last finished scan. runProgressLoop persists it under
     * key_clean_scan_finish_time_other, and initView reloads it from there to decide whether
     * stored results are recent enough to reuse.
     */
    public static long lastScanFinishTime;

    /** 扫描开始时间 */
    public long tickStartTime;

    public ArrayList<Animator> animatorList;
    public AnimatorSet resultAnimatorSet;

    public List<CleanRecord> cleanRecords = new ArrayList<>();

    public static long getLastScanFinishTime() {
        return lastScanFinishTime;
    }

    /**
     * Stores the time in the static field and returns the same value, so runProgressLoop can
     * record and persist it in one step.
     */
    public static long setLastScanFinishTime(long lastScanFinishTime) {
        CleanDetailFragment.lastScanFinishTime = lastScanFinishTime;
        return lastScanFinishTime;
    }

    /**
     * Set true when delete is tapped. onDestroyView, releaseSourceData and clearGarbageCache then
     * leave entityList alone, because oneKeyCleanAll is still walking it on a background thread.
     */
    public boolean keepEntities = false;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Once the launching intent carries cleanFromNotification, this flag stays true. The
        // finish-page bundles then carry isFromNotifyClean.
        if (getActivity().getIntent().getBooleanExtra("cleanFromNotification", false)) {
            fromNotificationClean = true;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Returns canGoBack for the back key, true for the menu key and false for every other key.
     * Back therefore reports false until the result is shown or the timeout sets canGoBack.
     */
    public boolean isKeyBack(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return canGoBack;
        }
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return false;
    }

    @Override
    public void initView(View view) {
        // The back label is the title plus a fixed suffix. MSG_SCAN_PATH and MSG_TICK write the
        // same text again.
        if (mBackTv != null) {
            mBackTv.setText(garbageTitle + "\u7785\u7785");
        }
        flagThree = false;
        flagTwo = false;
        flagOne = false;
        flagFive = false;
        canGoBack = false;
        // The unbinder is kept so releaseSourceData can release these view bindings.
        unbinder = ButterKnife.bind(this, rootView);
        if (mLayoutGarbageClean != null) {
            mLayoutGarbageClean.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Proceeds only when DeviceUtils2.isFastClick() is false. A tap that it
                    // reports as too soon after the last one is dropped.
                    if (!DeviceUtils2.isFastClick()) {
                    } else {
                        return;
                    }
                    onCleanButtonClicked();
                }
            });
            // 扫描结束前禁用删除按钮
            mLayoutGarbageClean.setEnabled(false);
            // The delete button stays disabled until applyDeleteButton or the delayed
            // MSG_ENABLE_CLICK turns it back on.
            mLayoutGarbageClean.setClickable(false);
            if (mLayoutGarbageClean != null) {
                // Uses the scanning color for now. applyDeleteButton later switches it to the
                // saved theme color.
                mLayoutGarbageClean.setBackgroundColor(getResources().getColor(R.color.delete_key_scanning));
            }
        }
        // Must run before the three branches below: it creates the handler, the adapter, allGroup
        // and the constraint clone that all of them use.
        initData();

        /** 本地缓存的数据 */
        List<CleanGroup> largeList =
                (List<CleanGroup>) MobileStorageHelper.getGenericObj("garbage_clean_large_list_other", new TypeToken<List<CleanGroup>>() {
                }.getType());
        // Reloads the last scan finish time that runProgressLoop persisted, for the cache check in
        // the second branch.
        lastScanFinishTime = PreferenceStore.getInstance().getLong("key_clean_scan_finish_time_other", 0);

        /** 清理完成后的180s内 */
        if (Math.abs(System.currentTimeMillis() - PreferenceStore.getInstance().getLong("mobile_finish_garbage_clean_data_time_other", 0)) < 180 * 1000) {
            // First branch: a clean finished within 180 seconds. Because of Math.abs, a stored
            // time up to 180 seconds ahead of now also counts; for example, finishing 100 s ago
            // gives 100000 < 180000. No scan runs here: the lists are cleared and
            // buildCleanGroups(false) runs with nothing to add, so scanSelectSize becomes 0 and
            // MSG_SCAN_DONE then MSG_UPDATE_TOTAL are sent.
            startRotation();
            tickStartTime = System.currentTimeMillis();
            // Shortens the forced wait, so the ring spins for 1.5 s before MSG_SCAN_DONE plays the
            // result animation. By then MSG_UPDATE_TOTAL has set scanTotalSize to 0, which leads
            // to the finish page.
            minScanDuration = 1500;

            TaskQueue.executeScanTask(new Runnable() {
                @Override
                public void run() {
                    clearLists();
                    buildCleanGroups(false);
                }
            });
        } else if (Math.abs(System.currentTimeMillis() - lastScanFinishTime) < 180 * 1000
                && CollectionUtils2.isNotEmpty(largeList)) {
            // 180s内扫描过，直接展示缓存的结果
            entityList.clear();
            // Second branch: a scan finished within 180 seconds and stored groups exist. The
            // stored groups replace allGroup in entityList, and the totals are summed again from
            // them. For example, groups of size 300 and 200 with 100 selected give scanTotalSize
            // 500 and scanSelectSize 100.
            entityList.addAll(largeList);
            scanSelectSize = 0;
            scanTotalSize = 0;

            for (int i = 0; i < largeList.size(); i++) {
                scanSelectSize += largeList.get(i).getSelectSize();
                scanTotalSize += largeList.get(i).getSize();
            }
            // Restores the value that scanOver saved, so the next scanOver writes the same value
            // back.
            randomSize = PreferenceStore.getInstance().getLong("key_clean_scan_random_size_other", 0);
            // formatFileSizeArray splits a size into a number at [0] and a unit at [1]. The text
            // sizes are set straight to the values the completion animation would end at.
            if (!TextUtils.isEmpty(FileSizeFormatter.formatFileSizeHybird(scanTotalSize))) {
                mTvScangarbageNumber.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
                mTvScangarbageSize.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                mTvScangarbageNumber.setText(FileSizeFormatter.formatFileSizeArray(scanTotalSize)[0]);
                mTvScangarbageSize.setText(FileSizeFormatter.formatFileSizeArray(scanTotalSize)[1]);
            }
            // The result constraints are applied at once, with no transition, because no scan is
            // shown on this path.
            applyScanDoneConstraints();
            constraintSet.applyTo(mConstraintLayout);
            canGoBack = true;
            // The handler processes these three messages in order. Since tickStartTime is still 0
            // here, MSG_SCAN_DONE sees a huge elapsed time and starts the completion animation
            // without delay.
            Message msg = handler.obtainMessage();
            msg.what = MSG_SCAN_SIZE;
            msg.obj = FileSizeFormatter.formatFileSizeHybird(scanSelectSize);
            handler.sendMessage(msg);
            handler.sendEmptyMessage(MSG_TICK);
            handler.sendEmptyMessage(MSG_SCAN_DONE);
        } else {
            // Third branch: no recent clean and no usable stored result, so a full scan starts.
            bigEmptyView = view.findViewById(R.id.ind_big_empty);
            emptyState = true;
            startScanIfNeeded();
        }
        if (mTopLayout != null) {
            // Theme color saved under update_evenbus_main_theme_save, with SpKeys.themeColor as
            // the default.
            String getTheme = AppPreferences.getInstance().getString("update_evenbus_main_theme_save", SpKeys.themeColor);
            mTopLayout.setBackgroundColor(Color.parseColor(getTheme));
        }
    }

    /**
     * Only edits constraintSet. Callers must call applyTo, and showScanCompleteAnimation wraps
     * that call in a transition. The ring is hidden, the suggestion is shown, and the size number
     * and unit are re-anchored inside the top layout.
     */
    public final void applyScanDoneConstraints() {

        constraintSet.setVisibility(R.id.clean_detail_progress, View.GONE);

        constraintSet.setVisibility(R.id.clean_detail_suggest, View.VISIBLE);

        // ConstraintSet side codes are 3 for TOP, 4 for BOTTOM and 5 for BASELINE. A later connect
        // on the same side replaces the earlier one, so the number ends up pinned top and bottom
        // to clean_detail_top_layout, centring it vertically.
        constraintSet.connect(R.id.tv_scangarbage_number, 3, R.id.back_rl, 4);
        constraintSet.connect(R.id.tv_scangarbage_number, 3, R.id.clean_detail_top_layout, 3);
        constraintSet.connect(R.id.tv_scangarbage_number, 4, R.id.clean_detail_top_layout, 4);
        // Aligns the suggestion text's baseline with the number's baseline.
        constraintSet.connect(R.id.clean_detail_suggest, 5, R.id.tv_scangarbage_number, 5);

        // The second call on the BOTTOM side wins, so the unit label's bottom lines up with the
        // number's bottom.
        constraintSet.connect(R.id.tv_scangarbage_size, 4, R.id.clean_detail_suggest, 3);
        constraintSet.connect(R.id.tv_scangarbage_size, 4, R.id.tv_scangarbage_number, 4);

        // DensityUtils.dp2px turns these dp values into pixels for the device before they become
        // top margins.
        constraintSet.setMargin(R.id.tv_scangarbage_size, 3, DensityUtils.dp2px(getActivity(), 20));
        constraintSet.setMargin(R.id.tv_scangarbage_number, 3, DensityUtils.dp2px(getActivity(), 10));

        // Shrinks the top panel to the detail_container_size dimension once results are shown.
        constraintSet.constrainHeight(R.id.clean_detail_top_layout,
                getResources().getDimensionPixelSize(R.dimen.detail_container_size));
    }

    /**
     * rotateAnimator spins the progress ring during a scan. cleanAnimatorSet holds the completion
     * animation so that it can be cancelled on release.
     */
    public ObjectAnimator rotateAnimator;
    public AnimatorSet cleanAnimatorSet;

    /**
     * Cancels the ring animation and drops the reference. cancelRotation, by contrast, only
     * cancels a running animator and keeps it.
     */
    public final void cancelRotateAnimator() {
        if (null != rotateAnimator) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }

    public final void cancelCleanAnimator() {
        if (null != cleanAnimatorSet) {
            cleanAnimatorSet.cancel();
            cleanAnimatorSet = null;
        }
    }

    /**
     * Handler cases and animation callbacks can arrive after the host activity is finishing. They
     * check this first so they do not touch views or start activities then.
     */
    public final boolean isActivityAlive() {
        return null != getActivity() && !getActivity().isFinishing();
    }

    public long randomSize;

    /**
     * Running totals in bytes, shared statically. The scan callbacks add to them, buildCleanGroups
     * and updateScanTotals recompute them, MSG_UPDATE_TOTAL copies the selected size into the
     * total, and releaseSourceData sets both to 0.
     */
    public static long scanTotalSize, scanSelectSize;

    /**
     * Ignored while a scan runs. Otherwise the tap is routed by the current button text and the
     * visible size label, and then the background clean starts.
     */
    public final void onCleanButtonClicked() {
        if (isScanning) {
            return;
        }

        // When the button already shows its fixed done text, the tap goes straight to the finish
        // page and nothing is deleted.
        if (mTvGarbageClean != null
                && !TextUtils.isEmpty(mTvGarbageClean.getText())
                && "\u5220\u9664\u5b8c\u6210".equals(mTvGarbageClean.getText())) {
            openResultPage();
            return;
        }

        // The size label is hidden when nothing is selected: garbageSizeChanged hides it on 0 and
        // applyDeleteButton on a size of 0 or less. In that case the user gets a toast and the
        // method stops.
        if (null != mTvGarbageCleanSize && mTvGarbageCleanSize.getVisibility() != View.VISIBLE) {
            ToastUtils2.showLong(Apoo00on.getAppContext().getResources()
                    .getString(R.string.rubbish_not_founded));
            return;
        }
        try {
            // Set before oneKeyCleanAll starts, so entityList survives the activity finishing
            // while the background task still walks it.
            keepEntities = true;
            cleanRecords.clear();
            oneKeyCleanAll();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // oneKeyCleanAll only queues work, so this choice is made while deletion is still running.
        // A header of "0" opens the finish page; any other value opens CleanAnimationActivity with
        // scanSelectSize.
        if (mTvScangarbageNumber != null && "0".equalsIgnoreCase(mTvScangarbageNumber.getText().toString())) {
            openResultPage();
        } else {
            openCleanAnimation(scanSelectSize);
        }
        cancelNotification();
    }

    public final void clearLists() {
        if (null != scannedList) {
            scannedList.clear();
        }
        if (null != cachedList) {
            cachedList.clear();
        }
        if (null != residueListA) {
            residueListA.clear();
        }
        if (null != residueListB) {
            residueListB.clear();
        }
    }

    /**
     * When TimeUtils.isAfterADay is true for this key, MSG_DAILY_SCAN is posted to fire after
     * 60000 ms. At that point a scan that is still running is forced to finish through scanOver.
     */
    public final void scheduleDailyScan() {
        if (TimeUtils.isAfterADay("garbage_scan_first_time_every_day")) {
            long needTime = 60 * 1000;
            handler.sendEmptyMessageDelayed(MSG_DAILY_SCAN, needTime);
        }
    }

    /**
     * Does nothing until initPresenter has created preloadLauncher. It preloads content for the
     * finish page, records SpKeys.lastTimeA and passes the notification flag and
     * transformationKeys in the bundle.
     */
    public final void openResultPage() {
        if (null != preloadLauncher) {
            preloadLauncher.preloadNewsAndAdByConfig(10002, 1);
            SpKeys.lastTimeA = System.currentTimeMillis();
            Bundle bundle = new Bundle();
            bundle.putInt("from", 10002);
            if (fromNotificationClean) {
                bundle.putBoolean("isFromNotifyClean", true);
            }
            bundle.putStringArrayList("key_finish_transformation", transformationKeys);
            preloadLauncher.startFinishActivityByConfig(bundle, 1);
        }
    }

    public final void cancelNotification() {
        // Removes the scan notification and broadcasts garbage_clean_success through EventPoster2.
        NotificationConstants.cancelNotify(getActivity(), 2018051201);

        EventPoster2.post("garbage_clean_success", "");
    }

    /**
     * Safe to call from worker threads after release: it returns once releaseSourceData has set
     * handler to null. The formatted size travels in obj and the progress percent in arg1.
     */
    public final void sendSizeMessage(int progress, long size) {
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage();
        msg.what = MSG_SCAN_SIZE;
        msg.obj = FileSizeFormatter.formatFileSizeHybird(size);
        msg.arg1 = progress;
        try {
            handler.sendMessage(msg);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The size runProgressLoop has counted up to so far; each step moves it closer to
     * scanSelectSize.
     */
    public long displayedSize;

    // 扫描过程中让显示的数字逐步追上已选大小
    public final void runProgressLoop() {
        // Counts the shown size up toward scanSelectSize on a background task, sending
        // MSG_SCAN_SIZE after each step. It ends by sending MSG_TICK and persisting the finish
        // time. Every loop stops at once if the handler is released or GarbageScanTask.dbLoaded
        // becomes true.
        TaskQueue.executeNormalTask(new Runnable() {

            @Override
            public void run() {
                // startScanIfNeeded calls this just before it sets isScanning. The 500 ms pause
                // lets the check below see the scan as running.
                SystemClock.sleep(500);
                int progress = 0;
                long step = 0;
                if (!isScanning) {
                    // Mode used when no scan is running, as on the cached path: 25 equal steps,
                    // 100 ms apart. For example, a gap of 5000 gives steps of 200, and the
                    // progress percent rises by 4 per step to 100.
                    long diff = scanSelectSize - displayedSize;
                    if (scanSelectSize - displayedSize > 0) {
                        step = diff / 25;
                    }
                    // A step of 10 or less skips the count entirely. Any gap under 275 makes diff
                    // / 25 at most 10.
                    while (25 > progress && step > 10) {
                        if (handler == null) {
                            return;
                        }
                        if (GarbageScanTask.dbLoaded) {
                            break;
                        }
                        progress++;
                        displayedSize += step;
                        sendSizeMessage(progress * 4, displayedSize);
                        SystemClock.sleep(100);
                    }
                } else {
                    // Mode used while scanning. Each round takes a snapshot of scanSelectSize,
                    // climbs toward it in up to 30 steps of 60 ms, then jumps to it. It repeats
                    // until buildCleanGroups clears isScanning.
                    while (isScanning) {
                        if (handler == null) {
                            return;
                        }
                        long target = scanSelectSize;
                        long diff = target - displayedSize;
                        long roundStep;
                        if (scanSelectSize - displayedSize > 0) {
                            roundStep = diff / 30;
                        } else {
                            roundStep = 0;
                        }
                        int round = 0;
                        while (isScanning && 30 > round && roundStep > 10) {
                            if (handler == null) {
                                return;
                            }
                            if (GarbageScanTask.dbLoaded) {
                                break;
                            }
                            round++;
                            displayedSize += roundStep;
                            // The scanner has not reported a total yet, so 100 is used as the
                            // divisor and the percent equals scannedCount. Otherwise, for example,
                            // 40 of 200 files gives 20.
                            if (0 == totalScanCount) {
                                sendSizeMessage(100 * scannedCount.get() / 100, displayedSize);
                            } else {
                                sendSizeMessage(100 * scannedCount.get() / totalScanCount, displayedSize);
                            }

                            SystemClock.sleep(60);
                        }
                        if (handler == null) {
                            return;
                        }
                        // Jumps to the snapshot so the rounding left by integer steps does not
                        // build up. A gap of 95 in steps of 3 would otherwise stop 5 short.
                        displayedSize = target;
                        if (0 == totalScanCount) {
                            sendSizeMessage(100 * scannedCount.get() / 100, displayedSize);
                        } else {
                            sendSizeMessage(100 * scannedCount.get() / totalScanCount, displayedSize);
                        }
                        SystemClock.sleep(50);
                    }
                }
                // Only if the host is still alive does it report 100 percent and send MSG_TICK,
                // then record and persist the finish time for initView's 180 second cache check.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    sendSizeMessage(100, scanSelectSize);
                    if (null != handler) {
                        handler.sendEmptyMessage(MSG_TICK);
                    }
                    setLastScanFinishTime(System.currentTimeMillis());
                    /** 保存记录 */
                    PreferenceStore.getInstance().putLong("key_clean_scan_finish_time_other", getLastScanFinishTime());
                }
            }
        });
    }

    /**
     * Orders entries so that one with a larger getTotalSize is placed before a smaller one, and
     * null entries compare as equal. Any exception from the sort is printed and the method returns
     * normally.
     */
    public final void sortByTotalSize(List<GarbageInfo> list) {
        try {
            Collections.sort(list, new Comparator<GarbageInfo>() {
                @Override
                public int compare(GarbageInfo o1, GarbageInfo o2) {
                    if (o1 != null && o2 != null) {
                        if (o1.getTotalSize() > o2.getTotalSize()) {
                            return -1;
                        }
                    }
                    return 0;
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts an intent_tag event, opens CleanAnimationActivity with the size, a page tag, isWarning
     * and transformationKeys, then finishes the host activity.
     */
    public final void openCleanAnimation(long size) {
        EventPoster2.post("intent_tag", "clean");
        Intent intent = new Intent(getActivity(), CleanAnimationActivity.class);
        intent.putExtra("size", size);
        intent.putExtra("page", "click_main_5");
        intent.putExtra("isWarning", isWarning);
        intent.putStringArrayListExtra("key_finish_transformation", transformationKeys);
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    /**
     * Plays the change from scanning to results: the ring doubles in size and fades out. When
     * anything was found, the size number then grows from 35 to 80. After the animators end, an
     * AutoTransition applies the final constraints, and its end callback either leaves for the
     * finish page or enables the delete button.
     */
    public final void showScanCompleteAnimation() {
        if (!isActivityAlive()) {
            return;
        }

        cleanAnimatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mIvCircleScanProgress, "scaleX", 1, 2);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mIvCircleScanProgress, "scaleY", 1, 2);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mIvCircleScanProgress, "alpha", 1, 0);

        ObjectAnimator mScangarbageNumAnimator = ObjectAnimator.ofFloat(mTvScangarbageNumber, "textSize", 35, 80);
        ObjectAnimator mScangarbageSizeAnimator = ObjectAnimator.ofFloat(mTvScangarbageSize, "textSize", 13, 12);

        // Both colors come from the same resource, so the text color stays the same. The animator
        // only takes part in the set's timing.
        int startColor = ContextCompat.getColor(getActivity(), R.color.mainmanager_white_0);
        int endColor = ContextCompat.getColor(getActivity(), R.color.mainmanager_white_0);
        ValueAnimator countColorAnim = ObjectAnimator.ofInt(mTvScangarbageSize, "textColor", startColor, endColor);
        countColorAnim.setEvaluator(new ArgbEvaluator());

        cleanAnimatorSet.play(scaleX).with(scaleY).with(alphaAnimator);

        // With a positive total, the number, unit and color animators start together after the
        // fade ends. With a zero total, only the ring animation plays.
        if (scanTotalSize > 0) {
            cleanAnimatorSet.play(mScangarbageNumAnimator).after(alphaAnimator);
            cleanAnimatorSet.play(mScangarbageNumAnimator).with(mScangarbageSizeAnimator).with(countColorAnim);
        }
        // AnimatorSet.setDuration gives each child animator 300 ms, so the full sequence takes
        // about 600 ms when the text step runs.
        cleanAnimatorSet.setDuration(300);
        cleanAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isActivityAlive()) {
                    return;
                }
                // The ring is stopped and hidden before the layout changes, so it is not still
                // spinning inside the collapsing panel.
                cancelRotation();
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
                        // Nothing was found, so the finish page opens directly with the shortcut
                        // flag and this activity closes. This path does not preload like
                        // openResultPage does.
                        if (scanTotalSize == 0) {
                            if (null != preloadLauncher) {
                                Bundle bundle = new Bundle();
                                SpKeys.lastTimeA = System.currentTimeMillis();
                                bundle.putInt("from", 10002);
                                if (fromNotificationClean) {
                                    bundle.putBoolean("isFromNotifyClean", true);
                                }
                                bundle.putStringArrayList("key_finish_transformation", transformationKeys);
                                bundle.putBoolean("key_from_short_cut", fromShortCut);
                                preloadLauncher.startFinishActivity(bundle);
                                getActivity().finish();
                            }
                        } else {
                            // Something was found, so the button shows the selected size and
                            // becomes tappable in the theme color.
                            refreshDeleteButton(scanSelectSize);
                        }
                        canGoBack = true;
                    }
                });
                // Must be called before applyTo so that the constraint change below runs as the
                // 300 ms transition whose end is handled above.
                TransitionManager.beginDelayedTransition(mConstraintLayout, transitionSet);
                if (scanTotalSize > 0) {
                    applyScanDoneConstraints();
                } else {
                    // Empty result: the ring is hidden, the list moves directly under the top
                    // panel, and the panel takes the detail_container_size_clean height.
                    constraintSet.setVisibility(R.id.clean_detail_progress, View.GONE);
                    constraintSet.connect(R.id.rv_wx, 3, R.id.clean_detail_top_layout, 4);
                    constraintSet.constrainHeight(R.id.clean_detail_top_layout,
                            getResources().getDimensionPixelSize(R.dimen.detail_container_size_clean));
                }
                constraintSet.applyTo(mConstraintLayout);
            }
        });
        cleanAnimatorSet.start();
    }

    /**
     * Created in initData and set to null in releaseSourceData. Background tasks check for null
     * before sending, which is how they stop after release.
     */
    public CleanHandler handler;

    /**
     * Starts a scan unless one is already running. The scanner, the progress loop and the timing
     * fields are set up on TaskQueue's scan executor, and this fragment is passed in as the scan
     * callback receiver.
     */
    public final void startScanIfNeeded() {
        if (!isScanning) {
            startRotation();
            TaskQueue.executeScanTask(new Runnable() {
                @Override
                public void run() {
                    runProgressLoop();
                    isScanning = true;
                    // This fragment receives the scan callbacks: totalScanNum, currentNumber,
                    // scanFile, increaseSelectSize, increaseTotalSize and scanOver.
                    garbageScanner = new GarbageScanTask(DeviceUtils2.getContext(), CleanDetailFragment.this);
                    garbageScanner.scanGarbage(0);
                    SpKeys.lastTimeM = System.currentTimeMillis();
                    tickStartTime = System.currentTimeMillis();
                    scanStartTime = System.currentTimeMillis();
                    scheduleDailyScan();
                }
            });
        }
    }

    /**
     * Builds a new animator that turns the ring once per 1000 ms, without end and at constant
     * speed.
     */
    public final void startRotation() {
        rotateAnimator = ObjectAnimator.ofFloat(mIvCircleScanProgress, "rotation", new float[] {0f, 359.0f});
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setDuration(1000);
        if (!rotateAnimator.isRunning()) {
            rotateAnimator.start();
        }
    }

    public final void cancelRotation() {
        if (null != rotateAnimator && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
        }
    }

    /**
     * 更新扫描总量
     */
    public final void updateScanTotals() {
        // Runs when the selection changes. It sums the top-level CleanGroup rows of the adapter on
        // a background task, saves them, persists the total, posts clean_total_other and sends
        // MSG_UPDATE_TOTAL so the views update on the handler thread.
        TaskQueue.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                // With no adapter or no rows, nothing is recalculated and the old totals stay.
                if (null != garbageAdapter && CollectionUtils2.isNotEmpty(garbageAdapter.getData())) {
                    scanSelectSize = 0;
                    scanTotalSize = 0;
                    List<com.chad.library.adapter.base.entity.MultiItemEntity> allset = garbageAdapter.getData();
                    cleanGroups.clear();
                    for (int i = 0; i < allset.size(); i++) {
                        if (allset.get(i) instanceof CleanGroup) {
                            cleanGroups.add((CleanGroup) allset.get(i));
                            scanSelectSize += ((CleanGroup) allset.get(i)).getSelectSize();
                            scanTotalSize += ((CleanGroup) allset.get(i)).getSize();
                        }
                    }
                    /** 保存记录 */
                    if (CollectionUtils2.isNotEmpty(cleanGroups)) {
                        MobileStorageHelper.put("garbage_clean_large_list_other", cleanGroups);
                    }
                    PreferenceStore.getInstance().putLong("key_clean_scan_finish_size_other", scanTotalSize);

                    EventPoster2.post("clean_total_other", scanTotalSize);
                    if (null != handler) {
                        handler.sendEmptyMessage(MSG_UPDATE_TOTAL);
                    }
                }
            }
        });
    }

    /**
     * Thin wrapper kept so callers go through one entry point to update the delete button.
     */
    public final void refreshDeleteButton(long totalSize) {
        applyDeleteButton(totalSize);
    }

    /**
     * A size of 0 or less hides the size label. Either way the button text is set, the button is
     * enabled and it is painted in the saved theme color.
     */
    public final void applyDeleteButton(long totalSize) {
        if (totalSize <= 0) {
            mTvGarbageClean.setText("\u7acb\u5373\u5220\u9664");
            mTvGarbageCleanSize.setVisibility(View.GONE);
        } else {
            mTvGarbageClean.setText("\u7acb\u5373\u5220\u9664 ");
            mTvGarbageCleanSize.setVisibility(View.VISIBLE);
            mTvGarbageCleanSize.setText(FileSizeFormatter.formatFileSizeHybird(totalSize));
        }
        if (null != mLayoutGarbageClean) {
            mLayoutGarbageClean.setEnabled(true);
            mLayoutGarbageClean.setClickable(true);
            if (null != mLayoutGarbageClean) {
                String getTheme = AppPreferences.getInstance().getString("update_evenbus_main_theme_save", SpKeys.themeColor);
                mLayoutGarbageClean.setBackgroundColor(Color.parseColor(getTheme));
            }
        }
    }

    /**
     * Sets isWarning from the scanned size: for example, 300000000 is above 250000000, so it
     * becomes true, while exactly 250000000 stays false. isWarning is passed on to
     * CleanAnimationActivity. The top panel is repainted in the theme color either way.
     */
    public final void updateThemeByScanSize(long size) {

        if (size <= 250000000) {
            isWarning = false;
        } else {
            isWarning = true;
        }
        if (mTopLayout != null) {
            String getTheme = AppPreferences.getInstance().getString("update_evenbus_main_theme_save", SpKeys.themeColor);
            mTopLayout.setBackgroundColor(Color.parseColor(getTheme));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // entityList is kept when a clean is running, so the background deletion still has its
        // rows.
        if (!keepEntities && entityList != null) {
            entityList.clear();
            keepEntities = false;
        }
    }

    /**
     * Runs once only, because the released flag makes later calls return. It empties the lists,
     * resets the flags and static totals, stops animations, releases the scanner and unbinds
     * views. Pending messages are removed before the handler is set to null, so no queued message
     * runs against released views.
     */
    public void releaseSourceData() {
        if (released) {
            return;
        }
        released = true;
        clearLists();
        tickStartTime = 0;
        emptyState = false;
        flagFive = false;
        flagOne = false;
        flagTwo = false;
        flagThree = false;
        flagFour = false;
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
        cancelRotateAnimator();
        cancelCleanAnimator();
        if (mShimmerView != null) {
            mShimmerView.stopShimmerAnimation();
        }
        if (!keepEntities && entityList != null) {
            entityList.clear();
        }
        try {
            EventPoster2.clear();
        } catch (Exception e) {
        }
        EventPoster2.clear();
        scanTotalSize = 0;
        // Stops the scanner so that it stops calling back into this fragment.
        if (null != garbageScanner) {
            garbageScanner.release();
        }
        isScanning = false;
        scanSelectSize = 0;

        // Setting the handler to null is what ends runProgressLoop and sendSizeMessage on worker
        // threads, since they return when they see null.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (bigEmptyView != null) {
            bigEmptyView = null;
        }

        if (null != unbinder) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reads the entry flags from the intent, creates the handler, and adds a loading allGroup as
     * the only row before the adapter is attached. It also closes any CleanAnimationActivity still
     * open from an earlier clean.
     */
    public final void initData() {

        fromFinishEntrance = getActivity().getIntent().getBooleanExtra("key_from_finish_func_entrance", false);
        fromNotify = getActivity().getIntent().getBooleanExtra("accfromnotify", false);
        fromUmengNotify = getActivity().getIntent().getBooleanExtra("accFromUmengNotify", false);
        handler = new CleanHandler(this);
        fromWidget = getActivity().getIntent().getBooleanExtra("from_widget_come_click", false);
        fromShortCut = getActivity().getIntent().getBooleanExtra("key_from_short_cut", false);
        allGroup = new CleanGroup(garbageTitle);
        allGroup.setLoading(true);
        entityList.add(allGroup);
        garbageAdapter = new GarbageAdapter(getContext(), entityList);

        garbageAdapter.setClickListener(this);
        garbageAdapter.setOnGarbageSizeChangedListener(this);
        garbageAdapter.setOnMobileCleanListener(new GarbageAdapter.MobileCleanListener() {
            @Override
            public void jumpToFinish() {
                openResultPage();
            }
        });
        SafeLinearLayoutManager layoutManager = new SafeLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRvWx.setAdapter(garbageAdapter);
        mRvWx.setLayoutManager(layoutManager);
        // Enables the delete button after 5000 ms even if the scan is still running. A tap during
        // a scan is still ignored by onCleanButtonClicked while isScanning is true.
        handler.sendEmptyMessageDelayed(MSG_ENABLE_CLICK, 5000);
        // The clone must come before any applyTo. It copies the inflated constraints so that later
        // edits change only what this class sets.
        constraintSet.clone(mConstraintLayout);

        AppManager.getAppManager().finishActivity(CleanAnimationActivity.class);
    }

    public boolean flagFour;
    public boolean flagFive;
    public boolean flagSix;

    public long scanSize = 0;

    /**
     * Holds the fragment through a WeakReference so queued or delayed messages do not keep it
     * alive. Once the fragment is collected, messages are silently dropped.
     */
    public static class CleanHandler extends Handler {
        public final WeakReference<CleanDetailFragment> fragmentRef;

        public CleanHandler(CleanDetailFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().handleMessage(msg);
            }
        }
    }

    /**
     * Every case touches views, so nothing runs once the host activity is gone.
     */
    public final void handleMessage(Message msg) {
        if (!isActivityAlive()) {
            return;
        }
        switch (msg.what) {
            case MSG_SCAN_PATH:
                // Shows the path the scanner just reported. scanFile limits how often this message
                // is sent.
                String path = msg.obj.toString();

                mTvScanPath.setVisibility(View.GONE);
                if (mBackTv != null) {
                    mBackTv.setText(garbageTitle + "\u7785\u7785");
                }

                scan_time_text.setVisibility(View.VISIBLE);
                scan_time_text.setText("\u7785\u7785\u8def\u5f84:" + path);
                break;

            case MSG_UPDATE_TOTAL:
                if (null != garbageAdapter) {
                    garbageAdapter.notifyDataSetChanged();
                }
                // The header shows the selected size from here on. The total is made equal to the
                // selection, so a later zero-size check means nothing selected.
                scanTotalSize = scanSelectSize;
                mTvScangarbageNumber.setText(FileSizeFormatter.formatFileSizeArray(scanTotalSize)[0]);
                mTvScangarbageSize.setText(FileSizeFormatter.formatFileSizeArray(scanTotalSize)[1]);

                refreshDeleteButton(scanSelectSize);
                break;

            case MSG_SCAN_SIZE:
                // The path string is read but not shown; the header shows the current static
                // scanTotalSize.
                String scanPath = msg.obj.toString();

                mTvScangarbageNumber.setText(FileSizeFormatter.formatFileSizeArray(scanTotalSize)[0]);
                mTvScangarbageSize.setText(FileSizeFormatter.formatFileSizeArray(scanTotalSize)[1]);
                break;

            case MSG_SCAN_DONE:
                // Holds the result animation until minScanDuration has passed since tickStartTime.
                // For example, with 1000 ms spent and a 3000 ms minimum, it is posted 2000 ms
                // later.
                long costTimes = System.currentTimeMillis() - tickStartTime;
                if (costTimes < minScanDuration) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showScanCompleteAnimation();
                        }
                    }, minScanDuration - costTimes);
                } else {
                    showScanCompleteAnimation();
                }
                if (scanTotalSize > 0) {
                    if (null != mTvScangarbageNumber) {
                        mTvScangarbageNumber.setText(FileSizeFormatter.formatFileSizeArray(scanTotalSize)[0]);
                    }
                    if (null != mTvScangarbageSize) {
                        mTvScangarbageSize.setText(FileSizeFormatter.formatFileSizeArray(scanTotalSize)[1]);
                    }
                }
                // Redraws the list so that allGroup's cleared loading state and its new sub-items
                // appear.
                if (null != garbageAdapter) {
                    garbageAdapter.notifyDataSetChanged();
                }
                break;

            case MSG_ENABLE_CLICK:
                if (null != mLayoutGarbageClean) {
                    mLayoutGarbageClean.setEnabled(true);
                    mLayoutGarbageClean.setClickable(true);
                }
                break;

            // Final result step, sent by runProgressLoop or the cached path. It shows the elapsed
            // time, adjusts the list to the size, marks first-visit expansion, posts the selected
            // size and shows the selected size in the header.
            case MSG_TICK:
                if (mBackTv != null) {
                    mBackTv.setText(garbageTitle + "\u7785\u7785");
                }
                scanElapsed = scanEndTime - scanStartTime;
                // Elapsed seconds scaled by 0.8. For example, 5000 ms gives 4.0; a result of 0 or
                // less, as on the cached path where both times are 0, is raised to 0.01.
                double finalTime = (double) scanElapsed / 1000 * 0.8;

                if (finalTime <= 0) {
                    finalTime = 0.01;
                }
                updateThemeByScanSize(scanTotalSize);

                if (mRvWx != null) {
                    // Scroll state 0 is the idle state. When the list is scrolling and not laying
                    // out, the scroll is stopped and the level updated at once; otherwise both are
                    // posted to run after the current pass.
                    if (!mRvWx.isComputingLayout() && mRvWx.getScrollState() != 0) {
                        mRvWx.stopScroll();
                        try {
                            garbageAdapter.updateLevel(scanTotalSize);
                        } catch (Exception e) {

                        }
                    } else {
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                mRvWx.stopScroll();
                                try {
                                    garbageAdapter.updateLevel(scanTotalSize);

                                } catch (Exception e) {

                                }
                            }
                        });
                    }
                }
                TaskQueue.executeNormalTask(new Runnable() {
                    @Override
                    public void run() {
                        // TimeUtils.isTimeToGetData is checked on a background task, so any work
                        // it does stays off the handler thread.
                        TimeUtils.isTimeToGetData(SpKeys.mobileUpdateDbTimeKey, 3);
                    }
                });
                // Only on the first visit, tracked by the first_init_rubber_page_2 flag: a list
                // with a single row is fully expanded.
                if (!AppPreferences.getInstance().getBoolean("first_init_rubber_page_2")) {
                    if (entityList.size() == 1) {
                        garbageAdapter.expandAll();
                    }
                    AppPreferences.getInstance().setBoolean("first_init_rubber_page_2", true);
                }
                EventPoster2.post("clean_total_other", scanSelectSize);

                if (mTvScanPath != null) {
                    mTvScanPath.setVisibility(View.GONE);
                    mTvScanPath.setTextColor(0xFF999999);
                    mTvScanPath.setText("\u7785\u7785\u5b8c\u6210\uff0c\u653e\u5fc3\u5220\u9664");
                }
                mTvScangarbageNumber.setText(FileSizeFormatter.formatFileSizeArray(scanSelectSize)[0]);
                mTvScangarbageSize.setText(FileSizeFormatter.formatFileSizeArray(scanSelectSize)[1]);

                if (scan_time_text != null) {
                    scan_time_text.setVisibility(View.VISIBLE);
                    // Formats the seconds with two decimals, so 4.0 is shown as 4.00.
                    scan_time_text.setText("\u7785\u7785\u5b8c\u6210\uff0c\u5171\u8017\u65f6 " + String.format("%.2f", finalTime) + " \u79d2");
                }
                // Starts an AppNameErrorDialogTask through TaskRunner each time a result is shown.
                new TaskRunner().addTask(new AppNameErrorDialogTask()).start();
                break;

            case MSG_DAILY_SCAN:
                // Only a scan still running at the 60 second mark is ended early. Back is then
                // allowed even if the result animation has not finished.
                if (isScanning) {
                    scanOver();
                    canGoBack = true;
                }
                break;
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
    public void garbageSizeChanged(long garbageSize) {
        if (mTvGarbageCleanSize != null) {
            if (0 == garbageSize) {
                mTvGarbageCleanSize.setVisibility(View.GONE);
            } else {
                mTvGarbageCleanSize.setVisibility(View.VISIBLE);
                mTvGarbageCleanSize.setText(FileSizeFormatter.formatFileSizeHybird(garbageSize));
            }
        }
        try {
            updateScanTotals();
        } catch (Throwable e) {

        }
    }

    public CleanGroup allGroup;
    public CleanGroup cleanGroupA;
    public CleanGroup cleanGroupB;
    public CleanGroup cleanGroupC;
    public CleanGroup cleanGroupD;
    public CleanGroup cleanGroupE;

    @Override
    public void scanOver() {
        TaskQueue.executeScanTask(new Runnable() {
            @Override
            public void run() {
                scanFinished = true;
                scanEndTime = System.currentTimeMillis();
                PreferenceStore.getInstance().putLong("key_clean_scan_finish_size_other", scanTotalSize);
                PreferenceStore.getInstance().putLong("key_clean_scan_random_size_other", randomSize);
                buildCleanGroups(true);
            }
        });
    }

    public GarbageScanTask garbageScanner;

    /**
     * Stays 100 until the scanner reports its real total through totalScanNum. It is used as the
     * divisor for the progress percent.
     */
    public int totalScanCount = 100;

    @Override
    public void reduceSize(final long size) {
    }

    public boolean released;

    @Override
    public void totalScanNum(int totalNum) {
        totalScanCount = totalNum;
    }

    /**
     * An AtomicInteger, because currentNumber increments it from the scanner while the progress
     * loop reads it on a TaskQueue thread.
     */
    public AtomicInteger scannedCount = new AtomicInteger();

    @Override
    public void currentNumber() {
        scannedCount.getAndIncrement();
    }

    @Override
    public void scanFile(String filePath) {
        if (scanFinished) {
            return;
        }
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        if (DeviceUtils2.isFastEvent(30)) {
            return;
        }
        if (handler != null && !TextUtils.isEmpty(filePath)) {
            Message msg = handler.obtainMessage();
            msg.obj = filePath;
            msg.what = MSG_SCAN_PATH;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void increaseSelectSize(long size) {
        scanSelectSize += size;
    }

    @Override
    public void increaseTotalSize(long size) {
        scanTotalSize += size;
    }

    public boolean fromNotificationClean;
    public boolean fromWidget;
    public boolean scanFinished;

    /**
     * Turns scan results into allGroup's rows and recalculates the selected size. With finishCheck
     * it first copies the scanner's garbageList, and it returns early if there is no scanner. It
     * always ends by clearing isScanning and sending MSG_SCAN_DONE then MSG_UPDATE_TOTAL, unless
     * the handler is gone.
     */
    public final void buildCleanGroups(boolean finishCheck) {
        long resultSelectSize = 0;
        scanSelectSize = 0;

        cleanGroups.clear();
        if (finishCheck) {
            if (null == garbageScanner) {
                return;
            }
            // Only a non-empty scanner list replaces scannedList. With an empty one, whatever
            // scannedList already holds is used.
            if (CollectionUtils2.isNotEmpty(garbageScanner.garbageList)) {
                scannedList.clear();
                scannedList.addAll(garbageScanner.garbageList);
            }
        }

        long checkedSize = 0;
        try {
            if (CollectionUtils2.isNotEmpty(scannedList)) {
                // The copy is sorted and walked while holding its own lock, apart from
                // scannedList.
                List<GarbageInfo> newList = Collections.synchronizedList(new ArrayList<GarbageInfo>());
                newList.addAll(scannedList);
                long selectedSize = 0;
                long totalSize = 0;
                synchronized (newList) {
                    checkedSize = 0;
                    sortByTotalSize(newList);
                    for (GarbageInfo garbageCategory : newList) {
                        if (null != garbageCategory) {
                            // Each sub-garbage is also added as an expandable sub-item, so the
                            // adapter can show it under its category.
                            if (null != garbageCategory.getSubGarbages() && garbageCategory.getSubGarbages().size() > 0) {
                                for (GarbageItem info : garbageCategory.getSubGarbages()) {
                                    garbageCategory.addSubItem(info);
                                }
                            }
                            // Only TYPE_CACHE categories join allGroup and count toward the sizes;
                            // entries of any other type are skipped.
                            if (garbageCategory.getGarbageType() == GarbageType.TYPE_CACHE) {
                                allGroup.addSubItem(garbageCategory);
                                totalSize += garbageCategory.getTotalSize();
                                // Only fully checked categories count as selected. For example,
                                // checked 300 plus unchecked 200 gives a total of 500 and a
                                // selection of 300.
                                if (garbageCategory.isAllChecked()) {
                                    garbageCategory.setSelectSize(garbageCategory.getTotalSize());
                                    checkedSize += garbageCategory.getTotalSize();
                                    selectedSize += garbageCategory.getTotalSize();
                                }
                            }
                        }
                    }
                }
                // Both lists are emptied so a later call does not add the same categories to
                // allGroup twice.
                newList.clear();
                scannedList.clear();

                allGroup.setSize(totalSize);
                allGroup.setSelectSize(selectedSize);
                allGroup.setChecked(true);
                allGroup.setLoading(false);
                resultSelectSize = checkedSize;
            }
        } catch (Throwable e) {
            resultSelectSize = checkedSize;
        }

        // An empty allGroup is removed from the rows, which leaves cleanGroups empty. Nothing is
        // then saved, and the result counts as zero.
        if (allGroup.getSubItems() == null || allGroup.getSubItems().size() == 0) {
            entityList.remove(allGroup);
        } else {
            cleanGroups.add(allGroup);
        }
        scanSelectSize = resultSelectSize;
        // Clearing isScanning here lets runProgressLoop leave its scanning loop and send MSG_TICK.
        isScanning = false;

        if (CollectionUtils2.isNotEmpty(cleanGroups)) {
            MobileStorageHelper.put("garbage_clean_large_list_other", cleanGroups);
        }
        if (handler == null) {
            return;
        }
        handler.sendEmptyMessage(MSG_SCAN_DONE);
        if (handler != null) {
            handler.sendEmptyMessage(MSG_UPDATE_TOTAL);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null) {
            transformationKeys = getActivity().getIntent().getStringArrayListExtra("key_finish_transformation");
        }
    }

    @Override
    public void click(int value) {

        if (null != getActivity() && !getActivity().isFinishing() && scanTotalSize == 0) {
            handler.removeCallbacksAndMessages(null);
            openResultPage();
        }
    }

    /**
     * Deletes every checked item on a background task, then clears the stored scan results and the
     * in-memory groups. The caller does not wait for it, and each failure is caught and printed so
     * one bad item does not stop the rest.
     */
    public void oneKeyCleanAll() {
        TaskQueue.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                try {
                    if (entityList != null && entityList.size() > 0) {
                        // Iterated under the list's lock, and keepEntities protects the list from
                        // being cleared while this runs.
                        synchronized (entityList) {
                            for (com.chad.library.adapter.base.entity.MultiItemEntity garbageEntity : entityList) {
                                CleanGroup oneLevelGarbageInfo = null;
                                if (garbageEntity instanceof CleanGroup) {
                                    oneLevelGarbageInfo = (CleanGroup) garbageEntity;
                                } else {
                                    continue;
                                }
                                if (oneLevelGarbageInfo != null && oneLevelGarbageInfo.getSubItems() != null
                                        && oneLevelGarbageInfo.getSubItems().size() > 0) {
                                    List<GarbageInfo> onelevelGarbageList = (List<GarbageInfo>) oneLevelGarbageInfo.getSubItems();
                                    for (GarbageInfo onelevelGarbageInfo : onelevelGarbageList) {
                                        switch (onelevelGarbageInfo.getGarbageType()) {
                                            // A checked memory entry kills its package's process
                                            // instead of deleting files.
                                            case TYPE_MEMORY:
                                                if (onelevelGarbageInfo.isAllChecked()) {
                                                    String pkgName = onelevelGarbageInfo.getAppPackageName();
                                                    DeviceUtils2.killProcess(pkgName);
                                                }
                                                break;
                                            // A checked APK category deletes its whole catalog
                                            // with FileCleaner.deleteAllForAndroid11.
                                            case TYPE_APK:
                                            case TYPE_APK_UNINSTALLED:
                                            case TYPE_APK_INSTALLED:
                                                if (onelevelGarbageInfo.isAllChecked()) {
                                                    FileCleaner.deleteAllForAndroid11(onelevelGarbageInfo.getGarbageCatalog(), Boolean.TRUE);
                                                }
                                                break;
                                            case TYPE_REMAIN_DATA:
                                            case TYPE_CACHE:
                                            case TYPE_AD:
                                                // These types are cleaned item by item, and only
                                                // checked items are touched. System app cache is
                                                // cleared through one global call, so this flag
                                                // keeps it to once however many such items are
                                                // checked.
                                                boolean hasClearAppCache = false;
                                                for (int i = 0; i < onelevelGarbageInfo.getSubGarbages().size(); i++) {
                                                    GarbageItem twoLevelGarbageInfo = (GarbageItem) onelevelGarbageInfo.getSubGarbages().get(i);
                                                    if (twoLevelGarbageInfo.isChecked()) {
                                                        if (GarbageType.TYPE_APP_CACHE_IN_SYSTEM == twoLevelGarbageInfo.getGarbageType()) {
                                                            // 系统应用缓存只清理一次
                                                            if (!hasClearAppCache) {
                                                                CacheCleaner.clearCache();
                                                                hasClearAppCache = true;
                                                            }
                                                        } else {
                                                            try {
                                                                FileCleaner.deleteAllForAndroid11(twoLevelGarbageInfo.getFilecatalog(), Boolean.TRUE);
                                                            } catch (Exception e) {

                                                            }
                                                        }
                                                    }
                                                }
                                                break;

                                            case TYPE_OTHER:
                                                // 清理媒体库中的缓存与缩略图记录，并删除对应文件
                                                if (onelevelGarbageInfo.isAllChecked()) {
                                                    // Queries the media store's external Files table for
                                                    // the path and size of rows whose _data contains
                                                    // cache or .thumbnails, plus rows that match the
                                                    // selection's third condition.
                                                    Uri uri = MediaStore.Files.getContentUri("external");

                                                    ContentResolver contentResolver = Apoo00on.getInstance().getContentResolver();
                                                    Cursor cursor = contentResolver.query(uri, new String[] {
                                                            MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.SIZE
                                                    }, "_data like '%cache%' or _data like '%.thumbnails%' or _data == 0 ", null, null);

                                                    if (cursor != null) {
                                                        if (cursor.moveToFirst()) {
                                                            do {
                                                                String path = cursor.getString(0);
                                                                File file = new File(path);
                                                                // The media store row is deleted first, then the
                                                                // file or folder at that path.
                                                                contentResolver.delete(uri, "_data=?", new String[] {
                                                                        path
                                                                });
                                                                if (file.isDirectory()) {
                                                                    try {
                                                                        FileCleaner.deleteFileAndFolder(file);
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                } else {
                                                                    file.delete();
                                                                    // 外置SD卡上删除失败时，通过授权的文档Uri删除
                                                                    if (file.exists()) {
                                                                        // The fallback only runs for paths containing
                                                                        // sdcard1, and only when a document URI is stored
                                                                        // under clean_sd_uri.
                                                                        if (file.getPath().contains("sdcard1")) {
                                                                            String uriStr = PreferenceStore.getInstance().getString("clean_sd_uri");
                                                                            if (!TextUtils.isEmpty(uriStr)) {
                                                                                Uri sdUri = Uri.parse(uriStr);
                                                                                DocumentDeleter.deleteFiles(file, sdUri, DeviceUtils2.getContext());
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            } while (cursor.moveToNext());
                                                        }
                                                        // The cursor is closed only when it is not null,
                                                        // after the last row has been handled.
                                                        cursor.close();
                                                    }
                                                }

                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Clears the stored scan results for each named type in GarbageScanManager, so
                    // later scans do not reuse data for deleted files.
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

    /**
     * Empties allGroup's sub-items. entityList is cleared only when keepEntities is false, and the
     * delete path always sets it true before this runs.
     */
    public void clearGarbageCache() {
        if (!keepEntities && entityList != null) {
            entityList.clear();
        }
        if (allGroup != null && allGroup.getSubItems() != null) {
            allGroup.getSubItems().clear();
        }
    }

    @OnClick(2131296473)
    public void onViewClicked(View view) {
        // The back container closes the activity. The delete container goes through the same
        // fast-click check and onCleanButtonClicked as the listener set in initView.
        int id = view.getId();
        if (id != R.id.back_rl) {
            if (id == R.id.layout_garbage_clean) {
                if (!DeviceUtils2.isFastClick()) {
                } else {
                    return;
                }
                onCleanButtonClicked();
            }
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public PreloadLauncher preloadLauncher;

    @Override
    public void initPresenter() {
        // Creates the launcher that openResultPage and the empty-result transition need; before
        // this runs, both skip opening the finish page.
        preloadLauncher = new PreloadLauncher(getActivity());
    }

    @Override
    public boolean onBackPressed() {
        // When the screen was opened from a shortcut, back opens MainTabActivity with a fade
        // before closing, instead of only closing. The base class result is returned either way.
        if (fromShortCut) {
            startActivity(new Intent(getActivity(), MainTabActivity.class));
            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            getActivity().finish();
        }
        return super.onBackPressed();
    }

}
