package com.chinaums.opensdk.net.base;

/**
 * Base of Order api
 * 
 */
public abstract class OrderBaseRequest extends BaseRequest {

	// 订单号
	public String orderId;

	// 交易金额
	public String amount;
	
}
