package fenrevex.ebank.base;

import com.mob.MobSDK;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

import fenrevex.ebank.base.utils.Switch;

class MainApplicationInitRunnable implements Runnable {

    final MainApplication application;

    MainApplicationInitRunnable(MainApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        MobSDK.init(application);
        if (LeakCanary.isInAnalyzerProcess(application)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return;
        }
        application.refWatcher = Switch.isDeubugLeakCanary ? LeakCanary.install(application) : RefWatcher.DISABLED;
    }

}
