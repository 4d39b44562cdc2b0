/*
 * Sends a login password change for a user to the modify path: the phone number and device ID go
 * with the old and the new password. The Response adds nothing to BaseResponse, so success or
 * failure is read from the base fields only.
 */
package com.chinaums.dysmk.net.dyaction.usrsys;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * 修改登录密码
 * /gateway/user/dyModifyPwd
 */
public class UserLoginPwdChangeAction {

    public static class Response extends BaseResponse {
    }

    public static class Request extends BaseRequest {

        private String phoneNo;
        /**
         * Spelled deviceId here, while the login request uses deviceID; under Gson the field name
         * is the body key.
         */
        private String deviceId;
        private String userNewPwd;
        private String userOldPwd;

        public String getPhoneNo() {
            return phoneNo;
        }

        public void setPhoneNo(String phoneNo) {
            this.phoneNo = phoneNo;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getUserNewPwd() {
            return userNewPwd;
        }

        public void setUserNewPwd(String userNewPwd) {
            this.userNewPwd = userNewPwd;
        }

        public String getUserOldPwd() {
            return userOldPwd;
        }

        public void setUserOldPwd(String userOldPwd) {
            this.userOldPwd = userOldPwd;
        }

        @Override
        protected String getActCode() {
            return "/gateway/user/dyModifyPwd";
        }
    }
}
