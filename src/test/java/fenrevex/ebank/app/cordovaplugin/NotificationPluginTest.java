package fenrevex.ebank.app.cordovaplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import fenrevex.ebank.app.R;

/** The H5 page's confirm: the bank dialog shows its labels, and the tapped button's 1-based number goes back to the page. */
@RunWith(RobolectricTestRunner.class)
public class NotificationPluginTest {
    @Test
    public void confirmAnswersTheTappedButton() throws Exception {
        CordovaActivity host = Robolectric.buildActivity(CordovaActivity.class).setup().get();
        NotificationPlugin plugin = new NotificationPlugin();
        plugin.initialize(host, null);
        CallbackContext callback = new CallbackContext("c1", null);
        JSONObject arg = new JSONObject().put("leftTopX", "0").put("message", "确认转账？").put("title", "提示")
                .put("array", new JSONArray().put("取消").put("确定"));
        plugin.execute("confirm", new JSONArray().put(arg), callback);
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView right = dialog.getWindow().findViewById(R.id.tv_dialog_right);
        assertEquals("确定", right.getText().toString());
        right.performClick();
        assertEquals(2, callback.getLastResult().getMessage());
    }

    @Test
    public void alertAnswersItsButtonAndCloses() throws Exception {
        CordovaActivity host = Robolectric.buildActivity(CordovaActivity.class).setup().get();
        NotificationPlugin plugin = new NotificationPlugin();
        plugin.initialize(host, null);
        CallbackContext callback = new CallbackContext("a1", null);
        JSONObject arg = new JSONObject().put("message", "转账成功").put("title", "提示").put("btnName", "知道了");
        plugin.execute("alert", new JSONArray().put(arg), callback);
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView left = dialog.getWindow().findViewById(R.id.tv_dialog_left_btn);
        assertEquals("知道了", left.getText().toString());
        left.performClick();
        assertEquals(1, callback.getLastResult().getMessage());
        assertFalse(dialog.isShowing());
    }
}
