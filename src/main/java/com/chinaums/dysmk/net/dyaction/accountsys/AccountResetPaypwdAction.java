/*
 * Builds the request that resets the payment password. The constructor pre-fills the user id, user
 * number, account number, certificate number and real name from the UserInfoManager singleton and
 * sets fixed account and certificate type codes. The caller then adds the new password and its
 * confirmation, the card type and number, the phone number and the auth code, plus an optional
 * CVN2 and expiry. getActCode supplies the reset-passwd gateway path, and the response adds
 * nothing to BaseResponse.
 */
package com.chinaums.dysmk.net.dyaction.accountsys;

import android.support.annotation.NonNull;

import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * 重置支付密码
 */

public class AccountResetPaypwdAction {
    public static class Response extends BaseResponse {
    }

    public static class Request extends BaseRequest {

        /**
         * The constructor fills this group, and the setters can override any of these fields
         * afterwards.
         */
        @NonNull
        private String userId;
        @NonNull
        private String userNo;
        @NonNull
        private String acctNo;
        @NonNull
        private String acctType;

        private String cardCvn2;
        private String cardExpire;

        @NonNull
        private String certType;
        @NonNull
        private String certNo;
        @NonNull
        private String userRealname;

        @NonNull
        private String newPasswd;
        @NonNull
        private String confirmNewPasswd;
        @NonNull
        private String cardType;
        @NonNull
        private String cardNo;

        @NonNull
        private String phoneNo;
        @NonNull
        private String authCode;

        /**
         * Reads the current user's data once, with a separate UserInfoManager call for each value,
         * so every field reflects the manager's state at that moment. A Request kept across a user
         * change still holds the earlier user's values.
         */
        public Request() {
            userId = UserInfoManager.getInstance().getUserSysId();
            userNo = UserInfoManager.getInstance().getUserNo();
            acctNo = UserInfoManager.getInstance().getAccountNo();
            // The same fixed code AccountChangePaypwdAction sends; unlike there, setAcctType can
            // replace it here.
            acctType = "101";
            // Fixed certificate type code; setCertType can replace it.
            certType = "01";
            certNo = UserInfoManager.getInstance().getCertifID();
            userRealname = UserInfoManager.getInstance().getRealName();
        }

        @Override
        protected String getActCode() {
            return "/gateway/account/reset-passwd";
        }

        @NonNull
        public String getUserId() {
            return userId;
        }

        public void setUserId(@NonNull String userId) {
            this.userId = userId;
        }

        @NonNull
        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(@NonNull String userNo) {
            this.userNo = userNo;
        }

        @NonNull
        public String getAcctNo() {
            return acctNo;
        }

        public void setAcctNo(@NonNull String acctNo) {
            this.acctNo = acctNo;
        }

        @NonNull
        public String getAcctType() {
            return acctType;
        }

        public void setAcctType(@NonNull String acctType) {
            this.acctType = acctType;
        }

        @NonNull
        public String getNewPasswd() {
            return newPasswd;
        }

        public void setNewPasswd(@NonNull String newPasswd) {
            this.newPasswd = newPasswd;
        }

        @NonNull
        public String getConfirmNewPasswd() {
            return confirmNewPasswd;
        }

        public void setConfirmNewPasswd(@NonNull String confirmNewPasswd) {
            this.confirmNewPasswd = confirmNewPasswd;
        }

        @NonNull
        public String getCardType() {
            return cardType;
        }

        public void setCardType(@NonNull String cardType) {
            this.cardType = cardType;
        }

        @NonNull
        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(@NonNull String cardNo) {
            this.cardNo = cardNo;
        }

        @NonNull
        public String getCertType() {
            return certType;
        }

        public void setCertType(@NonNull String certType) {
            this.certType = certType;
        }

        @NonNull
        public String getCertNo() {
            return certNo;
        }

        public void setCertNo(@NonNull String certNo) {
            this.certNo = certNo;
        }

        @NonNull
        public String getUserRealname() {
            return userRealname;
        }

        public void setUserRealname(@NonNull String userRealname) {
            this.userRealname = userRealname;
        }

        public String getCardCvn2() {
            return cardCvn2;
        }

        public void setCardCvn2(String cardCvn2) {
            this.cardCvn2 = cardCvn2;
        }

        public String getCardExpire() {
            return cardExpire;
        }

        public void setCardExpire(String cardExpire) {
            this.cardExpire = cardExpire;
        }

        @NonNull
        public String getPhoneNo() {
            return phoneNo;
        }

        public void setPhoneNo(@NonNull String phoneNo) {
            this.phoneNo = phoneNo;
        }

        @NonNull
        public String getAuthCode() {
            return authCode;
        }

        public void setAuthCode(@NonNull String authCode) {
            this.authCode = authCode;
        }

    }
}
