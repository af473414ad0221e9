/*
 * Wraps the default MMKV store behind typed get and set pairs. put*, getInt and putInt only
 * delegate to set* and getInteger, so both naming styles read and write the same entries. store()
 * starts MMKV from DeviceUtils2's context when initMmkv has not run yet, so a getter called early
 * still finds a store. The static methods with odd names either hand text to AesUtils or return
 * constants.
 */
package app.util2;

import android.content.Context;

import com.tencent.mmkv.MMKV;

/**
 * Key-value settings of the app, kept in MMKV. initMmkv must run first (Apoo00on.onCreate).
 * The key getters hold no key: the hidden values of the app stay unreadable.
 */
public class AppPreferences {

    /**
     * Created lazily under the class lock by getInstance; the field is public, so other code can
     * also assign it.
     */
    public static AppPreferences instance;
    public MMKV mmkv;

    public static synchronized AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences();
        }
        return instance;
    }

    /**
     * Returns the root directory that MMKV.initialize reports; each call runs initialize again and
     * reassigns mmkv to the default instance.
     */
    public String initMmkv(Context context) {
        String rootDir = MMKV.initialize(context);
        mmkv = MMKV.defaultMMKV();
        return rootDir;
    }

    /**
     * Every read and write goes through here, so one that comes before initMmkv starts MMKV rather
     * than using a null store.
     */
    public MMKV store() {
        if (mmkv == null) {
            initMmkv(DeviceUtils2.getContext());
        }
        return mmkv;
    }

    public static String getHttpoolooloo() {
        return "";
    }

    public static String getHttpKey() {
        return "";
    }

    public static String getHttpKeyDb() {
        return "";
    }

    public static String getEncryptKey() {
        return "";
    }

    public static String getTempkey(String verCode) {
        return "";
    }

    /** Reads a hidden value with the app's own cipher. */
    public static String getHttpTempoolooloo(String input) {
        return AesUtils.myDecryptHttp(input);
    }

    /** Hides a value with the app's own cipher. */
    public static String setHttpTempoolooloo(String input) {
        return AesUtils.myEncryptHttp(input);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        // The default is returned when the key has no stored value.
        return store().decodeString(key, defaultValue);
    }

    public void setString(String key, String value) {
        store().encode(key, value);
    }

    public void putString(String key, String value) {
        setString(key, value);
    }

    public int getInteger(String key, int defaultValue) {
        return store().decodeInt(key, defaultValue);
    }

    public void setInteger(String key, int value) {
        store().encode(key, value);
    }

    /**
     * Alias of getInteger, so both call styles reach the same stored entry.
     */
    public int getInt(String key, int defaultValue) {
        return getInteger(key, defaultValue);
    }

    public void putInt(String key, int value) {
        setInteger(key, value);
    }

    public long getLong(String key, long defaultValue) {
        return store().decodeLong(key, defaultValue);
    }

    public void setLong(String key, long value) {
        store().encode(key, value);
    }

    public void putLong(String key, long value) {
        setLong(key, value);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return store().decodeBool(key, defaultValue);
    }

    public void setBoolean(String key, boolean value) {
        store().encode(key, value);
    }

    public void putBoolean(String key, boolean value) {
        setBoolean(key, value);
    }
}
