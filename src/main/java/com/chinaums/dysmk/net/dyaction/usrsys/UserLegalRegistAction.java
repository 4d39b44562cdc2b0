package com.chinaums.dysmk.net.dyaction.usrsys;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * /gateway/user/userLegalRegist
 */
public class UserLegalRegistAction {

    public static class Request extends BaseRequest {
        private String phoneNo;
        private String userPwd;
        private String certNo;
        private String certType;
        private String realName;
        private String verifyCode;
        private String enterpName;
        private String creditCode;
        private String enterType;

        public void setPhoneNo(String phoneNo) {
            this.phoneNo = phoneNo;
        }

        public void setUserPwd(String userPwd) {
            this.userPwd = userPwd;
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

        public void setEnterpName(String enterpName) {
            this.enterpName = enterpName;
        }

        public void setCreditCode(String creditCode) {
            this.creditCode = creditCode;
        }

        public void setEnterType(String enterType) {
            this.enterType = enterType;
        }

        @Override
        protected String getActCode() {
            return "/gateway/user/userLegalRegist";
        }
    }

    public static class Response extends BaseResponse {
    }
}
