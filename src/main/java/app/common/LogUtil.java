/*
 * Thin static wrappers over android.util.Log at three levels, all sharing one tag.
 */
package app.common;

import android.util.Log;

/**
 * Debug log of the app, under one tag.
 */
public class LogUtil {
    public static final String TAG = "aimanager";

    /**
     * String.valueOf turns a null msg into the text "null", so Log never gets a null message.
     */
    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable throwable) {
        Log.e(TAG, String.valueOf(msg), throwable);
    }
}
