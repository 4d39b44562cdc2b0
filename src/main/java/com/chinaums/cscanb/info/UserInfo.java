/*
 * Flat holder for user profile, login-history and status values as public String fields, with no
 * methods or checks.
 */
package com.chinaums.cscanb.info;

public class UserInfo {
	/**
	 * Every field is a public String that starts as null, including counts such as failCount and
	 * times such as regTime, so callers must parse any number or date themselves.
	 */
	public String userId;
	public String name;
	public String nickname;
	public String province;
	public String city;
	public String district;
	public String provinceCode;
	public String cityCode;
	public String districtCode;
	public String zip;
	public String address;
	public String email;
	public String regTime;
	public String lstSuccIp;
	public String lstSuccTime;
	public String lstFailIp;
	public String lstFailTime;
	public String failCount;
	public String serial;
	public String strongPwdFlag;
	public String userStat;
	public String state;
	public String stateCode;
	public String certType;
	public String certNo;
	public String accountNo;

	public String userNo;
	public String loginName;
	public String phoneNo;
	public String userType;

	public String userSource;
	public String dcType;
	public String instNo;
	public String departNo;

	public String regIp;
	public String nameLoginStat;

	public String identityValidStat;

	public String idCardStat;

	public String gender;

	public String bornDate;

	public String activeTime;

	public String emailLoginStat;

	public String mobileLoginStat;

	public String emailValidStat;

	public String mobileValidStat;

	public String prop1;

	public String loginGreeting;

	public String isRiskUser;


	/**
	 * 客户账户状态(0), 试用客户账户(1), 正式客户账户(2), 已注销客户账户(3), 账务账户行超限额客户账户(4),
	 * 账务账户银行超期客户账户（5), 账务账户银行有欠款客户账户(6), 账务账户行中男账户(7)
	 *
	 */
	public String accountStat;

	/**
	 * 真实姓名
	 *
	 */
	public String realName;


	public String bankName;

	public String bankId;

}
