/*
 * Turns the seven arguments of encryPasswd into a PinEncryptParams request object and posts it
 * through ServerConnectUtils, returning the resulting Flowable without subscribing to it.
 */
package com.galdara.inputpasswdlib.net.API;

import android.support.annotation.NonNull;

import com.galdara.inputpasswdlib.consts.Constants;
import com.galdara.inputpasswdlib.net.ResponseTransformer;
import com.galdara.inputpasswdlib.net.params.PinEncryptParams;
import com.galdara.netconnect.actionParams.BaseResponse;
import com.galdara.netconnect.manager.ServerConnectUtils;

import io.reactivex.Flowable;

/**
 *
 * 封装api接口
 *
 */

public class ServerAPIImpl implements IServerAPI {

    @Override
    public  Flowable<BaseResponse> encryPasswd(@NonNull String userName,@NonNull String cipherText,@NonNull String cardNo,@NonNull String appid,@NonNull String sign,
                            @NonNull String clientDateTime,@NonNull String saltVal){
        // Each argument is copied to the field of the same name; the @NonNull marks are
        // annotations and add no runtime check here.
        PinEncryptParams.RequestParams requestParams = new PinEncryptParams.RequestParams();
        requestParams.userName =userName;
        requestParams.cipherText = cipherText;
        requestParams.cardNo = cardNo;
        requestParams.sign = sign;
        requestParams.appid = appid;
        requestParams.clientDateTime = clientDateTime;
        requestParams.saltVal = saltVal;
        // SERVER_HOST is joined directly to the path with no separator added, so the host value
        // must end in a slash; the reply is mapped to ResponseParams and passed through
        // ResponseTransformer.
        return  ServerConnectUtils.postRequest((String)Constants.SERVER_HOST.value()+"card-mgr/cipher-text-exchange",requestParams, PinEncryptParams.ResponseParams.class,new ResponseTransformer());
    }
}
