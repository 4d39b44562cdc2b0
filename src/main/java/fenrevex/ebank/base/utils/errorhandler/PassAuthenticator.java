package fenrevex.ebank.base.utils.errorhandler;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;

/** Answers the mail session's login with the sender's account; the password is the session's own setting. */
class PassAuthenticator extends Authenticator {
    private final String user;

    PassAuthenticator(String user) {
        this.user = user;
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(user, System.getProperty("mail.smtp.password", ""));
    }
}
