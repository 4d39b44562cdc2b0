/*
 * Parcelable value object describing one bank: its name, code, card type, an index value and a
 * support flag, all kept as strings. writeToParcel and the creator below move the five fields
 * through a Parcel in the same fixed order, and that order is the only thing tying the two
 * together.
 */
package com.chinaums.dysmk.activity.secondpay.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BankInfo implements Parcelable {

    public String bankName;
    public String bankCode;
    public String cardType;
    public String indexNum;
    public String supported;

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

    public String getIndexNum() {
        return indexNum;
    }

    public void setIndexNum(String indexNum) {
        this.indexNum = indexNum;
    }

    public String getSupported() {
        return supported;
    }

    public void setSupported(String supported) {
        this.supported = supported;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order must match createFromParcel exactly, because adding or reordering a
        // field on one side only would shift every later value.
        dest.writeString(bankName);
        dest.writeString(bankCode);
        dest.writeString(cardType);
        dest.writeString(indexNum);
        dest.writeString(supported);
    }

    public static final Parcelable.Creator<BankInfo> CREATOR = new Creator<BankInfo>() {

        @Override
        public BankInfo[] newArray(int size) {
            return new BankInfo[size];
        }

        @Override
        public BankInfo createFromParcel(Parcel source) {
            // Fields are read back by position, and a null written earlier comes back as null.
            BankInfo info = new BankInfo();
            info.bankName = source.readString();
            info.bankCode = source.readString();
            info.cardType = source.readString();
            info.indexNum = source.readString();
            info.supported = source.readString();
            return info;
        }
    };
}
