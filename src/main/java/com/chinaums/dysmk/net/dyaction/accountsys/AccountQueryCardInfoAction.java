/*
 * Checks a bank card number at the support-check gateway path; the response reports the card's
 * bank code and name, its card type, the card number and a canVerify flag, all as strings.
 */
package com.chinaums.dysmk.net.dyaction.accountsys;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * 账户系统查询银行卡信息
 */

public class AccountQueryCardInfoAction {

    public static class Request extends BaseRequest {
        public String cardNo;

        @Override
        protected String getActCode() {
            return "/gateway/account/support-check";
        }
    }

    public static class Response extends BaseResponse {

        public String bankCode;
        public String bankName;
        public String cardType;
        public String bankCardNo;
        public String canVerify;
    }
}
