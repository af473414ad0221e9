package app.nav;

import android.util.Log;

/**
 * Debug log of the template navigation.
 */
public class LogX {
    /**
     * Every navigation message is logged under this one tag, so filter on it in logcat.
     */
    private static final String TAG = "ItemClickHandler";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
