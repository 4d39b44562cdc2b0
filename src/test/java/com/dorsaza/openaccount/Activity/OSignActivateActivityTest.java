package com.dorsaza.openaccount.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dorsaza.openaccount.Base.BaseManager;
import com.dorsaza.openaccount.constants.ParamKeys;
import com.dorsaza.openaccount.liveness.SampleStartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.BankArea;

/** E-sign entry: the agreement is created at the sign service, then the liveness check opens; bad parameters end the flow. */
@RunWith(RobolectricTestRunner.class)
public class OSignActivateActivityTest {

    private ActivityController<OSignActivateActivity> start(String templateNo, String certId) {
        BankArea.get();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OSignActivateActivity.class)
                .putExtra(ParamKeys.PLAT_CODE, "DYSMK")
                .putExtra(ParamKeys.TEMPLATE_NO, templateNo)
                .putExtra(ParamKeys.NEED_USER_INFO, true)
                .putExtra(ParamKeys.REAL_NAME, "张三")
                .putExtra(ParamKeys.CERT_ID, certId)
                .putExtra(ParamKeys.PHONE, "13800138000")
                .putExtra(ParamKeys.BANK_CARD_NO, "6222020200112233445");
        return Robolectric.buildActivity(OSignActivateActivity.class, intent).setup();
    }

    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void createsTheAgreementThenOpensTheLivenessCheck() throws Exception {
        OSignActivateActivity activity = start("T001", "370502199001011234").get();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SampleStartActivity.class.getName(), next.getComponent().getClassName());
        String contractNo = BaseManager.getInstance().getExtraParams().get(BaseManager.getAppKey());
        assertNotNull(BankArea.get().agreement(contractNo));
        assertEquals("370502199001011234", BankArea.get().agreement(contractNo).get("certId").getAsString());
        assertEquals("https://osign.example/openaccount/pdf/" + contractNo + ".pdf",
                BaseManager.getInstance().getAgreementInfo().getAgreementUrl());
    }

    @Test
    public void unknownTemplateOrBadIdEndsTheFlow() throws Exception {
        for (String[] bad : new String[][]{{"T999", "370502199001011234"}, {"T001", "12345"}}) {
            OSignActivateActivity activity = start(bad[0], bad[1]).get();
            waitFor(activity::isFinishing);
            assertTrue(activity.isFinishing());
            assertEquals(null, shadowOf(activity).peekNextStartedActivity());
        }
    }

    @Test
    public void connectionThatKeepsResettingEndsTheFlow() throws Exception {
        BankArea.get();
        java.net.ServerSocket resetting = new java.net.ServerSocket(0, 50, java.net.InetAddress.getLoopbackAddress());
        java.util.concurrent.atomic.AtomicInteger connections = new java.util.concurrent.atomic.AtomicInteger();
        Thread server = new Thread(() -> {
            while (!resetting.isClosed()) {
                try (java.net.Socket s = resetting.accept()) {
                    connections.incrementAndGet();
                    s.getInputStream().read();
                    s.setSoLinger(true, 0);
                } catch (java.io.IOException e) {
                    // closed at the end of the test
                }
            }
        });
        server.start();
        String host = System.getProperty("https.proxyHost");
        String port = System.getProperty("https.proxyPort");
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(resetting.getLocalPort()));
        try {
            OSignActivateActivity activity = start("T001", "370502199001011234").get();
            waitFor(activity::isFinishing);
            assertTrue(activity.isFinishing());
            assertEquals(3, connections.get());
        } finally {
            System.setProperty("https.proxyHost", host);
            System.setProperty("https.proxyPort", port);
            resetting.close();
        }
    }

    @Test
    public void launchWithoutExtrasEndsWithMissingParams() {
        OSignActivateActivity activity = Robolectric.buildActivity(OSignActivateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OSignActivateActivity.class)).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(101, shadowOf(activity).getResultCode());
        assertEquals("2401", shadowOf(activity).getResultIntent().getStringExtra("resultCode"));
    }
}
