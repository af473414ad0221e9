/*
 * Shows a storage overview: a grid of file categories with their scanned sizes, and a footer with
 * a used-space ring and shortcuts to file tools. loadData clears every category, fills the ring
 * from external or internal storage figures, then schedules one background task per category. Each
 * task sums sizes into this fragment's fields, stores the total and a snapshot in its ScanItem and
 * PreferenceStore, and posts its own message to MessageHandler. Once every category reports
 * finished, the handler posts a refresh that sets the notice marks and redraws the grid. initView
 * must run before loadData, because the scans use the handler, views and ScanItem objects it
 * builds without null checks.
 */
package app.elvifen;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.appmanager.AppGarbageItem;
import com.health.aimanager.manager.appmanager.AppManagerActivity;
import com.health.aimanager.manager.filemanager.FileManagerActivity;
import com.health.aimanager.manager.filemanager.ElviFenManagerActivity;
import com.health.aimanager.manager.filemanager.DocumentManagerActivity;
import com.health.aimanager.manager.filemanager.MusicCleanActivity;
import com.health.aimanager.manager.filemanager.FileManagerUninstallRootPathActivity;
import com.health.aimanager.manager.filemanager.ixlatra.RecentFileActivity;
import com.health.aimanager.manager.filemanager.filesearcher.FileSearchActivity;
import com.health.aimanager.manager.filemanager.other.PhotoCleanActivity;
import com.health.aimanager.manager.mainmanager.adapter.BigGarbageTopAdapter;
import com.health.aimanager.manager.mainmanager.fragment.MainManagerBaseFragment;
import com.health.aimanager.manager.mainmanager.view.RoundProgressView;
import com.health.aimanager.manager.qqmanager.QqClearActivity;
import com.health.aimanager.manager.target26.PermissionHelper2;
import com.health.aimanager.manager.videomanager.VideoScanner;
import com.health.aimanager.manager.videomanager.CleanVideoActivity;
import com.health.aimanager.manager.wxmanager.AppCacheInfo;
import com.health.aimanager.manager.wxmanager.WxClearActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.regex.Pattern;

import app.clean.ui2.ApkInfo;
import app.cleaner.wechat.FileEntry;
import app.scan.model.ScanItem;
import app.stat.AnalyticsTracker;
import app.util2.AppCacheHelper;
import app.util2.DeviceUtils2;
import app.util2.PreferenceStore;
import app.util2.TaskExecutor;
import permission.PrivacyHelper;

/**
 * Hosts the category grid and is also the click listener that initView registers on the search bar
 * and the footer rows.
 */
public class ElviFenFragment extends MainManagerBaseFragment implements View.OnClickListener {
    /**
     * Message codes. The first eight, one per category task, all lead to the same all-finished
     * check in handleWhat. refreshMsg recomputes the notice marks and reloadMsg starts a new scan
     * round. The values must stay distinct because handleWhat switches on them.
     */
    private final int packageMsg = 5;
    private final int appMsg = 4;
    private final int musicMsg = 3;
    private final int photoMsg = 2;
    private final int videoMsg = 1;
    private final int fileMsg = 6;
    private final int wxMsg = 7;
    private final int qqMsg = 8;
    private final int refreshMsg = 99;
    private final int reloadMsg = 100;
    /**
     * Static storage figures written by loadData and read by markNoticeCategories for its
     * thresholds. Being static, the last loaded values are shared by every instance of this
     * fragment.
     */
    public static long totalMemory = 1;
    public static long availableMemory = 0;
    /**
     * One ScanItem per grid tile, built in initView and filled by the matching scan task.
     * appCategory stays null when the uninstall switch was off while the view was built.
     */
    private ScanItem photoCategory , videoCategory, musicCategory , fileCategory , wxCategory, qqCategory , appCategory , packageCategory;
    /**
     * Backing list of the grid adapter, in tile order; the positions given to item clicks index
     * into it.
     */
    private ArrayList<ScanItem> categories;
    private TextView memoryPercentText;
    private TextView memoryUsageText;
    private RoundProgressView memoryProgress;
    private RelativeLayout allFilesLayout;
    private RelativeLayout recentFilesLayout;
    private LinearLayout searchLayout;
    private RelativeLayout uninstallRemainLayout;
    private RelativeLayout uninstallElviFenLayout;
    private MessageHandler handler;
    /**
     * Per-category running totals. Each task resets or reassigns its total, then adds to it on a
     * background thread.
     */
    private long pkgSize = 0,appSize = 0 , musicSize = 0;
    private long videoSize = 0 , photoSize = 0;
    private BigGarbageTopAdapter adapter;
    private long documentSize = 0;
    /**
     * Sub-totals that scanFilesRecursive fills for the wx paths, one per type code. scanWechat
     * sums all six into the tile total, and a tile click reads them on the main thread to choose
     * the opening page.
     */
    private long wxVideoSize = 0 , wxImageSize = 0 , wxWeixinSize = 0 ,wxVoiceSize=0, wxEmojiSize=0, wxDownloadSize=0;
    /**
     * The same for the qq paths: getQqDeepSize sums these seven sub-totals, and the qq click
     * groups them into the five sizeString fields.
     */
    private long qqShortVideoSize = 0 ,qqDiskCacheSize=0, qqImageSize=0 ,qqFavoriteSize=0,qqEmoticonSize=0,qqPttSize=0,qqFileRecvSize=0;
    private boolean scanInProgress = false;
    private boolean contentReady;
    private PermissionHelper2 permissionHelper;

    /**
     * Asks for a reload only while the fragment is visible to the user. The reload still waits for
     * needsReload in handleWhat, so repeated calls during a running scan start nothing new.
     */
    @Override
    public void lazyLoad() {
        if (userVisible) {
            MessageHandler messageHandler = this.handler;
            messageHandler.sendEmptyMessage(reloadMsg);
        }
    }

