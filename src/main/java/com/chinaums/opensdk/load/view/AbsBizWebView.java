/*
 * Web container for business pages that bridges page script to native processors. config turns on
 * script and exposes an object named UmsApi whose callNative posts each request onto the handler.
 * There, dispatch parses the request, picks a processor by info.type and records the call in
 * pending. Processors reply through callWeb, which drops pending entries with that callbackId and
 * runs window.umsCallback in the page. Activity results are routed back by type to the waiting
 * call and its processor. Bus events become window.umsOnEvent calls, and handleDestroy releases
 * processors and pending calls. config must run before a page loads so that the bridge exists.
 */
package com.chinaums.opensdk.load.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.activity.ProxyActivity;
import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.opensdk.download.process.ResourceProcessListener;
import com.chinaums.opensdk.event.model.AndroidBackEvent;
import com.chinaums.opensdk.event.model.IBeaconsEvent;
import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.load.model.reqres.AbsWebResponseModel;
import com.chinaums.opensdk.load.model.url.AbsUmsUrl;
import com.chinaums.opensdk.load.process.*;
import com.chinaums.opensdk.manager.OpenDelegateManager;
import com.chinaums.opensdk.manager.OpenDialogManager;
import com.chinaums.opensdk.net.base.BaseResponse;
import com.chinaums.opensdk.util.UmsEventBusUtils;
import com.chinaums.opensdk.util.UmsLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 业务页面容器. H5 通过 window.UmsApi.callNative(请求报文) 调用原生接口, 报文的 info.type 选择处理器;
 * 应答以 window.umsCallback(callbackId, 应答) 回给页面.
 */
@SuppressLint("ViewConstructor")
public abstract class AbsBizWebView extends WebView {

    public static final String JS_OBJECT = "UmsApi";

    /**
     * 单选框等宿主对话框的选择结果回给页面
     */
    public interface CallWeb {
        void onCallWeb(int index);
    }

    /**
     * 宿主输入框的结果回给页面
     */
    public interface DialogCallback {
        void onResult(String result);
    }

    /**
     * Built-in table from request type to processor class. The delegate's extension map can
     * override or add entries for any type.
     */
    private static final Map<Integer, Class<? extends IDynamicProcessor>> PROCESSORS =
            new HashMap<Integer, Class<? extends IDynamicProcessor>>();

    static {
        PROCESSORS.put(1004, GetBoxInfoProcessor.class);
        PROCESSORS.put(2051, NetConnectProcessor.class);
        PROCESSORS.put(3003, PagePayProcessor.class);
        PROCESSORS.put(3004, PageElectricVoucherProcessor.class);
        PROCESSORS.put(3102, UnifyPayProcessor.class);
        PROCESSORS.put(3103, YlzPayProcessor.class);
        PROCESSORS.put(3104, PageForwardCallbackProcessor.class);
        PROCESSORS.put(5006, LoadingViewSetProcessor.class);
        PROCESSORS.put(6011, SwipeCardProcessor.class);
        PROCESSORS.put(6012, GetOfflineDataProcessor.class);
        PROCESSORS.put(6013, DoApduOrderProcessor.class);
        PROCESSORS.put(6021, BoxPrintProcessor.class);
        PROCESSORS.put(6041, ScanIBeaconProcessor.class);
        PROCESSORS.put(7008, SystemRefreshWebViewProcessor.class);
        PROCESSORS.put(8001, GetCardInfoProcessor.class);
        PROCESSORS.put(8002, UploadOfflineDataProcessor.class);
        PROCESSORS.put(8031, ThirdTokenProcessor.class);
        PROCESSORS.put(8032, ThirdTokenVerifyProcessor.class);
    }

    protected final Activity activity;

    protected final Handler handler;

    private final BasePack basePack;

    private final AbsUmsUrl to;

    private final int apiLevel;

    private boolean needBackHome;

    /**
     * Instances are created on first use of a type and reused for later calls of that type within
     * this view.
     */
    private final Map<Integer, IDynamicProcessor> processors = new HashMap<Integer, IDynamicProcessor>();

