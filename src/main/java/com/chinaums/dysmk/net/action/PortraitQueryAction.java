/*
 * Asks the user portrait query path for the current user's portrait; the request adds no fields to
 * NormalRequestData, and the response carries only portraitUrl.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.net.base.NormalBaseResponse;
import com.chinaums.dysmk.net.base.NormalRequestData;

// 查询用户头像信息
public class PortraitQueryAction {

    public static class PortraitQueryRequest extends NormalRequestData {

        @Override
        public String getActionUri() {
            return "user/cp/portrait/query";
        }
    }

    public static class PortraitQueryResponse extends NormalBaseResponse {

        public String portraitUrl;
    }
}
