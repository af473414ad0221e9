/*
 * Shows the notifications gathered by NotifyCleanService as a swipeable, draggable list, and lets
 * the user clear them all, clear or whitelist one app's group, or open notification settings.
 * initViewAndData binds views and sets the counter and bound-state label, then initRecyclerView
 * builds the adapter over the service list and registers for EventBus events. Incoming DisplayMode
 * events either post message 0 to the weakly held handler, which re-reads the counter and redraws
 * the list, or recheck whether the service is bound. Every removal path edits the service's list
 * and count and ends in refreshCount, which switches between the list-with-button state and the
 * empty state.
 */
package com.health.aimanager.manager.notifymanager;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.R;
import com.health.aimanager.ibook.wxapi.NotifyCleanService;
import com.health.aimanager.manager.mainmanager.activity.BaseActivity;
import com.health.aimanager.manager.mainmanager.adapter.NotifyAdapter;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

import app.util2.SpKeys;
import app.util2.PreferenceStore;
import app.util2.NetworkUtils;

import app.notify2.DisplayMode;
import app.notify2.OnStartDragListener;
import app.notify2.SwipeDragCallback;
import app.notify2.OnDeleteListener;

import dialog.DensityUtils;

import app.clean.ui2.UncheckedListManager;

/**
 * Screen listing the notifications collected by NotifyCleanService. The list and counter are the
 * service's static fields, shared directly and not copied, so every removal here changes the
 * service's own state.
 */
public class NotifyCleanActivity extends BaseActivity implements View.OnClickListener, OnDeleteListener, OnStartDragListener {

    public ViewStub settingTipStub;
    public TextView notBindText;

    public RecyclerView recyclerView;
    public TextView buttonText;
    public TextView countText;
    public Button cleanButton;
    public String comeFrom = "";
    public String content = "";
    public TextView emptyText;
    public View emptyView;

    public RelativeLayout settingLayout;
    public NotifyAdapter adapter;
    public PopupWindow popupWindow;
    public View popupView;
    public RelativeLayout bottomLayout;
    public ItemTouchHelper itemTouchHelper;

    /**
     * Handler holding the activity only through a WeakReference, so a queued message does not keep
     * a finished activity alive; messages arriving after it is collected are dropped.
     */
    public static class ActivityHandler extends Handler {
        public WeakReference<NotifyCleanActivity> activityRef;

