/*
 * Lists music files found by a background media scan and lets the user delete the checked ones.
 * initData runs a VideoScanner on a worker task, and the scanner posts MusicInfo events through
 * EventBus to onEvent. onEvent forwards each one through WeakHandler to handleMessage3, which
 * appends to musicList (the same list the adapter displays) or, on the finish marker, refreshes
 * the bottom bar and sets scanFinished. Deleting goes from the clean button through a confirmation
 * dialog to deleteSelected, while SD-card paths need a document-tree URI that is stored in
 * preferences by onActivityResult.
 */
package com.health.aimanager.manager.videomanager.other;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.mainmanager.fragment.MainManagerBaseFragment;
import com.health.aimanager.manager.videomanager.DeleteConfirmDialog;
import com.health.aimanager.manager.videomanager.VideoScanner;
import com.health.aimanager.manager.videomanager.VideoScanner.MusicInfo;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.adapter.MusicCleanAdapter;

import app.util2.DocumentDeleter;
import app.util2.PreferenceStore;
import app.util2.TaskExecutor;
import app.util2.DeviceUtils2;
import app.util2.FileCleaner;
import app.clean.ui2.ToastWindow;
import app.util.ToastUtils2;
import dialog.TwoButtonDialog;

public class MusicCleanFragment extends MainManagerBaseFragment implements View.OnClickListener, MusicCleanAdapter.ChildListEventListener {

	public CheckBox selectAllCheckBox;
	public TextView cleanSizeText;
	public View bottomLine;
	public View emptyView;
	public TextView selectCountText;
	public RelativeLayout selectAllLayout;
    public RelativeLayout bottomBar;
	public Button cleanButton;
	public ListView musicListView;
	public MusicCleanAdapter adapter;
	public DeleteConfirmDialog deleteDialog;
	public TwoButtonDialog sdCardDialog;
	public ToastWindow documentSession;
	/**
	 * Backing list shared with the adapter; it only grows in handleMessage3 on the handler's
	 * thread and shrinks in deleteSelected.
	 */
	public List<MusicInfo> musicList = new ArrayList<>();
	public final int MSG_ADD_MUSIC = 10;
	public final int MSG_SCAN_DONE = 11;
	public WeakHandler handler;
	/**
	 * Set only after the finish message arrives; until then onClick refuses select-all so it
	 * cannot check a partial list.
	 */
	public boolean scanFinished = false;

	@Override
	public void lazyLoad() {

	}

	/**
	 * Holds the fragment weakly, so messages still queued after the fragment is collected are
	 * dropped instead of keeping it alive.
	 */
	public static class WeakHandler extends Handler {
		public WeakReference<MusicCleanFragment> fragmentRef;

		public WeakHandler(MusicCleanFragment fragment) {
			fragmentRef = new WeakReference<MusicCleanFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			if(fragmentRef != null && fragmentRef.get() != null){
				fragmentRef.get().handleMessage3(msg);
			}
		}
	}

	/**
	 * Does nothing until initView has created the adapter. selectAllLayout is hidden in both
	 * branches. With 2 of 5 items checked the counter reads "2/5", and the clean button is enabled
	 * only while the checked total size is non-zero. The isAdded checks avoid calling getResources
	 * on a detached fragment.
	 */
	public final void updateBottomBar() {
		if (adapter != null) {
			if (musicList.size() > 0) {
				musicListView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
				selectAllLayout.setVisibility(View.GONE);
				bottomBar.setVisibility(View.VISIBLE);
			}else {
				musicListView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
				selectAllLayout.setVisibility(View.GONE);
				bottomBar.setVisibility(View.GONE);
			}
			int checkCount = adapter.getCheckedCount();
			selectCountText.setText(checkCount + "/" + adapter.getCount());
			long totalSize = adapter.getCurrentTotalCleanSize();
			if (totalSize == 0) {
				if(isAdded()){
					cleanSizeText.setText(getResources().getString(R.string.videomanager_music_video_3));
				}
				cleanButton.setEnabled(false);
			}else {
				if(isAdded()){
					cleanSizeText.setText(getResources().getString(R.string.appmanager_dialog_clean_1) + " " + DeviceUtils2.formetFileSize(totalSize, false));
				}
				cleanButton.setEnabled(true);
			}
		}
	}


