/*
 * Describes the pay call at innerUrl: one request object gathers the mobile number, bank and card
 * data, password, sale type, order number and authCode, and the response adds no fields of its
 * own.
 */
package com.chinaums.cscanb.net.actionParams;

import com.chinaums.cscanb.net.base.VACommonResponse;
import com.galdara.netconnect.actionParams.BaseRequestParams;

public class PayAction {
    public static String innerUrl = "/umsshop/payorder";

    public static class RequestParam extends BaseRequestParams {
        public String mobileNo;
        public String bankCode;
        public String cardNo;
        public String acctNo;
        public String passwd;
        public String saleType;
        public String orderNo;
        public String authCode;
    }

    public static class ResponseContent extends VACommonResponse {
    }
}