    /**
     * Holds the fragment through a WeakReference, so queued messages do not keep a destroyed
     * fragment alive, and messages that arrive after it is collected are dropped. It is built with
     * the no-argument Handler constructor, so messages run on the looper of the thread that calls
     * initView.
     */
    private static class MessageHandler extends Handler {
        private WeakReference<ElviFenFragment> activityRef;
        public MessageHandler(ElviFenFragment activity) {
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null || activityRef.get() == null) return;
            activityRef.get().handleWhat(msg);
        }
    }

    /**
     * Adds the SIZE column of every row to documentSize. The cursor is closed here only when it
     * has at least one row; a null SIZE counts as 0, a value that is not a number throws out of
     * parseLong and ends the sum there.
     */
    public void sumSizeFromCursor(Cursor cursor) {
        if (cursor != null && cursor.moveToFirst()) {
            int sizeIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);
            do {
                String size = cursor.isNull(sizeIndex) ? "0" : cursor.getString(sizeIndex);
                documentSize += Long.parseLong(size);
            } while (cursor.moveToNext());
            cursor.close();
        }
    }

    /**
     * Runs on the handler's thread, not on the scan threads. Every category message triggers the
     * same pass over the list, and refreshMsg is posted only once every finished flag is set. If
     * several tasks finish before their messages are handled, more than one refresh can be posted,
     * which only repeats the marking. Whatever the code, each message ends with a redraw.
     */
    private void handleWhat(final Message msg) {
        switch (msg.what) {
            case photoMsg:
            case videoMsg:
            case packageMsg:
            case musicMsg:
            case fileMsg:
            case wxMsg:
            case qqMsg:
            case appMsg:
                boolean aFinishScanStatus = true;
                for (ScanItem aCategory : categories) {
                    if (aCategory.isScanFinish() == false) {
                        aFinishScanStatus = false;
                        break;
                    }
                }
                if (aFinishScanStatus)
                    handler.sendEmptyMessage(refreshMsg);
                break;
            case refreshMsg:
                // Lets the next reloadMsg start a scan; while a round is incomplete, reload
                // requests are ignored.
                needsReload = true;
                // markNoticeCategories sets notice 1 and markLargestCategory then sets notice 2.
                // When both pick the same tile, the growth mark 2 is written last and wins.
                markNoticeCategories();
                markLargestCategory();
                adapter.notifyDataSetChanged();
                break;
            case reloadMsg:
                // getActivity() is checked because loadData reaches the content resolver through
                // the activity. needsReload is cleared before loading, so a second reload already
                // queued does nothing.
                if (getActivity() != null && needsReload) {
                    needsReload = false;
                    loadData();
                }
                break;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sums document sizes into documentSize on a background task. It counts rows of the shared
     * files table whose MIME type matches one of seven extensions, plus .ppt and .pptx files found
     * under two fixed folders.
     */
    private void scanDocuments() {
        TaskExecutor.executeNormalTask(new TimerTask() {
            @Override
            public void run() {
                try {
                    // documentSize is reset before the early return. When the fragment is
                    // detached, the task ends without marking fileCategory finished or sending
                    // fileMsg.
                    documentSize = 0;
                    if (getActivity() == null || getActivity().getContentResolver() == null) return;
                    ContentResolver resolver = getActivity().getContentResolver();
                    String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.MIME_TYPE, MediaStore.Files.FileColumns.TITLE, MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.DATE_MODIFIED};
                    Uri contentUri = MediaStore.Files.getContentUri("external");
                    // Seven placeholders joined by OR, matched in order by the seven
                    // selectionArgs; the two arrays must keep the same length.
                    String selection = MediaStore.Files.FileColumns.MIME_TYPE + " = ? OR "
                            + MediaStore.Files.FileColumns.MIME_TYPE + " = ? OR "
                            + MediaStore.Files.FileColumns.MIME_TYPE + " = ? OR "
                            + MediaStore.Files.FileColumns.MIME_TYPE + " = ? OR "
                            + MediaStore.Files.FileColumns.MIME_TYPE + " = ? OR "
                            + MediaStore.Files.FileColumns.MIME_TYPE + " = ? OR "
                            + MediaStore.Files.FileColumns.MIME_TYPE + " = ?";
                    // The MIME types come from the platform MimeTypeMap lookup for each extension,
                    // not from fixed strings.
                    String[] selectionArgs = {MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf".toLowerCase()), MimeTypeMap.getSingleton().getMimeTypeFromExtension("text".toLowerCase()), MimeTypeMap.getSingleton().getMimeTypeFromExtension("txt".toLowerCase()), MimeTypeMap.getSingleton().getMimeTypeFromExtension("doc".toLowerCase()), MimeTypeMap.getSingleton().getMimeTypeFromExtension("docx".toLowerCase()), MimeTypeMap.getSingleton().getMimeTypeFromExtension("xls".toLowerCase()), MimeTypeMap.getSingleton().getMimeTypeFromExtension("xlsx".toLowerCase())};
                    // A failing query is swallowed, so the presentation-file walk and the finish
                    // step still run.
                    try {
                        Cursor cursor = resolver.query(contentUri, projection, selection, selectionArgs, null);
                        sumSizeFromCursor(cursor);
                    } catch (Exception ignored) {

                    }

                    // These two folders are walked only for presentation files; other file types
                    // found there are not counted.
                    String wxPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Tencent/MicroMsg/Download";
                    String qqPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Tencent/QQfile_recv";
                    // Adds to the documentSize left by the MediaStore sum, so these calls come
                    // after the query.
                    getSomePathPPT(wxPath);
                    getSomePathPPT(qqPath);
                    // The flag is set before fileMsg is sent, because handleWhat reads
                    // isScanFinish when the message arrives.
                    fileCategory.setScanFinish(true);
                    fileCategory.setTotalSize(documentSize);
                    // As in the other categories, a snapshot of -1 means none has been stored yet,
                    // and the snapshot is lowered whenever the total shrinks.
                    if (fileCategory.getLastSize() == -1 || fileCategory.getTotalSize() < fileCategory.getLastSize()) {
                        fileCategory.setLastSize(fileCategory.getTotalSize());
                        PreferenceStore.getInstance().putLong("clean_biggarbage_file_last_shot_size", fileCategory.getTotalSize());
                    }
                    handler.sendEmptyMessage(fileMsg);
                } catch (Exception e) {
                }
            }
        });
    }

    // Flags the category that grew the most (at least 50 MB) since the last snapshot with notice 2.
    private void markLargestCategory() {
        if (categories != null) {
            long maxSize = 0;
            String maxTag = "";
            for (ScanItem item : categories) {
                // Old growth marks are cleared first, so after each call only items with the
                // winning tag carry notice 2.
                if (item.getNotice() == 2) {
                    item.setNotice(0);
                }
                // Growth is the total minus the snapshot. Each scan task lowers the snapshot when
                // the total shrinks, so after a scan the difference is zero or more. A tie keeps
                // the earlier tile because the test is strictly greater.
                if (item.getTotalSize() - item.getLastSize() > maxSize) {
                    maxSize = item.getTotalSize() - item.getLastSize();
                    maxTag = item.getTag();
                }
            }
            // Shifting right by 20 gives whole mebibytes, so the mark needs growth of at least 50
            // MiB. For example, 62,914,560 bytes shifts to 60 and qualifies, while 52,000,000
            // bytes shifts to 49 and does not. An empty maxTag means no tile grew at all.
            if ((maxSize >> 20) >= 50 && !TextUtils.isEmpty(maxTag)) {
                for (ScanItem item : categories) {
                    if (maxTag.equals(item.getTag()))
                        item.setNotice(2);
                }
            }
        }
    }

    @Override
    public int getContentViewId() {
        contentReady = true;
        return R.layout.mainmanager_fragment_big_picture_main;

    }


    @Override
    public void initData() {

    }
    /**
     * Starts one scan round. It clears finished flags and notice marks so the grid shows tiles in
     * progress, refreshes the storage ring, then schedules the category tasks. It writes to views
     * and category objects without null checks, so initView must have run.
     */
    private void loadData() {
        loading = false;
        if (categories != null) {
            for (ScanItem category : categories) {
                category.setScanFinish(false);
                category.setNotice(0);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        // External figures are used whenever external storage is available, otherwise internal
        // ones, so the text and the ring describe a single volume.
        if (DeviceUtils2.externalMemoryAvailable()) {
            totalMemory = DeviceUtils2.getTotalExternalMemorySize();
            availableMemory = DeviceUtils2.getAvailableExternalMemorySize();
        } else {
            totalMemory = DeviceUtils2.getTotalInternalMemorySize();
            availableMemory = DeviceUtils2.getAvailableInternalMemorySize();
        }
        long usedMemory = totalMemory - availableMemory;
        memoryUsageText.setText("已用" + DeviceUtils2.formetFileSize(usedMemory, false) + ", "
                + "剩余" + DeviceUtils2.formetFileSize(availableMemory, false));
        // Integer percentage with the multiplication done first: 40 GB used of 64 GB gives 4000 /
        // 64 = 62. That is above 60, so the second color set applies; up to 60 the first set is
        // used. A totalMemory of 0 from the device helper would make this long division throw
        // ArithmeticException.
        int progress = (int)(usedMemory * 100 / totalMemory);
        memoryProgress.setProgerss(progress);
        if (progress <= 60) {
            memoryPercentText.setTextColor(0xff32bd7b);
            memoryProgress.setBgColor(0xffc1ebd7);
            memoryProgress.setPerColor(0xff32bd7b);
        } else {
            memoryPercentText.setTextColor(0xffff9900);
            memoryProgress.setBgColor(0xffffe0b2);
            memoryProgress.setPerColor(0xffff9900);
        }
        memoryPercentText.setText(progress + "%");

        // Each call below only schedules work, except scanUninstallApps without agreement, which
        // finishes at once. Their messages can arrive in any order.
        updatePhotoCategory();
        scanVideos();
        scanMusic();
        scanDocuments();
        scanWechat();
        getQqDeepSize();
        scanUninstallApps();
        scanUnusedPackages();
    }

    /**
     * Background task for the photo tile. queryPhotoSize adds into photoSize, then the total, the
     * snapshot and photoMsg follow the same pattern as the other tiles.
     */
    private void updatePhotoCategory() {
        TaskExecutor.executeNormalTask(new Runnable() {
            public void run() {
                photoSize = 0;
                queryPhotoSize();
                photoCategory.setScanFinish(true);
                photoCategory.setTotalSize(photoSize);
                // Growth leaves the stored snapshot in place, which lets markLargestCategory
                // measure how far the total has risen since it was taken.
                if (photoCategory.getLastSize() == -1 || photoCategory.getTotalSize() < photoCategory.getLastSize()) {
                    photoCategory.setLastSize(photoCategory.getTotalSize());
                    PreferenceStore.getInstance().putLong("clean_biggarbage_photo_last_shot_size", photoCategory.getTotalSize());
                }
                handler.sendEmptyMessage(photoMsg);
            }
        });
    }

    // Flags the biggest non-app category with notice 1; falls back to apps when nothing else is large.
    private void markNoticeCategories() {
        if (categories != null) {
            long maxSize = 0;
            String maxTag = "";
            for (ScanItem item : categories) {
                // The old notice 1 is cleared first, so a tile loses the mark once it is no longer
                // the largest.
                if (item.getNotice() == 1) {
                    item.setNotice(0);
                }
                // The app tile is kept out of this size race and is considered only in the
                // fallback below.
                if ("app".equals(item.getTag()))
                    continue;
                if (item.getTotalSize() > maxSize) {
                    maxSize = item.getTotalSize();
                    maxTag = item.getTag();
                }
            }
            // The winner must exceed one twentieth of total storage. With 64 GiB that is 3.2 GiB,
            // so a largest tile of 2 GiB is not marked. In that case the app tile gets the mark
            // only if it holds at least a third, about 21.3 GiB, and otherwise no tile is marked.
            if (maxSize <= totalMemory / 20) {
                if (appCategory != null && appCategory.getTotalSize() >= totalMemory / 3)
                    maxTag = "app";
                else
                    maxTag = "";
            }
            if (!TextUtils.isEmpty(maxTag)) {
                for (ScanItem item : categories) {
                    if (maxTag.equals(item.getTag()))
                        item.setNotice(1);
                }
            }
        }
    }


    /**
     * Sizes installed user apps plus their cache garbage for the app tile. Without user agreement
     * it skips the scan but still finishes the tile and sends appMsg, because handleWhat waits for
     * every tile's flag.
     */
    private void scanUninstallApps() {
        if (!PrivacyHelper.isAuthUserAgreement()) {
            if (appCategory != null) {
                appCategory.setScanFinish(true);
            }
            handler.sendEmptyMessage(appMsg);
            return;
        }
        // The switch is read again here. The task runs only if the switch is on and appCategory
        // exists, and initView built appCategory only when the same switch was on.
        boolean aUninstall = PreferenceStore.getInstance().getBoolean("clean_main_appmanager_mainmanager_app_uninstall_0_1", true);
        if (aUninstall && appCategory != null) {

            TaskExecutor.executeNormalTask("-FileManagerBigPictureFragmentMainManager-getUninstallAppListSize-794--", new Runnable() {
                @Override
                public void run() {
                    // getUserApp also returns 0 without agreement, a second guard behind the check
                    // above.
                    appSize = getUserApp();
                    appCategory.setScanFinish(true);
                    appCategory.setTotalSize(appSize);
                    if (appCategory.getLastSize() == -1 || appCategory.getTotalSize() < appCategory.getLastSize()) {
                        appCategory.setLastSize(appCategory.getTotalSize());
                        PreferenceStore.getInstance().putLong("clean_biggarbage_app_last_shot_size", appCategory.getTotalSize());
                    }
                    handler.sendEmptyMessage(appMsg);
                }

            });
        } else {
            // When the uninstall switch is off, or was off when the view was built, the category,
            // if it exists, is still marked finished and the message sent so the all-finished
            // check can pass.
            if (appCategory != null) {
                appCategory.setScanFinish(true);
            }
            handler.sendEmptyMessage(appMsg);
        }
    }

    /**
     * Sums the entries returned by AppCacheHelper.QueryAPkFile into pkgSize for the pkg tile,
     * skipping null entries. pkgSize is reset only after the query returns, so if the query
     * throws, the tile is given the previous round's value.
     */
    private void scanUnusedPackages() {
        TaskExecutor.executeNormalTask(
                "-FileManagerBigPictureFragmentMainManager-getUnusedPkgListSize-758--",
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            List<AppGarbageItem> aWxAppCacheEntry = new AppCacheHelper(Apoo00on.getInstance()).QueryAPkFile(3);
                            pkgSize = 0;
                            if (aWxAppCacheEntry != null) {
                                for (AppGarbageItem entity : aWxAppCacheEntry) {
                                    if (entity != null)
                                        pkgSize += entity.getTotalSize();
                                }

                                aWxAppCacheEntry.clear();
                            }

                        } catch (Exception e) {
                        }
                        // The tile is finished even after a failure, so it never holds back the
                        // all-finished check in handleWhat.
                        packageCategory.setScanFinish(true);
                        packageCategory.setTotalSize(pkgSize);
                        if (packageCategory.getLastSize() == -1 || packageCategory.getTotalSize() < packageCategory.getLastSize()) {
                            packageCategory.setLastSize(packageCategory.getTotalSize());
                            PreferenceStore.getInstance().putLong("clean_biggarbage_pkg_last_shot_size", packageCategory.getTotalSize());
                        }
                        handler.sendEmptyMessage(packageMsg);
                    }
                });
    }

    /**
     * Background task for the qq tile. It builds a list of typed paths under external storage,
     * expands the placeholder paths once per numeric account folder, walks each with
     * scanFilesRecursive using source type 8, and sums the seven sub-totals. If neither root
     * folder exists, nothing is walked and the tile finishes with 0.
     */
    public void getQqDeepSize() {
        TaskExecutor.executeNormalTask("-FileManagerBigPictureFragmentMainManager-getQqDeepSize-935--", new Runnable() {
            @Override
            public void run() {
                qqShortVideoSize = 0;
                qqDiskCacheSize = 0;
                qqImageSize = 0;
                qqFavoriteSize = 0;
                qqEmoticonSize = 0;
                qqPttSize = 0;
                qqFileRecvSize = 0;
                String storagePath = Environment.getExternalStorageDirectory() + "/Tencent/MobileQQ";
                File storage = new File(storagePath);
                storagePath = Environment.getExternalStorageDirectory() + "/Android/data/com.tencent.mobileqq/Tencent/MobileQQ";
                File newStorage = new File(storagePath);
                // Either root folder is enough to start the walk. The account folders, however,
                // are listed from the first root only. When only the second root exists, the
                // placeholder entries are dropped without copies.
                if (storage.exists() || newStorage.exists()) {
                    List<FileEntry> fileEntries = new ArrayList<>();
                    // Each FileEntry pairs a type code, which chooses the sub-total in
                    // scanFilesRecursive, with a path relative to external storage. Several paths
                    // share a code, so their files add to one sub-total.
                    fileEntries.add(new FileEntry(107, "/Tencent/MobileQQ/shortvideo"));
                    fileEntries.add(new FileEntry(107, "/Android/data/com.tencent.mobileqq/Tencent/MobileQQ/shortvideo"));
                    fileEntries.add(new FileEntry(107, "/Android/data/com.tencent.mobileqq/cache/superplayer/ssssss"));
                    fileEntries.add(new FileEntry(105, "/Tencent/MobileQQ/diskcache"));
                    fileEntries.add(new FileEntry(106, "/Tencent/QQ_Images"));
                    fileEntries.add(new FileEntry(109, "/Tencent/QQ_Favorite"));
                    fileEntries.add(new FileEntry(110, "/Tencent/MobileQQ/.emotionsm"));
                    fileEntries.add(new FileEntry(111, "/Tencent/MobileQQ/ssssss/ptt"));
                    fileEntries.add(new FileEntry(108, "/Tencent/QQfile_recv"));
                    fileEntries.add(new FileEntry(108, "/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv"));
                    List<String> subDirNames = new ArrayList<>();
                    // Matches names made only of digits. With the length test, this keeps names of
                    // 5 to 16 digits, such as a 9-digit one, and rejects shorter names or names
                    // containing letters.
                    Pattern pattern = Pattern.compile("[0-9]*");
                    File fileList[] = storage.listFiles();
                    if (fileList != null) {
                        for (int i = 0; i < fileList.length; i++) {

                            if (!TextUtils.isEmpty(fileList[i].getName()) &&
                                    (fileList[i].getName().length() >= 5 && fileList[i].getName().length() <= 16) &&
                                    pattern.matcher(fileList[i].getName()).matches()) {
                                subDirNames.add(fileList[i].getName());
                            }
                        }
                    }

                    // Expands the placeholder entries in place. Copies with the marker replaced by
                    // each account folder are appended at the end, the template is removed, and j
                    // steps back so the element shifted into its slot is not skipped. With two
                    // account folders, one template becomes two entries; with none, it just
                    // disappears. The copies hold digit-only names, so they cannot contain the
                    // marker again.
                    for (int j = 0; j < fileEntries.size(); j++) {
                        if (fileEntries.get(j).getFilePath().contains("ssssss")) {
                            if (subDirNames.size() > 0) {
                                for (String subDir : subDirNames) {
                                    String filePath = fileEntries.get(j).getFilePath().replace("ssssss", subDir);
                                    fileEntries.add(new FileEntry(fileEntries.get(j).getType(), filePath));
                                }
                            }
                            fileEntries.remove(j);
                            j--;
                        }
                    }

                    for (int i = 0; i < fileEntries.size(); i++) {
                        // Source type 8 sends every file to the qq branch of scanFilesRecursive. A
                        // path that does not exist gives a null listing and adds nothing.
                        scanFilesRecursive(new File(Environment.getExternalStorageDirectory() + fileEntries.get(i).getFilePath()), 8, fileEntries.get(i));
                    }
                }
                // The sub-totals are read only after every walk has returned, on this same
                // background thread.
                qqCategory.setScanFinish(true);
                qqCategory.setTotalSize(qqShortVideoSize + qqDiskCacheSize + qqImageSize + qqFavoriteSize + qqEmoticonSize + qqPttSize + qqFileRecvSize);
                if (qqCategory.getLastSize() == -1 || qqCategory.getTotalSize() < qqCategory.getLastSize()) {
                    qqCategory.setLastSize(qqCategory.getTotalSize());
                    PreferenceStore.getInstance().putLong("clean_biggarbage_qq_last_shot_size", qqCategory.getTotalSize());
                }
                handler.sendEmptyMessage(qqMsg);
            }
        });

    }

    /*
     *   [子线程]遍历递归sdcard上的文件夹扫描腾讯QQ垃圾文件或微信垃圾
     */
    public void scanFilesRecursive(File parentFile, int anEfromType, FileEntry fileEntry) {
        // Returns at once when the fragment is detached. The check repeats for each file, so a
        // long walk stops soon after the screen goes away, and the sub-totals keep what was added
        // up to then.
        if (getActivity() == null)
            return;
        if (parentFile == null)
            return;
        // The thumbnail folder under the short-video path is skipped entirely, including its
        // subfolders.
        if (parentFile.getAbsolutePath().contains("/MobileQQ/shortvideo/thumbs"))
            return;
        File fileList[] = parentFile.listFiles();
        if (fileList == null)
            return;
        for (int i = 0; i < fileList.length; i++) {
            if (getActivity() == null)
                return;
            if (fileList[i] != null) {
                // The recursion has no depth limit and follows every subdirectory that listFiles
                // returns.
                if (fileList[i].isDirectory()) {
                    scanFilesRecursive(fileList[i], anEfromType, fileEntry);
                } else {
                    String currentFileName = fileList[i].getName();
                    if (".nomedia".equals(currentFileName)) {
                        continue;
                    }
                    //小于5字节的文件不计入
                    if (fileList[i].length() < 5)
                        continue;

                    // scanWechat passes 7 and getQqDeepSize passes 8; any value other than 7 takes
                    // the qq branch. Type codes missing from the chosen switch add nothing.
                    if (anEfromType == 7) {
                        switch (fileEntry.getType()) {
                            case 2://微信表情缓存
                                // An emoji file counts when its name ends with _cover, or when a
                                // sibling with _cover appended exists. For example, x and x_cover
                                // side by side both count, while a lone y does not.
                                if (fileList[i].getAbsolutePath().endsWith("_cover")) {
                                    wxEmojiSize += fileList[i].length();
                                } else {
                                    File coverFile = new File(fileList[i].getAbsolutePath() + "_cover");
                                    if (coverFile.exists()) {
                                        wxEmojiSize += fileList[i].length();
                                    }
                                }
                                break;
                            case 5://微信图片缓存
                                wxImageSize += fileList[i].length();
                                break;
                            case 6: {//微信视频缓存
                                String videoName = fileList[i].getName();
                                // A name containing .jpg anywhere is skipped, and continue moves
                                // on to the next file rather than only leaving the switch.
                                if (videoName.contains(".jpg")) {
                                    continue;
                                }
                                wxVideoSize += fileList[i].length();
                                break;
                            }
                            case 8://微信语音缓存
                                wxVoiceSize += fileList[i].length();
                                break;
                            case 9://热聊缓存
                                wxWeixinSize += fileList[i].length();
                                break;
                            case 10://接受到的文件缓存
                                wxDownloadSize += fileList[i].length();
                                break;
                        }
                    } else {
                        switch (fileEntry.getType()) {
                            case 105://QQ系统缓存
                                qqDiskCacheSize += fileList[i].length();
                                break;
                            case 106://QQ图片缓存
                                qqImageSize += fileList[i].length();
                                break;
                            case 107://QQ短视频缓存
                                String name = fileList[i].getName();
                                //QQ短视频中的缩略图不计算进去
                                if (name.contains(".jpg")) {
                                    continue;
                                }
                                qqShortVideoSize += fileList[i].length();
                                break;
                            case 108://接受到的文件缓存
                                qqFileRecvSize += fileList[i].length();
                                break;
                            case 109://qq收藏
                                qqFavoriteSize += fileList[i].length();
                                break;
                            case 110://QQ表情
                                qqEmoticonSize += fileList[i].length();
                                break;
                            case 111://语音
                                qqPttSize += fileList[i].length();
                                break;
                        }
                    }

                }
            }
        }
    }

    /**
     * Names of 32-character entries found directly under the wx root, used by scanWechat to expand
     * placeholder paths. The field is reused and cleared at the start of each scan.
     */
    private List<String> md5Dirs;

    /**
     * Background task for the wx tile, built like getQqDeepSize: a typed path list, placeholder
     * expansion over the account folders, a recursive walk with source type 7, then the six
     * sub-totals summed. Nothing is walked unless the root folder exists, so the Android/data
     * entry is skipped too when the root is missing.
     */
    private void scanWechat() {
        TaskExecutor.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                wxVideoSize = 0;
                wxImageSize = 0;
                wxWeixinSize = 0;
                wxVoiceSize = 0;
                wxEmojiSize = 0;
                wxDownloadSize = 0;
                String storagePath = Environment.getExternalStorageDirectory() + "/Tencent/MicroMsg";
                File storage = new File(storagePath);

                if (storage.exists()) {
                    // Types 6 and 10 appear on more than one path, so their sub-totals combine
                    // several folders.
                    List<FileEntry> fileEntries = new ArrayList<>();
                    fileEntries.add(new FileEntry(6, "/Android/data/com.tencent.mm/files/VideoCache"));
                    fileEntries.add(new FileEntry(6, "/Tencent/MicroMsg/ssssss/video"));
                    fileEntries.add(new FileEntry(5, "/Tencent/MicroMsg/ssssss/image2"));
                    fileEntries.add(new FileEntry(9, "/Tencent/MicroMsg/WeiXin"));
                    fileEntries.add(new FileEntry(8, "/Tencent/MicroMsg/ssssss/voice2"));
                    fileEntries.add(new FileEntry(2, "/Tencent/MicroMsg/ssssss/emoji"));
                    fileEntries.add(new FileEntry(10, "/Tencent/MicroMsg/Download"));
                    fileEntries.add(new FileEntry(10, "/Tencent/MicroMsg/game"));
                    fileEntries.add(new FileEntry(10, "/Tencent/MicroMsg/music"));
                    if (md5Dirs == null)
                        md5Dirs = new ArrayList<String>();
                    else
                        md5Dirs.clear();
                    // listFiles() returns null if the folder cannot be read; then no account
                    // folders are found.
                    File fileList[] = storage.listFiles();
                    for (int i = 0; fileList != null && i < fileList.length; i++) {
                        // Only the name length is tested, so any entry, file or folder, with a
                        // 32-character name is taken as an account folder.
                        if (fileList[i].getName().length() == 32)
                            md5Dirs.add(fileList[i].getName());
                    }

                    // The same in-place expansion as in getQqDeepSize: copies are appended at the
                    // end, the template is removed, and the index steps back.
                    for (int i = 0; i < fileEntries.size(); i++) {
                        if (fileEntries.get(i).getFilePath().contains("ssssss")) {
                            if (md5Dirs != null && md5Dirs.size() > 0) {
                                for (String file : md5Dirs) {
                                    String filePath = fileEntries.get(i).getFilePath().replace("ssssss", file);
                                    fileEntries.add(new FileEntry(fileEntries.get(i).getType(), filePath));
                                }
                            }
                            fileEntries.remove(i);
                            i--;
                        }
                    }

                    for (int i = 0; i < fileEntries.size(); i++) {
                        scanFilesRecursive(new File(Environment.getExternalStorageDirectory() + fileEntries.get(i).getFilePath()), 7, fileEntries.get(i));
                    }
                }
                wxCategory.setScanFinish(true);
                wxCategory.setTotalSize(wxVideoSize + wxImageSize + wxWeixinSize + wxVoiceSize + wxEmojiSize + wxDownloadSize);
                if (wxCategory.getLastSize() == -1 || wxCategory.getTotalSize() < wxCategory.getLastSize()) {
                    wxCategory.setLastSize(wxCategory.getTotalSize());
                    PreferenceStore.getInstance().putLong("clean_biggarbage_wx_last_shot_size", wxCategory.getTotalSize());
                }
                handler.sendEmptyMessage(wxMsg);
            }
        });
    }

    /**
     * Background task for the music tile. It asks VideoScanner for a list through the activity's
     * content resolver and sums the sizes into musicSize. An exception, for example from a null
     * getActivity(), is printed, and the tile is still finished with whatever was summed.
     */
    private void scanMusic() {
        TaskExecutor.executeNormalTask(new Runnable() {
            public void run() {
                musicSize = 0;
                try {
                    ContentResolver contentResolver = getActivity().getContentResolver();
                    List<VideoScanner.MusicInfo> musicInfos = new VideoScanner().getMusicOrVideoList(true, true, 0, contentResolver);
                    // musicSize starts from the item count before the sizes are added, so 3 items
                    // of 1,000 bytes give 3,003.
                    musicSize = musicInfos.size();
                    for (int i = 0; i < musicInfos.size(); i++) {
                        if (musicInfos.get(i) != null) {
                            musicSize += musicInfos.get(i).getSize();
                        }
                    }
                    musicInfos.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                musicCategory.setScanFinish(true);
                musicCategory.setTotalSize(musicSize);
                if (musicCategory.getLastSize() == -1 || musicCategory.getTotalSize() < musicCategory.getLastSize()) {
                    musicCategory.setLastSize(musicCategory.getTotalSize());
                    PreferenceStore.getInstance().putLong("clean_biggarbage_music_last_shot_size", musicCategory.getTotalSize());
                }
                handler.sendEmptyMessage(musicMsg);
            }
        });
    }

    /**
     * The same as scanMusic except that the second argument to getMusicOrVideoList is false where
     * scanMusic passes true. The sum is built the same way, count first and then sizes.
     */
    private void scanVideos() {
        TaskExecutor.executeNormalTask(new Runnable() {
            public void run() {
                videoSize = 0;
                try {
                    ContentResolver contentResolver = getActivity().getContentResolver();
                    List<VideoScanner.MusicInfo> videoInfos = new VideoScanner().getMusicOrVideoList(true, false, 0, contentResolver);
                    videoSize = videoInfos.size();
                    for (int i = 0; i < videoInfos.size(); i++) {
                        if (videoInfos.get(i) != null) {
                            videoSize += videoInfos.get(i).getSize();
                        }
                    }
                    videoInfos.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                videoCategory.setScanFinish(true);
                videoCategory.setTotalSize(videoSize);
                if (videoCategory.getLastSize() == -1 || videoCategory.getTotalSize() < videoCategory.getLastSize()) {
                    videoCategory.setLastSize(videoCategory.getTotalSize());
                    PreferenceStore.getInstance().putLong("clean_biggarbage_video_last_shot_size", videoCategory.getTotalSize());
                }
                handler.sendEmptyMessage(videoMsg);
            }
        });
    }

    /**
     * Adds into photoSize the SIZE of each image row whose DATA path still exists as a file, so
     * rows whose file is gone count nothing. Rows come newest first by modification date, though
     * the order does not change the sum. A row that throws is skipped, and a failing query leaves
     * photoSize unchanged. It runs on the background thread of updatePhotoCategory.
     */
    void queryPhotoSize() {
        try {
            String[] projection = new String[]{
                    MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE};
            Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                    MediaStore.Images.Media.DATE_MODIFIED + " desc");
            if (cursor != null && cursor.moveToFirst()) {
                int columnData = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);//路径
                int columnSize = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);//大小

                do {
                    try {
                        String pathString = cursor.getString(columnData);
                        if (pathString != null) {
                            File file = new File(pathString);
                            if (file.exists()) {
                                photoSize += cursor.getLong(columnSize);
                            }
                        }
                    } catch (Exception e) {
                        continue;
                    }
                } while (cursor.moveToNext());
                cursor.close();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Walks the path recursively and adds to documentSize the length of each file ending in .ppt
     * or .pptx. The comparison is in lower case, so .PPT counts too. A missing or unreadable
     * folder gives no listing and adds nothing. scanDocuments calls it after resetting
     * documentSize.
     */
    public void getSomePathPPT(String path) {
        File file = new File(path);
        File[] files = null;
        if (file.exists()) {
            files = file.listFiles();
        }
        if (files != null && files.length > 0) {

            for (int i = 0; i < files.length; i++) {
                if (files[i] != null) {
                    if (files[i].isDirectory()) {
                        getSomePathPPT(files[i].getAbsolutePath());
                    } else {
                        if (files[i].getAbsolutePath().toLowerCase().endsWith(".ppt")||files[i].getAbsolutePath().toLowerCase().endsWith(".pptx") ) {
                            documentSize += files[i].length();
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the summed size of user apps plus the garbage size of each app's cache entry,
     * matched by package name. The cache size is stored into each ApkInfo through setDownCount and
     * then added next to getSize. Without user agreement it returns 0, and an exception returns
     * the sum gathered so far.
     */
    public long getUserApp() {
        if(!PrivacyHelper.isAuthUserAgreement()){
            return 0;
        }
        long userApp = 0;
        try {
            new DeviceUtils2();
            List<ApkInfo> applications = DeviceUtils2.getUserApp(getActivity());
            List<AppCacheInfo> lists = new AppCacheHelper(Apoo00on.getInstance()).getAppCache(-1);
            if (applications != null && lists != null && lists.size() > 0) {
                for (int i = 0; i < applications.size(); i++) {
                    // A linear search for each app: the first cache entry with the same package
                    // name wins and later duplicates are ignored. An app with no match keeps
                    // whatever getDownCount already held.
                    for (int j = 0; j < lists.size(); j++) {
                        if (applications.get(i).getPackName().equals(lists.get(j).getPackageName())) {
                            applications.get(i).setDownCount(lists.get(j).getGarbageSize());
                            break;
                        }
                    }
                }
            }
            if (applications != null) {
                for (int i = 0; i < applications.size(); i++) {
                    userApp += applications.get(i).getSize();
                    userApp += applications.get(i).getDownCount();
                }
            }
            applications.clear();
        } catch (Exception e) {
        }
        return userApp;
    }

    private boolean loading = false;
    /**
     * Gate for reloads. true lets the next reloadMsg start loadData; it is cleared when that
     * happens and set again when a round's refresh runs. It starts true so the first visible
     * reload scans.
     */
    private boolean needsReload = true;

    @Override
    public void initView() {
        // The handler is created first because the scan tasks, lazyLoad and onResume all post to
        // it.
        handler = new MessageHandler(this);
        permissionHelper = new PermissionHelper2(getActivity());
        // Of the four listener callbacks, only onDenied acts, by calling hasStoragePermission
        // again.
        permissionHelper.setPermissionListener(new PermissionHelper2.PermissionListener() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied() {
                permissionHelper.hasStoragePermission();
            }

            @Override
            public void goSetting() {
            }

            @Override
            public void onAuthAgreement() {
            }
        });


        searchLayout = (LinearLayout) obtainView(R.id.mainmanger_layoutid_fragment_big_search_0);
        RecyclerView gigData = (RecyclerView) obtainView(R.id.mainmanger_layoutid_fragment_big_gigarbage_0);
        // Item animations are off; the grid is redrawn with notifyDataSetChanged on every handled
        // message.
        gigData.setItemAnimator(null);
        searchLayout.setOnClickListener(this);

        // The footer is inflated without a parent and attached below the tiles by addFooterView.
        // The ring, the memory text and the shortcut rows all live in it.
        View footer = LayoutInflater.from(getActivity()).inflate(R.layout.mainmanager_biggarbage_bottom_0, null);

        allFilesLayout = (RelativeLayout) footer.findViewById(R.id.rl_mainmanager_all_file_0);
        memoryUsageText = (TextView) footer.findViewById(R.id.tv_use_memrsize);
        recentFilesLayout = (RelativeLayout) footer.findViewById(R.id.rl_mainmanager_recent_file_0s);
        memoryProgress = (RoundProgressView) footer.findViewById(R.id.mainmanger_layoutid_biggargage_rp_0);
        memoryPercentText = (TextView) footer.findViewById(R.id.mainmanger_layoutid_biggargage_rp_text_0);
        uninstallRemainLayout = (RelativeLayout) footer.findViewById(R.id.mainmanger_layoutid_biggargage_uninstall_remain_0);
        uninstallElviFenLayout = (RelativeLayout) footer.findViewById(R.id.mainmanger_layoutid_biggargage_uninstall_big_files_0);
        allFilesLayout.setOnClickListener(this);
        recentFilesLayout.setOnClickListener(this);
        uninstallRemainLayout.setOnClickListener(this);
        uninstallElviFenLayout.setOnClickListener(this);


        // The list is created only once, but initView appends the tiles each time it runs.
        if (categories == null) {
            categories = new ArrayList<>();
        }
        // Each tile reads its stored snapshot with -1 as the default, the value the scan tasks
        // treat as none stored.
        photoCategory = new ScanItem("photo", "相册", 0, false, 0, R.drawable.mainmanager_photo_0, PreferenceStore.getInstance().getLong("clean_biggarbage_photo_last_shot_size", -1));
        // The red point on the photo tile shows until the hoticon preference reads gone, and the
        // photo click writes that value.
        boolean isHot = PreferenceStore.getInstance().getString("hoticon", "").equals("gone") ? true : false;
        if (isHot) {
            photoCategory.setRed_point(false);
        } else {
            photoCategory.setRed_point(true);
        }
        categories.add(photoCategory);
        videoCategory = new ScanItem("video", "视频", 0, false, 0, R.drawable.mainmanager_filemanager_video_0, PreferenceStore.getInstance().getLong("clean_biggarbage_video_last_shot_size", -1));
        categories.add(videoCategory);
        musicCategory = new ScanItem("music", "音乐", 0, false, 0, R.drawable.mainmanager_music_clean_0, PreferenceStore.getInstance().getLong("clean_biggarbage_music_last_shot_size", -1));
        categories.add(musicCategory);
        fileCategory = new ScanItem("file", "文档", 0, false, 0, R.drawable.mainmanager_cleanfile_0, PreferenceStore.getInstance().getLong("clean_biggarbage_file_last_shot_size", -1));
        categories.add(fileCategory);
        wxCategory = new ScanItem("wx", "微信", 0, false, 0, R.drawable.mainmanager_big_garbage_wx_0, PreferenceStore.getInstance().getLong("clean_biggarbage_wx_last_shot_size", -1));
        categories.add(wxCategory);
        qqCategory = new ScanItem("qq", "QQ", 0, false, 0, R.drawable.mainmanager_big_garbage_qq_0, PreferenceStore.getInstance().getLong("clean_biggarbage_qq_last_shot_size", -1));
        categories.add(qqCategory);
        // The app tile is added only when the uninstall switch is on, so the list holds seven or
        // eight tiles, and later code checks appCategory for null.
        boolean aUninstall = PreferenceStore.getInstance().getBoolean("clean_main_appmanager_mainmanager_app_uninstall_0_1", true);
        if (aUninstall) {
            appCategory = new ScanItem("app", "应用", 0, false, 0, R.drawable.mainmanager_app_uninstall_0, PreferenceStore.getInstance().getLong("clean_biggarbage_app_last_shot_size", -1));
            categories.add(appCategory);
        }
        packageCategory = new ScanItem("pkg", "安装包", 0, false, 0, R.drawable.mainmanager_file_app_manager_0, PreferenceStore.getInstance().getLong("clean_biggarbage_pkg_last_shot_size", -1));
        categories.add(packageCategory);

        adapter = new BigGarbageTopAdapter(getActivity(), categories);
        // Four columns; the span lookup below gives the footer the full row width.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        gigData.setAdapter(adapter);
        adapter.addFooterView(footer);
        gigData.setLayoutManager(layoutManager);
        // The uninstall-remains row is shown only when this preference is true; otherwise it keeps
        // the visibility set in the layout.
        if(PreferenceStore.getInstance().getBoolean("clean_uninstall_garbage_key",false)){
            uninstallRemainLayout.setVisibility(View.VISIBLE);
        }
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);
                // the footer view takes the whole row
                if (type == 819) {
                    return 4;
                }
                return 1;
            }
        });
        adapter.notifyDataSetChanged();
        // A tile click opens the matching screen, then stores the current total as the snapshot
        // both in the item and in PreferenceStore. Growth for markLargestCategory is then measured
        // from this visit.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Returns early when there is no list or no item at the clicked position.
                if(categories == null || categories.get(position) == null){
                    return;


                }
                switch (categories.get(position).getTag()) {
                    case "photo":
                        Log.e("jms","photo 1");
                        PreferenceStore.getInstance().putString("hoticon","gone");
                        startActivity(new Intent(getActivity(), PhotoCleanActivity.class));
                        PreferenceStore.getInstance().putLong("isHomeTime", System.currentTimeMillis());
                        PreferenceStore.getInstance().putBoolean("isPressHomeKey", false);
                        categories.get(position).setRed_point(false);
                        categories.get(position).setLastSize(categories.get(position).getTotalSize());
                        PreferenceStore.getInstance().putLong("clean_biggarbage_photo_last_shot_size", categories.get(position).getTotalSize());
                        Log.e("jms","photo 2");
                        break;
                    case "video":
                        startActivity(new Intent(getActivity(), CleanVideoActivity.class));
                        categories.get(position).setLastSize(categories.get(position).getTotalSize());
                        PreferenceStore.getInstance().putLong("isHomeTime", System.currentTimeMillis());
                        PreferenceStore.getInstance().putBoolean("isPressHomeKey", false);
                        PreferenceStore.getInstance().putLong("clean_biggarbage_video_last_shot_size", categories.get(position).getTotalSize());
                        break;
                    case "music":
                        startActivity(new Intent(getActivity(), MusicCleanActivity.class));
                        categories.get(position).setLastSize(categories.get(position).getTotalSize());
                        PreferenceStore.getInstance().putLong("clean_biggarbage_music_last_shot_size", categories.get(position).getTotalSize());
                        break;
                    case "file":
                        Intent intent = new Intent(getActivity(), DocumentManagerActivity.class);
                        startActivity(intent);
                        categories.get(position).setLastSize(categories.get(position).getTotalSize());
                        PreferenceStore.getInstance().putLong("clean_biggarbage_file_last_shot_size", categories.get(position).getTotalSize());
                        break;
                    case "wx":
                        Intent intent1 = new Intent(getActivity(), WxClearActivity.class);
                        int type = 0;
                        // The opening page is the first non-empty kind in this order: images,
                        // videos, voice, then wxWeixinSize plus wxDownloadSize together. If all
                        // are empty it stays 0. For example, no images but 10 MB of video gives
                        // page 1.
                        if (wxImageSize > 0) {
                            type = 0;
                        } else if (wxVideoSize > 0) {
                            type = 1;
                        } else if (wxVoiceSize > 0) {
                            type = 2;
                        } else if ((wxWeixinSize + wxDownloadSize) > 0) {
                            type = 3;
                        }
                        intent1.putExtra("setPage", type);
                        // Five comma-separated byte counts in this order: video, images plus
                        // wxWeixinSize, voice, emoji, download.
                        intent1.putExtra("sizeString", wxVideoSize + ","
                                + (wxImageSize + wxWeixinSize) + ","
                                + wxVoiceSize + ","
                                + wxEmojiSize + ","
                                + wxDownloadSize);
                        intent1.putExtra("deepTitle", "微信文件");
                        intent1.putExtra("clean_comefrom", "bigGarbageFragment");
                        startActivity(intent1);
                        categories.get(position).setLastSize(categories.get(position).getTotalSize());
                        PreferenceStore.getInstance().putLong("clean_biggarbage_wx_last_shot_size", categories.get(position).getTotalSize());
                        break;
                    case "qq":
                        Intent intent2 = new Intent(getActivity(), QqClearActivity.class);
                        int superType = 0;
                        int subType = 0;
                        // The page and sub-page come from the first non-empty sub-total in this
                        // order: short video, disk cache, images, favorites, emoticons, voice,
                        // received files. For example, when only images are present, this gives
                        // page 1, sub-page 1.
                        if (qqShortVideoSize > 0) {
                            superType = 0;
                            subType = 0;
                        } else if (qqDiskCacheSize > 0) {
                            superType = 1;
                            subType = 0;
                        } else if (qqImageSize > 0) {
                            superType = 1;
                            subType = 1;
                        } else if (qqFavoriteSize > 0) {
                            superType = 2;
                            subType = 0;
                        } else if (qqEmoticonSize > 0) {
                            superType = 2;
                            subType = 1;
                        } else if (qqPttSize > 0) {
                            superType = 3;
                            subType = 0;
                        } else if (qqFileRecvSize > 0) {
                            superType = 4;
                            subType = 0;
                        }
                        intent2.putExtra("setPage", superType);
                        intent2.putExtra("setSmallPage", subType);
                        // Five fields, pairing disk cache with images and favorites with
                        // emoticons, which matches the page numbers chosen above.
                        intent2.putExtra("sizeString", qqShortVideoSize + ","
                                + (qqDiskCacheSize + qqImageSize) + ","
                                + (qqFavoriteSize + qqEmoticonSize) + ","
                                + qqPttSize + ","
                                + qqFileRecvSize);
                        intent2.putExtra("deepTitle", "QQ文件");
                        intent2.putExtra("clean_comefrom", "bigGarbageFragment");
                        startActivity(intent2);
                        categories.get(position).setLastSize(categories.get(position).getTotalSize());
                        PreferenceStore.getInstance().putLong("clean_biggarbage_qq_last_shot_size", categories.get(position).getTotalSize());
                        break;
                    case "app":
                        Intent intent3 = new Intent(getActivity(), AppManagerActivity.class);
                        intent3.putExtra("clean_action", 0);
                        startActivity(intent3);
                        categories.get(position).setLastSize(categories.get(position).getTotalSize());
                        PreferenceStore.getInstance().putLong("isHomeTime", System.currentTimeMillis());
                        PreferenceStore.getInstance().putBoolean("isPressHomeKey", false);
                        PreferenceStore.getInstance().putLong("clean_biggarbage_app_last_shot_size", categories.get(position).getTotalSize());
                        break;
                    case "pkg":
                        Intent intent4 = new Intent(getActivity(), AppManagerActivity.class);
                        intent4.putExtra("clean_action", 1);
                        startActivity(intent4);
                        categories.get(position).setLastSize(categories.get(position).getTotalSize());
                        PreferenceStore.getInstance().putLong("isHomeTime", System.currentTimeMillis());
                        PreferenceStore.getInstance().putBoolean("isPressHomeKey", false);
                        PreferenceStore.getInstance().putLong("clean_biggarbage_pkg_last_shot_size", categories.get(position).getTotalSize());
                        break;
                }
                // The clicked tile loses its mark even when its tag has no case above.
                categories.get(position).setNotice(0);
                ElviFenFragment.this.adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Handles the footer shortcuts and the search bar. It ignores the click when the fragment is
     * detached or when DeviceUtils2.isFastClick reports a repeated tap.
     */
    @Override
    public void onClick(View v) {
        if (getActivity() == null)
            return;
        if (DeviceUtils2.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_mainmanager_all_file_0:
                startActivity(new Intent(getActivity(), FileManagerActivity.class));
                break;
            case R.id.rl_mainmanager_recent_file_0s:
                Intent intent = new Intent(getActivity(), RecentFileActivity.class);
                startActivity(intent);
                break;
            case R.id.mainmanger_layoutid_fragment_big_search_0:
                startActivity(new Intent(getActivity(), FileSearchActivity.class));
                break;
            case R.id.mainmanger_layoutid_biggargage_uninstall_remain_0:
                Intent intentremain = new Intent(getActivity(), FileManagerUninstallRootPathActivity.class);
                intentremain.putExtra("clean_comefrom","FileManagerBigPictureFragmentMainManager");
                startActivity(intentremain);
                break;
            case R.id.mainmanger_layoutid_biggargage_uninstall_big_files_0:
                startActivity(new Intent(getActivity(), ElviFenManagerActivity.class));
                break;

        }
    }

    /**
     * Paired with the AnalyticsTracker.onResume call, both using the class's simple name as the
     * page name.
     */
    @Override
    public void onPause() {
        super.onPause();
        AnalyticsTracker.onPause(this.getActivity(), ElviFenFragment.class.getSimpleName());
    }

    @Override
    public void onResume() {
        // The reload request is posted before super.onResume. The handler runs it after this
        // method returns, and only when needsReload is set.
        if (userVisible) {
            MessageHandler messageHandler = this.handler;
            messageHandler.sendEmptyMessage(reloadMsg);
        }
        AnalyticsTracker.onResume(this.getActivity(), ElviFenFragment.class.getSimpleName());
        super.onResume();
    }
}
