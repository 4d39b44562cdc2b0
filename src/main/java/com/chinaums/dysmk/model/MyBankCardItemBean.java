/*
 * Serializable holder for one bank card's display data: five strings and four ints. Each is read
 * and written only through its getter and setter, with no checks or derived values.
 */
package com.chinaums.dysmk.model;

import java.io.Serializable;

/**
 * 卡包中显示的一张银行卡
 */
public class MyBankCardItemBean implements Serializable {
    /**
     * The string fields are null until set. cardNumber is stored exactly as given, with no
     * formatting or masking here.
     */
    private String bankName;
    private String cardType;
    private String cardNumber;
    private String bankCode;
    private String cardPhone;
    /**
     * primaryColor, logoId, itemBgId and detailBgId stay 0 until set and are returned unchanged.
     * Nothing in this class resolves or validates them.
     */
    private int primaryColor;
    private int logoId;
    private int itemBgId;
    private int detailBgId;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getCardPhone() {
        return cardPhone;
    }

    public void setCardPhone(String cardPhone) {
        this.cardPhone = cardPhone;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public void setPrimaryColor(int primaryColor) {
        this.primaryColor = primaryColor;
    }

    public int getLogoId() {
        return logoId;
    }

    public void setLogoId(int logoId) {
        this.logoId = logoId;
    }

    public int getItemBgId() {
        return itemBgId;
    }

    public void setItemBgId(int itemBgId) {
        this.itemBgId = itemBgId;
    }

    public int getDetailBgId() {
        return detailBgId;
    }

    public void setDetailBgId(int detailBgId) {
        this.detailBgId = detailBgId;
    }
}
