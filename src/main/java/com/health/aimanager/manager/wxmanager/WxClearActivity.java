/*
 * Scans two external-storage MicroMsg roots for cache and media files and sorts each file into one
 * of eleven MediaCategory lists. It shows those lists through a stack of fragments and deletes the
 * files the user checks. initView creates the handler and the categories, then posts a background
 * scan. The scan collects 32-character account folder names, expands the path templates from
 * WechatCleaner.scanFilePathDb, groups them by type and hands each group to scanListOfType, which
 * walks the tree with scanDir or scanDirAndroid11 and buffers hits through addFileItem. The
 * completion flags allScanFinished and scanResultSent decide when the running total is stored
 * under "clean_wx_total_size" and when an empty result opens CleanFinishActivity. The scan tasks
 * and the main thread share the category lists, the counters and fragmentStack, and finish stops
 * every scan loop by clearing isActive.
 */
package com.health.aimanager.manager.wxmanager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.health.aimanager.assist.clear.CleanFinishActivity;
import com.health.aimanager.assist.raldemex.BaseSplashActivity;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.mainmanager.activity.MainTabActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.util.TimeUtils;

import com.gyf.immersionbar.ImmersionBar;

import app.listener2.BackHandledFragment;
import app.listener2.SelectedFragmentListener;

import app.util2.DeviceUtils2;
import app.util2.FileCleaner;
import app.util2.PreferenceStore;
import app.util2.SpKeys;
import app.util2.TaskExecutor;

import app.storage.CompatFile;
import app.storage.SafUtils;

import app.cleaner.wechat.DeepCleanFragment;
import app.cleaner.wechat.FileEntry;
import app.cleaner.wechat.MediaCategory;
import app.cleaner.wechat.WechatCleaner;
import app.cleaner.wechat.WxCleanTabFragment;
import app.cleaner.wechat.WxHomeCleanFragment;
import app.cleaner.wechat.WxManagerDayGroup;
import app.cleaner.wechat.WxManagerFileItem;
import app.cleaner.wechat.WxPicListFragment;

/**
 * wx清理页面
 */

public class WxClearActivity extends BaseSplashActivity implements SelectedFragmentListener {
    /**
     * Type codes tag FileEntry paths and WxManagerFileItem objects, and they select a category in
     * getChirdFragmentList and in the scan switches. TYPE_EMOJI and TYPE_OTHER never appear as a
     * scan case: their lists are filled from TYPE_FACE_CACHE and TYPE_MINE_VIDEO files
     * respectively.
     */
    public static final int TYPE_GARBAGE = 1;
    public static final int TYPE_FACE_CACHE = 2;
    public static final int TYPE_HEAD_IMAGE = 3;
    public static final int TYPE_FRIEND_CACHE = 4;
    public static final int TYPE_THUMB = 5;
    public static final int TYPE_VIDEO = 6;
    public static final int TYPE_OTHER_CACHE = 8;
    public static final int TYPE_MINE_VIDEO = 9;
    public static final int TYPE_MISC = 10;
    public static final int TYPE_OTHER = 11;
    public static final int TYPE_EMOJI = 7;
    /**
     * Static, so every instance shares it. initView recomputes it from TimeUtils.getTimeByDay each
     * time the screen is built, so a screen opened on a later day does not keep the value from
     * class loading.
     */
    public static int todayStamp = TimeUtils.getTimeByDay();

    /**
     * Set only when the screen opens on WxHomeCleanFragment and null in deep-clean mode, which is
     * why every use of it is null-checked.
     */
    public WxHomeCleanFragment homeFragment;
    public FrameLayout containerView;
    /**
     * Created in initView before initData starts the scan, because the scan tasks post
     * MSG_UPDATE_SIZE, MSG_SCAN_DONE and MSG_OPEN_CLEAN to it.
     */
    public ClearHandler uiHandler;
    /**
     * Buffer threshold for addFileItem. A category's temp list is merged into its main list once
     * it holds more than this many items, so with 200 the merge happens on the 201st buffered
     * item.
     */
    public int batchSize = 200;
    /**
     * Names of entries directly under the two roots that are exactly 32 characters long, without
     * duplicates. Each one replaces the "ssssss" token in the path templates. The list is cleared
     * and rebuilt on every scan, not appended to.
     */
    public List<String> folderNames;
    //垃圾文件列表
    public MediaCategory garbageList;
    //头像缓存文件列表
    public MediaCategory headImageList;
    //表情包的缓存列表
    public MediaCategory emojiList;
    //朋友圈缓存列表
    public MediaCategory friendCacheList;
    //人脸缓存列表
    public MediaCategory faceCacheList;
    //视频缓存列表
    public MediaCategory videoList;
    //其他缓存列表
    public MediaCategory cacheFileList;
    /**
     * Non-.mp4 files found under TYPE_MINE_VIDEO paths. Each one is also recorded in this
     * category's getMineList.
     */
    public MediaCategory mineList;
    public MediaCategory miscList;
    /**
     * Holds the .mp4 files from TYPE_MINE_VIDEO paths and is returned for TYPE_OTHER by
     * getChirdFragmentList. Each item still carries TYPE_MINE_VIDEO as its own file type.
     */
    public MediaCategory videoFileList;
    //略缩图列表
    public MediaCategory thumbList;
    /**
     * Taken from the Intent extra "clean_comefrom". The values "finishActivity" and
     * "bigGarbageFragment" put the screen into deep-clean mode, which opens DeepCleanFragment and
     * skips the garbage, head image and friend cache scans. The desktop-shortcut value changes
     * back handling in goBack.
     */
    public String cleanComeFrom;
    /**
     * Taken from the Intent extra "setPage", default 0, and passed to
     * DeepCleanFragment.setStartPage in deep-clean mode only.
     */
    public int startPage;
    public String cleanAction;
    /**
     * Raised in getLayoutId and cleared in finish. scanDir, scanDirAndroid11 and the group loop in
     * both folder scans return as soon as they see it false.
     */
    public boolean isActive = false;
    //待删除文件列表
    public List<WxManagerFileItem> deletedFiles = new ArrayList<>();
    //消息集合
    public final int MSG_SCAN_DONE = 1;
    public final int MSG_UPDATE_SIZE = 3;
    public final int MSG_OPEN_CLEAN = 4;
    /**
     * Set once all six media categories (video, emoji, misc, other cache, thumb, mine) are
     * finished. Together with allScanFinished it gates writing the stored total.
     */
    public boolean scanResultSent;
    /**
     * Set once the garbage, friend cache and head image categories are all finished. The face
     * cache category is closed at the same moment, and face cache files found after that go to the
     * emoji list.
     */
    public boolean allScanFinished;
    public long lastTotalSize = 0;
    //扫描到的总文件的大小
    public long scannedTotalSize = 0;
    public View loadingView;
    /**
     * Fragments in the order they were shown, with the top one last. addFragment and
     * addFragmentNoAmin push onto it and closeFragment pops from it. addFileItem and
     * scanListOfType refresh whichever entries are visible.
     */
    public List<Fragment> fragmentStack = new ArrayList<>();

