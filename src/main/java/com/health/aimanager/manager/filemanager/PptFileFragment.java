/*
 * Lists PowerPoint files found under two folders in external storage and lets the user check and
 * delete them. initView binds the views and creates MessageHandler, then initData attaches the
 * adapter and posts LOADDATA. Handling LOADDATA starts a background scan in getSomePathPPT. The
 * scan posts each match through EventBus to onEventMainThread, which adds rows to the adapter one
 * at a time, and then sends the whole list to handleUiMessage as message 0, which fills
 * pptAALLList. Check marks reach pptAALLList from the adapter callbacks and the select-all box;
 * deleting copies that list into pptAllSelectList, removes the checked files off the main thread
 * and sends PPT_SHOW to rebuild the list from the files that still exist.
 */
package com.health.aimanager.manager.filemanager;

import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TimerTask;

import app.adapter.DeleteFileAdapter;
import app.filemanager.photo.FileInfo;
import app.util2.DeviceUtils2;
import app.util2.FileCleaner;
import app.util2.PreferenceStore;
import app.util2.TaskExecutor;

public class PptFileFragment extends MainManagerBaseFragment implements View.OnClickListener, DeleteFileAdapter.OperationCallback {
    public static final int MSG_REFRESH = 32;
    public TextView tv;
    public Button deleteButton;
    public TextView bt;
    public CheckBox selectAll;
    public ListView listview;
    public DeleteFileAdapter adapter;
    public final int TOTAL_X = 5;
    public MessageHandler mHandler;
    public RelativeLayout dataEmptyView;
    public RelativeLayout bottomLayout;

    public RelativeLayout listTitleLayout;
    public LinearLayout llSelectAll;
    public boolean frag_first;
    public int everySize = 0;
    /**
     * Both scan roots are fixed when the fragment is constructed, from the external storage
     * directory; loadData walks each one recursively into a single shared result list.
     */
    public final String downloadPath = Environment.getExternalStorageDirectory().getAbsolutePath() +"/Tencent/MicroMsg/Download";
    public final String qqPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Tencent/QQfile_recv";

    /**
     * Byte total shown in the header text; the message cases that rebuild the list recompute it
     * from pptAALLList.
     */
    public Long totalSize = 0l;
    /**
     * Master list that holds the check state read by pptCheckedNum and the delete click; it is
     * filled by message 0 and filtered again by PPT_SHOW.
     */
    public List<FileInfo> pptAALLList = new ArrayList<FileInfo>();
    /**
     * Scratch copy used only by PPT_SHOW, so pptAALLList can be cleared and refilled with the
     * entries whose files still exist.
     */
    public List<FileInfo> pptAALLList2 = new ArrayList<FileInfo>();
    public boolean isPrepared;
    public int cUninstall = 0;
    /**
     * Counts the checked entries in pptAALLList, skipping nulls, and updates the delete button.
     * Example: two checked files of 1,000 and 2,000 bytes set cUninstall to 2, enable the button
     * and append the formatted 3,000 bytes to the label. With none checked, the button is disabled
     * and the label is the plain delete text.
     */
    public final void pptCheckedNum() {
        cUninstall = 0;
        long cUninstallSize = 0l;
        if (pptAALLList != null)
            for (int i = 0; i < pptAALLList.size(); i++) {
                if (pptAALLList.get(i) != null)
                    if (pptAALLList.get(i).isChecked()) {
                        cUninstall++;
                        cUninstallSize += pptAALLList.get(i).getFileSize();
                    }
            }

        if (cUninstall == 0) {
            deleteButton.setEnabled(false);
            bt.setText(getString(R.string.delete));
        } else {
            deleteButton.setEnabled(true);
            bt.setText(getString(R.string.delete) + DeviceUtils2.formetFileSize(cUninstallSize, false));
        }
    }


    @Override
    public void lazyLoad() {
        // Only sets frag_first, and only on the first call made while both isPrepared and
        // userVisible hold; later calls return early.
        if (!isPrepared || !userVisible || frag_first == true) {
            return;
        }
        frag_first = true;
    }

    @Override
    public int getContentViewId() {
        // Marks the fragment prepared as a side effect, so lazyLoad can pass its first guard once
        // the layout id has been requested.
        isPrepared = true;
        return R.layout.filemanager_alldoc_7;
    }

    public static final int PPT_SHOW = 9;
    public final int LOADDATA = 100;

