package com.chinaums.dysmk.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.dysmk.activity.base.DynamicBizActivity;
import com.chinaums.dysmk.activity.base.DynamicBizActivityTest;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.model.info.UserInfoBean;
import com.chinaums.dysmk.model.info.UserSysInfoBean;
import com.chinaums.dysmk.net.okgoframe.SessionManager;
import com.chinaums.opensdk.OpenSdkTestSupport;
import com.chinaums.opensdk.load.view.AbsBizWebView;
import com.chinaums.sddysmk.R;
import com.chinaums.dysmk.manager.logstatusmanager.LoginStatusChangeManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import stubserver.BackEnd;
import stubserver.Store;

/** The host's side of the open SDK's processors (OpenPlatformManager), as an H5 service page calls them. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OpenPlatformManagerTest {

    private DynamicBizActivity page;
    private AbsBizWebView webView;

    private void open() throws Exception {
        page = DynamicBizActivityTest.openService("BIZ-REMOTE-NEWS");
        ViewGroup root = page.findViewById(R.id.layout_icon_root);
        webView = (AbsBizWebView) root.getChildAt(root.getChildCount() - 1);
    }

    private int callbackId;

    /** The page's call, answered through window.umsCallback with the call's own callback id. */
    private JSONObject call(int type, String data) {
        String id = "c" + (++callbackId);
        webView.dispatch("{\"info\":{\"type\":" + type + ",\"callbackId\":\"" + id + "\"},\"data\":" + data + "}");
        OpenSdkTestSupport.waitFor(() -> {
            String js = Shadows.shadowOf(webView).getLastEvaluatedJavascript();
            return js != null && js.contains("\"" + id + "\"");
        });
        return OpenSdkTestSupport.lastAnswer(webView);
    }

    @After
    public void signOut() {
        LoginStatusChangeManager.setLogOut();
        UserInfoManager.getInstance().setInfo(null);
    }

    /** A signed-in user's token for a third-party service is given, and checked for that service only. */
    @Test
    public void thirdTokenIsGivenToSignedInUserAndVerified() throws Exception {
        open();
        Store store = BackEnd.get().store();
        Store.User u = store.register("13900000110", "pass1234");
        u.idCard = "370502199001011234";
        SessionManager.getInstance().setDySessionID(store.openSession(u));
        UserSysInfoBean sys = new UserSysInfoBean();
        sys.setPhone(u.phone);
        sys.setCertifID(u.idCard);
        sys.setCertifName("张三");
        UserInfoBean info = new UserInfoBean();
        info.setDyUserInfo(sys);
        UserInfoManager.getInstance().setInfo(info);
        LoginStatusChangeManager.setLogin();

        JSONObject given = call(8031, "{\"otherMark\":\"hellobike\"}");
        assertEquals("success", given.getString("callResultStatus"));
        String token = given.getJSONObject("data").getString("data");
        assertTrue(token != null && !token.isEmpty());

        JSONObject ok = call(8032, "{\"jsonParam\":{\"otherMark\":\"hellobike\",\"token\":\"" + token + "\"}}");
        assertEquals("0000", ok.getJSONObject("data").getString("errCode"));
        assertEquals("13900000110", ok.getJSONObject("data").getString("data"));
        // the token of one service is refused to another
        JSONObject other = call(8032, "{\"jsonParam\":{\"otherMark\":\"busapp\",\"token\":\"" + token + "\"}}");
        assertEquals("1005", other.getJSONObject("data").getString("errCode"));
    }

    /** A page payment asks to turn on location first; with it on, the pay centre gets the order and the pack. */
    @Test
    public void pagePayOpensPayCentreWhenLocationIsOn() throws Exception {
        open();
        String order = "{\"orderId\":\"O-107\",\"amount\":\"1200\",\"saleTypes\":[]}";
        android.location.LocationManager lm = (android.location.LocationManager) page.getSystemService(android.content.Context.LOCATION_SERVICE);
        Shadows.shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
        Shadows.shadowOf(lm).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, false);
        webView.dispatch("{\"info\":{\"type\":3003,\"callbackId\":\"p1\"},\"data\":" + order + "}");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Shadows.shadowOf(page).getNextStartedActivity() == null);

        Shadows.shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        webView.dispatch("{\"info\":{\"type\":3003,\"callbackId\":\"p2\"},\"data\":" + order + "}");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        android.content.Intent payCentre = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(com.chinaums.dysmk.activity.payCenter.NewPayCenterActivity.class.getName(), payCentre.getComponent().getClassName());
        android.os.Bundle data = payCentre.getBundleExtra("data");
        assertEquals("payresult.op", data.getStringArray("data")[0]);
        assertTrue(data.getStringArray("data")[1].contains("O-107"));
        assertEquals("BIZ-REMOTE-NEWS", data.getString("bizCode"));

        // the pay centre shows the order; its query stops at the UMS handshake and the one button leaves
        android.app.Activity pay = org.robolectric.Robolectric.buildActivity(com.chinaums.dysmk.activity.payCenter.NewPayCenterActivity.class, payCentre).setup().get();
        assertEquals("O-107", ((android.widget.TextView) pay.findViewById(R.id.tv_order_id)).getText().toString());
        OpenSdkTestSupport.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.chinaums.pppay.R.id.btn_ok).isShown());
        android.app.Dialog stop = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals(pay.getString(R.string.paycenter_query_order_tip), ((android.widget.TextView) stop.findViewById(R.id.content)).getText().toString());
        stop.findViewById(com.chinaums.pppay.R.id.btn_ok).performClick();
        assertTrue(pay.isFinishing());
    }

    /**
     * The page's open-platform request first needs a session (DyUmsConnection's handshake, made with
     * the app's RSA public key); the server can't read it, and the page gets the server's refusal.
     */
    @Test
    public void netConnectStopsAtOpenPlatformHandshake() throws Exception {
        open();
        JSONObject answer = call(2051, "{\"uri\":\"openplatform/mobile/storage/history\",\"data\":{}}");
        assertEquals("4001", answer.getJSONObject("data").getString("errCode"));
    }

    /** The page shows and hides the container's loading view; a refresh is answered. */
    @Test
    public void loadingViewFollowsThePage() throws Exception {
        open();
        webView.dispatch("{\"info\":{\"type\":5006,\"callbackId\":\"l1\"},\"data\":{\"isShow\":1}}");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(loading != null && loading.isShowing());
        webView.dispatch("{\"info\":{\"type\":5006,\"callbackId\":\"l2\"},\"data\":{\"isShow\":0}}");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!loading.isShowing());
        assertEquals("success", call(7008, "{}").getString("callResultStatus"));
    }

    /**
     * The page forwards to a native page (ums://native/…), started for its result; what that page hands
     * back answers the forward: the repayment card choice left with its back button, AddBankCardActivity after a bind.
     */
    @Test
    public void pageForwardToNativePageIsAnsweredWhenItHandsBack() throws Exception {
        open();
        webView.dispatch("{\"info\":{\"type\":3104,\"callbackId\":\"f1\"},\"data\":{\"url\":\"ums://native/native_miaodao\"}}");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult choice = Shadows.shadowOf(page).getNextStartedActivityForResult();
        assertEquals(com.chinaums.dysmk.activitymvp.CreditCardRepaySelect.CreditCardPepaySelectActivity.class.getName(),
                choice.intent.getComponent().getClassName());
        assertEquals(3001, choice.requestCode);
        android.app.Activity select = org.robolectric.Robolectric.buildActivity(
                com.chinaums.dysmk.activitymvp.CreditCardRepaySelect.CreditCardPepaySelectActivity.class, choice.intent).setup().get();
        select.findViewById(R.id.iv_back).performClick();
        Shadows.shadowOf(page).receiveResult(choice.intent, Shadows.shadowOf(select).getResultCode(), Shadows.shadowOf(select).getResultIntent());
        assertAnswered("f1");

        com.chinaums.dysmk.activity.CardsTestSupport.login("13900000109");
        webView.dispatch("{\"info\":{\"type\":3104,\"callbackId\":\"f2\"},\"data\":{\"url\":\"ums://native/openRealname\"}}");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        android.content.Intent forward = Shadows.shadowOf(page).getNextStartedActivityForResult().intent;
        com.chinaums.dysmk.activity.card.AddBankCardActivity add = org.robolectric.Robolectric.buildActivity(
                com.chinaums.dysmk.activity.card.AddBankCardActivity.class, forward).setup().get();
        ((android.widget.EditText) add.findViewById(R.id.et_card_person_name)).setText("张三");
        ((android.widget.EditText) add.findViewById(R.id.et_card_number)).setText("6222020200119988109");
        add.findViewById(R.id.tv_next).performClick();
        // the opened service page's own start (not for a result) stays listed below the details page's
        OpenSdkTestSupport.waitFor(() -> Shadows.shadowOf(add).peekNextStartedActivityForResult() != null
                && Shadows.shadowOf(add).peekNextStartedActivityForResult().requestCode != -1);
        // the card's details and SMS code (BankCardTest) end with a bind; the details page hands back RESULT_OK
        Shadows.shadowOf(add).receiveResult(Shadows.shadowOf(add).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK, null);
        assertEquals("6222020200119988109", Shadows.shadowOf(add).getResultIntent().getStringExtra("bindCard"));
        Shadows.shadowOf(page).receiveResult(forward, Shadows.shadowOf(add).getResultCode(), Shadows.shadowOf(add).getResultIntent());
        assertAnswered("f2");
    }

    /** The page hears an answer to its forward, under its own callback id: neither page hands back a "result", so an error. */
    private void assertAnswered(String id) {
        JSONObject answer = OpenSdkTestSupport.lastAnswer(webView);
        String js = Shadows.shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(js, String.valueOf(js).startsWith("window.umsCallback && window.umsCallback(\"" + id + "\","));
        assertEquals("0002", answer.getString("errCode"));
        assertEquals("error", answer.getString("callResultStatus"));
    }

    /** A unified pay needs a real-named user. */
    @Test
    public void unifyPayNeedsRealName() throws Exception {
        open();
        webView.dispatch("{\"info\":{\"type\":3102,\"callbackId\":\"4\"},\"data\":{\"payChannel\":1,\"payData\":\"\"}}");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // not real-named: the user is sent to certification first, and no order is made
        assertEquals("com.chinaums.dysmk.activity.mine.RealNameCertificationActivity", Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * With no POS box saved the box info is empty; a card query goes to the open platform,
     * whose handshake is refused (no private key for the app's public key), so the page gets an error.
     */
    @Test
    public void boxInfoWithoutDeviceIsEmptyAndCardQueryStopsAtHandshake() throws Exception {
        open();
        JSONObject box = call(1004, "{}");
        assertEquals("success", box.getString("callResultStatus"));
        assertTrue(box.getJSONObject("data") == null || !box.getJSONObject("data").containsKey("model"));
        webView.dispatch("{\"info\":{\"type\":8001,\"action\":\"byCardNumber\",\"callbackId\":\"card\"},\"data\":{\"cardNumber\":\"6222020200112233445\"}}");
        OpenSdkTestSupport.waitFor(() -> String.valueOf(Shadows.shadowOf(webView).getLastEvaluatedJavascript()).contains("\"card\""));
        assertEquals("error", OpenSdkTestSupport.lastAnswer(webView).getString("callResultStatus"));
    }
}
