/*
 * Formats a Date as a timestamp string and a byte count as a number with a one-letter unit;
 * neither formatting method keeps state between calls.
 */
package app.util2;

import android.content.Context;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FormatUtils {

    /**
     * Creates a new SimpleDateFormat on each call, so no formatter instance is shared between
     * calls; the text follows the default time zone.
     */
    public String timeFormat(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String ts = simpleDateFormat.format(date);
        return ts;
    }

    /**
     * Finds the largest power of 1024 not above the value: the loop multiplies vari by 1024 until
     * totalMemory is smaller, then one division steps back. Example 1536: vari reaches 1048576 at
     * i=1, drops to 1024, unit K, remainder 512, so 1.5 prints as "1.50K"; 2048 gives "2K", 500
     * gives "500B" and 0 gives "0B".
     */
    public String sizeAddUnit(long totalMemory) {
        // long so that the divisor for gigabytes does not overflow
        long vari = 1;
        String units[] = {"B", "K", "M", "G"};
        int i = 0;
        for (; i < units.length; i++) {
            vari = vari * 1024;
            if (totalMemory < vari) {
                break;
            }
        }
        vari = vari / 1024;
        String memoryCut;
        // Values of 1024 to the fourth power or more end the loop with i at 4, so the index is
        // clamped to G while vari stays at 1024 cubed, giving results such as "1024G".
        String unit = units[Math.min(i, units.length - 1)];
        // Exact multiples print as whole numbers; otherwise "#.00" always shows two decimals,
        // using the default locale's decimal separator.
        if (totalMemory % vari == 0) {
            memoryCut = totalMemory / vari + unit;
        } else {
            double memory = totalMemory * 1.0 / vari;
            DecimalFormat decimalFormat = new DecimalFormat("#.00");
            memoryCut = decimalFormat.format(memory) + unit;
        }
        return memoryCut;
    }

    public static void openFolder(Context context, String filePath, String packageName) {

    }
}
