/*
 * Cancels one notification by id through the system NotificationManager; a null context or a
 * missing service makes the call do nothing.
 */
package app.notify;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Removes the app's own status-bar notifications by id.
 */
public class NotificationConstants {

    public static void cancelNotify(Context context, int notifyId) {
        if (context == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(notifyId);
        }
    }
}
