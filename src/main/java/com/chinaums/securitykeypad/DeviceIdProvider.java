/*
 * Keeps one id per device in the host activity's private preferences and returns it from the
 * static getDeviceId. SecurityKeypadActivity calls init on the singleton; getDeviceId reads the
 * singleton's fields, so init must run first. On first use the id comes from the telephony device
 * id or a random UUID, and it is stored so later calls return the same value.
 */
package com.chinaums.securitykeypad;

import android.app.Activity;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import java.util.UUID;

public final class DeviceIdProvider
{
  private static String PREF_IMEI_KEY = "SKDeviceImei";
  private static DeviceIdProvider instance = null;
  private Activity activity;
  private SharedPreferences preferences;

  private DeviceIdProvider()
  {
  }

  public static synchronized DeviceIdProvider getInstance()
  {
    if (instance == null)
      instance = new DeviceIdProvider();
    return instance;
  }

  // Stored device id, falling back to the IMEI or a random UUID on first use
  public static String getDeviceId()
  {
    String deviceId = instance.preferences.getString(PREF_IMEI_KEY, "");
    // Null and "" both count as unset, because getString returns the "" default when the key is
    // absent.
    if ((deviceId == null) || (deviceId.equals("")))
    {
      TelephonyManager telephonyManager = (TelephonyManager)instance.activity.getSystemService("phone");
      deviceId = telephonyManager.getDeviceId();
      if ((deviceId == null) || (deviceId.equals("")))
        deviceId = UUID.randomUUID().toString().replace("-", "");
      instance.preferences.edit().putString(PREF_IMEI_KEY, deviceId).commit();
    }
    Logger.info("DataManager", "imei:***");
    return deviceId;
  }

  public final void init(Activity activity)
  {
    // Mode 0 is MODE_PRIVATE, and getPreferences names the file after this activity's class.
    this.preferences = activity.getPreferences(0);
    this.activity = activity;
  }
}
