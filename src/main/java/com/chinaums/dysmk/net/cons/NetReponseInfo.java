package com.chinaums.dysmk.net.cons;

/**
 * Response code constants split into network-layer int codes and business-layer string codes.
 */
public class NetReponseInfo {

    /**
     * 网路层返回码 code  可以用做统一业务处理
     */

    public static class NetlayerRespCode{
        /**
         * 本地网络连接错误
         */
        public final static int CODE_401 = 401;
        /**
         * 构造的模拟错误
         */
        public final static  int CODE_200 = 200;
        /**
         * 网络连接超时
         */
        public final static  int CODE_408 = 408;
    }


    /**
     * 业务处理返回码  v1
     */
    public static class BusinessRespCode{
        /**
         * 用户退出，返回登录页
         */
        public final static String CODE_OTHER_LOGIN_INVALID="7704"; // 该帐号已在别处登录，请重新登录
        /**
         * 会话失效&token 无效 请重新登录
         */
        public final static String CODE_SESSION_INVALID="7700"; // token 无效

        /**
         * 验证码验证失败
         */
        public final static String CODE_SMS_CODE_VERIFIED_FAILURE="7706"; // sms code 失败

        /**
         * Returned for a wrong account or password, distinct from the lock code 7716.
         */
        public final static String CODE_USER_LOGIN_INFO_ERROR="7705"; // 帐号或密码错误

        /**
         * token 无效
         */
        public final static String CODE_TOKEN_INVALID="7700";

        /**
         * 超过错误次数被冻结
         */
        public final static String CODE_USER_LOCKED="7716"; // 帐号被冻结
    }







}
