package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.util2.PreferenceStore;

/**
 * Day numbers and "has the period passed since the time stored under this key" checks. A check
 * that answers true stores the current time under its key, so it answers true once per period.
 */
public class TimeUtils {
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final long MINUTE = 60 * 1000L;
    public static final long HOUR = 60 * MINUTE;
    public static final long DAY = 24 * HOUR;

    /** Days since 1970-01-01 in local time. */
    public static int changeTimeToDay(long time) {
        // The zone offset is added before dividing, so the day number changes at local midnight.
        // For example, in UTC+8, 1970-01-01 16:00 UTC gives day 1.
        return (int) ((time + TimeZone.getDefault().getOffset(time)) / DAY);
    }

    public static int getTimeByDay() {
        return changeTimeToDay(System.currentTimeMillis());
    }

    /** Whole local days from time2 to time1. */
    public static int getOffectDay(long time1, long time2) {
        // Counts calendar days, not 24-hour spans: 23:59 and 00:01 on the next day are one day
        // apart.
        return changeTimeToDay(time1) - changeTimeToDay(time2);
    }

    public static String getStringByFormat(long time, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(time));
    }

    public static boolean isPeriodPassed(String key, long period) {
        long now = System.currentTimeMillis();
        long last = PreferenceStore.getInstance().getLong(key, 0L);
        // Also true on first use, when nothing is stored, and when the clock has gone back past
        // the stored time. Otherwise a wound-back clock would keep the check false until it caught
        // up.
        if (last == 0L || now - last >= period || now < last) {
            PreferenceStore.getInstance().putLong(key, now);
            return true;
        }
        return false;
    }

    public static boolean isAfter5Minute(String key) {
        return isPeriodPassed(key, 5 * MINUTE);
    }

    public static boolean isAfterAHour(String key) {
        return isPeriodPassed(key, HOUR);
    }

    public static boolean isAfterADay(String key) {
        return isPeriodPassed(key, DAY);
    }

    public static boolean isTimeToGetData(String key) {
        // Same check as isAfterADay; each key keeps its own stored time.
        return isPeriodPassed(key, DAY);
    }

    public static boolean isTimeToGetData(String key, int days) {
        // days * DAY is computed in long, because DAY is long, so large day counts do not overflow
        // int.
        return isPeriodPassed(key, days * DAY);
    }

    /** A new local day has begun since the last time this answered true. */
    public static boolean isTimeToGetData_2(String key) {
        int today = getTimeByDay();
        // Compares day numbers, not elapsed time, so it turns true just after local midnight. The
        // default -1 makes the first call true.
        if (PreferenceStore.getInstance().getInt(key, -1) != today) {
            PreferenceStore.getInstance().putInt(key, today);
            return true;
        }
        return false;
    }

    public static String getFriendlyTimeSpanByNow(long time) {
        long span = System.currentTimeMillis() - time;
        // An unset time (0 or less) or a time in the future gives an empty string.
        if (time <= 0 || span < 0) {
            return "";
        }
        // The label gets coarser with age: under a minute, then minutes, then today or yesterday
        // with the clock time, then the date alone.
        if (span < MINUTE) {
            return "刚刚";
        } else if (span < HOUR) {
            // Whole minutes, rounded down; for example, 119 seconds gives 1.
            return span / MINUTE + "分钟前";
        } else if (getOffectDay(System.currentTimeMillis(), time) == 0) {
            return getStringByFormat(time, "今天 HH:mm");
        } else if (getOffectDay(System.currentTimeMillis(), time) == 1) {
            return getStringByFormat(time, "昨天 HH:mm");
        }
        return getStringByFormat(time, DATE_FORMAT);
    }

    /** Like getFriendlyTimeSpanByNow, with "未使用" for a time never stored. */
    public static String getFriendlyTimeSpanByNowMy(long time) {
        if (time <= 0) {
            return "未使用";
        }
        return getFriendlyTimeSpanByNow(time);
    }
}
