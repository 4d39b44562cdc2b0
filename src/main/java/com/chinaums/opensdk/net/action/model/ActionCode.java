/*
 * Collects the request path and version strings that requests refer to, in two nested holders:
 * ActionUri with relative service paths grouped by module (handshake, member service, user
 * account, business messages) and ActionVersion with version tags. All members are compile-time
 * String constants, so classes that use them get the values inlined and must be rebuilt when a
 * value here changes.
 */
package com.chinaums.opensdk.net.action.model;

public final class ActionCode {

	/**
	 * Paths hold no host or version part; the module groups below are marked only by comments, not
	 * by separate classes.
	 */
	public static final class ActionUri {
		// 握手
		public static final String SESSION_HANDSHAKE = "session/handshake";

		// 成员服务模块
		// 快捷扫码支付/查询订单
		public static final String CSCANB_QUERY_ORDER = "gateway/qrcodepay/query/orderInfo";
		// 获取设备成员系统用户信息
		public static final String OP_GETTOKEN_FROMCP = "user/cp/token/get";
		
		/**
		 * Both generic mobile paths share the mobile/generic prefix.
		 */
		public static final String MOBILE_GENERIC_INFO = "mobile/generic/info";

		public static final String MOBILE_GENERIC_PAY = "mobile/generic/pay";

		/*
		 * 用户模块
		 */
		// 用户注册获取安全问题列表
		public final static String CPUSER_SECURITYQUESTION_QUERY = "user/cp/securityquestion/query";
		// 用户注册
		public final static String CPUSER_REGISTER = "user/cp/register";
		// 发送注册验证码
		public final static String CPUSER_REGISTER_AUTHCODE_SEND = "user/cp/register/authcode/send";
		// 用户登录
		public final static String CPUSER_LOGIN = "user/cp/login";
		// 用户重置密码
		public final static String CPUSER_PASSWORD_RESET = "user/cp/password/reset";
		// 用户重置密码发送短信
		public final static String CPUSER_PASSWORD_RESET_AUTHCODE_SEND = "user/cp/password/reset/authcode/send";
		// 修改用户昵称
		public final static String CPUSER_NICKNAME_MODIFY = "user/cp/nickname/modify";
		// 发送修改手机号验证码(用于需要通过短信验证来修改手机)
		public final static String CPUSER_MOBILE_AUTHCODE_SENDOLD = "user/cp/mobile/authcode/sendold";
		// 发送修改手机号验证码(用于需要通过短信验证来确保新手机号)
		public final static String CPUSER_MOBILE_AUTHCODE_SENDNEW = "user/cp/mobile/authcode/sendnew";
		// 修改用户手机号
		public final static String CPUSER_MOBILE_MODIFY = "user/cp/mobile/modify";
		// 用户修改密码
		public final static String CPUSER_PASSWORD_MODIFY = "user/cp/password/modify";
		// 用户修改头像
		public final static String CPUSER_PORTRAIT_MODIFY = "user/cp/portrait/modify";
		// 用户查询头像
		public final static String CPUSER_PORTRAIT_QUERY = "user/cp/portrait/query";

		/*
		 * 业务服务模块
		 */
		// 以业务编码为单位获取消息列表
		public final static String BIZ_MSGLIST_QUERY = "bizlist/msglist/query/bybizcode";
		// 加载消息详情对应的URL
		public final static String BIZ_MSG_QUERY = "bizlist/msglist/query";
		// 查询消息计划列表
		public static final String BIZ_MULTIMSGLIST_QUERY = "/bizlist/msgplanlist/query/bybizcode";

	}
	/**
	 * V1 is the only version tag defined.
	 */
	public static final class ActionVersion {
		public static final String V1 = "v1";
	}
}
