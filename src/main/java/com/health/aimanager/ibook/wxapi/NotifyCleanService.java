/*
 * Intercepts posted status-bar notifications, cancels those from non-system apps that are not on
 * the user's unchecked list, and gathers them into the static notifyItems list. New notifications
 * arrive through onNotificationPosted. On bind, a delayed handler message replays the ones already
 * showing through queueNotification. Both paths append to pendingNotifications and call
 * drainPendingNotifications, which passes each queued item to addNotificationItem in arrival
 * order. addNotificationItem derives a title, drops duplicates and keeps notifyItems as a flat
 * list in which each NotifyAppItem header is directly followed by its NotifyEntry rows, and
 * DisplayMode events on EventBus tell listeners when to refresh.
 */
package com.health.aimanager.ibook.wxapi;

import android.annotation.TargetApi;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.health.aimanager.Apoo00on;
import com.health.aimanager.manager.notifymanager.NotifyAppItem;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.clean.ui2.UncheckedList;
import app.clean.ui2.UncheckedListManager;

import app.util2.PreferenceStore;
import app.util2.StringUtils2;
import app.util2.DeviceUtils2;

import app.notify2.DisplayMode;
import app.notify2.NotifyEntry;

/**
 * The collected items and their count are static, so any code in the process can read them without
 * a reference to the service; instance exposes the most recently created service.
 */
@TargetApi(18)
public class NotifyCleanService extends NotificationListenerService {
    /**
     * Set in onCreate to the newest service; whether it was still null there tells onCreate that
     * this is the first creation in the process.
     */
    public static NotifyCleanService instance = null;
    /**
     * Flat list read by the notification UI: each NotifyAppItem header is followed by its
     * NotifyEntry rows, in the same order as the header's sub-items. The move-to-top code in
     * addNotificationItem relies on that layout.
     */
    public static List<MultiItemEntity> notifyItems = new ArrayList();
    /**
     * Counts entries added to new and existing groups alike; entries dropped as duplicate titles
     * are not counted, and nothing here lowers it.
     */
    public static int notifyCount = 0;
    /**
     * True while drainPendingNotifications loops, so a caller arriving during the loop only
     * appends its item and leaves it to that loop.
     */
    public boolean isProcessing = false;
    public List<StatusBarNotification> pendingNotifications = new ArrayList();
    public final int mode = 1;
    /**
     * Created with no explicit Looper, so it runs on the looper of the thread that constructs the
     * service. getServiceIsBound always returns true, so only the message code gates the replay of
     * active notifications and the two DisplayMode posts.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && NotifyCleanService.this.getServiceIsBound()) {
                NotifyCleanService.this.getCurrentNotifycation();
                EventBus.getDefault().post(new DisplayMode(1));
                EventBus.getDefault().post(new DisplayMode(2));
            }
        }
    };

    /**
     * Works from the head of the queue: each item goes to addNotificationItem and is then removed,
     * so items appended to the tail meanwhile are handled by the same loop. An empty queue posts
     * nothing; otherwise DisplayMode(1) is posted, even when another drain was already running.
     */
    public final void drainPendingNotifications() {
        List<StatusBarNotification> list = this.pendingNotifications;
        if (list == null || list.size() == 0) {
            return;
        }
        if (!this.isProcessing) {
            while (this.pendingNotifications.size() > 0) {
                this.isProcessing = true;
                addNotificationItem(this.pendingNotifications.get(0));
                if (this.pendingNotifications.size() > 0) {
                    this.pendingNotifications.remove(0);
                } else {
                    this.isProcessing = false;
                }
            }
            this.isProcessing = false;
        }
        EventBus.getDefault().post(new DisplayMode(1));
    }