    /**
     * Static nested handler that holds the fragment only weakly, so queued messages do not keep a
     * destroyed fragment alive; messages for a collected fragment are dropped.
     */
    public static class MessageHandler extends Handler {
        public WeakReference<PptFileFragment> activityRef;

        public MessageHandler(PptFileFragment pptFrag) {
            activityRef = new WeakReference<PptFileFragment>(pptFrag);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().handleUiMessage(msg);
            }
        }
    }

    public static final int PPT_DELETE = 10;
    public int totalNumCheck = 0;
    public List<FileInfo> pptAllSelectList = new ArrayList<FileInfo>();
    public ConfirmDeleteDialog showDialog;

    /**
     * Runs each result on the handler's thread. It returns at once when the fragment is detached,
     * because every case needs getActivity or views.
     */
    public final void handleUiMessage(Message msg) {
        if (getActivity() == null) {
            return;
        }
        switch (msg.what) {
            case LOADDATA:
                if (getActivity() != null) {
                    loadData();
                }
                break;
            // Nothing was found: hides the header, bottom bar and list and shows the empty view.
            case 2:
                listTitleLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                listview.setVisibility(View.GONE);
                dataEmptyView.setVisibility(View.VISIBLE);
                break;

            // Recomputes totalSize from pptAALLList, then replaces the adapter rows with the list
            // in msg.obj; an empty list only shows the empty view.
            case PPT_DELETE:
                totalSize = 0l;
                bottomLayout.setVisibility(View.VISIBLE);
                listTitleLayout.setVisibility(View.VISIBLE);
                adapter.clear();
                if (pptAALLList.size() != 0) {
                    for (int m = 0; m < pptAALLList.size(); m++) {
                        totalSize += pptAALLList.get(m).getFileSize();
                    }
                }
                tv.setText("共计" + pptAALLList.size() + "个文档,占用" + Formatter.formatFileSize(getActivity(), totalSize));
                // msg.obj must be a non-null List<FileInfo>; the cast is unchecked.
                List<FileInfo> d = (List<FileInfo>) msg.obj;
                if (d.size() == 0) {
                    dataEmptyView.setVisibility(View.VISIBLE);
                } else {
                    adapter.addAll(d);
                    dataEmptyView.setVisibility(View.GONE);
                    listview.setVisibility(View.VISIBLE);
                }
                break;
            // Leaves the adapter alone because onEventMainThread already added each row during the
            // scan; this case only replaces the master list and adds each file size to totalSize,
            // which is not zeroed here first.
            case 0:
                pptAALLList.clear();
                pptAALLList.addAll((List<FileInfo>) msg.obj);
                if (pptAALLList.size() != 0) {
                    for (int m = 0; m < pptAALLList.size(); m++) {
                        totalSize += pptAALLList.get(m).getFileSize();
                    }
                }

                tv.setText("总共" + pptAALLList.size() + "个文件，占用" + Formatter.formatFileSize(getActivity(), totalSize) + "大大");
                break;
            case 5:
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                break;
            // Sent after a deletion task. Keeps only the entries whose path still exists, then
            // refreshes the button, rows, visibility and header from that filtered list.
            case PPT_SHOW:
                totalSize = 0l;
                pptAALLList2.clear();
                pptAALLList2.addAll(pptAALLList);
                pptAALLList.clear();

                // Example: three entries where one file was deleted leave two entries, and
                // totalSize becomes the sum of those two sizes.
                for (int i = 0; i < pptAALLList2.size(); i++) {
                    if (fileIsExists(pptAALLList2.get(i).getFilePath())) {
                        pptAALLList.add(pptAALLList2.get(i));
                        totalSize += pptAALLList2.get(i).getFileSize();
                    }
                }

                pptCheckedNum();
                adapter.clear();
                adapter.addAll(pptAALLList);

                if (pptAALLList != null && pptAALLList.size() == 0) {
                    dataEmptyView.setVisibility(View.VISIBLE);
                    listTitleLayout.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                    listview.setVisibility(View.GONE);
                    dataEmptyView.setVisibility(View.VISIBLE);
                    tv.setText("总共" + pptAALLList.size() + "个文件，占用"
                            + Formatter.formatFileSize(getActivity(), totalSize) + "大大");
                } else {
                    listTitleLayout.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.VISIBLE);
                    dataEmptyView.setVisibility(View.GONE);
                    tv.setText("总共" + pptAALLList.size() + "个文件，占用"
                            + Formatter.formatFileSize(getActivity(), totalSize) + "大大");
                }

                if (showDialog != null) {
                    showDialog.dismiss();
                }
                // Asks the media scanner to rescan the external storage root, so removed files
                // stop appearing in media queries.
                MediaScannerConnection.scanFile(getActivity(), new String[]{Environment.getExternalStorageDirectory().getAbsolutePath()}, null, null);
                Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();

                adapter.notifyDataSetChanged();
                // Resets the count so the next delete click counts from zero.
                totalNumCheck = 0;
                break;
            default:
                break;
        }
    }


    /**
     * Returns false both for a missing file and for any exception; a null path makes the File
     * constructor throw NullPointerException, which also gives false.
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
    public void initData() {

        // Relies on initView having already created listview and mHandler; the load itself runs
        // when LOADDATA is handled.
        initAdapter();
        mHandler.sendEmptyMessage(LOADDATA);
    }


    @Override
    public void initView() {
        // Registration must happen before any scan starts, or the per-file events posted by
        // getSomePathPPT would have no subscriber.
        EventBus.getDefault().register(this);//需要注册一下
        listview = (ListView) obtainView(R.id.list);
        bottomLayout = (RelativeLayout) obtainView(R.id.appmanager_buttom_button_1);
        bottomLayout.setVisibility(View.GONE);
        deleteButton = (Button) obtainView(R.id.appmanager_quick_clean_1);
        deleteButton.setEnabled(false);
        deleteButton.setOnClickListener(this);
        bt = (TextView) obtainView(R.id.appmanager_button_text_1);
        tv = (TextView) obtainView(R.id.filemanager_layout_uninstall_textview_memory_1);
        llSelectAll = (LinearLayout) obtainView(R.id.filemanager_layout_uninstall_appmanager_1);
        selectAll = (CheckBox) obtainView(R.id.filemanager_layout_uninstall_appmanager_checkbox_1);
        llSelectAll.setOnClickListener(this);
        selectAll.setOnClickListener(this);
        bt.setText(R.string.delete);
        dataEmptyView = (RelativeLayout) obtainView(R.id.appmanager_uninstall_noinfo_1);
        listTitleLayout = (RelativeLayout) obtainView(R.id.appmanager_head_title_layout_1);
        listTitleLayout.setVisibility(View.GONE);
        // Created last, on the thread running initView; scan and delete tasks post their results
        // back through it.
        mHandler = new MessageHandler(this);
    }

    public final void initAdapter() {
        // Passes null as the second argument; rows are added later through add and addAll.
        adapter = new DeleteFileAdapter(getActivity(), null, this);
        listview.setAdapter(adapter);
    }

    /**
     * The files are collected into a new list on a background thread. The result only reaches
     * pptAALLList and the UI through mHandler as what 2 (nothing found) or 0 (files found, in obj).
     */
    public final void loadData() {

        // Runs the scan off the calling thread, so file system access does not block the UI.
        TaskExecutor.executeNormalTask("-FileManagerPPTFragment07MainManager-loadData-193--", new TimerTask() {
            @Override
            public void run() {
                List<FileInfo> found = new ArrayList<FileInfo>();
                // The message is taken before scanning but sent after it, so what reflects the
                // final size of the scan.
                Message message = mHandler.obtainMessage();
                // Both calls fill the same found list, so matches from the two roots are combined
                // into one message.
                getSomePathPPT(downloadPath, ".ppt",found );
                getSomePathPPT(qqPath, ".ppt",found );

                // The what value picks the handler case: 2 shows the empty state, and 0 stores the
                // list in pptAALLList.
                if (found.size() == 0) {
                    message.what = 2;
                } else {
                    message.what = 0;
                }
                message.obj = found;
                mHandler.sendMessage(message);
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * 数据的更新
     *
     * @param fileinfo
     */
    public void onEventMainThread(FileInfo fileinfo) {
        // Only events flagged "ppt" are accepted, which getSomePathPPT sets on every file it
        // posts; the row goes to the adapter but not to pptAALLList.
        if ("ppt".equals(fileinfo.getFileFlag())) {
            listTitleLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            listview.setVisibility(View.VISIBLE);
            dataEmptyView.setVisibility(View.GONE);
            adapter.add(fileinfo);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 单击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The delete button snapshots pptAALLList into pptAllSelectList and counts its checked
            // entries into totalNumCheck, which the dialog text uses.
            case R.id.appmanager_quick_clean_1:
                totalNumCheck = 0;
                pptAllSelectList.clear();
                if(pptAALLList!=null && pptAllSelectList!=null){
                    pptAllSelectList.clear();
                    pptAllSelectList.addAll(pptAALLList);
                }

                // An empty list only shows a toast; the code still goes on to the delete or
                // confirm step below.
                if (pptAllSelectList != null && pptAllSelectList.size() == 0) {
                    Toast.makeText(getActivity(), "友好提示", Toast.LENGTH_SHORT).show();
                } else {
                    for (int flag = 0; flag < pptAllSelectList.size(); flag++) {
                        if (pptAllSelectList.get(flag).isChecked()){
                            totalNumCheck++;
                        }
                    }
                }
                // When the stored "noremind" preference equals "noremind", checked files are
                // deleted at once without a dialog.
                if(PreferenceStore.getInstance().getString("noremind", "").equals("noremind")){
                    TaskExecutor.executeNormalTask("-FileManagerPPTFragment07MainManager-onClick-333--", new TimerTask() {
                        @Override
                        public void run() {
                            // Deletion reads the pptAllSelectList snapshot on a background thread;
                            // only entries that are checked and whose path is a regular file are
                            // passed to FileCleaner.
                            for (int i = 0; i < pptAllSelectList.size(); i++) {
                                if (pptAllSelectList.get(i).isChecked()) {
                                    String path = pptAllSelectList.get(i).getFilePath();
                                    File file = new File(path);
                                    if (file.isFile()) {
                                        FileCleaner.deleteAllForAndroid11(path,false);
                                        if (file.isDirectory()) {
                                            FileCleaner.deleteAllForAndroid11(path,false);
                                        }
                                    }
                                }
                            }
                            // PPT_SHOW rebuilds the list on the handler thread, after the loop has
                            // finished.
                            Message message = mHandler.obtainMessage();
                            message.what = PPT_SHOW;
                            mHandler.sendMessage(message);
                        }
                    });
                }else {
                    String noremind = "";
                    // The dialog is built once and reused. Its listener reads the pptAllSelectList
                    // field, so a reused dialog always deletes the latest snapshot.
                    if (showDialog == null) {
                        showDialog = new ConfirmDeleteDialog(getActivity(), new ConfirmDeleteDialog.ConfirmDeleteListener() {
                            @Override
                            public void sure() {
                                TaskExecutor.executeNormalTask("-FileManagerPPTFragment07MainManager-sure-359--", new TimerTask() {
                                    @Override
                                    public void run() {
                                        for (int i = 0; i < pptAllSelectList.size(); i++) {
                                            if (pptAllSelectList.get(i).isChecked()) {
                                                String path = pptAllSelectList.get(i).getFilePath();
                                                File file = new File(path);
                                                if (file.isFile()) {
                                                    FileCleaner.deleteAllForAndroid11(path,false);
                                                    if (file.isDirectory()) {
                                                        FileCleaner.deleteAllForAndroid11(path,false);
                                                    }
                                                }
                                            }
                                        }
                                        Message message = mHandler.obtainMessage();
                                        message.what = PPT_SHOW;
                                        mHandler.sendMessage(message);
                                    }
                                });
                            }

                            @Override
                            public void cancel() {
                                // Cancelling only dismisses the dialog and resets the counters;
                                // check marks are kept.
                                showDialog.dismiss();
                                everySize = 0;
                                totalNumCheck = 0;
                            }
                        });

                        showDialog.setDialogTitle(getString(R.string.videomanager_areok_3));
                        // With totalNumCheck 3 the message reads "您勾选了3个文档…"; with 0 it uses the
                        // empty noremind string, so no count appears.
                        showDialog.setDialogContent("您勾选了" + (totalNumCheck != 0 ? totalNumCheck + "个文档" : noremind) + ",删除后将无法找回，谨慎删除");
                        showDialog.setBtnSureText(getString(R.string.appmanager_delete_1));
                        showDialog.setCanceledOnTouchOutside(false);
                    } else {
                        showDialog.setDialogTitle(getString(R.string.videomanager_areok_3));
                        showDialog.setDialogContent("您勾选了" + (totalNumCheck != 0 ? totalNumCheck + "个文档" : noremind) + ",删除后将无法找回，谨慎删除");
                        showDialog.setBtnSureText(getString(R.string.appmanager_delete_1));
                        showDialog.setCanceledOnTouchOutside(false);
                    }
                    showDialog.setFrom("noremind");
                    showDialog.show();
                }
                break;
            case R.id.filemanager_layout_uninstall_appmanager_1:
                // Tapping the whole select-all row toggles the checkbox through performClick,
                // which triggers its own click case below.
                selectAll.performClick();
                break;
            case R.id.filemanager_layout_uninstall_appmanager_checkbox_1:
                // Applies the new state to the adapter, then mirrors it onto pptAALLList so
                // pptCheckedNum and delete see the same checks. Entries with an empty title are
                // skipped.
                adapter.selectAll(selectAll.isChecked());
                if (pptAALLList != null) {
                    for (int i = 0; i < pptAALLList.size(); i++)
                        if (pptAALLList.get(i) != null) {
                            if (!TextUtils.isEmpty(pptAALLList.get(i).getFileTitle())) {
                                pptAALLList.get(i).setChecked(selectAll.isChecked());
                            }
                        }
                }
                adapter.notifyDataSetChanged();
                pptCheckedNum();
                break;
            default:
                break;
        }
    }
    @Override
    public void changeHeadSelect(boolean allSelect) {
        selectAll.setChecked(allSelect);
    }
    @Override
    public void unInstall(String uninstall, boolean flag) {
        if (pptAALLList != null) {
            for (int i = 0; i < pptAALLList.size(); i++)
                if (pptAALLList.get(i) != null) {
                    if (!TextUtils.isEmpty(pptAALLList.get(i).getFilePath())) {
                        if (pptAALLList.get(i).getFilePath().equals(uninstall)) {
                            pptAALLList.get(i).setChecked(flag);
                        }
                    }
                }
        }
        adapter.notifyDataSetChanged();
        pptCheckedNum();
    }

    /**
     * Recursively collects .ppt and .pptx files under path into list, posts each one through
     * EventBus and returns the same list. A missing or unreadable directory adds nothing.
     */
    public List<FileInfo> getSomePathPPT(String path, String suffixs, List<FileInfo> list) {
        // A null list is replaced here, and the recursive calls pass that same list down, so all
        // levels add to one collection.
        if(list==null){list = new ArrayList<>();}
            File file = null;
            if (new File(path).exists()) {
                file = new File(path);
            }
            File[] files = null;
            if (file != null) {
                files = file.listFiles();
            }
            if (files != null && files.length > 0) {
                for (File file2 : files) {
                    if (file2.isDirectory()) {
                        // The return value is ignored; matches from the subtree are added to the
                        // shared list.
                        getSomePathPPT(file2.getAbsolutePath(), suffixs, list);
                    } else {

                        // The extension test uses the lower-cased full path, so "Deck.PPTX"
                        // matches.
                        String apkName = file2.getAbsolutePath().toLowerCase();
                        // 判断ppt文档

                        if (apkName.endsWith(".ppt") || apkName.endsWith(".pptx")) {
                            FileInfo fileInfo = new FileInfo();
                            fileInfo.setFileTitle(file2.getName());
                            fileInfo.setFilePath(file2.getAbsolutePath());
                            fileInfo.setFileSize(file2.length());
                            fileInfo.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(file2.lastModified())));
                        // Second filter on the lower-cased name. With the ".ppt" suffix used by
                        // loadData, "deck.pptx" also contains ".ppt", so both extensions pass.
                        if (file2.getName().toLowerCase().contains(suffixs.toLowerCase())) {
                            fileInfo.setFileSize(file2.length());
                            fileInfo.setFileFlag("ppt");
                            // Posted from the scanning thread; EventBus delivers it to
                            // onEventMainThread on the main thread.
                            EventBus.getDefault().post(fileInfo);
                            list.add(fileInfo);
                        }
                    }
                }
            }
        }
        return list;

    }

    /**
     * Sorts newest first by getDate: for dates 5 and 9, compare(5, 9) returns 1, so 9 comes first.
     * Any exception, such as a null date failing to unbox, is swallowed and leaves the list partly
     * or not sorted.
     */
    public final void sortByDate(List<FileInfo> candidates) {
        try {
            Collections.sort(candidates, new Comparator<FileInfo>() {
                @Override
                public int compare(FileInfo lhs, FileInfo rhs) {
                    Long t1 = lhs.getDate();
                    Long t2 = rhs.getDate();
                    if (t1 < t2) {
                        return 1;
                    } else if (t1.equals(t2))
                        return 0;
                    else
                        return -1;
                }

            });
        }catch (Exception e){

        }

    }

    /**
     * 生命周期开始
     */
    @Override
    public void onDestroyView() {
        // Unregistering before the views go away stops scan events from adding rows to a dead
        // adapter.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onStop() {
        super.onStop();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters again when the fragment itself is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
