/*
 * Names the endpoint for querying legal-entity enterprise types; the request carries no fields of
 * its own.
 */
package com.chinaums.dysmk.net.dyaction.usrsys;

import com.chinaums.dysmk.net.base.BaseRequest;

/**
 * 法人企业类型查询
 * /gateway/user/getEnterType
 */

public class UserLegalTypeAction {
    public static class Request extends BaseRequest {

        @Override
        protected String getActCode() {
            return "/gateway/user/getEnterType";
        }
    }
}
