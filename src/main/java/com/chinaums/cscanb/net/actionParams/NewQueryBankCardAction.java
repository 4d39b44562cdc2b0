/*
 * Pairs a card lookup request with a response of bank and card details; transCode is preset on
 * each new request, so callers set only cardNo.
 */
package com.chinaums.cscanb.net.actionParams;

import com.chinaums.cscanb.net.base.VACommonResponse;
import com.galdara.netconnect.actionParams.BaseRequestParams;

public class NewQueryBankCardAction {

    public static class RequestParam extends BaseRequestParams {
        public String cardNo;
        public String transCode = "201068";
    }

    public static class ResponseContent extends VACommonResponse {
        public String bankCardNo;
        public String bankCode;
        public String bankName;
        public String cardType;
        public String canVerify;
    }
}
