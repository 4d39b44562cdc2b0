/*
 * Carries an account appeal: front and back photos, a card number and user name, the old and new
 * phone numbers, and an auth code. The photos are plain strings, so an image has to be turned into
 * text before it is set. The Response adds nothing to BaseResponse, so callers read only the base
 * result. UserLegalAppealAction reuses this Request and changes only the path, so a field added
 * here is sent by both appeals.
 */
package com.chinaums.dysmk.net.dyaction.usrsys;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * 账号申诉
 * /dy-city-bcs-mgr/user/userAppeal
 */
public class UserAppealAction {

    public static class Response extends BaseResponse {
    }

    public static class Request extends BaseRequest {

        private String userFrontPhoto;
        private String userBackPhoto;
        private String cardNo;
        private String userName;
        private String newPhone;
        private String oldPhone;
        private String authCode;

        public String getUserFrontPhoto() {
            return userFrontPhoto;
        }

        public void setUserFrontPhoto(String userFrontPhoto) {
            this.userFrontPhoto = userFrontPhoto;
        }

        public String getUserBackPhoto() {
            return userBackPhoto;
        }

        public void setUserBackPhoto(String userBackPhoto) {
            this.userBackPhoto = userBackPhoto;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getNewPhone() {
            return newPhone;
        }

        public void setNewPhone(String newPhone) {
            this.newPhone = newPhone;
        }

        public String getOldPhone() {
            return oldPhone;
        }

        public void setOldPhone(String oldPhone) {
            this.oldPhone = oldPhone;
        }

        public String getAuthCode() {
            return authCode;
        }

        public void setAuthCode(String authCode) {
            this.authCode = authCode;
        }

        @Override
        protected String getActCode() {
            // UserLegalAppealAction overrides this again and sends the same fields to the legal
            // person path.
            return "/dy-city-bcs-mgr/user/userAppeal";
        }
    }
}
