/*
 * Sends a QR code to the getBusQrCodeStatus path and reads back a single orderstatus string from
 * the response data.
 */
package com.chinaums.dysmk.net.dyaction.accountsys;

import android.text.TextUtils;
import com.alibaba.fastjson.JSON;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * /gateway/account/getBusQrCodeStatus
 */
public class GetBusQrCodeStatusAction {

    public static class Request extends BaseRequest {
        private String qrCode;

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        @Override
        protected String getActCode() {
            return "/gateway/account/getBusQrCodeStatus";
        }
    }

    public static class Response extends BaseResponse {
        /**
         * Returns null when data is null or empty. Otherwise it parses data as a JSON object on
         * every call and returns its orderstatus value, or null if that key is absent; for
         * example, {"orderstatus":"A"} yields A.
         */
        public String getOrderstatus() {
            return TextUtils.isEmpty(data) ? null : JSON.parseObject(data).getString("orderstatus");
        }
    }
}
