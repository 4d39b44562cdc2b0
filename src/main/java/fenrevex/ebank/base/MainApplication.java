/*
 * Serves as the process Application. onCreate records the singleton, registers the lifecycle
 * callbacks on API levels above 16, and passes further start-up to a MainApplicationInitRunnable
 * through ThreadUtils. The callbacks share the accountNum counter, which isAppBackground, the
 * return-to-foreground hook in onActivityStarted and the memory-trim notification all read. For
 * BaseActivity screens, onActivityCreated writes an ACTIVITY_KEY extra and pushes the activity
 * onto the MobApplication stack, and onActivityStarted matches that stack's data to the class name
 * to set screen parameters. Static helpers map keys to intent actions, and exitApp runs a
 * toast-then-confirm exit that ends the process.
 */
package fenrevex.ebank.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.login.KeplerApiManager;
import com.squareup.leakcanary.RefWatcher;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;

import fenrevex.ebank.base.activity.EmptyActivity;
import fenrevex.ebank.base.log.SELog;
import fenrevex.ebank.base.okhttp.OkHttpUtils;
import fenrevex.ebank.base.okhttp.cookie.CookieJarImpl;
import fenrevex.ebank.base.okhttp.cookie.store.MemoryCookieStore;
import fenrevex.ebank.base.okhttp.https.HttpsUtils;
import fenrevex.ebank.base.okhttp.log.LoggerInterceptor;
import fenrevex.ebank.base.secret.CertUtils;
import fenrevex.ebank.base.secret.SecurityUtils;
import fenrevex.ebank.base.utils.ActivityMgrUtil;
import fenrevex.ebank.base.utils.StringUtil;
import fenrevex.ebank.base.utils.Switch;
import fenrevex.ebank.base.utils.ToastUtil;

