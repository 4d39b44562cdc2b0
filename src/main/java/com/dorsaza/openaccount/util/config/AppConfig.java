package com.dorsaza.openaccount.util.config;

import android.content.SharedPreferences;

/** Settings of the sign SDK shared by its screens. */
public class AppConfig {
    /** Marker text for "no value" in dialog texts. */
    public static final String NULL = "null";
    /** Names of the plain and the secured preference files. */
    public static final String channelCodeB = "osign_channel_b";
    public static final String channelCodeS = "osign_channel_s";
    /** Time of the user's last key or touch, for the idle timeout. */
    public static long lastOperateTime = System.currentTimeMillis();
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor preferencesEditor;
    public static SharedPreferences secureStore;
    public static SharedPreferences.Editor secureStoreEditor;
}
