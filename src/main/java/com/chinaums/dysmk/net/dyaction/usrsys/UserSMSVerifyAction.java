/*
 * Asks the gateway to send an SMS verification code. Request holds the target phone plus the
 * device id and the IP the send comes from. Response gives back only the flag value of the reply,
 * or null.
 */
package com.chinaums.dysmk.net.dyaction.usrsys;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.dysmk.net.dyaction.DataConvertInterface;

/**
 * 短信验证码发送
 * /gateway/sms/sendSms
 */

public class UserSMSVerifyAction {
    public static class Response extends BaseResponse implements DataConvertInterface<String> {
        private static final String INFO_TAG = "flag";

        /**
         * Uses the same flag extraction as the uniqueness checks: the data string is parsed, flag
         * is read as text, and an empty or absent flag becomes null.
         */
        @Override
        public String getDataObj() {
            String code;
            JSONObject jsonObject = JSON.parseObject(data);
            code = jsonObject.getString(INFO_TAG);
            if(!TextUtils.isEmpty(code)){
                return code;
            }
            return null;
        }
    }

    public  static class Request extends BaseRequest {

        @NonNull
        private String phone;

        private String deviceId;

        private String sendSmsIp;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getSendSmsIp() {
            return sendSmsIp;
        }

        public void setSendSmsIp(String sendSmsIp) {
            this.sendSmsIp = sendSmsIp;
        }

        @Override
        protected String getActCode() {
            return "/gateway/sms/sendSms";
        }
    }

}
