/*
 * Pairs a request carrying a scanned QR code and the logged-in user name with a fieldless
 * response, both addressed to the generic info endpoint under a fixed message type.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.net.base.NormalBaseResponse;
import com.chinaums.dysmk.net.base.NormalRequest;

/**
 * 扫描确认
 */
public class ScanConfirmAction {
    public static class ScanConfirmRequest extends NormalRequest {
        public String qrCode;           //二维码
        public String userName;         //登录用户名

        @Override
        public String getMsgType() {
            return "77803155";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }
    }

    public static class ScanConfirmResponse extends NormalBaseResponse {
    }
}
