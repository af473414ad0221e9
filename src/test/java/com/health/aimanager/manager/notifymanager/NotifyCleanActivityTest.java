/*
 * Feeds StatusBarNotifications straight into NotifyCleanService's onNotificationPosted, checks the
 * static notifyItems list and notifyCount it fills, then opens NotifyCleanActivity over that same
 * static state and presses its clean button. The posted helper installs each package with the
 * shadow package manager before building its notification, so the app behind it can be looked up.
 * Because the results live in static fields shared across tests, the second test clears them
 * itself after reading them.
 */
package com.health.aimanager.manager.notifymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import org.robolectric.RuntimeEnvironment;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.health.aimanager.ibook.R;
import com.health.aimanager.ibook.wxapi.NotifyCleanService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.clean.ui2.UncheckedListManager;
import permission.PrivacyHelper;

/**
 * Posted notifications are collected per app and listed, one tap clears them; a whitelisted
 * app's and ones the user cannot clear are left alone.
 */
@RunWith(RobolectricTestRunner.class)
public class NotifyCleanActivityTest {

    /**
     * Installs packageName labelled with its own name, then wraps a titled notification in a
     * StatusBarNotification with no tag, uid 10000, pid 0, the current user and the current time.
     */
    private static StatusBarNotification posted(String packageName, int id, String title) {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
        Notification notification = new Notification.Builder(context, "default")
                .setContentTitle(title).setSmallIcon(R.drawable.default_icon).build();
        return new StatusBarNotification(packageName, packageName, id, null, 10000, 0, notification,
                Process.myUserHandle(), null, System.currentTimeMillis());
    }

    @Test
    public void collectsListsAndClearsNotificationsButKeepsWhitelisted() {
        // The agreement is accepted before the service is created, in both tests.
        PrivacyHelper.authUserAgreement();
        // The checks below expect com.example.bank to be left out of the list after this call.
        UncheckedListManager.getInstance().addOrDeleteNotify("com.example.bank", false);
        // Android binds every listener the manifest declares: one, the service the screen reads.
        List<ResolveInfo> listeners = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentServices(new Intent(NotificationListenerService.SERVICE_INTERFACE), 0);
        assertEquals(1, listeners.size());
        assertEquals(NotifyCleanService.class.getName(), listeners.get(0).serviceInfo.name);
        // setupService creates the service and runs its onCreate before any notification is
        // posted.
        NotifyCleanService service = Robolectric.setupService(NotifyCleanService.class);
        service.onNotificationPosted(posted("com.example.chat", 1, "New message"));
        service.onNotificationPosted(posted("com.example.chat", 2, "Second message"));
        service.onNotificationPosted(posted("com.example.bank", 3, "Balance changed"));
        StatusBarNotification ongoing = posted("com.example.music", 4, "Now playing");
        // FLAG_NO_CLEAR marks it as one the user cannot clear, so it must not be collected.
        ongoing.getNotification().flags |= Notification.FLAG_NO_CLEAR;
        service.onNotificationPosted(ongoing);

        // Only the two chat notifications count: bank's is whitelisted and music's cannot be
        // cleared.
        assertEquals(2, NotifyCleanService.notifyCount);
        NotifyAppItem group = (NotifyAppItem) NotifyCleanService.notifyItems.get(0);
        assertEquals("com.example.chat", group.getPackageName());
        assertEquals(2, group.getSubItems().size());
        for (MultiItemEntity item : NotifyCleanService.notifyItems) {
            if (item instanceof NotifyAppItem) {
                assertTrue(!"com.example.bank".equals(((NotifyAppItem) item).getPackageName()));
            }
        }

        NotifyCleanActivity activity = Robolectric.buildActivity(NotifyCleanActivity.class).setup().get();
        // Three rows are expected, which matches the one chat group and its two messages.
        assertEquals(3, activity.adapter.getItemCount());
        activity.findViewById(R.id.appmanager_quick_clean_1).performClick();
        // One tap must empty both the static list and the count.
        assertTrue(NotifyCleanService.notifyItems.isEmpty());
        assertEquals(0, NotifyCleanService.notifyCount);
    }

    /** Flags are read bit by bit: a group summary is collected, an ongoing download is left alone. */
    @Test
    public void ongoingIsLeftAndOtherFlagBitsDoNotHide() {
        PrivacyHelper.authUserAgreement();
        NotifyCleanService service = Robolectric.setupService(NotifyCleanService.class);
        StatusBarNotification summary = posted("com.example.mail", 5, "3 new mails");
        // FLAG_GROUP_SUMMARY is a different bit from the ones that hide a notification, so the
        // mail summary must still be collected, while FLAG_ONGOING_EVENT must keep the download
        // out.
        summary.getNotification().flags |= Notification.FLAG_GROUP_SUMMARY;
        service.onNotificationPosted(summary);
        StatusBarNotification download = posted("com.example.store", 6, "Downloading");
        download.getNotification().flags |= Notification.FLAG_ONGOING_EVENT;
        service.onNotificationPosted(download);

        List<String> listed = new ArrayList<>();
        for (MultiItemEntity item : NotifyCleanService.notifyItems) {
            if (item instanceof NotifyAppItem) {
                listed.add(((NotifyAppItem) item).getPackageName());
            }
        }
        // The static state is copied into listed and cleared before asserting, so it is empty for
        // later tests even when the assert fails.
        NotifyCleanService.notifyItems.clear();
        NotifyCleanService.notifyCount = 0;
        assertEquals(List.of("com.example.mail"), listed);
    }
}
