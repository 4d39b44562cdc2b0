/*
 * Parcelable carrier for one transaction's parameters and result. The plain fields go into the
 * parcel directly, while payResponse travels as a JSON string through GsonManager.gson.
 */
package com.chinaums.dysmk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.chinaums.dysmk.manager.GsonManager;
import com.chinaums.opensdk.net.action.PayAction;

/**
 * 一笔刷卡/盒子支付交易的参数与结果
 */
public class TransactionInfo implements Parcelable {
    public String orderId;
    public boolean supportICCard;
    public boolean supportReversal;
    public String msgType;
    public int transactionType;
    public String resultDesc;
    public String callResultStatus;
    /** The pay answer of a finished transaction (kept as JSON in the parcel). */
    public PayAction.PayResponse payResponse;

    /**
     * Leaves every field at its default so callers can fill the public fields directly.
     */
    public TransactionInfo() {
    }

    /**
     * Reads must follow writeToParcel's order exactly. Reordering, or adding a field on one side
     * only, would shift every later value.
     */
    protected TransactionInfo(Parcel in) {
        orderId = in.readString();
        // Booleans travel as one byte: 1 for true, 0 for false.
        supportICCard = in.readByte() != 0;
        supportReversal = in.readByte() != 0;
        msgType = in.readString();
        transactionType = in.readInt();
        resultDesc = in.readString();
        callResultStatus = in.readString();
        // A null string means no response was written, and payResponse stays null.
        String pay = in.readString();
        payResponse = pay == null ? null : GsonManager.gson.fromJson(pay, PayAction.PayResponse.class);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeByte((byte) (supportICCard ? 1 : 0));
        dest.writeByte((byte) (supportReversal ? 1 : 0));
        dest.writeString(msgType);
        dest.writeInt(transactionType);
        dest.writeString(resultDesc);
        dest.writeString(callResultStatus);
        dest.writeString(payResponse == null ? null : GsonManager.gson.toJson(payResponse));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android's Parcelable contract requires this static CREATOR to rebuild instances and arrays.
     */
    public static final Creator<TransactionInfo> CREATOR = new Creator<TransactionInfo>() {
        @Override
        public TransactionInfo createFromParcel(Parcel in) {
            return new TransactionInfo(in);
        }

        @Override
        public TransactionInfo[] newArray(int size) {
            return new TransactionInfo[size];
        }
    };
}
