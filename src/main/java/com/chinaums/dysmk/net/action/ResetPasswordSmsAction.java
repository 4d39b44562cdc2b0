/*
 * Requests an SMS code for resetting a password from the generic info endpoint. The message type
 * and the SMS service id are fields with fixed defaults, not values returned through a getMsgType
 * override.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.net.base.NormalBaseResponse;
import com.chinaums.dysmk.net.base.NormalRequestData;

// 重置密码获取短信验证码
public class ResetPasswordSmsAction {

    public static class ResetSmsRequest extends NormalRequestData {
        public String mobileNo;
        public String msgType = "71000059";
        public String smsServiceId = "2";

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }
    }

    public static class ResetSmsResponse extends NormalBaseResponse {

    }
}
