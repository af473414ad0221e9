/*
 * Shows the empty folders held in the shared static list EmptyFileCacheFragment.emptyFileList,
 * lets the user tick them, and deletes the ticked paths on background tasks. initView builds the
 * views and the handler, then initData attaches the adapter and sends message 100, which runs
 * queryFiles on a worker thread. queryFiles copies cached entries into fileList and posts each one
 * through EventBus to onEventMainThread, then sends message 2 or UPDATE_SELECT_ALL. Every handler
 * message goes through EmptyFolderHandler to processMessage. Deleting either runs at once and
 * refreshes through DELETE_FINISHED, or goes through a confirm dialog to deleteTabview, and
 * onBackPressed writes fileList back into the shared cache.
 */
package app.emptyfolder;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.health.aimanager.assist.clear.CleanAnimationActivity;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.filemanager.ConfirmDeleteDialog;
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

import app.filemanager.photo.FileInfo;
import app.memory.TaskQueue;
import app.message.MessagePayload;
import app.storage.CompatFile;
import app.storage.SafStorageHelper;
import app.util2.DeviceUtils2;
import app.util2.FileCleaner;
import app.util2.PreferenceStore;
import app.util2.TaskExecutor;

/**
 * 空文件
 */

public class EmptyFolderFragment extends MainManagerBaseFragment implements View.OnClickListener, DeleteFileAdapter.FileActionListener {
    /**
     * Created in initView; initData and queryFiles send messages through it, so it must exist
     * before either runs.
     */
    public EmptyFolderHandler handlerThis;
    public static final int DELETE_FINISHED = 9;

    public boolean isLoaded;

    public final int maxLoadCount;

    public RelativeLayout appUninstallNoInfo;

    public DeleteFileAdapter appManagerAdapter;

    /**
     * Sum of the sizes of the entries that survive a DELETE_FINISHED rebuild; it stays 0 until
     * that message arrives and is shown in tvMemory.
     */
    public Long totalsize = 0L;
    /**
     * Main list of entries. queryFiles fills it on a worker thread, and the handler and click code
     * read and rebuild it on the main thread.
     */
    public List<FileInfo> fileList = new ArrayList();

    /**
     * Scratch copy that DELETE_FINISHED uses to rebuild fileList without editing the list it is
     * iterating.
     */
    public List<FileInfo> beForFileList = new ArrayList();

    public ListView listView;

    public RelativeLayout bottomButtonLayout;
    public Button quickCleanButton;

    public TextView tvButton;

    public TextView tvMemory;

    public RelativeLayout appHeadTitleLayout;

    public LinearLayout uninstallLayout;

    public CheckBox uninstallCheckBox;

    public static final int UPDATE_SELECT_ALL = 99;
    public static final int RESERVE_MEM_DONE = 33;

    /**
     * Copy of num from the last updateAllView, passed to CleanAnimationActivity as the "size"
     * extra.
     */
    public int all;

    /**
     * Count of checked entries from the last updateAllView; onBackPressed also posts it.
     */
    public int num = 0;

    public ConfirmDeleteDialog dialog;

    /**
     * Copy of fileList taken when the clean button is clicked. Both delete paths walk it and
     * delete only the entries that are still checked when the task runs, because it holds the same
     * FileInfo objects.
     */
    public List<FileInfo> checkedList = new ArrayList();

    public int adtWitch;

    /**
     * Number of checked entries counted on click and used in the dialog text; it is reset by
     * cancel and by DELETE_FINISHED.
     */
    public int doccount;

    /**
     * Set to true in getContentViewId; lazyLoad needs it before it will set isLoaded.
     */
    public boolean isHasView;

    public EmptyFolderFragment() {
        maxLoadCount = 100;
    }

    @Override
    public void lazyLoad() {
        // Only sets the flag; loading itself starts from initData.
        if (isHasView && userVisible && !isLoaded) {
            isLoaded = true;
        }
    }

    /**
     * Counts the non-null checked entries and updates the delete button. For example, with 3 of 5
     * checked the button is enabled and reads the delete string plus " 3 …"; with none checked it
     * is disabled and shows the prompt text.
     */
    public final void updateAllView() {
        num = 0;
        long date = 0;
        if (fileList != null) {
            for (int i = 0; i < fileList.size(); i++) {
                if (fileList.get(i) != null ) {
                    if (fileList.get(i).isChecked()) {
                        num++;
                        date +=  fileList.get(i).getFileSize();
                    }
                }
            }
        }

        if (num == 0) {
            quickCleanButton.setEnabled(false);
            tvButton.setText("请勾选要删除的文件");
        } else {
            quickCleanButton.setEnabled(true);
            tvButton.setText(getString(R.string.delete) + " " + num + " 个空文件夹");
        }

        // Stored so deleteTabview can report the count after the list may have changed.
        all = num;
    }

