package fenrevex.ebank.app.cordovaplugin;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.json.JSONObject;

public class CordovaUtils {
    /** Handled natively, the page then handles the result too. */
    public static final int RESULT_COOPERATION = 1;
    /** Handled natively, the next step follows from the result. */
    public static final int RESULT_CHECK_CNNB_RESULT = 2;
    /** Not handled natively. */
    public static final int RESULT_NO_ACTION = 3;
    /** Success: the page goes on to its next step. */
    public static final int RESULT_OK = 0;

    /**
     * Sorts a bank response by its rspHead.rspCd: "S000A000" is RESULT_OK, any other code is left to
     * the page (RESULT_COOPERATION), and a response without a head gets RESULT_NO_ACTION.
     */
    public static int resultOfRequestData(String url, JSONObject response, String type,
            CallbackContext callbackContext, CordovaActivity activity) {
        JSONObject head = response.optJSONObject("rspHead");
        if (head == null) {
            return RESULT_NO_ACTION;
        }
        return "S000A000".equals(head.optString("rspCd")) ? RESULT_OK : RESULT_COOPERATION;
    }
}
