/*
 * Gives an Application that is passed in, instead of subclassed, the start-up and lifecycle
 * services of this package through the one instance held by getInstance. Once applicationOnCreate
 * has stored the Application and registered this object for activity lifecycle callbacks, a
 * started-minus-stopped activity counter drives isAppBackground and the memory-trim notification.
 * initOkHttp builds the shared HTTPS client and installs it in OkHttpUtils, initJD starts the
 * KeplerApiManager SDK, and exitApp either shows an exit tip or removes every activity tracked by
 * ActivityMgrUtil.
 */
package fenrevex.ebank.base;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.login.KeplerApiManager;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;

import fenrevex.ebank.base.okhttp.OkHttpUtils;
import fenrevex.ebank.base.okhttp.cookie.CookieJarImpl;
import fenrevex.ebank.base.okhttp.cookie.store.MemoryCookieStore;
import fenrevex.ebank.base.okhttp.https.HttpsUtils;
import fenrevex.ebank.base.okhttp.log.LoggerInterceptor;
import fenrevex.ebank.base.secret.CertUtils;
import fenrevex.ebank.base.secret.SecurityUtils;
import fenrevex.ebank.base.utils.ActivityMgrUtil;
import fenrevex.ebank.base.utils.Switch;
import fenrevex.ebank.base.utils.ToastUtil;

