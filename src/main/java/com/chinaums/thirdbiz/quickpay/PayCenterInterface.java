/*
 * Callback that receives a payment flow's result code and message.
 */
package com.chinaums.thirdbiz.quickpay;

/**
 * 回调方法
 */

public interface PayCenterInterface {

    public abstract void payResult(String errCode, String errInfo);
}
