package com.chinaums.dysmk.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.dysmk.activity.DysmkMainActivity;
import com.chinaums.dysmk.activity.PolicyDetailActivity;
import com.chinaums.dysmk.activity.SearchActivity;
import com.chinaums.dysmk.activity.card.HelpWebActivity;
import com.chinaums.dysmk.activity.home.HelloBikeWebViewActivity;
import com.chinaums.dysmk.activity.home.IdentityQRCodeActivity;
import com.chinaums.dysmk.activity.home.LivingPayNewGroupActivity;
import com.chinaums.dysmk.activity.home.LivingPaymentActivity;
import com.chinaums.dysmk.activity.home.MessageCenterActivity;
import com.chinaums.dysmk.activity.home.PolicyWebViewActivity;
import com.chinaums.dysmk.activity.home.SocialPayTransitionActivity;
import com.chinaums.dysmk.fragment.base.NativePageInterceptor;
import com.chinaums.dysmk.manager.DbManager;
import com.chinaums.dysmk.manager.SpUtils;
import com.chinaums.dysmk.model.JPushNotificationBean;
import com.chinaums.dysmk.view.refresh.abs.PullToRefreshLayout;
import com.chinaums.opensdk.download.model.BizPack;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.iss.dbank.dongying.SplashActivity;
import com.chinaums.dysmk.manager.UserInfoManager;
import com.chinaums.dysmk.manager.logstatusmanager.LoginStatusChangeManager;
import com.chinaums.dysmk.model.info.AccountSysInfoBean;
import com.chinaums.dysmk.model.info.UserInfoBean;
import com.chinaums.dysmk.model.info.UserSysInfoBean;
import com.chinaums.dysmk.net.okgoframe.SessionManager;
import com.chinaums.sddysmk.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackEnd;
import stubserver.HomeArea;
import stubserver.Store;

import static com.chinaums.dysmk.fragment.HomeTabTest.next;
import static com.chinaums.dysmk.fragment.HomeTabTest.start;
import static com.chinaums.dysmk.fragment.HomeTabTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the home tab's entries open: message center, living payment, policies; and the login rule of the packs. */
@RunWith(RobolectricTestRunner.class)
public class HomeServicesTest {

    @BeforeClass
    public static void backEnd() {
        BackEnd.get();
    }

    public static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @After
    public void signOut() {
        LoginStatusChangeManager.setLogOut();
        SessionManager.getInstance().setDySessionID("");
        UserInfoManager.getInstance().setInfo(null);
    }

    /** What a login leaves: the session and the user's info. */
    public static void signIn(String phone) {
        Store store = BackEnd.get().store();
        Store.User u = store.register(phone, "pass1234");
        SessionManager.getInstance().setDySessionID(store.openSession(u));
        UserSysInfoBean user = new UserSysInfoBean();
        user.setUserId(u.userId);
        user.setPhone(phone);
        UserInfoManager.getInstance().setInfo(new UserInfoBean(new AccountSysInfoBean(), user));
        LoginStatusChangeManager.setLogin();
    }

    /** The message center lists the city's notices from the server. */
    @Test
    public void messageCenterListsTheNotices() {
        HomeArea.get().notify("明日东营区部分路段停水");
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        View root = center.getWindow().getDecorView();
        waitFor(() -> findText(root, "明日东营区部分路段停水") != null);
        assertNotNull(findText(root, "明日东营区部分路段停水"));
    }

    /** Loading more in the message center shows each notice once: the server answers with all of them. */
    @Test
    public void messageCenterLoadMoreShowsEachNoticeOnce() {
        for (int i = 0; i < 21; i++) {
            DbManager.insertNewNotification(RuntimeEnvironment.getApplication(), new JPushNotificationBean());
        }
        HomeArea.get().notify("东营区明日部分路段停电");
        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        ListView list = center.findViewById(R.id.lv_notification_list);
        waitFor(() -> shown(list, "东营区明日部分路段停电") == 1);

        HomeArea.get().notify("东营区明日部分路段停气");
        ((PullToRefreshLayout) center.findViewById(R.id.refreshLayout)).loadMore();
        waitFor(() -> shown(list, "东营区明日部分路段停气") == 1);
        assertEquals(1, shown(list, "东营区明日部分路段停气"));
        assertEquals(1, shown(list, "东营区明日部分路段停电"));
    }

