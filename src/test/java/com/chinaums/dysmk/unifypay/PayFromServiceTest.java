package com.chinaums.dysmk.unifypay;

import static com.chinaums.dysmk.activity.CardsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ListView;

import com.chinaums.dysmk.activity.base.DynamicBizActivity;
import com.chinaums.dysmk.activity.base.DynamicBizActivityTest;
import com.chinaums.opensdk.OpenSdkTestSupport;
import com.chinaums.opensdk.manager.OpenDelegateManager;
import com.chinaums.opensdk.load.view.AbsBizWebView;
import com.chinaums.pppay.QuickPayOrderTest;
import com.chinaums.pppay.WelcomeActivity;
import com.chinaums.pppay.quickpay.service.QuickPayService;
import com.chinaums.pppay.unify.ServiceManager;
import com.chinaums.sddysmk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/**
 * An H5 service's unified pay (3102) places the bill as an order and opens the quick-pay plug-in
 * on it; the open platform's quick pay hands an order to the plug-in and answers with code 1244. The plug-in's
 * first request stops at MposLib, and the page or the caller hears of the failure.
 */
@RunWith(RobolectricTestRunner.class)
public class PayFromServiceTest {

    /** The page's bill; with the pay-way choice on, the bill number comes as orderNo. */
    private static String bill(String billNo, boolean choosePayWay) {
        return "{\"info\":{\"type\":3102,\"callbackId\":\"" + billNo + choosePayWay + "\"},\"data\":{\"payChannel\":3,\"payData\":\"\","
                + "\"tid\":\"T95\",\"mid\":\"898370148160001\",\"totalAmount\":\"1500\",\"billNo\":\"" + billNo
                + "\",\"orderNo\":\"" + billNo + "\",\"isNeedSelectPay\":\"" + (choosePayWay ? "1" : "0") + "\"}}";
    }

    @Test
    public void theBillIsPlacedOnceAndOpensThePlugIn() throws Exception {
        Store.User u = login("13900000095");
        DynamicBizActivity page = DynamicBizActivityTest.openService("BIZ-REMOTE-NEWS");
        ViewGroup root = page.findViewById(R.id.layout_icon_root);
        AbsBizWebView web = (AbsBizWebView) root.getChildAt(root.getChildCount() - 1);
        // the plug-in's service, bound as the main screen binds it at the start (UnifyPayPlugin)
        Application app = RuntimeEnvironment.getApplication();
        QuickPayService service = Robolectric.setupService(QuickPayService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, QuickPayService.class),
                service.onBind(new Intent(app, QuickPayService.class)));
        ServiceManager.getInstance().bindQuickPayService(app);
        assertTrue(waitUntil(() -> ServiceManager.getInstance().mUmsQuickPayService != null));

        web.dispatch(bill("B95001", false));
        assertTrue(waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent plugIn = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), plugIn.getComponent().getClassName());
        assertEquals("B95001", plugIn.getBundleExtra("extra_args").getString("merOrderId"));
        assertEquals("1500", plugIn.getBundleExtra("extra_args").getString("amount"));
        // the plug-in opens on the bill; its first request stops at MposLib and it hands the failure back
        WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class, plugIn).setup().get();
        for (int i = 0; i < 100 && !w.isFinishing(); i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));   // past its welcome delay
            Thread.sleep(20);
        }
        assertTrue(w.isFinishing());
        Intent report = shadowOf(app).getNextStartedService();
        while (report.getBundleExtra(QuickPayService.EXTRA_PAY_RESULT) == null) report = shadowOf(app).getNextStartedService();
        service.onStartCommand(report, 0, 1);
        OpenSdkTestSupport.waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("B95001"));
        assertEquals("error", OpenSdkTestSupport.lastAnswer(web).getString("callResultStatus"));


        // the same bill again, paid by the unified-pay way chosen among the business's pay ways: refused, and the page is told
        web.dispatch(bill("B95001", true));
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lv_pop) != null));
        ListView ways = ShadowDialog.getLatestDialog().findViewById(R.id.lv_pop);
        ways.performItemClick(null, 1, 1); // 2001
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pay).performClick();
        OpenSdkTestSupport.waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("请勿重复支付"));
        assertEquals("error", OpenSdkTestSupport.lastAnswer(web).getString("callResultStatus"));
    }

    @Test
    public void quickPayOfTheOpenPlatformHandsTheOrderToThePlugInAndAnswersItsFailure() throws Exception {
        login("13900000096");
        Application app = RuntimeEnvironment.getApplication();
        QuickPayService service = Robolectric.setupService(QuickPayService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, QuickPayService.class),
                service.onBind(new Intent(app, QuickPayService.class)));
        // bound as the home screen binds it at the start
        com.chinaums.pppay.quickpay.service.ServiceManager.getInstance().bindQuickPayService(app);
        assertTrue(waitUntil(() -> com.chinaums.pppay.quickpay.service.ServiceManager.getInstance().mUmsQuickPayService != null));

        Bundle order = new Bundle();
        order.putString("merchantId", "898370148160001");
        order.putString("merchantUserId", "10096");
        order.putString("merOrderId", "Q96001");
        order.putString("amount", "800");
        order.putString("mobile", "13900000096");
        order.putString("mode", "2");
        order.putString("notifyUrl", "");
        order.putString("sign", "s96");
        int[] code = new int[1];
        String[] result = new String[1];
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        OpenDelegateManager.getProcessDelegate().getOpenDynamicProcessorDelegate().processShowQuickPay(page, 0, order, "L96",
                (replyCode, data) -> {
                    code[0] = replyCode;
                    result[0] = data.getStringExtra("result");
                });
        Intent plugIn = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), plugIn.getComponent().getClassName());
        assertEquals("Q96001", plugIn.getBundleExtra("extra_args").getString("merOrderId"));

        QuickPayOrderTest.runPlugIn(service, plugIn);   // its first request stops at MposLib
        assertEquals(1244, code[0]);
        assertTrue(result[0], result[0].contains("\"errCode\":\"2000\""));
    }
}
