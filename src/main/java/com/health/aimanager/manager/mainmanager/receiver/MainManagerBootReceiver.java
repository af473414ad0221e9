/*
 * Broadcast receiver with an empty onReceive; any intent it gets finishes without side effects,
 * and its TAG is never read here.
 */
package com.health.aimanager.manager.mainmanager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MainManagerBootReceiver extends BroadcastReceiver {

    private static final String TAG = "MainManagerBootBroadcastReceiver0";

    public MainManagerBootReceiver() {
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
    }

}
