/*
 * Beans for the card check. Request carries the card number and names its path through
 * getActionCode, which ServerAPI.path uses first. Response holds the result in its public data
 * field.
 */
package com.chinaums.cscanb.net.actionParamsNew;

import com.galdara.netconnect.actionParams.BaseRequestParams;
import com.galdara.netconnect.actionParams.BaseResponse;

/**
 * Asks whether a card number can be bound and paid with, and which bank and kind of card it is.
 */
public class AccountBankCardSupplyCheckAction {
    public static class Request extends BaseRequestParams {
        @Override
        public String getActionCode() {
            return "/account/bankCard/supply-check";
        }

        private String cardNo;

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }
    }

    public static class Response extends BaseResponse {
        /**
         * Public, so callers read the result directly without a getter.
         */
        public BankCardSupplyCheckResult data;
    }

    /**
     * Filled from the answer. AddBankCardActivity passes bankCode, bankName, cardType,
     * supportCardType, canVerifyFlag and signType on to the details screen as intent extras. It
     * takes the card number from its input field rather than from cardNo here.
     */
    public static class BankCardSupplyCheckResult {
        /**
         * Has a getter but no setter, so only deserialization sets it; a primitive that the answer
         * leaves out stays false.
         */
        private boolean canSupt;
        private String cardNo;
        private String bankCode;
        private String bankName;
        private String cardType;
        private String supportCardType;
        private String canVerifyFlag;
        private String signType;

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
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

        public String getCardType() {
            return cardType;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public String getSupportCardType() {
            return supportCardType;
        }

        public void setSupportCardType(String supportCardType) {
            this.supportCardType = supportCardType;
        }

        public String getCanVerifyFlag() {
            return canVerifyFlag;
        }

        public void setCanVerifyFlag(String canVerifyFlag) {
            this.canVerifyFlag = canVerifyFlag;
        }

        public String getSignType() {
            return signType;
        }

        public void setSignType(String signType) {
            this.signType = signType;
        }

        public boolean getCanSupt() {
            return canSupt;
        }
    }
}
