/*
 * Implements the face-detection result callback, passing both result strings, with selector 528,
 * to a native dispatcher that runs the body; the plugin and Cordova callback context are kept for
 * that body to use.
 */
package fenrevex.ebank.app.cordovaplugin;

import com.misarel.andJni.JniLib1555402549;

import org.apache.cordova.CallbackContext;

import fenrevex.ebank.app.activity.FaceDetectGuideActivity;

class NativeViewPlugin$25
  implements FaceDetectGuideActivity.FaceDetectListener
{
  final NativeViewPlugin this$0;
  /**
   * Kept so the native body, which receives this object, can reach the callback context that
   * started detection.
   */
  final CallbackContext val$callbackContext;
  
  NativeViewPlugin$25(NativeViewPlugin plugin, CallbackContext callbackContext)
  {
    this.this$0 = plugin;
    this.val$callbackContext = callbackContext;
  }
  
  @Override
  public void setBestFace(String paramString1, String paramString2)
  {
    // The callback body runs in native code, selected by the last argument
    JniLib1555402549.cV(this, paramString1, paramString2, 528);
  }
}
