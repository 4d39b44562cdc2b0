// Stand-in for JavaMail.
package javax.mail.internet;

import javax.mail.MessagingException;

public class AddressException extends MessagingException {
    public AddressException(String s) {
        super(s);
    }
}
