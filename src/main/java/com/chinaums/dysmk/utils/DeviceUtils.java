/*
 * Collects device and network facts as plain strings: identifiers, model and maker, display size,
 * operator, connection type, Wi-Fi details and the local IPv4 address. Each method queries the
 * system afresh; there are no fields and no cached state. Most lookups turn a null or a thrown
 * exception into "", so callers can join results without checks. Two methods deal with location:
 * one reads whether a provider is on, the other opens the settings screen.
 */
package com.chinaums.dysmk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device facts sent as risk data with requests. Values that need a permission the app lacks, or
 * that the system withholds, come back as "".
 */
public class DeviceUtils {

    /**
     * Returns Settings.Secure.ANDROID_ID, with null mapped to "".
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * Gives the same value as getDeviceId, so the two fields sent with a request always match.
     */
    public static String getIMEI(Context context) {
        return getDeviceId(context);
    }

    /**
     * Always "", whatever the device or permissions.
     */
    public static String getIMSI(Context context) {
        return "";
    }

    public static String getModal() {
        return Build.MODEL;
    }

    public static String getDevVerdor() {
        return Build.MANUFACTURER;
    }

    /**
     * Reads the versionName of this app's own package; any lookup exception yields "".
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Width and height of the display metrics joined by "*", for example "1080*1920"; the values
     * follow the current orientation.
     */
    public static String getDeviceResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static String getNetOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Maps a missing telephony service or a null operator name to "".
        return tm == null || tm.getNetworkOperatorName() == null ? "" : tm.getNetworkOperatorName();
    }

    /**
     * "WIFI", "MOBILE" or "NONE".
     */
    public static String getNetworkStatus(Context context) {
        // A missing connectivity service, no active network, or a network that is not connected
        // all yield "NONE"; any connected type other than Wi-Fi is reported as "MOBILE".
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }

    private static WifiInfo wifiInfo(Context context) {
        // Fetched from the application context, as Android advises for WifiManager; a missing
        // service gives null, which both callers turn into "".
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm == null ? null : wm.getConnectionInfo();
    }

    public static String getWifiName(Context context) {
        WifiInfo info = wifiInfo(context);
        // The SSID is returned as the system gives it, which can be in double quotes or a
        // placeholder text.
        return info == null || info.getSSID() == null ? "" : info.getSSID();
    }

    public static String getWifimac(Context context) {
        WifiInfo info = wifiInfo(context);
        // The BSSID is the access point's MAC address, not this device's.
        return info == null || info.getBSSID() == null ? "" : info.getBSSID();
    }

    /**
     * The first non-loopback IPv4 address of this device.
     */
    public static String getIp(Context context) {
        // Interfaces and their addresses are walked in system order, and the first match is
        // returned. A 4-byte address is IPv4 and a 16-byte one is IPv6, so IPv6 and loopback are
        // skipped. The context is never used, which is why getNetIp can pass null. Any exception
        // is logged and gives "".
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e("", e);
        }
        return "";
    }

    /**
     * Same result as getIp.
     */
    public static String getDeviceIp(Context context) {
        return getIp(context);
    }

    /**
     * The address this device has on the network (no outside look-up service is asked).
     */
    public static String getNetIp() {
        // Only local interfaces are read, so behind NAT this is the private address, for example a
        // 192.168.x.x value, not the public one.
        return getIp(null);
    }

    /**
     * True when either the GPS or the network location provider is enabled; a missing location
     * service gives false.
     */
    public static boolean isOPenGps(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * Opens the system location settings and returns at once; the caller must check isOPenGps
     * again later.
     */
    public static void openGPS(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
