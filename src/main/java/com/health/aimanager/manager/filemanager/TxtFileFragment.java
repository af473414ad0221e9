/*
 * Finds the device's text files through MediaStore, lists them with their total size, and deletes
 * the ones the user checks. initView builds the views and the MessageHandler and registers with
 * EventBus. initData then creates the adapter and posts loadDataCode, and the background query
 * posts each file it finds to EventBus for onEventMainThread to append. The delete button either
 * deletes checked files at once on a worker or first asks through ConfirmDeleteDialog, depending
 * on a stored preference. In both cases the worker ends by sending MSG_DELETE_DONE, and the list
 * is rebuilt from the entries whose paths still exist on disk.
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
import android.provider.MediaStore.Files;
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

import app.adapter.FileListAdapter;
import app.filemanager.photo.FileInfo;
import app.util2.DeviceUtils2;
import app.util2.FileCleaner;
import app.util2.FileUtils;
import app.util2.PreferenceStore;
import app.util2.TaskExecutor;

/**
 * The fragment is its own click listener and the adapter's selection listener, so row toggles
 * return through unInstall and changeHeadSelect.
 */
public class TxtFileFragment extends MainManagerBaseFragment implements View.OnClickListener, FileListAdapter.SelectionListener {
	/**
	 * The what code sent by initData; processMessage answers it by starting the background query.
	 */
	public final int loadDataCode = 100;
	public boolean dataLoaded;
	public RelativeLayout noInfoLayout, bottomButtonLayout, headTitleLayout;
	public Button quickCleanButton;
	public CheckBox selectAllCheckBox;
	public TextView memoryText, buttonText;
	public ListView fileListView;
	public FileListAdapter adapter;
	public LinearLayout selectAllLayout;
	public boolean contentViewShown;
	public MessageHandler messageHandler;
	/**
	 * Sent by both delete workers after their loops; handled on the handler's thread to rebuild
	 * the list from disk.
	 */
	public static final int MSG_DELETE_DONE = 9;
	public ConfirmDeleteDialog confirmDialog;
	/**
	 * Recomputed from scratch by updateSelectionState; separate from checkedDocCount, which
	 * onClick counts for the dialog text.
	 */
	public int checkedCount = 0;
	public static final int MESSAGE_CODE_33 = 33;
	/**
	 * A snapshot of files taken on each delete click; the delete workers iterate this list, but
	 * its entries are the same FileInfo objects, so checked flags are shared.
	 */
	public List<FileInfo> selectedFiles = new ArrayList<FileInfo>();
	
	
	/**
	 * Counts the checked non-null entries and sums their sizes. Example: checked files of 1000 and
	 * 2000 bytes give checkedCount 2 and selectedSize 3000, appended to the label; zero disables
	 * the button and leaves the bare label.
	 */
	public final void updateSelectionState() {
		checkedCount = 0;
		long selectedSize = 0l;
		if(files != null) {
			for(int i=0;i<files.size();i++){
				if(files.get(i)!=null&&files.get(i).isChecked()){
					checkedCount++;
					selectedSize = selectedSize + files.get(i).getFileSize();
				}
			}
		}

		if (checkedCount == 0) {
			quickCleanButton.setEnabled(false);
			buttonText.setText(getString(R.string.delete));
		} else {
			quickCleanButton.setEnabled(true);
			buttonText.setText(getString(R.string.delete) +
					DeviceUtils2.formetFileSize(selectedSize,false));
		}
	}

	/**
	 * Sets dataLoaded once, when getContentViewId has set contentViewShown and userVisible is
	 * true; loading itself is started by initData, not here.
	 */
	@Override
	public void lazyLoad() {
		if (contentViewShown && userVisible && !dataLoaded) {
			dataLoaded = true;

		}
	}

	// Holds the fragment weakly so pending messages do not keep it alive
	public static class MessageHandler extends Handler {
		public WeakReference<TxtFileFragment> activityRef;

		public MessageHandler(TxtFileFragment activity) {
			activityRef = new WeakReference<TxtFileFragment>(activity);
		}

