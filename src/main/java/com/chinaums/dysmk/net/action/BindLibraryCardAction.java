/*
 * Defines a request that binds a library card with its number and password to the current user
 * through /gateway/vcardbind/library. It has the same fields as the bike-card request; only the
 * LIBRARY card type and the path differ.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.dysmk.net.base.VCardModel;

public class BindLibraryCardAction {
    public static class Request extends BaseRequest{
        public String vCardNo;

        public String usrSysId;

        public String password;

        public String vCardType_2 = VCardModel.vCardType.LIBRARY.value();

        public Request(){
            // This is filled once, when the request is built, from the current UserInfoManager
            // user.
            usrSysId = UserInfoManager.getInstance().getUserNo();
        }

        @Override
        protected String getActCode() {
            return "/gateway/vcardbind/library";
        }
    }

    public static class Response extends BaseResponse{

    }
}
