/*
 * Plain data holder for the fields of one user's account, profile, certificate and bank-card
 * information. Almost every field starts as an empty string rather than null.
 */
package com.chinaums.dysmk.net.model;

public class QmfUserInfoBean {

    /**
     * identifyState and isQuestionExist are static, so one value is shared by all instances and is
     * not part of any single user's fields.
     */
    public static String identifyState = "";
    public static String isQuestionExist = "";
    public String usrsysid = "";
    public String email = "";
    public String mobile = "";
    public String loginName = "";
    /**
     * isRiskUser has no initializer, so unlike most fields it is null until set.
     */
    public String isRiskUser;
    public String nameLoginStat = "";
    public String mobileLoginStat = "";
    public String emailLoginStat = "";
    public String mobileValidStat = "";
    public String emailValidStat = "";
    public String accountNo = "";
    public String accountStat = "";
    public String gender = "";
    /**
     * strongPwdFlag also has no initializer and defaults to null.
     */
    public String strongPwdFlag;
    public String stateCode = "";
    public String state = "";
    public String provinceCode = "";
    public String province = "";
    public String cityCode = "";
    public String city = "";
    public String districtCode = "";
    public String district = "";
    public String instNo = "";
    public String departNo = "";
    public String regIp = "";
    public String nickname = "";
    public String userType = "";
    public String userStat = "";
    public String identityValidStat = "";
    public String userSource = "";
    public String failCount = "";
    public String lstSuccTime = "";
    public String lstFailTime = "";
    public String lstSuccIp = "";
    public String lstFailIp = "";
    public String loginGreeting = "";
    public String zip = "";
    public String address = "";
    public String bornDate = "";
    public String regTime = "";
    public String activeTime = "";
    public String name = "";
    public String certType = "";
    public String certNo = "";
    public String realName = "";
    public String dcType = "";
    public String bankId = "";
    public String bankName = "";
    public String cardNo = "";
    /**
     * prop1 to prop4 are untyped spare string slots and carry no fixed meaning in this class.
     */
    public String prop1 = "";
    public String prop2 = "";
    public String prop3 = "";
    public String prop4 = "";
    public String addUser = "";
    public String addTime = "";
    public String modifyUser = "";
    public String modifyTime = "";
    public String pinFlag = "";

}
