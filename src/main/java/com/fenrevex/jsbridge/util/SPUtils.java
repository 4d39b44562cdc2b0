package com.fenrevex.jsbridge.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The bridge's saved page data, in one preferences file. */
public class SPUtils {

    private static final String FILE_NAME = "fenrevex_jsbridge";
    private static SPUtils sInstance;
    private final SharedPreferences mPreferences;

    private SPUtils(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SPUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SPUtils(context);
        }
        return sInstance;
    }

    public void put(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    /** The saved value, or "" when none was saved. */
    public String getString(String key) {
        return mPreferences.getString(key, "");
    }
}
