/*
 * Broadcast receiver whose onReceive ignores every intent, so deliveries to it have no effect.
 */
package com.health.aimanager.manager.mainmanager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class EmptyBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
