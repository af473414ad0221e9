/*
 * Lists PDF documents found through the MediaStore and lets the user check and delete them.
 * initData creates the handler and adapter, then posts loadWhat so that loadData runs queryFiles
 * on a background task. Each file it finds on disk is posted on the EventBus and arrives in
 * onEventMainThread, which grows fileList, totalSize and the adapter on the main thread. Check
 * changes from the select-all box or the adapter callbacks go through refreshDeleteState. Deletion
 * runs on a background task, with or without a confirmation dialog, and then posts MSG_DELETE_DONE
 * so handleMessageResult rebuilds the list from the files that still exist.
 */
package com.health.aimanager.manager.filemanager;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.Formatter;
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

import app.adapter.FileAdapter2;

import app.filemanager.photo.FileInfo;

import app.util2.DeviceUtils2;
import app.util2.FileCleaner;
import app.util2.FileUtils;
import app.util2.PreferenceStore;
import app.util2.TaskExecutor;

/**
 * Acts as its own click listener and as the adapter's FileActionListener, so row checks reach
 * unInstall and changeHeadSelect. The handler cases and the event method all use the views bound
 * in initView.
 */
public class PdfFileFragment extends MainManagerBaseFragment implements View.OnClickListener, FileAdapter2.FileActionListener {

    public ListView listView;
    public FileAdapter2 adapter;
    public ConfirmDeleteDialog deleteDialog;

    public RelativeLayout emptyLayout;
    public RelativeLayout headTitleLayout;
    public RelativeLayout bottomLayout;
    public LinearLayout selectAllLayout;
    public CheckBox selectAllCheckBox;
    public Button quickCleanButton;
    public TextView deleteText;
    public TextView memoryText;


    /**
     * Set in getContentViewId and read by lazyLoad, which does nothing until the layout has been
     * requested.
     */
    public boolean contentViewReady;

    /**
     * Posted once by initData and matched by the literal 100 case in handleMessageResult.
     */
    public final int loadWhat = 100;
    public static final int MSG_DELETE_FAILED = 8;
    public static final int MSG_DELETE_DONE = 9;
    /**
     * Sum of the sizes of the fileList entries. It grows per event and is recomputed from scratch
     * after a delete.
     */
    public Long totalSize = 0L;
    /**
     * Backing data of the adapter; adapter and list are appended and refilled together so their
     * positions match.
     */
    public List<FileInfo> fileList = new ArrayList<FileInfo>();
    /**
     * Scratch copy used only while the post-delete rebuild filters fileList.
     */
    public List<FileInfo> previousFileList = new ArrayList<FileInfo>();
    public int checkedCount = 0;

    /**
     * Flipped once by lazyLoad on the first visible load and never reset.
     */
    public boolean autoSelectDone;
    public int pendingCount = 0;
    /**
     * Counts checked entries at delete-click time for the dialog text. It is reset after a delete
     * or a cancel.
     */
    public int selectedDocCount = 0;

    /**
     * Entries the background deletion passed to FileCleaner; cleared at the start of every delete
     * click.
     */
    public List<FileInfo> deletedFiles = new ArrayList<>();

    /**
     * Snapshot of fileList taken on each delete click; the deletion loops walk this copy, not
     * fileList.
     */
    public List<FileInfo> checkedFiles = new ArrayList<>();
    public static final int MAX_SCAN_ITEMS = 31;

    /**
     * Forwards messages to the fragment as long as it is still referenced.
     */
    public static class PdfFileHandler extends Handler {

        /**
         * A weak reference lets queued messages outlive the fragment without holding it; once it
         * is collected, messages are dropped.
         */
        public WeakReference<PdfFileFragment> fragmentRef;

