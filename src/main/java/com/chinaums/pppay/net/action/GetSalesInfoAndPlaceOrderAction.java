/*
 * Pairs the order-placing request, which uses its own function code "81010013", with a reply
 * giving the payable, discount and point amounts. Several request fields start as empty strings
 * rather than null. Error reporting prefers respCode and respInfo over errCode and errInfo.
 */
package com.chinaums.pppay.net.action;

import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.net.base.BaseRequest2;
import com.chinaums.pppay.util.Common;

public class GetSalesInfoAndPlaceOrderAction {
    public static class Request extends BaseRequest2 {
        public String msgType;
        public String mode;
        public String merOrderId;
        public String amount;
        public String notifyUrl;
        public String timeOut;
        public String merchantUserId;
        /**
         * accountNo, appendMemo, requiredFactor, installCode and installFee start as empty
         * strings, so they hold a value even when the caller never sets them.
         */
        public String accountNo = "";
        public String mobileId;
        public String signType;
        public String sign;
        public String appendMemo = "";
        /**
         * 支付方式
         * 00 余额支付
         * 10 认证支付
         * 30 积分支付
         * 只取第一个字符，
         * 如果是3 则为积分支付
         */
        public String payChannel;
        /**
         * 长度16位
         * 第1，2位积分意愿上送 10 用积分抵现
         * 第3位送1，表示支持优惠券，送0表示不支持优惠券。
         */
        public String extendField;
        public String agentMID;
        public String pAccount;
        public String orderId;
        public String requiredFactor = "";
        public String installCode = "";
        public String installFee = "";

        @Override
        public String getFunctionCode() {
            return "81010013";
        }

    }

    public static class Response extends BaseResponse {
        public String discountAmt;
        public String pointAmt;
        public String payAmt;
        public String orderId;
        public String errCode;
        public String errInfo;
        public String msgSysSn;
        public String msgRspCode;
        public String msgRspDesc;
        public String discountMode;
        public String pointCost;
        public String respCode;
        public String respInfo;

        @Override
        public boolean hasError() {
            // Success rests on errCode alone; respCode and the msgRsp fields play no part, and
            // errCode must be non-null.
            return !errCode.equals("0000");
        }

        @Override
        public String getErrorCode() {
            // Returns respCode unless it is null or empty, in which case it falls back to errCode;
            // getErrorMsg does the same with respInfo and errInfo.
            if (!Common.isNullOrEmpty(respCode)) {
                return respCode;
            }
            return errCode;
        }

        @Override
        public String getErrorMsg() {
            if (!Common.isNullOrEmpty(respInfo)) {
                return respInfo;
            }
            return errInfo;
        }


        /**
         * Declared after the methods but filled like every other reply field.
         */
        public String origAmt; // 原总订单金额，单位：元
        public String display; // 是否同步查询端支付结果

    }
}
