package com.chinaums.dysmk.utils.immigration;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.chinaums.dysmk.manager.UserInfoManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述： 封装SharePreferences存储工具，便捷调用
 */
public class SpUtils {

    private static final String DEFAULT_VALUE = "";
    /**
     * Every key below lives in this one private preferences file.
     */
    private static final String SHAREPREFERENCE_NAME="sddysmk_preference";
    /**
     * 登陆用户信息的key
     */
    public static final String KEY_LOGIN_INFO = "data_key_user_info";
    /**
     * 用户选中的城市
     */
    public static final String KEY_SELECTED_CITY = "key_selected_city";

    /**
     * 登陆用户手机号的key
     */
    public static final String KEY_LOGIN_PHONE = "data_key_user_login_phone_number";

    /**
     * Key card list.
     */
    public static final String KEY_CARD_LIST = "data_key_card_list";


    public static final String FIRST_LOGIN = "first_login";
    public static final String KEY_DIVICE_ID = "key_divice_id";
    /**
     * Read by SessionManager when it builds the encrypted token.
     */
    public static final String KEY_RANDOM_INFO = "randomStr";
    public static final String KEY_IP = "key_ip";



    private SpUtils() {
    }

    /**
     * 保存int类型
     *
     * @param context
     * @param key
     * @param value
     */
    public static void saveInt(Context context, String key, int value) {
        SharedPreferences.Editor preferences = getPreference(context).edit();
        preferences.putInt(key, value);
        // apply writes asynchronously, so a read straight after returns the new value from memory
        // while the disk write may still be pending.
        preferences.apply();
    }

    /**
     * 保存string类型
     *
     * @param context
     * @param key
     * @param value
     */
    public static void saveString(Context context, String key, String value) {
        SharedPreferences.Editor preferences = getPreference(context).edit();
        preferences.putString(key, value);
        preferences.apply();
    }

    /**
     * 以当前用户手机号为前缀保存string类型
     *
     * @param context the context
     * @param key     the key
     * @param value   the value
     */
    public static void saveStringWithUser(Context context, String key, String value) {
        // Keys are prefixed with the current phone number so each user has separate values; with
        // no phone the bare key is shared.
        SharedPreferences sharedPreferences = getPreference(context);
        String username = UserInfoManager.getInstance().getPhone();
        SharedPreferences.Editor preferences = sharedPreferences.edit();
        if (TextUtils.isEmpty(username))
            preferences.putString(key, value);
        else
            preferences.putString(username + key, value);
        preferences.apply();
    }

    /**
     * 清除用户在本地保存的数据，将对应key的值置为空字符串
     *
     * @param context
     * @param keys
     */
    public static void saveString(Context context, String... keys) {
        SharedPreferences.Editor preferences = getPreference(context).edit();
        for (String key : keys) {
            preferences.putString(key, DEFAULT_VALUE);
        }
        preferences.apply();
    }

    /**
     * 保存布尔类型
     *
     * @param context
     * @param key
     * @param value
     */
    public static void saveBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor preferences = getPreference(context).edit();
        preferences.putBoolean(key, value);
        preferences.apply();
    }

    /**
     * 保存浮点类型
     *
     * @param context
     * @param key
     * @param value
     */
    public static void saveFloat(Context context, String key, float value) {
        SharedPreferences.Editor preferences = getPreference(context).edit();
        preferences.putFloat(key, value);
        preferences.apply();
    }

    /**
     * 保存一组int数据
     *
     * @param context
     * @param keyValues
     */
    public static void saveInts(Context context, Map<String, Integer> keyValues) {
        SharedPreferences.Editor preferences = getPreference(context).edit();
        for (String key : keyValues.keySet()) {
            // A null Integer value in the map throws when it is unboxed.
            preferences.putInt(key, keyValues.get(key));
        }
        preferences.apply();
    }

    /**
     * 保存一组string数据
     *
     * @param context
     * @param keyValues
     */
    public static void saveStrings(Context context, Map<String, String> keyValues) {
        SharedPreferences.Editor preferences = getPreference(context).edit();
        for (String key : keyValues.keySet()) {
            preferences.putString(key, keyValues.get(key));
        }
        preferences.apply();
    }

    /**
     * 根据Context和key获取存在本地的一个int数据
     *
     * @param context
     * @param key
     */
    public static int getInt(Context context, String key) {
        // Returns 0 when the key is missing, which cannot be told apart from a stored 0.
        return getPreference(context).getInt(key, 0);
    }

    /**
     * 根据Context和key获取存在本地的一个int数据
     *
     * @param context
     * @param key
     */
    public static int getInt(Context context, String key, int defaultValue) {
        return getPreference(context).getInt(key, defaultValue);
    }

    /**
     * 获取本地保存的一个string数据
     *
     * @param context
     * @param key
     */
    public static String getString(Context context, String key) {
        return getPreference(context).getString(key, DEFAULT_VALUE);
    }

    /**
     * Gets string with user.
     *
     * @param context the context
     * @param key     the key
     * @return the string with user
     */
    public static String getStringWithUser(Context context, String key) {
        SharedPreferences sharedPreferences = getPreference(context);
        String username = UserInfoManager.getInstance().getPhone();
        if (TextUtils.isEmpty(username))
            return sharedPreferences.getString(key, DEFAULT_VALUE);
        else
            return sharedPreferences.getString(username + key, DEFAULT_VALUE);
    }

    /**
     * 获取本地保存的一个string数据
     *
     * @param context
     * @param key
     */
    public static String getString(Context context, String key, String DEFAULT_VALUE) {
        return getPreference(context).getString(key, DEFAULT_VALUE);
    }

    /**
     * 获取一组string数据
     *
     * @param context
     * @param keys
     */
    public static Map<String, String> getStrings(Context context, String[] keys) {
        SharedPreferences preference = getPreference(context);
        Map<String, String> map = new HashMap<String, String>();
        for (String key : keys) {
            String value = preference.getString(key, DEFAULT_VALUE);
            map.put(key, value);
        }
        return map;
    }

    /**
     * Gets float.
     *
     * @param context the context
     * @param key     the key
     * @return the float
     */
    public static float getFloat(Context context, String key) {
        // Returns -1 when the key is missing.
        return getPreference(context).getFloat(key, -1);
    }

    /**
     * Gets boolean.
     *
     * @param context the context
     * @param key     the key
     * @return the boolean
     */
    public static boolean getBoolean(Context context, String key) {
        return getPreference(context).getBoolean(key, false);
    }

    /**
     * Gets boolean.
     *
     * @param context      the context
     * @param key          the key
     * @param defaultValue the default value
     * @return the boolean
     */
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPreference(context).getBoolean(key, defaultValue);
    }


    /**
     * Remove key.
     *
     * @param context the context
     * @param key     the key
     */
    public static void removeKey(Context context, String key) {
        SharedPreferences.Editor preferences = getPreference(context).edit();
        preferences.remove(key);
        preferences.apply();
    }


    public static SharedPreferences getPreference(Context context) {
        return context.getSharedPreferences(SHAREPREFERENCE_NAME,
                Context.MODE_PRIVATE);
    }
}
