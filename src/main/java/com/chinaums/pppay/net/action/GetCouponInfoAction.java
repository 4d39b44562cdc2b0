/*
 * Coupon query for a card. The request gives the amount, bank code, last four card digits,
 * channel, psamNo, status, and paging through startPage and pageSize, and NetManager posts it
 * under getFunctionCode's suffix.
 */
package com.chinaums.pppay.net.action;

import com.chinaums.pppay.model.CouponItemInfo;
import java.util.ArrayList;

import com.chinaums.pppay.net.base.BaseRequest2;
import com.chinaums.pppay.net.base.NormalResponse;

public class GetCouponInfoAction {

    public static class Request extends BaseRequest2 {
        public String amount;
        public String bankCode;
        public String cardNoLastFour;
        public String channelId;
        public String pageSize;
        public String psamNo;
        public String startPage;
        public String status;


        public String msgType;

        @Override
        public String getFunctionCode() {
            return "81010014";
        }
    }

    /**
     * Splits the coupons into enable, expired and used lists, each paired with a count field held
     * as a string.
     */
    public static class Response extends NormalResponse {
        public ArrayList<CouponItemInfo> enableCoupons;
        public String enableRecords;
        public ArrayList<CouponItemInfo> expiredCoupons;
        public String expiredRecords;
        public ArrayList<CouponItemInfo> usedCoupons;
        public String usedRecords;

    }
}
