package com.chinaums.opensdk.net.base;

/**
 * Base of Trans api
 * 
 */
public abstract class TransBaseRequest extends BaseRequest {

	public String TransCode;

	/**
	 * Every trans request carries versionType "20" unless a subclass changes it.
	 */
	public String versionType = "20";

}
