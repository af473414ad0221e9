/*
 * Lists the device's non-system apps, lets the user check some and hands each checked one, in
 * turn, to the system uninstall screen. loadData starts three background tasks. One enumerates
 * packages and posts each app, then a completion message. One fetches per-app garbage sizes, with
 * a 15-second timeout message. One fetches running entries. UninstallHandler delivers every
 * message to processMessage, which merges the results into appList, the list the adapter shows.
 * Checkbox callbacks and EventBus install or remove events update appList and the bottom button.
 * initView must run before initData, because the loading tasks post to the handler that initView
 * creates.
 */
package app.clean.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.appmanager.AppGarbageItem;
import com.health.aimanager.manager.mainmanager.fragment.MainManagerBaseFragment;
import com.health.aimanager.manager.wxmanager.AppCacheInfo;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.adapter.AppAdapter;

import app.util2.AppCacheHelper;
import app.util2.DeviceUtils2;
import app.util2.PreferenceStore;
import app.util2.TaskExecutor;

import app.util.ToastUtils2;

import dialog.TwoButtonDialog;

import permission.PrivacyHelper;

/**
 * 卸载应用列表页面
 */
public class UninstallFragment extends MainManagerBaseFragment implements
		View.OnClickListener, AppAdapter.AppActionListener {

	private ListView listView;
	private UninstallHandler handler;
	private AppAdapter adapter;
	/**
	 * Handed to the adapter in initData, so the adapter and this fragment read and change one list
	 * instance.
	 */
	private List<ApkInfo> appList = new ArrayList<ApkInfo>();
	private TwoButtonDialog dataHelper;
	private Button quickCleanButton;
	private boolean alive = false;
	private boolean isOnLoaded;
	/**
	 * Volatile because the uninstall loop reads it on a background thread. Pause, stop and each
	 * uninstall launch clear it, and onResume sets it again, so the loop only acts while the page
	 * is in front.
	 */
	private volatile boolean visible = true;
	/**
	 * Recomputed by updateSelectionSummary; startUninstall and the uninstall loop treat zero as
	 * nothing selected.
	 */
	private int checkedCount = 0;
	private boolean hasPendingCheck = false;
	private int pendingRemoveCount = 0;
	private boolean uninstalling = false;
	private int uninstallIndex = 0;
	private TextView buttonText;
	private int removeCounter = 1;
	/**
	 * Filled from appList when the quick-clean button is clicked; the uninstall loop shrinks it
	 * entry by entry, while appList only changes through removal events and resume checks.
	 */
	private List<ApkInfo> selectedList = new ArrayList<ApkInfo>();
	private RelativeLayout noInfoLayout;
	private RelativeLayout bottomLayout;
	private TextView sortConditionText;
	private LinearLayout selectAllLayout;
	private CheckBox selectAllBox;
	private ImageView sortArrowImage;
	private String selectedSortType; // 根据什么排序
	private ClassifyPopupWindow sortPopup;
	ArrayList<String> sortTypes = new ArrayList<String>();
	List<AppCacheInfo> garbageList;
	List<AppGarbageItem> runningList;

	AppCacheHelper appCacheManager;
	/**
	 * Message codes for the background loaders; they differ from the codes below so that
	 * processMessage can tell them apart.
	 */
	final int msgGarbageReady = 5;
	final int msgRunningReady = 6;
	final int msgTimeout = 7;
	/**
	 * These three flags are set only inside processMessage and gate select-all and the sort popup
	 * until the matching data has arrived.
	 */
	boolean allLoaded = false;
	boolean runningLoaded = false;
	boolean garbageLoaded = false;
	boolean contentViewRequested;
	boolean pendingFlag;

	@Override
	public void onStop() {
		// Pauses the uninstall loop while the fragment is stopped.
		visible = false;
		super.onStop();
	}

	private final int msgNone = 0;
	private final int msgLoading = 1;
	private final int msgShowEmpty = 2;
	private final int msgAppAdded = 10;
	private final int msgAllLoaded = 11;

	private void processMessage(Message msg) {
		// Messages can arrive after the fragment is detached; the views and resources used below
		// need an activity.
		if (getActivity() == null) {
			return;
		}
		switch (msg.what) {
		case msgShowEmpty:
			this.bottomLayout.setVisibility(View.GONE);
			this.listView.setVisibility(View.GONE);
			this.noInfoLayout.setVisibility(View.VISIBLE);
			break;
		case msgAppAdded:
			// 添加应用
			appList.add((ApkInfo) msg.obj);
			// Resorts by APK size after every addition, so the list stays largest-first while it
			// fills and when an install event adds an app later.
			sortBySize(appList);
			adapter.notifyDataSetChanged();
			break;

		// getUserApp posts this after all its msgAppAdded messages, and the handler delivers them
		// in order, so appList is complete here. Garbage and running data that arrived earlier
		// found an empty list and is merged again now. An empty list shows the no-apps layout.
		case msgAllLoaded:
			if (appList != null && appList.size() > 0) {
				if (garbageList != null && garbageList.size() > 0) {
					for (int i = 0; i < appList.size(); i++) {
						for (int j = 0; j < garbageList.size(); j++) {
							if (appList.get(i).getPackName()
									.equals(garbageList.get(j).getPackageName())) {
								appList.get(i).setDownCount(
										garbageList.get(j).getGarbageSize());
							}
						}
					}
				}
				if (runningList != null && runningList.size() > 0) {
					for (int i = 0; i < appList.size(); i++) {
						for (int j = 0; j < runningList.size(); j++) {
							// Matches by containment, not equality, so a running entry whose
							// package string contains the app's name, such as
							// "com.example.app:remote" for "com.example.app", flags that app;
							// moveSystemAppsFirst later puts flagged apps first.
							if (runningList.get(j).getAppPackageName()
									.contains(appList.get(i).getPackName())) {
								appList.get(i).setSystemApp(true);
							}
						}
					}
				}
				adapter.notifyDataSetChanged();
				allLoaded = true;
			} else {
				handler.sendEmptyMessage(msgShowEmpty);
			}
			break;
		// If this arrives before the app list, appList is empty and nothing changes; msgAllLoaded
		// merges the sizes later. Only sizes above zero are written, and an empty garbage result
		// sets every app's content to "false".
		case msgGarbageReady:
			garbageLoaded = true;
			if (appList != null && appList.size() > 0) {
				if (garbageList != null && garbageList.size() > 0) {
					for (int i = 0; i < appList.size(); i++) {
						for (int j = 0; j < garbageList.size(); j++) {
							if (appList.get(i).getPackName()
									.equals(garbageList.get(j).getPackageName())) {
								if (garbageList.get(j).getGarbageSize() > 0) {
									appList.get(i).setDownCount(
											garbageList.get(j).getGarbageSize());
								}

							}
						}
					}
				} else {
					for (int i = 0; i < appList.size(); i++) {
						appList.get(i).setContent("false");
					}
				}
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}

			break;
		case msgRunningReady:
			runningLoaded = true;
			if (appList != null && appList.size() > 0) {
				if (runningList != null && runningList.size() > 0) {
					for (int i = 0; i < appList.size(); i++) {
						for (int j = 0; j < runningList.size(); j++) {
							if (runningList.get(j).getAppPackageName()
									.contains(appList.get(i).getPackName())) {
								appList.get(i).setSystemApp(true);
							}
						}
					}
				}
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			break;
		// Posted 15 seconds after the garbage task starts and never removed, so it runs even when
		// the scan finished; it unlocks sorting and turns every count of zero or less into -1.
		case msgTimeout:
			garbageLoaded = true;
			if (appList != null && appList.size() > 0) {
				for (int i = 0; i < appList.size(); i++) {
					if (appList.get(i) != null
							&& appList.get(i).getDownCount() <= 0) {
						appList.get(i).setDownCount(-1);
					}
				}
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			break;
		}
	}

	@Override
	public void lazyLoad() {

	}

	@Override
	public int getContentViewId() {

		contentViewRequested = true;

		return R.layout.appmanager_fragment_uninstall_main_1;
	}

	@Override
	public void initView() {
		// Created before initData starts the loaders, since every background task posts through
		// it.
		handler = new UninstallHandler(this);
		listView = (ListView) obtainView(R.id.list);
		bottomLayout = (RelativeLayout) obtainView(R.id.appmanager_buttom_button_1);
		quickCleanButton = (Button) obtainView(R.id.appmanager_quick_clean_1);
		// Stays disabled until updateSelectionSummary finds at least one checked app.
		quickCleanButton.setEnabled(false);
		quickCleanButton.setOnClickListener(this);
		buttonText = (TextView) obtainView(R.id.appmanager_button_text_1);
		sortConditionText = (TextView) obtainView(R.id.appmanager_select_condition_textview_1);
		selectAllLayout = (LinearLayout) obtainView(R.id.filemanager_layout_uninstall_appmanager_1);
		selectAllBox = (CheckBox) obtainView(R.id.filemanager_layout_uninstall_appmanager_checkbox_1);
		sortArrowImage = (ImageView) obtainView(R.id.appmanager_select_image_1);
		sortArrowImage.setOnClickListener(this);
		selectAllLayout.setOnClickListener(this);
		selectAllBox.setOnClickListener(this);
		sortConditionText.setOnClickListener(this);

		buttonText.setText("选择卸载的软件");
		noInfoLayout = (RelativeLayout) obtainView(R.id.appmanager_uninstall_noinfo_1);
		// Cleared first so a repeated initView does not duplicate labels; their order must match
		// the indexes changeSortList accepts, and showSortPopup maps the label text back to those
		// indexes.
		sortTypes.clear();
		sortTypes.add("应用大小");
		sortTypes.add("运行状态");
		sortTypes.add("存储占用");
		sortConditionText.setText(sortTypes.get(0));
		selectedSortType = sortTypes.get(0);
		// Needed for onEventMainThread to receive PackageResult events; onDestroy unregisters.
		EventBus.getDefault().register(this);
	}

	@Override
	public void initData() {
		uninstalling = false;
		alive = true;
		visible = true;
		adapter = new AppAdapter(getActivity(), appList, this);
		listView.setAdapter(adapter);
		loadData();
	}

	@Override
	public void changeHeadSelect(boolean ischeck) {
		selectAllBox.setChecked(ischeck);

	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.appmanager_quick_clean_1:
			// Copies every listed app, checked or not; the uninstall loop skips unchecked entries
			// by removing them.
			if (appList != null && selectedList != null) {
				selectedList.clear();
				selectedList.addAll(appList);
			}
			startUninstall();
			break;
		case R.id.filemanager_layout_uninstall_appmanager_1:
			// Forwards the row click to the checkbox so both routes run the select-all branch
			// below with the box's new state.
			selectAllBox.performClick();
			break;
		case R.id.filemanager_layout_uninstall_appmanager_checkbox_1:
			// Select-all waits for the full app list; before then the box is reset and a wait
			// message shown. Entries with an empty package name keep their state.
			if (allLoaded) {
				adapter.selectAll(selectAllBox.isChecked());
				if (appList != null) {
					for (int i = 0; i < appList.size(); i++) {
						if (appList.get(i) != null) {
							if (!TextUtils.isEmpty(appList.get(i).getPackName())) {
								appList.get(i).setChecked(
										selectAllBox.isChecked());
							}
						}
					}
				}
				adapter.notifyDataSetChanged();
				updateSelectionSummary();
			} else {
				selectAllBox.setChecked(false);
				ToastUtils2.show(
						getActivity().getString(R.string.appmanager_getting_data_please_wait_1), 1000);
			}
			break;
		case R.id.appmanager_select_image_1:
		case R.id.appmanager_select_condition_textview_1:
			if (allLoaded && runningLoaded && garbageLoaded) {
				showSortPopup();
				// showSortPopup builds the popup only once, so each click here toggles that same
				// popup open or closed.
				if (!sortPopup.isShowing()) {
					backgroundAlpha(getActivity(), 1f);
					sortArrowImage.setImageDrawable(getResources().getDrawable(
							R.drawable.appmanager_wxclean_up_1));
					sortPopup.showAsDropDown(sortConditionText);
				} else {
					sortArrowImage.setImageDrawable(getResources().getDrawable(
							R.drawable.appmanager_wxclean_down_1));
					sortPopup.dismiss();
				}
			} else {
				ToastUtils2.show(
						getActivity().getString(R.string.appmanager_getting_data_please_wait_1), 1000);
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Run from onResume, which is where control returns after the system uninstall screen, so apps
	 * removed there drop out of the list.
	 */
	private void removeUninstalledApps() {
		if (adapter != null && appList != null && appList.size() > 0) {
			for (int i = 0; i < appList.size(); i++) {
				if (!DeviceUtils2.isAppInstalled(getActivity(),
						appList.get(i).getPackName())) {

					adapter.removeItem(appList.get(i));
					// Steps back because removeItem shortens appList, the list the adapter shares,
					// and the next entry has moved into slot i.
					i--;
				}
			}
			if (appList.size() == 0) {
				Message msg = Message.obtain();
				msg.what = msgShowEmpty;
				handler.sendMessage(msg);
			}
			updateSelectionSummary();
		}
	}

	/**
	 * Counts checked apps and sums APK size plus stored garbage size for the button label. For
	 * example, a checked 10 MB app with 2 MB of garbage and a checked 5 MB app with none give 17
	 * MB. A count of -1 set by the timeout lowers the sum by one byte.
	 */
	private void updateSelectionSummary() {
		checkedCount = 0;
		long size = 0;
		if (appList != null) {
			for (int i = 0; i < appList.size(); i++) {
				if (appList.get(i) != null && appList.get(i).isChecked()) {
					checkedCount++;
					size += (long) appList.get(i).getSize()
							+ appList.get(i).getDownCount();
				}
			}
		}

		if (checkedCount == 0) {
			quickCleanButton.setEnabled(false);
			buttonText
					.setText(getString(R.string.appmanager_onekey_uninstall_none_1));
		} else {
			quickCleanButton.setEnabled(true);
			buttonText.setText(getString(R.string.appmanager_onekey_uninstall_none_1)
					+ DeviceUtils2.formetFileSize(size, false));
		}
	}

	/**
	 * Holds the fragment weakly so queued messages do not keep it in memory; once it is collected,
	 * messages are dropped.
	 */
	public static class UninstallHandler extends Handler {
		private WeakReference<UninstallFragment> activityRef;

		public UninstallHandler(UninstallFragment activity) {
			activityRef = new WeakReference<UninstallFragment>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			if (activityRef != null && activityRef.get() != null) {
				activityRef.get().processMessage(msg);
			}
		}
	}

	@Override
	public void onResume() {
		visible = true;
		super.onResume();
		removeUninstalledApps();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onPause() {
		visible = false;
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Makes the uninstall loop return on its next pass.
		alive = false;
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Sorts largest first, because the comparator returns 1 when the left size is smaller; sizes
	 * 3, 9, 5 become 9, 5, 3.
	 */
	private void sortBySize(List<ApkInfo> apkList) {
		try {
			Collections.sort(apkList, new Comparator<ApkInfo>() {
				@Override
				public int compare(ApkInfo arg0, ApkInfo arg1) {
					float left = arg0.getSize();
					float right = arg1.getSize();
					if (left < right) {
						return 1;
					} else if (left == right) {
						return 0;
					}
					return -1;
				}
			});
		} catch (Exception e) {

		}
	}

	/**
	 * Same largest-first order by garbage size, so apps marked -1 by the timeout end up last.
	 */
	private void sortByCacheSize(List<ApkInfo> apkList) {
		try {
			Collections.sort(apkList, new Comparator<ApkInfo>() {
				@Override
				public int compare(ApkInfo arg0, ApkInfo arg1) {
					float left = arg0.getDownCount();
					float right = arg1.getDownCount();
					if (left < right) {
						return 1;
					} else if (left == right) {
						return 0;
					}
					return -1;
				}
			});
		} catch (Exception e) {

		}
	}

	private void startUninstall() {
		pendingRemoveCount = 0;
		uninstallIndex = 0;
		removeCounter = 1;
		// checkedCount is the value from the last updateSelectionSummary call, so the button works
		// only after a checkbox change has run it.
		if (appList != null && checkedCount > 0) {
			uninstalling = false;
			uninstallSelectedApps();
		} else {
			Toast.makeText(getActivity(), getString(R.string.appmanager_choose_needs_uninstall_1),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Runs on a background thread started by loadData and does nothing until the user agreement is
	 * accepted; all list changes go through the handler.
	 */
	public void getUserApp(Context context) {

		if(!PrivacyHelper.isAuthUserAgreement()){
			return;
		}

		if(!PrivacyHelper.isAuthUserAgreement()){
			return;
		}

		try {
			// 获取所有AppInfo
			List<ApplicationInfo> packages = Apoo00on.getPm()
					.getInstalledApplications(
							PackageManager.GET_UNINSTALLED_PACKAGES);

			for (int i = 0; i < packages.size(); i++) {
				ApplicationInfo pm = packages.get(i);
				// 过滤掉系统应用
				if ((pm.flags & ApplicationInfo.FLAG_SYSTEM) == 0
						&& pm.packageName
						.equals(context.getPackageName()) == false) {// 首先判断是不是系统应用
					try {
						ApkInfo packInfo = new ApkInfo();
						CharSequence appLabel = pm
								.loadLabel(Apoo00on.getPm());
						appLabel = (appLabel == null ? pm.packageName
								: appLabel);
						packInfo.setAppName(String.valueOf(appLabel));
						packInfo.setPackName(pm.packageName);
						// The size shown and summed is the length of the APK at publicSourceDir.
						File file = new File(pm.publicSourceDir);
						packInfo.setSize(file.length());
						Message msg = handler.obtainMessage();
						msg.what = msgAppAdded;
						msg.obj = packInfo;
						// One message per app lets the list fill as it goes; an app that throws is
						// skipped, and the rest still load.
						handler.sendMessage(msg);
					} catch (Exception e) {

					}
				}
			}
			// Sent only if enumeration did not throw; otherwise allLoaded stays false and
			// select-all and sorting stay locked.
			handler.sendEmptyMessage(msgAllLoaded);
		} catch (Exception e) {

		}
	}

	/**
	 * Builds the same ApkInfo as getUserApp for one newly installed package on a background
	 * thread; garbage and running data are not fetched for it.
	 */
	private void addInstalledPackage(final String packageName) {
		if (!TextUtils.isEmpty(packageName)
				&& DeviceUtils2
				.isAppInstalled(Apoo00on.getInstance(), packageName)) {
			TaskExecutor.executeNormalTask(
					"-AppMangerUninstallFragment01MainManager-addPackage",
					new Runnable() {
						public void run() {
							try {
								ApplicationInfo pm = Apoo00on.getPm()
										.getApplicationInfo(packageName,
												PackageManager.GET_META_DATA);
								ApkInfo packInfo = new ApkInfo();
								CharSequence appLabel = pm
										.loadLabel(Apoo00on.getPm());
								appLabel = (appLabel == null ? packageName
										: appLabel);
								packInfo.setAppName(String.valueOf(appLabel));
								packInfo.setPackName(packageName);
								File file = new File(pm.publicSourceDir);
								packInfo.setSize(file.length());
								Message msg = handler.obtainMessage();
								msg.what = msgAppAdded;
								msg.obj = packInfo;
								handler.sendMessage(msg);
							} catch (Exception e) {

							}
						}
					});
		}

	}

	/**
	 * EventBus delivers methods with this name on the main thread, so the list and views can be
	 * changed directly.
	 */
	public void onEventMainThread(PackageResult result) {
		switch (result.status) {
		case removed:
			pendingRemoveCount -= 2;
			removeCounter++;
			if (adapter != null && appList != null && appList.size() > 0) {
				for (int i = 0; i < appList.size(); i++) {
					// Removes only the first entry with the removed package; the no-apps layout is
					// shown once the adapter's list is empty, and the summary is recomputed in
					// case the entry was checked.
					if (appList.get(i).getPackName()
							.equals(result.getPackageName())) {
						adapter.removeItem(appList.get(i));
						if (adapter.getList() != null
								&& adapter.getList().size() == 0) {
							Message msg = Message.obtain();
							msg.what = msgShowEmpty;
							handler.sendMessage(msg);
						}
						break;
					}
				}

			}
			updateSelectionSummary();
			break;
		case installed:
			addInstalledPackage(result.getPackageName());
			break;
		}
	}

	/**
	 * 改变列表排序
	 * 
	 * @param type
	 *            0,应用大小，1，运行状态,2，存储占用
	 */

	public void changeSortList(int type) {

		// Indexes follow the order of sortTypes: 0 is app size, 1 is running state, 2 is storage
		// used.
		switch (type) {
		case 0:
			sortBySize(appList);
			break;

		case 1:
			moveSystemAppsFirst(appList);
			break;
		case 2:
			sortByCacheSize(appList);
			break;
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();

		}
	}

	/**
	 * Sorts by size, then moves flagged apps to the front in the same relative order. For example,
	 * A 9 MB, B 7 MB flagged, C 5 MB, D 3 MB flagged become B, D, A, C.
	 */
	private void moveSystemAppsFirst(List<ApkInfo> apkList) {
		sortBySize(apkList);
		List<ApkInfo> systemApps = new ArrayList<ApkInfo>();
		if (appList != null) {
			for (int i = 0; i < appList.size(); i++) {
				if (appList.get(i) != null && appList.get(i).isSystemApp()) {

					systemApps.add(appList.get(i));
					appList.remove(i);
					i--;
				}
			}
			if (systemApps.size() > 0) {
				// Inserting from the last flagged app back to the first keeps their size order at
				// the front.
				for (int i = systemApps.size() - 1; i >= 0; i--) {
					appList.add(0, systemApps.get(i));
				}
				systemApps.clear();
			}
		}

	}

	/**
	 * Background loop that launches the system uninstall screen for one checked app at a time,
	 * picking the first checked entry of selectedList on each pass. It only sends requests while
	 * the page is visible, so one confirmation screen is up at a time and the loop waits while it
	 * covers the fragment. It ends when the fragment is no longer alive, nothing is checked, or
	 * selectedList has no checked entry left. A checked entry that is no longer installed is
	 * removed without a request.
	 */
	private void uninstallSelectedApps() {
		TaskExecutor
				.executeNormalTask(
						"-AppMangerUninstallFragment01MainManager-startScreenListener-551--",
						new Runnable() {
							@Override
							public void run() {
								// 轮询选中列表，页面可见时逐个发起卸载
								while (true) {
									try {
										if (alive && selectedList != null
												&& checkedCount != 0) {
											if (visible) {
												int checkedIndex = -1;
												for (int i = 0; i < selectedList
														.size(); i++) {
													if (selectedList.get(i)
															.isChecked()) {
														checkedIndex = i;
														break;
													}
												}
												if (checkedIndex == -1) {
													return;
												}

												// An entry that is checked but no longer installed
												// goes to the else branch and is dropped without a
												// request.
												if (selectedList.get(
														checkedIndex)
														.isChecked()
														&& DeviceUtils2
																.hasInstalled(
																		getActivity(),
																		selectedList
																				.get(checkedIndex)
																				.getPackName())) {

													// If more than five minutes have passed since the
													// last uninstall request, this package's
													// "_uninstalled" marker is cleared; the lines below
													// set it again and record the current time.
													if (System
															.currentTimeMillis() > PreferenceStore
															.getInstance()
															.getLong(
																	"clean_uninstall_dialog_time",
																	0L) + 5 * 60 * 1000) {
														if (!TextUtils
																.isEmpty(PreferenceStore
																		.getInstance()
																		.getString(
																				selectedList
																						.get(checkedIndex)
																						.getPackName()
																						+ "_uninstalled",
																				null))) {
															PreferenceStore
																	.getInstance()
																	.putString(
																			selectedList
																					.get(checkedIndex)
																					.getPackName()
																					+ "_uninstalled",
																			null);
														}
													}
													if (TextUtils
															.isEmpty(PreferenceStore
																	.getInstance()
																	.getString(
																			selectedList
																					.get(checkedIndex)
																					.getPackName()
																					+ "_uninstalled",
																			null))) {
														PreferenceStore
																.getInstance()
																.putString(
																		selectedList
																				.get(checkedIndex)
																				.getPackName()
																				+ "_uninstalled",
																		selectedList
																				.get(checkedIndex)
																				.getPackName());
													}
													PreferenceStore
															.getInstance()
															.putLong(
																	"clean_uninstall_dialog_time",
																	System.currentTimeMillis());
													Uri packageURI = Uri
															.parse("package:"
																	+ selectedList
																			.get(checkedIndex)
																			.getPackName());
													Intent uninstallIntent = new Intent();
													uninstallIntent
															.setAction(Intent.ACTION_DELETE);
													uninstallIntent
															.setData(packageURI);
													uninstallIntent
															.addFlags(
																	Intent.FLAG_ACTIVITY_NEW_TASK
																			| Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
													// Cleared before launching so the loop waits on its
													// next pass until onResume marks the page visible
													// again.
													visible = false;
													startActivity(uninstallIntent);

													// The entry is removed whether or not the user
													// confirms, so each app gets one request per run.
													selectedList
															.remove(checkedIndex);
												} else {
													selectedList
															.remove(checkedIndex);
												}
											}
										} else {
											// Any exception is swallowed and the loop continues,
											// so it ends only through these returns.
											return;
										}
									} catch (Exception e) {
									}
								}
							}

						});
	}

	/**
	 * Sets the activity window's alpha; this page always passes 1f, fully opaque.
	 */
	public void backgroundAlpha(Activity context, float bgAlpha) {
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		context.getWindow().setAttributes(lp);
	}

	private void loadData() {

		TaskExecutor.executeNormalTask(
				"-AppMangerUninstallFragment01MainManager-loadData-280--",
				new Runnable() {

					@Override
					public void run() {

						getUserApp(getActivity());

					}
				});

		appCacheManager = new AppCacheHelper(getActivity());
		TaskExecutor.executeNormalTask(
				"-AppMangerUninstallFragment01MainManager-loadData-287--",
				new Runnable() {

					@Override
					public void run() {
						// Posted at the start of the garbage task, so the timeout counts from when
						// that task begins, not from when loadData is called.
						handler.sendEmptyMessageDelayed(msgTimeout, 15000);
						garbageList = appCacheManager.getAppCache(-1);
						handler.sendEmptyMessage(msgGarbageReady);

					}
				});
		TaskExecutor.executeNormalTask(
				"-AppMangerUninstallFragment01MainManager-loadData-295--",
				new Runnable() {

					@Override
					public void run() {
						runningList = appCacheManager.getRunningGarbage(-1,
								false);
						handler.sendEmptyMessage(msgRunningReady);

					}
				});

	}

	/**
	 * Builds the popup on the first call once all data is loaded; later calls do nothing and reuse
	 * it.
	 */
	private void showSortPopup() {
		if (garbageLoaded && allLoaded && runningLoaded && sortPopup == null) {
			sortPopup = new ClassifyPopupWindow(getActivity(), sortTypes,
					selectedSortType, sortConditionText);
			sortPopup
					.setOnPopupWindowClickListener(new ClassifyPopupWindow.OnClassifyListener() {

						@Override
						public void onItemClickListener(int position) {
							Toast.makeText(getActivity(),
									sortTypes.get(position), Toast.LENGTH_SHORT)
									.show();
							sortArrowImage
									.setImageDrawable(getResources()
											.getDrawable(
													R.drawable.appmanager_wxclean_down_1));
							selectedSortType = sortTypes.get(position);
							sortConditionText.setText(selectedSortType);
							sortPopup.changeSeleteItem(selectedSortType);
							// Maps the chosen label back to the index changeSortList expects, so
							// the labels must match those added in initView.
							if (selectedSortType.equals("应用大小")) {
								changeSortList(0);
							} else if (selectedSortType.equals("运行状态")) {
								changeSortList(1);
							} else if (selectedSortType.equals("存储占用")) {
								changeSortList(2);
							}

						}

						@Override
						public void onPopupWindowDismissListener() {
							// Any dismissal, including a tap outside, resets the arrow and
							// restores full window alpha.
							sortArrowImage.setImageDrawable(getResources()
									.getDrawable(
											R.drawable.appmanager_wxclean_down_1));
							backgroundAlpha(getActivity(), 1f);
						}
					});

		}
	}

	@Override
	public void unInstall(String ppackageName, boolean isChecked) {
		if (appList != null) {
			for (int i = 0; i < appList.size(); i++) {
				if (appList.get(i) != null && !TextUtils.isEmpty(appList.get(i).getPackName())
						&& appList.get(i).getPackName().equals(ppackageName)) {
					appList.get(i).setChecked(isChecked);
				}
			}
		}
		adapter.notifyDataSetChanged();
		updateSelectionSummary();
	}

}
