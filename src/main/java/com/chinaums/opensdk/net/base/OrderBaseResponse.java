package com.chinaums.opensdk.net.base;

/**
 * Base of Order api
 * 
 */
public abstract class OrderBaseResponse extends NormalBaseResponse {
	/**
	 * These are order fields shared by order responses, on top of errCode and errInfo.
	 */
	public String orderId;
	public String orderTime;
	public String memo;
}
