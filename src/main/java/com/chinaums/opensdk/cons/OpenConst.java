/*
 * Groups constants in nested classes: environment name strings and user-facing network error
 * messages.
 */
package com.chinaums.opensdk.cons;

/**
 * 开放平台常量
 */
public final class OpenConst {

    public static final class Environment {
        /**
         * These three names are the same as the OpenEnvironment constant names.
         */
        public static final String PROD = "PROD";
        public static final String UAT = "UAT";
        public static final String TEST = "TEST";
    }

    public static final class Message {
        public static final String CONNECT_TIMEOUT = "网络连接超时，请稍后重试";
        public static final String COMUNICATION_EORROR = "网络通讯错误，请检查网络后重试";
        public static final String EMPTY_RESPONSE = "服务器应答为空";
    }
}
