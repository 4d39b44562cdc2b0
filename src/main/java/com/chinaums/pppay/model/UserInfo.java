/*
 * Serializable user record: account, balance, card, login name, mobile, real name, usrsysid, cert
 * number and identity status, all stored as strings.
 */
package com.chinaums.pppay.model;

import java.io.Serializable;

public class UserInfo implements Serializable {

    public String accountNo;
    public String acctBalance;
    public String cardNo;
    public String loginName;
    public String mobile;
    public String realName;
    public String usrsysid;
    public String certNo;
    public String identityValidStat;
}
