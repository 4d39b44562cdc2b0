package com.chinaums.dysmk.net.dyaction.usrsys;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * /gateway/user/userLegalAppeal
 */
public class UserLegalAppealAction {

    public static class Request extends BaseRequest {
        private String userFrontPhoto;
        private String userBackPhoto;
        private String cardNo;
        private String userName;
        private String newPhone;
        private String oldPhone;
        private String authCode;

        public void setUserFrontPhoto(String userFrontPhoto) {
            this.userFrontPhoto = userFrontPhoto;
        }

        public void setUserBackPhoto(String userBackPhoto) {
            this.userBackPhoto = userBackPhoto;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setNewPhone(String newPhone) {
            this.newPhone = newPhone;
        }

        public void setOldPhone(String oldPhone) {
            this.oldPhone = oldPhone;
        }

        public void setAuthCode(String authCode) {
            this.authCode = authCode;
        }

        @Override
        protected String getActCode() {
            return "/gateway/user/userLegalAppeal";
        }
    }

    public static class Response extends BaseResponse {
    }
}
