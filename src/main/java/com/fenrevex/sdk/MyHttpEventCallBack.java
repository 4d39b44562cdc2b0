/*
 * Relays HTTP outcomes to the script side: each success or failure becomes a JSON object pairing
 * the stored plugin header with a body, sent to callRequestHandler as a string.
 */
package com.fenrevex.sdk;

import android.util.Log;

import com.alibaba.fastjsonsccba.JSONObject;
import com.fenrevex.keyboard.network.KBHttpEventCallBack;

class MyHttpEventCallBack implements KBHttpEventCallBack {

    SBAAndroidJavaScript mJavaScript;
    JSONObject mPluginHeader;
    public MyHttpEventCallBack(SBAAndroidJavaScript javaScript, JSONObject pluginHeader){
        this.mJavaScript = javaScript;
        this.mPluginHeader = pluginHeader;
    }
    @Override
    public void OnHttpReceived(int taskId, int errId, int postOrGet) {

    }

    @Override
    public void onHttpSuccess(int taskId, Object httpresponse) {
        Log.e("onHttpSuccess",String.valueOf(httpresponse));
        // A null response is dropped, and the script then gets no callback for that task.
        if (httpresponse!=null){
            JSONObject result = new JSONObject();
            result.put("pluginHeader",this.mPluginHeader);
            result.put("pluginBody",httpresponse);
            this.mJavaScript.callRequestHandler(result.toString());
        }
    }

    @Override
    public void onHttpFail(int taskId, HttpRetId httpRetId, String errInfo) {
       //连接失败
        JSONObject result = new JSONObject();
        // Failures reuse the success shape with a fixed message as body; taskId, httpRetId and
        // errInfo are not passed on.
        result.put("pluginHeader",mPluginHeader);
        result.put("pluginBody","数据加载异常，请检查网络连接！");
        this.mJavaScript.callRequestHandler(result.toString());
    }
}
