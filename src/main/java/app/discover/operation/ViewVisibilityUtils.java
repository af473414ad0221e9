package app.discover.operation;

import android.view.View;

/**
 * Visibility helpers of the discover view holders.
 */
public class ViewVisibilityUtils {

    public static void hideView(View view) {
        if (view != null) {
            // GONE rather than INVISIBLE, so the view also gives up its layout space.
            view.setVisibility(View.GONE);
        }
    }
}
