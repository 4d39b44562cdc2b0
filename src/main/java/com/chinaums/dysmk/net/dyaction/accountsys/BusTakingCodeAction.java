/*
 * Builds the gateway call that asks for a bus-ride payment QR code, as a request and response pair
 * nested in one holder class. Callers fill a Request through its setters, and getActCode supplies
 * the gateway path to BaseRequest. The reply comes back as a Response. Its getDataObj turns the
 * inherited data into a BusCodeBean, which holds the code number, its validity time, the response
 * code and the signing details.
 */
package com.chinaums.dysmk.net.dyaction.accountsys;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.dysmk.net.dyaction.DataConvertInterface;
import com.chinaums.dysmk.net.dyaction.DataConvertTool;

public class BusTakingCodeAction {

    /**
     * Payload of the code request. Every field is a String with plain accessors, so qrValidTime
     * and respCode stay text. A caller must parse them before any time comparison or numeric
     * check.
     */
    public static class BusCodeBean {

        /**
         * certId : string （商户用于签名的证书id）
         * issCode : string （机构代码）
         * qrNo : string （交易二维码编号）
         * qrValidTime : string （交易二维码有效时间）
         * reqType : string （场景）
         * respCode : string （响应码）
         * signature : string （商户签名）
         * version : string （版本号）
         */
        private String certId;
        private String issCode;
        private String qrNo;
        private String qrValidTime;
        private String reqType;
        private String respCode;
        private String signature;
        private String version;

        public void setCertId(String certId) {
            this.certId = certId;
        }

        public void setIssCode(String issCode) {
            this.issCode = issCode;
        }

        public void setQrNo(String qrNo) {
            this.qrNo = qrNo;
        }

        public void setQrValidTime(String qrValidTime) {
            this.qrValidTime = qrValidTime;
        }

        public void setReqType(String reqType) {
            this.reqType = reqType;
        }

        public void setRespCode(String respCode) {
            this.respCode = respCode;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getCertId() {
            return certId;
        }

        public String getIssCode() {
            return issCode;
        }

        public String getQrNo() {
            return qrNo;
        }

        public String getQrValidTime() {
            return qrValidTime;
        }

        public String getReqType() {
            return reqType;
        }

        public String getRespCode() {
            return respCode;
        }

        public String getSignature() {
            return signature;
        }

        public String getVersion() {
            return version;
        }
    }


    /**
     * getDataObj passes the inherited data field to DataConvertTool, with BusCodeBean as the
     * target type. The result therefore depends only on what data holds at the moment of the call.
     */
    public static class Response extends BaseResponse implements DataConvertInterface<BusCodeBean> {

        @Override
        public BusCodeBean getDataObj() {
            return DataConvertTool.getDataObj(data, BusCodeBean.class);
        }
    }

    /**
     * Apart from userId, which has a getter, and busiMark, the fields have setters only, and
     * nothing in this class reads them back. Any field the caller skips stays null.
     */
    public static class Request extends BaseRequest {
        private String userId;
        private String accNo;
        private String name;
        private String mobile;
        private String appMobile;
        private String cardAttr;
        private String sourceIP;
        private String deviceType;
        private String deviceID;
        private String accountIdHash;
        /**
         * Starts with the scene value given in its trailing comment and keeps it unless
         * setBusiMark replaces it. Callers asking for that scene therefore need not set it.
         */
        private String busiMark="dygjcc";//"dygjcc":公交乘车

        public void setAccNo(String accNo) {
            this.accNo = accNo;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setAppMobile(String appMobile) {
            this.appMobile = appMobile;
        }

        public void setCardAttr(String cardAttr) {
            this.cardAttr = cardAttr;
        }

        public void setSourceIP(String sourceIP) {
            this.sourceIP = sourceIP;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setDeviceID(String deviceID) {
            this.deviceID = deviceID;
        }

        public void setAccountIdHash(String accountIdHash) {
            this.accountIdHash = accountIdHash;
        }

        public String getBusiMark() {
            return busiMark;
        }

        public void setBusiMark(String busiMark) {
            this.busiMark = busiMark;
        }

        /**
         * Returns the gateway path for this call. Each action in this package overrides getActCode
         * with its own path string.
         */
        @Override
        protected String getActCode() {
            return "/gateway/qrcodepay/getQrcode";
        }
    }
}
