package com.chinaums.dysmk.activity.home;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ListView;

import com.chinaums.dysmk.activity.CardsTestSupport;
import com.chinaums.dysmk.activity.SearchActivity;
import com.chinaums.dysmk.activity.ServiceActivity;
import com.chinaums.dysmk.activity.base.DynamicBizActivity;
import com.chinaums.dysmk.activity.card.HelpWebActivity;
import com.chinaums.dysmk.manager.DbManager;
import com.chinaums.dysmk.model.JPushNotificationBean;
import com.chinaums.dysmk.manager.SpUtils;
import com.chinaums.sddysmk.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackEnd;
import stubserver.Store;

import static com.chinaums.dysmk.fragment.HomeServicesTest.findText;
import static com.chinaums.dysmk.fragment.HomeTabTest.next;
import static com.chinaums.dysmk.fragment.HomeTabTest.start;
import static com.chinaums.dysmk.fragment.HomeTabTest.waitFor;
import static com.chinaums.dysmk.fragment.HomeZoneTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screens of the home part reached from the home tab (all services, favourites, search) and those with no caller in the tree. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    @BeforeClass
    public static void backEnd() {
        BackEnd.get();
    }

    /** A tap (down, up) on the list item that shows the text: the lists take taps through a gesture detector. */
    static void tapItem(View root, String text) {
        waitFor(() -> findText(root, text) != null);
        View item = findText(root, text);
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        RecyclerView list = (RecyclerView) item.getParent();
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        waitFor(() -> true);
    }

    /** All services list the person categories the server names, with the packs of each; a pack opens. */
    @Test
    public void allServicesListTheCategoriesAndOpenAPack() {
        start();
        MoreBizActivity more = Robolectric.buildActivity(MoreBizActivity.class).setup().get();
        View root = more.getWindow().getDecorView();
        waitFor(() -> findText(root, "东营银行专区") != null);
        assertNotNull(findText(root, "个性推荐"));
        assertNotNull(findText(root, "手机银行"));
        assertNull("legal-person and offline categories are left out", findText(root, "企业服务"));
        assertNull(findText(root, "已下线服务"));
        tapText(root, "天气预报");
        assertEquals(DynamicBizActivity.class.getName(), next(more).getComponent().getClassName());
    }

    /** A service is added from a category and one removed from the favourites; "完成" saves the codes in SQLite. */
    @Test
    public void customisedFavouritesAreSaved() {
        start();
        DbManager.insertService(org.robolectric.RuntimeEnvironment.getApplication(), "[\"BIZ-LOCAL-SD_DY-GJJ\",\"BIZ-LOCAL-SD_DY-GZCX\"]");
        ActivityController<PersonMadeActivity> made = Robolectric.buildActivity(PersonMadeActivity.class).setup();
        View root = made.get().getWindow().getDecorView();
        waitFor(() -> findText(root, "手机银行") != null);
        tapItem(root, "手机银行");
        tapItem(made.get().findViewById(R.id.rv_own_service), "公积金");
        ((View) findText(root, "完成")).performClick();
        assertTrue(made.get().isFinishing());
        assertEquals("[\"BIZ-LOCAL-SD_DY-GZCX\",\"BIZ_LOCAL_ZXYH\"]", DbManager.querySettingService(made.get()));
    }

    /** The 缴费 list shows the living-payment category's packs, and a legal person's services the 企业服务 packs. */
    @Test
    public void paymentListAndLegalServicesShowTheirCategoriesPacks() {
        start();
        Intent pay = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ServiceActivity.class)
                .putExtra("title", "缴费").putExtra("pcode", 14);
        View payments = Robolectric.buildActivity(ServiceActivity.class, pay).setup().get().getWindow().getDecorView();
        waitFor(() -> findText(payments, "生活缴费") != null);
        assertNotNull(findText(payments, "生活缴费"));

        SpUtils.saveInt(org.robolectric.RuntimeEnvironment.getApplication(), "data_key_user_login_role", 1);
        View legal = Robolectric.buildActivity(PersonMadeActivity.class).setup().get().getWindow().getDecorView();
        waitFor(() -> findText(legal, "企业服务") != null);
        assertNotNull(findText(legal, "工商服务"));
    }

    /** The city bank's mini-program list shows the bank category's packs; one opens. */
    @Test
    public void bankZoneListsItsMiniPrograms() {
        start();
        DongyingBankActivity bank = Robolectric.buildActivity(DongyingBankActivity.class).setup().get();
        View root = bank.getWindow().getDecorView();
        assertNotNull(findText(root, "手机银行"));
        tapText(root, "银行专区");
        assertEquals(DynamicBizActivity.class.getName(), next(bank).getComponent().getClassName());
    }

    /** A pushed notice kept in SQLite shows in the notification center; its link opens in the help web page. */
    @Test
    public void notificationCenterOpensTheNoticeLink() {
        JPushNotificationBean notice = new JPushNotificationBean();
        notice.alert = "市民卡年审开始";
        notice.params = "{\"url\":\"https://citycard.example:9443/notice/1.html\"}";
        DbManager.insertNewNotification(org.robolectric.RuntimeEnvironment.getApplication(), notice);
        NotificationCenterActivity center = Robolectric.buildActivity(NotificationCenterActivity.class).setup().get();
        ListView list = center.findViewById(R.id.lv_notification_list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertNotNull(findText(list, "市民卡年审开始"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent page = next(center);
        assertEquals(99, page.getIntExtra("helpCode", 0));

        HelpWebActivity help = Robolectric.buildActivity(HelpWebActivity.class, page).setup().get();
        assertEquals("https://citycard.example:9443/notice/1.html",
                shadowOf((android.webkit.WebView) help.findViewById(R.id.help_webview)).getLastLoadedUrl());
    }

    /** The fixed pages by helpCode: register agreement, privacy, ride-bike help (shipped in the assets). */
    @Test
    public void helpPagesByCode() throws java.io.IOException {
        String[][] pages = {{"125", "https://citycard.example:9443/dy-city-static-files//agree-00001.htm"},
                {"131", "https://citycard.example/img/zst/zstyszc.htm"}, {"127", "file:///android_asset/ride_bike_help.html"}};
        for (String[] p : pages) {
            Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), HelpWebActivity.class)
                    .putExtra("helpCode", Integer.parseInt(p[0]));
            HelpWebActivity help = Robolectric.buildActivity(HelpWebActivity.class, intent).setup().get();
            assertEquals(p[1], shadowOf((android.webkit.WebView) help.findViewById(R.id.help_webview)).getLastLoadedUrl());
        }
        org.robolectric.RuntimeEnvironment.getApplication().getAssets().open("ride_bike_help.html").close();
    }

    /** The authentication page's "认证成功" alert asks for the user's social-security card and starts its SDK with the card's sign number. */
    @Test
    public void socialCardSdkStartsAfterTheAuthentication() {
        Store.User u = CardsTestSupport.login("13900000051");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), HelpWebActivity.class)
                .putExtra("helpCode", 124).putExtra("url", "https://citycard.example:9443/essc/auth.html");
        HelpWebActivity help = Robolectric.buildActivity(HelpWebActivity.class, intent).setup().get();
        WebView web = help.findViewById(R.id.help_webview);
        shadowOf(web).getWebChromeClient().onJsAlert(web, web.getUrl(), "认证成功", new JsResult(r -> { }));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        long end = System.currentTimeMillis() + 1000; // the app's handling of the reply comes just after the back end's
        waitFor(() -> u.data.containsKey("socialCard") && System.currentTimeMillis() > end);
        assertTrue(u.data.containsKey("socialCard"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** Typing a key suggests the shown packs whose names hold it (the display list the server gives); a pack opens. */
    @Test
    public void searchSuggestsTheShownPacks() {
        start();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((android.widget.EditText) search.findViewById(R.id.edit_input)).setText("资讯");
        RecyclerView tips = search.findViewById(R.id.recyclerView);
        // the tip lists the matching packs; a pack opens
        tapText(tips, "城市资讯");
        waitFor(() -> !tips.getAdapter().getClass().getSimpleName().equals("TipAdapter"));
        tapText(tips, "城市资讯");
        assertEquals(DynamicBizActivity.class.getName(), next(search).getComponent().getClassName());
    }
}
