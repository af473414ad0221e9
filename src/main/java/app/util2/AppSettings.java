/*
 * Holds app-wide settings in one lazily created shared instance, plus static fields for the
 * shared-storage folder and several cached strings. setDefaultHotkey writes the value to
 * PreferenceStore under "hot_key" and keeps it in memory. getDefaultHotkey only returns the
 * in-memory copy, which stays null until the setter has run on this instance.
 */
package app.util2;

import android.os.Environment;

public class AppSettings {
    public static AppSettings instance = null;
    public String defaultHotkey;
    public int lastIndex = -1;
    public float scale = 1.0f;
    public int selectedIndex = -1;

    /**
     * Creates the instance on first use; initConfig does the same creation without returning it,
     * so either may be called first.
     */
    public static AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    public static void initConfig() {
        if (instance == null) {
            instance = new AppSettings();
        }
    }

    public AppSettings() {
        initDefaults();
    }

    public final void initDefaults() {
    }

    public String getDefaultHotkey() {
        return this.defaultHotkey;
    }

    public void setDefaultHotkey(String hotkey) {
        // The value is stored before the field is updated, so the saved preference and the
        // in-memory copy match after the call.
        PreferenceStore.getInstance().putString("hot_key", hotkey);
        this.defaultHotkey = hotkey;
    }

    // Folder of the app's own files in shared storage (crash logs go to its crash/ folder).
    public static String storageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ai";

    public static String cachedValueA;
    public static String cachedValueB;
    public static String cachedValueC;
    public static String cachedValueD;
    public static String cachedValueE;
    public static String cachedValueF;
    public static String cachedValueG;
}
