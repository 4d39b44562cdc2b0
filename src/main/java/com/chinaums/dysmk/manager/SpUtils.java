/*
 * Wraps one private SharedPreferences file with static typed read and write helpers. Every call
 * reopens the file by name through getPreference, and every write finishes with apply. Reads fall
 * back to fixed defaults when a key is absent. Keys are plain strings shared with callers such as
 * LoginHelper, which builds some of them from stored values. The WithUser pair adds the current
 * user's phone number as a key prefix, so each user's entries stay apart.
 */
package com.chinaums.dysmk.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class SpUtils {
    public static final String KEY_LOGIN_PASSWORD = "data_key_user_login_password_token";
    public static final String KEY_LOGIN_PASSWORD_LEGAL_MAN = "data_key_user_login_password_token_legal_man";
    public static final String KEY_LOGIN_PHONE = "data_key_user_login_phone_number";
    public static final String KEY_LOGIN_PHONE_LEGAL_MAN = "data_key_user_login_phone_number_legal_man";
    public static final String LEGAL_JSON="data_key_user_legal";
    public static final String KEY_LOGIN_ROLE = "data_key_user_login_role";
    public static final String KEY_SELECTED_CITY = "key_selected_city";
    public static final String KEY_IP = "key_ip";
    public static final String KEY_DIVICE_ID = "key_divice_id";
    /**
     * Returned for missing string keys, and the value the varargs saveString writes.
     */
    private static final String DEFAULT_VALUE = "";
    //config文件名
    private static final String SHAREPREFERENCE_NAME = "sddysmk_preference";

    private SpUtils() {
    }

    /**
     * With no current phone the value goes under the bare key. A value saved before a phone is
     * known is therefore not found by getStringWithUser once one is.
     */
    public static void saveStringWithUser(Context context, String key, String value) {
        SharedPreferences preference = getPreference(context);
        String phoneNum = UserInfoManager.getInstance().getPhone();
        SharedPreferences.Editor editor = preference.edit();
        if (TextUtils.isEmpty(phoneNum)) {
            editor.putString(key, value);
        } else {
            editor.putString(phoneNum + key, value);
        }
        editor.apply();
    }

    /**
     * Must run under the same current user as the matching save, since the stored key changes with
     * the phone number.
     */
    public static String getStringWithUser(Context context, String key) {
        SharedPreferences preference = getPreference(context);
        String phoneNum = UserInfoManager.getInstance().getPhone();
        if (TextUtils.isEmpty(phoneNum)) {
            return preference.getString(key, DEFAULT_VALUE);
        } else {
            return preference.getString(phoneNum + key, DEFAULT_VALUE);
        }
    }

    public static void saveInt(Context context, String key, int value) {
        SharedPreferences.Editor edit = getPreference(context).edit();
        edit.putInt(key, value);
        edit.apply();
    }

    public static void saveString(Context context, String key, String value) {
        SharedPreferences.Editor edit = getPreference(context).edit();
        edit.putString(key, value);
        edit.apply();
    }

    /**
     * Writes DEFAULT_VALUE under each key rather than removing it, so the keys stay in the file. A
     * call with exactly two strings after the context resolves to saveString(context, key, value)
     * instead, because Java prefers the fixed-arity overload. That call stores the second string
     * as the first key's value.
     */
    public static void saveString(Context context, String... keys) {
        SharedPreferences.Editor edit = getPreference(context).edit();
        for (String key : keys) {
            edit.putString(key, DEFAULT_VALUE);
        }
        edit.apply();
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor edit = getPreference(context).edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    public static void saveFloat(Context context, String key, float value) {
        SharedPreferences.Editor edit = getPreference(context).edit();
        edit.putFloat(key, value);
        edit.apply();
    }

    /**
     * All entries go out in a single apply. A null map value throws NullPointerException on
     * unboxing before anything is applied.
     */
    public static void saveInts(Context context, Map<String, Integer> keys2Values) {
        SharedPreferences.Editor edit = getPreference(context).edit();
        for (String key : keys2Values.keySet()) {
            edit.putInt(key, keys2Values.get(key));
        }
        edit.apply();
    }

    public static void saveStrings(Context context, Map<String, String> keys2Values) {
        SharedPreferences.Editor edit = getPreference(context).edit();
        for (String key : keys2Values.keySet()) {
            edit.putString(key, keys2Values.get(key));
        }
        edit.apply();
    }

    /**
     * An absent key reads as 0, the same as a stored 0.
     */
    public static int getInt(Context context, String key) {
        SharedPreferences preference = getPreference(context);
        return preference.getInt(key, 0);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        SharedPreferences preference = getPreference(context);
        return preference.getInt(key, defaultValue);
    }

    public static String getString(Context context, String key) {
        SharedPreferences preference = getPreference(context);
        return preference.getString(key, DEFAULT_VALUE);
    }

    public static String getString(Context context, String key, String defaultValue) {
        SharedPreferences preference = getPreference(context);
        return preference.getString(key, defaultValue);
    }

    /**
     * Returns a new map with one entry per requested key, with absent keys mapped to
     * DEFAULT_VALUE; a repeated key gives a single entry.
     */
    public static Map<String, String> getStrings(Context context, String[] keys) {
        SharedPreferences preference = getPreference(context);
        Map<String, String> value = new HashMap<>();
        for (String key : keys) {
            value.put(key, preference.getString(key, DEFAULT_VALUE));
        }
        return value;
    }

    /**
     * An absent key reads as -1F.
     */
    public static float getFloat(Context context, String key) {
        SharedPreferences preference = getPreference(context);
        return preference.getFloat(key, -1F);
    }

    public static boolean getBoolean(Context context, String key) {
        SharedPreferences preference = getPreference(context);
        return preference.getBoolean(key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences preference = getPreference(context);
        return preference.getBoolean(key, defaultValue);
    }

    public static void removeKey(Context context, String key) {
        SharedPreferences.Editor edit = getPreference(context).edit();
        edit.remove(key);
        edit.apply();
    }

    /**
     * Context.getSharedPreferences caches the object per file name, so callers may call this
     * often. MODE_PRIVATE limits the file to the calling app.
     */
    public static SharedPreferences getPreference(Context context) {
        return context.getSharedPreferences(SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
    }


}
