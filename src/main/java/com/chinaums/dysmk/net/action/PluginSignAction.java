/*
 * Request/response pair that asks the generic info endpoint, under a fixed message type, for a
 * sign over the given merchant, merchant user, mobile and terminal identifiers; the response holds
 * only that sign string.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.net.base.NormalBaseResponse;
import com.chinaums.dysmk.net.base.NormalRequest;

public class PluginSignAction {

    public static class PluginSignRequest extends NormalRequest {
        public String merchantId;
        public String merchantUserId;
        public String mobile;
        public String termId;

        @Override
        public String getActionUri() {
            return "mobile/generic/info";
        }

        @Override
        public String getMsgType() {
            return "79901187";
        }
    }

    public static class PluginSignResponse extends NormalBaseResponse {
        public String sign;
    }
}
