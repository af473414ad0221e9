/*
 * Wraps one SharedPreferences file held in static fields, so init must run before any other call;
 * getInstance returns null until then. Some getters check that preferences and context exist and
 * return a fixed fallback (false, 0 or "") otherwise, ignoring the caller's default; the rest
 * dereference preferences directly. Most writes go through the single shared editor with
 * asynchronous apply, while putStringSet, removeKey and commit write synchronously. Objects and
 * typed lists are stored as JSON through JsonUtils, and string lists are joined with a fixed
 * separator.
 */
package app.util2;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 目的：简化Android中SharedPreferences存储。除支持基本数据类型外，还支持List与对象，
 * 对象通过json存储，getObject中的T参数支持所有数据类型
 */

public class PreferenceStore {

    public static PreferenceStore instance = null;

    public static SharedPreferences preferences = null;

    /**
     * One editor shared by every write method, created once in init.
     */
    public static SharedPreferences.Editor editor = null;

    public Context context;

    /**
     * Only returns the field; it stays null until init has run.
     */
    public synchronized static PreferenceStore getInstance() {
        return instance;
    }

    /**
     * 请在初始化的函数处进行初始化，且仅初始化一次
     */
    public static void init(Context context, String name, int mode) {
        // Each call replaces the instance and both static fields, so earlier references keep
        // working against the new file.
        instance = new PreferenceStore();
        instance.context = context;
        preferences = context.getSharedPreferences(name, mode);
        editor = preferences.edit();
    }

    /**
     * Same as putLong, but returns this so calls can be chained.
     */
    public PreferenceStore applyLong(String key, long value) {
        editor.putLong(key, value);
        editor.apply();
        return this;
    }

    public void checkForNullKey(String key) {
        if (key == null) {
            throw new NullPointerException();
        }
    }

    public void commit() {
        editor.commit();
    }


    public Map<String, ?> getAll() {
        return preferences.getAll();

    }


    /**
     * Before init this returns false even when defaultValue is true.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        if (preferences != null && context != null) {
            return preferences.getBoolean(key, defaultValue);
        } else {
            return false;
        }
    }


    /**
     * Unguarded: calling it before init throws a NullPointerException.
     */
    public float getFloat(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }


    public float getFloat(String key) {
        return preferences.getFloat(key, 0);
    }


    public int getInt(String key, int defaultValue) {
        if (preferences != null && context != null) {
            return preferences.getInt(key, defaultValue);
        } else {
            return 0;
        }
    }

    /**
     * Returns null for a missing or empty entry. Otherwise it parses with the given Type; parse
     * errors are not caught here.
     */
    public List getList(String key, Type type) {
        String storeString = preferences.getString(key, null);
        if (TextUtils.isEmpty(storeString)) {
            return null;

        } else {
            return (List) JsonUtils.json2Object(storeString, type);
        }
    }

    /**
     * A missing key reads as "", which splits into an empty list. Items written by putListString
     * as "a" and "b" come back as [a, b].
     */
    public ArrayList<String> getListString(String key) {
        String value = preferences.getString(key, "");
        return new ArrayList<String>(Arrays.asList(TextUtils.split(value,
                "‚‗‚")));
    }


    public long getLong(String key, long defaultValue) {
        if (preferences != null && context != null) {
            return preferences.getLong(key, defaultValue);
        } else {
            return 0;
        }
    }


    @SuppressWarnings("unchecked")
    public <T> T getObject(String key, Class<T> type) {
        // Here an uninitialised store yields null, not an exception.
        if (preferences == null)
            return null;

        String obj = preferences.getString(key, null);

        // in case the stored value is an improper string
        try {
            if (TextUtils.isEmpty(obj)) {
                return null;
            }
            else {
                // Any parse failure becomes an IllegalArgumentException that names the key.
                return JsonUtils.json2Object(obj, type);
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Object storaged with key "
                    + key + " is instanceof other class");
        }
    }


    /**
     * Before init this returns "", not defaultValue.
     */
    public String getString(String key, String defaultValue) {
        if (preferences != null && context != null) {
            return preferences.getString(key, defaultValue);
        } else {
            return "";
        }
    }


    @TargetApi(11)
    public Set<String> getStringSet(String key) {
        // Returns null when the key is absent.
        return preferences.getStringSet(key, null);
    }


    @TargetApi(11)
    public Set<String> getStringSet(String key, Set<String> defaultValues) {
        return preferences.getStringSet(key, defaultValues);
    }


    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.apply();
    }


    public void putFloat(String key, float value) {
        editor.putFloat(key, value);
        editor.apply();
    }


    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.apply();
    }


    public void putListString(String key, ArrayList<String> value) {
        // A null key is rejected before anything is staged. Items must not contain the separator,
        // or getListString will split them further.
        checkForNullKey(key);
        String[] myStringList = (String[]) value
                .toArray(new String[value.size()]);

        editor.putString(key, TextUtils.join("‚‗‚", myStringList)).apply();
    }


    public void putLong(String key, long value) {
        editor.putLong(key, value);
        editor.apply();
    }


    /**
     * Exceptions are swallowed; if serialization throws, this call applies nothing.
     */
    public void putObject(String key, Object obj) {
        try {
            if (obj == null) {
                editor.putString(key, null);
            }
            editor.putString(key, JsonUtils.Object2Json(obj));
            editor.apply();
        } catch (Exception e) {
        }

    }


    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Commits synchronously, unlike the other put methods, and returns this for chaining.
     */
    @TargetApi(11)
    public PreferenceStore putStringSet(String key, Set<String> values) {
        editor.putStringSet(key, values);
        editor.commit();
        return this;
    }

    /**
     * 通过key去除指定项
     */
    public boolean removeKey(String key) {
        // Returns the synchronous commit result, which is false if the write failed.
        editor.remove(key);
        boolean flag = editor.commit();
        return flag;
    }

    public boolean getBoolean(String key) {
        if (preferences != null && context != null) {
            return preferences.getBoolean(key, false);
        } else {
            return false;
        }
    }

    public int getInt(String key) {
        if (preferences != null && context != null) {
            return preferences.getInt(key, 0);
        } else {
            return 0;
        }
    }


    public long getLong(String key) {
        if (preferences != null && context != null) {
            return preferences.getLong(key, 0);
        } else {
            return 0;
        }
    }


    /**
     * A missing key gives null, but before init the result is "".
     */
    public String getString(String key) {
        if (preferences != null && context != null) {
            return preferences.getString(key, null);
        } else {
            return "";
        }
    }

    /** The tool tiles' name for getInt. */
    public int getInteger(String key, int defaultValue) {
        return getInt(key, defaultValue);
    }

    /** The tool tiles' name for putInt. */
    public void setInteger(String key, int value) {
        putInt(key, value);
    }

    /** The tool tiles' name for putLong. */
    public void setLong(String key, long value) {
        putLong(key, value);
    }
}
