/*
 * Scans two external-storage roots of a messaging app for cleanable files, groups them under
 * integer type codes, shows per-category sizes with checkboxes, and deletes the checked files.
 * initView builds the handler and the views, then initData posts a runnable that starts a
 * background path scan and a system-cache size query. The path scan expands path templates from
 * CleanPathDb for each account folder, groups them by type and walks each group on a background
 * task. Every file found and every finished group is posted to uiHandler as a message, so lists,
 * counters and flags change on the handler's thread. Completion flags decide when the main summary
 * (code 2) and the deep-clean totals (code 1) are finalized, and fragments read and write the same
 * per-type lists and sizes through the getChirdFragment and setChirdFragment methods.
 */
package com.health.aimanager.manager.qqmanager;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.health.aimanager.assist.clear.CleanAnimationActivity;
import com.health.aimanager.assist.clear.CleanFinishActivity;
import com.health.aimanager.assist.raldemex.BaseSplashActivity;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.wxmanager.PhotoFileItem;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import com.gyf.immersionbar.ImmersionBar;

import app.listener2.BackHandledFragment;
import app.listener2.SelectedFragmentListener;

import app.util2.AppCacheHelper;
import app.util2.AppPreferences;
import app.util2.DeviceUtils2;
import app.util2.FileCleaner;
import app.util2.PreferenceStore;
import app.util2.SpKeys;
import app.util2.TaskExecutor;

import app.cleaner.ui.CacheCleanFragment;
import app.cleaner.ui.CleanPathDb;
import app.cleaner.ui.QqDeepCleanFragment;

import app.storage.CompatFile;
import app.storage.SafUtils;

import app.cleaner.wechat.FileEntry;

import app.init.AppNameErrorDialogTask;

import task.TaskRunner;

/**
 * Handles clicks for every row, checkbox, size label and button through one onClick switch on view
 * id; the SelectedFragmentListener callback is left empty.
 */
public class QqClearActivity extends BaseSplashActivity implements View.OnClickListener, SelectedFragmentListener {
    /**
     * Type codes carried by FileEntry and PhotoFileItem. Codes 101, 102, 103, 104 and 112 are the
     * main-page categories: their files add to totalCleanableSize and can be pre-checked. Codes
     * 105 to 111 are deep-clean categories that only add to their own totals and lists.
     */
    public static final int TYPE_GARBAGE_FILE = 101;
    public static final int TYPE_TEMP_CACHE = 102;
    public static final int TYPE_SPACE_CACHE = 104;
    public static final int TYPE_SDK_VIDEO = 112;
    public static final int TYPE_EMOTION_CACHE = 107;
    public static final int TYPE_MEDIA_CACHE = 105;
    public static final int TYPE_DOWNLOAD_CACHE = 106;
    public static final int TYPE_VIDEO_FILE = 110;
    public static final int TYPE_IMAGE_FILE = 111;
    public static final int TYPE_APK_FILE = 109;
    public static final int TYPE_LOG_FILE = 108;
    public static final int TYPE_HEAD_IMAGES = 103;
    public Button cleanButton;
    public TextView cleanButtonText;
    /**
     * Button caption, rebuilt by refreshSelectionUi as the one-key-clear string plus the formatted
     * selected size once something is selected.
     */
    public String cleanButtonLabel = "未发现";
    public LinearLayout okCleanLayout;
    public ImageView cleanAnimImage;
    public AnimationDrawable cleanAnimation;
    public TextView selectedSizeText;
    public TextView scanStatusText;
    public RelativeLayout mainLayout;
    public RelativeLayout garbageLayout;
    public CheckBox garbageFilesCheckBox;
    public LinearLayout garbageFileLayout;
    public RelativeLayout tempCacheLayout;
    public CheckBox tempCacheCheckBox;
    public RelativeLayout shortVideoLayout;
    public CheckBox shortVideoCheckBox;
    public RelativeLayout headCacheLayout;
    public CheckBox headCacheCheckBox;
    public RelativeLayout spaceCacheLayout;
    public CheckBox spaceCacheCheckBox;
    public CheckBox okCleanCheckBox;
    public FrameLayout fragmentContainer;
    public TextView sizeNumberText;
    public TextView sizeUnitText;
    public RelativeLayout deepCleanLayout;
    public TextView bottomText;
    public QqDeepCleanFragment deepCleanFragment;
    public String garbageSizeText = "未发现";
    public TextView garbageFileSizeText;
    public TextView tempCacheSizeText;
    public TextView shortVideoSizeText;
    public TextView headCacheSizeText;
    public TextView spaceCacheSizeText;
    /**
     * Default check state for each main category, read from PreferenceStore with true as the
     * default at the start of each scan and written back when the category checkbox is toggled;
     * onFileFound pre-checks each newly found item of a category whose flag is true.
     */
    public boolean garbageFilesChecked;
    public boolean tempCacheChecked;
    public boolean shortVideoChecked;
    public boolean headCacheChecked;
    public boolean spaceCacheChecked;
    /**
     * Bytes found per category, summed from PhotoFileItem sizes in onFileFound and overwritten by
     * setChirdFragmentTotalSize when a fragment reports a new total.
     */
    public long garbageFileTotalSize;
    /**
     * Selected bytes of the garbage category. It does the job the SelectedSize fields do for the
     * other categories, and garbage keeps no selected count.
     */
    public long garbageFileSize;
    public long tempCacheTotalSize;
    public long shortVideoTotalSize;
    public long headCacheTotalSize;
    public long spaceCacheTotalSize;
    public long emotionTotalSize;
    public long mediaTotalSize;
    public long downloadTotalSize;
    public long apkTotalSize;
    public long videoTotalSize;
    public long logTotalSize;
    public long imageTotalSize;
    /**
     * Selected item counts per category. The checkbox handlers set them from list sizes, fragments
     * set them through setChirdFragmentSelectNum, and getChirdFragmentSelectNum reads them back.
     */
    public long tempCacheSelectedNum;
    public long headCacheSelectedNum;
    public long spaceCacheSelectedNum;
    public long emotionSelectedNum;
    public long mediaSelectedNum;
    public long downloadSelectedNum;
    public long apkSelectedNum;
    public long videoSelectedNum;
    public long logSelectedNum;
    public long imageSelectedNum;
    public long shortVideoSelectedNum;
    /**
     * Last text written to the matching size label by its checkbox handler.
     */
    public String tempCacheSizeString = "未发现";
    public long tempCacheSelectedSize;
    public String spaceCacheSizeString = "未发现";
    public long spaceCacheSelectedSize;
    public String headCacheSizeString = "未发现";
    public long headCacheSelectedSize;
    public long videoSelectedSize;
    public long emotionSelectedSize;
    public long mediaSelectedSize;
    public long downloadSelectedSize;
    public long apkSelectedSize;
    public long logSelectedSize;
    public long imageSelectedSize;
    public long shortVideoSelectedSize;
    public String shortVideoSizeString = "未发现";
    /**
     * Items found for each category, filled only by onFileFound on the handler's thread and handed
     * to fragments by getChirdFragmentList; onekeyCleanDelete removes the checked items from the
     * five main lists.
     */
    public List<PhotoFileItem> garbageFileList = new ArrayList<>();
    public List<PhotoFileItem> tempCacheList = new ArrayList<>();
    /**
     * Each pending list is handed out by getChirdFragmentListTemp. Its items are appended to the
     * matching main list by mergePendingLists when a fragment closes, and by the checkbox handlers
     * and onekeyCleanDelete before they check or collect items.
     */
    public List<PhotoFileItem> pendingTempCacheList = new ArrayList<>();
    public List<PhotoFileItem> sdkVideoList = new ArrayList<>();
    public List<PhotoFileItem> pendingSdkVideoList = new ArrayList<>();
    public List<PhotoFileItem> headCacheList = new ArrayList<>();
    public List<PhotoFileItem> pendingHeadCacheList = new ArrayList<>();
    public List<PhotoFileItem> spaceCacheList = new ArrayList<>();
    public List<PhotoFileItem> pendingSpaceCacheList = new ArrayList<>();
    /**
     * Intent extra. The values "finishActivity" and "bigGarbageFragment" open the deep-clean
     * fragment at once, skip the main-category scan, and make back and closeFragment finish the
     * whole activity.
     */
    public String comeFrom;
    /**
     * Title handed to QqDeepCleanFragment on the deep routes; getStringExtra overwrites it with
     * null when the intent lacks the extra.
     */
    public String deepTitle = "";
    /**
     * Category fragment opened from the space, short-video or head rows; it is null until one is
     * opened, and every open creates a new instance.
     */
    public CacheCleanFragment cacheTypeFragment;
    /**
     * Fragment last shown by addFragment or addFragmentNoAmin; the back key and closeFragment
     * remove this one.
     */
    public Fragment currentFragment;
    /**
     * Bytes currently checked across the five main categories, recomputed by refreshSelectionUi
     * and by the one-key-clean click.
     */
    public long selectedTotalSize;
    /**
     * Bytes found across the five main categories. While scanning, each found file adds its size;
     * once the four main flags are set, refreshSelectionUi replaces it with the sum of the
     * per-category totals.
     */
    public long totalCleanableSize;
    /**
     * Color string from AppPreferences, parsed with Color.parseColor for the header backgrounds
     * and for the enabled clean button.
     */
    public String themeColor = "";
    /**
     * Message codes understood by handleCleanMessage: 1 all seven deep categories scanned, 2 main
     * scan finished or nothing to scan, 3 redraw the large size label, 4 open the result page, 5
     * system cache size ready, 10 one file found, 11 one type group finished.
     */
    public final int STEP_ONE = 1;
    public final int ERROR_STEP_TWO = 2;
    public final int ERROR_STEP_THREE = 3;
    public final int ERROR_STEP_FOUR = 4;
    public final int ERROR_STEP_FIVE = 5;
    public final int ERROR_STEP_TEN = 10;
    public final int ERROR_STEP_ELEVEN = 11;
    /**
     * Deep-clean tab indices passed to QqDeepCleanFragment.setStartPage on the deep routes.
     */
    public int startPageIndex;
    public int smallPage;
    /**
     * Comma-separated list of five byte counts, parsed in initData on the deep routes.
     */
    public String sizeString;
    public List<PhotoFileItem> emotionCacheList = new ArrayList<>();
    public List<PhotoFileItem> pendingEmotionCacheList = new ArrayList<>();
    public List<PhotoFileItem> mediaCacheList = new ArrayList<>();
    public List<PhotoFileItem> pendingMediaCacheList = new ArrayList<>();
    public List<PhotoFileItem> downloadCacheList = new ArrayList<>();
    public List<PhotoFileItem> pendingDownloadCacheList = new ArrayList<>();
    public List<PhotoFileItem> apkFileList = new ArrayList<>();
    public List<PhotoFileItem> pendingApkFileList = new ArrayList<>();
    public List<PhotoFileItem> videoFileList = new ArrayList<>();
    public List<PhotoFileItem> pendingVideoFileList = new ArrayList<>();
    public List<PhotoFileItem> imageFileList = new ArrayList<>();
    public List<PhotoFileItem> pendingImageFileList = new ArrayList<>();
    public List<PhotoFileItem> logFileList = new ArrayList<>();
    public List<PhotoFileItem> pendingLogFileList = new ArrayList<>();
    /**
     * Per-type completion flags. onTypeScanned sets each one once, when that type's group
     * finishes; the deep routes pre-set the four main ones because those types are not scanned
     * there.
     */
    public boolean isGarbageFileScanFinished = false;
    public boolean isTempCacheScanFinished = false;
    public boolean isShortVideoScanFinished = false;
    public boolean isHeadCacheScanFinished = false;
    public boolean isSpaceCacheScanFinished = false;
    public boolean isEmotionSCanFinished = false;
    public boolean isDownloadSCanFinished = false;
    public boolean isApkSCanFinished = false;
    public boolean isVideoSCanFinished = false;
    public boolean isImageSCanFinished = false;
    public boolean isLogSCanFinished = false;
    public boolean isMediaSCanFinished = false;
    /**
     * onAllScanFinished sets isScanFinished and saveTotalSize sets isTotalLongInFinish. Whichever
     * of the two runs second sees the other flag and writes the combined total to
     * clean_qq_total_size.
     */
    public boolean isScanFinished;
    public boolean isTotalLongInFinish;
    /**
     * Set true in getLayoutId and false in finish. Once it is false, the background walks stop at
     * their next check and onFileFound drops late results.
     */
    public boolean pageActive = false;
    /**
     * Items collected by onekeyCleanDelete on the handler's thread, then deleted and cleared on a
     * background task.
     */
    public List<PhotoFileItem> filesToDelete = new ArrayList<>();
    /**
     * Names of account folders under the first storage root: digits only, 5 to 16 characters long.
     * The list is reused and cleared at each scan.
     */
    public List<String> qqUserIds;
    /**
     * Created in initView before initData runs; every background task reports through it.
     */
    public ActivityHandler uiHandler;
    /**
     * Created lazily by changeSize2String: one decimal place for KB and MB, two for GB.
     */
    public DecimalFormat oneDecimalFormat;
    public DecimalFormat twoDecimalFormat;
    public long cacheRefreshTime;
    public long lastSendTime;
    /**
     * Descending pseudo-time given to checked items during sortByTime. It starts at
     * Long.MAX_VALUE, drops by one at each use and is not reset, so it keeps falling across sorts.
     */
    public long sortTimeCursor = Long.MAX_VALUE;

