/*
 * Pairs a direct-login request, identified by merchant, merchant user, mobile and device, with a
 * reply that returns a token, its tokenType, payment media and user settings.
 */
package com.chinaums.pppay.net.action;

import com.chinaums.pppay.model.SeedItemInfo;
import com.chinaums.pppay.model.SettingsControlInfo;
import com.chinaums.pppay.model.UserInfo;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.net.base.BaseRequest2;

import java.util.ArrayList;

public class LoginDirectAction {
	public static class Request extends BaseRequest2 {
		public String msgType;
		public String merOrderId;
		public String merchantId;
		public String merchantUserId;
		public String mobile;
		public String deviceId;
		public String deviceInfo;
		public String notifyUrl;
		public String sign;

		@Override
		public String getFunctionCode() {
			// Shares this function code with IdentityVerifyAction.Request.
			return "40010031";
		}
	}

	public static class Response extends BaseResponse {

		public String withoutPinAmt;
		public ArrayList<SeedItemInfo> paymentMediaDetail;
		public UserInfo userInfo;
		public SettingsControlInfo settings;
		public String invalidTime;
		public String sn;
		public String cardNo;
		public String orderId;
		public String defaultPayCard;
		public String statusCode;
		public String tokenType;
		public String token;

		public String errCode;
		public String errInfo;

		@Override
		public boolean hasError() {
			// Only "0000" counts as success, and errCode must be non-null. getErrorCode and
			// getErrorMsg pass errCode and errInfo through unchanged.
			return !errCode.equals("0000");
		}

		@Override
		public String getErrorCode() {
			return errCode;
		}

		@Override
		public String getErrorMsg() {
			return errInfo;
		}
	}

}
