/*
 * Places a third-party payment order. The request carries the service provider and merchant ids,
 * terminal id, external order number, amount, signature type and signature, notify URL and
 * merchant-side user id, and goes to the generic order endpoint. The response declares no fields
 * of its own.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.net.base.NormalBaseResponse;
import com.chinaums.dysmk.net.base.NormalRequest;

/**
 * 三方支付下单
 */
public class ThirdBizPayOrderAction {
    public static class ThirdBizPayOrderRequest extends NormalRequest {
        public String agentMID;		    //服务商merchId
        public String billsMID;		    //商户merchId
        public String billsTID;		    //商户TerminalId
        public String merOrderId;	    //外部订单号
        /**
         * Starts as the string "0" rather than null, so a request whose amount is never set still
         * holds "0".
         */
        public String amount = "0";		//订单金额
        public String signType;		    //签名方式
        public String sign;			    //签名串
        public String notifyUrl;	    //通知地址
        public String merchantUserId;	//商户方用户Id

        @Override
        public String getMsgType() {
            return "61000564";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/order";
        }

    }

    public static class ThirdBizPayOrderResponse extends NormalBaseResponse {
    }
}
