/*
 * Static pass-throughs to KBCryptographicUtilsJA, so code in this package calls the keypad
 * library's array helpers under its own class name.
 */
package fenrevex.ebank.base.secret;

import com.fenrevex.keyboard.utils.KBCryptographicUtilsJA;

/** Byte-array helpers shared with the secure keypad. */
public class CryptographicUtilsJA {
    public static byte[] subarray(byte[] a, int s, int e) {
        return KBCryptographicUtilsJA.subarray(a, s, e);
    }

    public static boolean memcmp(byte[] b1, byte[] b2) {
        return KBCryptographicUtilsJA.memcmp(b1, b2);
    }
}
