/*
 * Describes the call at the relative path innerUrl: the request carries an order number, and the
 * response adds one string result.
 */
package com.chinaums.cscanb.net.actionParams;

import com.chinaums.cscanb.net.base.VACommonResponse;
import com.galdara.netconnect.actionParams.BaseRequestParams;

public class GetOrderNeedSmsAction {
    public static String innerUrl = "/umsshop/orderneedsms";

    public static class RequestParam extends BaseRequestParams {
        public String orderNo;
    }

    public static class ResponseContent extends VACommonResponse {
        public String result;
    }
}
