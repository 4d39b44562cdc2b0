package com.chinaums.dysmk.net.dyaction.accountsys;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * /gateway/account/getTokenForUmsAddCard
 */
public class GetTokenForUmsAddCardAction {

    public static class Request extends BaseRequest {
        private String cardNo;

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        @Override
        protected String getActCode() {
            return "/gateway/account/getTokenForUmsAddCard";
        }
    }

    public static class Response extends BaseResponse {
    }
}
