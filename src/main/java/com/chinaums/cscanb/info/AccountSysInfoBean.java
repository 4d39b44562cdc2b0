/*
 * Holds a user's account and real-name details, which can be passed through Java serialization or
 * an Android Parcel. Every field is a String, and the Parcel form writes and reads them in one
 * fixed order.
 */
package com.chinaums.cscanb.info;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class AccountSysInfoBean implements Serializable, Parcelable {
	/**
	 * Fixed so that serialized data stays readable after the class is recompiled, as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = -2485843161467148135L;
	/**
	 * Only userName and userNo are private and reachable only through their accessors. The other
	 * fields are public and are also reachable through getters and setters.
	 */
	private String userName;
	private String userNo;
	public String customerId;
	public String accountNo;
	public String accountState;
	public String userRealName;
	public String realnameState;
	public String certifType;
	public String certifNo;
	public String cardNo;

	/** 是否黑名单 */
	public String isBlack;

	public String reason;

	public String dybAccountNo;
	/**0-未激活  1-已激活 2-减人员关闭 9-已注销*/
	public String dybAccountState;
	/**0-未认证 1-认证中 2-成功 4-失败  是否实名*/
	public String dybRealNameState;

	/**
	 * The only constructor, and it is protected, so code outside the package gets instances
	 * through CREATOR or a subclass. The fifteen reads must follow the exact order of
	 * writeToParcel, because a Parcel holds no field names. Swapping two lines would silently move
	 * values between fields, and a new field must be added to both methods at the same position.
	 */
	protected AccountSysInfoBean(Parcel in) {
		userName = in.readString();
		userNo = in.readString();
		customerId = in.readString();
		accountNo = in.readString();
		accountState = in.readString();
		userRealName = in.readString();
		realnameState = in.readString();
		certifType = in.readString();
		certifNo = in.readString();
		cardNo = in.readString();
		isBlack = in.readString();
		reason = in.readString();
		dybAccountNo = in.readString();
		dybAccountState = in.readString();
		dybRealNameState = in.readString();
	}

	/**
	 * Writes the same fifteen strings in the order the Parcel constructor reads them. writeString
	 * also accepts null, and readString gives null back, so unset fields survive the round trip.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(userName);
		dest.writeString(userNo);
		dest.writeString(customerId);
		dest.writeString(accountNo);
		dest.writeString(accountState);
		dest.writeString(userRealName);
		dest.writeString(realnameState);
		dest.writeString(certifType);
		dest.writeString(certifNo);
		dest.writeString(cardNo);
		dest.writeString(isBlack);
		dest.writeString(reason);
		dest.writeString(dybAccountNo);
		dest.writeString(dybAccountState);
		dest.writeString(dybRealNameState);
	}

	/**
	 * Zero means the parcel holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android finds this static field by its name CREATOR when it rebuilds the object from a
	 * Parcel. newArray only allocates an array of nulls of the given size.
	 */
	public static final Creator<AccountSysInfoBean> CREATOR = new Creator<AccountSysInfoBean>() {
		@Override
		public AccountSysInfoBean createFromParcel(Parcel in) {
			return new AccountSysInfoBean(in);
		}

		@Override
		public AccountSysInfoBean[] newArray(int size) {
			return new AccountSysInfoBean[size];
		}
	};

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
