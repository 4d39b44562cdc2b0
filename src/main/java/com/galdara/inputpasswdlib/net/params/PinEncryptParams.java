/*
 * Holds the request and response shapes for the cipher-text exchange: RequestParams carries the
 * seven posted strings, and ResponseParams wraps a Data whose cipherText2 field receives the
 * returned value.
 */
package com.galdara.inputpasswdlib.net.params;

import android.support.annotation.NonNull;

import com.galdara.netconnect.actionParams.BaseRequestParams;
import com.galdara.netconnect.actionParams.HttpResponseParams;

public class PinEncryptParams {
    /**
     * Empty subclass that fixes the generic type to Data, so it can be handed as a Class object to
     * the request call in ServerAPIImpl.
     */
    public static class ResponseParams extends HttpResponseParams<Data> {}
    public static class Data {
        public String cipherText2;
    }
    public static class RequestParams extends BaseRequestParams {
        @NonNull public  String userName;
        @NonNull  public  String cipherText;
        @NonNull  public  String cardNo;
        @NonNull public  String sign;
        @NonNull public  String appid;
        @NonNull public  String clientDateTime;
        @NonNull public  String saltVal;

    }
}
