/*
 * Shows a switch for notification cleaning and a list of the device's non-system apps, each marked
 * checked unless it matches the notify unchecked list. A worker task builds appList and then posts
 * message 0 to NotifyHandler, which runs handleLoadResult on the handler's thread to attach the
 * adapter and hide the loading view. Tapping the switch row flips the stored switch value and
 * shows or hides the list. Tapping an app row updates the unchecked list and reorders appList so
 * checked apps stay ahead of unchecked ones. On back, the stored switch and the "clean_comefrom"
 * extra decide which screen, if any, starts before this one finishes.
 */
package com.health.aimanager.manager.notifymanager;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.R;
import com.health.aimanager.manager.mainmanager.activity.BaseActivity;
import com.health.aimanager.manager.mainmanager.activity.MainTabActivity;
import com.health.aimanager.manager.mainmanager.view.EmptyStateLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.clean.ui2.ApkInfo;
import app.clean.ui2.UncheckedList;
import app.clean.ui2.UncheckedListManager;

import app.util2.PreferenceStore;
import app.util2.TaskExecutor;
import app.util2.DeviceUtils2;
import app.util2.FileCleaner;

public class NotifySettingActivity extends BaseActivity implements View.OnClickListener {

    public RelativeLayout openSwitchLayout;
    public TextView listContentText;
    public RecyclerView notifyRecyclerView;
    public ToggleButton notifySwitch;
    /**
     * Created before loadAppList so the worker task always has a handler to post its result to.
     */
    public NotifyHandler handler;
    public NotifySettingAdapter adapter;
    /**
     * Written by the worker task and then shared with the adapter, which reorders it in place when
     * rows are tapped.
     */
    public List<ApkInfo> appList;
    public final int defaultState = 0;
    public EmptyStateLayout loadingView;
    /**
     * Replaced by the intent extra, which can be null; every comparison calls equals on a
     * constant, so null simply matches no branch.
     */
    public String comeFrom = "";
    public String comeFromContent = "";

    @Override
    public void initViewAndData() {
        setBackTitle(getString(R.string.mainmanager_setting_title_0));
        handler = new NotifyHandler(this);
        openSwitchLayout = obtainView(R.id.notifymanger_layoutid_setting_open_2);
        openSwitchLayout.setOnClickListener(this);
        listContentText = obtainView(R.id.notifymanger_layoutid_setting_list_content_2);
        notifyRecyclerView = obtainView(R.id.notifymanger_layoutid_clean_notify_2_setting);
        notifySwitch = obtainView(R.id.notifymanger_layoutid_setting_switch_2);
        loadingView = obtainView(R.id.notifymanger_layoutid_setting_loading_2);
        // The switch counts as on when the preference was never stored; the loading view is shown
        // only in that case.
        notifySwitch.setChecked(PreferenceStore.getInstance().getBoolean("mainmanager_notify_clean_0_switch", true));
        if (notifySwitch.isChecked()) {
            listContentText.setVisibility(View.VISIBLE);
            notifyRecyclerView.setVisibility(View.VISIBLE);
            loadingView.showLoadingView();
        } else {
            listContentText.setVisibility(View.GONE);
            notifyRecyclerView.setVisibility(View.GONE);
        }
        // Runs whether or not the switch is on, so the list is already filled if the user turns
        // the switch on later.
        loadAppList();
        if (getIntent() != null) {
            comeFrom = getIntent().getStringExtra("clean_comefrom");
            comeFromContent = getIntent().getStringExtra("clean_content");
        }
        if ("clean_comefrom_notify".equals(comeFrom) && "notifyNotOpen".equals(comeFromContent)) {
            PreferenceStore.getInstance().getBoolean("clean_first_click_clean_buttom" + Apoo00on.versionName, true);
        }
    }

