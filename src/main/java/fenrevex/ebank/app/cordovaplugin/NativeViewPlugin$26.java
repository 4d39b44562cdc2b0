package fenrevex.ebank.app.cordovaplugin;

import com.misarel.andJni.JniLib1555402549;

import org.apache.cordova.CallbackContext;

import fenrevex.ebank.app.bean.LoginListener;

/**
 * Login listener holding the Cordova callback context so the native handler can pass the login
 * response back to the page.
 */
class NativeViewPlugin$26
  implements LoginListener
{
  final NativeViewPlugin this$0;
  final CallbackContext val$callbackContext;
  
  NativeViewPlugin$26(NativeViewPlugin plugin, CallbackContext callbackContext)
  {
    this.this$0 = plugin;
    this.val$callbackContext = callbackContext;
  }
  
  @Override
  public void sendLoginResp(String body)
  {
    // The callback body runs in native code, selected by the last argument
    JniLib1555402549.cV(this, body, 529);
  }
}