    @Override
    public boolean isCanShowSplash() {
        return false;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void applySavedTheme() {
        super.applySavedTheme();
        // After the base theme is applied, ImmersionBar is initialised with keyboard support
        // enabled, so the layout still adjusts for the soft keyboard under the immersive bar.
        ImmersionBar.with(this).keyboardEnable(true).init();
    }
    @Override
    public int getLayoutId() {
        // isActive is raised here rather than in initView. Scan loops keep running only while it
        // stays true, and finish clears it.
        isActive = true;
        return R.layout.wxmanager_wxclear_new_5;
    }

    @Override
    public void initView() {
        // todayStamp is refreshed first, and the handler is created before initData because the
        // scan that initData posts sends messages to uiHandler.
        todayStamp = TimeUtils.getTimeByDay();
        uiHandler = new ClearHandler(this);
        containerView = findViewById(R.id.container);
        initData();
    }


    // 初始化数据
    public void initData() {
        // The four categories whose files can be pre-checked take their default check state from
        // PreferenceStore, which returns true when the key is absent. The other seven always start
        // unchecked. The first fragment is then chosen from the launch Intent, and the scanner
        // from the platform version.
        garbageList = new MediaCategory(TYPE_GARBAGE, PreferenceStore.getInstance().getBoolean("clean_wx_garbage_files_checked", true));
        faceCacheList = new MediaCategory(TYPE_FACE_CACHE, PreferenceStore.getInstance().getBoolean("clean_wx_face_cache_checked", true));
        headImageList = new MediaCategory(TYPE_HEAD_IMAGE, PreferenceStore.getInstance().getBoolean("clean_wx_headimage_cache_checked", true));
        friendCacheList = new MediaCategory(TYPE_FRIEND_CACHE, PreferenceStore.getInstance().getBoolean("clean_wx_friends_cache_checked", true));
        thumbList = new MediaCategory(TYPE_THUMB, false);
        videoList = new MediaCategory(TYPE_VIDEO, false);
        emojiList = new MediaCategory(TYPE_EMOJI, false);
        cacheFileList = new MediaCategory(TYPE_OTHER_CACHE, false);
        mineList = new MediaCategory(TYPE_MINE_VIDEO, false);
        videoFileList = new MediaCategory(TYPE_OTHER, false);
        miscList = new MediaCategory(TYPE_MISC, false);
        if (getIntent() != null) {
            cleanComeFrom = getIntent().getStringExtra("clean_comefrom");
            cleanAction = getIntent().getStringExtra("clean_action");
            startPage = getIntent().getIntExtra("setPage", 0);
        }
        // In deep-clean mode DeepCleanFragment opens on startPage and homeFragment stays null. The
        // loading-state and size-text updates that go through homeFragment are therefore skipped
        // in this mode.
        if ("finishActivity".equals(cleanComeFrom) || "bigGarbageFragment".equals(cleanComeFrom)) {
            DeepCleanFragment chatFileFragment = new DeepCleanFragment();
            chatFileFragment.setStartPage(startPage);
            addFragmentNoAmin(chatFileFragment);
        } else {
            homeFragment = new WxHomeCleanFragment();
            addFragmentNoAmin(homeFragment);
        }
        // The scan is posted to the decor view, so it starts only after the current initialisation
        // pass on the main thread has finished. The work itself then runs on a TaskExecutor task.
        // CompatFile-based scanning is used when SafUtils.aboveAndroid11 is true, and java.io.File
        // scanning otherwise.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                if (SafUtils.aboveAndroid11()) {
                    scanWeChatFoldersAndroid11();
                } else {
                    scanWeChatFolders();
                }
            }
        });
    }

    /**
     * Called from the scan tasks for every accepted file. Each item first goes to the category's
     * temp list. Only when that list exceeds batchSize is it merged into the main list with
     * WechatCleaner.insertFileToList and cleared, and then every visible WxCleanTabFragment or
     * DeepCleanFragment refreshes with false as second argument. Leftovers smaller than a batch
     * stay buffered until scanListOfType or replayOneList flushes them. With batchSize 200, items
     * 1 to 200 wait and item 201 triggers a merge of all 201.
     */
    public final void addFileItem(MediaCategory mediaCategory, WxManagerFileItem fileItem) {
        mediaCategory.getTempList().add(fileItem);
        if (mediaCategory.getTempList().size() > batchSize) {
            // The 10 ms pause runs on the scanning thread once per batch, before the merge.
            SystemClock.sleep(10);
            for (int j = 0; j < mediaCategory.getTempList().size(); j++) {
                WechatCleaner.insertFileToList(mediaCategory.getList(), mediaCategory.getTempList().get(j));
            }
            mediaCategory.getTempList().clear();
            // The refresh code comes from the item that triggered the flush, not from the
            // category. Emoji items carry TYPE_FACE_CACHE and videoFileList items carry
            // TYPE_MINE_VIDEO, so those lists refresh under those codes.
            for (int i = 0; i < fragmentStack.size(); i++) {
                if (fragmentStack.get(i).isVisible()) {
                    if (fragmentStack.get(i) instanceof WxCleanTabFragment) {
                        ((WxCleanTabFragment) fragmentStack.get(i)).refreshChildFragment(fileItem.getFileType(), false);
                    } else if (fragmentStack.get(i) instanceof DeepCleanFragment) {
                        ((DeepCleanFragment) fragmentStack.get(i)).refreshChildFragment(fileItem.getFileType(), false);
                    }
                }
            }
        }
    }

    // 删除文件
    public final void removeCheckedSubItems(MediaCategory mediaCategory, int position) {
        // Removes the checked files under the date header at position and rebuilds what remains.
        // The category's selection counters are zeroed rather than reduced. Each checked file
        // lowers the category's total size and count and is moved to deletedFiles, where
        // onekeyCleanDelete later deletes it from disk. After every remove the index is stepped
        // back so the following element is not skipped.
        mediaCategory.setSelectNum(0);
        mediaCategory.setSelectSize(0);
        // Only a WxGarbageDayEntity at this position is processed; any other entry leaves the list
        // untouched apart from the selection counters reset above.
        if (mediaCategory.getList().get(position) instanceof WxGarbageDayEntity) {
            WxGarbageDayEntity dateGroup = (WxGarbageDayEntity) mediaCategory.getList().get(position);
            dateGroup.setTotalNum(0);
            dateGroup.setChecked(false);
            for (int j = 0; j < dateGroup.getSubItems().size(); j++) {
                // Day groups with a null file list are left as they are. A group whose files were
                // all checked ends up empty and is dropped from the header.
                if (dateGroup.getSubItems().get(j).getFourItem() != null) {
                    for (int k = 0; k < dateGroup.getSubItems().get(j).getFourItem().size(); k++) {
                        if (dateGroup.getSubItems().get(j).getFourItem().get(k).isChecked()) {
                            mediaCategory.setTotalSize(mediaCategory.getTotalSize()-dateGroup.getSubItems().get(j).getFourItem().get(k).getFileSize());
                            mediaCategory.setTotalNum(mediaCategory.getTotalNum()-1);
                            deletedFiles.add(dateGroup.getSubItems().get(j).getFourItem().get(k));
                            dateGroup.getSubItems().get(j).getFourItem().remove(k);
                            k--;
                        }
                    }
                    if (dateGroup.getSubItems().get(j).getFourItem().size() == 0) {
                        dateGroup.getSubItems().remove(j);
                        j--;
                    }
                }
            }
            // Entries following the group up to the next WxGarbageDayEntity belong to this group and are
            // removed. They are rebuilt below from the surviving files.
            for (int j =position+1; j < mediaCategory.getList().size(); j++) {
                if (!(mediaCategory.getList().get(j) instanceof WxGarbageDayEntity)) {
                    mediaCategory.getList().remove(j);
                    j--;
                }else {
                    break;
                }
            }
            // When every file was deleted, the header is left in the list with no sub-items, and
            // removeCheckedGroups then removes it.
            if(dateGroup.getSubItems().size()==0){
                return;
            }
            //当删除文件后，将所有sources放置基层
            List<WxManagerFileItem> list = new ArrayList<>();
            // The surviving files are drained out of every day group into a flat list, which
            // leaves the header with no sub-items. They are then inserted back into the category
            // list one by one by WechatCleaner.insertFileToList. Example: a header with groups of
            // 3 and 2 files, one of them checked, ends with 4 files re-inserted and an empty
            // sub-item list.
            while (dateGroup.getSubItems().size() > 0) {
                if (dateGroup.getSubItems().get(0).getFourItem() != null) {
                    while (dateGroup.getSubItems().get(0).getFourItem().size() > 0) {
                        list.add(dateGroup.getSubItems().get(0).getFourItem().get(0));
                        dateGroup.getSubItems().get(0).getFourItem().remove(0);
                    }
                }
                dateGroup.getSubItems().remove(0);
            }
            for (WxManagerFileItem item : list) {
                WechatCleaner.insertFileToList(mediaCategory.getList(), item);
            }
            list.clear();
        }
    }

    /**
     * Calls removeCheckedSubItems for each date header that has at least one checked file in any
     * of its day groups. Null entries and entries that are not headers are passed over. A null
     * category or a null list does nothing.
     */
    public final void removeCheckedGroups(MediaCategory wxFileList) {
        if (wxFileList != null && wxFileList.getList() != null) {
            for (int i = 0; i < wxFileList.getList().size(); i++) {
                if (wxFileList.getList().get(i) != null) {
                    if (wxFileList.getList().get(i) instanceof WxGarbageDayEntity) {
                        boolean isDelete = false;
                        WxGarbageDayEntity dateGroup = (WxGarbageDayEntity) wxFileList.getList().get(i);
                        for (WxManagerDayGroup dayGroup : dateGroup.getSubItems()) {
                            for (WxManagerFileItem wxfileItem : dayGroup.getFourItem()) {
                                if (wxfileItem.isChecked()) {
                                    isDelete = true;
                                    break;
                                }
                            }
                        }
                        if (isDelete) {
                            removeCheckedSubItems(wxFileList, i);
                            // removeCheckedSubItems always leaves the header with no sub-items:
                            // either all of them were deleted, or the survivors were moved out and
                            // re-inserted. So whenever the sub-item list is non-null, the entry at
                            // i is removed here and the index is stepped back.
                            if (dateGroup.getSubItems() == null || dateGroup.getSubItems().size() == 0) {
                                wxFileList.getList().remove(i);
                                i--;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 扫描微信目录
     */
    public final void scanWeChatFolders() {
        // Scans legacy storage on a TaskExecutor task. When neither root exists, the scan ends at
        // once: it hides the home loading state and stores the total if both completion flags are
        // already set. Outside deep-clean mode it also opens the finish screen after 500 ms when
        // nothing was counted. Otherwise it builds folderNames, loads the path list and scans it
        // type by type.
        TaskExecutor.executeNormalTask("-WxManagerClearNewActivity5-createScanPath-375--", new Runnable() {
            @Override
            public void run() {
                File wxFile = new File(Environment.getExternalStorageDirectory() + "/Tencent/MicroMsg");
                File wxFileAndroidData = new File(Environment.getExternalStorageDirectory() + "/android/data/com.tencent.mm/MicroMsg");
                if (!wxFile.exists() && !wxFileAndroidData.exists()) {
                    if (homeFragment != null) {
                        homeFragment.hideLoadingState();
                    }
                    if (scanResultSent&&allScanFinished) {
                        PreferenceStore.getInstance().putLong("clean_wx_total_size", scannedTotalSize+videoList.getTotalSize()+
                        mineList.getTotalSize()+thumbList.getTotalSize()+cacheFileList.getTotalSize()+emojiList.getTotalSize()+miscList.getTotalSize());
                    }
                    if (scannedTotalSize <= 0 && !"finishActivity".equals(cleanComeFrom) && !"bigGarbageFragment".equals(cleanComeFrom)) {
                        uiHandler.sendEmptyMessageDelayed(MSG_OPEN_CLEAN, 500);
                    }
                } else {
                    final List<FileEntry> listPath;
                    if (folderNames == null) {
                        folderNames = new ArrayList<>();
                    } else {
                        folderNames.clear();
                    }
                    if (wxFile.exists()) {
                        File files[] = wxFile.listFiles();
                        if (files != null) {
                            for (int i = 0; i < files.length; i++) {
                                // Only entries whose name is exactly 32 characters long are taken
                                // as account folders. Files and directories are treated alike by
                                // this test.
                                if (files[i].getName().length() == 32) {
                                    folderNames.add(files[i].getName());
                                }
                            }
                        }
                    }
                    // Names from the second root are added only if they were not already found
                    // under the first, so each account folder appears once.
                    if (wxFileAndroidData.exists()) {
                        File files[] = wxFileAndroidData.listFiles();
                        if (files != null && files.length > 0) {
                            for (int i = 0; i < files.length; i++) {
                                if (files[i].getName().length() == 32) {
                                    boolean isAdd = false;
                                    if (folderNames.size() > 0) {
                                        for (int j = 0; j < folderNames.size(); j++) {
                                            if (folderNames.get(j) != null && folderNames.get(j).equals(files[i].getName())) {
                                                isAdd = true;
                                                break;
                                            }
                                        }
                                    }
                                    if (!isAdd) {
                                        folderNames.add(files[i].getName());
                                    }
                                }
                            }
                        }
                    }
                    // Path templates come from WechatCleaner.scanFilePathDb as FileEntry objects,
                    // each holding a type and a path that scanListOfType later resolves against
                    // the external storage root.
                    listPath = WechatCleaner.scanFilePathDb();
                    // In deep-clean mode the garbage, friend cache, head image and face cache
                    // categories are marked finished up front, and the garbage, head image and
                    // friend cache paths are dropped. allScanFinished can then be reached without
                    // scanning them. Face cache paths are kept because their files also feed the
                    // emoji list.
                    if ("finishActivity".equals(cleanComeFrom) || "bigGarbageFragment".equals(cleanComeFrom)) {
                        garbageList.setFinished(true);
                        friendCacheList.setFinished(true);
                        headImageList.setFinished(true);
                        faceCacheList.setFinished(true);
                        for (int i = 0; i < listPath.size(); i++) {
                            if (listPath.get(i).getType() == TYPE_GARBAGE || listPath.get(i).getType() == TYPE_HEAD_IMAGE || listPath.get(i).getType() == TYPE_FRIEND_CACHE) {
                                listPath.remove(i);
                                i--;
                            }
                        }
                    }
                    // A template containing "ssssss" is replaced by one copy per account folder,
                    // appended to the end of the list, and the template itself is removed. The
                    // loop checks the copies again when it reaches them. Example: one template and
                    // folders A and B leave two entries, with A and B in place of the token. With
                    // no folder names the template stays unchanged.
                    for (int i = 0; i < listPath.size(); i++) {
                        if (listPath.get(i).getFilePath().contains("ssssss")) {
                            if (folderNames != null && folderNames.size() > 0) {
                                for (String s : folderNames) {
                                    String s1 = listPath.get(i).getFilePath().replace("ssssss", s);
                                    listPath.add(new FileEntry(listPath.get(i).getType(), s1));
                                }
                                listPath.remove(i);
                                i--;
                            }
                        }
                    }
                    // Entries are grouped by type. The first remaining entry and every later entry
                    // of the same type are taken out together and passed to scanListOfType, giving
                    // one group per distinct type. isActive is checked before each group is
                    // formed.
                    if (listPath.size() > 0) {
                        while (listPath.size() > 0) {
                            if (!isActive) {
                                return;
                            }
                            List<FileEntry> tempInfos = new ArrayList<>();
                            tempInfos.add(listPath.get(0));
                            listPath.remove(0);
                            if (listPath.size() > 0) {
                                for (int j = 0; j < listPath.size(); j++) {
                                    if (listPath.get(j).getType() == tempInfos.get(0).getType()) {
                                        tempInfos.add(listPath.get(j));
                                        listPath.remove(j);
                                        j--;
                                    }
                                }
                            }
                            if (tempInfos.size() > 0) {
                                scanListOfType(tempInfos);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 扫描微信目录
     */
    public final void scanWeChatFoldersAndroid11() {
        // Follows the same steps as scanWeChatFolders, but through CompatFile with the context
        // from DeviceUtils2; it is used when SafUtils.aboveAndroid11 is true. Any change to the
        // folder, template or grouping rules has to be made in both methods.
        TaskExecutor.executeNormalTask("-WxManagerClearNewActivity5-createScanPath-375--", new Runnable() {
            @Override
            public void run() {
                CompatFile wxFile = new CompatFile(Environment.getExternalStorageDirectory() + "/Tencent/MicroMsg", DeviceUtils2.getContext());
                CompatFile wxFileAndroidData = new CompatFile(Environment.getExternalStorageDirectory() + "/Android/data/com.tencent.mm/MicroMsg", DeviceUtils2.getContext());
                if (!wxFile.exists() && !wxFileAndroidData.exists()) {
                    if (homeFragment != null) {
                        homeFragment.hideLoadingState();
                    }
                    if (scanResultSent&&allScanFinished) {
                        PreferenceStore.getInstance().putLong("clean_wx_total_size", scannedTotalSize+videoList.getTotalSize()+
                                mineList.getTotalSize()+thumbList.getTotalSize()+cacheFileList.getTotalSize()+emojiList.getTotalSize()+miscList.getTotalSize());
                    }
                    if (scannedTotalSize <= 0 && !"finishActivity".equals(cleanComeFrom) && !"bigGarbageFragment".equals(cleanComeFrom)) {
                        uiHandler.sendEmptyMessageDelayed(MSG_OPEN_CLEAN, 500);
                    }
                } else {
                    final List<FileEntry> listPath;
                    if (folderNames == null) {
                        folderNames = new ArrayList<>();
                    } else {
                        folderNames.clear();
                    }
                    if (wxFile.exists()) {
                        CompatFile files[] = wxFile.listFiles(DeviceUtils2.getContext());
                        if (files != null) {
                            for (int i = 0; i < files.length; i++) {
                                if (files[i].getName().length() == 32) {
                                    folderNames.add(files[i].getName());
                                }
                            }
                        }
                    }
                    if (wxFileAndroidData.exists()) {
                        CompatFile files[] = wxFileAndroidData.listFiles(DeviceUtils2.getContext());
                        if (files != null && files.length > 0) {
                            for (int i = 0; i < files.length; i++) {
                                if (files[i].getName().length() == 32) {
                                    boolean isAdd = false;
                                    if (folderNames.size() > 0) {
                                        for (int j = 0; j < folderNames.size(); j++) {
                                            if (folderNames.get(j) != null && folderNames.get(j).equals(files[i].getName())) {
                                                isAdd = true;
                                                break;
                                            }
                                        }
                                    }
                                    if (!isAdd) {
                                        folderNames.add(files[i].getName());
                                    }
                                }
                            }
                        }
                    }
                    listPath = WechatCleaner.scanFilePathDb();
                    if ("finishActivity".equals(cleanComeFrom) || "bigGarbageFragment".equals(cleanComeFrom)) {
                        garbageList.setFinished(true);
                        friendCacheList.setFinished(true);
                        headImageList.setFinished(true);
                        faceCacheList.setFinished(true);
                        for (int i = 0; i < listPath.size(); i++) {
                            if (listPath.get(i).getType() == TYPE_GARBAGE || listPath.get(i).getType() == TYPE_HEAD_IMAGE || listPath.get(i).getType() == TYPE_FRIEND_CACHE) {
                                listPath.remove(i);
                                i--;
                            }
                        }
                    }
                    for (int i = 0; i < listPath.size(); i++) {
                        if (listPath.get(i).getFilePath().contains("ssssss")) {
                            if (folderNames != null && folderNames.size() > 0) {
                                for (String s : folderNames) {
                                    String s1 = listPath.get(i).getFilePath().replace("ssssss", s);
                                    listPath.add(new FileEntry(listPath.get(i).getType(), s1));
                                }
                                listPath.remove(i);
                                i--;
                            }
                        }
                    }
                    if (listPath.size() > 0) {
                        while (listPath.size() > 0) {
                            if (!isActive) {
                                return;
                            }
                            List<FileEntry> tempInfos = new ArrayList<>();
                            tempInfos.add(listPath.get(0));
                            listPath.remove(0);
                            if (listPath.size() > 0) {
                                for (int j = 0; j < listPath.size(); j++) {
                                    if (listPath.get(j).getType() == tempInfos.get(0).getType()) {
                                        tempInfos.add(listPath.get(j));
                                        listPath.remove(j);
                                        j--;
                                    }
                                }
                            }
                            if (tempInfos.size() > 0) {
                                scanListOfType(tempInfos);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void finish() {
        // isActive is cleared first, so running scan loops return at their next check. If nothing
        // from the four pre-checkable categories was counted, the stored total is reset to 0
        // before the activity closes.
        isActive = false;
        if (scannedTotalSize==0) {
            PreferenceStore.getInstance().putLong("clean_wx_total_size", 0);
        }
        super.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        "clean_comefrom_desk_wxclean_shortcust".equals(cleanComeFrom);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // super receives a new empty Bundle instead of outState, so nothing the superclass would
        // save is written into the bundle the system keeps.
        super.onSaveInstanceState(new Bundle());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is offered to goBack first, and the default handling runs only when goBack
        // returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean isHandled = goBack();
            if (isHandled) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Closes the top fragment when more than one is stacked. With a single fragment, a popup shown
     * by DeviceUtils2.showPopupWindow with argument 2 consumes the key. Failing that, a launch
     * from the desktop shortcut opens MainTabActivity without a transition animation and also
     * consumes the key, without finishing this activity. Otherwise false is returned and the
     * default back handling runs.
     */
    public boolean goBack() {
        if (fragmentStack.size() > 1) {
            closeFragment(fragmentStack.get(fragmentStack.size() - 1));
            return true;
        }
        if (DeviceUtils2.showPopupWindow(WxClearActivity.this, 2)) {
            return true;
        } else if ("clean_comefrom_desk_wxclean_shortcust".equals(cleanComeFrom)) {
            startActivity(new Intent(this, MainTabActivity.class));
            overridePendingTransition(0, 0);
            return true;
        }
        return false;
    }

    /**
     * Scans one group of same-typed entries on a new TaskExecutor task, skipping paths that do not
     * exist. It then uses the type of the first entry, which the callers guarantee all entries
     * share. With that type it marks the category finished, flushes its temp list, refreshes
     * visible fragments with true and updates the two completion flags. The group must not be
     * empty, because its first element is read unconditionally.
     */
    public final void scanListOfType(final List<FileEntry> tempInfos) {
        TaskExecutor.executeNormalTask("-WxManagerClearNewActivity5-startScanAllOneType-468--", new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < tempInfos.size(); i++) {
                    // The platform check is made per entry: it chooses either CompatFile with
                    // scanDirAndroid11 or File with scanDir.
                    if (SafUtils.aboveAndroid11()) {
                        CompatFile path = new CompatFile(Environment.getExternalStorageDirectory() + tempInfos.get(i).getFilePath(), DeviceUtils2.getContext());
                        if (path.exists()) {
                            scanDirAndroid11(path, tempInfos.get(i).getType());
                        }
                    } else {
                        File path = new File(Environment.getExternalStorageDirectory() + tempInfos.get(i).getFilePath());
                        if (path.exists()) {
                            scanDir(path, tempInfos.get(i).getType());
                        }
                    }
                }
                Log.e("jmsandroid11", "tempInfos.get(0).getType()==" + tempInfos.get(0).getType());
                // Each case marks its category finished and merges the items still buffered.
                // TYPE_MINE_VIDEO also closes videoFileList, because .mp4 files from those paths
                // are collected there.
                switch (tempInfos.get(0).getType()) {
                    case TYPE_HEAD_IMAGE:
                        headImageList.setFinished(true);
                        if (headImageList.getTempList().size() > 0) {
                            for (int j = 0; j < headImageList.getTempList().size(); j++) {
                                WechatCleaner.insertFileToList(headImageList.getList(), headImageList.getTempList().get(j));
                            }
                            headImageList.getTempList().clear();
                        }
                        break;
                    case TYPE_FRIEND_CACHE:
                        friendCacheList.setFinished(true);
                        if (friendCacheList.getTempList().size() > 0) {
                            for (int j = 0; j < friendCacheList.getTempList().size(); j++) {
                                WechatCleaner.insertFileToList(friendCacheList.getList(), friendCacheList.getTempList().get(j));
                            }
                            friendCacheList.getTempList().clear();
                        }
                        break;
                    // Face cache paths flush the face cache buffer but leave that category open
                    // until the allScanFinished step. While it is open, non-cover files keep going
                    // to faceCacheList. The emoji list, fed by the same paths, is flushed and
                    // closed here instead.
                    case TYPE_FACE_CACHE:
                        if (faceCacheList.getTempList().size() > 0) {
                            for (int j = 0; j < faceCacheList.getTempList().size(); j++) {
                                WechatCleaner.insertFileToList(faceCacheList.getList(), faceCacheList.getTempList().get(j));
                            }
                            faceCacheList.getTempList().clear();
                        }
                        new StringBuilder().append("easyCollectEmojiInfo.getTempList().size()==").append(emojiList.getTempList().size());
                        if (emojiList.getTempList().size() > 0) {
                            for (int j = 0; j < emojiList.getTempList().size(); j++) {
                                WechatCleaner.insertFileToList(emojiList.getList(), emojiList.getTempList().get(j));
                            }
                            emojiList.getTempList().clear();
                        }
                        emojiList.setFinished(true);
                        break;
                    case TYPE_GARBAGE:
                        garbageList.setFinished(true);
                        if (garbageList.getTempList().size() > 0) {
                            for (int j = 0; j < garbageList.getTempList().size(); j++) {
                                WechatCleaner.insertFileToList(garbageList.getList(), garbageList.getTempList().get(j));
                            }
                            garbageList.getTempList().clear();
                        }
                        break;
                    case TYPE_THUMB:
                        thumbList.setFinished(true);
                        if (thumbList.getTempList().size() > 0) {
                            for (int j = 0; j < thumbList.getTempList().size(); j++) {
                                WechatCleaner.insertFileToList(thumbList.getList(), thumbList.getTempList().get(j));
                            }
                            thumbList.getTempList().clear();
                        }
                        break;
                    case TYPE_OTHER_CACHE:
                        cacheFileList.setFinished(true);
                        if (cacheFileList.getTempList().size() > 0) {
                            for (int j = 0; j < cacheFileList.getTempList().size(); j++) {
                                WechatCleaner.insertFileToList(cacheFileList.getList(), cacheFileList.getTempList().get(j));
                            }
                            cacheFileList.getTempList().clear();
                        }
                        break;
                    case TYPE_VIDEO:
                        videoList.setFinished(true);
                        if (videoList.getTempList().size() > 0) {
                            for (int j = 0; j < videoList.getTempList().size(); j++) {
                                WechatCleaner.insertFileToList(videoList.getList(), videoList.getTempList().get(j));
                            }
                            videoList.getTempList().clear();
                        }
                        break;
                    case TYPE_MINE_VIDEO:
                        mineList.setFinished(true);
                        videoFileList.setFinished(true);
                        if (mineList.getTempList().size() > 0) {
                            for (int j = 0; j < mineList.getTempList().size(); j++) {
                                WechatCleaner.insertFileToList(mineList.getList(), mineList.getTempList().get(j));
                            }
                            mineList.getTempList().clear();
                        }
                        if (videoFileList.getTempList().size() > 0) {
                            for (int j = 0; j < videoFileList.getTempList().size(); j++) {
                                WechatCleaner.insertFileToList(videoFileList.getList(), videoFileList.getTempList().get(j));
                            }
                            videoFileList.getTempList().clear();
                        }
                        break;
                    case TYPE_MISC:
                        miscList.setFinished(true);
                        if (miscList.getTempList().size() > 0) {
                            for (int j = 0; j < miscList.getTempList().size(); j++) {
                                WechatCleaner.insertFileToList(miscList.getList(), miscList.getTempList().get(j));
                            }
                            miscList.getTempList().clear();
                        }
                        break;
                }
                // WxPicListFragment is refreshed here but not in addFileItem, so it only updates
                // when a whole type has finished.
                for (int i = 0; i < fragmentStack.size(); i++) {
                    if (fragmentStack.get(i).isVisible()) {
                        if (fragmentStack.get(i) instanceof WxCleanTabFragment) {
                            ((WxCleanTabFragment) fragmentStack.get(i)).refreshChildFragment(tempInfos.get(0).getType(), true);
                        } else if (fragmentStack.get(i) instanceof DeepCleanFragment) {
                            ((DeepCleanFragment) fragmentStack.get(i)).refreshChildFragment(tempInfos.get(0).getType(), true);
                        }else if(fragmentStack.get(i) instanceof WxPicListFragment){
                            ((WxPicListFragment) fragmentStack.get(i)).refreshAdapter(tempInfos.get(0).getType(), true);
                        }
                    }
                }
                // Runs only once. When garbage, friend cache and head image are all finished, face
                // cache is closed and flushed, and the total is stored if the media side is also
                // done. An empty result outside deep-clean mode schedules MSG_OPEN_CLEAN in 500
                // ms, and the home loading state is hidden.
                if (!allScanFinished) {
                    if (garbageList.isFinished() && friendCacheList.isFinished() && headImageList.isFinished()) {
                        allScanFinished = true;
                        faceCacheList.setFinished(true);
                        if (faceCacheList.getTempList().size() > 0) {
                            for (int j = 0; j < faceCacheList.getTempList().size(); j++) {
                                WechatCleaner.insertFileToList(faceCacheList.getList(), faceCacheList.getTempList().get(j));
                            }
                            faceCacheList.getTempList().clear();
                        }
                        if (scanResultSent) {
                            PreferenceStore.getInstance().putLong("clean_wx_total_size", scannedTotalSize+videoList.getTotalSize()+
                                    mineList.getTotalSize()+thumbList.getTotalSize()+cacheFileList.getTotalSize()+emojiList.getTotalSize()+miscList.getTotalSize());
                        }
                        if (scannedTotalSize <= 0 && !"finishActivity".equals(cleanComeFrom) && !"bigGarbageFragment".equals(cleanComeFrom)) {
                            uiHandler.sendEmptyMessageDelayed(MSG_OPEN_CLEAN, 500);
                        }
                        if (homeFragment != null) {
                            homeFragment.hideLoadingState();
                        }
                    }
                }
                // Once the six media categories are finished, the flag is set right after posting,
                // so later groups reaching this point do not post MSG_SCAN_DONE again.
                if (!scanResultSent) {
                    if (videoList.isFinished() && emojiList.isFinished() && miscList.isFinished() && cacheFileList.isFinished() && thumbList.isFinished() && mineList.isFinished()) {
                        uiHandler.sendEmptyMessage(MSG_SCAN_DONE);
                        scanResultSent = true;
                    }
                }
            }
        });
    }

    /**
     * Walks one directory recursively for one type using CompatFile. scanDir applies the same
     * rules with java.io.File, so changes to classification belong in both. Empty subdirectories
     * are deleted on the spot through FileCleaner.deleteAllForAndroid11 and not descended into. An
     * exception while listing a subdirectory is swallowed, and that directory is scanned anyway.
     */
    public final void scanDirAndroid11(CompatFile dir, final int type) {
        if (dir == null || !isActive) {
            return;
        }
        CompatFile[] children = dir.listFiles(DeviceUtils2.getContext());// 递规的方式扫描文件夹，若其中有文件夹则进行递规除非扫描的内容大小为0
        if (children == null) {
            return;
        }
        for (final CompatFile child : children) {
            if (!isActive) {
                return;
            }
            if (child == null) {
                continue;
            }
            if (child.isDirectory()) {
                try {
                    if (child.listFiles(DeviceUtils2.getContext()) == null || child.listFiles(DeviceUtils2.getContext()).length == 0) {
                        FileCleaner.deleteAllForAndroid11(child.getAbsolutePath(),true);
                        continue;
                    }
                } catch (Exception e) {
                }
                scanDirAndroid11(child, type);
            } else {
                // Files under 5 bytes, .nomedia markers and files that have vanished since listing
                // are ignored before any item is built.
                if (".nomedia".equals(child.getName())) {
                    continue;
                }
                if (child.length() < 5) {
                    continue;
                }
                if (!child.exists()) {
                    continue;
                }
                WxManagerFileItem easyCollectInfo = new WxManagerFileItem();
                easyCollectInfo.setFileType(type);
                easyCollectInfo.setCompatFilefile(child);
                easyCollectInfo.setFile(new File(child.getAbsolutePath()));
                // Each item gets its day from the file's last-modified time. TYPE_GARBAGE later
                // overwrites it with the day for time 0, so all garbage items share one day.
                easyCollectInfo.setDays(TimeUtils.changeTimeToDay(easyCollectInfo.getCompatFilefile().lastModified()));
                easyCollectInfo.setFileSize(child.length());
                switch (type) {
                    case TYPE_FACE_CACHE:
                        // A face cache file counts as emoji when its path ends in "_cover" or when
                        // a sibling named path plus "_cover" exists. Example: "x" with "x_cover"
                        // beside it goes to emojiList, and so does "x_cover" itself.
                        if (child.getAbsolutePath().endsWith("_cover") || (new CompatFile(child.getAbsolutePath() + "_cover", DeviceUtils2.getContext()).exists())) {
                            emojiList.setTotalSize(emojiList.getTotalSize() + easyCollectInfo.getFileSize());
                            emojiList.setTotalNum(emojiList.getTotalNum() + 1);
                            addFileItem(emojiList, easyCollectInfo);
                        } else {
                            // Other face cache files are dropped in deep-clean mode and go to
                            // emojiList once faceCacheList is finished. Otherwise they go to
                            // faceCacheList, are pre-checked when that category is checked, and
                            // add to scannedTotalSize.
                            if ("finishActivity".equals(cleanComeFrom) || "bigGarbageFragment".equals(cleanComeFrom)) {
                                break;
                            }
                            if (faceCacheList.isFinished()) {
                                emojiList.setTotalNum(emojiList.getTotalNum() + 1);
                                emojiList.setTotalSize(emojiList.getTotalSize() + easyCollectInfo.getFileSize());
                                addFileItem(emojiList, easyCollectInfo);
                                break;
                            } else {
                                faceCacheList.setTotalNum(faceCacheList.getTotalNum() + 1);
                                faceCacheList.setTotalSize(faceCacheList.getTotalSize() + easyCollectInfo.getFileSize());
                                if (faceCacheList.isChecked()) {
                                    easyCollectInfo.setChecked(true);
                                    faceCacheList.setSelectNum(faceCacheList.getSelectNum() + 1);
                                    faceCacheList.setSelectSize(faceCacheList.getSelectSize() + easyCollectInfo.getFileSize());
                                }
                                scannedTotalSize += easyCollectInfo.getFileSize();
                                uiHandler.sendEmptyMessage(MSG_UPDATE_SIZE);
                                addFileItem(faceCacheList, easyCollectInfo);
                            }
                        }
                        break;
                    // A garbage file adds to scannedTotalSize, is pre-checked when the category is
                    // checked, and posts MSG_UPDATE_SIZE so the home size text grows during the
                    // scan.
                    case TYPE_GARBAGE:
                        scannedTotalSize += easyCollectInfo.getFileSize();
                        garbageList.setTotalSize(garbageList.getTotalSize() + easyCollectInfo.getFileSize());
                        garbageList.setTotalNum(garbageList.getTotalNum() + 1);
                        if (garbageList.isChecked()) {
                            easyCollectInfo.setChecked(true);
                            garbageList.setSelectSize(garbageList.getSelectSize() + easyCollectInfo.getFileSize());
                            garbageList.setSelectNum(garbageList.getSelectNum() + 1);
                        }
                        easyCollectInfo.setDays(TimeUtils.changeTimeToDay(0));
                        uiHandler.sendEmptyMessage(MSG_UPDATE_SIZE);
                        addFileItem(garbageList, easyCollectInfo);
                        break;

                    // Other cache files and misc files only update their category totals. They are
                    // never pre-checked and never add to scannedTotalSize.
                    case TYPE_OTHER_CACHE:
                        cacheFileList.setTotalSize(cacheFileList.getTotalSize() + easyCollectInfo.getFileSize());
                        cacheFileList.setTotalNum(cacheFileList.getTotalNum() + 1);
                        addFileItem(cacheFileList, easyCollectInfo);
                        break;
                    // Paths containing "download/appbrand" are ignored. A .jpg is never listed. It
                    // is deleted at once, unless the same path with ".mp4" in place of ".jpg"
                    // exists or SpKeys.pendingFlagB is set. Example: "v.jpg" without "v.mp4"
                    // beside it is deleted, and with it the file is kept on disk.
                    case TYPE_VIDEO:
                        if (child.getAbsolutePath().contains("download/appbrand")) {
                            break;
                        }
                        if (child.getName().endsWith(".jpg")) {
                            if (!(new CompatFile(child.getAbsolutePath().replace(".jpg", ".mp4"), DeviceUtils2.getContext()).exists()) && !SpKeys.pendingFlagB) {
                                child.delete();
                            }
                        } else {
                            videoList.setTotalSize(videoList.getTotalSize() + easyCollectInfo.getFileSize());
                            videoList.setTotalNum(videoList.getTotalNum() + 1);
                            addFileItem(videoList, easyCollectInfo);
                        }
                        break;
                    // Files go to videoFileList or mineList depending on the .mp4 suffix. Each one
                    // is recorded in that list's getMineList as well as in its normal list.
                    case TYPE_MINE_VIDEO:
                        if (child.getName().endsWith(".mp4")) {
                            videoFileList.setTotalSize(videoFileList.getTotalSize() + easyCollectInfo.getFileSize());
                            videoFileList.setTotalNum(videoFileList.getTotalNum() + 1);
                            videoFileList.getMineList().add(easyCollectInfo);
                            addFileItem(videoFileList, easyCollectInfo);
                        } else {
                            mineList.setTotalSize(mineList.getTotalSize() + easyCollectInfo.getFileSize());
                            mineList.setTotalNum(mineList.getTotalNum() + 1);
                            mineList.getMineList().add(easyCollectInfo);
                            addFileItem(mineList, easyCollectInfo);
                        }
                        break;
                    case TYPE_MISC:
                        miscList.setTotalSize(miscList.getTotalSize() + easyCollectInfo.getFileSize());
                        miscList.setTotalNum(miscList.getTotalNum() + 1);
                        addFileItem(miscList, easyCollectInfo);
                        break;
                    // ".jpg_hevc" files are deleted unless SpKeys.pendingFlagB is set, and they
                    // are never listed. A "th_" file is skipped when a counterpart exists and
                    // otherwise listed like any other thumb file.
                    case TYPE_THUMB:
                        if (child.getName() != null && child.getName().endsWith(".jpg_hevc")) {
                            if (!SpKeys.pendingFlagB) {
                                child.delete();
                            }
                            break;
                        } else if (child.getName() != null && child.getName().startsWith("th_")) {
                            boolean isClean = false;
                            // For a name ending in "hd", the last two characters and "th_" are
                            // removed, and the result and its ".jpg" and ".png" variants are
                            // checked. For other names, the checks are the path without "th_", the
                            // path with "hd" appended, and the ".jpg" and ".png" variants.
                            // Example: "th_abc" is skipped when "abc.jpg" exists, and "th_abchd"
                            // when "abc" exists.
                            if (child.getName().endsWith("hd")) {
                                if ((new CompatFile(child.getAbsolutePath().substring(0, child.getAbsolutePath().length() - 2).replace("th_", ""), DeviceUtils2.getContext()).exists())
                                        || (new CompatFile(child.getAbsolutePath().substring(0, child.getAbsolutePath().length() - 2).replace("th_", "") + ".jpg", DeviceUtils2.getContext()).exists())
                                        || (new CompatFile(child.getAbsolutePath().substring(0, child.getAbsolutePath().length() - 2).replace("th_", "") + ".png", DeviceUtils2.getContext()).exists())) {
                                    isClean = true;
                                }
                            } else {
                                if ((new CompatFile(child.getAbsolutePath().replace("th_", ""), DeviceUtils2.getContext()).exists())
                                        || (new CompatFile(child.getAbsolutePath() + "hd", DeviceUtils2.getContext()).exists())
                                        || (new CompatFile(child.getAbsolutePath().replace("th_", "") + ".jpg", DeviceUtils2.getContext()).exists())
                                        || ((new CompatFile(child.getAbsolutePath().replace("th_", "") + ".png", DeviceUtils2.getContext()).exists()))) {
                                    isClean = true;
                                }
                            }
                            if (isClean) {
                                break;
                            } else {
                                thumbList.setTotalSize(thumbList.getTotalSize() + easyCollectInfo.getFileSize());
                                thumbList.setTotalNum(thumbList.getTotalNum() + 1);
                                addFileItem(thumbList, easyCollectInfo);
                            }
                        } else {
                            thumbList.setTotalSize(thumbList.getTotalSize() + easyCollectInfo.getFileSize());
                            thumbList.setTotalNum(thumbList.getTotalNum() + 1);
                            addFileItem(thumbList, easyCollectInfo);
                        }
                        break;
                    // Counted the same way as TYPE_GARBAGE, but the item keeps its last-modified
                    // day.
                    case TYPE_HEAD_IMAGE:
                        scannedTotalSize += easyCollectInfo.getFileSize();
                        headImageList.setTotalSize(headImageList.getTotalSize() + easyCollectInfo.getFileSize());
                        headImageList.setTotalNum(headImageList.getTotalNum() + 1);
                        if (headImageList.isChecked()) {
                            easyCollectInfo.setChecked(true);
                            headImageList.setSelectSize(headImageList.getSelectSize() + easyCollectInfo.getFileSize());
                            headImageList.setSelectNum(headImageList.getSelectNum() + 1);
                        }
                        uiHandler.sendEmptyMessage(MSG_UPDATE_SIZE);
                        addFileItem(headImageList, easyCollectInfo);
                        break;
                    // "snst_" files are skipped when a "snsu_" or "snsb_" counterpart exists, and
                    // "snsu_" files when a "snsb_" counterpart exists. "snstblur_src_" files are
                    // deleted unless SpKeys.pendingFlagB is set, and they are never listed. Every
                    // other file is counted like a garbage file but keeps its last-modified day.
                    case TYPE_FRIEND_CACHE:
                        if (child.getName() != null && child.getName().startsWith("snst_")) {
                            if ((new CompatFile(child.getAbsolutePath().replace("snst_", "snsu_"), DeviceUtils2.getContext()).exists())
                                    || (new CompatFile(child.getAbsolutePath().replace("snst_", "snsb_"), DeviceUtils2.getContext()).exists())) {
                                break;
                            }
                        } else if (child.getName() != null && child.getName().startsWith("snsu_")) {
                            if ((new CompatFile(child.getAbsolutePath().replace("snsu_", "snsb_"), DeviceUtils2.getContext()).exists())) {
                                break;
                            }
                        } else if (child.getName() != null && child.getName().startsWith("snstblur_src_")) {
                            if (!SpKeys.pendingFlagB) {
                                child.delete();
                            }
                            break;
                        }
                        scannedTotalSize += easyCollectInfo.getFileSize();
                        friendCacheList.setTotalSize(friendCacheList.getTotalSize() + easyCollectInfo.getFileSize());
                        friendCacheList.setTotalNum(friendCacheList.getTotalNum() + 1);
                        if (friendCacheList.isChecked()) {
                            easyCollectInfo.setChecked(true);
                            friendCacheList.setSelectSize(friendCacheList.getSelectSize() + easyCollectInfo.getFileSize());
                            friendCacheList.setSelectNum(friendCacheList.getSelectNum() + 1);
                        }
                        uiHandler.sendEmptyMessage(MSG_UPDATE_SIZE);
                        addFileItem(friendCacheList, easyCollectInfo);
                        break;
                }
            }
        }
    }

    // 递规的方式扫描文件夹，若其中有文件夹则进行递规除非扫描的内容大小为0
    public final void scanDir(File dir, final int type) {
        // java.io.File counterpart of scanDirAndroid11 with the same checks and routing. Empty
        // subdirectories are removed with FileCleaner.deleteFileAndFolder.
        if (dir == null || !isActive) {
            return;
        }
        File[] children = dir.listFiles();// 递规的方式扫描文件夹，若其中有文件夹则进行递规除非扫描的内容大小为0
        if (children == null) {
            return;
        }
        for (final File child : children) {
            if (!isActive) {
                return;
            }
            if (child == null) {
                continue;
            }
            if (child.isDirectory()) {
                try {
                    if (child.listFiles() == null || child.listFiles().length == 0) {
                        FileCleaner.deleteFileAndFolder(child);
                        continue;
                    }
                } catch (Exception e) {
                }
                scanDir(child, type);
            } else {
                if (".nomedia".equals(child.getName())) {
                    continue;
                }
                if (child.length() < 5) {
                    continue;
                }
                if (!child.exists()) {
                    continue;
                }
                WxManagerFileItem easyCollectInfo = new WxManagerFileItem();
                easyCollectInfo.setFileType(type);
                easyCollectInfo.setFile(child);
                easyCollectInfo.setDays(TimeUtils.changeTimeToDay(easyCollectInfo.getFile().lastModified()));
                easyCollectInfo.setFileSize(child.length());
                // Same type switch as in scanDirAndroid11, case for case. Counterpart files are
                // checked with File.exists on the derived paths.
                switch (type) {
                    case TYPE_FACE_CACHE:
                        if (child.getAbsolutePath().endsWith("_cover") || (new File(child.getAbsolutePath() + "_cover").exists())) {
                            emojiList.setTotalSize(emojiList.getTotalSize() + easyCollectInfo.getFileSize());
                            emojiList.setTotalNum(emojiList.getTotalNum() + 1);
                            addFileItem(emojiList, easyCollectInfo);
                        } else {
                            if ("finishActivity".equals(cleanComeFrom) || "bigGarbageFragment".equals(cleanComeFrom)) {
                                break;
                            }
                            if (faceCacheList.isFinished()) {
                                emojiList.setTotalNum(emojiList.getTotalNum() + 1);
                                emojiList.setTotalSize(emojiList.getTotalSize() + easyCollectInfo.getFileSize());
                                addFileItem(emojiList, easyCollectInfo);
                                break;
                            } else {
                                faceCacheList.setTotalNum(faceCacheList.getTotalNum() + 1);
                                faceCacheList.setTotalSize(faceCacheList.getTotalSize() + easyCollectInfo.getFileSize());
                                if (faceCacheList.isChecked()) {
                                    easyCollectInfo.setChecked(true);
                                    faceCacheList.setSelectNum(faceCacheList.getSelectNum() + 1);
                                    faceCacheList.setSelectSize(faceCacheList.getSelectSize() + easyCollectInfo.getFileSize());
                                }
                                scannedTotalSize += easyCollectInfo.getFileSize();
                                uiHandler.sendEmptyMessage(MSG_UPDATE_SIZE);
                                addFileItem(faceCacheList, easyCollectInfo);
                            }
                        }
                        break;
                    case TYPE_GARBAGE:
                        scannedTotalSize += easyCollectInfo.getFileSize();
                        garbageList.setTotalSize(garbageList.getTotalSize() + easyCollectInfo.getFileSize());
                        garbageList.setTotalNum(garbageList.getTotalNum() + 1);
                        if (garbageList.isChecked()) {
                            easyCollectInfo.setChecked(true);
                            garbageList.setSelectSize(garbageList.getSelectSize() + easyCollectInfo.getFileSize());
                            garbageList.setSelectNum(garbageList.getSelectNum() + 1);
                        }
                        easyCollectInfo.setDays(TimeUtils.changeTimeToDay(0));
                        uiHandler.sendEmptyMessage(MSG_UPDATE_SIZE);
                        addFileItem(garbageList, easyCollectInfo);
                        break;

                    case TYPE_OTHER_CACHE:
                        cacheFileList.setTotalSize(cacheFileList.getTotalSize() + easyCollectInfo.getFileSize());
                        cacheFileList.setTotalNum(cacheFileList.getTotalNum() + 1);
                        addFileItem(cacheFileList, easyCollectInfo);
                        break;
                    case TYPE_VIDEO:
                        if (child.getAbsolutePath().contains("download/appbrand")) {
                            break;
                        }
                        if (child.getName().endsWith(".jpg")) {
                            if (!(new File(child.getAbsolutePath().replace(".jpg", ".mp4")).exists()) && !SpKeys.pendingFlagB) {
                                child.delete();
                            }
                        } else {
                            videoList.setTotalSize(videoList.getTotalSize() + easyCollectInfo.getFileSize());
                            videoList.setTotalNum(videoList.getTotalNum() + 1);
                            addFileItem(videoList, easyCollectInfo);
                        }
                        break;
                    case TYPE_MINE_VIDEO:
                        if (child.getName().endsWith(".mp4")) {
                            videoFileList.setTotalSize(videoFileList.getTotalSize() + easyCollectInfo.getFileSize());
                            videoFileList.setTotalNum(videoFileList.getTotalNum() + 1);
                            videoFileList.getMineList().add(easyCollectInfo);
                            addFileItem(videoFileList, easyCollectInfo);
                        } else {
                            mineList.setTotalSize(mineList.getTotalSize() + easyCollectInfo.getFileSize());
                            mineList.setTotalNum(mineList.getTotalNum() + 1);
                            mineList.getMineList().add(easyCollectInfo);
                            addFileItem(mineList, easyCollectInfo);
                        }
                        break;
                    case TYPE_MISC:
                        miscList.setTotalSize(miscList.getTotalSize() + easyCollectInfo.getFileSize());
                        miscList.setTotalNum(miscList.getTotalNum() + 1);
                        addFileItem(miscList, easyCollectInfo);
                        break;
                    case TYPE_THUMB:
                        if (child.getName() != null && child.getName().endsWith(".jpg_hevc")) {
                            if (!SpKeys.pendingFlagB) {
                                child.delete();
                            }
                            break;
                        } else if (child.getName() != null && child.getName().startsWith("th_")) {
                            boolean isClean = false;
                            if (child.getName().endsWith("hd")) {
                                if ((new File(child.getAbsolutePath().substring(0, child.getAbsolutePath().length() - 2).replace("th_", "")).exists())
                                        || (new File(child.getAbsolutePath().substring(0, child.getAbsolutePath().length() - 2).replace("th_", "") + ".jpg").exists())
                                        || (new File(child.getAbsolutePath().substring(0, child.getAbsolutePath().length() - 2).replace("th_", "") + ".png").exists())) {
                                    isClean = true;
                                }
                            } else {
                                if ((new File(child.getAbsolutePath().replace("th_", "")).exists())
                                        || (new File(child.getAbsolutePath() + "hd").exists())
                                        || (new File(child.getAbsolutePath().replace("th_", "") + ".jpg").exists())
                                        || ((new File(child.getAbsolutePath().replace("th_", "") + ".png").exists()))) {
                                    isClean = true;
                                }
                            }
                            if (isClean) {
                                break;
                            } else {
                                thumbList.setTotalSize(thumbList.getTotalSize() + easyCollectInfo.getFileSize());
                                thumbList.setTotalNum(thumbList.getTotalNum() + 1);
                                addFileItem(thumbList, easyCollectInfo);
                            }
                        } else {
                            thumbList.setTotalSize(thumbList.getTotalSize() + easyCollectInfo.getFileSize());
                            thumbList.setTotalNum(thumbList.getTotalNum() + 1);
                            addFileItem(thumbList, easyCollectInfo);
                        }
                        break;
                    case TYPE_HEAD_IMAGE:
                        scannedTotalSize += easyCollectInfo.getFileSize();
                        headImageList.setTotalSize(headImageList.getTotalSize() + easyCollectInfo.getFileSize());
                        headImageList.setTotalNum(headImageList.getTotalNum() + 1);
                        if (headImageList.isChecked()) {
                            easyCollectInfo.setChecked(true);
                            headImageList.setSelectSize(headImageList.getSelectSize() + easyCollectInfo.getFileSize());
                            headImageList.setSelectNum(headImageList.getSelectNum() + 1);
                        }
                        uiHandler.sendEmptyMessage(MSG_UPDATE_SIZE);
                        addFileItem(headImageList, easyCollectInfo);
                        break;
                    case TYPE_FRIEND_CACHE:
                        if (child.getName() != null && child.getName().startsWith("snst_")) {
                            if ((new File(child.getAbsolutePath().replace("snst_", "snsu_")).exists())
                                    || (new File(child.getAbsolutePath().replace("snst_", "snsb_")).exists())) {
                                break;
                            }
                        } else if (child.getName() != null && child.getName().startsWith("snsu_")) {
                            if ((new File(child.getAbsolutePath().replace("snsu_", "snsb_")).exists())) {
                                break;
                            }
                        } else if (child.getName() != null && child.getName().startsWith("snstblur_src_")) {
                            if (!SpKeys.pendingFlagB) {
                                child.delete();
                            }
                            break;
                        }
                        scannedTotalSize += easyCollectInfo.getFileSize();
                        friendCacheList.setTotalSize(friendCacheList.getTotalSize() + easyCollectInfo.getFileSize());
                        friendCacheList.setTotalNum(friendCacheList.getTotalNum() + 1);
                        if (friendCacheList.isChecked()) {
                            easyCollectInfo.setChecked(true);
                            friendCacheList.setSelectSize(friendCacheList.getSelectSize() + easyCollectInfo.getFileSize());
                            friendCacheList.setSelectNum(friendCacheList.getSelectNum() + 1);
                        }
                        uiHandler.sendEmptyMessage(MSG_UPDATE_SIZE);
                        addFileItem(friendCacheList, easyCollectInfo);
                        break;
                }
            }
        }
    }

    /**
     * Static handler that holds the activity through a WeakReference, so queued messages such as
     * the delayed MSG_OPEN_CLEAN do not keep a closed activity reachable. Messages that arrive
     * after the activity has been collected are dropped. It is created without a Looper argument,
     * so it handles messages on the thread that constructed it in initView.
     */
    public static class ClearHandler extends Handler {
        public WeakReference<WxClearActivity> activity;

        public ClearHandler(WxClearActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            WxClearActivity clearActivity = this.activity.get();
            if (clearActivity == null) {
                return;
            }
            clearActivity.handleMessage(msg);
        }
    }

    /**
     * MSG_SCAN_DONE stores the total only when allScanFinished is also set and something was
     * counted. MSG_UPDATE_SIZE redraws the home size text. MSG_OPEN_CLEAN opens
     * CleanFinishActivity and closes this screen.
     */
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SCAN_DONE:
                scanResultSent = true;
                if (allScanFinished && scannedTotalSize > 0) {
                    PreferenceStore.getInstance().putLong("clean_wx_total_size", scannedTotalSize+videoList.getTotalSize()+
                            mineList.getTotalSize()+thumbList.getTotalSize()+cacheFileList.getTotalSize()+emojiList.getTotalSize()+miscList.getTotalSize());
                }
                break;
            case MSG_UPDATE_SIZE:
                // 扫描过程显示的数据（边扫描边显示大小）
                if (homeFragment != null) {
                    homeFragment.changeSize2String();
                }
                break;
            case MSG_OPEN_CLEAN:
                Intent intent = new Intent(this, CleanFinishActivity.class);
                intent.putExtra("clean_comefrom", "clean_comefrom_main");
                intent.putExtra("clean_content", "clean_content_wxClean");
                intent.putExtra("page", "click_main_1");
                intent.putExtra("clicked", "click_main_1");
                // The garbage size is always reported as 0, because MSG_OPEN_CLEAN is only sent
                // when scannedTotalSize is not positive.
                intent.putExtra("garbageSize", 0);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Shows a fragment that is already added, or adds a new one to the container and pushes it
     * onto fragmentStack. The current top is hidden only when the stack already holds more than
     * one fragment, so the first fragment stays visible under the second. An already-added
     * fragment is not pushed again. Tab, deep-clean and picture list fragments set the status bar
     * state to true, the home fragment sets it to false, and other types leave it unchanged.
     */
    public void addFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragment.isAdded()) {
            transaction.show(fragment).commit();
            if (fragmentStack.size() > 1) {
                getSupportFragmentManager().beginTransaction().hide(fragmentStack.get(fragmentStack.size() - 1)).commit();
            }
        } else {
            transaction.add(R.id.container, fragment).commit();
            if (fragmentStack.size() > 1) {
                getSupportFragmentManager().beginTransaction().hide(fragmentStack.get(fragmentStack.size() - 1)).commit();
            }
            fragmentStack.add(fragment);
        }
        if (fragment instanceof WxCleanTabFragment ||
                fragment instanceof DeepCleanFragment||
                fragment instanceof WxPicListFragment
        ) {
            DeviceUtils2.setStatuBarState(this, true, R.color.mainmanager_transparanet_0);
        } else if (fragment instanceof WxHomeCleanFragment) {
            DeviceUtils2.setStatuBarState(this, false, R.color.mainmanager_transparanet_0);
        }
    }

    /**
     * Same stacking as addFragment. The only difference is that every fragment other than the
     * three list types sets the status bar state to false.
     */
    public void addFragmentNoAmin(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        if (fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().show(fragment).commit();
            if (fragmentStack.size() > 1) {
                getSupportFragmentManager().beginTransaction().hide(fragmentStack.get(fragmentStack.size() - 1)).commit();
            }
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
            if (fragmentStack.size() > 1) {
                getSupportFragmentManager().beginTransaction().hide(fragmentStack.get(fragmentStack.size() - 1)).commit();
            }
            fragmentStack.add(fragment);
        }
        if (fragment instanceof WxCleanTabFragment  ||
                fragment instanceof DeepCleanFragment||
                fragment instanceof WxPicListFragment
        ) {
            DeviceUtils2.setStatuBarState(this, true, R.color.mainmanager_transparanet_0);
        } else {
            DeviceUtils2.setStatuBarState(this, false, R.color.mainmanager_transparanet_0);
        }
    }

    /**
     * Sets every file in the category to isChecked. The selection is adjusted only by the number
     * and size of files whose state actually changed, and only for files under date headers. Any
     * entry that is not a header must be a WxManagerDayGroup, and its files are switched without
     * touching the counters. Example: three files of sizes 10, 20 and 30 with the first already
     * checked; selecting all adds 2 to the count and 50 to the size.
     */
    public void clickItemCheckBox(boolean isChecked, MediaCategory mediaCategory) {
        long l = 0;
        int k = 0;
        for (int i = 0; i < mediaCategory.getList().size(); i++) {
            if (mediaCategory.getList().get(i) instanceof WxGarbageDayEntity) {
                WxGarbageDayEntity dateGroup = (WxGarbageDayEntity) mediaCategory.getList().get(i);

                for (WxManagerDayGroup dayGroup : dateGroup.getSubItems()) {
                    for (WxManagerFileItem wxfileItem : dayGroup.getFourItem()) {
                        if (wxfileItem.isChecked() != isChecked) {
                            if (isChecked) {
                                k++;
                                l += wxfileItem.getFileSize();
                            } else {
                                k--;
                                l -= wxfileItem.getFileSize();
                            }
                        }
                        wxfileItem.setChecked(isChecked);
                    }
                }
                dateGroup.setChecked(isChecked);
            } else {
                for (WxManagerFileItem wxfileItem : ((WxManagerDayGroup) mediaCategory.getList().get(i)).getFourItem()) {
                    wxfileItem.setChecked(isChecked);
                }
            }
        }
        mediaCategory.setSelectSize(mediaCategory.getSelectSize() + l);
        mediaCategory.setSelectNum(mediaCategory.getSelectNum() + k);
    }

    /**
     * Pops the given fragment and shows the new top; with one fragment or fewer, the activity
     * finishes instead. A DeepCleanFragment on top gets reFreshMineFragment, and the home fragment
     * gets showItemText and the false status bar state. Tab and picture list fragments get the
     * true state.
     */
    public void closeFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        if (fragmentStack.size() <= 1) {
            finish();
        } else {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            fragmentStack.remove(fragment);
            Fragment fragment1 = fragmentStack.get(fragmentStack.size() - 1);
            getSupportFragmentManager().beginTransaction().show(fragment1).commit();
            if (fragment1 instanceof WxCleanTabFragment  ||
                    fragment1 instanceof WxPicListFragment ) {
                DeviceUtils2.setStatuBarState(this, true, R.color.mainmanager_transparanet_0);
            } else if (fragment1 instanceof DeepCleanFragment) {
                ((DeepCleanFragment) fragment1).reFreshMineFragment();
            } else if (fragment1 instanceof WxHomeCleanFragment) {
                ((WxHomeCleanFragment) fragment1).showItemText();
                DeviceUtils2.setStatuBarState(this, false, R.color.mainmanager_transparanet_0);
            }
        }
    }

    // 删除选中的文件
    public void onekeyCleanDelete() {
        // Removes checked entries from the garbage, friend cache, face cache and head image lists
        // on the calling thread, which fills deletedFiles. Those files are then deleted on a
        // TaskExecutor task through WechatCleaner.deleteFileWithTemp with SpKeys.pendingFlagB, and
        // deletedFiles is cleared afterwards. Checked files in the other categories are not
        // touched here.
        removeCheckedGroups(garbageList);
        removeCheckedGroups(friendCacheList);
        removeCheckedGroups(faceCacheList);
        removeCheckedGroups(headImageList);
        TaskExecutor.executeNormalTask("-WxManagerClearNewActivity5-onekeyCleanDelete-212--", new Runnable() {
            @Override
            public void run() {
                if (deletedFiles.size() > 0) {
                    for (int i = 0; i < deletedFiles.size(); i++) {
                        if (deletedFiles.get(i) != null) {
                            WechatCleaner.deleteFileWithTemp(deletedFiles.get(i), SpKeys.pendingFlagB);
                        }
                    }
                }
                deletedFiles.clear();
            }
        });
    }

    /**
     * Flushes the temp buffer into the main list only when the category is finished. For a
     * category still being scanned, the buffer is left for addFileItem or scanListOfType.
     */
    public void replayOneList(MediaCategory mediaCategory) {
        if (mediaCategory.isFinished()) {
            for (int j = 0; j < mediaCategory.getTempList().size(); j++) {
                WechatCleaner.insertFileToList(mediaCategory.getList(), mediaCategory.getTempList().get(j));
            }
            mediaCategory.getTempList().clear();
        }
    }

    /**
     * Maps a type code to its category. TYPE_GARBAGE and unknown codes give null, so callers must
     * handle a missing list. Example: 11 returns videoFileList and 7 returns emojiList.
     */
    public MediaCategory getChirdFragmentList(int path) {
        MediaCategory list = null;
        switch (path) {
            case TYPE_MINE_VIDEO:
                list = mineList;
                break;
            case TYPE_VIDEO:
                list = videoList;
                break;
            case TYPE_THUMB:
                list = thumbList;
                break;
            case TYPE_FACE_CACHE:
                list = faceCacheList;
                break;
            case TYPE_FRIEND_CACHE:
                list = friendCacheList;
                break;
            case TYPE_MISC:
                list = miscList;
                break;
            case TYPE_OTHER_CACHE:
                list = cacheFileList;
                break;
            case TYPE_HEAD_IMAGE:
                list = headImageList;
                break;
            case TYPE_OTHER:
                list = videoFileList;
                break;
            case TYPE_EMOJI:
                list = emojiList;
                break;
            default:
                break;
        }
        return list;
    }

    /**
     * SelectedFragmentListener callback. The selected fragment is ignored, and back presses go
     * through onKeyDown and goBack instead.
     */
    @Override
    public void setSelectedFragment(BackHandledFragment selectedFragment) {
    }
}
