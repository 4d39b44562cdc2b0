package com.chinaums.pppay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.chinaums.pppay.quickpay.JavaScriptPlugin;
import com.chinaums.pppay.quickpay.ScanCodePayActivity;
import com.chinaums.pppay.quickpay.ScanCodePayWebViewActivity;
import com.chinaums.pppay.quickpay.service.QuickPayService;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * Scan-code pay through the web cashier; the page hands the order to quick pay through the "plugin" object,
 * whose first request stops at MposLib.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanCodePayTest {

    /** Opens the web cashier as the service does; returns its page. */
    private static WebView openCashier() throws Exception {
        Bundle b = new Bundle();
        b.putString("scanCodeUrl", "https://qr.pay-gateway.example/bills/qrpay?id=Q1");
        b.putString("merchantUserId", "U1");
        b.putString("mobile", "13900001117");
        b.putString("merchantId", "898370148160001");
        b.putString("bundleName", "com.chinaums.sddysmk");
        b.putString("callerAppName", "dysmk");
        QuickPayService service = Robolectric.setupService(QuickPayService.class);
        service.scanCodePay(b, null);
        Intent web = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScanCodePayWebViewActivity.class.getName(), web.getComponent().getClassName());

        ScanCodePayWebViewActivity a = Robolectric.buildActivity(ScanCodePayWebViewActivity.class, web).setup().get();
        WebView view = a.findViewById(R.id.web_view);
        assertTrue(Shadows.shadowOf(view).getLastLoadedUrl().startsWith("https://qr.pay-gateway.example/bills/qrpay?id=Q1&merchantUserId=U1"));
        return view;
    }

    /** The page pays through the "plugin" object (callback onPay); runs the plug-in and returns what the page hears. */
    private static JSONObject pay(WebView view, String order) throws Exception {
        JavaScriptPlugin plugin = (JavaScriptPlugin) Shadows.shadowOf(view).getJavascriptInterface("plugin");
        plugin.payWithFastPay(order, "onPay");
        Intent pay = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScanCodePayActivity.class.getName(), pay.getComponent().getClassName());
        ScanCodePayActivity login = Robolectric.buildActivity(ScanCodePayActivity.class, pay).setup().get();
        assertTrue(PppayTestSupport.until(() -> login.isFinishing()
                && Shadows.shadowOf(view).getLastLoadedUrl().startsWith("javascript:onPay(")));
        String url = Shadows.shadowOf(view).getLastLoadedUrl();
        return new JSONObject((String) new JSONTokener(url.substring(17, url.length() - 1)).nextValue());
    }

    /** A request without the caller's name loads no page; the caller hears the fault. */
    @Test
    public void requestWithoutTheCallerNameTellsTheCallerOfTheFault() throws Exception {
        Bundle b = new Bundle();
        b.putString("scanCodeUrl", "https://qr.pay-gateway.example/bills/qrpay?id=Q2");
        b.putString("merchantUserId", "U1");
        b.putString("mobile", "13900001117");
        QuickPayService service = Robolectric.setupService(QuickPayService.class);
        final Bundle[] heard = new Bundle[1];
        service.scanCodePay(b, bundle -> heard[0] = bundle);
        Intent web = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ScanCodePayWebViewActivity a = Robolectric.buildActivity(ScanCodePayWebViewActivity.class, web).setup().get();
        assertTrue(a.isFinishing());
        service.onStartCommand(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(), 0, 1);
        assertEquals("2000", heard[0].getString("errCode"));
    }

    @Test
    public void webCashierHandsTheOrderToQuickPay() throws Exception {
        JSONObject heard = pay(openCashier(), "{\"merchantId\":\"898370148160001\",\"merchantUserId\":\"U1\",\"mobile\":\"13900001117\","
                + "\"merOrderId\":\"M117\",\"amount\":\"1200\",\"mode\":\"2\",\"sign\":\"s\",\"notifyUrl\":\"\"}");
        assertTrue(PppayTestSupport.stoppedAtMposLib());   // its first request stopped at MposLib
        assertEquals("2000", heard.getString("errCode"));
        assertEquals("网络请求失败，请稍后重试", heard.getString("errInfo"));
    }

    /** An order without its sign fails the plug-in's check; the page hears the fault. */
    @Test
    public void unsignedOrderTellsThePageOfTheFault() throws Exception {
        JSONObject heard = pay(openCashier(), "{\"merchantId\":\"898370148160001\",\"merchantUserId\":\"U1\",\"mobile\":\"13900001117\","
                + "\"merOrderId\":\"M217\",\"amount\":\"1200\",\"mode\":\"2\",\"notifyUrl\":\"\"}");
        assertEquals("2000", heard.getString("errCode"));
        assertTrue(heard.getString("errInfo"), heard.getString("errInfo").startsWith("参数错误："));
    }

    /** An order in mode 1 without a network asks the user to set one up, as modes 2 and 4 do, instead of waiting unseen. */
    @Test
    public void quickModeWithoutNetworkAsksForIt() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Bundle b = new Bundle();
        for (String k : new String[] {"merchantId", "merchantUserId", "mobile", "merOrderId", "amount", "sign"}) b.putString(k, "1");
        b.putString("mode", "1");
        b.putString("notifyUrl", "");
        Robolectric.buildActivity(ScanCodePayActivity.class, new Intent(RuntimeEnvironment.getApplication(), ScanCodePayActivity.class)
                .putExtra("extra_args", b)).setup();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt != null && prompt.isShowing());
        assertEquals("网络不可用，请检查网络设置", ((TextView) prompt.findViewById(R.id.dialog_content_textview)).getText().toString());
    }
}
