/*
 * Lists the spreadsheet documents that MediaStore reports with the xls or xlsx MIME type, lets the
 * user check rows, and deletes the checked files. initView binds the views and registers with
 * EventBus. initData then attaches the adapter and sends the refresh code, whose handling runs
 * queryFiles on a worker thread. Each existing file is posted through EventBus and appended on the
 * main thread by onEventMainThread. Deletion copies allFiles into selectedFiles and runs on a
 * worker, either at once or after ConfirmDeleteDialog, then sends MSG_DELETE_DONE, which rebuilds
 * the list from the files still on disk. The handler, the click handlers and the adapter callbacks
 * all share allFiles, totalSize and the check flags on the FileInfo objects.
 */
package com.health.aimanager.manager.filemanager;

import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.mainmanager.fragment.MainManagerBaseFragment;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimerTask;

import app.adapter.FileAdapter;
import app.filemanager.photo.FileInfo;
import app.util2.DeviceUtils2;
import app.util2.FileCleaner;
import app.util2.PreferenceStore;
import app.util2.TaskExecutor;

/**
 * Serves as the click listener for its own header and delete button and as the adapter's
 * FileActionListener, so row check changes come back through unInstall and changeHeadSelect.
 */
public class XlsFileFragment extends MainManagerBaseFragment implements View.OnClickListener, FileAdapter.FileActionListener {
    public static final int MSG_RESERVED = 34;
    public ListView fileListView;
    public Button quickCleanButton;
    public FileAdapter listAdapter;
    public RelativeLayout bottomBar;
    public RelativeLayout emptyView;
    /**
     * Message code the delete tasks send when they finish; handleUiMessage then rebuilds the list
     * from what remains on disk.
     */
    public static final int MSG_DELETE_DONE = 9;
    /**
     * Message code that starts a load; initData sends it once the adapter exists.
     */
    public final int refreshWhat = 100;
    public TextView deleteButtonText;
    public LinearLayout selectAllLayout;
    public CheckBox selectAllCheckBox;
    public TextView memoryInfoText;
    public RelativeLayout headTitleLayout;
    /**
     * Worker tasks send their results through this handler so that view changes happen on the main
     * thread.
     */
    public FileMessageHandler messageHandler;


    /**
     * lazyLoad flips this to true at most once.
     */
    public boolean allSelected;
    /**
     * Becomes true when getContentViewId is called; lazyLoad acts only after that.
     */
    public boolean contentViewReady;
    public int position;
    /**
     * Recomputed from zero by each updateDeleteButton call.
     */
    public int checkedCount = 0;
    /**
     * Built on the first delete click that needs a prompt and reused afterwards; the delete-done
     * case dismisses it.
     */
    public ConfirmDeleteDialog confirmDialog;
    /**
     * Sum of getFileSize over allFiles. onEventMainThread adds to it, and the delete-done case
     * recomputes it from the survivors.
     */
    public Long totalSize = 0L;
    /**
     * Filled from allFiles on each delete click; the delete tasks read it through getSelectedFiles
     * and delete only entries whose check flag is set.
     */
    public List<FileInfo> selectedFiles = new ArrayList<>();
    /**
     * Holds the same FileInfo objects that are handed to listAdapter, so a check flag set through
     * one is seen by the other.
     */
    public List<FileInfo> allFiles = new ArrayList<>();

    public XlsFileFragment() {

    }


    /**
     * Holds the fragment through a WeakReference so queued messages do not keep it reachable; a
     * message that arrives after the fragment is collected is dropped.
     */
    public static class FileMessageHandler extends Handler {
        public WeakReference<XlsFileFragment> fragmentRef;

