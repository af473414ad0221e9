package app.listener2;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Offers a back press to the visible fragments that listen for it (BackPressListener), innermost
 * first; true when one of them consumed it.
 */
public class BackPressHelper {

    /**
     * False for a plain Activity, which has no support fragment manager to ask.
     */
    public static boolean handleBackPress(Activity activity) {
        return activity instanceof FragmentActivity
                && handleBackPress(((FragmentActivity) activity).getSupportFragmentManager());
    }

    public static boolean handleBackPress(FragmentManager fragmentManager) {
        for (Fragment fragment : fragmentManager.getFragments()) {
            // Removed, hidden or not-yet-added fragments never see the press.
            if (fragment == null || !fragment.isAdded() || !fragment.isVisible()) {
                continue;
            }
            // Children are asked first, so the innermost visible fragment gets the press before
            // its parent.
            if (handleBackPress(fragment.getChildFragmentManager())) {
                return true;
            }
            if (fragment instanceof BackPressListener && ((BackPressListener) fragment).onBackPressed()) {
                return true;
            }
        }
        return false;
    }
}
