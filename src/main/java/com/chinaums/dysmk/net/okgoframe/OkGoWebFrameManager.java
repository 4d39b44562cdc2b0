/*
 * Sets up the global OkGo client once per application. initOkGo fixes the common headers, cache
 * mode, cache time and retry count, and installs an OkHttpClient from Okhttp3Utils. That client
 * has optional body logging, uniform timeouts and HttpDns name resolution.
 */
package com.chinaums.dysmk.net.okgoframe;

import android.app.Application;

import com.chinaums.dysmk.manager.ConfigManager;
import com.chinaums.dysmk.model.para.Parameter2;
import com.chinaums.opensdk.manager.OpenEnvManager;
import com.chinaums.opensdk.util.UmsStringUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

/**
 * 描述：okgo网络框架
 *
 */
public class OkGoWebFrameManager {
    private static OkGoWebFrameManager instance = new OkGoWebFrameManager();

    private OkGoWebFrameManager() {

    }

    public static synchronized OkGoWebFrameManager getInstance() {
        return instance;
    }


    public void initOkGo(Application application) {
        HttpHeaders headers = new HttpHeaders();
        // Read only once, at initialisation, so a User-Agent that changes later is not seen by
        // OkGo requests.
        String userAgent = OpenEnvManager.getNetUserAgent();
        if (UmsStringUtils.isNotBlank(userAgent)) {
            headers.put("User-Agent", userAgent);
        }

        HttpParams params = new HttpParams();

        //必须调用初始化
        OkGo.getInstance().init(application)
                .setOkHttpClient(Okhttp3Utils.getOkHttpClient())
                //以下设置的所有参数是全局参数,同样的参数可以在请求的时候再设置一遍,那么对于该请求来讲,请求中的参数会覆盖全局参数
                //设置缓存模式，默认NO_CACHE
                .setCacheMode(CacheMode.NO_CACHE)
                //缓存时间，永久
                .setCacheTime(-1L)
                //超时重试次数
                .setRetryCount(0)
                //统一设置请求头，不支持动态
                .addCommonHeaders(headers)
                //统一设置请求参数
                .addCommonParams(params);
    }


    public static class Okhttp3Utils {
        /**
         * Holds two candidate timeouts, 60000 and 30000 ms; whichever one value() returns is used
         * for the read, write and connect timeouts alike.
         */
        private static final Parameter2<Integer> httpWaitingTime = new Parameter2<>(
                60 * 1000,
                30 * 1000
        );

        private static final TimeUnit waitingTimeUnit = TimeUnit.MILLISECONDS;

        /**
         * Each call builds a new client. Logging is added only when ConfigManager.isPrintLog() is
         * true, because BODY level prints full request and response bodies.
         */
        public static OkHttpClient getOkHttpClient() {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            if (ConfigManager.isPrintLog()) {
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("dysmklog");
                loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
                loggingInterceptor.setColorLevel(Level.INFO);

                builder.addInterceptor(loggingInterceptor);
            }
            builder.readTimeout(httpWaitingTime.value(), waitingTimeUnit);  //全局的读取超时时间
            builder.writeTimeout(httpWaitingTime.value(), waitingTimeUnit); //全局的写入超时时间
            builder.connectTimeout(httpWaitingTime.value(), waitingTimeUnit);//全局的连接超时时间

            //配置Dns解析
            builder.dns(new HttpDns());


            return builder.build();
        }

    }


}
