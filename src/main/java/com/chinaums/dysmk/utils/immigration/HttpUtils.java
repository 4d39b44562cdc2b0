/*
 * Lazily creates one process-wide HttpUtils and, through it, one ApiImpl Retrofit proxy. The first
 * getApiImpl call sets up the shared RetrofitServer unless it already exists, using an OkHttp
 * client with a session-header interceptor, the configured host made to end in "/", the commonlib
 * JSON converter and the Observable adapter factory below. Both getters are synchronized, so
 * concurrent first calls still build one instance each.
 */
package com.chinaums.dysmk.utils.immigration;

import android.text.TextUtils;

import com.chinaums.dysmk.manager.ConfigManager;
import com.chinaums.smartcity.commonlib.retrofitnet.converter.JsonConverterFactory;
import com.chinaums.smartcity.commonlib.retrofitnet.http.OkHttp3Client;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;

import io.reactivex.Observable;
import okhttp3.Interceptor;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Builds the Retrofit service of the gateway on first use (RetrofitServer, the commonlib OkHttp
 * client with the DY-Session-ID header of path A) and hands it out.
 */
public class HttpUtils {
    private static HttpUtils instance;
    private ApiImpl apiImpl;

    public static synchronized HttpUtils getInstance() {
        if (instance == null) {
            instance = new HttpUtils();
        }
        return instance;
    }

    public synchronized ApiImpl getApiImpl() {
        if (apiImpl == null) {
            // If RetrofitServer was already set up, its Retrofit is reused as it is, and the
            // interceptor and host below take effect only on the first setup.
            if (RetrofitServer.getInstance() == null) {
                Set<Interceptor> interceptors = new HashSet<>();
                interceptors.add(chain -> {
                    // The session is read for every request rather than once at build time, so a
                    // session set later still reaches later calls; an empty session sends the
                    // request unchanged.
                    String session = com.chinaums.dysmk.net.okgoframe.SessionManager.getInstance().getDySessionID();
                    return chain.proceed(TextUtils.isEmpty(session) ? chain.request()
                            : chain.request().newBuilder().header("DY-Session-ID", session).build());
                });
                String host = ConfigManager.PARA_DY_HOST.value();
                // Retrofit needs a base URL ending in "/", so a host without one gets it appended.
                RetrofitServer.initRetrofitServer(new OkHttp3Client(interceptors, null).getOkHttpClient(),
                        host.endsWith("/") ? host : host + "/", JsonConverterFactory.create(), new ObservableCallAdapterFactory());
            }
            apiImpl = RetrofitServer.getInstance().getRetrofit().create(ApiImpl.class);
        }
        return apiImpl;
    }

    /** Lets the service methods return io.reactivex.Observable of the body. */
    static class ObservableCallAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Returning null lets Retrofit try other factories for non-Observable return types.
            if (getRawType(returnType) != Observable.class) {
                return null;
            }
            // For Observable<Foo> the body type is Foo; service methods must give Observable a
            // type argument, since the return type is cast to ParameterizedType.
            final Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
            return new CallAdapter<Object, Observable<Object>>() {
                @Override
                public Type responseType() {
                    return bodyType;
                }

                @Override
                public Observable<Object> adapt(Call<Object> call) {
                    // Each subscription clones the call and runs it synchronously on the
                    // subscribing thread, so one Observable can be subscribed again. A non-2xx
                    // status or a null body becomes an IOException naming the code, for example
                    // "HTTP 500".
                    return Observable.fromCallable(() -> {
                        Response<Object> response = call.clone().execute();
                        if (!response.isSuccessful() || response.body() == null) {
                            throw new IOException("HTTP " + response.code());
                        }
                        return response.body();
                    });
                }
            };
        }
    }
}
