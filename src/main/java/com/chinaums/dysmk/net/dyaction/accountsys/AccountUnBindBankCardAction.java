/*
 * Sends a bank code, a card number and a card password under the ACCOUNT_UNBIND_BANK_CARD action
 * code. Response adds nothing to BaseResponse.
 */
package com.chinaums.dysmk.net.dyaction.accountsys;

import com.chinaums.dysmk.net.cons.ActionCode;
import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * /gateway/account/accountUnBindBankCard
 */
public class AccountUnBindBankCardAction {

    /**
     * cardPwd is held as a plain String and is not transformed in this class, so the request holds
     * whatever form the caller passes to setCardPwd.
     */
    public static class Request extends BaseRequest {
        private String bankCode;
        private String cardNo;
        private String cardPwd;

        public void setBankCode(String bankCode) {
            this.bankCode = bankCode;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public void setCardPwd(String cardPwd) {
            this.cardPwd = cardPwd;
        }

        @Override
        protected String getActCode() {
            return ActionCode.ACCOUNT_UNBIND_BANK_CARD;
        }
    }

    public static class Response extends BaseResponse {
    }
}
