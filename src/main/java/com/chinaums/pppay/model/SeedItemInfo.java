/*
 * Serializable record of one payment item as the card list and bind replies carry it: card, bank,
 * channel, medium, seed, sign flag and balance, all stored as strings.
 */
package com.chinaums.pppay.model;

import java.io.Serializable;

public class SeedItemInfo implements Serializable {

    public String bankCardNo;
    public String bankCode;
    public String bankName;
    public String cardType;
    public String display;
    public String expDate;
    public String obfuscatedId;
    public String payChannel;
    public String paymentMedium;
    public String requiredFactor;
    public String seed;
    public String signFlag;
    public String acctBalance;
}
