/*
 * Request and response shapes for a card query keyed by card number, userNo and signParty, with
 * transCode preset; the response returns bank and card details plus signFlag, signNo and the same
 * userNo and signParty fields.
 */
package com.chinaums.cscanb.net.actionParams;

import com.chinaums.cscanb.net.base.VACommonResponse;
import com.galdara.netconnect.actionParams.BaseRequestParams;

public class SignFastQueryCardAction {

    public static class RequestParam extends BaseRequestParams {
        public String cardNo;
        public String transCode = "201129";
        public String userNo;
        public String signParty;
    }

    public static class ResponseContent extends VACommonResponse {
        public String bankCardNo;
        public String bankCode;
        public String bankName;
        public String cardType;
        public String signFlag;
        public String signNo;
        public String signParty;
        public String userNo;
    }
}
