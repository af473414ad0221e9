/*
 * Holds two shared constants for callers to read; neither can change at run time.
 */
package app.limits;

/** 静态常量：时长（毫秒，5 分钟）与版本字符串。 */
public class SdkLimits {
   public static final int TIMEOUT_MS = 300000;
   public static final String VERSION = "1";
}
