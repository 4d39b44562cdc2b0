/*
 * Minimal contract for judging a response: an error flag plus an error code and message.
 */
package com.chinaums.dysmk.net.base;

/**
 * @description: 响应
 */
public interface IResponse {
    boolean hasError();

    String getErrorCode();

    String getErrorMsg();
}
