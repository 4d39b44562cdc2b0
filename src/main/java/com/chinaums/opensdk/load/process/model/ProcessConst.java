/*
 * Declares fixed string names for a transaction entity, a list of them, a basic entity, a
 * transaction object held in a bundle, and a sales slip print result.
 */
package com.chinaums.opensdk.load.process.model;

/**
 * Every value is a compile-time string constant, so matching on these names needs the exact
 * spelling and case shown.
 */
public class ProcessConst {
	
	/**
	 * 交易实体
	 */
	public static final String TRANSACTION_INFO = "TransactionInfo";
	
	/**
	 * 交易实体列表
	 */
	public static final String TRANSACTION_INFO_LIST = "TransactionInfoList";
	
	/**
	 * 交易基础实体
	 */
	public static final String TRANSACTION_INFO_BASIC = "TransactionInfoBasic";
	
	/**
	 * bundle中的交易实体对象
	 */
	public static final String TRANSACTION_BUNDLE = "TransactionBundle";
	
	/**
	 * 小票打印结果
	 */
	public static final String SALESLIP_RESULT = "SaleSlipResult";
}
