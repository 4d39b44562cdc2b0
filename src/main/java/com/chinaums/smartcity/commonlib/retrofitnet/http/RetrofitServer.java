/*
 * Holds one Retrofit built from a base URL, an OkHttpClient, a converter factory and a call
 * adapter factory, plus a static instance slot that initRetrofitServer fills and releaseInstance
 * clears. The setters for host, client and factories change only the stored fields and what the
 * getters return. The Retrofit built in the constructor keeps its original settings until
 * setRetrofit replaces it.
 */
package com.chinaums.smartcity.commonlib.retrofitnet.http;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 用于信息的交换，即数据的上传下载
 * 主要进行请求的数据的基本处理，
 */
public class RetrofitServer {
  private OkHttpClient okHttpClient;
  private String host;
  private Retrofit retrofit;
  private Converter.Factory convertFactory;
  private CallAdapter.Factory callAdapterFactory;
  /**
   * Stays null until initRetrofitServer runs, and again after releaseInstance, so callers of
   * getInstance must handle null.
   */
  private static RetrofitServer instance = null;


  /**
   * 重新创建单例
   */
  private static void initRetrofitServer(OkHttpClient okHttpClient, String host, Converter.Factory convertFactory, CallAdapter.Factory callAdapterFactory) {
    instance = null;
    instance = new RetrofitServer(okHttpClient, host, convertFactory, callAdapterFactory);
  }

  /**
   * 初始化
   * @param okHttpClient
   * @param host
   * @param convertFactory
   * @param callAdapterFactory
   */
  public RetrofitServer(OkHttpClient okHttpClient, String host, Converter.Factory convertFactory, CallAdapter.Factory callAdapterFactory) {
    this.okHttpClient = okHttpClient;
    this.host = host;
    this.convertFactory = convertFactory;
    this.callAdapterFactory = callAdapterFactory;
    // Retrofit throws here for a null or unparseable host, or for a base URL whose path does not
    // end in '/'.
    this.retrofit = new Retrofit.Builder()
            .baseUrl(host)
            .client(okHttpClient)
            .addCallAdapterFactory(callAdapterFactory)
            .addConverterFactory(convertFactory)
            .build();
  }

  /**
   * @param retrofit
   */
  public void setRetrofit(Retrofit retrofit) {
    this.retrofit = retrofit;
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

  public static RetrofitServer getInstance() {
    return instance;
  }

  public static void releaseInstance() {
    instance = null;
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

  /**
   * Does not rebuild retrofit, so its requests keep using the host given to the constructor.
   */
  public void setHost(String host) {
    this.host = host;
  }

}
