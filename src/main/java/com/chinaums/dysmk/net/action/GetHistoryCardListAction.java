/*
 * Fetches the cards the user previously entered for card-not-present payment from the storage
 * query endpoint, selected by the dataType key. The response holds a list of HistoryBean entries.
 * Each entry pairs a number with a HistoryCardBean that records the reserved mobile, card type,
 * card number and bank name. Both beans are Serializable, so entries can be handed on through Java
 * serialization.
 */
package com.chinaums.dysmk.net.action;

import com.chinaums.dysmk.net.base.NormalBaseResponse;
import com.chinaums.dysmk.net.base.NormalRequest;
import com.chinaums.dysmk.net.okgoframe.IServerRequestDes;

import java.io.Serializable;
import java.util.List;

public class GetHistoryCardListAction {

    public static class GetHistoryCardListRequest extends NormalRequest implements IServerRequestDes {
        /**
         * Preset to the key for the user's authenticated card list, which selects the stored data
         * set this request reads.
         */
        public String dataType = "get_user_auth_card_list";

        @Override
        public String getMsgType() {
            // The message type is left empty for this storage query; what gets fetched is named by
            // dataType.
            return "";
        }

        @Override
        public String getActionUri() {
            return "mobile/storage/query";
        }

        @Override
        public String getRequestDes() {
            return "获取无卡支付输入的历史卡列表";
        }
    }

    public static class GetHistoryCardListResponse extends NormalBaseResponse {

        /**
         * dataList : [{"dataNo":1,"dataDetail":{"obligateMobile":"12345678","cardType":"DC","cardNumber":"123456","bankName":"中国银行"}}]
         */

        public List<HistoryBean> dataList;

    }

    public static class HistoryBean implements Serializable {
        /**
         * dataNo : 1
         * dataDetail : {"obligateMobile":"12345678","cardType":"DC","cardNumber":"123456","bankName":"中国银行"}
         */

        public int dataNo;
        public HistoryCardBean dataDetail;
    }

    public static class HistoryCardBean implements Serializable {
        /**
         * obligateMobile : 12345678
         * cardType : DC
         * cardNumber : 123456
         * bankName : 中国银行
         */

        public String obligateMobile;
        public String cardType;
        public String cardNumber;
        public String bankName;

    }

}
