package com.chinaums.dysmk.unifypay;

/**
 * The result the Dongying pay screen gives back ("result" extra); orderState "90" is paid.
 */
public class DyPayResultBean {
    private String orderId;
    private String orderState;
    private String amount;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
