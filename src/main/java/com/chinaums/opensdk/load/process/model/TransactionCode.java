package com.chinaums.opensdk.load.process.model;

/**
 * 定义交易类型
 * 
 */

public class TransactionCode {

	/**
	 * 刷卡并获取数据
	 */
	public static final int BOXPAY = 1;

	/**
	 * 刷卡并获取第二磁道信息
	 */
	public static final int GETTRACK2DATA = 2;

	/**
	 * 撤销交易
	 */
	public static final int CANCELTRANSACTION = 3;

	/**
	 * 查询交易
	 */
	public static final int INQUIRY = 4;

	/**
	 * 圈提交易
	 */
	public static final int CREDIT_FOR_LOAD = 5;

	/**
	 * 手机支付
	 */
	public static final int MOBILE_PAY = 6;

	/**
	 * 二代机第三方拉起刷卡并获取数据
	 */
	public static final int BOXPAY_FOR_3PARTY = 9;

	/**
	 * 脱机查余额
	 */
	public static final int OFFLINE_INQUIRY_BALANCE = 7;

	/**
	 * 脱机查交易
	 */
	public static final int OFFLINE_INQUIRY_TRANSACTIONS = 8;

}
