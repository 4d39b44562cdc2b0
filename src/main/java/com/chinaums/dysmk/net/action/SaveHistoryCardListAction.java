/*
 * Describes a request to the storage save endpoint carrying a data type, number and detail, plus a
 * response with no fields of its own; getMsgType returns an empty string rather than a message
 * code.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.net.base.NormalBaseResponse;
import com.chinaums.dysmk.net.base.NormalRequest;

/**
 * 保存历史卡列表
 */
public class SaveHistoryCardListAction {
    public static class SaveHistoryCardListRequest extends NormalRequest {
        public String dataDetail;
        public String dataNo;
        /**
         * Preset, so callers usually fill only dataNo and dataDetail; reassigning it changes the
         * type value the request carries.
         */
        public String dataType = "get_user_auth_card_list";

        @Override
        public String getMsgType() {
            return "";
        }

        @Override
        public String getActionUri() {
            return "mobile/storage/save";
        }
    }

    public static class SaveHistoryCardListResponse extends NormalBaseResponse {
    }
}
