/*
 * Shared names and codes: extra keys for Intents and Bundles, result codes for the keyboard
 * callback, and the environment names that ExtPKBConfig.setEnvironment recognises.
 */
package com.galdara.inputpasswdlib.extInterface;

/**
 * 外部基础常量参数
 */
public class ExtPKBConst {

    /**
     * 密码键盘结果参数, 调用返回参数
     */
    public static final String TAG_ENCRYPT_RESULT = "encry_data";
    public static final String TAG_ERROR_INO = "error_Info";
    public static final String TAG_REQUEST_DATA = "request_data";

    /**
     * Four consecutive result codes, 10010 to 10013, with success first.
     */
    public static final int INT_RESULT_SUCCESS = 10010;
    public static final int INT_RESULT_INPUT_ERROR = 10011;
    public static final int INT_RESULT_UNKNOW_ERROR = 10012;
    public static final int INT_RESULT_NET_ERROR = 10013;

    /**
     * 可选接口环境变量值
     */
    public static final String STR_ENVIRONMENT_TEST = "TEST";
    public static final String STR_ENVIRONMENT_PROD = "PROD";
    public static final String STR_ENVIRONMENT_UAT = "UAT";
}
