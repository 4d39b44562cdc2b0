/*
 * Resets the login password without the old one: the phone number and an SMS code are sent with
 * the new password to the reset path. The Response adds nothing to BaseResponse.
 */
package com.chinaums.dysmk.net.dyaction.usrsys;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * 重置登录密码
 * /gateway/user/dyResetPwd
 */
public class UserLoginPwdResetAction {

    public static class Response extends BaseResponse {
    }

    public static class Request extends BaseRequest {

        private String phoneNo;
        /**
         * Named smsCode here, while login and registration call their codes verifyCode.
         */
        private String smsCode;
        private String userNewPwd;

        public String getPhoneNo() {
            return phoneNo;
        }

        public void setPhoneNo(String phoneNo) {
            this.phoneNo = phoneNo;
        }

        public String getSmsCode() {
            return smsCode;
        }

        public void setSmsCode(String smsCode) {
            this.smsCode = smsCode;
        }

        public String getUserNewPwd() {
            return userNewPwd;
        }

        public void setUserNewPwd(String userNewPwd) {
            this.userNewPwd = userNewPwd;
        }

        @Override
        protected String getActCode() {
            return "/gateway/user/dyResetPwd";
        }
    }
}
