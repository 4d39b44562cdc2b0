package com.chinaums.dysmk.model;

/**
 * Fields default to empty strings so that reads do not need null checks, except isRiskUser and
 * strongPwdFlag, which start null.
 */
public class LoginUserInfo {
    public String usrsysid = ""; // 用户系统编号
    public String email = ""; // 邮箱
    public String mobile = ""; // 手机号
    public String loginName = ""; // 登录名
    public String nameLoginStat = ""; // 登录名登录状态（'1'表示开启，'0'表示关闭）
    public String mobileLoginStat = ""; // 手机号登录状态（'1'表示开启，'0'表示关闭）
    public String emailLoginStat = ""; // 邮箱登录状态（'1'表示开启，'0'表示关闭）
    public String mobileValidStat = ""; // 手机号码是否通过验证,'N-未验证，Y-已通过'
    public String emailValidStat = ""; // 电子邮箱是否通过验证,'N-未验证，Y-已通过'
    public String accountNo = ""; // 用户账户编号
    public String accountStat = ""; // 账户状态,'A-正常,I-停用'
    public String gender = ""; // 性别
    public String stateCode = ""; // 国家代码
    public String state = ""; // 国家名称
    public String provinceCode = ""; // 省份代码
    public String province = ""; // 省份名称
    public String cityCode = ""; // 城市代码
    public String city = ""; // 城市名称
    public String districtCode = ""; // 地区代码
    public String district = ""; // 地区名称
    public String instNo = ""; // 机构编号
    public String departNo = ""; // 部门编号
    public String regIp = ""; // 注册IP
    public String nickname = ""; // 昵称
    public String userType = ""; // 用户类型
    public String userStat = ""; // 用户状态,'0-正常，1-停用'
    /**
     * Static, so the value is shared by every instance and survives replacing the object, unlike
     * the other fields.
     */
    public static String identifyState = ""; // 身份校验状态,'N-待校验,Y-已校验'
    /**
     * Static like identifyState; it must be reset explicitly when a different user logs in.
     */
    public static String isQuestionExist = ""; // 是否已设置安全问题
    public String identityValidStat = ""; // 是否实名认证，'N-未知,Y-已知'
    public String userSource = ""; // 用户来源
    public String failCount = ""; // 失败次数
    public String lstSuccTime = ""; // 上次登录成功时间
    public String lstFailTime = ""; // 上次登录失败时间
    public String lstSuccIp = ""; // 上次登录成功ip
    public String lstFailIp = ""; // 上次登录失败ip
    public String loginGreeting = ""; // 登录问候语
    public String zip = ""; // 邮政编号
    public String address = ""; // 地址
    public String bornDate = ""; // 出生日期
    public String regTime = ""; // 注册时间
    public String activeTime = ""; // 激活时间
    public String name = ""; // 姓名
    public String certType = ""; // 证件类型
    public String certNo = ""; // 证件号码
    public String realName = ""; // 用户实名
    public String dcType = ""; // 卡类型D(debit)-借记卡 C(credit)-贷记卡 S-准贷记卡 P-预付卡
    public String bankId = ""; // 银行编号
    public String bankName = ""; // 开户行全称
    public String cardNo = ""; // 银行卡号
    public String prop1 = ""; // 预留字段1
    public String prop2 = ""; // 预留字段2
    public String prop3 = ""; // 预留字段3
    public String prop4 = ""; // 预留字段4
    public String addUser = ""; // 添加人
    public String addTime = ""; // 添加时间
    public String modifyUser = ""; // 修改人
    public String modifyTime = ""; // 修改时间
    public String pinFlag = ""; // pin状态
    public String isRiskUser; // 判断风险账户
    public String strongPwdFlag; // 判断密码类型（强弱密码）
}
