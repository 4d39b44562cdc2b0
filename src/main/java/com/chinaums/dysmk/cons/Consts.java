/*
 * Central holder of app constants: a phone regex, a cache path, string keys, business and category
 * codes, URL prefix lists and help links, grouped into nested static classes by area. Most fields
 * are compile-time constant strings and ints, which the compiler copies into the classes that use
 * them, so changing one needs those classes rebuilt. PATH_DATA, the arrays and the screen-size
 * fields are not such constants. Reading any of them runs the static initializer of Consts, and
 * that initializer asks MyApplication for its context. A few nested fields are static but not
 * final, so any code can reassign them.
 */
package com.chinaums.dysmk.cons;

import com.chinaums.dysmk.app.MyApplication;

import java.io.File;

/**
 * 常量
 *
 */
public class Consts {


	/**
	 * Matches exactly eleven digits with a leading 1. "1" followed by ten digits passes, while a
	 * ten-digit string or one prefixed with "+86" fails.
	 */
	public static final String telRegex = "^1\\d{10}$";//手机号码
	// 数据缓存路径
	public final static String PATH_DATA = MyApplication.getAppContext().getCacheDir().getAbsolutePath() + File.separator + "data";
	public final static String CHECK_FIRST = "CHECK_FIRST";
	public final static String CHECK_FIRST_STARTUP = "CHECK_FIRST_STARTUP";
	public static final String APPNAME = "DYSMK";
	public static final String TRANSACTION_INFO = "TransactionInfo"; // 账单详情
	public static final String TRANSACTION_INFO_LIST = "TransactionInfoList";
	public static final String TRANSACTION_INFO_BASIC = "TransactionInfoBasic";
	public final static String QRCODE_BILLNO_KEY = "qrcode_billNo";
	public static final String CIPHERNO_KEY = "cipherNo"; // 密码器编号
	public static final String CIPHERNO_MOBILE_KEY = "mobile";
	/**
	 * Permission request code. It does not collide with the codes in ActivityRequestCons (999 and
	 * 1001 to 1003), so results can be told apart.
	 */
	public static final int CAMERA_PERMISSION_CODE = 21;
	/**
	 * Not final and never assigned here, so it reads 0 until other code stores a width; the height
	 * field behaves the same way.
	 */
	public static int screamWidth;
	public static int screamHeight;

	/**
	 * These two codes sit outside BizCode, so they are referenced as Consts.BIZ_...; the second
	 * mixes hyphens and an underscore in its value.
	 */
	public static final String BIZ_NATIONAL_F2FPAY = "BIZ-NATIONAL-F2FPAY";
	public static final String BIZ_LOCAL_ADVICE_DETAIL = "BIZ-LOCAL-ADVICE_DETAIL";

	/**
	 * Each entry is a scheme and host with no path or trailing slash. The array reference is
	 * final, but its elements can still be reassigned, as with every array field here.
	 */
	public static final String[] BIZ_YUE_DAN_CODES = new String[] { "http://f.demo.billsvc.example", "http://f.test.billsvc.example",
			"http://f.test1.billsvc.example", "http://f.dev.billsvc.example", "http://f.billsvc.example", "http://orders.paysvc.example",
			"http://f.orders.paysvc.example" };
	/**
	 * Holds both an https root and an http root, so each scheme has its own entry.
	 */
	public static final String[] BIZ_CHINA_PAY_CODES = new String[] { "https://payment.chinapay.com", "http://www.chinapay.com" };// 银联支付二维码
	/**
	 * Unlike the other lists, these are path fragments ending in "?", for example
	 * "/mer_issue.do?". They carry no scheme or host, so they can only match inside a URL, never
	 * at its start.
	 */
	public static final String[] BIZ_NATIONAL_INVOICE_CODES = new String[] { "/mer_issue.do?", "/pos_issue.do?",
			"/erp_issue.do?", "/app_pickup.do?", "/title_share.do?" };

	/** 二维码、条码支付地址 **/
	public static final String[] BIZ_SCANCODE_URLS = new String[] { "http://pay.qrdev.example/bills/",
			"http://mpos.qrpay.example/bills/", "https://qr.paysvc.example/bills", "https://qr.paysvc.example/netpay-portal",
			"http://npfdev.qrdev.example/bills/", "https://qr-test2.paysvc.example/bills/" };
	/**
	 * A single http host kept as an array, so it can be checked the same way as the multi-entry
	 * lists.
	 */
	public static final String[] BIZ_HELLOBIKE_SCANCODE_URLS = new String[] { "http://c3x.me" };

