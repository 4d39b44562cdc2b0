/*
 * Eagerly built singleton that implements IServerAPI itself and forwards each call to the
 * ServerAPIImpl it holds, so callers reach the network call only through getInstance().
 */
package com.galdara.inputpasswdlib.net.API;

import android.support.annotation.NonNull;

import com.galdara.netconnect.actionParams.BaseResponse;

import io.reactivex.Flowable;

public class APIManger implements IServerAPI {

    /**
     * Created when the class loads, so getInstance() never returns null and needs no locking.
     */
    private static APIManger instance = new APIManger();

    public static APIManger getInstance() {
        return instance;
    }

    private APIManger() {
    }

    IServerAPI mServerAPI = new ServerAPIImpl();

    @Override
    public  Flowable<BaseResponse> encryPasswd(@NonNull String userName,@NonNull String cipherText,@NonNull String cardNo,@NonNull String appid,@NonNull String sign,
                                          @NonNull String clientDateTime,@NonNull String saltVal){
        return mServerAPI.encryPasswd(userName, cipherText, cardNo, appid, sign, clientDateTime, saltVal);
    }



}
