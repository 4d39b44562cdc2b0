/*
 * Groups response code constants in two nested holders. Transport-level HTTP statuses are ints,
 * while business-level codes are strings, matching the String code fields in BaseResponse.
 */
package com.galdara.netconnect.consts;

/**
 * 关于请求响应code相关定义
 * <p>
 */

public class NetReponseInfo {

    //网络层的响应码
    public static class NetlayerRespCode {
        /**
         * 请求成功
         */
        public static final int CODE_200 = 200;

        /**
         * 登录失效
         */
        public static final int CODE_401 = 401;

        /**
         * 访问超时
         */
        public static final int CODE_408 = 408;
    }


    //业务层的响应码
    public static class BusinessRespCode {

        /**
         * 登录状态失效
         */
        public static final String CODE_SESSION_INVALID = "7700";

        public static final String CODE_USER_LOGIN_INFO_ERROR = "7705";
        /**
         * 验证码错误
         */
        public static final String CODE_SMS_CODE_VERIFIED_FAILURE = "7706";
        /**
         * 用户账号被锁
         */
        public static final String CODE_USER_LOCKED = "7716";
    }

}
