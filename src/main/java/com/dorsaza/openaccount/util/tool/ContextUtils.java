package com.dorsaza.openaccount.util.tool;

import android.app.Application;

/** The application, for code that has no context at hand. */
public class ContextUtils {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
