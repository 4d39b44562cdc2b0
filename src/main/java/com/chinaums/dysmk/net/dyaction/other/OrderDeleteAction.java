/*
 * Sends one billNo to the order/delete/byBillNo gateway path, which getActCode returns. Response
 * adds nothing.
 */
package com.chinaums.dysmk.net.dyaction.other;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * /gateway/other/orderDelete
 */
public class OrderDeleteAction {

    public static class Request extends BaseRequest {
        private String billNo;

        public void setBillNo(String billNo) {
            this.billNo = billNo;
        }

        @Override
        protected String getActCode() {
            return "/gateway/order/delete/byBillNo";
        }
    }

    public static class Response extends BaseResponse {
    }
}
