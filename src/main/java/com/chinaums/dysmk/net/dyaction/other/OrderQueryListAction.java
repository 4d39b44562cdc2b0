/*
 * Queries orders page by page from the order/query/fullOrders path, filtered by trade type and
 * phone number. Each order row fits Response.DataBean, a serializable holder of bill number, bill
 * and pay times, merchant order id, amount, status and remark, all as strings. Response itself has
 * no accessor that builds DataBean from data.
 */
package com.chinaums.dysmk.net.dyaction.other;



import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * /gateway/other/orderQueryList
 */
public class OrderQueryListAction {

    /**
     * page and rows are Strings, so a caller passes numbers as text, such as "2" and "20". Nothing
     * here checks that they are numeric or positive, and unset ones stay null.
     */
    public static class Request extends BaseRequest {
        private String tradeType;
        private String phoneNo;
        private String page;
        private String rows;

        public void setTradeType(String tradeType) {
            this.tradeType = tradeType;
        }

        public void setPhoneNo(String phoneNo) {
            this.phoneNo = phoneNo;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public void setRows(String rows) {
            this.rows = rows;
        }

        @Override
        protected String getActCode() {
            return "/gateway/order/query/fullOrders";
        }
    }

    public static class Response extends BaseResponse {
        /**
         * Implements Serializable so a row can go through Java serialization. It declares no
         * serialVersionUID, so the JVM computes one from the class shape, and changing the fields
         * changes that value.
         */
        public static class DataBean implements java.io.Serializable {
            private String billNo;
            private String billTime;
            private String merOrderId;
            /**
             * payAmt stays text and is not parsed here, so arithmetic on it needs a conversion
             * first.
             */
            private String payAmt;
            private String payTime;
            private String status;
            private String tradeRemark;

            public String getBillNo() {
                return billNo;
            }

            public void setBillNo(String billNo) {
                this.billNo = billNo;
            }

            public String getBillTime() {
                return billTime;
            }

            public void setBillTime(String billTime) {
                this.billTime = billTime;
            }

            public String getMerOrderId() {
                return merOrderId;
            }

            public void setMerOrderId(String merOrderId) {
                this.merOrderId = merOrderId;
            }

            public String getPayAmt() {
                return payAmt;
            }

            public void setPayAmt(String payAmt) {
                this.payAmt = payAmt;
            }

            public String getPayTime() {
                return payTime;
            }

            public void setPayTime(String payTime) {
                this.payTime = payTime;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getTradeRemark() {
                return tradeRemark;
            }

            public void setTradeRemark(String tradeRemark) {
                this.tradeRemark = tradeRemark;
            }
        }
    }
}
