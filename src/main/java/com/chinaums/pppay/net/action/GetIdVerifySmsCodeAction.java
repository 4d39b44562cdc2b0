/*
 * Pairs an SMS-code request, whose msgType is preset to "71000059", with a reply carrying only
 * errCode and errInfo.
 */
package com.chinaums.pppay.net.action;

import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.net.base.BaseRequest2;

public class GetIdVerifySmsCodeAction {
    public static class Request extends BaseRequest2 {
        /**
         * Service id strings run from "0" to "6"; all of them are static, so they are shared
         * rather than held per request.
         */
        public static String SMS_SERVICE_0 = "0";
        /**
         * 短信服务注册
         */
        public static String SMS_SERVICE_1 = "1";
        /**
         * 短信服务忘记密码
         */
        public static String SMS_SERVICE_2 = "2";
        /**
         * 短信服务用手机验证码支付，输入支付密码
         */
        public static String SMS_SERVICE_3 = "3";
        /**
         * 短信服务解绑卡
         */
        public static String SMS_SERVICE_4 = "4";
        /**
         * 实名认证
         */
        public static String SMS_SERVICE_5 = "5";
        /**
         * 修改手机号核实银行卡信息
         */
        public static String SMS_SERVICE_6 = "6";

        /**
         * Preset so callers need not set it, though the public field can still be overwritten.
         */
        public String msgType = "71000059";
        public String mobileNo;
        public String amount;
        /**
         * Holds a service id as a string.
         */
        public String smsServiceId;
        public String content;

        @Override
        public String getFunctionCode() {
            return "81010014";
        }
    }

    public static class Response extends BaseResponse {

        /**
         * 错误信息
         */
        public String errCode;
        public String errInfo;

        @Override
        public boolean hasError() {
            // Only "0000" means success, and errCode must be non-null when this runs. getErrorCode
            // and getErrorMsg return errCode and errInfo unchanged.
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
