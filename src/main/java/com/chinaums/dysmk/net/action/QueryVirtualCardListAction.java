/*
 * Requests one page of the user's virtual cards from the card list gateway path, filtered by
 * vCardType. The response holds the cards plus the total element and page counts used for paging.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.dysmk.net.model.BaseVirtualCard;

import java.util.List;

public class QueryVirtualCardListAction {
    public static class Request extends BaseRequest {
        public int page;
        public int size;
        public String usrSysId;
        public String vCardType;
        public Request() {
            super();
            // usrSysId is taken from UserInfoManager's user number when the request is built, so
            // the user must be known at that moment.
            usrSysId = UserInfoManager.getInstance().getUserNo();
        }
        @Override
        protected String getActCode() {
            return "/gateway/vcardbind/cardList";
        }
    }

    public static class Response extends BaseResponse {
        public List<BaseVirtualCard> cards;
        public int totalElements;
        public int totalPages;
    }
}
