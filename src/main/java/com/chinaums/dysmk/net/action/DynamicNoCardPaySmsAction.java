/*
 * Asks the server to check card authentication and send an SMS code for a card-not-present
 * payment. It passes the card number, phone number, factor strings and call flow in a generic
 * query message, and the response adds no fields.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.net.base.NormalBaseResponse;
import com.chinaums.dysmk.net.base.NormalRequest;

/**
 * 检查鉴权并获取短信验证码-无卡
 */
public class DynamicNoCardPaySmsAction {

    public static class DynamicNoCardPaySmsRequest extends NormalRequest {
        public String payCardNo;
        public String mobileNo;
        public String optionalFactor;
        public String requiredFactor;
        public String callFlow;

        @Override
        public String getMsgType() {
            return "19903302";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/query";
        }
    }

    public static class DynamicNoCardPaySmsResponse extends NormalBaseResponse {
    }
}
