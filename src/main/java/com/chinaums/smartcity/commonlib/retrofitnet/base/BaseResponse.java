/*
 * Base class for parsed server replies. It holds two sets of code and message fields and resolves
 * them into one error code, one message and an error flag.
 */
package com.chinaums.smartcity.commonlib.retrofitnet.base;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.chinaums.smartcity.commonlib.utils.LogUtils;

import java.io.Serializable;

/**
 * <p>
 * 接受实体基类
 */

public class BaseResponse implements Serializable {

    /*基本属性*/
    public String errMsg="";
    /**
     * Transient and excluded from JSON deserialization, so only fromJsonString fills it, with the
     * text that was parsed.
     */
    @JSONField(deserialize=false)
    public transient String _rawJson;

    private String errCode;
    private String errInfo;
    public String respCode;
    public String respDesc;

    /*
        解析JSON报文，解析失败时返回一个空实例
    */
    public static <T extends BaseResponse> T fromJsonString(String rawJson, Class<T> clazz) {
        try {
        	T responeResponse = JSON.parseObject(rawJson, clazz);
        	responeResponse._rawJson = rawJson;
        	return responeResponse;
            
        }catch(Exception e) {
        	// On a parse failure the caller gets a fresh instance from the no-arg constructor;
        	// null is returned only if that instance cannot be created.
        	LogUtils.e("JSON报文解析出错：{}", rawJson);
        	try {
        		return clazz.newInstance();
        	}catch(Exception ex) {
        		return null;
        	}
        }
    }

    public boolean hasError() {
        // Success is errCode "0000", or respCode "0000" or "00"; anything else, nulls included,
        // counts as an error.
        return !("0000".equals(errCode)
        || "0000".equals(respCode)
          || "00".equals(respCode));
    }

    public String getErrorCode() {
        return TextUtils.isEmpty(respCode) ? errCode : respCode;
    }

    public String getErrorMsg() {
        // Falls back from respDesc to errInfo to errMsg, skipping null or empty values.
        return TextUtils.isEmpty(respDesc) ? (TextUtils.isEmpty(errInfo)?errMsg:errInfo) : respDesc;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrInfo() {
        return errInfo;
    }

    public void setErrInfo(String errInfo) {
        this.errInfo = errInfo;
    }
}
