package com.chinaums.dysmk.net.dyaction.usrsys;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * /gateway/user/userLegalLoginPwdChange
 */
public class UserLegalLoginPwdChangeAction {

    public static class Request extends BaseRequest {
        private String creditCode;
        private String phoneNo;
        private String deviceId;
        private String userNewPwd;
        private String userOldPwd;

        public void setCreditCode(String creditCode) {
            this.creditCode = creditCode;
        }

        public void setPhoneNo(String phoneNo) {
            this.phoneNo = phoneNo;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setUserNewPwd(String userNewPwd) {
            this.userNewPwd = userNewPwd;
        }

        public void setUserOldPwd(String userOldPwd) {
            this.userOldPwd = userOldPwd;
        }

        @Override
        protected String getActCode() {
            return "/gateway/user/userLegalLoginPwdChange";
        }
    }

    public static class Response extends BaseResponse {
    }
}
