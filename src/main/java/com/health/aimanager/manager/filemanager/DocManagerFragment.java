/*
 * Lists documents whose MIME type matches the "doc" extension, as found in the MediaStore, and
 * lets the user check them and delete them. A worker task runs the query and posts each file that
 * exists on disk as an EventBus event. onEventMainThread then appends it to allFiles, to the
 * adapter and to the running size total on the main thread. Checkbox changes from the adapter or
 * from the select-all box set each FileInfo's checked flag, and updateCheckedState recomputes the
 * delete button. Deletion runs on a worker, and DocHandler then delivers a done message whose
 * handling rebuilds the list from the files that still exist.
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

import app.adapter.DocumentAdapter;
import app.filemanager.photo.FileInfo;

import app.util2.PreferenceStore;
import app.util2.TaskExecutor;
import app.util2.DeviceUtils2;
import app.util2.FileCleaner;

/**
 * Handles its own button and checkbox clicks, and also receives the adapter's callbacks:
 * changeHeadSelect syncs the header checkbox and unInstall toggles a single file.
 */
public class DocManagerFragment extends MainManagerBaseFragment implements View.OnClickListener, DocumentAdapter.DocumentActionListener {

    public Button quickCleanButton;
    public TextView memoryText;
	public TextView deleteButtonText;
    public CheckBox selectAllCheckBox;
    public LinearLayout selectAllLayout;
	public RelativeLayout bottomButtonLayout;
	public RelativeLayout noInfoLayout;
	public RelativeLayout headTitleLayout;
	public ListView listView;
	/**
	 * Number of checked entries in allFiles, recomputed from scratch by updateCheckedState rather
	 * than adjusted step by step.
	 */
	public int checkedCount = 0;
	/**
	 * Snapshot of allFiles taken when delete is pressed; the worker walks this copy, so items
	 * added to allFiles meanwhile are not touched.
	 */
	public List<FileInfo> selectedFiles = new ArrayList<FileInfo>();
	/**
	 * Value the deletion workers send when they finish; processMessage handles it in case 9.
	 */
	public static final int MSG_DELETE_DONE = 9;
	public static final int MAX_ITEMS = 30;
	public final int MSG_LOAD_DATA = 100;
	public DocumentAdapter fileAdapter;
	/**
	 * Sum of getFileSize over allFiles; it grows with each bus event and is recomputed after a
	 * delete.
	 */
	public Long totalSize = 0L;
	public int checkedIndex;
	/**
	 * Set once the layout id has been handed out; lazyLoad will not start a load before this.
	 */
	public boolean hasContentView;
	/**
	 * Shared guard for lazyLoad and onResume, so the query runs only once per fragment instance.
	 */
	public boolean dataLoaded;
	public DocHandler handler;
	public List<FileInfo> allFiles = new ArrayList<FileInfo>();
	/**
	 * Scratch copy used while allFiles is rebuilt after a delete.
	 */
	public List<FileInfo> previousFiles = new ArrayList<FileInfo>();
    public ConfirmDeleteDialog confirmDialog;
    public int pendingCount = 0;
    public int selectedDocCount = 0;
	/**
	 * Filled on the worker thread with each entry passed to the file cleaner; the rebuild after
	 * delete checks the disk instead of reading this list.
	 */
	public List<FileInfo> deletedFiles = new ArrayList<FileInfo>();

	@Override
	public int getContentViewId() {
		hasContentView = true;
		return R.layout.filemanager_alldoc_7;
	}

	@Override
	public void initData() {
		// listView must already be assigned by initView, otherwise setAdapter below fails with a
		// NullPointerException.
		initAdapter();
	}

