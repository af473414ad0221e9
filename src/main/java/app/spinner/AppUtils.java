package app.spinner;

import android.content.Context;

/**
 * Unit conversion for the spinner. The result is not rounded, so the spinner's very small
 * per-frame steps (fractions of a dp) keep their size.
 */
public class AppUtils {
    /**
     * For example, 0.5 dp at density 2.75 gives 1.375 px, which is kept unrounded.
     */
    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
