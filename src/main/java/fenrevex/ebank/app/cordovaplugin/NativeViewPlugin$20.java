/*
 * Runs a login-state action requested from JavaScript, reading a source tag and an action code
 * from the argument array and picking a branch by that code. Codes "1" and "9" open the login
 * screen for a result; "0" posts a sign-off request; "4" clears stored login data, opens the login
 * screen and pops all web views. Any other code does nothing beyond logging.
 */
package fenrevex.ebank.app.cordovaplugin;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;

import fenrevex.ebank.app.activity.BaseCordovaActivity;
import fenrevex.ebank.app.util.CommonUtils;
import fenrevex.ebank.app.util.LoginUtil;
import fenrevex.ebank.base.log.SELog;
import fenrevex.ebank.base.network.SEHttpUtils;
import fenrevex.ebank.base.network.URLManager;

class NativeViewPlugin$20
  implements Runnable
{
  final NativeViewPlugin this$0;
  final CallbackContext val$callbackContext;
  final JSONArray val$array;
  
  NativeViewPlugin$20(NativeViewPlugin plugin, CallbackContext callbackContext, JSONArray array)
  {
    this.this$0 = plugin;
    this.val$callbackContext = callbackContext;
    this.val$array = array;
  }
  
  @Override
  public void run()
  {
    SELog.e("NativeViewPlugin", "callbackContext1: " + this.val$callbackContext.toString() + " " + Thread.currentThread().toString());
    String from = "";
    String code = "";
    String arg3 = "";
    // A short array stops reading at the missing index and keeps what was read, so ["x"] leaves
    // code empty and no branch runs.
    try
    {
      from = this.val$array.getString(0);
      code = this.val$array.getString(1);
      // Element 2 is not kept, but a two-entry array throws here and arg3 stays empty.
      this.val$array.getString(2);
      arg3 = this.val$array.getString(3);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    if (("1".equals(code)) || ("9".equals(code)))
    {
      // Request code 1001 marks this login launch; the listener hands the response to native code.
      CommonUtils.jumpToLoginForResult(this.this$0.cordova.getActivity(), from, 1001, new NativeViewPlugin$20$1(this), null);
    }
    else if ("0".equals(code))
    {
      // The reply goes to the activity's shared callback, so the hosting activity must be a
      // BaseCordovaActivity or the cast fails.
      SEHttpUtils.getInstance(this.this$0.cordova.getActivity()).post(URLManager.getBaseUrl() + "/ebus_DBUserSignOff.do", 9004, LoginUtil.getLoginOutInfo(this.this$0.cordova.getActivity()), ((BaseCordovaActivity)this.this$0.cordova.getActivity()).myFenrevexCallback);
    }
    else if ("4".equals(code))
    {
      // Stored login info is cleared before the login screen opens and the web view stack is
      // emptied.
      LoginUtil.destoryLoginUserInfo(this.this$0.cordova.getActivity());
      CommonUtils.jumpToLoginForResult(this.this$0.cordova.getActivity(), from, 1001, new NativeViewPlugin$20$2(this), null);
      BaseCordovaActivity.popAllWebViews();
      "1".equals(arg3);
    }
  }
}
