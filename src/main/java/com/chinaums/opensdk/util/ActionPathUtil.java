/*
 * Builds a request path from a versioned action request: "/version/uri", or "/uri" when the
 * version is blank. For example, "v2" and "pay" give "/v2/pay", and a null request gives "".
 */
package com.chinaums.opensdk.util;

import com.chinaums.opensdk.net.base.IActVerRequest;

public final class ActionPathUtil {

	public static final String buildActionPath(IActVerRequest autoVerActionRequest) {
		if (autoVerActionRequest == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		// actionVersion
		if (UmsStringUtils.isNotBlank(autoVerActionRequest.getActionVersion())) {
			sb.append("/");
			sb.append(autoVerActionRequest.getActionVersion());
		}
		// actionUri
		sb.append("/");
		sb.append(autoVerActionRequest.getActionUri());
		return sb.toString();
	}
}
