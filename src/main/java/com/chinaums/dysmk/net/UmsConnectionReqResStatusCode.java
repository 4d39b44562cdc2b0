/*
 * Integer status constants. 412 and 480 lie in the HTTP error range, while -1 lies outside it.
 */
package com.chinaums.dysmk.net;

public class UmsConnectionReqResStatusCode {
    public static final int REQUEST_PRECONDITION_FAILED = 412;
    public static final int REQUEST_NOT_ACCEPTABLE = 480;

    //显示无网络时响应状态码
    public static final int DEFAULT_EXCEPTION_NORESPONSE_STATUS = -1;

}
