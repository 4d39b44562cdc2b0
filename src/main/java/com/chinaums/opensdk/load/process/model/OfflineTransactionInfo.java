package com.chinaums.opensdk.load.process.model;

/**
 * 脱机交易信息
 *    
 */
public class OfflineTransactionInfo {

	/**
	 * 收单机构代码(MARK_MARK)
	 */
	public static final String MARK = "mark";

	/**
	 * 主账号(PAN)
	 */
	public static final String PAN = "PAN";
	
	/**
	 * 金额(TRANSACTION_AMOUNT)
	 */
	public static final String TRANSACTION_AMOUNT = "transactionAmount";
	
	/**
	 *银联终端流水号 (TRANSACTION_ID)
	 */
	public static final String TRANSACTION_ID = "transactionId";
	
	/**
	 * 交易时间(TRANSACTION_TIME)
	 */
	public static final String TRANSACTION_TIME = "transactionTime";

	/**
	 * IC卡数据(IC_DATA)
	 */
	public static final String IC_DATA = "icData";

	/**
	 * IC卡序列号(CARD_SEQ_NUM)
	 */
	public static final String CARD_SEQ_NUM = "cardSeqNum";

	/**
	 * 卡有效期(CARD_EXP_DATE)
	 */
	public static final String CARD_EXP_DATE = "cardExpiredDate";

	/**
	 * 卡余额(CARD_BALANCE)
	 */
	public static final String CARD_BALANCE = "cardBalance";

	/**
	 * Pboc 密文(PBOC_KSN)
	 */
	public static final String PBOC_KSN = "pbocKsn";
	
	/**
	 * 银联订单号(ORDER_ID)
	 */
	public static final String ORDER_ID = "orderId";
	
	/**
	 * 凭证名称(VOUCHER_TYPE)
	 */
	public static final String VOUCHER_TYPE = "VoucherType";
	
	/**
	 * 备注信息(MEMO)
	 */
	public static final String MEMO = "MEMO";
	
	/**
	 * 应用标识(MARK_APPLAB)
	 */
	public static final String MARK_APPLAB = "APPLAB";
	
	/**
	 * 应用交易计数器(MARK_ATC)
	 */
	public static final String MARK_ATC = "ATC";
	
	/**
	 * 授权响应密文-保留字段(MARK_ARQC)
	 */
	public static final String MARK_ARQC = "ARQC";
	
	/**
	 * 自愿声明不可预知号;终端风险管理数据(MARK_UNPR)
	 */
	public static final String MARK_UNPR = "UNPR";
	
	/**
	 * AID-应用标识(MARK_AID)
	 */
	public static final String MARK_AID = "AID";
	
	/**
	 * 卡片序列号(MARK_CSN)
	 */
	public static final String MARK_CSN = "CSN";
	
	/**
	 * AIP-保留字段(MARK_AIP)
	 */
	public static final String MARK_AIP = "AIP";
	
	/**
	 * 终端验证结果(MARK_TVR)
	 */
	public static final String MARK_TVR = "TVR";
	
	/**
	 * 交易验证结果和交易状态(MARK_CVR)
	 */
	public static final String MARK_CVR = "CVR";
	
	/**
	 * 交易货币(MARK_TC)
	 */
	public static final String MARK_TC = "TC";
	
	/**
	 * 交易日期(MARK_TSI)
	 */
	public static final String MARK_TSI = "TSI";
	
	/**
	 * 未预知值序列
	 */
	public static final String MARK_UNPRNO = "UnprNo";
	
	/**
	 * 终端能力
	 */
	public static final String MARK_TERM_CAPA = "Term Capa";
	
	/**
	 * CVMR
	 */
	public static final String MARK_CVMR = "CVMR";
	
	/**
	 * TerminalCapabilities
	 */
	public static final String MARK_TERM_CAP = "TermCap";
	
	/**
	 * 发卡应用数据
	 */
	public static final String MARK_IAD = "IAD";
	
	/**
	 * IC卡序列号(CSN)
	 */
	public static final String CSN = "cardSeqNum";
	
}
