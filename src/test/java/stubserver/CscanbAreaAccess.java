package stubserver;

/** Lets the tests read a PIN block the way the replacement server does. */
public class CscanbAreaAccess {
    public static String decryptPin(String hex, String account) {
        return CscanbArea.decryptPin(hex, account);
    }
}
