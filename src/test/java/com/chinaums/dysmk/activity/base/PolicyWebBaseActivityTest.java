package com.chinaums.dysmk.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.chinaums.dysmk.activity.home.PolicyWebViewActivity;
import com.chinaums.dysmk.fragment.HomeServicesTest;
import com.chinaums.opensdk.manager.OpenDelegateDefined;
import com.chinaums.sddysmk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import android.view.ViewGroup;

import stubserver.BackEnd;

/** The policy pages' JS object "api" (user, open a service by its code, the portal url). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PolicyWebBaseActivityTest {

    @Test
    public void policyPageReachesApiObject() throws Exception {
        DynamicBizActivityTest.openService("BIZ-REMOTE-NEWS");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PolicyWebViewActivity.class)
                .putExtra(PolicyWebBaseActivity.REQUEST_URL, "https://portal.example:9443/policy/list.html")
                .putExtra(PolicyWebBaseActivity.REQUEST_SHOW_TITLE_BAR, true);
        PolicyWebViewActivity page = Robolectric.buildActivity(PolicyWebViewActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container = page.findViewById(R.id.ll_webContainer);
        WebView webView = (WebView) container.getChildAt(0);
        assertEquals("https://portal.example:9443/policy/list.html", Shadows.shadowOf(webView).getLastLoadedUrl());
        Object api = Shadows.shadowOf(webView).getJavascriptInterface("api");

        assertEquals("https://portal.example:9443", DynamicBizActivityTest.call(api, "geturl"));
        // nobody signed in: no user for the page
        assertNull(DynamicBizActivityTest.call(api, "getUser"));

        DynamicBizActivityTest.call(api, "openBizByCode", "NO-SUCH-BIZ");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("功能已下架！", ShadowToast.getTextOfLatestToast());

        DynamicBizActivityTest.call(api, "openBizByCode", "BIZ-REMOTE-NEWS");
        com.chinaums.opensdk.OpenSdkTestSupport.waitFor(() -> Shadows.shadowOf(page).peekNextStartedActivity() != null);
        Intent opened = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(DynamicBizActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("BIZ-REMOTE-NEWS", opened.getStringExtra("code"));
    }

    /** A signed-in user is handed to the policy page the screen opened, not to a page of another site that a link leads to. */
    @Test
    public void userGoesOnlyToThePolicyPageTheScreenOpened() throws Exception {
        BackEnd.get();
        HomeServicesTest.signIn("13800000171");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PolicyWebViewActivity.class)
                    .putExtra(PolicyWebBaseActivity.REQUEST_URL, "https://portal.example:9443/policy/list.html")
                    .putExtra(PolicyWebBaseActivity.REQUEST_SHOW_TITLE_BAR, true);
            PolicyWebViewActivity page = Robolectric.buildActivity(PolicyWebViewActivity.class, intent).setup().get();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            WebView webView = (WebView) ((ViewGroup) page.findViewById(R.id.ll_webContainer)).getChildAt(0);
            Object api = Shadows.shadowOf(webView).getJavascriptInterface("api");
            WebViewClient client = Shadows.shadowOf(webView).getWebViewClient();

            client.onPageStarted(webView, "https://portal.example:9443/policy/list.html", null);
            OpenDelegateDefined.User user = (OpenDelegateDefined.User) DynamicBizActivityTest.call(api, "getUser");
            assertEquals("13800000171", user.getMobile());

            client.onPageStarted(webView, "https://news.example/today.html", null);
            assertNull(DynamicBizActivityTest.call(api, "getUser"));
        } finally {
            new HomeServicesTest().signOut();
        }
    }

    /** The page's camera call starts the camera with the app's own content uri for the photo, as Android 7 and later require. */
    @Test
    public void cameraGetsAContentUriForThePhoto() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PolicyWebViewActivity.class)
                .putExtra(PolicyWebBaseActivity.REQUEST_URL, "https://portal.example:9443/policy/list.html");
        PolicyWebViewActivity page = Robolectric.buildActivity(PolicyWebViewActivity.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        WebView webView = (WebView) ((ViewGroup) page.findViewById(R.id.ll_webContainer)).getChildAt(0);
        Object api = Shadows.shadowOf(webView).getJavascriptInterface("api");

        DynamicBizActivityTest.call(api, "openCamera");
        Intent camera = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", photo.getScheme());
        assertEquals(page.getPackageName() + ".provider", photo.getAuthority());
    }
}
