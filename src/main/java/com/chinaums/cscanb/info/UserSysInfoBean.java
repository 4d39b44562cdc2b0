package com.chinaums.cscanb.info;

/**
 * The user part of UserInfoBean.
 */
public class UserSysInfoBean {
}