    @Override
    public void applySavedTheme() {
        // The base class applies the saved theme first; ImmersionBar is then set up on this window
        // with keyboardEnable(true).
        super.applySavedTheme();
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .init();
    }

    @Override
    public int getLayoutId() {
        // Besides returning the layout, this marks the page active. The scan tasks started later
        // by initData check pageActive and stop at once while it is false.
        pageActive = true;
        return R.layout.qqmanager_qqclear_6;
    }

    public void initData() {
        if (getIntent() != null) {
            comeFrom = getIntent().getStringExtra("clean_comefrom");
            startPageIndex = getIntent().getIntExtra("setPage", 0);
            smallPage = getIntent().getIntExtra("setSmallPage", 0);
            sizeString = getIntent().getStringExtra("sizeString");
            deepTitle = getIntent().getStringExtra("deepTitle");
        }
        // Deep routes: the main layout is hidden and QqDeepCleanFragment is shown without
        // animation, seeded with the tab indices and sizes carried by the intent.
        if ("finishActivity".equals(comeFrom) || "bigGarbageFragment".equals(comeFrom)) {
            mainLayout.setVisibility(View.GONE);
            deepCleanFragment = new QqDeepCleanFragment();
            deepCleanFragment.setStartPage(startPageIndex, smallPage);
            try {
                // sizeString holds five longs in the order setCurrentSize takes them in onClick:
                // emotion, download plus media, apk plus video, image, log; "10,20,30,40,50" gives
                // those five values in turn. A null string, fewer than five parts or a non-number
                // throws before setCurrentSize runs, and the exception is swallowed, so the
                // fragment gets no sizes.
                String[] sizes = sizeString.split(",");
                deepCleanFragment.setCurrentSize(Long.parseLong(sizes[0]), Long.parseLong(sizes[1]), Long.parseLong(sizes[2]), Long.parseLong(sizes[3]), Long.parseLong(sizes[4]));
            } catch (Exception e) {
            }
            deepCleanFragment.setTitle(deepTitle);
            addFragmentNoAmin(deepCleanFragment, "deep");
        } else {
            mainLayout.setVisibility(View.VISIBLE);
        }
        //延缓加载检测方法
        final View decorView = QqClearActivity.this.getWindow().getDecorView();
        // Posting to the decor view starts the scans later, from the view's message queue, instead
        // of inside initView. The runnable itself only queues background tasks, so the file walk
        // does not run on the posting thread.
        decorView.post(new Runnable() {
            @Override
            public void run() {
                // SafUtils.aboveAndroid11 selects the CompatFile walk; otherwise the java.io.File
                // walk runs. Both follow the same steps.
                if (SafUtils.aboveAndroid11()) {
                    scanQqFilesScoped();
                } else {  //Android 10 or previous
                    scanQqFilesLegacy();
                }
                // The system cache query runs on its own task alongside the file scan and reports
                // back with code 5.
                loadQqSystemCache();
            }
        });
    }

    /**
     * Background scan setup for the scoped-storage branch: reload the five check flags, require
     * one of the two roots to exist, collect account folder names, expand and group the
     * CleanPathDb entries, then launch one startScanAllOneType per type group. A missing root, an
     * unlistable first root and an empty path list each post code 2, so the page leaves its
     * scanning state even when nothing can be walked.
     */
    public final void scanQqFilesScoped() {
        //本地所有垃圾
        TaskExecutor.executeNormalTask("-QqManagerClearActivity6-createScanPath-1419--", new Runnable() {
            @Override
            public void run() {
                garbageFilesChecked = PreferenceStore.getInstance().getBoolean("clean_qq_garbage_files_checked", true);
                tempCacheChecked = PreferenceStore.getInstance().getBoolean("qqmanager_tempcache_6_checked", true);
                shortVideoChecked = PreferenceStore.getInstance().getBoolean("clean_qq_short_video_checked", true);
                headCacheChecked = PreferenceStore.getInstance().getBoolean("clean_qq_head_cache_checked", true);
                spaceCacheChecked = PreferenceStore.getInstance().getBoolean("qqmanager_space_cache_6_checked", true);
                // Only the first root is listed for account folders; the second root counts only
                // in the existence check below.
                CompatFile fileQQDir = new CompatFile(Environment.getExternalStorageDirectory() + "/Tencent/MobileQQ", DeviceUtils2.getContext());
                CompatFile fileDataDir = new CompatFile(Environment.getExternalStorageDirectory() + "/Android/data/com.tencent.mobileqq/Tencent/MobileQQ", DeviceUtils2.getContext());
                if (!fileQQDir.exists() && !fileDataDir.exists()) {
                    uiHandler.sendEmptyMessage(ERROR_STEP_TWO);
                    return;
                }
                // The list is reused across scans, so an existing one is cleared rather than
                // replaced.
                if (qqUserIds == null) {
                    qqUserIds = new ArrayList<>();
                } else {
                    qqUserIds.clear();
                }
                // FileEntry pairs a type code with a path relative to the external storage root;
                // startScanAllOneType prepends the root later.
                List<FileEntry> scanTypList = CleanPathDb.scanFilePathDb();
                // On the deep routes, the four main completion flags are set up front and every
                // main-category entry, type 112 included, is removed, so only deep categories are
                // walked. Removing at i and stepping back with i-- re-checks the entry that
                // shifted into slot i.
                if ("finishActivity".equals(comeFrom) || "bigGarbageFragment".equals(comeFrom)) {
                    isGarbageFileScanFinished = true;
                    isSpaceCacheScanFinished = true;
                    isHeadCacheScanFinished = true;
                    isTempCacheScanFinished = true;
                    for (int i = 0; i < scanTypList.size(); i++) {
                        if (scanTypList.get(i).getType() == TYPE_GARBAGE_FILE ||
                                scanTypList.get(i).getType() == TYPE_TEMP_CACHE || scanTypList.get(i).getType() == TYPE_HEAD_IMAGES ||
                                scanTypList.get(i).getType() == TYPE_SPACE_CACHE || scanTypList.get(i).getType() == TYPE_SDK_VIDEO) {
                            scanTypList.remove(i);
                            i--;
                        }
                    }
                }
                // matches() needs the whole name to be digits, and the length check allows 5 to 16
                // of them: "12345" is kept, while "1234" and "12345a" are not. The pattern alone
                // would accept an empty name, which the emptiness and length checks exclude.
                Pattern pattern = Pattern.compile("[0-9]*");
                CompatFile[] qqUsers = fileQQDir.listFiles(DeviceUtils2.getContext());
                // If the first root cannot be listed, code 2 ends the scan with nothing found.
                if (qqUsers == null) {
                    uiHandler.sendEmptyMessage(ERROR_STEP_TWO);
                    return;
                }
                for (int i = 0; i < qqUsers.length; i++) {
                    //判断是不是QQ用户
                    if (!TextUtils.isEmpty(qqUsers[i].getName()) && qqUsers[i].getName().length() >= 5 && qqUsers[i].getName().length() <= 16 && pattern.matcher(qqUsers[i].getName()).matches()) {
                        qqUserIds.add(qqUsers[i].getName());
                    }
                }
                // Each entry whose path contains the placeholder ssssss is replaced by one copy
                // per account folder, appended at the end of the list; the template is then
                // removed and k steps back. With ids 11111 and 22222, "/a/ssssss/b" becomes
                // "/a/11111/b" and "/a/22222/b", which no longer contain the placeholder and are
                // skipped when the loop reaches them. With no accounts, the template stays and its
                // path is looked up as written.
                for (int k = 0; k < scanTypList.size(); k++) {
                    if (!scanTypList.get(k).getFilePath().contains("ssssss")) {
                        continue;
                    }
                    if (qqUserIds != null && qqUserIds.size() > 0) {
                        for (String qqUserId : qqUserIds) {
                            String path = scanTypList.get(k).getFilePath().replace("ssssss", qqUserId);
                            scanTypList.add(new FileEntry(scanTypList.get(k).getType(), path));
                        }
                        scanTypList.remove(k);
                        k--;
                    }
                }
                // Groups the entries by type: take the first one, pull every later entry of the
                // same type into its group, and launch the group. Types [102, 104, 102, 107] give
                // the groups {102, 102}, {104} and {107}. Because every same-type entry joins one
                // group, each type gets exactly one code 11 message per scan, and the completion
                // flags in onTypeScanned rely on that.
                if (scanTypList.size() > 0) {
                    while (scanTypList.size() > 0) {
                        List<FileEntry> scanSonList = new ArrayList<>();
                        scanSonList.add(scanTypList.get(0));
                        scanTypList.remove(0);
                        if (scanTypList.size()>0){
                            for (int m = 0; m < scanTypList.size(); m++) {
                                if (scanTypList.get(m).getType() == scanSonList.get(0).getType()) {
                                    scanSonList.add(scanTypList.get(m));
                                    scanTypList.remove(m);
                                    m--;
                                }
                            }
                        }
                        if (scanSonList.size() > 0) {
                            // Once the page is inactive, the remaining groups are dropped and no
                            // further message is posted.
                            if (pageActive) {
                                startScanAllOneType(scanSonList);
                            } else {
                                return;
                            }
                        }
                    }
                } else {
                    // An empty path list ends the scan through code 2 with all sizes still zero.
                    uiHandler.sendEmptyMessage(ERROR_STEP_TWO);
                }
            }
        });
    }
    /**
     * Same steps as scanQqFilesScoped, using java.io.File for the branch below the scoped-storage
     * check.
     */
    public final void scanQqFilesLegacy() {
        //本地所有垃圾
        TaskExecutor.executeNormalTask("-QqManagerClearActivity6-createScanPath-1419--", new Runnable() {
            @Override
            public void run() {
                garbageFilesChecked = PreferenceStore.getInstance().getBoolean("clean_qq_garbage_files_checked", true);
                tempCacheChecked = PreferenceStore.getInstance().getBoolean("qqmanager_tempcache_6_checked", true);
                shortVideoChecked = PreferenceStore.getInstance().getBoolean("clean_qq_short_video_checked", true);
                headCacheChecked = PreferenceStore.getInstance().getBoolean("clean_qq_head_cache_checked", true);
                spaceCacheChecked = PreferenceStore.getInstance().getBoolean("qqmanager_space_cache_6_checked", true);
                File fileQQDir = new File(Environment.getExternalStorageDirectory() + "/Tencent/MobileQQ");
                File fileDataDir = new File(Environment.getExternalStorageDirectory() + "/Android/data/com.tencent.mobileqq/Tencent/MobileQQ");
                if (!fileQQDir.exists() && !fileDataDir.exists()) {
                    uiHandler.sendEmptyMessage(ERROR_STEP_TWO);
                    return;
                }
                if (qqUserIds == null) {
                    qqUserIds = new ArrayList<>();
                } else {
                    qqUserIds.clear();
                }
                List<FileEntry> scanTypList = CleanPathDb.scanFilePathDb();
                if ("finishActivity".equals(comeFrom) || "bigGarbageFragment".equals(comeFrom)) {
                    isGarbageFileScanFinished = true;
                    isSpaceCacheScanFinished = true;
                    isHeadCacheScanFinished = true;
                    isTempCacheScanFinished = true;
                    for (int i = 0; i < scanTypList.size(); i++) {
                        if (scanTypList.get(i).getType() == TYPE_GARBAGE_FILE ||
                                scanTypList.get(i).getType() == TYPE_TEMP_CACHE || scanTypList.get(i).getType() == TYPE_HEAD_IMAGES ||
                                scanTypList.get(i).getType() == TYPE_SPACE_CACHE || scanTypList.get(i).getType() == TYPE_SDK_VIDEO) {
                            scanTypList.remove(i);
                            i--;
                        }
                    }
                }
                Pattern pattern = Pattern.compile("[0-9]*");
                // File.listFiles returns null when the first root is missing or is not a
                // directory, so a device with only the second root ends here with code 2.
                File[] qqUsers = fileQQDir.listFiles();
                if (qqUsers == null) {
                    uiHandler.sendEmptyMessage(ERROR_STEP_TWO);
                    return;
                }
                for (int i = 0; i < qqUsers.length; i++) {
                    //判断是不是QQ用户
                    if (!TextUtils.isEmpty(qqUsers[i].getName()) && qqUsers[i].getName().length() >= 5 && qqUsers[i].getName().length() <= 16 && pattern.matcher(qqUsers[i].getName()).matches()) {
                        qqUserIds.add(qqUsers[i].getName());
                    }
                }
                // Placeholder expansion and grouping below work exactly as in the scoped branch.
                for (int k = 0; k < scanTypList.size(); k++) {
                    if (!scanTypList.get(k).getFilePath().contains("ssssss")) {
                        continue;
                    }
                    if (qqUserIds != null && qqUserIds.size() > 0) {
                        for (String qqUserId : qqUserIds) {
                            String path = scanTypList.get(k).getFilePath().replace("ssssss", qqUserId);
                            scanTypList.add(new FileEntry(scanTypList.get(k).getType(), path));
                        }
                        scanTypList.remove(k);
                        k--;
                    }
                }
                if (scanTypList.size() > 0) {
                    while (scanTypList.size() > 0) {
                        List<FileEntry> scanSonList = new ArrayList<>();
                        scanSonList.add(scanTypList.get(0));
                        scanTypList.remove(0);
                        if (scanTypList.size()>0){
                            for (int m = 0; m < scanTypList.size(); m++) {
                                if (scanTypList.get(m).getType() == scanSonList.get(0).getType()) {
                                    scanSonList.add(scanTypList.get(m));
                                    scanTypList.remove(m);
                                    m--;
                                }
                            }
                        }
                        if (scanSonList.size() > 0) {
                            if (pageActive) {
                                startScanAllOneType(scanSonList);
                            } else {
                                return;
                            }
                        }
                    }
                } else {
                    uiHandler.sendEmptyMessage(ERROR_STEP_TWO);
                }
            }
        });
    }

