/*
 * Places a merchant order by sending a user id, merchant user id, mid, tid and a remark to the
 * placeMerOrder path. Response turns the reply data into a DataBean that carries a billNo and a
 * notifyUrl.
 */
package com.chinaums.dysmk.net.dyaction.other;

import com.chinaums.dysmk.net.dyaction.DataConvertInterface;
import com.chinaums.dysmk.net.dyaction.DataConvertTool;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * /gateway/other/placeMerOrder
 */
public class PlaceMerOrderAction {

    /**
     * Setters only. Unset values stay null and nothing is validated.
     */
    public static class Request extends BaseRequest {
        private String userId;
        private String merchantUserId;
        private String mid;
        private String tid;
        private String remark;

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setMerchantUserId(String merchantUserId) {
            this.merchantUserId = merchantUserId;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        @Override
        protected String getActCode() {
            return "/gateway/other/placeMerOrder";
        }
    }

    public static class Response extends BaseResponse implements DataConvertInterface<DataBean> {
        /**
         * Delegates to DataConvertTool.getDataObj with DataBean.class, so that method's handling
         * of empty or malformed data applies unchanged.
         */
        @Override
        public DataBean getDataObj() {
            return DataConvertTool.getDataObj(data, DataBean.class);
        }
    }

    /**
     * A nested bean declared beside Response rather than inside it, filled by property name with
     * billNo and notifyUrl. notifyUrl is returned as a plain string.
     */
    public static class DataBean {
        private String billNo;
        private String notifyUrl;

        public String getBillNo() {
            return billNo;
        }

        public void setBillNo(String billNo) {
            this.billNo = billNo;
        }

        public String getNotifyUrl() {
            return notifyUrl;
        }

        public void setNotifyUrl(String notifyUrl) {
            this.notifyUrl = notifyUrl;
        }
    }
}
