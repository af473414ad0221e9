/*
 * Stand-in for the swipe-back library the app calls as swipeback.SwipeBackHelper (edge swipe
 * to close an activity). Not served on Maven Central. It keeps one page per activity with the
 * settings the app gives; the app switches the gesture off (setSwipeBackEnable(false)), so no
 * gesture is drawn or handled here.
 */
package swipeback;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class SwipeBackHelper {
    private static final Map<Activity, SwipeBackPage> PAGES = new HashMap<>();

    public static void onCreate(Activity activity) {
        PAGES.put(activity, new SwipeBackPage());
    }

    public static void onPostCreate(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
        PAGES.remove(activity);
    }

    public static SwipeBackPage getCurrentPage(Activity activity) {
        SwipeBackPage page = PAGES.get(activity);
        if (page == null) {
            page = new SwipeBackPage();
            PAGES.put(activity, page);
        }
        return page;
    }

    public static class SwipeBackPage {
        public boolean enable = true;
        public float sensitivity;
        public boolean relateEnable;
        public int relateOffset;
        public int edge;

        public SwipeBackPage setSwipeBackEnable(boolean enable) {
            this.enable = enable;
            return this;
        }

        public SwipeBackPage setSwipeSensitivity(float sensitivity) {
            this.sensitivity = sensitivity;
            return this;
        }

        public SwipeBackPage setSwipeRelateEnable(boolean relateEnable) {
            this.relateEnable = relateEnable;
            return this;
        }

        public SwipeBackPage setSwipeRelateOffset(int relateOffset) {
            this.relateOffset = relateOffset;
            return this;
        }

        public SwipeBackPage setSwipeEdge(int edge) {
            this.edge = edge;
            return this;
        }
    }
}
