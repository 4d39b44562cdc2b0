/*
 * Builds OkHttp clients from two interceptor sets, using one timeout value for read, write and
 * connect, an SSL factory and trust manager from HttpsUtils, and an HttpDns resolver. The
 * constructor only stores the sets. Each getOkHttpClient call starts a fresh builder, so every
 * call yields a separate client, and the field keeps the latest one.
 */
package com.chinaums.smartcity.commonlib.retrofitnet.http;

import com.chinaums.smartcity.commonlib.retrofitnet.interceptor.HttpLoggingInterceptor;
import com.chinaums.smartcity.commonlib.utils.para.Parameter2;

import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class OkHttp3Client {

    private Set<Interceptor> applicationInterceptors;
    private Set<Interceptor> netInterceptors;
    private OkHttpClient.Builder builder;
    private OkHttpClient client;

    /**
     * Both numbers are in milliseconds, per waitingTimeUnit; whichever one value() returns is used
     * for all three timeouts.
     */
    private static final Parameter2<Integer> httpWaitingTime = new Parameter2<>(60000, 30000);
    private static final TimeUnit waitingTimeUnit = TimeUnit.MILLISECONDS;

    public OkHttp3Client(Set<Interceptor> applicationInterceptors, Set<Interceptor> netInterceptors){
        this.applicationInterceptors = applicationInterceptors;
        this.netInterceptors = netInterceptors;
        this.builder = new OkHttpClient.Builder();
    }

    /**
     * Callers must put the returned interceptor into one of the sets passed to the constructor
     * themselves.
     */
    public static Interceptor createDefaultlogInterceptor () {

        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor("SmartcityCommonliblog");
        //设置记录日志的等级
        logInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        logInterceptor.setColorLevel(Level.INFO);//配置输出日志级别
        return logInterceptor;
    }

    public OkHttpClient getOkHttpClient(){
        builder = new OkHttpClient.Builder();
        // A null set is skipped, so either set may be omitted.
        if(applicationInterceptors != null) {
            //添加拦截器
            for(Interceptor i : applicationInterceptors) {
                // Application interceptors are added in the set's own iteration order.
                builder.addInterceptor(i);
            }
        }

        if(netInterceptors != null) {
            //添加拦截器
            for(Interceptor i : netInterceptors) {
                builder.addNetworkInterceptor(i);
            }
        }

        //增加超时,读取,写入时的超时时间
        builder.readTimeout(httpWaitingTime.value(), waitingTimeUnit);
        builder.writeTimeout(httpWaitingTime.value(), waitingTimeUnit);
        builder.connectTimeout(httpWaitingTime.value(), waitingTimeUnit);
        HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory();
        builder.sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager);
        builder.dns(new HttpDns());

        client = builder.build();
        return client;
    }
}
