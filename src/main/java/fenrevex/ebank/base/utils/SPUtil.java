/*
 * Reads and writes one private SharedPreferences file and picks the typed setter or getter from
 * the runtime type of the value or default given. Writes use apply(), so readers see them at once
 * while the disk write happens in the background.
 */
package fenrevex.ebank.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The bank SDK's key-value store (one SharedPreferences file). */
public class SPUtil {
    /**
     * Changing this name points every method at a different, empty file.
     */
    public static final String FILE_NAME = "fenrevex_share_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** Stores a String, Integer, Boolean, Float or Long under its own type; anything else as its string. */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // A null object also lands here and is stored as the string "null".
            editor.putString(key, String.valueOf(object));
        }
        editor.apply();
    }

    /** Reads the value under key with the type of defaultObject. */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = sp(context);
        // The default's type must match the stored type; reading an int key with a String default
        // throws ClassCastException.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null or unsupported default reads the key as a String, giving null when it is absent.
        return sp.getString(key, null);
    }

    public static void putData(Context context, String key, String value) {
        put(context, key, value);
    }

    /** The String under key, or "" when there is none. */
    public static String getData(Context context, String key) {
        // A key stored with a non-String type throws ClassCastException here.
        return sp(context).getString(key, "");
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    public static void clear(Context context) {
        // Removes every key in this file in one apply().
        sp(context).edit().clear().apply();
    }

    public static boolean contains(Context context, String key) {
        return sp(context).contains(key);
    }
}
