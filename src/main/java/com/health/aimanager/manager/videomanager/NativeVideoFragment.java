/*
 * Shows the videos found on local storage in a list and lets the user sort them, select them and
 * delete the selected files. initView binds the views, creates the message handler and registers
 * on EventBus; initData attaches the adapter and starts a background scan. Each scanned item
 * reaches onEvent and is passed through VideoMessageHandler to processMessage, which adds it to
 * musicList. A finish item then builds the sort popup and sorts the list. Deletion runs from the
 * confirm dialog through deleteSelectedFiles, and an SD card folder grant comes back through
 * onActivityResult and is saved under the "clean_sd_uri" preference.
 */
package com.health.aimanager.manager.videomanager;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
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

import app.clean.ui2.ClassifyPopupWindow;
import app.clean.ui2.ToastWindow;

import app.adapter.VideoListAdapter;

import app.util2.DocumentDeleter;
import app.util2.DeviceUtils2;
import app.util2.FileCleaner;
import app.util2.PreferenceStore;
import app.util2.TaskExecutor;
import app.util2.ViewClickBinder;

import dialog.TwoButtonDialog;

/**
 * Lists the local video files and lets the user sort, select and delete them.
 */
public class NativeVideoFragment extends MainManagerBaseFragment implements
		View.OnClickListener, VideoListAdapter.ChildListEventListener, TwoButtonDialog.TwoButtonListener{

	/**
	 * Backing list for the adapter built in initData; every add, sort and removal here is followed
	 * by notifyDataSetChanged so the list view matches it.
	 */
	public List<VideoScanner.MusicInfo> musicList=new ArrayList<VideoScanner.MusicInfo>();
	public VideoListAdapter musicAdapter;
	public ListView musicListView;
	public RelativeLayout musicAllLayout;
	public CheckBox selectAllCheckBox;
	public Button quickCleanButton;
	public TextView sortConditionText, selectedCountText,  cleanButtonText;
	public ImageView sortArrowImage;
	public ClassifyPopupWindow sortPopup;
	public String currentSortLabel;
	/**
	 * Sort type codes compared in changeSortList's comparator; they only need to be distinct from
	 * each other.
	 */
	public int sortFarToNear = 7, sortNearToFar = 8; //Time from far to near, from near to far.
	public int sortLongToShort = 5, sortShortToLong = 6; //duration from long to short, from short to long
	public int currentSortType = 7;//currently selected sort type
	public RelativeLayout localAllCleanLayout,emptyLayout,bottomButtonLayout;
	public TwoButtonDialog confirmDialog;

	public ToastWindow loadingDialog;
	

	/**
	 * contentViewReady is set as a side effect of getContentViewId, and lazyLoad sets dataLoaded
	 * once its guard passes.
	 */
	public boolean contentViewReady = false, dataLoaded = false;

	public ArrayList<String> sortOptions = new ArrayList<String>();

	public VideoMessageHandler messageHandler;
	/**
	 * what codes for VideoMessageHandler: messageAddItem carries a MusicInfo in obj, while
	 * messageLoadSort has no payload.
	 */
	public final int messageAddItem = 10;
	public final int messageLoadSort = 11;

	@Override
	public void lazyLoad() {
		// userVisible comes from the base fragment; all three flags must agree before dataLoaded
		// flips, so it flips at most once.
		if (contentViewReady && userVisible && !dataLoaded) {

			dataLoaded = true;
		}
	}
	
	@Override
	public int getContentViewId() {
		contentViewReady = true;
		return R.layout.videomanager_fragment_native_video_3;
	}

	@Override
	public void initData() {
		// Needs musicListView, which setVideoListView assigns, so initView must run before this
		// method.
		musicAdapter = new VideoListAdapter(getActivity(), musicList,true);
		musicAdapter.setChildListEventListener(this);
		musicListView.setAdapter(musicAdapter);
		// The scan result is not returned here; the list fills only as onEvent delivers items.
		loadVideoData();
	}

	@Override
	public void initView() {
		// The handler is created before registering on EventBus, so onEvent never finds
		// messageHandler null once events can arrive.
		messageHandler = new VideoMessageHandler(this);
		EventBus.getDefault().register(this);
		setVideoListView();
		setVideoListAllClean();
		setVideoListSortTipsView();
		setQuickCleanButton();

		setBigCleanButton();
		setLocalAllCleanListener();

		setOnclickListener();
	}

	private void setVideoListView() {
		musicListView = (ListView) obtainView(R.id.videomanager_layoutid_fragment_videolistview_3);
	}

	private void setVideoListAllClean() {
		musicAllLayout = (RelativeLayout) obtainView(R.id.filemanager_layoutid_music_all_7);
		emptyLayout= (RelativeLayout) obtainView(R.id.appmanager_big_empty_1);
		bottomButtonLayout= (RelativeLayout) obtainView(R.id.appmanager_buttom_button_1);
		selectedCountText = (TextView) obtainView(R.id.filemanager_layoutid_music_all_select_7);
		selectAllCheckBox = (CheckBox) obtainView(R.id.filemanager_layoutid_music_all_checkbox_7);
	}

	private void setVideoListSortTipsView() {
		sortConditionText = (TextView) obtainView(R.id.appmanager_select_condition_textview_1);
	}

	private void setBigCleanButton() {
		cleanButtonText = (TextView) obtainView(R.id.appmanager_button_text_1);
		cleanButtonText
				.setText(getResources().getString(R.string.videomanager_music_video_3));
	}

	private void setQuickCleanButton() {
		quickCleanButton = (Button) obtainView(R.id.appmanager_quick_clean_1);
		// Stays disabled until updateSelectionState sees a nonzero selected size.
		quickCleanButton.setEnabled(false);
		sortArrowImage = (ImageView) obtainView(R.id.appmanager_select_image_1);
	}

	private void setLocalAllCleanListener() {
		localAllCleanLayout = (RelativeLayout) obtainView(R.id.appmanager_local_all_clean_1);
	}

	public final void setOnclickListener() {
		// All five views share this fragment as listener; onClick tells them apart by view id.
		ViewClickBinder.setOnClickListener(this, quickCleanButton, sortConditionText,
				selectAllCheckBox, localAllCleanLayout, sortArrowImage);
	}

	@Override
	public boolean onBackPressed() {
		return false;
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
	public void onDestroy() {
		// Pairs with the register call in initView; without it the bus would keep delivering
		// events to a destroyed fragment.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Items are told apart by their album value: typeLocation means one scanned video,
	 * typeLocationFinish means the scan is done. Anything else, and null, is ignored.
	 */
	public void onEvent(VideoScanner.MusicInfo itemMusic) {
		if (itemMusic != null
				&& VideoScanner.MusicInfo.typeLocation.equals(itemMusic
						.getAlbum())) {
			// Work is posted to messageHandler so musicList and the adapter change only on the
			// handler's thread, whatever thread posted the event.
			Message message = messageHandler.obtainMessage();
			message.obj = itemMusic;
			message.what = messageAddItem;
			messageHandler.sendMessage(message);
		}

		if (itemMusic != null
				&& VideoScanner.MusicInfo.typeLocationFinish.equals(itemMusic
						.getAlbum())) {
			Message message = messageHandler.obtainMessage();
			message.what = messageLoadSort;
			messageHandler.sendMessage(message);
		}
	}

	/**
	 * Static so it holds no hidden reference to the fragment; the WeakReference lets the fragment
	 * be collected while messages are still queued.
	 */
	public static class VideoMessageHandler extends Handler {

		public WeakReference<NativeVideoFragment> fragmentRef;

		public VideoMessageHandler(NativeVideoFragment fragment) {
			fragmentRef = new WeakReference<NativeVideoFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			if (fragmentRef != null && fragmentRef.get() != null) {
				fragmentRef.get().processMessage(msg);
			}
		}
		

	}

	public final void processMessage(Message msg) {
		// Messages that arrive after the activity is gone or finishing are dropped, so no adapter
		// or view is touched then.
		if (!(getActivity() == null || getActivity().isFinishing())) {
			switch (msg.what) {
			case messageAddItem:
				musicList.add((VideoScanner.MusicInfo) msg.obj);
				musicAdapter.notifyDataSetChanged();
				break;
			case messageLoadSort:
				initSortOptions();

				break;
			}
		}
	}

	public final void initSortOptions() {
		// The popup is built once, on the first finish event; later finish events only re-sort and
		// refresh the views.
		if (sortPopup == null) {
			sortOptions.clear();
			sortOptions.add("时间由近到远");
			// The label shown is the last entry of sortOptions, which is the only one added here.
			sortConditionText.setText(sortOptions.get(sortOptions.size() - 1));
			currentSortLabel = sortOptions.get(sortOptions.size() - 1);
			showSortPopup(sortOptions);

		}
		// The first sort is newest first, matching the literal label just shown.
		changeSortList(sortNearToFar);
		// true lets the select-all box be reset from the adapter's checked count.
		updateSelectionState(true);
	}

	public final void showSortPopup(List<String> lists) {
		sortPopup = new ClassifyPopupWindow(getActivity(), lists,
				currentSortLabel, sortConditionText);

		sortPopup
				.setOnPopupWindowClickListener(new ClassifyPopupWindow.OnClassifyListener() {

					@Override
					public void onItemClickListener(int position) {
						Toast.makeText(getActivity(),
								sortOptions.get(position).toString(),
								Toast.LENGTH_SHORT).show();
						sortArrowImage.setImageDrawable(getResources().getDrawable(R.drawable.appmanager_wxclean_down_1));
						currentSortLabel = sortOptions.get(position).toString();
						sortConditionText.setText(currentSortLabel);
						sortPopup.changeSeleteItem(currentSortLabel);
						// The chosen label is matched against three string resources and one
						// literal; a label matching none leaves currentSortType and the order
						// unchanged.
						if (currentSortLabel
								.equals(getResources()
										.getString(
												R.string.videomanager_long_to_short_3))) {
							currentSortType = sortLongToShort;
							changeSortList(currentSortType);
						} else if (currentSortLabel
								.equals(getResources()
										.getString(
												R.string.videomanager_short_to_long_3))) {
							currentSortType = sortShortToLong;
							changeSortList(currentSortType);
						} else if (currentSortLabel
								.equals(getResources()
										.getString(
												R.string.videomanager_far_to_near_3))) {
							currentSortType = sortFarToNear;
							changeSortList(currentSortType);
						} else if (currentSortLabel.equals("时间由近到远")) {
							currentSortType = sortNearToFar;
							changeSortList(currentSortType);
						}

					}

					@Override
					public void onPopupWindowDismissListener() {
						sortArrowImage.setImageDrawable(getResources().getDrawable(R.drawable.appmanager_wxclean_down_1));
						// Restores full window opacity whenever the popup closes.
						backgroundAlpha(getActivity(), 1f);
					}
				});
	}

	/**
	 * Shows the list or the empty layout, writes the checked/total counter and sets the clean
	 * button from the adapter's selected size. reloadSelectAll controls whether the select-all box
	 * is rewritten from the counts.
	 */
	public final void updateSelectionState(boolean reloadSelectAll) {
		if(musicAdapter!=null){
			if(musicList.size()>0){
				musicListView.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);
				bottomButtonLayout.setVisibility(View.VISIBLE);
			}else{
				musicListView.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
				musicAllLayout.setVisibility(View.GONE);
				bottomButtonLayout.setVisibility(View.GONE);
				
			}
			// For example, 2 checked out of 3 items shows "2/3".
			int checkedCount = musicAdapter.getCheckedCount();
			selectedCountText.setText(checkedCount + "/"
					+ musicAdapter.getCount());
			long total = musicAdapter.getCurrentTotalCleanSize();
			// A zero selected size disables the button and restores its plain label, whatever the
			// checked count.
			if (total == 0) {
				if(reloadSelectAll==true){
					selectAllCheckBox.setChecked(false);
				}
				quickCleanButton.setEnabled(false);
				cleanButtonText
						.setText(getResources().getString(R.string.videomanager_music_video_3));
			} else {
				if(reloadSelectAll==true){
					// The box is ticked only when every item is checked: 3 of 3 ticks it, 2 of 3
					// clears it.
					if (checkedCount==musicList.size()) {
						selectAllCheckBox.setChecked(true);
					}else{
						selectAllCheckBox.setChecked(false);
					}
				}
				
				quickCleanButton.setEnabled(true);
				cleanButtonText
						.setText(getResources().getString(R.string.appmanager_dialog_clean_1)
								+ " "
								+ DeviceUtils2.formetFileSize(total, false));
			}
		}
		
	}

	/**
	 * Sorts the video list by the given sort type and refreshes the adapter.
	 */
    public final void changeSortList(final int sortType) {
    	// Any exception thrown while sorting or notifying is caught and dropped, and the list
    	// keeps whatever order it reached.
    	try {
    		Collections.sort(musicList, new Comparator<VideoScanner.MusicInfo>() {
        		@Override
        		public int compare(VideoScanner.MusicInfo lhs, VideoScanner.MusicInfo rhs) {
        			// Duration from long to short
        			if (sortType == sortLongToShort) {
        				// Descending by duration: durations 30, 90 and 60 sort to 90, 60, 30.
        				if (lhs.getDuration() < rhs.getDuration()) {
        					return 1;
        				} else if (lhs.getDuration() == rhs.getDuration()) {
        					return 0;
        				} else {
        					return -1;
        				}
        				// Duration from short to long
        			} else if (sortType == sortShortToLong) {
        				if (lhs.getDuration() > rhs.getDuration()) {
        					return 1;
        				} else if (lhs.getDuration() == rhs.getDuration()) {
        					return 0;
        				} else {
        					return -1;
        				}
        				// Update time from far to near
        			} else if (sortType == sortFarToNear) {
        				// Ascending by update time, so the oldest file comes first.
        				if (lhs.getUpdateTime() > rhs.getUpdateTime()) {
        					return 1;
        				} else if (lhs.getUpdateTime() == rhs.getUpdateTime()) {
        					return 0;
        				} else {
        					return -1;
        				}
        				// Update time from near to far
        			} else if (sortType == sortNearToFar) {
        				// Descending by update time, so the newest file comes first.
        				if (lhs.getUpdateTime() < rhs.getUpdateTime()) {
        					return 1;
        				} else if (lhs.getUpdateTime() == rhs.getUpdateTime()) {
        					return 0;
        				} else {
        					return -1;
        				}
        			}
        			// Reached only for a sort type that matches none of the four codes.
        			return -1;
        		}

        	});

        	if (musicAdapter != null) {
        		musicAdapter.notifyDataSetChanged();
        	}

		} catch (Exception e) {
		}
    	

	}

	public final void loadVideoData() {
		// The string is only the task's label for TaskExecutor; the Runnable does the work off the
		// calling thread.
		TaskExecutor
				.executeNormalTask(
						"-VideoManagerNativeVideoFragment03MainManager-getVideoData-163--",
						new Runnable() {
							@Override
							public void run() {
								// This runs on a worker thread and calls getActivity() there. If
								// the fragment has detached first, that call returns null and
								// the scan is skipped.
								Activity activity = getActivity();
								if (activity == null) {
									return;
								}
								// Asks the media scanner to scan the external storage root before
								// the content provider is queried.
								sendSdcardScanFileBroadcast(activity);
								ContentResolver cr = activity
										.getContentResolver();
								// The return value is not used; scanned items arrive through
								// onEvent.
								VideoScanner jhmNative = new VideoScanner(1);
								jhmNative.getMusicOrVideoList(true, false, 1, cr);
							}
						});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.appmanager_quick_clean_1:
			// With nothing checked the user gets a hint toast instead of the dialog.
			if (musicAdapter.getCheckedCount() == 0) {
				Toast.makeText(
						getActivity(),
						getString(R.string.appmanager_choose_needs_clean_1)+ getString(R.string.videomanager_big_text_video_3), Toast.LENGTH_SHORT).show();
			}else{
				showDeleteDialog();
			}
			break;
		case R.id.appmanager_local_all_clean_1:
		case R.id.filemanager_layoutid_music_all_checkbox_7:
			// For the checkbox, Android toggles it before onClick runs, so isChecked gives the new
			// state; a tap on the layout reads the state as it is.
			if (selectAllCheckBox.isChecked() == true) {
				quickCleanButton.setEnabled(true);
			} else {
				quickCleanButton.setEnabled(false);
			}
			musicAdapter.checkALl(selectAllCheckBox
					.isChecked());
			// false keeps the select-all box exactly as the user just set it.
			updateSelectionState(false);
			break;
		case R.id.appmanager_select_image_1:
		case R.id.appmanager_select_condition_textview_1:
			// sortPopup exists only after the first finish event. Tapping the sort views before
			// then does nothing.
			if (sortPopup == null) {
				break;
			}
			// Each tap toggles the popup and flips the arrow between its up and down images.
			if (sortPopup.isShowing() == false) {
				backgroundAlpha(getActivity(), 1f);
				sortArrowImage.setImageDrawable(getResources().getDrawable(R.drawable.appmanager_wxclean_up_1));
				sortPopup.showAsDropDown(sortConditionText);
			} else {
				sortArrowImage.setImageDrawable(getResources().getDrawable(R.drawable.appmanager_wxclean_down_1));
				sortPopup.dismiss();
			}
			break;
		default:
			break;
		}
	}
	
	
	
	public void backgroundAlpha(Activity activity, float bgAlpha) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		DisplayMetrics dm = new DisplayMetrics();
		// get height/width pixels
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Sets the activity window's alpha; 1f is fully opaque.
		lp.alpha = bgAlpha;
		activity.getWindow().setAttributes(lp);
	}

	@Override
	public void checkNotify() {
		// Called by the adapter when a row's check changes; the select-all box is left to
		// checkAll, checkHalf and noCheckAll.
		this.updateSelectionState(false);
	};

	@Override
	public void checkAll() {
		// These three callbacks set the select-all box and clean button directly from the
		// adapter's all, partial or none state.
		quickCleanButton.setEnabled(true);
		selectAllCheckBox.setChecked(true);
	}

	@Override
	public void checkHalf() {
		quickCleanButton.setEnabled(true);
		selectAllCheckBox.setChecked(false);
	}

	@Override
	public void noCheckAll() {
		quickCleanButton.setEnabled(false);
		selectAllCheckBox.setChecked(false);
	}
	@Override
	public void removeLastItem() {

	}
	@Override
	public void cancel() {
	
	}
	@Override
	public void sure() {

		
		// The TwoButtonDialog confirm path deletes the same way as DeleteConfirmDialog's sure.
		deleteSelectedFiles();

		
	}

	public DeleteConfirmDialog deleteDialog;

	public final void showDeleteDialog() {
		
		// The dialog is built once and reused; later calls only reset its content text.
		if (deleteDialog == null) {
			deleteDialog = new DeleteConfirmDialog(getActivity(),
					new DeleteConfirmDialog.ConfirmCallback() {
						@Override
						public void cancel() {
							deleteDialog.dismiss();
						}

						@Override
						public void sure() {
						deleteDialog.dismiss();
						// Dismissed before deleting so the dialog is closed while the list
						// updates.
						deleteSelectedFiles();
						}

			});
			deleteDialog.setDialogTitle(getString(R.string.videomanager_areok_3));
			deleteDialog.setDialogContent(getString(R.string.videomanager_file_delete_confirm_3));
			deleteDialog.setBtnSureText(getActivity().getString(R.string.appmanager_delete_1));
			deleteDialog.setCanceledOnTouchOutside(true);
		}else{
			deleteDialog.setDialogContent(getString(R.string.videomanager_file_delete_confirm_3));
		}
		
		deleteDialog.show();
		
	}
	/**
	 * delete the checked files
	 */
	public final void deleteSelectedFiles() {
		// count and total gather the number and size of the files deleted, for the toast.
		int count = 0;
		long total = 0;
		if (musicList != null && musicList.size() > 0) {
			for (int i = 0; i < musicList.size(); i++) {
				if (musicList.get(i).isChecked()) {
					try {
						File sourceFile = new File(musicList.get(i).getUrl());
						// A checked item whose file no longer exists stays in the list and is not
						// counted.
						if (sourceFile.exists()) {
							FileCleaner
									.deleteAllForAndroid11(musicList.get(i)
											.getUrl(), false);
							count++;
							// Size is read before the item is removed from the list.
							total += musicList.get(i).getSize();
							musicList.remove(i);
							// Steps back after a removal so the next item, now at index i, is not
							// skipped: with A and B checked, A is removed at 0, i becomes -1 and
							// the loop reaches B at 0.
							i--;
						}
					} catch (Exception e) {
					}

				}
			}
			musicAdapter.notifyDataSetChanged();
			String uri = PreferenceStore.getInstance().getString(
					"clean_sd_uri");
			// The summary toast appears only once an SD card folder uri has been saved; it reports
			// the freed size and file count.
			if (!TextUtils.isEmpty(uri)) {
				Toast.makeText(
						getActivity(),
						"\u91ca\u653e\u5185\u5b58"
								+ DeviceUtils2.formetFileSize(total, false)
								+ "\uff0c\u6210\u529f\u5220\u9664" + count
								+ "\u4e2a\u6587\u4ef6", Toast.LENGTH_SHORT).show();
			}
			// false keeps the select-all box as it is while the counters and button refresh.
			updateSelectionState(false);
		}
	}
