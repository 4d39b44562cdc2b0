/*
 * Pairs a request built from merchant order, device, cipher and display fields with a reply
 * returning a token, a payment media list, user details and settings.
 */
package com.chinaums.pppay.net.action;

import com.chinaums.pppay.model.SeedItemInfo;
import com.chinaums.pppay.model.SettingsControlInfo;
import com.chinaums.pppay.model.UserInfo;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.net.base.BaseRequest2;

import java.util.ArrayList;

public class IdentityVerifyAction {
	public static class Request extends BaseRequest2 {
		/** 接口类型 */
		public String msgType;
		/** 终端标识 */
		public String channelId;
		/** 加密key标识	 */
		public String keyId;
		/** 会话id */
		public String mode;
		/** 商户订单号 */
		public String merOrderId;
		/** 拼装格式”A;a;a;amount;currencyCode;"，如果用于分期还款 此时amount为分期本金*/
		public String acctCipher;
		/** 交易金额 单位：分 */
		public String amount;
		/** 回调地通知 */
		public String notifyUrl;
		/** 商户注册id */
		public String merchantId;
		/** 商户用户id	 */
		public String merchantUserId;
		/** 随机数	 */
		public String authCode;
		/** 终端唯一标识（不超过15位）	 */
		public String deviceId;
		/** 终端机型号(不超过25位)	 */
		public String deviceInfo;
		/** 展示方式：默认为T，代表统一展示行业展示方式,
		 * I-代表展示新版一步登录页面 	 */
		public String filter;
		/** 第三方绑定的手机号	 */
		public String mobileNo;
		/** 扩张字段,其中[0-3]:代表展示优惠券的位置，,
		 * <li/>例如-,其中[0-3}:代表展示优惠券的位置，0-不展示 1—在自建菜单展示，2-代表在扫一扫展示，3-在其他地方展示 */
		public String extendField;
		/* 第三方机构号 */
		public String agentMID;

		@Override
		public String getFunctionCode() {
			// Shares this code with LoginDirectAction.Request. Since it is a constant, it cannot
			// be changed per request.
			return "40010031";
		}
	}
	public static class Response extends BaseResponse {
		public String token;
		public ArrayList<SeedItemInfo> paymentMediaDetail;
		public UserInfo userInfo;
		/**
		 * The reply has both a string setting and a typed settings object; nothing here links the
		 * two.
		 */
		public String setting;
		public SettingsControlInfo settings;
		public String withoutPinAmt;
		public String sn;
		public String invalidTime;
		public String orderId;
		/**
		 * Kept as a string like the other flags, so callers compare text rather than a boolean.
		 */
		public String isSaveDevice;
		public String errCode;
		public String errInfo;
		public String merchantType;
		public String defaultPayCard;
		public String endDate;
		public String passLessAmt;
		public String couponHexNo;
		
		
		@Override
		public boolean hasError() {
			// Only "0000" counts as success, and errCode must be non-null. The other two methods
			// return errCode and errInfo unchanged.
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
