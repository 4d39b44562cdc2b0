package com.chinaums.pppay.unify;

/**
 * A unified pay request: payChannel "01" WeChat, "02" Alipay, "03" UMS quick pay; payData is the
 * channel's JSON parameters.
 */
public class UnifyPayRequest {
    public static final String CHANNEL_WEIXIN = "01";
    public static final String CHANNEL_ALIPAY = "02";
    public static final String CHANNEL_UMSPAY = "03";

    public String payChannel;
    public String payData;
}
