/*
 * Serializable default payment item: card and account numbers, bank, channel, medium, required
 * factor, seed, saved time and related ids, all kept as strings with no logic.
 */
package com.chinaums.pppay.model;

import java.io.Serializable;

public class DefaultPayInfo implements Serializable {

    public String accountNo;
    public String bankCode;
    public String bankName;
    public String cardNum;
    public String cardType;
    public String display;
    public String expDate;
    public String mobile;
    public String obfuscatedId;
    public String payChannel;
    public String paymentMedium;
    public String requiredFactor;
    public String savedTime;
    public String seed;
    public String usrsysid;
}
