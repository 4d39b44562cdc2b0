package com.chinaums.dysmk.unifypay;

import com.chinaums.dysmk.manager.GsonManager;

/**
 * The order message of the UnionPay one-code pay ("qmf.order"); toString gives its JSON.
 */
public class PostonRequest {
    public String tid;
    public String msgSrc;
    public String requestTimestamp;
    public String merOrderId;
    public String totalAmount;
    public String mid;
    public String msgType;
    public String instMid;
    public String mobile;
    public String msgId;
    public String orderSource;
    public String merchantUserId;
    public String sign;

    @Override
    public String toString() {
        return GsonManager.gson.toJson(this);
    }
}
