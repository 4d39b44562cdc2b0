/*
 * Builds the JSON object of common request fields that is sent with network calls. It combines
 * device facts from KBDeviceInfo, a send time, the Wi-Fi state and several values kept in static
 * fields. isCrack, dId and appVer are computed once per process, saved through KBSPUtil and reused
 * on later calls, while sn, stime and isWifi are recomputed on every call. The client IP, city,
 * ISP, loss page, postpone and server IP getters and setters hand their values to the native
 * library with a numeric selector. All state is static, so every caller shares it.
 */
package com.fenrevex.keyboard.network;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.misarel.andJni.JniLib1553161028;
import com.fenrevex.keyboard.utils.KBDeviceInfo;
import com.fenrevex.keyboard.utils.KBSPUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class KBPublicParameter {

	private static KBDeviceInfo device;
	private static String sn,stime,isWifi,isCrack,rqId,dTyp,dId,osVer,appVer,posX,posY,phoneNo;
	private static String brand,board;
	private static String  submitKey;
	private static String transId;
	private static String bkId;
	private static String opId;
	private static String sid;
	private static String rspFmt;
	private static String clientIp="";
	private static String clientIpCity="";
	private static String clientIsp="";// 运营商
	private static String losspage="";
	private static String postpone="";
	private static String visitServerIp="";

    private static String getStime() {
        return (String) JniLib1553161028.cL(75);
    }

    public static String getClientIp() {
        return (String) JniLib1553161028.cL(70);
    }

    public static String getClientIsp() {
        return (String) JniLib1553161028.cL(72);
    }

    public static String getLosspage() {
        return (String) JniLib1553161028.cL(73);
    }

    public static String getPostpone() {
        return (String) JniLib1553161028.cL(74);
    }

    public static String getClientIpCity() {
        return (String) JniLib1553161028.cL(71);
    }


    public static void setVisitServerIp(String p) {
        JniLib1553161028.cV(p, 83);
    }

    public static String getVisitServerIp() {
        return (String) JniLib1553161028.cL(77);
    }

    public static void setClientIp(String p) {
        JniLib1553161028.cV(p, 78);
    }

    public static void setClientIsp(String p) {
        JniLib1553161028.cV(p, 80);
    }

    public static void setLosspage(String p) {
        JniLib1553161028.cV(p, 81);
    }

    public static void setPostpone(String p) {
        JniLib1553161028.cV(p, 82);
    }

    public static void setClientIpCity(String p) {
        JniLib1553161028.cV(p, 79);
    }


	public static JSONObject getPublicParameter(Context mContext) {
		// A new KBDeviceInfo is built from the passed context on each call, so device lookups use
		// the current context even when the cached fields are not refreshed.
		device=new KBDeviceInfo(mContext);
		// The device check runs only while isCrack is still null, so it happens once per process,
		// and its result is also saved under the key "isCrack".
		if (isCrack==null) {
			isCrack=device.isJainbroken();
			KBSPUtil.putData(mContext, "isCrack", isCrack);
		}
		// sn is the send time followed by the device's MAC string, or by the hash that macAddresss
		// falls back to when no usable MAC is found.
		sn=getStime()+device.macAddresss();
		stime=getStime();
		// The cast requires an Activity; an application or service context throws
		// ClassCastException here.
		isWifi=KBNetWorkUtils.isWifi((Activity)mContext)?"Y":"N";
		// "00" and "02" are used only while these fields are still null.
		rqId=rqId==null?"00":rqId;
		dTyp=dTyp==null?"02":dTyp;
		if (dId==null) {
			dId=device.macAddresss();
			KBSPUtil.putData(mContext, "dId", dId);
		}
		// The OS release gets the prefix "ARD.", so release "9" becomes "ARD.9", and the value is
		// then kept for later calls.
		osVer=osVer==null?"ARD."+device.getOSVersion():osVer;
		if (appVer==null) {
			appVer=getVersionName(mContext);
			KBSPUtil.putData(mContext, "appVer", appVer);
		}
		// If either coordinate is missing, both are sent as empty strings.
		if(posX==null||posY==null){
			posX="";
			posY="";
		}
		// The "brand" value is filled from Build.MODEL, the model name, not from Build.BRAND.
		brand=brand==null?android.os.Build.MODEL:brand;
		board=board==null?android.os.Build.BOARD:board;
		JSONObject object=new JSONObject();
		try {
			// submitKey, phoneNo, transId, bkId, opId, sid and rspFmt are always sent as empty
			// strings, whatever the matching static fields hold.
			object.put("appVer", appVer)//app版本号
					.put("sn", sn)//交易包序号
					.put("rqId", rqId)//请求类型
					.put("stime", stime)//包发送时间
					.put("dTyp", dTyp)//设备类型
					.put("dId", dId)//设备标识
					.put("osVer",osVer)//操作系统版本
					.put("isCrack", isCrack)//是否越狱
					.put("posX",posX)//位置坐标X轴
					.put("posY",posY)//位置坐标Y轴 （ 不提供以空串代之）
					.put("submitKey", "")
					.put("phoneNo", "")
					.put("brand", brand)//品牌
					.put("board", board)
					.put("transId", "")
					.put("bkId", "")
					.put("opId", "")
					.put("sid", "")//sessionId
					.put("rspFmt", "")//返回类型
					.put("isWifi", isWifi)
					.put("clientInfo",device.getClientInfos());
		} catch (JSONException e) {
			// A JSON error is only printed, so the caller still gets the keys that were added
			// before the failure.
			e.printStackTrace();
		}

		return object;
	}

	private static String getVersionName(Context mContext) {
		return (String) JniLib1553161028.cL(mContext, 76);
	}
}
