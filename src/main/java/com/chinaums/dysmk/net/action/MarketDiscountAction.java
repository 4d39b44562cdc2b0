/*
 * Queries the coupon URI for instant discounts. The request names the merchant, business type,
 * card type, account and amount, and the response lists the discount and payable amounts for each
 * card.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.net.base.NormalBaseResponse;
import com.chinaums.dysmk.net.base.NormalRequest;
import com.chinaums.dysmk.net.okgoframe.IServerRequestDes;

import java.util.List;

/**
 * 营销立减查询
 */
public class MarketDiscountAction {

    public static class MarketDiscountRequest extends NormalRequest implements IServerRequestDes {
        public String agentMID;
        public String merchantId;
        public String businessType;
        public String cardType;
        public String accountNo;
        /**
         * For example, 12.50 yuan is sent as "1250"; because this is a String, write it without a
         * decimal point.
         */
        public String amount;               // 分

        @Override
        public String getMsgType() {
            return "79908194";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/coupon";
        }

        @Override
        public String getRequestDes() {
            return "营销立减查询";
        }
    }

    public static class MarketDiscountResponse extends NormalBaseResponse {
        public List<MarketDiscountCardBean> rstList;
    }

    public static class MarketDiscountCardBean {
        /**
         * Each row matches one card by cardNo, and its two amounts use the same unit as the
         * request amount.
         */
        public String cardNo;
        public String discountAmt;          // 分
        public String payAmt;               // 分
    }
}
