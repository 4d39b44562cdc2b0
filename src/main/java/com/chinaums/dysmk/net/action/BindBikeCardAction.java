/*
 * Defines a request that binds a public-bike card with its number and password. It targets
 * /gateway/vcardbind/bicycle, is tagged with the PUBLICBIKE card type, and its response adds no
 * fields.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.dysmk.net.base.VCardModel;

public class BindBikeCardAction {
    public static class Request extends BaseRequest{
        public String vCardNo;

        public String usrSysId;

        public String password;

        public String vCardType_2 = VCardModel.vCardType.PUBLICBIKE.value();

        public Request(){
            // The user number is read once, at construction, so a request built before a login or
            // user switch keeps the number it saw then.
            usrSysId = UserInfoManager.getInstance().getUserNo();
        }

        @Override
        protected String getActCode() {
            return "/gateway/vcardbind/bicycle";
        }
    }

    public static class Response extends BaseResponse{

    }
}
