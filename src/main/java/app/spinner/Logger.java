/*
 * Gates output by the mutable static level: each method acts only when level is at or below its
 * threshold, from VERBOSE_LEVEL 1 to ERROR_LEVEL 4. e writes the stringified message to
 * android.util.Log.e under tag.
 */
package app.spinner;

import android.util.Log;

public class Logger {


    public static void i(Object msg) {
        if (level <= INFO_LEVEL) {
            stringify(msg);
        }
    }

    public static void w(Object msg) {
        if (level <= WARN_LEVEL) {
            stringify(msg);
        }
    }

    public static void d(Object msg) {
        if (level <= VERBOSE_LEVEL) {
            stringify(msg);
        }
    }

    /**
     * 以级别为 e 的形式输出 msg
     */
    public static void e(Object msg) {
        if (level <= ERROR_LEVEL) {
            Log.e(tag, stringify(msg));
        }
    }

    /**
     * Returns the text "null" for a null message, so e can log it.
     */
    public static String stringify(Object obj) {
        if (obj == null) {
            return "null";
        } else {
            return obj.toString();
        }
    }

    /**
     * Any int is accepted: 5 silences all four methods, while 0 or 1 enables every one.
     */
    public static void setLogLevel(int level) {
        Logger.level = level;
    }

    public static int VERBOSE_LEVEL = 1;
    public static int INFO_LEVEL = 2;
    public static int WARN_LEVEL = 3;
    public static int ERROR_LEVEL = 4;
    public static int level = VERBOSE_LEVEL;
    public static String tag = "LogUtils";
}
