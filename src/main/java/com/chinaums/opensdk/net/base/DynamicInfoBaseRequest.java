package com.chinaums.opensdk.net.base;

import android.content.Context;

/**
 * 动态信息base
 * 
 */
public abstract class DynamicInfoBaseRequest extends BaseRequest {
	/**
	 * Fields are public, so BaseRequest's JSON serialization includes them.
	 */
	public String webPath;//暂时不用
	public String datajsbody;//通用报文头 与统一版本保持一致
	public String dataBody;
	public String dataHeader;
	public String param;//入参，暂时不用
	/**
	 * The Context is a public field, marked transient so JSON serialization skips it.
	 */
	public transient Context mContext = null;
}
