package com.eldero.android.complat.utils;

import android.app.Application;

/**
 * The application the eldero helpers work in, found without an init call.
 */
public final class Utils {

    private Utils() {
    }

    public static Application getApp() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
