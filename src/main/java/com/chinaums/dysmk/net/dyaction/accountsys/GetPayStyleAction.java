/*
 * Builds the request for the list of payment methods under one business mode, which is given
 * through setBusinessCode, and a response type that adds nothing to BaseResponse.
 */
package com.chinaums.dysmk.net.dyaction.accountsys;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * 获取支付方式列表
 */

public class GetPayStyleAction {
    public static class Response extends BaseResponse{
    }
    public static class Request extends BaseRequest{
        private String businessCode;  //业务模式(支付模式)

        public void setBusinessCode(String businessCode) {
            this.businessCode = businessCode;
        }

        @Override
        protected String getActCode() {
            return "/gateway/order/payWayCodeList";//获取支付方式

        }
    }
}
