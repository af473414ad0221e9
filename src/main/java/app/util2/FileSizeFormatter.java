/*
 * Turns byte counts into short human-readable size strings. formatFileSizeArray picks a unit from
 * B, KB, MB or GB and a precision that shrinks as the number grows, returning number and unit
 * separately; formatFileSizeHybird applies the same rules and joins the two. formatSize and
 * formatSizeWithPoint use plain 1024 steps with truncation, getUnistallSize substitutes a random
 * value from getRrr for sizes below one MiB, and getUnit and getValue split a result into its last
 * two characters and the rest. The two DecimalFormat fields are created on first use and then
 * shared by both array-based formatters.
 */
package app.util2;

import java.text.DecimalFormat;
import java.util.Random;

public class FileSizeFormatter {
    /**
     * Created lazily by the first array-based call; a DecimalFormat built from a pattern uses the
     * default locale, so the decimal separator may be a comma.
     */
    public static DecimalFormat oneDecimalFormat;
    public static DecimalFormat twoDecimalFormat;

    /**
     * Bands: below 1000 bytes stays in bytes, below 1,024,000 goes to KB, below 1 GiB to MB, else
     * GB; e.g. 500 → ["500.0","B"], 200000 → 200000>>10 → ["195","KB"], 1000 → 1000/1024 ≈ 0.977 →
     * ["1.0","KB"].
     */
    public static String[] formatFileSizeArray(long l) {
        if (oneDecimalFormat == null)
            oneDecimalFormat = new DecimalFormat("0.0");
        if (twoDecimalFormat == null)
            twoDecimalFormat = new DecimalFormat("0.00");

        String[] splitSizeStr = new String[2];
        // Zero and negative sizes both come out as 0 B.
        if (l <= 0) {
            splitSizeStr[0] = "0";
            splitSizeStr[1] = "B";
        } else if (l < 1000) {
            // 向下直接显示字节数
            splitSizeStr[0] = (oneDecimalFormat.format(l));
            splitSizeStr[1] = ("B");
        } else if (l < 1024 * 1000) { // KB
            if (l >= 100 * 1024) {
                splitSizeStr[0] = (String.valueOf(l >> 10));
            } else {
                double d = (float) l / 1024;
                // 保存一位小数
                splitSizeStr[0] = (oneDecimalFormat.format(d));
            }
            splitSizeStr[1] = ("KB");
        } else if (l < 1024L * 1024L * 1024L) {// MB
            if (l >= 100 * 1024 * 1024) {
                splitSizeStr[0] = (String.valueOf(l >> 20));
            } else {
                // Shifting to whole KB before dividing drops the sub-KB remainder, e.g. 5,500,000
                // → 5371 KB → 5371/1024 ≈ 5.245 → "5.2".
                double d = (float) (l >> 10) / 1024;
                // 保存一位小数
                splitSizeStr[0] = (oneDecimalFormat.format(d));
            }
            splitSizeStr[1] = ("MB");
        } else {// GB
            // GB precision narrows as the value grows: two decimals below 10 GiB, one below 100
            // GiB, none from 100 GiB; e.g. 1,610,612,736 bytes → 1536 MiB / 1024 = 1.5 → "1.50"
            // GB.
            if (l >= 100L * 1024L * 1024L * 1024L) {
                splitSizeStr[0] = (String.valueOf(l >> 30));
            } else if (l >= 10L * 1024L * 1024L * 1024L) {
                double d = (float) (l >> 20) / 1024;
                splitSizeStr[0] = (oneDecimalFormat.format(d));
            } else {
                double d = (float) (l >> 20) / 1024;
                splitSizeStr[0] = (twoDecimalFormat.format(d));
            }
            splitSizeStr[1] = ("GB");
        }
        return splitSizeStr;
    }

