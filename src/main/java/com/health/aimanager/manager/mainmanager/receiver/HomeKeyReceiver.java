/*
 * Listens for the system close-dialogs broadcast and, when its reason is the home key, records the
 * press time and a pressed flag in PreferenceStore. Registration and unregistration go through the
 * application object from Apoo00on and use one static instance, guarded by a static flag. Repeated
 * register calls therefore add no second receiver. The Context parameters of both static methods
 * are not used.
 */
package com.health.aimanager.manager.mainmanager.receiver;

import app.util2.PreferenceStore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.health.aimanager.Apoo00on;

public class HomeKeyReceiver extends BroadcastReceiver {
    private static final String TAG = "HomeReceiver";
    private static final String EXTRA_REASON = "reason";
    private static final String ASSIST_REASON = "assist";
    private static final String RECENT_APPS_REASON = "recentapps";
    private static final String HOME_KEY_REASON = "homekey";
    private static final String LOCK_REASON = "lock";
    private static HomeKeyReceiver instance;
    /**
     * Set before registering and cleared before unregistering, so a failed unregister still leaves
     * it false and the next register call builds a new instance.
     */
    private static boolean registered = false;

    public HomeKeyReceiver() {
        super();
    }

    public static void registerHomeKeyReceiver(Context context) {
        if (!registered) {
            registered = true;
            instance = new HomeKeyReceiver();
            IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            Apoo00on.getInstance().registerReceiver(instance, homeFilter);
        }
    }

    public static void unregisterHomeKeyReceiver(Context context) {
        if (null != instance && registered) {
            registered = false;
            try {
                Apoo00on.getInstance().unregisterReceiver(instance);

            } catch (Exception e) {
                // receiver may already be unregistered
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra(EXTRA_REASON);
            // TextUtils.equals returns false for a null reason, so a broadcast without the extra
            // falls through every branch and stores nothing.
            if (TextUtils.equals(reason, HOME_KEY_REASON)) {
                // Stores wall-clock milliseconds. Recents, assist and lock reasons leave both keys
                // as they were.
                PreferenceStore.getInstance().putLong("isHomeTime", System.currentTimeMillis());
                PreferenceStore.getInstance().putBoolean("isPressHomeKey", true);
            } else if (TextUtils.equals(reason, RECENT_APPS_REASON)) {
                // no action
            } else if (TextUtils.equals(reason, ASSIST_REASON)) {
                // no action
            } else if (TextUtils.equals(reason, LOCK_REASON)) {
                // no action
            }
        }

    }
}
