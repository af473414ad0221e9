/*
 * Converts dp to whole pixels with the current display density, rounding to nearest: 10dp at
 * density 2.75 gives 28.
 */
package ui.common;

import android.util.DisplayMetrics;

import com.health.aimanager.Apoo00on;

public class DensityUtil {

    public static float density =1;

    public static int dip2px(float dpValue) {
        DisplayMetrics dm = Apoo00on.getAppContext().getResources().getDisplayMetrics();
        density =dm.density;
        return (int) (dpValue * density + 0.5f);
    }
}
