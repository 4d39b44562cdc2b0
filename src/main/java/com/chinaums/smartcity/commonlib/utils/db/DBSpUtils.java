/*
 * Saves and reads single typed values in a named private SharedPreferences file. saveValue picks
 * the put method from the value's runtime type, and getValue picks the getter from the requested
 * class.
 */
package com.chinaums.smartcity.commonlib.utils.db;

import android.content.Context;
import android.content.SharedPreferences;

public class DBSpUtils {

    // 保存特定数据
    public static <T> void saveValue(Context context, String fileName, String key, T value) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // Only String, Integer, Boolean and Float are written; any other type, or null, still
        // reaches apply with nothing put, so the stored key is left unchanged.
        if (value instanceof String) {
            edit.putString(key, (String) value);
        } else if (value instanceof Integer) {
            edit.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            edit.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            edit.putFloat(key, (Float) value);
        }
        // apply updates the in-memory preferences at once and writes to disk asynchronously.
        edit.apply();
    }

    public static <T> T getValue(Context context, String fileName, String key, Class<?> typeCls) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // Matching compares simple names, so any class named String, Integer, Boolean or Float
        // matches. A missing key yields "", 0, false or 0f, and any other class returns null. The
        // cast to T is unchecked, so T must agree with typeCls.
        String className = typeCls.getSimpleName();
        if (className.equals(String.class.getSimpleName())) {
            return (T) sp.getString(key, "");
        } else if (className.equals(Integer.class.getSimpleName())) {
            return (T) new Integer(sp.getInt(key, 0));
        } else if (className.equals(Boolean.class.getSimpleName())) {
            return (T) new Boolean(sp.getBoolean(key, false));
        } else if (className.equals(Float.class.getSimpleName())) {
            return (T) new Float(sp.getFloat(key, 0));
        }
        return null;
    }
}
