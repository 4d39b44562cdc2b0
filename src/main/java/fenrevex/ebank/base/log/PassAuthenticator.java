/*
 * Supplies the mail session's credentials by returning what the native library call produces for
 * this authenticator.
 */
package fenrevex.ebank.base.log;

import com.misarel.andJni.JniLib1555402563;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

class PassAuthenticator extends Authenticator {
  @Override
  public PasswordAuthentication getPasswordAuthentication() {
    return (PasswordAuthentication)JniLib1555402563.cL(this, 35);
  }
}
