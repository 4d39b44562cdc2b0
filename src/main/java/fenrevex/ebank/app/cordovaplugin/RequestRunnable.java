/*
 * Runs one plugin action off the web thread: "request" and "requestFile" go to the plugin,
 * "getUrlString" returns the base URL, and any other action gets no callback. A JSONException from
 * any branch is sent to the page as an error.
 */
package fenrevex.ebank.app.cordovaplugin;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;

import fenrevex.ebank.app.bean.BaseUrl;

class RequestRunnable implements Runnable {
    final HttpRequestPlugin plugin;
    final String action;
    final CallbackContext callbackContext;
    final JSONArray urlData;
    RequestRunnable(HttpRequestPlugin plugin, String action, CallbackContext callbackContext, JSONArray urlData) {
        this.plugin = plugin;
        this.action = action;
        this.callbackContext = callbackContext;
        this.urlData = urlData;
    }

    @Override
    public void run() {
        try {
            if ("request".equals(action))
                //上送指定服务器
                plugin.request(callbackContext, urlData);
            else if ("getUrlString".equals(action)) {
                //读取指定服务器地址
                String baseUrl = BaseUrl.getBaseUrl(plugin.cordova.getActivity());
                callbackContext.success(baseUrl);
            } else if ("requestFile".equals(action)) {
                // 上传文件
                plugin.requestFile(callbackContext, urlData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // This is the only place a malformed args array is reported to the page.
            callbackContext.error(e.getMessage());
        }
    }
}
