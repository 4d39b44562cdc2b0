/*
 * Keeps history strings in a private SharedPreferences file looked up through the loader's context
 * on every call, so initApp must have run first.
 */
package com.chinaums.opensdk.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 开放平台的本地历史数据(键值)
 */
public final class OpenHistoryDataManager {

    private static final String NAME = "ums_open_history";

    private static SharedPreferences prefs() {
        return MyOpenManagerLoader.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getHistoryStringData(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void setHistoryData(String key, String value) {
        // apply makes the value visible at once and writes it to disk in the background.
        prefs().edit().putString(key, value).apply();
    }
}
