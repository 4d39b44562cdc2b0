/*
 * Base response that folds two reply shapes, respCode/respDesc and the inherited errCode/errInfo,
 * into one success check, one code and one message; fromJsonString builds instances from JSON text
 * and keeps that text.
 */
package com.chinaums.dysmk.utils.immigration;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.chinaums.smartcity.commonlib.utils.LogUtils;

/**
 * 响应数据基类
 */
public class BaseResponse extends BasicResponse {

    /**
     * 服务器响应代码
     */
    public String respCode;

    /**
     * 服务器响应描述
     */
    public String respDesc;

    public String errMsg = "";

    /**
     * Skipped by fastjson and Java serialization; only fromJsonString fills it.
     */
    @JSONField(deserialize = false)
    public transient String _rawJson;

    /**
     * Any exception during parsing or assignment is logged, then replaced by a default-constructed
     * instance, or null if reflection cannot create one.
     */
    public static <T extends com.chinaums.smartcity.commonlib.retrofitnet.base.BaseResponse> T fromJsonString(String json, Class<T> clazz) {
        try {
            T t = JSON.parseObject(json, clazz);
            t._rawJson = json;
            return t;
        } catch (Exception e) {
            LogUtils.e("JSON报文解析出错：{}", json);
            try {
                return clazz.newInstance();
            } catch (Exception e1) {
                return null;
            }
        }
    }

    // 是否有错误
    public boolean hasError() {
        // Success if any one code matches, e.g. respCode "00" with errCode null gives false.
        return !"0000".equals(errCode) && !"0000".equals(respCode) && !"00".equals(respCode);
    }

    public String getErrorCode() {
        return TextUtils.isEmpty(respCode) ? errCode : respCode;
    }

    /**
     * Falls back from respDesc to errInfo to errMsg, which defaults to "".
     */
    public String getErrorMsg() {
        return TextUtils.isEmpty(respDesc) ?
                (TextUtils.isEmpty(errInfo) ? errMsg : errInfo) :
                respDesc;
    }

}