		/**
		 * The handler is built in initView without a looper argument, so messages run on that
		 * thread's looper; workers use it to hand results back.
		 */
		@Override
		public void handleMessage(Message msg) {
			if (activityRef != null && activityRef.get() != null) {
				activityRef.get().processMessage(msg);
			}
		}
	}

	/**
	 * Returns before any view is touched if the fragment is no longer attached.
	 */
	public final void processMessage(Message msg) {
		if (getActivity() == null) {
			return;
		}
		
		switch (msg.what) {

		case loadDataCode:
			if (getActivity() != null) {
				loadData();
			}

			break;
		// Sent by queryFiles when the cursor has no rows or no row names an existing file; it
		// hides the list, header and button bar and shows the empty layout.
		case 2:
			headTitleLayout.setVisibility(View.GONE);
			bottomButtonLayout.setVisibility(View.GONE);
			fileListView.setVisibility(View.GONE);
			noInfoLayout.setVisibility(View.VISIBLE);
			break;
		// Deleted entries drop out because their paths no longer exist, not by using deletedFiles.
		// Example: of three files, one 2 KB file removed leaves two entries, and totalSize becomes
		// the sum of those two.
		case MSG_DELETE_DONE:
			totalSize = 0l;
			previousFiles.clear();
			previousFiles.addAll(files);
			files.clear();
			for(int i=0;i<previousFiles.size();i++) {
				if(fileIsExists(previousFiles.get(i).getFilePath())) {
					files.add(previousFiles.get(i));
					
					totalSize = totalSize + previousFiles.get(i).getFileSize();
				}
			}

			// Runs after files is rebuilt, so the button count and size cover only surviving
			// checked entries.
			updateSelectionState();

			// The adapter is reloaded from the rebuilt list rather than having single rows
			// removed.
			adapter.clear();
			adapter.addAll(files);

			
			// Both branches write the same summary text; only the visible layouts differ.
			if(files != null && files.size() == 0){
				noInfoLayout.setVisibility(View.VISIBLE);
				headTitleLayout.setVisibility(View.GONE);
				bottomButtonLayout.setVisibility(View.GONE);
				fileListView.setVisibility(View.GONE);
				noInfoLayout.setVisibility(View.VISIBLE);
				memoryText.setText("总共" + files.size() + "个文件，占用" + Formatter.formatFileSize(getActivity(), totalSize) + "大大");
			}else {
				headTitleLayout.setVisibility(View.VISIBLE);
				bottomButtonLayout.setVisibility(View.VISIBLE);
				fileListView.setVisibility(View.VISIBLE);
				noInfoLayout.setVisibility(View.GONE);
				Log.e("数据", "这个位置是点击删除  啥数据都没有了");
				memoryText.setText("总共" + files.size() + "个文件，占用" + Formatter.formatFileSize(getActivity(), totalSize) + "大大");
				
			}
			

			// The dialog is null when deletion ran on the no-reminder path without ever opening
			// it.
			if(confirmDialog!=null)
				confirmDialog.dismiss();


			// Requests a media scan of the external storage root after files have been removed.
			MediaScannerConnection.scanFile(getActivity(), new String[] { Environment.getExternalStorageDirectory().getAbsolutePath() }, null, null);
			Toast.makeText(getActivity(), "删除成功", 0).show();
			adapter.notifyDataSetChanged();
			// Reset so the next delete click counts from zero.
			checkedDocCount = 0;
			break;
		default:
			break;
		}
	}

	

	/**
	 * The adapter starts with a null list and this fragment as its selection listener; it must
	 * exist before any query, because onEventMainThread adds rows to it.
	 */
	public final void initAdapter() {
		adapter = new FileListAdapter(getActivity(), null, this);
		fileListView.setAdapter(adapter);
	}
	
