/*
 * Holds the string identifiers the app's network code sends to name a requested operation. They
 * are grouped into four nested holder classes with no methods or state. MsgType holds message-type
 * codes, mostly eight-digit numeric strings plus a few dotted or single-word identifiers.
 * AllianceActionCode holds merchant-alliance codes, each an "M" followed by five digits;
 * ActionVersion holds the one version tag; ActionUri holds request paths and full addresses. Every
 * field is a public static final String set from a literal, so each is a constant expression that
 * Java copies into any class using it, and a changed value reaches a caller only once that caller
 * is rebuilt.
 */
package com.chinaums.dysmk.net.action;

/**
 * 指令代码
 */
public final class ActionCode {

	/**
	 * Seven pairs of names here share one value. For example, QUERY_ID_CERTIFICATION_STATE and
	 * IDCARD_RECOGNISE_STATE_QUERY are both "79902601", and QUERY_BINDED_BANKCARD and
	 * BIND_PARK_CARD_LIST are both "71000353". The other shared values are "79901647", "21000564",
	 * "79405161", "79404161" and "71000059". Editing one name of a pair leaves its partner
	 * unchanged, so the two then carry different codes. A received code cannot tell which of the
	 * two names it came from. Codes are strings, and == matches only the same instance, which a
	 * string parsed from a response need not be, so equals is the reliable comparison.
	 */
	public static final class MsgType {

        /** 东营获取绑定用户信息 */
        public static final String DONGYING_GET_BINDUSER = "77806152";
        /** 查询申请认证结果 */
        public static final String QUERY_ID_CERTIFICATION_STATE = "79902601";
		/** 身份证识别 */
		public static final String IDCARD_RECOGNISE = "79901601";
        /** 绑定银行卡 */
        public static final String UNIFIED_BIND_BANK_CARD_V2 = "79901688";
        /** 绑卡短信 */
        public static final String UNIFIED_BOUND_SMS = "79901687";
		/** 查询实名制绑卡信息列表 */
		public static final String QUERY_REAL_NAME_BIND_BANKCARD = "79904310";
		/** 身份证识别状态查询 */
		public static final String IDCARD_RECOGNISE_STATE_QUERY = "79902601";
		/** 绑定卡 */
		public static final String BIND_BANKCARD = "79901066";
		/** 查询绑卡列表 */
		public static final String QUERY_BINDED_BANKCARD = "71000353";

        /** 获取弱绑卡列表 */
        public static final String BOX_GET_WEAK_BIND_CARD_LIST = "71000090";

		/**
		 * The code is kept as text rather than a number, so its full width of eight characters
		 * stays exactly as written. "71000032" appears under no other name in MsgType, so this is
		 * the only constant that selects it.
		 */
		public static final String MYQRCODE_SIGNATURE = "71000032";
		/**
		 * The value "71000018" is separate from GET_CARD_BIN ("79902194") and
		 * NOCARD_PAY_GET_CARD_DETAIL ("79902188"), even though all three names concern card
		 * details. Which card-detail request goes out depends only on which of the three constants
		 * is passed, not on the similarity of the names.
		 */
		public static final String CARD_TRACK_INFO_FOR_GET_CARD_DETAIL = "71000018";
		/**
		 * BIND_CARD ("71000073"), BIND_BANKCARD ("79901066") and UNIFIED_BIND_BANK_CARD_V2
		 * ("79901688") are three distinct binding codes. This value also sits one step from
		 * REGISTER_VERIFY_TOKEN ("71000072") and VERIFY_CARD_BIN_AND_NAME ("71000074"), so a
		 * one-digit slip in editing it selects a neighbouring constant's code instead of failing.
		 */
		public static final String BIND_CARD = "71000073";
		/**
		 * The value is two away from GET_ORDER_DETAIL ("11000029") in its last digits. It has
		 * nothing in common with VERIFY_CARD_BIN_AND_NAME ("71000074") just below, although the
		 * two names read almost alike. Picking between them by name alone can send the wrong
		 * verification request.
		 */
		public static final String VERIFY_CARD_AND_NAME = "11000031";//校验身份证和姓名
		/** 校验银行卡和银行卡姓名 */
		public static final String VERIFY_CARD_BIN_AND_NAME = "71000074";

