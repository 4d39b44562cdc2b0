/*
 * Starts the open SDK with MyOpenManagerLoader.initApp the way the host app does. The resource and
 * API addresses point at the stub server. Two dynamic proxies stand in for the host: one answers
 * the process delegate by method name, and one records calls on the processor delegate and answers
 * through delegateAnswers. A dialog implementation records loading and hint calls in hints. The
 * waitFor and lastAnswer helpers let tests wait on the main looper and read the last answer a web
 * view sent to the page.
 */
package com.chinaums.opensdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.dysmk.config.OpenSdkConfigParams;
import com.chinaums.opensdk.activity.base.IDynamicBizActivity;
import com.chinaums.opensdk.activity.view.IDialog;
import com.chinaums.opensdk.cons.DynamicWebviewLoadingState;
import com.chinaums.opensdk.cons.OpenEnvironment;
import com.chinaums.opensdk.cons.OpenOSType;
import com.chinaums.opensdk.load.view.AbsBizWebView;
import com.chinaums.opensdk.manager.MyOpenManagerLoader;
import com.chinaums.opensdk.manager.OpenDelegateDefined;
import com.chinaums.opensdk.net.base.IRequestCallback;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stubserver.BackEnd;

/**
 * Starts the open SDK as the host app does (MyOpenManagerLoader.initApp) with the resource addresses of
 * OpenSdkConfigUtils, on the replacement server. The host's processor delegate is recorded by a proxy.
 */
public class OpenSdkTestSupport {

    /**
     * Base address of the resource packs on the stub server; the config below builds each pack URL
     * from it.
     */
    public static final String RES = "https://citycard.example:9443/bcsres/bizlist/release/";

    /**
     * Collects "loading", each hint text and "loaded" in call order; it is static and never
     * cleared here.
     */
    public static final List<String> hints = new ArrayList<>();

    /** Calls made on the processor delegate: method name → arguments. */
    public static final Map<String, Object[]> delegateCalls = new HashMap<>();

    /** What the delegate does when a processor hands it a call. */
    public static final Map<String, java.util.function.Function<Object[], Object>> delegateAnswers = new HashMap<>();

    /** The host's container page for biz packs. */
    public static class HostBizActivity extends Activity implements IDynamicBizActivity {
        /**
         * Every page callback is empty, so the SDK can open this page without any host layout.
         */
        public void initView(boolean isFullScreen, boolean showBack, boolean showCloseAll) { }
        public void registerEvent() { }
        public void changedViewByLoadingState(DynamicWebviewLoadingState state) { }
        public void unRegisterEvent() { }
        public void setTitleText(String title) { }
        public void onPageLoadException() { }
        public void onPageReceiveError() { }
    }