        public PdfFileHandler(PdfFileFragment fragment) {
            fragmentRef = new WeakReference<PdfFileFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().handleMessageResult(msg);
            }
        }

    }

    public PdfFileHandler handler;

    /**
     * Counts the checked non-null entries and sums their sizes. For example, checked files of 1 MB
     * and 3 MB give checkedCount 2 and append the formatted 4 MB to the delete label. With no
     * checked entries, the button is disabled and the label is reset.
     */
    public final void refreshDeleteState() {
        checkedCount = 0;
        long checkedSize = 0L;
        if (fileList != null) {
            for (int i = 0; i < fileList.size(); i++) {
                if (fileList.get(i) != null && fileList.get(i).isChecked()) {
                    checkedCount++;
                    checkedSize = checkedSize + fileList.get(i).getFileSize();
                }

            }
        }
        if (checkedCount == 0) {
            quickCleanButton.setEnabled(false);
            deleteText.setText(getString(R.string.delete));
        } else {
            quickCleanButton.setEnabled(true);
            deleteText.setText(getString(R.string.delete) + DeviceUtils2.formetFileSize(checkedSize, false));
        }
    }

    @Override
    public void lazyLoad() {
        // Both conditions must hold, so a call before the layout exists or while hidden returns
        // and can run again later.
        if (!contentViewReady || !userVisible) {
            return;
        }
        if (autoSelectDone) {
            return;
        }
        autoSelectDone = true;
    }


    public final void handleMessageResult(Message msg) {
        // Messages that arrive after the fragment has detached are ignored, because every case
        // needs the activity.
        if (getActivity() == null) {
            return;
        }
        switch (msg.what) {
            case MSG_DELETE_DONE:
                // The rebuild copies fileList, then keeps only entries whose path still exists and
                // re-sums totalSize. For example, if one of three files was removed, two remain
                // and totalSize holds just their sizes.
                totalSize = 0L;
                previousFileList.clear();
                previousFileList.addAll(fileList);
                fileList.clear();
                for (int i = 0; i < previousFileList.size(); i++) {
                    if (fileIsExists(previousFileList.get(i).getFilePath())) {
                        fileList.add(previousFileList.get(i));
                        totalSize = totalSize + previousFileList.get(i).getFileSize();
                    }
                }
                // Kept entries keep their checked flags, so the label reflects any that survived
                // the delete.
                refreshDeleteState();
                adapter.clear();
                adapter.addAll(fileList);
                // An empty result hides the header, bottom bar and list and shows the empty layout
                // instead.
                if (fileList != null && fileList.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    headTitleLayout.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);

                    memoryText
                            .setText("总共" + fileList.size() + "个文件，占用" + Formatter.formatFileSize(getActivity(), totalSize) + "大大");
                } else {
                    headTitleLayout.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    memoryText
                            .setText("总共" + fileList.size() + "个文件，占用" + Formatter.formatFileSize(getActivity(), totalSize) + "大大");
                }
                if (deleteDialog != null) {
                    deleteDialog.dismiss();
                }
                // A rescan of the external storage root lets the MediaStore catch up with the
                // removed files before the next query.
                MediaScannerConnection.scanFile(getActivity(),
                        new String[]{
                                Environment.getExternalStorageDirectory().getAbsolutePath()
                        }, null, null);
                Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                adapter.notifyDataSetChanged();
                selectedDocCount = 0;
                break;

            case MSG_DELETE_FAILED:
                Toast.makeText(getActivity(), "删除此文件失败", Toast.LENGTH_SHORT).show();
                break;


            // This is loadWhat, sent by initData.
            case 100:
                if (getActivity() != null) {
                    loadData();
                }
                break;

            // no PDF files found
            case 2:
                headTitleLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }


    public final void setupAdapter() {
        adapter = new FileAdapter2(getActivity(), null, this);
        listView.setAdapter(adapter);
    }

    /**
     * Orders newest first: compare returns 1 when s1 is older. Dates 5 and 9 therefore sort as 9,
     * 5. Any exception from the sort, such as unboxing a null date, is swallowed.
     */
    public final void sortByDateDesc(List<FileInfo> musics) {
        Comparator comp = new Comparator<FileInfo>() {
            public int compare(FileInfo s1, FileInfo s2) {
                Long date1 = s1.getDate();
                Long date2 = s2.getDate();
                if (date1 < date2) {
                    return 1;
                } else if (date1.equals(date2)) {
                    return 0;
                }
                return -1;
            }
        };
        try {
            Collections.sort(musics, comp);
        } catch (Exception e) {

        }

    }


    @Override
    public void changeHeadSelect(boolean isAllSelect) {
        selectAllCheckBox.setChecked(isAllSelect);
    }


    /**
     * Returns false for a missing path and for any exception; a null path makes the File
     * constructor throw, which also yields false.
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
        // Marking readiness here is a side effect of the base class asking for the layout id.
        contentViewReady = true;
        return R.layout.filemanager_alldoc_7;
    }

    @Override
    public void initData() {
        // The handler has to exist before the load message is sent; queryFiles and the delete
        // tasks post back through it.
        handler = new PdfFileHandler(this);
        setupAdapter();
        handler.sendEmptyMessage(loadWhat);
    }

    @Override
    public void initView() {
        // Registration is what lets the FileInfo posts from queryFiles reach onEventMainThread.
        EventBus.getDefault().register(this);


        listView = (ListView) obtainView(R.id.list);

        bottomLayout = (RelativeLayout) obtainView(R.id.appmanager_buttom_button_1);
        // The bottom bar stays hidden and the button stays disabled until a PDF arrives and
        // something is checked.
        bottomLayout.setVisibility(View.GONE);
        quickCleanButton = (Button) obtainView(R.id.appmanager_quick_clean_1);
        quickCleanButton.setEnabled(false);
        quickCleanButton.setOnClickListener(this);
        deleteText = (TextView) obtainView(R.id.appmanager_button_text_1);

        memoryText = (TextView) obtainView(R.id.filemanager_layout_uninstall_textview_memory_1);
        selectAllLayout = (LinearLayout) obtainView(R.id.filemanager_layout_uninstall_appmanager_1);
        selectAllCheckBox = (CheckBox) obtainView(R.id.filemanager_layout_uninstall_appmanager_checkbox_1);
        selectAllLayout.setOnClickListener(this);
        selectAllCheckBox.setOnClickListener(this);

        deleteText.setText(R.string.delete);

        emptyLayout = (RelativeLayout) obtainView(R.id.appmanager_uninstall_noinfo_1);

        headTitleLayout = (RelativeLayout) obtainView(R.id.appmanager_head_title_layout_1);
        // The header is shown by onEventMainThread when the first PDF arrives.
        headTitleLayout.setVisibility(View.GONE);

    }

    /**
     * The list that queryFiles returns is discarded here; results reach the screen only through
     * the EventBus and handler messages.
     */
    public final void loadData() {

        TaskExecutor.executeNormalTask("-FileManagerPDFFragment07MainManager-loadData-161--", new TimerTask() {
            @Override
            public void run() {
                queryFiles();
            }
        });

    }

    @Override
    public boolean onBackPressed() {
        // Returns false, so the back press is not consumed here.
        return false;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // The delete button snapshots fileList into checkedFiles and counts the checked
            // entries. For example, 2 checked out of 5 gives selectedDocCount 2.
            case R.id.appmanager_quick_clean_1:
                selectedDocCount = 0;
                deletedFiles.clear();
                checkedFiles.clear();
                if (fileList != null && checkedFiles != null ) {
                    checkedFiles.clear();
                    checkedFiles.addAll(fileList);
                }
                if (checkedFiles != null && checkedFiles.size() == 0) {
                    Toast.makeText(getActivity(), "友好提示", Toast.LENGTH_SHORT).show();
                } else {
                    for (int i = 0; i < checkedFiles.size(); i++) {
                        if (checkedFiles.get(i).isChecked()) {
                            selectedDocCount++;
                        }
                    }
                }

                // A stored value equal to "noremind" skips the confirmation and deletes at once;
                // any other value, including the empty default, shows the dialog.
                String noremind = PreferenceStore.getInstance().getString("noremind", "");
                if (noremind.equals("noremind")) {

                    TaskExecutor.executeNormalTask("-FileManagerPDFFragment07MainManager-onClick-396--", new TimerTask() {
                        @Override
                        public void run() {
                            // Only checked entries that are regular files are handed to
                            // FileCleaner and recorded. The done message is sent whatever the
                            // outcome, and the rebuild then drops only the files that are really
                            // gone.
                            for (int i = 0; i < checkedFiles.size(); i++) {
                                if (checkedFiles.get(i).isChecked()) {
                                    String path = checkedFiles.get(i).getFilePath();
                                    File temp = new File(path);
                                    if (temp.isFile()) {
                                        FileCleaner.deleteAllForAndroid11(path, false);
                                        deletedFiles.add(checkedFiles.get(i));
                                        if (temp.isDirectory()) {
                                            FileUtils.deleteDir(path);
                                        }
                                    }
                                }
                            }
                            // Sending the message moves the rebuild back to the main thread, where
                            // the views may be touched.
                            Message msg = handler.obtainMessage();
                            msg.what = MSG_DELETE_DONE;
                            handler.sendMessage(msg);
                        }
                    });


                } else {
                    // The dialog is built once and reused; its texts are set again on every show
                    // so the count stays current. A count of 3 names 3 documents, and a count of 0
                    // leaves the count out.
                    if (deleteDialog == null) {
                        deleteDialog = new ConfirmDeleteDialog(getActivity(), new ConfirmDeleteDialog.ConfirmDeleteListener() {
                            @Override
                            public void sure() {
                                TaskExecutor.executeNormalTask("-FileManagerPDFFragment07MainManager-sure-428--", new TimerTask() {
                                    @Override
                                    public void run() {
                                        for (int i = 0; i < checkedFiles.size(); i++) {
                                            if (checkedFiles.get(i).isChecked()) {
                                                String path = checkedFiles.get(i).getFilePath();
                                                File temp = new File(path);
                                                if (temp.isFile()) {
                                                    FileCleaner.deleteAllForAndroid11(path, false);
                                                    deletedFiles.add(checkedFiles.get(i));
                                                    if (temp.isDirectory()) {
                                                        FileCleaner.deleteAllForAndroid11(path, false);
                                                    }
                                                }
                                            }
                                        }
                                        Message msg = handler.obtainMessage();
                                        msg.what = MSG_DELETE_DONE;
                                        handler.sendMessage(msg);
                                    }
                                });
                            }

                            @Override
                            public void cancel() {
                                // Cancelling clears the counters but leaves the check flags set,
                                // so the selection survives.
                                deleteDialog.dismiss();
                                pendingCount = 0;
                                selectedDocCount = 0;
                            }
                        });
                        deleteDialog.setDialogTitle(getString(R.string.videomanager_areok_3));
                        deleteDialog.setDialogContent("您勾选了" + (selectedDocCount != 0 ? selectedDocCount + "个文档" : "") + ",删除后将无法找回，谨慎删除");
                        deleteDialog.setBtnSureText(getString(R.string.appmanager_delete_1));
                        deleteDialog.setCanceledOnTouchOutside(false);
                    } else {
                        deleteDialog.setDialogTitle(getString(R.string.videomanager_areok_3));
                        deleteDialog.setDialogContent("您勾选了" + (selectedDocCount != 0 ? selectedDocCount + "个文档" : "") + ",删除后将无法找回，谨慎删除");
                        deleteDialog.setBtnSureText(getString(R.string.appmanager_delete_1));
                        deleteDialog.setCanceledOnTouchOutside(false);
                    }
                    deleteDialog.setFrom("noremind");
                    deleteDialog.show();
                }

                break;

            case R.id.filemanager_layout_uninstall_appmanager_1:
                // A tap on the row forwards to the checkbox. performClick toggles it before its
                // listener runs, so both paths share one branch.
                selectAllCheckBox.performClick();
                break;

            case R.id.filemanager_layout_uninstall_appmanager_checkbox_1:

                // The adapter and fileList are both updated. Entries with an empty title keep
                // their old flag in fileList, and the label is recounted afterwards.
                adapter.selectAll(selectAllCheckBox.isChecked());
                if (fileList != null) {
                    for (int i = 0; i < fileList.size(); i++) {
                        if (fileList.get(i) != null && !TextUtils.isEmpty(fileList.get(i).getFileTitle())) {
                            fileList.get(i).setChecked(selectAllCheckBox.isChecked());
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                refreshDeleteState();

                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Unregistering when the view is torn down stops event delivery to a method that writes to
        // these views.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Called on the main thread for each FileInfo posted on the EventBus; only items flagged "pdf"
     * are taken, so posts from other file types are ignored. Each is added to fileList and
     * totalSize here, on the main thread, before the text shows them.
     */
    public void onEventMainThread(FileInfo needNecessaryInSystemBean) {

        // Only items flagged "pdf" are taken; queryFiles sets that flag on every item it posts.
        if ("pdf".equals(needNecessaryInSystemBean.getFileFlag())) {
            headTitleLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            // fileList and the adapter get the same item in the same order, so their positions
            // stay aligned.
            fileList.add(needNecessaryInSystemBean);
            totalSize = totalSize + needNecessaryInSystemBean.getFileSize();

            memoryText
                    .setText("总共" + fileList.size() + "个文件，占用" + Formatter.formatFileSize(getActivity(), totalSize) + "大大");
            adapter.add(needNecessaryInSystemBean);
            adapter.notifyDataSetChanged();
        }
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
    public void onStop() {
        super.onStop();
    }

    /**
     * Runs on a background task. It fills its own list; fileList and totalSize grow only on the
     * main thread, in onEventMainThread.
     */
    public List<FileInfo> queryFiles() {
        // The query selects rows whose MIME type is the one MimeTypeMap gives for the pdf
        // extension, newest modified first.
        List<FileInfo> files = new ArrayList<FileInfo>();
        String[] projection = new String[]{MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.TITLE,
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.DATE_MODIFIED};

        String[] selectionArgs = new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf".
                toLowerCase())};


        Uri contentUri = MediaStore.Files.getContentUri("external");

        Context context = getActivity();
        // A detached fragment gets an empty list and no message is sent.
        if (context == null) {
            return files;
        }
        Cursor cursor = context.getContentResolver().query(contentUri, projection, "mime_type = ? ", selectionArgs, "date_modified DESC");


        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int id_column_index = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
                int data_column_index = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                int type_column_index = cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE);
                int title_column_index = cursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE);
                int size_column_index = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);
                int date_column_index = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED);

                do {
                    FileInfo fileInfo = new FileInfo();
                    String id = cursor.getString(id_column_index);
                    String fielpath = cursor.getString(data_column_index);
                    // A null size column is read as "0" before parsing.
                    String size = cursor.isNull(size_column_index) ? "0" : cursor.getString(size_column_index);
                    String type = cursor.getString(type_column_index);
                    String title = cursor.getString(title_column_index);
                    // DATE_MODIFIED holds seconds since the epoch, and this value is what
                    // sortByDateDesc compares.
                    Long date = cursor.getLong(date_column_index);

                    // A null size column counts as 0; Long.parseLong throws if it is not
                    // numeric.


                    fileInfo.setFileId(id);
                    fileInfo.setFilePath(fielpath);
                    fileInfo.setFileSize(Long.parseLong(size));
                    fileInfo.setFileType(type);
                    fileInfo.setFileTitle(title);
                    fileInfo.setDate(date);
                    fileInfo.setFileFlag("pdf");


                    // A row is posted only if its path is non-null and names an existing regular
                    // file. Each row is posted on the bus before it is added to the local list.
                    if (fielpath != null) {
                        File temp = new File(fielpath);
                        if (fileIsExists(fielpath) && temp.isFile()) {
                                EventBus.getDefault().post(fileInfo);
                                files.add(fileInfo);
                        }
                    }


                } while (cursor.moveToNext());
                cursor.close();

                // Message 2 shows the empty layout when rows came back but none qualified. The
                // else branch sends the same message when the cursor has no rows; a null cursor
                // sends nothing.
                if (files.size() == 0) {
                    Message msg = Message.obtain();
                    msg.what = 2;
                    handler.sendMessage(msg);
                }

            } else {
                Message msg = Message.obtain();
                msg.what = 2;
                handler.sendMessage(msg);
            }
        }

        return files;
    }


    @Override
    public void unInstall(String packageName,boolean isSelect){
        if (fileList!=null){
            for (int i = 0 ;i < fileList.size();i++){
                if (fileList.get(i)!=null && !TextUtils.isEmpty(fileList.get(i).getFilePath())){
                    if (fileList.get(i).getFilePath().equals(packageName)){
                        fileList.get(i).setChecked(isSelect);
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
        refreshDeleteState();

    }
}
