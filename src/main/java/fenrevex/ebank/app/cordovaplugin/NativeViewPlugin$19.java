/*
 * Implements the head-icon upload callback: on success it passes the uploaded image URL, with
 * selector 521, to a native dispatcher that runs the handler body, keeping the plugin and Cordova
 * callback context for that body.
 */
package fenrevex.ebank.app.cordovaplugin;

import com.misarel.andJni.JniLib1555402549;

import org.apache.cordova.CallbackContext;

import fenrevex.ebank.app.activity.UploadHeadIconActivity;

class NativeViewPlugin$19
  implements UploadHeadIconActivity.UploadHeadCallBack
{
  final NativeViewPlugin this$0;
  /**
   * Captured at construction; the native body receives this object, so it can reach this callback
   * context.
   */
  final CallbackContext val$mCallbackContext;
  
  NativeViewPlugin$19(NativeViewPlugin plugin, CallbackContext callbackContext)
  {
    this.this$0 = plugin;
    this.val$mCallbackContext = callbackContext;
  }
  
  @Override
  public void success(String headUrl)
  {
    // The callback body runs in native code, selected by the last argument
    JniLib1555402549.cV(this, headUrl, 521);
  }
}
