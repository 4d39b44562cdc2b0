package com.chinaums.opensdk.load.process.model;

/**
 * 交易方式定义
 *    
 */
public class SaleType {

	/**
	 * 交易方式 蓝牙拔插
	 */
	public static final String BOX = "0";

	/**
	 * 交易方式 刷借记卡 (目前直连的机器，不区分借记卡信贷卡,该字段为多余参数)
	 */
	public static final String NOCARD_DEBIT = "1";

	/**
	 * 交易方式 刷信用卡 (目前直连的机器，不区分借记卡信贷卡,该字段为多余参数)
	 */
	public static final String NOCARD_CREDIT = "2";

	/**
	 * 交易方式 账户验证
	 */
	public static final String ACCOUNT = "3";

   /**
	 * 交易方式 账户快速支付
	 */
	public static final String ACCOUNT_FAST = "4";

	/**
	 * 交易方式 代收代付
	 */
	public static final String AGENT_PAY = "5";

	/**
	 * 交易方式 接触式IC卡与保密机通讯方式
	 */
	public static final String IC_CARD = "10";

	/**
	 * 交易方式 非接触式闪付,联机交易
	 */
	public static final String CONTACTLESS_CARD_ONLINE = "11";

	/**
	 * 交易方式 非接触式闪付,脱机交易
	 */
	public static final String CONTACTLESS_CARD_OFFLINE = "12";

	/**
	 * 交易方式 手机闪付
	 */
	public static final String MOBILE_PAY = "30";
}
