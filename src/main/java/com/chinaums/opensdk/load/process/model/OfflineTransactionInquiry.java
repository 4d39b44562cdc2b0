package com.chinaums.opensdk.load.process.model;

/**
 * 脱机查询信息
 *    
 */
public class OfflineTransactionInquiry {
	/**
	 * 账户余额(BALANCE)
	 */
	public static final String BALANCE = "Balance";

	/**
	 * 消费上限(CONSUME_LIMIT)
	 */
	public static final String CONSUME_LIMIT = "SingleLimit";

	/**
	 * 转账上限(TRANSER_LIMIT)
	 */
	public static final String TRANSER_LIMIT = "CLoadLimit";

	/**
	 * 交易记录(TRAN_LIST)
	 */
	public static final String TRAN_LIST = "Transactions";
	
	/**
	 * 消费金额(TRAN_LIST_AMOUNT)
	 */
	public static final String TRAN_LIST_AMOUNT = "Amount";
	
	/**
	 * 消费商户(TRAN_LIST_MERCHANT)
	 */
	public static final String TRAN_LIST_MERCHANT = "Merchant";
	
	/**
	 * 消费时间(TRAN_LIST_TIME)
	 */
	public static final String TRAN_LIST_TIME = "Time";
	
	/**
	 * 交易类型(TRAN_LIST_TYPE)
	 */
	public static final String TRAN_LIST_TYPE = "Type";
	
	/**
	 * 主账号(PAN)
	 */
	public static final String PAN = "PAN";
}
