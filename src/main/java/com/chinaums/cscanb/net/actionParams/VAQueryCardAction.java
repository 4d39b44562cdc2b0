/*
 * Request and response for a card query: the request has a preset transCode, userNo and useType;
 * the response holds a BindCardItemInfo list and itemCount as a string.
 */
package com.chinaums.cscanb.net.actionParams;

import com.chinaums.cscanb.info.BindCardItemInfo;
import com.chinaums.cscanb.net.base.VACommonResponse;
import com.galdara.netconnect.actionParams.BaseRequestParams;

import java.util.ArrayList;

public class VAQueryCardAction {
    public static class Request extends BaseRequestParams {
        public String transCode = "201024";
        public String userNo;
        public String useType;
    }
    public static class Response extends VACommonResponse {
        public ArrayList<BindCardItemInfo> bindCardDetail;
        public String itemCount;
    }
}
