/*
 * Pay responses carry respCode and respInfo alongside the inherited errCode and errInfo. Each
 * accessor prefers the pay field, then the inherited one, then a placeholder.
 */
package com.chinaums.opensdk.net.base;

import com.chinaums.opensdk.util.UmsStringUtils;

/**
 * 支付系列 response
 * 
 */
public class PayBaseResponse extends NormalBaseResponse {
	public String respCode;
	public String respInfo;

	@Override
	public String getErrorCode() {
		if (UmsStringUtils.hasValue(this.respCode)) {
			return this.respCode;
		}
		if (UmsStringUtils.hasValue(this.errCode)) {
			return this.errCode;
		}
		return "?";
	}

	@Override
	public String getErrorMsg() {
		if (UmsStringUtils.hasValue(this.respInfo)) {
			return this.respInfo;
		}
		if (UmsStringUtils.hasValue(this.errInfo)) {
			return this.errInfo;
		}
		return "UNKNOWN";
	}

	@Override
	public boolean hasError() {
		// 兼容两种响应
		// 无应答码就是有错误
		if (UmsStringUtils.isBlank(this.errCode) && UmsStringUtils.isBlank(this.respCode)) {
			// As in NormalBaseResponse, a response with neither respCode nor errCode is an error.
			return true;
		}
		// [1]判断respCode是否有效，并有错误
		if (UmsStringUtils.hasValue(this.respCode)) {
			// Any non-blank respCode other than "00" is an error, even when errCode is "0000".
			if (!"00".equals(this.respCode)) {
				return true;
			}
		}
		// [2]判断errCode是否有错误
		if (UmsStringUtils.hasValue(this.errCode) && !"0000".equals(this.errCode)) {
			// Reached only when respCode is blank or "00". For example, respCode "00" with errCode
			// "0012" is an error, while a blank errCode passes.
			return true;
		}
		// 既没有respCode,也没有错误的errCode
		return false;
	}

}
