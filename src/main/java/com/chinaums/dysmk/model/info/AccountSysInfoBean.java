/*
 * Holds a user's account record as fifteen strings: name, phone number, electronic account and
 * real-name details, certificate data, company account, blacklist flag with reason, and the dyb
 * account fields. It can travel two ways: Java serialization through Serializable, or an Android
 * Parcel through writeToParcel and CREATOR, which rebuilds the object with the protected Parcel
 * constructor. The Parcel holds values by position only, so writeToParcel and that constructor
 * must handle the same fields in the same order. Most fields are public and also have getters and
 * setters, so both routes change the same state.
 */
package com.chinaums.dysmk.model.info;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class AccountSysInfoBean  implements  Serializable, Parcelable {

    /**
     * Pins the serialization version so that instances serialized earlier still read back after
     * recompiling; changing it makes previously serialized data fail to deserialize.
     */
    private static final long serialVersionUID = -2485843161467148135L;
    /**
     * Android looks this static field up by the name CREATOR when unparcelling. createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an empty typed array of the
     * requested size.
     */
    public static final Creator<AccountSysInfoBean> CREATOR = new Creator<AccountSysInfoBean>() {

        @Override
        public AccountSysInfoBean createFromParcel(Parcel source) {
            return new AccountSysInfoBean(source);
        }

        @Override
        public AccountSysInfoBean[] newArray(int size) {
            return new AccountSysInfoBean[size];
        }
    };

    /**
     * Leaves every field null until it is filled through the setters or the public fields.
     */
    public AccountSysInfoBean() {
    }

    /**
     * Reads the strings back in exactly the order writeToParcel wrote them, userName first and
     * dybRealNameState last. A mismatch would silently shift values into the wrong fields instead
     * of failing, since the strings carry no names. A null written out comes back as null.
     */
    protected AccountSysInfoBean(Parcel in) {
        this.userName = in.readString();;
        this.userNo = in.readString();;
        this.customerId = in.readString();;
        this.accountNo = in.readString();;
        this.accountState = in.readString();;
        this.userRealName = in.readString();;
        this.realnameState = in.readString();;
        this.certifType = in.readString();;
        this.certifNo = in.readString();;
        this.cardNo = in.readString();;
        this.isBlack = in.readString();;
        this.reason = in.readString();;
        this.dybAccountNo = in.readString();;
        this.dybAccountState = in.readString();;
        this.dybRealNameState = in.readString();;
    }

    /**
     * Returns 0 because no field is a file descriptor, which is the only content flag Parcelable
     * defines.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order defines the layout that the Parcel constructor reads, so a new field must go at
     * the same position in both. flags is unused because every value is a plain string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userName);
        dest.writeString(this.userNo);
        dest.writeString(this.customerId);
        dest.writeString(this.accountNo);
        dest.writeString(this.accountState);
        dest.writeString(this.userRealName);
        dest.writeString(this.realnameState);
        dest.writeString(this.certifType);
        dest.writeString(this.certifNo);
        dest.writeString(this.cardNo);
        dest.writeString(this.isBlack);
        dest.writeString(this.reason);
        dest.writeString(this.dybAccountNo);
        dest.writeString(this.dybAccountState);
        dest.writeString(this.dybRealNameState);
    }

    /**
     * 用户名
     */
    private String userName;

    /**
     * 手机号
     */
    private String userNo;

    /**
     * 电子账户ID
     */
    public String customerId;

    /**
     * 电子账户卡号
     */
    public String accountNo;

    /**
     * 电子账户状态
     */
    public String accountState;

    /**
     * 用户实名
     */
    public String userRealName;

    /**
     * 电子账户实名信息
     */
    public String realnameState;

    /**
     * 证件类型
     */
    public String certifType;

    /**
     * 证件号
     */
    public String certifNo;

    /**
     * 对公账户号
     */
    public String cardNo;

    /**
     * 是否是黑名单商户
     */
    public String isBlack;

    /**
     * 拒绝原因
     */
    public String reason;

    /**
     * The three dyb fields have no doc comments; they are parcelled last, after reason, in both
     * directions.
     */
    public  String dybAccountNo;

    public  String dybAccountState;

    public  String dybRealNameState;

    public String getDybAccountNo() {
        return dybAccountNo;
    }

    public void setDybAccountNo(String dybAccountNo) {
        this.dybAccountNo = dybAccountNo;
    }

    public String getDybAccountState() {
        return dybAccountState;
    }

    public void setDybAccountState(String dybAccountState) {
        this.dybAccountState = dybAccountState;
    }

    public String getDybRealNameState() {
        return dybRealNameState;
    }

    public void setDybRealNameState(String dybRealNameState) {
        this.dybRealNameState = dybRealNameState;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getAccountState() {
        return accountState;
    }

    public void setAccountState(String accountState) {
        this.accountState = accountState;
    }

    public String getUserRealName() {
        return userRealName;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    public String getRealnameState() {
        return realnameState;
    }

    public void setRealnameState(String realnameState) {
        this.realnameState = realnameState;
    }

    public String getCertifType() {
        return certifType;
    }

    public void setCertifType(String certifType) {
        this.certifType = certifType;
    }

    public String getCertifNo() {
        return certifNo;
    }

    public void setCertifNo(String certifNo) {
        this.certifNo = certifNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getIsBlack() {
        return isBlack;
    }

    public void setIsBlack(String isBlack) {
        this.isBlack = isBlack;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
