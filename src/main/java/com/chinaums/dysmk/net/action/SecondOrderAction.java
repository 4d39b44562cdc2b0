/*
 * Creates an order. The request sends the total amount, user identity and transfer-target bank
 * details to the generic pay endpoint, and the response returns the order id and order time.
 * SecondPayRequest also has an orderId field, so the id returned here can be passed on to that
 * request.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.net.base.NormalBaseResponse;
import com.chinaums.dysmk.net.base.NormalRequest;
import com.chinaums.dysmk.net.okgoframe.IServerRequestDes;

/**
 * 生成订单
 */
public class SecondOrderAction {
    public static class SecondOrderRequest extends NormalRequest implements IServerRequestDes {
        public String amount;                   //充值总金额
        /**
         * userName and userId have no defaults, so they stay null unless the caller sets them.
         */
        public String userName;
        public String userId;
        public String bankName;                 //开户行名称
        public String certType;                 //证件类型
        public String transferAccount;          //转入账号
        public String transferBankName;         //转入方银行名称
        public String transferCardType;         //转入方卡类型

        @Override
        public String getMsgType() {
            return "69901310";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/pay";
        }

        @Override
        public String getRequestDes() {
            return "生成订单请求";
        }
    }

    public static class SecondOrderResponse extends NormalBaseResponse {
        public String memo;
        public String orderId;                      //订单号
        public String orderTime;                    //下单时间
    }
}
