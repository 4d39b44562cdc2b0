package com.chinaums.dysmk.activity.secondpay.model;

/**
 * Public-field holder for card verification values grouped with a bank code, with no behavior.
 */
public class DynamicElements {
    public String bankCode;
    public String certNo;
    public String cardPhone;
    public String cardExpire;
    public String bankCardPin;
    public String cvn2;
}
