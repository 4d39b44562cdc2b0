/*
 * Wraps one private preferences file of the application that Utils finds; writes go through apply,
 * and missing strings read as empty.
 */
package com.eldero.android.complat.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The "USERINFO" preferences, where the unified login keeps the user it got.
 */
public final class SPUtils {

    private final SharedPreferences sp;

    private SPUtils(String name) {
        // Utils.getApp throws IllegalStateException if no application can be found.
        sp = Utils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SPUtils init() {
        return new SPUtils("USERINFO");
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background.
        sp.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public String getString(String key) {
        // A missing key reads as "", never null.
        return sp.getString(key, "");
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
