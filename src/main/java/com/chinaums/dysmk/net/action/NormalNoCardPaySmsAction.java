/*
 * Requests an SMS code for a normal card-number payment, sending the amount and the mobile number
 * the code is sent to.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.net.base.NormalBaseResponse;
import com.chinaums.dysmk.net.base.NormalRequest;
import com.chinaums.dysmk.net.okgoframe.IServerRequestDes;


/**
 * 普通无卡支付获取短信验证码
 */
public class NormalNoCardPaySmsAction {

    public static class NormalNoCardPaySmsRequest extends NormalRequest implements IServerRequestDes {
        public String amount;
        public String mobileNo;

        /**
         * PayCenterSmsCodeAction and PayCenterQuickPayAction use this same function code too; the
         * requests differ only in their fields and description.
         */
        @Override
        public String getMsgType() {
            return "71000059";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/pay";
        }

        @Override
        public String getRequestDes() {
            return "普通无卡支付获取短信验证码";
        }
    }

    public static class NormalNoCardPaySmsResponse extends NormalBaseResponse {

    }

}
