/*
 * Builds the TLS socket factory and trust manager for the HTTP client. getSslSocketFactory runs
 * the steps in order. It takes trust managers from the given CA certificates or the platform
 * defaults and picks the first X509 one. Key managers come from a BKS client key store when both a
 * stream and a password are given. A TLS SSLContext is then initialised with both, and any failure
 * is rethrown as an AssertionError.
 */
package fenrevex.ebank.base.okhttp.https;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Builds the SSL socket factory: trusts the given CA certificates (or the system's when none are
 * given) and presents the client key store when one is given.
 */
public class HttpsUtils {
    /**
     * Returned as a pair because OkHttp's sslSocketFactory setter takes the factory together with
     * the trust manager built from the same settings.
     */
    public static class SSLParams {
        public SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;
    }

    public static SSLParams getSslSocketFactory(InputStream[] certificates, InputStream bksFile, String password) {
        SSLParams sslParams = new SSLParams();
        try {
            X509TrustManager trustManager = chooseTrustManager(prepareTrustManager(certificates));
            KeyManager[] keyManagers = prepareKeyManager(bksFile, password);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // A null key manager array presents no client certificate, and the null SecureRandom
            // lets the provider use its default source.
            sslContext.init(keyManagers, new TrustManager[]{trustManager}, null);
            sslParams.sSLSocketFactory = sslContext.getSocketFactory();
            sslParams.trustManager = trustManager;
            return sslParams;
        } catch (Exception e) {
            // Checked failures, such as an unparsable certificate, a wrong password or a missing
            // algorithm, become an unchecked error, so callers need no try block.
            throw new AssertionError(e);
        }
    }

    private static TrustManager[] prepareTrustManager(InputStream... certificates) throws Exception {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Only the first element is tested for null. A null or empty array, or a null first
        // stream, falls back to the system trust store.
        if (certificates == null || certificates.length == 0 || certificates[0] == null) {
            tmf.init((KeyStore) null);
            return tmf.getTrustManagers();
        }
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // load(null) creates an empty key store to hold the given certificates.
        keyStore.load(null);
        int index = 0;
        for (InputStream certificate : certificates) {
            // Aliases are "0", "1" and so on by position, and each stream is closed once parsed.
            keyStore.setCertificateEntry(Integer.toString(index++), (X509Certificate) cf.generateCertificate(certificate));
            certificate.close();
        }
        tmf.init(keyStore);
        return tmf.getTrustManagers();
    }

    private static KeyManager[] prepareKeyManager(InputStream bksFile, String password) throws Exception {
        // The BKS store needs both the stream and the password; without either, no client key is
        // used.
        if (bksFile == null || password == null) {
            return null;
        }
        KeyStore clientKeyStore = KeyStore.getInstance("BKS");
        clientKeyStore.load(bksFile, password.toCharArray());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        // The same password unlocks the store and its private keys.
        kmf.init(clientKeyStore, password.toCharArray());
        return kmf.getKeyManagers();
    }

    private static X509TrustManager chooseTrustManager(TrustManager[] trustManagers) {
        // Returns the first X509TrustManager and throws IllegalStateException when there is none.
        for (TrustManager tm : trustManagers) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        throw new IllegalStateException("no X509TrustManager");
    }
}
