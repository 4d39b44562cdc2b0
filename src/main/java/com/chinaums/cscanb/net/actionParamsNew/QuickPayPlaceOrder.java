/*
 * Defines the place-order request, sent to the path from getActionCode with mid, tid, amount and
 * source fields, and a response that returns billNo and payType.
 */
package com.chinaums.cscanb.net.actionParamsNew;

import com.google.gson.annotations.SerializedName;
import com.galdara.netconnect.actionParams.BaseRequestParams;
import com.galdara.netconnect.actionParams.BaseResponse;

public class QuickPayPlaceOrder {

    public static class RequestParams extends BaseRequestParams {

        @Override
        public String getActionCode() {
            return "/order/pubp/placeOrder";
        }

        public String mid;
        public String tid;
        public String orderAmt;
        public String payAmt;
        public String tradSrc;

        /**
         * With Gson the two tagged fields travel as appName and userName, not under their Java
         * names.
         */
        @SerializedName("appName")
        public String appNameTag;
        @SerializedName("userName")
        public String loginNameTag;
    }

    public static class ResponseContent extends BaseResponse {
        public String billNo;
        public String payType;
    }
}
