/*
 * Carries one payment's state between screens: the order and card data, the password and SMS
 * needs, the chosen pay way, the result or error, and an optional coupon. It implements Parcelable
 * so it can go inside an Intent. The Parcel constructor and writeToParcel must handle the fields
 * in the same order: two booleans as bytes, mode as an int, fifteen strings, then the coupon.
 */
package com.chinaums.cscanb.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.chinaums.cscanb.net.actionParamsNew.scanpay.ScanPayQueryCouponInfoAction;

public class CommonPayInfo implements Parcelable {

    /**
     * The accessors are named isNeedSms and setNeedSms, without the "is" in the setter.
     */
    private boolean isNeedSms;

    private boolean isSupportExtraPayType;

    /**
     * Defaults to 0, and that value is also what a parcel gives back if mode was never set.
     */
    private int mode = 0;
    private String orderNo;
    private String merOrderNo;
    private String mobileNo;
    private String authCode;
    private String bankCode;
    private String bankName;
    private String cardNo;
    private String passwd;
    private String saleType;
    private String amount;
    private String payWay;
    private String payWayListStr;


    private String queryNeedSmsUrl;

    private String payResult;
    private String errorInfo;
    private ScanPayQueryCouponInfoAction.CouponBean couponInfo;

    /**
     * Public no-arg constructor leaves every String and the coupon null, both booleans false and
     * mode 0.
     */
    public CommonPayInfo() {
    }

    /**
     * Reads fields in the exact order writeToParcel wrote them. A mismatch would not fail but
     * would move values into the wrong fields, such as a card number landing in bankName.
     */
    protected CommonPayInfo(Parcel in) {
        // Parcel has no boolean primitive in this code, so any nonzero byte becomes true, matching
        // the 1 or 0 written in writeToParcel.
        isNeedSms = in.readByte() != 0;
        isSupportExtraPayType = in.readByte() != 0;
        mode = in.readInt();
        orderNo = in.readString();
        merOrderNo = in.readString();
        mobileNo = in.readString();
        authCode = in.readString();
        bankCode = in.readString();
        bankName = in.readString();
        cardNo = in.readString();
        passwd = in.readString();
        saleType = in.readString();
        amount = in.readString();
        payWay = in.readString();
        payWayListStr = in.readString();
        queryNeedSmsUrl = in.readString();
        payResult = in.readString();
        errorInfo = in.readString();
        // The class loader of CouponBean is passed so the Parcel can build that class. With a
        // loader that cannot see it, unparceling would fail. A null coupon written earlier comes
        // back as null.
        couponInfo = in.readParcelable(ScanPayQueryCouponInfoAction.CouponBean.class.getClassLoader());
    }

    public String getMerOrderNo() {
        return merOrderNo;
    }

    public void setMerOrderNo(String merOrderNo) {
        this.merOrderNo = merOrderNo;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getPayResult() {
        return payResult;
    }

    public void setPayResult(String payResult) {
        this.payResult = payResult;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public String getSaleType() {
        return saleType;
    }

    public void setSaleType(String saleType) {
        this.saleType = saleType;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Plain getter and setter pairs follow. None of them validates input, so any field can be null
     * until it is set.
     */
    public boolean isNeedSms() {
        return isNeedSms;
    }

    public void setNeedSms(boolean needSms) {
        isNeedSms = needSms;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getQueryNeedSmsUrl() {
        return queryNeedSmsUrl;
    }

    public void setQueryNeedSmsUrl(String queryNeedSmsUrl) {
        this.queryNeedSmsUrl = queryNeedSmsUrl;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public boolean isSupportExtraPayType() {
        return isSupportExtraPayType;
    }

    public void setSupportExtraPayType(boolean supportExtraPayType) {
        isSupportExtraPayType = supportExtraPayType;
    }

    public String getPayWayListStr() {
        return payWayListStr;
    }

    public void setPayWayListStr(String payWayListStr) {
        this.payWayListStr = payWayListStr;
    }

    public ScanPayQueryCouponInfoAction.CouponBean getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(ScanPayQueryCouponInfoAction.CouponBean couponInfo) {
        this.couponInfo = couponInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans are stored as a single byte, 1 for true and 0 for false, and read back with a
        // nonzero test.
        dest.writeByte(isNeedSms ? (byte) 1 : (byte) 0);
        dest.writeByte(isSupportExtraPayType ? (byte) 1 : (byte) 0);
        dest.writeInt(mode);
        dest.writeString(orderNo);
        dest.writeString(merOrderNo);
        dest.writeString(mobileNo);
        dest.writeString(authCode);
        dest.writeString(bankCode);
        dest.writeString(bankName);
        dest.writeString(cardNo);
        // The password string goes into the parcel in the same way as every other field.
        dest.writeString(passwd);
        dest.writeString(saleType);
        dest.writeString(amount);
        dest.writeString(payWay);
        dest.writeString(payWayListStr);
        dest.writeString(queryNeedSmsUrl);
        dest.writeString(payResult);
        dest.writeString(errorInfo);
        // writeParcelable accepts a null coupon, and the constructor's readParcelable then returns
        // null. The flags are passed on unchanged to the coupon's own writeToParcel.
        dest.writeParcelable(couponInfo, flags);
    }

    /**
     * Required under this exact name so Android can rebuild CommonPayInfo from a Parcel, for
     * example when it is read back out of an Intent.
     */
    public static final Creator<CommonPayInfo> CREATOR = new Creator<CommonPayInfo>() {
        @Override
        public CommonPayInfo createFromParcel(Parcel in) {
            return new CommonPayInfo(in);
        }

        @Override
        public CommonPayInfo[] newArray(int size) {
            return new CommonPayInfo[size];
        }
    };
}
