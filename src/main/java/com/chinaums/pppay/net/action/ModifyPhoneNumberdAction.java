/*
 * Request and response for one call under function code 81010014. The request carries the card
 * phone number, card number, SMS code, debit/credit flag and card credentials. The response
 * reports failure whenever errCode is anything other than "0000".
 */
package com.chinaums.pppay.net.action;

import com.chinaums.pppay.net.base.BaseRequest2;
import com.chinaums.pppay.net.base.BaseResponse;

public class ModifyPhoneNumberdAction {

    public static class Request extends BaseRequest2 {


        public String msgType;

        public String cardPhone;//手机号
        public String bankCardNo;//银行卡号
        public String authCode; //短信验证码
        public String dcType;   //借贷标志位

        public String PIN;//加密后的卡密码
        public String cardCvn2;//CVN2 信用卡安全码
        public String cardExpire;//信用卡有效期

        @Override
        public String getFunctionCode() {
            return "81010014";
        }
    }

    public static class Response extends BaseResponse {

        public String errCode;
        public String errInfo;

        @Override
        public boolean hasError() {
            // errCode must be present in the reply. If the JSON lacks it, the field stays null and
            // this call throws NullPointerException.
            return !errCode.equals("0000");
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
