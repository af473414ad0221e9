package app.badge2;

import android.content.Context;

/**
 * Sizes of the badge drawn by BadgeView2, in dp: a wide pill for two digits, a circle for one
 * digit and a small dot when there is no count; and dp-to-pixel conversion.
 */
public class DensityUtil {

    /**
     * Adds 0.5 so the cast rounds to the nearest pixel: 24 dp at density 1.3125 is 31.5 px, giving
     * 32.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getRectWidthDp(Context context) {
        return 24;
    }

    public static int getCircleDp(Context context) {
        return 16;
    }

    public static int getNoneDp(Context context) {
        return 8;
    }
}
