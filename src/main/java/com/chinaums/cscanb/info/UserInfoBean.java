/*
 * Pairs one AccountSysInfoBean with one UserSysInfoBean so both can be passed around as a single
 * object.
 */
package com.chinaums.cscanb.info;

public class UserInfoBean {
    /**
     * 档位账户信息
     */
    private AccountSysInfoBean dyAccountInfo;
    /**
     * 用户信息
     */
    private UserSysInfoBean dyUserInfo;

    /**
     * Stores both references as given, and neither one is checked for null.
     */
    public UserInfoBean(AccountSysInfoBean accountInfo, UserSysInfoBean userInfo){
        this.dyAccountInfo = accountInfo;
        this.dyUserInfo = userInfo;
    }
    /**
     * Leaves both parts null until the setters are called, so callers must check each getter's
     * result.
     */
    public UserInfoBean(){

    }

    public AccountSysInfoBean getDyAccountInfo() {
        return dyAccountInfo;
    }

    public void setDyAccountInfo(AccountSysInfoBean dyAccountInfo) {
        this.dyAccountInfo = dyAccountInfo;
    }

    public UserSysInfoBean getDyUserInfo() {
        return dyUserInfo;
    }

    public void setDyUserInfo(UserSysInfoBean dyUserInfo) {
        this.dyUserInfo = dyUserInfo;
    }

}