    /**
     * 等待页面结果的调用, 按处理器类型
     */
    private final Map<Integer, DynamicWebModel> pending = new HashMap<Integer, DynamicWebModel>();

    protected AbsBizWebView(Activity activity, Handler handler, BasePack basePack, AbsUmsUrl to, int apiLevel) {
        super(activity);
        this.activity = activity;
        this.handler = handler;
        this.basePack = basePack;
        this.to = to;
        this.apiLevel = apiLevel;
    }

    public BasePack getBasePack() {
        return basePack;
    }

    public AbsUmsUrl getTo() {
        return to;
    }

    public int getApiLevel() {
        return apiLevel;
    }

    public boolean getNeedBackHome() {
        return needBackHome;
    }

    public void setNeedBackHome(boolean needBackHome) {
        this.needBackHome = needBackHome;
    }

    public boolean isFullscreen() {
        return to != null && to.isFullscreen();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void config() {
        WebSettings settings = getSettings();
        // Script is required for the UmsApi bridge. File access lets the file addresses used by
        // LocalBizWebView load.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        // Setting a plain WebViewClient keeps link navigation inside this view instead of handing
        // it to another app.
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // 选图或拍照由 ProxyActivity 完成, 结果经 uploadMessageRecall 交回页面
                ProxyActivity.uploadMessageRecall = filePathCallback;
                Intent intent = new Intent(activity, ProxyActivity.class);
                // Capture-enabled choosers ask for the camera, others for the image picker.
                // Returning true commits to answering filePathCallback later.
                intent.putExtra("requestType", fileChooserParams != null && fileChooserParams.isCaptureEnabled()
                        ? "cameraImage" : "choseImage");
                activity.startActivity(intent);
                return true;
            }
        });
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void callNative(final String request) {
                // JavascriptInterface methods run on a WebView background thread, so the call
                // moves to the handler's thread before it touches views or the maps.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dispatch(request);
                    }
                });
            }
        }, JS_OBJECT);
    }

    /**
     * 加载页面, 完成或出错时通知
     */
    public abstract void loadUrl(ResourceProcessListener listener);

    /**
     * 按请求报文的类型把调用交给处理器
     */
    public void dispatch(String request) {
        DynamicWebModel model = null;
        try {
            // If parsing fails here, model is still null, so the catch sends no reply and the
            // page's callback does not fire.
            JSONObject json = JSON.parseObject(request);
            model = new DynamicWebModel(activity, this, handler, json);
            IDynamicProcessor processor = getDynamicProcessor(model.getType());
            if (processor == null) {
                throw new Exception("不支持的接口: " + model.getType());
            }
            // Recorded before processing so processActivityResult can find the call. A second call
            // of the same type replaces the earlier entry.
            pending.put(model.getType(), model);
            processor.process(model);
        } catch (Exception e) {
            UmsLog.e("", e);
            if (model != null) {
                JSONObject error = new JSONObject();
                error.put("errCode", "0002");
                error.put("errInfo", e.getMessage());
                error.put("callResultStatus", "error");
                // Sent through the id-based overload, which leaves pending untouched. The error
                // uses code "0002", like the processor base class.
                callWeb(model.getId(), error);
            }
        }
    }

    public IDynamicProcessor getDynamicProcessor(int type) {
        // A cached instance wins. Types with no class are not cached, so they are looked up again
        // on every call.
        IDynamicProcessor processor = processors.get(type);
        if (processor != null) {
            return processor;
        }
        Class<? extends IDynamicProcessor> clazz = PROCESSORS.get(type);
        try {
            Map<String, Class<? extends IDynamicProcessor>> ext =
                    OpenDelegateManager.getProcessDelegate().getExtDynamicProcessorMap();
            // Extension keys are the type as a decimal string; for example, type 1004 is looked up
            // as "1004". A match replaces the built-in class, and a failing delegate leaves the
            // built-in class in place.
            if (ext != null && ext.containsKey(String.valueOf(type))) {
                clazz = ext.get(String.valueOf(type));
            }
        } catch (Exception e) {
            UmsLog.e("", e);
        }
        if (clazz == null) {
            return null;
        }
        try {
            // Needs a public no-argument constructor. A failure returns null, which dispatch
            // reports as an unsupported call.
            processor = clazz.newInstance();
        } catch (Exception e) {
            UmsLog.e("", e);
            return null;
        }
        processors.put(type, processor);
        return processor;
    }

    public void finishProcess(String id) {
        // Removes every pending entry with this callbackId, whatever its type. A null id removes
        // nothing, because the stored id is the one compared.
        Iterator<Map.Entry<Integer, DynamicWebModel>> it = pending.entrySet().iterator();
        while (it.hasNext()) {
            DynamicWebModel m = it.next().getValue();
            if (m.getId() != null && m.getId().equals(id)) {
                it.remove();
            }
        }
    }

    /**
     * 页面结果: 3001 为页面转发(3104), 其余请求码即处理器类型
     */
    public void processActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 3001 maps to type 3104. Any other code must equal the processor type; for
        // example, 6011 looks up both maps under 6011.
        int type = requestCode == 3001 ? 3104 : requestCode;
        DynamicWebModel model = pending.get(type);
        IDynamicProcessor processor = processors.get(type);
        // Does nothing if no call of that type is waiting or its processor was never created.
        if (model == null || processor == null) {
            return;
        }
        try {
            // A null result Intent is replaced here by an empty one.
            processor.onCallback(model, resultCode, data == null ? new Intent() : data);
        } catch (Exception e) {
            UmsLog.e("", e);
        }
    }

    public void callWeb(DynamicWebModel model, BaseResponse response) {
        // Cleared first, so a later Activity result for this call finds no pending entry.
        finishProcess(model.getId());
        // Other response types are converted from their toString text, which must be a JSON
        // object.
        JSONObject json = response instanceof AbsWebResponseModel
                ? ((AbsWebResponseModel) response).toJson()
                : JSON.parseObject(response.toString());
        callWeb(model.getId(), json);
    }

    protected void callWeb(final String callbackId, final JSONObject response) {
        // callbackId goes through JSON.toJSONString so it is quoted and escaped. The guard skips
        // the call when the page defines no umsCallback. For example, id abc with
        // {"errCode":"0000"} gives window.umsCallback("abc",{"errCode":"0000"}).
        final String script = "window.umsCallback && window.umsCallback(" + JSON.toJSONString(callbackId) + ","
                + response.toJSONString() + ")";
        // Posted so evaluateJavascript runs on the handler's thread even when a processor replies
        // from another thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }

    protected void fireEvent(String name, String data) {
        // Name and data are both JSON-quoted, so the page receives data as a string.
        final String script = "window.umsOnEvent && window.umsOnEvent(" + JSON.toJSONString(name) + ","
                + JSON.toJSONString(data) + ")";
        handler.post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }

    public void registerEvent() {
        // The onEventMainThread methods below receive events only while registered. handleDestroy
        // undoes this.
        UmsEventBusUtils.register(this);
    }

    public void unRegisterEvent() {
        UmsEventBusUtils.unregister(this);
    }

    public void onEventMainThread(AndroidBackEvent event) {
        // The page receives event name back together with the event's own name as its data.
        fireEvent("back", event.getEventName());
    }

    public void onEventMainThread(IBeaconsEvent event) {
        fireEvent("ibeacons", event.getEventName());
    }

    public void showLoadingView(Activity activity) {
        OpenDialogManager.getInstance().showLoading(activity);
    }

    public void dismissLoadingView(Activity activity) {
        OpenDialogManager.getInstance().hideLoading(activity);
    }

    /**
     * 返回: 页面可后退且不要求回首页时后退, 否则关闭容器
     */
    public void back() {
        // needBackHome closes the container even when the page has history.
        if (!needBackHome && canGoBack()) {
            goBack();
        } else {
            activity.finish();
        }
    }

    public void handleDestroy() {
        unRegisterEvent();
        // Each destroy hook is wrapped separately, so one failure does not skip the rest.
        for (IDynamicProcessor processor : processors.values()) {
            try {
                processor.onDestory(activity);
            } catch (Exception e) {
                UmsLog.e("", e);
            }
        }
        // After clearing, any later dispatch would create fresh processor instances.
        processors.clear();
        pending.clear();
    }
}
