/*
 * Scans external storage for files larger than MIN_BIG_SIZE, lists them in a RecyclerView and
 * deletes the ones the user checks. initViewAndData builds the views, creates the FileHandler and
 * calls resetState, which starts two background tasks: one loads path-to-app records from a local
 * database, the other walks the storage tree. The worker threads post messages to FileHandler, and
 * processMessage then appends items and updates the progress bar, summary text and loading view on
 * the handler's looper thread. Checking boxes adds to checkedSize, and the clean button opens a
 * confirm dialog. Its sure action calls refreshBottomBar, which moves the checked items out of
 * files, and then startDelete, which deletes them in the background.
 */
package com.health.aimanager.manager.filemanager;

import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.mainmanager.activity.BaseActivity;
import com.health.aimanager.manager.mainmanager.adapter.BigFileAdapter;
import com.health.aimanager.manager.mainmanager.view.EmptyStateLayout;
import com.health.aimanager.manager.videomanager.DeleteConfirmDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.clean.model.CleanFilePathInfo;
import app.util2.DeviceUtils2;
import app.util2.GarbageScanner;
import app.util2.FileCleaner;
import app.util2.FileUtils;
import app.util2.PreferenceStore;
import app.util2.TaskExecutor;

import db.DbFactory;
import org.xutils.DbManager;

/**
 * 大文件清理
 */