    @Override
    public void initView() {
        // The handler must exist before initData posts any work, since every background task
        // reports through it.
        uiHandler = new ActivityHandler(this);
        // themeColor feeds Color.parseColor here and in refreshSelectionUi, which throws
        // IllegalArgumentException for a string it cannot parse.
        themeColor = AppPreferences.getInstance().getString("update_evenbus_main_theme_save", SpKeys.themeColor);
        RelativeLayout qqLayout = (RelativeLayout) findViewById(R.id.mainmanger_layoutid_qq);
        LinearLayout topView = (LinearLayout) findViewById(R.id.filemanager_layoutid_document_key_title_7);
        RelativeLayout topQqView = (RelativeLayout) findViewById(R.id.qqmanager_layoutid_qqclear_qq_top_9);
        LinearLayout emptyView = (LinearLayout) findViewById(R.id.empty_view);

        qqLayout.setBackgroundColor(Color.parseColor(themeColor));
        topView.setBackgroundColor(Color.parseColor(themeColor));
        topQqView.setBackgroundColor(Color.parseColor(themeColor));
        emptyView.setBackgroundColor(Color.parseColor(themeColor));
        //顶部layout
        RelativeLayout topLayout = (RelativeLayout) findViewById(R.id.filemanager_layout_allfie_back_1);
        mainLayout = (RelativeLayout) findViewById(R.id.qqmanager_layoutid_qqclear_main_view_9);
        topLayout.setOnClickListener(this);
        scanStatusText = (TextView) findViewById(R.id.qqmanager_layoutid_qqclear_qq_text_9);
        fragmentContainer = (FrameLayout) findViewById(R.id.container);
        sizeNumberText = (TextView) findViewById(R.id.qqmanager_layoutid_qqclear_qq_big_num_9);
        sizeUnitText = (TextView) findViewById(R.id.qqmanager_layoutid_qqclear_qq_mb_9);
        deepCleanLayout = (RelativeLayout) findViewById(R.id.qqmanager_layoutid_qqclear_deepclean_9);
        bottomText = (TextView) findViewById(R.id.qqmanager_layoutid_qqclear_qq_buttom_text_9);
        deepCleanLayout.setOnClickListener(this);
        selectedSizeText = (TextView) findViewById(R.id.qqmanager_layoutid_qqclear_qq_okclean_cachesize_9);
        cleanAnimImage = (ImageView) findViewById(R.id.qqmanager_layoutid_qqclear_qq_okclean_cache_9);
        // The image's drawable is cast to AnimationDrawable and started at once; onAllScanFinished
        // stops it and hides the image.
        cleanAnimation = (AnimationDrawable) cleanAnimImage.getDrawable();
        cleanAnimation.start();
        okCleanLayout = (LinearLayout) findViewById(R.id.qqmanager_layoutid_qqclear_qq_okclean_cb_9);
        okCleanCheckBox = (CheckBox) findViewById(R.id.qqmanager_layoutid_qqclear_qq_okclean_ccheckbox_9);
        // The one-key row forwards to its checkbox, whose click applies the choice to all five
        // main categories.
        okCleanLayout.setOnClickListener(this);
        okCleanCheckBox.setOnClickListener(this);
        //本地垃圾视图
        garbageLayout = (RelativeLayout) findViewById(R.id.qqmanager_layoutid_qqclear_qq_garbage_9);
        garbageFileLayout = (LinearLayout) findViewById(R.id.qqmanager_layoutid_qqclear_qq_garbage_file_ll_9);
        garbageFilesCheckBox = (CheckBox) findViewById(R.id.qqmanager_layoutid_qqclear_qq_garbage_file_checkbox_9);
        garbageFileSizeText = (TextView) findViewById(R.id.tv_clean_qq_garbage_file_cache_size);
        garbageFileLayout.setOnClickListener(this);
        garbageFilesCheckBox.setOnClickListener(this);
        //临时缓存
        tempCacheLayout = (RelativeLayout) findViewById(R.id.qqmanager_layoutid_qqclear_qq_tempcache_9);
        tempCacheCheckBox = (CheckBox) findViewById(R.id.cb_qqmanager_tempcache_6_cb);
        tempCacheSizeText = (TextView) findViewById(R.id.tv_qqmanager_tempcache_6_cache_size);
        tempCacheCheckBox.setOnClickListener(this);
        // Clicks on a size label are forwarded to its checkbox through performClick in onClick, so
        // the label and the box share one handler.
        tempCacheSizeText.setOnClickListener(this);
        //短视频缓存
        shortVideoLayout = (RelativeLayout) findViewById(R.id.qqmanager_layoutid_qqclear_qq_shortvideo_cache_9);
        shortVideoCheckBox = (CheckBox) findViewById(R.id.qqmanager_layoutid_qqclear_qq_shortvideo_cache_checkbox_9);
        shortVideoSizeText = (TextView) findViewById(R.id.tv_clean_qq_shortvideo_cache_cache_size);
        shortVideoLayout.setOnClickListener(this);
        shortVideoCheckBox.setOnClickListener(this);
        shortVideoSizeText.setOnClickListener(this);
        //头像缓存
        headCacheLayout = (RelativeLayout) findViewById(R.id.qqmanager_layoutid_qqclear_qq_headimages_cache_9);
        headCacheCheckBox = (CheckBox) findViewById(R.id.qqmanager_layoutid_qqclear_qq_headimages_cache_checkbox_9);
        headCacheSizeText = (TextView) findViewById(R.id.tv_clean_qq_headimages_cache_cache_size);
        headCacheLayout.setOnClickListener(this);
        headCacheCheckBox.setOnClickListener(this);
        headCacheSizeText.setOnClickListener(this);
        //空间缓存
        spaceCacheLayout = (RelativeLayout) findViewById(R.id.rl_qqmanager_space_cache_6);
        spaceCacheCheckBox = (CheckBox) findViewById(R.id.cb_qqmanager_space_cache_6_cb);
        spaceCacheSizeText = (TextView) findViewById(R.id.tv_qqmanager_space_cache_6_cache_size);
        spaceCacheLayout.setOnClickListener(this);
        spaceCacheCheckBox.setOnClickListener(this);
        spaceCacheSizeText.setOnClickListener(this);
        //一键清理按钮
        cleanButton = (Button) findViewById(R.id.appmanager_quick_clean_1);
        cleanButtonText = (TextView) findViewById(R.id.appmanager_button_text_1);
        // Label shown while scanning. The button stays disabled, in the scanning color, until
        // refreshSelectionUi finds selected bytes.
        String scaningLabel = "\u7785\u7785\u4e2d...";
        cleanButtonText.setText(scaningLabel);
        cleanButton.setEnabled(false);
        cleanButton.setOnClickListener(this);
        cleanButton.setBackgroundColor(getResources().getColor(R.color.delete_key_scanning));
        // initData goes last because it uses mainLayout, fragmentContainer and uiHandler, all set
        // above.
        initData();
    }

    @Override
    public boolean isCanShowSplash() {
        return false;
    }