	/**
	 * Business codes do not follow one pattern. Some use hyphens ("BIZ-NATIONAL-BUS"), others
	 * underscores ("BIZ_NATIONAL_BILL"), and some field names differ from their values. Always
	 * compare against the literal value.
	 */
	public static class BizCode {
		public static final String BIZ_BIZ_NATIONAL_H5_TSG = "BIZ-NATIONAL-H5-TSG";
		public static final String BIZ_DISCIPLE_CODE = "BIZ-NATIONAL-SHOUTUDI";
		public static final String BIZ_LOCAL_EKAIPIAO = "BIZ-LOCAL-EKAIPIAO";
		public static final String BIZ_LOCAL_SD_DY_BIKE = "BIZ-LOCAL-SD_DY-BIKE";
		public static final String BIZ_LOCAL_SD_DY_GD = "BIZ-LOCAL-SD_DY-GDJF";
		public static final String BIZ_LOCAL_SD_DY_SHJF = "BIZ-LOCAL-SD_DY-SHJF";
		public static final String BIZ_LOCAL_SD_DY_WJW = "BIZ-LOCAL-SD_DY-WJW";
		public static final String BIZ_LOCAL_ZXYH = "BIZ_LOCAL_ZXYH";
		public static final String BIZ_NATIONAL_9588 = "BIZ_NATIONAL_9588";
		public static final String BIZ_NATIONAL_BILL = "BIZ_NATIONAL_BILL";
		public static final String BIZ_NATIONAL_BUS = "BIZ-NATIONAL-BUS";
		public static final String BIZ_NATIONAL_DHJT_MY_SENDS = "BIZ_NATIONAL_DHJT_MY_SENDS";
		/**
		 * The field name says NATIONAL but the value is "BIZ_NATIVE_ESSC".
		 */
		public static final String BIZ_NATIONAL_ESSC = "BIZ_NATIVE_ESSC";
		/**
		 * The field name says NATIONAL but the value is a local code, "BIZ-LOCAL-SD_DY-GSPT".
		 */
		public static final String BIZ_NATIONAL_GONHSHANG = "BIZ-LOCAL-SD_DY-GSPT";
		public static final String BIZ_NATIONAL_GOVERNMENT = "BIZ-LOCAL-DY-GOVERNMENT";
		public static final String BIZ_NATIONAL_H5_HAITAO = "BIZ-NATIONAL-H5-HAITAO";
		public static final String BIZ_NATIONAL_H5_REMAI = "BIZ-NATIONAL-H5-REMAI";
		public static final String BIZ_NATIONAL_H5_YYTW = "BIZ-NATIONAL-H5-YYTW";
		public static final String BIZ_NATIONAL_INTEGRAL = "BIZ_NATIONAL_INTEGRAL";
		public static final String BIZ_NATIONAL_POS = "BIZ-NATIONAL-POS";
		public static final String BIZ_NATIONAL_SCAN = "BIZ-NATIONAL-SCAN";
		public static final String BIZ_NATIONAL_TRAFFIC = "BIZ-NATIONAL-TRAFFIC";
		public static final String BIZ_NATIONAL_UMSPAY = "BIZ-NATIONAL-UMSPAY";
		public static final String BIZ_NATIONAL_WEATHER_FORECAST = "BIZ-NATIONAL-WEATHER-FORECAST";
		public static final String BIZ_REMOTE_WEB_HOLLO_BIKE = "BIZ-REMOTE-WEB-HOLLO-BIKE";
		public static final String BIZ_SD_DONGYING_CANTEEN = "BIZ-LOCAL-SD_DY-JGST";
		public static final String BIZ_SD_DONGYING_EDUCATION = "BIZ-LOCAL-SD_DY-JYJF";
		public static final String BIZ_SD_DONGYING_PRO = "SD-DONGYING-PRO";
		public static final String BIZ_SD_DONGYING_WATER = "SD-DONGYING-WATER";
	}

