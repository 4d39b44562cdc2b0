package com.kernal.passport.sdk.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * The open screens of the ID-card recognition module, so that they can all be closed at once.
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final Stack<Activity> activities = new Stack<>();

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public void finishAllActivity() {
        while (!activities.isEmpty()) {
            Activity activity = activities.pop();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