    /**
     * Runs from the dialog's sure callback. It opens CleanAnimationActivity and finishes the host
     * activity, then deletes the checked paths on a TaskQueue task that hands off to TaskExecutor.
     * This path sends no DELETE_FINISHED message.
     */
    public final void deleteTabview() {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), CleanAnimationActivity.class);
        // The count travels as a string, so all = 4 becomes "4".
        intent.putExtra("size", "" + all);
        intent.putExtra("page", "click_main_6");
        getActivity().startActivity(intent);
        getActivity().finish();
        TaskQueue.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                TaskExecutor.executeNormalTask("-FileManagerTXTFragment07MainManager-sure-435--", new TimerTask() {
                    @Override
                    public void run() {
                        // The try wraps the whole loop, so an exception from one deletion silently
                        // ends the loop and leaves the later entries untouched.
                        try {
                            int m = 0;
                            while (m < getCheckedList().size()) {
                                if (getCheckedList().get(m).isChecked()) {
                                    String filePath = getCheckedList().get(m).getFilePath();
                                    // Each entry is recorded in deletedList before its deletion is
                                    // attempted.
                                    deletedList.add(getCheckedList().get(m));
                                    FileCleaner.deleteAllForAndroid11(filePath, true);
                                }
                                m++;
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }

        });

    }

    private List<FileInfo> getCheckedList() {
        return checkedList;
    }

    /**
     * Runs on the handler's thread. It returns early once the fragment is detached, so views and
     * getString are not touched without an activity.
     */
    public final void processMessage(Message msg) {
        if (getActivity() == null) {
            return;
        }
        switch (msg.what) {
            case 2:
                // 没有空文件，显示空视图
                appHeadTitleLayout.setVisibility(View.GONE);
                bottomButtonLayout.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                appUninstallNoInfo.setVisibility(View.VISIBLE);
                break;

            // Ticks the header checkbox only if every non-null entry with a title is checked.
            // Entries with an empty title are ignored, and an empty list leaves adt true, so the
            // box ends up ticked.
            case UPDATE_SELECT_ALL:
                updateAllView();
                boolean adt = true;
                if (fileList != null) {
                    for (int i = 0; i < fileList.size(); i++) {
                        if (fileList.get(i) != null) {
                            if (!android.text.TextUtils.isEmpty(fileList.get(i).getFileTitle())) {
                                if (fileList.get(i).isChecked() == false) {
                                    adt = false;
                                    break;
                                }
                            }
                        }
                    }
                }
                uninstallCheckBox.setChecked(adt);
                break;

            // Sent by initData to start the background load.
            case 100:
                if (getActivity() != null) {
                    loadData();
                }
                break;
            // Rebuilds fileList from the entries whose paths still exist. For example, 5 entries
            // with 2 deleted leave 3 entries, and totalsize becomes the sum of those 3. The
            // vanished entries are also removed from the shared cache so they do not come back
            // later.
            case DELETE_FINISHED:
                totalsize = 0L;
                beForFileList.clear();
                beForFileList.addAll(fileList);
                fileList.clear();
                for (int i = 0; i < beForFileList.size(); i++) {
                    boolean flag = fileIsExists(beForFileList.get(i).getFilePath());
                    if (flag) {
                        fileList.add(beForFileList.get(i));
                        totalsize += beForFileList.get(i).getFileSize();
                    } else {
                        EmptyFileCacheFragment.emptyFileList.remove(beForFileList.get(i));
                    }
                }
                // Recount runs after the rebuild so the button reflects only the survivors.
                updateAllView();
                // The adapter's contents are replaced with the surviving list before the
                // visibility switch below.
                appManagerAdapter.clear();
                appManagerAdapter.addAll(fileList);
                if (fileList != null && fileList.size() == 0) {
                    appUninstallNoInfo.setVisibility(View.VISIBLE);
                    appHeadTitleLayout.setVisibility(View.GONE);
                    bottomButtonLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                    appUninstallNoInfo.setVisibility(View.VISIBLE);
                    tvMemory.setText("总共" + fileList.size() + "个空文件，占用" + Formatter.formatFileSize(getActivity(), totalsize) + "大大");
                } else {
                    appHeadTitleLayout.setVisibility(View.VISIBLE);
                    bottomButtonLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.VISIBLE);
                    appUninstallNoInfo.setVisibility(View.GONE);
                    tvMemory.setText("总共" + fileList.size() + "个空文件，占用" + Formatter.formatFileSize(getActivity(), totalsize) + "大大");
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Asks the media scanner to rescan the external storage root so the removed
                // folders drop out of the media index.
                MediaScannerConnection.scanFile(getActivity(), new String[]{
                        Environment.getExternalStorageDirectory().getAbsolutePath()}, null, null);
                Toast.makeText(getActivity(),"删除成功",Toast.LENGTH_SHORT).show();
                appManagerAdapter.notifyDataSetChanged();
                // Reset so the next click counts from zero.
                doccount = 0;
                break;
            default:
                break;
        }

    }

    /**
     * Runs queryFiles through TaskExecutor so reading the cache and posting entries stays off the
     * main thread.
     */
    public final void loadData() {
        TaskExecutor.executeNormalTask("-FileManagerTXTFragment07MainManager-loadData-167--", new TimerTask() {
            @Override
            public void run() {
                queryFiles();
            }
        });


    }

    public final void setupAdapter() {
        // Passes this as the FileActionListener, so row toggles come back through unInstall and
        // changeHeadSelect. It must run before message 100, because later steps use
        // appManagerAdapter.
        appManagerAdapter = new DeleteFileAdapter(getActivity(), null, this);
        listView.setAdapter(appManagerAdapter);

    }

    @Override
    public int getContentViewId() {
        // Marks that the fragment has a view, which lazyLoad checks.
        isHasView = true;
        return R.layout.filemanager_alldoc_7;
    }

    @Override
    public boolean onBackPressed() {
        // Replaces the shared cache with the current fileList, including the checked states, since
        // the FileInfo objects are the same. It then posts num and returns false.
        if (EmptyFileCacheFragment.emptyFileList!=null){
            EmptyFileCacheFragment.emptyFileList.clear();
        }
        if (fileList != null) {
            for (int i = 0; i < fileList.size(); i++) {
                if (fileList.get(i)!=null){
                    EmptyFileCacheFragment.emptyFileList.add(fileList.get(i));
                }
            }
        }
        EventBus.getDefault().post(new MessagePayload("update_evenbus_empty_count_path_checked", num));
        return false;
    }

    @Override
    public void initView() {
        /**
         * 注册evenbus
         */
        EventBus.getDefault().register(this);
        // EventBus is registered just above, before any load starts, so onEventMainThread receives
        // the FileInfo posts from queryFiles. The bottom bar and header stay hidden until data
        // arrives.
        listView = (ListView) obtainView(R.id.list);
        bottomButtonLayout = (RelativeLayout) obtainView(R.id.appmanager_buttom_button_1);
        bottomButtonLayout.setVisibility(View.GONE);
        quickCleanButton = (Button) obtainView(R.id.appmanager_quick_clean_1);
        quickCleanButton.setEnabled(false);
        quickCleanButton.setOnClickListener(this);
        tvButton = (TextView) obtainView(R.id.appmanager_button_text_1);
        tvMemory = (TextView) obtainView(R.id.filemanager_layout_uninstall_textview_memory_1);

        uninstallLayout = (LinearLayout) obtainView(R.id.filemanager_layout_uninstall_appmanager_1);
        uninstallCheckBox = (CheckBox) obtainView(R.id.filemanager_layout_uninstall_appmanager_checkbox_1);

        uninstallLayout.setOnClickListener(this);
        uninstallCheckBox.setOnClickListener(this);
        tvButton.setText(R.string.delete);

        appUninstallNoInfo = (RelativeLayout) obtainView(R.id.appmanager_uninstall_noinfo_1);
        appHeadTitleLayout = (RelativeLayout) obtainView(R.id.appmanager_head_title_layout_1);
        appHeadTitleLayout.setVisibility(View.GONE);
        // Created here on the calling thread; the no-argument Handler constructor binds it to that
        // thread's looper.
        handlerThis = new EmptyFolderHandler(this);
        // Sets the initial disabled-button state, since the list is still empty.
        updateAllView();

    }

    @Override
    public void initData() {
        // The adapter must exist before message 100 triggers loading.
        setupAdapter();
        handlerThis.sendEmptyMessage(100);
    }

    /**
     * Entries whose deletion was attempted; it is cleared on each clean-button click.
     */
    public List<FileInfo> deletedList = new ArrayList();

    /**
     * 从缓存列表取出空文件并逐个通知界面
     */
    public List<FileInfo> queryFiles() {
        if (EmptyFileCacheFragment.emptyFileList!=null) {
            for (FileInfo fileInfo : EmptyFileCacheFragment.emptyFileList) {
                if (fileInfo!=null) {
                    fileList.add(fileInfo);
                    EventBus.getDefault().post(fileInfo);
                }
            }
            if (EmptyFileCacheFragment.emptyFileList.size() == 0) {
                Message message = Message.obtain();
                message.what = 2;
                handlerThis.sendMessage(message);
            } else {
                Message message = handlerThis.obtainMessage();
                message.what = UPDATE_SELECT_ALL;
                handlerThis.sendMessage(message);
            }
        } else {
            Message message = Message.obtain();
            message.what = 2;
            handlerThis.sendMessage(message);
        }

        return fileList;
    }

    /**
     * 判断文件是否存在
     */
    public boolean fileIsExists(String path) {
        if (SafStorageHelper.isOverAndroidR()) {
            try {
                if (!new CompatFile(path,DeviceUtils2.getContext()).exists()) {
                    return false;
                } else {
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
        }else{
            try {
                File file = new File(path);
                if (!file.exists()) {
                    return false;
                } else {
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
        }

    }

    /**
     * Formats milliseconds with a 12-hour "hh" and no AM/PM marker, so 13:05 prints as 01:05.
     */
    public final String getDate(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-hh:mm:ss");
        Date d1 = new Date(time);
        String t1 = format.format(d1);
        return t1;
    }

    /**
     * Sorts newest first: dates 100, 300 and 200 become 300, 200, 100. Any exception thrown while
     * sorting is caught and ignored.
     */
    public final void sortByTimeReverse(List<FileInfo> appInfoList) {
        try {
            Collections.sort(appInfoList, new Comparator<FileInfo>() {
                @Override
                public int compare(FileInfo lhs, FileInfo rhs) {
                    Long t1 = lhs.getDate();
                    Long t2 = rhs.getDate();
                    if (t1 < t2) {
                        return 1;
                    } else if (t1.equals(t2)) {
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
    public void onDestroy() {
        // Unregisters from EventBus when the fragment is destroyed.
        super.onDestroy();
        /**
         * 销毁evenbus
         */
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        /**
         * 销毁evenbus
         */
        EventBus.getDefault().unregister(this);
        // EventBus is unregistered before the view is torn down, so no post reaches views that are
        // going away.
        super.onDestroyView();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.appmanager_quick_clean_1:
                // Resets the counters and retakes the snapshot on every click so stale selections
                // are not reused.
                doccount = 0;
                deletedList.clear();
                checkedList.clear();

                if (fileList != null && checkedList != null) {
                    checkedList.clear();
                    checkedList.addAll(fileList);
                }

                // An empty snapshot shows a toast; otherwise doccount counts the ticked entries,
                // so 3 of 8 gives 3.
                if (checkedList != null && checkedList.size() == 0) {
                    Toast.makeText(getActivity(), "友好提示", 0).show();
                } else {
                    for (int j = 0; j < checkedList.size(); j++) {
                        if (checkedList.get(j).isChecked()) {
                            doccount++;
                        }
                    }
                }
                // A stored value of "noremind" skips the dialog and deletes at once.
                String s = PreferenceStore.getInstance().getString("noremind", "");
                if (s.equals("noremind")) {
                    // Deletes the checked paths and then sends DELETE_FINISHED so the list is
                    // pruned against the disk.
                    TaskExecutor.executeNormalTask("-FileManagerTXTFragment07MainManager-onClick-401--", new TimerTask() {
                        @Override
                        public void run() {
                            for (int h = 0; h < getCheckedList().size(); h++) {
                                if (getCheckedList().get(h).isChecked()) {
                                    String filePath = getCheckedList().get(h).getFilePath();
                                    deletedList.add(getCheckedList().get(h));
                                    FileCleaner.deleteAllForAndroid11(filePath, true);
                                }
                            }


                            Message message = handlerThis.obtainMessage();
                            message.what = DELETE_FINISHED;
                            handlerThis.sendMessage(message);
                        }
                    });
                } else {
                    // The dialog is created once and reused. Its text is rebuilt on each click so
                    // the count stays current, and a count of 0 drops the number from the message.
                    if (dialog == null) {
                        dialog = new ConfirmDeleteDialog(getActivity(), new ConfirmDeleteDialog.ConfirmDeleteListener() {
                            @Override
                            public void sure() {
                                deleteTabview();
                            }

                            @Override
                            public void cancel() {
                                dialog.dismiss();
                                adtWitch = 0;
                                doccount = 0;
                            }
                        });
                        dialog.setDialogTitle(getString(R.string.videomanager_areok_3));
                        dialog.setDialogContent("您勾选了" + (doccount != 0 ? doccount + "个文档" : "") + ",删除后将无法找回，谨慎删除");
                        dialog.setBtnSureText(getString(R.string.appmanager_delete_1));
                        dialog.setCanceledOnTouchOutside(false);

                    } else {
                        dialog.setDialogTitle(getString(R.string.videomanager_areok_3));
                        dialog.setDialogContent("您勾选了" + (doccount != 0 ? doccount + "个文档" : "") + ",删除后将无法找回，谨慎删除");
                        dialog.setBtnSureText(getString(R.string.appmanager_delete_1));
                        dialog.setCanceledOnTouchOutside(false);
                    }
                    dialog.setFrom("noremind");
                    dialog.show();
                }

                break;
            // Applies the header checkbox state to the adapter and to every titled fileList entry;
            // entries with an empty title keep their own state.
            case R.id.filemanager_layout_uninstall_appmanager_checkbox_1:
                appManagerAdapter.selectAll(uninstallCheckBox.isChecked());
                if (fileList != null) {
                    for (int i = 0; i < fileList.size(); i++) {
                        if (fileList.get(i) != null) {
                            if (!android.text.TextUtils.isEmpty(fileList.get(i).getFileTitle())) {
                                fileList.get(i).setChecked(uninstallCheckBox.isChecked());
                            }
                        }
                    }
                }

                appManagerAdapter.notifyDataSetChanged();
                updateAllView();
                break;
            case R.id.filemanager_layout_uninstall_appmanager_1:
                // A click on the row is forwarded to the checkbox, so both run the same select-all
                // case.
                uninstallCheckBox.performClick();
                break;
            default:
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("数据","这个位置有时候不会显示数据是为什么");
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Holds the fragment weakly so a pending message does not keep it alive; messages that arrive
     * after it is collected are dropped.
     */
    public static class EmptyFolderHandler extends Handler {
        public WeakReference<EmptyFolderFragment> activityRef;

        public EmptyFolderHandler(EmptyFolderFragment activity){
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (null != activityRef && null != activityRef.get()) {
                EmptyFolderFragment.dispatchMessage(activityRef.get(),msg);
            }
        }
    }

    /**
     * Routes each handler message to that fragment's processMessage.
     */
    private static void dispatchMessage(EmptyFolderFragment activity, Message msg) {
        activity.processMessage(msg);
    }

    @Override
    public void unInstall(String filePath, boolean checked) {
        if (fileList != null) {
            for (int i = 0; i < fileList.size(); i++) {
                if (fileList.get(i) != null) {
                    if (!android.text.TextUtils.isEmpty(fileList.get(i).getFilePath())) {
                        if (fileList.get(i).getFilePath().equals(filePath)) {
                            fileList.get(i).setChecked(checked);
                        }
                    }
                }
            }
        }
        appManagerAdapter.notifyDataSetChanged();
        updateAllView();
    }

    @Override
    public void changeHeadSelect(boolean checked) {
        uninstallCheckBox.setChecked(checked);
    }

    /**
     * EventBus delivers each posted FileInfo here on the main thread. Only entries flagged "empty"
     * are shown; the summary uses the current fileList size and totalsize, which is still 0 during
     * the first load.
     */
    public void onEventMainThread(final FileInfo fileInfo) {
        if ("empty".equals(fileInfo.getFileFlag())) {
            appUninstallNoInfo.setVisibility(View.GONE);
            appHeadTitleLayout.setVisibility(View.VISIBLE);
            bottomButtonLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            tvMemory.setText("总共" + fileList.size() + "个空文件，占用" + Formatter.formatFileSize(getActivity(), totalsize) + "大大");
            appManagerAdapter.add(fileInfo);
            appManagerAdapter.notifyDataSetChanged();
        }
    }

}
