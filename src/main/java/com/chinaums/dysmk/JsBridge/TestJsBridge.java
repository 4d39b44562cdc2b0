/*
 * A test JavaScript bridge registered as "TestBridge". Its only JS method, test, shows a fixed
 * toast and ignores its argument. It also handles activity results for request code 1001 the same
 * way the scan bridge does. It resets a reused ScanResult and marks it as a success with the
 * scanned text or as a cancel. It then sends the result to the page as JSON through a javascript:
 * URL built from callBackName.
 */
package com.chinaums.dysmk.JsBridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.chinaums.dysmk.utils.LogUtils;
import com.chinaums.dysmk.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class TestJsBridge extends IJsBridge {
    public static final String JsBridgeName = "TestBridge";
    public static final int ScanQRRequest = 1000 + 1;

    /**
     * Created on the first matching result and reused after that.
     */
    private ScanResult result;

    private String callBackName;

    private String TAG = getClass().getSimpleName() + " ";

    public TestJsBridge(Context context, WebView webView) {
        super(context, webView);

        jsBridgeName = JsBridgeName;
    }

    @JavascriptInterface
    public void test(String data){
        // The argument from the page is not used; the toast text is always "test".
        ToastUtils.show(context, "test");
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

    /**
     * Backslashes are doubled before single quotes are escaped so the JSON survives inside a
     * single-quoted script string; '%' is encoded because the "javascript:" URL is percent-decoded
     * before it runs.
     */
    public static String getSendScanQRFinishJsStr(String cbName, ScanResult data){
        // 不对HTML特殊字符转义；JSON放入单引号字符串前转义反斜杠和单引号
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        Gson gson = gsonBuilder.create();
        String json = gson.toJson(data).replace("\\", "\\\\").replace("'", "\\'").replace("%", "%25");
        // Example: a scanned text a'b appears as a\'b inside the single-quoted argument, and 50%
        // appears as 50%25.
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
