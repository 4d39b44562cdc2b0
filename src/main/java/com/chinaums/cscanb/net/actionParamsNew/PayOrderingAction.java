/*
 * Beans for placing a channel order. The request carries the bill number, merchant ids, amount and
 * payType, and is posted to the path from getActionCode. The answer's appPayRequest holds the
 * PayRequestInfo handed to the channel.
 */
package com.chinaums.cscanb.net.actionParamsNew;

import com.chinaums.cscanb.info.PayRequestInfo;
import com.galdara.netconnect.actionParams.BaseRequestParams;
import com.galdara.netconnect.actionParams.BaseResponse;

/**
 * Places an order with a third-party channel (Alipay, WeChat, UnionPay) and gets its app pay request.
 */
public class PayOrderingAction {
    public static class RequestParams extends BaseRequestParams {
        @Override
        public String getActionCode() {
            return "/order/pubp/netPayOrder";
        }

        private String billNo;
        private String instMid;
        private String merchantUserId;
        private String mid;
        private String mobile;
        private String tid;
        /**
         * A string sent as set; nothing here converts it or checks its unit.
         */
        private String totalAmount;
        private String payType;

        public String getBillNo() {
            return billNo;
        }

        public void setBillNo(String billNo) {
            this.billNo = billNo;
        }

        public String getInstMid() {
            return instMid;
        }

        public void setInstMid(String instMid) {
            this.instMid = instMid;
        }

        public String getMerchantUserId() {
            return merchantUserId;
        }

        public void setMerchantUserId(String merchantUserId) {
            this.merchantUserId = merchantUserId;
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }
    }

    public static class ResponseParams extends BaseResponse {
        /** The order number this answer was placed for; kept on this side to reuse the answer. */
        public transient String srcBillNo;
        /**
         * Private and read through getAppPayRequest; it stays null when the answer carries none.
         */
        private PayRequestInfo appPayRequest;

        public PayRequestInfo getAppPayRequest() {
            return appPayRequest;
        }
    }
}