	/**
	 * Several keys here share a value. KEY_CARD_TYPE and KEY_CARDTYPE are both "cardType", and
	 * KEY_CARD_EXPIRE and KEY_CARDEXPIRE are both "cardExpire". Data written under one name can be
	 * read under the other.
	 */
	public static class PublicConstants {

		public static final String KEY_CARDPHONENUM = "cardPhoneNum";
		public static final String KEY_DATA = "keyData";
		public static final String KEY_CARDSEED = "seed";
		public static final String KEY_SIGN = "sign";
		public static final String KEY_NOTIFYURL = "notifyUrl";
		public static final String KEY_MERCHANTORDERID = "merOrderId";
		public static final String KEY_OBFUSCATEDID = "obfuscatedId";
		public static final String KEY_CUSTOMERID = "usrsysid";

		public static final String KEY_USERNAME = "userId";

		// 银行卡相关参数
		public static final String KEY_CARD_NO = "cardNo";
		public static final String KEY_CARD_TYPE = "cardType";
		public static final String KEY_CARD_EXPIRE = "cardExpire";
		/**
		 * The "key_" prefix keeps this value apart from "cardPhoneNum" in KEY_CARDPHONENUM, even
		 * though both names mention a card phone.
		 */
		public static final String KEY_CARD_PHONE = "key_cardPhone";
		public static final String KEY_BANK_NAME = "bankName";

		/**
		 * 真实姓名
		 */
		public static final String KEY_REALNAME = "userId";
		/**
		 * 证件号码
		 */
		public static final String KEY_CRETNO = "certNo";
		/**
		 * 手机号码
		 */
		public static final String KEY_MOBILE_NUM = "mobile";
		/**
		 * The four keys that follow are separate strings from KEY_BINDCARD_JSONARRAY, so each
		 * names its own entry.
		 */
		public static final String KEY_BINDCARD_JSONARRAY = "bindCardList";
		public static final String KEY_SUPPORTED = "supported";
		public static final String KEY_BINDCARD_TIPS_URL = "url";
		public static final String KEY_BINDCARD_TIPS = "tips";
		public static final String KEY_ADDCARD_HINT = "addCardHint";

		/**
		 * 当前卡类型
		 */
		public static final String KEY_CARDTYPE = "cardType";
		/**
		 * 当前卡账号
		 */
		public static final String KEY_ACCOUNT = "accountNo";
		/**
		 * 商户的用户号，即商户编号
		 */
		public static final String KEY_MERCHANTUSERID = "merchantUserId";
		/**
		 * 代理商商户号
		 */
		public static final String KEY_AGENT_MERCHANTID = "agentMerchantId";

		public static final String KEY_STATUSCODE = "statusCode";

		/**
		 * 密码长度限制
		 */
		public static final int LENGTH_PWD_ALLOWED = 6;
		/**
		 * 短信验证码长度限制
		 */
		public static final int LENGTH_SMS_ALLOWED = 6;
		/**
		 * 账户余额
		 */
		public static final String KEY_ACCBALANCE = "accBalance";

		// 取现中的定义
		/**
		 * 取现密码
		 */
		public static final String KEY_DEBITPWD = "debitCardPassword";

		/**
		 * 银行代码
		 */
		public static final String KEY_BANK_CODE = "key_bankCode";
		/**
		 * "key_bankCardPin" is a different key from KEY_DEBITPWD ("debitCardPassword"), so the two
		 * values never overwrite each other.
		 */
		public static final String KEY_BANK_CARD_PIN = "key_bankCardPin";
		public static final String KEY_BUSINESS_TYPE_FLAG = "businessType";

		public static final String KEY_FINISH_CURPAGE = "isFinishCurPage";
		public static final String KEY_CARD_SUPPORT = "canVerify";
		// 默认值
		public static final int DEFAULT_VALUE_NEGATIVE_1 = -1;

		// 持卡人身份证号码
		public static final String KEY_CERT_NO = "key_certNo";

		public static final String KEY_IS_PLUGLN = "isPlugln";

		// 银联码键
		public static final String KEY_AUTHCODE = "authCode";

		public static final String KEY_HELPCODE = "helpCode";

		// 交易金额
		public static final String KEY_AMOUNT = "amount";

		/** 银行卡序号 */
		public static final String KEY_INDEXNUM = "indexNum";

