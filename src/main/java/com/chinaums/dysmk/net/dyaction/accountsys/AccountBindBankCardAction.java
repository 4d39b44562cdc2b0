/*
 * Describes one gateway call that binds a bank card to an account. Callers fill a Request through
 * its setters, and the inherited BaseRequest machinery sends it under the code that getActCode
 * returns. The request carries card data (number, type, CVN2, expiry), holder identity
 * (certificate type and number, real name), the bank's code and name, a phone number and an
 * authCode. Response adds nothing to BaseResponse, and no field is checked or defaulted here.
 */
package com.chinaums.dysmk.net.dyaction.accountsys;

import com.chinaums.dysmk.net.cons.ActionCode;
import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * /gateway/account/accountBindBankCard
 */
public class AccountBindBankCardAction {

    /**
     * Each field is private with a setter only, so nothing in this class reads them back. Any
     * field a caller never sets stays null.
     */
    public static class Request extends BaseRequest {
        private String userName;
        private String cardType;
        private String cardNo;
        private String certifType;
        private String certifNo;
        private String userRealName;
        private String cardCvn2;
        private String cardExpire;
        private String phoneNo;
        private String authCode;
        private String bankCode;
        private String bankName;
        private String userNo;

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public void setCertifType(String certifType) {
            this.certifType = certifType;
        }

        public void setCertifNo(String certifNo) {
            this.certifNo = certifNo;
        }

        public void setUserRealName(String userRealName) {
            this.userRealName = userRealName;
        }

        public void setCardCvn2(String cardCvn2) {
            this.cardCvn2 = cardCvn2;
        }

        public void setCardExpire(String cardExpire) {
            this.cardExpire = cardExpire;
        }

        public void setPhoneNo(String phoneNo) {
            this.phoneNo = phoneNo;
        }

        public void setAuthCode(String authCode) {
            this.authCode = authCode;
        }

        public void setBankCode(String bankCode) {
            this.bankCode = bankCode;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        /**
         * The code comes from the shared ActionCode constants rather than a literal path, so
         * moving the endpoint means editing that constant instead of this method.
         */
        @Override
        protected String getActCode() {
            return ActionCode.ACCOUNT_BIND_BANK_CARD;
        }
    }

    /**
     * Adds no accessors, so results are read only through what BaseResponse provides.
     */
    public static class Response extends BaseResponse {
    }
}