	@Override
	public void initView() {
	    // Registration lets onEventMainThread receive the FileInfo events that queryFiles posts.
	    EventBus.getDefault().register(this);
		listView = (ListView) obtainView(R.id.list);
		bottomButtonLayout = (RelativeLayout) obtainView(R.id.appmanager_buttom_button_1);
		bottomButtonLayout.setVisibility(View.GONE);
        quickCleanButton = (Button) obtainView(R.id.appmanager_quick_clean_1);
        // Stays disabled until updateCheckedState finds at least one checked file.
        quickCleanButton.setEnabled(false);
        quickCleanButton.setOnClickListener(this);
        deleteButtonText = (TextView) obtainView(R.id.appmanager_button_text_1);
        memoryText = (TextView) obtainView(R.id.filemanager_layout_uninstall_textview_memory_1);
        selectAllLayout = (LinearLayout) obtainView(R.id.filemanager_layout_uninstall_appmanager_1);
        selectAllCheckBox = (CheckBox) obtainView(R.id.filemanager_layout_uninstall_appmanager_checkbox_1);
        selectAllLayout.setOnClickListener(this);
        selectAllCheckBox.setOnClickListener(this);
		deleteButtonText.setText(R.string.delete);
		noInfoLayout = (RelativeLayout) obtainView(R.id.appmanager_uninstall_noinfo_1);

		headTitleLayout = (RelativeLayout) obtainView(R.id.appmanager_head_title_layout_1);
		headTitleLayout.setVisibility(View.GONE);
		// The handler binds to the Looper of the thread that runs initView, which is where
		// processMessage then runs.
		handler = new DocHandler(this);
	}

