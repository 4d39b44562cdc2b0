/*
 * Base64-encodes bytes as one line, without the line breaks Android adds by default.
 */
package fenrevex.ebank.base.secret;

import android.util.Base64;

public class BASE64Encoder {
    public String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
