/*
 * Pairs a request carrying an area code, box id and location, which targets the bizlist query
 * action at version v1, with a response that exposes biz and ads strings through
 * IDisplayBizListResponse.
 */
package com.chinaums.dysmk.net.open.action;

import com.chinaums.dysmk.net.action.model.AreaLocation;
import com.chinaums.opensdk.manager.OpenDelegateDefined;
import com.chinaums.opensdk.net.base.NormalActVerRequest;
import com.chinaums.opensdk.net.base.NormalBaseResponse;

public class DisplayBizListAction {
    public static class Request extends NormalActVerRequest {
        public String areaCode;
        public String boxId;
        public AreaLocation areaLocation;

        @Override
        public String getActionUri() {
            return "bizlist/bizlist/query/byareacontainsnational";
        }

        @Override
        public String getActionVersion() {
            return "v1";
        }
    }

    /**
     * biz and ads are returned exactly as received, without parsing.
     */
    public static class Response extends NormalBaseResponse implements OpenDelegateDefined.IDisplayBizListResponse {
        public String biz;
        public String ads;

        @Override
        public String getBiz() {
            return biz;
        }

        @Override
        public String getAds() {
            return ads;
        }
    }
}
