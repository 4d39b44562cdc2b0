/*
 * Describes the library-card registration call: the request carries rdCertify and rdName and names
 * its gateway path, and the response holds the reply as one undivided string.
 */
package com.chinaums.dysmk.net.dyaction.other;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

public class LibraryCardRegisterAction {
    public static class Request extends BaseRequest {
        private String rdCertify;
        private String rdName;

        public String getRdCertify() {
            return rdCertify;
        }

        public void setRdCertify(String rdCertify) {
            this.rdCertify = rdCertify;
        }

        public String getRdName() {
            return rdName;
        }

        public void setRdName(String rdName) {
            this.rdName = rdName;
        }

        @Override
        protected String getActCode() {
            return "/gateway/library/register";
        }
    }
    public static class Response extends BaseResponse {
        /**
         * Whole reply kept as one raw string; any structure inside it must be parsed by the
         * caller.
         */
        private String respData;

        public String getRespData() {
            return respData;
        }

        public void setRespData(String respData) {
            this.respData = respData;
        }
    }
}
