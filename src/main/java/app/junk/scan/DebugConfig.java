package app.junk.scan;

import app.util2.SpKeys;

/** Debug switch of the clean screens: follows the app's one debug flag. */
public class DebugConfig {
    /**
     * Copied once when the class loads; later changes to SpKeys.debugMode are not followed.
     */
    public static boolean enabled = SpKeys.debugMode;
}
