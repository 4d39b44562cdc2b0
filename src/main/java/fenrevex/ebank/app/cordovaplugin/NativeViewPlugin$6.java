/*
 * Login listener that ignores every response body it receives, so nothing is reported back.
 */
package fenrevex.ebank.app.cordovaplugin;

import fenrevex.ebank.app.bean.LoginListener;

class NativeViewPlugin$6
  implements LoginListener
{
  final NativeViewPlugin this$0;
  
  NativeViewPlugin$6(NativeViewPlugin plugin)
  {
    this.this$0 = plugin;
  }
  
  @Override
  public void sendLoginResp(String body) {}
}
