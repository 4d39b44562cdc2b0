/*
 * Beans for listing supported banks. The request filters by cardType and suptFun and is posted to
 * the path from getActionCode. The answer nests the list as data then supportBankDetail, with one
 * entry per bank giving its code, name and supported card kinds.
 */
package com.chinaums.cscanb.net.actionParamsNew;

import java.util.List;

import com.galdara.netconnect.actionParams.BaseRequestParams;
import com.galdara.netconnect.actionParams.BaseResponse;

/**
 * The banks whose cards can be bound, and of which kinds.
 */
public class GetSupportCardAction {
    public static class RequestParams extends BaseRequestParams {
        @Override
        public String getActionCode() {
            return "/account/bankCards/support";
        }

        private String cardType;
        private String suptFun;

        public String getCardType() {
            return cardType;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public String getSuptFun() {
            return suptFun;
        }

        public void setSuptFun(String suptFun) {
            this.suptFun = suptFun;
        }
    }

    public static class ResponseParams extends BaseResponse {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            /**
             * A string as sent; nothing here checks it against the size of the list.
             */
            private String itemCount;
            /**
             * Null when the answer leaves it out, so check before iterating.
             */
            private List<SupportBankDetailBean> supportBankDetail;

            public String getItemCount() {
                return itemCount;
            }

            public List<SupportBankDetailBean> getSupportBankDetail() {
                return supportBankDetail;
            }

            /**
             * Static nested, so an entry can be built without an enclosing DataBean instance.
             */
            public static class SupportBankDetailBean {
                private String bankCode;
                private String bankName;
                private String suptCardType;

                public String getBankCode() {
                    return bankCode;
                }

                public void setBankCode(String bankCode) {
                    this.bankCode = bankCode;
                }

                public String getBankName() {
                    return bankName;
                }

                public void setBankName(String bankName) {
                    this.bankName = bankName;
                }

                public String getSuptCardType() {
                    return suptCardType;
                }

                public void setSuptCardType(String suptCardType) {
                    this.suptCardType = suptCardType;
                }
            }
        }
    }
}
