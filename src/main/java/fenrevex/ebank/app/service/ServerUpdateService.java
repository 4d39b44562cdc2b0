/*
 * Bound service that keeps app-wide announcement state in static fields: two message strings and
 * the flags isShowGragMsg and isShowGragForceMsg. AppStatusService resets these after a long
 * absence. A client that binds to the service receives MyBinder, whose getService returns the
 * running instance, so the client can call toastMsg and showDialog directly. Two Handlers receive
 * messages on the thread that builds the service. isAppOnForeground repeats AppStatusService's
 * check. The lifecycle methods, the setters and the handlers pass their arguments on to
 * JniLib1555402549.
 */
package fenrevex.ebank.app.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.misarel.andJni.JniLib1555402549;

import java.util.List;

public class ServerUpdateService extends Service {
    /**
     * Created once per service instance, so every bind within the same process reaches the same
     * object.
     */
    private MyBinder myBinder = new MyBinder();
    public static String mGrayMsg;
    public static String mGrayForceMsg;
    /**
     * Both flags start true; AppStatusService sets them back to true when it relaunches after a
     * long absence, so the messages can be shown again.
     */
    public static boolean isShowGragMsg = true;
    public static boolean isShowGragForceMsg = true;
    private ActivityManager activityManager;
    private String packageName;
    List<ActivityManager.RunningAppProcessInfo> appProcesses;

    @Override
    public IBinder onBind(Intent intent) {
        return (IBinder) JniLib1555402549.cL(this, intent, 781);
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        JniLib1555402549.cV(this, conn, 787);
    }

    @Override
    public void onDestroy() {
        JniLib1555402549.cV(this, 783);
    }

    /**
     * 提供个外界方法 用于设置公告信息
     */
    public static void setGrayMsg(String msg){
        JniLib1555402549.cV(msg, 789);
    }
    /**
     * 提供个外界方法 用于设置强制公告信息
     */
    public static void setGrayForceMsg(String msg){
        JniLib1555402549.cV(msg, 788);
    }
    /**
     * A local Binder, so getService hands back the real service object only to clients in the same
     * process.
     */
    public class MyBinder extends Binder {
        public ServerUpdateService getService() {
            return ServerUpdateService.this;
        }

    }


    /**
     * A Handler built without a Looper binds to the thread that constructs it; for a Service field
     * initializer that is the main thread, so handleMessage runs there.
     */
    Handler toastHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            JniLib1555402549.cV(this, msg, 779);
        }
    };

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            JniLib1555402549.cV(this, msg, 780);
        }
    };

    public void toastMsg(String msg, String from) {
        JniLib1555402549.cV(this, msg, from, 786);
    }

    protected void showDialog(String text) {
        JniLib1555402549.cV(this, text, 785);
    }

    @Override
    public void onCreate() {
        JniLib1555402549.cV(this, 782);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return JniLib1555402549.cI(this, intent, flags, startId, 784);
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
                appProcesses = null;
                return true;
            }
        }
        appProcesses = null;
        return false;
    }
}
