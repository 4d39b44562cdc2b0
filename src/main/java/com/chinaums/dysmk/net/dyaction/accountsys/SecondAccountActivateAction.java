/*
 * Builds the request sent to the dybank initial path. It takes userId, occuCode, register, mrgCond
 * and cardPsw through setters and never reads them back, so each field left unset stays null. The
 * Response adds nothing to BaseResponse, so the outcome is read from the base fields alone.
 */
package com.chinaums.dysmk.net.dyaction.accountsys;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

public class SecondAccountActivateAction {
    public static class Response extends BaseResponse {

    }

    public static class Request extends BaseRequest {
        private String userId;
        private String occuCode;
        private String register;
        private String mrgCond;
        private String cardPsw;

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setOccuCode(String occuCode) {
            this.occuCode = occuCode;
        }

        public void setRegister(String register) {
            this.register = register;
        }

        public void setMrgCond(String mrgCond) {
            this.mrgCond = mrgCond;
        }

        public void setCardPsw(String cardPsw) {
            this.cardPsw = cardPsw;
        }

        @Override
        protected String getActCode() {
            return "/gateway/account/dybank/initial";
        }
    }
}
