// Stand-in for JavaMail.
package javax.mail;

public class MessagingException extends Exception {
    public MessagingException(String s) {
        super(s);
    }
}
