/*
 * Checks whether a card number is usable for the given suptFun and user. Request sends cardNo,
 * suptFun and userId to the support-check gateway path, and Response turns the returned data text
 * into a BankCardSupplyCheckResult through DataConvertTool. The result echoes the card number
 * together with its type, bank name, bank code and the canSupt flag.
 */
package com.chinaums.dysmk.net.dyaction.accountsys;

import com.chinaums.dysmk.net.dyaction.DataConvertInterface;
import com.chinaums.dysmk.net.dyaction.DataConvertTool;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * /gateway/account/support-check
 */
public class AccountBankCardSupplyCheckAction {

    public static class Request extends BaseRequest {
        /**
         * Setters only, and unset fields stay null.
         */
        private String cardNo;
        private String suptFun;
        private String userId;

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public void setSuptFun(String suptFun) {
            this.suptFun = suptFun;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        @Override
        protected String getActCode() {
            return "/gateway/account/support-check";
        }
    }

    public static class Response extends BaseResponse implements DataConvertInterface<BankCardSupplyCheckResult> {
        /**
         * Parses the inherited data JSON on each call by handing it and the target class to
         * DataConvertTool; what comes back for empty or malformed data depends on that tool.
         */
        @Override
        public BankCardSupplyCheckResult getDataObj() {
            return DataConvertTool.getDataObj(data, BankCardSupplyCheckResult.class);
        }
    }

    public static class BankCardSupplyCheckResult {
        private String bankCardNo;
        private String cardType;
        private String bankName;
        private String bankCode;
        /**
         * A primitive, so it reads false when never set; its getter is getCanSupt, not isCanSupt.
         */
        private boolean canSupt;

        public String getBankCardNo() {
            return bankCardNo;
        }

        public void setBankCardNo(String bankCardNo) {
            this.bankCardNo = bankCardNo;
        }

        public String getCardType() {
            return cardType;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getBankCode() {
            return bankCode;
        }

        public void setBankCode(String bankCode) {
            this.bankCode = bankCode;
        }

        public boolean getCanSupt() {
            return canSupt;
        }

        public void setCanSupt(boolean canSupt) {
            this.canSupt = canSupt;
        }
    }
}
