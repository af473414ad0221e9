package app.util2;

import android.os.Build;
import android.view.WindowManager;

/**
 * Picks the window type for a popup added straight to the WindowManager: an application overlay
 * from Android O on, a toast window before that.
 */
public class PopupLayoutConfig {

    public void setParams(WindowManager.LayoutParams params) {
        // From O on, apps may add such windows only as TYPE_APPLICATION_OVERLAY, which needs the
        // draw-over-other-apps permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
    }
}