		/** VA注册 */
		public static final String VA_REGISTER = "11000373";

		/** 根据token获取用户信息 */
		public static final String GET_USER_INFO = "11000377";
        /** 查询默认支付方式 **/
        public static final String DEFAULT_PAYMODE = "19904561";
		/** 快捷支付获取银行卡详情 */
		public static final String GET_CARD_BIN = "79902194";
		/** 快捷支付校验 */
		public static final String REGISTER_VERIFY = "79903186";
		/** 校验token */
		public static final String REGISTER_VERIFY_TOKEN = "71000072";
        /** 弱建卡 */
        public static final String WEAK_BIND_CARD = "79902310";
        /** 解除弱建卡 */
        public static final String UNBIND_WEAK_BIND_CARD = "79903310";
		/** 校验token 授权业务查询*/
        public static final String CARD_VERIFY_TOKEN = "79901647";
		/** 东营授权业务查询 */
		public static final String DONGYING_CARD_AUTHBUSI = "79901647";
		/** 东营银行卡认证 */
		public static final String DONGYING_BANKCARD_CERTIFICATION = "71000406";
		/** 无卡支付获取银行卡详情 */
		public static final String NOCARD_PAY_GET_CARD_DETAIL = "79902188";
		/** 设置还款提醒 */
		public static final String SETTING_REPAY_WARING = "79901310";
		/** 解绑银行卡 */
		public static final String UNBINDLING_BANKCARD = "79902056";
		/** 解绑卡 */
		public static final String UNBIND_CARD = "79903056";

		/**
		 * {@value}快捷支付验证短信验证码
		 */
		public static final String VERIFY_SMS_CODE = "71000021";
		/**
		 * {@value}二次交易下单
		 */
		public static final String SECOND_ORDER = "69901310";
		/**
		 * {@value}二次交易支付
		 */
		public static final String SECOND_PAY = "21000310";

		/**
		 * {@value}查询二次交易收款码的可用通道
		 */
		public static final String SECOND_BIZ_CHANNEL = "19902561";

		/**
		 * {@value}查询直联获取短信验证码
		 */
		public static final String DYNAMIC_NOCARD_PAY_GET_SMS = "19903302";

		/**
		 * {@value}三方无卡支付,统一下单接口
		 */
		public static final String DYNAMIC_NOCARD_PAY_PREPARE = "29901561";

		/**
		 * {@value}三方无卡支付动态码查询可用通道
		 */
		public static final String DYNAMIC_NOCARD_PAY_CHANNEL = "19901561";

		/**
		 * {@value}三方无卡支付,完成支付
		 */
		public static final String DYNAMIC_NOCARD_PAY = "21000564";

		/**
		 * {@value}第三方业务无卡支付统一下单。
		 */
		public static final String THIRD_BIZ_PAY_PREPARE = "29902561";

		/**
		 * {@value}第三方业务无卡支付完成。
		 */
		public static final String THIRD_BIZ_PAY_ORDER = "61000564";

		/**
		 * {@value}查询订单详情
		 */
		public static final String GET_ORDER_DETAIL = "11000029";

		/**
		 * {@value}查询商户优惠券数据
		 */
		public static final String MARKET_DISCOUNT = "79908194";

        /**
         * {@value}查询已绑定园区卡列表
         */
        public static final String BIND_PARK_CARD_LIST = "71000353";

		/**
		 * {@value}三方动态快捷支付
		 */
		public static final String THIRD_DYNAMIC_QUICK_PAY = "21000564";
		/**
		 * {@value}市民卡绑卡
		 */
		public static final String CITIZEN_CARD_BIND_CARD = "77808153";
		/**
		 * {@value}市民卡绑定医保卡
		 */
		public static final String CITIZEN_CARD_BIND_MEDICAL_INSURANCE_CARD = "77807153";

