package com.chinaums.smartcity.commonlib.retrofitnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import com.chinaums.smartcity.commonlib.retrofitnet.base.BaseResponse;
import com.chinaums.smartcity.commonlib.retrofitnet.callback.BaseObserver;
import com.chinaums.smartcity.commonlib.retrofitnet.converter.JsonConverterFactory;
import com.chinaums.smartcity.commonlib.retrofitnet.exception.ResponseThrowable;
import com.chinaums.smartcity.commonlib.retrofitnet.http.OkHttp3Client;
import com.chinaums.smartcity.commonlib.retrofitnet.http.RetrofitServer;
import com.chinaums.smartcity.commonlib.view.activity.AbsLayoutActivity;
import com.chinaums.sddysmk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;
import stubserver.BackEnd;

/** The common lib's Retrofit JSON client and its base screen. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RetrofitClientTest {

    interface PolicyApi {
        @POST("gateway/enter/policy/db/queryUnreadCount")
        Call<BaseResponse> unreadCount(@Body Map<String, String> request);
    }

    /** A screen of the lib with its title bar. */
    public static class TitledScreen extends AbsLayoutActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentLayout(R.layout.sccl_dialog_progress_notext, titleBar -> titleBar.getTv_titleText().setText("资讯"));
        }
    }

    @Test
    public void jsonRequestGoesThroughServerAndErrorCodeIsRead() throws Exception {
        BackEnd.get();
        // the host gives its own call adapter; here Retrofit's own Call is used (null: not this factory's type)
        CallAdapter.Factory plainCalls = new CallAdapter.Factory() {
            public CallAdapter<?, ?> get(Type type, Annotation[] annotations, Retrofit retrofit) {
                return null;
            }
        };
        RetrofitServer server = new RetrofitServer(new OkHttp3Client(null, null).getOkHttpClient(),
                "https://citycard.example:9443/", JsonConverterFactory.create(), plainCalls);
        PolicyApi api = server.getRetrofit().create(PolicyApi.class);

        Map<String, String> request = new HashMap<>();
        request.put("creditCode", "91370500MA3C");
        BaseResponse refused = api.unreadCount(request).execute().body();
        assertTrue(refused.hasError());
        assertEquals("1001", refused.getErrorCode());

        request.put("legalUserId", "L-1");
        BaseResponse answered = api.unreadCount(request).execute().body();
        assertFalse(answered.hasError());
    }

    @Test
    public void screenShowsTitleAndEndsItsRequestsWhenDestroyed() {
        ActivityController<TitledScreen> controller = Robolectric.buildActivity(TitledScreen.class).setup();
        TitledScreen screen = controller.get();
        assertEquals("资讯", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(screen.getTitleBarHeight() > 0);

        final String[] failure = new String[1];
        BaseObserver<String> observer = new BaseObserver<String>(screen) {
            public void onSuccess(String value) { }
            public void onFail(ResponseThrowable error) { failure[0] = error.code; }
            public boolean onTokenFail(Throwable e) { return false; }
        };
        Observable.<String>error(new IllegalStateException("断网")).subscribe(observer);
        assertEquals("1000", failure[0]);

        PublishSubject<String> pending = PublishSubject.create();
        final Disposable[] subscription = new Disposable[1];
        pending.doOnSubscribe(d -> subscription[0] = d).subscribe(observer);
        controller.pause().stop().destroy();
        assertTrue(subscription[0].isDisposed());
    }
}