	/**
	 * The data set is notified after every added item, so the list fills in as scan results
	 * arrive.
	 */
	public final void handleMessage3(Message msg) {
		switch (msg.what) {
		case MSG_ADD_MUSIC:
			musicList.add((MusicInfo) msg.obj);
			adapter.notifyDataSetChanged();
			break;
		case MSG_SCAN_DONE:
			onScanFinished();
			scanFinished = true;
			break;
		}
	}

	/**
	 * Counts and sizes are added before the delete attempt. An item is removed from the list even
	 * if its file no longer exists on disk. After a removal i is decremented so the element that
	 * shifts into slot i is not skipped: with [A✓, B✓, C], removing A at i=0 sets i to -1, the
	 * loop moves back to 0, and B is checked next.
	 */
	public final void deleteSelected() {
		int checkCount = adapter.getCheckedCount();
		long checkTotalSize = 0;
		if (checkCount > 0) {
			int delCount = 0;
			for (int i = 0; i < musicList.size(); i++) {
				if (musicList.get(i).isChecked()) {
					delCount++;
					checkTotalSize += musicList.get(i).getSize();
						try {
							if(new File(musicList.get(i).getUrl()).exists()){
								FileCleaner.deleteAllForAndroid11(musicList.get(i).getUrl(), false);
							}
							musicList.remove(i);
							i--;
						} catch (Exception e) {
							e.printStackTrace();
						}
				}
			}
			adapter.notifyDataSetChanged();
			// The summary toast appears only when an SD-card tree URI has been saved earlier.
			if (!TextUtils.isEmpty(PreferenceStore.getInstance().getString("clean_sd_uri"))) {
				Toast.makeText(DeviceUtils2.getContext(), "释放内存" + DeviceUtils2.formetFileSize(checkTotalSize, false) + "，成功删除" + delCount + "个文件", Toast.LENGTH_SHORT).show();
			}
			updateBottomBar();
		}
	}

	public final void onScanFinished() {
		updateBottomBar();
	}

	@Override
	public void checkAll() {
		selectAllCheckBox.setChecked(true);
	}

	@Override
	public void checkHalf() {
		selectAllCheckBox.setChecked(false);
	}

	@Override
	public void checkNotify() {
		updateBottomBar();
	}

