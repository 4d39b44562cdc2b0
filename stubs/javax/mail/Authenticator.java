// Stand-in for JavaMail (not served): the called members only. No mail leaves this machine.
package javax.mail;

public abstract class Authenticator {
    protected PasswordAuthentication getPasswordAuthentication() {
        return null;
    }
}
