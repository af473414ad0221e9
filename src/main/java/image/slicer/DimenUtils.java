/*
 * Converts dp and sp to whole pixels with the device's display metrics.
 */
package image.slicer;

import android.content.Context;

/**
 * Unit conversions the tool widgets use to size their drawing from dp and sp values.
 */
public class DimenUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.75 is 27.5, which
        // becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
