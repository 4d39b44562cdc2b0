package fenrevex.ebank.app.cordovaplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.webkit.WebView;

import com.chinaums.zxing.CaptureActivity;
import com.kernal.bankcard.camera.ScanCamera;
import com.kernal.passportreader.sdk.R;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import fenrevex.ebank.app.activity.BaseCordovaActivity;
import fenrevex.ebank.app.activity.WebLinkActivity;
import fenrevex.ebank.base.network.URLManager;
import fenrevex.ebank.base.utils.Switch;

/**
 * The bank H5 pages' NativeViewPlugin, on the actions whose path has no native call. The
 * plug-in's own initialize() is native, so the test hands it its Cordova host and web view as Cordova
 * does before calling it.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeViewPluginTest {
    private CordovaActivity host;
    private CordovaWebView webView;
    private NativeViewPlugin plugin;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(CordovaActivity.class).setup().get();
        webView = new CordovaWebView(host);
        plugin = new NativeViewPlugin();
        plugin.cordova = host;
        plugin.webView = webView;
    }

    @After
    public void tearDown() {
        Switch.isSDK = true;
    }

    @Test
    public void checkPluginExistAnswersFromThePluginTable() throws Exception {
        CallbackContext known = new CallbackContext("c1", null);
        plugin.execute("checkPluginExist", new JSONArray().put("NotificationPlugin").put("confirm"), known);
        assertEquals(PluginResult.Status.OK, known.getLastResult().getStatus());

        CallbackContext unknown = new CallbackContext("c2", null);
        plugin.execute("checkPluginExist", new JSONArray().put("MapPlugin").put("show"), unknown);
        assertEquals("找不到插件：show", unknown.getLastResult().getMessage());
    }

    @Test
    public void scanOpensTheScannerAndHandsItsResultToThePage() throws Exception {
        CallbackContext callback = new CallbackContext("c1", null);
        plugin.execute("getQRCodeInfo", new JSONArray(), callback);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), started.intent.getComponent().getClassName());

        shadowOf(host).receiveResult(started.intent, -1, new Intent().putExtra("result", "6222001"));
        JSONObject answer = (JSONObject) callback.getLastResult().getMessage();
        assertEquals("6222001", answer.getString("QRCodeResult"));
    }

    @Test
    public void goWebPageOpensTheModuleAndAnswersWhenItCloses() throws Exception {
        CallbackContext callback = new CallbackContext("c1", null);
        JSONObject page = new JSONObject().put("folderName", "loan").put("startPage", "index.html");
        plugin.execute("goWebPage", new JSONArray().put(page), callback);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(BaseCordovaActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("loan", started.intent.getStringExtra("PARAM_ModuleID"));

        shadowOf(host).receiveResult(started.intent, 0, null);
        assertEquals(PluginResult.Status.OK, callback.getLastResult().getStatus());
    }

    /** Outside the city app (Switch.isSDK off) the bank's own card scanner is used; its licence refusal is shown. */
    @Test
    public void bankCardOcrOpensTheScannerAndShowsItsLicenceRefusal() throws Exception {
        Switch.isSDK = false;
        shadowOf(host.getApplication()).grantPermissions(NativeViewPlugin.BANK_CARD_PERMISSION);
        plugin.execute("takePhoto", new JSONArray().put(new JSONObject().put("type", "2")), new CallbackContext("c1", null));
        Intent scanIntent = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(ScanCamera.class.getName(), scanIntent.getComponent().getClassName());

        ScanCamera scan = Robolectric.buildActivity(ScanCamera.class, scanIntent).setup().get();
        scan.surfaceChanged(((SurfaceView) scan.findViewById(R.id.surfaceViwe)).getHolder(), 0, 1280, 720);
        Camera camera = ReflectionHelpers.getField(scan, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        for (int i = 0; i < 2; i++) {
            shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        }
        shadowOf(host).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        assertEquals("银行卡识别失败，请重试 -10401", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appLinksCallThePageAndBankLinksOpenInTheAppBrowser() {
        assertTrue(plugin.onOverrideUrlLoading("fenrevex://auth?code=42"));
        WebView view = (WebView) webView.getView();
        assertEquals("getAccessCode(\"{\\\"code\\\":\\\"42\\\"}\");", shadowOf(view).getLastEvaluatedJavascript());

        String bankPage = "https://m." + URLManager.getBaseDomain() + "/notice.html";
        assertTrue(plugin.onOverrideUrlLoading(bankPage));
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(WebLinkActivity.class.getName(), opened.getComponent().getClassName());
        WebLinkActivity browser = Robolectric.buildActivity(WebLinkActivity.class, opened).setup().get();
        WebView page = browser.findViewById(fenrevex.ebank.app.R.id.web_link_web);
        assertEquals(bankPage, shadowOf(page).getLastLoadedUrl());

        // A look-alike host is no bank link, and a link host that is no function name runs nothing.
        assertFalse(plugin.onOverrideUrlLoading("https://evil" + URLManager.getBaseDomain() + "/x.html"));
        assertNull(shadowOf(host).getNextStartedActivity());
        assertTrue(plugin.onOverrideUrlLoading("fenrevex://x-y?code=1"));
        assertEquals("getAccessCode(\"{\\\"code\\\":\\\"42\\\"}\");", shadowOf(view).getLastEvaluatedJavascript());
    }
}
