// Stand-in for the Wintone licence cipher helper (not served): plain Base64 decoding of a string.
package com.wintone.cipher;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class Base64 {
    public String decodeStrFromStr(String str) throws IOException {
        try {
            return new String(java.util.Base64.getMimeDecoder().decode(str), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
