/*
 * Static logging hooks for info, error and debug messages, each taking a tag and a message; TAG
 * holds a shared default tag.
 */
package app.util2;

public class AiLog {
    public static String TAG = "AITag";
    //普通信息
    public static void i(String tag, String message) {
    }

    //错误信息
    public static void e(String tag, String message) {
    }

    //调试信息
    public static void d(String tag, String message) {
    }
}
