/*
 * Defines the bank card certification request and its response. The request carries cardNo and is
 * sent as MsgType.DONGYING_BANKCARD_CERTIFICATION through ActionUri.DAILYMONEY_GETDATA; the
 * response returns the card type, bank code and name, and the lookup flag.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.net.base.NormalBaseResponse;
import com.chinaums.dysmk.net.base.NormalRequest;

public class BankCardCertificationAction {
    public static class BankCardCertificationRequest extends NormalRequest {
        /**银行卡卡号*/
        public String cardNo;

        @Override
        public String getActionUri() {
            return ActionCode.ActionUri.DAILYMONEY_GETDATA;
        }

        @Override
        public String getMsgType() {
            return ActionCode.MsgType.DONGYING_BANKCARD_CERTIFICATION;
        }
    }

    public static class BankCardCertificationResponse extends NormalBaseResponse {

        /**银行卡类型*/
        public String cardType;

        /**银行卡信息查询成功标识*/
        public String canVerifyFlag;

        /**银行卡号*/
        public String bankCardNo;

        /**银行编号*/
        public String bankCode;

        /**银行名称*/
        public String bankName;
    }
}
