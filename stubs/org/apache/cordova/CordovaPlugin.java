// Stand-in for Apache Cordova's plug-in base class.
package org.apache.cordova;

import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;

public class CordovaPlugin {
    public CordovaWebView webView;
    public CordovaInterface cordova;
    protected CordovaPreferences preferences;

    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        this.cordova = cordova;
        this.webView = webView;
    }

    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
    }

    /** null: this plug-in has no say on where the web view may go. */
    public Boolean shouldAllowNavigation(String url) {
        return null;
    }

    /** false: the web view loads the URL itself. */
    public boolean onOverrideUrlLoading(String url) {
        return false;
    }

    public void onDestroy() {
    }
}
