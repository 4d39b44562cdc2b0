/*
 * Request and response for checking a coupon against an order and card under function code
 * 81010012. The response returns the original, discount, payable and point amounts together with a
 * display text. Its outcome codes are exposed as errCode, msgRspCode and their descriptions.
 */
package com.chinaums.pppay.net.action;

import com.chinaums.pppay.net.base.BaseRequest2;
import com.chinaums.pppay.net.base.BaseResponse;

public class VerifyCouponAction {

    public static class Request extends BaseRequest2 {

        public String msgType;
        public String bankCardNo;
        public String orderId;
        public String mode;
        public String timeOut;
        public String accountNo;// optional

        @Override
        public String getFunctionCode() {
            return "81010012";
        }

    }

    public static class Response extends BaseResponse {

        public String errCode;
        public String errInfo;

        public String msgRspCode;
        public String msgRspDesc;
        public String msgSysSn;
        public String customerId;
        public String discountMode;
        public String origAmt;
        public String discountAmt;
        public String payAmt;
        public String pointAmt;
        public String pointCost;
        public String display;

        @Override
        public boolean hasError() {
            // Reports no error for every reply, whatever errCode holds. errCode and errInfo are
            // still returned by the two getters below.
            return false;
        }

        @Override
        public String getErrorCode() {
            return errCode;
        }

        @Override
        public String getErrorMsg() {
            return errInfo;
        }

    }
}
