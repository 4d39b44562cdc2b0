/*
 * Serializable pay item of the kind CardListAdapter reads: bank name, card number and type, and
 * paymentMedium, along with channel, seed and ids. The selected field is a boolean that defaults
 * to false.
 */
package com.chinaums.pppay.model;

import java.io.Serializable;

public class UserPayItemInfo implements Serializable {

    public String bankCode;
    public String bankName;
    public String cardNum;
    public String cardType;
    public String expDate;
    public String obfuscatedId;
    public String payChannel;
    public String paymentMedium;
    public String requiredFactor;
    public String seed;
    public boolean selected;
}
