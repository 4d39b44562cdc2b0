/*
 * A base response that never reports an error: hasError is false and both error getters return
 * null.
 */
package com.chinaums.dysmk.net.open.action;

import com.chinaums.opensdk.net.base.BaseResponse;

/**
 * 返回基础类,不带错误信息
 */
public class OpenBaseResponse extends BaseResponse {
	@Override
	public boolean hasError() {
		return false;
	}

	@Override
	public String getErrorCode() {
		return null;
	}

	@Override
	public String getErrorMsg() {
		return null;
	}
}
