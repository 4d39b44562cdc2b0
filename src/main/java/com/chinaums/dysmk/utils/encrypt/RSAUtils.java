/*
 * Signs with SHA256withRSA and returns the signature as a single Base64 line. Unlike Signer, it
 * does not catch errors: any decoding, key or signing failure is thrown to the caller.
 */
package com.chinaums.dysmk.utils.encrypt;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * RSA signing with a PKCS#8 private key given in Base64.
 */
public class RSAUtils {

    public static String sign(byte[] data, String privateKey) throws Exception {
        // Base64.DEFAULT accepts key text that contains line breaks.
        byte[] keyBytes = Base64.decode(privateKey, Base64.DEFAULT);
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(keyBytes));
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(key);
        signature.update(data);
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }
}
