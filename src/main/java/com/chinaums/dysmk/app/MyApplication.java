package com.chinaums.dysmk.app;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.CountDownTimer;
import android.os.Process;
import android.support.multidex.MultiDexApplication;

import com.chinaums.cscanb.application.MainApplication;
import com.chinaums.dysmk.config.OpenPlatformManager;
import com.chinaums.dysmk.manager.BizConfigManager;
import com.chinaums.dysmk.manager.ConfigManager;
import com.chinaums.dysmk.manager.DataManager;
import com.chinaums.dysmk.manager.ImageLoaderManager;
import com.chinaums.dysmk.manager.LocationManager;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.manager.cardbagmanager.VirtualCardNumManager;
import com.chinaums.dysmk.net.okgoframe.OkGoWebFrameManager;
import com.chinaums.dysmk.net.okgoframe.SessionManager;
import com.lib.dybanksec.DyBankSecAPI;

import org.litepal.LitePal;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The application (named in the manifest): keeps the app context, the open activities, the SMS
 * countdown shared by all send-code buttons, and starts the app's managers and the embedded
 * modules' application hooks.
 */
public class MyApplication extends MultiDexApplication {
    /**
     * Length of the SMS countdown; getTime() returns it while no countdown runs.
     */
    private static final long SMS_WAIT_TIME = 60000L;
    /**
     * How many times OpenBaseFragment may start a resource download in one run.
     */
    private static final int ASYN_PREPARE_TIMES = 3;

    private static MyApplication instance;
    private static long time = SMS_WAIT_TIME;
    private static CountDownTimer timer;
    private static WeakReference<Activity> mainView;

    private final List<Activity> activities = new ArrayList<>();
    private int leftAsynTime = ASYN_PREPARE_TIMES;
    /**
     * Set on logout, read by the screens that reload the user.
     */
    public boolean isChangeUser = false;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
        DyBankSecAPI.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // the app's managers (IManager), before anything reads them
        ConfigManager.getInstance().init();
        DataManager.getInstance().init();
        BizConfigManager.getInstance().init();
        SessionManager.getInstance().init();
        LocationManager.getInstance().init();
        UserInfoManager.getInstance().init();
        LitePal.initialize(this);
        OkGoWebFrameManager.getInstance().initOkGo(this);
        ImageLoaderManager.initImageLoader(this);
        OpenPlatformManager.getInstance().init();
        // the card bag's counts follow the login (its manager observes the login status from its creation)
        VirtualCardNumManager.getInstance();
        // the embedded modules' application hooks, as a host app calls them
        MainApplication.getInstance().init(this);
        DyBankSecAPI.applicationOnCreate(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        DyBankSecAPI.onTrimMemory(level, this);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static String getVersionName() {
        try {
            PackageInfo info = instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Milliseconds left of the running SMS countdown, or 60000 when none runs.
     */
    public static long getTime() {
        return time;
    }

    /**
     * Starts the app-wide SMS countdown from the given milliseconds; when it ends getTime() is
     * 60000 again.
     */
    public static synchronized void startTimer(long start) {
        if (timer != null) {
            timer.cancel();
        }
        time = start;
        timer = new CountDownTimer(start, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                time = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                time = SMS_WAIT_TIME;
            }
        };
        timer.start();
    }

    public static void setMainView(Activity activity) {
        mainView = new WeakReference<>(activity);
    }


    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every open activity except those of the given class name.
     */
    public void finishActivities(String keepClassName) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.getClass().getName().equals(keepClassName)) {
                activity.finish();
            }
        }
    }

    public int getLeftAsynTime() {
        return leftAsynTime;
    }

    public void reduceOneLeftAsynTime() {
        leftAsynTime--;
    }

    /**
     * Finishes all activities and ends the process.
     */
    public static void exit(int code) {
        if (instance != null) {
            instance.finishActivities(null);
        }
        Process.killProcess(Process.myPid());
    }
}
