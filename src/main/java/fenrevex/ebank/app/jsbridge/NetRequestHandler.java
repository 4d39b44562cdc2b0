/*
 * Turns a JavaScript bridge request into an HTTP POST. handle reads url, data.reqHead,
 * data.reqData and the setting flags from the bridge message, and may show a loading view. It
 * merges the page's header fields over a common header carrying bkId and sid, then posts {reqHead,
 * reqData}. Each request gets its own MyFenrevexCallback holding the bridge callback, which
 * ResponseRunnable later uses to answer the page.
 */
package fenrevex.ebank.app.jsbridge;

import android.app.Activity;
import android.text.TextUtils;

import com.misarel.andJni.JniLib1555402549;
import com.fenrevex.jsbridge.core.RequestHandler;
import com.fenrevex.jsbridge.core.WebViewJavaScriptBridgeBase;

import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

import fenrevex.ebank.app.manager.MenuManager;
import fenrevex.ebank.app.view.dialog.ProgramingDialog;
import fenrevex.ebank.base.network.PublicReqHead;
import fenrevex.ebank.base.network.SEHttpUtils;
import fenrevex.ebank.base.network.FenrevexCallback;
import fenrevex.ebank.base.utils.SPUtil;

public class NetRequestHandler extends RequestHandler {

    private ProgramingDialog programingDialog;

    @Override
    public void handle(JSONObject data, WebViewJavaScriptBridgeBase.WVJBResponseCallback callback) {


        // Any exception here, such as a JSON put failure or mContext not being an Activity, is
        // printed and swallowed. Nothing is sent to the JS callback in that case.
        try {
            String url = data.optString("url");

            JSONObject jData = data.optJSONObject("data");
            // 请求头
            JSONObject myReqHead = jData != null ? jData.optJSONObject("reqHead") : null;
            // 请求主体
            JSONObject myRegData = jData != null ? jData.optJSONObject("reqData") : null;

            JSONObject setting = data.optJSONObject("setting");
            // A missing setting object or missing key counts as false, so no loading view is shown
            // by default.
            boolean showLoadingViewFlag = setting != null && setting.optBoolean("showLoadingViewFlag");
            boolean loadingViewFullScreenFlag = setting != null && setting.optBoolean("loadingViewFullScreenFlag");

            // 显示加载动画界面
            if (showLoadingViewFlag) {
                showLoading(loadingViewFullScreenFlag);
            }

            // An empty or absent url sends no request.
            if (!TextUtils.isEmpty(url)) {

                // reqHead
                JSONObject reqHead = new JSONObject();

                // The common header gets bkId from MenuManager and sid from stored preferences
                // before the page's own fields are applied.
                JSONObject head = PublicReqHead.getPublicParameter(mContext);
                head.put("bkId", MenuManager.getInstance((Activity) mContext).getBkId());
                head.put("sid", SPUtil.getData(mContext, "sid"));

                // Page-supplied fields overwrite common ones with the same key, e.g. a page "sid"
                // replaces the stored sid. optString turns every value into a string.
                if (myReqHead != null) {
                    Iterator<String> iterator = myReqHead.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        head.put(key, myReqHead.optString(key));
                    }
                }

                reqHead.put("reqHead", head);
                // With org.json, putting a null reqData leaves that key out of the body.
                reqHead.put("reqData", myRegData);

                // A new callback per request keeps concurrent requests answering their own JS
                // callbacks.
                MyFenrevexCallback myFenrevexCallback = new MyFenrevexCallback();
                // 设置回调函數
                myFenrevexCallback.setCallBackContext(callback);

                // 1000 is the request id handed to the callback methods as id.
                SEHttpUtils.getInstance((Activity)mContext).post(url,1000,reqHead.toString(),myFenrevexCallback);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class MyFenrevexCallback extends FenrevexCallback {

        /**
         * Package-visible so ResponseRunnable can reply to the page through it.
         */
        WebViewJavaScriptBridgeBase.WVJBResponseCallback mCallBackContext;

        public void setCallBackContext(WebViewJavaScriptBridgeBase.WVJBResponseCallback callBackContext) {
            mCallBackContext = callBackContext;
        }

        @Override
        public void onAfter(int id) {
            super.onAfter(id);
        }

        @Override
        public void inProgress(float progress, long total, int id) {
            JniLib1555402549.cV(this, progress, total, id, 633);
        }

        @Override
        public void onBefore(Request request, int id) {
            JniLib1555402549.cV(this, request, id, 634);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            JniLib1555402549.cV(this, call, e, id, 635);
        }

        @Override
        public void onResponse(String s, int id) {
            JniLib1555402549.cV(this, s, id, 636);
        }

    }

    private void showLoading(boolean istrue) {
        JniLib1555402549.cV(this, istrue, 638);
    }

    /**
     * Public so ResponseRunnable can hide the loading view before replying.
     */
    public void hideLoading() {
        JniLib1555402549.cV(this, 637);
    }
}