	@Override
	public void lazyLoad() {
		// Needs the layout, the visibility flag from the base class and no earlier load; setting
		// dataLoaded first stops a repeat visible call from queuing a second load.
		if (hasContentView && userVisible && !dataLoaded) {
			dataLoaded = true;
			handler.sendEmptyMessage(MSG_LOAD_DATA);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.appmanager_quick_clean_1:
                // Counts reset here so the dialog text reflects only the current selection.
                selectedDocCount = 0;
				deletedFiles.clear();
				selectedFiles.clear();
				if (allFiles != null && selectedFiles != null) {
					selectedFiles.clear();
					selectedFiles.addAll(allFiles);
				}
				// Counts the checked entries for the dialog text only. For example, with 5 files
				// of which 2 are checked, the text names 2 documents.
				if (selectedFiles == null || selectedFiles.size() != 0) {
					for (int i = 0; i < selectedFiles.size(); i++) {
						if (selectedFiles.get(i).isChecked()) {
							selectedDocCount++;
						}
					}
				}
                PreferenceStore instance = PreferenceStore.getInstance();
                String string = instance.getString("noremind", "");

                Log.e("数据", "在这个位置是需要修改的:" + string);
                // When the stored preference holds "noremind", deletion starts at once and no
                // confirmation dialog is shown.
                if (string.equals("noremind")){
                    TaskExecutor.executeNormalTask("-FileManagerDOCFragment07MainManager-onClick-375--", new TimerTask() {
                        @Override
                        public void run() {
                            for (int i = 0; i < selectedFiles.size(); i++) {
                                if (selectedFiles.get(i).isChecked()) {
                                    String filePath = selectedFiles.get(i).getFilePath();
//					获取当前被选中的文件的路径
                                    File file = new File(filePath);
                                    Log.e("数据", "这个地方是点击需要删除的地方"+selectedFiles.get(i).getFilePath());
                                    // Only regular files are passed to the cleaner; a path that is
                                    // gone or is a folder is skipped and never added to
                                    // deletedFiles.
                                    if (file.isFile()) {
                                        FileCleaner.deleteAllForAndroid11(filePath, false);
//						删除操作根据路径删除
                                        deletedFiles.add(selectedFiles.get(i));

//						判断file是否文件夹
                                        if (file.isDirectory()) {
                                            FileCleaner.deleteAllForAndroid11(filePath, false);
                                        }
                                    }
                                }
                            }
//					删除文件之后通知UI线程更新列表
                            Message message = handler.obtainMessage();
                            message.what = MSG_DELETE_DONE;
                            handler.sendMessage(message);
                        }
                    });

                } else {
                    Log.e("数据", "怎么老是跑这里来了:" + string);
                    if (confirmDialog == null) {
                        // The dialog is built once and reused. Its listener reads the
                        // selectedFiles field when it runs, so later presses still delete the
                        // current selection.
                        confirmDialog = new ConfirmDeleteDialog(getActivity(), new ConfirmDeleteDialog.ConfirmDeleteListener() {

                            @Override
                            public void cancel() {
                                confirmDialog.dismiss();
                                // Cancel only resets the counters; the files keep their checked
                                // state and the button stays enabled.
                                pendingCount = 0;
                                selectedDocCount = 0;
                            }

                            @Override
                            public void sure() {
                                TaskExecutor.executeNormalTask("-FileManagerDOCFragment07MainManager-sure-406--", new TimerTask() {
                                    @Override
                                    public void run() {
                                        // Same deletion pass as the no-prompt branch, run only
                                        // after the user confirms.
                                        for (int i = 0; i < selectedFiles.size(); i++) {
                                            if (selectedFiles.get(i).isChecked()) {
                                                String filePath = selectedFiles.get(i).getFilePath();
                                                //					获取当前被选中的文件的路径
                                                File file = new File(filePath);
                                                Log.e("数据", "这个地方是点击需要删除的地方" + selectedFiles.get(i).getFilePath());
                                                if (file.isFile()) {
                                                    FileCleaner.deleteAllForAndroid11(filePath, false);
                                                    //						删除操作根据路径删除
                                                    deletedFiles.add(selectedFiles.get(i));

//						判断file是否文件夹
                                                    if (file.isDirectory()) {
                                                        FileCleaner.deleteAllForAndroid11(filePath, false);
                                                    }
                                                }
                                            }
                                        }
//					删除文件之后通知UI线程更新列表
                                        Message message = handler.obtainMessage();
                                        message.what = MSG_DELETE_DONE;
                                        handler.sendMessage(message);

                                    }
                                });
                            }
                        });//删除窗口按钮,确定和取消
                        confirmDialog.setDialogTitle(getString(R.string.videomanager_areok_3));
//			删除文件弹窗标题内容
                        confirmDialog.setDialogContent("您勾选了" +
                                (selectedDocCount == 0 ? "" : selectedDocCount + "个文档") + ",删除后将无法找回，谨慎删除");
//			删除文件弹窗时，弹出的内容
                        confirmDialog.setBtnSureText(getString(R.string.appmanager_delete_1));
                        confirmDialog.setCanceledOnTouchOutside(false);
                    } else {
                        // When the dialog is reused, its title and text are set again so the count
                        // matches the latest selection.
                        confirmDialog.setDialogTitle(getString(R.string.videomanager_areok_3));
//			删除文件弹窗标题内容
                        confirmDialog.setDialogContent("您勾选了" +
                                (selectedDocCount == 0 ? "" : selectedDocCount + "个文档") + ",删除后将无法找回，谨慎删除");
//			删除文件弹窗时，弹出的内容
                        confirmDialog.setBtnSureText(getString(R.string.appmanager_delete_1));
                        confirmDialog.setCanceledOnTouchOutside(false);
                    }
                    // Passes the "noremind" key to the dialog before showing it.
                    confirmDialog.setFrom("noremind");
                    confirmDialog.show();
//			展示弹窗
                }
				break;

			case R.id.filemanager_layout_uninstall_appmanager_checkbox_1:
				// Sets the adapter's own state first, then mirrors the same flag onto allFiles so
				// updateCheckedState counts correctly.
				fileAdapter.selectAll(selectAllCheckBox.isChecked());

				//全选逻辑
				if (allFiles != null && allFiles.size() > 0) {
					for (int i = 0; i < allFiles.size(); i++) {
						// Entries with an empty title keep their previous checked state and are
						// left out of the select-all toggle.
						if (allFiles.get(i) != null && !TextUtils.isEmpty(allFiles.get(i).getFileTitle())) {
							allFiles.get(i).setChecked(selectAllCheckBox.isChecked());
						}
					}
				}
                fileAdapter.notifyDataSetChanged();
                updateCheckedState();
				break;

            case R.id.filemanager_layout_uninstall_appmanager_1:
                // 点击全选区域时，模拟checkbox的点击事件
                selectAllCheckBox.performClick();
                break;
		}

	}