/**
 * Deletes the file through the saved SD card tree uri when it lies on the SD card,
 * otherwise deletes it directly from the phone storage.
 * @param music
 */
	public void deleteOnSdCardOrOnPhone(VideoScanner.MusicInfo music) {
		if (music != null) {
			// A path containing "sdcard1" is treated as SD card storage and needs the saved
			// document tree uri to delete.
			if (music.getUrl().contains("sdcard1")) {
				String sdCardUri = PreferenceStore.getInstance().getString(
						"clean_sd_uri");
					// With a saved uri the file is deleted through it; without one the user is
					// asked to pick the folder.
					if (!TextUtils.isEmpty(sdCardUri)) {
						Uri uri = Uri.parse(sdCardUri);
						File file = new File(music.getUrl());
						if (DocumentDeleter.deleteFiles(file, uri, getActivity())) {
							this.updateSelectionState(false);
						} else {
							Toast.makeText(
									getActivity(),
									getActivity().getString(
											R.string.appmanager_delete_false_1),
									Toast.LENGTH_SHORT).show();
						}

					} else {
						// The dialog is built once and reused; it is shown only when not already
						// showing.
						if (confirmDialog == null) {
							confirmDialog = new TwoButtonDialog(getActivity(),
									new TwoButtonDialog.TwoButtonListener() {
										@Override
										public void cancel() {
											Toast.makeText(
													getActivity(),
													getActivity().getString(
															R.string.appmanager_delete_false_1),
													Toast.LENGTH_SHORT).show();
										}

										@Override
										public void sure() {
											// Request Read/Write Permission on SDCard
											loadingDialog = new ToastWindow();
											loadingDialog.show();
											try {
												Intent openDirectory = new Intent(
														Intent.ACTION_OPEN_DOCUMENT_TREE);
												openDirectory
														.putExtra(
																"android.content.extra.SHOW_ADVANCED",
																true);
												// Request code 1; onActivityResult does not check
												// the request code, so any result reaching it is
												// handled as this folder pick.
												startActivityForResult(
														openDirectory, 1);
											} catch (Exception ex) {
											}
											confirmDialog.dismiss();

										}
									});
							confirmDialog.setDialogTitle(getActivity()
									.getString(R.string.appmanager_delete_false_1));
							confirmDialog
									.setDialogContent(getActivity()
											.getString(
													R.string.appmanager_sd_delete_content_1));
							confirmDialog
									.setBtnSureText(getActivity().getString(
											R.string.appmanager_go_open_1));
							confirmDialog.setCanceledOnTouchOutside(true);
						}
						if (confirmDialog != null && !confirmDialog.isShowing()) {
							confirmDialog.show();
						}
					}
			} else {
				File file = new File(music.getUrl());
				// The delete result is ignored; the broadcast asks the media scanner to refresh
				// that path so media listings drop the file.
				file.delete();
				getActivity().sendBroadcast(
						new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
								.parse("file://" + music.getUrl())));
				this.updateSelectionState(false);
			}
		}
	}


	
	@Override
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void onActivityResult(int requestCode, int resultCode, Intent resultData) {	
		super.onActivityResult(requestCode, resultCode, resultData);	
		try {	
			//gain sd card permission on the chosen tree	
			if (resultCode == Activity.RESULT_OK && resultData != null) {	
				if (loadingDialog != null) {	
					loadingDialog.close();	
				}	
				// Saved under the same key that deleteSelectedFiles and deleteOnSdCardOrOnPhone
				// read, so later deletes use this grant.
				PreferenceStore.getInstance().putString("clean_sd_uri",	
						resultData.getData().toString());	
				if (musicAdapter.getCheckedCount() > 0) {	
					for (int i = 0; i < musicList.size(); i++) {	
						File sourceFile = new File(musicList.get(i).getUrl());	
						// Only checked items whose file still exists are deleted through the
						// granted tree uri.
						if (musicList.get(i).isChecked() && sourceFile.exists()) {	
							boolean succeed = DocumentDeleter.deleteFiles(	
									new File(musicList.get(i).getUrl()),	
									resultData.getData(), getActivity());	
							if (!succeed) {	
								Toast.makeText(getActivity(),	
										getActivity().getString(	
												R.string.appmanager_delete_false_1),	
										Toast.LENGTH_SHORT).show();	
							} else {	
								updateSelectionState(false);	
							}	
						}	
					}	
				}	
				// Keeps only the read and write grant bits from the result, then makes the grant
				// persistable so the saved uri keeps working later.
				int takeFlags = resultData.getFlags()	
						& (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);	
				getActivity().getContentResolver().takePersistableUriPermission(	
						resultData.getData(), takeFlags);	
			}else{	
				Toast.makeText(	
						getActivity(),	
						getActivity().getString(R.string.appmanager_delete_false_1),	
						Toast.LENGTH_SHORT).show();	
				
			}	
		} catch (Exception e) {	
			Toast.makeText(	
					getActivity(),	
					getActivity().getString(R.string.appmanager_delete_false_1),	
					Toast.LENGTH_SHORT).show();	
		}	
		
		
		
	}
	
	public void sendSdcardScanFileBroadcast(Context context) {

		// The uri points at the external storage root, so the scan request covers that whole
		// folder.
		final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		intent.setData(Uri.parse("file://"
				+ Environment.getExternalStorageDirectory().getAbsolutePath()));
		context.sendBroadcast(intent);

	}
	
}
