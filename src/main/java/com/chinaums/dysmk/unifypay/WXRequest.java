/*
 * Holds the string fields of an order request and builds a flat JSON object from them by hand in
 * toString, with each value placed inside quotes as it stands.
 */
package com.chinaums.dysmk.unifypay;

public class WXRequest {
	public String msgType;

	public String instMid;

	public String tid;

	public String msgSrc;

	/**
	 * yyyy-MM-dd HH:mm:ss
	 */
	public String requestTimestamp;

	public String merOrderId;

	/**
	 * 商户编号
	 */
	public String mid;

	/**
	 * 订单总金额
	 */
	public String totalAmount;

	public String tradeType;

	/**
	 * MD5签名结果
	 */
	public String sign;

	public String msgId;



	@Override
	public String toString() {
		// Keys come out in a fixed order that differs from the declaration order; a null field
		// becomes the quoted text "null".
		return "{\"tid\":\"" + tid + "\",\"msgSrc\":\"" + msgSrc + "\",\"requestTimestamp\":\"" + requestTimestamp + "\",\"merOrderId\":\"" + merOrderId + "\",\"mid\":\"" + mid + "\",\"msgType\":\""
				+ msgType + "\",\"totalAmount\":\"" + totalAmount + "\",\"instMid\":\"" + instMid + "\",\"tradeType\":\"" + tradeType + "\",\"sign\":\"" + sign + "\",\"msgId\":\"" + msgId + "\"}";
	}
}