		/**
		 * "77808152" differs from CITIZEN_CARD_BIND_CARD ("77808153") only in the final digit. It
		 * differs from DONGYING_GET_BINDUSER ("77806152") only in one middle digit. Near-identical
		 * values like these are easy to swap unnoticed when copying or reordering constants, so
		 * check the full string when editing.
		 */
		public static final String CITIZEN_CARD_CREATE_ID_QR = "77808152";
		/**
		 * "77804154" sits between DONGYING_RESET_PAYPASSWD_T ("77804153") and CREDIT_REPORT
		 * ("77804155"), each differing only in the last digit. A wrong last digit here silently
		 * selects one of those two operations rather than producing an unknown code.
		 */
		public static final String CITIZEN_CARD_SCAN_IDENTITY = "77804154";
		/** 查询东营token */
		public static final String CITIZEN_CARD_QUERY_DONGYING_TOKEN = "79408161";
		/** 通过token查询用户信息 */
		public static final String CITIZEN_CARD_QUERY_USER_BY_TOKEN = "79409161";
		/** 市民卡账户信息查询 */
		public static final String CITIZEN_CARD_QUERY_ACCOUNT_INFO = "77805153";
		/** 市民卡解绑 */
		public static final String CITIZEN_CARD_UNBIND_CARD = "77809153";
		/**
		 * "77801153" appears under this one name only. It differs from CITIZEN_SOCIAL_PAY_MSG_Q
		 * ("77801157") only in the last digit. It shares its last four characters with
		 * CITIZEN_CARD_QUERY_ACCOUNT_INFO ("77805153"), CITIZEN_CARD_BIND_MEDICAL_INSURANCE_CARD
		 * ("77807153"), CITIZEN_CARD_BIND_CARD ("77808153") and CITIZEN_CARD_UNBIND_CARD
		 * ("77809153"), which differ from it only in the fifth character.
		 */
		public static final String CITIZEN_CARD_VA_REAL_NAME = "77801153";
		/** 东营市民卡登录 */
		public static final String DONGYING_CARD_LOGIN = "79401161";
		/** 东营市民卡注册 */
		public static final String DONGYING_CARD_REGISTER = "79402161";
		/** 东营市民卡修改登录密码 */
		public static final String DONGYING_CITIZEN_CARD_CHANGE_LOGIN_PWD = "79403161";
		/** 东营市民卡重置登录密码 */
		public static final String DONGYING_CITIZEN_CARD_RESET_LOGIN_PWD = "79404161";
		/** 市民卡验证手机号唯一性 */
		public static final String DONGYING_CITIZEN_CARD_PHONENO_UNIQUE = "79406161";
		/** 东营获取用户信息接口 */
		public static final String DONGYING_GET_USERINFO = "70546161";
		/** 东营获取验证码 */
		public static final String DONGYING_GET_VERIFYCODE = "79405161";
		/** 东营获取注册短验 */
		public static final String DONGYING_REGISTER_VERIFYCODE = "79405161";
		/** 东营重置支付密码 */
		public static final String DONGYING_RESET_PAYPASSWD_T = "77804153";
		/** 东营重置登录密码 */
		public static final String DONGYING_RESET_PASSWORID = "79404161";
		/** 东营重置支付密码 */
		public static final String DONGYING_RESET_PAYPASSWD_F = "71000648";
		/** 东营设置支付密码 */
		public static final String DONGYING_SET_PAYPASSWD = "70546162";

		/** 查询转出信息 */
		public static final String QUERY_CHANGE_OUT = "71000622";
		/** 查询转入信息 */
		public static final String QUERY_CHANGE_INTO = "71000621";

		/** 更换绑定卡 */
		public static final String DAILYMONEY_CHANGE_BIND_CARD = "71000616";
		/** 查询转入交易限额 */
		public static final String DAILY_MONEY_CASH_IN_TRADE_LIMIT = "71000618";
		/** 查询收益详情 */
		public static final String QUERY_PROFIT_INFO = "71000619";
		/** 加载数据 */
		public static final String DAILYMONEY_LOADDATA = "71000617";
		/** 年化回报率 */
		public static final String QUERY_RETURN_RATE = "71000628";
		/** 已绑定卡列表查询 */
		public static final String DAILY_MONEY_BINDED_CARD_LIST = "71000629";
		/** 收益到账时间 */
		public static final String DAILY_MONEY_SEND_PROFIT_DATE = "71000623";

		/** 获取支持的卡 **/
		public static final String GET_SUPPORT_CARD = "79901188";
		/** 快捷支付获取短信验证码 */
		public static final String QUICK_PAY_DEBIT_CARD = "71000059";
		/** 快捷绑卡支付获取短信验证码 **/
		public static final String NORMAL_NOCARD_PAY_GET_SMS = "71000059";