		public static final String KEY_SIGNTYPE = "signType";
		public static final String KEY_MODE = "mode";
		public static final String KEY_MERCHANTID = "merchantId";// 商户编号
		/**
		 * KEY_PAYMENTMEDIUM and KEY_SPECIFIED_PAYMENT_MEDIUM are distinct strings, so a general
		 * medium and a specified one can be held side by side.
		 */
		public static final String KEY_PAYMENTMEDIUM = "paymentMedium";
		public static final String KEY_SPECIFIED_PAYMENT_MEDIUM = "specifiedPaymentMedium";
		public static final String KEY_SPECIFIED_ADDTION_MODE = "specifiedAddtionMode"; // 添加指定的银行卡类型

		public static final String KEY_SUB_BIZ_TYPE = "mSubBizType"; // 业务类型


		public static final String KEY_LICENSECODE = "licenseCode";//工商营业执照号
		public static final String KEY_SMS_VERIFY_CODE = "verifyCode";
		/**
		 * "creditCardCvn2" and "cvn2" are two distinct keys, so a value stored under one is not
		 * found under the other.
		 */
		public static final String KEY_CREDITCVN2 = "creditCardCvn2";
		public static final String KEY_CVN2 = "cvn2"; // cvn2
		public static final String KEY_CARDEXPIRE = "cardExpire";

		// 银行卡类型
		public final static String DEBIT_CARD_TYPE_FLAG = "0"; // 借记卡
		/**
		 * These flags are strings compared as text. "1" and "10" are different values even though
		 * they share a first character. "d" and "c" are a second, letter-based spelling of the
		 * debit and credit flags, "0" and "1".
		 */
		public final static String CREDIT_CARD_TYPE_FLAG = "1"; // 信用卡
		public final static String NEW_TYPE_FLAG = "10"; //新版本标识
		public final static String DEBIT_CARD_OTHERTYPE_FLAG = "d";
		public final static String CREDIT_CARD_OTHERTYPE_FLAG = "c";
		public final static String CARD_ALL_TYPE_FLAG = "2"; // 借记卡+信用卡
		public final static String BIZ_ALL_TYPE_FLAG = "99";// 所有业务

		/**
		 * The card-number limit is 19 characters. The CVN2 below is 3 characters, shorter than the
		 * 6 allowed for passwords and SMS codes.
		 */
		public final static int LENGTH_BANK_CARD_ALLOWED = 19;// 银行卡号码长度限制
		public final static int LENGTH_CVN2_ALLOWED = 3;// 卡安全码长度
	}

	/** 交易类型 */
	public static class TRANSACTION_TYPE {
		/** 盒子支付 */
		public final static int BOXPAY = 1;
		/** 获取二磁道信息 */
		public final static int GETTRACK2DATA = 2;
		/** 取消交易 */
		public final static int CANCELTRANSACTION = 3;
		/** 查询 */
		public final static int INQUIRY = 4;

		/** 借贷卡减扣 */
		public final static int CREDIT_FOR_LOAD = 5;

		/** 手机号码支付 */
		public final static int MOBILE_PAY = 6;

		/** 离线查询余额 */
		public final static int OFFLINE_INQUIRY_BALANCE = 7;

		/** 离线查询交易 */
		public final static int OFFLINE_INQUIRY_TRANSACTIONS = 8;
	}

	/**
	 * Separators vary between codes: some use "SD_DY" and others "SD-DY". BIZ_BANK_SERVICE is
	 * "HQ-JRCS", with no BIZ prefix. Match on the exact strings.
	 */
	public static class NeedBizcodes {
		// 公积金业务
		public static final String BIZ_FUND_SERVICE = "BIZ-LOCAL-SD_DY-GJJ";
		// 社保业务
		public static final String BIZ_SOCIAL_SERVICE = "BIZ-LOCAL-SD_DY-SBFW";
		// 薪酬查询
		public static final String BIZ_SALARY_SERVICE = "BIZ-LOCAL-SD_DY-GZCX";
		// 银行网点查询
		public static final String BIZ_BANK_ADRESS_SERVICE = "BIZ-LOCAL-SD-DY-DYYH_YHJJ";
		// 银行服务
		public static final String BIZ_BANK_SERVICE = "HQ-JRCS";
		// 银行专区
		public static final String BIZ_DONGYINGBANK_SERVICE = "BIZ-LOCAL-SD-DY-DYYH_YHZQ";
		// 最新政策
		public static final String BIZ_POLICY_SERVICE = "BIZ-LOCAL-SD-DY-HQ-HQZC";
		// 公交信息
		public static final String BIZ_BUS_SERVICE = "BIZ-LOCAL-SD_DY-SSGJ";
	}


