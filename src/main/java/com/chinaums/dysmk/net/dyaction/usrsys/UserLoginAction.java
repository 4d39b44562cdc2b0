package com.chinaums.dysmk.net.dyaction.usrsys;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * /gateway/user/userLogin
 */
public class UserLoginAction {

    public static class Request extends BaseRequest {
        private String deviceID;
        private String verifyCode;
        private String phoneNo;
        private String userPwd;

        public void setDeviceID(String deviceID) {
            this.deviceID = deviceID;
        }

        public void setVerifyCode(String verifyCode) {
            this.verifyCode = verifyCode;
        }

        public void setPhoneNo(String phoneNo) {
            this.phoneNo = phoneNo;
        }

        public void setUserPwd(String userPwd) {
            this.userPwd = userPwd;
        }

        @Override
        protected String getActCode() {
            return "/gateway/user/userLogin";
        }
    }

    public static class Response extends BaseResponse {
    }
}
