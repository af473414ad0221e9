package app.util2;

import android.view.View;

/** Sets one click listener on several views; null views are skipped. */
public class ViewClickBinder {

    /**
     * A null listener removes the views' current listeners. A null array does nothing.
     */
    public static void setOnClickListener(View.OnClickListener listener, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }
}
