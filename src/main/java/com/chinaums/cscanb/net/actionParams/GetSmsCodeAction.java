/*
 * Describes the call at innerUrl that takes a mobile number and a sale type; its response type
 * adds no fields beyond its base class.
 */
package com.chinaums.cscanb.net.actionParams;

import com.chinaums.cscanb.net.base.VACommonResponse;
import com.galdara.netconnect.actionParams.BaseRequestParams;

public class GetSmsCodeAction {
    public static String innerUrl = "/umsshop/getauthcode";

    public static class RequestParam extends BaseRequestParams {
        public String mobileNo;
        public String saleType;
    }

    public static class ResponseContent extends VACommonResponse {
    }
}
