/*
 * Saves a bank bill's repayment settings through a generic info message. These cover the bank,
 * card, due and statement dates, bill amount, reminder flags and lead days. The response carries
 * no fields beyond its base class.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.net.base.NormalBaseResponse;
import com.chinaums.dysmk.net.base.NormalRequest;

/**
 * 银行账单还款日设置
 */
public class CreditRepaySettingAction {

    public static class CreditRepaySettingRequest extends NormalRequest {


        /**
         * bankName : 中国银行
         * cardNo : 123456789
         * dueDate : 20180326
         * invoiceAmount : 122.11
         * isDueDateNotice : 1
         * isSettleDateNotice : 1
         * remindDay : 2
         * settleDate : 20180320
         */

        public String bankName;
        public String cardNo;
        /**
         * Every value is sent as a string: the sample above shows eight-digit dates, a decimal
         * amount and numeric flags. phoneNumber does not appear in the sample.
         */
        public String dueDate;
        public String invoiceAmount;
        public String isDueDateNotice;
        public String isSettleDateNotice;
        public String phoneNumber;
        public String remindDay;
        public String settleDate;

        @Override
        public String getMsgType() {
            return "79901310";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }

    }

    public static class CreditRepaySettingResponse extends NormalBaseResponse {
    }
}
