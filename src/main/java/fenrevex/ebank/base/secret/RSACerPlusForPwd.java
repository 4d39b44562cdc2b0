/*
 * Loads the public key from one bundled X.509 certificate once per process and uses it to encrypt
 * strings.
 */
package fenrevex.ebank.base.secret;

import android.content.Context;
import android.util.Base64;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;

import javax.crypto.Cipher;

/** Encrypts a password with the bank's public key certificate (assets/cert/pwd.cer): RSA, Base64 text. */
public class RSACerPlusForPwd {
    private static RSACerPlusForPwd instance;
    private final PublicKey publicKey;

    private RSACerPlusForPwd(Context context) throws Exception {
        // Only the key is kept, and the stream is closed after parsing. A missing or bad
        // certificate makes getInstance throw and leaves instance null, so the next call tries
        // again.
        try (InputStream in = context.getAssets().open("cert/pwd.cer")) {
            publicKey = CertificateFactory.getInstance("X.509").generateCertificate(in).getPublicKey();
        }
    }

    public static synchronized RSACerPlusForPwd getInstance(Context context) throws Exception {
        if (instance == null) {
            instance = new RSACerPlusForPwd(context.getApplicationContext());
        }
        return instance;
    }

    public String doEncrypt(String plain) throws Exception {
        // A new Cipher is made per call, since a Cipher keeps state between init and doFinal. With
        // PKCS#1 padding, the UTF-8 input may be at most the key length in bytes minus 11.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
