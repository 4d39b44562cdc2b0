/*
 * Pairs a user-system record with an account-system record. Either can be null, since the
 * no-argument constructor leaves both unset and each setter replaces one independently.
 */
package com.chinaums.dysmk.model.info;

public class UserInfoBean {

    /**
     * The arguments take the account record first and the user record second, the reverse of the
     * field declaration order.
     */
    public UserInfoBean( AccountSysInfoBean dyAccountInfo,UserSysInfoBean dyUserInfo) {
        this.dyAccountInfo = dyAccountInfo;
        this.dyUserInfo = dyUserInfo;
    }

    public UserInfoBean() {
        super();


    }
    private UserSysInfoBean dyUserInfo;

    private AccountSysInfoBean dyAccountInfo;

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
