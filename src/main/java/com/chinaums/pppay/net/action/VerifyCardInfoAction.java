/*
 * Card verification request and response under function code 81010014. The shape matches
 * VerifyCardAddAction, except that the request also sends merchantId and the response also returns
 * payChannel. Success means errCode equals "0000".
 */
package com.chinaums.pppay.net.action;

import com.chinaums.pppay.model.DynamicElements;
import com.chinaums.pppay.net.base.BaseRequest2;
import com.chinaums.pppay.net.base.BaseResponse;

public class VerifyCardInfoAction {

    public static class Request extends BaseRequest2 {
        /**
         * Like every request field here, it is serialized only when non-null, because Gson skips
         * null fields by default.
         */
        public String merchantId;
        public String msgType;
        public String bankCardNo;
        public String bizType;
        public String subBizType;
        public String cardName;
        public String filter;

        @Override
        public String getFunctionCode() {
            return "81010014";
        }

    }

    public static class Response extends BaseResponse {

        public String errCode;
        public String errInfo;

        public String bankCode;
        public String cardType;
        public String bankName;
        public DynamicElements dynamicElements;
        public String tips = "";
        public String canVerifyFlag;
        public String boundChannel;// 已绑定渠道
        /**
         * Left null when the reply has no payChannel.
         */
        public String payChannel;
        

        @Override
        public boolean hasError() {
            return !(errCode.equals("0000"));
        }

        @Override
        public String getErrorCode() {
            return errCode;
        }

        @Override
        public String getErrorMsg() {
            return errInfo;
        }

    }

}
