/*
 * Fixed lengths for the password, SMS code, bank card number and CVN2 inputs, as int constants.
 */
package com.chinaums.cscanb.cons;

public class PublicConstants {

	// 密码长度
	public static final int LENGTH_PWD_ALLOWED = 6;

	// 验证码长度
	public static final int LENGTH_SMS_ALLOWED = 6;

	// 银行卡号长度
	public static final int LENGTH_BANK_CARD_ALLOWED = 19;

	// cvn2长度
	public static final int LENGTH_CVN2_ALLOWED = 3;
}