		/** 重置支付密码 **/
		public static final String RESET_PAYPWD_SECURITY = "71000604";

        /** 停车场用户绑定 **/
        public static final String PARKCARD_BIND = "79902642";
        /** 停车场用户解绑 **/
        public static final String PARKCARD_UNBIND = "79902643";
        /** 停车场所有会员卡 **/
        public static final String PARKCARD_ALL_PARKS = "runhe_garden_card.params_list";
        /** 停车场挂失 **/
        public static final String PARKCARD_REPORT_LOSS = "runhe_garden_card.reprotTheLoss";
        /** 停车场解挂 **/
        public static final String PARKCARD_CANCLE_REPORT_LOSS = "runhe_garden_card.liftLoss";
        /** 停车场余额查询 **/
        public static final String PARKCARD_ONLINE_SUPPORT = "runhe_garden_card.query_balance_v2";
        /** 停车场交易明细 **/
        public static final String PARKCARD_TRADE_DETAILS = "runhe_garden_card.query_consumer_details_v2";
        /** 查询停车场配置功能 **/
        public static final String PARKCARD_CONFIG_FUNCTION = "runhe_garden_card.query_configfunction";

        /** 医保结算-查询绑卡流程-查询市民卡账户与医保信息 **/
        public static final String CITIZEN_SOCIAL_PERSON_MSG_Q = "dongyingTransfer";
        /** 医保结算-查询绑卡流程-发送短信获取用户与银行卡信息 **/
        public static final String CITIZEN_SOCIAL_PAY_MSG_Q = "77801157";
        /** 与医保对接-查询市民卡现金账户余额 **/
        public static final String CITIZEN_MEDICATE_ACCOUNT_BALANCE_Q = "70592153";
        /** 与医保对接-查询市民卡现金账户当日药店消费明细 */
        public static final String CITIZEN_DRUGSTORE_COST_LIST_QUERY = "77805154";

        /** 自主查询-公积金信息查询 **/
        public static final String CITIZEN_ACCUMULATION_FUND_Q = "17801156";
        /** 自主查询-公积金明细查询 **/
        public static final String CITIZEN_ACCUMULATION_FUND_DETAIL_Q = "17802156";
        /** 自主查询-公积金贷款查询 **/
        public static final String CITIZEN_ACCUMULATION_FUND_LOANS_Q = "17803156";
        /** 自主查询-公积金贷款明细查询 **/
        public static final String CITIZEN_ACCUMULATION_FUND_LOANS_DETAIL_Q = "17804156";
        /** 自主查询-公积金贷款还款计划查询 **/
        public static final String CITIZEN_ACCUMULATION_FUND_LOANS_PLAN_Q = "17805156";

        /** 确认扫码结果接口 **/
        public static final String COMFIRM_SCAN_RESULT = "77803155";
        /** 征信报告查询 **/
        public static final String CREDIT_REPORT = "77804155";

    }