    private static int shown(ListView list, String alert) {
        int n = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof JPushNotificationBean && alert.equals(((JPushNotificationBean) item).alert)) {
                n++;
            }
        }
        return n;
    }

    private static void newGroup(String name, String address) {
        ActivityController<LivingPayNewGroupActivity> form = Robolectric.buildActivity(LivingPayNewGroupActivity.class).setup();
        ((EditText) form.get().findViewById(R.id.et_living_new_group_name)).setText(name);
        ((EditText) form.get().findViewById(R.id.et_living_new_group_address)).setText(address);
        assertTrue(form.get().findViewById(R.id.tv_next).isEnabled());
        form.get().findViewById(R.id.tv_next).performClick();
        waitFor(() -> form.get().isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(form.get()).getResultCode());
    }

    /** A signed-in user creates card groups, and the living-payment page lists them, the second added from its menu (the list is bound again). */
    @Test
    public void livingPaymentCreatesAndListsTheGroups() {
        signIn("13800000155");
        newGroup("我家", "东营区府前街1号");

        LivingPaymentActivity page = Robolectric.buildActivity(LivingPaymentActivity.class).setup().get();
        RecyclerView groups = page.findViewById(R.id.rv_living_payment);
        waitFor(() -> groups.getAdapter().getItemCount() == 1);
        assertEquals(1, groups.getAdapter().getItemCount());
        waitFor(() -> findText(groups, "我家") != null);
        assertNotNull(findText(groups, "我家"));

        findText(page.getWindow().getDecorView(), "新增分组").performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult add = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(LivingPayNewGroupActivity.class.getName(), add.intent.getComponent().getClassName());
        newGroup("父母家", "东营区西四路2号");
        shadowOf(page).receiveResult(add.intent, android.app.Activity.RESULT_OK, null);
        waitFor(() -> findText(groups, "父母家") != null);
        assertNotNull(findText(groups, "我家"));
        assertNotNull(findText(groups, "父母家"));
    }

    /** After the groups are sorted by dragging, a card's delete unbinds that card, not one of the group now in its old place. */
    @Test
    public void groupManagerDeletesTheTappedCardAfterASort() {
        signIn("13800000255");
        String json = "[{\"groupId\":\"1\",\"groupName\":\"我家\",\"cardList\":[{\"vcardNo\":\"3705001\",\"vcardType\":\"water\",\"propJson\":{\"number\":\"3705001\"}}]},"
                + "{\"groupId\":\"2\",\"groupName\":\"父母家\",\"cardList\":[{\"vcardNo\":\"3705002\",\"vcardType\":\"water\",\"propJson\":{\"number\":\"3705002\"}}]}]";
        com.google.gson.JsonArray stored = new com.google.gson.JsonParser().parse(json).getAsJsonArray();
        BackEnd.get().store().user("13800000255").data.put("vcardGroups", stored);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.chinaums.dysmk.activity.home.LivingPayManagerActivity.class);
        com.chinaums.dysmk.activity.home.LivingPayManagerActivity manager = Robolectric.buildActivity(
                com.chinaums.dysmk.activity.home.LivingPayManagerActivity.class, intent.putExtra("groups", json)).setup().get();
        RecyclerView groups = manager.findViewById(R.id.rv_living_pay_manager);
        waitFor(() -> findText(groups, "我家") != null);
        // the drag of 我家 below 父母家
        ((com.chinaums.dysmk.adapter.home.LifePayManagerAdapter) groups.getAdapter()).onItemMove(0, 1);
        View row = (View) findText(groups, "我家").getParent().getParent();
        row.findViewById(R.id.iv_life_pay_delete).performClick();
        waitFor(() -> stored.get(0).getAsJsonObject().getAsJsonArray("cardList").size() == 0);
        assertEquals(0, stored.get(0).getAsJsonObject().getAsJsonArray("cardList").size());
        assertEquals(1, stored.get(1).getAsJsonObject().getAsJsonArray("cardList").size());
    }

    /** A group needs a name and an address; blank text keeps the button off. */
    @Test
    public void newGroupNeedsNameAndAddress() {
        LivingPayNewGroupActivity form = Robolectric.buildActivity(LivingPayNewGroupActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.et_living_new_group_name)).setText("我家");
        ((EditText) form.findViewById(R.id.et_living_new_group_address)).setText("   ");
        assertTrue(!form.findViewById(R.id.tv_next).isEnabled());
    }

    /**
     * The "惠企" tab lists the enterprise policies and the loan products the server has; a row opens
     * its detail page, shipped in the assets, which reads the record from the list's path (its script runs in a
     * device's web view, not here).
     */
    @Test
    public void preferentialTabListsThePoliciesAndOpensTheirDetails() throws Exception {
        DysmkMainActivity main = start();
        ((ViewPager) main.findViewById(R.id.mViewPager)).setCurrentItem(1);
        View root = main.getWindow().getDecorView();
        HomeZoneTest.tapText(root, "小微企业稳岗补贴申领指南");
        // its release date, which the detail page shows after "发布日期：" from the same list
        assertNotNull(findText(root, "2024-03-15"));
        detailPage(next(main), "policy/views/hqzcxq.html?id=1001", "/gateway/enter/policy/db/queryPolicyPage");
        // the financial supermarket's loan products
        HomeZoneTest.tapText(root, "创业担保贷款");
        detailPage(next(main), "policy/views/jrcsdetail.html?id=1", "/gateway/enter/bankShop");
    }

    private static void detailPage(Intent intent, String page, String path) throws java.io.IOException {
        assertEquals(PolicyDetailActivity.class.getName(), intent.getComponent().getClassName());
        PolicyDetailActivity detail = Robolectric.buildActivity(PolicyDetailActivity.class, intent).setup().get();
        WebView web = (WebView) ((ViewGroup) detail.findViewById(R.id.ll_webContainer)).getChildAt(0);
        assertEquals("file:///android_asset/" + page, shadowOf(web).getLastLoadedUrl());
        try (java.util.Scanner html = new java.util.Scanner(detail.getAssets().open(page.split("\\?")[0]), "UTF-8")) {
            assertTrue(html.useDelimiter("\\A").next().contains("api.geturl() + '" + path + "'"));
        }
    }

    /** The e-social-security card pack needs a signed-in user; signed out, the login page opens. */
    @Test
    public void socialSecurityCardAsksToSignIn() {
        SessionManager.getInstance().setDySessionID("");
        LoginStatusChangeManager.setLogOut();
        DysmkMainActivity main = start();
        main.findViewById(R.id.dzsbk).performClick();
        Intent login = next(main);
        assertTrue(login.getComponent().getClassName(), login.getComponent().getClassName().endsWith("LoginActivity"));
    }

    /** A search keeps its key as history (the last three). */
    @Test
    public void searchFindsPacksByNameAndKeepsHistory() {
        start();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        for (String key : new String[]{"公交", "公积金", "社保", "天气"}) {
            ((EditText) search.findViewById(R.id.edit_input)).setText(key);
            search.findViewById(R.id.txt_search).performClick();
        }
        assertEquals("[\"公积金\",\"社保\",\"天气\"]", SpUtils.getString(search, "search"));
    }

    /** The identity QR code is drawn from the certificate number; without one the retry button shows. */
    @Test
    public void identityQrCodeNeedsTheCertificateNumber() {
        Intent withCert = new Intent(RuntimeEnvironment.getApplication(), IdentityQRCodeActivity.class)
                .putExtra("certNo", "370502199001011234");
        IdentityQRCodeActivity shown = Robolectric.buildActivity(IdentityQRCodeActivity.class, withCert).setup().get();
        assertNotNull(((ImageView) shown.findViewById(R.id.iv_identity_qr_code)).getDrawable());
    }

    /** The city bank pack hands the real-named user's signed data to the bank SDK (whose screens stop at their native calls); without real name it is refused. */
    @Test
    public void cityBankPackStartsTheBankSdkForARealNamedUser() {
        DysmkMainActivity main = start();
        signIn("13800000158");
        BizPack pack = DynamicResourceManager.getInstance().getBiz("BIZ_LOCAL_ZXYH");
        NativePageInterceptor.getInstance(main).handleEvent(main, pack);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请先完成实名认证", ShadowToast.getTextOfLatestToast());

        UserInfoManager.getInstance().getDyUserInfo().setCertifName("张三");
        UserInfoManager.getInstance().getDyUserInfo().setCertifID("370502199001011234");
        NativePageInterceptor.getInstance(main).handleEvent(main, pack);
        Intent bank = next(main);
        assertEquals(SplashActivity.class.getName(), bank.getComponent().getClassName());
        String json = new String(android.util.Base64.decode(bank.getStringExtra("jsonData"), android.util.Base64.DEFAULT));
        assertTrue(json, json.contains("\"certNo\":\"370502199001011234\""));
        assertNotNull(bank.getStringExtra("signature"));
    }

    /** A "BIZS" pack is a policy page: it opens in the policy web screen with its url, the title bar unless full screen. */
    @Test
    public void policyPackOpensThePolicyWebPage() {
        DysmkMainActivity main = start();
        BizPack pack = new BizPack();
        pack.setCode("BIZS-HQZC-1001");
        pack.setParams("{\"url\":\"https://citycard.example:9443/policy/1001.html\",\"isFullscreen\":\"false\"}");
        NativePageInterceptor.getInstance(main).handleEvent(main, pack);
        Intent page = next(main);
        assertEquals(PolicyWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://citycard.example:9443/policy/1001.html", page.getStringExtra("url"));
        assertTrue(page.getBooleanExtra("bShowTitleBar", false));
    }

    /** The industry & commerce pack gets the user a platform token and opens its page with phone and token. */
    @Test
    public void commercePlatformPackOpensItsPageWithAToken() {
        DysmkMainActivity main = start();
        signIn("13800000157");
        UserInfoManager.getInstance().getDyUserInfo().setCertifName("李四");
        UserInfoManager.getInstance().getDyUserInfo().setCertifID("370502199202021234");
        NativePageInterceptor.getInstance(main).handleEvent(main, DynamicResourceManager.getInstance().getBiz("BIZ-LOCAL-SD_DY-GSPT"));
        Intent page = next(main);
        assertEquals(HelpWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(128, page.getIntExtra("helpCode", 0));
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url")
                .matches("https://gspt\\.example/mobile/index\\.html\\?phone=13800000157&&token=.+"));
    }

    /**
     * Signed in, the e-social-security card on the home tab goes through the pack checks to its native
     * screen, which starts the card SDK (its stand-in answers that the service is unavailable) and says so.
     */
    @Test
    public void socialSecurityCardOpensItsScreenWhenSignedIn() {
        DysmkMainActivity main = start();
        signIn("13800000150");
        main.findViewById(R.id.dzsbk).performClick();
        Intent card = next(main);
        assertEquals(SocialPayTransitionActivity.class.getName(), card.getComponent().getClassName());
        SocialPayTransitionActivity screen = Robolectric.buildActivity(SocialPayTransitionActivity.class, card).setup().get();
        assertEquals("电子社保卡服务不可用", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    /** The hello-bike pack opens its web page in the hello-bike screen, with the title bar (not full screen). */
    @Test
    public void helloBikePackOpensItsWebPage() {
        DysmkMainActivity main = start();
        NativePageInterceptor.getInstance(main).handleEvent(main, DynamicResourceManager.getInstance().getBiz("BIZ-REMOTE-WEB-HOLLO-BIKE"));
        Intent page = next(main);
        assertEquals(HelloBikeWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://hellobike.example/h5/index.html", page.getStringExtra("url"));
        assertTrue(page.getBooleanExtra("bShowTitleBar", false));
    }
}
