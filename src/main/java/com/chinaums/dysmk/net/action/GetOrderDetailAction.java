/*
 * Looks up one order on the function-code platform. The request sends orderId with its function
 * code, URI and description. The response returns the merchant ids, the allowed and excluded pay
 * methods, and a list of key and value rows.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.net.base.NormalBaseResponse;
import com.chinaums.dysmk.net.base.NormalRequest;
import com.chinaums.dysmk.net.okgoframe.IServerRequestDes;

import java.util.List;

/**
 * 订单详情查询
 */
public class GetOrderDetailAction {

    public static class GetOrderDetailRequest extends NormalRequest implements IServerRequestDes {
        public String orderId;

        @Override
        public String getMsgType() {
            return "11000029";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/order";
        }

        @Override
        public String getRequestDes() {
            return "订单详情查询";
        }
    }

    public static class GetOrderDetailResponse extends NormalBaseResponse {
        public String merchantId;
        public String agentMID;
        public String billsMID;
        /**
         * To split these, escape the bar, as in split("\\|"), because String.split takes a regular
         * expression and a bare bar splits between every character.
         */
        public String payMethod;            // 可用支付方式，以 | 分隔
        public String excludePayMethod;     // 排除的支付方式，以 | 分隔
        public List<ResultSetBean> resultSet;
    }

    public static class ResultSetBean {
        public String key;
        public String value;
    }
}
