/*
 * Base for every request. Construction fills shared fields from the session, device, location and
 * risk helpers. Gson then turns the whole object, including subclass fields, into JSON via
 * toJsonString. Subclasses supply getFunctionCode and may override validate and getRequestingMsg.
 */
package com.chinaums.pppay.net.base;

import com.chinaums.pppay.R;
import com.chinaums.pppay.app.AppManager2;
import com.chinaums.pppay.app.DeviceInfo;
import com.chinaums.pppay.app.LocationProvider;
import com.chinaums.pppay.app.UserSession;
import com.chinaums.pppay.util.Common;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseRequest2 {
    
    private static Gson gson = new Gson();
    
    /**
     * Transient, so Gson never includes it in the JSON it produces. It holds the last result of
     * toJsonString.
     */
    public transient String _rawJson;
    
    public String billsMID = "";
    public String billsTID = "";
    /**
     * Read once, when the request is constructed. Later changes to the session do not update an
     * existing request.
     */
    public String customerId = UserSession.getUserSysId();
    public String employee = "";
    // 客户端应用版本号
    public String cliVer = "3.0.4";
    public String dType = "";
    public String udid = DeviceInfo.getImei();

    // 经纬度
    public String locX = LocationProvider.getLongitude2();
    public String locY = LocationProvider.getLatitude2();

    public String appName = "QMF_PLUGIN";

    public String orderSource = "ANDROID";

    public String sourceLocation = LocationProvider.getLocationString();
    public String riskInfo = "";

    public String riskClientId = Common.getRiskClientId();
    public String riskAndroidId = Common.getRiskAndroidId(AppManager2.getAppContext());

    /**
     * Collects device, network and location details into a map and returns it as a JSON object
     * string. It does not assign riskInfo; the caller decides where the result goes.
     */
    public String buildRiskInfo(String ip) {
        Map<String, String> riskMap = new HashMap<String, String>();// 风险参数
        riskMap.put("imei", DeviceInfo.getImei());// IMEI
        riskMap.put("imsi", DeviceInfo.getImsi());// imsi
        riskMap.put("wifimac", DeviceInfo.getWifiMac());// wifimac
        riskMap.put("ip", ip);
        riskMap.put("riskDevModel", Common.getModal());
        riskMap.put("riskDevVerdor", Common.getDevVerdor());
        riskMap.put("riskNetOperator", Common.getNetOperatorName(AppManager2.getAppContext()));
        riskMap.put("riskResolution", Common.getDeviceResolution(AppManager2.getAppContext()));
        // getWifiName must return non-null for replace to succeed. The quotes are stripped from
        // the SSID.
        riskMap.put("riskWifiSsid", Common.getWifiName(AppManager2.getAppContext())
                .replace("\"", ""));
        riskMap.put("riskNetStatus", Common.getNetworkStatus(AppManager2.getAppContext()));
        riskMap.put("sourceLocation", LocationProvider.getLocationString());

        return gson.toJson(riskMap);

    }
    
    public abstract String getFunctionCode();
    
    public String toJsonString() {
        // Serializes the runtime subclass, so all its non-transient, non-null fields appear
        // alongside the base fields.
        _rawJson = gson.toJson(this);
        return _rawJson;
    }
    
    /**
     * The default accepts every request; subclasses can override this to reject one before it is
     * sent.
     */
    public boolean validate() {
        return true;
    }
    
    /**
     * Returns Android string resource ids; the default is a single entry.
     */
    public int[] getRequestingMsg() {
        return new int[] {
            R.string.connect_internet
        };
    }
}
