package fenrevex.ebank.app.cordovaplugin;

import com.misarel.andJni.JniLib1555402549;

import fenrevex.ebank.app.bean.LoginListener;

/**
 * Login listener used after local user data is cleared; the response is handled natively under a
 * separate selector value.
 */
class NativeViewPlugin$20$2
  implements LoginListener
{
  final NativeViewPlugin$20 this$1;
  
  NativeViewPlugin$20$2(NativeViewPlugin$20 loginTask)
  {
    this.this$1 = loginTask;
  }
  
  @Override
  public void sendLoginResp(String body)
  {
    // The callback body runs in native code, selected by the last argument
    JniLib1555402549.cV(this, body, 523);
  }
}
