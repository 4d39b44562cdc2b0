package fenrevex.ebank.app.cordovaplugin;

import com.misarel.andJni.JniLib1555402549;

import fenrevex.ebank.app.bean.LoginListener;

/**
 * First login listener of the sign-in branch; its response is handled natively under its own
 * selector value.
 */
class NativeViewPlugin$20$1
  implements LoginListener
{
  final NativeViewPlugin$20 this$1;
  
  NativeViewPlugin$20$1(NativeViewPlugin$20 loginTask)
  {
    this.this$1 = loginTask;
  }
  
  @Override
  public void sendLoginResp(String body)
  {
    // The callback body runs in native code, selected by the last argument
    JniLib1555402549.cV(this, body, 522);
  }
}