	/**
	 * With EventBus, a method of this name is delivered on the main thread. Events with any flag
	 * other than "doc" are ignored.
	 */
	public void onEventMainThread(FileInfo event) {
        if ("doc".equals(event.getFileFlag())) {
            // The first arriving document switches the screen from the empty layout to the list
            // and bottom bar.
            noInfoLayout.setVisibility(View.GONE);
            headTitleLayout.setVisibility(View.VISIBLE);
            bottomButtonLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            allFiles.add(event);
            totalSize += event.getFileSize();
            memoryText.setText("总共" + allFiles.size() + "个文件，占用" + Formatter.formatFileSize(getActivity(), totalSize) + "大大");
            fileAdapter.add(event);
            fileAdapter.notifyDataSetChanged();
        }
    }

	public final void initAdapter() {
		// The adapter starts with no list; items arrive one at a time through add in
		// onEventMainThread.
		fileAdapter = new DocumentAdapter(getActivity(), null, this);
		listView.setAdapter(fileAdapter);
	}

	public final void loadData() {
		// Runs the MediaStore query off the main thread; the returned list is dropped, because
		// results reach the UI through bus events.
		TaskExecutor.executeNormalTask("-FileManagerDOCFragment07MainManager-loadData-140--", new TimerTask() {
			@Override
			public void run() {
				queryFiles();
			}
		});
	}

