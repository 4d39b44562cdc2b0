/*
 * Carries an id card, a card type, a name, a mobile number, a system id and a number under the
 * BIND_FOOD_CARD action code. Response adds nothing.
 */
package com.chinaums.dysmk.net.dyaction.accountsys;

import com.chinaums.dysmk.net.cons.ActionCode;
import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;

/**
 * /gateway/account/bindFoodCard
 */
public class BindFoodCardAction {

    /**
     * Unlike the other requests in this package, these fields are public with no setters, so
     * callers assign them directly and unset ones stay null.
     */
    public static class Request extends BaseRequest {
        public String idCard;
        public String vCardType;
        public String name;
        public String mob;
        public String usrSysId;
        public String no;

        @Override
        protected String getActCode() {
            return ActionCode.BIND_FOOD_CARD;
        }
    }

    public static class Response extends BaseResponse {
    }
}
