package dialog;

import android.content.res.Resources;

public class DensityUtils {

    public static float sp2px(Resources resources, float sp) {
        // scaledDensity follows the user's font size setting, unlike density.
        final float scale = resources.getDisplayMetrics().scaledDensity;
        return sp * scale;
    }

    public static float dp2px(Resources resources, float dp) {
        final float scale = resources.getDisplayMetrics().density;
        // The added 0.5 makes a later int cast round to nearest, e.g. 3dp at 1.5 gives 5.0, which
        // becomes 5.
        return dp * scale + 0.5f;
    }
}