    /**
     * Must run before tests use the SDK, since it supplies the config, client and delegates that
     * initApp receives.
     */
    public static void start() {
        BackEnd.get();
        Map<String, String> config = new HashMap<>();
        // The OS type followed by the client version 3.0.6 reported below; the bizlist and
        // category URLs contain it after the system code, while the area pack sits at the base and
        // the client-update pack under the system code only.
        String os = OpenOSType.ANDROID_PHONE + "/3.0.6/";
        config.put("bcs.open.url", "https://citycard.example:9443/api-portal-phone");
        // The public key values come from the app's own OpenSdkConfigParams.
        config.put("bcs.open.pk_mod", OpenSdkConfigParams.PARA_BCS_OPEN_PK_MOD.value());
        config.put("bcs.open.pk_exp", OpenSdkConfigParams.PARA_BCS_OPEN_PK_EXP.value());
        config.put("download.file.bizlist.url", RES + "53005000/" + os + "bizlist.zip");
        config.put("download.file.bizlist.sign.url", RES + "53005000/" + os + "bizlist.sign");
        config.put("download.file.category.url", RES + "53005000/" + os + "category.zip");
        config.put("download.file.category.sign.url", RES + "53005000/" + os + "category.sign");
        config.put("download.file.area.url", RES + "area.zip");
        config.put("download.file.area.sign.url", RES + "area.sign");
        config.put("download.file.client.update.url", RES + "53005000/clientUpdate.zip");
        config.put("download.file.client.update.sign.url", RES + "53005000/clientUpdate.sign");
        OpenDelegateDefined.IOpenDynamicProcessorDelegate processors = (OpenDelegateDefined.IOpenDynamicProcessorDelegate)
                Proxy.newProxyInstance(OpenSdkTestSupport.class.getClassLoader(),
                        new Class[]{OpenDelegateDefined.IOpenDynamicProcessorDelegate.class}, (p, m, args) -> {
                            // Only the last call of each method name is kept, since each call
                            // overwrites the entry; a method with no registered answer returns
                            // null.
                            delegateCalls.put(m.getName(), args);
                            java.util.function.Function<Object[], Object> answer = delegateAnswers.get(m.getName());
                            return answer == null ? null : answer.apply(args);
                        });
        // System code 53005000 and version 3.0.6 match the path segments used in the resource
        // URLs.
        OpenDelegateDefined.Client client = new OpenDelegateDefined.Client();
        client.setSysCode("53005000");
        client.setType(OpenOSType.ANDROID_PHONE);
        client.setVersion("3.0.6");
        client.setAppName("DYSMK");
        client.setBoxId("BOX-1");
        OpenDelegateDefined.IProcessDelegate delegate = (OpenDelegateDefined.IProcessDelegate)
                Proxy.newProxyInstance(OpenSdkTestSupport.class.getClassLoader(),
                        new Class[]{OpenDelegateDefined.IProcessDelegate.class}, (p, m, args) -> {
                            // Answers by method name; any other method returns null.
                            switch (m.getName()) {
                                case "getClient": return client;
                                case "getOpenConfigProperty": return config.get((String) args[0]);
                                case "getOpenDynamicBizActivityClazz": return HostBizActivity.class;
                                case "getOpenDynamicProcessorDelegate": return processors;
                                // A new empty map on each call, so no extra open pages are
                                // registered.
                                case "getDynamicOpenPageMap": return new HashMap<String, Class<? extends Activity>>();
                                default: return null;
                            }
                        });
        // Only loading, hint and cancel-loading are recorded; the other dialogs do nothing, so the
        // callbacks passed to them never run.
        IDialog dialog = new IDialog() {
            public void showSelect(Context c, View v, String[] l, int d, AbsBizWebView.CallWeb w) { }
            public void showLoading(Context c, String s, boolean b) { hints.add("loading"); }
            public void showHint(Context c, String s) { hints.add(s); }
            public void showInputPinDialog(Context c, String a, String n, String t, String m, String f, String b,
                                           AbsBizWebView.DialogCallback cb) { }
            public void showDialogWithTitle(Context c, boolean t, String ti, String m, String[] b, AtomicInteger r,
                                            Runnable cb) { }
            public void cancelLoading(Context c) { hints.add("loaded"); }
        };
        MyOpenManagerLoader.initApp(RuntimeEnvironment.getApplication(), OpenEnvironment.PROD, false, null, dialog, delegate);
    }

    public static void waitFor(BooleanSupplier done) {
        // Unlike the other test helpers, this one fails with an AssertionError after 15 seconds
        // instead of returning quietly.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle after the condition holds runs work posted at that moment, such as the
        // script that carries the answer.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last answer the page got through window.umsCallback. */
    public static JSONObject lastAnswer(AbsBizWebView webView) {
        // Idling first lets a pending script evaluation reach the web view's shadow.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        String js = Shadows.shadowOf(webView).getLastEvaluatedJavascript();
        if (js == null) {
            return null;
        }
        // Takes the text after the first comma that follows "umsCallback(" and drops the final
        // character; for umsCallback('id',{"a":1}) this gives {"a":1}, so the call must end the
        // script.
        int start = js.indexOf(",", js.indexOf("umsCallback(")) + 1;
        return JSONObject.parseObject(js.substring(start, js.length() - 1));
    }
}
