package com.chinaums.dysmk.net.dyaction.usrsys;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * /gateway/user/userRegist
 */
public class UserRegistAction {

    public static class Request extends BaseRequest {
        private String userName;
        private String userPwd;
        private String phoneNo;
        private String certNo;
        private String certType;
        private String realName;
        private String verifyCode;
        private String inviteCode;

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserPwd(String userPwd) {
            this.userPwd = userPwd;
        }

        public void setPhoneNo(String phoneNo) {
            this.phoneNo = phoneNo;
        }

        public void setCertNo(String certNo) {
            this.certNo = certNo;
        }

        public void setCertType(String certType) {
            this.certType = certType;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public void setVerifyCode(String verifyCode) {
            this.verifyCode = verifyCode;
        }

        public void setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
        }

        @Override
        protected String getActCode() {
            return "/gateway/user/userRegist";
        }
    }

    public static class Response extends BaseResponse {
    }
}