	/**
	 * 商户联盟指令代码
	 */
	public static final class AllianceActionCode {
        /** 获取商户列表 */
        public static final String SHOP_GET_SHOPLIST = "M10001";
        /** 获取商户详情 */
        public static final String SHOP_GET_SHOPDETAIL = "M10002";
        /** 获取会员卡优惠详情 */
        public static final String SHOP_VIPCARD_PRIVILEGE_DETIAL = "M10003";
        /** 关注商家 */
        public static final String SHOP_ATTENTION_SHOP = "M10004";
        /** 获取会员卡 */
        public static final String SHOP_GET_VIPCARD = "M10005";
        /** 解除会员卡绑定 */
        public static final String SHOP_REVOCATION_VIPCARD = "M10006";
        /** 获取银行卡关联优惠信息*/
        public static final String SHOP_BANKCARD_PRIVILEGE_DETIAL = "M10007";
        /** 获取会员卡列表*/
        public static final String SHOP_GET_VIPCARD_LIST = "M10008";
        /** 获取会员卡详情*/
        public static final String SHOP_VIPCARD_DETIAL = "M10009";
        /** 获取银行卡对应优惠活动*/
        public static final String SHOP_ENABLE_BANKCARD_WITH_THE_ACTIVITY = "M10010";
        /** 推荐商家*/
        public static final String SHOP_RECOMMEND_SHOP = "M10011";
        /** 摇一摇推荐商家*/
        public static final String SHOP_SHAKE_RECOMMEND_SHOP = "M10012";
        /** 智能推荐商家*/
        public static final String SHOP_RECOMMEND_SHOP_WITH_WISDOM = "M10013";
        /** 获取优惠动态*/
        public static final String SHOP_GET_PRIVILEGE_BILL = "M10014";
        /** 获取活动下的商家列表*/
        public static final String SHOP_GET_SHOPS_OF_EVEN = "M10016";
        /** 获取商家详情中的某一优惠券信息*/
        public static final String SHOP_GET_SHOP_COUPON_DETIAL = "M10017";
        /** 获取优惠券详情*/
        public static final String SHOP_GET_COUPON_DETIAL = "M10018";
        /** 获取银行卡关联的优惠券信息列表*/
        public static final String SHOP_QUERY_BINDEDBANCARD_WITH_COUPON = "M10019";
        /** 获取全部优惠券信息*/
        public static final String SHOP_QUERY_ALL_COUPONS = "M10020";
        /** 获取优惠券*/
        public static final String SHOP_GET_COUPON = "M10021";
        /** 删除优惠券*/
        public static final String SHOP_CANCLE_COUPON = "M10022";
        /** 领券绑卡*/
        public static final String SHOP_BIND_COUPON = "M10023";
        /** 领券并绑卡*/
        public static final String SHOP_GET_COUPON_AND_BIND_CARD = "M10024";
	}

	/**
	 * Action版本定义
	 */
	public static final class ActionVersion {

		/** 第一版 */
		public final static String V1 = "v1"; // 版本号

	}

	/**
	 * Action URI定义
	 */
	public static final class ActionUri {
		/**
		 * 握手-建立会话通道
		 */
		public final static String SESSION_HANDSHAKE = "session/handshake";
		/**
		 * 获取服务器时间戳
		 */
		public final static String GET_TIME_STAMP = "servertime/now";
		/**
		 * 校验手机号-流程第二步
		 */
		public final static String CPUSER_MOBILE_VERIFY_AUTHCODE = "user/cp/password/reset/bymobilenoandcertno/flowingly/2-verifymobileno";
		/**
		 * 校验证件号-流程第三步
		 */
		public final static String CPUSER_MOBILE_VERIFY_CERTNO = "user/cp/password/reset/bymobilenoandcertno/flowingly/3-verifycertno";
		/**
		 * 重置密码-流程第四步
		 */
		public final static String CPUSER_MOBILE_RESET_PASSWORD = "user/cp/password/reset/bymobilenoandcertno/flowingly/4-resetpassword";
		/**
		 * 市民卡会员登录
		 */
		public final static String CPUSER_LOGIN = "user/cp/login";

		/**
		 * 市民卡密码自动登陆
		 */
		public final static String CPUSER_LOGIN_AUTO = "user/cp/autologin";

		/**
		 * 微信token登录
		 */
		public final static String CPUSER_WXCHAT_TOKEN_LOGIN = "user/wechat/tokenlogin";

		/**
		 * 绑定手机号获取短信验证码
		 */
		public final static String GET_BIND_MOBILE_SMSCODE = "user/cp/mobile/initialize/authcode/send";

		/**
		 * 手机号未绑定的情况下绑定手机号
		 */
		public final static String BIND_MOBILE_CERTAIN = "user/cp/mobile/initialize";

		/**
		 * 获取用户信息接口
		 */
		public final static String GET_USER_INFO = "user/cp/userinformation/query";
		/**
		 * 修改性别
		 */
		public final static String CPUSER_GENDER_MODIFY = "user/cp/gender/modify";

		/**
		 * 根据录入的身份证号和手机号获取验证码
		 */
		public final static String CPUSER_MOBILE_AUTHCODE_SEND = "user/cp/password/reset/bymobilenoandcertno/flowingly/1-querystatusandsendauthcode";

		/**
		 * 初始化登录密码
		 */
		public final static String CPUSER_INITIALIZE_PASSWORD = "user/cp/password/initialize";

