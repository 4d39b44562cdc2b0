/*
 * Sends signData and sourceData to the generic info endpoint under a fixed message type to verify
 * the signature of a scanned code. The response extends NormalAllianceResponse rather than
 * NormalBaseResponse and reports the outcome in verifyState.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.net.NormalAllianceResponse;
import com.chinaums.dysmk.net.base.NormalRequest;
import com.chinaums.dysmk.net.okgoframe.IServerRequestDes;

// 扫码验签
public class QRCodeVerifySignAction {

    public static class QRCodeVerifySignRequest extends NormalRequest implements IServerRequestDes {
        public String signData;
        public String sourceData;

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }

        @Override
        public String getMsgType() {
            return "71000033";
        }

        @Override
        public String getRequestDes() {
            return "扫码验签请求";
        }
    }

    public static class QRCodeVerifySignResponse extends NormalAllianceResponse {
        public String verifyState;
    }
}
