/*
 * Static helpers for the common request header. getPublicParameter returns a JSONObject for a
 * Context. Like it, the private time and version getters take their results from JniLib1553161028
 * with fixed indices.
 */
package com.fenrevex.keyboard;

import android.content.Context;

import com.misarel.andJni.JniLib1553161028;
import com.fenrevex.keyboard.utils.KBDeviceInfo;

import org.json.JSONObject;

/**
 * 请求头部,公共部分
 */

public class KBPublicReqHead {
    private static KBDeviceInfo device;
    private static String stime, bkId, transId, Math, rspFmt, sn;


    /**
     * 请求头部信息配置
     */
    public static JSONObject getPublicParameter(Context context) {
        return (JSONObject) JniLib1553161028.cL(context,10);
    }

    /**
     * 获取当前时间
     */
    private static String getStime() {
        return (String) JniLib1553161028.cL(11);
    }


    /**
     * 获取当前版本
     */
    private static String getVersionName(Context context) {
        return (String) JniLib1553161028.cL(context,12);
    }
}
