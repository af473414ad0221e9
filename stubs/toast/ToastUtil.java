/*
 * Stand-in for the toast library the app calls as toast.ToastUtil (init once with the
 * Application, then show text from any thread). Not served on Maven Central; this shows a
 * plain android.widget.Toast on the main thread.
 */
package toast;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {
    private static Context appContext;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void init(Application application) {
        appContext = application;
    }

    public static void show(final CharSequence text) {
        if (appContext == null || text == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
