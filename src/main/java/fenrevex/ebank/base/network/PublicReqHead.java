/*
 * Builds the common request-head JSON that goes with bank requests, from static fields shared by
 * all callers. getPublicParameter fills device facts only while their fields are still null and
 * then keeps them for the process. It also saves some of them through SPUtil, and recomputes sn,
 * stime and isWifi on every call. The static getters and setters hand their values to
 * JniLib1555402563 with their own indices. Several declared fields (transId, bkId, opId, sid,
 * submitKey, phoneNo) are sent as literal empty strings instead.
 */
package fenrevex.ebank.base.network;

import android.content.Context;
import android.os.Build;

import cn.tongdun.android.shell.FMAgent;

import com.misarel.andJni.JniLib1555402563;
import com.xindun.sdk.ApiV1;

import org.json.JSONException;
import org.json.JSONObject;

import fenrevex.ebank.base.log.SELog;
import fenrevex.ebank.base.utils.ApplicationUtil;
import fenrevex.ebank.base.utils.DeviceUtil;
import fenrevex.ebank.base.utils.NetWorkUtil;
import fenrevex.ebank.base.utils.SPUtil;
import fenrevex.ebank.base.utils.Switch;

public class PublicReqHead {
    private static final String TAG = PublicReqHead.class.getSimpleName();
    private static DeviceUtil device;

    private static String rqId;
    private static String bkId;
    private static String sid;
    private static String posX;
    private static String posY;

    private static String stime;
    private static String transId;
    private static String isCrack;
    private static String isWifi;

    private static String dTyp;
    private static String dId;
    private static String osVer;
    private static String appVer;
    private static String sn;

    private static String brand;
    private static String board;
    private static String opId;
    private static String rspFmt;
    private static String submitKey;
    private static String phoneNo;
    private static String clientIp = "";
    private static String clientIpCity = "";
    private static String cityLocation = "";
    private static String clientIsp = "";

    public static String getPostpone() {
        return (String) JniLib1555402563.cL(49);
    }

    public static void setPostpone(String postpone) {
        JniLib1555402563.cV(postpone, 60);
    }

    public static String getVisitServerIp() {
        return (String) JniLib1555402563.cL(53);
    }

    public static void setVisitServerIp(String visitServerIp) {
        JniLib1555402563.cV(visitServerIp, 63);
    }

    private static String postpone = "";
    private static String visitServerIp = "";

    public static String getLosspage() {
        return (String) JniLib1555402563.cL(48);
    }

    public static void setLosspage(String losspage) {
        JniLib1555402563.cV(losspage, 58);
    }

    public static String getVersion_num() {
        return (String) JniLib1555402563.cL(52);
    }

    public static void setVersion_num(String version_num) {
        JniLib1555402563.cV(version_num, 62);
    }

    private static String version_num = "";

    private static String losspage = "";

    public static String getClientIp() {
        return (String) JniLib1555402563.cL(45);
    }

    public static void setClientIp(String clientIp) {
        JniLib1555402563.cV(clientIp, 54);
    }

    public static String getClientIpCity() {
        return (String) JniLib1555402563.cL(46);
    }

    public static void setClientIpCity(String clientIpCity) {
        JniLib1555402563.cV(clientIpCity, 55);
    }

    public static void setLocation(String location) {
        JniLib1555402563.cV(location, 57);
    }

    public static String getClientIsp() {
        return (String) JniLib1555402563.cL(47);
    }

    public static void setClientIsp(String clientIsp) {
        JniLib1555402563.cV(clientIsp, 56);
    }

    public static void setRqId(String rqId) {
        JniLib1555402563.cV(rqId, 61);
    }

    public static void setPos(String posXn, String posYn) {
        JniLib1555402563.cV(posXn, posYn, 59);
    }

    public static JSONObject getPublicParameter(Context context) {
        // A new DeviceUtil is made on every call from the context passed in.
        device = new DeviceUtil(context);

        // The jailbreak check runs once per process, and its result is also stored under
        // "isCrack".
        if (isCrack == null) {
            isCrack = device.isJainbroken();
            SPUtil.putData(context, "isCrack", isCrack);
        }

        // getStime is called twice, so the time prefix of sn and the stime value come from
        // separate reads.
        sn = getStime() + device.macAddresss();
        stime = getStime();
        isWifi = NetWorkUtil.isWifiByType(context) ? "Y" : "N";
        if (dTyp == null) {
            dTyp = "02";
        }

        if (dId == null) {
            String dIdString = device.macAddresss();
            // This is a substring test on the joined list. Bank ids 802, 866 and 816 match, as
            // would a shorter piece such as 66.
            if ("802&866&816".contains(Switch.bankID)) {
                // For those banks dId is the ApiV1 device id, then "##", then the MAC string. It
                // is computed once and saved under "dId".
                dId = ApiV1.getDeviceId(context) + "##" + dIdString;
            } else {
                dId = dIdString;
            }

            SPUtil.putData(context, "dId", dId);
        }

        if (osVer == null) {
            osVer = "ARD." + device.getOSVersion();
        }

        if (appVer == null) {
            String packeageName = Switch.pkgName;
            appVer = ApplicationUtil.getVersionName(context, packeageName);
            SPUtil.put(context, "appVer", appVer);
        }


        // If either coordinate is missing, both are cleared, so a half-set position is never sent.
        if (posX == null || posY == null) {
            posX = "";
            posY = "";
        }

        if (brand == null) {
            brand = Build.MODEL;
        }

        if (board == null) {
            board = Build.BOARD;
        }

        // Switch.rqId is used only while no value has been set through setRqId.
        if (rqId == null) {
            rqId = Switch.rqId;
        }

        JSONObject pubParams = new JSONObject();
        try {

            // version_num stays "" unless setVersion_num has given it a value.
            pubParams.put("version_num", version_num);

            pubParams.put("appVer", appVer);

            pubParams.put("sn", sn);
            pubParams.put("rqId", rqId);
            pubParams.put("stime", stime);
            pubParams.put("dTyp", dTyp);
            pubParams.put("dId", dId);
            pubParams.put("osVer", osVer);
            pubParams.put("isCrack", isCrack);
            pubParams.put("posX", posX);
            pubParams.put("posY", posY);
            pubParams.put("submitKey", "");

            pubParams.put("phoneNo", "");
            pubParams.put("brand", brand);
            pubParams.put("board", board);

            pubParams.put("transId", "");
            pubParams.put("bkId", "");
            pubParams.put("opId", "");
            pubParams.put("sid", "");
            // JSONObject.put replaces an existing key, so the later "json" value for rspFmt is
            // what gets sent.
            pubParams.put("rspFmt", "");
            pubParams.put("isWifi", isWifi);
            pubParams.put("clientInfo", device.getClientInfos());
            pubParams.put("transAddr", cityLocation);
            pubParams.put("rspFmt", "json");


            pubParams.put("Math", "0.10472556599415839");


            pubParams.put("referer", URLManager.getBaseUrl());

            // Only bank ids found in "802&809" add a black_box token from FMAgent.
            if ("802&809".contains(Switch.bankID)) {
                String blackBox = FMAgent.onEvent(context);
                pubParams.put("black_box", blackBox);
                SELog.i(TAG, "black_box: " + blackBox);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return pubParams;
    }

    private static String getStime() {
        return (String) JniLib1555402563.cL(50);
    }

    private static String getVersionName(Context context) {
        return (String) JniLib1555402563.cL(context, 51);
    }
}
