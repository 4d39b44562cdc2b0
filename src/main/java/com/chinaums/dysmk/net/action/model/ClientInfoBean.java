package com.chinaums.dysmk.net.action.model;

import com.chinaums.opensdk.manager.OpenEnvManager;

/**
 * 客户端信息
 * 
 */
public class ClientInfoBean {
	/**
	 * 客户端标识
	 */
	public String clientId = OpenEnvManager.getClientInfo().getClientId();
	/**
	 * 客户端版本
	 */
	public String clientVersion = OpenEnvManager.getClientInfo().getClientVersion();
	/**
	 * 客户端类型
	 */
	public String clientType = OpenEnvManager.getClientInfo().getClientType();
}
