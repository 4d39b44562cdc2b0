/*
 * Describes one gateway call as a pair of nested types. The caller fills the request's order
 * fields through setters before sending it. The response adds nothing to BaseResponse.
 */
package com.chinaums.dysmk.unifypay;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * /gateway/unifypay/dyUnifyPayOrdering
 */
public class DyUnifyPayOrderingAction {

    /**
     * The fields have setters but no getters here, and all values, the amount included, are held
     * as strings exactly as the caller passes them.
     */
    public static class Request extends BaseRequest {
        private String tid;
        private String mobile;
        private String merchantUserId;
        private String totalAmount;
        private String mid;
        private String instMid;
        private String payType;
        private String billNo;

        public void setTid(String tid) {
            this.tid = tid;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setMerchantUserId(String merchantUserId) {
            this.merchantUserId = merchantUserId;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public void setInstMid(String instMid) {
            this.instMid = instMid;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public void setBillNo(String billNo) {
            this.billNo = billNo;
        }

        /**
         * Supplies the gateway path named in the class comment as this request's action code.
         */
        @Override
        protected String getActCode() {
            return "/gateway/unifypay/dyUnifyPayOrdering";
        }
    }

    /**
     * Declares no fields, so only what BaseResponse itself defines is available from the reply.
     */
    public static class Response extends BaseResponse {
    }
}