public class ExternalCallApplication implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "ExternalCallApplication";

    public static ExternalCallApplication externalCallApplication;

    /**
     * Set by applicationOnCreate; getApplication returns null until then.
     */
    private Application outApplication;

    public Application getApplication() {
        return outApplication;
    }

    // 是否退出APP
    private static Boolean isExit = false;
    private static boolean useOutApplication = false;
    //引用计数 申明变量
    private int accountNum;

    private ExternalCallApplication() {
    }

    /**
     * Builds one OkHttpClient and hands it to OkHttpUtils.initClient. With Switch.isCertVerify on,
     * slot 0 of the one-element array gets the raw cacerts resource, and the keystore stream wraps
     * the CertUtils certificate bytes after SecurityUtils.xorEn. Production takes the manufacture
     * bytes and its own password. With checks off, all three inputs reach getSslSocketFactory as
     * null.
     */
    public void initOkHttp(Context context) {
        HttpsUtils.SSLParams sslParams = null;
        InputStream[] httpCerInputSteams = new InputStream[1];
        ByteArrayInputStream bksByteStream = null;
        String keystorePass = "";
        try {
            if (Switch.isCertVerify) {
                if (Switch.currentEnvir == Switch.ENVIR.ENVIR_PRD) {
                    httpCerInputSteams[0] = context.getResources().openRawResource(R.raw.cacerts);
                    // 获取证书
                    byte[] httpCertBytes = CertUtils.getInstance(context).getManufactureHttpCertBytes();
                    bksByteStream = new ByteArrayInputStream(SecurityUtils.xorEn(httpCertBytes)); // 证书流
                    keystorePass = "<KEYSTORE_PASSWORD_PRD>"; // 证书密码
                } else {
                    httpCerInputSteams[0] = context.getResources().openRawResource(R.raw.cacerts);
                    byte[] httpCertBytes = CertUtils.getInstance(context).getHttpCertBytes();
                    bksByteStream = new ByteArrayInputStream(SecurityUtils.xorEn(httpCertBytes)); // 证书流
                    keystorePass = "<KEYSTORE_PASSWORD_TEST>"; // 证书密码
                }

            } else {
                bksByteStream = null;
                keystorePass = null;
                httpCerInputSteams = null;
            }
        } catch (Exception e) {
            // Only the keystore stream is dropped on failure; a cacerts stream or password already
            // set is still passed on.
            bksByteStream = null;
            e.printStackTrace();
        }

        sslParams = HttpsUtils.getSslSocketFactory(httpCerInputSteams, bksByteStream, keystorePass);
        // Cookies go to a jar backed by a MemoryCookieStore, and the connect, read and write
        // timeouts are each 90000 ms, that is 90 seconds.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .cookieJar(new CookieJarImpl(new MemoryCookieStore()))
                .connectTimeout(90000L, TimeUnit.MILLISECONDS)
                .readTimeout(90000L, TimeUnit.MILLISECONDS)
                .writeTimeout(90000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new LoggerInterceptor("okHttp"))
                .hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        if ((hostname.startsWith("172.")) || (hostname.equals("127.0.0.1"))) {
                            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                        }
                        // The fixed host name is also exempt. Any other host is refused while
                        // TelephoneUtil.isWifiProxy reports a proxy, which needs
                        // MainApplication.getInstance() to be set; otherwise it goes to the
                        // default verifier.
                        if (hostname.equals("www.domain.com")) {
                            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                        } else if (TelephoneUtil.isWifiProxy(MainApplication.getInstance())) {
                            return false;
                        } else {
                            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                        }
                    }
                })
                .sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager)
                .build();
        // Lets this client's dispatcher run up to 8 requests to the same host at once.
        okHttpClient.dispatcher().setMaxRequestsPerHost(8);
        OkHttpUtils.initClient(okHttpClient);
    }

    /**
     * Starts the KeplerApiManager SDK asynchronously with the key and secret from string
     * resources. Context must be the Application because of the cast. Both callbacks are empty, so
     * a failed init goes unreported.
     */
    public void initJD(Context context) {
        KeplerApiManager.asyncInitSdk((Application) context, context.getResources().getString(R.string.jd_app_key),
                context.getResources().getString(R.string.jd_key_secret), new AsyncInitListener() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailure() {
                    }
                });
    }

    public void applicationAttachBaseContext(Context mContext) {
        //解决5.0版本以下 65535的方法丢失问题，需要放在加载子项目代码的最前面.
        MultiDex.install(mContext);
    }

    /**
     * 停止应用，退出操作
     *
     * @param context App当前上下文
     */
    public boolean exitApp(Context context, boolean isExitApp) {
        // The argument overwrites the flag before it is tested, so the branch depends only on
        // isExitApp. With false, it shows the exit tip, sets the flag and schedules a Timer that
        // clears the flag after 2000 ms and then cancels itself. With true, it asks
        // ActivityMgrUtil to remove every activity. Both paths return true.
        isExit = isExitApp;
        Log.i(TAG, "##########———————————— exitApp： " + isExit + "##########———————————— ");
        Log.i(TAG, "最大内存：" + Runtime.getRuntime().maxMemory());
        Log.i(TAG, "占用内存：" + Runtime.getRuntime().totalMemory());
        Log.i(TAG, "空闲内存：" + Runtime.getRuntime().freeMemory());
        if (!isExit) {
            isExit = true;
            ToastUtil.Toast(context, context.getResources().getString(R.string.sys_exit_tip));
            final Timer exitTimer = new Timer();
            exitTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                    exitTimer.cancel();
                }
            }, 2000);
        } else {
            ActivityMgrUtil.getInstance().removeAllActivity();
        }
        return isExit;
    }

    /**
     * 检查是否是后台
     */
    public boolean isAppBackground() { // 检查是否是后台
        // A count of 0 or below means background; for example, two starts followed by two stops
        // leave 0 and return true.
        return !(accountNum > 0);
    }

    public static ExternalCallApplication getInstance() {
        if (externalCallApplication == null) {
            externalCallApplication = new ExternalCallApplication();
        }
        return externalCallApplication;
    }

    public void applicationOnCreate(Context context) {
        // Context must be an Application or the cast throws ClassCastException; the registration
        // on the next line is what makes accountNum move.
        this.outApplication = (Application) context;
        ((Application) context).registerActivityLifecycleCallbacks(this);
    }

    public void applicationOnTrimMemory(int level, Context context) {
        // Posts only when the UI has just been hidden and no activity is started; the title is the
        // app name followed by the close-progress title tip.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN && accountNum == 0) {
            NotificationUtil.sendNotification(context,
                    context.getResources().getString(R.string.app_name) + context.getString(R.string.app_notify_close_progress_title_tip),
                    context.getString(R.string.app_notify_close_progress_msg_tip));
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        accountNum++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Balances the increment in onActivityStarted, so the count returns to 0 once every
        // started activity has stopped.
        accountNum--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
