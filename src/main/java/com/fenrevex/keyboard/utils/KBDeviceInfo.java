/*
 * Gathers device identity details for a given Context. Simple getters read android.os.Build
 * fields. macAddresss reads the wlan0 hardware address and, when that is missing, a known
 * placeholder or rejected by checkMacAddressFormat, falls back to macUUid, which hashes telephony,
 * build, settings, Wi-Fi and Bluetooth values into a 32-character MD5 hex string. getSSID queries
 * the Wi-Fi and connectivity services, and the remaining getters return whatever
 * JniLib1553161028.cL yields for this object and a fixed number.
 */
package com.fenrevex.keyboard.utils;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.misarel.andJni.JniLib1553161028;

import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;

public class KBDeviceInfo {
    /**
     * Every system-service lookup and the ANDROID_ID read go through this context, so it must be
     * non-null before macUUid or getSSID run.
     */
    private Context mContext = null;
    public KBDeviceInfo(Context context) {
        mContext = context;
    }

    public String getModel() {
        return android.os.Build.MODEL;
    }

    public String getProductName() {
        return android.os.Build.PRODUCT;
    }

    public String getOSVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public String getSDKVersion() {
        return android.os.Build.VERSION.SDK;
    }

    @SuppressLint("NewApi")
    public String macAddresss(){
        String macSerial = null;
        try {
            List<NetworkInterface> nInterFaceList = Collections.list(NetworkInterface.getNetworkInterfaces());
            for(NetworkInterface nInterface: nInterFaceList){
                // Only an interface named wlan0, compared ignoring case, is read; a null hardware
                // address stops the search.
                if(nInterface.getName().equalsIgnoreCase("wlan0")){
                    byte[] bytes = nInterface.getHardwareAddress();
                    if(bytes == null) {
                        break;
                    }
                    StringBuilder buf = new StringBuilder();
                    for (byte b : bytes) {
                        int bt = b & 0xff;
                        // Single-digit values get a leading zero, so bytes 0x0a and 0xff become
                        // "0a:" and "ff:", and removing the last colon gives "0a:ff".
                        if (Integer.toHexString(bt).length()>1) {
                            buf.append("");
                        } else {
                            buf.append("0");
                        }
                        buf.append(Integer.toHexString(bt) + ":");
                    }
                    if (buf.length() > 0) {
                        buf.deleteCharAt(buf.length() - 1);
                    }
                    macSerial = buf.toString();
                }
            }
        }catch (Exception e){
            // A failure here, including a null interface enumeration making Collections.list
            // throw, leaves macSerial null so the finally block falls back.
            e.printStackTrace();
        }finally{
            // Null, empty, all-zero, 02:00:00:00:00:00, blank-separated and format-rejected values
            // all switch to the hashed identifier from macUUid.
            if(macSerial==null||macSerial.length()==0||"02:00:00:00:00:00".equals(macSerial)||"  :  :  :  :  :  ".equals(macSerial)||"00:00:00:00:00:00".equals(macSerial)||!checkMacAddressFormat(macSerial))
                macSerial=macUUid();
        }
        return macSerial;
    }
    private String macUUid(){
        String uuid = new String();
        TelephonyManager tm = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId;
        try {
            // Without permission getDeviceId throws SecurityException, which is turned into an
            // empty part.
            deviceId = tm.getDeviceId();
        } catch (SecurityException exception) {
            exception.printStackTrace();
            deviceId = "";
        }
        // Thirteen Build strings each add one digit, their length mod 10, after "35"; a BOARD of
        // "msm8996" (7 chars) adds 7, making 15 characters in all.
        String buildInfo = "35" +
                Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10
                + Build.HOST.length() % 10 + Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10
                + Build.TAGS.length() % 10 + Build.TYPE.length() % 10 + Build.USER.length() % 10;
        String androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        WifiManager mWifi = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = mWifi.getConnectionInfo();
        String wifiMac = info.getMacAddress();
        String bluetoothMac;
        try {
            // Any exception, such as a null default adapter on a device without Bluetooth, gives
            // an empty part.
            bluetoothMac = BluetoothAdapter.getDefaultAdapter().getAddress();
        } catch (Exception exception) {
            exception.printStackTrace();
            bluetoothMac = "";
        }
        // String concatenation turns any null part, such as a missing androidId, into the text
        // "null", so the hash input is never null.
        String rawId = deviceId + buildInfo + androidId + wifiMac + bluetoothMac;
        MessageDigest md;
        try {
            // 得到一个信息摘要器
            md = MessageDigest.getInstance("MD5");
            byte[] result = md.digest(rawId.getBytes());

            for (int i = 0; i < result.length; i++) {
                int temp = result[i] & 0xff;
                // Values up to 0xF get a leading zero so every byte contributes two characters,
                // giving 32 for MD5's 16 bytes.
                if (temp <= 0xF) {
                    uuid += "0";
                }
                uuid += Integer.toHexString(temp);
            }
            uuid = uuid.toUpperCase();
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
            uuid = rawId.substring(0, 32);
        }
        return uuid;
    }

    public String getSSID() {
        String ssid = "";
        try {
            WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();

            ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // The SSID is read only while the Wi-Fi network is connected; any exception, such as a
            // null NetworkInfo, leaves ssid empty.
            if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                // 获取当前wifi名称
                if (wifiInfo.getSSID() != null) {
                    ssid = wifiInfo.getSSID();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty ssid is returned as "unknown".
        if (TextUtils.isEmpty(ssid)) {
            return "unknown";
        }
        return ssid;
    }
    
    /**
     * These getters each pass this object and a fixed number to JniLib1553161028.cL and cast the
     * result to String.
     */
    public String getIMEI() {
        return (String) JniLib1553161028.cL(this, 92);
    }

    public String getScreenRes() {
        return (String) JniLib1553161028.cL(this, 94);
    }

    public String getTimeZoneID(){
        return (String) JniLib1553161028.cL(this, 98);
    }
    
    public String getLine1Number() {
        return (String) JniLib1553161028.cL(this, 93);
    }
    
    public String getSimIMSI() {
        return (String) JniLib1553161028.cL(this, 96);
    }
    
    public String getSimOperatorName() {
        return (String) JniLib1553161028.cL(this, 97);
    }
    
    public String getBoard() {
        return (String) JniLib1553161028.cL(this, 90);
    }
    
    public String getClientInfos() {
        return (String) JniLib1553161028.cL(this, 91);
    }

    public String getSimICCID()
    {
        return (String) JniLib1553161028.cL(this, 95);
    }
    
    public String isJainbroken()
    {
        return (String) JniLib1553161028.cL(this, 99);
    }


    private boolean checkMacAddressFormat(String MacAddress){
        // A false result makes macAddresss discard the wlan0 value and use macUUid.
        return JniLib1553161028.cZ(this, MacAddress, 100);
    }
    private static boolean isExecutable(String path){
        return JniLib1553161028.cZ(path, 101);
    }
}
