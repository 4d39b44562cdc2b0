package com.chinaums.opensdk.net.action.model;

/**
 * 用户信息
 */
public class UserInfo {
    // 用户系统ID
    public String usrsysid;
    // 应用ID
    public String instNo;
    // 终端号或应用号
    public String departNo;
    // 用户名/登录名
    public String loginName;
    // 昵称
    public String nickname;
    // 用户姓名
    public String realName;
    // 用户手机
    public String mobile;
    // 手机号可否登录
    public String mobileLoginStat;
    // 手机号码有效状态:1（有效）；0（失效）
    public String mobileValidStat;
    // Email
    public String email;
    // 邮箱可否登录
    public String emailLoginStat;
    // 邮箱有效状态:1（有效）；0（失效）
    public String emailValidStat;
    // 性别：1（男）；2（女）
    public String gender;
    // 出生日期  十进制8位整数表达的日期 如:yyyymmdd，精确到天
    public String bornDate;
    // 证件类型 1001（居民身份证）;1002（中国人民解放军军官证）; 1003（警官证）; 1004（护照）; 1005（台湾身份证）; 1006（港澳居民居住证）; 1007（临时身份证）; 1008（外国人永久居留证）
    public String certType;
    // 证件号码
    public String certNo;
    // 实名认证状态： 1（真实有效）； 其他值（无效）
    public String identityValidStat;
    // 银行卡号
    public String cardNo;
    // 银行代号
    public String bankId;
    // 真实银行名称
    public String bankName;
    // 银行卡可否登录
    public String nameLoginStat;
    // 账户类型：1注册；2绑定
    public String accountStat;
    // 可用/失效状态:1（可用）；0（失效）
    public String userStat;
    // 用户来源
    public String userSource;
    // 注册时间
    public String regTime;
    // 最后成功登录时间
    public String lstSuccTime;
    // 最后成功登录IP
    public String lstSuccIp;
    // 最后失败登录时间
    public String lstFailTime;
    // 最后失败登录IP
    public String lstFailIp;
    // 注册IP
    public String regIp;
    // 累计登录失败次数
    public String failCount;
    // 国家代码
    public String stateCode;
    // 国家
    public String state;
    // 省份代码
    public String provinceCode;
    // 省份
    public String province;
    // 城市代码
    public String cityCode;
    // 城市
    public String city;
    // 区县代码
    public String districtCode;
    // 区县
    public String district;
    // 邮编
    public String zip;
    // 地址
    public String address;
    // 激活时间
    public String activeTime;
    // 昵称
    public String loginGreeting;
    // 帐号，本需求中等同于手机号
    public String accountNo;
    // 用户类型 * 1普通*（C端User）* 0 代表B端user
    public String userType;
    // 代码 2（公司）
    public String dcType;
    // 其他属性
    public String prop1;
}