    // Cancels the notification and records it under its app's group in notifyItems.
    public final void addNotificationItem(StatusBarNotification statusBarNotification) {
        try {
            // Cancellation comes before any filtering, so a notification that later yields no
            // title or matches an existing title is still removed from the status bar.
            cancelNotification(statusBarNotification.getKey());
            if (statusBarNotification != null && !TextUtils.isEmpty(statusBarNotification.getPackageName())) {
                Notification notification = statusBarNotification.getNotification();
                if (notification == null) {
                    return;
                }
                if (notifyItems == null) {
                    notifyItems = new ArrayList();
                }
                // The title is the first non-blank source in this order: the title extra, the text
                // extra, the sub-text extra, the ticker text, then text read from the inflated
                // content view or, if that gives nothing, the big content view.
                NotifyEntry notifyEntry = new NotifyEntry();
                if (notification.contentIntent != null && !StringUtils2.isEmpty(notification.contentIntent.toString().trim())) {
                    notifyEntry.setPendingIntent(notification.contentIntent);
                }
                if (statusBarNotification.getNotification().extras.getString(Notification.EXTRA_TITLE) != null) {
                    notifyEntry.setTitle(statusBarNotification.getNotification().extras.getString(Notification.EXTRA_TITLE).trim());
                }
                if (TextUtils.isEmpty(notifyEntry.getTitle()) && notification.extras.getString(Notification.EXTRA_TEXT) != null) {
                    notifyEntry.setTitle(notification.extras.getString(Notification.EXTRA_TEXT).trim());
                }
                if (TextUtils.isEmpty(notifyEntry.getTitle()) && notification.extras.getString(Notification.EXTRA_SUB_TEXT) != null) {
                    notifyEntry.setTitle(notification.extras.getString(Notification.EXTRA_SUB_TEXT).trim());
                }
                if (TextUtils.isEmpty(notifyEntry.getTitle()) && statusBarNotification.getNotification().tickerText != null && !TextUtils.isEmpty(statusBarNotification.getNotification().tickerText.toString().trim())) {
                    notifyEntry.setTitle(statusBarNotification.getNotification().tickerText.toString());
                }
                if (TextUtils.isEmpty(notifyEntry.getTitle())) {
                    List<String> notifyText = getNotifyText(notification.contentView);
                    if (notifyText == null || notifyText.size() == 0) {
                        notifyText = getNotifyText(notification.bigContentView);
                    }
                    if (notifyText != null && notifyText.size() > 0) {
                        // getNotifyText only returns non-blank trimmed strings, so this loop stops
                        // after the first element.
                        for (int i = 0; i < notifyText.size() && TextUtils.isEmpty(notifyEntry.getTitle()); i++) {
                            notifyEntry.setTitle(notifyText.get(i));
                        }
                    }
                }
                // Without a usable title nothing is recorded; only a DisplayMode(1) event is
                // posted.
                if (notifyEntry.getTitle() != null && !TextUtils.isEmpty(notifyEntry.getTitle().trim())) {
                    if (statusBarNotification.getPostTime() > 0) {
                        notifyEntry.setTime(statusBarNotification.getPostTime());
                    } else {
                        notifyEntry.setTime(System.currentTimeMillis());
                    }
                    notifyEntry.setPackageName(statusBarNotification.getPackageName());
                    notifyEntry.setNotifyId(statusBarNotification.getId());
                    // Stays -1 unless an existing group for this package took the entry; it then
                    // holds that header's index.
                    int groupIndex = -1;
                    if (notifyItems.size() > 0) {
                        for (int index = 0; index < notifyItems.size(); index++) {
                            if (notifyItems.get(index) instanceof NotifyAppItem) {
                                NotifyAppItem notifyAppItem = (NotifyAppItem) notifyItems.get(index);
                                if (notifyAppItem != null && statusBarNotification.getPackageName().equals(notifyAppItem.getPackageName())) {
                                    if (notifyAppItem.getSubItems() != null) {
                                        for (NotifyEntry existingEntry : notifyAppItem.getSubItems()) {
                                            // An entry whose title matches one already in the
                                            // group is dropped, leaving notifyItems and
                                            // notifyCount unchanged.
                                            if (existingEntry.getTitle().equals(notifyEntry.getTitle())) {
                                                return;
                                            }
                                        }
                                    }
                                    // The entry goes to the front of the group's sub-items and
                                    // directly below the header in the flat list, keeping both
                                    // orders aligned.
                                    notifyAppItem.addSubItem(0, notifyEntry);
                                    notifyItems.add(index + 1, notifyEntry);
                                    notifyCount++;
                                    groupIndex = index;
                                    break;
                                }
                            }
                        }
                    }
                    // A package with no group gets a new header at position 0 and its entry at
                    // position 1. The two push-agent packages get fixed titles, and any other
                    // package gets its installed app label, which stays empty if the lookup
                    // throws.
                    if (groupIndex < 0) {
                        NotifyAppItem notifyAppItem2 = new NotifyAppItem();
                        notifyAppItem2.setPackageName(statusBarNotification.getPackageName());
                        String label = "";
                        if ("com.xiaomi.xmsf".equals(statusBarNotification.getPackageName())) {
                            notifyAppItem2.setTitle("小米推送");
                        } else if ("com.huawei.android.pushagent".equals(statusBarNotification.getPackageName())) {
                            notifyAppItem2.setTitle("华为推送");
                        } else {
                            try {
                                // Flag 128 is PackageManager.GET_META_DATA; only the label is read
                                // from the result.
                                label = Apoo00on.getPm().getApplicationLabel(Apoo00on.getPm().getApplicationInfo(statusBarNotification.getPackageName(), 128)).toString();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            notifyAppItem2.setTitle(label);
                        }
                        notifyAppItem2.addSubItem(notifyEntry);
                        notifyItems.add(0, notifyAppItem2);
                        notifyItems.add(1, notifyEntry);
                        notifyCount++;
                    } else if (groupIndex != 0 && (notifyItems.get(groupIndex) instanceof NotifyAppItem)) {
                        // Move the app group and its entries to the top of the list.
                        NotifyAppItem notifyAppItem3 = (NotifyAppItem) notifyItems.get(groupIndex);
                        notifyItems.remove(notifyAppItem3);
                        notifyItems.add(0, notifyAppItem3);
                        if (notifyAppItem3 != null && notifyAppItem3.getSubItems() != null && notifyAppItem3.getSubItems().size() > 0) {
                            // After the header moves to index 0, the group's n entries sit at
                            // groupIndex+1 through groupIndex+n, so removing index n+groupIndex
                            // takes the last one still there, and inserting at 1 rebuilds the
                            // order from the back. Example: [A, a1, B, b0, b1, b2] with B at 2
                            // becomes [B, A, a1, b0, b1, b2]. The loop then removes index 5 three
                            // times and inserts b2, b1, b0 at 1, giving [B, b0, b1, b2, A, a1].
                            for (int size = notifyAppItem3.getSubItems().size() - 1; size >= 0; size--) {
                                notifyItems.remove(notifyAppItem3.getSubItems().size() + groupIndex);
                                notifyItems.add(1, notifyAppItem3.getSubItems().get(size));
                            }
                        }
                    }
                } else {
                    EventBus.getDefault().post(new DisplayMode(1));
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Filters one notification and queues it for addNotificationItem. The replay of active
     * notifications uses it, and unlike onNotificationPosted it lets no system package through,
     * push agents included.
     */
    public final void queueNotification(StatusBarNotification statusBarNotification) {
        // The feature switch counts as on when the preference was never stored.
        if (!PreferenceStore.getInstance().getBoolean("mainmanager_notify_clean_0_switch", true)) {
             return;
        }
        if (statusBarNotification == null || statusBarNotification.getNotification() == null) {
             return;
        }
        if (this.pendingNotifications == null) {
            this.pendingNotifications = new ArrayList();
        }
        // Skips ongoing, no-clear and foreground-service notifications; the other flag bits do
        // not matter.
        if ((statusBarNotification.getNotification().flags & (Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR | Notification.FLAG_FOREGROUND_SERVICE)) != 0) {
             return;
        }
        // Packages on the unchecked list are left alone: their notifications are neither queued
        // nor cancelled.
        UncheckedList notifyUncheckedList = UncheckedListManager.getInstance().getNotifyUncheckedList();
        String packageName = statusBarNotification.getPackageName();
        if (DeviceUtils2.isSystemApK(packageName) || packageName.equals(this.getPackageName())) {
            return;
        }
        // Items with an empty package name skip the unchecked-list check; addNotificationItem
        // cancels them but records nothing.
        if (TextUtils.isEmpty(packageName)) {
            this.pendingNotifications.add(statusBarNotification);
            if (!this.isProcessing) {
                drainPendingNotifications();
            }
        } else {
            boolean checked = true;
            // The whole list is scanned even after a match; a match anywhere clears checked.
            if (notifyUncheckedList != null && notifyUncheckedList.getList() != null && notifyUncheckedList.getList().size() > 0) {
                for (String uncheckedPackage : notifyUncheckedList.getList()) {
                    if (packageName.equals(uncheckedPackage)) {
                        checked = false;
                    }
                }
            }
            if (checked) {
                this.pendingNotifications.add(statusBarNotification);
                if (!this.isProcessing) {
                    drainPendingNotifications();
                }
            }
        }
    }

    /**
     * Replays every currently posted notification through queueNotification. Any exception is
     * printed and ends the replay, while items already processed stay in notifyItems.
     */
    public void getCurrentNotifycation() {
        try {
            StatusBarNotification[] activeNotifications = getActiveNotifications();
            if (activeNotifications != null && activeNotifications.length > 0) {
                for (int i = 0; i < activeNotifications.length; i++) {
                    if (activeNotifications[i] != null) {
                        queueNotification(activeNotifications[i]);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always true, so the handler's check passes whenever message 1 arrives.
     */
    public boolean getServiceIsBound() {
        return true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Posts DisplayMode(2) at once, then schedules message 1 after 1000 ms to load the
        // notifications already showing.
        EventBus.getDefault().post(new DisplayMode(2));
        this.handler.sendEmptyMessageDelayed(1, 1000L);
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        boolean firstInProcess = instance == null;
        instance = this;
        // Disable and re-enable the component so the system binds the listener again. Only the
        // first creation in a process does it: the rebind creates the service anew, and toggling
        // then too would unbind it again and again.
        ComponentName componentName = new ComponentName(this, NotifyCleanService.class);
        PackageManager packageManager = getPackageManager();
        if (firstInProcess) {
            // Arguments 2 and 1 are COMPONENT_ENABLED_STATE_DISABLED and
            // COMPONENT_ENABLED_STATE_ENABLED; flag 1 is DONT_KILL_APP, so the process survives
            // the toggle.
            packageManager.setComponentEnabledSetting(componentName, 2, 1);
            packageManager.setComponentEnabledSetting(componentName, 1, 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Returning true asks the system to call onRebind rather than onBind when clients bind again.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        return true;
    }

    /**
     * Inflates the remote views in this service's context and collects the trimmed, non-blank text
     * of TextViews that are direct children of the root; nested text is not searched. Returns null
     * for null input, and otherwise whatever was gathered before any failure in inflation or in
     * the cast to ViewGroup.
     */
    public List<String> getNotifyText(RemoteViews remoteViews) {
        if (remoteViews == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        try {
            ViewGroup viewGroup = (ViewGroup) remoteViews.apply(this, null);
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (viewGroup.getChildAt(i) instanceof TextView) {
                    TextView textView = (TextView) viewGroup.getChildAt(i);
                    if (textView != null && textView.getText() != null && !TextUtils.isEmpty(textView.getText().toString().trim())) {
                        arrayList.add(textView.getText().toString().trim());
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return arrayList;
    }

    /**
     * Filters like queueNotification, except for the system-package exception below. A passing
     * notification is queued and drained at once unless a drain is already running.
     */
    @Override
    public void onNotificationPosted(StatusBarNotification statusBarNotification) {
        if (!PreferenceStore.getInstance().getBoolean("mainmanager_notify_clean_0_switch", true)) {
             return;
        }
        if (statusBarNotification == null || statusBarNotification.getNotification() == null) {
             return;
        }
        if (this.pendingNotifications == null) {
            this.pendingNotifications = new ArrayList();
        }
        if ((statusBarNotification.getNotification().flags & (Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR | Notification.FLAG_FOREGROUND_SERVICE)) != 0) {
             return;
        }
        UncheckedList notifyUncheckedList = UncheckedListManager.getInstance().getNotifyUncheckedList();
        String packageName = statusBarNotification.getPackageName();
        // Push agents are accepted even though they are system packages.
        if (!"com.xiaomi.xmsf".equals(packageName) && !"com.huawei.android.pushagent".equals(packageName)) {
            if (packageName.equals(this.getPackageName()) || DeviceUtils2.isSystemApK(packageName)) {
                 return;
            }
        }
        // As in queueNotification, an empty package name skips the unchecked-list check and ends
        // up cancelled without being recorded.
        if (TextUtils.isEmpty(packageName)) {
            this.pendingNotifications.add(statusBarNotification);
            if (!this.isProcessing) {
                drainPendingNotifications();
            }
        } else {
            boolean checked = true;
            if (notifyUncheckedList != null && notifyUncheckedList.getList() != null && notifyUncheckedList.getList().size() > 0) {
                for (String uncheckedPackage : notifyUncheckedList.getList()) {
                    if (packageName.equals(uncheckedPackage)) {
                        checked = false;
                    }
                }
            }
            if (checked) {
                this.pendingNotifications.add(statusBarNotification);
                if (!this.isProcessing) {
                    drainPendingNotifications();
                }
            }
        }
    }

    /**
     * Removals are ignored, so notifyItems keeps entries whose notifications were dismissed or
     * cancelled elsewhere.
     */
    @Override
    public void onNotificationRemoved(StatusBarNotification statusBarNotification) {
    }
}