    /**
     * Sorts newest first. Example: dates 200 and 100 compare to -1, so 200 comes first. Any
     * exception, such as unboxing a null date, is caught and ignored.
     */
    public final void sortByDateDesc(List<FileInfo> files2) {
        // 按日期降序排列
        try {
        	Collections.sort(files2, new Comparator<FileInfo>() {

    			@Override
    			public int compare(FileInfo info0, FileInfo info1) {
    				Long time0 = info0.getDate();
    				Long time1 = info1.getDate();
    				return time0 > time1 ? -1 : time0.equals(time1) ? 0 : 1;
    			}
    		});
		} catch (Exception e) {
		}
		
    }

	@Override
	public void onResume() {
		super.onResume();
		
		Log.e("数据", "这个位置有时候不会显示数据是为什么");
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
	 * Scratch copy used only while MSG_DELETE_DONE rebuilds files.
	 */
	public List<FileInfo> previousFiles = new ArrayList<FileInfo>();

	/**
	 * Runs queryFiles off the main thread; its return value is dropped, since results reach the UI
	 * through EventBus and the handler.
	 */
	public final void loadData() {
		TaskExecutor.executeNormalTask(
				"-FileManagerTXTFragment07MainManager-loadData-167--",
				new TimerTask() {

					@Override
					public void run() {
						queryFiles();

					}
				});

	}
	
	/**
	 * Running sum over files; grows per file in onEventMainThread and is recomputed from survivors
	 * after a delete.
	 */
	public Long totalSize = 0l;
	public List<FileInfo> files = new ArrayList<FileInfo>();
	
	/**
	 * Runs on a TaskExecutor worker thread from loadData. It reads the MediaStore files table for
	 * entries whose MIME type matches the "txt" extension, newest modified first. It keeps only
	 * paths that exist and are regular files, and collects them in its own list; files and
	 * totalSize grow only on the main thread, in onEventMainThread.
	 */
	public List<FileInfo> queryFiles() {
		List<FileInfo> found = new ArrayList<FileInfo>();
        String[] projection = new String[] {
                Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATA,
                Files.FileColumns.MIME_TYPE,
                Files.FileColumns.TITLE,
                Files.FileColumns.SIZE,
                Files.FileColumns.DATE_MODIFIED
        };

        String mimeType;
        final MimeTypeMap mime = MimeTypeMap.getSingleton();
        // The selection matches this one exact MIME type, so text files stored under any other
        // type are not listed.
        mimeType = mime.getMimeTypeFromExtension("txt".toLowerCase());
        
        String selection = Files.FileColumns.MIME_TYPE + " = ? ";

        String[] selectionArgsDocument = new String[] {
                mimeType
        };

        final String sortOrder = Files.FileColumns.DATE_MODIFIED + " DESC";

        int column_files_title, column_files_id, column_files_path, column_files_type, column_files_size, column_files_date;

        Uri contentUriFiles;
        Cursor cursorFiles;

        contentUriFiles = Files.getContentUri("external");
        // getActivity() can be null if the fragment detached before this worker ran, in which
        // case nothing is queried.
        final Context context = getActivity();
        if (context == null) {
            return found;
        }
        cursorFiles = context.getContentResolver().query(contentUriFiles, projection,
                selection, selectionArgsDocument, sortOrder);

        if (cursorFiles != null) {
            // A cursor with no rows takes the else branch, which closes it and shows the empty
            // view.
            if (cursorFiles.moveToFirst()) {
                // Column indexes are looked up once and reused for every row.
                column_files_id = cursorFiles.getColumnIndex(Files.FileColumns._ID);
                column_files_path = cursorFiles.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                column_files_type = cursorFiles.getColumnIndex(Files.FileColumns.MIME_TYPE);
                column_files_title = cursorFiles.getColumnIndex(Files.FileColumns.TITLE);
                column_files_size = cursorFiles.getColumnIndex(Files.FileColumns.SIZE);
                column_files_date = cursorFiles.getColumnIndex(Files.FileColumns.DATE_MODIFIED);

                do {

                    FileInfo labeledFile = new FileInfo();

                    String fileId = cursorFiles.getString(column_files_id);
                    String filePath = cursorFiles.getString(column_files_path);

                    String fileSize = cursorFiles.isNull(column_files_size) ? "0" : cursorFiles.getString(column_files_size);
                    String fileType = cursorFiles.getString(column_files_type);
                    new StringBuilder().append("type==").append(fileType);
                    String fileTitle = cursorFiles.getString(column_files_title);
                    // DATE_MODIFIED is read as a long and sorted on by the query itself.
                    Long fileDate = cursorFiles.getLong(column_files_date);
                    // A null SIZE column counts as 0.

                    labeledFile.setFileId(fileId);
                    labeledFile.setFilePath(filePath);
                    // If the SIZE string is not a plain integer, parseLong throws and the worker
                    // stops on that row.
                    labeledFile.setFileSize(Long.parseLong(fileSize));
                    labeledFile.setFileType(fileType);
                    labeledFile.setFileTitle(fileTitle);
                    labeledFile.setDate(fileDate);
                    // onEventMainThread checks this flag, so FileInfo events carrying another flag
                    // are ignored by this fragment.
                    labeledFile.setFileFlag("txt");

                    // Rows with no path, with a path that no longer exists, or naming a directory
                    // are skipped.
                    if(filePath!=null){
                        File file = new File(filePath);
                        if (fileIsExists(filePath)) {
                            if (file.isFile()) {
                            	// Each found file is posted to EventBus from the worker thread.
                            	// onEventMainThread then adds it to files, totalSize and the adapter
                            	// one by one, so the list fills while the query is still running.
                            	EventBus.getDefault().post(labeledFile);
                                found.add(labeledFile);
                            }

                        }
 
                    }
                    
                } while (cursorFiles.moveToNext());
                cursorFiles.close();

                // Rows existed but none passed the checks, so the same empty-view message as an
                // empty cursor is sent.
                if (found.size() == 0) {
                    Message msg = Message.obtain();
                    msg.what = 2;
                    messageHandler.sendMessage(msg);
                }

            } else {
                cursorFiles.close();
                Message msg = Message.obtain();
                msg.what = 2;
                messageHandler.sendMessage(msg);
            }
        }
        return found;
    }
 	

	/**
	 * Returns false, leaving back handling to the caller.
	 */
	@Override
	public boolean onBackPressed() {
		return false;
	}

	/**
	 * Counted in onClick for the dialog text; reset after MSG_DELETE_DONE and on cancel.
	 */
	public int checkedDocCount = 0;
	/**
	 * Collects entries a delete worker removed; cleared on every delete click.
	 */
	public List<FileInfo> deletedFiles = new ArrayList<FileInfo>();

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {

		// Copies files into selectedFiles so the workers loop over a separate list while the main
		// thread can still change files.
		case R.id.appmanager_quick_clean_1:
			checkedDocCount = 0;
			deletedFiles.clear();
			selectedFiles.clear();
			if(files != null && selectedFiles != null) {
				selectedFiles.clear();
				selectedFiles.addAll(files);
			}
			// An empty list shows a toast, but the method does not return; the preference check
			// and delete path below still run, with nothing checked.
			if(selectedFiles != null && selectedFiles.size() == 0){
				Toast.makeText(getActivity(), "友好提示", Toast.LENGTH_SHORT).show();
			}else {
				for (int i = 0; i < selectedFiles.size(); i++) {
					if (selectedFiles.get(i).isChecked()) {

						checkedDocCount++;
					}
				}
			}
			
			// Only the stored value "noremind" skips the dialog; any other stored value, or none,
			// opens it.
			String noremind = PreferenceStore.getInstance().getString("noremind", "");
			Log.e("数据", "在这个位置是需要修改的:" + noremind);

			if (noremind.equals("noremind")) {

				// Deletes each checked entry that is a regular file and still exists, records it
				// in deletedFiles, then sends MSG_DELETE_DONE however many were removed.
				TaskExecutor
						.executeNormalTask(
								"-FileManagerTXTFragment07MainManager-onClick-401--",
								new TimerTask() {

									@Override
									public void run() {

										for (int i = 0; i < selectedFiles.size(); i++) {
											if (selectedFiles.get(i).isChecked()) {

												String deletedFilePath = selectedFiles
														.get(i).getFilePath();
												File deletedFile = new File(
														deletedFilePath);
												Log.e("数据", "这个地方是点击需要删除的地方" + selectedFiles
														.get(i).getFilePath()
														+ "是否存在:" + FileUtils.fileIsExists(deletedFilePath));
												if (deletedFile.isFile()) {
													FileUtils.fileIsExists(deletedFilePath);
													if (FileUtils
															.fileIsExists(deletedFilePath)) {
														FileCleaner
																.deleteAllForAndroid11(
																		deletedFilePath,
																		false);

														deletedFiles
																.add(selectedFiles
																		.get(i));

													}

													if (deletedFile
															.isDirectory()) {
														FileCleaner
																.deleteAllForAndroid11(
																		deletedFilePath,
																		false);

													}

												}

											}

										}

										// Sent after the loop, so the UI rebuild sees the disk
										// state after all deletions.
										Message message = messageHandler
												.obtainMessage();
										message.what = MSG_DELETE_DONE;
										messageHandler.sendMessage(message);

									}
								});
				

			} else {
				Log.e("数据", "怎么老是跑这里来了:" + noremind);
				// The dialog is created once and reused; title, content and button text are set
				// again on each click so the text matches the current checkedDocCount. Example:
				// three checked gives a count of 3; zero omits the count part.
				if (confirmDialog == null) {

					confirmDialog = new ConfirmDeleteDialog(
							getActivity(),
							new ConfirmDeleteDialog.ConfirmDeleteListener() {

								@Override
								public void sure() {
									TaskExecutor
											.executeNormalTask(
													"-FileManagerTXTFragment07MainManager-sure-435--",
													new TimerTask() {

														@Override
														public void run() {
															try {
																for (int i = 0; i < selectedFiles.size(); i++) {
																	if (selectedFiles.get(i).isChecked()) {


																		String deletedFilePath = selectedFiles.get(i).getFilePath();
																		File deletedFile = new File(deletedFilePath);
																		Log.e("数据", "这个地方是点击需要删除的地方"+selectedFiles.get(i).getFilePath());
																		if (deletedFile.isFile()) {
																			FileCleaner.deleteAllForAndroid11(deletedFilePath, false);

																			deletedFiles.add(selectedFiles.get(i));

																			if (deletedFile.isDirectory()) {
																				FileCleaner.deleteAllForAndroid11(deletedFilePath, false);
																			}


																		}

																	}
																}
															} catch (final Exception e) {

															}

															Message message = messageHandler.obtainMessage();
															message.what = MSG_DELETE_DONE;
															messageHandler.sendMessage(message);

														}
													});

								}

								@Override
								public void cancel() {
									confirmDialog.dismiss();
									pendingCount = 0;
									checkedDocCount = 0;

								}
							});
					confirmDialog.setDialogTitle(getString(
							R.string.videomanager_areok_3));
					confirmDialog
							.setDialogContent("您勾选了"
									+ (checkedDocCount != 0 ? checkedDocCount
											+ "个文档" : "") + ",删除后将无法找回，谨慎删除");
					confirmDialog.setBtnSureText(getString(R.string.appmanager_delete_1));
					confirmDialog.setCanceledOnTouchOutside(false);

				} else {
					confirmDialog.setDialogTitle(getString(
							R.string.videomanager_areok_3));
					confirmDialog
							.setDialogContent("您勾选了"
									+ (checkedDocCount != 0 ? checkedDocCount
											+ "个文档" : "") + ",删除后将无法找回，谨慎删除");
					confirmDialog.setBtnSureText(getString(R.string.appmanager_delete_1));
					confirmDialog.setCanceledOnTouchOutside(false);
				}
				confirmDialog.setFrom("noremind");
				confirmDialog.show();

			}

			break;
		case R.id.filemanager_layout_uninstall_appmanager_1:

			// Tapping the row forwards to the checkbox, which toggles it and reaches the next
			// case.
			selectAllCheckBox.performClick();
			break;
		case R.id.filemanager_layout_uninstall_appmanager_checkbox_1:
			// The adapter updates its rows, but files changes only entries with a non-empty title;
			// entries with an empty title keep their previous flag.
			adapter.selectAll(selectAllCheckBox.isChecked());//这里对页面视图级别进行更改
			if(files != null) {//files是逻辑数据文件
				for(int i=0;i<files.size();i++) {
					if(files.get(i) !=null&&!TextUtils.isEmpty(files.get(i).getFileTitle())){
						files.get(i).setChecked(selectAllCheckBox.isChecked());
					}
					
				}
			}
			adapter.notifyDataSetChanged();
			
			updateSelectionState();
			break;
		default:
			break;
		}
	}

