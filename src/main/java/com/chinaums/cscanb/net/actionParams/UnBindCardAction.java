/*
 * Request and response shapes for an unbind call: transCode is preset, passwd starts as an empty
 * string rather than null, and the response adds no fields.
 */
package com.chinaums.cscanb.net.actionParams;

import com.chinaums.cscanb.net.base.VACommonResponse;
import com.galdara.netconnect.actionParams.BaseRequestParams;

public class UnBindCardAction {
    public static class Request extends BaseRequestParams {
        public String transCode = "201050";
        public String userNo;
        public String bankCode;
        public String cardNo;
        public String acctNo;
        public String passwd = "";
    }
    public static class Response extends VACommonResponse {
    }
}
