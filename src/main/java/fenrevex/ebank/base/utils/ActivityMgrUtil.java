/*
 * Process-wide stack of activities, plus a shared click throttle. removeAllActivity finishes every
 * activity and empties the stack. exitApp finishes and removes each activity whose class differs
 * from the one given.
 */
package fenrevex.ebank.base.utils;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/** The stack of the bank SDK's open activities. */
public class ActivityMgrUtil {
    private static final long DOUBLE_CLICK_INTERVAL = 800;
    public static long lastClickTime;
    private static ActivityMgrUtil instance;
    private final Stack<Activity> activityStack = new Stack<>();

    public static synchronized ActivityMgrUtil getInstance() {
        if (instance == null) {
            instance = new ActivityMgrUtil();
        }
        return instance;
    }

    /** True when called again within 800 ms of the last call. */
    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // lastClickTime moves only on accepted calls. With calls at 1000 ms (false, recorded),
        // 1500 ms (true) and 1850 ms (850 ≥ 800, false), only the middle one counts as fast.
        if (time - lastClickTime < DOUBLE_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public Stack<Activity> getActivityStack() {
        return activityStack;
    }

    public void removeAllActivity() {
        // Iterates a copy so the stack may change during the loop; activities already finishing
        // are skipped, and the stack is emptied afterwards.
        for (Activity activity : new Stack<Activity>() {{ addAll(activityStack); }}) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    /** Finishes every activity that is not of the given class. */
    public void exitApp(Class<?> keep) {
        Iterator<Activity> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            // Classes must match exactly, so a subclass of keep is finished too. The iterator's
            // remove keeps the loop valid while entries are removed.
            if (!keep.equals(activity.getClass())) {
                activity.finish();
                it.remove();
            }
        }
    }
}
