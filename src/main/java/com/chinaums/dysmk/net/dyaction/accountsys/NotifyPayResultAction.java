/*
 * Builds the call that reports a processing result for one transaction QR code to the
 * addProcessNotify path. The Request carries the code number and a response code. The Response
 * adds nothing to BaseResponse, so only the base fields come back.
 */
package com.chinaums.dysmk.net.dyaction.accountsys;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

public class NotifyPayResultAction {

    public static class Response extends BaseResponse {
    }

    public static class Request extends BaseRequest {

        /**
         * qrNo : string （交易二维码编号）
         * respCode : string （响应码）
         */
        private String qrNo;
        private String respCode;

        public String getQrNo() {
            return qrNo;
        }

        public void setQrNo(String qrNo) {
            this.qrNo = qrNo;
        }

        public String getRespCode() {
            return respCode;
        }

        public void setRespCode(String respCode) {
            this.respCode = respCode;
        }

        @Override
        protected String getActCode() {
            return "/gateway/qrcodepay/addProcessNotify";
        }
    }

}
