package com.chinaums.opensdk.load.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.OpenSdkTestSupport;
import com.chinaums.opensdk.load.view.AbsBizWebView;
import com.chinaums.opensdk.load.view.BizWebViewFactory;
import com.chinaums.opensdk.manager.OpenIBeaconManager;
import com.zalvania.sdk.ZalvaNia;
import com.zalvania.sdk.ZalvaNiaManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;

/** A page asks for iBeacons of its UUIDs; each scan period's beacons come to it as an "ibeacons" event. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class IBeaconProcessorTest {

    private static final String UUID = "FDA50693-A4E2-4FB1-AFCF-C6EB07647825";
    private AbsBizWebView webView;

    @Before
    public void setUp() throws Exception {
        OpenSdkTestSupport.start();
        Intent intent = new Intent().putExtra("to", "https://citycard.example:9443/h5/news/index.html");
        Activity activity = Robolectric.buildActivity(Activity.class, intent).setup().get();
        webView = BizWebViewFactory.createBizWebView(activity, new Handler(Looper.getMainLooper()));
        webView.config();
        webView.registerEvent();
    }

    private JSONObject call(String action, String uuids) {
        webView.dispatch("{\"info\":{\"type\":6041,\"action\":\"" + action + "\",\"callbackId\":\"3\"},\"data\":{\"uuidArr\":" + uuids + "}}");
        return OpenSdkTestSupport.lastAnswer(webView);
    }

    @Test
    public void scanStartsAndNearestBeaconsOfThePageReachIt() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        assertEquals("success", call("startIBeacons", "[\"" + UUID.toLowerCase() + "\"]").getString("callResultStatus"));

        Field field = OpenIBeaconManager.class.getDeclaredField("ibeaconManager");
        field.setAccessible(true);
        ZalvaNiaManager scanner = (ZalvaNiaManager) field.get(OpenIBeaconManager.getInstance());
        scanner.onBeaconsScanned(Arrays.asList(
                new ZalvaNia(UUID, 1, 9, -59, -80),
                new ZalvaNia("E2C56DB5-DFFB-48D2-B060-D0F5A71096E0", 2, 2, -59, -40),
                new ZalvaNia(UUID, 1, 7, -59, -50)));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        String js = Shadows.shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(js.startsWith("window.umsOnEvent && window.umsOnEvent(\"ibeacons\""));
        String data = JSON.parseArray("[" + js.substring(js.indexOf('(') + 1, js.length() - 1) + "]").getString(1);
        JSONArray beacons = JSON.parseObject(data).getJSONArray("ibeacons");
        // only the page's UUID, nearest first
        assertEquals(2, beacons.size());
        assertEquals(7, beacons.getJSONObject(0).getIntValue("minor"));
        assertEquals(9, beacons.getJSONObject(1).getIntValue("minor"));

        assertEquals("success", call("stopIBeacons", "[]").getString("callResultStatus"));
    }

    @Test
    public void noUuidOrNoBleIsRefused() {
        JSONObject empty = call("startIBeacons", "[\" \"]");
        assertEquals("error", empty.getString("callResultStatus"));
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        JSONObject noBle = call("startIBeacons", "[\"" + UUID + "\"]");
        assertEquals("error", noBle.getString("callResultStatus"));
        assertTrue(noBle.toJSONString().contains("BLE"));
    }
}
