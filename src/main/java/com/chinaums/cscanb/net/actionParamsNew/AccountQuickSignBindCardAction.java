/*
 * Request bean for binding a card. The caller sets the card, holder and code fields, and ServerAPI
 * posts them to the path from getActionCode. Response adds nothing to BaseResponse, so success
 * shows only as an answer without an error, which ServerAPI would otherwise turn into an
 * ApiException.
 */
package com.chinaums.cscanb.net.actionParamsNew;

import com.galdara.netconnect.actionParams.BaseRequestParams;
import com.galdara.netconnect.actionParams.BaseResponse;

/**
 * Binds (quick-signs) a card with the SMS code sent for it.
 */
public class AccountQuickSignBindCardAction {
    /**
     * Inherits userId and loginName from BaseRequestParams; ServerAPI fills them from the session
     * when they are empty.
     */
    public static class Request extends BaseRequestParams {
        @Override
        public String getActionCode() {
            return "/account/quick-sign-bindCard";
        }

        private String signParty;
        /**
         * signType, cardType, bankCode and bankName share names with fields of
         * AccountBankCardSupplyCheckAction's result, which the add-card screen passes on as extras
         * of the same names.
         */
        private String signType;
        /**
         * userNo, certType, certNo and realName have counterparts in SessionManager's UserInfo.
         * ServerAPI does not fill these, so the caller must set them.
         */
        private String userNo;
        private String cardPhone;
        private String cardNo;
        private String certType;
        private String certNo;
        private String bindFlag;
        private String realName;
        private String authCode;
        private String cardCvn2;
        private String cardExpire;
        private String cardType;
        private String bankCode;
        private String bankName;

        public String getSignParty() {
            return signParty;
        }

        public void setSignParty(String signParty) {
            this.signParty = signParty;
        }

        public String getSignType() {
            return signType;
        }

        public void setSignType(String signType) {
            this.signType = signType;
        }

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        public String getCardPhone() {
            return cardPhone;
        }

        public void setCardPhone(String cardPhone) {
            this.cardPhone = cardPhone;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getCertType() {
            return certType;
        }

        public void setCertType(String certType) {
            this.certType = certType;
        }

        public String getCertNo() {
            return certNo;
        }

        public void setCertNo(String certNo) {
            this.certNo = certNo;
        }

        public String getBindFlag() {
            return bindFlag;
        }

        public void setBindFlag(String bindFlag) {
            this.bindFlag = bindFlag;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getAuthCode() {
            return authCode;
        }

        public void setAuthCode(String authCode) {
            this.authCode = authCode;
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

        public String getCardType() {
            return cardType;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public String getBankCode() {
            return bankCode;
        }

        public void setBankCode(String bankCode) {
            this.bankCode = bankCode;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }
    }

    /**
     * Empty: ServerAPI's error mapping decides success, and BaseResponse's fields carry the rest.
     */
    public static class Response extends BaseResponse {
    }
}
