/*
 * Request and response beans for a face-scan lookup. The request sends a scanned qrCode to
 * "mobile/generic/info" under a fixed message type. The response carries the returned data plus
 * user and certify fields.
 */
package com.chinaums.dysmk.net;

import com.chinaums.dysmk.net.base.NormalBaseResponse;
import com.chinaums.dysmk.net.base.NormalRequest;

/**
 * 扫脸模块
 */
public class ScanFunctionAction {
    //////////////////////////////////////////////////////////////////////
    // 扫脸身份证
    //////////////////////////////////////////////////////////////////////
    public static class ScanFunctionRequest extends NormalRequest {
        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }

        /**
         * Set by the caller before the request is launched.
         */
        public String qrCode;

        @Override
        public String getMsgType() {
            return "77804154";
        }
    }

    //////////////////////////////////////////////////////////////////////
    // 扫脸响应类
    //////////////////////////////////////////////////////////////////////
    public static class ScanFunctionResponse extends NormalBaseResponse {
        /**
         * 扫脸身份证Data
         */
        public String data;

        public String remark;

        public String phoneNo;

        public String userName;

        public String certifId;

        public String userRealName;

        public String bizType;
    }
}