		/**
		 * 手机号短信验证码登录
		 */
		public final static String CP_LOGIN_MOBILE_AUTHCODE = "user/cp/login/bymobileauthcode";

		/**
		 * 手机号短信验证码登录-发送验证码
		 */
		public final static String CP_LOGIN_MOBILE_AUTHCODE_SEND = "user/cp/login/bymobileauthcode/authcode/send";

		/** 市民卡绑定微信账号 */
		public static final String WECHAT_BIND = "multiuser/bind";

		/** 市民卡绑定微信登录 */
		public static final String WECHAT_BIND_LOGIN = "multiuser/bindlogin";

		/** 判断用户是否绑定微信 */
		public static final String WECHAT_BIND_STATUS = "multiuser/bindstatus";

		/** 市民卡会员注册-发送身份验证码 */
		public final static String CPUSER_REGISTER_AUTHCODE_SEND = "user/cp/register/authcode/send";

		/**
		 * 市民卡会员注册
		 */
		public final static String CPUSER_REGISTER = "user/cp/register";

		/**
		 * 市民卡登录
		 */
		public static final String SMSMK_LOGIN = "user/xmsmk/login";

		/**
		 * This path starts with "/" and includes a gateway segment. SMSMK_LOGIN just above is the
		 * relative "user/xmsmk/login", with no leading slash. ActionUri mixes three forms:
		 * relative paths, paths starting with "/" (such as the policy, bank and medical entries),
		 * and complete addresses with scheme and host (the QR-code prefixes and UPLOAD_FILE). A
		 * replacement value that switches form changes the exact string every user of the constant
		 * receives, so keep it in the form of the value it replaces.
		 */
		public static final String SMSMK_LOGIN_JIS = "/gateway/user/loginByJIS";

		/**
		 * 重置登录密码-发送认证码
		 */
		public final static String CPUSER_PASSWORD_RESET_AUTHCODE_SEND = "cpuser/password/reset/authcode/send";

		/**
		 * 重置登录密码流程-安全问题验证
		 */
		public final static String CPUSER_SECURITYQUESTION_QUERY = "cpuser/securityquestion/query";

		/**
		 * 重置登录密码-重置登录密码
		 */
		public final static String CPUSER_PASSWORD_RESET = "user/cp/password/reset";

		/**
		 * 修改登录密码
		 */
		public final static String CPUSER_PASSWORD_MODIFY = "cpuser/password/modify";

		/**
		 * 会员昵称修改
		 */
		public final static String CPUSER_NICKNAME_MODIFY = "user/cp/nickname/modify";

		/**
		 * 查询头像
		 */
		public final static String CPUSER_PORTRAIT_QUERY = "user/cp/portrait/query";

		/**
		 * 修改头像
		 */
		public final static String CPUSER_PORTRAIT_MODIFY = "user/cp/portrait/modify";

		/**
		 * 查询安全问题
		 */
		public final static String QUERY_SECURITY_QUESTION = "user/cp/securityquestion/query";
		/**
		 * 设置安全问题
		 */
		public final static String SET_SECURITY_QUESTION = "user/cp/securityquestion/modify";

		/** 去市民卡换手机号第一步 */
		public final static String CPUSER_MOBILE_AUTHCODE_SENDOLD = "cpuser/mobile/authcode/sendold";
		/**
		 * 去市民卡换手机号第二步
		 */
		public final static String CPUSER_MOBILE_AUTHCODE_SENDNEW = "cpuser/mobile/authcode/sendnew";
		/**
		 * 去市民卡换手机号第三步
		 */
		public final static String CPUSER_MOBILE_MODIFY = "cpuser/mobile/modify";

		/**
		 * 非标业务统一下发接口
		 */
		public static final String MOBILE_GENERIC_INFO = "mobile/generic/info";

		/**
		 * 支付接口
		 */
		public static final String MOBILE_GENERIC_PAY = "mobile/generic/pay";

		/**
		 * 业务数据关联接口
		 */
		public static final String MOBILE_GENERIC_BIZRELAY = "mobile/generic/bizrelay";

		/**
		 * 下单接口
		 */
		public static final String MOBILE_GENERIC_ORDER = "mobile/generic/order";

		/**
		 * 优惠券查询接口
		 */
		public static final String MOBILE_GENERIC_COUPON = "mobile/generic/coupon";