	/**
	 * Adapter callback for a single row toggle; matching is by path, so every entry with that path
	 * changes.
	 */
	@Override
	public void unInstall(String path, boolean select) {
		if(files!=null){
			for(int i=0;i<files.size();i++){
				if(files.get(i)!=null&& !TextUtils.isEmpty(files.get(i).getFilePath())&&files.get(i).getFilePath().equals(path)){
					files.get(i).setChecked(select);
				}
			}
		}
		
		adapter.notifyDataSetChanged();
		
		updateSelectionState();
	}

	@Override
	public void changeHeadSelect(boolean isSelectAll) {
		selectAllCheckBox.setChecked(isSelectAll);
	}

	/**
	 * Returns false for a missing path or any exception, for example the NullPointerException from
	 * new File(null).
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
	
	public int pendingCount = 0;

	@Override
	public int getContentViewId() {
		contentViewShown = true;

		return R.layout.filemanager_alldoc_7;
	}

	@Override
	public void initData() {
		initAdapter();
		messageHandler.sendEmptyMessage(loadDataCode);

	}
	
	@Override
	public void initView() {
		EventBus.getDefault().register(this);
		fileListView = (ListView) obtainView(R.id.list);
		bottomButtonLayout = (RelativeLayout) obtainView(R.id.appmanager_buttom_button_1);
		bottomButtonLayout.setVisibility(View.GONE);
		quickCleanButton = (Button) obtainView(R.id.appmanager_quick_clean_1);
		quickCleanButton.setEnabled(false);
		quickCleanButton.setOnClickListener(this);
		buttonText = (TextView) obtainView(R.id.appmanager_button_text_1);
		memoryText = (TextView) obtainView(R.id.filemanager_layout_uninstall_textview_memory_1);
		selectAllLayout = (LinearLayout) obtainView(R.id.filemanager_layout_uninstall_appmanager_1);
		selectAllCheckBox = (CheckBox) obtainView(R.id.filemanager_layout_uninstall_appmanager_checkbox_1);
		selectAllLayout.setOnClickListener(this);
		selectAllCheckBox.setOnClickListener(this);
		buttonText.setText(R.string.delete);
		noInfoLayout = (RelativeLayout) obtainView(R.id.appmanager_uninstall_noinfo_1);
		headTitleLayout = (RelativeLayout) obtainView(R.id.appmanager_head_title_layout_1);
		headTitleLayout.setVisibility(View.GONE);
		messageHandler = new MessageHandler(TxtFileFragment.this);
	}
	/**
	 * Appends one file per event and refreshes the summary. Example: files of 1024 and 2048 bytes
	 * give a count of 2 and totalSize 3072.
	 */
	public void onEventMainThread(FileInfo labeledFile){
		if("txt".equals(labeledFile.getFileFlag())){
			noInfoLayout.setVisibility(View.GONE);
			headTitleLayout.setVisibility(View.VISIBLE);
			bottomButtonLayout.setVisibility(View.VISIBLE);
			fileListView.setVisibility(View.VISIBLE);
			files.add(labeledFile);
			totalSize = totalSize + labeledFile.getFileSize();
			memoryText.setText("总共" + files.size() + "个文件，占用" + Formatter.formatFileSize(getActivity(), totalSize) + "大大");
			adapter.add(labeledFile);
			adapter.notifyDataSetChanged();
						
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	@Override
	public void onDestroyView() {
		// Unregisters before the views go away so no further event reaches onEventMainThread
		// afterwards.
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}
}
