/*
 * Bridges a WebView page to the native quick-pay flow through methods exposed to JavaScript.
 * payWithFastPay turns a flat JSON object into a Bundle and adds caller identity from
 * ScanCodePayWebViewActivity. It stores a PayResultHolder on the ScanCodePayWebView, which later
 * routes the result to the named JS callback, and then launches ScanCodePayActivity.
 * pppayPluginFinish parses the same kind of JSON, hands it to QuickPayService as "pay_result" and
 * finishes the activity held in appContext. appContext and instance are static and replaced on
 * every getInstance call, so the static methods act on the context of the most recently created
 * plugin.
 */
package com.chinaums.pppay.quickpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.chinaums.pppay.quickpay.service.QuickPayService;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class JavaScriptPlugin {

    /**
     * Shared with the static finish methods, which cast it to Activity and finish it, so it has to
     * be an Activity when they run.
     */
    static Context appContext;
    static JavaScriptPlugin instance;

    private WebView webView;
    Handler handler = null;

    /**
     * Private, so instances only come from getInstance, which also refreshes the static context.
     */
    private JavaScriptPlugin(Context context, Handler h, WebView wb) {
        appContext = context;
        handler = h;
        this.webView = wb;
    }

    @JavascriptInterface
    public void payWithFastPay(String params, final String callback) {
        try {
            Bundle bundle = new Bundle();

            // JSONObject rejects malformed text with a JSONException, which is only printed, so
            // nothing is started. Gson then reads the object as a String-to-String map; a nested
            // object value makes Gson throw instead, and that exception is not caught here.
            JSONObject jobj = new JSONObject(params);
            Map<String, String> result = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation().create()
                    .fromJson(jobj.toString(),
                            new TypeToken<Map<String, String>>() {
                            }.getType());
            Set<String> keySet = result.keySet();
            for (String key : keySet) {
                bundle.putString(key, result.get(key));
            }
            // Put after the page's keys, so these two entries replace any same-named keys that
            // came from the JSON.
            bundle.putString("bundleName",
                    ScanCodePayWebViewActivity.bundleName);
            bundle.putString("callerAppName",
                    ScanCodePayWebViewActivity.callerAppName);

            // The callback name travels in a Function to PayResultHolder. The holder is attached
            // to the web view before the activity starts, so a later result can find it. The cast
            // needs the WebView given to getInstance to be a ScanCodePayWebView.
            Function function = new Function();
            function.setCallbackName(callback);
            ((ScanCodePayWebView) webView).payOrderResult = new PayResultHolder(appContext, webView, function, bundle, handler);
            
            Context context = appContext;
            // ScanCodePayActivity receives the whole parameter bundle under "extra_args".
            Intent intent = new Intent(context, ScanCodePayActivity.class);
            intent.putExtra("extra_args", bundle);
            // startActivity() from outside of an Activity context requires the FLAG_ACTIVITY_NEW_TASK flag
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public static void pppayPluginFinish(String params) {
        try {
            Bundle bundle = new Bundle();

            JSONObject jobj = new JSONObject(params);
            Map<String, String> result = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation().create()
                    .fromJson(jobj.toString(),
                            new TypeToken<Map<String, String>>() {
                            }.getType());
            Set<String> keySet = result.keySet();
            for (String key : keySet) {
                bundle.putString(key, result.get(key));
            }

            // The parsed result goes to QuickPayService under "pay_result" before the hosting
            // activity is closed.
            Intent intent = new Intent(appContext, QuickPayService.class);
            intent.putExtra("pay_result", bundle);
            appContext.startService(intent);

            // Closes the activity held in the static context. This cast throws if getInstance was
            // last called with a non-Activity context.
            Activity activity = (Activity) appContext;
            activity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public static void pppayPluginFinish(String params, String flag) {
        try {
            Bundle bundle = new Bundle();

            JSONObject jobj = new JSONObject(params);
            Map<String, String> result = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation().create()
                    .fromJson(jobj.toString(),
                            new TypeToken<Map<String, String>>() {
                            }.getType());
            Set<String> keySet = result.keySet();
            for (String key : keySet) {
                bundle.putString(key, result.get(key));
            }

            Intent intent = new Intent(appContext, QuickPayService.class);
            intent.putExtra("pay_result", bundle);
            appContext.startService(intent);

            Activity activity = (Activity) appContext;
            activity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new plugin on every call rather than reusing instance. It also overwrites the
     * static context, so later static calls follow the latest caller.
     */
    static public JavaScriptPlugin getInstance(Context context, Handler h, WebView wb) {
        instance = new JavaScriptPlugin(context, h, wb);
        return instance;
    }

    /**
     * 回调方法
     */
    public static void callbackJS(Handler handler, final WebView webView, final String methodName, final String execString) {

        // Runs after 100 ms on the handler's thread, which must be the WebView's UI thread for
        // loadUrl. JSONObject.quote wraps and escapes the text, so execString {"a":1} with method
        // cb becomes javascript:cb("{\"a\":1}"). The page function receives one string argument.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                StringBuffer execJs = new StringBuffer();

                execJs.append("javascript:").append(methodName).append("(").append(JSONObject.quote(execString)).append(")");
                webView.loadUrl(execJs.toString());
            }

        }, 100);
    }
}
