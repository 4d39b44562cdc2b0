/*
 * Describes the bank card lookup. The request sends track 2 data with its KSN values, or a card
 * number, plus a preset message type, on a fixed route at version v1. The response returns the
 * card number, card type, bank code and name, and a memo, on top of PayBaseResponse.
 */
package com.chinaums.opensdk.net.action;

import com.chinaums.opensdk.net.base.NormalActVerRequest;
import com.chinaums.opensdk.net.base.PayBaseResponse;

public final class QueryBankCardAction {


    public static class QueryBankCardRequest extends NormalActVerRequest {
        /**
         * 卡信息
         */
        public String track2;

        /**
         * ksn on track2
         */
        public String track2DataKsn;

        /**
         * ksn on track1
         */
        public String trackKsn;

        /**
         * 消息类型
         */
        public String msgType = "71000018";

        public String boxId;

        /**
         * 卡号
         */
        public String account;

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }

        @Override
        public String getActionVersion() {
            return "v1";
        }

        /**
         * Only calls the parent constructor; besides msgType, every field starts null.
         */
        public QueryBankCardRequest() {
            super();
        }
    }

    /**
     * Shares PayBaseResponse with PayResponse rather than the plain base response used by the user
     * actions.
     */
    public static class QueryBankCardResponse extends PayBaseResponse {

        /**
         * 卡号
         */
        public String account;

        /**
         * 卡片类型
         */
        public String cardType;

        /**
         * 银行编码
         */
        public String bankCode;

        /**
         * 银行名称
         */
        public String bankName;

        public String memo;

        public QueryBankCardResponse() {

        }
    }
}