public class MainApplication extends Application implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "MainApplication";
    private Intent intent;
    private Activity getCurrentAct;
    public static long startTime;
    public static Activity currentAct;
    private int accountNum; //引用计数 申明变量
    /**
     * Maps a caller's key to an intent action string; addActivityAction fills it and
     * jumpBankActivity reads it.
     */
    public static HashMap<String, String> actActionMap = new HashMap<>();

    // 是否退出APP
    private static Boolean isExit = false;

    /**
     * Set in onCreate. getInstance, getRefWatcher and the hostname check in initOkHttp all read
     * it, so they must not run before onCreate.
     */
    public static MainApplication instance;
    RefWatcher refWatcher;

    public static RefWatcher getRefWatcher() {
        return instance.refWatcher;
    }

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Callbacks are registered only above API 16. On lower levels accountNum stays 0, so
        // isAppBackground always reports true and the started/stopped hooks never run.
        if (android.os.Build.VERSION.SDK_INT > 16) {
            this.registerActivityLifecycleCallbacks(this);
        }

        // Runs after instance is set and callbacks are registered, so the runnable starts with
        // getInstance() already valid.
        ThreadUtils.getInstance().run(new MainApplicationInitRunnable(this));
    }

    @Override
    protected void attachBaseContext(Context context) {
        // super must run first so the base context exists before MultiDex.install uses this
        // application.
        super.attachBaseContext(context);

        //解决5.0版本以下 65535的方法丢失问题，需要放在加载子项目代码的最前面.
        MultiDex.install(this);
    }

    public static void addActivityAction(String key, String actionName) {
        // The first non-empty action for a key wins. For example, adding pay→A and then pay→B
        // keeps A, and an empty actionName is ignored.
        if (StringUtil.isEmpty(actActionMap.get(key)) && !StringUtil.isEmpty(actionName)) {
            actActionMap.put(key, actionName);
        }
    }

    public static void jumpBankActivity(Context context, String key, HashMap<String, String> map) {
        // An unregistered key leaves the action null. Every map entry is copied as a String extra,
        // so map must be non-null.
        Intent intent = new Intent();
        intent.setAction(actActionMap.get(key));
        // 向Intent里放进携带的数据
        for (String map_key : map.keySet()) {
            intent.putExtra(map_key, map.get(map_key));
        }
        context.startActivity(intent);
    }

    /***
     * 停止应用
     * @param context App当前上下文
     */
    public static boolean exitApp(Context context, boolean isExitApp) {
        // The argument overwrites the flag before it is tested, so the branch depends only on
        // isExitApp. With false, it shows the exit tip and a Timer clears the flag after 2000 ms.
        // With true, it replaces the task with EmptyActivity, removes the tracked activities and
        // kills its own process.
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
            Intent intent = new Intent();
            intent.setClass(context, EmptyActivity.class);
            // NEW_TASK lets a non-Activity context start the screen, and CLEAR_TASK wipes the
            // existing task first, so only EmptyActivity remains.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            ActivityMgrUtil.getInstance().removeAllActivity();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.gc();
            System.exit(0);
        }

        return isExit;
    }


    public void initJD() {
        KeplerApiManager.asyncInitSdk(this, getResources().getString(R.string.jd_app_key),
                getResources().getString(R.string.jd_key_secret), new AsyncInitListener() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailure() {

                    }
                });
    }

    /**
     * Chooses certificate inputs by isOpen and the Switch settings, then builds the client and
     * installs it through OkHttpUtils.initClient. In open mode nothing is loaded: the three-slot
     * array stays all null, the keystore stream stays null, and only a non-production build with
     * certificate checks on gets a password. Turning checks off nulls all three inputs.
     */
    private void initOkHttp(boolean isOpen) {
        SELog.e(TAG, "当前https的初始化方式是否访问open： " + isOpen);
        HttpsUtils.SSLParams sslParams = null;
        InputStream[] httpCerInputSteams = null;
        ByteArrayInputStream bksByteStream = null;
        String keystorePass = "";
        if (isOpen) {
            httpCerInputSteams = new InputStream[3];
            try {
                if (Switch.isCertVerify) {
                    if (Switch.currentEnvir != Switch.ENVIR.ENVIR_PRD) {
                        keystorePass = "<KEYSTORE_PASSWORD_OPEN>";
                    }
                } else {
                    bksByteStream = null;
                    keystorePass = null;
                    httpCerInputSteams = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            sslParams = HttpsUtils.getSslSocketFactory(httpCerInputSteams, bksByteStream, keystorePass);
        } else {
            // Closed mode loads the raw cacerts resource and the CertUtils certificate bytes
            // decoded by SecurityUtils.xorEn, taking the manufacture bytes and their password in
            // production.
            httpCerInputSteams = new InputStream[1];
            try {
                if (Switch.isCertVerify) {
                    if (Switch.currentEnvir == Switch.ENVIR.ENVIR_PRD) {
                        httpCerInputSteams[0] = instance.getResources().openRawResource(R.raw.cacerts);
                        // 获取证书
                        byte[] httpCertBytes = CertUtils.getInstance(instance).getManufactureHttpCertBytes();
                        bksByteStream = new ByteArrayInputStream(SecurityUtils.xorEn(httpCertBytes)); // 证书流
                        keystorePass = "<KEYSTORE_PASSWORD_PRD>"; // 证书密码
                    } else {
                        httpCerInputSteams[0] = instance.getResources().openRawResource(R.raw.cacerts);
                        byte[] httpCertBytes = CertUtils.getInstance(instance).getHttpCertBytes();
                        bksByteStream = new ByteArrayInputStream(SecurityUtils.xorEn(httpCertBytes)); // 证书流
                        keystorePass = "<KEYSTORE_PASSWORD_TEST>"; // 证书密码
                    }

                } else {
                    bksByteStream = null;
                    keystorePass = null;
                    httpCerInputSteams = null;
                }
            } catch (Exception e) {
                // Inputs keep whatever was assigned before the failure, so a partly filled set
                // still reaches getSslSocketFactory.
                e.printStackTrace();
            }
            sslParams = HttpsUtils.getSslSocketFactory(httpCerInputSteams, bksByteStream, keystorePass);
        }
        // Both modes share these settings: a cookie jar backed by a MemoryCookieStore, 90-second
        // connect, read and write timeouts, and a logging interceptor tagged okHttp.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .cookieJar(new CookieJarImpl(new MemoryCookieStore()))
                .connectTimeout(90000L, TimeUnit.MILLISECONDS)
                .readTimeout(90000L, TimeUnit.MILLISECONDS)
                .writeTimeout(90000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new LoggerInterceptor("okHttp"))
                .hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        // Hosts starting with 172., the loopback address and the fixed host name
                        // skip the proxy check. Any other host is refused while
                        // TelephoneUtil.isWifiProxy reports a proxy, and otherwise goes to the
                        // default verifier.
                        if ((hostname.startsWith("172.")) || (hostname.equals("127.0.0.1"))) {
                            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                        }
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
     * 检查是否是后台
     */
    public boolean isAppBackground() { // 检查是否是后台
        // A count of 0 or below means background; for example, one start followed by one stop
        // returns true.
        return !(accountNum > 0);
    }


    // 是否开启了开发者选项中的“不保留活动”
    @TargetApi(17)
    public static boolean checkAlwaysFinishActivity(Activity activity) {
        // Reads the value through Settings.System using the Settings.Global key name and treats a
        // missing value as 0. Only a stored 1 counts as on, and API 16 and below always return
        // false.
        if (android.os.Build.VERSION.SDK_INT > 16) {
            int alwaysFinishActivities = Settings.System.getInt(activity.getContentResolver(),
                    Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0);
            return alwaysFinishActivities == 1;
        } else {
            return false;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Only BaseActivity screens are tagged and stacked; other activities pass through
        // untouched.
        if (activity instanceof BaseActivity) {
            if (((BaseActivity) activity).getIntent() != null) {
                String className = ((BaseActivity) activity).getClass().getSimpleName();
                Intent intent = ((BaseActivity) activity).getIntent();
                //格式：objectName＋变量＋ objectId
                String objectName = intent.getStringExtra(ConstantUtils.DATA_KEY_Name);
                String objectId = intent.getStringExtra(ConstantUtils.DATA_KEY_Id);

                Intent put = ((BaseActivity) activity).getIntent();
                // With both the name and id extras non-empty, the key becomes class-name-id; for
                // example, DetailActivity with name order and id 42 gives DetailActivity-order-42.
                // Otherwise the key is the bare simple class name.
                if (!StringUtil.isEmpty(objectName)
                        && !StringUtil.isEmpty(objectId)) {
                    put.putExtra(IntentDataUtil.ActivityData.ACTIVITY_KEY, className + '-' + objectName + '-' + objectId);
                } else {
                    put.putExtra(IntentDataUtil.ActivityData.ACTIVITY_KEY, className);
                }
            } else {
                // A screen without an intent gets a fresh one with FLAG_ACTIVITY_CLEAR_TOP and no
                // ACTIVITY_KEY, which onActivityStarted fills from the stack data if a key
                // matches.
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ((BaseActivity) activity).setIntent(intent);
            }
            // Every BaseActivity is pushed onto the MobApplication stack, whether or not it had an
            // intent.
            MobApplication.addActStack((BaseActivity) activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

        // The first key found that contains the simple class name as a substring wins. When
        // several keys match, HashMap iteration order decides which one is used.
        if (MobApplication.getActStackEntity() != null) {
            if (activity instanceof BaseActivity) {
                HashMap<String, String> data = MobApplication.getActStackEntity().getStackData();
                String className = ((BaseActivity) activity).getClass().getSimpleName();
                Iterator<String> keySet = data.keySet().iterator();
                while (keySet.hasNext()) {
                    String key = keySet.next();
                    if (key.indexOf(className) >= 0) {
                        String value = data.get(key);
                        Intent put = ((BaseActivity) activity).getIntent();
                        if (put == null) {
                            put = new Intent();
                        }
                        String classValue = put.getStringExtra(IntentDataUtil.ActivityData.ACTIVITY_KEY);

                        // An empty key, or one equal to the bare class name written at creation,
                        // is replaced by the stack key. A key that already carries a name and id
                        // is kept.
                        if (StringUtil.isEmpty(classValue)) {
                            classValue = key;
                        } else {
                            if (classValue.indexOf(className) >= 0
                                    && classValue.equals(className)) {
                                // class一致，说明为初次启动
                                classValue = key;
                            }
                        }
                        put.putExtra(IntentDataUtil.ActivityData.ACTIVITY_KEY, classValue);
                        // The value must hold at least two integers separated by semicolons. For
                        // 1;0, setActivityScreen gets 1 and 0; fewer parts or non-numeric parts
                        // throw.
                        String[] parameter = value.split(";");
                        ((BaseActivity) activity).setActivityScreen(Integer.parseInt(parameter[0]), Integer.parseInt(parameter[1]));
                        break;
                    }
                }
            }
        }
        // 监听是否进入后台
        accountNum++;
        // 程序后台后再回到前台执行恢复方法
        if (accountNum == 1) {
            // Runs only on the 0-to-1 transition, which covers the first start after launch as
            // well as each return from the background.
            SystemUtil.getInstance().loopDealNotifyInvitation(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (activity instanceof BaseActivity) {
            // 在Activity不处于任务栈中栈顶时，强制关起安全键盘并阻断软键盘弹出
            // 有功能前提：如果应用页面存在任务栈中非第一个个页面情况下，而页弹出键盘情况下
            // 此功能使用前提：1.键盘唤出时，其他的输入法要关闭。
            //              2.仅为处理后台-前台情况下穿透问题
            Boolean getForeground = ((BaseActivity) activity).getForeground();
            // A screen that reports being in the foreground but has lost window focus is treated
            // as background. The keyboard is closed only if isInited says one exists, and the
            // resulting flag goes to handleMsgLock.
            if (getForeground) {
                if (!activity.hasWindowFocus()) {
                    getForeground = false;
                    if (SecurityCustomKeyboard.isInited()) {
                        SecurityCustomKeyboard.getInstance(null).close();
                    }
                }
            }
            ((BaseActivity) activity).handleMsgLock(getForeground);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity instanceof BaseActivity) {
            // 关闭对应页的自定义键盘
            SecurityCustomKeyboard.getInstance((BaseActivity) activity).close();
        }
        // Decremented for every activity, matching the unconditional increment in
        // onActivityStarted, so the count returns to 0 when all have stopped.
        accountNum--;

        //如果聊天窗口关闭，清空对应聊天数据
        if (activity instanceof ChatMsgActivity) {
            // Chat data is cleared only when the activity is finishing and
            // ChatMsgFragment.isAcctivityAlive reports it not alive, so a screen that merely goes
            // to the background keeps its messages.
            if (!ChatMsgFragment.isAcctivityAlive((BaseActivity) activity) && ((BaseActivity) activity).isFinishing()) {
                ((ChatMsgActivity) activity).clearChatData();
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Notifies only when the UI has just been hidden and no activity is started; the title is
        // the app name followed by the close-progress title tip.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            if (accountNum == 0) {
                NotificationUtil.sendNotification(MainApplication.this, getResources().getString(R.string.app_name) + MainApplication.this.getString(R.string.app_notify_close_progress_title_tip),
                        MainApplication.this.getString(R.string.app_notify_close_progress_msg_tip));
            }
        }
    }
}
