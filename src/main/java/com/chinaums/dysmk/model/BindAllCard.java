/*
 * Serializable holder of one bound card: purpose, bank name and code, card number, phone,
 * debit-credit flag, tips and bind date.
 */
package com.chinaums.dysmk.model;

import java.io.Serializable;

public class BindAllCard implements Serializable {
	private static final long serialVersionUID = 1L;
	public String useType;// 用途
	public String bankName;
	public String bankCode;
	public String bankCardNo;
	public String cardPhone;
	public String debitCreditFlag;
	public String tips;
	public String bindDate;
}