	/**
	 * These fields are not final, so they are not compile-time constants. Readers see whatever
	 * value they hold at the moment. This class is separate from OpenConst.Environment, the one
	 * OpenSdkConfigUtils compares against.
	 */
	public static class Environment {
		// 测试
		public static String TEST = "TEST";
		// 预投产
		public static String UAT = "UAT";
		// 生产
		public static String PROD = "PROD";
	}

	/**
	 * Both fields hold "53005000", the same system code written into the download URLs in
	 * OpenSdkConfigUtils. Changing it here does not change those URLs.
	 */
	public static class OpenConf {
		/**
		 * 开放平台商户号
		 */
		public static final String SYS_CODE = "53005000";
		// 正式环境
		public static final String SYS_CODE_PROD = "53005000";
	}

	/**
	 * Each code extends the root "5300500000" (the system code plus "00") with a three-digit
	 * suffix. For example, CATEGORY_LIFE_SERVICE is "5300500000" + "005". The suffixes are not
	 * contiguous: 003, 005 to 008, 010, 011 and 018.
	 */
	public static class CategoryCodes {

		public static final String CATEGORY_ROOT = "5300500000";
		/**
		 * 常用服务
		 */
		public static final String CATEGORY_SELECTED_SERVICE = "5300500000003";
		/**
		 * 生活服务
		 */
		public static final String CATEGORY_LIFE_SERVICE = "5300500000005";

		/**
		 * 官方服务
		 */
		public static final String CATEGORY_GOVERN_SERVICE = "5300500000006";

		/**
		 * 民享党群
		 */
		public static final String CATEGORY_PUBLIC_SERVICE = "5300500000007";
		/**
		 * 更多
		 */
		public static final String CATEGORY_OTHER_SERVICE = "5300500000008";

		/**
		 * 生活缴费
		 */
		public static final String CATEGORY_LIFE_PAY_SERVICE = "5300500000010";
		/**
		 * 更多生活缴费
		 */
		public static final String CATEGORY_LIFE_PAY_SERVICE_MORE = "5300500000011";
		/**
		 * 本地服务
		 */
		public static final String CATEGORY_DONGYING_SERVICE = "5300500000018";
	}

	/**
	 * 校验类型
	 *
	 */
	public static class CheckType {
		/**
		 * 需要校验
		 */
		public static final String CHECKIDCERTIFICATION = "checkIdCertification";
		/**
		 * 不需要校验
		 */
		public static final String NOT_CHECK = "not_check";

	}

	/**
	 * 公共类型
	 *
	 */
	public static class PublicType {
		/**
		 * 快捷支付 绑卡
		 */
		public static final String QUICK_SIGN_BIND_CARD = "01";
		/**
		 * 快捷支付 实名认证
		 */
		public static final String QUICK_SING_REAL_NAME = "00";

		/**
		 * 查询支持的银行卡列表 支持实名认证和绑卡
		 */
		public static final String BANK_CARD_SUPPORT_LIST_QUERY_REAL_NAME = "00";

		/**
		 * 查询支持的银行卡列表 支持绑卡
		 */
		public static final String BANK_CARD_SUPPORT_LIST_QUERY_BIND = "01";

		/**
		 * 银行卡支持查询 支持实名认证
		 */
		public static final String BANK_CARD_SUPPORT_CHECK_REALNAME = "00";
		/**
		 * 银行卡支持查询 支持绑卡
		 */
		public static final String BANK_CARD_SUPPORT_CHECK_BIND = "01";
		/**
		 * 银行卡支持查询 支持实名认证和绑卡
		 */
		public static final String BANK_CARD_SUPPORT_CHECK_REALNAME_AND_BIND = "02";

		/**
		 * 获取短信验证码 绑卡
		 */
		public static final String BANK_CARD_SMS_CODE_BIND = "201070";
		/**
		 * 获取短信验证码 重置支付密码
		 */
		public static final String BANK_CARD_SMS_CODE_RESET_PAY_PWD = "201015";
		/**
		 * 获取短信验证码 实名认证
		 */
		public static final String BANK_CARD_SMS_CODE_REAL_NAME = "201052";
	}

