/*
 * Pairs a request with a response for one gateway call. The request carries the same order fields
 * as PostonRequest, in the same order, as public fields. The response adds only the plug-in pay
 * data.
 */
package com.chinaums.dysmk.unifypay;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * /gateway/unifypay/unifyPayOrder
 */
public class UnifyPayOrderAction {

    /**
     * Callers assign the public fields directly; nothing here checks or fills them.
     */
    public static class Request extends BaseRequest {
        public String tid;
        public String msgSrc;
        public String requestTimestamp;
        public String merOrderId;
        public String totalAmount;
        public String mid;
        public String msgType;
        public String instMid;
        public String mobile;
        public String msgId;
        public String orderSource;
        public String merchantUserId;
        public String sign;

        @Override
        protected String getActCode() {
            return "/gateway/unifypay/unifyPayOrder";
        }
    }

    /**
     * Any field not in the reply stays null.
     */
    public static class Response extends BaseResponse {
        /** The pay data handed to the UnionPay plug-in (UnifyPayRequest.payData). */
        public String appPayRequest;
    }
}
