/*
 * A login listener that does nothing with the response, so a login call given this listener
 * handles no reply.
 */
package fenrevex.ebank.app.cordovaplugin;

import fenrevex.ebank.app.bean.LoginListener;

class NativeViewPlugin$6
  implements LoginListener
{
  final NativeViewPlugin this$0;
  
  NativeViewPlugin$6(NativeViewPlugin paramNativeViewPlugin)
  {
    this.this$0 = paramNativeViewPlugin;
  }
  
  @Override
  public void sendLoginResp(String paramString) {}
}