	/**
	 * NONE, SETTED and CANCEL are non-final ints with the values 0, 1 and 2, so any code can
	 * reassign them. The string keys and GESTURE_LOGIN_MAX_TIME below are final. Ordinary users
	 * and legal-person users have separate count and state keys, so their gesture data never
	 * overlaps.
	 */
	public static class GestureState {
		/**
		 * 未设置
		 */
		public static int NONE = 0;

		/**
		 * 已经设置手势
		 */
		public static int SETTED = 1;
		/**
		 * 手势设置取消
		 */
		public static int CANCEL = 2;
		/**
		 * 登陆过程中手势错误次数
		 */
		public static final String GESTURE_LOGIN_COUNT = "gesture_login_count";
		/**
		 * 设置手势开关标志
		 */
		public static final String GESTURE_LOGIN_STATE = "gesture_login_state";

		/**
		 * 法人用户登录过程中手势错误次数
		 */
		public static final String GESTURE_LOGIN_COUNT_LEGAL_MAN = "gesture_login_count_legal_man";
		/**
		 * 法人用户设置手势开关标志
		 */
		public static final String GESTURE_LOGIN_STATE_LEGAL_PERSON = "gesture_login_state_legal_person";
		/**
		 * 手势输入错误，超过次数显示密码输入界面
		 */
		public static final int GESTURE_LOGIN_MAX_TIME = 5;

	}

	public static class HelpURL {
		/**
		 * 用户注册协议
		 */
		public static final String REGISTER_PROTOCAL = "https://www.paysvc.example/Info/3304293";
		/**
		 * Uses plain http, unlike the https REGISTER_PROTOCAL above.
		 */
		public static final String TTF_OPEN_AGREEMENT = "http://www.paysvc.example/Info/2029722";

		/**
		 * 用户协议
		 */
		public static final String USER_PROTOCAL = "https://www.paysvc.example/Info/1411062";
		/**
		 * 快捷支付充值协议
		 */
		public static final String QUICKPAY_PROTOCAL = "https://www.paysvc.example/Info/1411062";
		/**
		 * 消费者权益保护
		 */
		public static final String POSPAY_USER_CONTROL_URL = "https://www.paysvc.example/Info/2882703";
		/**
		 * 快捷支付用户权益
		 */
		public static final String QUICKPAY_USER_CONTROL_URL = "https://www.paysvc.example/Info/2887616";

		/**
		 * 绑卡帮助链接
		 */
		public static final String TTF_BIND_CARD_URL = "http://www.paysvc.example/Info/2031778";
		/**
		 * 绑卡协议链接
		 */
		public static final String NEWBINDCARD_PROTOCALERP_URL = "http://www.paysvc.example/Info/2486929";

		/**
		 * 服务协议链接
		 */
		public static final String TTF_SETVICE_AGREEMENT_URL = "http://www.paysvc.example/Info/2029750";


		/**
		 * 用户服务协议
		 */
		public static final String QMF_USER_PROTOCAL_URL = "https://cardportal.cityservice.example:9443/dy-city-static-files/service_agreement.html";

		/**
		 * 常见问题链接
		 */
		public static final String TTF_COMMON_QUESTION_URL = "http://www.paysvc.example/Info/2029778";

		// 网站
		public static final String DONG_YING_WEBSITE = "http://m.dongyingnews.cn/";
		/**
		 * 骑单车帮助
		 */
		public static final String RIDE_BIKE_HELP = "file:///android_asset/ride_bike_help.html";

		// 注册帮助文档及注册协议
		public static final String DONGYING_REGISTER_HELP_INSTRUCTION_URL = "https://cardportal.cityservice.example:9443/dy-city-static-files//help.htm";
		/**
		 * Served from the same host and port 9443 as the help page above, under the same
		 * static-files path.
		 */
		public static final String DONGYING_REGISTER_PROTOCOL_URL = "https://cardportal.cityservice.example:9443/dy-city-static-files//agree-00001.htm";

		/**
		 * Uses the same host as the other cardportal links but with no port, so it goes to the
		 * default https port 443 rather than 9443.
		 */
		public static final String PRIVACY = "https://cardportal.cityservice.example/img/zst/zstyszc.htm";
	}

}