		/**
		 * Eight constants in ActionUri share the relative "mobile/generic/" stem, with no leading
		 * slash, and differ only in the last segment: info, pay, bizrelay, order, coupon, notify,
		 * query and va. The va one is stored as DAILYMONEY_GETDATA rather than under a
		 * MOBILE_GENERIC name. This value ends in "notify" and appears under no other name here.
		 */
		public static final String MOBILE_GENERIC_NOTIFY = "mobile/generic/notify";

        /**
         * "mobile/generic/query" differs from DATA_STORAGE_QUERY ("mobile/storage/query") only in
         * its middle segment, so the two are easily confused. Values can also repeat across names
         * in ActionUri: INFORMATION_FORWARD and SHOP_GET_SHOPLIST are both "forward".
         * SHOP_GET_SHOPLIST also has a separate code in AllianceActionCode, "M10001", which is
         * unrelated to this path.
         */
        public static final String MOBILE_GENERIC_QUERY = "mobile/generic/query";

		/**
		 * 便捷账户获取数据接口
		 */
		public static final String DAILYMONEY_GETDATA = "mobile/generic/va";
		/**
		 * 信息转发
		 */
		public static final String INFORMATION_FORWARD = "forward";

		/**
		 * 政策分页查询
		 */
		public static final String POLICY_HQZC_LIST = "/gateway/enter/policy/db/queryPolicyPage";

		/**
		 * 政策列表
		 */
		public static final String POLICY_LIST = "/wx/enter/policy/getListPageByCondition";

		/**
		 * 查询未读政策数量
		 */
		public static final String LEGTAL_POLICY_UNREAD = "/gateway/enter/policy/db/queryUnreadPolicyCount";

		/**
		 * 置顶政策列表
		 */
		public static final String POLICYLISTEN_LIST = "/wx/enter/policy/getPolicyTop";

		/**
		 * 银行分页列表
		 */
		public static final String BANKSHOP_LIST = "/gateway/order/financia/findBankPage";

		/**
		 * 首页高频应用网络请求
		 */
		public static final String HIGHAPP_LIST = "/gateway/order/queryPopularApplication";

		/**
		 * 获取商户列表
		 */
		public static final String SHOP_GET_SHOPLIST = "forward";

		/**
		 * 推送目录
		 */
		public static final String BIZ_BIZLIST_QUERY = "bizlist/bizlist/query/byareacontainsnational";

		/**
		 * 推送主消息
		 */
		public static final String BIZ_MSG_QUERY = "bizlist/msglist/query";

		/**
		 * 推送侧消息
		 */
		public static final String BIZ_MSGLIST_QUERY = "bizlist/msglist/query/bybizcode";

		/**
		 * 多条推送
		 */
		public static final String BIZ_MULTIMSGLIST_QUERY = "/bizlist/msgplanlist/query/bybizcode";

		/**
		 * 医疗消费结算页面网络请求
		 */
		public static final String MEDICATE_SETTLEMENT = "/adp-xmyb/bill-url";

		/**
		 * 公共二维码地址前缀（生产环境）
		 */
		public static final String PUBLIC_QRCODE_URL_PREFIX_PRD = "https://mpos.payment-host.example/QmfWeb/barCode?";

		/**
		 * 公共二维码地址前缀（测试环境）
		 */
		public static final String PUBLIC_QRCODE_URL_PREFIX_TEST = "http://203.0.113.10/qmfweb/barCode?";

		/**
		 * 获取数据上传文件的上传地址
		 */
		public static final String UPLOAD_FILE = "https://mpos.payment-host.example/upload-server/upload/uploadFile";

		/**
		 * 非标业务数据存储 保存接口
		 */
		public static final String DATA_STORAGE_SAVE = "mobile/storage/save";

		/**
		 * 获取非标业务数据存储 获取接口
		 */
		public static final String DATA_STORAGE_QUERY = "mobile/storage/query";

		/**
		 * 非标业务数据删除接口
		 */
		public static final String DATA_STORAGE_DELETE = "mobile/storage/delete";

        /**
         * {@value}获取用户TOKEN
         */
        public static final String OP_GETTOKEN_FROMCP = "cpuser/token/get";

	}

}
