package app.discover.operation;

import android.content.res.Resources;

/**
 * Screen size used to split the discover page between its two lists.
 */
public class ScreenUtils {
    /**
     * Read once when the class loads; a later rotation or resize does not update it.
     */
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
}
