/*
 * Listens for posted status-bar notifications and cancels those that pass a set of filters: the
 * preference switch, no ongoing, no-clear or foreground flags, not this app's own package, not a
 * system package, and not on the unchecked list. Each one it cancels is recorded in the shared
 * static list notifyItems, grouped by app. Live posts arrive through onNotificationPosted. A
 * one-time scan of already active notifications runs through the handler one second after binding
 * and goes through filterNotification. Both feed the same pendingNotifications queue, which
 * flushPending drains through addNotification. EventBus DisplayMode events are posted after
 * flushes, on binding and after the scan.
 */
package com.health.aimanager.wxapi;

import app.clean.ui2.UncheckedList;
import app.clean.ui2.UncheckedListManager;
import app.util2.DeviceUtils2;
import app.util2.StringUtils2;
import app.util2.PreferenceStore;
import app.notify2.DisplayMode;
import app.notify2.NotifyEntry;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.manager.notifymanager.NotifyAppItem;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@TargetApi(18)
public class NotifyCleanService extends NotificationListenerService {
    /**
     * Queue of accepted notifications waiting for addNotification. It is drained from the front,
     * so they are recorded in arrival order.
     */
    public List<StatusBarNotification> pendingNotifications;
    /**
     * Set while flushPending is draining, so that a notification queued during a drain is handled
     * by the running loop instead of a nested one.
     */
    public boolean isFlushing;
    public final int flushBatchSize = 1;
    /**
     * Flat list shared across instances. Each NotifyAppItem header is followed directly by its
     * NotifyEntry children, and the most recently updated group sits at index 0.
     */
    public static List<MultiItemEntity> notifyItems = new ArrayList<MultiItemEntity>();
    /**
     * Counts entries added to notifyItems. It is never reset here.
     */
    public static int itemCount = 0;

