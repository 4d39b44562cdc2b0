package com.fenrevex.keyboard.utils;

import android.content.Context;

/** The keyboard SDK's key-value store (one SharedPreferences file). */
public class KBSPUtil {
    public static final String FILE_NAME = "fenrevex_keyboard_share_data";

    public static void putData(Context context, String key, String value) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