        public ActivityHandler(NotifyCleanActivity notifyCleanActivity) {
            this.activityRef = new WeakReference<>(notifyCleanActivity);
        }

        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            WeakReference<NotifyCleanActivity> weakReference = this.activityRef;
            if (weakReference != null && weakReference.get() != null) {
                this.activityRef.get().onHandlerMessage(msg);
            }
        }
    }

    public ActivityHandler handler;

    public final int initMode = 0;

    /**
     * Only what 0 is handled; it is the message posted by onEvent for mode 1, and it re-reads the
     * counter and redraws the whole adapter from the shared list.
     */
    public final void onHandlerMessage(Message message) {
        if (message.what == 0) {
            refreshCount();
            NotifyAdapter clean_notify_Adapter_3 = this.adapter;
            if (clean_notify_Adapter_3 != null) {
                clean_notify_Adapter_3.notifyDataSetChanged();
            }
        }

    }

    /**
     * Drives the two screen states from NotifyCleanService.notifyCount alone: zero or below shows
     * 0, disables the button, hides the bottom bar and shows the empty view, so a count of -1
     * still displays 0. Any positive count is shown as is and restores the list state.
     */
    public final void refreshCount() {
        if (NotifyCleanService.notifyCount <= 0) {
            this.countText.setText(String.valueOf(0));
            this.cleanButton.setEnabled(false);
            this.bottomLayout.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
            return;
        }
        this.countText.setText(String.valueOf(NotifyCleanService.notifyCount));
        this.cleanButton.setEnabled(true);

        this.bottomLayout.setVisibility(View.VISIBLE);
        this.emptyView.setVisibility(View.GONE);
    }

    public final void initRecyclerView() {

        // The per-version first-entry flag is set to false the first time this screen builds its
        // list.
        if (PreferenceStore.getInstance().getBoolean("clean_first_notify_clean_main_in" + Apoo00on.versionName, true)) {
            PreferenceStore.getInstance().putBoolean("clean_first_notify_clean_main_in" + Apoo00on.versionName, false);
        }

        // The adapter is given the service's list itself, so removals made through
        // NotifyCleanService.notifyItems show up after notifyDataSetChanged.
        this.adapter = new NotifyAdapter(this, NotifyCleanService.notifyItems, this);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        this.adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                switch (view.getId()) {
                    // Tapping a row's more view opens the popup for that adapter position.
                    case R.id.notifymanger_layoutid_head_more_2:

                        showMorePopup(view, position);
                        break;
                }
            }
        });
        // Swipe and drag gestures go through SwipeDragCallback; onStartDrag below starts drags on
        // this same helper, so it must exist before the adapter asks for one.
        SwipeDragCallback callback = new SwipeDragCallback(this.adapter);
        this.itemTouchHelper = new ItemTouchHelper(callback);
        this.itemTouchHelper.attachToRecyclerView(this.recyclerView);
        // Registration pairs with the unregister in onDestroy; from here on onEvent receives
        // DisplayMode events.
        EventBus.getDefault().register(this);

    }


    /**
     * Builds a fresh PopupWindow per tap but reuses the one inflated popupView, so the click
     * listeners set below replace the previous tap's and act on the new position.
     */
    @TargetApi(19)
    public final void showMorePopup(View view, final int position) {
        if (this.popupView == null) {
            this.popupView = LayoutInflater.from(this).inflate(R.layout.notifymanager_popupwindow_list_2, null);
        }
        this.popupWindow = new PopupWindow(this);
        this.popupWindow.setContentView(this.popupView);
        this.popupWindow.setWidth(-2);
        this.popupWindow.setHeight(-2);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.popupWindow.setAnimationStyle(16973826);
        this.popupWindow.setFocusable(true);
        int anchorHeight = view.getHeight();
        int[] popupLocation = new int[2];
        int[] anchorLocation = new int[2];
        view.getLocationOnScreen(anchorLocation);
        int screenHeight = Apoo00on.getMetrics().heightPixels;
        int screenWidth = Apoo00on.getMetrics().widthPixels;
        // Measured size is 0 until the view has been measured, so the height falls back to 93dp
        // when it is not known.
        int popupHeight = this.popupView.getMeasuredHeight();
        int popupWidth = this.popupView.getMeasuredWidth();
        if (popupHeight <= 0) {
            popupHeight = (int) DensityUtils.dp2px(getResources(), 93f);
        }
        // Show the popup above the anchor when there is not enough room below it
        boolean showAbove = (((screenHeight - anchorLocation[1]) - anchorHeight) - ((int) DensityUtils.dp2px(getResources(), 60f))) < popupHeight;
        LinearLayout linearLayout = (LinearLayout) this.popupView.findViewById(R.id.notifymanger_layoutid_popupwindow_pop_2);
        // Room below is screen height minus anchor top, anchor height and a 60dp margin; e.g.
        // screen 1920px, anchor top 1500, anchor height 150 and a 180px margin at density 3 leave
        // 90px, less than a 279px popup, so it opens above with the upward background.
        if (showAbove) {
            if (linearLayout != null) {
                linearLayout.setBackgroundResource(R.drawable.notifymanager_list_pop_up_2);
            }
            // Above: the popup's bottom meets the anchor's top; in both branches it is
            // right-aligned to the screen width.
            popupLocation[0] = screenWidth - popupWidth;
            popupLocation[1] = anchorLocation[1] - popupHeight;
        } else {
            if (linearLayout != null) {
                linearLayout.setBackgroundResource(R.drawable.notifymanager_list_pop_2);
            }
            popupLocation[0] = screenWidth - popupWidth;
            popupLocation[1] = anchorLocation[1] + view.getHeight();
        }
        // A final 5px shift moves the popup in from the screen's right edge.
        popupLocation[0] -= 5;
        this.popupWindow.showAtLocation(view, 8388659, popupLocation[0], popupLocation[1]);
        TextView textView = (TextView) this.popupView.findViewById(R.id.filemanager_layoutid_file_searcher_delete_7_notify);
        TextView textView2 = (TextView) this.popupView.findViewById(R.id.notifymanger_layoutid_popupwindow_whitelist_2);
        textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View clicked) {


                NotifyCleanActivity.this.popupWindow.dismiss();
                // Only an app header row is removed; position is the row tapped when the popup
                // opened and is read against the list as it is now.
                if (NotifyCleanService.notifyItems.get(position) instanceof NotifyAppItem) {
                    NotifyAppItem clean_NotifyAppInfo = (NotifyAppItem) NotifyCleanService.notifyItems.get(position);
                    if (clean_NotifyAppInfo != null && clean_NotifyAppInfo.getSubItems() != null) {
                        // Child rows sit directly after their header, so removing index position +
                        // 1 once per sub-item deletes them in order as the list shifts up; e.g. a
                        // header at 3 with children at 4 and 5 removes index 4 twice. Each child
                        // lowers notifyCount by one; the header itself is not counted.
                        for (int index = 0; index < clean_NotifyAppInfo.getSubItems().size(); index++) {
                            try {
                                NotifyCleanService.notifyCount--;
                                NotifyCleanService.notifyItems.remove(position + 1);
                            } catch (Exception unused) {
                            }
                        }

                        // Clears the header's own children as well as their rows in the flat list.
                        clean_NotifyAppInfo.getSubItems().clear();
                    }
                    // The header is removed last, after its children, so position still points at
                    // it.
                    NotifyCleanService.notifyItems.remove(position);
                    NotifyCleanActivity.this.adapter.notifyDataSetChanged();
                }
                // Called even when the row was not a header, so the counter matches the service
                // after the popup closes.
                NotifyCleanActivity.this.refreshCount();
            }
        });
        textView2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View clicked) {
                // Adds the app's package to UncheckedListManager with flag false, then removes its
                // rows exactly as the delete action does.
                UncheckedListManager.getInstance().addOrDeleteNotify(((NotifyAppItem) NotifyCleanService.notifyItems.get(position)).getPackageName(), false);
                NotifyCleanActivity.this.popupWindow.dismiss();
                if (NotifyCleanService.notifyItems.get(position) instanceof NotifyAppItem) {
                    NotifyAppItem clean_NotifyAppInfo = (NotifyAppItem) NotifyCleanService.notifyItems.get(position);
                    if (clean_NotifyAppInfo != null && clean_NotifyAppInfo.getSubItems() != null) {
                        for (int index = 0; index < clean_NotifyAppInfo.getSubItems().size(); index++) {
                            try {
                                NotifyCleanService.notifyCount--;
                                NotifyCleanService.notifyItems.remove(position + 1);
                            } catch (Exception unused) {
                            }
                        }
                        clean_NotifyAppInfo.getSubItems().clear();
                    }
                    NotifyCleanService.notifyItems.remove(position);
                    NotifyCleanActivity.this.adapter.notifyDataSetChanged();
                }
                NotifyCleanActivity.this.refreshCount();
            }
        });
    }


    @Override
    public void finish() {

        super.finish();
    }

    /**
     * Sets the status bar colour as a side effect before handing BaseActivity the layout id.
     */
    @Override
    public int getContentViewId() {
        setStatusBarColor(R.color.mainmanager_theme_mainmanager_white_0_0);
        return R.layout.notifymanager_clean_2;
    }

    public void goBack() {
        finish();
    }

    /**
     * Creates the handler first, since onEvent posts to it once registration happens in
     * initRecyclerView at the end of this method.
     */
    @Override
    public void initViewAndData() {
        this.handler = new ActivityHandler(this);
        if (getIntent() != null) {
            this.comeFrom = getIntent().getStringExtra("clean_comefrom");
            this.content = getIntent().getStringExtra("clean_content");

        }
        // Constant-first equals keeps this false when the extras are absent and comeFrom is null.
        if ("clean_comefrom_notify".equals(this.comeFrom)) {
            if ("notifyNotOpen".equals(this.content)) {
                PreferenceStore.getInstance().getBoolean("clean_first_click_clean_buttom" + Apoo00on.versionName, true);
            }
        }

        this.cleanButton = (Button) obtainView(R.id.appmanager_quick_clean_1);
        this.buttonText = (TextView) obtainView(R.id.appmanager_button_text_1);
        this.recyclerView = (RecyclerView) obtainView(R.id.notifymanger_layoutid_clean_notify_2);
        this.emptyText = (TextView) obtainView(R.id.appmanager_layout_all_uninstall_text_empty_1);
        this.notBindText = (TextView) obtainView(R.id.notifymanger_layoutid_clean_not_bind_2);
        this.emptyText.setText(getString(R.string.notifymanager_no_can_clean_notify_2));
        this.bottomLayout = (RelativeLayout) obtainView(R.id.appmanager_buttom_button_1);
        this.emptyView = obtainView(R.id.appmanager_big_empty_1);
        this.countText = (TextView) obtainView(R.id.notifymanger_layoutid_clean_big_num_2);
        this.settingLayout = (RelativeLayout) obtainView(R.id.mainmanger_layoutid_mine_setting2_0);
        RelativeLayout linearLayout = (RelativeLayout) obtainView(R.id.filemanager_layout_allfie_back_1);
        this.settingTipStub = (ViewStub) obtainView(R.id.notifymanger_layoutid_clean_notify_top_view_2);
        // The settings tip is inflated only while clean_notify_show_setting_notice is true;
        // opening settings sets it false, so the tip is shown until the user first goes there.
        if (PreferenceStore.getInstance().getBoolean("clean_notify_show_setting_notice", true)) {
            this.settingTipStub.inflate();
            ((TextView) findViewById(R.id.mainmanger_layoutid_topmarket_pop_textview_0)).setText(getString(R.string.notifymanager_switch_setting_2));
        }
        linearLayout.setOnClickListener(this);
        this.settingLayout.setOnClickListener(this);
        this.buttonText.setText(getString(R.string.notifymanager_one_key_clear_2));
        this.cleanButton.setOnClickListener(this);
        // Counter and empty state are set before the adapter exists, since refreshCount reads only
        // the service count.
        refreshCount();

        // The not-bound label shows when there is no service instance or it reports not bound;
        // onEvent mode 2 repeats this check later.
        if (NotifyCleanService.instance == null || !NotifyCleanService.instance.getServiceIsBound()) {
            this.notBindText.setVisibility(View.VISIBLE);
        } else {
            this.notBindText.setVisibility(View.GONE);
        }
        initRecyclerView();
        int i = NotifyCleanService.notifyCount;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.appmanager_quick_clean_1:
                // Clears the per-version first-use flag for the one-key clean button.
                boolean z = PreferenceStore.getInstance().getBoolean("mainmanager_notify_clean_0_main_onkey_clean" + Apoo00on.versionName, true);
                if (z) {
                    PreferenceStore.getInstance().putBoolean("mainmanager_notify_clean_0_main_onkey_clean" + Apoo00on.versionName, false);
                }
                // With network and finishDoneNewsSwitchKey set, the activity only finishes and
                // leaves the list untouched; in every other case the list is emptied and the count
                // zeroed, and refreshCount then shows the empty state.
                if (NetworkUtils.hasNetWork()) {
                    if (PreferenceStore.getInstance().getBoolean(SpKeys.finishDoneNewsSwitchKey, false)) {
                        finish();
                        return;
                    }
                    NotifyCleanService.notifyItems.clear();
                    NotifyCleanService.notifyCount = 0;
                    refreshCount();
                    return;
                }
                NotifyCleanService.notifyItems.clear();
                NotifyCleanService.notifyCount = 0;
                refreshCount();
                return;
            case R.id.filemanager_layout_allfie_back_1:
                finish();
                return;
            // Opening settings turns the tip preference off and hides the already inflated tip
            // through the stub, then starts NotifySettingActivity for result with request code
            // 1001.
            case R.id.mainmanger_layoutid_mine_setting2_0:
                PreferenceStore.getInstance().putBoolean("clean_notify_show_setting_notice", false);
                this.settingTipStub.setVisibility(View.GONE);
                Intent intent = new Intent(this, NotifySettingActivity.class);
                intent.putExtra("clean_content", true);
                startActivityForResult(intent, 1001);
                return;
            default:
                return;
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        String str = String.valueOf(((AdapterView.AdapterContextMenuInfo) menuItem.getMenuInfo()).id);
        menuItem.getItemId();
        return super.onContextItemSelected(menuItem);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy so no further DisplayMode events reach this activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers DisplayMode here by method name. Mode 1 posts message 0 so the counter and
     * list refresh runs through the handler, and hides the not-bound label; mode 2 rechecks the
     * service binding; other modes are ignored.
     */
    public void onEvent(DisplayMode clean_Event) {
        int eventCode = clean_Event.mode;
        if (eventCode != 1) {
            if (eventCode == 2) {
                if (NotifyCleanService.instance == null || !NotifyCleanService.instance.getServiceIsBound()) {
                    this.notBindText.setVisibility(View.VISIBLE);
                } else {
                    this.notBindText.setVisibility(View.GONE);
                }
            }
        } else {
            this.handler.sendEmptyMessage(0);
            this.notBindText.setVisibility(View.GONE);
        }
    }

    /**
     * Key code 4 goes to goBack and is consumed; every other key gets default handling.
     */
    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (i != 4) {
            return super.onKeyDown(i, keyEvent);
        }
        goBack();
        return true;
    }

    /**
     * Called by the adapter through OnStartDragListener; needs the helper made in
     * initRecyclerView.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        this.itemTouchHelper.startDrag(viewHolder);
    }

    /**
     * OnDeleteListener callback; the index is not used, only the displayed count and empty state
     * are refreshed from the service.
     */
    @Override
    public void delete(int i) {

        refreshCount();
    }
}
