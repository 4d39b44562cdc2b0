/*
 * Lets a WebView page scan a QR code. The page calls scanQR with the name of a JS callback
 * function. The bridge stores that name and starts CaptureActivity for a result with
 * ScanQRRequest. The host passes activity results to dealWithActivityResult, which resets one
 * reused ScanResult and fills it with the scanned text or a cancel message.
 * sendScanQRResultMessage then turns it into a javascript: URL that calls the stored callback with
 * the result as JSON. Only one callback name is kept, so a second scanQR before a result replaces
 * the first. The context must be an Activity.
 */
package com.chinaums.dysmk.JsBridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.chinaums.dysmk.utils.LogUtils;
import com.chinaums.zxing.CaptureActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class HellobikeJsBridge extends IJsBridge{
    public static final String JsBridgeName = "HBJsBridge";
    public static final int ScanQRRequest = 1000+1;

    /**
     * Created on the first result and reused after that.
     */
    private ScanResult result;

    /**
     * Written by scanQR and read when the scan result arrives.
     */
    private String callBackName;


    private String TAG = getClass().getSimpleName() + " ";

    public HellobikeJsBridge(Context context, WebView webView) {
        super(context, webView);

        // Replaces the base class's name with this bridge's constant.
        jsBridgeName = JsBridgeName;
    }

    /**
     * 打开扫码界面
     * @param callbackName 扫码结束后回调的js function名字
     */
    @JavascriptInterface
    public void scanQR(String callbackName){
        this.callBackName = callbackName;
        LogUtils.i(TAG + "scanQR: " + callbackName);

        // The context is cast to Activity to start the scanner, so the bridge must be built with
        // an Activity context.
        Intent intent = new Intent(context, CaptureActivity.class);
        ((Activity)context).startActivityForResult(intent, ScanQRRequest);
    }

    /**
     * 回传扫描结果给js
     */
    void sendScanQRResultMessage(){
        // Without a WebView the result is dropped.
        if(webView == null){
            return;
        }

        String message = getSendScanQRFinishJsStr(callBackName, result);

        LogUtils.i(TAG + "dealWithActivityResult: " + message);

        // Loading the javascript: URL runs the callback in the current page.
        webView.loadUrl(message);
    }

    public static String getSendScanQRFinishJsStr(String cbName, ScanResult data){
        // 不对HTML特殊字符转义；JSON放入单引号字符串前转义反斜杠和单引号
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        Gson gson = gsonBuilder.create();
        // Backslashes are doubled before quotes are escaped; the reverse order would double the
        // backslashes just added for the quotes.
        // The "javascript:" URL is percent-decoded before it runs, so '%' is encoded last to keep
        // the text as it was.
        String json = gson.toJson(data).replace("\\", "\\\\").replace("'", "\\'").replace("%", "%25");
        // Example: a scanned text a'b appears as a\'b inside cb('...'), and 50% appears as 50%25.
        return "javascript:" + cbName + "('" + json + "')";
    }

    @Override
    public void dealWithActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for any other request code are ignored.
        if(requestCode != ScanQRRequest){
            return;
        }

        if(result == null){
            result = new ScanResult();
        }

        // Clears the previous scan's text and message before the new outcome is written.
        result.setDefaultValue();

        //扫码成功
        if(resultCode == Activity.RESULT_OK || resultCode == 999){
            result.setSuccess(true);
            // The scanned text is read from the "result" extra of the returned intent.
            String scanResult = data.getExtras().getString("result");
            result.setResult(scanResult);
        }
        else{
            result.setSuccess(false);
            result.setMsg("用户取消扫码");
        }

        sendScanQRResultMessage();
    }

    public ScanResult getResult() {
        return result;
    }

    public void setResult(ScanResult result) {
        this.result = result;
    }

    public WebView getWebView() {
        return webView;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    /**
     * Holds the three fields that are sent to the page as JSON. The no-arg constructor and
     * setDefaultValue give the same state: false and two empty strings.
     */
    public static class ScanResult{
        private boolean success;
        private String result;

        private String msg;

        public ScanResult(boolean success, String result, String msg) {
            this.success = success;
            this.result = result;
            this.msg = msg;
        }

        public ScanResult() {
            this.success = false;
            this.result = "";
            this.msg = "";
        }

        public void setDefaultValue(){
            this.success = false;
            this.result = "";
            this.msg = "";
        }

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
