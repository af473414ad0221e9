/*
 * Static tracking entry points for plain events, events with a key-value map, page start and end,
 * resume and pause, and errors, plus two event-name constants. Every method body is empty, so each
 * call returns at once with no side effect and accepts any argument, null included.
 */
package app.stat;

import android.content.Context;

import java.util.Map;

public class AnalyticsTracker {

    public static final String EVENT_VIDEO_CLEAN_CLICK = "clean_news_homepage_videoclean_click";

    public static final String EVENT_NEWUSER_NOTICE_CLEAN_CLICK = "clean_newuser_notice_clean_click";

    public static void onEvent(Context context, String eventStr) {

    }

    public static void onEventCount(Context context, String eventStr,
                                    Map<String, String> eventMap) {

    }

    public static void onPageStart(String pagePath) {

    }

    public static void onPageEnd(String pagePath) {

    }

    public static void onResume(Context context, String pagePath) {

    }

    public static void onPause(Context context, String pagePath) {

    }

    public static void reportError(Context context, Throwable cause) {

    }

    public static void reportError(Context context, String cause) {

    }

}
