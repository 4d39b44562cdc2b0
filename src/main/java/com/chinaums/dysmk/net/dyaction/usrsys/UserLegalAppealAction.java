package com.chinaums.dysmk.net.dyaction.usrsys;

import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * 法人账号申诉
 * /dy-city-bcs-mgr/user/legalUserAppeal
 */
public class UserLegalAppealAction {

    public static class Response extends BaseResponse {
    }

    /**
     * The personal appeal's body, sent to the legal person's path.
     */
    public static class Request extends UserAppealAction.Request {

        @Override
        protected String getActCode() {
            return "/dy-city-bcs-mgr/user/legalUserAppeal";
        }
    }
}
