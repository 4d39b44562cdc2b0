/*
 * Defines eight-digit message type codes as String constants, grouped by business only through
 * comments. Related codes usually share their last six digits and differ in the first two, as with
 * Provisions, AgentPay and AgentPayOrder, which all end in 000515. Several names hold the same
 * value, so a code read back from a message cannot be mapped to a single name, and two such names
 * cannot both appear as case labels in one switch.
 */
package com.chinaums.opensdk.net.action.model;

public class MsgType {
	/**
	 * 
	 * 微信 消息类型
	 */
	public static final String MerchantOpen = "71000520";
	//查看历史交易信息
	public static final String QueryCommonTransactions = "71000029";
	//查看日结汇总
	public static final String QueryDayTransactions = "71000503";
	//查看快捷交易汇总
	public static final String QueryQmfTransactions = "71000506";
	//签购单签名上传
	public static final String SignUpload = "49905505";

	/**
	 * IcUpload and ICUpload hold the same code, so either name sends the same value.
	 */
	public static final String IcUpload = "49904331";
	public static final String ICUpload = "49904331";
	//优惠券认证
	public static final String CouponCheck = "79947002";
	//查询账户明细
	public static final String QueryBankCard = "71000018";
	
	/**
	 * BalanceInquiry and BalanceInquiryOrder share the trailing 000507 and differ only in the
	 * leading 21 and 61.
	 */
	public static final String OrderInquiry = "11000505";
	public static final String BalanceInquiry = "21000507";
	public static final String BalanceInquiryOrder = "61000507";
	
	/**
	 * AgentPayOrder's value is also held by ClerkAgentPayOrder further down.
	 */
	public static final String Provisions = "11000515";
	public static final String AgentPay = "21000515";
	public static final String AgentPayOrder = "61000515";
	
	public static final String QueryFee = "11000526";
	public static final String CardTransfer = "21000525";
	public static final String RealTimeTransfer = "61000525";
	public static final String MerchantOpenMsgCheck = "71000527";
	
	public static final String ReceiptSignStateUpdate = "11000553";
	/**
	 * GeneralReverse equals ReverseTransaction and AcquireCancel equals CancelTransaction below.
	 */
	public static final String GeneralReverse = "41000500";
	public static final String AcquireCancel = "29902500";

	public static final String MerchantAcquirePay = "21000500";
	public static final String AcquireOrder = "61000500";
	
	//初始化代付商户密钥
	public static final String InitiateAgnetPay = "19901534";
	//销户强制取消交易方法
	public static final String CancelAgentPay = "71000555";
	
	/**
	 * Same values as GeneralReverse and AcquireCancel above; changing one pair does not change the
	 * other.
	 */
	public static final String ReverseTransaction = "41000500";
	public static final String CancelTransaction = "29902500";
	
	/**
	 * TransactionDetail and GetOrderInfo hold the same code.
	 */
	public static final String TransactionDetail = "11000025";
	public static final String GetOrderInfo = "11000025";
	
	/**
	 * 返回码：
	 * 1 表示已读
	 * 0 表示未读
	 */
	public static final String MyAdvice = "71000034";
	
	//签购单消费上传，只需要上传终端号、订单号和image
	public static final String SendReceiptSign = "41000505";
	
	//电子商务签购单上传,签购单签名和ICUpload不一样
	public static final String SendEcashReceiptSign = "49905535";
	
	//get mccNo
	public static final String MCC = "71000514";
	
	//查询分支机构信息
	public static final String BranchInquiry = "71000517";
	//查询地区信息
	public static final String LocationInquiry = "71000516";

	public static final String AuditBank = "71000518";
	
	public static final String BankList = "71000519";
	
	//商户上传头像
	public static final String headPortraitUpload = "71000552";
	
	//商户认证
	public static final String ShopkeeperReview = "29902534";
	
	//收银员登录 
	public static final String LoginCasher = "79901531";
	
	//获取收银员信息
	public static final String GetCashers = "79902531";
	
	//获取下一个登录收银员序列号
	public static final String GetCasherSerialNum = "79904531";
	
	//添加收银员
	public static final String AddCasher = "79903531";
	
	//查询商户信息
	public static final String GetMerchantInfo = "71000510";
	
	/**
	 * 预约写卡
	 */
	public static final String BindDevice="71000536";
	/**
	 * Shares the trailing 000536 with BindDevice but starts with 11 instead of 71.
	 */
	public static final String EcashOfflinePayUpload="11000536";
	
	/**
	 * 信用卡退货
	 */
	public static final String CreditRefundPay="21000302";
	public static final String CreditCardRefundOrder="61000302";
	public static final String CreditCardRefundFee="11000302";
	
	/**
	 * 收银员签购单上传
	 */
	public static final String ClerkAgentPay="29901534";
	/**
	 * Same value as AgentPayOrder.
	 */
	public static final String ClerkAgentPayOrder="61000515";
	
	/**
	 * 农付通
	 */
	public static final String AgriculturalPaymentPay = "21000538";
	public static final String AgriculturalPaymentOrder = "61000538";
	public static final String AriculturalProvisions = "11000537";
	public static final String InitiateAgriculturalPaymentPay = "19901539";
	public static final String AgriculturalPaymentPayReview = "29901539";
	/**
	 * Same value as ClerkAgentPay above.
	 */
	public static final String CashierAgriculturalPaymentPay = "29901534";
	
	/**
	 * 全付通
	 */
	public static final String  QuanCunPay= "21000532";
	/**
	 * QuanCunPay and Quancun share the trailing 000532.
	 */
	public static final String  Quancun="61000532";
	
	/**
	 * 移动营业厅
	 */
	public static final String AmountRechargePay="21000537";
	public static final String AmountRechargeOrder="61000537";
	/**
	 * Mobile recharge pay and order share 000200 and differ in the leading 21 and 61.
	 */
	public static final String  MobileRechargePay= "21000200";
	public static final String  MobileRechargeOrder= "61000200";
}
