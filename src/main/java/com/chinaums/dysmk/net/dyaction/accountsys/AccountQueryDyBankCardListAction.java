/*
 * Models a bank card list query. Request sends an optional user number to the card query gateway
 * path, and Response converts its raw data into a BankCardListData via DataConvertTool. The nested
 * BankCardData and BankCardListData match those in AccountQueryBankCardListAction field for field
 * and share their serialVersionUID values, but they are separate classes, so an instance of one
 * cannot be cast to the other. Both implement Serializable and Parcelable so a loaded list can
 * travel between Android components, and parceling depends on both sides keeping one field order.
 */
package com.chinaums.dysmk.net.dyaction.accountsys;

import android.os.Parcel;
import android.os.Parcelable;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.dysmk.net.dyaction.DataConvertInterface;
import com.chinaums.dysmk.net.dyaction.DataConvertTool;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一码通的银行卡列表查询
 */

public class AccountQueryDyBankCardListAction {
    /**
     * Holds one card as six nullable strings; these travel through the parcel as plain strings, so
     * a null needs no special handling.
     */
    public static class BankCardData implements Serializable, Parcelable {

        /**
         * Pins the serialization version; changing it makes instances serialized before the change
         * fail to deserialize.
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
         * Returns 0 because none of the parceled fields is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * This order defines the parcel layout: bankCode, bankName, cardNo, cardType, bindDate,
         * cardPhone. A new field must be added at the same position in the Parcel constructor.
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
         * Leaves all fields null; the setters fill them afterwards.
         */
        public BankCardData() {
        }

        /**
         * Mirrors writeToParcel. Reading one field out of turn shifts every later value; for
         * example, if bankName were skipped, the card number would be read into bankName.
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
         * Android looks up this static field when unparceling, and the list class below also
         * passes it to createTypedArrayList.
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
     * Payload of Response.getDataObj; the item count is a string and nothing ties it to the size
     * of cardList.
     */
    public static class BankCardListData implements Serializable, Parcelable {

        private static final long serialVersionUID = -1907196849736826094L;
        private String itemCount;
        private ArrayList<BankCardData> cardList;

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
         * Writes the count, then the cards. Each card goes through BankCardData.writeToParcel, and
         * a null cardList is written so that it reads back as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.itemCount);
            dest.writeTypedList(this.cardList);
        }

        public BankCardListData() {
        }

        /**
         * Reads back in write order; createTypedArrayList returns an ArrayList, which is why
         * cardList is declared as one.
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
         * Returns the fixed version constant; parceling does not use it.
         */
        public static long getSerialVersionUID() {
            return serialVersionUID;
        }
    }


    /**
     * Carries only an optional user number; unlike the request in AccountQueryBankCardListAction,
     * it sends no user name.
     */
    public static class Request extends BaseRequest {

        private String userNo;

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
     * Converts the inherited data field into a BankCardListData through DataConvertTool; for
     * missing or malformed data, the result is whatever that tool yields.
     */
    public static class Response extends BaseResponse implements DataConvertInterface<BankCardListData> {
        @Override
        public BankCardListData getDataObj() {
            return DataConvertTool.getDataObj(data, BankCardListData.class);
        }

    }
}
