/*
 * Serializable bag of the parameters a card payment request may need: cardholder and card data,
 * order ids, amount, channel, SMS code, encrypted password and CVN2, bill-payment ids, and flags
 * for third-party and dynamic QR payment.
 */
package com.chinaums.dysmk.model;

import java.io.Serializable;

/**
 * 卡支付相关参数
 *
 */
public class CardPayRelatedParam implements Serializable {

    public String userName;                // 持卡人姓名
    public String cardNo;                // 卡号
    public String cardType;
    public String bankCode;
    public String bankName;
    public String orderId;
    public boolean is3rdPay;
    public String msgType;                // 消息类型
    public String merOrderId;                // 商户订单号
    public String voucherId;                // 订单id
    public String payAmount;           //支付金额
    public String dcKey;          //密钥
    public String payChannel;//支付渠道
    public String expiDate;  //卡有效期
    public String smsCode; //短信验证码
    public String cardPhone;
    public String payType;

    public String billsMID;//缴费项目
    public String billsTID;//缴费项目
    public String saleType;
    public String callFlow;
    public String encryptedPwd;

    /**
     * 是否是动态二维码支付
     * */
    public boolean isDynamicCardPay;

    /**
     * Only carries already encrypted values; nothing in this class encrypts or decrypts them.
     */
    public String encryptedCvn2;
    public String requiredFactor;
    public String optionalFactor;


}
