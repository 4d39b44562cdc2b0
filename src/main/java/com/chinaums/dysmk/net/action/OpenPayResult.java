package com.chinaums.dysmk.net.action;

import java.util.List;

/**
 * The pay order a service page hands to processPagePay: the sale types offered, whether IC cards are
 * taken and the transaction type.
 */
public class OpenPayResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<Object> saleTypes;
        private boolean supportICCard;
        private int transactionType;

        public List<Object> getSaleTypes() {
            return saleTypes;
        }

        public void setSaleTypes(List<Object> saleTypes) {
            this.saleTypes = saleTypes;
        }

        public boolean isSupportICCard() {
            return supportICCard;
        }

        public void setSupportICCard(boolean supportICCard) {
            this.supportICCard = supportICCard;
        }

        public int getTransactionType() {
            return transactionType;
        }

        public void setTransactionType(int transactionType) {
            this.transactionType = transactionType;
        }
    }
}
