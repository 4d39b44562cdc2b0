// Stand-in for the smart-loan SDK (not served).
package credoo.org.smartloansdk.callback;

import org.json.JSONObject;

public interface StatusCallbackListener {
    void onStatusCallback(JSONObject result, Error error, StatusCallbackProcessListener processListener);
}
