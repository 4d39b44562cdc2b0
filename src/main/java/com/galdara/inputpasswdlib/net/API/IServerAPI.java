/*
 * Declares the single network call of this package: seven non-null strings in, a Flowable of
 * BaseResponse out, implemented by ServerAPIImpl and forwarded to by APIManger.
 */
package com.galdara.inputpasswdlib.net.API;

import android.support.annotation.NonNull;

import com.galdara.netconnect.actionParams.BaseResponse;

import io.reactivex.Flowable;

/**
 *
 * 封装API接口
 * 在ServerAPIImpl里面实现
 */

public interface IServerAPI {
     Flowable<BaseResponse> encryPasswd(@NonNull String userName,@NonNull String cipherText,@NonNull String cardNo,@NonNull String appid,@NonNull String sign,
                                          @NonNull String clientDateTime,@NonNull String saltVal);
}
