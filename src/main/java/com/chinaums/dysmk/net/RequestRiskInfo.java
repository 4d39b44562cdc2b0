/*
 * Collects device and location details for risk control. The constructor records client id,
 * version, device id, coordinates, app name and OS type into fields. The two static builders
 * gather the same twelve keys of device data, one into a HashMap and one into a Gson JsonObject,
 * and read every value fresh on each call.
 */
package com.chinaums.dysmk.net;

import android.content.Context;

import com.chinaums.dysmk.app.MyApplication;
import com.chinaums.dysmk.cons.Common;
import com.chinaums.dysmk.manager.ConfigManager;
import com.chinaums.dysmk.manager.LocationManager;
import com.chinaums.dysmk.utils.AppUtils;
import com.chinaums.dysmk.utils.DeviceUtils;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 配置风控信息体
 */
public class RequestRiskInfo {
    public final String riskClientId;
    public final String cliVer;
    public final String dType;
    public final String udid;
    public String locX;
    public String locY;
    public String appName;
    public final String orderSource;

    public RequestRiskInfo() {
        this.riskClientId = Common.getRiskClientId();
        this.cliVer = AppUtils.getVersionName(MyApplication.getAppContext());
        this.dType = "";
        this.udid = AppUtils.getDeviceID();
        // mCurrentLocation is read directly, so a current location must exist before this
        // constructor runs.
        this.locX = String.valueOf(LocationManager.mCurrentLocation.lon);
        this.locY = String.valueOf(LocationManager.mCurrentLocation.lat);
        this.appName = ConfigManager.getAppName();
        this.orderSource = ConfigManager.getOpenOSType().toString();
    }

    /**
     * 组装风控信息
     *
     * @return 风控信息map
     */
    public static Object buildRiskInfo() {
        // Returned as Object so it can be nested as a value. Its keys match buildRiskInfoObject
        // one for one.
        Map<String, Object> map = new HashMap<>();
        Context context = MyApplication.getAppContext();
        map.put("riskClientId", Common.getRiskClientId());
        map.put("riskImei", DeviceUtils.getIMEI(context));
        map.put("riskImsi", DeviceUtils.getIMSI(context));
        map.put("riskLocalIp", DeviceUtils.getDeviceIp(context));
        map.put("riskWifiMac", DeviceUtils.getWifimac(context));
        map.put("sourceLocation", LocationManager.getLocation());
        map.put("riskDevModel", DeviceUtils.getModal());
        map.put("riskDevVerdor", DeviceUtils.getDevVerdor());
        map.put("riskNetOperator", DeviceUtils.getNetOperatorName(context));
        map.put("riskResolution", DeviceUtils.getDeviceResolution(context));
        map.put("riskWifiSsid", DeviceUtils.getWifiName(context));
        map.put("riskNetStatus", DeviceUtils.getNetworkStatus(context));
        return map;
    }

    /**
     * Gson's addProperty stores a null value as JsonNull, whereas the map form keeps a plain Java
     * null.
     */
    public static JsonObject buildRiskInfoObject() {
        JsonObject risk = new JsonObject();
        Context context = MyApplication.getAppContext();
        risk.addProperty("riskClientId", Common.getRiskClientId());
        risk.addProperty("riskImei", DeviceUtils.getIMEI(context));
        risk.addProperty("riskImsi", DeviceUtils.getIMSI(context));
        risk.addProperty("riskLocalIp", DeviceUtils.getDeviceIp(context));
        risk.addProperty("riskWifiMac", DeviceUtils.getWifimac(context));
        risk.addProperty("sourceLocation", LocationManager.getLocation());
        risk.addProperty("riskDevModel", DeviceUtils.getModal());
        risk.addProperty("riskDevVerdor", DeviceUtils.getDevVerdor());
        risk.addProperty("riskNetOperator", DeviceUtils.getNetOperatorName(context));
        risk.addProperty("riskResolution", DeviceUtils.getDeviceResolution(context));
        risk.addProperty("riskWifiSsid", DeviceUtils.getWifiName(context));
        risk.addProperty("riskNetStatus", DeviceUtils.getNetworkStatus(context));
        return risk;
    }
}
