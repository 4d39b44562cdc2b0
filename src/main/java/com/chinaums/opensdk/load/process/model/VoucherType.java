package com.chinaums.opensdk.load.process.model;

/**
 * 凭证类型定义(被圈存、圈提凭证接口调用)
 * 
 */
public class VoucherType {

	/**
	 * 凭证名称 商户收单历史查询 (目前此种凭证机器未要求支持，所以无需介绍此字段参数)
	 */
	public final static int VOUCHER_MERCHANT_ACQUIRE_HISTORY = 8;
	
	/**
	 * 凭证名称 商户收单
	 */
	public final static int VOUCHER_MERCHANT_ACQUIRE = 1;

	/**
	 * 凭证名称 代理支付
	 */
	public final static int VOUCHER_AGENTPAY = 2;

	/**
	 * 凭证名称 实时转账
	 */
	public final static int VOUCHER_REALTIME_TRANSFER = 3;

	/**
	 * 凭证名称 二代机电子现金本地消费
	 */
	public final static int VOUCHER_ECASH_CONSUME = 4;

	/**
	 * 凭证名称 二代机电子现金转账
	 */
	public final static int VOUCHER_ECASH_TRANSER = 5;

	/**
	 * 凭证名称 移动支付
	 */
	public final static int VOUCHER_MOBILE_WALLET = 6;

	/**
	 * 凭证名称 农业缴费
	 */
	public final static int VOUCHER_AGRICULTURAL_PAYMENT = 7;

	/**
	 * 凭证名称 充值
	 */
	public final static int VOUCHER_AMOUNT_RECHARGE = 9;
	
	/**
	 * 凭证名称 优惠券核销
	 */
	public final static int VOUCHER_COUPON_CHECK = 16;
	
}
