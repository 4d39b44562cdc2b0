/*
 * Singleton holding shared static SharedPreferences for screen size, an ignored APK version and
 * driver details. getInstance or init must run before any static helper, since every helper reads
 * prefs through instance and prefs stays null until then.
 */
package com.chinaums.dysmk.utils.immigration;

import android.content.SharedPreferences;

import com.chinaums.dysmk.app.MyApplication;
import com.chinaums.dysmk.manager.SpUtils;
import com.google.gson.Gson;

public class DataManager implements IManager {

    private static Gson gson;
    private static SharedPreferences prefs;
    public final static int DEVICEIMEILENGTH = 15;
    public final static int DEVICEIMSILENGTH = 15;
    public final static int DEFAULT_INT_VALUE = 0;
    public final static float DEFAULT_FLOAT_VALUE = 0.0f;
    public final static boolean DEFAULT_BOOLEAN_VALUE = false;
    public final static String DEFAULT_STRING_VALUE = " ";
    public final static String DEFAULT_PREFERENCE_VALUE = " ";
    private static DataManager instance;

    private static final String SCREEN_WIDTH = "screen_whidth";
    private static final String SCREEN_WIDTH_FULL = "screen_whidth_full";
    private static final String SCREEN_HEIGHT = "screen_height";
    private static final String LAST_IGNORE_APK_VERSION = "LastIgnoreAPKVersion";

    private static final String DRIVER_ID = "DriverId";
    private static final String DRIVER_NAME = "DriverName";
    private static final String DRIVER_IDENT = "DriverIdentifier";
    private static final String DRIVER_SUPPORT_PRINTER = "DriverSupportPrinter"; // 司机是否支持打印机


    /**
     * Creates the instance once but reassigns prefs and gson on every call.
     */
    public static synchronized DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        prefs = SpUtils.getPreference(MyApplication.getAppContext());
        gson = new Gson();
        return instance;
    }

    private DataManager() {

    }

    @Override
    public void init() {
        prefs = SpUtils.getPreference(MyApplication.getAppContext());
        gson = new Gson();
    }

    @Override
    public void destroy() {

    }

    /**
     * 要存储的基本数据类型（String、Integer、Float、Double、Boolean）
     *
     * @param key
     * @param value
     */
    public static void saveValueToSP(String key, Object value) {
        if (value instanceof String) {
            instance.prefs.edit().putString(key, (String) value).apply();
        } else if (value instanceof Integer) {
            instance.prefs.edit().putInt(key, (Integer) value).apply();
        } else if (value instanceof Boolean) {
            instance.prefs.edit().putBoolean(key, (Boolean) value).apply();
        } else if (value instanceof Double || value instanceof Float) {
            instance.prefs.edit().putFloat(key, ((Number) value).floatValue()).apply();
        }
    }
    /**
     * Matches by class name; a Double request returns a Float, a missing String returns a single
     * space, and an unlisted class returns null. A key stored under another type makes
     * SharedPreferences throw ClassCastException.
     */
    public static Object getValueFromSP(String key, Class<?> clazz) {
        String classCName = clazz.getName();
        if(classCName.equals(String.class.getName())) {
            return instance.prefs.getString(key, DEFAULT_PREFERENCE_VALUE);
        } else if(classCName.equals(Integer.class.getName())) {
            return instance.prefs.getInt(key, DEFAULT_INT_VALUE);
        } else if(classCName.equals(Double.class.getName()) || classCName.equals(Float.class.getName())) {
            return instance.prefs.getFloat(key, DEFAULT_FLOAT_VALUE);
        } else if(classCName.equals(Boolean.class.getName())) {
            return instance.prefs.getBoolean(key, DEFAULT_BOOLEAN_VALUE);
        } else {
            return null;
        }
    }


    public static int getScreen_width() {
        return instance.prefs.getInt(SCREEN_WIDTH, DEFAULT_INT_VALUE);
    }

    public static void saveScreen_width(int screen_whidth) {
        // commit writes synchronously; its boolean result is discarded.
        instance.prefs.edit().putInt(SCREEN_WIDTH,screen_whidth).commit();
    }

    public static int getScreen_width_full() {
        return instance.prefs.getInt(SCREEN_WIDTH_FULL, DEFAULT_INT_VALUE);
    }

    public static void saveScreen_width_full(int screen_whidth) {
        instance.prefs.edit().putInt(SCREEN_WIDTH_FULL,screen_whidth).commit();
    }

    public static int getScreen_height() {
        return instance.prefs.getInt(SCREEN_HEIGHT, DEFAULT_INT_VALUE);
    }

    public static void saveScreen_height(int screen_height) {
        instance.prefs.edit().putInt(SCREEN_HEIGHT,screen_height).commit();
    }

    public static void setLastIgnoreApkVersion(String lastIgnoreApkVersion) {
        instance.prefs.edit().putString(LAST_IGNORE_APK_VERSION,lastIgnoreApkVersion).commit();
    }

    public static String getLastIgnoreApkVersion() {
        return instance.prefs.getString(LAST_IGNORE_APK_VERSION, DEFAULT_PREFERENCE_VALUE);
    }

    public static DriverInfo getDriverInfo(){
        DriverInfo driverInfo = new DriverInfo();
        // Missing entries yield id -1 and empty strings.
        driverInfo.driverId = instance.prefs.getInt(DRIVER_ID, -1);
        driverInfo.driverName = instance.prefs.getString(DRIVER_NAME, "");
        driverInfo.driverIdentifier = instance.prefs.getString(DRIVER_IDENT, "");
        // The flag is stored as text, so only "true" in any case reads as true; missing or other
        // text gives false.
        driverInfo.driverSupportPrinter = Boolean.valueOf(instance.prefs.getString(DRIVER_SUPPORT_PRINTER, "false"));
        return driverInfo;
    }

    public static void saveDriverInfo(int id, String name, String identifier, String isSupport){
        // All four keys go into one editor and are committed together.
        instance.prefs.edit().putInt(DRIVER_ID,id)
                .putString(DRIVER_NAME,name)
                .putString(DRIVER_IDENT,identifier)
                .putString(DRIVER_SUPPORT_PRINTER,isSupport)
                .commit();
    }
}
