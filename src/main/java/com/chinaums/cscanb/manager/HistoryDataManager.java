/*
 * Reads and writes string values in one private SharedPreferences file through static methods.
 * init stores the application context. If init has not run, prefs falls back to MainApplication's
 * context, so callers need not call init first.
 */
package com.chinaums.cscanb.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.chinaums.cscanb.application.MainApplication;

/**
 * Values kept between payments (the pay way last used), in the app's preferences.
 */
public class HistoryDataManager implements IManager {
    private static final String PREFS = "cscanb_history";
    private static final HistoryDataManager instance = new HistoryDataManager();
    private static Context appContext;

    public static HistoryDataManager getInstance() {
        return instance;
    }

    @Override
    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    private static SharedPreferences prefs() {
        if (appContext == null) {
            appContext = MainApplication.getAppContext();
        }
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getHistoryStringData(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void setHistoryData(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getHistoryStringData call right after already sees the new value.
        prefs().edit().putString(key, value).apply();
    }
}
