/*
 * Lists the categories of garbage and gives each one three mappings. The first is a stable text
 * key, turned back into a constant by getTypeByString. The second is a numeric class id. The third
 * is a localized display label read from app resources. Code that stores or compares a category
 * should use the key or the id, because the label changes with the locale.
 */
package com.health.aimanager.manager.appmanager;

import com.health.aimanager.Apoo00on;
import com.health.aimanager.ibook.R;

import java.io.Serializable;

/**
 * Every switch below has a case for each constant, so its fallback is reached only if a constant
 * is added without a matching case.
 */
public enum GarbageType implements Serializable {
    TYPE_CACHE,
    TYPE_AD,
    TYPE_OTHER,
    TYPE_MEMORY,
    TYPE_APK,
    TYPE_APK_INSTALLED,
    TYPE_APK_UNINSTALLED,
    TYPE_REMAIN_DATA,
    TYPE_APP_CACHE_IN_SYSTEM
    ;

    /**
     * Returns exactly the constant's name, so the result round-trips through getTypeByString.
     */
    public String getStringValue() {
        switch (this) {
            case TYPE_CACHE:
                return "TYPE_CACHE";
            case TYPE_AD:
                return "TYPE_AD";
            case TYPE_OTHER:
                return "TYPE_OTHER";
            case TYPE_MEMORY:
                return "TYPE_MEMORY";
            case TYPE_APK:
                return "TYPE_APK";
            case TYPE_APK_INSTALLED:
                return "TYPE_APK_INSTALLED";
            case TYPE_APK_UNINSTALLED:
                return "TYPE_APK_UNINSTALLED";
            case TYPE_REMAIN_DATA:
                return "TYPE_REMAIN_DATA";
            case TYPE_APP_CACHE_IN_SYSTEM:
                return "TYPE_APP_CACHE_IN_SYSTEM";
            default:
                break;
        }
        return "";
    }

    /**
     * Any unknown text maps to TYPE_OTHER rather than failing; a null argument throws
     * NullPointerException, because Java's switch on a String dereferences it.
     */
    public static GarbageType getTypeByString(String str) {
        switch (str) {
            case "TYPE_CACHE":
                return TYPE_CACHE;
            case "TYPE_AD":
                return TYPE_AD;
            case "TYPE_OTHER":
                return TYPE_OTHER;
            case "TYPE_MEMORY":
                return TYPE_MEMORY;
            case "TYPE_APK":
                return TYPE_APK;
            case "TYPE_APK_INSTALLED":
                return TYPE_APK_INSTALLED;
            case "TYPE_APK_UNINSTALLED":
                return TYPE_APK_UNINSTALLED;
            case "TYPE_REMAIN_DATA":
                return TYPE_REMAIN_DATA;
            case "TYPE_APP_CACHE_IN_SYSTEM":
                return TYPE_APP_CACHE_IN_SYSTEM;
            default:
                return TYPE_OTHER;
        }
    }

    /**
     * The ids do not follow declaration order: TYPE_APK is 4 and TYPE_MEMORY is 5. Use this
     * method, not ordinal(), wherever the numeric id is expected.
     */
    public long getClassId() {
        switch (this) {
            case TYPE_CACHE:
                return 1;
            case TYPE_AD:
                return 2;
            case TYPE_OTHER:
                return 3;
            case TYPE_MEMORY:
                return 5;
            case TYPE_APK:
                return 4;
            case TYPE_APK_INSTALLED:
                return 6;
            case TYPE_APK_UNINSTALLED:
                return 7;
            case TYPE_REMAIN_DATA:
                return 8;
            case TYPE_APP_CACHE_IN_SYSTEM:
                return 9;
            default:
                break;
        }
        return 1;
    }

    /**
     * The label is read from app resources on every call. It depends on
     * Apoo00on.getInstance() being set and on the current locale, so it is unfit as a
     * stable key. Use getStringValue for that.
     */
    @Override
    public String toString() {
        switch (this) {
            case TYPE_CACHE:
                return Apoo00on.getInstance().getString(R.string.appmanager_garbage_cache_1);
            case TYPE_AD:
                return Apoo00on.getInstance().getString(R.string.mainmanage_garbagead_0);
            case TYPE_OTHER:
                return Apoo00on.getInstance().getString(R.string.appmanager_garbage_other_1);
            case TYPE_MEMORY:
                return Apoo00on.getInstance().getString(R.string.appmanager_garbage_memory_1);
            case TYPE_APK:
                return Apoo00on.getInstance().getString(R.string.appmanager_garbage_apk_1);
            case TYPE_APK_INSTALLED:
                // Calling getResources().getString gives the same text as calling getString on the
                // Context, so the two forms used here are equivalent.
                return Apoo00on.getInstance().getResources().getString(R.string.appmanager_big_pkg_pkg_installed_1);
            case TYPE_APK_UNINSTALLED:
                return Apoo00on.getInstance().getResources().getString(R.string.appmanager_big_pkg_pkg_uninstalled_1);
            case TYPE_REMAIN_DATA:
                return Apoo00on.getInstance().getString(R.string.mainmanager_remain_data_0);
            case TYPE_APP_CACHE_IN_SYSTEM:
                return Apoo00on.getInstance().getResources().getString(R.string.appmanager_app_cache_in_system_1);
            default:
                break;
        }
        // Reached only through the fallback, so a label is never null for the current constants.
        return null ;
    }
}
