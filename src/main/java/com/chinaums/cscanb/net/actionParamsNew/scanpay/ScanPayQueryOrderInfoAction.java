/*
 * Beans for looking up a scanned code. The request sends the raw qrCode to the path from
 * getActionCode. The answer's public data field holds a Serializable DataBean with the transaction
 * number, amount, merchant name and merchant id.
 */
package com.chinaums.cscanb.net.actionParamsNew.scanpay;

import com.galdara.netconnect.actionParams.BaseRequestParams;
import com.galdara.netconnect.actionParams.BaseResponse;

import java.io.Serializable;

/**
 * The order behind a scanned QR code: its number, amount (in fen, empty when the payer enters it)
 * and merchant.
 */
public class ScanPayQueryOrderInfoAction {
    public static class Request extends BaseRequestParams {
        @Override
        public String getActionCode() {
            return "/scanpay/query/orderInfo";
        }

        private String qrCode;

        public String getQrCode() {
            return qrCode;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }
    }

    public static class Response extends BaseResponse {
        public DataBean data;

        /**
         * Serializable so it can be put into an Intent or Bundle as a whole; the fixed
         * serialVersionUID keeps stored instances readable after fields are added.
         */
        public static class DataBean implements Serializable {
            private static final long serialVersionUID = 1L;
            private String txnNo;
            /**
             * Convert as fen: "1250" is 12.50. Check for null or empty before Integer.parseInt,
             * which throws on both.
             */
            private String txnAmt;
            private String merName;
            private String merId;

            public String getTxnNo() {
                return txnNo;
            }

            public void setTxnNo(String txnNo) {
                this.txnNo = txnNo;
            }

            public String getTxnAmt() {
                return txnAmt;
            }

            public void setTxnAmt(String txnAmt) {
                this.txnAmt = txnAmt;
            }

            public String getMerName() {
                return merName;
            }

            public void setMerName(String merName) {
                this.merName = merName;
            }

            public String getMerId() {
                return merId;
            }

            public void setMerId(String merId) {
                this.merId = merId;
            }
        }
    }
}
