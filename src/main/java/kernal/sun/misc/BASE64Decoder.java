package kernal.sun.misc;

import android.util.Base64;

import java.io.IOException;

/**
 * Decodes Base64 text (line breaks allowed), as sun.misc.BASE64Decoder does.
 */
public class BASE64Decoder {

    public byte[] decodeBuffer(String text) throws IOException {
        try {
            return Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
