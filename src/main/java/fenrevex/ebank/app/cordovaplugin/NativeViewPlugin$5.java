/*
 * Receives status callbacks from the loan SDK and hands the result, error and process listener to
 * a native dispatcher, which runs the handler body.
 */
package fenrevex.ebank.app.cordovaplugin;

import com.misarel.andJni.JniLib1555402549;

import credoo.org.smartloansdk.callback.StatusCallbackListener;
import credoo.org.smartloansdk.callback.StatusCallbackProcessListener;

import org.json.JSONObject;

class NativeViewPlugin$5
  implements StatusCallbackListener
{
  final NativeViewPlugin this$0;
  
  NativeViewPlugin$5(NativeViewPlugin plugin)
  {
    this.this$0 = plugin;
  }
  
  /**
   * All three arguments are passed through unchanged, followed by selector 530 that picks the
   * native body.
   */
  public void onStatusCallback(JSONObject result, Error error, StatusCallbackProcessListener processListener)
  {
    // The callback body runs in native code, selected by the last argument
    JniLib1555402549.cV(this, result, error, processListener, 530);
  }
}
