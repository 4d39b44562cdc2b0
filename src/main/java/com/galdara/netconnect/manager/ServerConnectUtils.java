package com.galdara.netconnect.manager;

import com.galdara.netconnect.actionParams.BaseRequestParams;
import com.galdara.netconnect.actionParams.BaseResponse;
import com.galdara.netconnect.callback.ResponseConvert;
import com.galdara.netconnect.callback.ResponseObjTransformer;
import com.galdara.netconnect.utils.Convert;
import com.galdara.netconnect.utils.LogUtils;
import com.galdara.okgo.adapter.AdapterParam;
import com.galdara.okgo.adapter.Call;
import com.galdara.okrx2.adapter.FlowableResponse;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Posts a request bean as JSON and parses the answer into the given response class.
 */
public class ServerConnectUtils {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static Flowable<BaseResponse> postRequest(String url, BaseRequestParams params,
                                                     Class<? extends BaseResponse> clazz,
                                                     FlowableTransformer<BaseResponse, BaseResponse> transformer) {
        String json = Convert.toJson(params);
        LogUtils.d(url + " " + json);
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON, json))
                .build();
        okhttp3.Call rawCall = NetConnectManager.getInstance().getOkHttpClient().newCall(request);
        Call<BaseResponse> call = new Call<>(rawCall, new ResponseConvert<BaseResponse>(clazz));
        return new FlowableResponse<BaseResponse>().adapt(call, new AdapterParam())
                .flatMap(response -> response.isSuccessful()
                        ? Flowable.just(response)
                        : Flowable.<com.galdara.okgo.model.Response<BaseResponse>>error(response.getException()))
                .compose(new ResponseObjTransformer())
                .compose(transformer);
    }
}
