/*
 * Response base whose success depends on errCode alone; the error code and message fall back to
 * fixed text.
 */
package com.chinaums.opensdk.net.base;

import com.chinaums.opensdk.util.UmsStringUtils;

/**
 * Base of Normal api
 *  该类用于原统一版本
 */
public class NormalBaseResponse extends BaseResponse {
	public String errCode;
	public String errInfo;

	@Override
	public String getErrorCode() {
		if (hasError()) {
			return errCode;
		}
		return "00";
	}

	/**
	 * A blank errCode means error; "0" and "0000" both parse to 0 and mean success; a non-numeric
	 * code such as "E01" means error.
	 */
	@Override
	public boolean hasError() {
		if (UmsStringUtils.isBlank(errCode)) {
			return true;
		}
		try {
			int code = Integer.valueOf(errCode);
			if (0 == code) {
				return false;
			}
		} catch (NumberFormatException e) {
			// do nothing
		}
		return true;
	}

	@Override
	public String getErrorMsg() {
		if (hasError()) {
			if (errInfo != null){
				return errInfo;
			}
			return "No error message.";
		} else {
			return "No error.";
		}
	}
}
