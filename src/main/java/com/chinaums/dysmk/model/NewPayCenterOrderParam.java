/*
 * Mutable order sent to the payment center: two top-level flags and a Data block whose public
 * fields callers fill in directly.
 */
package com.chinaums.dysmk.model;

import java.io.Serializable;

/**
 * 交给支付中心的订单（以 JSON 形式放在启动参数 data[1] 中）
 */
public class NewPayCenterOrderParam implements Serializable {
    public boolean is3rdPay;
    public boolean is3rdAppPay;
    /**
     * Created eagerly so callers can write data fields without a null check.
     */
    public Data data = new Data();

    public static class Data implements Serializable {
        public String orderId;
        public String merOrderId;
        public String amount;
        public String merchantId;
        public String merchantUserId;
        public String billsMID;
        public String agentMID;
        public String notifyUrl;
        public String sign;
        public String signType;
        public boolean isNeedShowPayCompleteView;
    }
}
