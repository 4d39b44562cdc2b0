/*
 * Runs a polling loop that watches whether the app's own process is in the foreground and reacts
 * when the app comes back from the background. The inner CircleAppP thread wakes every 800 ms and
 * calls isAppOnForeground. When the app first goes to the background it records backTime, and when
 * the app returns it measures how long it was away. If that absence, and the time since
 * menuUpdate, are both at least 30 minutes, it opens the activity named by a string resource and
 * resets ServerUpdateService's message state. An absence of at least 5 minutes instead drops the
 * cached login and session data. isFront carries the last seen state from one pass to the next.
 */
package fenrevex.ebank.app.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.misarel.andJni.JniLib1555402549;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import fenrevex.ebank.app.R;
import fenrevex.ebank.app.bean.DataCache;
import fenrevex.ebank.app.util.CommonUtils;
import fenrevex.ebank.base.network.PublicReqHead;
import fenrevex.ebank.base.utils.SPUtil;

/**
 * 描述：监听后台运行或前台运行的工具类
 */
public class AppStatusService extends Service {
    /**
     * Loop guard for CircleAppP; the loop tests it only between passes, so setting it true ends
     * the thread after the current 800 ms pass.
     */
    private boolean isStop = false;
    /**
     * Starts true, so the first pass that sees the app in the background counts as a transition
     * and records backTime.
     */
    private boolean isFront = true;
    public static boolean isCap = false;
    private ActivityManager activityManager;
    private String packageName;
    List<ActivityManager.RunningAppProcessInfo> appProcesses;
    private boolean gesIsOpen = false;

    private SimpleDateFormat formatter;
    private Date backTime;
    private Date frontTime;
    /**
     * Shared and set when the class loads; the relaunch branch also needs 30 minutes to have
     * passed since this value, so a return within 30 minutes of it never relaunches, however long
     * the absence was.
     */
    public static Date menuUpdate = new Date();
    /**
     * 5 * 60 * 1000 = 300000 ms; an absence at least this long that misses the relaunch rule
     * clears the session.
     */
    private long timef = 5 * 60 * 1000;
    /**
     * 30 * 60 * 1000 = 1800000 ms; used for both the absence and the time since menuUpdate.
     */
    private long timeMenuUpdateInteval = 30 * 60 * 1000;
    private long time = 0;
    private long timeU = 0;
    private static final String TAG = "AppStatusService";

    @Override
    public void onCreate() {
        JniLib1555402549.cV(this, 776);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return JniLib1555402549.cI(this, intent, flags, startId, 778);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        JniLib1555402549.cV(this, 777);
    }

    class CircleAppP extends Thread {
        @Override
        public void run() {
            super.run();
            while (!isStop) {
                try {
                    // The 800 ms sleep is the polling period, so a switch to or from the
                    // foreground is noticed up to 800 ms late.
                    sleep(800);

                    if (isAppOnForeground()) {
                        /**
                         * 程序边后台切换到前台，要执行的代码
                         */
                        if (!isFront) {
                            frontTime = new Date(System.currentTimeMillis());
                            // Example: 31 minutes away gives time = 1860000, which is at least
                            // 1800000, so the relaunch runs if timeU also passes. 7 minutes away
                            // gives 420000, which only passes timef, so the session is cleared. 2
                            // minutes away (120000) changes nothing.
                            time = frontTime.getTime() - backTime.getTime();
                            timeU = frontTime.getTime() - menuUpdate.getTime();
                            if (time >= timeMenuUpdateInteval && timeU >= timeMenuUpdateInteval) {
                                Intent intent = new Intent(CommonUtils.getResString(AppStatusService.this, R.string.action_splash_activity));
                                // FLAG_ACTIVITY_NEW_TASK is required because startActivity is
                                // called from a Service context rather than from an Activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                AppStatusService.this.startActivity(intent);
                                // Resets the message text, the request head version and both show
                                // flags, so the next update check starts as if for a fresh launch.
                                ServerUpdateService.setGrayMsg("");
                                PublicReqHead.setVersion_num("");
                                ServerUpdateService.isShowGragMsg = true;
                                ServerUpdateService.isShowGragForceMsg = true;
                            } else if (time >= timef) {
                                // Clears the login response, the persisted "sid" entry and the
                                // in-memory sessionID together, so no copy of the old session is
                                // left.
                                DataCache.loginRspData = null;
                                SPUtil.putData(AppStatusService.this, "sid", "");
                                DataCache.sessionID = null;
                            }
                            // isFront is set back to true only after the checks, so this branch
                            // runs once per return to the foreground.
                            time = 0;
                            isFront = true;
                        }
                    } else {
                        /**
                         * 程序前台退到后台
                         */
                        if (isFront) {
                            // Set only on the transition, so backTime keeps the first moment the
                            // app was seen in the background and is not moved forward on later
                            // passes.
                            backTime = new Date(System.currentTimeMillis());
                        }
                        isFront = false;
                    }

                } catch (Exception e) {
                    // Any exception, including an interrupted sleep, is printed and the loop goes
                    // on to its next pass.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 判断程序在前台或者后台
     */
    public boolean isAppOnForeground() {
        appProcesses = null;
        appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                // The field is set back to null on every exit, so it does not hold the process
                // list between calls.
                appProcesses = null;
                return true;
            }
        }
        appProcesses = null;
        return false;
    }

}