    // Checked apps come first, apps on the unchecked list are appended after them.
    public final void loadAppList() {
        appList = new ArrayList<>();
        appList.clear();
        TaskExecutor.executeNormalTask("-NotifyManagerNotifySetting2-loadData-131--", new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread; the UI is touched only later, through the handler.
                List<ApkInfo> allList = DeviceUtils2.getAllAppWhithOutSystemApp(NotifySettingActivity.this);
                UncheckedList uncheckedList = UncheckedListManager.getInstance().getNotifyUncheckedList();
                List uncheckedListTemp = new ArrayList();
                for (final ApkInfo value : allList) {
                    boolean isWhiteList = false;
                    // With no unchecked list, or an empty one, every app is marked checked and
                    // kept in the order it was returned.
                    if (uncheckedList == null || uncheckedList.getList() == null || uncheckedList.getList().size() <= 0) {
                        value.setChecked(true);
                        appList.add(value);
                        continue;
                    }
                    for (final String  uncheckedPackageName : uncheckedList.getList()) {
                        if (!TextUtils.isEmpty(value.getPackName())) {
                            // Matching uses endsWith, so an entry "b.c" also matches the package
                            // "a.b.c"; the first matching entry wins.
                            if (value.getPackName().endsWith(uncheckedPackageName)) {
                                isWhiteList = true;
                                value.setChecked(false);
                                uncheckedListTemp.add(value);
                                break;
                            }
                        }
                    }
                    if (!isWhiteList) {
                        value.setChecked(true);
                        appList.add(value);
                    }
                }
                // Unchecked apps come after all checked ones, and each group keeps the order of
                // allList.
                appList.addAll(uncheckedListTemp);
                // Message 0 is the only message handleLoadResult acts on.
                handler.sendEmptyMessage(0);
            }
        });
    }

    public static class NotifyHandler extends Handler {
        public WeakReference<NotifySettingActivity> activityRef;

        public NotifyHandler(NotifySettingActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has already been collected, the message is dropped and nothing is
            // shown.
            if (activityRef != null && activityRef.get() != null) {
                NotifySettingActivity.dispatchMessage(activityRef.get(), msg);
            }
        }
    }

    public static void dispatchMessage(NotifySettingActivity activity, Message msg) {
        activity.handleLoadResult(msg);
    }

    public final void handleLoadResult(Message msg) {
        if (msg.what == 0) {
            // The adapter wraps appList itself, so the moves made in the row click handler appear
            // after notifyDataSetChanged.
            adapter = new NotifySettingAdapter(appList);
            notifyRecyclerView.setAdapter(adapter);
            notifyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            adapter.notifyDataSetChanged();
            loadingView.hide();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the stored value and visibility change; the app list is not reloaded.
        if (view.getId() == R.id.notifymanger_layoutid_setting_open_2) {
            if (notifySwitch.isChecked()) {
                notifySwitch.setChecked(false);
                PreferenceStore.getInstance().putBoolean("mainmanager_notify_clean_0_switch", false);
                listContentText.setVisibility(View.GONE);
                notifyRecyclerView.setVisibility(View.GONE);
            } else {
                notifySwitch.setChecked(true);
                PreferenceStore.getInstance().putBoolean("mainmanager_notify_clean_0_switch", true);
                listContentText.setVisibility(View.VISIBLE);
                notifyRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    public class NotifySettingAdapter extends BaseQuickAdapter<ApkInfo, BaseViewHolder> {

        public NotifySettingAdapter(List<ApkInfo> data) {
            super(R.layout.notifymanager_memory_whitelist_2, data);
        }

        @Override
        public void convert(BaseViewHolder helper, final ApkInfo item) {
            // The icon is looked up by package name each time a row is bound.
            helper.setImageDrawable(R.id.videomanager_layoutid_list_icon_3, FileCleaner.getAppIconFromPackageName(NotifySettingActivity.this, item.getPackName()))
                    .setText(R.id.filemanager_layout_elvifen_name_app_7, item.getAppName())
                    .setChecked(R.id.notifymanger_layoutid_memory_tb_whitelist_2, item.isChecked());
            helper.getView(R.id.notifymanger_layoutid_memory_whitelist_2).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.isChecked()) {
                                // Move the item to the start of the unchecked block.
                                UncheckedListManager.getInstance().addOrDeleteNotify(item.getPackName(), false);
                                item.setChecked(false);
                                appList.remove(item);
                                // Stays true when no unchecked item remains. For example,
                                // unchecking A in [A✓, B✓] gives [B✓, A✗], while unchecking A in
                                // [A✓, B✓, C✗] inserts it at index 1 to give [B✓, A✗, C✗].
                                boolean isLast = true;
                                for (int i = 0; i < appList.size(); i++) {
                                    if (!appList.get(i).isChecked()) {
                                        appList.add(i, item);
                                        isLast = false;
                                        break;

                                    }
                                }
                                if (isLast) {
                                    appList.add(item);
                                }
                            } else {
                                // A checked app is removed from the unchecked list and moved to
                                // the top of appList.
                                UncheckedListManager.getInstance().addOrDeleteNotify(item.getPackName(), true);
                                item.setChecked(true);
                                appList.remove(item);
                                appList.add(0, item);
                            }
                            // Redraws the whole list, because an item may have moved anywhere in
                            // it.
                            NotifySettingAdapter.this.notifyDataSetChanged();
                        }
                    }
            );
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // goBack always ends by finishing this activity, after any navigation it starts.
        goBack();
    }

    public void goBack() {
        if ("clean_comefrom_notify".equals(comeFrom)) {
            Intent intent;
            if (PreferenceStore.getInstance().getBoolean("mainmanager_notify_clean_0_switch", true)) {
                intent = new Intent(this,
                        NotifyCleanActivity.class);
                intent.putExtra("clean_comefrom", "clean_comefrom_notify");
            } else {
                intent = new Intent(this, MainTabActivity.class);
            }
            // The new screen starts in a cleared task, so it becomes the only activity left in
            // that task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(0, 0);
        } else if ("clean_comefrom_main".equals(comeFrom)) {
            // When opened from the main screen, the clean screen opens only if the switch is still
            // on; otherwise this activity just closes.
            if (PreferenceStore.getInstance().getBoolean("mainmanager_notify_clean_0_switch", true)) {
                startActivity(new Intent(this, NotifyCleanActivity.class));
                overridePendingTransition(0, 0);
            }
        } else {
            // With no recognised origin and the switch off, asks manager.AppManager to remove the
            // activity registered under NotifyCleanActivity's simple name before closing.
            if (!PreferenceStore.getInstance().getBoolean("mainmanager_notify_clean_0_switch", true)) {
                manager.AppManager.getAppManager().removeActivityFromName(NotifyCleanActivity.class.getSimpleName());
                finish();
            }
        }
        finish();
    }

    @Override
    public int getContentViewId() {
        // Supplies the layout that holds every view id looked up in initViewAndData.
        return R.layout.notifymanager_setting_2;
    }
}
