/*
 * Converts dp and sp values to pixels using display metrics, and reads screen size and the
 * platform status-bar height. The float overloads taking Resources do the arithmetic. The int
 * overloads cast that result and take either a Context's resources or the system resources.
 */
package dialog;

import android.content.Context;
import android.content.res.Resources;

public class DensityUtils {

    public static float sp2px(Resources resources, float sp) {
        final float scale = resources.getDisplayMetrics().scaledDensity;
        return sp * scale;
    }

    public static float dp2px(Resources resources, float dp) {
        final float scale = resources.getDisplayMetrics().density;
        // The 0.5 is added here so that callers' (int) casts round instead of truncating: 1.3 dp
        // at density 2.0 gives 2.6 + 0.5 = 3.1, cast to 3. The float result itself therefore
        // carries the extra 0.5.
        return dp * scale + 0.5f;
    }

    public static int dip2px(float dp) {
        return (int) dp2px(Resources.getSystem(), dp);
    }

    public static int dip2px(Context context, float dp) {
        return (int) dp2px(context.getResources(), dp);
    }

    public static int dp2px(Context context, float dp) {
        return (int) dp2px(context.getResources(), dp);
    }

    public static float dip2pxf(Context context, float dp) {
        // No 0.5 is added, so 1.3 dp at density 2.0 returns exactly 2.6.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int sp2px(float sp) {
        return (int) (sp2px(Resources.getSystem(), sp) + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp2px(context.getResources(), sp) + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform dimen is not found, so the height falls back
        // to 0.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
