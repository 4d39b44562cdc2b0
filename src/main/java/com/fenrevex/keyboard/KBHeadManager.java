/*
 * Builds request header data. The private constructor gathers device details through KBDeviceInfo
 * and fills one KBRequestHead with fixed and device values. The header JSON, submit key, time,
 * version and network values each come from a JniLib1553161028 call with a per-method index.
 * getIntance, also backed by that library, is the only public way to get an object, and a static
 * instance field is declared to hold one.
 */
package com.fenrevex.keyboard;

import android.content.Context;
import android.os.Build;

import com.misarel.andJni.JniLib1553161028;
import com.fenrevex.keyboard.utils.KBDeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装请求头信息包括公共和私有(自定义)
 */
public class KBHeadManager {


    private KBDeviceInfo mDevice;
    private KBRequestHead requestRspHead;
    private Context mContext;
    private static KBHeadManager instance;

    /**
     * Order matters: init reads the MAC address and OS version from mDevice and passes mContext to
     * getVersionName, so both fields must be set before init runs.
     */
    private KBHeadManager(Context context) {
        mContext = context;
        mDevice = new KBDeviceInfo(context);
        init();
    }

    private void init() {
        requestRspHead = new KBRequestHead();
        requestRspHead.setRqId(BankConfigInterface.rqId);// 应用标识
        requestRspHead.setDTyp("02");// 终端类型
        requestRspHead.setDId(mDevice.macAddresss()); // 终端标识 Mac地址
        // The OS version gets an "ARD." prefix, so a version of "9" is stored as "ARD.9".
        requestRspHead.setOsVer("ARD." + mDevice.getOSVersion()); // 系统版本
        requestRspHead.setAppVer(getVersionName(mContext)); // 客户端程序版本
        requestRspHead.setIsCrack("");
        // 型号
        requestRspHead.setBrand(Build.MODEL);

    }

    public static KBHeadManager getIntance(Context context) {
        return (KBHeadManager) JniLib1553161028.cL(context, 3);
    }


    /**
     * 获取自定义header部分
     *
     * @throws JSONException
     */
    public JSONObject getMSG() throws JSONException {
        return (JSONObject) JniLib1553161028.cL(this, 2);
    }

    /**
     * 公共头部
     *
     * @throws JSONException
     */
    private JSONObject getPublicHead() throws JSONException {
        return (JSONObject) JniLib1553161028.cL(this, 5);
    }

    /**
     * 获取提交密钥
     */
    private String getSubmitKey() {
        return (String) JniLib1553161028.cL(this, 6);

    }

    /**
     * 获取longTime
     */
    private String getLongTime() {
        return (String) JniLib1553161028.cL(this, 4);

    }

    /**
     * 获取版本号
     */
    private String getVersionName(Context context) {
        return (String) JniLib1553161028.cL(this, context, 7);
    }

    private String isWifi() {
        return (String) JniLib1553161028.cL(this, 8);
    }

    /**
     * 获取应用版本信息
     */
    public String getAppVersion(Context context) {
        return (String) JniLib1553161028.cL(this, context, 1);
    }
}
