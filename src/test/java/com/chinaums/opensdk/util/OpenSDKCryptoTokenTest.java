package com.chinaums.opensdk.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import org.junit.Test;

/**
 * The login password token the app stores and sends again (gesture login) must equal the one a
 * fresh password login sends, so the back end can compare them.
 */
public class OpenSDKCryptoTokenTest {
    private static final String MOD = "aa3a68b830a853591a35b8b148f45d6bbda3e83b276c74f1cc95e0230382442a"
            + "413298773b3bf72aedef27d3b53f859c07e723f6dbd248abc266069d5c0f3ab08868374e320"
            + "969ca7bff7cfa83cfbff1274c5095011ef19385fe43d42c3581db4a20c7b09ba373c0de715d"
            + "d114f8387ca937db6bbf921167e9589a99633b1e9f";

    @Test
    public void samePasswordSameTokenOtherPasswordOther() throws Exception {
        byte[] a = OpenSDKCrypto.encryptKeyStr("abc12345", MOD, "10001", MOD.length() * 4);
        byte[] b = OpenSDKCrypto.encryptKeyStr("abc12345", MOD, "10001", MOD.length() * 4);
        byte[] c = OpenSDKCrypto.encryptKeyStr("abc12346", MOD, "10001", MOD.length() * 4);
        assertArrayEquals(a, b);
        assertFalse(Arrays.equals(a, c));
        assertEquals(128, a.length);
    }
}
