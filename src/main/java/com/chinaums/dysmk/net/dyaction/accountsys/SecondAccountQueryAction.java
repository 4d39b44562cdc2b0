/*
 * Builds the account query at the dybank query path and the account record it returns.
 * Constructing a Request copies the current user name and certificate id from the UserInfoManager
 * singleton, so a new request needs no further setup. Only userId can be replaced afterwards. The
 * Response turns its data into a SecondAccountBean holding account and card numbers, balance,
 * dates and several status fields, all as Strings.
 */
package com.chinaums.dysmk.net.dyaction.accountsys;

import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.dysmk.net.dyaction.DataConvertInterface;
import com.chinaums.dysmk.net.dyaction.DataConvertTool;

public class SecondAccountQueryAction {

    public static class Response extends BaseResponse implements DataConvertInterface<SecondAccountBean> {

        @Override
        public SecondAccountBean getDataObj() {
            return DataConvertTool.getDataObj(data, SecondAccountBean.class);
        }
    }

    public static class Request extends BaseRequest {

        /**
         * userId : string （用户编号）
         */
        private String userId;
        /**
         * certNo has no setter, so the constructor is the only place in this class that gives it a
         * value.
         */
        private String certNo;

        /**
         * Both values are read once, here, not at send time. The user data in UserInfoManager must
         * therefore be loaded before construction, and a request kept across a user change still
         * carries the earlier user's values.
         */
        public Request() {
            userId = UserInfoManager.getInstance().getUserName();
            certNo = UserInfoManager.getInstance().getCertifID();
        }

        /**
         * Replaces the user name copied in the constructor. certNo keeps the value copied at
         * construction.
         */
        public void setUserId(String userId) {
            this.userId = userId;
        }

        @Override
        protected String getActCode() {
            return "/gateway/account/dybank/query";
        }
    }

    /**
     * Decoded account record. accountAmt is a String, so a balance must be parsed before any
     * arithmetic. accountStatus, authenticStatus and ocrStatus are Strings and can only be
     * compared as text.
     */
    public static class SecondAccountBean {

        /**
         * accountNo : string （账号）
         * userRealName : string （用户真实姓名）
         * elecAccount : string （电子账户号）
         * openDate : string （开户日期）
         * bindCardNo : string （银行卡号）
         * cardType : string （银行卡类型）
         * accountAmt : string （账户余额）
         * accountStatus : string （电子账户状态）
         * authenticStatus : string （实名认证状态）
         * ocrStatus : string （ocr认证状态）
         */
        private String accountNo;
        private String userRealName;
        private String elecAccount;
        private String openDate;
        private String bindCardNo;
        private String cardType;
        private String accountAmt;
        private String accountStatus;
        private String authenticStatus;
        private String ocrStatus;

        public String getAccountNo() {
            return accountNo;
        }

        public void setAccountNo(String accountNo) {
            this.accountNo = accountNo;
        }

        public String getUserRealName() {
            return userRealName;
        }

        public void setUserRealName(String userRealName) {
            this.userRealName = userRealName;
        }

        public String getElecAccount() {
            return elecAccount;
        }

        public void setElecAccount(String elecAccount) {
            this.elecAccount = elecAccount;
        }

        public String getOpenDate() {
            return openDate;
        }

        public void setOpenDate(String openDate) {
            this.openDate = openDate;
        }

        public String getBindCardNo() {
            return bindCardNo;
        }

        public void setBindCardNo(String bindCardNo) {
            this.bindCardNo = bindCardNo;
        }

        public String getCardType() {
            return cardType;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public String getAccountAmt() {
            return accountAmt;
        }

        public void setAccountAmt(String accountAmt) {
            this.accountAmt = accountAmt;
        }

        public String getAccountStatus() {
            return accountStatus;
        }

        public void setAccountStatus(String accountStatus) {
            this.accountStatus = accountStatus;
        }

        public String getAuthenticStatus() {
            return authenticStatus;
        }

        public void setAuthenticStatus(String authenticStatus) {
            this.authenticStatus = authenticStatus;
        }

        public String getOcrStatus() {
            return ocrStatus;
        }

        public void setOcrStatus(String ocrStatus) {
            this.ocrStatus = ocrStatus;
        }
    }
}
