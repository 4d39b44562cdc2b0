/*
 * Holds the process-wide Application object. Construction registers the static instance and sets
 * up the network manager, and attachBaseContext installs MultiDex. onCreate, only in the process
 * named after the package, calls init to store the application context and initialise the session
 * and history managers. addActivity and removeActivity keep a synchronized stack of activities so
 * finishActivities and its variants can close them in bulk, and exit closes them all before ending
 * the process.
 */
package com.chinaums.cscanb.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.chinaums.cscanb.common.CommonUtils;
import com.chinaums.cscanb.manager.HistoryDataManager;
import com.chinaums.cscanb.manager.IManager;
import com.chinaums.cscanb.manager.SessionManager;
import com.galdara.netconnect.manager.NetConnectManager;

import java.util.Stack;

public class MainApplication extends Application
{

    /**
     * Activities in the order added. Every method that touches the stack is synchronized on this
     * instance.
     */
    private Stack<Activity> activities = new Stack<Activity>();

    public MainApplication()
    {
        // Runs on every construction; the instance Android creates registers itself, so
        // getInstance() hands out that one.
        instance = this;
        NetConnectManager.getInstance().defaultInit(this);
    }

    private static MainApplication instance;
    /**
     * The instance Android created, or, where MainApplication is not the process's Application
     * (a host app calls init), one built here with new.
     */
    public static synchronized MainApplication getInstance()
    {
        if (instance == null)
        {
            synchronized (MainApplication.class)
            {
                instance = new MainApplication();
            }

        }
        return instance;
    }


    /*初始化应用依赖*/
    @Override
    public void onCreate() {
        try {
            super.onCreate();

            // Any other process of the app skips init. getCurProcessName returns null when no
            // entry matches, and the resulting NullPointerException is caught and printed below.
            if (!CommonUtils.getCurProcessName(this).equals(CommonUtils.getAppPackageName(this))) {
                return;
            }
            init(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate runs, so classes in secondary dex files can
        // be loaded later.
        MultiDex.install(this);
    }



    /*各个业务Manager*/
    private static IManager[] managers = null;

    private static Context appContext = null;

    public void init(Application application) {
        appContext = application;
        // Each call builds a new array and runs init on both managers again, with the same
        // application context.
        managers = new IManager[] {
                SessionManager.getInstance()
                ,HistoryDataManager.getInstance()
        };

        for(IManager manager:managers)
        {
            manager.init(appContext);
        }
    }

    public synchronized void addActivity(Activity activity)
    {
        this.activities.push(activity);
    }

    public synchronized void removeActivity(Activity activity)
    {
        if(activity != null) {
            this.activities.remove(activity);
        }
    }

    /**
     * 结束全部activity
     */
    public synchronized void finishActivities()
    {
        // Pops from the top, so the most recently added activity finishes first and the stack ends
        // empty.
        while(!this.activities.empty()) {
            Activity activity = this.activities.pop();
            activity.finish();
        }
    }

    /**
     * 指定class的activity不结束
     * @param className
     */
    public synchronized void finishActivities(String className) {
        // Unlike the no-argument version, this iterates without popping, so finished activities
        // stay in the stack until removeActivity takes them out. Activities whose class name
        // equals className keep running.
        for (Activity activity : activities) {
            if (TextUtils.equals(activity.getClass().getName(), className)) {

            } else {
                activity.finish();
            }
        }
    }

    /**
     * 只结束指定的activity
     * @param className
     */
    public synchronized void finishTargetActivity(String className) {
        // Compares fully qualified class names, so several open instances of one class all finish.
        for (Activity activity : activities) {
            if (TextUtils.equals(activity.getClass().getName(), className)) {
                activity.finish();
            }
        }
    }

    public static synchronized void exit(int returnCode)
    {
        MainApplication.getInstance().finishActivities();
        // Runs after every tracked activity has been finished; System.exit follows with
        // returnCode.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(returnCode);
    }

    /**
     * Null until init has run.
     */
    public static Context getAppContext() {
        return appContext;
    }
}