    public NotifyCleanService() {
        pendingNotifications = new ArrayList<StatusBarNotification>();
    }


    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {  //通知栏通知被删除
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {  //收到一条通知

        /***
         * 设置开关，控制服务是否要工作
         */
        if(!PreferenceStore.getInstance().getBoolean("mainmanager_notify_clean_0_switch",true)) {
            // With the switch off, nothing is queued or cancelled. The switch defaults to on when
            // unset.
            return;
        }

        if(sbn==null || sbn.getNotification()==null) {
            return;
        }

        if(pendingNotifications==null){
            pendingNotifications = new ArrayList<StatusBarNotification>();
        }
        //过滤持续通知
        if((sbn.getNotification().flags & (Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR | Notification.FLAG_FOREGROUND_SERVICE)) != 0)  {
            // Ongoing, no-clear and foreground-service notifications are never queued, so they
            // stay in the status bar.
            return;
        }
        // 通知栏通知被添加
        UncheckedList notifyUncheckedList = UncheckedListManager.getInstance().getNotifyUncheckedList();
        String packageName = sbn.getPackageName();
        // 华为和小米推送需要显示，不需要校验
        if(!"com.xiaomi.xmsf".equals(packageName) && !"com.huawei.android.pushagent".equals(packageName)) {
            // 垃圾清理色过滤
            if(packageName.equals(getPackageName()))
                return;
            // 过滤系统色
            if (DeviceUtils2.isSystemApK(packageName))
                return;
        }

        boolean add = true;
        if(TextUtils.isEmpty(packageName))
        {
            pendingNotifications.add(sbn);
            //循环消除全部的pending
            if(!isFlushing)
            {
                flushPending();
            }
        }else{
            // A package found in the unchecked list sets add to false, so its notifications are
            // neither cancelled nor recorded.
            if(notifyUncheckedList!=null && notifyUncheckedList.getList()!=null && notifyUncheckedList.getList().size()>0)
            {
                for(String pkg:notifyUncheckedList.getList())
                {
                    if(packageName.equals(pkg))
                    {
                        add = false;
                    }
                }
            }
            if(add)
            {
                pendingNotifications.add(sbn);

                //循环消除全部的pending
                if(!isFlushing)
                {
                    flushPending();
                }
            }
        }
    }

    private void flushPending()
    {
        // An empty queue posts no event. A non-empty queue posts DisplayMode(1) once, after every
        // queued item has been handled.
        if(pendingNotifications!=null && pendingNotifications.size()!=0) {
            if (isFlushing == false) {
                // Each pass handles the head item and then removes it. For example, a queue of
                // three runs addNotification three times in arrival order and ends with isFlushing
                // false.
                while (pendingNotifications.size() > 0) {
                    isFlushing = true;
                    addNotification(pendingNotifications.get(0));
                    if (pendingNotifications.size() > 0)
                        pendingNotifications.remove(0);
                    else {
                        isFlushing = false;
                        break;
                    }
                }
                isFlushing = false;
            }
            EventBus.getDefault().post(new DisplayMode(1)); //eventbus
        }
    }

    private void addNotification(StatusBarNotification sbn){
        try {
            // Key-based cancelling needs API 21 or above, which is SDK_INT > 20. Older versions
            // cancel by package, tag and id.
            if (Build.VERSION.SDK_INT > 20) {
                cancelNotification(sbn.getKey());
            } else {
                cancelNotification(sbn.getPackageName(), sbn.getTag(), sbn.getId());
            }
            // The cancel above has already run, so a notification dropped by any later check is
            // still gone from the status bar.
            if (sbn != null && !TextUtils.isEmpty(sbn.getPackageName())) {
                Notification n = sbn.getNotification();
                if (n == null)
                    return;
                if (notifyItems == null)
                    notifyItems = new ArrayList<MultiItemEntity>();

                NotifyEntry item = new NotifyEntry();
                // The content intent is kept only when its string form is not blank.
                if (n.contentIntent != null && !StringUtils2.isEmpty(n.contentIntent.toString().trim()))
                    item.setPendingIntent(n.contentIntent);

                // On KitKat and later, the title comes from the first non-empty source in this
                // order: EXTRA_TITLE, EXTRA_TEXT, EXTRA_SUB_TEXT, then tickerText.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    String title = "";
                    if (sbn.getNotification().extras.getString(Notification.EXTRA_TITLE) != null) {
                        title = sbn.getNotification().extras.getString(Notification.EXTRA_TITLE).trim();
                        item.setTitle(title);
                    }

                    if (TextUtils.isEmpty(item.getTitle()) && n.extras.getString(Notification.EXTRA_TEXT) != null) {
                        title = n.extras.getString(Notification.EXTRA_TEXT).trim();
                        item.setTitle(title);
                    }

                    if (TextUtils.isEmpty(item.getTitle()) && n.extras.getString(Notification.EXTRA_SUB_TEXT) != null) {
                        title = n.extras.getString(Notification.EXTRA_SUB_TEXT).trim();
                        item.setTitle(title);
                    }

                    if (TextUtils.isEmpty(item.getTitle()) && sbn.getNotification().tickerText != null && !TextUtils.isEmpty(sbn.getNotification().tickerText.toString().trim())) {
                        title = sbn.getNotification().tickerText.toString();
                        item.setTitle(title);
                    }
                }

                if (TextUtils.isEmpty(item.getTitle())) {
                    // If the extras gave no title, the text is read from the inflated contentView.
                    // The bigContentView is tried only when contentView yields no strings.
                    List<String> strList = getNotifyText(n.contentView);
                    if(strList==null || strList.size()==0) {
                        strList = getNotifyText(n.bigContentView);
                    }

                    if (strList != null && strList.size() > 0) {
                        // getNotifyText returns only trimmed non-empty strings, so the first
                        // string becomes the title and later ones are ignored.
                        for (int i = 0; i < strList.size(); i++) {
                            if (TextUtils.isEmpty(item.getTitle())) {
                                item.setTitle(strList.get(i));
                            }
                        }
                    }
                }

                // An entry without a title is not recorded. The display is still told to refresh
                // with DisplayMode(1).
                if (item.getTitle() == null || TextUtils.isEmpty(item.getTitle().trim())) {
                    EventBus.getDefault().post(new DisplayMode(1)); //eventbus
                    return;
                }

                // A post time of zero or less falls back to the current clock.
                if (sbn.getPostTime() > 0) {
                    item.setTime(sbn.getPostTime());
                } else {
                    item.setTime(System.currentTimeMillis());
                }

                item.setPackageName(sbn.getPackageName());
                item.setNotifyId(sbn.getId());

                int p_position = -1;
                // This looks for an existing header with the same package. A sub-item with an
                // identical title means a duplicate, and the method returns without recording it.
                if (notifyItems.size() > 0) {
                    for (int i = 0; i < notifyItems.size(); i++) {
                        if (notifyItems.get(i) instanceof NotifyAppItem) {
                            NotifyAppItem groupItem = (NotifyAppItem) notifyItems.get(i);
                            if (groupItem != null && sbn.getPackageName().equals(groupItem.getPackageName())) {
                                if (groupItem.getSubItems() != null) {
                                    for (NotifyEntry giItem : groupItem.getSubItems()) {
                                        if (giItem.getTitle().equals(item.getTitle())) {
                                            return;
                                        }
                                    }
                                }
                                groupItem.addSubItem(0, item);
                                // notifyItems is a flat list where each NotifyAppItem is
                                // followed by its sub-items; the new item goes right after the
                                // header, matching addSubItem(0, item) on the group.
                                notifyItems.add(i + 1, item);
                                // The header's index is kept so the block below can move the group
                                // to the top.
                                p_position = i;
                                itemCount++;
                                break;
                            }
                        }
                    }
                }

                // No matching group exists, so a new header goes to index 0 with the entry at
                // index 1. The header is labelled with the app label from the package manager. The
                // two push agents get fixed labels, and a failed lookup leaves the label empty.
                if (p_position < 0) {
                    NotifyAppItem NGItem = new NotifyAppItem();
                    NGItem.setPackageName(sbn.getPackageName());
                    String fieldName = "";
                    if ("com.xiaomi.xmsf".equals(sbn.getPackageName())) {
                        fieldName = "小米推送";
                    } else if ("com.huawei.android.pushagent".equals(sbn.getPackageName())) {
                        fieldName = "华为推送";
                    } else {
                        try {
                            fieldName = Apoo00on.getPm().getApplicationLabel(Apoo00on.getPm().getApplicationInfo(sbn.getPackageName(), PackageManager.GET_META_DATA)).toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    NGItem.setTitle(fieldName);
                    NGItem.addSubItem(item);
                    notifyItems.add(0, NGItem);
                    notifyItems.add(1, item);
                    itemCount++;
                } else {
                    AbstractExpandableItem temp = null;
                    // A group already at index 0 needs no move. Otherwise the header is moved to
                    // index 0 first. Its children stay at p_position+1 through p_position+n,
                    // because the removal and the insertion shift them by -1 and then +1.
                    if (p_position != 0 && notifyItems.get(p_position) instanceof NotifyAppItem) {
                        temp = (NotifyAppItem) notifyItems.get(p_position);
                        notifyItems.remove(temp);
                        ((List) notifyItems).add(0, temp);
                        if (temp != null && temp.getSubItems() != null && temp.getSubItems().size() > 0) {
                            // Each pass removes the child block's last element, at index
                            // n+p_position, and inserts the k-th child at index 1. For example,
                            // with p_position 3 and n 2, the children at 4 and 5 end up at 1 and 2
                            // in their original order.
                            for (int k = temp.getSubItems().size() - 1; k >= 0; k--) {  //倒叙添加子项
                                notifyItems.remove(temp.getSubItems().size() + p_position);
                                ((List) notifyItems).add(1, temp.getSubItems().get(k));
                            }
                        }
                    }
                }
            }
        }catch (Exception e){}

}

    public static NotifyCleanService sInstance = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // sInstance is static, so this flag is true only for the first service instance created in
        // the process.
        boolean firstInProcess = sInstance == null;
        sInstance = this;
        ComponentName pkg = new ComponentName(this, NotifyCleanService.class);
        PackageManager pm = getPackageManager();
        // Disabling then re-enabling the component makes the system rebind the listener. Only the
        // first creation in a process does it, as the rebind creates the service anew.
        if (firstInProcess) {
            pm.setComponentEnabledSetting(pkg, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            pm.setComponentEnabledSetting(pkg, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // DisplayMode(2) is posted as soon as the system binds. The scan of active notifications
        // is scheduled one second later through message 1.
        EventBus.getDefault().post(new DisplayMode(2)); //eventbus
        handler.sendEmptyMessageDelayed(1,1000);
        return super.onBind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning true asks the system to call onRebind on later binds instead of onBind, so the
        // delayed scan in onBind is not scheduled again for those binds.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public boolean getServiceIsBound()
    {
        return true;
    }

    public void getCurrentNotifycation()
    {
        try{
            // Each non-null active notification goes through filterNotification. Any exception
            // from the listener call is caught and printed, so the handler still posts its events
            // afterwards.
            StatusBarNotification activeNotifications[] = getActiveNotifications();
            if(null != activeNotifications && activeNotifications.length > 0){
                for(int i = 0; i < activeNotifications.length; i++){
                    if(activeNotifications[i]!=null) {
                        filterNotification(activeNotifications[i]);
                    }
                }
            }

        }catch(Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * This matches onNotificationPosted, except that the push-agent packages get no exemption
     * here. The system-app and own-package filters apply to every package.
     */
    private void filterNotification(StatusBarNotification sbn)
    {
        /***
         * 设置开关，控制服务是否要工作
         */
        if(!PreferenceStore.getInstance().getBoolean("mainmanager_notify_clean_0_switch",true)) {
            return;
        }

        if(sbn==null || sbn.getNotification()==null) {
            return;
        }

        if(pendingNotifications==null){
            pendingNotifications = new ArrayList<StatusBarNotification>();
        }
        //过滤持续通知
        if((sbn.getNotification().flags & (Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR | Notification.FLAG_FOREGROUND_SERVICE)) != 0)  {
            return;
        }
        UncheckedList notifyUncheckedList = UncheckedListManager.getInstance().getNotifyUncheckedList();
        String packageName = sbn.getPackageName();

        // 过滤系统色
        if (DeviceUtils2.isSystemApK(packageName))
            return;
        // 垃圾清理色过滤
        if (packageName.equals(getPackageName()))
            return;


        boolean add = true;
        if(TextUtils.isEmpty(packageName))
        {
            pendingNotifications.add(sbn);
            //循环消除全部的pending
            if(!isFlushing)
            {
                flushPending();
            }
        }else{
            if(notifyUncheckedList!=null && notifyUncheckedList.getList()!=null && notifyUncheckedList.getList().size()>0)
            {
                for(String pkg:notifyUncheckedList.getList())
                {
                    if(packageName.equals(pkg))
                    {
                        add = false;
                    }
                }
            }
            if(add)
            {
                pendingNotifications.add(sbn);

                //循环消除全部的pending
                if(!isFlushing)
                {
                    flushPending();
                }
            }
        }
    }

    /**
     * The RemoteViews is inflated against this service's context, and only direct TextView
     * children of the root are read. Non-empty trimmed texts are collected in child order. A null
     * input returns null. Any failure, such as a root that is not a ViewGroup, returns the strings
     * gathered so far, which may be an empty list.
     */
    public List<String> getNotifyText(RemoteViews remoteViews)
    {
        if(remoteViews==null) {
            return null;
        }
        List<String> strList = new ArrayList<String>();
        try{
           View view = remoteViews.apply(this,null);
            ViewGroup group = (ViewGroup)view;
            int childCount = group.getChildCount();
            for(int i=0;i<childCount;i++)
            {
                if(group.getChildAt(i) instanceof TextView) {
                    TextView tv = (TextView)group.getChildAt(i);
                    if(tv!=null && tv.getText()!=null && !TextUtils.isEmpty(tv.getText().toString().trim())) {
                        strList.add(tv.getText().toString().trim());
                    }
                }
            }

        }catch(Exception e)
        {}
        return strList;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the service. Message
     * 1 runs the active-notification scan and then posts DisplayMode 1 and 2.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // getServiceIsBound always returns true, so every message 1 runs the scan.
                    if(getServiceIsBound()) {
                        getCurrentNotifycation();
                        EventBus.getDefault().post(new DisplayMode(1)); //eventbus
                        EventBus.getDefault().post(new DisplayMode(2)); //eventbus
                    }
                    break;
            }
        }
    };
}
