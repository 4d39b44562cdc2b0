/*
 * Holds the handshake's session id and seed; SessionInfoResponse carries the same two fields plus
 * NormalBaseResponse's error code and message.
 */
package com.chinaums.opensdk.net.action.model;

import com.chinaums.opensdk.net.base.NormalBaseResponse;

public class SessionInfo {

	public static class SessionInfoResponse extends NormalBaseResponse {

		public String sessionId;
		public String seed;

	}

	/**
	 * 会话标识，通过握手协议返回
	 */
	public String sessionId;

	/**
	 * 握手协议的认证信息
	 */
	public String seed;
}
