/*
 * Response base whose error code and text come from respCode and respDesc when these are present,
 * and otherwise from errCode and errInfo.
 */
package com.chinaums.dysmk.net.base;

import android.text.TextUtils;

import com.chinaums.dysmk.net.BaseResponse;

public class NormalBaseResponse extends BaseResponse {

    public String errCode = "";
    public String errInfo = "";
    public String respCode;
    public String respDesc;

    @Override
    public String getErrorCode() {
        return TextUtils.isEmpty(respCode) ? errCode : respCode;
    }

    @Override
    public String getErrorInfo() {
        return TextUtils.isEmpty(respDesc) ? errInfo : respDesc;
    }

    /**
     * Success needs errCode "0000", or respCode "0000" or "00"; for example, respCode "00" with
     * errCode "" is a success, but respCode "01" with errCode "" is an error.
     */
    @Override
    public boolean hasError() {
        return !("0000".equals(errCode) || "0000".equals(respCode) || "00".equals(respCode));
    }
}
