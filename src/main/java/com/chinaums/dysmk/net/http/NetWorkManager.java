/*
 * Sends two sample HTTP requests through one shared Retrofit client and reports each result to a
 * CallBack. getInstance must run first, because it lazily builds the singleton, the Retrofit
 * instance and the ApiService proxy that both request methods use. Both calls are enqueued
 * asynchronously, so results arrive later in the CallBack methods.
 */
package com.chinaums.dysmk.net.http;

import android.content.Context;

import com.chinaums.dysmk.net.http.bean.BaseReturn;
import com.chinaums.dysmk.net.http.bean.DemoBean;
import com.chinaums.dysmk.net.http.bean.DemoReturn;
import com.chinaums.dysmk.utils.L;
import com.chinaums.dysmk.view.utils.JSON2Util;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetWorkManager {

    private Context context;
    static NetWorkManager networkManager;
    private static Retrofit retrofit;
    private static ApiService apiService;

    /**
     * Creates each static object only while it is still null, so repeated calls reuse them;
     * apiService comes after retrofit because it is built from it.
     */
    public static NetWorkManager getInstance() {
        if (networkManager == null) {
            networkManager = new NetWorkManager();
        }
        if (retrofit == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            // BODY level logs the headers and full bodies of every request and response sent by
            // this client.
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(httpLoggingInterceptor);
            retrofit = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl("http://api-test.example:9280")
                    .client(builder.build())
                    .build();
        }
        if (apiService == null)
            apiService = retrofit.create(ApiService.class);
        return networkManager;
    }

    /**
     * Returns the shared static instance rather than this; these are the same object when the
     * caller got it from getInstance.
     */
    public NetWorkManager setContext(Context context) {
        this.context = context;
        return networkManager;
    }

    /**
     * Requests a raw body with fixed arguments and parses it here, so bad JSON ends in onError
     * with the parse-error message instead of in onFailure.
     */
    public void getShiLi(final CallBack callBack) {
        Call<ResponseBody> call = apiService.getShiLi(1, 2, "video");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // body() is null for non-2xx responses, which are reported as errors.
                    ResponseBody responseBody = response.body();
                    if (responseBody == null) {
                        callBack.onError("请求失败，请重新操作");
                        return;
                    }
                    // string() reads the whole body once and closes it, so the text is kept here
                    // for both the log and the parse.
                    String body = responseBody.string();
                    L.e(body);
                    // Malformed JSON throws JsonParseException, caught below; an empty body makes
                    // Gson return null, which is passed to onSuccess unchanged.
                    DemoReturn dr= new Gson().fromJson(body,DemoReturn.class);
                    callBack.onSuccess(dr);
                } catch (IOException | JsonParseException e) {
                    e.printStackTrace();
                    callBack.onError("解析错误");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reached when no HTTP response arrives, for example on a connection error.
                callBack.onError("请求失败，请重新操作");
            }
        });
    }

    /**
     * Posts a fixed DemoBean as JSON with an empty header map; the Gson converter turns the reply
     * into a DemoReturn.
     */
    public void getSl02(final CallBack callBack) {
        HashMap<String, String> headers = new HashMap<>();
        DemoBean demoBean = new DemoBean();
        demoBean.setAge("12");
        demoBean.setId("001");
        demoBean.setName("tester");

        String param = new JSON2Util<DemoBean>().ObjectToJsonStr(demoBean);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param);
        Call<DemoReturn> call = apiService.trackUpload3(headers, body);
        call.enqueue(new Callback<DemoReturn>() {
            @Override
            public void onResponse(Call<DemoReturn> call, Response<DemoReturn> response) {
                // May be null for error statuses; those are reported through onError.
                DemoReturn demoReturn = response.body();
                // A 204 or 205 reply, for which Retrofit gives a null body, fails here just like a
                // non-2xx status.
                if (!response.isSuccessful() || demoReturn == null) {
                    callBack.onError("请求失败，请重新操作");
                    return;
                }
                callBack.onSuccess(demoReturn);

            }

            // Network failures are reported to the callback through onError.
            @Override
            public void onFailure(Call<DemoReturn> call, Throwable t) {
                callBack.onError("请求失败，请重新操作");
            }
        });
    }

    /**
     * onSuccess takes BaseReturn, so both request methods hand their DemoReturn through this one
     * interface.
     */
    public interface CallBack {
        void onSuccess(BaseReturn result);
        void onError(String errorMsg);
    }
}
