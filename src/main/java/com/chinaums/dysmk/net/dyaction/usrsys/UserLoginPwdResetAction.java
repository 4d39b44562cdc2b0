package com.chinaums.dysmk.net.dyaction.usrsys;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * /gateway/user/userLoginPwdReset
 */
public class UserLoginPwdResetAction {

    public static class Request extends BaseRequest {
        private String phoneNo;
        private String smsCode;
        private String userNewPwd;

        public void setPhoneNo(String phoneNo) {
            this.phoneNo = phoneNo;
        }

        public void setSmsCode(String smsCode) {
            this.smsCode = smsCode;
        }

        public void setUserNewPwd(String userNewPwd) {
            this.userNewPwd = userNewPwd;
        }

        @Override
        protected String getActCode() {
            return "/gateway/user/userLoginPwdReset";
        }
    }

    public static class Response extends BaseResponse {
    }
}
