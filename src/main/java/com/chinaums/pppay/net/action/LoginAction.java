/*
 * Groups the login request with two reply shapes: ResponseToken defines its own error handling,
 * while Response inherits it from UserResponse. Gson's SerializedName maps the JSON keys to these
 * field names.
 */
package com.chinaums.pppay.net.action;

import com.chinaums.pppay.model.Casher;
import com.chinaums.pppay.model.UserInfo;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.net.base.UserResponse;
import com.chinaums.pppay.net.base.BaseRequest2;
import com.google.gson.annotations.SerializedName;

public class LoginAction {

	public static class ResponseToken extends BaseResponse {
		@SerializedName(value = "usrInfo")
		public UserInfo userInfo;
		@SerializedName(value = "casherInfo")
		public Casher casherInfo;
		@SerializedName(value = "respCode")
		public String errCode;
		@SerializedName(value = "respMsg")
		public String errInfo;

		@Override
		public boolean hasError() {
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
	
	public static class Request extends BaseRequest2{
		/**
		 * Sent as "loginKey" and "pass" even though the Java names differ.
		 */
		@SerializedName(value = "loginKey")
		public String userName;
		@SerializedName(value = "pass")
		public String password;// 支付密码/短信验证码

		@Override
		public String getFunctionCode() {
			return "40010011";
		}
	}

	public static class Response extends UserResponse {
		@SerializedName(value = "usrInfo")
		public UserInfo userInfo;
		public String isQuesExist;

	}
}
