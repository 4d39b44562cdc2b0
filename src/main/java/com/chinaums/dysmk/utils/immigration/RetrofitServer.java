/*
 * Holds the network settings (HTTP client, base host, converter and call-adapter factories), and
 * the constructor builds one Retrofit from them. The static methods manage a single shared
 * instance of the same-named class from the common library package, not of this class.
 * initRetrofitServer replaces that instance, getInstance returns it, and releaseInstance clears
 * it, so getInstance yields null before the first init or after a release. The setters only swap
 * stored fields. The Retrofit built at construction keeps the old values unless setRetrofit
 * supplies a new one.
 */
package com.chinaums.dysmk.utils.immigration;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class RetrofitServer {

    private OkHttpClient okHttpClient;
    private String host;
    private Retrofit retrofit;
    private Converter.Factory convertFactory;
    private CallAdapter.Factory callAdapterFactory;
    /**
     * Shared instance returned by getInstance; because it is of the common library type,
     * constructing this class never sets it.
     */
    private static com.chinaums.smartcity.commonlib.retrofitnet.http.RetrofitServer instance;


    public static void initRetrofitServer(OkHttpClient client, String host, Converter.Factory convertFactory,
                                          CallAdapter.Factory callAdapterFactory) {
        instance = null;
        instance = new com.chinaums.smartcity.commonlib.retrofitnet.http.RetrofitServer(client, host, convertFactory, callAdapterFactory);
    }

    public static com.chinaums.smartcity.commonlib.retrofitnet.http.RetrofitServer getInstance() {
        return instance;
    }

    public static void releaseInstance() {
        instance = null;
    }


    public RetrofitServer(OkHttpClient client, String host, Converter.Factory convertFactory,
                           CallAdapter.Factory callAdapterFactory) {
        this.okHttpClient = client;
        this.host = host;
        this.convertFactory = convertFactory;
        this.callAdapterFactory = callAdapterFactory;
        // Retrofit.Builder throws if host is null or not a valid HTTP or HTTPS URL, so a bad host
        // fails construction; exactly one call adapter factory and one converter factory are
        // registered.
        this.retrofit = new Retrofit.Builder().baseUrl(this.host).client(okHttpClient)
                .addCallAdapterFactory(callAdapterFactory)
                .addConverterFactory(convertFactory).build();
    }

    public void setRetrofit(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public void setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public Retrofit getRetrofit() {

        return retrofit;
    }


    public Converter.Factory getConvertFactory() {
        return convertFactory;
    }

    public void setConvertFactory(Converter.Factory convertFactory) {
        this.convertFactory = convertFactory;
    }

    public CallAdapter.Factory getCallAdapterFactory() {
        return callAdapterFactory;
    }

    public void setCallAdapterFactory(CallAdapter.Factory callAdapterFactory) {
        this.callAdapterFactory = callAdapterFactory;
    }

}
