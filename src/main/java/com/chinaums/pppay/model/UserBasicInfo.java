/*
 * Holds user fields as mutable static strings shared across the process. Each field starts as an
 * empty string, not null, and the class has no instance state.
 */
package com.chinaums.pppay.model;

public class UserBasicInfo {

    public static String ACCOUNTBALANCE = "";
    public static String ACCOUNTNO = "";
    public static String CERTNO = "";
    public static String IDENTITYVALIDSTAT = "";
    public static String MOBILE = "";
    public static String REALNAME = "";
    public static String USRSYSID = "";
}
