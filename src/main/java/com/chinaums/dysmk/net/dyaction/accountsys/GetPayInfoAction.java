/*
 * Builds the gateway call that looks up the payment outcome for one transaction QR code. A Request
 * carries only the qrNo, and getActCode names the getPayInfo path. The Response turns its
 * inherited data into a BusPayInfo. That object holds the amounts, payment time, merchant name,
 * coupon text and any failure message.
 */
package com.chinaums.dysmk.net.dyaction.accountsys;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.dysmk.net.dyaction.DataConvertInterface;
import com.chinaums.dysmk.net.dyaction.DataConvertTool;

import java.io.Serializable;

public class GetPayInfoAction {

    /**
     * All three amounts are Strings in fen, so they must be parsed before any arithmetic. For
     * example, a txnAmt of "150" means 1.50 yuan. Every field has a plain getter and setter, and a
     * field that is never set reads null.
     */
    public class BusPayInfo implements Serializable {

        private String couponAmt;//优惠金额（单位分）
        private String payTime;//支付时间
        private String couponDesc;//优惠信息描述
        private String merName;//商户名称
        private String txnAmt;//交易金额（单位分）
        private String origTxnAmt;//原交易金额（单位分）
        private String payFailMsg;//付款失败异常信息

        public String getCouponAmt() {
            return couponAmt;
        }

        public void setCouponAmt(String couponAmt) {
            this.couponAmt = couponAmt;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public String getCouponDesc() {
            return couponDesc;
        }

        public void setCouponDesc(String couponDesc) {
            this.couponDesc = couponDesc;
        }

        public String getMerName() {
            return merName;
        }

        public void setMerName(String merName) {
            this.merName = merName;
        }

        public String getTxnAmt() {
            return txnAmt;
        }

        public void setTxnAmt(String txnAmt) {
            this.txnAmt = txnAmt;
        }

        public String getOrigTxnAmt() {
            return origTxnAmt;
        }

        public void setOrigTxnAmt(String origTxnAmt) {
            this.origTxnAmt = origTxnAmt;
        }

        public String getPayFailMsg() {
            return payFailMsg;
        }

        public void setPayFailMsg(String payFailMsg) {
            this.payFailMsg = payFailMsg;
        }
    }


    /**
     * getDataObj passes the inherited data to DataConvertTool, with BusPayInfo.class as the target
     * type.
     */
    public static class Response extends BaseResponse implements DataConvertInterface<BusPayInfo> {

        @Override
        public BusPayInfo getDataObj() {
            return DataConvertTool.getDataObj(data, BusPayInfo.class);
        }
    }

    /**
     * The only field is qrNo. It carries the same description as the qrNo in BusTakingCodeAction's
     * BusCodeBean and in NotifyPayResultAction's request.
     */
    public static class Request extends BaseRequest {

        /**
         * qrNo : string （交易二维码编号）
         */
        private String qrNo;

        public String getQrNo() {
            return qrNo;
        }

        public void setQrNo(String qrNo) {
            this.qrNo = qrNo;
        }

        @Override
        protected String getActCode() {
            return "/gateway/qrcodepay/getPayInfo";
        }
    }
}
