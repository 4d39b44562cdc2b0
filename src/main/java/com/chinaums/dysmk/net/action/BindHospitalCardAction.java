/*
 * Defines a request that binds a hospital card. It carries the card number and type, the hospital
 * code and name, and the holder's name and ID number, and it targets
 * /gateway/vcardbind/healthCare. The request is tagged with the HOSPITALCARD card type, and its
 * response has no fields of its own.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.dysmk.net.base.VCardModel;

public class BindHospitalCardAction {
    public static class Request extends BaseRequest{
        public String cardNo;

        public String cardType;

        public String hospCode;
        public String hospName;

        /**
         * 姓名
         */
        public String userName;

        /**
         * 身份证号
         */
        public String certNo;

        public String usrSysId;

        public String vCardType_2 = VCardModel.vCardType.HOSPITALCARD.value();

        public Request(){
            // Like the other card-binding requests, this one takes the user number at
            // construction, not when the request is sent.
            usrSysId = UserInfoManager.getInstance().getUserNo();
        }

        @Override
        protected String getActCode() {
            return "/gateway/vcardbind/healthCare";
        }
    }

    public static class Response extends BaseResponse{

    }
}
