// Stand-in for the smart-loan SDK (not served).
package credoo.org.smartloansdk.callback;

import org.json.JSONObject;

public interface StatusCallbackProcessListener {
    void onProcess(JSONObject result);
}
