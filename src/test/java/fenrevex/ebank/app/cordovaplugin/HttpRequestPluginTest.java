package fenrevex.ebank.app.cordovaplugin;

import static org.junit.Assert.assertEquals;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The bank H5 pages' request plug-in: its actions run on Cordova's thread pool; the page asks
 * for the bank server's address (the requests themselves go through SEHttpUtils, which is native).
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestPluginTest {

    @Test
    public void getUrlStringAnswersTheBankServerOfTheCurrentEnvironment() throws Exception {
        CordovaActivity host = Robolectric.buildActivity(CordovaActivity.class).setup().get();
        HttpRequestPlugin plugin = new HttpRequestPlugin();
        plugin.initialize(host, null);
        CallbackContext callback = new CallbackContext("c1", null);
        plugin.execute("getUrlString", new JSONArray(), callback);
        for (int i = 0; i < 100 && callback.getLastResult() == null; i++) {
            Thread.sleep(50);
        }
        assertEquals("https://203.0.113.10:3802/dbank", callback.getLastResult().getMessage());
    }
}
