// Stand-in for JavaMail: a plain-text message.
package javax.mail.internet;

import java.util.ArrayList;
import java.util.List;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.Session;

public class MimeMessage extends Message {
    private final Session session;
    private String text;
    private String subject;
    private Address from;
    private final List<Address> to = new ArrayList<>();

    public MimeMessage(Session session) {
        this.session = session;
    }

    public void setText(String text, String charset) {
        this.text = text;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setFrom(Address from) {
        this.from = from;
    }

    public void addRecipient(Message.RecipientType type, Address address) {
        to.add(address);
    }

    public void saveChanges() {
    }
}
