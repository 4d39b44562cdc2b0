/*
 * Turns a raw response string into a reply for the JavaScript page. It hides the loading view
 * first, then reports success only when rspHead.rspCd equals "S000A000", sending the whole parsed
 * body through the callback's stored bridge callback.
 */
package fenrevex.ebank.app.jsbridge;

import com.fenrevex.jsbridge.util.ResponseDataUtil;

import org.json.JSONObject;

class ResponseRunnable implements Runnable {
    final NetRequestHandler.MyFenrevexCallback callback;
    final NetRequestHandler handler;
    final String s;

    ResponseRunnable(NetRequestHandler.MyFenrevexCallback callback, NetRequestHandler handler, String s) {
        this.callback = callback;
        this.handler = handler;
        this.s = s;
    }

    @Override
    public void run() {
        handler.hideLoading();

        try {
            boolean isFlag = true;
            // If s is not valid JSON, or rspHead is absent so head is null, an exception is raised
            // and the catch block replies instead.
            JSONObject back = new JSONObject(s);
            JSONObject head = back.optJSONObject("rspHead");
            String code = head.optString("rspCd");

            if ("S000A000".equals(code)) {
                isFlag = true;
            } else {
                isFlag = false;
            }

            ResponseDataUtil.sendDataToJs(isFlag, back, callback.mCallBackContext);
        } catch (Exception e) {
            try {
                // Failure reply with an empty object; an error during this second send is dropped.
                ResponseDataUtil.sendDataToJs(false, new JSONObject(), callback.mCallBackContext);
            } catch (Exception ignored) {
            }
        }
    }
}
