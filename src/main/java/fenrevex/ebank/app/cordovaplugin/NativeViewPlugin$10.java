package fenrevex.ebank.app.cordovaplugin;

import android.content.DialogInterface;

import com.misarel.andJni.JniLib1555402549;

/**
 * Click listener for a dialog in the plugin; the Java side only forwards the dialog and the
 * clicked button index.
 */
class NativeViewPlugin$10
  implements DialogInterface.OnClickListener
{
  final NativeViewPlugin this$0;
  
  NativeViewPlugin$10(NativeViewPlugin plugin)
  {
    this.this$0 = plugin;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // The handler body runs in native code, selected by the last argument
    JniLib1555402549.cV(this, dialog, which, 513);
  }
}
