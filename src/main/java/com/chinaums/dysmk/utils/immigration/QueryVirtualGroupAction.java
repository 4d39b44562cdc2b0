/*
 * Request and answer types for reading a virtual group: the request adds no fields to BaseRequest,
 * and the answer holds the group's id, name, address and a list of cards. Each card has a number,
 * a type and a nested PropJsonBean with a subType and a number. None of these types has setters,
 * so callers can only read them.
 */
package com.chinaums.dysmk.utils.immigration;

import java.util.List;

/**
 * /gateway/vcard/queryVirtualGroup
 */
public class QueryVirtualGroupAction {

    public static class Request extends BaseRequest {

    }

    /** One group (a home address) with the utility cards bound in it. */
    public static class Response extends BaseResponse {
        private String groupId;
        private String groupName;
        private String groupAddress;
        /**
         * Stays null unless the answer fills it, so check it before iterating.
         */
        private List<CardListBean> cardList;

        public String getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getGroupAddress() {
            return groupAddress;
        }

        public List<CardListBean> getCardList() {
            return cardList;
        }

        public static class CardListBean {
            private String vcardNo;
            private String vcardType;
            /**
             * Nested object rather than flat fields; getPropJson() can be null when the card has
             * no settings.
             */
            private PropJsonBean propJson;

            public String getVcardNo() {
                return vcardNo;
            }

            public String getVcardType() {
                return vcardType;
            }

            public PropJsonBean getPropJson() {
                return propJson;
            }

            /** The card's payment settings: the kind of bill (water, power, gas…) and the account number. */
            public static class PropJsonBean {
                private String subType;
                private String number;

                public String getSubType() {
                    return subType;
                }

                public String getNumber() {
                    return number;
                }
            }
        }
    }
}
