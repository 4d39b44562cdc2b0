// Stand-in for JavaMail's transport. There is no mail server to reach here: connect() and send()
// fail as an unreachable server would.
package javax.mail;

public class Transport {
    private final Session session;

    Transport(Session session) {
        this.session = session;
    }

    public void connect(String host, String user, String password) throws MessagingException {
        throw new MessagingException("Could not connect to SMTP host: " + host);
    }

    public static void send(Message msg) throws MessagingException {
        throw new MessagingException("Could not connect to SMTP host");
    }

    public void close() {
    }
}
