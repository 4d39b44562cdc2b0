/*
 * Sends quick-sign card details to the quick-sign-authCode path: signing party, user identifiers,
 * mobile number, card and certificate data, and the card's CVN2 and expiry. Its fields mostly
 * match AccountQuickSignBindCardAction, except that the phone is named mobileNo here and cardPhone
 * there. signType, bindFlag, authCode, bankCode and bankName are absent here. Response adds
 * nothing to BaseResponse.
 */
package com.chinaums.dysmk.net.dyaction.accountsys;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * /gateway/account/quick-sign-authCode
 */
public class AccountQuickSignSMSVerifyAction {

    /**
     * Setters only. Each setter accepts any string without checking it, and unset fields stay
     * null.
     */
    public static class Request extends BaseRequest {
        private String signParty;
        private String userNo;
        private String mobileNo;
        private String cardNo;
        private String userName;
        private String cardType;
        private String certType;
        private String certNo;
        private String cardCvn2;
        private String cardExpire;
        private String loginName;
        private String userId;
        private String realName;

        public void setSignParty(String signParty) {
            this.signParty = signParty;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        public void setMobileNo(String mobileNo) {
            this.mobileNo = mobileNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public void setCertType(String certType) {
            this.certType = certType;
        }

        public void setCertNo(String certNo) {
            this.certNo = certNo;
        }

        public void setCardCvn2(String cardCvn2) {
            this.cardCvn2 = cardCvn2;
        }

        public void setCardExpire(String cardExpire) {
            this.cardExpire = cardExpire;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        /**
         * The path is a literal here, not an ActionCode constant, so a change to the endpoint is
         * made in this method.
         */
        @Override
        protected String getActCode() {
            return "/gateway/account/quick-sign-authCode";
        }
    }

    public static class Response extends BaseResponse {
    }
}