        @Override
        public void handleMessage(Message msg) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().handleUiMessage(msg);
            }
        }

        public FileMessageHandler(XlsFileFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }
    }

    @Override
    public void lazyLoad() {
        // Both flags must be set: contentViewReady comes from getContentViewId, and userVisible
        // comes from the base class.
        if (contentViewReady && userVisible) {
            if (!allSelected) {
                allSelected = true;

            }
        }
    }


    /**
     * Scratch copy used by the delete-done case so that allFiles can be cleared and refilled from
     * it.
     */
    public List<FileInfo> previousFiles = new ArrayList<>();

    public final void handleUiMessage(Message msg) {
        // Toast, Formatter and the media scan all need an attached activity, so messages that
        // arrive after detach are ignored.
        if (getActivity() == null) {
            return;
        }
        switch (msg.what) {
            case MSG_DELETE_DONE:
                // keep only the files that still exist after deletion
                totalSize = 0L;
                previousFiles.clear();
                previousFiles.addAll(allFiles);
                allFiles.clear();
                // Example: three files of 10, 20 and 30 bytes, with the 20-byte one gone, leave
                // two entries and a totalSize of 40.
                for (int i = 0; i < previousFiles.size(); i++) {
                    if (fileIsExists(previousFiles.get(i).getFilePath())) {
                        allFiles.add(previousFiles.get(i));
                        totalSize = totalSize + previousFiles.get(i).getFileSize();
                    }
                }
                // Runs on the surviving entries only. A selection that was fully deleted gives a
                // count of zero, which disables the button.
                updateDeleteButton();
                listAdapter.clear();
                listAdapter.addAll(allFiles);
                // With no survivors the empty view is shown and the header, bottom bar and list
                // are hidden; otherwise those three are shown again.
                if (allFiles != null && allFiles.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    headTitleLayout.setVisibility(View.GONE);
                    bottomBar.setVisibility(View.GONE);
                    fileListView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    memoryInfoText.setText("总共" + allFiles.size() + "个文件，占用" + Formatter.formatFileSize(getActivity(), totalSize) + "大大");
                } else {
                    headTitleLayout.setVisibility(View.VISIBLE);
                    bottomBar.setVisibility(View.VISIBLE);
                    fileListView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    Log.e("数据", "这个位置是点击删除  啥数据都没有了");
                    memoryInfoText.setText("总共" + allFiles.size() + "个文件，占用" + Formatter.formatFileSize(getActivity(), totalSize) + "大大");
                }
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
                // Asks the media scanner to rescan the external storage root path so MediaStore
                // can catch up with the deletions; no callback is passed.
                MediaScannerConnection.scanFile(
                        getActivity(),
                        new String[]{Environment.getExternalStorageDirectory().getAbsolutePath()},
                        null,
                        null);


                Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                listAdapter.notifyDataSetChanged();


                // Resets the count used in the confirmation text, so the next delete click counts
                // again from zero.
                selectedCount = 0;
                break;
            // Refresh only starts the background query; rows arrive later through
            // onEventMainThread.
            case refreshWhat:
                if (getActivity() == null) {
                    return;
                }
                loadData();
                break;
            // Expects msg.obj to be a List<FileInfo>. The header text is built from allFiles and
            // totalSize, not from that list.
            case 0:
                headTitleLayout.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
                listAdapter.clear();
                memoryInfoText.setText("总共" + allFiles.size() + "个文件，占用" + Formatter.formatFileSize(getActivity(), totalSize) + "大大");

                if (((List<FileInfo>) msg.obj).size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    listAdapter.addAll((List<FileInfo>) msg.obj);
                    emptyView.setVisibility(View.GONE);
                    fileListView.setVisibility(View.VISIBLE);
                    listAdapter.notifyDataSetChanged();
                }
                break;
            // queryFiles sends this code when it found no existing file: everything except the
            // empty view is hidden.
            case 2:
                headTitleLayout.setVisibility(View.GONE);
                bottomBar.setVisibility(View.GONE);
                fileListView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                break;
        }
    }

    public final void initAdapter() {
        // Starts with a null list; rows are added one at a time as events arrive.
        listAdapter = new FileAdapter(getActivity(), null, this);
        fileListView.setAdapter(listAdapter);
    }

    /**
     * Sorts in place with the newest date first, because the comparator returns 1 when the first
     * date is earlier. Example: dates 100 and 200 put the 200 entry first. Any exception from
     * sorting, such as a null date failing to unbox, is swallowed.
     */
    public final void sortByDateDesc(List<FileInfo> appInfos) {
        try {
            Collections.sort(appInfos, new Comparator<FileInfo>() {
                @Override
                public int compare(FileInfo file1, FileInfo file2) {
                    Long time1 = file1.getDate();
                    Long time2 = file2.getDate();
                    if (time1 < time2) {
                        return 1;
                    } else if (time1.longValue() == time2.longValue()) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
        } catch (Exception e) {

        }
    }


    @Override
    public void changeHeadSelect(boolean selected) {
        // setChecked does not fire the checkbox's OnClickListener, so syncing the header from the
        // adapter does not re-run select-all.
        selectAllCheckBox.setChecked(selected);
    }

    /**
     * Returns false for a missing file and for any exception raised by the check, including the
     * NullPointerException that a null path raises in the File constructor.
     */
    public boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }

    @Override
    public int getContentViewId() {
        // Side effect: marks the content view as ready for lazyLoad.
        contentViewReady = true;
        return R.layout.filemanager_alldoc_7;
    }

    @Override
    public void initData() {
        // The adapter must exist before the refresh message is handled, because loaded files are
        // added to listAdapter. This also relies on initView having created messageHandler.
        initAdapter();
        messageHandler.sendEmptyMessage(refreshWhat);
    }

    /**
     * Number of checked files counted by the latest delete click; it is shown in the confirmation
     * text and reset after a deletion or a cancel.
     */
    public int selectedCount = 0;
    /**
     * Each delete task appends the files it passed to FileCleaner; the delete-done case checks the
     * disk instead of reading this list.
     */
    public List<FileInfo> deletedFiles = new ArrayList<>();

    @Override
    public void initView() {
        // Paired with the unregister in onDestroyView, so onEventMainThread runs only while these
        // views exist.
        EventBus.getDefault().register(this);
        fileListView = (ListView) obtainView(R.id.list);
        bottomBar = (RelativeLayout) obtainView(R.id.appmanager_buttom_button_1);
        bottomBar.setVisibility(View.GONE);
        quickCleanButton = (Button) obtainView(R.id.appmanager_quick_clean_1);
        // Stays disabled until updateDeleteButton finds a checked file.
        quickCleanButton.setEnabled(false);
        quickCleanButton.setOnClickListener(this);
        deleteButtonText = (TextView) obtainView(R.id.appmanager_button_text_1);
        memoryInfoText = (TextView) obtainView(R.id.filemanager_layout_uninstall_textview_memory_1);
        selectAllLayout = (LinearLayout) obtainView(R.id.filemanager_layout_uninstall_appmanager_1);
        selectAllCheckBox = (CheckBox) obtainView(R.id.filemanager_layout_uninstall_appmanager_checkbox_1);
        selectAllLayout.setOnClickListener(this);
        selectAllCheckBox.setOnClickListener(this);
        deleteButtonText.setText(R.string.delete);
        emptyView = (RelativeLayout) obtainView(R.id.appmanager_uninstall_noinfo_1);
        headTitleLayout = (RelativeLayout) obtainView(R.id.appmanager_head_title_layout_1);
        headTitleLayout.setVisibility(View.GONE);
        // Created last; initData and the worker tasks send messages through it.
        messageHandler = new FileMessageHandler(this);
    }

    public final void loadData() {
        // The TimerTask serves only as a Runnable here. Any exception from queryFiles is
        // swallowed, so a failed query leaves the screen as it was.
        TaskExecutor.executeNormalTask("-FileManagerXLSFragment07MainManager-loadData-175--",new TimerTask() {
            @Override
            public void run() {
                try {
                    queryFiles();
                } catch (Exception e) {

                }
            }
        });

    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves back-press handling to the caller.
        return false;
    }

    private ConfirmDeleteDialog getConfirmDialog() {
        return confirmDialog;
    }

    private List<FileInfo> getDeletedFiles() {
        return deletedFiles;
    }

    private Handler getHandler() {
        return messageHandler;
    }

    /**
     * These getters are used from the anonymous tasks and the dialog listener; they read the field
     * when called, so a task sees the list contents as they are when it runs.
     */
    private List<FileInfo> getSelectedFiles() {
        return selectedFiles;
    }

    /**
     * Reset to zero when the confirmation is cancelled.
     */
    public int cancelledCount = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.appmanager_quick_clean_1:
                // Each click rebuilds the selection: selectedFiles becomes a copy of allFiles, and
                // selectedCount counts its checked entries. Example: five listed files with two
                // checked give a selectedCount of 2.
                selectedCount = 0;
                deletedFiles.clear();
                selectedFiles.clear();
                if (allFiles != null && selectedFiles != null) {
                    selectedFiles.clear();
                    selectedFiles.addAll(allFiles);
                }
                if (selectedFiles != null && selectedFiles.size() == 0) {
                    // An empty list shows a toast, and the code then continues to the delete path
                    // below, whose loop finds nothing to delete.
                    Toast.makeText(getActivity(), "友好提示", Toast.LENGTH_SHORT).show();
                } else {
                    for (int i = 0; i < selectedFiles.size(); i++) {
                        if (selectedFiles.get(i).isChecked()) {
                            selectedCount++;
                        }
                    }
                }
                // The default is an empty string, so the dialog is shown unless the stored value
                // equals "noremind".
                String getShowInfo = PreferenceStore.getInstance().getString("noremind", "");

                // "noremind" stored: delete right away without asking
                if (getShowInfo.equals("noremind")) {
                    TaskExecutor.executeNormalTask("-FileManagerXLSFragment07MainManager-onClick-427--",new TimerTask() {
                        @Override
                        public void run() {
                            // Only entries that are checked and are regular files on disk are
                            // passed to FileCleaner and recorded in deletedFiles.
                            for (int i = 0; i < getSelectedFiles().size(); i++) {
                                if (getSelectedFiles().get(i).isChecked()) {
                                    String filePath = getSelectedFiles().get(i).getFilePath();
                                    File videoFile = new File(filePath);
                                    if (videoFile.isFile()) {
                                        Boolean isFile = false;
                                        FileCleaner.deleteAllForAndroid11(filePath, isFile);
                                        getDeletedFiles().add(getSelectedFiles().get(i));
                                        if (videoFile.isDirectory()) {
                                            FileCleaner.deleteAllForAndroid11(filePath, isFile);
                                        }
                                    }
                                }
                            }
                            // The handler keeps whatever still exists on disk, so a file that
                            // FileCleaner did not remove stays in the list.
                            Message msg = messageHandler.obtainMessage();
                            msg.what = MSG_DELETE_DONE;
                            messageHandler.sendMessage(msg);
                        }
                    });
                } else {
                    if (confirmDialog == null) {
                        // The listener is created once, together with the first dialog. Its sure
                        // task reads selectedFiles when it runs, so later clicks delete their own
                        // selection through the same listener.
                        confirmDialog = new ConfirmDeleteDialog(getActivity(), new ConfirmDeleteDialog.ConfirmDeleteListener() {

                            @Override
                            public void sure() {
                                TaskExecutor.executeNormalTask("-FileManagerXLSFragment07MainManager-sure-459--",new TimerTask() {
                                    @Override
                                    public void run() {
                                        // Same deletion loop as the no-prompt path, ending with
                                        // the same delete-done message.
                                        for (int i = 0; i < getSelectedFiles().size(); i++) {
                                            if (getSelectedFiles().get(i).isChecked()) {
                                                String filePath = getSelectedFiles().get(i).getFilePath();
                                                File videoFile = new File(filePath);
                                                if (videoFile.isFile()) {
                                                    Boolean isFile = false;
                                                    FileCleaner.deleteAllForAndroid11(filePath, isFile);
                                                    getDeletedFiles().add(getSelectedFiles().get(i));
                                                    if (videoFile.isDirectory()) {
                                                        FileCleaner.deleteAllForAndroid11(filePath, isFile);
                                                    }
                                                }
                                            }
                                        }
                                        Message msg = getHandler().obtainMessage();
                                        msg.what = MSG_DELETE_DONE;
                                        getHandler().sendMessage(msg);
                                    }
                                });
                            }

                            @Override
                            public void cancel() {
                                // Only the counters are reset here; the check flags on the files
                                // stay as they were.
                                getConfirmDialog().dismiss();
                                cancelledCount = 0;
                                selectedCount = 0;
                            }
                        });
                        confirmDialog.setDialogTitle(getString(R.string.videomanager_areok_3));
                        // Example: with three checked files the text begins "您勾选了3个文档"; with none
                        // the count part is left out.
                        confirmDialog.setDialogContent("您勾选了" + (selectedCount != 0 ? selectedCount + "个文档" : "") + ",删除后将无法找回，谨慎删除");
                        confirmDialog.setBtnSureText(getString(R.string.appmanager_delete_1));
                        confirmDialog.setCanceledOnTouchOutside(false);
                    } else {
                        // When the dialog is reused, only its title, text, button label and
                        // outside-touch setting are refreshed.
                        confirmDialog.setDialogTitle(getString(R.string.videomanager_areok_3));
                        confirmDialog.setDialogContent("您勾选了" + (selectedCount != 0 ? selectedCount + "个文档" : "") + ",删除后将无法找回，谨慎删除");
                        confirmDialog.setBtnSureText(getString(R.string.appmanager_delete_1));
                        confirmDialog.setCanceledOnTouchOutside(false);
                    }
                    confirmDialog.setFrom("noremind");
                    confirmDialog.show();
                }
                break;
            case R.id.filemanager_layout_uninstall_appmanager_1:
                // performClick toggles the checkbox and then runs its click case below, so tapping
                // the row and tapping the box behave the same.
                selectAllCheckBox.performClick();
                break;
            case R.id.filemanager_layout_uninstall_appmanager_checkbox_1:
                // Both the adapter and allFiles are updated; entries with an empty title are
                // skipped in allFiles and keep their previous state.
                listAdapter.selectAll(selectAllCheckBox.isChecked());
                if (allFiles != null) {
                    for (int i = 0; i < allFiles.size(); i++) {
                        if (allFiles.get(i) != null && !TextUtils.isEmpty(allFiles.get(i).getFileTitle())) {
                            allFiles.get(i).setChecked(selectAllCheckBox.isChecked());
                        }
                    }
                }
                listAdapter.notifyDataSetChanged();
                updateDeleteButton();
                break;
            default:
                break;
        }
    }

    /**
     * Example: checked files of 1024 and 2048 bytes give a checkedCount of 2 and a label made of
     * the delete text followed by DeviceUtils2's formatting of 3072. Null entries are skipped.
     */
    public final void updateDeleteButton() {
        checkedCount = 0;
        Long deleteMemorySize = 0L;
        if (allFiles != null) {
            for (int i = 0; i < allFiles.size(); i++) {
                if (allFiles.get(i) != null) {
                    if (allFiles.get(i).isChecked()) {
                        checkedCount++;
                        deleteMemorySize = deleteMemorySize + allFiles.get(i).getFileSize();
                    }
                }
            }
        }
        if (checkedCount == 0) {
            quickCleanButton.setEnabled(false);
            deleteButtonText.setText(getString(R.string.delete));
        } else {
            quickCleanButton.setEnabled(true);
            deleteButtonText.setText(getString(R.string.delete) + DeviceUtils2.formetFileSize(deleteMemorySize, false));
        }
    }


    @Override
    public void unInstall(String folderPath, boolean checked) {
        if (allFiles != null) {
            for (int i = 0; i < allFiles.size(); i++) {
                if (allFiles.get(i) != null && !TextUtils.isEmpty(allFiles.get(i).getFilePath())) {
                    if (allFiles.get(i).getFilePath().equals(folderPath)) {
                        allFiles.get(i).setChecked(checked);
                    }
                }
            }
        }
        listAdapter.notifyDataSetChanged();
        updateDeleteButton();
    }


    // EventBus callback for each file posted by queryFiles
    public void onEventMainThread(FileInfo eventInfo) {
        // Only events flagged "xls" belong to this fragment, so events meant for other screens are
        // ignored. Each file is added to allFiles and totalSize here, on the main thread, before
        // the header shows them.
        if ("xls".equals(eventInfo.getFileFlag())) {
            emptyView.setVisibility(View.GONE);
            headTitleLayout.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            fileListView.setVisibility(View.VISIBLE);
            allFiles.add(eventInfo);
            totalSize = totalSize + eventInfo.getFileSize();
            memoryInfoText.setText("总共" + allFiles.size() + "个文件，占用" + Formatter.formatFileSize(getActivity(), totalSize) + "大大");
            // Appended at the end, so rows keep the order in which queryFiles posts them, with the
            // newest modification first.
            listAdapter.add(eventInfo);
            listAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Runs on a worker thread. It fills its own list and posts each file to the main thread
     * through EventBus as soon as it is read; allFiles and totalSize grow only there.
     */
    public List<FileInfo> queryFiles() {
        List<FileInfo> files = new ArrayList<>();
        // These columns are read below; DATA is the path that is checked on disk.
        String[] projection = {
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.TITLE,
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.DATE_MODIFIED};
        String fileType = "xls";
        String fileType1 = "xlsx";
        // Matches either MIME type; the two arguments come from MimeTypeMap's lookup for the xls
        // and xlsx extensions.
        String selection = MediaStore.Files.FileColumns.MIME_TYPE + " = ?" +
                " OR " + MediaStore.Files.FileColumns.MIME_TYPE + " = ?";
        String[] selectionArgs = new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileType.toLowerCase()),
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileType1.toLowerCase())};


        Uri uri = MediaStore.Files.getContentUri("external");
        // Newest modification first, which is also the order in which rows are posted and
        // appended.
        String sortOrder = MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC";
        Cursor cursor = getActivity().getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int idIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
                int pathIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                int typeIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE);
                int titleIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE);
                int sizeIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);
                int dateIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED);
                do {
                    FileInfo xlsFile = new FileInfo();
                    String id = cursor.getString(idIndex);
                    String path = cursor.getString(pathIndex);
                    // A null size becomes "0" so that Long.parseLong gets a number; such a file
                    // adds nothing to totalSize.
                    String fileSize = cursor.isNull(sizeIndex) ? "0" : cursor.getString(sizeIndex);
                    String type = cursor.getString(typeIndex);
                    String title = cursor.getString(titleIndex);
                    Long date = cursor.getLong(dateIndex);
                    xlsFile.setFileId(id);
                    xlsFile.setFilePath(path);
                    xlsFile.setFileSize(Long.parseLong(fileSize));
                    xlsFile.setFileType(type);
                    xlsFile.setFileTitle(title);
                    xlsFile.setDate(date);
                    // The flag lets onEventMainThread accept this event while it ignores FileInfo
                    // events with other flags.
                    xlsFile.setFileFlag("xls");
                    if (path != null) {
                        File f = new File(path);
                        // Only rows whose path exists as a regular file are posted, so MediaStore
                        // rows for files no longer on disk are skipped.
                        if (fileIsExists(path) && f.isFile()) {
                            EventBus.getDefault().post(xlsFile);

                            files.add(xlsFile);
                        }
                    }
                } while (cursor.moveToNext());

                cursor.close();
                // A cursor whose rows all pointed at missing files sends code 2, and so does an
                // empty cursor; a null cursor sends nothing.
                if (files.size() == 0) {
                    Message msg = Message.obtain();
                    msg.what = 2;
                    messageHandler.sendMessage(msg);
                }
            } else {
                Message msg = Message.obtain();
                msg.what = 2;
                messageHandler.sendMessage(msg);
            }
        }

        // loadData ignores the returned list; the screen is filled through the posted events.
        return files;
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        // Unregisters before the views are destroyed so that a late event cannot touch them.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters again when the fragment itself is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
