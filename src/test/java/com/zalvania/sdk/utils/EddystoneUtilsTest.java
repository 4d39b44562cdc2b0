/*
 * Checks the Eddystone URL helpers: a URL turns into a scheme byte followed by the encoded rest,
 * and each part decodes back. Scheme bytes outside the table and URLs with no scheme are refused
 * with IllegalArgumentException. ByteString slices are read back as hex and as plain bytes.
 */
package com.zalvania.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EddystoneUtilsTest {
    @Test
    public void urlPacketBytesDecodeBackToTheUrl() {
        byte[] bytes = EddystoneUtils.urlToBytes("https://www.example.com/");
        assertEquals("https://www.", EddystoneUtils.urlScheme(bytes[0]));
        assertEquals("example.com/", EddystoneUtils.encodedUrl(bytes, 1));
    }

    @Test
    public void knownSchemeByteIsExpanded() {
        assertEquals("http://", EddystoneUtils.urlScheme((byte) 2));
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownSchemeByteIsRefused() {
        EddystoneUtils.urlScheme((byte) 9);
    }

    @Test(expected = IllegalArgumentException.class)
    public void urlWithoutSchemeIsRefused() {
        EddystoneUtils.urlToBytes("example.com");
    }

    @Test
    public void uidBytesAreShownAsHex() {
        // The slice starts at offset 1 with length 2, so it covers 10 and 0xff, which print as
        // "0a" and "ff".
        assertEquals("0aff", ByteString.of(new byte[]{1, 10, (byte) 0xff, 2}, 1, 2).hex());
        assertArrayEquals(new byte[]{10}, ByteString.of(new byte[]{1, 10}, 1, 1).toByteArray());
    }
}