    /**
     * Shows the fragment if it is already added, or adds it to the container otherwise. It records
     * the fragment as currentFragment for the back key and closeFragment, then slides the
     * container in from the right.
     */
    public void addFragment(Fragment fragment, String tag) {
        if (null == fragment) {
            return;
        }
        if (fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().show(fragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
        currentFragment = fragment;
        fragmentContainer.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.mainmanager_slide_in_from_right_1_0);
        fragmentContainer.setAnimation(animation);
        DeviceUtils2.setStatuBarState(this, true, R.color.mainmanager_white_0);
    }

    /**
     * Same as addFragment without the slide-in; used when the deep routes open the deep-clean
     * fragment during initData.
     */
    public void addFragmentNoAmin(Fragment fragment, String tag) {
        if (null == fragment) {
            return;
        }
        fragmentContainer.setVisibility(View.VISIBLE);
        if (fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().show(fragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
        currentFragment = fragment;
        DeviceUtils2.setStatuBarState(this, true, R.color.mainmanager_white_0);
    }

    /**
     * Holds the activity through a WeakReference, so queued messages do not keep it reachable, and
     * hands each message to handleCleanMessage.
     */
    public static class ActivityHandler extends Handler {
        public WeakReference<QqClearActivity> activityRef;

        public ActivityHandler(QqClearActivity activity) {
            this.activityRef = new WeakReference<QqClearActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            activityRef.get().handleCleanMessage(msg);
        }
    }

    public final void handleCleanMessage(Message msg) {
        // Codes 1, 2, 5 and 11 also start a TaskRunner with an AppNameErrorDialogTask after their
        // own work; codes 3, 4 and 10 only do their own work.
        switch (msg.what) {
            case STEP_ONE:
                saveTotalSize();
                new TaskRunner().addTask(new AppNameErrorDialogTask()).start();
                break;
            case ERROR_STEP_TWO:
                onAllScanFinished();
                new TaskRunner().addTask(new AppNameErrorDialogTask()).start();
                break;
            case ERROR_STEP_THREE:
                refreshSizeText();
                break;
            case ERROR_STEP_FOUR:
                openCleanResult();
                break;
            case ERROR_STEP_FIVE:
                showSystemUsage(msg.obj);
                new TaskRunner().addTask(new AppNameErrorDialogTask()).start();
                break;
            case ERROR_STEP_TEN:
                onFileFound(msg);
                break;
            case ERROR_STEP_ELEVEN:
                onTypeScanned(msg);
                new TaskRunner().addTask(new AppNameErrorDialogTask()).start();
                break;
        }
    }

    /**
     * Handles code 11, sent once per type group. It sets that type's flag, sorts the type's list
     * by time, and posts code 2 when all four main flags are set or code 1 when all seven deep
     * flags are set. Open fragments are then told to refresh that type with the finished flag
     * true.
     */
    public final void onTypeScanned(Message msg) {
        if (null == msg) {
            return;
        }
        // msg.obj is the Integer type taken from the group's first entry.
        int type = (int) msg.obj;
        switch (type) {
            case TYPE_GARBAGE_FILE:
                isGarbageFileScanFinished = true;
                // The flag for this case was set just above, so only the other three main flags
                // are tested. If the path list had no entry for one of the four main types, its
                // flag stays false and code 2 never comes from here.
                if (isSpaceCacheScanFinished && isHeadCacheScanFinished && isTempCacheScanFinished) {
                    uiHandler.sendEmptyMessage(ERROR_STEP_TWO);
                }
                break;
            case TYPE_SPACE_CACHE:
                isSpaceCacheScanFinished = true;
                // During the walk, files under the SDK download folder are changed from type 104
                // to 112 but still arrive in the space-cache group, so the short-video list is
                // sorted when that group finishes. Type 112 has no case here; a group of its own
                // would only refresh the fragments below.
                sortByTime(spaceCacheList);
                sortByTime(sdkVideoList);
                if (isGarbageFileScanFinished && isSpaceCacheScanFinished && isHeadCacheScanFinished && isTempCacheScanFinished) {
                    uiHandler.sendEmptyMessage(ERROR_STEP_TWO);
                }
                break;
            case TYPE_HEAD_IMAGES:
                isHeadCacheScanFinished = true;
                sortByTime(headCacheList);
                if (isGarbageFileScanFinished && isSpaceCacheScanFinished && isHeadCacheScanFinished && isTempCacheScanFinished) {
                    uiHandler.sendEmptyMessage(ERROR_STEP_TWO);
                }
                break;
            case TYPE_TEMP_CACHE:
                isTempCacheScanFinished = true;
                if (isGarbageFileScanFinished && isSpaceCacheScanFinished && isHeadCacheScanFinished) {
                    uiHandler.sendEmptyMessage(ERROR_STEP_TWO);
                }
                break;
            case TYPE_MEDIA_CACHE:
                isMediaSCanFinished = true;
                sortByTime(mediaCacheList);
                // Code 1 goes out when the last of the seven deep flags is set, whichever type
                // that turns out to be.
                if (isEmotionSCanFinished && isApkSCanFinished && isVideoSCanFinished && isLogSCanFinished && isImageSCanFinished && isMediaSCanFinished && isDownloadSCanFinished) {
                    uiHandler.sendEmptyMessage(STEP_ONE);
                }
                break;
            case TYPE_DOWNLOAD_CACHE:
                isDownloadSCanFinished = true;
                sortByTime(downloadCacheList);
                if (isEmotionSCanFinished && isApkSCanFinished && isVideoSCanFinished && isLogSCanFinished && isImageSCanFinished && isMediaSCanFinished && isDownloadSCanFinished) {
                    uiHandler.sendEmptyMessage(STEP_ONE);
                }
                break;
            case TYPE_EMOTION_CACHE:
                isEmotionSCanFinished = true;
                sortByTime(emotionCacheList);
                if (isEmotionSCanFinished && isApkSCanFinished && isVideoSCanFinished && isLogSCanFinished && isImageSCanFinished && isMediaSCanFinished && isDownloadSCanFinished) {
                    uiHandler.sendEmptyMessage(STEP_ONE);
                }
                break;
            case TYPE_IMAGE_FILE:
                isImageSCanFinished = true;
                sortByTime(imageFileList);
                if (isEmotionSCanFinished && isApkSCanFinished && isVideoSCanFinished && isLogSCanFinished && isImageSCanFinished && isMediaSCanFinished && isDownloadSCanFinished) {
                    uiHandler.sendEmptyMessage(STEP_ONE);
                }
                break;
            case TYPE_LOG_FILE:
                isLogSCanFinished = true;
                sortByTime(logFileList);
                if (isEmotionSCanFinished && isApkSCanFinished && isVideoSCanFinished && isLogSCanFinished && isImageSCanFinished && isMediaSCanFinished && isDownloadSCanFinished) {
                    uiHandler.sendEmptyMessage(STEP_ONE);
                }
                break;
            case TYPE_VIDEO_FILE:
                isVideoSCanFinished = true;
                sortByTime(videoFileList);
                if (isEmotionSCanFinished && isApkSCanFinished && isVideoSCanFinished && isLogSCanFinished && isImageSCanFinished && isMediaSCanFinished && isDownloadSCanFinished) {
                    uiHandler.sendEmptyMessage(STEP_ONE);
                }
                break;
            case TYPE_APK_FILE:
                isApkSCanFinished = true;
                sortByTime(apkFileList);
                if (isEmotionSCanFinished && isApkSCanFinished && isVideoSCanFinished && isLogSCanFinished && isImageSCanFinished && isMediaSCanFinished && isDownloadSCanFinished) {
                    uiHandler.sendEmptyMessage(STEP_ONE);
                }
                break;
        }

        if (cacheTypeFragment != null && cacheTypeFragment.isAdded()) {
            cacheTypeFragment.refreshChildFragment(type, true);
        }
        if (deepCleanFragment != null && deepCleanFragment.isAdded()) {
            deepCleanFragment.refreshChildFragment(type, true);
        }
    }

    /**
     * Sorts newest first by getTime and moves checked items ahead: a checked item gets the current
     * sortTimeCursor, which then drops by one. For A unchecked at time 100 and B checked at time
     * 200, compare(A, B) gives B the cursor value near Long.MAX_VALUE; 100 is smaller, so 1 is
     * returned and A goes after B. Any exception from Collections.sort is swallowed, so the scan
     * messages keep flowing.
     */
    public final void sortByTime(List<PhotoFileItem> list) {
        try{
            Collections.sort(list,new Comparator<PhotoFileItem>() {
                @Override
                public int compare(PhotoFileItem photoFileItem, PhotoFileItem t1) {
                    long time = photoFileItem.getTime();
                    long time1 = t1.getTime();
                    //选中的项排在最前面
                    if (t1.isChecked()){
                        time1 = sortTimeCursor;
                        sortTimeCursor--;
                    }
                    if (photoFileItem.isChecked()){
                        time = sortTimeCursor;
                        sortTimeCursor--;
                    }
                    if (time < time1) {
                        return 1;
                    } else if (time == time1) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
        }catch (Exception e){

        }
    }

    /**
     * Handles code 1: it marks the deep totals as known and, if the main scan has already finished
     * with bytes found, stores the main total plus all seven deep totals. With 300 main bytes and
     * deep totals summing to 700, 1000 is stored; if the main scan is still running,
     * onAllScanFinished writes the value later.
     */
    public final void saveTotalSize() {
        isTotalLongInFinish = true;
        if (isScanFinished && totalCleanableSize > 0) {
            PreferenceStore.getInstance().putLong("clean_qq_total_size", totalCleanableSize + emotionTotalSize + downloadTotalSize + mediaTotalSize + imageTotalSize + apkTotalSize + videoTotalSize + logTotalSize);
        }
    }

    /**
     * Handles code 10 for one found file. A main-category file adds to totalCleanableSize and
     * queues a code 3 redraw. It is pre-checked, with its size added to the selection, when the
     * category flag is set, and it adds to its own total and list. A deep-category file only adds
     * to its total and list and is never pre-checked here. Open fragments are then told to refresh
     * that type with the finished flag false.
     */
    public final void onFileFound(Message msg) {
        if (null == msg) {
            return;
        }
        // Once finish has cleared pageActive, files still arriving from the walks are dropped.
        if (!pageActive){
            return;
        }
        PhotoFileItem item = (PhotoFileItem) msg.obj;
        if (null == item) {
            return;
        }
        switch (item.getType()) {
            case TYPE_GARBAGE_FILE:
                totalCleanableSize += item.getSize();
                // The redraw goes through the queue as code 3, so the large label follows the
                // running total file by file.
                uiHandler.sendEmptyMessage(ERROR_STEP_THREE);
                if (garbageFilesChecked) {
                    item.setChecked(true);
                    // Garbage keeps no selected count, only garbageFileSize.
                    garbageFileSize = garbageFileSize + item.getSize();
                }
                garbageFileTotalSize += item.getSize();
                this.garbageFileList.add(item);
                break;
            case TYPE_SPACE_CACHE:
                totalCleanableSize += item.getSize();
                uiHandler.sendEmptyMessage(ERROR_STEP_THREE);
                if (spaceCacheChecked) {
                    item.setChecked(true);
                    spaceCacheSelectedNum++;
                    spaceCacheSelectedSize += item.getSize();
                }
                spaceCacheTotalSize += item.getSize();
                this.spaceCacheList.add(item);

                break;
            case TYPE_TEMP_CACHE:
                totalCleanableSize += item.getSize();
                uiHandler.sendEmptyMessage(ERROR_STEP_THREE);
                if (tempCacheChecked) {
                    item.setChecked(true);
                    tempCacheSelectedNum++;
                    tempCacheSelectedSize += item.getSize();
                }
                tempCacheTotalSize += item.getSize();
                this.tempCacheList.add(item);
                break;
            case TYPE_HEAD_IMAGES:
                item.setType(TYPE_HEAD_IMAGES);
                totalCleanableSize += item.getSize();
                uiHandler.sendEmptyMessage(ERROR_STEP_THREE);
                if (headCacheChecked) {
                    item.setChecked(true);
                    headCacheSelectedNum++;
                    headCacheSelectedSize += item.getSize();
                }
                headCacheTotalSize += item.getSize();
                this.headCacheList.add(item);
                break;
            case TYPE_SDK_VIDEO:
                totalCleanableSize += item.getSize();
                uiHandler.sendEmptyMessage(ERROR_STEP_THREE);
                if (shortVideoChecked) {
                    item.setChecked(true);
                    shortVideoSelectedNum++;
                    shortVideoSelectedSize += item.getSize();
                }
                shortVideoTotalSize += item.getSize();
                this.sdkVideoList.add(item);
                break;
            case TYPE_EMOTION_CACHE:
                emotionTotalSize += item.getSize();
                this.emotionCacheList.add(item);
                break;
            case TYPE_MEDIA_CACHE:
                item.setType(TYPE_MEDIA_CACHE);
                mediaTotalSize += item.getSize();
                this.mediaCacheList.add(item);
                break;
            case TYPE_DOWNLOAD_CACHE:
                downloadTotalSize += item.getSize();
                this.downloadCacheList.add(item);
                break;
            case TYPE_APK_FILE:
                apkTotalSize += item.getSize();
                this.apkFileList.add(item);
                break;
            case TYPE_VIDEO_FILE:
                videoTotalSize += item.getSize();
                this.videoFileList.add(item);
                break;
            case TYPE_LOG_FILE:
                logTotalSize += item.getSize();
                this.logFileList.add(item);
                break;
            case TYPE_IMAGE_FILE:
                imageTotalSize += item.getSize();
                this.imageFileList.add(item);
                break;
        }

        if (cacheTypeFragment != null && cacheTypeFragment.isAdded()) {
            cacheTypeFragment.refreshChildFragment(item.getType(), false);
        }

        if (deepCleanFragment != null && deepCleanFragment.isAdded()) {
            deepCleanFragment.refreshChildFragment(item.getType(), false);
        }
    }

    public final void refreshSizeText() {
        // Draws totalCleanableSize in the large number and unit labels.
        changeSize2String(sizeNumberText, sizeUnitText, totalCleanableSize);
    }

    /**
     * Reached through code 4, sent 500 ms after a main scan that found nothing. It opens
     * CleanFinishActivity with this page's extras and a garbage size of 0, then closes this page.
     */
    public final void openCleanResult() {
        Intent intent = new Intent(DeviceUtils2.getContext(), CleanFinishActivity.class);
        intent.putExtra("clean_comefrom", "QqClearActivity");
        String contentStr = "clean_content_qqClean";
        intent.putExtra("clean_content", contentStr);
        intent.putExtra("page", "click_main_3");
        intent.putExtra("clicked", "click_main_3");
        intent.putExtra("garbageSize", 0);
        startActivity(intent);
        finish();
    }

    /**
     * Handles code 2: it stops the scanning animation, re-enables the garbage row and redraws the
     * categories. refreshSelectionUi does nothing unless all four main flags are set, which is not
     * the case when code 2 came from a scan that could not start.
     */
    public final void onAllScanFinished() {
        if (cleanAnimation != null) {
            cleanAnimation.stop();
        }
        cleanAnimImage.setVisibility(View.GONE);
        garbageLayout.setEnabled(true);
        refreshSelectionUi();
        isScanFinished = true;
        // The combined total is written here only if the deep totals are already known; otherwise
        // saveTotalSize writes it later. A main total of zero stores 0.
        if (isTotalLongInFinish) {
            if (totalCleanableSize > 0) {
                PreferenceStore.getInstance().putLong("clean_qq_total_size", totalCleanableSize + emotionTotalSize + downloadTotalSize + mediaTotalSize + imageTotalSize + apkTotalSize + videoTotalSize + logTotalSize);
            } else {
                PreferenceStore.getInstance().putLong("clean_qq_total_size", 0L);
            }
        }
        // On the main route, a scan with nothing cleanable moves on to the result page half a
        // second later; the deep routes stay on this page.
        if (totalCleanableSize <= 0) {
            if (!"finishActivity".equals(comeFrom) && !"bigGarbageFragment".equals(comeFrom)) {
                uiHandler.sendEmptyMessageDelayed(ERROR_STEP_FOUR, 500);
            }
        }
    }

    /**
     * 清理后从各项总大小中扣除已选大小，并取消所有勾选
     */
    public final void removeSelectedFromTotals() {
        // setChecked does not call the click listener, so none of the onClick checkbox handlers
        // run from these six calls.
        okCleanCheckBox.setChecked(false);
        garbageFilesCheckBox.setChecked(false);
        spaceCacheCheckBox.setChecked(false);
        tempCacheCheckBox.setChecked(false);
        headCacheCheckBox.setChecked(false);
        shortVideoCheckBox.setChecked(false);
        // The main total is reduced by the selection and clamped at zero: 500 minus 800 gives 0.
        // refreshSelectionUi then recomputes it from the per-category totals once the four main
        // flags are set.
        if ((totalCleanableSize -= selectedTotalSize) < 0L) {
            totalCleanableSize = 0L;
        }
        // Each category total loses exactly its selected bytes; then every selection resets to
        // zero.
        garbageFileTotalSize -= garbageFileSize;
        spaceCacheTotalSize -= spaceCacheSelectedSize;
        tempCacheTotalSize -= tempCacheSelectedSize;
        headCacheTotalSize -= headCacheSelectedSize;
        shortVideoTotalSize -= shortVideoSelectedSize;
        selectedTotalSize = 0L;
        garbageFileSize = 0L;
        spaceCacheSelectedSize = 0L;
        tempCacheSelectedSize = 0L;
        headCacheSelectedSize = 0L;
        shortVideoSelectedSize = 0L;
        refreshSelectionUi();
    }

    /**
     * Redraws the selection summary and the five main category rows, but only once all four main
     * flags are set; before that it returns without touching any view. It recomputes
     * totalCleanableSize and selectedTotalSize from the per-category fields, so sizes reported
     * through the setChirdFragment methods take effect here.
     */
    public final void refreshSelectionUi() {
        if (isGarbageFileScanFinished && isSpaceCacheScanFinished && isHeadCacheScanFinished && isTempCacheScanFinished) {
            totalCleanableSize = garbageFileTotalSize + spaceCacheTotalSize + tempCacheTotalSize + headCacheTotalSize + shortVideoTotalSize;
            selectedTotalSize = garbageFileSize + spaceCacheSelectedSize + tempCacheSelectedSize + headCacheSelectedSize + shortVideoSelectedSize;
            // Three summary states: nothing found, something found but nothing selected, or
            // something selected. With 2 MB of garbage unselected and 1 MB of temp cache selected,
            // the total is 3 MB and the selection 1 MB; the button is enabled with the clear label
            // plus the formatted 1 MB, and the one-key box is checked. The one-key box is checked
            // whenever any byte is selected, not only when everything is.
            if (totalCleanableSize > 0) {
                okCleanLayout.setVisibility(View.VISIBLE);
                if (selectedTotalSize > 0) {
                    String selectedText = "已选";
                    selectedSizeText.setText(selectedText + DeviceUtils2.formetFileSize(selectedTotalSize, false));
                    selectedSizeText.setTextColor(-10066330);
                    cleanButtonLabel = getString(R.string.notifymanager_one_key_clear_2) + " " + DeviceUtils2.formetFileSize(selectedTotalSize, false);
                    cleanButton.setEnabled(true);
                    cleanButton.setBackgroundColor(Color.parseColor(themeColor));
                    cleanButtonText.setText(cleanButtonLabel);
                    okCleanCheckBox.setChecked(true);
                } else {
                    selectedSizeText.setText(DeviceUtils2.formetFileSize(totalCleanableSize, false));
                    selectedSizeText.setTextColor(-3355444);
                    cleanButton.setEnabled(false);
                    cleanButton.setBackgroundColor(getResources().getColor(R.color.delete_key_scanning));
                    String notEndText = "末发现";
                    cleanButtonText.setText(notEndText);
                    okCleanCheckBox.setChecked(false);
                }
            } else {
                scanStatusText.setText("可删除");
                cleanButton.setEnabled(false);
                cleanButton.setBackgroundColor(getResources().getColor(R.color.delete_key_scanning));
                cleanButtonText.setText(getString(R.string.videomanager_music_video_3));
                okCleanCheckBox.setChecked(false);
                selectedSizeText.setText(getString(R.string.wxmanager_not_found_5));
                selectedSizeText.setTextColor(-3355444);
            }
            //本地垃圾
            if (garbageFileSize > 0) {
                garbageFileLayout.setVisibility(View.VISIBLE);
                garbageFilesCheckBox.setChecked(true);
                garbageFileSizeText.setTextColor(-10066330);
                String selectedText = "已选";
                garbageFileSizeText.setText(selectedText + DeviceUtils2.formetFileSize(garbageFileSize, false));
            } else {
                garbageFilesCheckBox.setChecked(false);
                garbageFileSizeText.setTextColor(-3355444);
                if (garbageFileTotalSize > 0) {
                    garbageFileLayout.setVisibility(View.VISIBLE);
                    garbageFileSizeText.setText(DeviceUtils2.formetFileSize(garbageFileTotalSize, false));
                } else {
                    garbageFilesCheckBox.setEnabled(false);
                    garbageLayout.setEnabled(false);
                    garbageFileSizeText.setEnabled(false);
                    garbageFileLayout.setVisibility(View.INVISIBLE);
                    String notEndText = "未发现";
                    garbageFileSizeText.setText(notEndText);
                }
            }
            //临时缓存
            if (tempCacheSelectedSize > 0) {
                tempCacheCheckBox.setVisibility(View.VISIBLE);
                tempCacheCheckBox.setChecked(true);
                tempCacheSizeText.setTextColor(-10066330);
                String selectedText = "已选";
                tempCacheSizeText.setText(selectedText + DeviceUtils2.formetFileSize(tempCacheSelectedSize, false));
            } else {
                tempCacheCheckBox.setChecked(false);
                tempCacheSizeText.setTextColor(-3355444);
                if (tempCacheTotalSize > 0) {
                    tempCacheCheckBox.setVisibility(View.VISIBLE);
                    tempCacheSizeText.setText(DeviceUtils2.formetFileSize(tempCacheTotalSize, false));
                } else {
                    tempCacheCheckBox.setEnabled(false);
                    tempCacheLayout.setEnabled(false);
                    tempCacheSizeText.setEnabled(false);
                    tempCacheCheckBox.setVisibility(View.INVISIBLE);
                    String notEndText = "未发现";
                    tempCacheSizeText.setText(notEndText);
                }
            }
            //头像缓存
            if (headCacheSelectedSize > 0) {
                headCacheCheckBox.setVisibility(View.VISIBLE);
                headCacheCheckBox.setChecked(true);
                headCacheSizeText.setTextColor(-10066330);
                String selectedText = "已选";
                headCacheSizeText.setText(selectedText + DeviceUtils2.formetFileSize(headCacheSelectedSize, false));
            } else {
                headCacheCheckBox.setChecked(false);
                headCacheSizeText.setTextColor(-3355444);
                if (headCacheTotalSize > 0) {
                    headCacheCheckBox.setVisibility(View.VISIBLE);
                    headCacheSizeText.setText(DeviceUtils2.formetFileSize(headCacheTotalSize, false));
                } else {
                    headCacheCheckBox.setEnabled(false);
                    headCacheLayout.setEnabled(false);
                    headCacheSizeText.setEnabled(false);
                    headCacheCheckBox.setVisibility(View.INVISIBLE);
                    String notEndText = "未发现";
                    headCacheSizeText.setText(notEndText);
                }
            }
            //空间缓存
            if (spaceCacheSelectedSize > 0) {
                spaceCacheCheckBox.setVisibility(View.VISIBLE);
                spaceCacheCheckBox.setChecked(true);
                spaceCacheSizeText.setTextColor(-10066330);
                String selectedText = "已选";
                spaceCacheSizeText.setText(selectedText + DeviceUtils2.formetFileSize(spaceCacheSelectedSize, false));
            } else {
                spaceCacheCheckBox.setChecked(false);
                spaceCacheSizeText.setTextColor(-3355444);
                if (spaceCacheTotalSize > 0) {
                    spaceCacheCheckBox.setVisibility(View.VISIBLE);
                    spaceCacheSizeText.setText(DeviceUtils2.formetFileSize(spaceCacheTotalSize, false));
                } else {
                    spaceCacheCheckBox.setEnabled(false);
                    spaceCacheLayout.setEnabled(false);
                    spaceCacheSizeText.setEnabled(false);
                    spaceCacheCheckBox.setVisibility(View.INVISIBLE);
                    String notEndText = "未发现";
                    spaceCacheSizeText.setText(notEndText);
                }
            }
            //短视频缓存
            if (shortVideoSelectedSize > 0) {
                shortVideoCheckBox.setVisibility(View.VISIBLE);
                shortVideoCheckBox.setChecked(true);
                shortVideoSizeText.setTextColor(-10066330);
                String selectedText = "已选";
                shortVideoSizeText.setText(selectedText + DeviceUtils2.formetFileSize(shortVideoSelectedSize, false));
            } else {
                shortVideoCheckBox.setChecked(false);
                shortVideoSizeText.setTextColor(-3355444);
                if (shortVideoTotalSize > 0) {
                    shortVideoCheckBox.setVisibility(View.VISIBLE);
                    shortVideoSizeText.setText(DeviceUtils2.formetFileSize(shortVideoTotalSize, false));
                } else {
                    shortVideoCheckBox.setEnabled(false);
                    shortVideoLayout.setEnabled(false);
                    shortVideoSizeText.setEnabled(false);
                    shortVideoCheckBox.setVisibility(View.INVISIBLE);
                    String notEndText = "未发现";
                    shortVideoSizeText.setText(notEndText);
                }
            }
        }
    }

    /**
     * Queries the app package's cache size through AppCacheHelper on a background task and posts
     * it as a Long with code 5.
     */
    public final void loadQqSystemCache() {
        //获取缓存
        TaskExecutor.executeNormalTask("-QqManagerClearActivity6-getQqCacheInSystem-962--", new Runnable() {
            @Override
            public void run() {
                AppCacheHelper helper = new AppCacheHelper(getApplicationContext());
                Long size = helper.getOneAppCache("com.tencent.mobileqq", -1);
                Message msg = uiHandler.obtainMessage();
                msg.obj = size;
                msg.what = ERROR_STEP_FIVE;
                uiHandler.sendMessage(msg);
            }
        });
    }

    public final void showSystemUsage(Object obj) {
        // Handles code 5. A null or non-positive size leaves the bottom text as it was.
        if (obj != null) {
            Long systemCacheLongSize = (Long) obj;
            if (systemCacheLongSize > 0) {
                bottomText.setText("QQ占用" + DeviceUtils2.formetFileSize(systemCacheLongSize, false) + "手机存储");
            }

        }
    }

    /**
     * Picks the unit from the byte count: zero or less shows 0 MB, under 1000 shows plain bytes,
     * under 1 MiB shows KB with one decimal, under 1 GiB shows MB with one decimal, and anything
     * larger shows GB with two. The shifts drop the remainder below 1 KiB or 1 MiB before
     * dividing. 1000 gives 0.977, shown as 1.0 KB; 5242880 shifted by 10 is 5120, and divided by
     * 1024 that is 5.0 MB; 3221225472 shifted by 20 is 3072, giving 3.00 GB. The unit label may be
     * null, but the number label must not be.
     */
    public void changeSize2String(TextView size, TextView format, long str) {
        if (null == oneDecimalFormat) {
            oneDecimalFormat = new DecimalFormat("0.0");
        }
        if (str <= 0) {
            if (format != null) {
                format.setText("MB");
            }
            size.setText(String.valueOf(0));
        } else if (str < 1000) {
            if (format != null) {
                format.setText("B");
            }
            size.setText(String.valueOf(str));
        } else {
            if (str < 1024L * 1024) {
                if (format != null) {
                    format.setText("KB");
                }
                size.setText(oneDecimalFormat.format(str / 1024F));
            } else if (str < 1024L * 1024 * 1024) {
                if (format != null) {
                    format.setText("MB");
                }
                size.setText(oneDecimalFormat.format((str >> 10) / 1024F));
            } else {
                if (null == twoDecimalFormat) {
                    twoDecimalFormat = new DecimalFormat("0.00");
                }
                if (format != null) {
                    format.setText("GB");
                }
                size.setText(twoDecimalFormat.format((str >> 20) / 1024F));
            }
        }
    }

    @Override
    public void setSelectedFragment(BackHandledFragment selectedFragment) {

    }

    @Override
    public void onClick(View v) {
        // Labels and rows mostly forward to a checkbox through performClick. That call toggles the
        // box before its listener runs, so each checkbox case reads the already toggled state.
        switch (v.getId()) {
            case R.id.tv_clean_qq_headimages_cache_cache_size://头像缓存
                headCacheCheckBox.performClick();
                break;
            case R.id.tv_clean_qq_shortvideo_cache_cache_size://短视频缓存
                shortVideoCheckBox.performClick();
                break;
            case R.id.tv_qqmanager_space_cache_6_cache_size:
                spaceCacheCheckBox.performClick();
                break;
            case R.id.tv_qqmanager_tempcache_6_cache_size:
                tempCacheCheckBox.performClick();
                break;
            case R.id.filemanager_layout_allfie_back_1:
                finish();
                break;
            case R.id.qqmanager_layoutid_qqclear_qq_okclean_cb_9:
                okCleanCheckBox.performClick();
                break;
            // One-key box: its new state is applied to every item of the five main categories,
            // with pending items appended first, and each selected size is set to its total or to
            // zero. The per-category flags and stored preferences are left as they were.
            case R.id.qqmanager_layoutid_qqclear_qq_okclean_ccheckbox_9: {
                boolean checked = okCleanCheckBox.isChecked();
                if (garbageFileList != null && garbageFileList.size() > 0) {
                    for (int i = 0; i < garbageFileList.size(); i++) {
                        garbageFileList.get(i).setChecked(checked);
                    }
                }
                if (headCacheList != null) {
                    headCacheList.addAll(pendingHeadCacheList);
                    for (int i = 0; i < headCacheList.size(); i++) {
                        headCacheList.get(i).setChecked(checked);
                    }
                }
                if (spaceCacheList != null) {
                    spaceCacheList.addAll(pendingSpaceCacheList);
                    for (int i = 0; i < spaceCacheList.size(); i++) {
                        spaceCacheList.get(i).setChecked(checked);
                    }
                }
                if (tempCacheList != null) {
                    tempCacheList.addAll(pendingTempCacheList);
                    for (int i = 0; i < tempCacheList.size(); i++) {
                        tempCacheList.get(i).setChecked(checked);
                    }
                }
                if (sdkVideoList != null) {
                    sdkVideoList.addAll(pendingSdkVideoList);
                    for (int i = 0; i < sdkVideoList.size(); i++) {
                        sdkVideoList.get(i).setChecked(checked);
                    }
                }
                // Selected counts come from the list sizes after the pending items were appended.
                if (checked) {
                    garbageFileSize = garbageFileTotalSize;
                    tempCacheSelectedSize = tempCacheTotalSize;
                    tempCacheSelectedNum = tempCacheList.size();
                    headCacheSelectedSize = headCacheTotalSize;
                    headCacheSelectedNum = headCacheList.size();
                    spaceCacheSelectedSize = spaceCacheTotalSize;
                    spaceCacheSelectedNum = spaceCacheList.size();
                    shortVideoSelectedSize = shortVideoTotalSize;
                    shortVideoSelectedNum = sdkVideoList.size();
                } else {
                    garbageFileSize = 0;
                    tempCacheSelectedSize = 0;
                    tempCacheSelectedNum = 0;
                    headCacheSelectedSize = 0;
                    headCacheSelectedNum = 0;
                    spaceCacheSelectedSize = 0;
                    spaceCacheSelectedNum = 0;
                    shortVideoSelectedSize = 0;
                    shortVideoSelectedNum = 0;
                }
                refreshSelectionUi();
            }
            break;
            //本地垃圾
            case R.id.qqmanager_layoutid_qqclear_qq_garbage_file_ll_9:
                garbageFilesCheckBox.performClick();
                break;
            // Garbage box: the choice is stored, and garbageFilesChecked is updated so files still
            // arriving follow it. Every garbage item is then checked or unchecked and the rows are
            // redrawn; the label text set here is replaced by refreshSelectionUi once the four
            // main flags are set.
            case R.id.qqmanager_layoutid_qqclear_qq_garbage_file_checkbox_9: {
                boolean isChecked = garbageFilesCheckBox.isChecked();
                if (isChecked) {
                    garbageFileSize = garbageFileTotalSize;
                } else {
                    garbageFileSize = 0;
                }
                PreferenceStore.getInstance().putBoolean("clean_qq_garbage_files_checked", isChecked);
                garbageFilesChecked = isChecked;
                if (garbageFileList != null && garbageFileList.size() > 0) {
                    for (int i = 0; i < garbageFileList.size(); i++) {
                        garbageFileList.get(i).setChecked(isChecked);
                    }
                }
                if (isChecked) {
                    garbageFileSize = garbageFileTotalSize;
                    garbageSizeText = "已选" + DeviceUtils2.formetFileSize(garbageFileSize, false);
                    garbageFileSizeText.setTextColor(-10066330);
                } else {
                    garbageFileSize = 0;
                    garbageSizeText = DeviceUtils2.formetFileSize(garbageFileTotalSize, false);
                    garbageFileSizeText.setTextColor(-3355444);
                }
                garbageFileSizeText.setText(garbageSizeText);
                refreshSelectionUi();
            }
            break;
            // Short-video box: same pattern as the garbage box, with pending items appended before
            // the loop so they take the new state too. The preference is written after the redraw.
            // The temp, head and space boxes below follow the same pattern.
            case R.id.qqmanager_layoutid_qqclear_qq_shortvideo_cache_checkbox_9:
                boolean isShortVideoChecked = shortVideoCheckBox.isChecked();
                shortVideoChecked = isShortVideoChecked;
                if (sdkVideoList != null) {
                    sdkVideoList.addAll(pendingSdkVideoList);
                    for (int i = 0; i < sdkVideoList.size(); i++) {
                        sdkVideoList.get(i).setChecked(isShortVideoChecked);
                    }
                }
                if (isShortVideoChecked) {
                    this.shortVideoSelectedSize = shortVideoTotalSize;
                    long j = 0;
                    this.shortVideoSelectedNum = this.sdkVideoList != null ? this.sdkVideoList.size() : j;
                    this.shortVideoSizeString = "已选" + DeviceUtils2.formetFileSize(this.shortVideoSelectedSize, false);
                    shortVideoSizeText.setTextColor(-10066330);
                } else {
                    shortVideoSelectedSize = 0;
                    shortVideoSelectedNum = 0;
                    this.shortVideoSizeString = DeviceUtils2.formetFileSize(shortVideoTotalSize, false);
                    shortVideoSizeText.setTextColor(-3355444);
                }
                shortVideoSizeText.setText(shortVideoSizeString);
                refreshSelectionUi();
                PreferenceStore.getInstance().putBoolean("clean_qq_short_video_checked", isShortVideoChecked);
                break;
            case R.id.cb_qqmanager_tempcache_6_cb:
                //临时缓存check
                boolean isTemp = tempCacheCheckBox.isChecked();
                tempCacheChecked = isTemp;
                if (tempCacheList != null) {
                    tempCacheList.addAll(pendingTempCacheList);
                    for (int i = 0; i < tempCacheList.size(); i++) {
                        tempCacheList.get(i).setChecked(isTemp);
                    }
                }
                if (isTemp) {
                    tempCacheSelectedSize = tempCacheTotalSize;
                    long j = 0;
                    tempCacheSelectedNum = tempCacheList != null ? tempCacheList.size() : j;
                    tempCacheSizeString = "已选" + DeviceUtils2.formetFileSize(tempCacheSelectedSize, false);
                    tempCacheSizeText.setTextColor(-10066330);
                } else {
                    tempCacheSelectedSize = 0;
                    tempCacheSelectedNum = 0;
                    tempCacheSizeString = DeviceUtils2.formetFileSize(tempCacheTotalSize, false);
                    tempCacheSizeText.setTextColor(-3355444);
                }
                tempCacheSizeText.setText(tempCacheSizeString);
                refreshSelectionUi();
                PreferenceStore.getInstance().putBoolean("qqmanager_tempcache_6_checked", isTemp);
                break;
            //头像缓存
            case R.id.qqmanager_layoutid_qqclear_qq_headimages_cache_checkbox_9:
                boolean isHeadImages = headCacheCheckBox.isChecked();
                headCacheChecked = isHeadImages;
                if (headCacheList != null) {
                    headCacheList.addAll(pendingHeadCacheList);
                    for (int i = 0; i < headCacheList.size(); i++) {
                        headCacheList.get(i).setChecked(isHeadImages);
                    }
                }
                if (isHeadImages) {
                    headCacheSelectedSize = headCacheTotalSize;
                    long j = 0;
                    headCacheSelectedNum = headCacheList != null ? headCacheList.size() : j;
                    headCacheSizeString = "已选" + DeviceUtils2.formetFileSize(headCacheSelectedSize, false);
                    headCacheSizeText.setTextColor(-10066330);
                } else {
                    headCacheSelectedSize = 0;
                    headCacheSelectedNum = 0;
                    headCacheSizeString = DeviceUtils2.formetFileSize(headCacheTotalSize, false);
                    headCacheSizeText.setTextColor(-3355444);
                }
                headCacheSizeText.setText(headCacheSizeString);
                refreshSelectionUi();
                PreferenceStore.getInstance().putBoolean("clean_qq_head_cache_checked", isHeadImages);
                break;
            case R.id.cb_qqmanager_space_cache_6_cb:
                //空间缓存check
                boolean isSpace = spaceCacheCheckBox.isChecked();
                spaceCacheChecked = isSpace;
                if (spaceCacheList != null) {
                    spaceCacheList.addAll(pendingSpaceCacheList);
                    for (int i = 0; i < spaceCacheList.size(); i++) {
                        spaceCacheList.get(i).setChecked(isSpace);
                    }
                }
                if (isSpace) {
                    spaceCacheSelectedSize = spaceCacheTotalSize;
                    spaceCacheSelectedNum = spaceCacheList != null ? spaceCacheList.size() : 0;
                    spaceCacheSizeString = "已选" + DeviceUtils2.formetFileSize(spaceCacheSelectedSize, false);
                    spaceCacheSizeText.setTextColor(-10066330);
                } else {
                    spaceCacheSelectedSize = 0;
                    spaceCacheSelectedNum = 0;
                    spaceCacheSizeString = DeviceUtils2.formetFileSize(spaceCacheTotalSize, false);
                    spaceCacheSizeText.setTextColor(-3355444);
                }
                spaceCacheSizeText.setText(spaceCacheSizeString);
                refreshSelectionUi();
                PreferenceStore.getInstance().putBoolean("qqmanager_space_cache_6_checked", isSpace);
                break;
            // These rows open a new CacheCleanFragment on page 1 for space cache, 2 for short
            // video and 0 for head cache. The click is ignored on a fast repeat tap and while
            // SpKeys.enabledFlagB is true.
            case R.id.rl_qqmanager_space_cache_6:
                if (DeviceUtils2.isFastClick()) {
                    return;
                }
                if (SpKeys.enabledFlagB) {
                    return;
                }
                cacheTypeFragment = new CacheCleanFragment();
                cacheTypeFragment.setShowpage(1);
                addFragment(cacheTypeFragment, "friend");
                break;
            case R.id.qqmanager_layoutid_qqclear_qq_shortvideo_cache_9:
                if (DeviceUtils2.isFastClick()) {
                    return;
                }
                if (SpKeys.enabledFlagB) {
                    return;
                }
                cacheTypeFragment = new CacheCleanFragment();
                cacheTypeFragment.setShowpage(2);
                addFragment(cacheTypeFragment, "shortVideo");
                break;
            case R.id.qqmanager_layoutid_qqclear_qq_headimages_cache_9:
                if (DeviceUtils2.isFastClick()) {
                    return;
                }
                if (SpKeys.enabledFlagB) {
                    return;
                }
                cacheTypeFragment = new CacheCleanFragment();
                cacheTypeFragment.setShowpage(0);
                addFragment(cacheTypeFragment, "head");
                break;
            case R.id.qqmanager_layoutid_qqclear_deepclean_9:
                if (DeviceUtils2.isFastClick()) {
                    return;
                }
                deepCleanFragment = new QqDeepCleanFragment();
                //按第一个有文件的分类选择深度清理页面默认打开的页签
                int big = 2;
                // Resulting (big, small) tab pairs: emotion files give (0, 0); otherwise media
                // gives (1, 0), download (1, 1), apk (2, 0) and video keeps the defaults (2, 1);
                // after that, image gives (3, 0), log (4, 0), and no files at all give (0, 0).
                int small = 1;
                if (emotionCacheList == null || emotionCacheList.size() <= 0) {
                    if (mediaCacheList != null && mediaCacheList.size() > 0) {
                        big = 1;
                        small = 0;
                    } else if (downloadCacheList != null && downloadCacheList.size() > 0) {
                        big = 1;
                    } else if (apkFileList != null && apkFileList.size() > 0) {
                        small = 0;
                    } else if (videoFileList == null || videoFileList.size() <= 0) {
                        if (imageFileList != null && imageFileList.size() > 0) {
                            big = 3;
                        } else if (logFileList != null && logFileList.size() > 0) {
                            big = 4;
                        } else {
                            big = 0;
                        }
                        small = 0;
                    }
                } else {
                    big = 0;
                    small = 0;
                }
                deepCleanFragment.setStartPage(big, small);
                // Sizes go in five groups: emotion, download plus media, apk plus video, image,
                // log; initData reads sizeString in the same order.
                deepCleanFragment.setCurrentSize(emotionTotalSize, downloadTotalSize + mediaTotalSize, apkTotalSize + videoTotalSize, imageTotalSize, logTotalSize);
                addFragment(deepCleanFragment, "deep");
                break;
            case R.id.appmanager_quick_clean_1:
                //检查是否快速点击
                if (DeviceUtils2.isFastClick()) {
                    return;
                }
                PreferenceStore.getInstance().putLong("clean_last_send_too_much_qq_garbage", System.currentTimeMillis());
                //选择的文件大小大于0时清理，否则提示选择
                selectedTotalSize = garbageFileSize + spaceCacheSelectedSize + tempCacheSelectedSize + headCacheSelectedSize + shortVideoSelectedSize;
                if (selectedTotalSize > 0) {
                    // The stored total is lowered by the selection before deletion starts: with
                    // 1000 stored and 300 selected, 700 is written.
                    PreferenceStore.getInstance().putLong("clean_qq_total_size", PreferenceStore.getInstance().getLong("clean_qq_total_size") - selectedTotalSize);
                    onekeyCleanDelete();
                    // The files are collected and their deletion queued before the page closes, so
                    // the selection is taken from the lists as they are now.
                    totalCleanableSize = totalCleanableSize - selectedTotalSize;
                    // CleanAnimationActivity receives the selected bytes. This page then finishes,
                    // which clears pageActive and stops any walk still running.
                    Intent intent = new Intent(this, CleanAnimationActivity.class);
                    intent.putExtra("size", selectedTotalSize);
                    intent.putExtra("page", "click_main_3");
                    intent.putExtra("isWarning", false);
                    startActivity(intent);
                    finish();
                } else {
                    // With nothing selected, only a toast is shown and the page stays open.
                    Toast.makeText(this, getString(R.string.appmanager_choose_needs_clean_1) + "项目", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Moves every checked item of the five main categories into filesToDelete on the calling
     * thread. Pending items are appended first, and i steps back after each removal so the item
     * that shifts into that slot is checked too. A background task then deletes each path through
     * FileCleaner.deleteAllForAndroid11 and clears the list; the anonymous Runnable keeps a
     * reference to this activity, whose filesToDelete it reads.
     */
    public final void onekeyCleanDelete() {
        if (garbageFileList != null && garbageFileList.size() > 0) {
            for (int i = 0; i < garbageFileList.size(); i++) {
                if (garbageFileList.get(i).isChecked()) {
                    filesToDelete.add(garbageFileList.get(i));
                    garbageFileList.remove(i);
                    i--;
                }
            }
        }
        if (spaceCacheList != null) {
            spaceCacheList.addAll(pendingSpaceCacheList);
            for (int i = 0; i < spaceCacheList.size(); i++) {
                if (spaceCacheList.get(i).isChecked()) {
                    filesToDelete.add(spaceCacheList.get(i));
                    spaceCacheList.remove(i);
                    i--;
                }
            }
        }
        if (tempCacheList != null) {
            tempCacheList.addAll(pendingTempCacheList);
            for (int i = 0; i < tempCacheList.size(); i++) {
                if (tempCacheList.get(i).isChecked()) {
                    filesToDelete.add(tempCacheList.get(i));
                    tempCacheList.remove(i);
                    i--;
                }
            }
        }
        if (headCacheList != null) {
            headCacheList.addAll(pendingHeadCacheList);
            for (int i = 0; i < headCacheList.size(); i++) {
                if (headCacheList.get(i).isChecked()) {
                    filesToDelete.add(headCacheList.get(i));
                    headCacheList.remove(i);
                    i--;
                }
            }
        }
        if (sdkVideoList != null) {
            sdkVideoList.addAll(pendingSdkVideoList);
            for (int i = 0; i < sdkVideoList.size(); i++) {
                if (sdkVideoList.get(i).isChecked()) {
                    filesToDelete.add(sdkVideoList.get(i));
                    sdkVideoList.remove(i);
                    i--;
                }
            }
        }
        TaskExecutor.executeNormalTask("-QqManagerClearActivity6-onekeyCleanDelete-738--", new Runnable() {
            @Override
            public void run() {
                if (filesToDelete.size() > 0) {
                    for (int i = 0; i < filesToDelete.size(); i++) {
                        FileCleaner.deleteAllForAndroid11(filesToDelete.get(i).getFilePath(), Boolean.TRUE);
                    }
                }
                filesToDelete.clear();
            }
        });
    }

    /**
     * Called by fragments when the selection of one type changes. It stores the selected bytes
     * and, if that type has finished scanning, redraws the summary and the large label. Type 101
     * has no case, so the garbage selection cannot be set here.
     */
    public void setChirdFragmentSelectSize(int type, long selectSize) {
        switch (type) {
            case TYPE_TEMP_CACHE:
                tempCacheSelectedSize = selectSize;
                break;
            case TYPE_SDK_VIDEO:
                shortVideoSelectedSize = selectSize;
                break;
            case TYPE_HEAD_IMAGES:
                headCacheSelectedSize = selectSize;
                break;
            case TYPE_SPACE_CACHE:
                spaceCacheSelectedSize = selectSize;
                break;
            case TYPE_EMOTION_CACHE:
                emotionSelectedSize = selectSize;
                break;
            case TYPE_MEDIA_CACHE:
                mediaSelectedSize = selectSize;
                break;
            case TYPE_DOWNLOAD_CACHE:
                downloadSelectedSize = selectSize;
                break;
            case TYPE_VIDEO_FILE:
                videoSelectedSize = selectSize;
                break;
            case TYPE_LOG_FILE:
                logSelectedSize = selectSize;
                break;
            case TYPE_IMAGE_FILE:
                imageSelectedSize = selectSize;
                break;
            case TYPE_APK_FILE:
                apkSelectedSize = selectSize;
                break;
        }
        if (getScanState(type)) {
            refreshSelectionUi();
            new StringBuilder().append("setChirdFragmentSelectSize easyTotalLong==").append(totalCleanableSize);
            changeSize2String(sizeNumberText, sizeUnitText, totalCleanableSize);
        }
    }

    /**
     * Same as setChirdFragmentSelectSize for a type's total bytes. refreshSelectionUi then
     * rebuilds totalCleanableSize from the main totals, so a reported total changes the large
     * label.
     */
    public void setChirdFragmentTotalSize(int type, long totalSize) {
        switch (type) {
            case TYPE_TEMP_CACHE:
                tempCacheTotalSize = totalSize;
                break;
            case TYPE_SDK_VIDEO:
                shortVideoTotalSize = totalSize;
                break;
            case TYPE_HEAD_IMAGES:
                headCacheTotalSize = totalSize;
                break;
            case TYPE_SPACE_CACHE:
                spaceCacheTotalSize = totalSize;
                break;
            case TYPE_EMOTION_CACHE:
                emotionTotalSize = totalSize;
                break;
            case TYPE_MEDIA_CACHE:
                mediaTotalSize = totalSize;
                break;
            case TYPE_DOWNLOAD_CACHE:
                downloadTotalSize = totalSize;
                break;
            case TYPE_VIDEO_FILE:
                videoTotalSize = totalSize;
                break;
            case TYPE_LOG_FILE:
                logTotalSize = totalSize;
                break;
            case TYPE_IMAGE_FILE:
                imageTotalSize = totalSize;
                break;
            case TYPE_APK_FILE:
                apkTotalSize = totalSize;
                break;
        }
        if (getScanState(type)) {
            refreshSelectionUi();
            new StringBuilder().append("setChirdFragmentTotalSize easyTotalLong==").append(totalCleanableSize);
            changeSize2String(sizeNumberText, sizeUnitText, totalCleanableSize);
        }
    }

    /**
     * Returns a type's completion flag. Types 101 and 112 and unknown codes count as finished, so
     * reports for them always trigger a redraw.
     */
    public boolean getScanState(int type) {
        switch (type) {
            case TYPE_GARBAGE_FILE:
                break;
            case TYPE_TEMP_CACHE:
                return isTempCacheScanFinished;
            case TYPE_SDK_VIDEO:
                break;
            case TYPE_HEAD_IMAGES:
                return isHeadCacheScanFinished;
            case TYPE_SPACE_CACHE:
                return isSpaceCacheScanFinished;
            case TYPE_MEDIA_CACHE:
                return isMediaSCanFinished;
            case TYPE_DOWNLOAD_CACHE:
                return isDownloadSCanFinished;
            case TYPE_EMOTION_CACHE:
                return isEmotionSCanFinished;
            case TYPE_VIDEO_FILE:
                return isVideoSCanFinished;
            case TYPE_LOG_FILE:
                return isLogSCanFinished;
            case TYPE_IMAGE_FILE:
                return isImageSCanFinished;
            case TYPE_APK_FILE:
                return isApkSCanFinished;
        }
        return true;
    }

    /**
     * Stores a fragment's selected count. refreshSelectionUi does not read the counts, but it
     * still runs once the type has finished.
     */
    public void setChirdFragmentSelectNum(int type, long selectNum) {
        switch (type) {
            case TYPE_GARBAGE_FILE:
                break;
            case TYPE_TEMP_CACHE:
                tempCacheSelectedNum = selectNum;
                break;
            case TYPE_SDK_VIDEO:
                shortVideoSelectedNum = selectNum;
                break;
            case TYPE_HEAD_IMAGES:
                headCacheSelectedNum = selectNum;
                break;
            case TYPE_SPACE_CACHE:
                spaceCacheSelectedNum = selectNum;
                break;
            case TYPE_MEDIA_CACHE:
                mediaSelectedNum = selectNum;
                break;
            case TYPE_DOWNLOAD_CACHE:
                downloadSelectedNum = selectNum;
                break;
            case TYPE_EMOTION_CACHE:
                emotionSelectedNum = selectNum;
                break;
            case TYPE_VIDEO_FILE:
                videoSelectedNum = selectNum;
                break;
            case TYPE_LOG_FILE:
                logSelectedNum = selectNum;
                break;
            case TYPE_IMAGE_FILE:
                imageSelectedNum = selectNum;
                break;
            case TYPE_APK_FILE:
                apkSelectedNum = selectNum;
                break;
        }
        if (getScanState(type)) {
            refreshSelectionUi();
            new StringBuilder().append("setChirdFragmentSelectNum easyTotalLong==").append(totalCleanableSize);
            changeSize2String(sizeNumberText, sizeUnitText, totalCleanableSize);
        }
    }

    /**
     * These getters return 0, or null for the lists, for type 101 and unknown codes, so a fragment
     * asking about garbage gets no data.
     */
    public long getChirdFragmentSelectSize(int type) {
        switch (type) {
            case TYPE_GARBAGE_FILE:
                break;
            case TYPE_TEMP_CACHE:
                return tempCacheSelectedSize;
            case TYPE_SDK_VIDEO:
                return shortVideoSelectedSize;
            case TYPE_HEAD_IMAGES:
                return headCacheSelectedSize;
            case TYPE_SPACE_CACHE:
                return spaceCacheSelectedSize;
            case TYPE_MEDIA_CACHE:
                return mediaSelectedSize;
            case TYPE_EMOTION_CACHE:
                return emotionSelectedSize;
            case TYPE_DOWNLOAD_CACHE:
                return downloadSelectedSize;
            case TYPE_APK_FILE:
                return apkSelectedSize;
            case TYPE_VIDEO_FILE:
                return videoSelectedSize;
            case TYPE_LOG_FILE:
                return logSelectedSize;
            case TYPE_IMAGE_FILE:
                return imageSelectedSize;
        }
        return 0;
    }

    public long getChirdFragmentSelectNum(int type) {
        switch (type) {
            case TYPE_GARBAGE_FILE:
                break;
            case TYPE_TEMP_CACHE:
                return tempCacheSelectedNum;
            case TYPE_SDK_VIDEO:
                return shortVideoSelectedNum;
            case TYPE_HEAD_IMAGES:
                return headCacheSelectedNum;
            case TYPE_SPACE_CACHE:
                return spaceCacheSelectedNum;
            case TYPE_EMOTION_CACHE:
                return emotionSelectedNum;
            case TYPE_MEDIA_CACHE:
                return mediaSelectedNum;
            case TYPE_DOWNLOAD_CACHE:
                return downloadSelectedNum;
            case TYPE_VIDEO_FILE:
                return videoSelectedNum;
            case TYPE_LOG_FILE:
                return logSelectedNum;
            case TYPE_IMAGE_FILE:
                return imageSelectedNum;
            case TYPE_APK_FILE:
                return apkSelectedNum;
        }
        return 0;
    }

    /**
     * Lists are returned by reference, so a fragment that changes an item's check state changes
     * what onekeyCleanDelete collects.
     */
    public List<PhotoFileItem> getChirdFragmentList(int type) {
        switch (type) {
            case TYPE_GARBAGE_FILE:
                break;
            case TYPE_TEMP_CACHE:
                return tempCacheList;
            case TYPE_SDK_VIDEO:
                return sdkVideoList;
            case TYPE_HEAD_IMAGES:
                return headCacheList;
            case TYPE_SPACE_CACHE:
                return spaceCacheList;
            case TYPE_EMOTION_CACHE:
                return emotionCacheList;
            case TYPE_MEDIA_CACHE:
                return mediaCacheList;
            case TYPE_DOWNLOAD_CACHE:
                return downloadCacheList;
            case TYPE_APK_FILE:
                return apkFileList;
            case TYPE_VIDEO_FILE:
                return videoFileList;
            case TYPE_LOG_FILE:
                return logFileList;
            case TYPE_IMAGE_FILE:
                return imageFileList;
        }
        return null;
    }

    /**
     * Pending lists handed out here are appended to the main lists by mergePendingLists and by the
     * click handlers.
     */
    public List<PhotoFileItem> getChirdFragmentListTemp(int type) {
        switch (type) {
            case TYPE_GARBAGE_FILE:
                break;
            case TYPE_TEMP_CACHE:
                return pendingTempCacheList;
            case TYPE_SDK_VIDEO:
                return pendingSdkVideoList;
            case TYPE_HEAD_IMAGES:
                return pendingHeadCacheList;
            case TYPE_SPACE_CACHE:
                return pendingSpaceCacheList;
            case TYPE_EMOTION_CACHE:
                return pendingEmotionCacheList;
            case TYPE_MEDIA_CACHE:
                return pendingMediaCacheList;
            case TYPE_DOWNLOAD_CACHE:
                return pendingDownloadCacheList;
            case TYPE_APK_FILE:
                return pendingApkFileList;
            case TYPE_VIDEO_FILE:
                return pendingVideoFileList;
            case TYPE_LOG_FILE:
                return pendingLogFileList;
            case TYPE_IMAGE_FILE:
                return pendingImageFileList;
        }
        return null;
    }

    public long getChirdFragmentTotalSize(int type) {
        switch (type) {
            case TYPE_GARBAGE_FILE:
                break;
            case TYPE_TEMP_CACHE:
                return tempCacheTotalSize;
            case TYPE_SDK_VIDEO:
                return shortVideoTotalSize;
            case TYPE_HEAD_IMAGES:
                return headCacheTotalSize;
            case TYPE_SPACE_CACHE:
                return spaceCacheTotalSize;
            case TYPE_EMOTION_CACHE:
                return emotionTotalSize;
            case TYPE_MEDIA_CACHE:
                return mediaTotalSize;
            case TYPE_DOWNLOAD_CACHE:
                return downloadTotalSize;
            case TYPE_APK_FILE:
                return apkTotalSize;
            case TYPE_VIDEO_FILE:
                return videoTotalSize;
            case TYPE_LOG_FILE:
                return logTotalSize;
            case TYPE_IMAGE_FILE:
                return imageTotalSize;
        }
        return 0;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onResume() {
        // The large label is redrawn from the current total each time the page resumes, once the
        // views are bound.
        super.onResume();
        if (null != sizeNumberText && null != sizeUnitText) {
            changeSize2String(sizeNumberText, sizeUnitText, totalCleanableSize);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Clearing pageActive first stops the walks at their next check and makes onFileFound drop
        // queued files. A main total of zero is stored as 0 before the page closes.
        pageActive = false;
        if (totalCleanableSize == 0L) {
            PreferenceStore.getInstance().putLong("clean_qq_total_size", 0L);
        }
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("finishActivity".equals(comeFrom) || "bigGarbageFragment".equals(comeFrom)) {
                return super.onKeyDown(keyCode, event);
            } else if (fragmentContainer.getVisibility() == View.VISIBLE) {
                closeFragment(currentFragment);
                if (isScanFinished && isTotalLongInFinish) {
                    refreshSelectionUi();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * On the deep routes, closing the fragment closes the page. Otherwise the pending items are
     * merged, the container is hidden and slid out, and currentFragment is removed from the
     * manager when the animation ends.
     */
    public void closeFragment(Fragment fragment) {
        if ("finishActivity".equals(comeFrom) || "bigGarbageFragment".equals(comeFrom)) {
            finish();
            return;
        }
        if (null == fragment) {
            return;
        }
        mergePendingLists();
        fragmentContainer.setVisibility(View.GONE);
        DeviceUtils2.setStatuBarState(this, true, R.color.mainmanager_transparanet_0);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.mainmanager_slide_out_to_right_3_0);
        fragmentContainer.setAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(final Animation animation) {
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                // currentFragment is read when the animation ends, not when closeFragment was
                // called.
                if (currentFragment.isAdded()) {
                    getSupportFragmentManager().beginTransaction().remove(currentFragment).commit();
                }
            }
        });
    }

    /**
     * Appends each of the eleven pending lists to its main list and then empties it, so the items
     * stay selectable and a later merge does not add them twice.
     */
    public final void mergePendingLists() {
        spaceCacheList.addAll(pendingSpaceCacheList);
        headCacheList.addAll(pendingHeadCacheList);
        sdkVideoList.addAll(pendingSdkVideoList);
        emotionCacheList.addAll(pendingEmotionCacheList);
        apkFileList.addAll(pendingApkFileList);
        videoFileList.addAll(pendingVideoFileList);
        logFileList.addAll(pendingLogFileList);
        tempCacheList.addAll(pendingTempCacheList);
        mediaCacheList.addAll(pendingMediaCacheList);
        downloadCacheList.addAll(pendingDownloadCacheList);
        imageFileList.addAll(pendingImageFileList);
        pendingSpaceCacheList.clear();
        pendingHeadCacheList.clear();
        pendingSdkVideoList.clear();
        pendingEmotionCacheList.clear();
        pendingApkFileList.clear();
        pendingVideoFileList.clear();
        pendingLogFileList.clear();
        pendingTempCacheList.clear();
        pendingMediaCacheList.clear();
        pendingDownloadCacheList.clear();
        pendingImageFileList.clear();
    }

    /**
     * Walks every directory of one type group on a background task, resolving each path against
     * the external storage root, then posts code 11 with the group's type. The grouping in the
     * scan methods always puts at least one entry in a group, so entry 0 exists.
     */
    public final void startScanAllOneType(final List<FileEntry> fileEntries) {
        TaskExecutor.executeNormalTask("-QqManagerClearActivity6-startScanAllOneType-1515--", new Runnable() {
            @Override
            public void run() {
                for (int x = 0; x < fileEntries.size(); x++) {
                    // The branch is chosen per entry with the same SafUtils check the scan methods
                    // use.
                    if (SafUtils.aboveAndroid11()) {
                        CompatFile file = new CompatFile(Environment.getExternalStorageDirectory() + fileEntries.get(x).getFilePath(), DeviceUtils2.getContext());
                        if (file.exists()) {
                            scanScopedDir(file, fileEntries.get(x).getType(), ERROR_STEP_TEN);
                        }
                    } else {  //Android 10 or previous
                        File file = new File(Environment.getExternalStorageDirectory() + fileEntries.get(x).getFilePath());
                        if (file.exists()) {
                            scanLegacyDir(file, fileEntries.get(x).getType(), ERROR_STEP_TEN);
                        }
                    }
                }
                Message msg = uiHandler.obtainMessage();
                msg.what = ERROR_STEP_ELEVEN;
                // All entries of a group share one type, so the first entry's type names the whole
                // group.
                msg.obj = fileEntries.get(0).getType();
                uiHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Walks one directory tree depth first and posts a message with code why, carrying a
     * PhotoFileItem, for each file kept. Empty subdirectories are deleted as they are met, with
     * any exception ignored, before the walk descends into them.
     */
    public final void scanScopedDir(CompatFile fileDir, int _type, int why) {
        if (!pageActive){
            return;
        }
        if (fileDir == null) {
            return;
        }
        if (fileDir.getAbsolutePath().contains("/MobileQQ/shortvideo/thumbs")) {
            // Directories on the short-video thumbs path are walked only when why is 102.
            // startScanAllOneType passes 10, so those trees are skipped on that path.
            if (why != 102) {
                return;
            }
        }
        CompatFile[] files = fileDir.listFiles(DeviceUtils2.getContext());
        if (files == null) {
            return;
        }
        for (CompatFile file : files) {  //Loop through the file tree
            if (!pageActive){
                return;
            }
            if (file != null) {
                if (file.isDirectory()) {
                    try {
                        if (file.listFiles(DeviceUtils2.getContext()) == null || file.listFiles(DeviceUtils2.getContext()).length == 0) {
                            file.delete();
                        }
                    } catch (Exception e) {
                    }
                    scanScopedDir(file, _type, why);
                } else {  //Single File
                    if (".nomedia".equals(file.getName())) {
                        continue;
                    }
                    // Files under 5 bytes and .nomedia markers are not reported.
                    if (file.length() < 5) {
                        continue;
                    }
                    PhotoFileItem item = new PhotoFileItem();
                    item.setFilePath(file.getAbsolutePath());
                    item.setSize(file.length());
                    item.setDate(new Date(file.lastModified()));
                    item.setTime(file.lastModified());
                    item.setFileName(file.getName());
                    item.setType(_type);
                    // Inside the SDK download folder, a space-cache file whose path contains mp4
                    // anywhere becomes type 112, and one ending in filedesc becomes 101; a file
                    // named clip.mp4.part counts as video. These items still finish with the
                    // space-cache group.
                    if (_type == TYPE_SPACE_CACHE && file.getAbsolutePath().contains("/Android/data/com.tencent.mobileqq/cache/tencent_sdk_download")) {
                        if (file.getAbsolutePath().contains("mp4")) {
                            item.setType(TYPE_SDK_VIDEO);
                        } else if (file.getAbsolutePath().endsWith("filedesc")) {
                            item.setType(TYPE_GARBAGE_FILE);
                        }
                    }
                    // One message per file, so the handler builds the lists and totals file by
                    // file while the walk runs.
                    Message msg = uiHandler.obtainMessage();
                    msg.what = why;
                    msg.obj = item;
                    uiHandler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * Same walk as scanScopedDir, using java.io.File.
     */
    public final void scanLegacyDir(File fileDir, int _type, int why) {
        if (!pageActive){
            return;
        }
        if (fileDir == null) {
            return;
        }
        if (fileDir.getAbsolutePath().contains("/MobileQQ/shortvideo/thumbs")) {
            if (why != 102) {
                return;
            }
        }
        File[] files = fileDir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {  //Loop through the file tree
            if (!pageActive){
                return;
            }
            if (file != null) {
                if (file.isDirectory()) {
                    try {
                        // File.listFiles returns null on an I/O error, so an unreadable directory
                        // is also passed to delete, which removes a directory only when it is
                        // empty.
                        if (file.listFiles() == null || file.listFiles().length == 0) {
                            file.delete();
                        }
                    } catch (Exception e) {
                    }
                    scanLegacyDir(file, _type, why);
                } else {  //Single File
                    if (".nomedia".equals(file.getName())) {
                        continue;
                    }
                    if (file.length() < 5) {
                        continue;
                    }
                    PhotoFileItem item = new PhotoFileItem();
                    item.setFilePath(file.getAbsolutePath());
                    item.setSize(file.length());
                    item.setDate(new Date(file.lastModified()));
                    item.setTime(file.lastModified());
                    item.setFileName(file.getName());
                    item.setType(_type);
                    if (_type == TYPE_SPACE_CACHE && file.getAbsolutePath().contains("/Android/data/com.tencent.mobileqq/cache/tencent_sdk_download")) {
                        if (file.getAbsolutePath().contains("mp4")) {
                            item.setType(TYPE_SDK_VIDEO);
                        } else if (file.getAbsolutePath().endsWith("filedesc")) {
                            item.setType(TYPE_GARBAGE_FILE);
                        }
                    }
                    Message msg = uiHandler.obtainMessage();
                    msg.what = why;
                    msg.obj = item;
                    uiHandler.sendMessage(msg);
                }
            }
        }
    }
}