	public List<FileInfo> queryFiles() {
		// 获取所有文件列表  
		Cursor cursor;
		List<FileInfo> files = new ArrayList<FileInfo>();
		final String[] columns = {MediaStore.Files.FileColumns._ID,  
		                          MediaStore.Files.FileColumns.DATA,  
		                          MediaStore.Files.FileColumns.MIME_TYPE,  
		                          MediaStore.Files.FileColumns.TITLE,  
		                          MediaStore.Files.FileColumns.SIZE,
								  MediaStore.Files.FileColumns.DATE_MODIFIED};
		String selection;
		String[] selectionArgs;
	    // Matches rows whose MIME type equals the one MimeTypeMap gives for the "doc" extension.
	    selection = MediaStore.Files.FileColumns.MIME_TYPE + " = ? ";  
	    selectionArgs = new String[]{  
	        MimeTypeMap.getSingleton().getMimeTypeFromExtension("doc".toLowerCase())
	    };  
	    Uri contentUri = MediaStore.Files.getContentUri("external");

		// Newest rows come first, so the bus events and the list follow modification date, newest
		// on top.
		cursor = getActivity().getContentResolver().query(contentUri, columns, selection, selectionArgs,
				MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");  
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				// Column indexes are looked up once, before the loop, and reused for every row.
				int columnIndexID = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID);
				int columnIndexPath = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
				int columnIndexType = cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE);
				int columnIndexTitle = cursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE);
				int columnIndexSize = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);
				int columnIndexDate  = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED);
				do {
					FileInfo fileInfo = new FileInfo();
					String imageID = cursor.getString(columnIndexID);
					String path = cursor.getString(columnIndexPath);
					String fileSize = cursor.isNull(columnIndexSize) ? "0" : cursor.getString(columnIndexSize);
					String fileType = cursor.getString(columnIndexType);
					String fileTitle = cursor.getString(columnIndexTitle);
					Long fileDate  = cursor.getLong(columnIndexDate);
					// A null SIZE counts as 0. Long.parseLong throws on a non-numeric SIZE, so
					// such a row ends the whole scan on the worker thread.
					fileInfo.setFileId(imageID);
					fileInfo.setFilePath(path);
					fileInfo.setFileSize(Long.parseLong(fileSize));
					fileInfo.setFileType(fileType);
					fileInfo.setFileTitle(fileTitle);
					fileInfo.setDate(fileDate);
					fileInfo.setFileFlag("doc");
					// A row with a null path, or one whose file no longer exists or is not a
					// regular file, is skipped.
					if (path != null) {
						File file = new File(path);
						if (fileIsExists(path) && file.isFile()) {
							// Each surviving row is posted to the bus and received in
							// onEventMainThread, which adds it to allFiles and totalSize on the
							// main thread, so the list fills one item at a time.
							EventBus.getDefault().post(fileInfo);
							files.add(fileInfo);
						}
					}

				} while (cursor.moveToNext());
				cursor.close();
				// When no row survives the checks, what 2 switches the screen to the empty layout.
				// A null cursor sends nothing and leaves the layout as it is.
				if (files.size() == 0) {
					Message message = Message.obtain();
					message.what = 2;
					handler.sendMessage(message);
				}
			} else {
				cursor.close();
				Message message = Message.obtain();
				message.what = 2;
				handler.sendMessage(message);
			}
		}

		return files;
	}

	public final void processMessage(Message message) {
		// A message may arrive after the fragment is detached; without an activity, getString and
		// the Toast would fail, so it is dropped.
		if (getActivity() == null) {
			return;
		}
		switch (message.what) {
			case 2:
				headTitleLayout.setVisibility(View.GONE);
				bottomButtonLayout.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
				noInfoLayout.setVisibility(View.VISIBLE);
				break;

			case 9:
				// After a delete, allFiles keeps only entries whose path still exists. For
				// example, with 3 files where 2 were deleted, 1 entry remains and totalSize equals
				// its size.
				totalSize = 0L;
				previousFiles.clear();
				previousFiles.addAll(allFiles);
				allFiles.clear();
				for (int i = 0; i < previousFiles.size(); i++){
					if (fileIsExists(previousFiles.get(i).getFilePath())){
						allFiles.add(previousFiles.get(i));
						totalSize += previousFiles.get(i).getFileSize();
					}
				}
                // Runs after allFiles is rebuilt, so the count and size leave out the removed
                // files; surviving entries keep their checked flags.
                updateCheckedState();
				fileAdapter.clear();
				fileAdapter.addAll(allFiles);
				if (allFiles != null && allFiles.size() == 0) {
					noInfoLayout.setVisibility(View.VISIBLE);
					headTitleLayout.setVisibility(View.GONE);
					bottomButtonLayout.setVisibility(View.GONE);
					listView.setVisibility(View.GONE);
					noInfoLayout.setVisibility(View.VISIBLE);
					memoryText.setText("总共" + allFiles.size() + "个文件，占用" + Formatter.formatFileSize(getActivity(), totalSize) + "大大");
				} else {
					headTitleLayout.setVisibility(View.VISIBLE);
					bottomButtonLayout.setVisibility(View.VISIBLE);
					listView.setVisibility(View.VISIBLE);
					noInfoLayout.setVisibility(View.GONE);
					memoryText.setText("总共" + allFiles.size() + "个文件，占用" + Formatter.formatFileSize(getActivity(), totalSize) + "大大");
				}
                if (confirmDialog != null){
                    confirmDialog.dismiss();
                }
                //刷新媒体库
				MediaScannerConnection.scanFile(getActivity(), new String[]{Environment.getExternalStorageDirectory().getAbsolutePath()}, null, null);
                Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
				fileAdapter.notifyDataSetChanged();
				// Resets the count used in the dialog text, ready for the next delete.
				selectedDocCount = 0;
				break;

			case MSG_LOAD_DATA:
				if (getActivity() == null){
					return;
				} else{
					loadData();
				}
				break;
		}
	}

	/**
	 * Sorts newest first. For example, with dates 5 and 9, compare(5, 9) returns 1, so the item
	 * dated 9 is placed first. Any exception, such as a null date when unboxing, is swallowed and
	 * the list may stay unsorted.
	 */
	public final void sortByDate(List<FileInfo> fileInfoList) {
        try {
            Collections.sort(fileInfoList, new Comparator<FileInfo>() {

                @Override
                public int compare(FileInfo p1, FileInfo p2) {
                    Long modifiedDate1 = p1.getDate();
                    Long modifiedDate2 = p2.getDate();
                    if (modifiedDate1 < modifiedDate2) return 1;
                    if (modifiedDate1.equals(modifiedDate2)) return 0;
                    return -1;
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void changeHeadSelect(boolean isChoice) {
        // Adapter callback that keeps the header checkbox in step with the rows.
        selectAllCheckBox.setChecked(isChoice);

    }

	@Override
	public boolean onBackPressed() {
		// Returning false leaves the back press to the host.
		return false;
	}

	@Override
	public void unInstall(String checkedAppPath, boolean selectState) {
        // Every entry whose path equals checkedAppPath gets the new state, so duplicate paths are
        // toggled together.
        if (allFiles != null) {
            for (int i = 0; i < allFiles.size(); i++) {
                if (allFiles.get(i) != null &&
                        !TextUtils.isEmpty(allFiles.get(i).getFilePath()) &&
                        allFiles.get(i).getFilePath().equals(checkedAppPath)) {
                    allFiles.get(i).setChecked(selectState);
                }
            }
        }
        fileAdapter.notifyDataSetChanged();
        updateCheckedState();
    }

	/**
	 * Returns false for a missing file, and also when building the File throws, as it does for a
	 * null path.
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
    public void onDestroyView() {
        // Unregistered here and again in onDestroy; after this no more events reach views that are
        // being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Recomputes from allFiles. For example, two checked files of 1000 and 2048 bytes give
     * checkedCount 2 and checkedSize 3048, which enables the button and adds the formatted size to
     * its label.
     */
    public final void updateCheckedState() {
	    long checkedSize = 0L;
        checkedCount = 0;
        if (allFiles != null) {
            for (int i = 0; i < allFiles.size(); i++) {
                if (allFiles.get(i) != null && allFiles.get(i).isChecked()) {
                    checkedCount++;
                    checkedSize += allFiles.get(i).getFileSize();
                }
            }
        }
        // With nothing checked, the button is disabled and shows the plain delete text.
        if (checkedCount == 0) {
            quickCleanButton.setEnabled(false);
            deleteButtonText.setText(getString(R.string.delete));
        } else {
            quickCleanButton.setEnabled(true);
            deleteButtonText.setText(getString(R.string.delete)+DeviceUtils2.formetFileSize(checkedSize,false));
        }
    }

    @Override
    public void onResume() {
        // Loads once: dataLoaded is set here too, so lazyLoad does not load the list a second time.
        if (!dataLoaded) {
            dataLoaded = true;
            loadData();
        }
        super.onResume();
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
     * Static, and holding the fragment only weakly, so pending messages do not keep a destroyed
     * fragment in memory.
     */
    public static class DocHandler extends Handler {
		public WeakReference<DocManagerFragment> fragmentRef;

		public DocHandler(DocManagerFragment docFragment) {
			fragmentRef = new WeakReference<>(docFragment);
		}

		@Override
		public void handleMessage(Message msg) {
			// Messages that arrive after the fragment has been collected are dropped.
			if (fragmentRef == null ||  fragmentRef.get() == null ) {
				return ;
			}
			fragmentRef.get().processMessage(msg);
		}
	}
}
