/*
 * Describes the check-pay step of the QR code payment gateway. Request carries payer, account,
 * device, user and amount fields and names its gateway path through getActCode. Response turns its
 * inherited data payload into a PayData. PayData holds the merchant name, the original, paid and
 * coupon amounts, the coupon text, the pay time and any failure message, and it can be passed on
 * by Java serialization or as an Android Parcelable.
 */
package com.chinaums.dysmk.net.action;

import android.os.Parcel;
import android.os.Parcelable;

import com.chinaums.dysmk.net.base.BaseRequest;
import com.chinaums.dysmk.net.base.BaseResponse;
import com.chinaums.dysmk.net.dyaction.DataConvertInterface;
import com.chinaums.dysmk.net.dyaction.DataConvertTool;

import java.io.Serializable;

public class CScanBPayAction {

    /**
     * Typed result of the check-pay call: getDataObj hands the inherited data field to
     * DataConvertTool with PayData.class as the target type.
     */
    public static class Response extends BaseResponse implements DataConvertInterface<PayData> {
        @Override
        public PayData getDataObj() {
            return DataConvertTool.getDataObj(data, PayData.class);
        }
    }
    /**
     * Every field is a public String that stays null until the caller fills it. Unlike the two
     * query requests in this package, nothing here is prefilled from UserInfoManager, so
     * smkAppName, smkUserName and smkUserId must be set by the caller.
     */
    public static class Request extends BaseRequest {

        public String sourceIP;
        public String userId;
        public String userName;
        public String passwd;
        public String txnNo;
        public String accNo;
        public String accountSysId;
        public String id;//支付方id
        public String name;//支付方名称
        public String currencyCode;
        public String merCatCode;//支付方信息,MCC(商户应答)
        public String mobile;//支付方信息,手机号(商户应答)
        public String payerName;//支付方信息,中文名称(商户应答)
        public String couponInfo;
        public String deviceID;//设备标识
        public String cardAttr;
        public String deviceType;//设备类型
        public String accountIdHash;
        public String smkAppName;//调用方
        public String smkUserName;//SMK用户名
        public String payeeName;
        public String smkUserId;
        public String termId;
        public String txnAmt;
        @Override
        protected String getActCode() {
            return "/gateway/qrcodepay/check-pay";
        }
    }

    /**
     * The amounts txnAmt, origTxnAmt and couponAmt are kept as strings as received, so any
     * arithmetic on them needs explicit parsing first.
     */
    public static class PayData implements Serializable,Parcelable {

        /**
         * Fixed version id, so Java serialization can still read instances written before
         * compatible field changes; changing it makes earlier serialized copies unreadable.
         */
        private static final long serialVersionUID = -1907196849736826094L;
        private String merName;//交易名称
        private String couponAmt;//金额
        private String origTxnAmt;//订单金额
        private String payFailMsg;//支付失败提示
        private String payTime;//支付时间
        private String txnAmt;//订单金额
        private String couponDesc;//红包信息

        public PayData() {
        }

        public String getCouponAmt() {
            return couponAmt;
        }

        public void setCouponAmt(String couponAmt) {
            this.couponAmt = couponAmt;
        }

        public String getCouponDesc() {
            return couponDesc;
        }

        public void setCouponDesc(String couponDesc) {
            this.couponDesc = couponDesc;
        }

        public String getMerName() {
            return merName;
        }

        public void setMerName(String merName) {
            this.merName = merName;
        }

        public String getOrigTxnAmt() {
            return origTxnAmt;
        }

        public void setOrigTxnAmt(String origTxnAmt) {
            this.origTxnAmt = origTxnAmt;
        }

        public String getPayFailMsg() {
            return payFailMsg;
        }

        public void setPayFailMsg(String payFailMsg) {
            this.payFailMsg = payFailMsg;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public String getTxnAmt() {
            return txnAmt;
        }

        public void setTxnAmt(String txnAmt) {
            this.txnAmt = txnAmt;
        }

        /**
         * Rebuilds a PayData by reading strings in exactly the order writeToParcel writes them:
         * couponAmt, couponDesc, merName, origTxnAmt, payFailMsg, payTime, txnAmt. This order
         * differs from the field declaration order. Adding or moving a field on only one side
         * shifts every later value into the wrong field.
         */
        protected PayData(Parcel in) {
            couponAmt = in.readString();
            couponDesc = in.readString();
            merName = in.readString();
            origTxnAmt = in.readString();
            payFailMsg = in.readString();
            payTime = in.readString();
            txnAmt = in.readString();
        }

        public static long getSerialVersionUID() {
            return serialVersionUID;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(couponAmt);
            dest.writeString(couponDesc);
            dest.writeString(merName);
            dest.writeString(origTxnAmt);
            dest.writeString(payFailMsg);
            dest.writeString(payTime);
            dest.writeString(txnAmt);
        }

        /**
         * Android rebuilds PayData objects and arrays from a Parcel through this creator. It has
         * to stay public, static and named CREATOR to be found.
         */
        public static final Creator<PayData> CREATOR = new Creator<PayData>() {
            @Override
            public PayData createFromParcel(Parcel in) {
                return new PayData(in);
            }

            @Override
            public PayData[] newArray(int size) {
                return new PayData[size];
            }
        };
    }
}
