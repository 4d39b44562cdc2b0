/*
 * Resets the login password of a legal-entity user. Request takes the phone number, credit code,
 * SMS code and new password, and names the reset endpoint. Response adds nothing to BaseResponse,
 * so callers have only what the base class holds.
 */
package com.chinaums.dysmk.net.dyaction.usrsys;

import android.support.annotation.NonNull;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * 法人重置登录密码
 * /gateway/user/dyLegalResetPwd
 */

public class UserLegalLoginPwdResetAction {
    public static class Response extends BaseResponse {
    }

    public static class Request extends BaseRequest {
        @NonNull
        private String phoneNo;
        private String creditCode;
        @NonNull
        private String smsCode;
        @NonNull
        private String userNewPwd;
    
        @NonNull
        public String getCreditCode() {
            return creditCode;
        }
    
        public void setCreditCode(@NonNull String creditCode) {
            this.creditCode = creditCode;
        }
    
        @NonNull
        public String getPhoneNo() {
            return phoneNo;
        }
    
        public void setPhoneNo(@NonNull String phoneNo) {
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
            return "/gateway/user/dyLegalResetPwd";
        }
    }
}
