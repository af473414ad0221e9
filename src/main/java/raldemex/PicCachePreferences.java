/*
 * Keeps long and int values in one private preferences file named pic_cache, reached through a
 * singleton built on first use.
 */
package raldemex;

import android.content.Context;
import android.content.SharedPreferences;

/** Stores the picture-cache totals (size, count, last clean time) between runs. */
public class PicCachePreferences {
    public static PicCachePreferences instance;
    public SharedPreferences preferences;

    public PicCachePreferences(Context context) {
        // The application context is used, so the singleton keeps no reference to the activity or
        // service that first asked.
        preferences = context.getApplicationContext().getSharedPreferences("pic_cache", Context.MODE_PRIVATE);
    }

    /**
     * The first caller's context builds the instance, and later contexts are ignored.
     */
    public static synchronized PicCachePreferences getInstance(Context context) {
        if (instance == null) {
            instance = new PicCachePreferences(context);
        }
        return instance;
    }

    public void putLong(String key, long value) {
        // apply writes to disk in the background; a read right after it sees the new value in
        // memory.
        preferences.edit().putLong(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }
}
