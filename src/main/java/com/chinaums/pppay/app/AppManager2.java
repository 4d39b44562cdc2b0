/*
 * Holds process-wide app state. init reads two manifest meta-data values into Common, keeps the
 * application context, and initializes a fixed list of AppModule singletons in order. The single
 * instance tracks open activities, plus one password activity and one NFC pay activity. exitApp
 * undoes this: it clears BasicActivity's static pay data, finishes tracked activities, releases
 * each module and clears the initialized flag, so a later init runs again. getResourceString and
 * getAppContext need init to have run first, since appContext is set only there.
 */
package com.chinaums.pppay.app;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.chinaums.pppay.ActivityInputPayPassword;
import com.chinaums.pppay.ActivityNFCPay;
import com.chinaums.pppay.BasicActivity;
import com.chinaums.pppay.util.Common;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents the primary application wrapper.
 * Initializes and tracks app modules and activities, and exits the app.
 */
public final class AppManager2 {

    /**
     * Set true only at the end of init and false only in exitApp.
     */
    private static boolean initialized;
    /**
     * Filled by init; exitApp loops over this same array, so exitApp relies on a prior init.
     */
    private static AppModule[] modules;
    private static AppManager2 instance;
    private static Context appContext;
    /**
     * Activities registered through addActivity. finishAllActivities and exitApp finish every
     * non-null entry and then empty the list; entries are not removed one at a time.
     */
    private List<Activity> activities = new ArrayList<Activity>();
    private ActivityInputPayPassword passwordActivity;
    private ActivityNFCPay nfcPayActivity;

    /**
     * Lazily creates the single instance on first call.
     */
    public static AppManager2 getInstance() {
        if (instance == null) {
            instance = new AppManager2();
        }

        return instance;
    }

    public static String getResourceString(int resourceId) {
        // Precondition: init must have run, because appContext is null until then.
        return AppManager2.appContext.getResources().getString(resourceId).toString();
    }

    /**
     * Initializes the application state.
     *
     * @param context The application context.
     */
    public static void init(Context context) {

        // The initialized flag makes repeated init calls a no-op, so modules are initialized only
        // once until exitApp releases them.
        if (AppManager2.initialized) {
            return;
        }

        // 确定当前运行环境，开发还是产品 此信息通过manifest中进行配置，不同的环境需
        // 进行不同的配置
    	try {
            // GET_META_DATA is what fills metaData. If the manifest has no meta-data, metaData is
            // null, the reads below throw, and the empty catch lets init go on with Common's
            // existing values.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                context.getPackageName(), PackageManager.GET_META_DATA);
    		
            // 设置网络环境
            String env = appInfo.metaData.getString("CurrentEnvironment");
            // An empty or absent CurrentEnvironment leaves Common's current environment unchanged.
            if(!Common.isNullOrEmpty(env)){
            	Common.currentEnvironment = env;
            }
                
            // 是否为pp联合接入  true 联合接入插件 false 有pp合作伙伴直接接入
            Common.isPPPluginSDK = appInfo.metaData.getBoolean("PPPaySDK", false);
 
        } catch (Exception e) {
        }
    	
        // Every module receives the application context rather than the context passed in.
        AppManager2.appContext = context.getApplicationContext();
        AppManager2.modules = new AppModule[] { 
        	ServerConfig.getInstance(), 
        	DeviceInfo.getInstance(),
            NetManager.getInstance(),
            KeyHolder.getInstance(),
            UserSession.getInstance(), 
            LocationProvider.getInstance() };

        // Modules are initialized in array order, so ServerConfig comes first and
        // LocationProvider, which starts a location request, comes last.
        for (AppModule module : AppManager2.modules) {
            module.init(AppManager2.appContext);
        }
        
        // Set only after every module's init has returned; if one throws, the flag stays false and
        // the next init call repeats the whole sequence.
        AppManager2.initialized = true;
    }

    public static Context getAppContext() {
        return AppManager2.appContext;
    }

    public final void addActivity(Activity activity) {
        this.activities.add(activity);
    }

    public final void setPasswordActivity(ActivityInputPayPassword activity) {
        this.passwordActivity = activity;
    }
    
    public final void setNfcPayActivity(ActivityNFCPay activity) {
    	this.nfcPayActivity = activity;
    }


    public final void clearPasswordActivity() {
        if (this.passwordActivity != null) {
            this.passwordActivity = null;
        }
    }
    
    /**
     * Unlike finishNfcPayActivity, this keeps the reference, so a later call finishes the same
     * activity again.
     */
    public final void finishPasswordActivity() {
        if (this.passwordActivity != null) {
            this.passwordActivity.finish();
        }
    }
    
    public final void clearNfcPayActivity() {
        this.nfcPayActivity = null;
    }
    
    /**
     * Finishes the NFC pay activity and drops the reference, so a second call does nothing.
     */
    public final void finishNfcPayActivity() {
        if (this.nfcPayActivity != null) {
            this.nfcPayActivity.finish();
            this.nfcPayActivity = null;
        }
    }

    public final void exitApp() {
        
        // Static pay data held in BasicActivity is reset before any activity closes.
        BasicActivity.isLoading = false;
        BasicActivity.defaultPayInfo = null;
        BasicActivity.seedItemList = null;
        BasicActivity.historyDefaultPayInfo = null;
        BasicActivity.historySeedItemList = null;
        
        for (Activity activity : this.activities) {
            if (activity != null) {
                activity.finish();
            }
        }
        this.activities.clear();

        // Modules are released after the tracked activities finish, in the same order init created
        // them.
        for (AppModule module : AppManager2.modules) {
            if (module != null) {
                module.release();
            }
        }
        AppManager2.initialized = false;
        
        // The NFC pay reference is cleared after finishing; the password activity reference stays
        // until clearPasswordActivity is called.
        this.finishNfcPayActivity();
        this.finishPasswordActivity();
        
    }

    /**
     * Same as the activity half of exitApp, without resetting static state or releasing modules.
     */
    public final void finishAllActivities() {
        for (Activity activity : this.activities) {
            if (activity != null) {
            	activity.finish();
            }
        }
        this.activities.clear();
    }
}
