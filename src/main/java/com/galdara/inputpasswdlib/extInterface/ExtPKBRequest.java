/*
 * Public-field holder for a keyboard request. The NonNull annotations are lint hints, not runtime
 * checks, and encrypt may be left null.
 */
package com.galdara.inputpasswdlib.extInterface;

import android.support.annotation.NonNull;

/**
 * 外部请求参数
 */
public class ExtPKBRequest {

    @NonNull
    public String appid;
    @NonNull
    public String timeStamp;
    @NonNull
    public String saltVal;
    // 签名
    @NonNull
    public String sign;
    public String encrypt;
    @NonNull
    public String userName;
    @NonNull
    public String accountNo;
}
