package com.chinaums.pppay.quickpay.service;

/**
 * The service a share or pay request belongs to (its biz code).
 */
public class Function {
    private String bizCode;

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }
}
