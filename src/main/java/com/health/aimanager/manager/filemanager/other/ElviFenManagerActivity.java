/*
 * Finds files larger than 10 MiB (10485760 bytes) on external storage, gives each a source label
 * and deletes the ones the user checks. initView builds the header, list and adapter and then
 * calls initData. initData starts two worker tasks. One task loads app path records from a local
 * database and relabels the list. The other walks the storage tree and posts each match to
 * ElvifenHandler. The handler owns every list insert made during the scan, as well as progress and
 * the final sort. Deletion first moves the checked items out of the list on the main thread, then
 * deletes the files on a worker.
 */
package com.health.aimanager.manager.filemanager.other;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.assist.raldemex.CleanBubbleView;
import com.health.aimanager.assist.raldemex.WaveView;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.filemanager.FileInfoItem;
import com.health.aimanager.manager.mainmanager.adapter.BigFileAdapter;
import com.health.aimanager.manager.mainmanager.common.commonbase.BaseActivity;
import com.health.aimanager.manager.mainmanager.view.EmptyStateLayout;
import com.health.aimanager.manager.videomanager.DeleteConfirmDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.clean.WaveAnimator;

import app.clean.model.CleanFilePathInfo;

import com.gyf.immersionbar.ImmersionBar;

import app.util2.SpKeys;
import app.util2.PreferenceStore;
import app.util2.AppPreferences;
import app.util2.TaskExecutor;
import app.util2.DeviceUtils2;
import app.util2.FileCleaner;

import app.init.AppNameErrorDialogTask;

import task.TaskRunner;

import org.xutils.DbManager;
import db.DbFactory;

import app.util2.GarbageScanner;

/**
 * Scans external storage for files over 10 MiB, lists them with a guessed source label and deletes
 * the ones the user checks. Scan and lookup run on worker tasks, and every change to allElviFen
 * from a scan goes through uiHandler so the adapter's list is only touched on the main thread.
 */
