package com.galdara.netconnect.actionParams;

/**
 * 请求响应接口
 * <p>
 */

public interface IResponse {

    /**
     * 请求是否出错
     */
    boolean hasError();

    /**
     * 请求错误码
     */
    String getErrorCode();


    /**
     * 请求错误信息
     */
    String getErrorMsg();
}
