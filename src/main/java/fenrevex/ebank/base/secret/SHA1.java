/*
 * Returns the 20-byte SHA-1 digest of the input bytes, using a new MessageDigest each call.
 */
package fenrevex.ebank.base.secret;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHA1 {
    public byte[] getDigestOfString(byte[] input) throws NoSuchAlgorithmException {
        return MessageDigest.getInstance("SHA-1").digest(input);
    }
}
