package com.chinaums.dysmk.utils.immigration;

/**
 * A gateway answer whose payload "data" is read into T.
 */
public class HttpResponse<T> extends BaseResponse {
    public T data;
}