public class ElviFenManagerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Byte threshold compared against File.length(): addLargeFile keeps only files strictly longer
     * than it, while checkSystemDb's query and loop accept lengths equal to it.
     */
    private static final long MIN_BIG_SIZE = 10485760L;
    /**
     * Minimum time in milliseconds, measured from startTime, before the loading view is hidden;
     * MSG_ADD_FILE and MSG_SCAN_DONE both compare elapsed time against it.
     */
    private static final long MINTIME = 750L;
    public EmptyStateLayout loadingView;
    public ProgressBar progressBar;
    /**
     * Set once in initViewAndData and not in resetState, so a rescan still measures MINTIME from
     * activity setup.
     */
    public long startTime;
    public RecyclerView recyclerView;
    public RelativeLayout bottomBarLayout;
    public Button cleanButton;
    public TextView cleanButtonText;
    public TextView summaryText;
    public BigFileAdapter adapter;
    /**
     * Must exist before resetState runs, because every background task reports back by posting to
     * it.
     */
    public FileHandler handler;
    public final int MSG_NOTIFY_ADAPTER = 10;
    public final int MSG_SCAN_DONE = 1;
    public final int MSG_ADD_FILE = 2;
    public final int MSG_PROGRESS = 3;
    public final int MSG_MAX_PROGRESS = 5;
    /**
     * The same list instance is handed to BigFileAdapter, so adds and removes here change what the
     * RecyclerView shows once a notify call follows.
     */
    public List<FileInfoItem> files = new ArrayList<>();
    /**
     * Filled by refreshBottomBar with items already removed from files; startDelete deletes those
     * files on disk and then clears the list.
     */
    public List<FileInfoItem> checkedFiles = new ArrayList<>();
    /**
     * Running sum of the lengths of the listed files. addLargeFile and checkSystemDb add to it,
     * refreshBottomBar subtracts removed items, and the summary text shows it.
     */
    public long totalSize = 0;
    public View emptyView;
    public DeleteConfirmDialog confirmDialog;
    /**
     * Cleared by resetState and set by MSG_SCAN_DONE; the checkbox listener enables the clean
     * button only while it is true.
     */
    public boolean scanFinished = false;
    /**
     * Sum of the lengths of the currently checked items, adjusted by the checkbox listener and
     * reset to 0 by refreshBottomBar.
     */
    public long checkedSize = 0;
    /**
     * Number of queued directories scanAllDisk has finished; MSG_PROGRESS reads this field
     * directly rather than a message argument.
     */
    public int progress = 0;
    /**
     * Records loaded by loadFilesFromDb with decrypted paths; addLargeFile matches each found
     * file's absolute path against them.
     */
    public List<CleanFilePathInfo> sourceApps = new ArrayList<>();
    /**
     * Decremented on each comparison involving a checked item in sortFiles, giving checked items
     * sizes above any real file length; it is never reset.
     */
    public long sortOrderCounter = Long.MAX_VALUE;
    /**
     * 识别目录
     */
    public final void loadFilesFromDb() {
        // Runs on a background task: copy the database, open it under a name chosen by a stored
        // version, load all records, decrypt their paths, then label the files already listed. It
        // runs alongside scanAllDisk, so files found later are labeled by addLargeFile instead.
        TaskExecutor.executeNormalTask("-FileManagerElviFenManagerActivity7-getFilesComeFrom-343--",
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            //复制系统数据库
                            FileCleaner.copyDatabase(Apoo00on.getInstance(), System.currentTimeMillis());
                            // The stored value defaults to 1; 1 selects the fixed database name,
                            // and any other value is built into the name.
                            int dbVersion = PreferenceStore.getInstance().getInt("isdbversion", 1);
                            DbManager dbFactory;
                            if (dbVersion != 1) {
                                dbFactory = DbFactory.getDb(new DbManager.DaoConfig().setDbName("O0O_O0O0_O0O0O_" + dbVersion + ".db").setDbVersion(1));
                            } else {
                                dbFactory = DbFactory.getDb(new DbManager.DaoConfig().setDbName("O0O_O0O0_O0O0O_1170.db").setDbVersion(1));
                            }
                            // Replaces the whole list reference. Until this runs, addLargeFile
                            // sees the initial empty list and uses its folder label.
                            sourceApps = dbFactory.selector(CleanFilePathInfo.class).findAll();
                            //解密出来
                            for (CleanFilePathInfo cleanFilePathInfo : sourceApps) {
                                // Only non-empty paths are decrypted; empty ones are left as they
                                // are and skipped by every match below.
                                if (!TextUtils.isEmpty(cleanFilePathInfo.getFilePath())) {
                                    cleanFilePathInfo.setFilePath(GarbageScanner.decrypt2(cleanFilePathInfo.getFilePath()));
                                }
                            }
                            // Covers files the scan posted before the records finished loading.
                            if (getFiles() != null && getFiles().size() > 0) {
                                for (FileInfoItem storageInfoa : getFiles()) {
                                    for (CleanFilePathInfo cleanFilePathInfo : sourceApps) {

                                        // Substring match, and the first record in list order
                                        // wins. For example, a record path "a/b" matches
                                        // "/storage/x/a/b/c.mp4".
                                        if (!TextUtils.isEmpty(cleanFilePathInfo.getFilePath()) && storageInfoa.getFile().getAbsolutePath().contains(cleanFilePathInfo.getFilePath())) {
                                            storageInfoa.setContent("来自" + cleanFilePathInfo.getAppName());
                                            break;
                                        }
                                    }

                                    // This fallback uses the immediate parent folder, unlike
                                    // addLargeFile's top-level folder. For
                                    // /sdcard/Movies/trip/a.mp4 it gives "来自/trip" here, but
                                    // addLargeFile gives "来自/Movies".
                                    if (TextUtils.isEmpty(storageInfoa.getContent())) {
                                        storageInfoa.setContent("来自/" + storageInfoa.getFile().getParentFile().getName());
                                    }

                                }
                            }
                            // The labels were set on a worker thread, so the adapter refresh is
                            // posted to the handler's thread.
                            handler.sendEmptyMessage(MSG_NOTIFY_ADAPTER);
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Static and holding only a WeakReference, so queued messages do not keep the activity alive;
     * messages that arrive after it is collected are dropped.
     */
    public static class FileHandler extends Handler {
        public WeakReference<ElviFenManagerActivity> activityWeakReference;

        public FileHandler(ElviFenManagerActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                activityWeakReference.get().processMessage(msg);
            }
        }
    }

    /**
     * 移出已勾选的文件并刷新底部统计
     */
    public final void refreshBottomBar() {
        // Runs from the dialog's sure action before startDelete. Each checked item moves to
        // checkedFiles and its length leaves totalSize.
        if (files != null) {
            for (int i = 0; i < files.size(); i++) {
                if (files.get(i).isChecked()) {
                    checkedFiles.add(files.get(i));
                    totalSize -= files.get(i).getFile().length();
                    files.remove(i);
                    // Steps back after a removal so the element shifted into index i is examined.
                    // With [A✓, B✓, C], A is removed, i returns to 0, B is removed, and C stays.
                    i--;
                }
            }
        }
        if (files != null && files.size() > 0) {
            bottomBarLayout.setVisibility(View.VISIBLE);
            summaryText.setVisibility(View.VISIBLE);
            summaryText.setText("共" + files.size() + "个大文件，占用" + DeviceUtils2.formetFileSize(totalSize, false));
        } else {
            bottomBarLayout.setVisibility(View.GONE);
            summaryText.setVisibility(View.GONE);
        }
        // The checked items are gone, so the checked size returns to 0 and the button stays
        // disabled until a new box is checked.
        checkedSize = 0;
        cleanButtonText.setText(getString(R.string.appmanager_dialog_clean_1));
        cleanButton.setEnabled(false);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 检查系统文件
     */
    public final void checkSystemDb() {
        // Alternative source: queries MediaStore for files with a size column at or above the
        // threshold, sorted by title. Matches are added straight into files and totalSize on the
        // worker thread, without going through the handler.
        TaskExecutor.executeNormalTask("-FileManagerElviFenManagerActivity7-checkSystemDb-242--", new Runnable() {
            @Override
            public void run() {
                try {
                    Cursor cursor = Apoo00on.getInstance().getContentResolver().query(
                            Uri.parse("content://media/external/file"),
                            new String[]{
                                    MediaStore.Files.FileColumns.DATA,
                                    MediaStore.Files.FileColumns.SIZE
                            }, MediaStore.Files.FileColumns.SIZE + ">=?",
                            new String[]{String.valueOf(MIN_BIG_SIZE)},
                            MediaStore.Files.FileColumns.TITLE
                    );
                    if (cursor != null) {
                        int filePathColumn = cursor
                                .getColumnIndex(MediaStore.Files.FileColumns.DATA);
                        int sizeColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);
                        if (cursor.moveToFirst()) {
                            do {
                                String fileName = cursor.getString(filePathColumn);
                                File file = new File(fileName);
                                // Rows whose path no longer exists on disk are skipped, and
                                // iteration continues.
                                if (file.exists()) {
                                    long fileSize = file.length();
                                    // The real on-disk length is checked again. The break ends the
                                    // whole cursor loop, so rows after the first existing file
                                    // under the threshold are not read.
                                    if (fileSize < MIN_BIG_SIZE) {
                                        break;
                                    } else {
                                        totalSize += fileSize;
                                        FileInfoItem storageInfo = new FileInfoItem();
                                        storageInfo.setFile(file);
                                        getFiles().add(storageInfo);
                                    }
                                }
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    public final void processMessage(Message msg) {
        // Runs on the handler's looper thread, so all view and adapter updates for background
        // results happen here.
        switch (msg.what) {
            case MSG_NOTIFY_ADAPTER:
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            // The empty view is installed only here, so it does not appear while the list is still
            // filling. The files are sorted with checked items first, and the bottom bar is shown.
            case MSG_SCAN_DONE:
                if (adapter != null) {
                    adapter.setEmptyView(emptyView);
                    adapter.notifyDataSetChanged();
                }
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                //排序
                if (files != null && files.size() > 0) {
                    sortFiles(files);
                    adapter.notifyDataSetChanged();
                    bottomBarLayout.setVisibility(View.VISIBLE);
                    summaryText.setVisibility(View.VISIBLE);
                }
                // Applies only while the loading view reports state 1. If less than MINTIME has
                // passed, it hides after a fixed 500 ms: at 300 ms elapsed it hides at about 800
                // ms.
                if (loadingView.getShowState() == 1) {
                    if (System.currentTimeMillis() - startTime >= MINTIME) {
                        loadingView.hide();
                    } else {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getLoadingView() != null) {
                                    getLoadingView().hide();
                                }
                            }
                        }, 500L);
                    }
                }
                // Boxes checked during the scan raised checkedSize but could not enable the
                // button, because scanFinished was still false.
                if (checkedSize > 0) {
                    cleanButton.setEnabled(true);
                }
                scanFinished = true;
                break;
            case MSG_ADD_FILE:
                // The item built by addLargeFile is appended here on the handler's thread, and
                // only the one inserted row is notified.
                files.add((FileInfoItem) msg.obj);
                adapter.notifyItemInserted(files.size() - 1);
                summaryText.setText("共" + files.size() + "个大文件，占用" + DeviceUtils2.formetFileSize(totalSize, false));
                // Before MINTIME has elapsed, items are added behind the loading view; the bottom
                // bar is revealed on the first add after that point.
                if ((System.currentTimeMillis() - startTime) >= MINTIME) {
                    bottomBarLayout.setVisibility(View.VISIBLE);
                    summaryText.setVisibility(View.VISIBLE);
                    loadingView.hide();
                }
                break;
            case MSG_PROGRESS:
                if (progressBar != null) {
                    progressBar.setProgress(progress);
                }
                break;
            case MSG_MAX_PROGRESS:
                if (progressBar != null) {
                    // arg1 carries the number of directories queued by scanAllDisk for the
                    // recursive pass.
                    progressBar.setMax(msg.arg1);
                    progressBar.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * 核心扫描
     */
    public final void scanDirectory(File file, String path) {
        // Depth-first recursion. Every regular file goes to addLargeFile with the same label, so
        // everything under one queued directory shares its top-level folder name.
        if (file != null) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File file1 : files) {
                    // Checked once per entry, so leaving the screen stops the walk at every
                    // recursion level.
                    if (isFinishing()) {
                        return;
                    }
                    if (file1 == null || !file1.exists()) {
                        continue;
                    }
                    if (file1.isDirectory()) {
                        scanDirectory(file1, path);
                    } else {
                        addLargeFile(path, file1);
                    }
                }
            }
        }
    }

    /**
     * 添加大文件
     */
    public final void addLargeFile(String path, File file1) {
        // Strictly greater than the threshold. totalSize is updated here on the worker thread, but
        // the item joins files only when MSG_ADD_FILE is handled.
        if (file1.length() > MIN_BIG_SIZE) {
            if (handler != null) {
                totalSize += file1.length();
                FileInfoItem storageInfo = new FileInfoItem();
                storageInfo.setFile(file1);
                // Same first-substring-match rule as loadFilesFromDb; if the records are not
                // loaded yet, the list is empty and the fallback label is used.
                if (sourceApps != null && sourceApps.size() > 0) {
                    for (int i = 0; i < sourceApps.size(); i++) {
                        if (!TextUtils.isEmpty(sourceApps.get(i).getFilePath()) && file1.getAbsolutePath().contains(sourceApps.get(i).getFilePath())) {
                            storageInfo.setContent("来自" + sourceApps.get(i).getAppName());
                            break;
                        }
                    }
                }
                // No record matched, so the label becomes the folder name passed in by the caller.
                if (TextUtils.isEmpty(storageInfo.getContent())) {
                    //识别不到系统文件、或者系统文件不在范围内
                    storageInfo.setContent("来自/" + path);
                }
                Message message_big_file = handler.obtainMessage();
                message_big_file.what = MSG_ADD_FILE;
                message_big_file.obj = storageInfo;
                handler.sendMessage(message_big_file);
            }
        }
    }

    /**
     * 扫描内存
     */
    public final void scanAllDisk() {
        // Walks the first three levels inline. Root files are labeled "内部存储", files at depths two
        // and three get their top-level folder name, and directories at depth three are queued.
        // For example, root/DCIM/Camera/x.jpg goes to addLargeFile("DCIM", x.jpg), and
        // root/DCIM/Camera/sub is queued with the label "DCIM".
        TaskExecutor.executeNormalTask("-FileManagerElviFenManagerActivity7-scanAllDiskForSize10Front2-471--",
                new Runnable() {
                    @Override
                    public void run() {
                        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                        File file = new File(path);
                        List<FileInfoItem> outFiles = new ArrayList<>();
                        File[] files2 = file.listFiles();
                        if (files2 != null) {
                            for (File file1 : files2) {
                                if (file1 != null) {
                                    if (file1.isDirectory()) {
                                        String name = file1.getName();
                                        File[] files3 = file1.listFiles();
                                        if (files3 != null) {
                                            for (File file2 : files3) {
                                                if (file2 != null) {
                                                    if (file2.isDirectory()) {
                                                        File[] files4 = file2.listFiles();
                                                        if (files4 != null) {
                                                            for (File file3 : files4) {
                                                                if (file3 != null) {
                                                                    if (file3.isDirectory()) {
                                                                        // The file field holds the queued directory and the
                                                                        // content field holds the label, which the recursive
                                                                        // pass reads back.
                                                                        FileInfoItem storageInfo = new FileInfoItem();
                                                                        storageInfo.setFile(file3);
                                                                        storageInfo.setContent(name);
                                                                        outFiles.add(storageInfo);
                                                                    } else {
                                                                        addLargeFile(name, file3);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        addLargeFile(name, file2);
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        // Regular files directly in the storage root get a fixed
                                        // label instead of a folder name.
                                        addLargeFile("内部存储", file1);
                                    }
                                }
                            }
                        }
                        // The queue size is only known after the shallow pass, so the progress
                        // maximum is sent just before the recursive pass starts.
                        Message m = handler.obtainMessage();
                        m.arg1 = outFiles.size();
                        m.what = MSG_MAX_PROGRESS;
                        handler.sendMessage(m);
                        for (FileInfoItem f : outFiles) {
                            scanDirectory(f.getFile(), f.getContent());
                            // Incremented on the worker thread after each queued directory
                            // finishes; the main thread reads it when MSG_PROGRESS arrives.
                            progress++;
                            handler.sendEmptyMessage(MSG_PROGRESS);
                        }
                        if (handler != null) {
                            // Sent after every queued directory has been scanned, unless
                            // scanDirectory returned early because the activity is finishing.
                            handler.sendEmptyMessage(MSG_SCAN_DONE);
                        }
                    }
                });
    }

    /**
     * 恢复状态（所有执行扫描前都执行此函数）
     */
    public final void resetState() {
        // Clears the list and counters, shows the loading view, then starts the database load and
        // the disk scan as separate tasks. checkedSize and startTime are not reset here.
        if (getFiles() != null) {
            getFiles().clear();
        }
        totalSize = 0;
        progress = 0;
        loadingView.showLoadingView();
        loadFilesFromDb();
        scanFinished = false;
        scanAllDisk();
    }

    /**
     * 确认删除选择的文件
     */
    public final void showDeleteConfirm(int num) {
        // The dialog is built once and reused; later calls only rewrite the count in its content
        // text.
        if (confirmDialog == null) {
            confirmDialog = new DeleteConfirmDialog(this, new DeleteConfirmDialog.ConfirmCallback() {
                @Override
                public void cancel() {
                    getConfirmDialog().dismiss();
                }

                @Override
                public void sure() {
                    // Order matters: refreshBottomBar fills checkedFiles, which startDelete then
                    // reads.
                    refreshBottomBar();
                    startDelete();
                    getConfirmDialog().dismiss();
                }
            });
            confirmDialog.setDialogTitle(getString(R.string.videomanager_areok_3));
            confirmDialog.setDialogContent("您勾选了" + num + "个大文件，删除后将无法找回，谨慎删除");
            confirmDialog.setBtnSureText(getString(R.string.appmanager_delete_1));
            confirmDialog.setCanceledOnTouchOutside(true);
        } else {
            confirmDialog.setDialogContent("您勾选了" + num + "个大文件，删除后将无法找回，谨慎删除");
        }
        confirmDialog.show();
    }

    /**
     * 开始删除
     */
    public final void startDelete() {
        // Runs off the main thread, because the items have already left the list. delete()'s
        // boolean result is ignored, and checkedFiles is cleared afterwards.
        TaskExecutor.executeNormalTask("-FileManagerElviFenManagerActivity7-startDelete-419--",
                new Runnable() {
                    @Override
                    public void run() {
                        if (getCheckedFiles() != null && getCheckedFiles().size() > 0) {
                            for (FileInfoItem f : getCheckedFiles()) {
                                f.getFile().delete();
                            }
                            getCheckedFiles().clear();
                        }
                    }
                });
    }

    /**
     * 排序
     */
    public final void sortFiles(List<FileInfoItem> files) {
        try {
            // Sorts by length, largest first: a return of 1 when o1 is smaller puts o1 after o2.
            // Checked items get counter values near Long.MAX_VALUE, so with 20 MB and 50 MB
            // unchecked and 15 MB checked the order is 15 MB, 50 MB, 20 MB.
            Collections.sort(files, new Comparator<FileInfoItem>() {
                @Override
                public int compare(FileInfoItem o1, FileInfoItem o2) {
                    long o1Size = o1.getFile().length();
                    long o2Size = o2.getFile().length();
                    //已勾选的文件排在最前
                    if (o2.isChecked()) {
                        o2Size = sortOrderCounter--;
                    }
                    if (o1.isChecked()) {
                        o1Size = sortOrderCounter--;
                    }
                    if (o1Size < o2Size) {
                        return 1;
                    } else if (o1Size == o2Size) {
                        return 0;
                    }
                    return -1;
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.filemanager_big_files_manager7_7;
    }

    @Override
    public void initViewAndData() {
        // Created first, because resetState at the end of setup starts tasks that post to it.
        handler = new FileHandler(this);
        setBackTitle(getString(R.string.mainmanager_elvifen_manager_0));
        loadingView = obtainView(R.id.filemanager_layout_big_view_loading_7);
        progressBar = obtainView(R.id.progressBar);
        // Recorded before the scan starts, so MINTIME counts from here.
        startTime = System.currentTimeMillis();
        recyclerView = (RecyclerView) findViewById(R.id.filemanager_layout_big_elvifen_7);
        // With no item animator, inserts and checkbox changes show no row animation.
        recyclerView.setItemAnimator(null);
        summaryText = (TextView) findViewById(R.id.filemanager_layout_big_buttom_top_7);
        bottomBarLayout = (RelativeLayout) findViewById(R.id.filemanager_layout_big_all_btn_7);
        cleanButton = (Button) findViewById(R.id.appmanager_quick_clean_1);
        cleanButtonText = (TextView) findViewById(R.id.appmanager_button_text_1);
        cleanButtonText.setText(getString(R.string.appmanager_dialog_clean_1));
        cleanButton.setEnabled(false);
        cleanButton.setOnClickListener(this);
        // Inflated against the RecyclerView's parent but not attached; MSG_SCAN_DONE installs it
        // on the adapter.
        emptyView = getLayoutInflater().inflate(R.layout.appmanager_view_empty_1, (ViewGroup) recyclerView.getParent(), false);
        // Shares the files list, so positions reported by the adapter index directly into
        // getFiles().
        adapter = new BigFileAdapter(this, getFiles());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(linearLayoutManager);
        resetState();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.filemanager_layout_elvifen_rip_view_7:
                        //打开文件
                        if (getFiles().get(position).getFile().isFile()) {
                            FileUtils.openFile(ElviFenManagerActivity.this, getFiles().get(position).getFile());
                        }
                        break;
                    case R.id.appmanager_layout_checkbox_app_1:
                        // The checkbox has already toggled, so its new state is stored on the item
                        // and the file's current length is added to or removed from checkedSize.
                        boolean checked = ((CheckBox) view).isChecked();
                        getFiles().get(position).setChecked(checked);
                        if (checked) {
                            addCheckedSize(getFiles().get(position).getFile().length());
                        } else {
                            subtractCheckedSize(getFiles().get(position).getFile().length());
                        }
                        if (getCheckedSize() > 0) {
                            //没扫描完时，不能点击清理按钮
                            if (scanFinished) {
                                getCleanButton().setEnabled(true);
                            }
                            getCleanText().setText("删除" + DeviceUtils2.formetFileSize(getCheckedSize(), false));
                        } else {
                            getCleanButton().setEnabled(false);
                            getCleanText().setText(getString(R.string.appmanager_dialog_clean_1));
                        }
                        getAdapter().notifyItemChanged(position);
                        break;
                }

            }
        });
    }


    @Override
    public void onClick(View v) {
        // Counts checked items at click time; the confirm dialog opens only when at least one is
        // checked, otherwise a toast is shown.
        switch (v.getId()) {
            case R.id.appmanager_quick_clean_1:
                //统计勾选数量
                int num = 0;
                for (FileInfoItem storageInfo : getFiles()) {
                    if (storageInfo.isChecked()) {
                        num++;
                    }
                }
                if (num > 0) {
                    showDeleteConfirm(num);
                } else {
                    Toast.makeText(Apoo00on.getInstance(), "请选择需要删除的文件", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    public List<FileInfoItem> getFiles() {
        return files;
    }

    /**
     * Lets outside code run a message synchronously on the caller's thread, without queuing it on
     * the handler.
     */
    public void forwardMessage(Message msg) {
        processMessage(msg);
    }

    public EmptyStateLayout getLoadingView() {
        return loadingView;
    }

    /**
     * Deletes whatever is already in checkedFiles; refreshBottomBar must have filled it first.
     */
    public void triggerDelete() {
        startDelete();
    }

    public DeleteConfirmDialog getConfirmDialog() {
        return confirmDialog;
    }

    public void callAddLargeFile(String path, File file1) {
        addLargeFile(path, file1);
    }

    public List<FileInfoItem> getCheckedFiles() {
        return checkedFiles;
    }

    public void callScanDirectory(File file1, String path) {
        scanDirectory(file1, path);
    }

    /**
     * Post-increment: when progress is 3, this returns 3 and leaves the field at 4.
     */
    public int nextProgress() {
        return progress++;
    }

    public long getCheckedSize() {
        return checkedSize;
    }

    /**
     * Adds value and returns the new total, which the checkbox listener compares with 0.
     */
    public long addCheckedSize(long value) {
        checkedSize = checkedSize + value;
        return checkedSize;
    }

    /**
     * Subtracts value and returns the new total; it is used when a box is unchecked.
     */
    public long subtractCheckedSize(long value) {
        checkedSize = checkedSize - value;
        return checkedSize;
    }

    public TextView getCleanText() {
        return cleanButtonText;
    }

    public Button getCleanButton() {
        return cleanButton;
    }

    public BigFileAdapter getAdapter() {
        return adapter;
    }

    /**
     * Adds to the running size shown in the summary and returns the new sum.
     */
    public long addTotalSize(long value) {
        totalSize = totalSize + value;
        return totalSize;
    }

    public void callRefreshBottomBar() {
        refreshBottomBar();
    }

    public FileHandler getHandler() {
        return handler;
    }
}