public class ElviFenManagerActivity extends BaseActivity implements View.OnClickListener {
    public RecyclerView rvElviFen;
    public View emptyView;
    public TextView tvEmptyUninstall;
    public RelativeLayout layoutAllBtn;
    public Button btnAppClean;
    public TextView tvSize;
    public TextView tvSizeUnit;
    public TextView tvTip;
    public TextView tvButtonText;
    public TextView tvButtom;
    public EmptyStateLayout layoutLoadingView;
    public View statusBarView;
    public View headView;
    public ProgressBar progressBar;
    public CleanBubbleView v_bubbleview;
    public WaveView v_wave;
    public WaveAnimator waveAnimator;
    public BigFileAdapter bigFileAdapter;
    /**
     * Created in initView on the main thread. Worker tasks post through it so that list and view
     * updates run where the adapter lives.
     */
    public ElvifenHandler uiHandler;
    public ImmersionBar imageRequestManager;
    /**
     * The handler switches on these same values, but the senders pass the literal numbers 10, 1,
     * 2, 3 and 5 rather than these fields.
     */
    public final int MSG_REFRESH = 10;
    public final int MSG_SCAN_FINISHED = 1;
    public final int MSG_ITEM_FOUND = 2;
    public final int MSG_PROGRESS = 3;
    public final int MSG_SET_MAX = 5;
    /**
     * Backing list shared with BigFileAdapter. The adapter holds this same instance, so items must
     * be added and removed in place and the list never replaced.
     */
    public List<FileInfoItem> allElviFen = new ArrayList();
    /**
     * Holds the items chosen for deletion between removeCheckedItems, which fills it on the main
     * thread, and deleteSelectedFiles, which deletes the files and empties it on a worker.
     */
    public List<FileInfoItem> allCheckbigFiles = new ArrayList();
    /**
     * Running total of the sizes of listed files. addLargeFile adds to it and removeCheckedItems
     * subtracts from it. The tip text shows it formatted.
     */
    public long bigFileAllSize = 0;
    /**
     * Sum of the lengths of checked items, adjusted on each checkbox toggle. A value above zero is
     * what allows the delete button to be enabled.
     */
    public long checkbigFileAllSize = 0;
    /**
     * Scan start time. The handler keeps the loading view up for about 750 ms after this point,
     * even if results arrive sooner.
     */
    public long startTime = 0;
    /**
     * False while the scan runs. Checking an item enables the delete button only once this is
     * true; message 1 sets it.
     */
    public boolean scanfinsh = false;
    /**
     * Number of queued deep directories already scanned. It is read as the progress bar value
     * against the maximum sent with message 5.
     */
    public int progress = 0;

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // The status bar placeholder view is sized by ImmersionBar so the coloured header can
        // extend under the status bar.
        statusBarView = findViewById(R.id.v_statusbar);
        ImmersionBar.setStatusBarView(this, statusBarView);
        // The header colour comes from a saved theme preference, with SpKeys.themeColor as the
        // fallback. It must be a string that Color.parseColor accepts.
        String themeColor = AppPreferences.getInstance().getString("update_evenbus_main_theme_save", SpKeys.themeColor);
        headView = findViewById(R.id.rl_header);
        headView.setBackgroundColor(Color.parseColor(themeColor));
        ((RelativeLayout) findViewById(R.id.rl_back)).setOnClickListener(this);
        uiHandler = new ElvifenHandler(this);
        v_wave = findViewById(R.id.v_wave);
        v_wave.setWaveColor(Color.parseColor("#10FFFFFF"), Color.parseColor("#10FFFFFF"));
        v_wave.setBorder(0, 0);
        v_wave.setShapeType(WaveView.ShapeType.SQUARE);
        waveAnimator = new WaveAnimator(v_wave);
        waveAnimator.start();
        v_bubbleview = findViewById(R.id.v_bubbleview);
        v_bubbleview.startCleanAnim();
        // Posted so the header has been laid out and getHeight returns its real value. The status
        // bar height is added so the header covers both.
        v_bubbleview.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = headView.getLayoutParams();
                if (statusBarView != null) {
                    params.height = headView.getHeight() + statusBarView.getHeight();
                }
                headView.setLayoutParams(params);
            }
        });
        tvSize = findViewById(R.id.tv_size);
        tvSizeUnit = findViewById(R.id.tv_size_unit);
        tvTip = findViewById(R.id.tv_tip);
 layoutLoadingView=(EmptyStateLayout)findViewById(R.id.filemanager_layout_big_view_loading_7);
        progressBar = findViewById(R.id.progressBar);
        // Recorded before initData starts the scan, so the 750 ms checks in the handler measure
        // time from here.
        startTime = System.currentTimeMillis();
        rvElviFen = (RecyclerView) findViewById(R.id.filemanager_layout_big_elvifen_7);
        // With no item animator, the frequent notifyItemInserted and notifyItemChanged calls
        // redraw rows in place without animating them.
        rvElviFen.setItemAnimator(null);
      tvButtom=(TextView)findViewById(R.id.filemanager_layout_big_buttom_top_7);
        layoutAllBtn=(RelativeLayout)findViewById(R.id.filemanager_layout_big_all_btn_7);
        btnAppClean =  findViewById(R.id.appmanager_quick_clean_1);
        tvButtonText =  findViewById(R.id.appmanager_button_text_1);
        tvButtonText.setText(getString(R.string.clean_detail_scanning));
        // The delete button stays disabled until the scan has finished and at least one byte is
        // checked.
        btnAppClean.setEnabled(false);
        btnAppClean.setOnClickListener(this);
        // Inflated now but attached to the adapter only when the scan finishes (message 1), so no
        // empty state shows while results are still arriving.
        emptyView = getLayoutInflater().inflate(R.layout.appmanager_view_empty_1, (ViewGroup) rvElviFen.getParent(), false);
        bigFileAdapter = new BigFileAdapter( this,allElviFen);
        LinearLayoutManager linearLayoutManagerSuggest = new LinearLayoutManager(this);
        rvElviFen.setAdapter(bigFileAdapter);
        rvElviFen.setLayoutManager(linearLayoutManagerSuggest);
        tvEmptyUninstall =  findViewById(R.id.appmanager_layout_all_uninstall_text_empty_1);
        // Called before the item click listener is set. Scanning starts here, and any rows
        // inserted before the listener is attached still use it once it is set.
        initData();
        bigFileAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                int id = view.getId();
                if (id == R.id.appmanager_layout_checkbox_app_1) {
                    boolean checked = ((CheckBox) view).isChecked();
                    allElviFen.get(i).setChecked(checked);
                    if (checked) {
                        // Example: checking a 15 MiB file and then a 20 MiB file makes the total
                        // 35 MiB. The button then shows the delete text with the formatted size.
                        // Unchecking one of them subtracts its current length.
                        checkbigFileAllSize += allElviFen.get(i).getFile().length();
                    } else {
                        checkbigFileAllSize -= allElviFen.get(i).getFile().length();
                    }
                    // While the scan is running, the label still updates but the button is only
                    // enabled if scanfinsh is already true. Message 1 enables it later if
                    // something is checked by then.
                    if (checkbigFileAllSize > 0) {
                        if (scanfinsh) {
                            btnAppClean.setEnabled(true);
                        }
                        tvButtonText.setText("删除 " + DeviceUtils2.formetFileSize(checkbigFileAllSize, false));
                    } else {
                        btnAppClean.setEnabled(false);
                        tvButtonText.setText(getString(R.string.appmanager_plase_choose_somthing_1));
                    }
                    bigFileAdapter.notifyItemChanged(i);
                } else if (id == R.id.filemanager_layout_elvifen_rip_view_7 && allElviFen.get(i).getFile() != null) {
                    simpleDialog(ElviFenManagerActivity.this,"文件信息","文件名：" + allElviFen.get(i).getFile().getName() + "\n大 小：" + DeviceUtils2.formetFileSize(allElviFen.get(i).getFile().length(), false) + "\n路 径：" + allElviFen.get(i).getFile().getAbsolutePath()).create().show();
                }
            }
        });
    }
    
    /**
     * Resets the list and totals, shows the loading view and then starts both worker tasks. The
     * database lookup and the disk scan run concurrently after this.
     */
    public final void initData() {
        if (allElviFen != null) {
            allElviFen.clear();
        }
        bigFileAllSize = 0L;
        progress = 0;
        layoutLoadingView.showLoadingView();
        // The path database task is started before the disk scan. addLargeFile consults
        // allCleanFilePathInfoList only once this task has filled it, and items found earlier are
        // relabelled when it finishes.
        getFilesComeFrom();
        scanfinsh = false;
        scanAllDiskForSize10Front();
    }

    /**
     * Copies and opens the path database, then loads every CleanFilePathInfo and decrypts each
     * non-empty path in place. Items already in the list are then relabelled, and message 10
     * triggers a refresh. Any exception inside the task is swallowed, which means no refresh
     * message is sent.
     */
    public final void getFilesComeFrom() {
        TaskExecutor.executeNormalTask("-FileManagerElviFenManagerActivity7-getFilesComeFrom-343--", new Runnable() {
            @Override
            public void run() {
                try {
                    FileCleaner.copyDatabase(Apoo00on.getInstance(), System.currentTimeMillis());
                    DbManager ghostDb = null;
                    // The stored integer picks the database file name. The value 1, which is also
                    // the default, maps to a fixed name; any other value is appended to the name
                    // prefix.
                    int isdbversion = PreferenceStore.getInstance().getInt("isdbversion", 1);
                    if (isdbversion == 1) {
                        ghostDb = DbFactory.getDb(new DbManager.DaoConfig().setDbName("O0O_O0O0_O0O0O_1170.db").setDbVersion(1));
                    } else {
                        ghostDb = DbFactory.getDb(new DbManager.DaoConfig().setDbName("O0O_O0O0_O0O0O_" + isdbversion + ".db").setDbVersion(1));
                    }
                    // Replaces the shared list reference, so addLargeFile calls made after this
                    // point match against the loaded records.
                    allCleanFilePathInfoList = ghostDb.selector(CleanFilePathInfo.class).findAll();
                    for (CleanFilePathInfo dbFilePathInfo : allCleanFilePathInfoList) {
                        if (!TextUtils.isEmpty(dbFilePathInfo.getFilePath())) {
                            dbFilePathInfo.setFilePath(GarbageScanner.decrypt2(dbFilePathInfo.getFilePath()));
                        }
                    }
                    if (allElviFen != null && allElviFen.size() > 0) {
                        for (FileInfoItem bigFileItem : allElviFen) {
                            for (CleanFilePathInfo dbFilePathInfo : allCleanFilePathInfoList) {
                                // An item's label comes from the first record whose decrypted path
                                // appears anywhere in the file's absolute path. The break stops at
                                // that first match.
                                if (!TextUtils.isEmpty(dbFilePathInfo.getFilePath()) && bigFileItem.getFile().getAbsolutePath().contains(dbFilePathInfo.getFilePath())) {
                                    bigFileItem.setContent("来源:/" + dbFilePathInfo.getAppName());
                                    break;
                                }
                            }
                            // Items that no record matched fall back to a label built from their
                            // parent folder's name.
                            if (TextUtils.isEmpty(bigFileItem.getContent())) {
                                if (bigFileItem.getContent() != null && bigFileItem.getContent().contains("DCIM")) {
                                    bigFileItem.setContent("来源:/DCIM【相册】,谨慎删除");
                                } else if (bigFileItem.getContent() == null || !bigFileItem.getContent().contains("Pictures")) {
                                    bigFileItem.setContent("来源:/" + bigFileItem.getFile().getParentFile().getName());
                                } else {
                                    bigFileItem.setContent("来源:/Pictures【相册】,谨慎删除");
                                }
                            }
                        }
                    }
                    // Message 10 only calls notifyDataSetChanged, so labels set on existing items
                    // become visible.
                    uiHandler.sendEmptyMessage(10);
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.appmanager_quick_clean_1) {
            int request = 0;
            // Counts checked items. Example: three rows with the first and third checked gives a
            // count of 2, which the dialog text then shows.
            for (FileInfoItem bFile : allElviFen) {
                int count = request;
                if (bFile.isChecked()) {
                    count ++;
                }
                request = count;
            }
            if (request > 0) {
                DeleteConfirm(request);
            } else {
                Toast.makeText(Apoo00on.getInstance(),  "请选择需要删除的文件" , Toast.LENGTH_SHORT).show();
            }
        } else if (i == R.id.rl_back) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.filemanager_big_files_manager7_7_other;
    }

    /**
     * Walks external storage on a worker. Files up to three levels deep are tested immediately.
     * Every directory found at the third level is queued, and those queued directories are then
     * searched recursively in order. Progress messages report each queued directory as it
     * completes, and message 1 ends the scan.
     */
    public final void scanAllDiskForSize10Front() {
        TaskExecutor.executeNormalTask("-FileManagerElviFenManagerActivity7-scanAllDiskForSize10Front2-471--", new Runnable() {
            @Override
            public void run() {
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
                List<FileInfoItem> dirsList = new ArrayList();
                FileInfoItem bigFileItemdir;
                File[] rootFolders = file.listFiles();
                if (rootFolders == null) {
                    // storage root not readable, e.g. without permission
                    rootFolders = new File[0];
                }
                // The first-level folder name becomes the label for everything beneath it.
                // Example: /DCIM/Camera/x.mp4 is tested with the key DCIM, and /Android/data/pkg
                // is queued with the key Android.
                for (File rootFolder : rootFolders) {
                    if (rootFolder != null) {
                        if (rootFolder.isDirectory()) {
                            String dirKey = rootFolder.getName();
                            File[] secondFolders = rootFolder.listFiles();
                            if (secondFolders != null) {
                                for (File secondFolder : secondFolders) {
                                    if (secondFolder != null) {
                                        if (secondFolder.isDirectory()) {
                                            File[] dirs = secondFolder.listFiles();
                                            if (dirs != null) {
                                                for (File dir : dirs) {
                                                    if (dir != null) {
                                                        if (dir.isDirectory()) {
                                                          bigFileItemdir = new FileInfoItem();
                                                            bigFileItemdir.setFile(dir);
                                                            bigFileItemdir.setContent(dirKey);
                                                            dirsList.add(bigFileItemdir);
                                                        } else {
                                                            addLargeFile(dirKey, dir);
                                                        }
                                                    }
                                                }
                                            }
                                        } else {
                                            addLargeFile(dirKey, secondFolder);
                                        }
                                    }
                                }
                            }
                        } else {
                          // Files sitting directly in the storage root get a fixed label instead
                          // of a folder name.
                          addLargeFile("内部存储", rootFolder);
                        }
                    }
                }
                // The number of queued directories becomes the progress bar maximum (message 5)
                // before any of them is scanned, so each message 3 moves the bar one step.
                Message msg = uiHandler.obtainMessage();
                msg.arg1 = dirsList.size();
                msg.what = 5;
                uiHandler.sendMessage(msg);
                // Each queued directory is scanned fully before progress is incremented. This
                // makes progress reach dirsList.size() at the end.
                for (FileInfoItem bigFileItem : dirsList) {
                    scanForLargeFiles(bigFileItem.getFile(),bigFileItem.getContent());
                    progress++;
                    uiHandler.sendEmptyMessage(3);
                }
                if (uiHandler != null) {
                    uiHandler.sendEmptyMessage(1);
                }
            }
        });
    }

    /**
     * Depth-first recursion that passes the same first-level label down to every file below root.
     * Directories recurse and other entries go to addLargeFile.
     */
    public final void scanForLargeFiles(File root,String filePath) {
        if (root != null) {
            File[] files = root.listFiles();
            if (files != null) {
                for (File listFl : files) {
                    // Once the activity is finishing, each call returns at its first entry. The
                    // outer loop still runs, but each remaining directory is only listed and then
                    // left.
                    if (isFinishing()) {
                        return;
                    }
                    if (listFl != null && listFl.exists()) {
                        if (listFl.isDirectory()) {
                            scanForLargeFiles(listFl,filePath);
                        } else {
                            addLargeFile(filePath,listFl);
                        }
                    }
                }
            }
        }
    }

    /**
     * Only files strictly larger than 10485760 bytes (10 × 1024 × 1024) are kept. A matching file
     * adds to the total, gets a label and is posted to the handler as message 2.
     */
    public final void addLargeFile(String filePath,File file) {
        if (file.length() > 10485760 && uiHandler != null) {
            bigFileAllSize = bigFileAllSize + file.length();
            FileInfoItem bigFileItem = new FileInfoItem();
            bigFileItem.setFile(file);
            // Unlike getFilesComeFrom, this loop has no break, so the last matching record's app
            // name wins when several paths match.
            if (allCleanFilePathInfoList != null && allCleanFilePathInfoList.size() > 0) {
                for (int i = 0; i < allCleanFilePathInfoList.size(); i++) {
                    if (!TextUtils.isEmpty(allCleanFilePathInfoList.get(i).getFilePath()) && file.getAbsolutePath().contains(allCleanFilePathInfoList.get(i).getFilePath())) {
                        bigFileItem.setContent("来源:/" + allCleanFilePathInfoList.get(i).getAppName());
                    }
                }
            }
            // Without a database match, paths whose key contains DCIM or Pictures get a gallery
            // warning label. Otherwise the label is the first-level folder key, for example
            // Download.
            if (TextUtils.isEmpty(bigFileItem.getContent())) {
                if(filePath!=null&&filePath.contains("DCIM")){
                    bigFileItem.setContent("来源:/DCIM【相册】,谨慎删除");
                }else if(filePath!=null&&filePath.contains("Pictures")){
                    bigFileItem.setContent("来源:/Pictures【相册】,谨慎删除");
                }else{
                    bigFileItem.setContent("来源:/" + filePath);
                }

            }
            // The item is handed to the main thread rather than added here. Message 2 appends it
            // and notifies the adapter together.
            Message msg = uiHandler.obtainMessage();
            msg.what = 2;
            msg.obj = bigFileItem;
            uiHandler.sendMessage(msg);
        }
    }

    /**
     * Queries the media store for files of at least 10 MiB, ordered by title. Each row whose file
     * still exists and is still large enough is added to the list, and its length is added to the
     * total.
     */
    public final void queryBigFileOnMobile() {
        TaskExecutor.executeNormalTask("-FileManagerElviFenManagerActivity7-checkSystemDb-242--", new Runnable() {
            @Override
            public void run() {
                try {
                    // The size filter is passed as a selection argument, which matches the
                    // 10485760-byte threshold used by addLargeFile.
                    Cursor cursor = Apoo00on.getInstance().getContentResolver().query(Uri.parse("content://media/external/file"), new String[]{"_data", "_size"}, "_size>=?", new String[]{"10485760"}, "title");
                            
                    if (cursor != null) {
                        int path = cursor.getColumnIndex("_data");
                        cursor.getColumnIndex("_size");
                        if (cursor.moveToFirst()) {
                            do {
                                String strpath = cursor.getString(path);
                                File file = new File(strpath);
                                if (file.exists()) {
                                 long fileLength = file.length();
                                   // A file that has shrunk below the threshold since indexing
                                   // ends the whole loop, not just that row.
                                   if (fileLength < 10485760) {
                                        break;
                                    }
                                    bigFileAllSize =bigFileAllSize+ fileLength;
                                  FileInfoItem bigFileItem = new FileInfoItem();
                                  bigFileItem.setFile(file);
                                    allElviFen.add(bigFileItem);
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

    /**
     * Sorts in place by file length, largest first. Checked items are given placeholder lengths
     * taken from onceTime, which is far above any real length, so they sort ahead of every
     * unchecked item. Any exception from sorting is swallowed and the list is left as it is.
     */
    public final void bigfileSort(List<FileInfoItem> elvifen) {
        try {
            Collections.sort(elvifen, new Comparator<FileInfoItem>() {
                @Override
                public int compare(FileInfoItem file1, FileInfoItem file2) {
                    long temp1 = file1.getFile().length();
                    long temp2 = file2.getFile().length();
                    // checked items take descending placeholder sizes so they sort before unchecked ones
                    if (file2.isChecked()) {
                        // onceTime is decremented on each use, so every comparison hands a checked
                        // item a fresh, smaller value. It is not reset between sorts.
                        temp2 = onceTime;
                        onceTime = temp2 - 1L;
                    }
                    if (file1.isChecked()) {
                        temp1 = onceTime;
                        onceTime = temp1 - 1L;
                    }
                    if (temp1 < temp2) {
                        return 1;
                    }
                    // Returns 1 when the first length is smaller, so larger files come first.
                    // Example: 50 MiB before 12 MiB.
                    return temp1 == temp2 ? 0 : -1;
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Runs on a worker and deletes each file queued by removeCheckedItems, then empties the queue.
     * The list rows have already been removed by then.
     */
    public final void deleteSelectedFiles() {
        TaskExecutor.executeNormalTask("-FileManagerElviFenManagerActivity7-startDelete-419--", new Runnable() {
            @Override
            public void run() {
                if (allCheckbigFiles != null && allCheckbigFiles.size() > 0) {
                    for (FileInfoItem bigFileItem : allCheckbigFiles) {
                        new StringBuilder().append("bigfile startDelete() info==").append(bigFileItem.getFile().getAbsolutePath().toString());
                        FileCleaner.deleteAllForAndroid11(bigFileItem.getFile().getAbsolutePath(), true);

                    }
                    allCheckbigFiles.clear();
                }
            }
        });
    }

    public DeleteConfirmDialog deleteConfirmDialog;

    /**
     * Builds the confirmation dialog once and reuses it. On later calls only the message is
     * replaced with the new checked count.
     */
    public final void DeleteConfirm(int length) {
        if (deleteConfirmDialog == null) {
            deleteConfirmDialog = new DeleteConfirmDialog(this, new DeleteConfirmDialog.ConfirmCallback() {
                @Override
                public void sure() {
                    // The order matters: removeCheckedItems fills allCheckbigFiles on the main
                    // thread, and only then does deleteSelectedFiles read and clear that list on a
                    // worker.
                    removeCheckedItems();
                    deleteSelectedFiles();
                    deleteConfirmDialog.dismiss();
                }

                @Override
                public void cancel() {
                    deleteConfirmDialog.dismiss();
                }
            });
            deleteConfirmDialog.setDialogTitle(getString(R.string.videomanager_areok_3));
            deleteConfirmDialog.setDialogContent("您勾选了" + length + "个大文件，删除后将无法找回，谨慎删除");
            deleteConfirmDialog.setBtnSureText(getString(R.string.appmanager_delete_1));
            deleteConfirmDialog.setCanceledOnTouchOutside(true);
        } else {
            deleteConfirmDialog.setDialogContent("您勾选了" + length + "个大文件，删除后将无法找回，谨慎删除");
        }
        deleteConfirmDialog.show();
    }

    /**
     * Moves every checked item into allCheckbigFiles and subtracts its size from the total. It
     * then refreshes the count, tip, button and adapter, and hides the bottom controls when
     * nothing is left.
     */
    public final void removeCheckedItems() {
        if (allElviFen != null) {
            for (int i = 0; i < allElviFen.size(); i++) {
                if (allElviFen.get(i).isChecked()) {
                    allCheckbigFiles.add(allElviFen.get(i));
                    bigFileAllSize -= allElviFen.get(i).getFile().length();
                    // Stepping i back after a removal keeps the next item from being skipped.
                    // Example: with [A✓, B✓, C], B shifts into index 0 after A is removed and is
                    // checked next.
                    allElviFen.remove(i);
                    i--;
                }
            }
        }
        if (allElviFen == null || allElviFen.size() <= 0) {
            layoutAllBtn.setVisibility(View.GONE);
            tvButtom.setVisibility(View.GONE);
        } else {
            layoutAllBtn.setVisibility(View.VISIBLE);
            tvButtom.setVisibility(View.VISIBLE);
            if (tvSize != null) {
                tvSize.setText(allElviFen.size() + "");
            }
            if (tvTip != null) {
                tvTip.setText("大文件，占用" + DeviceUtils2.formetFileSize(bigFileAllSize, false));
            }
        }
        // Nothing stays checked after a removal, so the checked total is zeroed and the button is
        // disabled until the user checks something again.
        checkbigFileAllSize = 0;
        tvButtonText.setText(getString(R.string.appmanager_plase_choose_somthing_1));
        btnAppClean.setEnabled(false);
        if (bigFileAdapter != null) {
            bigFileAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stops the bubble and wave animations, which otherwise keep running if the activity is closed
     * mid-scan.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (v_bubbleview != null) {
            v_bubbleview.stopAnimForce();
        }
        if (waveAnimator != null) {
            waveAnimator.cancel();
        }
    }

    /**
     * Decrypted path records filled by getFilesComeFrom. It starts empty, so addLargeFile falls
     * back to folder labels until the records are loaded.
     */
    public List<CleanFilePathInfo> allCleanFilePathInfoList  = new ArrayList();
    /**
     * Seed for the placeholder lengths that bigfileSort gives checked items.
     */
    public long onceTime = Long.MAX_VALUE;

    /**
     * The handler holds the activity only weakly, so pending messages do not keep a closed
     * activity alive. Messages that arrive after it has been collected are dropped.
     */
    public static class ElvifenHandler extends Handler {
        public WeakReference<ElviFenManagerActivity> ref;

        public ElvifenHandler( ElviFenManagerActivity activity) {
            this.ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage( Message message) {
            if (ref != null && ref.get() != null) {
                ElviFenManagerActivity activity = ref.get();
                switch (message.what) {
                    // Message 1, scan finished: attaches the empty view, stops the animations and
                    // sorts the list. It shows the bottom controls if anything was found, hides
                    // the loader, enables the button if something is already checked, then sets
                    // scanfinsh and runs a TaskRunner.
                    case 1:
                        if (activity.bigFileAdapter != null) {
                            activity.bigFileAdapter.setEmptyView(activity.emptyView);
                            activity.bigFileAdapter.notifyDataSetChanged();
                        }

                        if (activity.progressBar != null) {
                            activity.progressBar.setVisibility(View.GONE);
                        }

                        if (activity.v_bubbleview != null) {
                            activity.v_bubbleview.stopAnimForce();
                        }

                        if (activity.waveAnimator != null) {
                            activity.waveAnimator.cancel();
                        }

                        if (activity.tvButtom != null) {
                            activity.tvButtom.setText("瞅瞅完成，删除你认为无用的文件，请谨慎删除");
                        }

                        if (activity.allElviFen != null && activity.allElviFen.size() > 0) {
                            activity.bigfileSort(activity.allElviFen);
                            activity.bigFileAdapter.notifyDataSetChanged();
                            activity.layoutAllBtn.setVisibility(View.VISIBLE);
                            activity.tvButtom.setVisibility(View.VISIBLE);
                        }

                        // The loader is hidden at once if at least 750 ms have passed since
                        // startTime. Otherwise it is hidden after a further 500 ms delay.
                        if (activity.layoutLoadingView.getShowState() == 1) {
                            if ( (System.currentTimeMillis() - activity.startTime) >= 750) {
                                activity.layoutLoadingView.hide();
                            } else {
                                activity.uiHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (activity.layoutLoadingView != null) {
                                            activity.layoutLoadingView.hide();
                                        }
                                    }
                                }, 500);
                            }
                        }

                        if (activity.checkbigFileAllSize > 0) {
                            activity.btnAppClean.setEnabled(true);
                        }
                        if(activity.tvButtonText!=null){
                            activity.tvButtonText.setText(activity.getString(R.string.appmanager_plase_choose_somthing_1));
                        }
                        activity.scanfinsh = true;
                        new TaskRunner().addTask(new AppNameErrorDialogTask()).start();
                        break;
                    // Message 2, one file found: appends it and notifies the single inserted
                    // position, then updates the count and the size text. The loader is hidden
                    // only once 750 ms have passed since the scan began.
                    case 2:
                        FileInfoItem bigFileItem = (FileInfoItem) message.obj;
                        activity.allElviFen.add(bigFileItem);
                        activity.bigFileAdapter.notifyItemInserted(activity.allElviFen.size() - 1);
                        activity.tvButtom.setText("正在瞅瞅...");
                        if (activity.tvSize != null) {
                            activity.tvSize.setText(activity.allElviFen.size() + "");
                        }
                        if (activity.tvTip != null) {
                            activity.tvTip.setText("大文件，占用" + DeviceUtils2.formetFileSize(activity.bigFileAllSize, false));
                        }
                        if (System.currentTimeMillis() - activity.startTime >= 750) {
                            activity.layoutAllBtn.setVisibility(View.VISIBLE);
                            activity.tvButtom.setVisibility(View.VISIBLE);
                            activity.layoutLoadingView.hide();
                        }
                        break;
                    // Message 3 copies the progress counter to the bar. Several workers may
                    // increment it between messages, so the bar shows the latest value rather than
                    // one step per message.
                    case 3:
                        if (activity.progressBar != null) {
                            activity.progressBar.setProgress(activity.progress);
                        }
                        break;
                    // Message 5 carries the number of queued directories in arg1 and reveals the
                    // progress bar.
                    case 5:
                        if (activity.progressBar != null) {
                            activity.progressBar.setMax(message.arg1);
                            activity.progressBar.setVisibility(View.VISIBLE);
                        }
                        break;
                    // Message 10 redraws all rows after getFilesComeFrom has relabelled them.
                    case 10:
                        if (activity.bigFileAdapter != null) {
                            activity.bigFileAdapter.notifyDataSetChanged();
                        }
                        break;
                }
            }
        }
    }

    /**
     * Returns an unshown builder whose two buttons have no listeners, so either button simply
     * closes the dialog. The caller creates and shows it.
     */
    public AlertDialog.Builder simpleDialog(Context context,String title, String message) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setIcon(R.drawable.ic_launcher)
                .setMessage(message)
                .setPositiveButton("完成", null)
                .setNegativeButton("取消", null);
    }
}
