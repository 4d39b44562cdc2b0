package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.net.base.NormalBaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 团购/优惠账单: the bills of preferential (group-buy) payments; one row is handed to the bill
 * detail screen.
 */
public class GroupBuyItemAction {

    public static class GroupBuyItemResponse extends NormalBaseResponse {
        public List<ResultSetBean> resultSet;

        public static class ResultSetBean implements Serializable {
            public String productName;
            public String payAmt;
            public String discountAmt;
            public String totalAmt;
            /** "1" paid, otherwise reversed */
            public String payState;
            public String eventTitle;
            public String bankName;
            public String cardTypeName;
            public String cardNoPostfix4;
            public String txnDate;
            public String txnTime;
            public String reqSerialNo;
        }
    }
}
