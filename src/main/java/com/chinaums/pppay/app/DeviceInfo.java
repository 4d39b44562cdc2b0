/*
 * Provides device identifiers that stay the same across launches. IMEI and IMSI are read once from
 * DeviceUtil, replaced by 15 random digits when unavailable, and cached in the default
 * SharedPreferences. The static getters read the singleton's prefs field, so they work only after
 * AppManager2.init has created the instance and called init on it.
 */
package com.chinaums.pppay.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.chinaums.pppay.util.Common;
import com.chinaums.pppay.util.DeviceUtil;

import org.apache.commons.lang3.RandomStringUtils;

/**
 * Represents info about the current device, such as the IMEI and screen width
 * etc.
 */
public final class DeviceInfo implements AppModule {

    private static String imeiKey = "DeviceImei";
    private static String imsiKey = "DeviceImsi";
    private static String screenWidthKey = "screen_whidth";
    private static String screenHeightKey = "screen_height";
    private static DeviceInfo instance;
    private SharedPreferences prefs;
    
    public static synchronized DeviceInfo getInstance() {

        if (DeviceInfo.instance == null) {
            DeviceInfo.instance = new DeviceInfo();
        }

        return DeviceInfo.instance;
    }

    public static int getScreenHeight() {
        // Returns 0 when no height is stored under the key.
        return DeviceInfo.instance.prefs.getInt(screenHeightKey, 0);
    }

    public static String getImei() {

        // Once a value is stored it is returned as is. A random fallback generated on an earlier
        // launch therefore keeps being reported, even if the real IMEI becomes readable later.
        String devicedImei = DeviceInfo.instance.prefs.getString(imeiKey, "");
        if (Common.isNullOrEmpty(devicedImei)) {
            devicedImei = DeviceUtil.getImei(AppManager2.getAppContext());
            if(Common.isNullOrEmpty(devicedImei)){
            	// Gives 15 digits, for example "482019375610248", the same length as an IMEI.
            	devicedImei = RandomStringUtils.randomNumeric(15);
            }
            // commit writes synchronously, so the value is on disk before it is returned.
            DeviceInfo.instance.prefs.edit().putString(imeiKey, devicedImei).commit();
        }

        return devicedImei;
    }

    public static String getImsi() {

        String devicedImsi = DeviceInfo.instance.prefs.getString(imsiKey, "");
        if (Common.isNullOrEmpty(devicedImsi)) {
            devicedImsi = DeviceUtil.getImsi(AppManager2.getAppContext());
            if(Common.isNullOrEmpty(devicedImsi)){
            	devicedImsi = RandomStringUtils.randomNumeric(15);
            }
            DeviceInfo.instance.prefs.edit().putString(imsiKey, devicedImsi).commit();
        }

        return devicedImsi;
    }

    /**
     * 获取Wifi的mac地址
     * 
     * @return wifi的mac
     */
    public static String getWifiMac() {
        return DeviceUtil.getWifiMac(AppManager2.getAppContext());
    }

    @Override
    public final void init(Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public final void release() {
    }
}
