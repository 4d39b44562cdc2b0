/*
 * Models the bank-card list query. Request carries a user name and an optional user number and
 * targets the card query gateway path. Response turns its raw data field into a BankCardListData
 * through DataConvertTool. BankCardListData holds a string item count and a list of BankCardData,
 * each recording a card's bank, number, type, bind date and phone. Both data classes are
 * Serializable and Parcelable so they can be passed between Android components, and their parcel
 * layout is a fixed field order that the write and read sides must keep in step.
 */
package com.chinaums.dysmk.net.dyaction.accountsys;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.dysmk.net.dyaction.DataConvertInterface;
import com.chinaums.dysmk.net.dyaction.DataConvertTool;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 查询银行卡
 */

public class AccountQueryBankCardListAction {
    /**
     * One bound card; all six fields are strings that may be null, and writeString and readString
     * carry a null through unchanged.
     */
    public static class BankCardData implements Serializable, Parcelable {

        /**
         * Pins the Java serialization version so that class edits alone do not make serialized
         * instances unreadable; the card class in AccountQueryDyBankCardListAction uses the same
         * value.
         */
        private static final long serialVersionUID = -3081030835173064517L;

        private String bankCode;
        private String bankName;
        private String cardNo;
        private String cardType;
        private String bindDate;
        private String cardPhone;

        public String getBankCode() {
            return bankCode;
        }

        public void setBankCode(String bankCode) {
            this.bankCode = bankCode;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getCardType() {
            return cardType;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public String getBindDate() {
            return bindDate;
        }

        public void setBindDate(String bindDate) {
            this.bindDate = bindDate;
        }

        public String getCardPhone() {
            return cardPhone;
        }

        public void setCardPhone(String cardPhone) {
            this.cardPhone = cardPhone;
        }

        /**
         * No file descriptor is among the parceled fields, so no content flags are reported.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the six fields in a fixed order; the Parcel constructor must read them back in
         * exactly this order, or values land in the wrong fields.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.bankCode);
            dest.writeString(this.bankName);
            dest.writeString(this.cardNo);
            dest.writeString(this.cardType);
            dest.writeString(this.bindDate);
            dest.writeString(this.cardPhone);
        }

        /**
         * Leaves every field null until the setters fill it.
         */
        public BankCardData() {
        }

        /**
         * Reads in the order writeToParcel wrote: bankCode, bankName, cardNo, cardType, bindDate,
         * cardPhone.
         */
        protected BankCardData(Parcel in) {
            this.bankCode = in.readString();
            this.bankName = in.readString();
            this.cardNo = in.readString();
            this.cardType = in.readString();
            this.bindDate = in.readString();
            this.cardPhone = in.readString();
        }

        /**
         * Required by the Parcelable contract; Android uses it to rebuild single cards, and
         * BankCardListData passes it to createTypedArrayList to rebuild cardList.
         */
        public static final Parcelable.Creator<BankCardData> CREATOR = new Parcelable.Creator<BankCardData>() {
            @Override
            public BankCardData createFromParcel(Parcel source) {
                return new BankCardData(source);
            }

            @Override
            public BankCardData[] newArray(int size) {
                return new BankCardData[size];
            }
        };
    }

    /**
     * Payload returned by Response.getDataObj; itemCount is kept as a string and nothing checks it
     * against the size of cardList.
     */
    public static class BankCardListData implements Serializable, Parcelable {

        private static final long serialVersionUID = -1907196849736826094L;
        private String itemCount;
        /**
         * Declared as ArrayList to match the type that createTypedArrayList returns in the Parcel
         * constructor.
         */
        private ArrayList<BankCardData> cardList;

        public BankCardListData()
        {

        }

        public String getItemCount() {
            return itemCount;
        }

        public void setItemCount(String itemCount) {
            this.itemCount = itemCount;
        }

        public ArrayList<BankCardData> getCardList() {
            return cardList;
        }

        public void setCardList(ArrayList<BankCardData> cardList) {
            this.cardList = cardList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the count, then the list. writeTypedList writes each card through its own
         * writeToParcel, and a null list is written so that createTypedArrayList reads it back as
         * null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.itemCount);
            dest.writeTypedList(this.cardList);
        }

        /**
         * Must read in writeToParcel's order: the count string first, then the typed card list
         * built with BankCardData.CREATOR.
         */
        protected BankCardListData(Parcel in) {
            this.itemCount = in.readString();
            this.cardList = in.createTypedArrayList(BankCardData.CREATOR);
        }

        public static final Parcelable.Creator<BankCardListData> CREATOR = new Parcelable.Creator<BankCardListData>() {
            @Override
            public BankCardListData createFromParcel(Parcel source) {
                return new BankCardListData(source);
            }

            @Override
            public BankCardListData[] newArray(int size) {
                return new BankCardListData[size];
            }
        };

        /**
         * Exposes the fixed serialization version to callers; it plays no part in parceling.
         */
        public static long getSerialVersionUID() {
            return serialVersionUID;
        }
    }


    /**
     * Query for one user's bound cards. It goes to the same gateway path as the request in
     * AccountQueryDyBankCardListAction, but this one also carries a user name.
     */
    public static class Request extends BaseRequest {

        @NonNull
        private String userName;

        private String userNo;

        @NonNull
        public String getUserName() {
            return userName;
        }

        public void setUserName(@NonNull String userName) {
            this.userName = userName;
        }

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        @Override
        protected String getActCode() {
            return "/gateway/account/bankCards/query";
        }

    }

    /**
     * Delegates to DataConvertTool to turn the inherited data field into a BankCardListData; the
     * result for empty or malformed data depends on that tool.
     */
    public static class Response extends BaseResponse implements DataConvertInterface<BankCardListData> {
        @Override
        public BankCardListData getDataObj() {
            return DataConvertTool.getDataObj(data, BankCardListData.class);
        }

    }
}
