package fenrevex.ebank.app.cordovaplugin;

import android.content.DialogInterface;

import com.misarel.andJni.JniLib1555402549;

/**
 * Second dialog click listener; it differs from the other one only in the selector value passed to
 * the native handler.
 */
class NativeViewPlugin$9
  implements DialogInterface.OnClickListener
{
  final NativeViewPlugin this$0;
  
  NativeViewPlugin$9(NativeViewPlugin paramNativeViewPlugin)
  {
    this.this$0 = paramNativeViewPlugin;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // The handler body runs in native code, selected by the last argument
    JniLib1555402549.cV(this, paramDialogInterface, paramInt, 532);
  }
}
