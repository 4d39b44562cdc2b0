/*
 * Defines a request for the account's bank-card list, whose path comes from getActionCode, and a
 * response whose data field holds a BankCardListData. BankCardListData and each BankCardData can
 * travel both as Java-serialized objects and as Android Parcels. The list parcels its count and
 * then its cards, handing each card to BankCardData's own writeToParcel and CREATOR. Each class
 * keeps a writer and a Parcel constructor that must stay in step.
 */
package com.chinaums.cscanb.net.actionParamsNew;

import android.os.Parcel;
import android.os.Parcelable;

import com.galdara.netconnect.actionParams.BaseRequestParams;
import com.galdara.netconnect.actionParams.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class AccountQueryBankCardListAction {
    public static class Request extends BaseRequestParams {
        private String userNo;

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        /**
         * Overrides the base hook with a fixed path; besides the base class's state, the request
         * carries only userNo.
         */
        @Override
        public String getActionCode() {
            return "/account/bankCards/query/local";
        }
    }

    public static class Response extends BaseResponse {
        public BankCardListData data;
    }

    public static class BankCardListData implements Serializable, Parcelable {
        /**
         * Fixed so that Java serialization accepts older serialized copies after compatible field
         * changes; changing it makes existing serialized data fail with InvalidClassException.
         */
        private static final long serialVersionUID = -1907196849736826094L;
        /**
         * Set separately from list and never checked against its size, so the two values can
         * disagree.
         */
        private int count;
        private ArrayList<BankCardData> list;

        public BankCardListData() {
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public ArrayList<BankCardData> getList() {
            return list;
        }

        public void setList(ArrayList<BankCardData> list) {
            this.list = list;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Static accessor for the serial version constant; it takes no part in serialization
         * itself.
         */
        public static long getSerialVersionUID() {
            return serialVersionUID;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Count goes first and the list second, which is the order the Parcel constructor
            // reads. A null list is written as a length of -1, which createTypedArrayList turns
            // back into null.
            dest.writeInt(this.count);
            dest.writeTypedList(list);
        }

        protected BankCardListData(Parcel in) {
            this.count = in.readInt();
            // Each card is rebuilt through BankCardData.CREATOR, so a change to BankCardData's
            // parcel layout reaches the list without edits here.
            this.list = in.createTypedArrayList(BankCardData.CREATOR);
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
    }

    public static class BankCardData implements Serializable, Parcelable {
        private static final long serialVersionUID = -3081030835173064517L;

        private String cardPhone;
        private String cardId;
        private int cardOrder;
        private String bankCode;
        private String bankName;
        private String cardNo;
        private String cardType;
        private String bindDate;

        public String getCardPhone() {
            return cardPhone;
        }

        public void setCardPhone(String cardPhone) {
            this.cardPhone = cardPhone;
        }

        public String getCardId() {
            return cardId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public int getCardOrder() {
            return cardOrder;
        }

        public void setCardOrder(int cardOrder) {
            this.cardOrder = cardOrder;
        }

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
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written in this order, not declaration order, and the Parcel constructor
            // reads the same sequence ending with cardOrder as an int; reordering one side alone
            // shifts every later value.
            dest.writeString(this.bankCode);
            dest.writeString(this.bankName);
            dest.writeString(this.cardNo);
            dest.writeString(this.cardType);
            dest.writeString(this.bindDate);
            dest.writeString(this.cardPhone);
            dest.writeString(this.cardId);
            dest.writeInt(this.cardOrder);
        }

        public BankCardData() {
        }

        /**
         * Mirrors writeToParcel field for field; CREATOR calls it for each card when a
         * BankCardListData rebuilds its list.
         */
        protected BankCardData(Parcel in) {
            this.bankCode = in.readString();
            this.bankName = in.readString();
            this.cardNo = in.readString();
            this.cardType = in.readString();
            this.bindDate = in.readString();
            this.cardPhone = in.readString();
            this.cardId = in.readString();
            this.cardOrder = in.readInt();
        }

        public static final Creator<BankCardData> CREATOR = new Creator<BankCardData>() {
            @Override
            public BankCardData createFromParcel(Parcel source) {
                return new BankCardData(source);
            }

            @Override
            public BankCardData[] newArray(int size) {
                return new BankCardData[size];
            }
        };
        @Override
        public int describeContents() {
            return 0;
        }

    }
}