	/**
	 * Paths containing "sdcard1" are deleted through the saved document-tree URI. If no URI is
	 * saved, a dialog offers to open the tree picker with request code 1, and onActivityResult
	 * handles the answer. The dialog is built once and reused. Other paths are deleted with
	 * File.delete, followed by a media-scanner broadcast so the media store drops the entry.
	 */
	public void deleteOnSdCardOrOnPhone(MusicInfo musicInfo) {
		if(musicInfo != null){
			if(musicInfo.getUrl().contains("sdcard1")){
				String storedSdcardUri = PreferenceStore.getInstance().getString("clean_sd_uri");
				if(!TextUtils.isEmpty(storedSdcardUri)){
					Uri storedSdcardUriUri = Uri.parse(storedSdcardUri);
					boolean isDeleteFinish = DocumentDeleter.deleteFiles(new File(musicInfo.getUrl()), storedSdcardUriUri, getActivity());
					if (isDeleteFinish) {
						updateBottomBar();
					}else {
						Toast.makeText(DeviceUtils2.getContext(), getString(R.string.appmanager_delete_false_1), Toast.LENGTH_SHORT).show();
					}
				}else {
					if(sdCardDialog == null){
						sdCardDialog = new TwoButtonDialog(getActivity(), new TwoButtonDialog.TwoButtonListener() {

							@Override
							public void sure() {
								// A hint window stays on screen while the picker is open;
								// onActivityResult closes it when a result comes back.
								documentSession = new ToastWindow();
								documentSession.show();
								try {
									Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
									intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
									startActivityForResult(intent, 1);
								} catch (Exception ignored) {

								}
								sdCardDialog.dismiss();
							}

							@Override
							public void cancel() {
								Toast.makeText(DeviceUtils2.getContext(), MusicCleanFragment.this.getString(R.string.appmanager_delete_false_1), Toast.LENGTH_SHORT).show();
							}
						});
						sdCardDialog.setDialogTitle(this.getString(R.string.appmanager_delete_false_1));
						sdCardDialog.setDialogContent(this.getString(R.string.appmanager_sd_delete_content_1));
						sdCardDialog.setBtnSureText(this.getString(R.string.appmanager_go_open_1));
						sdCardDialog.setCanceledOnTouchOutside(true);
					}
					if (sdCardDialog != null && !sdCardDialog.isShowing()) {
						sdCardDialog.show();
					}
				}
			}else {
				new File(musicInfo.getUrl()).delete();
				if (getActivity() != null) {
					getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + musicInfo.getUrl())));
				}
				updateBottomBar();
			}
		}
	}

	@Override
	public int getContentViewId() {
		return R.layout.filemanager_music_7_other;
	}

	@Override
	public void initData() {
		// The query runs off the calling thread; results come back only as EventBus events.
		TaskExecutor.executeNormalTask("-FileManagerMusicActivity7-initData-126--", new Runnable() {

			@Override
			public void run() {
				if (getActivity() != null) {
					// Asks the media scanner to rescan external storage before the content
					// resolver is queried.
					sendSdcardScanFileBroadcast(getActivity());
					ContentResolver cr = getActivity().getContentResolver();
					VideoScanner search = new VideoScanner(1);
					search.getMusicOrVideoList(true, true, 0, cr);
				}
			}
		});
		
	}

	@Override
	public void initView() {
		// Registered before the scan starts so no scanner event is missed.
		EventBus.getDefault().register(this);
		selectAllCheckBox = obtainView(R.id.filemanager_layoutid_music_all_checkbox_7);
		bottomLine = obtainView(R.id.filemanager_layoutid_document_line_bottom_7);
		emptyView = obtainView(R.id.appmanager_big_empty_1);
		selectCountText = obtainView(R.id.filemanager_layoutid_music_all_select_7);
		selectAllLayout = obtainView(R.id.filemanager_layoutid_music_all_7);
        bottomBar = obtainView(R.id.appmanager_buttom_button_1);
		cleanButton = obtainView(R.id.appmanager_quick_clean_1);
		cleanSizeText = obtainView(R.id.appmanager_button_text_1);
        cleanSizeText.setText(getString(R.string.appmanager_dialog_clean_1));
		cleanButton.setEnabled(false);
		musicListView = obtainView(R.id.filemanager_layoutid_music_all_list_view_7);

		bottomLine.setVisibility(View.GONE);
		cleanButton.setOnClickListener(this);
		selectAllCheckBox.setOnClickListener(this);
        // The adapter exists only if an activity is attached, yet the next lines use it without a
        // check.
        if (getActivity() != null) {
        	adapter = new MusicCleanAdapter(getActivity(), musicList);
        }
		adapter.setChildListEventListener(this);
		musicListView.setAdapter(adapter);
		// Created last; onEvent depends on it. With no Looper given, it posts to the thread that
		// ran initView.
		handler = new WeakHandler(this);
	}

	@Override
	public void noCheckAll() {
		selectAllCheckBox.setChecked(false);
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
		super.onActivityResult(requestCode, resultCode, resultData);
		try {
			// -1 is Activity.RESULT_OK; a cancelled picker or missing data shows the failure
			// toast.
			if (resultCode == -1 && resultData != null) {
				if (documentSession != null) {
					documentSession.close();
				}
				if (resultData.getData() != null) {
					// Saved so later SD deletions in deleteOnSdCardOrOnPhone and deleteSelected
					// can find the granted tree.
					PreferenceStore.getInstance().putString("clean_sd_uri", resultData.getData().toString());
				}
				// Deletes checked files that still exist through the newly granted URI. Items are
				// not removed from musicList here.
				int checkCount = adapter.getCheckedCount();
				if (checkCount > 0) {
					for (int i = 0; i < musicList.size(); i++) {
						if (musicList.get(i).isChecked()) {
							if (!new File(musicList.get(i).getUrl()).exists()) {
								continue;
							} else {
								boolean deleteFlag = DocumentDeleter.deleteFiles(new File(musicList.get(i).getUrl()), resultData.getData(), DeviceUtils2.getContext());
								if (!deleteFlag) {
									Toast.makeText(DeviceUtils2.getContext(), getString(R.string.appmanager_delete_false_1), Toast.LENGTH_SHORT).show();
								}else {
									updateBottomBar();
								}
							}
						}
					}
				}
				// Keeps only the read and write grant bits from the result and persists them, so
				// the URI stays usable after the process restarts.
				final int takeFlags = resultData.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				if (getActivity() != null) {
					getActivity().getContentResolver().takePersistableUriPermission(resultData.getData(),takeFlags);
				}
			} else {
				Toast.makeText(DeviceUtils2.getContext(), getString(R.string.appmanager_delete_false_1), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
            Toast.makeText(DeviceUtils2.getContext(), getString(R.string.appmanager_delete_false_1), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.filemanager_layoutid_music_all_checkbox_7:
			if (scanFinished) {
				// Checks or unchecks every item to match the box's new state.
				adapter.checkALl(selectAllCheckBox.isChecked());
				updateBottomBar();
			} else {
				selectAllCheckBox.setChecked(false);
				ToastUtils2.show(getString(R.string.appmanager_getting_data_please_wait_1), 1000);
			}
			break;
		case R.id.appmanager_quick_clean_1:
			int delMusicCount = adapter.getCheckedCount();
			// With nothing checked, a hint is shown and no dialog opens.
			if (delMusicCount == 0) {
				Toast.makeText(DeviceUtils2.getContext(), getString(R.string.appmanager_choose_needs_clean_1) + getString(R.string.filemanager_musictextclean_7), Toast.LENGTH_SHORT).show();
				return;
			}
			if (!getActivity().isFinishing()) {
				showDeleteDialog();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in initView so events stop after destruction.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * EventBus calls this for every MusicInfo posted. The album field carries either the per-item
	 * marker or the finish marker, and the handler moves the work onto its own thread before the
	 * list is touched.
	 */
	public void onEvent(MusicInfo msg) {
		if (msg != null && MusicInfo.typeMusic.equals(msg.getAlbum())) {
			Message message = handler.obtainMessage();
			message.obj = msg;
			message.what = MSG_ADD_MUSIC;
			handler.sendMessage(message);
		}
		if (msg != null && MusicInfo.typeMusicFinish.equals(msg.getAlbum())) {
			handler.sendEmptyMessage(MSG_SCAN_DONE);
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
	public void removeLastItem() {

	}

	public void sendSdcardScanFileBroadcast(Context context) {
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		intent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory().getAbsolutePath()));
		context.sendBroadcast(intent);
	}
	
	@SuppressLint("HandlerLeak")
	public Handler deleteHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0) {
				if (getActivity().isFinishing()) {
					return;
				}
				showDeleteDialog();
			}
		};
	};

	/**
	 * The dialog is built lazily once; later calls only reset its content text. Confirming deletes
	 * first and dismisses afterwards, so the list and bottom bar are already updated when it
	 * closes.
	 */
	public final void showDeleteDialog() {
		if(deleteDialog == null){
			deleteDialog = new DeleteConfirmDialog(getActivity(), new DeleteConfirmDialog.ConfirmCallback() {

				@Override
				public void cancel() {
					deleteDialog.dismiss();
				}

				@Override
				public void sure() {
					deleteSelected();
					deleteDialog.dismiss();
				}
			});
			deleteDialog.setDialogTitle(getString(R.string.videomanager_areok_3));
			deleteDialog.setDialogContent(getString(R.string.videomanager_file_delete_confirm_3));
			deleteDialog.setBtnSureText(getString(R.string.appmanager_delete_1));
			deleteDialog.setCanceledOnTouchOutside(true);
		}else {
			deleteDialog.setDialogContent(getString(R.string.videomanager_file_delete_confirm_3));
		}
		deleteDialog.show();
	}
}
