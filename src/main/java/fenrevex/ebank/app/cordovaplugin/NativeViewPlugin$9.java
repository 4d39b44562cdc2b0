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
  
  NativeViewPlugin$9(NativeViewPlugin plugin)
  {
    this.this$0 = plugin;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // The handler body runs in native code, selected by the last argument
    JniLib1555402549.cV(this, dialog, which, 532);
  }
}
