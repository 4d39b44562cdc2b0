/*
 * Sends an authCode together with its orderNo to the updateOrderAuthCode path. Response adds
 * nothing.
 */
package com.chinaums.dysmk.net.dyaction.order;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * /gateway/order/updateOrderAuthCode
 */
public class UpdateOrderAuthCodeAction {

    /**
     * Neither value is checked here, so nothing stops a request that has only one of the two set.
     */
    public static class Request extends BaseRequest {
        private String authCode;
        private String orderNo;

        public void setAuthCode(String authCode) {
            this.authCode = authCode;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        @Override
        protected String getActCode() {
            return "/gateway/order/updateOrderAuthCode";
        }
    }

    public static class Response extends BaseResponse {
    }
}
