/*
 * Shows a long toast on the plugin's activity, with a fixed prefix and the message captured at
 * construction.
 */
package fenrevex.ebank.app.cordovaplugin;

import fenrevex.ebank.base.utils.ToastUtil;

class NativeViewPlugin$27
  implements Runnable
{
  final NativeViewPlugin this$0;
  final String val$msg;
  
  NativeViewPlugin$27(NativeViewPlugin plugin, String msg)
  {
    this.this$0 = plugin;
    this.val$msg = msg;
  }
  
  @Override
  public void run()
  {
    ToastUtil.longToast(this.this$0.cordova.getActivity(), "NativeViewPlugin _ call plugin: " + this.val$msg);
  }
}
