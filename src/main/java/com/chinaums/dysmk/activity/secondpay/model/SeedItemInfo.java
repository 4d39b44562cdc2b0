/*
 * Parcelable record for one payment card entry, holding the card number, bank, expiry, media
 * identifiers, a seed string and display details such as available credit. Like BankInfo, it uses
 * a hand-written positional format: writeToParcel emits fourteen strings and createFromParcel
 * reads them back in the same order into a fresh instance. The accessors only read or replace
 * fields and do no validation.
 */
package com.chinaums.dysmk.activity.secondpay.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SeedItemInfo implements Parcelable {

    public String bankCardNo;
    public String bankName;
    public String bankCode;
    public String cardType;
    public String expDate;
    public String mediaId;
    public String obfuscatedId;
    public String paymentMedium;
    public String seed;
    /**
     * These five fields start as empty strings rather than null on a plain new instance.
     * Unparcelling replaces them with whatever was written, so they can still be null there.
     */
    public String payChannel = "";
    public String requiredFactor = "";
    public String display = "";
    public String acctBalance = "";// 可用额度
    public String indexNum = "";
    public String getBankCardNo() {
        return bankCardNo;
    }
    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }
    public String getBankName() {
        return bankName;
    }
    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
    public String getBankCode() {
        return bankCode;
    }
    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }
    public String getCardType() {
        return cardType;
    }
    public void setCardType(String cardType) {
        this.cardType = cardType;
    }
    public String getExpDate() {
        return expDate;
    }
    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }
    public String getMediaId() {
        return mediaId;
    }
    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }
    public String getObfuscatedId() {
        return obfuscatedId;
    }
    public void setObfuscatedId(String obfuscatedId) {
        this.obfuscatedId = obfuscatedId;
    }
    public String getPaymentMedium() {
        return paymentMedium;
    }
    public void setPaymentMedium(String paymentMedium) {
        this.paymentMedium = paymentMedium;
    }
    public String getSeed() {
        return seed;
    }
    public void setSeed(String seed) {
        this.seed = seed;
    }
    public String getPayChannel() {
        return payChannel;
    }
    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }
    public String getRequiredFactor() {
        return requiredFactor;
    }
    public void setRequiredFactor(String requiredFactor) {
        this.requiredFactor = requiredFactor;
    }
    public String getDisplay() {
        return display;
    }
    public void setDisplay(String display) {
        this.display = display;
    }
    public String getAcctBalance() {
        return acctBalance;
    }
    public void setAcctBalance(String acctBalance) {
        this.acctBalance = acctBalance;
    }
    public String getIndexNum() {
        return indexNum;
    }
    public void setIndexNum(String indexNum) {
        this.indexNum = indexNum;
    }

    @Override
    public int describeContents() {
        // Returns zero because the parcel carries only strings.
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the wire format and must stay in step with createFromParcel. For example,
        // inserting a field after seed here without doing the same there would make payChannel
        // receive the new value and shift the rest.
        dest.writeString(bankCardNo);
        dest.writeString(bankName);
        dest.writeString(bankCode);
        dest.writeString(cardType);
        dest.writeString(expDate);
        dest.writeString(mediaId);
        dest.writeString(obfuscatedId);
        dest.writeString(paymentMedium);
        dest.writeString(seed);
        dest.writeString(payChannel);
        dest.writeString(requiredFactor);
        dest.writeString(display);
        dest.writeString(acctBalance);
        dest.writeString(indexNum);
    }

    public static final Parcelable.Creator<SeedItemInfo> CREATOR = new Creator<SeedItemInfo>() {

        @Override
        public SeedItemInfo[] newArray(int size) {
            // Required by Parcelable.Creator for array unparcelling, and its elements start null.
            return new SeedItemInfo[size];
        }

        @Override
        public SeedItemInfo createFromParcel(Parcel source) {
            // Starts from a default instance, then overwrites every field, including those with
            // empty-string defaults.
            SeedItemInfo info = new SeedItemInfo();
            info.bankCardNo = source.readString();
            info.bankName = source.readString();
            info.bankCode = source.readString();
            info.cardType = source.readString();
            info.expDate = source.readString();
            info.mediaId = source.readString();
            info.obfuscatedId = source.readString();
            info.paymentMedium = source.readString();
            // The seed is carried like any other string, with no transformation on either side.
            info.seed = source.readString();
            info.payChannel = source.readString();
            info.requiredFactor = source.readString();
            info.display = source.readString();
            info.acctBalance = source.readString();
            info.indexNum = source.readString();
            return info;
        }
    };
}
