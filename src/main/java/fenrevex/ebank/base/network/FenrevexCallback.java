/*
 * A string response callback paired with two static helpers that turn results into Handler
 * messages for a screen. Each overridden request-lifecycle method passes this instance and its
 * arguments to JniLib1555402563 with its own numeric index. The exception is onAfter, which only
 * calls the superclass. The static helpers use no instance state, so any callback can call them
 * with an Activity for string lookup and a Handler to post to.
 */
package fenrevex.ebank.base.network;

import com.misarel.andJni.JniLib1555402563;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import fenrevex.ebank.base.R;
import fenrevex.ebank.base.okhttp.callback.StringCallback;

public class FenrevexCallback extends StringCallback {
    private final String TAG = FenrevexCallback.class.getSimpleName();
    public boolean closeLoadingView;
    private String repLog;

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
    }

    @Override
    public void inProgress(float progress, long total, int id) {
        JniLib1555402563.cV(this, progress, total, id, 77);
    }

    @Override
    public void onBefore(Request request, int id) {
        JniLib1555402563.cV(this, request, id, 78);
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        JniLib1555402563.cV(this, call, e, id, 79);
    }

    @Override
    public void onResponse(String response, int id) {
        JniLib1555402563.cV(this, response, id, 80);
    }

    private void logForResponse(Response response) {
        JniLib1555402563.cV(this, response, 83);
    }

    @Override
    public String parseNetworkResponse(Response response, int id)
            throws IOException {
        // The result is cast to String, so anything else coming back raises a ClassCastException
        // here.
        return (String) JniLib1555402563.cL(this, response, id, 81);
    }

    private void recordRespLog(String originJsonStr) {
        JniLib1555402563.cV(this, originJsonStr, 84);
    }

    @Override
    public boolean validateReponse(Response response, int id) {
        return JniLib1555402563.cZ(this, response, id, 82);
    }

    /** A failed request, for a screen's handler: 275 (show toast) with the network error text. */
    public static void exceptionMsgHandler(Activity activity, Handler handler) {
        // The activity must be non-null because the toast text is read from its resources.
        handler.obtainMessage(275, activity.getString(R.string.AE1007)).sendToTarget();
    }

    /**
     * A bank answer, for a screen's handler. rspHead.rspCd "S000A000" posts the request id as the
     * message (obj: successObj, or the response when null); the nonce request (9001) posts 4098 with
     * rspData.random instead, or 4099 when it fails. EBLN0074 (gray update) posts 276 with the
     * message; any other code posts 114 with {rspCd, msg}.
     */
    public static void responseCommonMsgHandler(Activity activity, Handler handler, String response,
                                                Object successObj, int id) {
        // rspCd starts empty, so unparseable JSON or a missing rspHead never matches the success
        // code. Such a response ends in the 114 branch, or in 4099 for id 9001.
        String rspCd = "";
        String msg = null;
        JSONObject rspData = null;
        try {
            JSONObject json = new JSONObject(response);
            JSONObject rspHead = json.optJSONObject("rspHead");
            if (rspHead != null) {
                rspCd = rspHead.optString("rspCd");
                // optString yields "" for a missing key, so msg is null only when rspHead itself
                // is absent. In that case the 114 branch substitutes the network error text.
                msg = rspHead.optString("msg");
            }
            rspData = json.optJSONObject("rspData");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if ("S000A000".equals(rspCd)) {
            if (id == 9001) {
                // When rspData is missing the message object is null. When rspData has no random
                // key, it is "".
                handler.obtainMessage(4098, rspData == null ? null : rspData.optString("random")).sendToTarget();
            } else {
                handler.obtainMessage(id, successObj != null ? successObj : response).sendToTarget();
            }
        } else if (id == 9001) {
            handler.obtainMessage(4099, msg).sendToTarget();
        } else if ("EBLN0074".equals(rspCd)) {
            handler.obtainMessage(276, msg).sendToTarget();
        } else {
            // For example, {"rspHead":{"rspCd":"EBLN0001","msg":"x"}} with id 5 posts 114 carrying
            // {rspCd=EBLN0001, msg=x}.
            Map<String, String> statusMap = new HashMap<>();
            statusMap.put("rspCd", rspCd);
            statusMap.put("msg", msg != null ? msg : activity.getString(R.string.AE1007));
            handler.obtainMessage(114, statusMap).sendToTarget();
        }
    }
}
