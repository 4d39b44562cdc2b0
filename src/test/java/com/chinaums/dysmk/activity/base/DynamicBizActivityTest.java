package com.chinaums.dysmk.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.chinaums.dysmk.activity.CardsTestSupport;
import com.chinaums.dysmk.activity.home.SocialPayTransitionActivity;
import com.chinaums.opensdk.OpenSdkTestSupport;
import com.chinaums.opensdk.util.BizCommonFun;
import com.chinaums.opensdk.cons.DynamicAsynPrepareFlag;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.load.view.AbsBizWebView;
import com.chinaums.sddysmk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

import stubserver.BackEnd;

/** The H5 container's JS object "api" (open an app link, map navigation, open a biz, the host url). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DynamicBizActivityTest {

    static Object call(Object api, String name, Object... args) throws Exception {
        for (Method m : api.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                return m.invoke(api, args);
            }
        }
        throw new AssertionError("no " + name);
    }

    /** Opens a city service as the home screens do: the packs are prepared, the biz pack opened in the container. */
    public static DynamicBizActivity openService(String code) throws Exception {
        BackEnd.get();
        DynamicResourceManager manager = DynamicResourceManager.getInstance();
        manager.destroy();
        manager.asynPrepare();
        OpenSdkTestSupport.waitFor(() -> manager.getFlag() != DynamicAsynPrepareFlag.Runing);
        manager.changeWorkspace();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicBoolean opened = new AtomicBoolean();
        new BizCommonFun(home, manager.getBiz(code), null, () -> opened.set(true)).prepareNOpenPack();
        OpenSdkTestSupport.waitFor(opened::get);
        Intent started = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(DynamicBizActivity.class.getName(), started.getComponent().getClassName());
        DynamicBizActivity page = Robolectric.buildActivity(DynamicBizActivity.class, started).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void pageReachesApiObjectOfContainer() throws Exception {
        DynamicBizActivity page = openService("BIZ-REMOTE-NEWS");
        ViewGroup root = page.findViewById(R.id.layout_icon_root);
        AbsBizWebView webView = (AbsBizWebView) root.getChildAt(root.getChildCount() - 1);
        assertTrue(webView.getSettings().getUserAgentString().endsWith("AppName/DYSMK AppVersion/3.0.6"));
        // the page's container fills the space between the head row and the bottom of the screen
        View head = page.findViewById(R.id.head_view);
        CardsTestSupport.layOut(page);
        assertTrue(head.isShown() && head.getBottom() <= root.getTop() && root.getTop() - head.getBottom() < 10);
        assertEquals(page.findViewById(R.id.footer_layout).getTop(), root.getBottom());
        assertTrue(root.getHeight() > 1500);
        Object api = Shadows.shadowOf(webView).getJavascriptInterface("api");
        assertNotNull(api);

        assertEquals("https://citycard.example:9443", call(api, "getUrl"));

        call(api, "openBizByCode", "BIZ-SOCIAL-PAY");
        assertEquals(SocialPayTransitionActivity.class.getName(),
                Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        call(api, "openApp", "alipays://platformapi/startapp?appId=20000056");
        Intent link = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse("alipays://platformapi/startapp?appId=20000056"), link.getData());
        assertTrue(link.hasCategory(Intent.CATEGORY_BROWSABLE));

        // no map app on this device: the user is told so
        call(api, "openApp_navigation", "1", "37.43", "118.67");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您尚未安装高德地图", ShadowToast.getTextOfLatestToast());
        call(api, "openApp_navigation", "2", "37.43", "118.67");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您尚未安装百度地图", ShadowToast.getTextOfLatestToast());
    }
}
