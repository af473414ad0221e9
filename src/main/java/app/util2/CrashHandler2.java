/*
 * Catches uncaught exceptions for the whole process. init records the previous default handler and
 * installs the singleton in its place. For any non-null throwable, uncaughtException shows a long
 * toast with tipMessage on a new Looper thread, waits two seconds, then kills the process. A null
 * throwable is passed to the previous handler when one exists. collectDeviceInfo and saveCrashLog
 * form a separate path: the first fills deviceInfo from Build's static fields, and the second
 * writes those pairs, the version name and the stack traces into a timestamped file.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.widget.Toast;

import com.health.aimanager.Apoo00on;

import app.config2.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * UncaughtException 处理类
 */
@SuppressLint("SimpleDateFormat")
public class CrashHandler2 implements Thread.UncaughtExceptionHandler {
    public static final String tag = "MainManagerCrashHandler0";
    /**
     * Handler that was the default before init ran; uncaughtException delegates to it only for a
     * null throwable.
     */
    public Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Created lazily by getInstance on first use, with no locking.
     */
    public static CrashHandler2 instance;
    public Context context;
    public Map<String, String> deviceInfo = new HashMap<String, String>();
    public DateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd-HH-mm-ss");

    public String tipMessage = "很抱歉,程序出现异常,即将退出！";

    /**
     * Static accessors so the anonymous toast thread can read this handler's fields.
     */
    public static Context getContext(CrashHandler2 handler) {
        return handler.context;
    }

    public static String getTipMessage(CrashHandler2 handler) {
        return handler.tipMessage;
    }

    public static CrashHandler2 getInstance() {
        if (instance != null)
            return instance;
        else {
            instance = new CrashHandler2();
            return instance;
        }
    }

    /**
     * Order matters here: the current default is read before it is replaced, so it can still be
     * delegated to.
     */
    public static void init(Context ctx) {
        instance = CrashHandler2.getInstance();
        instance.context = ctx;
        instance.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(instance);
    }

    /**
     * Returns true for every non-null throwable, even when toasts are disabled or showing one
     * fails. Toast.makeText needs a Looper on the calling thread, hence prepare. loop never
     * returns, which keeps this thread alive during the caller's two-second wait.
     */
    public final boolean showToast(final Throwable ex) {
        if (ex == null) {
            return false;
        }
        new Thread() {
            public void run() {
                Looper.prepare();
                if (AppConfig.toastEnabled) {
                    try {
                        Toast.makeText(getContext(CrashHandler2.this), getTipMessage(CrashHandler2.this),
                                Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                    }
                }
                Looper.loop();
            }

        }.start();
        return true;
    }

    /**
     * 保存异常log
     */
    public final String saveCrashLog(Throwable ex) {

        // Log layout is one key=value line per deviceInfo entry, then a verName line, then the
        // traces; with deviceInfo empty the file starts at the verName line.
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }
        sb.append("verName=" + Apoo00on.versionName + "\n");

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        // Each cause in the chain is printed again after the top-level trace.
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);

        try {
            // The name joins the formatted wall-clock second with the millisecond count, so two
            // logs written in the same second still get different names.
            long timestamp = System.currentTimeMillis();
            // 以当前时间创建log文件
            String fileName = "crash-" + dateFormat.format(new Date())
                    + "-" + timestamp + ".log";

            // Without an SD card nothing is written, yet the file name is still returned.
            if (DeviceUtils2.haveSDCard()) {
                String dir = AppSettings.storageDir + "/crash/";

                File fDir = new File(dir);
                if (!fDir.exists()) {
                    fDir.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(dir + fileName);
                fos.write(sb.toString().getBytes());
                fos.close();
            }
            return fileName;
        } catch (Exception e) {
            // An I/O or directory failure ends up here, and the method returns null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 收集设备参数信息
     */
    public void collectDeviceInfo(Context ctx) {
        // Reads every static field of Build by reflection. If a field's value is null, toString
        // throws; that exception is caught for that field alone, so only its entry is skipped.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // A null throwable with a previous handler goes to that handler. Every other case shows
        // the toast, waits and exits.
        if (!showToast(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // Gives the toast time to appear before the process dies; an interruption just
                // cuts the wait short.
                Thread.sleep(2000);

            } catch (Exception e) {

            }
            // Kills its own pid, then calls System.exit(1) after that.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }
}
