/*
 * Wraps the app's SharedPreferences behind static accessors for generic typed values, screen
 * sizes, an ignored APK version and driver details. getInstance and then init must run before any
 * accessor, because init fetches the preferences and creates the Gson instance; until then every
 * accessor fails on the null preferences field. saveValueToSP writes with apply, which returns
 * before the value reaches disk, while the dedicated setters use commit, which writes
 * synchronously on the calling thread.
 */
package com.chinaums.dysmk.manager;

import android.content.SharedPreferences;

import com.chinaums.dysmk.app.IManager;
import com.chinaums.dysmk.app.MyApplication;
import com.chinaums.dysmk.model.DriverInfo;
import com.google.gson.Gson;

public class DataManager implements IManager {

    /**
     * A single space, not an empty string, is what the string getters here return for missing
     * keys.
     */
    public static final String DEFAULT_STRING_VALUE = " ";

    public static final boolean DEFAULT_BOOLEAN_VALUE = false;

    public static final float DEFAULT_FLOAT_VALUE = 0F;

    public static final int DEFAULT_INT_VALUE = 0;

    public static final String DEFAULT_PREFERENCE_VALUE = " ";


    public static final int DEVICEIMEILENGTH = 15;

    public static final int DEVICEIMSILENGTH = 15;

    private static final String SCREEN_WIDTH = "screen_whidth";

    private static final String SCREEN_WIDTH_FULL = "screen_whidth_full";

    private static final String SCREEN_HEIGHT = "screen_height";

    private static final String LAST_IGNORE_APK_VERSION = "LastIgnoreAPKVersion";

    private static final String DRIVER_ID = "DriverId";

    private static final String DRIVER_NAME = "DriverName";

    private static final String DRIVER_IDENT = "DriverIdentifier";

    private static final String DRIVER_SUPPORT_PRINTER = "DriverSupportPrinter";

    private SharedPreferences prefs;

    private static Gson gson;

    private static DataManager instance = null;

    public static synchronized DataManager getInstance() {
        if (DataManager.instance == null) {
            DataManager.instance = new DataManager();
        }
        return DataManager.instance;
    }

    private DataManager() {

    }

    @Override
    public void destroy() {
    }

    @Override
    public void init() {
        prefs = SpUtils.getPreference(MyApplication.getAppContext());
        gson = new Gson();
    }

    /**
     * Values of any other type, including Long and null, are dropped without error. Doubles are
     * narrowed to float, so 2.5 comes back unchanged, but a double with more precision comes back
     * only as its float approximation.
     */
    public static void saveValueToSP(String ki, Object value) {

        if (value instanceof String) {
            instance.prefs.edit().putString(ki, (String) value).apply();
        } else if (value instanceof Integer) {
            instance.prefs.edit().putInt(ki, (Integer) value).apply();
        } else if (value instanceof Boolean) {
            instance.prefs.edit().putBoolean(ki, (Boolean) value).apply();
        } else if (value instanceof Double || value instanceof Float) {
            instance.prefs.edit().putFloat(ki, ((Number) value).floatValue()).apply();
        }

    }

    /**
     * The type is matched by class name. Asking for Double or Float returns a Float in both cases,
     * and any other type returns null without reading the preferences. Missing keys yield the
     * DEFAULT_ constants, for example 0 for Integer.
     */
    public static Object getValueFromSP(String ki, Class<?> valueType) {
        String fullName = valueType.getName();

        if (fullName.equals(String.class.getName())) {
            return instance.prefs.getString(ki, DEFAULT_STRING_VALUE);
        } else if (fullName.equals(Integer.class.getName())) {
            return instance.prefs.getInt(ki, DEFAULT_INT_VALUE);
        } else if (fullName.equals(Double.class.getName()) || fullName.equals(Float.class.getName())) {
            return instance.prefs.getFloat(ki, DEFAULT_FLOAT_VALUE);
        } else if (fullName.equals(Boolean.class.getName())) {
            return instance.prefs.getBoolean(ki, DEFAULT_BOOLEAN_VALUE);
        } else {
            return null;
        }
    }

    //屏幕宽度（系统）
    public static int getScreen_width() {
        // Returns 0 until saveScreen_width has stored a value.
        return instance.prefs.getInt(SCREEN_WIDTH, 0);
    }

    public static void saveScreen_width(int screenWidth) {
        // commit blocks until the value is written and returns whether it succeeded; that result
        // is ignored here.
        instance.prefs.edit().putInt(SCREEN_WIDTH, screenWidth).commit();
    }

    //屏幕宽度（全局）
    public static int getScreen_width_full() {
        return instance.prefs.getInt(SCREEN_WIDTH_FULL, 0);
    }

    public static void saveScreen_width_full(int screenWidthFull) {
        instance.prefs.edit().putInt(SCREEN_WIDTH_FULL, screenWidthFull).commit();
    }

    //屏幕高度（系统）
    public static int getScreen_height() {
        return instance.prefs.getInt(SCREEN_HEIGHT, 0);
    }

    public static void saveScreen_height(int screenHeight) {
        instance.prefs.edit().putInt(SCREEN_HEIGHT, screenHeight).commit();
    }

    public static void setLastIgnoreApkVersion(String lastIgnoreAPKVersion) {
        instance.prefs.edit().putString(LAST_IGNORE_APK_VERSION, lastIgnoreAPKVersion).commit();
    }

    public static String getLastIgnoreApkVersion() {
        return instance.prefs.getString(LAST_IGNORE_APK_VERSION, DEFAULT_STRING_VALUE);
    }

    /******************************营销司机块********************************************/
    /**
     * 获取司机信息
     */
    public static DriverInfo getDriverInfo() {
        DriverInfo info = new DriverInfo();
        // An absent driver id reads as -1, and an absent name or identifier reads as an empty
        // string.
        info.driverId = instance.prefs.getInt(DRIVER_ID, -1);
        info.driverName = instance.prefs.getString(DRIVER_NAME, "");
        info.driverIdentifier = instance.prefs.getString(DRIVER_IDENT, "");
        // The printer flag is stored as text. Boolean.valueOf gives true only for "true" in any
        // letter case, so "1" or "yes" read as false, and an absent key reads as false through the
        // "false" default.
        info.driverSupportPrinter = Boolean.valueOf(instance.prefs.getString(DRIVER_SUPPORT_PRINTER, "false"));
        return info;
    }

    /**
     * All four values go into one editor and a single commit, so they are stored together; the
     * printer flag is kept exactly as the string passed in.
     */
    public static void saveDriverInfo(int driverId, String driverName, String driverIdentifier, String driverSupportPrinter) {
        instance.prefs.edit()
          .putInt(DRIVER_ID, driverId)
          .putString(DRIVER_NAME, driverName)
          .putString(DRIVER_IDENT, driverIdentifier)
          .putString(DRIVER_SUPPORT_PRINTER, driverSupportPrinter)
          .commit();
    }


    /******************************营销司机块********************************************/
}
