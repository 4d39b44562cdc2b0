/*
 * Holds user-facing error texts as public static strings, plus a map that turns a business
 * response code into one of those texts.
 */
package com.chinaums.dysmk.net.cons;

import java.util.HashMap;
import java.util.Map;

public class Message {
    public static String NET_REQUEST_ERROR = "请求报文参数有错误，请检查报文";
    public static String MACKEY_NOT_REACHABLE = "mackey获取失败";
    public static String RESPONSE_DECODE_ERROR = "报文解密失败";
    public static String RESPONSE_CONTENT_DECODE_ERROR = "报文解析失败";
    public static String COMUNICATION_EORROR = "通讯错误";
    public static String SYSTEM_INNER_ERROR = "系统内部错误";
    public static String CONNECT_TIMEOUT = "网络连接超时";
    public static String EMPTY_RESPONSE = "网络数据错误";

    public static String  SESSION_INVAILD_AND_RE_LOAG_IN = "会话失效，请重新登录";
    public static String  SYSTEM_ERROR = "连接异常，请稍后";

    public static String BIZ_LOAD_ERROR = "业务加载错误";
    public static String BIZ_TIP_UPDATA_APP = "功能暂不支持，请升级您的客户端";
    public static String BIZ_PREPARE_ERROR = "业务校验错误";






    /**
     * Filled once by the static block below. It is a plain mutable HashMap, so looking up an
     * unmapped code returns null.
     */
    public static Map<String,String> messageMap =new HashMap<>();

    static {
        // The key is "7700", which CODE_SESSION_INVALID also holds, so both codes resolve to the
        // session-expired text.
        messageMap.put(NetReponseInfo.BusinessRespCode.CODE_TOKEN_INVALID,SESSION_INVAILD_AND_RE_LOAG_IN);
    }
}
