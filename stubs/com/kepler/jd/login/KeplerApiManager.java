// Stand-in for the JD Kepler SDK: initialisation keeps the application context.
package com.kepler.jd.login;

import android.app.Application;
import android.content.Context;

import com.kepler.jd.Listener.AsyncInitListener;

public class KeplerApiManager {
    public static class WebViewService {
        private final Context context;

        WebViewService(Context context) {
            this.context = context;
        }

        public Context getApplicatonContext() {
            return context;
        }
    }

    private static WebViewService service;

    public static void asyncInitSdk(Application application, String appKey, String keySecret, AsyncInitListener listener) {
        service = new WebViewService(application.getApplicationContext());
        // Success is reported at once on the calling thread and the key and secret go unchecked,
        // whereas the Kepler SDK initialises asynchronously.
        listener.onSuccess();
    }

    public static WebViewService getWebViewService() {
        return service;
    }
}