    /**
     * Applies the same banding as formatFileSizeArray but returns number and unit joined without a
     * space, e.g. 200000 → "195KB".
     */
    public static String formatFileSizeHybird(long l){
        if (oneDecimalFormat == null)
            oneDecimalFormat = new DecimalFormat("0.0");
        if (twoDecimalFormat == null)
            twoDecimalFormat = new DecimalFormat("0.00");

        String[] splitSizeStr = new String[2];
        if (l <= 0) {
            splitSizeStr[0] = "0";
            splitSizeStr[1] = "B";
        } else if (l < 1000) {
            // 向下直接显示字节数
            splitSizeStr[0] = (oneDecimalFormat.format(l));
            splitSizeStr[1] = ("B");
        } else if (l < 1024 * 1000) { // KB
            if (l >= 100 * 1024) {
                splitSizeStr[0] = (String.valueOf(l >> 10));
            } else {
                double d = (float) l / 1024;
                // 保存一位小数
                splitSizeStr[0] = (oneDecimalFormat.format(d));
            }
            splitSizeStr[1] = ("KB");
        } else if (l < 1024L * 1024L * 1024L) {// MB
            if (l >= 100 * 1024 * 1024) {
                splitSizeStr[0] = (String.valueOf(l >> 20));
            } else {
                double d = (float) (l >> 10) / 1024;
                // 保存一位小数
                splitSizeStr[0] = (oneDecimalFormat.format(d));
            }
            splitSizeStr[1] = ("MB");
        } else {// GB
            if (l >= 100L * 1024L * 1024L * 1024L) {
                splitSizeStr[0] = (String.valueOf(l >> 30));
            } else if (l >= 10L * 1024L * 1024L * 1024L) {
                double d = (float) (l >> 20) / 1024;
                splitSizeStr[0] = (oneDecimalFormat.format(d));
            } else {
                double d = (float) (l >> 20) / 1024;
                splitSizeStr[0] = (twoDecimalFormat.format(d));
            }
            splitSizeStr[1] = ("GB");
        }
        return splitSizeStr[0] + splitSizeStr[1];
    }


    /**
     * Uses strict powers of 1024 and truncates within B, KB and MB, e.g. 1,500,000 → 1464 KB →
     * 1464/1024 = 1 → "1MB"; only the byte form has a space before its unit.
     */
    public static String formatSize(long size) {
        if (size < (1024)) {
            return size + " B";
        }
        if (size < (1024 * 1024)) {
            return (size >> 10) + "KB";
        }
        if (size < (1024 * 1024 * 1024)) {
            size = (size >> 10) / 1024;
            return size + "MB";
        }
        long gbSize = (size >> 30) / 1024;
        // Pattern ".0" always prints one decimal and rounds half-even, e.g. 1,610,612,736 bytes →
        // 1.5 → "1.5GB"; the comma replacement normalizes locales whose decimal separator is a
        // comma.
        DecimalFormat decimalFormat = new DecimalFormat(".0");
        double diviSize = size / 1073741824.0;
        String result = decimalFormat.format(diviSize)+"GB";
        result = result.replace(",", ".");
        return  result;
    }

    public static String formatSizeWithPoint(long size) {
        if (size < (1024)) {
            return size + " B";
        }
        if (size < (1024 * 1024)) {
            return (size >> 10) + "KB";
        }
        if (size < (1024 * 1024 * 1024)) {
            // Scales to tenths of a MiB and truncates, then splits off the last digit: 5,500,000 →
            // 55,000,000/1,048,576 = 52 → "5.2MB".
            size = (size * 10) / (1024 * 1024);
            String val = String.valueOf(size / 10) + "." + String.valueOf( size % 10) ;
            return val + "MB";
        }
        long gbSize = (size >> 30) / 1024;
        DecimalFormat decimalFormat = new DecimalFormat(".0");
        double diviSize = size / 1073741824.0;
        String result = decimalFormat.format(diviSize)+"GB";
        result = result.replace(",", ".");
        return  result;
    }


    /**
     * The result is nextInt(max) % (max-min+1) + min; for (1,20), nextInt gives 0–19, % 20 leaves
     * it unchanged, and +1 gives 1–20. max must be positive, or nextInt throws
     * IllegalArgumentException.
     */
    public static int getRrr(int min,int max) {
        Random random = new Random();
        return random.nextInt(max) % (max - min + 1) + min;
    }

    /**
     * Sizes below one MiB are not reported as such; both small branches return a random 1–20 MB
     * from getRrr, so repeated calls with the same size can differ.
     */
    public static String getUnistallSize(long size) {
        if (size < (1024)) {
            return getRrr(1,20) + "MB";
        }
        if (size < (1024 * 1024)) {
            return getRrr(1,20) + "MB";
        }
        if (size < (1024 * 1024 * 1024)) {
            // Whole MiB, truncated: 300,000,000 → 292,968 KB → 286 → "286MB".
            size = (size >> 10) / 1024;
            return size + "MB";
        }
        // size in tenths of a GB
        size = (size >> 20) * 10 / 1024;
        // Integer division and remainder by 10 rebuild one decimal place, e.g. 25 tenths → "2.5GB"
        // for 2.5 GiB.
        String val = String.valueOf(size / 10) + "." + String.valueOf(size % 10);
        return  val + "GB";
    }

    /**
     * Assumes a two-character unit at the end: "286MB" → "MB", while "12 B" from formatSize gives
     * " B"; strings shorter than two characters throw StringIndexOutOfBoundsException.
     */
    public static String getUnit(String value) {
       return value.substring(value.length()-2);
    }

    /**
     * Complement of getUnit: drops the last two characters, e.g. "2.5GB" → "2.5" and "12 B" →
     * "12".
     */
    public static String getValue(String value) {
        return value.substring(0,value.length()-2);
    }

}
