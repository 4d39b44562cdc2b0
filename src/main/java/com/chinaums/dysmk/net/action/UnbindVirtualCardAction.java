/*
 * Unbinds a virtual card through the gateway path returned by getActCode, using BaseRequest rather
 * than NormalRequest. The constructor fills usrSysId from the current user's number, and the
 * caller sets the binding id.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

public class UnbindVirtualCardAction {
    public static class Request extends BaseRequest{
        public String id;           //绑卡ID
        public String usrSysId;

        public Request(){
            usrSysId = UserInfoManager.getInstance().getUserNo();
        }

        @Override
        protected String getActCode() {
            return "/gateway/vcardbind/unBind";
        }
    }

    public static class Response extends BaseResponse {

    }
}
