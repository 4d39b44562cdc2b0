/*
 * Defines six-digit string error codes reported by the bridge, grouped by prefix: 000 for
 * rejected, cancelled or unsupported calls, 001 for random-number and GPS location failures, and
 * 005 for page index and URL checks.
 */
package com.fenrevex.jsbridge.bank;

/**
 * 错误代码
 *
 */
public final class ErrorCode {
    /**
     * Kept as strings so the leading zeros survive; as an int, "000000" would become 0.
     */
    public static final String ERROR_CODE_CANCEL = "000000";
    public static final String ERROR_CODE_NOT_ALLOWED_API = "000001";
    public static final String ERROR_CODE_SYSTEM_FORBIDDEN = "000002";
    public static final String ERROR_CODE_NOT_SUPPORT = "000003";

    public static final String ERROR_CODE_GET_RANDOM = "001100"; //获取随机数失败
    public static final String ERROR_CODE_GPS_ON_BUT_FAILED = "001012";
    public static final String ERROR_CODE_GPS_LOCATION_FAILED = "001013";
    public static final String ERROR_CODE_GPS_LOCATION_TIMEOUT = "001014";
    public static final String ERROR_CODE_GPS_NET_ERROR = "001015";
    public static final String ERROR_CODE_GPS_DISABLE = "001016";



    public static final String ERROR_POP_INDEX = "005002"; //Pop页面index失败
    public static final String ERROR_URL_PATTERN = "005003"; //url与正则不匹配
}
