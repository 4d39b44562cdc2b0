package com.fenrevex.jsbridge.util;

import android.app.Activity;

import java.util.Stack;

/** The stack of the H5 windows (PushActivity) that the JS bridge has opened, the newest on top. */
public class ActivityManager {
    private static ActivityManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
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

    public int getCount() {
        return activityStack.size();
    }

    /** Closes the top count windows. */
    public void popActivitys(int count) {
        for (int i = 0; i < count && !activityStack.isEmpty(); i++) {
            activityStack.pop().finish();
        }
    }
}
