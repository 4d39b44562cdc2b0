/*
 * Builds the quick-sign request sent under ActionCode.ACCOUNT_QUICK_BIND_BANKCARD_OR_REAL_NAME.
 * The Request gathers signing parameters (signParty, signType, bindFlag), card data, certificate
 * data, a verification authCode, the bank's code and name, and several user identifiers; Response
 * adds nothing to BaseResponse. Callers set what their flow needs and the inherited BaseRequest
 * sends it. No field is validated or defaulted here, so any unset field stays null.
 */
package com.chinaums.dysmk.net.dyaction.accountsys;

import com.chinaums.dysmk.net.cons.ActionCode;
import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * /gateway/account/accountQuickSignBindCard
 */
public class AccountQuickSignBindCardAction {

    /**
     * Identity appears in several forms at once (userNo, userName, loginName, realName, userId).
     * This class neither links nor checks them, so each must be set separately by the caller.
     */
    public static class Request extends BaseRequest {
        private String signParty;
        private String signType;
        private String userNo;
        private String cardPhone;
        private String cardNo;
        private String certType;
        private String certNo;
        /**
         * bindFlag is a String like every other field; the values it may take are not decided or
         * checked in this class.
         */
        private String bindFlag;
        private String userName;
        private String authCode;
        private String cardCvn2;
        private String cardExpire;
        private String cardType;
        private String bankCode;
        private String bankName;
        private String loginName;
        private String realName;
        private String userId;

        public void setSignParty(String signParty) {
            this.signParty = signParty;
        }

        public void setSignType(String signType) {
            this.signType = signType;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        public void setCardPhone(String cardPhone) {
            this.cardPhone = cardPhone;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public void setCertType(String certType) {
            this.certType = certType;
        }

        public void setCertNo(String certNo) {
            this.certNo = certNo;
        }

        public void setBindFlag(String bindFlag) {
            this.bindFlag = bindFlag;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setAuthCode(String authCode) {
            this.authCode = authCode;
        }

        public void setCardCvn2(String cardCvn2) {
            this.cardCvn2 = cardCvn2;
        }

        public void setCardExpire(String cardExpire) {
            this.cardExpire = cardExpire;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public void setBankCode(String bankCode) {
            this.bankCode = bankCode;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * Takes its code from ActionCode, whereas AccountQuickSignSMSVerifyAction writes its path
         * inline, so the two endpoints are changed in different places.
         */
        @Override
        protected String getActCode() {
            return ActionCode.ACCOUNT_QUICK_BIND_BANKCARD_OR_REAL_NAME;
        }
    }

    /**
     * No extra fields, so any result is read through BaseResponse.
     */
    public static class Response extends BaseResponse {
    }
}
