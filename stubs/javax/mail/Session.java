// Stand-in for JavaMail: a mail session over the given properties.
package javax.mail;

import java.util.Properties;

public final class Session {
    private final Properties props;
    final Authenticator authenticator;

    private Session(Properties props, Authenticator authenticator) {
        this.props = props;
        this.authenticator = authenticator;
    }

    public static Session getInstance(Properties props, Authenticator authenticator) {
        return new Session(props, authenticator);
    }

    public Properties getProperties() {
        return props;
    }

    public Transport getTransport(String protocol) {
        return new Transport(this);
    }
}
