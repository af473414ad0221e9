/*
 * Converts a Calendar's instant to the Chinese lunar month, day and leap flag through ICU's
 * ChineseCalendar. toString spells these out in Chinese numerals with the MONTHS, TENS and DIGITS
 * tables.
 */
package image.slicer;

import android.icu.util.ChineseCalendar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The Chinese lunar date of a day, e.g. "八月十五"; computed with ICU's ChineseCalendar.
 */
public class LunarCalendar {
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
    public static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    public static final String[] TENS = {"初", "十", "廿", "三"};
    public static final String[] DIGITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    public final int month;
    public final int day;
    public final boolean leapMonth;

    public LunarCalendar(Calendar calendar) {
        ChineseCalendar chinese = new ChineseCalendar();
        chinese.setTimeInMillis(calendar.getTimeInMillis());
        // ICU counts MONTH from 0, so 1 is added; month is then 1 to 12, and toString indexes
        // MONTHS with month - 1.
        month = chinese.get(ChineseCalendar.MONTH) + 1;
        day = chinese.get(ChineseCalendar.DAY_OF_MONTH);
        leapMonth = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
    }

    /**
     * Days 10 and 20 are special-cased because the table rule would give 十十 and 廿十. Other days
     * take TENS[day / 10] + DIGITS[day % 10]; for example, 15 gives 十五 and 23 gives 廿三.
     */
    public static String dayName(int day) {
        if (day == 10) {
            return "初十";
        } else if (day == 20) {
            return "二十";
        } else if (day == 30) {
            return "三十";
        }
        return TENS[day / 10] + DIGITS[day % 10];
    }

    @Override
    public String toString() {
        return (leapMonth ? "闰" : "") + MONTHS[month - 1] + "月" + dayName(day);
    }
}
