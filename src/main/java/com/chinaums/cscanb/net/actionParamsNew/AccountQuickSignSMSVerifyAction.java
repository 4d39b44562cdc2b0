/*
 * Builds the request for the quick-sign SMS verification call at the path from getActionCode,
 * paired with a response that adds no fields. Callers fill the private fields only through the
 * setters, since the class has no getters.
 */
package com.chinaums.cscanb.net.actionParamsNew;

import com.google.gson.annotations.SerializedName;
import com.galdara.netconnect.actionParams.BaseRequestParams;
import com.galdara.netconnect.actionParams.BaseResponse;

public class AccountQuickSignSMSVerifyAction {

    public static class Response extends BaseResponse {
    }

    public static class Request extends BaseRequestParams {
        @Override
        public String getActionCode() {
            return "/account/quick-sign-authCode";
        }
        /**
         * All ten fields start null, and nothing here requires any setter to be called before the
         * request is used, so an unset field stays null.
         */
        private String signParty;    //签约方
        private String userNo;    //用户号
        private String mobileNo;    //签约短信手机号
        private String cardNo;    //卡号
        /**
         * Under Gson this field is written and read as the JSON key userName, so the Java name
         * realName never appears in the payload.
         */
        @SerializedName("userName")
        private String realName;
        private String cardType;    //卡类型
        private String certType;
        private String certNo;    //证件号
        private String cardCvn2;    //银行卡背面3位数字
        private String cardExpire;    //银行卡有效期：如1708

        /**
         * @param signParty
         *            签约方
         */
        public void setSignParty(String signParty) {
            // Each setter only stores its argument; none validates, trims or rejects null.
            this.signParty = signParty;
        }

        /**
         * @param userNo
         *            用户号
         */
        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        /**
         * @param mobileNo
         *            签约短信手机号
         */
        public void setMobileNo(String mobileNo) {
            this.mobileNo = mobileNo;
        }

        /**
         * @param cardNo
         *            卡号
         */
        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        /**
         * @param realName
         *            用户真实姓名
         */
        public void setRealName(String realName) {
            this.realName = realName;
        }

        /**
         * @param cardType
         *            卡类型
         */
        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        /**
         * @param certType
         *            证件类型
         */
        public void setCertType(String certType) {
            this.certType = certType;
        }

        /**
         * @param certNo
         *            证件ID
         */
        public void setCertNo(String certNo) {
            this.certNo = certNo;
        }

        /**
         * @param cardCvn2
         *            CVN2
         */
        public void setCardCvn2(String cardCvn2) {
            this.cardCvn2 = cardCvn2;
        }

        /**
         * @param cardExpire
         *            卡有效期n4（YYMM）
         */
        public void setCardExpire(String cardExpire) {
            // Stored as given; nothing checks that it has four digits.
            this.cardExpire = cardExpire;
        }
    }
}
