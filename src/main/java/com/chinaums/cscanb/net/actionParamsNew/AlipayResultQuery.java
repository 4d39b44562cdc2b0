/*
 * Beans for checking an order's state by merOrderId. RequestParams names its path through
 * getActionCode, and ResponseParams gives the state through getData.
 */
package com.chinaums.cscanb.net.actionParamsNew;

import com.galdara.netconnect.actionParams.BaseRequestParams;
import com.galdara.netconnect.actionParams.BaseResponse;

/**
 * The state of an order paid in an H5 / Alipay page: status "1" is paid.
 */
public class AlipayResultQuery {
    public static class RequestParams extends BaseRequestParams {
        @Override
        public String getActionCode() {
            return "/order/pubp/query";
        }

        private String merOrderId;

        public String getMerOrderId() {
            return merOrderId;
        }

        public void setMerOrderId(String merOrderId) {
            this.merOrderId = merOrderId;
        }
    }

    public static class ResponseParams extends BaseResponse {
        /**
         * Private with only a getter, so only deserialization sets it; it stays null unless the
         * answer carries data, so check before reading the status.
         */
        private Data data;

        public Data getData() {
            return data;
        }
    }

    public static class Data {
        private String status;
        private String merOrderId;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMerOrderId() {
            return merOrderId;
        }

        public void setMerOrderId(String merOrderId) {
            this.merOrderId = merOrderId;
        }
    }
}
