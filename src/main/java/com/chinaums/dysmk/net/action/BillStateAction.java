/*
 * Defines the request and response for querying a bill's payment state. The request goes to
 * ActionUri.MOBILE_GENERIC_INFO with the amount, channel, bill and order ids; the response returns
 * payState, state and memo.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.net.base.NormalBaseResponse;
import com.chinaums.dysmk.net.base.NormalRequest;

public class BillStateAction {
    public static class BillStateRequest extends NormalRequest {

        @Override
        public String getActionUri() {
            return ActionCode.ActionUri.MOBILE_GENERIC_INFO;
        }

        @Override
        public String getMsgType() {
            // This code is written inline and no ActionCode.MsgType constant holds it, so a search
            // of ActionCode will not find this request.
            return "71000088";
        }


        public String orderAmt;//金额
        public String channelId;//通道ID
        public String billNo;//账单号

        public String orderId;//订单ID 二次交易id
        public String payState;//支付状态
        public String state;
    }

    public static class BillStateResponse extends NormalBaseResponse {
        public String payState;
        public String state;
        public String memo;
    }
}
