package manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the app's open activities, so that one or all of them can be finished.
 */
public class AppManager {
    public static final AppManager INSTANCE = new AppManager();
    public final List<Activity> activities = new ArrayList<>();

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        // contains uses equals, so an activity is kept once however often it is added.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public synchronized void finishActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            // An activity already finishing is only taken off the list, not finished twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** Finishes the open activities of this class. */
    public synchronized void finishActivity(Class<?> cls) {
        // Iterates over a copy because finishActivity removes from activities, which would break
        // an iterator over the list itself.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                // Called while this lock is held; Java locks are reentrant, so this does not
                // deadlock.
                finishActivity(activity);
            }
        }
    }

    /** Finishes the open activities whose class has this simple name. */
    public synchronized void removeActivityFromName(String simpleName) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().getSimpleName().equals(simpleName)) {
                finishActivity(activity);
            }
        }
    }

    public synchronized void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            finishActivity(activity);
        }
        activities.clear();
    }
}
