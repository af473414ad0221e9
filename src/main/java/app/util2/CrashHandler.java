/*
 * Keeps the app running after uncaught exceptions by sending them to a registered
 * ExceptionHandler. install posts a task that re-runs the main Looper inside a try/catch and
 * replaces the default uncaught-exception handler used for other threads. uninstall restores the
 * saved default handler and posts a QuitException that ends the wrapper loop. Both methods are
 * synchronized and guarded by installed, so repeated calls change nothing.
 */
package app.util2;

import android.os.Handler;
import android.os.Looper;

public class CrashHandler {

    public interface ExceptionHandler {
        void handlerException(Thread thread, Throwable throwable);
    }

    public static ExceptionHandler handler;
    public static Thread.UncaughtExceptionHandler defaultHandler;
    public static boolean installed = false;

    public static ExceptionHandler getHandler() {
        return handler;
    }

    public static synchronized void install(ExceptionHandler exceptionHandler) {
        if (installed) {
            return;
        }
        installed = true;
        handler = exceptionHandler;

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        // Runs a nested message loop; when a message throws, the catch reports it
                        // and the outer while starts the loop again.
                        Looper.loop();
                    } catch (Throwable e) {
                        if (e instanceof QuitException) {
                            break;
                        }
                        if (getHandler() != null) {
                            getHandler().handlerException(Looper.getMainLooper().getThread(), e);
                        }
                    }
                }
            }
        });

        // Saved before being replaced so that uninstall can put it back.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable th) {
                // With no handler registered, the exception is dropped here.
                if (getHandler() != null) {
                    getHandler().handlerException(thread, th);
                }
            }
        });
    }

    public static synchronized void uninstall() {
        if (!installed) {
            return;
        }
        installed = false;
        handler = null;
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                throw new QuitException("Quit MainManagerCockroach0.....");
            }
        });
    }

}
