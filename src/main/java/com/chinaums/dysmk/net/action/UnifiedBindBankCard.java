/*
 * Holds a card binding request whose fields are private and reached through getters and setters,
 * unlike the public fields of the other requests here. The request goes to the generic info
 * endpoint under a fixed message type, and the response declares no fields.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.net.base.NormalBaseResponse;
import com.chinaums.dysmk.net.base.NormalRequest;

public class UnifiedBindBankCard {
    public static class Request extends NormalRequest{
        /**
         * Every field is a plain string with no default and no checks; each setter stores the
         * value exactly as given, null included, and each getter returns the value stored last.
         */
        private String licenseCode;
        private String expirationTime;
        private String signType;
        private String bindFlag;
        private String retInfo;
        private String authCode;
        private String cacheId;

        public String getLicenseCode() {
            return licenseCode;
        }

        public void setLicenseCode(String licenseCode) {
            this.licenseCode = licenseCode;
        }

        public String getExpirationTime() {
            return expirationTime;
        }

        public void setExpirationTime(String expirationTime) {
            this.expirationTime = expirationTime;
        }

        public String getSignType() {
            return signType;
        }

        public void setSignType(String signType) {
            this.signType = signType;
        }

        public String getBindFlag() {
            return bindFlag;
        }

        public void setBindFlag(String bindFlag) {
            this.bindFlag = bindFlag;
        }

        public String getRetInfo() {
            return retInfo;
        }

        public void setRetInfo(String retInfo) {
            this.retInfo = retInfo;
        }

        public String getAuthCode() {
            return authCode;
        }

        public void setAuthCode(String authCode) {
            this.authCode = authCode;
        }

        public String getCacheId() {
            return cacheId;
        }

        public void setCacheId(String cacheId) {
            this.cacheId = cacheId;
        }

        @Override
        public String getMsgType() {
            return "79901688";
        }

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }
    }

    public static class Response extends NormalBaseResponse{

    }
}
