/*
 * Defines a request that adds a water card for the current user through
 * /gateway/vcardbind/addWaterCard. It carries the card number, an alias and the county name and
 * code. Unlike the bike and library bindings, it sends no password.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.dysmk.net.base.VCardModel;

public class BindWaterCardAction {
    public static class Request extends BaseRequest{

        public String vCardNo;

        public String usrSysId;

        /**
         * 卡别名
         */
        public String name;

        /**
         * 区县名称
         */
        public String countyName;

        /**
         * 区县编码
         */
        public String countyCode;

        public String vCardType_2 = VCardModel.vCardType.WATER.value();

        public Request(){
            // The vCardType_2 initializer has already run by the time this body executes, so both
            // fields are set on every new request.
            usrSysId = UserInfoManager.getInstance().getUserNo();
        }

        @Override
        protected String getActCode() {
            return "/gateway/vcardbind/addWaterCard";
        }
    }

    public static class Response extends BaseResponse{}
}
