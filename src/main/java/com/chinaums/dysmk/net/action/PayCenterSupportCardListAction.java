/*
 * Describes the pay center call that lists the bank cards available for quick payment. The request
 * goes to the generic va endpoint under a fixed message type and carries the business type, card
 * type and user code. The response returns the bound card list with a memo.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.model.BindBankCard;
import com.chinaums.dysmk.net.base.NormalBaseResponse;
import com.chinaums.dysmk.net.base.NormalRequest;
import com.chinaums.dysmk.net.okgoframe.IServerRequestDes;

import java.util.ArrayList;

// 支付中心获取支持的卡列表
public class PayCenterSupportCardListAction {

    public static class PayCenterSupportCardListRequest extends NormalRequest implements IServerRequestDes {
        public String businessType;
        public String cardType;
        public String userCode;

        public PayCenterSupportCardListRequest() {
            super();
            // userCode is copied from the inherited customerId once, at construction, so later
            // changes to customerId do not reach it.
            userCode = customerId;
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/va";
        }

        @Override
        public String getMsgType() {
            return "71000353";
        }

        @Override
        public String getRequestDes() {
            return "快捷支付查询的银行卡列表";
        }
    }

    public static class PayCenterSupportCardListResponse extends NormalBaseResponse {
        public ArrayList<BindBankCard> bindCardDetail;
        public String memo;
    }
}
