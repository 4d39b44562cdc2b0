/*
 * Pairs a request for the bank user info path with a response whose data becomes a DataBean
 * holding a JSON payload and a signature. The Request fields have setters only and leave the
 * object only by serialization; with Gson, which JsonUtils uses, the field names become the JSON
 * keys.
 */
package com.chinaums.dysmk.net.dyaction.usrsys;

import com.chinaums.dysmk.net.dyaction.DataConvertInterface;
import com.chinaums.dysmk.net.dyaction.DataConvertTool;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * /gateway/user/dyBankUserInfo
 */
public class DyBankUserInfoAction {

    public static class Request extends BaseRequest {
        private String userName;
        private String certNo;
        private String mobileNo;

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setCertNo(String certNo) {
            this.certNo = certNo;
        }

        public void setMobileNo(String mobileNo) {
            this.mobileNo = mobileNo;
        }

        @Override
        protected String getActCode() {
            return "/gateway/user/dyBankUserInfo";
        }
    }

    public static class Response extends BaseResponse implements DataConvertInterface<DataBean> {
        @Override
        public DataBean getDataObj() {
            // Converts the base response's raw data into a DataBean; jsonData and signagture are
            // filled only from keys that match these field names exactly, so renaming either field
            // changes what is read.
            return DataConvertTool.getDataObj(data, DataBean.class);
        }
    }

    public static class DataBean {
        private String jsonData;
        private String signagture;

        public String getJsonData() {
            return jsonData;
        }

        public void setJsonData(String jsonData) {
            this.jsonData = jsonData;
        }

        public String getSignagture() {
            return signagture;
        }

        public void setSignagture(String signagture) {
            this.signagture = signagture;
        }
    }
}
