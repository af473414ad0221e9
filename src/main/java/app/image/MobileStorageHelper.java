/*
 * Wraps one private SharedPreferences file in static put and get calls. init must run first,
 * because preferences stays null until then. put chooses the typed setter from the value's runtime
 * class and stores any other object as Gson JSON text, which getGenericObj reads back.
 */
package app.image;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Settings store of the app (agreement numbers and URLs, cached scan results). Plain values are
 * kept as they are; other objects as JSON.
 */
public class MobileStorageHelper {
    public static final String FILE_NAME = "mobile_storage";
    public static SharedPreferences preferences;
    public static final Gson gson = new Gson();

    public static void init(Context context) {
        // The application context is used, so the preferences object does not hold on to an
        // activity.
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        // A null value deletes the key, so later reads return their defaults.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            // Integer and Long are stored as different types. A value put as an Integer must be
            // read as an int, because getLong on it throws ClassCastException.
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Lists and other objects become a JSON string under the key, so getString on that key
            // returns the raw JSON.
            editor.putString(key, gson.toJson(value));
        }
        // apply writes to disk in the background, while reads see the new value at once.
        editor.apply();
    }

    public static String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    /** Returns the stored JSON read as the given type, or null when nothing is stored. */
    public static Object getGenericObj(String key, Type type) {
        String json = preferences.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }
}
